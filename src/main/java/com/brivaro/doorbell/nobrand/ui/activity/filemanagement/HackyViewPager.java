/*
 * ViewPager whose touch interception can be switched off. When the default interception throws
 * IllegalArgumentException or ArrayIndexOutOfBoundsException, it logs and returns false instead.
 */
package com.brivaro.doorbell.nobrand.ui.activity.filemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {

    /**
     * True, the default, lets the pager intercept and swipe; false means it never intercepts,
     * which leaves touches to its children.
     */
    private boolean isLocked;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        isLocked = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (isLocked) {
                return super.onInterceptTouchEvent(event);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            Log.e("HackyViewPager","hacky viewpager error1");
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("HackyViewPager","hacky viewpager error2");
            return false;
        }
    }

    /**
     * setSlide(false) stops paging by swipe, and setSlide(true) turns it back on.
     */
    public void setSlide(boolean slide) {
        this.isLocked = slide;
    }

}
