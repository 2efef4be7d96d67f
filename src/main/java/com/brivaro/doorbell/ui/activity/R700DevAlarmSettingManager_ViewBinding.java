/*
 * Connects an R700DevAlarmSettingManager instance to the views of an already inflated layout, and
 * later disconnects it. The constructor finds each required id under the given root, casts the
 * view to the field's type and assigns it to the target. Eleven of the rows also get a debounced
 * click listener that forwards to the target's onViewClicked or Jump method. Those eleven views
 * are kept in fields of this binding so that unbind can detach their listeners after clearing
 * every target field. Each target is bound once on the UI thread, and unbind may run at most once.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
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
 * Holds the target only from construction until unbind. A null target marks the binding as already
 * cleared.
 */
public class R700DevAlarmSettingManager_ViewBinding implements Unbinder {
  private R700DevAlarmSettingManager target;

  /**
   * Only views that received click listeners are kept here. Unbind needs them to remove those
   * listeners after the target's own fields have been set to null.
   */
  private View smartMonitorSwitchView;

  private View linearAlarmVolumeView;

  private View linearStayToneVolumeView;

  private View linearPirTimeView;

  private View linearSensitivityView;

  private View linearPirModeView;

  private View linearPirRingtoneView;

  private View linearSetLightLayoutView;

  private View linearPirModeT1View;

  private View llSetT1LightSwitchView;

