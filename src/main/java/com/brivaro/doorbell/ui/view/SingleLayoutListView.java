package com.brivaro.doorbell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnLoadListener for the next page when the last row comes into view,
 * while loading more is allowed (setCanLoadMore) and automatic (setAutoLoadMore). One request is
 * asked at a time: stopLoadMore() ends it. getmCurrentScrollPosition() is the first visible row.
 * Position 0 is an empty header row, so the records start at position 1.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    private OnLoadListener loadListener;
    private boolean canLoadMore = true;
    private boolean autoLoadMore;
    private boolean loading;
    private int currentScrollPosition;

    public SingleLayoutListView(Context context) {
        this(context, null);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
        // row 0 is the list's (pull-to-refresh) header: the screens count their records from 1
        addHeaderView(new android.view.View(context), null, false);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void stopLoadMore() {
        loading = false;
    }

    public int getmCurrentScrollPosition() {
        return currentScrollPosition;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        currentScrollPosition = firstVisibleItem;
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && canLoadMore && autoLoadMore && !loading && loadListener != null) {
            loading = true;
            loadListener.onLoadMore();
        }
    }
}
