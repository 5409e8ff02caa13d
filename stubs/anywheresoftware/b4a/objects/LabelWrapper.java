// Stand-in for the B4A runtime class LabelWrapper, written from this project's callers: a TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {

    public LabelWrapper() {
    }

    @Override
    protected TextView createView(Context context) {
        return new TextView(context);
    }
}
