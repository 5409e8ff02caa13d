/*
 * Drives the app's Bluetooth link end to end against a shadow socket. The test plays the remote
 * device: it reads each command the app sends and writes the reply. It then checks that the parsed
 * status block reaches the battery model and the terminal view, and that a second connect request
 * leaves the link up.
 */
package ru.jalneza.ozwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import java.io.InputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

public class BluetoothLinkTest extends AppTestBase {
    static final String MAC = "00:11:22:33:44:55";

    @Test
    public void oz890StatusBlockReachesTheBatteries() throws Exception {
        ShadowBluetoothSocket ss = bondedBms(MAC);
        OutputStream toApp = ss.getInputStreamFeeder();
        InputStream fromApp = ss.getOutputStreamSink();
        // The MAC must be saved before launch, because main reads the device it connects to from
        // settings at startup.
        saveSettings("DevMac", MAC);
        main m = launch();
        m._btnconnect.getObject().performClick();
        waitFor("connected", () -> scanservice._connected);
        // Gives the app's poll timer time to send its first command after connecting.
        idleFor(1000);
        byte[] buf = new byte[256];
        waitFor("poll", () -> { try { return fromApp.available() > 0; } catch (Exception e) { return false; } });
        int n = fromApp.read(buf);
        assertEquals("sbss 0\r", new String(buf, 0, n));
        // Answering the first command lets the app go on to request the status block.
        toApp.write("OK\r\n".getBytes());
        idleFor(1000);
        waitFor("poll", () -> { try { return fromApp.available() > 0; } catch (Exception e) { return false; } });
        n = fromApp.read(buf);
        assertEquals("sbst 0\r", new String(buf, 0, n));
        // The reply is sent in one write. waitFor covers the reader thread handing the lines to
        // the main looper, and the assertions below show how they were parsed: 4 cells, 3301 to
        // 3304, and a current of -1500.
        toApp.write("bstat 0\r\n4\r\n3301\r\n3302\r\n3303\r\n3304\r\n-1500\r\n25\r\n24\r\nOK\r\n".getBytes());
        toApp.flush();
        waitFor("cells", () -> main._bats[0].CellCount == 4 && main._bats[0].Cells.getSize() == 4);
        idleFor(1000);
        assertEquals(3304, ((main._cell) main._bats[0].Cells.Get(3)).U);
        assertEquals(-1500, main._bats[0].Current);
        assertTrue(m._lbterminal.getText().contains("3302"));
        // The terminal logs each sent command between >> and <<, including the carriage return.
        assertTrue(m._lbterminal.getText().contains(">>sbst 0\r<<"));
        // a second start finds the link up
        main._connect();
        idle();
        assertEquals("OZ890 already connected.", ShadowToast.getTextOfLatestToast());
        assertTrue(scanservice._connected);
    }
}
