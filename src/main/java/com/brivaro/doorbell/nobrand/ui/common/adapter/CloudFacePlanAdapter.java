/*
 * Fills a list of purchasable service plans, each a CloudStorageEntity.ServicePlansBean, in one of
 * two row layouts chosen once by the constructor's view type: 3 for cloud storage, 2 for face
 * recognition. getView inflates that layout only when no recycled view is given and keeps its
 * holder in the view's tag. Each row gets the pressed or default background by comparing its
 * position with selectedPosition. It also gets a promo label and a struck-through original price,
 * which are hidden but keep their space when blank, a period built from the length plus
 * toUnitLabel, and a paid amount. setSelectedPosition and setPlans each change state and then
 * request a redraw.
 */
package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.entity.CloudStorageEntity;
import com.brivaro.doorbell.nobrand.R;

import logging.Logger;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * 云存储数据适配器
 * 人脸识别数据适配器
 */
public class CloudFacePlanAdapter extends BaseAdapter {

    private final String logTag = CloudFacePlanAdapter.class.getSimpleName();
    /**
     * Must not be null, since getCount, getItem and getView index it directly.
     */
    private List<CloudStorageEntity.ServicePlansBean> plans;
    private Context context;
    /**
     * Starts at 0, so the first plan shows the pressed background until setSelectedPosition moves
     * it.
     */
    private int selectedPosition = 0;
    /**
     * 视图的类型: 2 人脸识别, 3 云存储
     */
    private int viewType = 3;

    /**
     * There is no setter for the type flag, so every row view this adapter inflates uses the same
     * layout and the holder cast in getView matches it.
     */
    public CloudFacePlanAdapter(Context context, List<CloudStorageEntity.ServicePlansBean> plans, int viewTypeFlag) {
        this.context = context;
        this.plans = plans;
        this.viewType = viewTypeFlag;
    }

    /**
     * Maps a plan's length unit to a suffix: "day" to "天", "month" to "个月", "season" to "季",
     * "year" to "年", and anything else to "月". Switching on a null String throws
     * NullPointerException.
     */
    public String toUnitLabel(String unit) {
        switch (unit) {
            case "day":
                return "天";
            case "month":
                return "个月";
            case "season":
                return "季";
            case "year":
                return "年";
            default:
                return "月";
        }
    }

