// Stand-in for the B4A runtime class PanelWrapper, written from this project's callers: a panel is an
// AbsoluteLayout whose children are placed by left, top, width and height.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {

    public PanelWrapper() {
    }

    @Override
    protected ViewGroup createView(Context context) {
        return new AbsoluteLayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    /** All descendants, depth-first, each before its own children. */
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> views = new ArrayList<View>();
        addDescendants(getObject(), views);
        return new BA.IterableList() {
            public int getSize() {
                return views.size();
            }

            public Object Get(int index) {
                return views.get(index);
            }
        };
    }

    private static void addDescendants(ViewGroup group, ArrayList<View> views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            views.add(child);
            if (child instanceof ViewGroup)
                addDescendants((ViewGroup) child, views);
        }
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
}
