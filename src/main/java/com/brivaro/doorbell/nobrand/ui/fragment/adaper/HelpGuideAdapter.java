/*
 * Shows a multi-level help guide as a RecyclerView list, with each row's layout and tap action
 * chosen by its GuideItem's integer type. getItemViewType passes that type to onCreateViewHolder.
 * onCreateViewHolder builds a ClassifyHolder for types 1 to 4 and an ItemHolder for every other
 * type. onBindViewHolder casts the holder by the same type, so the two mappings must stay in step.
 * Depending on type, tapping an item row opens a web page, opens a deeper list of sub-items or
 * opens the feedback screen. Each tap reads the item at the holder's adapter position at the
 * moment of the click.
 */
package com.brivaro.doorbell.nobrand.ui.fragment.adaper;

import logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.entity.GuideItem;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.HelpGuideActivitySecond;
import com.brivaro.doorbell.nobrand.ui.activity.UserFeedbackActivity;
import com.brivaro.doorbell.nobrand.ui.activity.WebView_Html5Activity;

import java.io.Serializable;
import java.util.List;

public class HelpGuideAdapter extends RecyclerView.Adapter {
    private final String tag = HelpGuideAdapter.class.getSimpleName();
    private Context context;

    /**
     * Held by reference from the constructor; every count, type lookup, bind and click reads this
     * list directly.
     */
    private List<GuideItem> items = null;
    /**
     * Read only by getItemViewType when the list is empty: 1 selects the 3/33 fallback, and any
     * other value gives 0.
     */
    private int listType = 1;

    public HelpGuideAdapter(Context context, List<GuideItem> helpGuideClassifyItems, int helpGuideListType) {
        this.context = context;
        items = helpGuideClassifyItems;
        listType = helpGuideListType;
    }


    /**
     * Requires a non-null list; returns its size and logs it on every call.
     */
    @Override
    public int getItemCount() {
        Logger.info(tag, " helpGuideClassifyItems.size(): ", items.size());
        return items.size();
    }

    /**
     * Normally returns the item's own type. For an empty list with listType 1, position 0 maps to
     * 3 and any other position maps to 33; any other listType gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position).getType();
        }
        if (1 == listType) {
            if (0 == position) {
                return 3;
            } else {
                return 33;
            }
        }
        return 0;
    }

    /**
     * 持有view
     */
    private class ClassifyHolder extends RecyclerView.ViewHolder {

        /**
         * Icon, title and hint views of the classify layout; onBindViewHolder sets their content
         * and visibility per type.
         */
        ImageView iconView;
        TextView titleView, hintView;

