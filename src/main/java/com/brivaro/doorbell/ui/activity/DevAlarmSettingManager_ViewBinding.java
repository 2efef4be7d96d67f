/*
 * Binds a DevAlarmSettingManager's fields to the views under a root and sends every listened click
 * to its single onViewClickedJump(View) handler. The constructor fetches each view by id and
 * assigns it to the target's field. For nine clickable rows it also adds a debouncing click
 * listener and keeps its own reference to that row. unbind then nulls the target's fields, removes
 * those nine listeners and drops its references; it must follow the constructor and may run only
 * once.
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
 * Pairs the target with its own copies of the rows that carry listeners, which unbind needs after
 * the target's fields are cleared.
 */
public class DevAlarmSettingManager_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the state the guard in unbind checks.
   */
  private DevAlarmSettingManager target;

  /**
   * Each of these nine fields holds a row that was given a listener, so the listener can still be
   * removed in unbind.
   */
  private View viewSmartMonitorSwitch;

  private View viewLinearPirTime;

  private View viewLinearSensitivity;

  private View viewLinearPirRingtone;

  private View viewLinearStayTime;

  private View viewLinearPirMode;

  private View viewLlD1PirMode;

  private View viewLinearSetLightLayout;

  private View viewLlD1SetLight;

  /**
   * Every lookup is required, so a layout lacking any of these ids, or holding a different view
   * type there, throws partway with earlier fields already assigned.
   */
  @UiThread
  public DevAlarmSettingManager_ViewBinding(final DevAlarmSettingManager target, View source) {
    this.target = target;

    // cbAlarm is bound but gets no listener here.
    target.cbAlarm = Utils.findRequiredViewAsType(source, R.id.cb_alarm, "field 'cbAlarm'", CheckBox.class);
    View view;
    // The handler name appears in the description because the row is needed both as a field and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.smart_monitor_switch, "field 'smartMonitorSwitch' and method 'onViewClickedJump'");
    target.smartMonitorSwitch = Utils.castView(view, R.id.smart_monitor_switch, "field 'smartMonitorSwitch'", LinearLayout.class);
    viewSmartMonitorSwitch = view;
    // All nine listeners forward to onViewClickedJump, so that method has to branch on the clicked
    // view; debouncing drops a repeat click that comes before the listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    target.linearAlarmDisabled = Utils.findRequiredViewAsType(source, R.id.linear_alarmDisabled, "field 'linearAlarmDisabled'", LinearLayout.class);
    target.tvPirTime = Utils.findRequiredViewAsType(source, R.id.tv_pirTime, "field 'tvPirTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_pirTime, "field 'linearPirTime' and method 'onViewClickedJump'");
    target.linearPirTime = Utils.castView(view, R.id.linear_pirTime, "field 'linearPirTime'", LinearLayout.class);
    viewLinearPirTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    target.tvSensitivity = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tvSensitivity'", TextView.class);
    target.pirStatus = Utils.findRequiredViewAsType(source, R.id.pir_status, "field 'pirStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_sensitivity, "field 'linearSensitivity' and method 'onViewClickedJump'");
    target.linearSensitivity = Utils.castView(view, R.id.linear_sensitivity, "field 'linearSensitivity'", LinearLayout.class);
    viewLinearSensitivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    target.tvPirMode = Utils.findRequiredViewAsType(source, R.id.tv_pirMode, "field 'tvPirMode'", TextView.class);
    target.tvLightStatus = Utils.findRequiredViewAsType(source, R.id.tv_light_status, "field 'tvLightStatus'", TextView.class);
    target.menuHint = Utils.findRequiredViewAsType(source, R.id.menu_hint, "field 'menuHint'", TextView.class);
    target.tvPirRingtone = Utils.findRequiredViewAsType(source, R.id.tv_pirRingtone, "field 'tvPirRingtone'", TextView.class);
    target.linearPirModeParent = Utils.findRequiredViewAsType(source, R.id.linear_pir_mode_parent, "field 'linearPirModeParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_pirRingtone, "field 'linearPirRingtone' and method 'onViewClickedJump'");
    target.linearPirRingtone = Utils.castView(view, R.id.linear_pirRingtone, "field 'linearPirRingtone'", LinearLayout.class);
    viewLinearPirRingtone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    target.devOfflineState = Utils.findRequiredViewAsType(source, R.id.dev_offlineState, "field 'devOfflineState'", ImageView.class);
    target.relayAlarmDackgrount = Utils.findRequiredViewAsType(source, R.id.relay_alarmDackgrount, "field 'relayAlarmDackgrount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_stay_time, "field 'linearStayTime' and method 'onViewClickedJump'");
    target.linearStayTime = Utils.castView(view, R.id.linear_stay_time, "field 'linearStayTime'", LinearLayout.class);
    viewLinearStayTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    target.tvStayTime = Utils.findRequiredViewAsType(source, R.id.tv_stay_time, "field 'tvStayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_pirMode, "field 'linearPirMode' and method 'onViewClickedJump'");
    target.linearPirMode = Utils.castView(view, R.id.linear_pirMode, "field 'linearPirMode'", LinearLayout.class);
    viewLinearPirMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    // llD1PirMode and linearPirMode are separate rows with separate listeners, both reaching the
    // same handler.
    view = Utils.findRequiredView(source, R.id.ll_d1_pir_mode, "field 'llD1PirMode' and method 'onViewClickedJump'");
    target.llD1PirMode = Utils.castView(view, R.id.ll_d1_pir_mode, "field 'llD1PirMode'", LinearLayout.class);
    viewLlD1PirMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    target.tvD1PirMode = Utils.findRequiredViewAsType(source, R.id.tv_d1_pir_mode, "field 'tvD1PirMode'", TextView.class);
    target.tvAlarmRing = Utils.findRequiredViewAsType(source, R.id.tv_alarm_ring, "field 'tvAlarmRing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_set_light_layout, "field 'linearSetLightLayout' and method 'onViewClickedJump'");
    target.linearSetLightLayout = Utils.castView(view, R.id.linear_set_light_layout, "field 'linearSetLightLayout'", LinearLayout.class);
    viewLinearSetLightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    // Likewise llD1SetLight sits beside linearSetLightLayout, with its own listener and the same
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_d1_set_light, "field 'llD1SetLight' and method 'onViewClickedJump'");
    target.llD1SetLight = Utils.castView(view, R.id.ll_d1_set_light, "field 'llD1SetLight'", LinearLayout.class);
    viewLlD1SetLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJump(v);
      }
    });
    // The last lookup; reaching the end means every required view existed.
    target.tvD1LightStatus = Utils.findRequiredViewAsType(source, R.id.tv_d1_light_status, "field 'tvD1LightStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy then null: the local keeps the target reachable for the clears below, while the null
    // field makes any later unbind throw.
    DevAlarmSettingManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the target's hold on the view tree.
    target.cbAlarm = null;
    target.smartMonitorSwitch = null;
    target.linearAlarmDisabled = null;
    target.tvPirTime = null;
    target.linearPirTime = null;
    target.tvSensitivity = null;
    target.pirStatus = null;
    target.linearSensitivity = null;
    target.tvPirMode = null;
    target.tvLightStatus = null;
    target.menuHint = null;
    target.tvPirRingtone = null;
    target.linearPirModeParent = null;
    target.linearPirRingtone = null;
    target.devOfflineState = null;
    target.relayAlarmDackgrount = null;
    target.linearStayTime = null;
    target.tvStayTime = null;
    target.linearPirMode = null;
    target.llD1PirMode = null;
    target.tvD1PirMode = null;
    target.tvAlarmRing = null;
    target.linearSetLightLayout = null;
    target.llD1SetLight = null;
    target.tvD1LightStatus = null;

    // Listeners close over target, so each is removed before the row reference is dropped;
    // otherwise a surviving row would keep the manager reachable.
    viewSmartMonitorSwitch.setOnClickListener(null);
    viewSmartMonitorSwitch = null;
    viewLinearPirTime.setOnClickListener(null);
    viewLinearPirTime = null;
    viewLinearSensitivity.setOnClickListener(null);
    viewLinearSensitivity = null;
    viewLinearPirRingtone.setOnClickListener(null);
    viewLinearPirRingtone = null;
    viewLinearStayTime.setOnClickListener(null);
    viewLinearStayTime = null;
    viewLinearPirMode.setOnClickListener(null);
    viewLinearPirMode = null;
    viewLlD1PirMode.setOnClickListener(null);
    viewLlD1PirMode = null;
    viewLinearSetLightLayout.setOnClickListener(null);
    viewLinearSetLightLayout = null;
    viewLlD1SetLight.setOnClickListener(null);
    // With this the binding keeps no views.
    viewLlD1SetLight = null;
  }
}
