/*
 * Feeds a RecyclerView with the plans whose rollover day equals a chosen value. Each plan is bound
 * into a SelMealHolderHorizontal along with the chosen planId, meal type, selected position and
 * voice flag. The filtered list is rebuilt at construction and by updateData, which also refreshes
 * the list. The voice flag switches between two row layouts.
 */
package com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.holder.SelMealHolderHorizontal;

import java.util.ArrayList;
import java.util.List;

public class ICloudSelMealStyleTwoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ServicePlanDetailsBean.ServicePlansBean> filteredPlans;
    private LayoutInflater layoutInflater;
    private int mealType;
    private String planId;
    private List<ServicePlanDetailsBean.ServicePlansBean> plans;
    private int rolloverDay;
    private int selectedPosition;
    private boolean voiceStyle = false;

    public ICloudSelMealStyleTwoAdapter(Context context, List<ServicePlanDetailsBean.ServicePlansBean> plans, int rolloverDay, int mealType) {
        this.context = context;
        this.rolloverDay = rolloverDay;
        this.mealType = mealType;
        this.filteredPlans = new ArrayList();
        this.layoutInflater = LayoutInflater.from(context);
        this.plans = plans;
        filterPlansByRolloverDay();
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    /**
     * Rebuilds filteredPlans in the original order. For example, plans with rollover days 7, 30
     * and 7 and a chosen day of 7 leave the first and third plans. plans must not be null.
     */
    public void filterPlansByRolloverDay() {
        if (!this.filteredPlans.isEmpty()) {
            this.filteredPlans.clear();
        }
        if (!this.plans.isEmpty()) {
            for (int i = 0; i < this.plans.size(); i++) {
                int day = this.plans.get(i).getRolloverDay();
                if (this.rolloverDay == day) {
                    this.filteredPlans.add(this.plans.get(i));
                }
            }
        }
    }

    /**
     * Only stored here; the holder receives it at the next bind, which needs a refresh from the
     * caller.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The flag is read only when holders are created, so it must be set before the list is first
     * laid out. Holders already made keep their layout, because every row has the default view
     * type.
     */
    public void setVoiceStyle(boolean voiceStyle) {
        this.voiceStyle = voiceStyle;
    }

    public void updateData(List<ServicePlanDetailsBean.ServicePlansBean> plans, int rolloverDay) {
        this.plans = plans;
        this.rolloverDay = rolloverDay;
        filterPlansByRolloverDay();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Recounts from plans with the same day test as the filter, so the count equals the size
        // of filteredPlans only while plans is unchanged since the last filter. updateData keeps
        // the two in step.
        if (!this.plans.isEmpty()) {
            int count = 0;
            for (int i = 0; i < this.plans.size(); i++) {
                int day = this.plans.get(i).getRolloverDay();
                if (this.rolloverDay == day) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelMealHolderHorizontal holderHorizontal = (SelMealHolderHorizontal) holder;
        holderHorizontal.bind(this.filteredPlans, position, this.planId, this.mealType, this.selectedPosition, this.voiceStyle);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = this.voiceStyle ? this.layoutInflater.inflate(R.layout.voice_set_meal_bottom_item_layout, parent, false) : this.layoutInflater.inflate(R.layout.icloud_set_meal_bottom_item_layout, parent, false);
        return new SelMealHolderHorizontal(inflate, this.context);
    }
}
