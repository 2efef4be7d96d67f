/*
 * Holds one RecyclerView row whose GridView is found by id in the constructor, and lets the
 * adapter show or collapse the whole row.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceviewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;

public class GridViewHolder extends RecyclerView.ViewHolder {
    public GridView gridView;

    public GridViewHolder(View root) {
        super(root);
        gridView = (GridView) root.findViewById(R.id.grid_created_group_data);
    }

    /**
     * Hiding sets GONE and shrinks the params to 0 by 0 so the row takes no room; showing restores
     * wrap-content height and full width. The cast needs itemView to already carry
     * RecyclerView.LayoutParams.
     */
    public void setItemVisible(boolean visible) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
