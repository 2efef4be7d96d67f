package widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import listener.DataListener;

/**
 * The PIR video length list (5, 10 and 15 seconds) of the alarm settings screen, with a tick on
 * the chosen entry. The device modes 4, 1 and 5 stand for the three lengths in list order.
 */
public class VideoNumAdapter extends BaseAdapter implements DataListener {

    private static final int[] MODES = {4, 1, 5};

    private final Context context;
    private final String[] entries;
    private int selected;

    /** selectedMode is the device's mode (4, 1 or 5). */
    public VideoNumAdapter(Context context, String[] entries, int selectedMode) {
        this.context = context;
        this.entries = entries;
        this.selected = positionOf(selectedMode);
    }

    private static int positionOf(int mode) {
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == mode) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onModeSelected(int mode) {
        selected = positionOf(mode);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selected;
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.length;
    }

    @Override
    public Object getItem(int position) {
        return entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(context);
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setPadding(32, 24, 32, 24);
        row.setText(entries[position]);
        row.setChecked(position == selected);
        return row;
    }
}
