package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.R;

import java.util.List;

/** The Wi-Fi networks (SSIDs) in reach, one per row, to pick the one a device joins. */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> ssids;

    public WifiListAdapter(Context context, List<String> ssids) {
        this.context = context;
        this.ssids = ssids;
    }

    @Override
    public int getCount() {
        return ssids == null ? 0 : ssids.size();
    }

    @Override
    public Object getItem(int position) {
        return ssids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wifi_list_item, parent, false);
        }
        TextView ssid = (TextView) convertView.findViewById(R.id.tv_wifi_ssid);
        ssid.setText(ssids.get(position));
        return convertView;
    }
}
