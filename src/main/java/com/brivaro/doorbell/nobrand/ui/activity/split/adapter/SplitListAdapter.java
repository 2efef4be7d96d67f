/*
 * Shows a list of SplitInfo entries in a RecyclerView, one row per entry, each showing the split
 * name and a device id after a string-resource label. The activity passed to the constructor
 * supplies both the layout inflater and the label string. onCreateViewHolder inflates
 * item_split_layout into an ItemViewHolder, onBindViewHolder hands that holder the whole list and
 * a position, and a tap on a row reports the bound position to the OnItemClickListener.
 */
package com.brivaro.doorbell.nobrand.ui.activity.split.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;

import java.util.List;

import logging.Logger;
import v1.SplitInfo;

/**
 * The raw RecyclerView.Adapter type is used, so onBindViewHolder has to cast; the cast holds
 * because every holder comes from onCreateViewHolder below.
 */
public class SplitListAdapter extends RecyclerView.Adapter {
    /**
     * Holds only the most recently bound holder and is overwritten on each bind.
     */
    private ItemViewHolder holder;
    private Activity activity;
    private OnItemClickListener listener;
    /**
     * Stored as given, not copied, and getItemCount reads its size on each call.
     */
    private List<SplitInfo> items;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SplitListAdapter(List<SplitInfo> items, Activity activity, OnItemClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        holder = (ItemViewHolder) viewHolder;
        holder.bind(items, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_split_layout, viewGroup, false);
        return new ItemViewHolder(activity, view);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, versionView;

        public ItemViewHolder(Activity activity, @NonNull View itemView) {
            super(itemView);
            if (itemView == null) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.item_split_layout, null);
            }
            nameView = (TextView) itemView.findViewById(R.id.tv_split_name);
            versionView = (TextView) itemView.findViewById(R.id.tv_split_version);

        }

        @SuppressLint("SetTextI18n")
        public void bind(List<SplitInfo> servicePlanDetailsBeanServicePlans, final int position) {
            if (servicePlanDetailsBeanServicePlans != null && servicePlanDetailsBeanServicePlans.size() > 0) {
                nameView.setText(servicePlanDetailsBeanServicePlans.get(position).getSplitName());
                // The device id is appended to the split_device_id label, so a label "ID: " with
                // id "42" shows "ID: 42".
                versionView.setText(activity.getResources().getString(R.string.split_device_id)+servicePlanDetailsBeanServicePlans.get(position).getDeviceId());
            } else {
                Logger.error("tabSplitInfos", " setData() servicePlanDetailsBeanServicePlans is null... ");
            }
            // A new listener is set on each bind because holders are recycled between positions,
            // and the one set here reports this bind's position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
