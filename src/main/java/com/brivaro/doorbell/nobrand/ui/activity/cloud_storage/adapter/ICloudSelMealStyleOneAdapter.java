/*
 * Feeds a RecyclerView with one selectable row per entry of a rollover-day list derived from the
 * plans. A single style value picks both the row layout and how each SelMealHolderVertical is
 * bound. Style 0 passes the full plans, the day list and the chosen planId; any other style passes
 * only the day list and the selected position. updateData replaces plans, style and day list
 * together and then refreshes the whole list.
 */
package com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.adapter;

import logging.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.holder.SelMealHolderVertical;

import f3.ServicePlanFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ICloudSelMealStyleOneAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private String planId;
    private List<ServicePlanDetailsBean.ServicePlansBean> plans;
    private List<Integer> rolloverDayList = new ArrayList();
    /**
     * Index handed to the holder in the non-zero style. It starts at 0, so the first row counts as
     * selected until a setter changes it.
     */
    private int selectedPosition;
    private int style = 0;
    private boolean isCloudStorage;

    public ICloudSelMealStyleOneAdapter(Context context, List<ServicePlanDetailsBean.ServicePlansBean> plans, int rolloverDay, int vcPlanPosition, boolean isCloudStorage) {
        new HashSet<>();
        this.selectedPosition = 0;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.plans = plans;
        this.style = vcPlanPosition;
        this.isCloudStorage = isCloudStorage;
        // The row count follows this day list, not the plans list. The list is built from plans,
        // rolloverDay and isCloudStorage, and updateData rebuilds it the same way.
        this.rolloverDayList = ServicePlanFilter.collectRolloverDays(plans, rolloverDay, isCloudStorage);
    }

    /**
     * Neither this setter nor setSelectedPosition notifies the adapter, so the new value reaches
     * the rows only when the caller refreshes the list.
     */
    public void setPlanId(String planId) {
        Logger.log("ICloudSelMealStyleOneAdapter", " clickSelMeal() planId: ", planId);
        this.planId = planId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void updateData(List<ServicePlanDetailsBean.ServicePlansBean> plans, int rolloverDay, int style) {
        this.plans = plans;
        this.style = style;
        this.rolloverDayList = ServicePlanFilter.collectRolloverDays(plans, rolloverDay, this.isCloudStorage);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.rolloverDayList.isEmpty()) {
            Logger.log("ICloudSelMealStyleOneAdapter", " getItemCount() rolloverDayList is null... ");
            return 0;
        }
        return this.rolloverDayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, the current style. After updateData changes style, the
        // RecyclerView therefore creates fresh holders with the matching layout instead of reusing
        // the old ones.
        return this.style;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SelMealHolderVertical instances.
        SelMealHolderVertical holderVertical = (SelMealHolderVertical) holder;
        if (this.style == 0) {
            holderVertical.bindHorizontal(this.plans, this.rolloverDayList, this.planId, position);
        } else {
            holderVertical.bindDay(this.rolloverDayList, position, this.selectedPosition);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen from the style field rather than from viewType; the two agree
        // because getItemViewType returns that field.
        View inflate = this.style == 0 ? this.layoutInflater.inflate(R.layout.icloud_set_meal_storage_type_item_layout, parent, false) : this.layoutInflater.inflate(R.layout.icloud_set_meal_top_item_layout, parent, false);
        return new SelMealHolderVertical(inflate, this.context, this.style);
    }
}
