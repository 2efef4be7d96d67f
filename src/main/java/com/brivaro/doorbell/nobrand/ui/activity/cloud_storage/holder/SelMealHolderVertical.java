/*
 * Serves two row layouts chosen by the constructor's type: type 0 looks up a group title and a
 * nested horizontal RecyclerView, and any other type looks up a day tab title, a bottom marker and
 * a clickable parent. Only the bind method matching that type may be called, since the other set
 * of fields stays null. bindDay reports taps to CloudStorageMainActivity.updateRolloverDay.
 * bindHorizontal fills the nested list through an ICloudSelMealStyleTwoAdapter that the holder
 * keeps between binds.
 */
package com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.adapter.ICloudSelMealStyleTwoAdapter;

import utils.StringUtils;

import java.util.List;

public class SelMealHolderVertical extends RecyclerView.ViewHolder {
    //第一层级
    private TextView horizontalTitle;//标题
    private RecyclerView horizontalRecycler;//重复布局
    //第二层级
    private TextView title;//标题
    private View bottomTag;//底部标识
    private LinearLayout popParent;//弹窗
    private Context context;
    private ICloudSelMealStyleTwoAdapter adapter;
    /**
     * -1 means no adapter has been built yet; otherwise it records the group index the current
     * adapter was created for.
     */
    private int adapterIndex = -1;

    public SelMealHolderVertical(@NonNull View itemWidget, Context context, int type) {
        super(itemWidget);
        this.context = context;
        if (type == 0) {
            horizontalTitle = itemWidget.findViewById(R.id.icloud_set_meal_tv_horizontal_title_type);
            horizontalRecycler = itemWidget.findViewById(R.id.icloud_set_meal_rv_parent_horizontal);
        } else {
            title = itemWidget.findViewById(R.id.tv_set_meal_title);
            bottomTag = itemWidget.findViewById(R.id.v_set_meal_bottom_tag);
            popParent = itemWidget.findViewById(R.id.ll_set_meal_pop_parent);
        }

    }

    /**
     * The tab text is list.get(index) put into the day template; only the tab whose index equals
     * checkPosition gets the dark color and a visible marker.
     */
    public void bindDay(List<Integer> list, int index, int checkPosition) {
        title.setText(StringUtils.format(context.getResources().getString(R.string.icloud_set_meal_day), list.get(index).toString()));
        if (checkPosition == index) {
            title.setTextColor(context.getResources().getColor(R.color.icloud_333333));
            bottomTag.setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(context.getResources().getColor(R.color.icloud_999999));
            bottomTag.setVisibility(View.GONE);
        }
        // The position is read with getAdapterPosition at click time rather than capturing index,
        // so a moved row reports where it is now.
        popParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CloudStorageMainActivity) context).updateRolloverDay(getAdapterPosition());
            }
        });
    }

    public void bindHorizontal(List<ServicePlanDetailsBean.ServicePlansBean> rolloverPlans
            , List<Integer> cloudSellRolloverDayList, String planId, int index) {
        horizontalTitle.setText(StringUtils.format(context.getResources().getString(R.string.icloud_set_meal_day), cloudSellRolloverDayList.get(index).toString()));
        // A new LinearLayoutManager is set on every bind, even when the adapter below is reused.
        horizontalRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // One adapter per holder and group index, reused on rebinds of the same group. Each bind resets the selection to 0 and
        // passes the new planId.
        if (adapter == null || adapterIndex != index) {
            // The adapter receives the plans, this group's day value and the group index, and it
            // is attached only when created; reuse goes through updateData.
            adapter = new ICloudSelMealStyleTwoAdapter(context, rolloverPlans, cloudSellRolloverDayList.get(index), index);
            adapterIndex = index;
            adapter.setPlanId(planId);
            adapter.setVoiceStyle(false);
            adapter.setSelectedPosition(0);
            horizontalRecycler.setAdapter(adapter);
        } else {
            adapter.setPlanId(planId);
            adapter.setSelectedPosition(0);
            adapter.updateData(rolloverPlans, cloudSellRolloverDayList.get(index));
        }
    }
}
