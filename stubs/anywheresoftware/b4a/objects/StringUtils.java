// Stand-in for the B4A runtime class StringUtils, written from this project's callers: text height
// measurement and Base64.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Base64;

public class StringUtils {

    public StringUtils() {
    }

    /** The height in pixels of the text laid out at the view's width with the view's paint. */
    public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width >= 0 ? lp.width : view.getWidth();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width).build();
        return layout.getHeight();
    }

    public String EncodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] DecodeBase64(String text) {
        return Base64.getDecoder().decode(text);
    }
}
