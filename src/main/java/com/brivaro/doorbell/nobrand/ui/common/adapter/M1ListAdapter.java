package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivaro.doorbell.entity.DeviceItem;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

/**
 * The M1 units found while adding: kind and serial per row, one row checked at a time.
 */
public class M1ListAdapter extends BaseAdapter {
    private final Context context;
    private final List<DeviceItem> items;
    private int checked = -1;

    public M1ListAdapter(Context context, List<DeviceItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Checks the row at position (unchecking the others) or unchecks it. */
    public void setChecked(int position, boolean isChecked) {
        checked = isChecked ? position : (checked == position ? -1 : checked);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.m1_list_item, parent, false);
            holder = new ViewHolder();
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_m1_type);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_m1_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_m1_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceItem item = items.get(position);
        holder.tvType.setText(item.getType());
        holder.tvName.setText(item.getName());
        holder.checkBox.setChecked(position == checked);
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvType;
        public TextView tvName;
        public CheckBox checkBox;
    }
}
