/*
 * Butter Knife binding for BacklightActivity. The constructor looks up each bound view by id in
 * the given root and stores it in the activity's field, failing if a view is missing or of the
 * wrong type. It also sends clicks on ll_backlight to onViewClicked. unbind undoes all of it and
 * works only once.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BacklightActivity_ViewBinding implements Unbinder {
  private BacklightActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's fields are nulled.
   */
  private View llBacklightView;

  @UiThread
  public BacklightActivity_ViewBinding(final BacklightActivity target, View source) {
    this.target = target;

    View view;
    target.navbar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbar'", Navbar.class);
    target.llBacklightHint = Utils.findRequiredViewAsType(source, R.id.ll_backlight_hint, "field 'llBacklightHint'", TextView.class);
    target.tvBacklightStatus = Utils.findRequiredViewAsType(source, R.id.tv_backlight_status, "field 'tvBacklightStatus'", TextView.class);
    target.cbBacklight = Utils.findRequiredViewAsType(source, R.id.cb_backlight, "field 'cbBacklight'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_backlight, "field 'llBacklight' and method 'onViewClicked'");
    target.llBacklight = Utils.castView(view, R.id.ll_backlight, "field 'llBacklight'", LinearLayout.class);
    llBacklightView = view;
    // The debouncing listener ignores a click that comes too soon after one already handled, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBacklightParent = Utils.findRequiredViewAsType(source, R.id.ll_backlight_parent, "field 'llBacklightParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BacklightActivity target = this.target;
    // target is nulled by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navbar = null;
    target.llBacklightHint = null;
    target.tvBacklightStatus = null;
    target.cbBacklight = null;
    target.llBacklight = null;
    target.llBacklightParent = null;

    llBacklightView.setOnClickListener(null);
    llBacklightView = null;
  }
}
