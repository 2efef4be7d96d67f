/*
 * Binds the light-duration screen's three selectable rows and three check-mark images into
 * Vl0SetLightActivity, and sends each row's taps to its onViewClicked. The constructor looks up
 * all six views and keeps the three row views privately so unbind can remove their listeners.
 * unbind nulls the activity's six fields, clears those listeners, and throws if called a second
 * time.
 */
package com.brivaro.doorbell.nobrand.ui.activity.smartlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Vl0SetLightActivity_ViewBinding implements Unbinder {
  private Vl0SetLightActivity target;

  private View relTimeTenView;

  private View relTimeFifteenView;

  private View relTimeTwentyView;

  /**
   * Throws if any of the six ids is missing from source or is not the requested widget class,
   * naming the field in the error message.
   */
  @UiThread
  public Vl0SetLightActivity_ViewBinding(Vl0SetLightActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rel_time_ten, "field 'relTimeTen' and method 'onViewClicked'");
    target.relTimeTen = Utils.castView(view, R.id.rel_time_ten, "field 'relTimeTen'", RelativeLayout.class);
    relTimeTenView = view;
    // The listener calls through the captured constructor parameter, so it stays live after
    // this.target is cleared until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_time_fifteen, "field 'relTimeFifteen' and method 'onViewClicked'");
    target.relTimeFifteen = Utils.castView(view, R.id.rel_time_fifteen, "field 'relTimeFifteen'", RelativeLayout.class);
    relTimeFifteenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_time_twenty, "field 'relTimeTwenty' and method 'onViewClicked'");
    target.relTimeTwenty = Utils.castView(view, R.id.rel_time_twenty, "field 'relTimeTwenty'", RelativeLayout.class);
    relTimeTwentyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The check-mark images get no listener; the activity's click handler toggles their
    // visibility.
    target.imgChooseTen = Utils.findRequiredViewAsType(source, R.id.img_choose_ten, "field 'imgChooseTen'", ImageView.class);
    target.imgChooseFifteen = Utils.findRequiredViewAsType(source, R.id.img_choose_fifteen, "field 'imgChooseFifteen'", ImageView.class);
    target.imgChooseTwenty = Utils.findRequiredViewAsType(source, R.id.img_choose_twenty, "field 'imgChooseTwenty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Vl0SetLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relTimeTen = null;
    target.relTimeFifteen = null;
    target.relTimeTwenty = null;
    target.imgChooseTen = null;
    target.imgChooseFifteen = null;
    target.imgChooseTwenty = null;

    relTimeTenView.setOnClickListener(null);
    relTimeTenView = null;
    relTimeFifteenView.setOnClickListener(null);
    relTimeFifteenView = null;
    relTimeTwentyView.setOnClickListener(null);
    relTimeTwentyView = null;
  }
}
