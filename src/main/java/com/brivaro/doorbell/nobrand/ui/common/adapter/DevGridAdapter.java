package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.doorbell.entity.DevGridItem;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

/** The grid of a device page: icon and title per cell, dimmed while its state is not "1". */
public class DevGridAdapter extends BaseAdapter {
    private final Context context;
    private List<DevGridItem> items;

    public DevGridAdapter(Context context, List<DevGridItem> items) {
        this.context = context;
        this.items = items;
    }

    public void updateData(List<DevGridItem> items) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dev_grid_item, parent, false);
        }
        DevGridItem item = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_dev_grid_icon);
        TextView title = (TextView) convertView.findViewById(R.id.tv_dev_grid_title);
        icon.setImageResource(item.getIconRes());
        title.setText(item.getTitle());
        convertView.setAlpha("1".equals(item.getStatus()) ? 1f : 0.5f);
        return convertView;
    }
}
