/*
 * Base row holder that, in its constructor, finds the ViewStub by id, hands it to the subclass's
 * inflateStub with the given viewType, and then finds the title TextView. Subclasses choose what
 * the stub inflates, and setItemVisible shows or collapses the row.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceviewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;

public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView titleButton;

    public RecyclerViewHolder(View view, int viewType) {
        super(view);
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewStub);
        // Runs before subclass field initializers, so implementations may only assign fields that
        // have no initializer.
        inflateStub(viewType, viewStub);
        titleButton = view.findViewById(R.id.tv_creat_group_btn);
    }

    public abstract void inflateStub(int viewType, ViewStub viewStub);

    /**
     * Hiding pairs GONE with a 0 by 0 size so the row leaves no gap; the cast assumes
     * RecyclerView.LayoutParams are already attached to itemView.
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
