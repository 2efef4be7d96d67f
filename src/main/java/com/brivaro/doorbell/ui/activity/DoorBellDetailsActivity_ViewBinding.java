/*
 * Binds the doorbell detail screen's views into fields of DoorBellDetailsActivity and wires their
 * clicks, then undoes both on request. The constructor looks up every view by resource id in the
 * given source view, casts it to the declared widget type and writes it into the matching activity
 * field. Fifteen of those views also get a debouncing click listener that forwards the clicked
 * view to target.onViewClicked. Each of these fifteen is kept in a private field of this object so
 * that unbind can detach its listener. unbind clears the activity fields and listeners and can run
 * only once; a second call throws.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the bound activity and the fifteen clickable views, the state unbind needs to reverse
 * everything the constructor set up.
 */
public class DoorBellDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to reject a
   * second call.
   */
  private DoorBellDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; each of the fourteen View fields
   * below follows the same pattern for its own row or button.
   */
  private View updateDevNameView;

  private View networkSettingsView;

  private View doorbellRingView;

  private View smartMonitorSwitchView;

  private View setAlarmView;

  private View securityEquipView;

  private View muteDateView;

  private View muteStartTimeView;

  private View muteEndTimeView;

  private View updateView;

  private View restartDeviceView;

  private View restartShareDeviceView;

  private View deleteDeviceView;

  private View doorbellWallpaperView;

  private View wechatView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the quoted
   * description names the field or method involved. This makes a layout and activity that disagree
   * fail while the screen is being created, not later on a click. Annotated to run on the UI
   * thread, since it touches views and sets listeners.
   */
  @UiThread
  public DoorBellDetailsActivity_ViewBinding(DoorBellDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step, for views that get no
    // listener.
    target.tvDevDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_dev_detailsName, "field 'tvDevDetailsName'", TextView.class);
    // Reused for each clickable view: it is found first, then cast into the field, stored for
    // unbind and given a listener.
    View view;
    // The description names both the field and 'onViewClicked', so an error message shows that the
    // view serves both purposes.
    view = Utils.findRequiredView(source, R.id.linear_updateDevName, "field 'linearUpdateDevName' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout; a mismatch throws with the quoted
    // description and does not return a wrongly typed view.
    target.linearUpdateDevName = Utils.castView(view, R.id.linear_updateDevName, "field 'linearUpdateDevName'", LinearLayout.class);
    // Without this reference unbind could not reach the view to clear its listener.
    updateDevNameView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives too quickly after the
    // last one, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same activity method, which must tell
        // the rows apart by the clicked view's id. This uses the constructor parameter, not
        // this.target, so clearing the field in unbind does not stop it; unbind removes the
        // listener instead.
        target.onViewClicked(p0);
      }
    });
    target.tvWifiConfig = Utils.findRequiredViewAsType(source, R.id.tv_wifiConfig, "field 'tvWifiConfig'", TextView.class);
    target.signalIcon = Utils.findRequiredViewAsType(source, R.id.signal_icon, "field 'signalIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_NetworkSettings, "field 'linearNetworkSettings' and method 'onViewClicked'");
    target.linearNetworkSettings = Utils.castView(view, R.id.linear_NetworkSettings, "field 'linearNetworkSettings'", LinearLayout.class);
    networkSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.tvSetLightLine = Utils.findRequiredView(source, R.id.tv_setLight_line, "field 'tvSetLightLine'");
    target.tvDoorbellRing = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_ring, "field 'tvDoorbellRing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_doorbell_ring, "field 'linearDoorbellRing' and method 'onViewClicked'");
    target.linearDoorbellRing = Utils.castView(view, R.id.linear_doorbell_ring, "field 'linearDoorbellRing'", LinearLayout.class);
    doorbellRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no listener here; only views whose description mentions 'onViewClicked'
    // are wired to click handling.
    target.cbAlarm = Utils.findRequiredViewAsType(source, R.id.cb_alarm, "field 'cbAlarm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.linear_smart_monitor_switch, "field 'linearSmartMonitorSwitch' and method 'onViewClicked'");
    target.linearSmartMonitorSwitch = Utils.castView(view, R.id.linear_smart_monitor_switch, "field 'linearSmartMonitorSwitch'", LinearLayout.class);
    smartMonitorSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_setAlarm, "field 'linearSetAlarm' and method 'onViewClicked'");
    target.linearSetAlarm = Utils.castView(view, R.id.linear_setAlarm, "field 'linearSetAlarm'", LinearLayout.class);
    setAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_securityEquip, "field 'linearSecurityEquip' and method 'onViewClicked'");
    target.linearSecurityEquip = Utils.castView(view, R.id.linear_securityEquip, "field 'linearSecurityEquip'", LinearLayout.class);
    securityEquipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMuteDate = Utils.findRequiredViewAsType(source, R.id.tv_mute_date, "field 'tvMuteDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_mute_date, "field 'linearMuteDate' and method 'onViewClicked'");
    target.linearMuteDate = Utils.castView(view, R.id.linear_mute_date, "field 'linearMuteDate'", LinearLayout.class);
    muteDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMuteStartTime = Utils.findRequiredViewAsType(source, R.id.tv_mute_start_time, "field 'tvMuteStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_mute_start_time, "field 'linearMuteStartTime' and method 'onViewClicked'");
    target.linearMuteStartTime = Utils.castView(view, R.id.linear_mute_start_time, "field 'linearMuteStartTime'", LinearLayout.class);
    muteStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMuteEndTime = Utils.findRequiredViewAsType(source, R.id.tv_mute_end_time, "field 'tvMuteEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_mute_end_time, "field 'linearMuteEndTime' and method 'onViewClicked'");
    target.linearMuteEndTime = Utils.castView(view, R.id.linear_mute_end_time, "field 'linearMuteEndTime'", LinearLayout.class);
    muteEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A container bound only so the activity can reach it; it is not clickable through this
    // binding.
    target.linearMuteTimeSetting = Utils.findRequiredViewAsType(source, R.id.linear_mute_time_setting, "field 'linearMuteTimeSetting'", LinearLayout.class);
    target.tvDevVersion = Utils.findRequiredViewAsType(source, R.id.tv_devVersion, "field 'tvDevVersion'", TextView.class);
    target.tvAlarmStatus = Utils.findRequiredViewAsType(source, R.id.tv_alarm_status, "field 'tvAlarmStatus'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.devNotUpdate = Utils.findRequiredViewAsType(source, R.id.devNotUpdate, "field 'devNotUpdate'", TextView.class);
    // Despite its name this row is cast to RelativeLayout, so the layout must declare that type
    // under this id or castView throws.
    view = Utils.findRequiredView(source, R.id.linear_upate, "field 'linearUpate' and method 'onViewClicked'");
    target.linearUpate = Utils.castView(view, R.id.linear_upate, "field 'linearUpate'", RelativeLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearDeviceIsOnLine = Utils.findRequiredViewAsType(source, R.id.linear_deviceIsOnLine, "field 'linearDeviceIsOnLine'", LinearLayout.class);
    target.tvDevId = Utils.findRequiredViewAsType(source, R.id.tv_devId, "field 'tvDevId'", TextView.class);
    target.tvDeviceOffline = Utils.findRequiredViewAsType(source, R.id.tv_deviceOffline, "field 'tvDeviceOffline'", TextView.class);
    target.ivArrowExtend = Utils.findRequiredViewAsType(source, R.id.iv_arrowExtend, "field 'ivArrowExtend'", ImageView.class);
    target.tvDeviceOfflineNote = Utils.findRequiredViewAsType(source, R.id.tv_deviceOffline_note, "field 'tvDeviceOfflineNote'", TextView.class);
    target.linearDeviceNotOnLine = Utils.findRequiredViewAsType(source, R.id.linear_deviceNotOnLine, "field 'linearDeviceNotOnLine'", LinearLayout.class);
    // The three buttons below use the same wiring as the rows: lookup, cast, store, listener.
    view = Utils.findRequiredView(source, R.id.btn_restartDevice, "field 'btnRestartDevice' and method 'onViewClicked'");
    target.btnRestartDevice = Utils.castView(view, R.id.btn_restartDevice, "field 'btnRestartDevice'", Button.class);
    restartDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.devNotonlineBg = Utils.findRequiredViewAsType(source, R.id.dev_notonline_bg, "field 'devNotonlineBg'", ImageView.class);
    target.rlOnline = Utils.findRequiredViewAsType(source, R.id.rl_online, "field 'rlOnline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_restartShareDevice, "field 'btnRestartShareDevice' and method 'onViewClicked'");
    target.btnRestartShareDevice = Utils.castView(view, R.id.btn_restartShareDevice, "field 'btnRestartShareDevice'", Button.class);
    restartShareDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_device, "field 'btnDeleteDevice' and method 'onViewClicked'");
    target.btnDeleteDevice = Utils.castView(view, R.id.btn_delete_device, "field 'btnDeleteDevice'", Button.class);
    deleteDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Parent containers bound for the activity's own use, with no listener.
    target.linearDetailsLayout = Utils.findRequiredViewAsType(source, R.id.linear_details_layout, "field 'linearDetailsLayout'", LinearLayout.class);
    target.rlWallpaperParent = Utils.findRequiredViewAsType(source, R.id.rl_wallpaper_parent, "field 'rlWallpaperParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_doorbell_wallpaper, "field 'linearDoorbellWallpaper' and method 'onViewClicked'");
    target.linearDoorbellWallpaper = Utils.castView(view, R.id.linear_doorbell_wallpaper, "field 'linearDoorbellWallpaper'", LinearLayout.class);
    doorbellWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWechatParent = Utils.findRequiredViewAsType(source, R.id.rl_wechat_parent, "field 'rlWechatParent'", RelativeLayout.class);
    // Last clickable view; its listener and stored reference are the last ones unbind clears.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onViewClicked'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version, so the fields and
   * listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fields are still nulled
    // through the local.
    DoorBellDetailsActivity target = this.target;
    // A second unbind finds the field already null and throws, not silently repeating the work.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the remaining work, so unbind counts as done even if a later step throws.
    this.target = null;

    // After this the activity's view fields are null, so any activity code that reads them after
    // unbind gets a NullPointerException; calls must stay within the bound lifetime.
    target.tvDevDetailsName = null;
    target.linearUpdateDevName = null;
    target.tvWifiConfig = null;
    target.signalIcon = null;
    target.linearNetworkSettings = null;
    target.tvSetLightLine = null;
    target.tvDoorbellRing = null;
    target.linearDoorbellRing = null;
    target.cbAlarm = null;
    target.linearSmartMonitorSwitch = null;
    target.linearSetAlarm = null;
    target.linearSecurityEquip = null;
    target.tvMuteDate = null;
    target.linearMuteDate = null;
    target.tvMuteStartTime = null;
    target.linearMuteStartTime = null;
    target.tvMuteEndTime = null;
    target.linearMuteEndTime = null;
    target.linearMuteTimeSetting = null;
    target.tvDevVersion = null;
    target.tvAlarmStatus = null;
    target.tvUpdate = null;
    target.devNotUpdate = null;
    target.linearUpate = null;
    target.linearDeviceIsOnLine = null;
    target.tvDevId = null;
    target.tvDeviceOffline = null;
    target.ivArrowExtend = null;
    target.tvDeviceOfflineNote = null;
    target.linearDeviceNotOnLine = null;
    target.btnRestartDevice = null;
    target.devNotonlineBg = null;
    target.rlOnline = null;
    target.btnRestartShareDevice = null;
    target.btnDeleteDevice = null;
    target.linearDetailsLayout = null;
    target.rlWallpaperParent = null;
    target.linearDoorbellWallpaper = null;
    target.rlWechatParent = null;
    target.llWechat = null;

    // Removing each listener drops the view's reference to the anonymous listener and through it
    // to the activity, then clears the stored view. Every stored view is dereferenced, so all
    // fifteen must have been set by the constructor, which a completed constructor guarantees.
    updateDevNameView.setOnClickListener(null);
    updateDevNameView = null;
    networkSettingsView.setOnClickListener(null);
    networkSettingsView = null;
    doorbellRingView.setOnClickListener(null);
    doorbellRingView = null;
    smartMonitorSwitchView.setOnClickListener(null);
    smartMonitorSwitchView = null;
    setAlarmView.setOnClickListener(null);
    setAlarmView = null;
    securityEquipView.setOnClickListener(null);
    securityEquipView = null;
    muteDateView.setOnClickListener(null);
    muteDateView = null;
    muteStartTimeView.setOnClickListener(null);
    muteStartTimeView = null;
    muteEndTimeView.setOnClickListener(null);
    muteEndTimeView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    restartDeviceView.setOnClickListener(null);
    restartDeviceView = null;
    restartShareDeviceView.setOnClickListener(null);
    restartShareDeviceView = null;
    deleteDeviceView.setOnClickListener(null);
    deleteDeviceView = null;
    doorbellWallpaperView.setOnClickListener(null);
    doorbellWallpaperView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
