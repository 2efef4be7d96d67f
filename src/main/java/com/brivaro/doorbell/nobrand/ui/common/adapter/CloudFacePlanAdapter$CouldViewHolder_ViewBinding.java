/*
 * Attaches the seven views of a CloudFacePlanAdapter.CouldViewHolder to views found in the cloud
 * plan row: one RelativeLayout and six TextViews. It also detaches them again. Each field is
 * looked up by resource id with Utils.findRequiredViewAsType, which throws with the quoted field
 * name when the id is missing or the view has another type. unbind nulls the same seven fields, so
 * the holder no longer references the row's views.
 */
package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.Utils;

public class CloudFacePlanAdapter$CouldViewHolder_ViewBinding implements Unbinder {
	private CloudFacePlanAdapter.CouldViewHolder holder;

	@UiThread
	public CloudFacePlanAdapter$CouldViewHolder_ViewBinding(CloudFacePlanAdapter.CouldViewHolder holder,
			View source) {
		this.holder = holder;
		// The parent is bound as a RelativeLayout because the adapter changes its background to
		// mark the selected plan.
		holder.rlCloudSetMealParent = Utils.findRequiredViewAsType(source, R.id.rl_cloud_set_meal_parent, "field 'rlCloudSetMealParent'", RelativeLayout.class);
		holder.tvCloudSetMealCircularStorage = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_circular_storage, "field 'tvCloudSetMealCircularStorage'", TextView.class);
		holder.tvCloudSetMealFavoriteAlarm = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_favorite_alarm, "field 'tvCloudSetMealFavoriteAlarm'", TextView.class);
		holder.tvCloudSetMealPurchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_purchase_time, "field 'tvCloudSetMealPurchaseTime'", TextView.class);
		holder.tvCloudSetMealPromoLabel = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_promo_label, "field 'tvCloudSetMealPromoLabel'", TextView.class);
		holder.tvCloudSetMealReceiptAmount = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_receipt_amount, "field 'tvCloudSetMealReceiptAmount'", TextView.class);
		holder.tvCloudSetMealTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_total_amount, "field 'tvCloudSetMealTotalAmount'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		CloudFacePlanAdapter.CouldViewHolder target = holder;
		// The holder reference is cleared before the fields, so a second unbind finds null and
		// throws instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		holder = null;

		target.rlCloudSetMealParent = null;
		target.tvCloudSetMealCircularStorage = null;
		target.tvCloudSetMealFavoriteAlarm = null;
		target.tvCloudSetMealPurchaseTime = null;
		target.tvCloudSetMealPromoLabel = null;
		target.tvCloudSetMealReceiptAmount = null;
		target.tvCloudSetMealTotalAmount = null;
	}
}
