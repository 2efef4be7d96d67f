package com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.nobrand.R;

/**
 * A post with a picture (types 3 and 4, and any other type but links and videos).
 */
public class SingleImageViewHolder extends CircleViewHolder {

    public ImageView imageView;
    protected int mediaType;

    public SingleImageViewHolder(View itemView) {
        this(itemView, 2);
    }

    protected SingleImageViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    protected View createMediaView(View itemView) {
        imageView = new ImageView(itemView.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** The picture's width in pixels, when the post gives it (0: the layout's own). */
    public void setWidth(int width) {
        if (width > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                params.width = width;
                imageView.setLayoutParams(params);
            }
        }
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /** Loads the picture at url, or shows the not-loaded picture when there is none. */
    public void loadImage(Context context, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.pic_notload);
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.pic_notload)
                .error(R.drawable.pic_notload)).into(imageView);
    }
}
