/*
 * Attaches the five views of a CloudFacePlanAdapter.FaceViewHolder to views in the
 * face-recognition plan row: a RelativeLayout and four TextViews. It later detaches them. Lookups
 * go through Utils.findRequiredViewAsType, which throws naming the field when an id is missing or
 * the view has the wrong type. Unlike the cloud row, this row binds no storage or favorite labels.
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

public class CloudFacePlanAdapter$FaceViewHolder_ViewBinding implements Unbinder {
	private CloudFacePlanAdapter.FaceViewHolder holder;

	@UiThread
	public CloudFacePlanAdapter$FaceViewHolder_ViewBinding(CloudFacePlanAdapter.FaceViewHolder holder,
			View source) {
		this.holder = holder;
		holder.rlFaceSetMealParent = Utils.findRequiredViewAsType(source, R.id.rl_face_set_meal_parent, "field 'rlFaceSetMealParent'", RelativeLayout.class);
		holder.tvFaceSetMealPurchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_face_set_meal_purchase_time, "field 'tvFaceSetMealPurchaseTime'", TextView.class);
		holder.tvFaceSetMealPromoLabel = Utils.findRequiredViewAsType(source, R.id.tv_face_set_meal_promo_label, "field 'tvFaceSetMealPromoLabel'", TextView.class);
		holder.tvFaceSetMealReceiptAmount = Utils.findRequiredViewAsType(source, R.id.tv_face_set_meal_receipt_amount, "field 'tvFaceSetMealReceiptAmount'", TextView.class);
		holder.tvFaceSetMealTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_face_set_meal_total_amount, "field 'tvFaceSetMealTotalAmount'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		CloudFacePlanAdapter.FaceViewHolder target = holder;
		// Clearing holder before the fields makes unbind a one-time call, since a repeat finds
		// null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		holder = null;

		target.rlFaceSetMealParent = null;
		target.tvFaceSetMealPurchaseTime = null;
		target.tvFaceSetMealPromoLabel = null;
		target.tvFaceSetMealReceiptAmount = null;
		target.tvFaceSetMealTotalAmount = null;
	}
}
