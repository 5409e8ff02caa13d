// Stand-in for the B4A runtime class SpinnerWrapper, written from this project's callers: a Spinner of
// strings that raises ItemClick when the user picks an item.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {

    public SpinnerWrapper() {
    }

    /**
     * The popup picks an item through setSelection(int); the wrapper itself selects through
     * setSelection(int, boolean), so only the user's picks raise ItemClick.
     */
    private static class PickSpinner extends Spinner {
        BA ba;
        String eventName;

        PickSpinner(Context context) {
            super(context);
        }

        @Override
        public void setSelection(int position) {
            super.setSelection(position);
            if (ba != null)
                ba.raiseEvent(this, eventName + "_itemclick", position, getItemAtPosition(position));
        }
    }

    @Override
    protected Spinner createView(Context context) {
        Spinner spinner = new PickSpinner(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    @Override
    protected void hookEvents() {
        super.hookEvents();
        PickSpinner spinner = (PickSpinner) getObject();
        spinner.ba = ba;
        spinner.eventName = eventName;
    }

    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        return (ArrayAdapter<String>) getObject().getAdapter();
    }

    public void Add(String item) {
        boolean wasEmpty = adapter().getCount() == 0;
        adapter().add(item);
        if (wasEmpty)
            getObject().setSelection(0, false);
    }

    public void AddAll(List items) {
        boolean wasEmpty = adapter().getCount() == 0;
        for (int i = 0; i < items.getSize(); i++)
            adapter().add(BA.ObjectToString(items.Get(i)));
        if (wasEmpty && adapter().getCount() > 0)
            getObject().setSelection(0, false);
    }

    public void Clear() {
        adapter().clear();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index, false);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public String getSelectedItem() {
        return (String) getObject().getSelectedItem();
    }

    /** The items' text size in sp, from the item layout. */
    public float getTextSize() {
        TextView item = (TextView) LayoutInflater.from(getObject().getContext())
                .inflate(android.R.layout.simple_spinner_item, null);
        return item.getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
    }
}
