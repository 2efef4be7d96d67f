/*
 * Renders one service-plan row: a background chosen by selection state, an optional promo tag, the
 * plan subject, a localized duration, the receipt amount and a struck-through total amount.
 * bindData reads the plan at the given position and sets every view again on each bind. A tap on
 * the row reports that position to the PlanClickListener received at construction.
 */
package com.brivaro.doorbell.nobrand.ui.activity.vipvideo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;

import utils.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;


public class VipVideoHoder extends RecyclerView.ViewHolder {


    private RelativeLayout bgParent;
    private TextView titleView, timeView, totalView, discountView;
    private TextView promoTag;
    private RelativeLayout promoParent;
    private Context context;
    private PlanClickListener clickListener;
    /**
     * US symbols make '.' the decimal separator when amounts are parsed, whatever the device
     * locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
    public VipVideoHoder(@NonNull View itemView, Context context, PlanClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.context = context;

        titleView = itemView.findViewById(R.id.tv_tc_title);
        timeView = itemView.findViewById(R.id.tv_tc_time);
        discountView = itemView.findViewById(R.id.set_meal_discount_total);
        totalView = itemView.findViewById(R.id.set_meal_total);
        promoParent = itemView.findViewById(R.id.rl_set_meal_promoted_tag_parent);
        bgParent = itemView.findViewById(R.id.rl_sel_meal_bg_parent);
        promoTag = itemView.findViewById(R.id.set_meal_promoted_tag);
    }

    /**
     * For year and season the length is divided by 12 and 3, so it is counted in months there:
     * year with 24 gives 2, season with 6 gives 2. A month length of 999 or more shows the all-day
     * string instead of a count, and an unknown unit gives an empty string.
     */
    private String formatDuration(String lengthUnit, int length) {
        if (lengthUnit.equals("month")) {
            if (length < 999) {
                return String.format(context.getString(R.string.vip_month), length);
            } else {
                return context.getString(R.string.vip_all_day);
            }
        } else if (lengthUnit.equals("year")) {
            return String.format(context.getString(R.string.vip_year), length / 12);
        } else if (lengthUnit.equals("season")) {
            return String.format(context.getString(R.string.vip_season), length / 3);
        } else if (lengthUnit.equals("day")) {
            return String.format(context.getString(R.string.vip_day), length);
        } else
            return "";
    }


    private void onPlanItemClicked(int position, View v) {
        clickListener.click(position);
    }

    public void bindData(List<ServicePlanDetailsBean.ServicePlansBean> plans, int position) {

        if (plans.get(position).isSelect()) {
            bgParent.setBackgroundResource(R.drawable.btn_orange_slide);
        } else {
            bgParent.setBackgroundResource(R.drawable.btn_gray_slide);
        }

        if (org.apache.commons.lang3.StringUtils.isNotBlank(plans.get(position).getPromoLabel())) {
            promoParent.setVisibility(View.VISIBLE);
            promoTag.setText(plans.get(position).getPromoLabel());
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a promo
            // keep the same layout.
            promoParent.setVisibility(View.INVISIBLE);
        }
        int length = plans.get(position).getLength();
        String lengthUnit = plans.get(position).getLengthUnit();

        titleView.setText(plans.get(position).getOemSubject());
        timeView.setText(formatDuration(lengthUnit, length));

        String userReceiptAmount = plans.get(position).getUserReceiptAmount();
        String userTotalAmount = plans.get(position).getUserTotalAmount();
        try {
            if (org.apache.commons.lang3.StringUtils.isNotBlank(userTotalAmount)) {
                // Parsing and printing again normalizes the text: "19.90" becomes 19.9 (a Double)
                // and "10.0" becomes 10 (a Long, since the value is whole). If parsing throws, the
                // raw string stays, because the assignment never happened.
                userTotalAmount = String.valueOf(decimalFormat.parse(userTotalAmount));
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(userReceiptAmount)) {
                userReceiptAmount = String.valueOf(decimalFormat.parse(userReceiptAmount));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        discountView.setText(userReceiptAmount);
        totalView.setText(StringUtils.format(context.getResources().getString(R.string.icloud_set_meal_money), userTotalAmount));
        // OR-ing the flag keeps the existing paint flags and adds strike-through, so repeated
        // binds leave the same result.
        totalView.setPaintFlags(totalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The lambda captures the position at bind time, and each bind replaces the previous
        // listener with a new one.
        itemView.setOnClickListener(v -> onPlanItemClicked(position, v));

    }

    public interface PlanClickListener {

        void click(int pos);

    }
}
