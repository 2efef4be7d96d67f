package com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A post with a video (type 5): its picture with a play mark; videoView is the whole area.
 */
public class TempVideoViewHolder extends SingleImageViewHolder {

    public FrameLayout videoView;

    public TempVideoViewHolder(View itemView) {
        super(itemView, 3);
    }

    @Override
    protected View createMediaView(View itemView) {
        View image = super.createMediaView(itemView);
        videoView = new FrameLayout(itemView.getContext());
        videoView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView play = new TextView(itemView.getContext());
        play.setText("\u25B6");
        videoView.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return videoView;
    }
}
