/*
 * Clips everything the view draws, image and background alike, to a rounded rectangle. draw first
 * paints an opaque rounded rectangle into one offscreen layer. It then draws the normal view into
 * a second layer, which is composited with SRC_IN so view pixels survive only where the rectangle
 * is. onLayout keeps the clip bounds equal to the view size.
 */
package com.brivaro.doorbell.nobrand.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自定义圆角ImageView(纯色图\网络图\Uri图片都会被匹配成指定圆角)
 */
public class RoundImageView extends AppCompatImageView {
    private final RectF bounds = new RectF();
    /**
     * Default corner radius of 6 dp; initPaints scales it to pixels once, during construction.
     */
    private float radius = 6.0f;
    private final Paint maskPaint = new Paint();
    private final Paint shapePaint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        shapePaint.setAntiAlias(true);
        shapePaint.setColor(0xFFFFFFFF);
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 3 the 6 dp default becomes 18 px.
        radius *= density;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, shapePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, shapePaint);
        // On restore, SRC_IN keeps only the parts of super.draw that overlap the rounded rectangle
        // drawn below it.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();
        bounds.set(0, 0, w, h);
    }
    //自定义圆角
    public void setRectAdius(float rectAdius){
      // Taken directly as pixels, not scaled by density as the default radius is.
      this.radius = rectAdius;
      invalidate();

    }

}
