/*
 * Wires the video call screen's layout into VideoCallE6Activity. The constructor finds each view
 * by resource id in the given source hierarchy and assigns it to the matching activity field. It
 * attaches click listeners that all forward to the activity's single onViewClicked(View), plus
 * touch listeners on the two second-mic views that forward to onTouchMic. Each view that gets a
 * listener is also kept in a private field here, so unbind can detach the listeners after the
 * activity fields are nulled. unbind may run only once per instance; a second call throws
 * IllegalStateException.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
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

public class VideoCallE6Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared at the start of unbind, which
   * is how a repeated unbind is detected.
   */
  private VideoCallE6Activity target;

  /**
   * Each view field below holds a view that received a listener, so unbind can remove it. Five of
   * them (close, call-timeout hang-up and the three change-camera views) have no activity field,
   * so these are the only references the binding keeps to them.
   */
  private View viewVideoLoadingHangUp;

  private View viewMuteSwitch;

  private View viewRelaylayoutMic;

  private View viewHangup;

  private View viewRelaylayoutMic2;

  private View viewMic2;

  private View viewSnapshot;

  private View viewOpenLock;

  private View viewChangeSound;

  private View viewHangUp;

  private View viewRemoteUnlock;

  private View viewSnapshotLock;

  private View viewHangVl2Up;

  private View viewSnapshotVl2Lock;

  private View viewRemoteVl2Unlock;

  private View viewVl2ChangeSound;

  private View viewVl2MuteSwitch;

  private View viewSwitchCamera;

  private View viewSwitchCameraVl0;

  private View viewImgClose;

  private View viewCallTimeOutHangUp;

  private View viewChangeCameraOne;

  private View viewChangeCameraTwo;

  private View viewChangeCameraThree;

  /**
   * Lint's ClickableViewAccessibility warning is suppressed because plain touch listeners are
   * attached to the two second-mic views below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VideoCallE6Activity_ViewBinding(VideoCallE6Activity target, View source) {
    // The anonymous listeners below capture the target parameter, not this field. Clearing the
    // field in unbind therefore does not change them, which is why unbind removes them from the
    // views explicitly.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // if the id is absent from source or the view is not of the given class. A layout missing any
    // of these ids therefore fails here, at bind time, instead of leaving a null field for later.
    target.surfaceViewLock = Utils.findRequiredViewAsType(source, R.id.surface_view_vl, "field 'surfaceViewLock'", SurfaceView.class);
    target.llNameCallDuration = Utils.findRequiredViewAsType(source, R.id.ll_name_call_duration, "field 'llNameCallDuration'", LinearLayout.class);
    target.tv_devName = Utils.findRequiredViewAsType(source, R.id.tv_devName, "field 'tv_devName'", TextView.class);
    target.tv_callTime = Utils.findRequiredViewAsType(source, R.id.tv_callTime, "field 'tv_callTime'", TextView.class);
    target.tvCallDurationOne = Utils.findRequiredViewAsType(source, R.id.tv_call_duration_one, "field 'tvCallDurationOne'", TextView.class);
    target.tvCallDurationTwo = Utils.findRequiredViewAsType(source, R.id.tv_call_duration_two, "field 'tvCallDurationTwo'", TextView.class);
    target.realy_videoLoadingLayout = Utils.findRequiredViewAsType(source, R.id.realy_videoLoadingLayout, "field 'realy_videoLoadingLayout'", RelativeLayout.class);
    target.tv_videoLoadingDevName = Utils.findRequiredViewAsType(source, R.id.tv_videoLoadingDevName, "field 'tv_videoLoadingDevName'", TextView.class);
    target.tv_videoLoadingTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_videoLoadingTimeOut, "field 'tv_videoLoadingTimeOut'", TextView.class);
    // One local is reused for every view that needs both a field and a listener. Each block finds
    // the view, casts it into the activity field, remembers it for unbind, then attaches the
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_videoLoadingHangUp, "field 'tv_videoLoadingHangUp' and method 'onViewClicked'");
    target.tv_videoLoadingHangUp = Utils.castView(view, R.id.tv_videoLoadingHangUp, "field 'tv_videoLoadingHangUp'", TextView.class);
    viewVideoLoadingHangUp = view;
    // ButterKnife's debouncing listener drops any click, on any debounced view, that arrives
    // before the main thread has run the re-enable step posted by the previously accepted click.
    // Every button here forwards to the same onViewClicked, which has to tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.gf_videoLoadingGif = Utils.findRequiredViewAsType(source, R.id.gf_videoLoadingGif, "field 'gf_videoLoadingGif'", ImageView.class);
    // Bound as a RelativeLayout, so the layout's element for this id must be a RelativeLayout or a
    // subclass, or castView throws.
    target.linearCallTimeOutLayout = Utils.findRequiredViewAsType(source, R.id.linear_callTimeOutLayout, "field 'linearCallTimeOutLayout'", RelativeLayout.class);
    target.tvCallTimeOutText = Utils.findRequiredViewAsType(source, R.id.tv_callTimeOutText, "field 'tvCallTimeOutText'", TextView.class);
    target.linearMuteHangupParent = Utils.findRequiredViewAsType(source, R.id.linear_mute_hangup_parent, "field 'linearMuteHangupParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_muteSwitch, "field 'iv_muteSwitch' and method 'onViewClicked'");
    target.iv_muteSwitch = Utils.castView(view, R.id.iv_muteSwitch, "field 'iv_muteSwitch'", ImageView.class);
    viewMuteSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This mic container only gets a click listener, unlike the second mic container below, which
    // also handles raw touches.
    view = Utils.findRequiredView(source, R.id.relaylayout_mic, "field 'relaylayoutMic' and method 'onViewClicked'");
    target.relaylayoutMic = Utils.castView(view, R.id.relaylayout_mic, "field 'relaylayoutMic'", RelativeLayout.class);
    viewRelaylayoutMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hangup, "field 'ivHangup' and method 'onViewClicked'");
    target.ivHangup = Utils.castView(view, R.id.iv_hangup, "field 'ivHangup'", ImageView.class);
    viewHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_mic = Utils.findRequiredViewAsType(source, R.id.tv_mic, "field 'tv_mic'", TextView.class);
    // The second mic container and its label each get a click listener and a touch listener. The
    // description string names both methods, so a missing id reports every binding that failed.
    view = Utils.findRequiredView(source, R.id.relaylayout_mic_2, "field 'relaylayoutMic2', method 'onViewClicked', and method 'onTouchMic'");
    target.relaylayoutMic2 = Utils.castView(view, R.id.relaylayout_mic_2, "field 'relaylayoutMic2'", RelativeLayout.class);
    viewRelaylayoutMic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A touch listener runs before the view's own touch handling. When onTouchMic returns true,
    // the view's onTouchEvent is skipped and the click listener above does not fire for that
    // gesture. onTouchMic's return value therefore decides whether a touch also counts as a click.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View clickedView, MotionEvent motionEvent) {
        return target.onTouchMic(clickedView, motionEvent);
      }
    });
    // The label is wired like its container. The touched view is passed as the first argument, so
    // onTouchMic can see which of the two received the touch.
    view = Utils.findRequiredView(source, R.id.tv_mic_2, "field 'tv_mic2', method 'onViewClicked', and method 'onTouchMic'");
    target.tv_mic2 = Utils.castView(view, R.id.tv_mic_2, "field 'tv_mic2'", TextView.class);
    viewMic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View clickedView, MotionEvent motionEvent) {
        return target.onTouchMic(clickedView, motionEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_snapshot, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_snapshot, "field 'tvSnapshot'", TextView.class);
    viewSnapshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_lock, "field 'tvOpenLock' and method 'onViewClicked'");
    target.tvOpenLock = Utils.castView(view, R.id.tv_open_lock, "field 'tvOpenLock'", TextView.class);
    viewOpenLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These parent layouts get no listener; the activity only needs them as fields.
    target.llSnapshotParent = Utils.findRequiredViewAsType(source, R.id.ll_snapshot_parent, "field 'llSnapshotParent'", LinearLayout.class);
    target.llBottomBtnParent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn_parent, "field 'llBottomBtnParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_sound, "field 'ivChangeSound' and method 'onViewClicked'");
    target.ivChangeSound = Utils.castView(view, R.id.iv_change_sound, "field 'ivChangeSound'", ImageView.class);
    viewChangeSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBottomParent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_parent, "field 'llBottomParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_hang_up, "field 'btnHangUp' and method 'onViewClicked'");
    target.btnHangUp = Utils.castView(view, R.id.btn_hang_up, "field 'btnHangUp'", TextView.class);
    viewHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remote_unlock, "field 'btnRemoteUnlock' and method 'onViewClicked'");
    target.btnRemoteUnlock = Utils.castView(view, R.id.btn_remote_unlock, "field 'btnRemoteUnlock'", TextView.class);
    viewRemoteUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rel_input_code = Utils.findRequiredViewAsType(source, R.id.rel_input_code, "field 'rel_input_code'", RelativeLayout.class);
    // From here the controls with vl2 or vl0 in their ids are wired exactly like the earlier ones
    // and reach the same onViewClicked, so that handler's id checks must cover both sets.
    view = Utils.findRequiredView(source, R.id.tv_snapshot_lock, "field 'tvSnapshotLock' and method 'onViewClicked'");
    target.tvSnapshotLock = Utils.castView(view, R.id.tv_snapshot_lock, "field 'tvSnapshotLock'", TextView.class);
    viewSnapshotLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // linVl0Accept and, below, linVl2Accept are bound without listeners.
    target.linVl0Accept = Utils.findRequiredViewAsType(source, R.id.lin_vl0_accept, "field 'linVl0Accept'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_hang_vl2_up, "field 'btnHangVl2Up' and method 'onViewClicked'");
    target.btnHangVl2Up = Utils.castView(view, R.id.btn_hang_vl2_up, "field 'btnHangVl2Up'", TextView.class);
    viewHangVl2Up = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_snapshot_vl2_lock, "field 'tvSnapshotVl2Lock' and method 'onViewClicked'");
    target.tvSnapshotVl2Lock = Utils.castView(view, R.id.tv_snapshot_vl2_lock, "field 'tvSnapshotVl2Lock'", TextView.class);
    viewSnapshotVl2Lock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remote_vl2_unlock, "field 'btnRemoteVl2Unlock' and method 'onViewClicked'");
    target.btnRemoteVl2Unlock = Utils.castView(view, R.id.btn_remote_vl2_unlock, "field 'btnRemoteVl2Unlock'", TextView.class);
    viewRemoteVl2Unlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linVl2Accept = Utils.findRequiredViewAsType(source, R.id.lin_vl2_accept, "field 'linVl2Accept'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_vl2_change_sound, "field 'btnVl2ChangeSound' and method 'onViewClicked'");
    target.btnVl2ChangeSound = Utils.castView(view, R.id.btn_vl2_change_sound, "field 'btnVl2ChangeSound'", TextView.class);
    viewVl2ChangeSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vl2_muteSwitch, "field 'tvVl2MuteSwitch' and method 'onViewClicked'");
    target.tvVl2MuteSwitch = Utils.castView(view, R.id.tv_vl2_muteSwitch, "field 'tvVl2MuteSwitch'", TextView.class);
    viewVl2MuteSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    // ped_pwd is bound as the project's PwdEditText, so the view for this id must be that class or
    // a subclass.
    target.ped_pwd = Utils.findRequiredViewAsType(source, R.id.ped_pwd, "field 'ped_pwd'", PwdEditText.class);
    // Two video outputs are bound: surfaceViewLock, a SurfaceView, and this TextureView.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'textureView'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btn_switch_camera' and method 'onViewClicked'");
    target.btn_switch_camera = Utils.castView(view, R.id.btn_switch_camera, "field 'btn_switch_camera'", TextView.class);
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // relChangeCamera has no listener; the three change-camera views bound at the end of the
    // constructor do.
    target.relChangeCamera = Utils.findRequiredViewAsType(source, R.id.rel_change_camera, "field 'relChangeCamera'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_camera_vl0, "field 'btnSwitchCameraVl0' and method 'onViewClicked'");
    target.btnSwitchCameraVl0 = Utils.castView(view, R.id.btn_switch_camera_vl0, "field 'btnSwitchCameraVl0'", TextView.class);
    viewSwitchCameraVl0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here the views are bound only for their click listener. The activity gets no field for
    // them, so the private view field is the sole reference unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_callTimeOutHangUp, "method 'onViewClicked'");
    viewCallTimeOutHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three change-camera views each get their own listener but share onViewClicked, so the
    // activity distinguishes them by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_change_camera_one, "method 'onViewClicked'");
    viewChangeCameraOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_camera_two, "method 'onViewClicked'");
    viewChangeCameraTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_camera_three, "method 'onViewClicked'");
    viewChangeCameraThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor. It detects a second call through the cleared target, nulls every
   * activity field so the activity no longer holds the views, then removes each listener so the
   * views no longer hold the activity. The CallSuper annotation requires any subclass override to
   * call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoCallE6Activity target = this.target;
    // On a second call, execution would otherwise reach setOnClickListener on view fields that
    // were already nulled and fail with NullPointerException. This check throws a clear message
    // instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips on any later call even if a later
    // step throws.
    this.target = null;

    // Only fields assigned in the constructor are cleared. Views without an activity field are
    // handled in the listener section below.
    target.surfaceViewLock = null;
    target.llNameCallDuration = null;
    target.tv_devName = null;
    target.tv_callTime = null;
    target.tvCallDurationOne = null;
    target.tvCallDurationTwo = null;
    target.realy_videoLoadingLayout = null;
    target.tv_videoLoadingDevName = null;
    target.tv_videoLoadingTimeOut = null;
    target.tv_videoLoadingHangUp = null;
    target.gf_videoLoadingGif = null;
    target.linearCallTimeOutLayout = null;
    target.tvCallTimeOutText = null;
    target.linearMuteHangupParent = null;
    target.iv_muteSwitch = null;
    target.relaylayoutMic = null;
    target.ivHangup = null;
    target.tv_mic = null;
    target.relaylayoutMic2 = null;
    target.tv_mic2 = null;
    target.tvSnapshot = null;
    target.tvOpenLock = null;
    target.llSnapshotParent = null;
    target.llBottomBtnParent = null;
    target.ivChangeSound = null;
    target.llBottomParent = null;
    target.btnHangUp = null;
    target.btnRemoteUnlock = null;
    target.rel_input_code = null;
    target.tvSnapshotLock = null;
    target.linVl0Accept = null;
    target.btnHangVl2Up = null;
    target.tvSnapshotVl2Lock = null;
    target.btnRemoteVl2Unlock = null;
    target.linVl2Accept = null;
    target.btnVl2ChangeSound = null;
    target.tvVl2MuteSwitch = null;
    target.tvPercent = null;
    target.ped_pwd = null;
    target.textureView = null;
    target.btn_switch_camera = null;
    target.relChangeCamera = null;
    target.btnSwitchCameraVl0 = null;

    // Listeners are removed through the views the binding kept, because the activity fields were
    // nulled above. Removing them drops the listeners, and with them the captured activity, from
    // the view tree.
    viewVideoLoadingHangUp.setOnClickListener(null);
    viewVideoLoadingHangUp = null;
    viewMuteSwitch.setOnClickListener(null);
    viewMuteSwitch = null;
    viewRelaylayoutMic.setOnClickListener(null);
    viewRelaylayoutMic = null;
    viewHangup.setOnClickListener(null);
    viewHangup = null;
    // The two second-mic views also received a touch listener, so both of their listeners are
    // removed.
    viewRelaylayoutMic2.setOnClickListener(null);
    viewRelaylayoutMic2.setOnTouchListener(null);
    viewRelaylayoutMic2 = null;
    viewMic2.setOnClickListener(null);
    viewMic2.setOnTouchListener(null);
    viewMic2 = null;
    viewSnapshot.setOnClickListener(null);
    viewSnapshot = null;
    viewOpenLock.setOnClickListener(null);
    viewOpenLock = null;
    viewChangeSound.setOnClickListener(null);
    viewChangeSound = null;
    viewHangUp.setOnClickListener(null);
    viewHangUp = null;
    viewRemoteUnlock.setOnClickListener(null);
    viewRemoteUnlock = null;
    viewSnapshotLock.setOnClickListener(null);
    viewSnapshotLock = null;
    viewHangVl2Up.setOnClickListener(null);
    viewHangVl2Up = null;
    viewSnapshotVl2Lock.setOnClickListener(null);
    viewSnapshotVl2Lock = null;
    viewRemoteVl2Unlock.setOnClickListener(null);
    viewRemoteVl2Unlock = null;
    viewVl2ChangeSound.setOnClickListener(null);
    viewVl2ChangeSound = null;
    viewVl2MuteSwitch.setOnClickListener(null);
    viewVl2MuteSwitch = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewSwitchCameraVl0.setOnClickListener(null);
    viewSwitchCameraVl0 = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewCallTimeOutHangUp.setOnClickListener(null);
    viewCallTimeOutHangUp = null;
    viewChangeCameraOne.setOnClickListener(null);
    viewChangeCameraOne = null;
    viewChangeCameraTwo.setOnClickListener(null);
    viewChangeCameraTwo = null;
    viewChangeCameraThree.setOnClickListener(null);
    viewChangeCameraThree = null;
  }
}
