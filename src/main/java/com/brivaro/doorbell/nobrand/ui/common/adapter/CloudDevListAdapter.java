/*
 * Fills ListView rows that describe cloud-storage devices, one TabBuddyInfo per row. getView
 * inflates a row only when no recycled view is passed and keeps a MyHolder in the view's tag. It
 * then writes five labels by formatting string resources with the device's nick, its role label
 * and its rollover days, and the last two labels always receive the fixed text "无". setDevices
 * replaces the list and asks the ListView to redraw.
 */
package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;

import device.DevRoleMapper;
import logging.Logger;
import f3.ObjectUtils;
import utils.StringUtils;

import java.util.List;

public class CloudDevListAdapter extends BaseAdapter {

    private final String logTag = CloudDevListAdapter.class.getSimpleName();
    /**
     * Must not be null, because getCount, getItem and getView read it without a check.
     */
    private List<TabBuddyInfo> devices;
    private Context context;

    public CloudDevListAdapter(Context context, List<TabBuddyInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setDevices(List<TabBuddyInfo> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its MyHolder in the tag, so inflation and view lookup
        // happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_storage_dev_detials_item, parent, false);
            convertView.setTag(new MyHolder(convertView));
        }
        MyHolder holder = (MyHolder) convertView.getTag();
        TabBuddyInfo data = devices.get(position);
        // For an item that ObjectUtils.isEmpty reports as empty, only a log line is written, so
        // the labels keep whatever the row view showed before.
        if (!ObjectUtils.isEmpty(data)) {
            holder.tvCloudDevNick.setText(StringUtils.format(context.getString(R.string.service_show_dev_nice), data.getNick()));
            // The role value is mapped to a string resource id, which is then resolved to text
            // with context.getString.
            int roleRes = DevRoleMapper.getRoleRes(data.getRole());
            holder.tvCloudDevType.setText(StringUtils.format(context.getString(R.string.service_show_dev_type), context.getString(roleRes)));
            // A rollover of 7 days becomes "7天" before it is placed into the storage-days
            // template.
            holder.tvCloudDevStorageTime.setText(StringUtils.format(context.getString(R.string.service_show_dev_storage_days), data.getDefault_rollover_day() + "天"));
            holder.tvCloudDevStorageSize.setText(StringUtils.format(context.getString(R.string.service_show_dev_collect), "无"));
            holder.tvCloudRetentionTime.setText(StringUtils.format(context.getString(R.string.service_show_dev_collect_save), "无"));
        } else {
            Logger.log(logTag, " 没有设备数据... ");
        }
        return convertView;
    }

    class MyHolder {
        @BindView(R.id.tv_cloud_dev_nick)
        TextView tvCloudDevNick;
        @BindView(R.id.tv_cloud_dev_type)
        TextView tvCloudDevType;
        @BindView(R.id.tv_cloud_dev_storage_time)
        TextView tvCloudDevStorageTime;
        @BindView(R.id.tv_cloud_dev_storage_size)
        TextView tvCloudDevStorageSize;
        @BindView(R.id.tv_cloud_retention_time)
        TextView tvCloudRetentionTime;

        MyHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
