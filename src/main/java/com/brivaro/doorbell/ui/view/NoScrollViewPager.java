/*
 * ViewPager that ignores swipes: swipeDisabled is set in the constructor and never cleared, so
 * both touch hooks return false. Pages change only through code, for example setCurrentItem.
 */
package com.brivaro.doorbell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean swipeDisabled;

    public NoScrollViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        //禁止左右滑动
        swipeDisabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !this.swipeDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !this.swipeDisabled && super.onTouchEvent(ev);
    }

}
