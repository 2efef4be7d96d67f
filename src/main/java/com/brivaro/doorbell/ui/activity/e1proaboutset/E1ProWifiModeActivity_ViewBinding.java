/*
 * Binds the three mode rows and their icons to the activity's fields and routes each row's click
 * to onViewClicked, which tells the rows apart by view id. Each row's view is kept here so unbind
 * can remove its listener. unbind then clears every field and may be called only once.
 */
package com.brivaro.doorbell.ui.activity.e1proaboutset;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class E1ProWifiModeActivity_ViewBinding implements Unbinder {
  private E1ProWifiModeActivity target;

  private View rlConnectModeOneParentView;

  private View rlConnectModeTwoParentView;

  private View rlConnectModeThreeParentView;

  @UiThread
  public E1ProWifiModeActivity_ViewBinding(E1ProWifiModeActivity target, View source) {
    this.target = target;

    target.ivConModeOne = Utils.findRequiredViewAsType(source, R.id.iv_con_mode_one, "field 'ivConModeOne'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_connect_mode_one_parent, "field 'rlConnectModeOneParent' and method 'onViewClicked'");
    target.rlConnectModeOneParent = Utils.castView(view, R.id.rl_connect_mode_one_parent, "field 'rlConnectModeOneParent'", RelativeLayout.class);
    rlConnectModeOneParentView = view;
    // The debouncing listener passes the clicked row itself, and its id selects the mode; repeat
    // taps that arrive before the first is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivConModeTwo = Utils.findRequiredViewAsType(source, R.id.iv_con_mode_two, "field 'ivConModeTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_connect_mode_two_parent, "field 'rlConnectModeTwoParent' and method 'onViewClicked'");
    target.rlConnectModeTwoParent = Utils.castView(view, R.id.rl_connect_mode_two_parent, "field 'rlConnectModeTwoParent'", RelativeLayout.class);
    rlConnectModeTwoParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivConModeThree = Utils.findRequiredViewAsType(source, R.id.iv_con_mode_three, "field 'ivConModeThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_connect_mode_three_parent, "field 'rlConnectModeThreeParent' and method 'onViewClicked'");
    target.rlConnectModeThreeParent = Utils.castView(view, R.id.rl_connect_mode_three_parent, "field 'rlConnectModeThreeParent'", RelativeLayout.class);
    rlConnectModeThreeParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    E1ProWifiModeActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConModeOne = null;
    target.rlConnectModeOneParent = null;
    target.ivConModeTwo = null;
    target.rlConnectModeTwoParent = null;
    target.ivConModeThree = null;
    target.rlConnectModeThreeParent = null;

    // Listeners are removed so the rows no longer call into the activity.
    rlConnectModeOneParentView.setOnClickListener(null);
    rlConnectModeOneParentView = null;
    rlConnectModeTwoParentView.setOnClickListener(null);
    rlConnectModeTwoParentView = null;
    rlConnectModeThreeParentView.setOnClickListener(null);
    rlConnectModeThreeParentView = null;
  }
}
