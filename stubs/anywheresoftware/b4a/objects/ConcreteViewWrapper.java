// Stand-in for the B4A runtime class ConcreteViewWrapper, written from this project's callers: a
// wrapper around any android View.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {

    public ConcreteViewWrapper() {
    }

    @Override
    protected View createView(Context context) {
        return new View(context);
    }
}
