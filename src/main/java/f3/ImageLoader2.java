package f3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a picture (web address or local file path) with Glide. shape: 0 as it is, 1 rounded
 * corners, 2 a circle, 3 centre-cropped; placeholder shows while loading and on failure.
 */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    private static RequestOptions options(Context context, int placeholder, RequestOptions base, int shape) {
        RequestOptions options = (base != null ? base : new RequestOptions()).placeholder(placeholder).error(placeholder);
        switch (shape) {
            case 1:
                int radius = Math.round(8 * context.getResources().getDisplayMetrics().density);
                return options.transform(new CenterCrop(), new RoundedCorners(radius));
            case 2:
                return options.circleCrop();
            case 3:
                return options.centerCrop();
            default:
                return options;
        }
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder,
                                 RequestOptions base, int shape) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).apply(options(context, placeholder, base, shape)).into(view);
    }

    public static void load(Context context, String url, ImageView view, int placeholder,
                            RequestOptions base, int shape) {
        loadImage(context, url, view, placeholder, base, shape);
    }

    /** The picture as the background of any view. */
    public static void loadBackground(Context context, String url, View view, int placeholder,
                                      RequestOptions base, int shape) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).apply(options(context, placeholder, base, shape))
                .into(new CustomViewTarget<View, Drawable>(view) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        getView().setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        getView().setBackground(errorDrawable);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholderDrawable) {
                        getView().setBackground(placeholderDrawable);
                    }
                });
    }
}
