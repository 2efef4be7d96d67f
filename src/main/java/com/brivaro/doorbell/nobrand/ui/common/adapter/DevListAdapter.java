package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivaro.doorbell.entity.DevListItem;
import com.brivaro.doorbell.entity.DeviceItem2;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

/**
 * A list of devices (DevListItem): name, online state, and the bid and kind kept in the row's
 * ViewHolder (the row's tag) for the tap handlers to read back.
 */
public class DevListAdapter extends BaseAdapter {
    private final Context context;
    private List<? extends DevListItem> items;

    public DevListAdapter(Context context, List<? extends DevListItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Shows items instead of the rows shown so far. */
    public void updateData(List<? extends DevListItem> items) {
        this.items = items;
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dev_list_item, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_dev_list_name);
            holder.tvMode = (TextView) convertView.findViewById(R.id.tv_dev_list_mode);
            holder.tvBid = (TextView) convertView.findViewById(R.id.tv_dev_list_bid);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_dev_list_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DevListItem item = items.get(position);
        holder.tvName.setText(item.getNick());
        if (item instanceof DeviceItem2) {
            // a sub-device row names the settings it opens
            holder.tvMode.setText(((DeviceItem2) item).getMode());
        } else {
            holder.tvMode.setText(context.getString(item.getStatus() == 0 ? R.string.device_offline : R.string.device_online));
        }
        holder.tvBid.setText(item.getBid());
        holder.tvType.setText(String.valueOf(item.getRole()));
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvName;
        public TextView tvMode;
        public TextView tvBid;
        public TextView tvType;
    }
}
