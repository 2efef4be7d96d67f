/*
 * Fills IntegralDetailActivity's swipe-refresh container, log list and balance text from the
 * source view at construction, and nulls them on unbind; binding must happen before initHelpers or
 * initView touch these fields.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.Utils;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has a different type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvIntegralLogParent = Utils.findRequiredViewAsType(source, R.id.rv_integral_log_parent, "field 'rvIntegralLogParent'", RecyclerView.class);
    target.tvIntegralCount = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'tvIntegralCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind hits the guard and throws.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvIntegralLogParent = null;
    target.tvIntegralCount = null;
  }
}
