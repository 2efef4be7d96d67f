/*
 * Lists device type names in a RecyclerView and marks one row as selected by showing its line view
 * and switching its text color. selectedPosition starts at 0, so the first row is marked until
 * setSelectedPosition picks another and redraws every row. A tap does not change the selection by
 * itself. It calls the DevTypeClickListener with 0 and the tapped position, leaving the caller to
 * call setSelectedPosition.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;
import com.brivaro.doorbell.nobrand.R;

import listener.DevTypeClickListener;

public class AddDevLeftAdapter extends RecyclerView.Adapter {
    private final String TAG = AddDevLeftAdapter.class.getSimpleName();

    private String[] devTypes;
    private Context context;
    private int selectedPosition = 0;
    private DevTypeClickListener listener;

    /**
     * devType must be non-null, since this log line and getItemCount both read its length.
     */
    public AddDevLeftAdapter(String[] devType, Context context, int listType) {
        this.devTypes = devType;
        this.context = context;
        Logger.log(TAG, " devType.length: ", devType.length);
    }

    /**
     * A full refresh is used because both the old and the new selected rows must be redrawn; a
     * position outside the array marks no row at all.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DevTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return devTypes.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (devTypes != null && devTypes.length > 0) {
            Logger.log(TAG, " 左边position: ", position);
            // Selection is applied on every bind, so recycled holders never keep a stale highlight
            // or color.
            if (selectedPosition == position) {
                (((LeftViewHolder) holder)).getLineView().setVisibility(View.VISIBLE);
                ((LeftViewHolder) holder).getNickView().setTextColor(context.getResources().getColor(R.color.custom_notify_style_bg));
            } else {
                (((LeftViewHolder) holder)).getLineView().setVisibility(View.GONE);
                ((LeftViewHolder) holder).getNickView().setTextColor(context.getResources().getColor(R.color.settings_left_tv_color));
            }
            (((LeftViewHolder) holder)).getNickView().setText(devTypes[position]);
        } else {
            Logger.log(TAG, " onBindViewHolder() devType is null... ");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_rv_adapter, parent, false);
        return new LeftViewHolder(v, listener);
    }

    public class LeftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View lineView;
        private TextView nickView;

        private TextView getNickView() {
            return nickView;
        }

        private View getLineView() {
            return lineView;
        }

        private LeftViewHolder(View itemView, DevTypeClickListener listener) {
            super(itemView);
            // Writes the listener back into the adapter field; onCreateViewHolder passes that same
            // field, so the value is unchanged. Because onClick reads the adapter field, a
            // listener set after holders exist still applies.
            AddDevLeftAdapter.this.listener = listener;
            lineView = itemView.findViewById(R.id.left_view_line);
            nickView = (TextView) itemView.findViewById(R.id.left_tv_nick);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must be set before any row can be tapped; this adapter always sends 0
            // as the first argument, while AddDevRightAdapter sends 1.
            listener.onItemClick(0, getLayoutPosition());
        }
    }
}