  private View linearStayTimeView;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is absent from source, and
   * castView throws if the view has the wrong class. A layout missing any of these ids therefore
   * fails here rather than at first use. A failure part-way leaves the earlier fields assigned and
   * their listeners attached.
   */
  @UiThread
  public R700DevAlarmSettingManager_ViewBinding(final R700DevAlarmSettingManager target,
      View source) {
    this.target = target;

    View view;
    target.cbAlarm = Utils.findRequiredViewAsType(source, R.id.cb_alarm, "field 'cbAlarm'", CheckBox.class);
    // The description names both the field and the handler method, so an error for a missing view
    // points at both uses of this id.
    view = Utils.findRequiredView(source, R.id.smart_monitor_switch, "field 'smartMonitorSwitch' and method 'onViewClicked'");
    target.smartMonitorSwitch = Utils.castView(view, R.id.smart_monitor_switch, "field 'smartMonitorSwitch'", LinearLayout.class);
    smartMonitorSwitchView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearAlarmDisabled = Utils.findRequiredViewAsType(source, R.id.linear_alarmDisabled, "field 'linearAlarmDisabled'", LinearLayout.class);
    // Eight rows share the Jump handler: alarm volume, stay tone volume, PIR time, sensitivity,
    // PIR mode, PIR ringtone, PIR mode T1 and stay time. The clicked view is passed through, so
    // one handler can serve all of them.
    view = Utils.findRequiredView(source, R.id.linear_alarm_volume, "field 'linearAlarmVolume' and method 'Jump'");
    target.linearAlarmVolume = Utils.castView(view, R.id.linear_alarm_volume, "field 'linearAlarmVolume'", LinearLayout.class);
    linearAlarmVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_stay_tone_volume, "field 'linearStayToneVolume' and method 'Jump'");
    target.linearStayToneVolume = Utils.castView(view, R.id.linear_stay_tone_volume, "field 'linearStayToneVolume'", LinearLayout.class);
    linearStayToneVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump(v);
      }
    });
    target.tvPirTime = Utils.findRequiredViewAsType(source, R.id.tv_pirTime, "field 'tvPirTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_pirTime, "field 'linearPirTime' and method 'Jump'");
    target.linearPirTime = Utils.castView(view, R.id.linear_pirTime, "field 'linearPirTime'", LinearLayout.class);
    linearPirTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump(v);
      }
    });
    target.tvSensitivity = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tvSensitivity'", TextView.class);
    target.tvAlarmVolume = Utils.findRequiredViewAsType(source, R.id.tv_alarm_volume, "field 'tvAlarmVolume'", TextView.class);
    target.tvStayToneVolume = Utils.findRequiredViewAsType(source, R.id.tv_stay_tone_volume, "field 'tvStayToneVolume'", TextView.class);
    target.tvStayWarningVolHint = Utils.findRequiredViewAsType(source, R.id.tv_stay_warning_vol_hint, "field 'tvStayWarningVolHint'", TextView.class);
    target.pirStatus = Utils.findRequiredViewAsType(source, R.id.pir_status, "field 'pirStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_sensitivity, "field 'linearSensitivity' and method 'Jump'");
    target.linearSensitivity = Utils.castView(view, R.id.linear_sensitivity, "field 'linearSensitivity'", LinearLayout.class);
    linearSensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump(v);
      }
    });
    target.tvPirMode = Utils.findRequiredViewAsType(source, R.id.tv_pirMode, "field 'tvPirMode'", TextView.class);
    target.tvLightStatus = Utils.findRequiredViewAsType(source, R.id.tv_light_status, "field 'tvLightStatus'", TextView.class);
    target.menuHint = Utils.findRequiredViewAsType(source, R.id.menu_hint, "field 'menuHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_pir_mode, "field 'linearPirMode' and method 'Jump'");
    target.linearPirMode = Utils.castView(view, R.id.linear_pir_mode, "field 'linearPirMode'", LinearLayout.class);
    linearPirModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump(v);
      }
    });
    target.tvPirRingtone = Utils.findRequiredViewAsType(source, R.id.tv_pirRingtone, "field 'tvPirRingtone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_pirRingtone, "field 'linearPirRingtone' and method 'Jump'");
    target.linearPirRingtone = Utils.castView(view, R.id.linear_pirRingtone, "field 'linearPirRingtone'", LinearLayout.class);
    linearPirRingtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump(v);
      }
    });
    // Bound as a plain View, so no cast check is made for this id.
    target.lineViewPirRing = Utils.findRequiredView(source, R.id.line_view_pir_ring, "field 'lineViewPirRing'");
    // Like the smart monitor switch and the T1 light switch row, this row routes to onViewClicked
    // rather than Jump.
    view = Utils.findRequiredView(source, R.id.linear_set_light_layout, "field 'linearSetLightLayout' and method 'onViewClicked'");
    target.linearSetLightLayout = Utils.castView(view, R.id.linear_set_light_layout, "field 'linearSetLightLayout'", LinearLayout.class);
    linearSetLightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.devOfflineState = Utils.findRequiredViewAsType(source, R.id.dev_offlineState, "field 'devOfflineState'", ImageView.class);
    // The field name is used exactly as spelled in the target, so renaming it means changing both
    // classes.
    target.relayAlarmDackgrount = Utils.findRequiredViewAsType(source, R.id.relay_alarmDackgrount, "field 'relayAlarmDackgrount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_pir_mode_t1, "field 'linearPirModeT1' and method 'Jump'");
    target.linearPirModeT1 = Utils.castView(view, R.id.linear_pir_mode_t1, "field 'linearPirModeT1'", LinearLayout.class);
    linearPirModeT1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump(v);
      }
    });
    target.tvPirModeValue = Utils.findRequiredViewAsType(source, R.id.tv_pir_mode_value, "field 'tvPirModeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_T1_light_switch, "field 'llSetT1LightSwitch' and method 'onViewClicked'");
    target.llSetT1LightSwitch = Utils.castView(view, R.id.ll_set_T1_light_switch, "field 'llSetT1LightSwitch'", LinearLayout.class);
    llSetT1LightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvT1LightStatus = Utils.findRequiredViewAsType(source, R.id.tv_t1_light_status, "field 'tvT1LightStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_stay_time, "field 'linearStayTime' and method 'Jump'");
    target.linearStayTime = Utils.castView(view, R.id.linear_stay_time, "field 'linearStayTime'", LinearLayout.class);
    linearStayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump(v);
      }
    });
    target.llBottomItemParent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_item_parent, "field 'llBottomItemParent'", LinearLayout.class);
    target.tvStayTime = Utils.findRequiredViewAsType(source, R.id.tv_stay_time, "field 'tvStayTime'", TextView.class);
    target.tvStayWarningTone = Utils.findRequiredViewAsType(source, R.id.tv_stay_warning_tone, "field 'tvStayWarningTone'", TextView.class);
  }

  /**
   * Clears the target reference first, so a second call finds null and throws instead of running
   * twice. It then nulls all 31 view fields on the target. Last, it detaches the eleven click
   * listeners, whose anonymous classes capture the target and would otherwise keep it reachable
   * from views that outlive it.
   */
  @Override
  @CallSuper
  public void unbind() {
    R700DevAlarmSettingManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAlarm = null;
    target.smartMonitorSwitch = null;
    target.linearAlarmDisabled = null;
    target.linearAlarmVolume = null;
    target.linearStayToneVolume = null;
    target.tvPirTime = null;
    target.linearPirTime = null;
    target.tvSensitivity = null;
    target.tvAlarmVolume = null;
    target.tvStayToneVolume = null;
    target.tvStayWarningVolHint = null;
    target.pirStatus = null;
    target.linearSensitivity = null;
    target.tvPirMode = null;
    target.tvLightStatus = null;
    target.menuHint = null;
    target.linearPirMode = null;
    target.tvPirRingtone = null;
    target.linearPirRingtone = null;
    target.lineViewPirRing = null;
    target.linearSetLightLayout = null;
    target.devOfflineState = null;
    target.relayAlarmDackgrount = null;
    target.linearPirModeT1 = null;
    target.tvPirModeValue = null;
    target.llSetT1LightSwitch = null;
    target.tvT1LightStatus = null;
    target.linearStayTime = null;
    target.llBottomItemParent = null;
    target.tvStayTime = null;
    target.tvStayWarningTone = null;

    // Each listener is set to null before the view reference is dropped, removing that view's path
    // back to the target.
    smartMonitorSwitchView.setOnClickListener(null);
    smartMonitorSwitchView = null;
    linearAlarmVolumeView.setOnClickListener(null);
    linearAlarmVolumeView = null;
    linearStayToneVolumeView.setOnClickListener(null);
    linearStayToneVolumeView = null;
    linearPirTimeView.setOnClickListener(null);
    linearPirTimeView = null;
    linearSensitivityView.setOnClickListener(null);
    linearSensitivityView = null;
    linearPirModeView.setOnClickListener(null);
    linearPirModeView = null;
    linearPirRingtoneView.setOnClickListener(null);
    linearPirRingtoneView = null;
    linearSetLightLayoutView.setOnClickListener(null);
    linearSetLightLayoutView = null;
    linearPirModeT1View.setOnClickListener(null);
    linearPirModeT1View = null;
    llSetT1LightSwitchView.setOnClickListener(null);
    llSetT1LightSwitchView = null;
    linearStayTimeView.setOnClickListener(null);
    linearStayTimeView = null;
  }
}
