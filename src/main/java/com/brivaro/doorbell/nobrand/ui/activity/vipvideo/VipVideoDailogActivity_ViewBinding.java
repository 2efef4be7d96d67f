/*
 * Wires VipVideoDailogActivity's annotated fields to views in the source view and attaches
 * debounced click listeners, each of which forwards to onViewClicked. The constructor performs all
 * lookups, and unbind reverses them by clearing the activity's fields and detaching the listeners.
 */
package com.brivaro.doorbell.nobrand.ui.activity.vipvideo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class VipVideoDailogActivity_ViewBinding implements Unbinder {
  private VipVideoDailogActivity target;

  /**
   * The views that carry click listeners are kept in fields so unbind can detach them.
   */
  private View closeView;

  private View wechatPayView;

  private View integralSelCbView;

  private View aliPayView;

  @UiThread
  public VipVideoDailogActivity_ViewBinding(final VipVideoDailogActivity target, View source) {
    this.target = target;

    View view;
    // A view whose id is missing from the layout or has another type fails here, with the quoted
    // field name in the error, rather than later.
    target.recDialogData = Utils.findRequiredViewAsType(source, R.id.rec_dialog_data, "field 'recDialogData'", RecyclerView.class);
    target.icloudIntegralDesTv = Utils.findRequiredViewAsType(source, R.id.icloud_integral_des_tv, "field 'icloudIntegralDesTv'", TextView.class);
    target.icloudRlPointsDeductionParent = Utils.findRequiredViewAsType(source, R.id.icloud_rl_points_deduction_parent, "field 'icloudRlPointsDeductionParent'", RelativeLayout.class);
    // The checkbox is both a bound field and a click target, so it is looked up once, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.icloud_integral_sel_cb, "field 'integralSelMealCb' and method 'onViewClicked'");
    target.integralSelMealCb = Utils.castView(view, R.id.icloud_integral_sel_cb, "field 'integralSelMealCb'", CheckBox.class);
    integralSelCbView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_pay_account, "field 'tvPayAccount'", TextView.class);
    target.tvWatchMyself = Utils.findRequiredViewAsType(source, R.id.tv_watch_myself, "field 'tvWatchMyself'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_video_dialog_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icloud_wechat_pay_btn, "method 'onViewClicked'");
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icloud_ali_pay_btn, "method 'onViewClicked'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipVideoDailogActivity target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recDialogData = null;
    target.icloudIntegralDesTv = null;
    target.icloudRlPointsDeductionParent = null;
    target.integralSelMealCb = null;
    target.tvPayAccount = null;
    target.tvWatchMyself = null;

    // Detaching the listeners drops their references to the activity captured in each anonymous
    // listener.
    integralSelCbView.setOnClickListener(null);
    integralSelCbView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}
