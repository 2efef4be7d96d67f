package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A chooser list of a popup (message types, visitor types, devices): one text row per item, the
 * picked row marked.
 */
public abstract class TextMenuAdapter<T> extends BaseAdapter {

    /** The views of one row. */
    public static class ViewHolder {
        public TextView textView;
        public ImageView checkView;
    }

    protected final Context context;
    protected List<T> items;
    protected int selectedPosition = -1;

    protected TextMenuAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /** The text a row shows. */
    protected abstract String textOf(T item);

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
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_text, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_menu_text);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_menu_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(textOf(items.get(position)));
        holder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
