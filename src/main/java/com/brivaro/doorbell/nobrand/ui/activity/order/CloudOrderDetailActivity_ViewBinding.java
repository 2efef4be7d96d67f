/*
 * Binds the activity's annotated view fields to views under a source view, wires the pay button to
 * onViewClicked, and clears all of it again on unbind. The constructor looks up each id and
 * throws, naming the field, if a view is missing or has the wrong type. unbind nulls every bound
 * field and detaches the click listener, and it may run only once because the first call clears
 * target.
 */
package com.brivaro.doorbell.nobrand.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class CloudOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CloudOrderDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnPayView;

  @UiThread
  public CloudOrderDetailActivity_ViewBinding(final CloudOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup must succeed, so a layout without one of these ids fails when the activity binds
    // rather than later when the field is used.
    target.imgCloudDetail = Utils.findRequiredViewAsType(source, R.id.img_cloud_detail, "field 'imgCloudDetail'", ImageView.class);
    target.tvCloudTitle = Utils.findRequiredViewAsType(source, R.id.tv_cloud_title, "field 'tvCloudTitle'", TextView.class);
    target.tvCloudPrice = Utils.findRequiredViewAsType(source, R.id.tv_cloud_price, "field 'tvCloudPrice'", TextView.class);
    target.tvCloudOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_cloud_origin_price, "field 'tvCloudOriginPrice'", TextView.class);
    target.tvCloudOriginPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_cloud_origin_price_value, "field 'tvCloudOriginPriceValue'", TextView.class);
    target.tvCloudNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_cloud_new_price, "field 'tvCloudNewPrice'", TextView.class);
    target.tvCloudNewPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_cloud_new_price_value, "field 'tvCloudNewPriceValue'", TextView.class);
    target.tvCloudAcoument = Utils.findRequiredViewAsType(source, R.id.tv_cloud_acoument, "field 'tvCloudAcoument'", TextView.class);
    target.tvCloudAcoumentPrice = Utils.findRequiredViewAsType(source, R.id.tv_cloud_acoument_price, "field 'tvCloudAcoumentPrice'", TextView.class);
    target.tvCloudFactPrice = Utils.findRequiredViewAsType(source, R.id.tv_cloud_fact_price, "field 'tvCloudFactPrice'", TextView.class);
    target.tvCloudFactPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_cloud_fact_price_value, "field 'tvCloudFactPriceValue'", TextView.class);
    target.tvCloudNumber = Utils.findRequiredViewAsType(source, R.id.tv_cloud_number, "field 'tvCloudNumber'", TextView.class);
    target.tvCloudType = Utils.findRequiredViewAsType(source, R.id.tv_cloud_type, "field 'tvCloudType'", TextView.class);
    target.tvCloudCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_create_time, "field 'tvCloudCreateTime'", TextView.class);
    target.tvCloudPayTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_pay_time, "field 'tvCloudPayTime'", TextView.class);
    target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
    View view;
    // The button is found as a plain View first, so the same instance is cast into the field and
    // also used to host the listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // The debouncing listener drops further clicks until the current click has been handled, so a
    // quick double tap opens the pay popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.relPay = Utils.findRequiredViewAsType(source, R.id.rel_pay, "field 'relPay'", RelativeLayout.class);
    target.relYh = Utils.findRequiredViewAsType(source, R.id.rel_yh, "field 'relYh'", RelativeLayout.class);
    target.relJf = Utils.findRequiredViewAsType(source, R.id.rel_jf, "field 'relJf'", RelativeLayout.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'linParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCloudDetail = null;
    target.tvCloudTitle = null;
    target.tvCloudPrice = null;
    target.tvCloudOriginPrice = null;
    target.tvCloudOriginPriceValue = null;
    target.tvCloudNewPrice = null;
    target.tvCloudNewPriceValue = null;
    target.tvCloudAcoument = null;
    target.tvCloudAcoumentPrice = null;
    target.tvCloudFactPrice = null;
    target.tvCloudFactPriceValue = null;
    target.tvCloudNumber = null;
    target.tvCloudType = null;
    target.tvCloudCreateTime = null;
    target.tvCloudPayTime = null;
    target.tvLimitTime = null;
    target.btnPay = null;
    target.relPay = null;
    target.relYh = null;
    target.relJf = null;
    target.linParent = null;

    // Detaching the listener stops it, which holds the final target, from calling into a released
    // activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
