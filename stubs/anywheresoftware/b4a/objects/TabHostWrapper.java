// Stand-in for the B4A runtime's TabHost, written from this project's callers: a strip of tab
// buttons over the page of the current tab, with <name>_TabChanged raised when the tab changes.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TabHostWrapper extends AbsObjectWrapper<LinearLayout> {
    private BA ba;
    private String event;
    private LinearLayout strip;
    private FrameLayout content;
    private int current = -1;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase() + "_tabchanged";
        android.content.Context ctx = ba.getContext();
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(ctx);
        strip = new LinearLayout(ctx);
        scroll.addView(strip);
        content = new FrameLayout(ctx);
        column.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setObject(column);
    }

    /** Adds a tab that shows the given view; the first tab becomes the current one. */
    public void AddTab2(String title, View view) {
        final int index = strip.getChildCount();
        TextView tab = new TextView(getObject().getContext());
        tab.setText(title);
        tab.setPadding(24, 16, 24, 16);
        tab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
        strip.addView(tab);
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (current == -1)
            current = 0;
        show();
    }

    public void RemoveAllTabs() {
        strip.removeAllViews();
        content.removeAllViews();
        current = -1;
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public int getCurrentTab() {
        return current;
    }

    public void setCurrentTab(int index) {
        if (index == current)
            return;
        current = index;
        show();
        ba.raiseEvent(getObject(), event);
    }

    /** Shows the current page, and marks its tab: dark with white text, the others light. */
    private void show() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == current);
            tab.setBackgroundColor(i == current ? 0xFF3A3A3A : 0xFFC8C8C8);
            tab.setTextColor(i == current ? Color.WHITE : Color.BLACK);
            content.getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
    }
}
