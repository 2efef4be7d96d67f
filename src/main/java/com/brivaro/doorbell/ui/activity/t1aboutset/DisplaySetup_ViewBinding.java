/*
 * Binds the display-settings screen's views into a DisplaySetup instance and sends clicks on its
 * five row containers to the target's onViewClicked. The constructor looks up each required view
 * in the source view and assigns it to a target field. The five clickable containers also get a
 * debouncing click listener and are kept in this object's own fields. unbind may run only once
 * after that: it clears the target's view fields, detaches the listeners and drops the kept
 * references.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DisplaySetup_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what makes a second unbind throw.
   */
  private DisplaySetup target;

  /**
   * These five references keep the clickable containers so unbind can still remove their listeners
   * after the target's fields have been nulled.
   */
  private View viewPicResolutionParent;

  private View viewNightParent;

  private View viewBacklightImproveParent;

  private View viewScreenTimeoutParent;

  private View viewScreenLuminanceParent;

  @UiThread
  public DisplaySetup_ViewBinding(DisplaySetup target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source, so the layout must contain
    // every bound id; the quoted text names the field in that error.
    target.tvPicResolutionRatio = Utils.findRequiredViewAsType(source, R.id.tv_pic_resolution_ratio, "field 'tvPicResolutionRatio'", TextView.class);
    // The container is looked up once as a plain View, then cast to LinearLayout for the target
    // field, and kept here untyped so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.linear_pic_resolution_parent, "field 'linearPicResolutionParent' and method 'onViewClicked'");
    target.linearPicResolutionParent = Utils.castView(view, R.id.linear_pic_resolution_parent, "field 'linearPicResolutionParent'", LinearLayout.class);
    viewPicResolutionParent = view;
    // All five listeners forward to the same onViewClicked, so the target must tell the rows apart
    // by the clicked view's id; the debouncing base class suppresses repeated clicks in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvScreenTimeoutTime = Utils.findRequiredViewAsType(source, R.id.tv_screen_timeout_time, "field 'tvScreenTimeoutTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_screen_timeout_parent, "field 'linearScreenTimeoutParent' and method 'onViewClicked'");
    target.linearScreenTimeoutParent = Utils.castView(view, R.id.linear_screen_timeout_parent, "field 'linearScreenTimeoutParent'", LinearLayout.class);
    viewScreenTimeoutParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_screen_luminance_parent, "field 'linearScreenLuminanceParent' and method 'onViewClicked'");
    target.linearScreenLuminanceParent = Utils.castView(view, R.id.linear_screen_luminance_parent, "field 'linearScreenLuminanceParent'", LinearLayout.class);
    viewScreenLuminanceParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'tvNightMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_night_parent, "field 'llNightParent' and method 'onViewClicked'");
    target.llNightParent = Utils.castView(view, R.id.ll_night_parent, "field 'llNightParent'", LinearLayout.class);
    viewNightParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBacklightMode = Utils.findRequiredViewAsType(source, R.id.tv_backlight_mode, "field 'tvBacklightMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_backlight_improve_parent, "field 'llBacklightImproveParent' and method 'onViewClicked'");
    target.llBacklightImproveParent = Utils.castView(view, R.id.ll_backlight_improve_parent, "field 'llBacklightImproveParent'", LinearLayout.class);
    viewBacklightImproveParent = view;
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
    // Copying to a local lets the method clear this.target before touching views, so any later
    // call sees null and throws.
    DisplaySetup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPicResolutionRatio = null;
    target.linearPicResolutionParent = null;
    target.tvScreenTimeoutTime = null;
    target.linearScreenTimeoutParent = null;
    target.linearScreenLuminanceParent = null;
    target.tvNightMode = null;
    target.llNightParent = null;
    target.tvBacklightMode = null;
    target.llBacklightImproveParent = null;

    // Listeners are removed through the kept references because the target's container fields were
    // nulled just above.
    viewPicResolutionParent.setOnClickListener(null);
    viewPicResolutionParent = null;
    viewScreenTimeoutParent.setOnClickListener(null);
    viewScreenTimeoutParent = null;
    viewScreenLuminanceParent.setOnClickListener(null);
    viewScreenLuminanceParent = null;
    viewNightParent.setOnClickListener(null);
    viewNightParent = null;
    viewBacklightImproveParent.setOnClickListener(null);
    viewBacklightImproveParent = null;
  }
}
