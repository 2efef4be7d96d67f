/*
 * Shows one image per AdverSpaceInfo in a RecyclerView and reports taps by position.
 * onCreateViewHolder inflates adver_item_layout into an AdSpaceViewHolder. onBindViewHolder builds
 * the image URL from the entry's server URL and image name and hands it to ImageLoader2 together
 * with the other_advertising drawable. The list is kept by reference, and setAdverSpaces swaps it
 * and redraws every row. It must never be null, because getItemCount calls size on it.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;
import entity.AdverSpaceInfo;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.nobrand.R;
import f3.ImageLoader2;
import t1.UrlBuilder;

import java.util.List;

public class AddAdverSpaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = AddAdverSpaceAdapter.class.getSimpleName();
    private Context context;
    private List<AdverSpaceInfo> adverSpaces;
    private OnAdSpaceClickListener listener;

    public AddAdverSpaceAdapter(Context context, List<AdverSpaceInfo> adverSpaces) {
        this.context = context;
        this.adverSpaces = adverSpaces;
    }

    public void setOnAdSpaceClickListener(OnAdSpaceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setOnAdSpaceClickListener; either call replaces the previous listener.
     */
    public void setListener(OnAdSpaceClickListener listener) {
        setOnAdSpaceClickListener(listener);
    }

    public interface OnAdSpaceClickListener {
        void onAdSpaceClick(int position);
    }

    public void setAdverSpaces(List<AdverSpaceInfo> adverSpaces) {
        this.adverSpaces = adverSpaces;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return adverSpaces.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates AdSpaceViewHolder, so this check passes for every row it
        // binds.
        if (holder instanceof AdSpaceViewHolder) {
            Logger.log(TAG, " 开始更新广告位UI ");
            // Reads the entry at position twice; the third argument is passed through as the
            // string "0".
            String URL = UrlBuilder.buildImageUrl(adverSpaces.get(position).getServerUrl(), adverSpaces.get(position).getImageName(), "0");
            RequestOptions options = new RequestOptions();
            ImageLoader2.loadImage(context, URL, ((AdSpaceViewHolder) holder).adImage, R.drawable.other_advertising, options, 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdSpaceViewHolder(LayoutInflater.from(context).inflate(R.layout.adver_item_layout, parent, false));
    }

    private class AdSpaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView adImage;

        public AdSpaceViewHolder(View view) {
            super(view);
            adImage = (ImageView) view.findViewById(R.id.iv_adver_space);
            adImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps do nothing; the reported position is the row's current
            // layout position, used by the caller as the index into adverSpaces.
            if (listener != null) {
                listener.onAdSpaceClick(getLayoutPosition());
            }
        }
    }
}
