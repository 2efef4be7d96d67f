/*
 * Connects VipVideoActivity to its layout. The constructor looks up each view by id in the source
 * view and stores it in the activity's field. Both buttons get a debouncing click listener that
 * calls onViewClicked. unbind() undoes this once, nulling the fields and detaching the listeners;
 * a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity.vipvideo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity until unbind(); a null target marks the bindings as cleared.
 */
public class VipVideoActivity_ViewBinding implements Unbinder {
  private VipVideoActivity target;

  /**
   * The two buttons are kept here so that unbind() can remove their click listeners.
   */
  private View viewBtnOpen;

  private View viewBtnOpenVipService;

  @UiThread
  public VipVideoActivity_ViewBinding(final VipVideoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, when the id is not found in the source view.
    target.linParent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'linParent'", LinearLayout.class);
    target.recVipPlanData = Utils.findRequiredViewAsType(source, R.id.rec_vip_plan_data, "field 'recVipPlanData'", RecyclerView.class);
    target.relWatchMySelf = Utils.findRequiredViewAsType(source, R.id.rel_watch_myself, "field 'relWatchMySelf'", RelativeLayout.class);
    // Fetched as a plain View first because the same view also receives the listener; castView
    // then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
    viewBtnOpen = view;
    // The listener captures target, so it must be detached in unbind() to drop that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_vip_service, "field 'btnOpenVipService' and method 'onViewClicked'");
    target.btnOpenVipService = Utils.castView(view, R.id.btn_open_vip_service, "field 'btnOpenVipService'", Button.class);
    viewBtnOpenVipService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linDate = Utils.findRequiredViewAsType(source, R.id.lin_date, "field 'linDate'", LinearLayout.class);
    target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipVideoActivity target = this.target;
    // A second unbind() fails fast because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.linParent = null;
    target.recVipPlanData = null;
    target.relWatchMySelf = null;
    target.btnOpen = null;
    target.btnOpenVipService = null;
    target.linDate = null;
    target.tvLimitTime = null;

    // Listeners are detached through the saved views, since the activity's button fields are
    // already null at this point.
    viewBtnOpen.setOnClickListener(null);
    viewBtnOpen = null;
    viewBtnOpenVipService.setOnClickListener(null);
    viewBtnOpenVipService = null;
  }
}
