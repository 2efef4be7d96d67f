package m4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * The unlock reminder times of a lock (each entry the remind value as text), with a tick on the
 * chosen one.
 */
public class OffRemindAdapter extends BaseAdapter {

    private final List<String> items;
    private final Context context;
    private int selectedPosition;

    public OffRemindAdapter(List<String> items, Context context, int selectedPosition) {
        this.items = items;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
        row.setText(items.get(position));
        row.setChecked(position == selectedPosition);
        return row;
    }
}
