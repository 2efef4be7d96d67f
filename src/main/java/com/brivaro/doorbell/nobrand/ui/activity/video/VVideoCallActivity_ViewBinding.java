/*
 * Binds the views of VVideoCallActivity's layout to its fields and routes clicks on the mute and
 * hang-up text views to onViewClicked. The constructor looks up each id in the source view and
 * fails with a message naming the field when a required view is missing or has the wrong type.
 * unbind reverses this once: it sets every bound field to null and removes both click listeners,
 * and a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class VVideoCallActivity_ViewBinding implements Unbinder {
  private VVideoCallActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View viewTvMute;

  private View viewTvHangup;

  @UiThread
  public VVideoCallActivity_ViewBinding(final VVideoCallActivity target, View source) {
    this.target = target;

    View view;
    target.tvDevNick = Utils.findRequiredViewAsType(source, R.id.tv_dev_nick, "field 'tvDevNick'", TextView.class);
    target.tvCallDuration = Utils.findRequiredViewAsType(source, R.id.tv_call_duration, "field 'tvCallDuration'", TextView.class);
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'onViewClicked'");
    target.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
    viewTvMute = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClicked, which
    // also runs its own ClickGuard check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMute = Utils.findRequiredViewAsType(source, R.id.ll_mute, "field 'llMute'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hangup, "field 'tvHangup' and method 'onViewClicked'");
    target.tvHangup = Utils.castView(view, R.id.tv_hangup, "field 'tvHangup'", TextView.class);
    viewTvHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHangup = Utils.findRequiredViewAsType(source, R.id.ll_hangup, "field 'llHangup'", LinearLayout.class);
    target.clBottomBtnParent = Utils.findRequiredViewAsType(source, R.id.cl_bottom_btn_parent, "field 'clBottomBtnParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VVideoCallActivity target = this.target;
    // target is set to null first, so a second unbind finds it null and throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevNick = null;
    target.tvCallDuration = null;
    target.surface = null;
    target.tvMute = null;
    target.llMute = null;
    target.tvHangup = null;
    target.llHangup = null;
    target.clBottomBtnParent = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference from
    // the constructor.
    viewTvMute.setOnClickListener(null);
    viewTvMute = null;
    viewTvHangup.setOnClickListener(null);
    viewTvHangup = null;
  }
}
