/*
 * Binds the views of an ActivityUsingHelp screen from a root view, wires their clicks, and later
 * releases them. The constructor finds four LinearLayout rows and assigns them to the target's
 * fields. It keeps its own reference to each row and attaches a debouncing listener that forwards
 * clicks to target.onViewClicked. Three further views are assigned without listeners. unbind may
 * be called only once after construction; a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class ActivityUsingHelp_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared, which is how a repeated
   * unbind is detected.
   */
  private ActivityUsingHelp target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after the target's
   * fields are nulled.
   */
  private View llUseHelpView;

  private View llFaqView;

  private View llCallCenterView;

  private View llOpenDebugView;

  @UiThread
  public ActivityUsingHelp_ViewBinding(ActivityUsingHelp target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from source, so a layout
    // missing any of these views breaks construction instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ll_use_help, "field 'llUseHelp' and method 'onViewClicked'");
    target.llUseHelp = Utils.castView(view, R.id.ll_use_help, "field 'llUseHelp'", LinearLayout.class);
    llUseHelpView = view;
    // DebouncingOnClickListener suppresses clicks arriving in quick succession, so a rapid double
    // tap reaches onViewClicked once. All four rows share onViewClicked, which must tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_faq, "field 'llFaq' and method 'onViewClicked'");
    target.llFaq = Utils.castView(view, R.id.ll_faq, "field 'llFaq'", LinearLayout.class);
    llFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_center, "field 'llCallCenter' and method 'onViewClicked'");
    target.llCallCenter = Utils.castView(view, R.id.ll_call_center, "field 'llCallCenter'", LinearLayout.class);
    llCallCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_debug, "field 'llOpenDebug' and method 'onViewClicked'");
    target.llOpenDebug = Utils.castView(view, R.id.ll_open_debug, "field 'llOpenDebug'", LinearLayout.class);
    llOpenDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener, so unbind only nulls their fields.
    target.imgDebugState = Utils.findRequiredViewAsType(source, R.id.img_debug_state, "field 'imgDebugState'", ImageView.class);
    target.imgEr = Utils.findRequiredViewAsType(source, R.id.img_er, "field 'imgEr'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityUsingHelp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding counts as used even if a later step throws.
    this.target = null;

    target.llUseHelp = null;
    target.llFaq = null;
    target.llCallCenter = null;
    target.llOpenDebug = null;
    target.imgDebugState = null;
    target.imgEr = null;
    target.tvNumber = null;

    // Removing the listeners stops the rows from calling into the released activity.
    llUseHelpView.setOnClickListener(null);
    llUseHelpView = null;
    llFaqView.setOnClickListener(null);
    llFaqView = null;
    llCallCenterView.setOnClickListener(null);
    llCallCenterView = null;
    llOpenDebugView.setOnClickListener(null);
    llOpenDebugView = null;
  }
}