    /**
     * Only the stored index changes, and the redraw lets getView move the pressed background to
     * the new row. An index outside the list leaves every row on the default background.
     */
    public void setSelectedPosition(int position) {
        Logger.logWithValue(logTag, " selectItemPosition： ", position);
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference itself, which each later getView reads.
     */
    public void setPlans(List<CloudStorageEntity.ServicePlansBean> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.service_set_meal_cloud_item, parent, false);
                    convertView.setTag(new CouldViewHolder(convertView));
                }
                CouldViewHolder holder_c = (CouldViewHolder) convertView.getTag();
                String unitText_c = toUnitLabel(plans.get(position).getLengthUnit());
                // The background is set on every bind because a recycled view may still carry the
                // previous row's highlight.
                if (position == selectedPosition) {
                    Logger.logWithValue(logTag, " select position： ", position);
                    holder_c.rlCloudSetMealParent.setBackgroundResource(R.drawable.service_set_meal_item_press_bg);
                } else
                    holder_c.rlCloudSetMealParent.setBackgroundResource(R.drawable.service_set_meal_item_default_bg);
                String promoLabel = plans.get(position).getPromoLabel();
                // The label is shown only when StringUtils.isNotBlank accepts it. INVISIBLE keeps its space, so
                // rows stay aligned.
                if (StringUtils.isNotBlank(promoLabel)) {
                    holder_c.tvCloudSetMealPromoLabel.setVisibility(View.VISIBLE);
                    holder_c.tvCloudSetMealPromoLabel.setText(promoLabel);
                } else {
                    holder_c.tvCloudSetMealPromoLabel.setVisibility(View.INVISIBLE);
                }
                // The cloud row reads getUserTotalAmount and getUserReceiptAmount, while the face
                // branch reads getTotalAmount and getReceiptAmount.
                if (StringUtils.isNotBlank(plans.get(position).getUserTotalAmount())) {
                    holder_c.tvCloudSetMealTotalAmount.setVisibility(View.VISIBLE);
                    // An amount of "99" is shown as "￥99".
                    String money = "￥" + plans.get(position).getUserTotalAmount();
                    holder_c.tvCloudSetMealTotalAmount.setText(money);
                    // ORing the flag keeps the view's other paint flags. The strike-through is
                    // never removed, but it shows only while the amount is visible.
                    holder_c.tvCloudSetMealTotalAmount.setPaintFlags(holder_c.tvCloudSetMealTotalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder_c.tvCloudSetMealTotalAmount.setVisibility(View.INVISIBLE);
                }
                // A rollover of 30 days reads "30天".
                String circularStorage = plans.get(position).getRolloverDay() + "天";
                holder_c.tvCloudSetMealCircularStorage.setText(circularStorage);
                holder_c.tvCloudSetMealFavoriteAlarm.setText(plans.get(position).getFavoriteSize());

                // A length of 3 with unit "month" reads "3个月", and an unrecognized unit falls back
                // to "月".
                String purchaseTime = plans.get(position).getLength() + unitText_c;
                holder_c.tvCloudSetMealPurchaseTime.setText(purchaseTime);
                // The paid amount is shown as given, without the "￥" prefix that the crossed-out
                // total gets.
                holder_c.tvCloudSetMealReceiptAmount.setText(plans.get(position).getUserReceiptAmount());
                break;
            case 2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.service_set_meal_face_item, parent, false);
                    convertView.setTag(new FaceViewHolder(convertView));
                }
                FaceViewHolder holder_f = (FaceViewHolder) convertView.getTag();
                String unitText_f = toUnitLabel(plans.get(position).getLengthUnit());
                if (position == selectedPosition) {
                    Logger.logWithValue(logTag, " select position： ", position);
                    holder_f.rlFaceSetMealParent.setBackgroundResource(R.drawable.service_set_meal_item_press_bg);
                } else
                    holder_f.rlFaceSetMealParent.setBackgroundResource(R.drawable.service_set_meal_item_default_bg);
                String facePromoLabel = plans.get(position).getPromoLabel();

                if (StringUtils.isNotBlank(facePromoLabel)) {
                    holder_f.tvFaceSetMealPromoLabel.setVisibility(View.VISIBLE);
                    holder_f.tvFaceSetMealPromoLabel.setText(facePromoLabel);
                } else {
                    holder_f.tvFaceSetMealPromoLabel.setVisibility(View.INVISIBLE);
                }

                // Built before the check, but shown only when StringUtils.isNotBlank accepts the amount.
                String money_f = "￥" + plans.get(position).getTotalAmount();
                // A null amount would already have made money_f read "￥null" through string
                // concatenation, but this check hides the view instead.
                if (StringUtils.isNotBlank(plans.get(position).getTotalAmount())) {
                    holder_f.tvFaceSetMealTotalAmount.setVisibility(View.VISIBLE);
                    holder_f.tvFaceSetMealTotalAmount.setText(money_f);
                    holder_f.tvFaceSetMealTotalAmount.setPaintFlags(holder_f.tvFaceSetMealTotalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder_f.tvFaceSetMealTotalAmount.setVisibility(View.INVISIBLE);
                }
                String purchaseTime_f = plans.get(position).getLength() + unitText_f;
                holder_f.tvFaceSetMealPurchaseTime.setText(purchaseTime_f);

                holder_f.tvFaceSetMealReceiptAmount.setText(plans.get(position).getReceiptAmount());
                break;
        }
        return convertView;
    }

    /**
     * 云存储服务，适配器视图
     */
    class CouldViewHolder {
        @BindView(R.id.rl_cloud_set_meal_parent)
        RelativeLayout rlCloudSetMealParent;
        @BindView(R.id.tv_cloud_set_meal_circular_storage)
        TextView tvCloudSetMealCircularStorage;
        @BindView(R.id.tv_cloud_set_meal_favorite_alarm)
        TextView tvCloudSetMealFavoriteAlarm;
        @BindView(R.id.tv_cloud_set_meal_purchase_time)
        TextView tvCloudSetMealPurchaseTime;
        @BindView(R.id.tv_cloud_set_meal_promo_label)
        TextView tvCloudSetMealPromoLabel;
        @BindView(R.id.tv_cloud_set_meal_receipt_amount)
        TextView tvCloudSetMealReceiptAmount;
        @BindView(R.id.tv_cloud_set_meal_total_amount)
        TextView tvCloudSetMealTotalAmount;

        /**
         * The fields are filled by CloudFacePlanAdapter$CouldViewHolder_ViewBinding when
         * ButterKnife.bind runs here.
         */
        CouldViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 人脸识别，适配器视图
     */
    class FaceViewHolder {
        @BindView(R.id.rl_face_set_meal_parent)
        RelativeLayout rlFaceSetMealParent;
        @BindView(R.id.tv_face_set_meal_purchase_time)
        TextView tvFaceSetMealPurchaseTime;
        @BindView(R.id.tv_face_set_meal_promo_label)
        TextView tvFaceSetMealPromoLabel;
        @BindView(R.id.tv_face_set_meal_receipt_amount)
        TextView tvFaceSetMealReceiptAmount;
        @BindView(R.id.tv_face_set_meal_total_amount)
        TextView tvFaceSetMealTotalAmount;

        /**
         * The fields are filled by CloudFacePlanAdapter$FaceViewHolder_ViewBinding when
         * ButterKnife.bind runs here.
         */
        FaceViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
