/*
 * Fills one plan card in a horizontal plan list from a ServicePlansBean. The card shows a
 * background for the item's select flag, an optional promo tag, a title built from length and
 * unit, a discounted price and a struck-through full price. bind also reports the card's plan id
 * to the hosting activity by casting the holder's context. It does this once automatically for the
 * first card when no plan id and no rollover day are given, and again with true on each tap. The
 * type and isVoiceUse pair decides which activity and callback, if any, receive the id, so the
 * context must be that activity.
 */
package com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.holder;

import logging.Logger;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
import com.brivaro.doorbell.nobrand.ui.activity.voice.VoiceTelServiceActivity;

import utils.StringUtils;

import java.util.List;

import utils.AppUtils;

public class SelMealHolderHorizontal extends RecyclerView.ViewHolder {
    public RelativeLayout bgParent;
    public TextView title;
    public TextView time;
    public RelativeLayout promoTagParent;
    public TextView  promoTag;
    public TextView  discountTotal;
    public TextView  total;
    private Context context;

    public SelMealHolderHorizontal(@NonNull View item, Context context) {
        super(item);
        this.context = context;
        title = item.findViewById(R.id.tv_tc_title);
        time = item.findViewById(R.id.tv_tc_time);
        bgParent = item.findViewById(R.id.rl_sel_meal_bg_parent);
        promoTagParent = item.findViewById(R.id.rl_set_meal_promoted_tag_parent);
        promoTag = item.findViewById(R.id.set_meal_promoted_tag);
        discountTotal = item.findViewById(R.id.set_meal_discount_total);
        total = item.findViewById(R.id.set_meal_total);
    }

    /**
     * Builds the voice-plan title from unit and length. For "month", lengths 1, 3, 6 and 12 get
     * fixed strings, 9 becomes 9 / 3 = 3 quarters, and the other lengths from 2 to 11 use the
     * many-months format. Month lengths outside 1..12 fall through to "". "year" divides by 12, so
     * 24 gives 2; "season" divides by 3; "day" uses the length as is. Any other unit returns "",
     * and a null unit throws on equals.
     */
    private String getLengthText(String lengthUnit, int length) {
        if (lengthUnit.equals("month")) {
            if (length == 1) {
                return context.getString(R.string.item_voice_tc_month);//包月
            } else if (length == 2 || length == 4 || length == 5 || length == 7 || length == 8 || length == 10 || length == 11) {
                return String.format(context.getString(R.string.new_voice_month_time_tc), length);//多月
            } else if (length == 3) {
                return context.getString(R.string.new_voice_jd_tc);//季度
            } else if (length == 6) {
                return context.getString(R.string.new_voice_half_year_tc);//半年
            } else if (length == 9) {
                return String.format(context.getString(R.string.new_voice_jd_tc1), length / 3);//多个季度
            } else if (length == 12) {
                return context.getString(R.string.new_voice_year_tc);//一年
            }
        } else if (lengthUnit.equals("year")) {
            return String.format(context.getString(R.string.new_voice_year_tc1), length / 12);//多年
        } else if (lengthUnit.equals("season")) {
            return String.format(context.getString(R.string.new_voice_jd_tc1), length / 3);//多个季度
        } else if (lengthUnit.equals("day")) {
            return String.format(context.getString(R.string.new_voice_day_tc), length);//多天
        }
        return "";
    }

    public void bind(List<ServicePlanDetailsBean.ServicePlansBean> list, int position, String planId, int rolloverDay, int type, boolean isVoiceUse) {
        // With an empty list nothing is bound at all, not even the click listener; otherwise
        // position must be a valid index into list.
        if (list.isEmpty()) {
            Logger.log("SelMealHolderHorizontal", " 数据为空 拦截执行 ");
            return;
        }
        boolean select = list.get(position).isSelect();
        String id = list.get(position).getPlanId();
        // The select flag only picks the background here; taps do not change it in this holder,
        // they only report the id.
        if (select) {
            bgParent.setBackgroundResource(R.drawable.btn_orange_slide);
        } else {
            bgParent.setBackgroundResource(R.drawable.btn_gray_slide);
        }
        //默认选中第一个套餐
        if (org.apache.commons.lang3.StringUtils.isBlank(planId) && rolloverDay == 0 && position == 0) {
            // With type 0 and isVoiceUse true nothing is reported, both here and in the click
            // listener below.
            if (type == 0) {
                if (!isVoiceUse) {
                    ((CloudStorageMainActivity) context).onPlanClicked(id, false);
                }
            } else {
                if (isVoiceUse) {
                    ((VoiceTelServiceActivity) context).onPlanClicked(id, false);
                } else {
                    ((CloudStorageMainActivity) context).onPopupPlanClicked(id, false);
                }
            }


        }
        // A blank label hides the tag with INVISIBLE rather than GONE, so the tag's space stays
        // reserved and cards keep the same layout.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(list.get(position).getPromoLabel())) {
            promoTagParent.setVisibility(View.VISIBLE);
            promoTag.setText(list.get(position).getPromoLabel());
        } else {
            promoTagParent.setVisibility(View.INVISIBLE);
        }
        int length = list.get(position).getLength();
        String lengthUnit = list.get(position).getLengthUnit();
        // Voice cards show the getLengthText title plus a call-limit line; other cards show the
        // raw length followed by the unit name and remove the time view from layout.
        if (isVoiceUse) {
            title.setText(getLengthText(lengthUnit, length));
            time.setVisibility(View.VISIBLE);
            int callLimit = list.get(position).getCallLimit();
            // time text is only filled when callLimit is above 0, otherwise it is cleared.
            if (callLimit > 0) {
                String text = callLimit + context.getString(R.string.item_voice_tc_month_hint);
                time.setText(text);
            } else {
                time.setText("");
            }
        } else {
            title.setText(length + AppUtils.getLengthUnitName(lengthUnit));
            time.setVisibility(View.GONE);
        }

        String userReceiptAmount = list.get(position).getUserReceiptAmount();
        // If the amount contains ".00", the last three characters are cut, e.g. "30.00" becomes
        // "30"; a null or blank amount is shown unchanged.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userReceiptAmount) && userReceiptAmount.contains(".00")) {
            userReceiptAmount = userReceiptAmount.substring(0, userReceiptAmount.length() - 3);
        }
        discountTotal.setText(userReceiptAmount);
        String total = list.get(position).getUserTotalAmount();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(total) && total.contains(".00")) {
            total = total.substring(0, total.length() - 3);
        }
        // The full price goes into the money template, and the strike-through flag is OR-ed in so
        // the other paint flags the TextView already has are kept.
        this.total.setText(StringUtils.format(context.getResources().getString(R.string.icloud_set_meal_money), total));
        //加删除线
        this.total.setPaintFlags(this.total.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The listener captures this bind's id, type and isVoiceUse; each bind replaces it, so a
        // recycled holder always reports the plan it currently shows.
        bgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    if (!isVoiceUse) {
                        ((CloudStorageMainActivity) context).onPlanClicked(id, true);
                    }
                } else {
                    if (isVoiceUse) {
                        ((VoiceTelServiceActivity) context).onPlanClicked(id, true);
                    } else {
                        ((CloudStorageMainActivity) context).onPopupPlanClicked(id, true);
                    }
                }

            }
        });
    }
}
