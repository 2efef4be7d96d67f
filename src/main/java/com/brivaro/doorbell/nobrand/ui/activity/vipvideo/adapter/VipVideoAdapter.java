/*
 * Feeds a list of service plans to a RecyclerView: each row is inflated from the plan item layout
 * and handed to a VipVideoHoder, which renders the plan at its position and forwards row taps to
 * the listener given here. The list is kept by reference, so the row count and content follow
 * later changes to it once the adapter is notified.
 */
package com.brivaro.doorbell.nobrand.ui.activity.vipvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

public class VipVideoAdapter extends RecyclerView.Adapter<VipVideoHoder> {

    private VipVideoHoder.PlanClickListener clickListener;
    private List<ServicePlanDetailsBean.ServicePlansBean> plans;
    private Context context;

    public VipVideoAdapter(List<ServicePlanDetailsBean.ServicePlansBean> plans, Context context) {
        this.plans = plans;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VipVideoHoder holder, int position) {

        holder.bindData(plans,position);
    }

    @NonNull
    @Override
    public VipVideoHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_video_layout, parent, false);
        // The listener is handed over when the holder is built, so setClickListener must be called
        // before rows are created; holders made earlier keep whatever listener was set at that
        // time.
        VipVideoHoder hoder = new VipVideoHoder(view,context,clickListener);

        return hoder;
    }

    public void setClickListener(VipVideoHoder.PlanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
