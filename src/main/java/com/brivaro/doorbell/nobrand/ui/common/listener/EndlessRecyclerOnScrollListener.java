package com.brivaro.doorbell.nobrand.ui.common.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动监听
 */

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean scrollingDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //Get the last completely visible item position
        int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        //Determines whether the list has slid into the bottom and is in a slide down state
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (itemCount - 1)) {
            // This is set by the last onScrolled step, so a list too short to scroll never
            // triggers a load.
            if (scrollingDown) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //A positive vertical delta means the list is scrolling towards its end
        scrollingDown = dy > 0;
    }

    /**
     * Load more data method
     */
    public abstract void onLoadMore();
}
