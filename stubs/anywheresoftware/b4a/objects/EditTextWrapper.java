// Stand-in for the B4A runtime class EditTextWrapper, written from this project's callers: an EditText
// that raises EnterPressed, FocusChanged and TextChanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;
    public static final int INPUT_TYPE_DECIMAL_NUMBERS = InputType.TYPE_CLASS_NUMBER
            | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
    public static final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;

    public EditTextWrapper() {
    }

    @Override
    protected EditText createView(Context context) {
        return new EditText(context);
    }

    @Override
    protected void hookEvents() {
        super.hookEvents();
        final BA ba = this.ba;
        final String ev = eventName;
        final EditText view = getObject();
        if (ba.subExists(ev + "_enterpressed")) {
            view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean enterKey = actionId == EditorInfo.IME_NULL && event != null
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || enterKey && event.getAction() == KeyEvent.ACTION_DOWN)
                        ba.raiseEvent(v, ev + "_enterpressed");
                    // The Done action goes on to its default (closing the keyboard); Enter is consumed.
                    return enterKey;
                }
            });
        }
        if (ba.subExists(ev + "_focuschanged")) {
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    ba.raiseEvent(v, ev + "_focuschanged", hasFocus);
                }
            });
        }
        if (ba.subExists(ev + "_textchanged")) {
            view.addTextChangedListener(new TextWatcher() {
                private String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(view, ev + "_textchanged", old, s.toString());
                }
            });
        }
    }

    public void setInputType(int inputType) {
        getObject().setInputType(inputType);
    }

    /** Shows Done on the keyboard's action key. */
    public void setForceDoneButton(boolean force) {
        getObject().setImeOptions(force ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_UNSPECIFIED);
    }

    public void setSelectionStart(int position) {
        getObject().setSelection(position);
    }

    public void SelectAll() {
        getObject().selectAll();
    }
}
