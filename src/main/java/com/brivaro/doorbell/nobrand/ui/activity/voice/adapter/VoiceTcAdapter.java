/*
 * Lists purchasable service plans as cards with a duration title, an optional promo label, a call
 * allowance, a sale price and a struck-through original price. Each card is bound from the plan
 * list given at construction or through setPlans. A tap calls back into VoiceTelServiceActivity
 * with the row index and action 2, so the context passed in must be that activity. Highlighting
 * follows each bean's own select flag rather than any state kept in the adapter.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.voice.VoiceTelServiceActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VoiceTcAdapter extends RecyclerView.Adapter<VoiceTcAdapter.ViewHolder> {
    private Context context;
    private List<ServicePlanDetailsBean.ServicePlansBean> plans;

    public VoiceTcAdapter(Context mContext, List<ServicePlanDetailsBean.ServicePlansBean> planList) {
        this.context = mContext;
        this.plans = planList;
    }

    /**
     * Builds the title from a unit and a count. For "month", 1, 3, 6 and 12 map to fixed strings,
     * 9 goes through the season template as 9/3 = 3, and the other counts from 2 to 11 fill a
     * generic month template; counts outside 1 to 12 fall through to "". "year" divides by 12 with
     * integer division, so 24 gives 2 and 18 gives 1. "season" divides by 3, and "day" uses the
     * count as is. Any other unit gives "", and a null unit throws.
     */
    private String formatDuration(String type, int length){
        if (type.equals("month")) {
            if(length == 1){
                return context.getString(R.string.item_voice_tc_month);
            }else if(length == 2 || length == 4 || length == 5 || length == 7 || length == 8 || length == 10 || length == 11){
                return String.format(context.getString(R.string.new_voice_month_time_tc), length);
            }else if(length == 3){
                return context.getString(R.string.new_voice_jd_tc);
            }else if(length == 6){
                return context.getString(R.string.new_voice_half_year_tc);
            }else if(length == 9){
                return String.format(context.getString(R.string.new_voice_jd_tc1), length/3);
            }else if(length == 12){
                return context.getString(R.string.new_voice_year_tc);
            }
        } else if (type.equals("year")) {
            return String.format(context.getString(R.string.new_voice_year_tc1), length/12);
        } else if (type.equals("season")) {
            return String.format(context.getString(R.string.new_voice_jd_tc1), length/3);
        } else if (type.equals("day")) {
            return String.format(context.getString(R.string.new_voice_day_tc), length);
        }
        return "";
    }

    /**
     * The context is cast to the host activity on every tap, so an adapter built with another
     * context throws ClassCastException here. Action 2 is passed as the plan-selection action.
     */
    private void onItemClick(int position,View view) {
        ((VoiceTelServiceActivity)context).onPlanSelected(position, 2, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        ServicePlanDetailsBean.ServicePlansBean plansBean = plans.get(position);
        vh.titleText.setText(formatDuration(plansBean.getLengthUnit(), plansBean.getLength()));
        // StringUtils.isNotEmpty is false for both null and empty, so either one hides the label.
        // Both branches set visibility because rows are recycled.
        if(StringUtils.isNotEmpty(plansBean.getPromoLabel())){
            vh.labelText.setVisibility(View.VISIBLE);
            vh.labelText.setText(plansBean.getPromoLabel());
        }else{
            vh.labelText.setVisibility(View.GONE);
        }
        // Only the bean's flag decides the background, so changing the selection means updating
        // the beans and redrawing.
        if(plansBean.isSelect()){
            vh.chooseLayout.setBackgroundResource(R.drawable.btn_orange_slide);
        }else{
            vh.chooseLayout.setBackgroundResource(R.drawable.btn_gray_slide);
        }
        // Shows the call limit directly followed by the suffix string, so a limit of 100 shows 100
        // and then the suffix.
        vh.timeText.setText(plansBean.getCallLimit() + context.getString(R.string.item_voice_tc_month_hint));
        vh.priceText.setText(plansBean.getUserReceiptAmount());
        // setFlags replaces the paint's flags with exactly strikethrough and anti-aliasing, and it
        // is reapplied on each bind.
        vh.defaultPriceText.setText("￥" + plansBean.getUserTotalAmount());
        vh.defaultPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The lambda captures the bound position. setPlans redraws every row, so the index is
        // refreshed after the list changes.
        vh.itemView.setOnClickListener(view->{
            onItemClick(position,view);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_voice_tc_choose_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The list must not be null, because getItemCount reads its size.
     */
    public void setPlans(List<ServicePlanDetailsBean.ServicePlansBean> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Caches the six views of one plan card, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView priceText;
        private TextView defaultPriceText;
        private TextView timeText;
        private TextView labelText;
        private RelativeLayout chooseLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            chooseLayout = itemView.findViewById(R.id.rel_choose_tc);
            labelText = itemView.findViewById(R.id.tv_voice_lable);
            titleText = itemView.findViewById(R.id.tv_tc_title);
            timeText = itemView.findViewById(R.id.tv_tc_time);
            priceText = itemView.findViewById(R.id.tv_voice_price);
            defaultPriceText = itemView.findViewById(R.id.tv_voice_price_default);
        }
    }

}
