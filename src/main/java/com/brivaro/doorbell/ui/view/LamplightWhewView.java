/*
 * Draws rings that spread out from the centre of the view and fade as they grow. Each ring is an
 * alpha and radius pair, stored as strings at the same index in two parallel lists. onDraw paints
 * every ring and advances them while running. It also adds a new ring, drops the oldest, and calls
 * invalidate so it runs again on the next frame. start and stop only toggle the running flag, so a
 * stopped view keeps drawing its rings frozen in place.
 */
package com.brivaro.doorbell.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LamplightWhewView extends View {

    private Paint paint;
    private int alpha ,red ,green,blue;//画笔颜色
    private int maxSpread = 255;//波纹扩散值
    private boolean running = false;//是否运行
    private List<String> alphas = new ArrayList<>();//透明度
    private List<String> radii = new ArrayList<>();//半径

    public LamplightWhewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(Color.argb(alpha, red,green, blue));
        // One ring exists from construction, at alpha 200 and radius 1, so onDraw can always read
        // the last radius without the lists being empty.
        alphas.add("200");
        radii.add("1");
    }

    public boolean isRunning() {
        return running;
    }

    public void setColor(int alpha, int red, int green, int blue){
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
        invalidate();
    }
    /**
     * 开始运行
     */
    public void start() {
        running = true;
    }

    /**
     * 停止运行
     */
    public void stop() {
        running = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.argb(alpha, red,green, blue));
        int alpha, radius;
        for (int i = 0; i < alphas.size(); i++) {
            alpha = Integer.parseInt(alphas.get(i));
            radius = Integer.parseInt(radii.get(i));
            // The alpha of each ring replaces the alpha given to setColor, so only the red, green
            // and blue values from setColor are visible.
            paint.setAlpha(alpha);
            // Radius is offset by 80 pixels, so a new ring at radius 0 is drawn as an 80-pixel
            // circle around the centre.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + 80, paint);
            // Each ring stops growing once its alpha reaches 0 or its radius reaches maxSpread
            // (255).
            if (running && alpha > 0 && radius < maxSpread) {
                alphas.set(i, ( alpha - 1) + "");
                radii.set(i, ( radius + 1) + "");
            }
        }

        // While running, a new ring starts each time the newest one reaches radius 50. The first
        // ring, starting at radius 1, triggers this after 49 frames.
        if (running && Integer.parseInt(radii.get(radii.size() - 1)) == 50) {
            alphas.add("255");
            radii.add("0");
        }
        // Once the eighth ring has been added, the oldest is dropped, so at most seven rings stay
        // on screen.
        if (running && radii.size() == 8) {
            radii.remove(0);
            alphas.remove(0);
        }
        invalidate();
    }
}
