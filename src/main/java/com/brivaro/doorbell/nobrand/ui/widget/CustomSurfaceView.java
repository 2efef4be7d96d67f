package com.brivaro.doorbell.nobrand.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The video surface of the capture call screen. A video wider than its container can be dragged
 * sideways inside it; the callback hears the touches and the new offset of the visible part.
 */
public class CustomSurfaceView extends SurfaceView {

    /** Hears the drags on the video. */
    public interface TouchCallback {
        void onOffsetChanged(int offset, int width);

        void onTouchUp();

        void onTouchMove();

        void onTouchDown();
    }

    /** -1 no touch, 0 touch down, 1 dragging. */
    public int touchMode = -1;
    private TouchCallback callback;
    private int screenWidth;
    private int screenHeight;
    private int containerWidth;
    private int containerHeight;
    private int visibleTop;
    private int visibleBottom;
    private int visibleRight;
    private int visibleLeft;
    private float lastX;
    private int offset;

    public CustomSurfaceView(Context context) {
        super(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBack(TouchCallback callback) {
        this.callback = callback;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
        moveTo(offset);
    }

    /** The part of the screen the video shows in: top, bottom, right and left edges. */
    public void setVisibleArea(int top, int bottom, int right, int left) {
        visibleTop = top;
        visibleBottom = bottom;
        visibleRight = right;
        visibleLeft = left;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 0;
                lastX = event.getRawX();
                if (callback != null) {
                    callback.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getRawX();
                if (touchMode >= 0 && insideVisibleArea(event)) {
                    touchMode = 1;
                    moveTo(offset + Math.round(x - lastX));
                    if (callback != null) {
                        callback.onTouchMove();
                    }
                }
                lastX = x;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = touchMode == 1;
                touchMode = -1;
                if (callback != null) {
                    callback.onTouchUp();
                }
                if (!dragged) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean insideVisibleArea(MotionEvent event) {
        if (visibleBottom <= visibleTop) {
            return true;
        }
        float y = event.getRawY();
        return y >= visibleTop && y <= visibleBottom;
    }

    /** Shifts the video so that offset px of it lie left of the container (clamped to the video). */
    private void moveTo(int newOffset) {
        int container = containerWidth > 0 ? containerWidth : screenWidth;
        int min = Math.min(0, container - getWidth());
        offset = Math.max(min, Math.min(0, newOffset));
        setTranslationX(offset);
        if (callback != null) {
            callback.onOffsetChanged(-offset, getWidth());
        }
    }
}
