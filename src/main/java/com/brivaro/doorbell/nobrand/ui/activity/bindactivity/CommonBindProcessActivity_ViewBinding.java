/*
 * Wires the views of the bind-process screen's layout into fields of CommonBindProcessActivity and
 * sends their clicks to the activity's single onViewClicked method, then undoes that wiring on
 * request. The constructor needs the finished layout under source, because every id is looked up
 * as required. It fills the activity's fields and keeps its own reference to each clickable view.
 * unbind clears both sets of references and detaches the listeners, and it can run only once per
 * binding because its first call drops target.
 */
package com.brivaro.doorbell.nobrand.ui.activity.bindactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and call unbind when its
 * views go away; that contract is the only public surface besides the constructor.
 */
public class CommonBindProcessActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is set in the constructor and nulled by unbind,
   * which makes a second unbind call fail rather than repeat the cleanup.
   */
  private CommonBindProcessActivity target;

  /**
   * Each private View field below holds one view that got a click listener, whether or not the
   * activity also has a field for it, so unbind can reach the view again to detach the listener
   * after the activity's own fields are cleared.
   */
  private View btnSettingWifiView;

  private View tvRefreshNetworkView;

  private View ivPullDownWifiListView;

  private View btnWifiDataSaveView;

  private View bindProcessSwitchNetBtnView;

  private View tvBindProcessNetRecognitionHelpView;

  private View bindProcessOperationChartConfirmBtnView;

  private View ivBindProcessBindSuccessBackView;

  private View bindProcessCheckDevBtnView;

  private View bindProcessRebindBtnView;

  private View tvApBindBtnView;

  private View bindProcessAutoConHotspotBtnView;

  private View btnSetSafePwdView;

  private View linOutSideView;

  private View bindProcessAutoConHotspotBtnVl0View;

  /**
   * From here down to tvNet5gHintView the fields hold views that have a click listener but no
   * matching activity field, so these references are the only handle unbind has on them.
   */
  private View bindGetOtherMethodView;

  private View ivBindProcessBindVl0SuccessBackView;

  private View linShowQrScanView;

  private View linShowStrView;

  private View tvHostRemindView;

  private View linNoneStrView;

  private View tvNet5gHintView;

  /**
   * Binds every view by id under source and installs the click listeners, and it must run on the
   * UI thread. Any id missing from source makes ButterKnife's lookup throw, so a layout without
   * one of these views cannot be bound at all. The string passed with each lookup names the field
   * and/or method and serves only to describe that failure.
   */
  @UiThread
  public CommonBindProcessActivity_ViewBinding(CommonBindProcessActivity target, View source) {
    this.target = target;

    // Views that only need to be read or changed go through findRequiredViewAsType, which does the
    // lookup and the type cast in one call; a view of the wrong class fails the cast instead of
    // leaving a mistyped field.
    target.linearBindParent = Utils.findRequiredViewAsType(source, R.id.linear_bind_parent, "field 'linearBindParent'", LinearLayout.class);
    // Scratch reference reused for every clickable view: each one is looked up once, cast into the
    // activity's field, saved in this binding's own field and then given its listener.
    View view;
    // Clickable views are found untyped first, so the same object can be cast into the activity
    // field and also kept as a plain View for removing its listener; the message names both the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.btn_setting_wifi, "field 'btnSettingWifi' and method 'onViewClicked'");
    target.btnSettingWifi = Utils.castView(view, R.id.btn_setting_wifi, "field 'btnSettingWifi'", Button.class);
    btnSettingWifiView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run the handler
    // twice. Every listener in this constructor calls the same onViewClicked, so the activity has
    // to tell the views apart from the view passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The anonymous listener captures the constructor's target argument, not this.target, so
        // nulling this.target in unbind does not stop it; only the setOnClickListener(null) calls
        // there do.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_network, "field 'tvRefreshNetwork' and method 'onViewClicked'");
    target.tvRefreshNetwork = Utils.castView(view, R.id.tv_refresh_network, "field 'tvRefreshNetwork'", TextView.class);
    tvRefreshNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Views without a handler are bound in a single call and get no private copy here, because
    // unbind only has to null the activity's field for them.
    target.tvBindProcessTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_process_title_hint, "field 'tvBindProcessTitleHint'", TextView.class);
    target.etWifiAccount = Utils.findRequiredViewAsType(source, R.id.et_wifi_account, "field 'etWifiAccount'", EditText.class);
    // The drop-down image is wired like a button: a tap reaches the same onViewClicked as the real
    // buttons, so the handler decides what that tap does.
    view = Utils.findRequiredView(source, R.id.iv_pull_down_wifi_list, "field 'ivPullDownWifiList' and method 'onViewClicked'");
    target.ivPullDownWifiList = Utils.castView(view, R.id.iv_pull_down_wifi_list, "field 'ivPullDownWifiList'", ImageView.class);
    ivPullDownWifiListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // etWifiAccount above and etWifiPwd here are the EditText inputs; this binding attaches no
    // listener to either and only hands them to the activity.
    target.etWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'etWifiPwd'", EditText.class);
    target.tvWifiNeed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_need, "field 'tvWifiNeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_data_save, "field 'btnWifiDataSave' and method 'onViewClicked'");
    target.btnWifiDataSave = Utils.castView(view, R.id.btn_wifi_data_save, "field 'btnWifiDataSave'", Button.class);
    btnWifiDataSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvNetwork5gHint = Utils.findRequiredViewAsType(source, R.id.tv_network_5g_hint, "field 'tvNetwork5gHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_process_switch_net_btn, "field 'bindProcessSwitchNetBtn' and method 'onViewClicked'");
    target.bindProcessSwitchNetBtn = Utils.castView(view, R.id.bind_process_switch_net_btn, "field 'bindProcessSwitchNetBtn'", Button.class);
    bindProcessSwitchNetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_process_net_recognition_help, "field 'tvBindProcessNetRecognitionHelp' and method 'onViewClicked'");
    target.tvBindProcessNetRecognitionHelp = Utils.castView(view, R.id.tv_bind_process_net_recognition_help, "field 'tvBindProcessNetRecognitionHelp'", TextView.class);
    tvBindProcessNetRecognitionHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_process_operation_chart_confirm_btn, "field 'bindProcessOperationChartConfirmBtn' and method 'onViewClicked'");
    target.bindProcessOperationChartConfirmBtn = Utils.castView(view, R.id.bind_process_operation_chart_confirm_btn, "field 'bindProcessOperationChartConfirmBtn'", Button.class);
    bindProcessOperationChartConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind_process_bind_success_back, "field 'ivBindProcessBindSuccessBack' and method 'onViewClicked'");
    target.ivBindProcessBindSuccessBack = Utils.castView(view, R.id.iv_bind_process_bind_success_back, "field 'ivBindProcessBindSuccessBack'", ImageView.class);
    ivBindProcessBindSuccessBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_process_check_dev_btn, "field 'bindProcessCheckDevBtn' and method 'onViewClicked'");
    target.bindProcessCheckDevBtn = Utils.castView(view, R.id.bind_process_check_dev_btn, "field 'bindProcessCheckDevBtn'", Button.class);
    bindProcessCheckDevBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_process_rebind_btn, "field 'bindProcessRebindBtn' and method 'onViewClicked'");
    target.bindProcessRebindBtn = Utils.castView(view, R.id.bind_process_rebind_btn, "field 'bindProcessRebindBtn'", Button.class);
    bindProcessRebindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // A run of display-only views follows; none of them gets a listener, so unbind only needs to
    // clear the activity's fields for them.
    target.tvApBindOperationOne = Utils.findRequiredViewAsType(source, R.id.tv_ap_bind_operation_one, "field 'tvApBindOperationOne'", TextView.class);
    target.tvApBindOperationTwo = Utils.findRequiredViewAsType(source, R.id.tv_ap_bind_operation_two, "field 'tvApBindOperationTwo'", TextView.class);
    target.tvBindE1Hint = Utils.findRequiredViewAsType(source, R.id.tv_bind_e1_hint, "field 'tvBindE1Hint'", TextView.class);
    target.tvBindE1OneHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_e1_one_hint, "field 'tvBindE1OneHint'", TextView.class);
    target.tvBindLoadingTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_loading_time_hint, "field 'tvBindLoadingTimeHint'", TextView.class);
    target.ivLoadingAnim = Utils.findRequiredViewAsType(source, R.id.iv_loading_anim, "field 'ivLoadingAnim'", ImageView.class);
    target.tvLoadingTime = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'tvLoadingTime'", TextView.class);
    // rlE1BindProcessStatusParent is cast to RelativeLayout; changing that view's type in the
    // layout without also changing the activity field makes this cast fail at bind time.
    target.rlE1BindProcessStatusParent = Utils.findRequiredViewAsType(source, R.id.rl_e1_bind_process_status_parent, "field 'rlE1BindProcessStatusParent'", RelativeLayout.class);
    target.tvBindProcessSendData = Utils.findRequiredViewAsType(source, R.id.tv_bind_process_send_data, "field 'tvBindProcessSendData'", TextView.class);
    target.tvBindProcessConWifi = Utils.findRequiredViewAsType(source, R.id.tv_bind_process_con_wifi, "field 'tvBindProcessConWifi'", TextView.class);
    target.tvBindProcessBindUser = Utils.findRequiredViewAsType(source, R.id.tv_bind_process_bind_user, "field 'tvBindProcessBindUser'", TextView.class);
    target.tvBindProcessEndBind = Utils.findRequiredViewAsType(source, R.id.tv_bind_process_end_bind, "field 'tvBindProcessEndBind'", TextView.class);
    // tvApBindBtn is a TextView used as a button: it is cast to TextView, not Button, yet gets the
    // same forwarding listener as the buttons.
    view = Utils.findRequiredView(source, R.id.tv_ap_bind_btn, "field 'tvApBindBtn' and method 'onViewClicked'");
    target.tvApBindBtn = Utils.castView(view, R.id.tv_ap_bind_btn, "field 'tvApBindBtn'", TextView.class);
    tvApBindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llBindFailHead = Utils.findRequiredViewAsType(source, R.id.ll_bind_fail_head, "field 'llBindFailHead'", LinearLayout.class);
    // These container views are bound as plain View with no cast, so any View subclass in the
    // layout is accepted under these ids.
    target.bindProcessNoWifiConParent = Utils.findRequiredView(source, R.id.bind_process_no_wifi_con_parent, "field 'bindProcessNoWifiConParent'");
    target.bindProcessWifiConParent = Utils.findRequiredView(source, R.id.bind_process_wifi_con_parent, "field 'bindProcessWifiConParent'");
    target.bindProcess5gWifiConParent = Utils.findRequiredView(source, R.id.bind_process_5g_wifi_con_parent, "field 'bindProcess5gWifiConParent'");
    target.bindProcessOperationChartParent = Utils.findRequiredView(source, R.id.bind_process_operation_chart_parent, "field 'bindProcessOperationChartParent'");
    target.bindProcessBindingWaitingParent = Utils.findRequiredView(source, R.id.bind_process_binding_waiting_parent, "field 'bindProcessBindingWaitingParent'");
    target.bindProcessBindDevSuccessParent = Utils.findRequiredView(source, R.id.bind_process_bind_dev_success_parent, "field 'bindProcessBindDevSuccessParent'");
    target.bindProcessBindDevFailedParent = Utils.findRequiredView(source, R.id.bind_process_bind_dev_failed_parent, "field 'bindProcessBindDevFailedParent'");
    target.bindProcessApBindOperationChartParent = Utils.findRequiredView(source, R.id.bind_process_ap_bind_operation_chart_parent, "field 'bindProcessApBindOperationChartParent'");
    view = Utils.findRequiredView(source, R.id.bind_process_auto_con_hotspot_btn, "field 'bindProcessAutoConHotspotBtn' and method 'onViewClicked'");
    target.bindProcessAutoConHotspotBtn = Utils.castView(view, R.id.bind_process_auto_con_hotspot_btn, "field 'bindProcessAutoConHotspotBtn'", Button.class);
    bindProcessAutoConHotspotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_safe_pwd, "field 'btnSetSafePwd' and method 'onViewClicked'");
    target.btnSetSafePwd = Utils.castView(view, R.id.btn_set_safe_pwd, "field 'btnSetSafePwd'", Button.class);
    btnSetSafePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Unlike the other clickable views, this one is assigned to the activity without castView,
    // because the activity field takes a plain View; it still gets the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.lin_outside, "field 'linOutSide' and method 'onViewClicked'");
    target.linOutSide = view;
    linOutSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.pedPwdPop = Utils.findRequiredViewAsType(source, R.id.ped_pwd_pop, "field 'pedPwdPop'", EditText.class);
    target.tvBindSmartLockTwoHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_smart_lock_two_hint, "field 'tvBindSmartLockTwoHint'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    // bindVl0Success is bound as a plain View, while the neighbouring bindOtherSuccess is cast to
    // RelativeLayout, so only the latter must have that layout type.
    target.bindVl0Success = Utils.findRequiredView(source, R.id.bind_vl0_success, "field 'bindVl0Success'");
    target.bindOtherSuccess = Utils.findRequiredViewAsType(source, R.id.bind_other_success, "field 'bindOtherSuccess'", RelativeLayout.class);
    target.llBindVl0FailHead = Utils.findRequiredViewAsType(source, R.id.ll_bind_vl0_fail_head, "field 'llBindVl0FailHead'", LinearLayout.class);
    target.llBindOtherFailHead = Utils.findRequiredViewAsType(source, R.id.ll_bind_other_fail_head, "field 'llBindOtherFailHead'", LinearLayout.class);
    target.llBindFailHeadVL0 = Utils.findRequiredViewAsType(source, R.id.ll_bind_fail_head_vl0, "field 'llBindFailHeadVL0'", LinearLayout.class);
    target.llBindProcess = Utils.findRequiredViewAsType(source, R.id.ll_bind_process, "field 'llBindProcess'", LinearLayout.class);
    target.lin_vl0 = Utils.findRequiredViewAsType(source, R.id.lin_vl0, "field 'lin_vl0'", LinearLayout.class);
    target.lin_e1pro = Utils.findRequiredViewAsType(source, R.id.lin_e1pro, "field 'lin_e1pro'", LinearLayout.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvWifiPassword = Utils.findRequiredViewAsType(source, R.id.tv_wifi_password, "field 'tvWifiPassword'", TextView.class);
    // The Vl0 hotspot button has its own id, activity field and stored view, separate from
    // bindProcessAutoConHotspotBtn, but both forward to the same handler.
    view = Utils.findRequiredView(source, R.id.bind_process_auto_con_hotspot_btn_vl0, "field 'bindProcessAutoConHotspotBtnVl0' and method 'onViewClicked'");
    target.bindProcessAutoConHotspotBtnVl0 = Utils.castView(view, R.id.bind_process_auto_con_hotspot_btn_vl0, "field 'bindProcessAutoConHotspotBtnVl0'", Button.class);
    bindProcessAutoConHotspotBtnVl0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.bindProcessScanChooseModelParent = Utils.findRequiredView(source, R.id.bind_process_scan_choose_model_parent, "field 'bindProcessScanChooseModelParent'");
    // The four failure-reason texts are display-only, so they get neither a listener nor a stored
    // view.
    target.tvBindFailReasonOne = Utils.findRequiredViewAsType(source, R.id.tv_bind_fail_reason_one, "field 'tvBindFailReasonOne'", TextView.class);
    target.tvBindFailReasonTwo = Utils.findRequiredViewAsType(source, R.id.tv_bind_fail_reason_two, "field 'tvBindFailReasonTwo'", TextView.class);
    target.tvBindFailReasonThree = Utils.findRequiredViewAsType(source, R.id.tv_bind_fail_reason_three, "field 'tvBindFailReasonThree'", TextView.class);
    target.tvBindFailReasonFour = Utils.findRequiredViewAsType(source, R.id.tv_bind_fail_reason_four, "field 'tvBindFailReasonFour'", TextView.class);
    // From here to the end, the views get only a click listener. The message names just the
    // handler, and each view is kept solely in this binding's field, since the activity has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.bind_get_other_method, "method 'onViewClicked'");
    bindGetOtherMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind_process_bind_vl0_success_back, "method 'onViewClicked'");
    ivBindProcessBindVl0SuccessBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_show_qr_scan, "method 'onViewClicked'");
    linShowQrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_show_str, "method 'onViewClicked'");
    linShowStrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_host_remind, "method 'onViewClicked'");
    tvHostRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_none_str, "method 'onViewClicked'");
    linNoneStrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_net5g_hint, "method 'onViewClicked'");
    tvNet5gHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the field can be nulled first while
    // the remaining lines still reach the activity.
    CommonBindProcessActivity target = this.target;
    // A second call finds target already null and throws here, instead of going on to call
    // setOnClickListener on stored views that the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the work means that a failure partway through still
    // leaves this binding marked as unbound.
    this.target = null;

    // Every field the constructor set on the activity is reset to null, so the activity holds no
    // view references after this point; this list has to match the constructor's assignments
    // whenever a view is added or removed.
    target.linearBindParent = null;
    target.btnSettingWifi = null;
    target.tvRefreshNetwork = null;
    target.tvBindProcessTitleHint = null;
    target.etWifiAccount = null;
    target.ivPullDownWifiList = null;
    target.etWifiPwd = null;
    target.tvWifiNeed = null;
    target.btnWifiDataSave = null;
    target.tvNetwork5gHint = null;
    target.bindProcessSwitchNetBtn = null;
    target.tvBindProcessNetRecognitionHelp = null;
    target.bindProcessOperationChartConfirmBtn = null;
    target.ivBindProcessBindSuccessBack = null;
    target.bindProcessCheckDevBtn = null;
    target.bindProcessRebindBtn = null;
    target.tvApBindOperationOne = null;
    target.tvApBindOperationTwo = null;
    target.tvBindE1Hint = null;
    target.tvBindE1OneHint = null;
    target.tvBindLoadingTimeHint = null;
    target.ivLoadingAnim = null;
    target.tvLoadingTime = null;
    target.rlE1BindProcessStatusParent = null;
    target.tvBindProcessSendData = null;
    target.tvBindProcessConWifi = null;
    target.tvBindProcessBindUser = null;
    target.tvBindProcessEndBind = null;
    target.tvApBindBtn = null;
    target.llBindFailHead = null;
    target.bindProcessNoWifiConParent = null;
    target.bindProcessWifiConParent = null;
    target.bindProcess5gWifiConParent = null;
    target.bindProcessOperationChartParent = null;
    target.bindProcessBindingWaitingParent = null;
    target.bindProcessBindDevSuccessParent = null;
    target.bindProcessBindDevFailedParent = null;
    target.bindProcessApBindOperationChartParent = null;
    target.bindProcessAutoConHotspotBtn = null;
    target.btnSetSafePwd = null;
    target.linOutSide = null;
    target.pedPwdPop = null;
    target.tvBindSmartLockTwoHint = null;
    target.ivHint = null;
    target.bindVl0Success = null;
    target.bindOtherSuccess = null;
    target.llBindVl0FailHead = null;
    target.llBindOtherFailHead = null;
    target.llBindFailHeadVL0 = null;
    target.llBindProcess = null;
    target.lin_vl0 = null;
    target.lin_e1pro = null;
    target.tvWifiName = null;
    target.tvWifiPassword = null;
    target.bindProcessAutoConHotspotBtnVl0 = null;
    target.bindProcessScanChooseModelParent = null;
    target.tvBindFailReasonOne = null;
    target.tvBindFailReasonTwo = null;
    target.tvBindFailReasonThree = null;
    target.tvBindFailReasonFour = null;

    // Each listener is removed before its stored view reference is dropped. Detaching stops a late
    // click from calling onViewClicked on an activity whose fields are now null, and it makes each
    // view let go of its listener, which holds the activity.
    btnSettingWifiView.setOnClickListener(null);
    btnSettingWifiView = null;
    tvRefreshNetworkView.setOnClickListener(null);
    tvRefreshNetworkView = null;
    ivPullDownWifiListView.setOnClickListener(null);
    ivPullDownWifiListView = null;
    btnWifiDataSaveView.setOnClickListener(null);
    btnWifiDataSaveView = null;
    bindProcessSwitchNetBtnView.setOnClickListener(null);
    bindProcessSwitchNetBtnView = null;
    tvBindProcessNetRecognitionHelpView.setOnClickListener(null);
    tvBindProcessNetRecognitionHelpView = null;
    bindProcessOperationChartConfirmBtnView.setOnClickListener(null);
    bindProcessOperationChartConfirmBtnView = null;
    ivBindProcessBindSuccessBackView.setOnClickListener(null);
    ivBindProcessBindSuccessBackView = null;
    bindProcessCheckDevBtnView.setOnClickListener(null);
    bindProcessCheckDevBtnView = null;
    bindProcessRebindBtnView.setOnClickListener(null);
    bindProcessRebindBtnView = null;
    tvApBindBtnView.setOnClickListener(null);
    tvApBindBtnView = null;
    bindProcessAutoConHotspotBtnView.setOnClickListener(null);
    bindProcessAutoConHotspotBtnView = null;
    btnSetSafePwdView.setOnClickListener(null);
    btnSetSafePwdView = null;
    linOutSideView.setOnClickListener(null);
    linOutSideView = null;
    bindProcessAutoConHotspotBtnVl0View.setOnClickListener(null);
    bindProcessAutoConHotspotBtnVl0View = null;
    // The click-only views are cleaned up the same way even though the activity never had fields
    // for them; these stored fields are the only references this binding kept to them.
    bindGetOtherMethodView.setOnClickListener(null);
    bindGetOtherMethodView = null;
    ivBindProcessBindVl0SuccessBackView.setOnClickListener(null);
    ivBindProcessBindVl0SuccessBackView = null;
    linShowQrScanView.setOnClickListener(null);
    linShowQrScanView = null;
    linShowStrView.setOnClickListener(null);
    linShowStrView = null;
    tvHostRemindView.setOnClickListener(null);
    tvHostRemindView = null;
    linNoneStrView.setOnClickListener(null);
    linNoneStrView = null;
    // Last listener set by the constructor; each of the 22 stored views is detached exactly once,
    // matching the 22 private fields declared above.
    tvNet5gHintView.setOnClickListener(null);
    tvNet5gHintView = null;
  }
}
