/*
 * Connects SupervisoryControlActivity to its layout. The constructor finds each required view in
 * source by id, casts it to the field's type and stores it on the activity. For the four clickable
 * containers it also attaches a click listener that forwards to onViewClicked. Those four views
 * are kept in fields so unbind can detach their listeners. unbind also clears every view field on
 * the activity and may run once; a second call throws IllegalStateException.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SupervisoryControlActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private SupervisoryControlActivity target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; the next three fields
   * serve the same purpose.
   */
  private View cbSwitchView;

  private View clSetTimeView;

  private View startTimeView;

  private View endTimeView;

  @UiThread
  public SupervisoryControlActivity_ViewBinding(final SupervisoryControlActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvSwitchState = Utils.findRequiredViewAsType(source, R.id.tv_switch_state, "field 'tvSwitchState'", TextView.class);
    target.imgSwitchState = Utils.findRequiredViewAsType(source, R.id.img_switch_state, "field 'imgSwitchState'", ImageView.class);
    // The description text appears in the error raised when the id is missing from the layout or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onViewClicked'");
    target.cbSwitch = Utils.castView(view, R.id.cb_switch, "field 'cbSwitch'", ConstraintLayout.class);
    cbSwitchView = view;
    // The listener is debounced so a rapid double tap calls onViewClicked once. All four listeners
    // route to the same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_set_time, "field 'clSetTime' and method 'onViewClicked'");
    target.clSetTime = Utils.castView(view, R.id.cl_set_time, "field 'clSetTime'", ConstraintLayout.class);
    clSetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeSetHint1 = Utils.findRequiredViewAsType(source, R.id.tv_time_set_hint1, "field 'tvTimeSetHint1'", TextView.class);
    target.tvTimeSetHint2 = Utils.findRequiredViewAsType(source, R.id.tv_time_set_hint2, "field 'tvTimeSetHint2'", TextView.class);
    target.tvTimeSetHint3 = Utils.findRequiredViewAsType(source, R.id.tv_time_set_hint3, "field 'tvTimeSetHint3'", TextView.class);
    target.constrainSet = Utils.findRequiredViewAsType(source, R.id.constrain_set, "field 'constrainSet'", ConstraintLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout_start_time, "field 'constraintLayoutStartTime' and method 'onViewClicked'");
    target.constraintLayoutStartTime = Utils.castView(view, R.id.constraintLayout_start_time, "field 'constraintLayoutStartTime'", ConstraintLayout.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout_end_time, "field 'constraintLayoutEndTime' and method 'onViewClicked'");
    target.constraintLayoutEndTime = Utils.castView(view, R.id.constraintLayout_end_time, "field 'constraintLayoutEndTime'", ConstraintLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a listener; the activity only changes its visibility.
    target.constraintSetTime = Utils.findRequiredViewAsType(source, R.id.constraint_set_time, "field 'constraintSetTime'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupervisoryControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.tvHint1 = null;
    target.tvSwitchState = null;
    target.imgSwitchState = null;
    target.cbSwitch = null;
    target.tvTime = null;
    target.clSetTime = null;
    target.tvTimeSetHint1 = null;
    target.tvTimeSetHint2 = null;
    target.tvTimeSetHint3 = null;
    target.constrainSet = null;
    target.tvStartTime = null;
    target.constraintLayoutStartTime = null;
    target.tvEndTime = null;
    target.constraintLayoutEndTime = null;
    target.constraintSetTime = null;

    // Removing the listeners drops the references from the views back to the activity.
    cbSwitchView.setOnClickListener(null);
    cbSwitchView = null;
    clSetTimeView.setOnClickListener(null);
    clSetTimeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
