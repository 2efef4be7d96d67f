/*
 * Connects six clickable views of the device item layout to the fragment's onViewClicked using
 * Butter Knife, and disconnects them in unbind. The constructor looks up each view by id in the
 * source view, keeps it in a field and sets a DebouncingOnClickListener that passes the clicked
 * view to the target. unbind may run once; it drops the target, removes every listener and
 * releases the views.
 */
package com.brivaro.doorbell.nobrand.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class DeviceItemFragment_ViewBinding implements Unbinder {
  private DeviceItemFragment target;

  /**
   * Held only so unbind can remove the click listeners set here; no field of the fragment receives
   * these views.
   */
  private View relayDistanceView;
  private View rlVideoCallView;
  private View layoutSmartLockView;
  private View layoutShareDevView;
  private View tvMainSpringBoltLockedView;
  private View tvBackLockLockedView;

  @UiThread
  public DeviceItemFragment_ViewBinding(final DeviceItemFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is absent from
    // source, so the view passed in must contain all six ids.
    view = Utils.findRequiredView(source, R.id.relay_distance, "method 'onViewClicked'");
    relayDistanceView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive right after a handled one, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every one of the six handlers calls the same method, which receives only the clicked
        // view to tell them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_call, "method 'onViewClicked'");
    rlVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_smartLock, "method 'onViewClicked'");
    layoutSmartLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shareDev, "method 'onViewClicked'");
    layoutShareDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_spring_bolt_locked, "method 'onViewClicked'");
    tvMainSpringBoltLockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_lock_locked, "method 'onViewClicked'");
    tvBackLockLockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops later taps from reaching a fragment that has been unbound.
    relayDistanceView.setOnClickListener(null);
    relayDistanceView = null;
    rlVideoCallView.setOnClickListener(null);
    rlVideoCallView = null;
    layoutSmartLockView.setOnClickListener(null);
    layoutSmartLockView = null;
    layoutShareDevView.setOnClickListener(null);
    layoutShareDevView = null;
    tvMainSpringBoltLockedView.setOnClickListener(null);
    tvMainSpringBoltLockedView = null;
    tvBackLockLockedView.setOnClickListener(null);
    tvBackLockLockedView = null;
  }
}
