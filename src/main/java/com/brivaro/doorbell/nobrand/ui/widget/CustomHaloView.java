/*
 * Draws a colored halo around a movable center: a thin translucent ring, plus a filled circle
 * whose radial gradient fades from the halo color to transparent. setCenter and setRgbColor store
 * state and invalidate. onDraw rebuilds both paints and the gradient from that state on every
 * draw. The radii come from dimension resources, and the ring width comes from a dp value
 * converted to pixels.
 */
package com.brivaro.doorbell.nobrand.ui.widget;

import logging.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brivaro.doorbell.nobrand.R;

public class CustomHaloView extends View {


    private final static String TAG = "CustomHaloView";
    private final Context context;
    private float centerX;// 圆心X坐标
    private float centerY;// 圆心Y坐标

    private int haloColor;// 光环颜色
    /**
     * Applied to the ring only, after its color is set, so it replaces that color's own alpha.
     */
    private int haloAlpha = 60;// 光环颜色的透明度
    private int haloWidth = 1;// 光环颜色的宽度(dp)
    private Paint strokePaint;// 设置画笔
    private Paint fillPaint;// 设置画笔
    private Shader haloShader = null;

    public CustomHaloView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.context = mContext;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);// 消除锯齿
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);// 消除锯齿
        strokePaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * dp转化成px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 3.25, truncated to 3 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 动态改变中心点坐标
     *
     * @param x x
     * @param y y
     */
    public void setCenter(float x, float y) {
        this.centerX = x;
        this.centerY = y;

        invalidate();
    }

    /**
     * 设置光环颜色, 传颜色的rgb值, 第一个参数只用于日志, 颜色不透明度固定为255
     *
     * @param r r
     * @param g g
     * @param b b
     */
    public void setRgbColor(int a, int r, int g, int b) {
        // Opacity is fixed at 255; the parameter a only appears in the log.
        int alpha = 255;
        haloColor = Color.argb(alpha, r, g, b);

        Logger.debug(TAG, " w: ", a, " r： ", r, " g: ", g, " b: ", b);

        /*此处设置透明度，因为有渐变，需要可以手动动态改变透明度,数值越小越透明*/
        haloAlpha = 60;

        invalidate();
    }

    /**
     * 绘制光环
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.debug(TAG, " centerX： ", centerX);
        Logger.debug(TAG, " centerY： ", centerY);

        //光环圆圈
        int strokeWidth = dpToPx(context, haloWidth);
        strokePaint.setColor(haloColor);
        strokePaint.setStrokeWidth(strokeWidth);
        // setAlpha after setColor overrides the alpha but keeps RGB, so before setRgbColor is
        // called the default color 0 yields a faint black ring.
        strokePaint.setAlpha(haloAlpha);
        canvas.drawCircle(centerX, centerY, context.getResources().getDimensionPixelSize(R.dimen.dp_91), strokePaint);

        //渐变圆圈
        /*此方法参数详解： 第一个参数，第二个参数  指 要渐变圆的中心坐标，第3个参数指要渐变到所到的半径值,
         * 之后是包含各种颜色的数组
         * 第5个参数包含各颜色值所处占比的数组
         * 第6个参数 TileMode 渐变方式
         */
        RadialGradient gradient = new RadialGradient(centerX, centerY, context.getResources().getDimensionPixelSize(R.dimen.dp_120), new int[]{haloColor, 0}, null,
                Shader.TileMode.CLAMP);
        haloShader = gradient;

        // Color 0 is fully transparent, and CLAMP holds it past the dp_120 radius, so the band
        // between dp_120 and the dp_130 circle stays transparent. A new shader is built on every
        // draw.
        fillPaint.setShader(gradient);
        canvas.drawCircle(centerX, centerY, context.getResources().getDimensionPixelSize(R.dimen.dp_130), fillPaint);
    }

}
