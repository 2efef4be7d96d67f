/*
 * Binds the incoming-call screen. The constructor looks up each required view in the source layout
 * and casts it into a field of InComingCallActivity. Taps on six of these views go to the
 * activity's single onViewClicked(View) handler, which must branch on the clicked view's id. Each
 * clickable view is also kept in a private field of this binding so unbind can detach its
 * listener. unbind must run exactly once; afterwards the activity's fields are null and further
 * calls throw.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.PwdEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InComingCallActivity_ViewBinding implements Unbinder {
  private InComingCallActivity target;

  /**
   * Kept alongside the activity field so unbind can still remove the listener after the activity's
   * copy has been nulled.
   */
  private View tvHangupView;

  private View tvVoiceCallsView;

  private View tvVideoCallView;

  private View tvReplyVoiceView;

  private View btnRemoteUnlockView;

  /**
   * The close icon has no activity field, so this reference is the only handle the binding has for
   * removing its listener.
   */
  private View imgCloseView;

  @UiThread
  public InComingCallActivity_ViewBinding(InComingCallActivity target, View source) {
    this.target = target;

    target.tvIncomingDevImage = Utils.findRequiredViewAsType(source, R.id.tv_incomingDevImage, "field 'tvIncomingDevImage'", ImageView.class);
    target.tvIncomingDevName = Utils.findRequiredViewAsType(source, R.id.tv_incomingDevName, "field 'tvIncomingDevName'", TextView.class);
    // Reused for each clickable view: findRequiredView fetches it untyped, castView then checks
    // its type, and the same instance receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_Hangup, "field 'tvHangup' and method 'onViewClicked'");
    target.tvHangup = Utils.castView(view, R.id.tv_Hangup, "field 'tvHangup'", TextView.class);
    tvHangupView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main looper runs its
    // re-enable step, so a fast double tap on hang-up or answer reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView is the tapped view itself, so the activity tells the buttons apart by its
        // id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_VoiceCalls, "field 'tvVoiceCalls' and method 'onViewClicked'");
    target.tvVoiceCalls = Utils.castView(view, R.id.tv_VoiceCalls, "field 'tvVoiceCalls'", TextView.class);
    tvVoiceCallsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_VideoCall, "field 'tvVideoCall' and method 'onViewClicked'");
    target.tvVideoCall = Utils.castView(view, R.id.tv_VideoCall, "field 'tvVideoCall'", TextView.class);
    tvVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linearIncoming = Utils.findRequiredViewAsType(source, R.id.linear_incoming, "field 'linearIncoming'", RelativeLayout.class);
    target.ivVisitorPicDef = Utils.findRequiredViewAsType(source, R.id.iv_visitor_pic_def, "field 'ivVisitorPicDef'", ImageView.class);
    target.ivVisitorPicE6 = Utils.findRequiredViewAsType(source, R.id.iv_visitor_pic_e6, "field 'ivVisitorPicE6'", ImageView.class);
    target.tvIncomingOpType = Utils.findRequiredViewAsType(source, R.id.tv_incoming_opType, "field 'tvIncomingOpType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply_voice, "field 'tvReplyVoice' and method 'onViewClicked'");
    target.tvReplyVoice = Utils.castView(view, R.id.tv_reply_voice, "field 'tvReplyVoice'", TextView.class);
    tvReplyVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remote_unlock, "field 'btnRemoteUnlock' and method 'onViewClicked'");
    target.btnRemoteUnlock = Utils.castView(view, R.id.btn_remote_unlock, "field 'btnRemoteUnlock'", TextView.class);
    btnRemoteUnlockView = view;
    // Calling through btnRemoteUnlockView instead of view makes no difference; both refer to the
    // instance just assigned.
    btnRemoteUnlockView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvVideoService = Utils.findRequiredViewAsType(source, R.id.tv_video_service, "field 'tvVideoService'", TextView.class);
    target.rel_input_code = Utils.findRequiredViewAsType(source, R.id.rel_input_code, "field 'rel_input_code'", RelativeLayout.class);
    target.ped_pwd = Utils.findRequiredViewAsType(source, R.id.ped_pwd, "field 'ped_pwd'", PwdEditText.class);
    // Only a listener is bound here and the description names no field, but a missing id still
    // fails with IllegalStateException from findRequiredView.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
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
    InComingCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes the guard above throw on any second unbind.
    this.target = null;

    target.tvIncomingDevImage = null;
    target.tvIncomingDevName = null;
    target.tvHangup = null;
    target.tvVoiceCalls = null;
    target.tvVideoCall = null;
    target.linearIncoming = null;
    target.ivVisitorPicDef = null;
    target.ivVisitorPicE6 = null;
    target.tvIncomingOpType = null;
    target.tvReplyVoice = null;
    target.btnRemoteUnlock = null;
    target.tvVideoService = null;
    target.rel_input_code = null;
    target.ped_pwd = null;

    // Listeners are removed through this binding's own view references after the activity fields
    // are cleared; otherwise the anonymous listeners, which capture the activity, would keep it
    // reachable from the views.
    tvHangupView.setOnClickListener(null);
    tvHangupView = null;
    tvVoiceCallsView.setOnClickListener(null);
    tvVoiceCallsView = null;
    tvVideoCallView.setOnClickListener(null);
    tvVideoCallView = null;
    tvReplyVoiceView.setOnClickListener(null);
    tvReplyVoiceView = null;
    btnRemoteUnlockView.setOnClickListener(null);
    btnRemoteUnlockView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
