package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The week days of a device's mute plan, one checkable row per day. Each item holds the day's
 * "text" and its "flag" ("true" when the day is in the plan). The row's tag is its holder, whose
 * check box the screens toggle when a row is tapped.
 */
public class MuteDateAdapter extends BaseAdapter {

    private final Context context;
    private List<HashMap<String, String>> items;

    public MuteDateAdapter(Context context, List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<HashMap<String, String>>() : items;
    }

    public void setData(List<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        MuteDateViewHolder holder;
        if (convertView == null) {
            CheckBox box = new CheckBox(context);
            // the row handles the tap, so the box itself takes no clicks or focus
            box.setClickable(false);
            box.setFocusable(false);
            box.setPadding(16, 24, 16, 24);
            holder = new MuteDateViewHolder(box);
            convertView = box;
            convertView.setTag(holder);
        } else {
            holder = (MuteDateViewHolder) convertView.getTag();
        }
        HashMap<String, String> item = items.get(position);
        holder.date.setText(item.get("text"));
        holder.date.setChecked("true".equals(item.get("flag")));
        return convertView;
    }

    /** A row: the day's check box. */
    public static class ViewHolder {
        public final CheckBox date;

        ViewHolder(CheckBox date) {
            this.date = date;
        }
    }

    /** The same row holder, under the name the R700 screen uses, with the box as checkBox. */
    public static class MuteDateViewHolder extends ViewHolder {
        public final CheckBox checkBox;

        MuteDateViewHolder(CheckBox box) {
            super(box);
            this.checkBox = box;
        }
    }
}