        public ClassifyHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_help_classify);
            titleView = (TextView) itemView.findViewById(R.id.tv_help_classify);
            hintView = (TextView) itemView.findViewById(R.id.tv_help_classify_hint);
        }
    }


    private class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Row container found by id. It shadows ViewHolder.itemView, so click listeners go on this
         * layout rather than on the holder's root view.
         */
        RelativeLayout itemView;
        TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = (RelativeLayout) itemView.findViewById(R.id.rl_problem_item);
            titleView = (TextView) itemView.findViewById(R.id.tv_help_classify_item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Takes the type at the holder's adapter position, not the parameter i. A type with no
        // case below leaves the holder unbound.
        switch (items.get(holder.getAdapterPosition()).getType()) {
            case 1: { //热门问题
                ClassifyHolder classifyHolder = (ClassifyHolder) holder;
                classifyHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.help_hot_problem));
                classifyHolder.titleView.setText(items.get(holder.getAdapterPosition()).getTitle());
                classifyHolder.hintView.setVisibility(View.GONE);
                break;
            }
            case 2: { //一级分类问题
                ClassifyHolder classifyHolder = (ClassifyHolder) holder;
                classifyHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.help_classify_problem));
                classifyHolder.titleView.setText(items.get(holder.getAdapterPosition()).getTitle());
                classifyHolder.hintView.setVisibility(View.GONE);
                break;
            }
            case 3: { //一级特有问题
                ClassifyHolder classifyHolder = (ClassifyHolder) holder;
                classifyHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.help_hot_problem));
                // INVISIBLE hides the icon but keeps its layout space; type 4 uses GONE, which
                // removes that space.
                classifyHolder.iconView.setVisibility(View.INVISIBLE);
                classifyHolder.titleView.setText(items.get(holder.getAdapterPosition()).getTitle());
                classifyHolder.hintView.setVisibility(View.VISIBLE);
                break;
            }
            case 4: { //一级分类推荐
                ClassifyHolder classifyHolder = (ClassifyHolder) holder;
                classifyHolder.iconView.setVisibility(View.GONE);
                classifyHolder.titleView.setText(items.get(holder.getAdapterPosition()).getTitle());
                break;
            }
            case 5: //一级问题列表
            case 11: { //一级分类问题
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.titleView.setText(items.get(holder.getAdapterPosition()).getTitle());
                // The listener looks the item up again at click time, so it follows the row if the
                // row moved after binding.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The WebView opens with h5_type 6 only when StringUtils.isBlank returns false for the
                        // URL; otherwise the click only logs.
                        if (!org.apache.commons.lang3.StringUtils.isBlank(items.get(holder.getAdapterPosition()).getUrl())) {
                            Logger.info(tag, " url: ", items.get(holder.getAdapterPosition()).getUrl());
                            Intent intent = new Intent(context, WebView_Html5Activity.class);
                            intent.putExtra("h5_type", 6);
                            intent.putExtra("h5_type_url", items.get(holder.getAdapterPosition()).getUrl());
                            context.startActivity(intent);
                        } else {
                            Logger.info(tag, " 路径为空... ");
                        }
                    }
                });
                break;
            }
            case 22: { //二级分类

                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.titleView.setText(items.get(holder.getAdapterPosition()).getTitle());
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the next level only when sub-items exist; with a null or empty
                        // list the tap does nothing.
                        if (items.get(holder.getAdapterPosition()).getSubItems() != null && items.get(holder.getAdapterPosition()).getSubItems().size() > 0) {

                            //下一级 列表view
                            Intent intent = new Intent(context, HelpGuideActivitySecond.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("classify_title", items.get(holder.getAdapterPosition()).getTitle());
                            // The cast requires the runtime sub-item list to implement
                            // Serializable, otherwise it throws ClassCastException. The title and
                            // list travel together inside the bundle stored under classify_bundle.
                            mBundle.putSerializable("classify_item_bean", (Serializable) items.get(holder.getAdapterPosition()).getSubItems());
                            intent.putExtra("classify_bundle", mBundle);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            }
            case 33: { //特有问题，系统意见反馈

                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.titleView.setText(items.get(holder.getAdapterPosition()).getTitle());
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the feedback screen with no extras.
                        Intent intent = new Intent(context, UserFeedbackActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            }
        }


    }

    /**
     * Types 1, 2, 3 and 4 get a ClassifyHolder on the classify layout; 5, 11, 22 and every other
     * type get an ItemHolder on the item layout. Example: a type-33 row falls to the final else,
     * which matches the ItemHolder cast for case 33 in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //根据返回的类型去区别加载不同的item布局

        if (viewType == 1) { //热门问题
            return new ClassifyHolder(LayoutInflater.from(context)
                    .inflate(R.layout.stub_help_guide_question_classify, viewGroup, false));
        } else if (viewType == 2) { //一级分类问题
            return new ClassifyHolder(LayoutInflater.from(context)
                    .inflate(R.layout.stub_help_guide_question_classify, viewGroup, false));
        } else if (viewType == 3) { //一级特有问题
            return new ClassifyHolder(LayoutInflater.from(context)
                    .inflate(R.layout.stub_help_guide_question_classify, viewGroup, false));
        } else if (viewType == 11) { //一级分类问题
            return new ItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.stub_help_guide_question_classify_item, viewGroup, false));
        } else if (viewType == 22) { //二级分类
            return new ItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.stub_help_guide_question_classify_item, viewGroup, false));
        } else if (viewType == 4) { //一级分类
            return new ClassifyHolder(LayoutInflater.from(context)
                    .inflate(R.layout.stub_help_guide_question_classify, viewGroup, false));
        } else if (viewType == 5) { //一级列表问题
            return new ItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.stub_help_guide_question_classify_item, viewGroup, false));
        } else {
            //其他类型
            return new ItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.stub_help_guide_question_classify_item, viewGroup, false));
        }
    }
}
