package com.brivaro.doorbell.nobrand.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of call options over the capture call's video. Its text size follows the screen
 * (adjustSize: 0 small, 1 middle, 2 large screens) and it spans the part of the video that shows
 * (updatePosition).
 */
public class CustomMonitorMenu extends LinearLayout {
    private static final int[] TEXT_SP = {11, 13, 15};
    private int screenWidth;

    public CustomMonitorMenu(Context context) {
        super(context);
    }

    public CustomMonitorMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMonitorMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sizes the options for a screen of the given class; in landscape they take half the width. */
    public void adjustSize(int sizeClass, boolean portrait, int screenWidth, int screenHeight) {
        this.screenWidth = portrait ? screenWidth : screenWidth / 2;
        int sp = TEXT_SP[Math.max(0, Math.min(TEXT_SP.length - 1, sizeClass))];
        setTextSize(this, sp);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = this.screenWidth;
            setLayoutParams(lp);
        }
    }

    private static void setTextSize(View view, int sp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), sp);
            }
        }
    }

    /**
     * Spans the part of the screen the video covers: a video narrower than the screen starts
     * offsetX px from its left edge; a wider one (scrolled by offsetX) fills the screen.
     */
    public void updatePosition(int offsetX, int videoWidth) {
        boolean narrow = screenWidth <= 0 || videoWidth < screenWidth;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && videoWidth > 0) {
            lp.width = narrow ? videoWidth : screenWidth;
            setLayoutParams(lp);
        }
        setTranslationX(narrow ? offsetX : 0);
    }
}
