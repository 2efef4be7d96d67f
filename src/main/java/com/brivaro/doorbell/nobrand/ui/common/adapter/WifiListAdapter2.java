package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivaro.doorbell.entity.WifiItem;

import java.util.List;

/** The Wi-Fi networks an M1 device sees, one per row: the SSID and its signal (dBm). */
public class WifiListAdapter2 extends BaseAdapter {
    private final Context context;
    private final List<WifiItem> items;

    public WifiListAdapter2(Context context, List<WifiItem> items) {
        this.context = context;
        this.items = items;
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
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(32, 24, 32, 24);
        WifiItem item = items.get(position);
        row.setText(item.getSsid() + "  " + item.getSignal() + " dBm");
        return row;
    }
}
