/*
 * Connects SmartLockActivity's layout to its fields: seventeen views are stored on the activity,
 * and seven views send taps to its single onViewClicked. The constructor looks up every view as
 * required, so a missing id or a wrong view type fails at bind time with a message naming the
 * field or method. References to the clickable views are kept here only so that unbind can detach
 * their listeners. unbind nulls the activity's fields and throws if it is called a second time.
 */
package com.brivaro.doorbell.nobrand.ui.activity.smartlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.PwdEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmartLockActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private SmartLockActivity target;

  /**
   * One field per clickable view, seven in all, matching the seven listeners set in the
   * constructor; each is used only by unbind.
   */
  private View viewSmartLockState;

  private View viewLockMsgParent;

  private View viewDoorbellMsgParent;

  private View viewRemoteOpenDoor;

  private View viewShareDevice;

  private View viewVideoIntegral;

  private View viewClose;

  @UiThread
  public SmartLockActivity_ViewBinding(final SmartLockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; castView then checks that the view is an
    // ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_smart_lock_state, "field 'ivSmartLockState' and method 'onViewClicked'");
    target.ivSmartLockState = Utils.castView(view, R.id.iv_smart_lock_state, "field 'ivSmartLockState'", ImageView.class);
    viewSmartLockState = view;
    // Every listener here forwards to the same onViewClicked, so the handler must distinguish the
    // views by id; debouncing drops taps that come too quickly after the last one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    // Display-only views: they are stored as fields but get no listener.
    target.tvSmartLockStateHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_state_hint, "field 'tvSmartLockStateHint'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
    target.imgWifi = Utils.findRequiredViewAsType(source, R.id.img_wifi, "field 'imgWifi'", ImageView.class);
    target.imgUnreadVisitorMsg = Utils.findRequiredViewAsType(source, R.id.img_unread_visitor_msg, "field 'imgUnreadVisitorMsg'", ImageView.class);
    target.imgUnreadMsg = Utils.findRequiredViewAsType(source, R.id.img_unread_msg, "field 'imgUnreadMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_lock_msg_parent, "field 'clLockMsgParent' and method 'onViewClicked'");
    // The view with id cl_lock_msg_parent must be a RelativeLayout, or the cast check fails at
    // bind time.
    target.clLockMsgParent = Utils.castView(view, R.id.cl_lock_msg_parent, "field 'clLockMsgParent'", RelativeLayout.class);
    viewLockMsgParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.tvDoorbellBattery = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_battery, "field 'tvDoorbellBattery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_doorbell_msg_parent, "field 'clDoorbellMsgParent' and method 'onViewClicked'");
    target.clDoorbellMsgParent = Utils.castView(view, R.id.cl_doorbell_msg_parent, "field 'clDoorbellMsgParent'", RelativeLayout.class);
    viewDoorbellMsgParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_remote_open_door, "field 'linRemoteOpenDoor' and method 'onViewClicked'");
    target.linRemoteOpenDoor = Utils.castView(view, R.id.lin_remote_open_door, "field 'linRemoteOpenDoor'", LinearLayout.class);
    viewRemoteOpenDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_share_device, "field 'linShareDevice' and method 'onViewClicked'");
    target.linShareDevice = Utils.castView(view, R.id.lin_share_device, "field 'linShareDevice'", LinearLayout.class);
    viewShareDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    // rel_input_code, linLockRemoteLock and ped_pwd are plain fields with no click handling;
    // ped_pwd must be a PwdEditText.
    target.rel_input_code = Utils.findRequiredViewAsType(source, R.id.rel_input_code, "field 'rel_input_code'", RelativeLayout.class);
    target.linLockRemoteLock = Utils.findRequiredViewAsType(source, R.id.lin_lock_remote_lock, "field 'linLockRemoteLock'", LinearLayout.class);
    target.ped_pwd = Utils.findRequiredViewAsType(source, R.id.ped_pwd, "field 'ped_pwd'", PwdEditText.class);
    view = Utils.findRequiredView(source, R.id.img_video_integral, "field 'imgVideoIntegral' and method 'onViewClicked'");
    target.imgVideoIntegral = Utils.castView(view, R.id.img_video_integral, "field 'imgVideoIntegral'", ImageView.class);
    viewVideoIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    // img_close is bound only for its click; no activity field receives it, so unbind clears only
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLockActivity target = this.target;
    // The guard makes a repeated unbind throw instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen activity fields assigned in the constructor are nulled here, so the activity
    // no longer holds the inflated views.
    target.ivSmartLockState = null;
    target.tvSmartLockStateHint = null;
    target.tvLock = null;
    target.tvWifi = null;
    target.imgLock = null;
    target.imgWifi = null;
    target.imgUnreadVisitorMsg = null;
    target.imgUnreadMsg = null;
    target.clLockMsgParent = null;
    target.tvDoorbellBattery = null;
    target.clDoorbellMsgParent = null;
    target.linRemoteOpenDoor = null;
    target.linShareDevice = null;
    target.rel_input_code = null;
    target.linLockRemoteLock = null;
    target.ped_pwd = null;
    target.imgVideoIntegral = null;

    // The listeners capture target, so each one is removed before the reference to its view is
    // dropped.
    viewSmartLockState.setOnClickListener(null);
    viewSmartLockState = null;
    viewLockMsgParent.setOnClickListener(null);
    viewLockMsgParent = null;
    viewDoorbellMsgParent.setOnClickListener(null);
    viewDoorbellMsgParent = null;
    viewRemoteOpenDoor.setOnClickListener(null);
    viewRemoteOpenDoor = null;
    viewShareDevice.setOnClickListener(null);
    viewShareDevice = null;
    viewVideoIntegral.setOnClickListener(null);
    viewVideoIntegral = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
