/*
 * Binds VideoTestAc's layout. The constructor finds the SurfaceView and close button by id,
 * throwing IllegalStateException if either is absent or of the wrong type, and attaches a
 * debounced click listener that calls onViewClicked(). unbind may run only once; it nulls both
 * fields and removes the listener.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoTestAc_ViewBinding implements Unbinder {
  private VideoTestAc target;

  /**
   * Kept so unbind can remove the listener after the activity's btnClose field has been cleared.
   */
  private View viewClose;

  @UiThread
  public VideoTestAc_ViewBinding(final VideoTestAc target, View source) {
    this.target = target;

    target.svWindow = Utils.findRequiredViewAsType(source, R.id.sv_window, "field 'svWindow'", SurfaceView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTestAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svWindow = null;
    target.btnClose = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
