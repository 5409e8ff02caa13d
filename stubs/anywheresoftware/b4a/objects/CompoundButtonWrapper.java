// Stand-in for the B4A runtime class CompoundButtonWrapper, written from this project's callers: check
// boxes and radio buttons, which raise CheckedChange.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import anywheresoftware.b4a.BA;

public abstract class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {

    @Override
    protected void hookEvents() {
        super.hookEvents();
        final BA ba = this.ba;
        final String ev = eventName;
        getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                checkedChanged(button, isChecked);
                ba.raiseEvent(button, ev + "_checkedchange", isChecked);
            }
        });
    }

    /** Called before the event is raised. */
    protected void checkedChanged(CompoundButton button, boolean isChecked) {
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {

        public CheckBoxWrapper() {
        }

        @Override
        protected CheckBox createView(Context context) {
            return new CheckBox(context);
        }
    }

    /** The radio buttons that share a parent panel form one group: checking one unchecks the others. */
    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {

        public RadioButtonWrapper() {
        }

        @Override
        protected RadioButton createView(Context context) {
            return new RadioButton(context);
        }

        @Override
        protected void checkedChanged(CompoundButton button, boolean isChecked) {
            if (!isChecked || !(button.getParent() instanceof ViewGroup))
                return;
            ViewGroup parent = (ViewGroup) button.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                if (sibling != button && sibling instanceof RadioButton)
                    ((RadioButton) sibling).setChecked(false);
            }
        }
    }
}
