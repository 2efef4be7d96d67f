/*
 * Lays out a list of ImageInfo photos as rows of up to three square cells and loads each cell's
 * url with Glide. Cell size depends on the static maxWidth, which stays 0 until onMeasure first
 * sees a nonzero width. Until then refreshViews adds only an empty View, and onMeasure calls
 * setList again to size and rebuild the grid. setList stores the list, derives itemSize and
 * maxHeight, builds the LayoutParams and calls refreshViews, which calls createImageView once per
 * position. A click on a cell reaches the registered OnItemClickListener with that cell's
 * position.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

import model.ImageInfo;
import transform.ImageTransform;
import util.DisplayUtils;

public class MultiImageView extends LinearLayout {
    /**
     * Static, so the first nonzero width measured by any instance is shared by every
     * MultiImageView and is not measured again.
     */
    public static int maxWidth = 0;
    private int maxHeight;
    /**
     * Side of one square cell in pixels; stays 0 until setList runs while maxWidth is already
     * known.
     */
    private int itemSize = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Gap between cells in a row and between rows; getContext already works here because field
     * initializers run after the super constructor call.
     */
    private int spacing = DisplayUtils.dp(getContext(),5f);
    private int columnCount = 3;// 列数
    private RequestOptions requestOptions;
    private List<? extends ImageInfo> photos;

    private LayoutParams squareParams;// 正方形
    private LayoutParams wrapParams;// 宽高自适应
    private LayoutParams fullWidthParams;// 宽度填充父容器

    /**
     * Same square size as squareParams plus a left margin of spacing; used for every cell except
     * the first in a row.
     */
    private LayoutParams marginParams;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after itemSize is set, since the square and margin params take its value when they
     * are created; each params object is shared by all the cells that use it.
     */
    private void initLayoutParams() {
        wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        squareParams = new LayoutParams(itemSize, itemSize);
        marginParams = new LayoutParams(itemSize, itemSize);
        marginParams.setMargins(spacing, 0, 0, 0);
        fullWidthParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 刷新视图
     */
    private void refreshViews() {
        setOrientation(VERTICAL);
        removeAllViews();
        // Without a width the grid can't be sized, so a blank child keeps the view measurable
        // until onMeasure supplies maxWidth.
        if (maxWidth == 0) {
            this.addView(new View(getContext()));
            return;
        }

        if (photos == null || photos.size() == 0) {
            return;
        }
        // A single photo is added directly as one square cell, with no row layout around it.
        if (photos.size() == 1) {
            this.addView(createImageView(0, true));
        } else {
            int imagesSize = photos.size();
            columnCount = 3;// 计算行数
            // Ceiling division: 7 photos give 7/3 + 1 = 3 rows.
            int rows = imagesSize / columnCount + (imagesSize % columnCount > 0 ? 1 : 0);
            for (int rowCursor = 0; rowCursor < rows; rowCursor++) {

                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(fullWidthParams);
                if (rowCursor != 0) {
                    rowLayout.setPadding(0, spacing, 0, 0);
                }
                // The last row holds the remainder, or a full three when the count divides evenly;
                // 7 photos give rows of 3, 3 and 1, and 6 photos give 3 and 3.
                int columns = (imagesSize % columnCount == 0) ? columnCount : (imagesSize % columnCount);  // 计算列数
                if (rowCursor != rows - 1) {
                    columns = columnCount;
                }
                this.addView(rowLayout);

                int rowOffset = rowCursor * columnCount;
                for (int columnCursor = 0; columnCursor < columns; columnCursor++) {// 根据行列数确定位置
                    // The third row of 7 photos starts at offset 6, so its one cell shows
                    // photos.get(6).
                    int position = columnCursor + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }


    /**
     * Creates the image view for the photo at the given position.
     *
     * @param position position
     * @param isMultiImage whether the view is laid out as a grid cell
     * @return ImageView
     */
    private ImageView createImageView(int position, boolean isMultiImage) {
        ImageInfo photoInfo = photos.get(position);
        String url = photoInfo.url;
        ImageView imageView = new ImageView(getContext());
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With itemSize = (maxWidth - 2 * spacing) / 3, a 1080 px width and 15 px spacing give
            // 350 px cells, and three cells plus two margins fill exactly 1080 px.
            imageView.setLayoutParams(
                    (position % columnCount) == 0 ? squareParams : marginParams);
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 防止大图拉伸
            int width = photoInfo.width;
            int height = photoInfo.height;
            if (width == 0 || height == 0) {
                imageView.setLayoutParams(wrapParams);
            } else {
                float scale = height / (float) width;
                if (width > maxHeight) {
                    width = maxHeight;
                    height = (int) (width * scale);
                } else if (width < itemSize) {
                    width = itemSize;
                    height = (int) (width * scale);
                }
                imageView.setLayoutParams(new LayoutParams(width, height));
            }
        }
        // The url's hash code becomes the view id, so url must be non-null, and cells with the
        // same url get the same id.
        imageView.setId(url.hashCode());
        imageView.setOnClickListener(new ImageClickListener(position));

        imageView.setImageResource(R.drawable.im_skin_icon_imageload_default);// 有默认图
        // One RequestOptions is created lazily and reconfigured on each call, then applied to this
        // cell's Glide load, which shows a half-size thumbnail first.
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        requestOptions.dontAnimate().priority(Priority.HIGH)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.empty_photo)
                .transform(new ImageTransform(getContext()));
        Glide.with(getContext()).load(url).thumbnail(0.5f).apply(requestOptions).into(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure pass with a nonzero width counts; UNSPECIFIED mode resolves to 0
        // and leaves maxWidth unset for a later pass.
        if (maxWidth == 0) {
            int width = resolveSize(widthMeasureSpec);
            if (width > 0) {
                MultiImageView.maxWidth = width;
                // Calling setList again turns the placeholder child into the real grid now that
                // sizes can be computed.
                if (photos != null && photos.size() > 0) {
                    this.setList(photos);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 决定图片容器的大小，针对多张图片
     * @param measureSpec  measureSpec
     * @return  int
     */
    private int resolveSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {// 只检测这三种模式
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 设置图片
     *
     * @param imagesList List<ImageInfo>
     * @throws IllegalArgumentException IllegalArgumentException
     */
    public void setList(List<? extends ImageInfo> imagesList) throws IllegalArgumentException {
        if (imagesList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }

        photos = imagesList;
        // maxHeight is two thirds of the width, for example 720 for a width of 1080.
        if (MultiImageView.maxWidth > 0) {
            itemSize = (maxWidth - spacing * 2) / 3;
            maxHeight = maxWidth * 2 / 3;
            initLayoutParams();
        }
        refreshViews();
    }

    /**
     * Captures the position when the cell is built, so a click reports the photo index rather than
     * the view.
     */
    private class ImageClickListener implements OnClickListener {
        private int position;

        ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Called when the image at the given position is clicked.
         */

        void onItemClick(View view, int position);
    }
}
