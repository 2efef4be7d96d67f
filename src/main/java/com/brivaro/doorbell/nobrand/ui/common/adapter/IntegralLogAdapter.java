/*
 * Feeds a RecyclerView with points-log rows, one IntegralLogItem each, and uses the item's type to
 * pick one of three holders. getItemViewType turns type 1 into a value row, type 2 into a
 * help-image row, and 0 or any other value into a tag row, storing the result in lastViewType.
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills hint, time and value
 * text, or hides the help image. The tag row's icon check reads lastViewType, so binding depends
 * on what the latest getItemViewType call left there.
 */
package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;

import model.IntegralLogItem;

import java.util.List;

public class IntegralLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IntegralLogItem> items;
    private Context context;
    /**
     * Written by getItemViewType and read by onBindViewHolder. It holds the view type from the
     * most recent getItemViewType call, whatever position that call was for.
     */
    private int lastViewType = 0;

    public IntegralLogAdapter(Context context, List<IntegralLogItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // On an empty list, the previous lastViewType is returned unchanged.
        if (items != null && items.size() > 0) {
            switch (items.get(position).getType()) {
                case 2:
                    lastViewType = 2;
                    break;
                case 1:
                    lastViewType = 1;
                    break;
                case 0:
                    lastViewType = 0;
                    break;
                // Unknown types, such as 5, fall back to the tag row.
                default:
                    lastViewType = 0;
                    break;
            }
        }
        return lastViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class, which onCreateViewHolder chose from the view type.
        if (holder instanceof TagLogViewHolder) {
            // The icon is only ever made visible here, never hidden, and only when the item's type
            // equals lastViewType. An item of type 5 gets a tag row but never matches, since
            // lastViewType is then 0.
            if (lastViewType == items.get(position).getType())
                ((TagLogViewHolder) holder).tagIcon.setVisibility(View.VISIBLE);
            ((TagLogViewHolder) holder).valueText.setVisibility(View.GONE);
            ((TagLogViewHolder) holder).hintText.setText(items.get(position).getHint());
            ((TagLogViewHolder) holder).timeText.setVisibility(View.GONE);
        } else if (holder instanceof ValueLogViewHolder) {
            ((ValueLogViewHolder) holder).tagIcon.setVisibility(View.GONE);
            ((ValueLogViewHolder) holder).valueText.setVisibility(View.VISIBLE);
            ((ValueLogViewHolder) holder).timeText.setVisibility(View.VISIBLE);
            ((ValueLogViewHolder) holder).hintText.setText(items.get(position).getHint());
            ((ValueLogViewHolder) holder).timeText.setText(items.get(position).getTime());
            ((ValueLogViewHolder) holder).valueText.setText(items.get(position).getValue());
        } else if (holder instanceof HelpViewHolder) {
            ((HelpViewHolder) holder).helpIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 rows start with the tag icon shown, while type 1 rows share the same layout but
        // hide it.
        if (viewType == 0) {
            TagLogViewHolder holder
                    = new TagLogViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_log_item_layout, viewGroup, false));
            holder.tagIcon.setVisibility(View.VISIBLE);
            return holder;
        } else if (viewType == 1) {
            ValueLogViewHolder holder
                    = new ValueLogViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_log_item_layout, viewGroup, false));
            holder.tagIcon.setVisibility(View.GONE);
            return holder;
        } else if (viewType == 2)
            return new HelpViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_log_item_img_layout, viewGroup, false));
        // Reached only for view types other than 0, 1 and 2, which getItemViewType never returns,
        // and such a row is a tag row with its icon hidden.
        TagLogViewHolder holder
                = new TagLogViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_log_item_layout, viewGroup, false));
        holder.tagIcon.setVisibility(View.GONE);
        return holder;
    }

    /**
     * TagLogViewHolder and ValueLogViewHolder look up the same four ids in the same layout. Only
     * their class differs, and that class is what onBindViewHolder branches on.
     */
    private class TagLogViewHolder extends RecyclerView.ViewHolder {
        ImageView tagIcon;
        TextView hintText, timeText, valueText;

        TagLogViewHolder(View itemView) {
            super(itemView);
            tagIcon = itemView.findViewById(R.id.integral_tag_iv);
            hintText = itemView.findViewById(R.id.integral_hint_tv);
            timeText = itemView.findViewById(R.id.integral_time_tv);
            valueText = itemView.findViewById(R.id.integral_value_tv);
        }
    }

    private class ValueLogViewHolder extends RecyclerView.ViewHolder {
        ImageView tagIcon;
        TextView hintText, timeText, valueText;

        ValueLogViewHolder(View itemView) {
            super(itemView);
            tagIcon = itemView.findViewById(R.id.integral_tag_iv);
            hintText = itemView.findViewById(R.id.integral_hint_tv);
            timeText = itemView.findViewById(R.id.integral_time_tv);
            valueText = itemView.findViewById(R.id.integral_value_tv);
        }
    }

    /**
     * Holds only the help image, which binding hides.
     */
    private class HelpViewHolder extends RecyclerView.ViewHolder {
        ImageView helpIcon;

        HelpViewHolder(View itemView) {
            super(itemView);
            helpIcon = itemView.findViewById(R.id.iv_integral_help);
        }
    }
}
