package com.malinskiy.superrecyclerview;

/**
 * Stand-in for SuperRecyclerView's load-more listener: called when the list is scrolled to within
 * itemsBeforeMore items of its end.
 */
public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
