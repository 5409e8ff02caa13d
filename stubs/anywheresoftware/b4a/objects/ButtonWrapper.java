// Stand-in for the B4A runtime class ButtonWrapper, written from this project's callers: a Button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {

    public ButtonWrapper() {
    }

    @Override
    protected Button createView(Context context) {
        return new Button(context);
    }
}
