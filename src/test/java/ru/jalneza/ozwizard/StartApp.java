/*
 * Starts the app as a command instead of a test: it saves NetMode according to whether a peer is
 * given, launches main, points scanservice at the peer and presses Connect, then keeps running the
 * app for the given number of seconds. After that it walks the window's view tree and prints every
 * shown text view with a non-empty text, and it can also draw the whole window into a PNG file.
 */
package ru.jalneza.ozwizard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;

/**
 * The start command (see README): launches main with its services, runs it for some seconds and
 * prints the texts of the visible views. Properties: start.seconds, start.peer (host:port of a BMS
 * peer for network client mode), start.png (a file to draw the window into).
 */
public class StartApp extends AppTestBase {
    @Test
    public void run() throws Exception {
        String peer = System.getProperty("start.peer", "");
        // Without start.peer the app runs with NetMode 0 and no connection is started.
        saveSettings("NetMode", peer.isEmpty() ? "0" : "1");
        main m = launch();
        if (!peer.isEmpty()) {
            // The split is at the last colon, so the host part may itself hold colons; a peer with
            // no colon gives an exception here.
            scanservice._tcpserver = peer.substring(0, peer.lastIndexOf(':'));
            scanservice._tcpport = Integer.parseInt(peer.substring(peer.lastIndexOf(':') + 1));
            m._btnconnect.getObject().performClick();
        }
        // start.seconds defaults to 5 and must parse as an int.
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("start.seconds", "5"));
        while (System.currentTimeMillis() < end) {
            // Running the looper and then sleeping lets both the main thread's work and the
            // background threads move on.
            idleFor(100);
            Thread.sleep(100);
        }
        View root = m.getWindow().getDecorView();
        System.out.println("---- visible views of main ----");
        print(root);
        String png = System.getProperty("start.png", "");
        if (!png.isEmpty()) {
            // The bitmap has the decor view's laid-out size, and draw paints the whole tree into
            // it.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window drawn to " + png);
        }
    }

    private static void print(View v) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group hides
        // its whole subtree.
        if (!v.isShown())
            return;
        // Only text views with some text are printed, with their class's simple name.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i));
        }
    }
}
