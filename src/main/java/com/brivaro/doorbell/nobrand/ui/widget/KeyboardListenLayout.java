package com.brivaro.doorbell.nobrand.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that tells when the soft keyboard opens or closes over it: its height shrinking by
 * more than a quarter of the screen means the keyboard is up.
 */
public class KeyboardListenLayout extends RelativeLayout {

    /** Hears the keyboard open (with its height) and close. */
    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(boolean shown, int keyboardHeight);
    }

    private OnKeyboardStateListener listener;
    private boolean shown;

    public KeyboardListenLayout(Context context) {
        super(context);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        boolean nowShown = shown;
        if (oldh - h > threshold) {
            nowShown = true;
        } else if (h - oldh > threshold) {
            nowShown = false;
        }
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                listener.onKeyboardStateChanged(shown, Math.abs(oldh - h));
            }
        }
    }
}
