/*
 * Draws a row of gradient-filled vertical bars and redraws itself on a fixed delay. onSizeChanged
 * derives the bar width and the gradient from the view size. onDraw lays the bars across the
 * middle 60% of the width and schedules the next frame. setCurrentHeight supplies per-bar top
 * offsets, which the next scheduled draw picks up.
 */
package com.brivaro.doorbell.nobrand.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brivaro.doorbell.nobrand.R;

public class AudioBarGraph extends View {

    private int viewWidth, viewHeight;//容器的宽高
    private int barWidth;         //竖形的宽度
    private float barSpacing = 5f;//默认横形空格
    private int barCount = 5;//默认竖形个数
    private Paint barPaint = new Paint();
    private int refreshDelay;
    private LinearGradient gradient;
    private int startColor, endColor;
    private float[] currentHeights;

    public AudioBarGraph(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioBarGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioBarGraph);
        // Styleable attributes are read by index: 2 is the bar count, 3 the spacing, 1 the refresh
        // delay in ms, 4 the start color and 0 the end color.
        barCount = typedArray.getInt(2, 5);         //允许在xml自定义竖形个数
        barSpacing = typedArray.getFloat(3, 3f);//允许在xml自定义条形图的空隙
        refreshDelay = typedArray.getInt(1, 100);
        startColor = typedArray.getColor(4, Color.WHITE);
        endColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each entry is an offset from the top, so a larger value draws a shorter bar; the array
        // must hold at least barCount entries. Example at width 500 with 5 bars and spacing 3:
        // margin 100 and barWidth 60, so bar 0 covers x 103 to 160 and bar 1 covers 163 to 220.
        if (currentHeights != null) {
            for (int i = 0; i < barCount; i++) {
                canvas.drawRect((float) (viewWidth * 0.4 / 2 + (barWidth * i)+barSpacing), 0 + currentHeights[i], (float) (viewWidth * 0.4 / 2 + barWidth * (i + 1)), viewHeight, barPaint);
            }
        } else {
            // With no heights set, every bar fills the full view height.
            for (int i = 0; i < barCount; i++) {
                canvas.drawRect((float) (viewWidth * 0.4 / 2 + (barWidth * i)+barSpacing), 0, (float) (viewWidth * 0.4 / 2 + barWidth * (i + 1)), viewHeight, barPaint);
            }
        }
        // Posts another redraw after every draw, so the bars keep refreshing for as long as the
        // view keeps drawing.
        postInvalidateDelayed(refreshDelay);   //delay毫秒时间后再重绘视图
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the given size only in EXACTLY mode; AT_MOST and UNSPECIFIED both fall back to 200
        // px.
        setMeasuredDimension(widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : 200, heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : 200);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //实际上条形图由两端的空隙：(viewWidth * 0.4 / 2) 0.4是留给两端空隙的40%
        barWidth = (int) (viewWidth * 0.6 / barCount);         //0.6是条形图占整体的60%
        // The gradient runs from the view's top-left corner to (barWidth, viewHeight) in view
        // coordinates, and CLAMP holds the end colors beyond that vector.
        gradient = new LinearGradient(0, 0, barWidth, viewHeight, startColor, endColor, Shader.TileMode.CLAMP);
        barPaint.setShader(gradient);
    }

    public void setCurrentHeight(float[] currentHeights) {
        // Stores the array reference without invalidating; the pending delayed redraw displays it.
        this.currentHeights = currentHeights;
    }

}
