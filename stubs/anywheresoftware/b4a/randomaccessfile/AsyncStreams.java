// Stand-in for the B4A runtime class AsyncStreams, written from this project's callers: raw-mode
// background reading and writing of a pair of streams, reported as NewData, Error and Terminated.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncStreams {
    private Link link;

    /** Starts the reader and writer threads. */
    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        // Neither stream is checked for null. B4A lets In or Out be Null to only write or only
        // read; here a null stream makes its thread throw a NullPointerException, which the catch
        // blocks do not handle.
        link = new Link(ba, in, out, eventName.toLowerCase());
        link.reader.start();
        link.writer.start();
    }

    /** Queues the bytes for the writer thread. */
    public boolean Write(byte[] data) {
        // This always returns true, even after Close. B4A returns False when the data could not be
        // queued.
        link.queue.add(data.clone());
        return true;
    }

    /** Stops both threads and closes both streams; no event is raised after this. */
    public void Close() {
        if (link != null)
            link.close();
    }

    public boolean IsInitialized() {
        return link != null && !link.closed;
    }

    /** One Initialize: the streams, their threads and whether Close has run. */
    private class Link {
        final BA ba;
        final String eventName;
        final InputStream in;
        final OutputStream out;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
        final Thread reader;
        final Thread writer;
        volatile boolean closed;

        Link(BA ba, InputStream in, OutputStream out, String eventName) {
            this.ba = ba;
            this.eventName = eventName;
            this.in = in;
            this.out = out;
            reader = new Thread(new Runnable() {
                public void run() {
                    read();
                }
            });
            writer = new Thread(new Runnable() {
                public void run() {
                    write();
                }
            });
            reader.setDaemon(true);
            writer.setDaemon(true);
        }

        void read() {
            byte[] buffer = new byte[8192];
            try {
                while (!closed) {
                    int n = in.read(buffer);
                    if (n < 0) {
                        raise("_terminated");
                        return;
                    }
                    if (n > 0) {
                        byte[] data = new byte[n];
                        System.arraycopy(buffer, 0, data, 0, n);
                        raise("_newdata", data);
                    }
                }
            } catch (IOException e) {
                ba.setLastException(e);
                raise("_error");
            }
        }

        void write() {
            try {
                while (!closed) {
                    byte[] data = queue.take();
                    out.write(data);
                    out.flush();
                }
            } catch (InterruptedException e) {
                // closed
            } catch (IOException e) {
                ba.setLastException(e);
                raise("_error");
            }
        }

        /** The event runs later on the main thread, unless Close has run by then. */
        void raise(final String event, final Object... params) {
            if (closed)
                return;
            BA.handler.post(new Runnable() {
                public void run() {
                    if (!closed)
                        ba.raiseEvent(AsyncStreams.this, eventName + event, params);
                }
            });
        }

        void close() {
            closed = true;
            reader.interrupt();
            writer.interrupt();
            try {
                in.close();
            } catch (IOException e) {
                // closing anyway
            }
            try {
                out.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }
}
