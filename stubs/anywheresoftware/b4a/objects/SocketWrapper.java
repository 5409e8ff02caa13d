// Stand-in for the B4A runtime class SocketWrapper, written from this project's callers: a TCP
// client socket connected in the background.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
    private String eventName;

    /** A new unconnected socket. */
    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase();
        setObject(new Socket());
    }

    /** Connects on another thread, then raises Connected(success). */
    public void Connect(final BA ba, final String host, final int port, final int timeoutMs) {
        final Socket s = getObject();
        new Thread(new Runnable() {
            public void run() {
                boolean success = false;
                try {
                    s.connect(new InetSocketAddress(host, port), timeoutMs);
                    success = true;
                } catch (Exception e) {
                    BA.LogInfo("Socket: " + e);
                }
                ba.raiseEventFromDifferentThread(SocketWrapper.this, eventName + "_connected", success);
            }
        }).start();
    }

    public void Close() throws IOException {
        Socket s = getObject();
        if (s != null)
            s.close();
    }

    public boolean getConnected() {
        Socket s = getObject();
        return s != null && s.isConnected() && !s.isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return getObject().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return getObject().getOutputStream();
    }
}
