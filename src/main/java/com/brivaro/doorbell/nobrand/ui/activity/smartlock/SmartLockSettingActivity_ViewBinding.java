/*
 * Looks up the smart-lock settings screen's views in an inflated layout, stores them in the
 * activity's fields, and sends taps on the clickable rows to the activity's single onViewClicked
 * handler. The constructor does all lookups and listener wiring in one pass. unbind undoes this by
 * nulling the activity's view fields and detaching every listener the constructor attached. Each
 * clickable view is also kept in a private field here, because unbind needs that exact view
 * instance to clear its listener. unbind can run only once after construction; a second call
 * throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity.smartlock;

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

/**
 * Implements Unbinder so the owner can release every view reference and click listener through one
 * unbind call.
 */
public class SmartLockSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; a null value marks the bindings as already
   * cleared.
   */
  private SmartLockSettingActivity target;

  /**
   * There is one private field per clickable view, each holding the instance that got a click
   * listener in the constructor. unbind can then detach it even when the activity has no field for
   * that view, as with the USB upgrade row.
   */
  private View clSmartLockNickParentView;

  private View clSmartLockSafePwsParentView;

  private View clSmartLockStorageCardParentView;

  private View clSmartLockWechatRemindParentView;

  private View clSmartLockVoiceCallParentView;

  private View clSmartLockOperatingShareParentView;

  private View clSmartLockOperatingManualParentView;

  private View clSmartLockUpgradeParentView;

  private View clSmartLockLightParentView;

  private View clSmartLockResetParentView;

  private View tvDelDevView;

  private View clSmartLockSupervisoryParentView;

  private View clSmartLockShowOpenParentView;

  private View clSmartLockVipVideoParentView;

  private View clSmartLockAddSplitView;

  private View clSmartLockAlarmModeView;

  private View clUsbLockUpgradeParentView;

  /**
   * Each Utils.findRequiredView or findRequiredViewAsType call throws if the id is missing from
   * source, and the quoted description names the field or method in that error. castView throws if
   * the view is not the requested class. The layout must therefore contain every id listed here
   * with the matching widget type, or construction fails.
   */
  @UiThread
  public SmartLockSettingActivity_ViewBinding(SmartLockSettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the activity field,
    // saved in this class's own field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_nick_parent, "field 'clSmartLockNickParent' and method 'onViewClicked'");
    target.clSmartLockNickParent = Utils.castView(view, R.id.cl_smart_lock_nick_parent, "field 'clSmartLockNickParent'", ConstraintLayout.class);
    clSmartLockNickParentView = view;
    // The listener captures the constructor's target parameter rather than this.target, so it
    // keeps calling the activity even after unbind nulls this.target. DebouncingOnClickListener
    // suppresses a quick repeat click before it reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view here passes itself to the same onViewClicked method, so the clicked
        // view is that method's only clue to which row was tapped.
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views are fetched with findRequiredViewAsType and get no listener, so they need
    // no private field in this class.
    target.tvSmartLockNick = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_nick, "field 'tvSmartLockNick'", TextView.class);
    // The Wi-Fi row is bound as a field but, unlike the rows around it, gets no click listener.
    target.clSmartLockWifiParent = Utils.findRequiredViewAsType(source, R.id.cl_smart_lock_wifi_parent, "field 'clSmartLockWifiParent'", ConstraintLayout.class);
    target.tvSmartLockWifi = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_wifi, "field 'tvSmartLockWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_safe_pws_parent, "field 'clSmartLockSafePwsParent' and method 'onViewClicked'");
    target.clSmartLockSafePwsParent = Utils.castView(view, R.id.cl_smart_lock_safe_pws_parent, "field 'clSmartLockSafePwsParent'", ConstraintLayout.class);
    clSmartLockSafePwsParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_storage_card_parent, "field 'clSmartLockStorageCardParent' and method 'onViewClicked'");
    target.clSmartLockStorageCardParent = Utils.castView(view, R.id.cl_smart_lock_storage_card_parent, "field 'clSmartLockStorageCardParent'", ConstraintLayout.class);
    clSmartLockStorageCardParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_wechat_remind_parent, "field 'clSmartLockWechatRemindParent' and method 'onViewClicked'");
    target.clSmartLockWechatRemindParent = Utils.castView(view, R.id.cl_smart_lock_wechat_remind_parent, "field 'clSmartLockWechatRemindParent'", ConstraintLayout.class);
    clSmartLockWechatRemindParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_voice_call_parent, "field 'clSmartLockVoiceCallParent' and method 'onViewClicked'");
    target.clSmartLockVoiceCallParent = Utils.castView(view, R.id.cl_smart_lock_voice_call_parent, "field 'clSmartLockVoiceCallParent'", ConstraintLayout.class);
    clSmartLockVoiceCallParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSmartLockVoiceCallState = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_voice_call_state, "field 'tvSmartLockVoiceCallState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_operating_share_parent, "field 'clSmartLockOperatingShareParent' and method 'onViewClicked'");
    target.clSmartLockOperatingShareParent = Utils.castView(view, R.id.cl_smart_lock_operating_share_parent, "field 'clSmartLockOperatingShareParent'", ConstraintLayout.class);
    clSmartLockOperatingShareParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_operating_manual_parent, "field 'clSmartLockOperatingManualParent' and method 'onViewClicked'");
    target.clSmartLockOperatingManualParent = Utils.castView(view, R.id.cl_smart_lock_operating_manual_parent, "field 'clSmartLockOperatingManualParent'", ConstraintLayout.class);
    clSmartLockOperatingManualParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_upgrade_parent, "field 'clSmartLockUpgradeParent' and method 'onViewClicked'");
    target.clSmartLockUpgradeParent = Utils.castView(view, R.id.cl_smart_lock_upgrade_parent, "field 'clSmartLockUpgradeParent'", ConstraintLayout.class);
    clSmartLockUpgradeParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_light_parent, "field 'clSmartLockLightParent' and method 'onViewClicked'");
    target.clSmartLockLightParent = Utils.castView(view, R.id.cl_smart_lock_light_parent, "field 'clSmartLockLightParent'", ConstraintLayout.class);
    clSmartLockLightParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSmartUpgradeState = Utils.findRequiredViewAsType(source, R.id.tv_smart_upgrade_state, "field 'tvSmartUpgradeState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_reset_parent, "field 'clSmartLockResetParent' and method 'onViewClicked'");
    target.clSmartLockResetParent = Utils.castView(view, R.id.cl_smart_lock_reset_parent, "field 'clSmartLockResetParent'", ConstraintLayout.class);
    clSmartLockResetParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Among the clickable views that are bound to an activity field, the delete-device text is the
    // only TextView; the others are cast to ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.tv_del_dev, "field 'tvDelDev' and method 'onViewClicked'");
    target.tvDelDev = Utils.castView(view, R.id.tv_del_dev, "field 'tvDelDev'", TextView.class);
    tvDelDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These text and image views are bound without listeners. Each lookup reads only its own id,
    // so their order among themselves has no effect.
    target.tvVl0LightTime = Utils.findRequiredViewAsType(source, R.id.tv_vl0_light_time, "field 'tvVl0LightTime'", TextView.class);
    target.tvDevMac = Utils.findRequiredViewAsType(source, R.id.tv_dev_mac, "field 'tvDevMac'", TextView.class);
    target.ivArrows2 = Utils.findRequiredViewAsType(source, R.id.iv_arrows2, "field 'ivArrows2'", ImageView.class);
    target.tvSmartUpgradeHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_upgrade_hint, "field 'tvSmartUpgradeHint'", TextView.class);
    target.tvDevVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_dev_version_num, "field 'tvDevVersionNum'", TextView.class);
    target.tvSmartLockNickHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_nick_hint, "field 'tvSmartLockNickHint'", TextView.class);
    target.tvSmartLockWifiHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_wifi_hint, "field 'tvSmartLockWifiHint'", TextView.class);
    target.tvSmartLockSafePwdHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_safe_pwd_hint, "field 'tvSmartLockSafePwdHint'", TextView.class);
    target.tvSmartLockLightHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_light_hint, "field 'tvSmartLockLightHint'", TextView.class);
    target.tvSmartLockWechatRemindHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_wechat_remind_hint, "field 'tvSmartLockWechatRemindHint'", TextView.class);
    target.tvSmartLockOperaIngShareHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_operating_share_hint, "field 'tvSmartLockOperaIngShareHint'", TextView.class);
    target.tvSmartLockVoiceCallHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_voice_call_hint, "field 'tvSmartLockVoiceCallHint'", TextView.class);
    target.tvSmartLockResetHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_reset_hint, "field 'tvSmartLockResetHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_supervisory_parent, "field 'clSmartLockSupervisoryParent' and method 'onViewClicked'");
    target.clSmartLockSupervisoryParent = Utils.castView(view, R.id.cl_smart_lock_supervisory_parent, "field 'clSmartLockSupervisoryParent'", ConstraintLayout.class);
    clSmartLockSupervisoryParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_show_open_parent, "field 'clSmartLockShowOpenParent' and method 'onViewClicked'");
    target.clSmartLockShowOpenParent = Utils.castView(view, R.id.cl_smart_lock_show_open_parent, "field 'clSmartLockShowOpenParent'", ConstraintLayout.class);
    clSmartLockShowOpenParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_vip_video_parent, "field 'clSmartLockVipVideoParent' and method 'onViewClicked'");
    target.clSmartLockVipVideoParent = Utils.castView(view, R.id.cl_smart_lock_vip_video_parent, "field 'clSmartLockVipVideoParent'", ConstraintLayout.class);
    clSmartLockVipVideoParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSmartLockVipVideoState = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_vip_video_state, "field 'tvSmartLockVipVideoState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_add_split, "field 'clSmartLockAddSplit' and method 'onViewClicked'");
    target.clSmartLockAddSplit = Utils.castView(view, R.id.cl_smart_lock_add_split, "field 'clSmartLockAddSplit'", ConstraintLayout.class);
    clSmartLockAddSplitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUsbVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_usb_version_num, "field 'tvUsbVersionNum'", TextView.class);
    target.tvUsbUpgradeState = Utils.findRequiredViewAsType(source, R.id.tv_usb_upgrade_state, "field 'tvUsbUpgradeState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_smart_lock_alarm_mode, "field 'clSmartLockAlarmMode' and method 'onViewClicked'");
    target.clSmartLockAlarmMode = Utils.castView(view, R.id.cl_smart_lock_alarm_mode, "field 'clSmartLockAlarmMode'", ConstraintLayout.class);
    clSmartLockAlarmModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDbm = Utils.findRequiredViewAsType(source, R.id.tv_dbm, "field 'tvDbm'", TextView.class);
    // The USB upgrade row is looked up only to attach a listener. The description names just the
    // method, no activity field receives the view, and its only reference is
    // clUsbLockUpgradeParentView.
    view = Utils.findRequiredView(source, R.id.cl_usb_lock_upgrade_parent, "method 'onViewClicked'");
    clUsbLockUpgradeParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Works in a fixed order. It first takes and nulls this.target so that a repeat call throws,
   * then nulls the activity's view fields, then detaches listeners from the saved views. The
   * listener step matters because each listener still reaches the activity through the captured
   * constructor parameter.
   */
  @Override
  @CallSuper
  public void unbind() {
    SmartLockSettingActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the field assignments in the constructor, so any field added there must
    // also be nulled here.
    target.clSmartLockNickParent = null;
    target.tvSmartLockNick = null;
    target.clSmartLockWifiParent = null;
    target.tvSmartLockWifi = null;
    target.clSmartLockSafePwsParent = null;
    target.clSmartLockStorageCardParent = null;
    target.clSmartLockWechatRemindParent = null;
    target.clSmartLockVoiceCallParent = null;
    target.tvSmartLockVoiceCallState = null;
    target.clSmartLockOperatingShareParent = null;
    target.clSmartLockOperatingManualParent = null;
    target.clSmartLockUpgradeParent = null;
    target.clSmartLockLightParent = null;
    target.tvSmartUpgradeState = null;
    target.clSmartLockResetParent = null;
    target.tvDelDev = null;
    target.tvVl0LightTime = null;
    target.tvDevMac = null;
    target.ivArrows2 = null;
    target.tvSmartUpgradeHint = null;
    target.tvDevVersionNum = null;
    target.tvSmartLockNickHint = null;
    target.tvSmartLockWifiHint = null;
    target.tvSmartLockSafePwdHint = null;
    target.tvSmartLockLightHint = null;
    target.tvSmartLockWechatRemindHint = null;
    target.tvSmartLockOperaIngShareHint = null;
    target.tvSmartLockVoiceCallHint = null;
    target.tvSmartLockResetHint = null;
    target.clSmartLockSupervisoryParent = null;
    target.clSmartLockShowOpenParent = null;
    target.clSmartLockVipVideoParent = null;
    target.tvSmartLockVipVideoState = null;
    target.clSmartLockAddSplit = null;
    target.tvUsbVersionNum = null;
    target.tvUsbUpgradeState = null;
    target.clSmartLockAlarmMode = null;
    target.tvDbm = null;

    // Each saved view loses its listener and then its reference. clUsbLockUpgradeParentView is
    // handled here too, even though the activity never had a field for it.
    clSmartLockNickParentView.setOnClickListener(null);
    clSmartLockNickParentView = null;
    clSmartLockSafePwsParentView.setOnClickListener(null);
    clSmartLockSafePwsParentView = null;
    clSmartLockStorageCardParentView.setOnClickListener(null);
    clSmartLockStorageCardParentView = null;
    clSmartLockWechatRemindParentView.setOnClickListener(null);
    clSmartLockWechatRemindParentView = null;
    clSmartLockVoiceCallParentView.setOnClickListener(null);
    clSmartLockVoiceCallParentView = null;
    clSmartLockOperatingShareParentView.setOnClickListener(null);
    clSmartLockOperatingShareParentView = null;
    clSmartLockOperatingManualParentView.setOnClickListener(null);
    clSmartLockOperatingManualParentView = null;
    clSmartLockUpgradeParentView.setOnClickListener(null);
    clSmartLockUpgradeParentView = null;
    clSmartLockLightParentView.setOnClickListener(null);
    clSmartLockLightParentView = null;
    clSmartLockResetParentView.setOnClickListener(null);
    clSmartLockResetParentView = null;
    tvDelDevView.setOnClickListener(null);
    tvDelDevView = null;
    clSmartLockSupervisoryParentView.setOnClickListener(null);
    clSmartLockSupervisoryParentView = null;
    clSmartLockShowOpenParentView.setOnClickListener(null);
    clSmartLockShowOpenParentView = null;
    clSmartLockVipVideoParentView.setOnClickListener(null);
    clSmartLockVipVideoParentView = null;
    clSmartLockAddSplitView.setOnClickListener(null);
    clSmartLockAddSplitView = null;
    clSmartLockAlarmModeView.setOnClickListener(null);
    clSmartLockAlarmModeView = null;
    clUsbLockUpgradeParentView.setOnClickListener(null);
    clUsbLockUpgradeParentView = null;
  }
}
