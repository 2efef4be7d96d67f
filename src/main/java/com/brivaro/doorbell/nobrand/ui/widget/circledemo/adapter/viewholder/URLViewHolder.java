package com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A post linking a web page (type 10): the page's picture and title. urlImageIv and urlContentTv
 * are the same views as urlImage and urlTitle, under the detail screen's names.
 */
public class URLViewHolder extends CircleViewHolder {

    public LinearLayout urlBody;
    public ImageView urlImage;
    public ImageView urlImageIv;
    public TextView urlTitle;
    public TextView urlContentTv;

    public URLViewHolder(View itemView) {
        super(itemView, 1);
    }

    @Override
    protected View createMediaView(View itemView) {
        urlBody = new LinearLayout(itemView.getContext());
        urlBody.setOrientation(LinearLayout.HORIZONTAL);
        urlImage = new ImageView(itemView.getContext());
        urlTitle = new TextView(itemView.getContext());
        urlBody.addView(urlImage);
        urlBody.addView(urlTitle);
        urlImageIv = urlImage;
        urlContentTv = urlTitle;
        return urlBody;
    }
}
