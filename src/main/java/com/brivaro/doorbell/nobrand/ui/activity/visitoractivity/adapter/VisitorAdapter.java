/*
 * Shows a list of strings as rows in a RecyclerView, one text view per string, and passes taps and
 * long presses on a row to optional listeners as the row's position. onCreateViewHolder inflates
 * each row, and onBindViewHolder sets its text and rebinds both listeners. The adapter keeps the
 * list it was given rather than a copy, so changes made by the caller appear once the RecyclerView
 * rebinds.
 */
package com.brivaro.doorbell.nobrand.ui.activity.visitoractivity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;

import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it directly.
     */
    private List<String> items;

    public VisitorAdapter(List<String> items) {
        this.items = items;
    }

    private ItemClickListener itemClickListener;

    private ItemLongClickListener itemLongClickListener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Each bind replaces the row's click and long-click listeners, so a reused view reports the
     * position it was last bound to; with no listener set, a tap does nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((VisitorViewHolder) holder).textView.setText(items.get(position));

        ((VisitorViewHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });

        ((VisitorViewHolder) holder).textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_visitor_item_layout, parent, false);

        return new VisitorViewHolder(view);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemLongClickListener{
        void onItemLongClick(int position);
    }

    private class VisitorViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        VisitorViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must itself be a TextView, or this cast throws a
            // ClassCastException.
            textView = (TextView) itemView;
        }
    }
}
