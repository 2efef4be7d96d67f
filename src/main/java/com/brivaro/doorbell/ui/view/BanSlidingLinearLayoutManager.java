/*
 * Linear layout manager whose vertical scrolling can be turned off at runtime; canScrollVertically
 * is true only when scrollEnabled is set and the base manager scrolls vertically.
 */
package com.brivaro.doorbell.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class BanSlidingLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    /**
     * 禁止RecyclerView上下滑动
     */
    public BanSlidingLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
