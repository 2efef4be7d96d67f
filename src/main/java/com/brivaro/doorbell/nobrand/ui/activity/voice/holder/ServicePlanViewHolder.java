/*
 * Binds one purchasable service plan to a list row. bindPlan reads the plan at the given position
 * and fills the duration, call limit, price, struck-through total and promo label. It gives the
 * row the selected border when position equals selectPosition. A tap on the row background passes
 * (position, 2, 0) to ItemActionListener, which handles the selection change.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice.holder;

import logging.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;

import utils.AppUtils;

import listener.ItemActionListener;

import f3.ObjectUtils;
import utils.StringUtils;

import java.util.List;


public class ServicePlanViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ServiceUsageScenarioViewHolder";

    private Activity activity;
    private ItemActionListener listener;
    TextView durationView;
    TextView timesView;
    TextView promoView;
    TextView receiptView;
    TextView totalView;
    RelativeLayout background;

    public ServicePlanViewHolder(Activity activity,@NonNull View itemView, ItemActionListener listener) {
        super(itemView);

        this.activity = activity;
        this.listener = listener;

        View view = itemView;
        if(view ==null){
            view = LayoutInflater.from(activity).inflate(R.layout.stub_sell_plan_item_layout,null);
        }
        durationView = view.findViewById(R.id.tv_service_duration);
        timesView = view.findViewById(R.id.tv_service_times);
        promoView = view.findViewById(R.id.tv_service_promo_label);
        receiptView = view.findViewById(R.id.tv_service_receipt_amount);
        totalView = view.findViewById(R.id.tv_service_total_amount);
        background = view.findViewById(R.id.rl_sell_plan_bg_style);
    }

    /**
     * position must be inside the list. A null or empty list only logs, so no text, style or click
     * listener is set. The selection border and click listener are still applied when the plan at
     * position is null.
     */
    @SuppressLint("SetTextI18n")
    public void bindPlan(List<ServicePlanDetailsBean.ServicePlansBean> servicePlanDetailsBeanServicePlans, int position, int selectPosition) {
        if (servicePlanDetailsBeanServicePlans != null && servicePlanDetailsBeanServicePlans.size() > 0) {
            ServicePlanDetailsBean.ServicePlansBean servicePlansBean = servicePlanDetailsBeanServicePlans.get(position);
            if (!ObjectUtils.isNull(servicePlansBean)) {
                int length = servicePlansBean.getLength();
                String lengthUnit = servicePlansBean.getLengthUnit();
                int callLimit = servicePlansBean.getCallLimit();
                String userReceiptAmount = servicePlansBean.getUserReceiptAmount();
                String userTotalAmount = servicePlansBean.getUserTotalAmount();
                String promoLabel = servicePlansBean.getPromoLabel();

                // The unit is replaced by the name from AppUtils.getUnitName only when StringUtils.isNotBlank
                // accepts it. Length and unit are joined with no space.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(lengthUnit)) {
                    lengthUnit = AppUtils.getUnitName(lengthUnit);
                }

                durationView.setText(length + lengthUnit);

                // The call limit is passed as text into the voice_call_service_limit_times format
                // string, so a callLimit of 30 fills its placeholder with "30".
                timesView.setText(StringUtils.format(activity.getResources().getString(R.string.voice_call_service_limit_times), String.valueOf(callLimit)));

                receiptView.setText(userReceiptAmount);
                // The total has three outcomes. A blank value uses GONE, so no space is kept. A
                // numeric value of 0 or less, such as "0.00", uses INVISIBLE and keeps its space.
                // A positive value, such as "99.9", is shown. Text that is not a number makes
                // Float.parseFloat throw NumberFormatException.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(userTotalAmount)) {
                    if (Float.parseFloat(userTotalAmount) <= 0) {
                        totalView.setVisibility(View.INVISIBLE);
                    } else {
                        totalView.setVisibility(View.VISIBLE);
                    }
                } else {
                    totalView.setVisibility(View.GONE);
                }
                // The text is set even while the view is hidden. The strike-through flag is OR-ed
                // into the existing flags, so rebinding the same view sets the same bit again.
                totalView.setText(userTotalAmount);

                //中划线
                totalView.setPaintFlags(totalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The promo label is shown only when it is not blank. Its text is set either way.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(promoLabel)) {
                    promoView.setVisibility(View.VISIBLE);
                } else {
                    promoView.setVisibility(View.GONE);
                }
                promoView.setText(promoLabel);
            } else {
                Logger.log(TAG, " setData() servicePlansBean is null... ");
            }

            Logger.log(TAG, " setData() position: ", position," selectPosition: ", selectPosition);
            // Only the bound row is restyled. When the selection moves, both the old row and the
            // new row must be rebound to update their borders.
            if (position == selectPosition) {
                background.setBackgroundResource(R.drawable.voice_plan_border_select_state_layout);
            } else {
                background.setBackgroundResource(R.drawable.voice_plan_border_def_state_layout);
            }

            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(position,2,0);
                }
            });
        } else {
            Logger.log(TAG, " setData() servicePlanDetailsBeanServicePlans is null... ");
        }
    }
}
