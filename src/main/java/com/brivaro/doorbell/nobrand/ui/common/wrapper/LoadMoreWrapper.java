/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, whose progress
 * bar, loading text and end layout are shown or hidden according to a load state set by the
 * caller. The item count is the inner count plus one, and getItemViewType marks only the last
 * position as the footer. onCreateViewHolder and onBindViewHolder therefore hand every other
 * position straight to the inner adapter with its position unchanged. When attached to a grid, the
 * footer is made to span the full row.
 */
package com.brivaro.doorbell.nobrand.ui.common.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;

/**
 * 加载更多包装类
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies every non-footer row; its positions match the wrapper's because the footer sits
     * after all of them.
     */
    private RecyclerView.Adapter innerAdapter;

    //加载状态
    private int loadState = 2;

    // 底部 View 类型与普通条目类型
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_ITEM = 1;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    /**
     * 设置FooterView当前加载状态
     * @param loadState 加载更多的状态
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not only the footer, so the new state reaches the footer holder
        // through onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer; with an empty inner adapter the list still holds just the
        // footer at position 0.
        return innerAdapter.getItemCount() + 1;
    }

    /**
     * 根据 position 设置 ViewType
     */
    @Override
    public int getItemViewType(int position) {
        // Example: an inner count of 5 gives 6 rows, so position 5 is the footer and 0 to 4 are
        // items. Every item row reports TYPE_ITEM, so the inner adapter's own view types are not
        // passed on.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) manager);
            // Replaces any span lookup already set on the grid; the footer takes all spans so it
            // fills a whole row (3 of 3 on a three-column grid), while each item takes one.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            switch (loadState) {
                case 2:// 隐藏加载更多
                    // INVISIBLE keeps the progress bar and text taking up space in the footer,
                    // whereas the no-more-data state below uses GONE to remove them.
                    viewHolder.progressBar.setVisibility(View.INVISIBLE);
                    viewHolder.loadingText.setVisibility(View.INVISIBLE);
                    viewHolder.endLayout.setVisibility(View.GONE);
                    break;
                case 1:// 正在加载更多
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.loadingText.setVisibility(View.VISIBLE);
                    viewHolder.endLayout.setVisibility(View.GONE);
                    break;
                case 3: // 没有更多数据
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.loadingText.setVisibility(View.GONE);
                    viewHolder.endLayout.setVisibility(View.VISIBLE);
                    break;
                // Any other state value leaves the footer views as they were last bound.
                default:
                    break;
            }
        } else {
            // 正常绑定
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FooterViewHolder(v);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadingText;
        LinearLayout endLayout;

        FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb_loading);
            loadingText = view.findViewById(R.id.tv_loading);
            endLayout = view.findViewById(R.id.ll_end);
        }
    }
}
