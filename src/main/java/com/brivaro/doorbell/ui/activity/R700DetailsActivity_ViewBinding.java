/*
 * Wires the views of a device details screen to fields of R700DetailsActivity and sends taps on
 * its clickable rows and buttons to that activity's single onViewClicked handler. The constructor
 * looks up each view by resource id under the given root view, casts it to the field's type and
 * stores it on the activity. For each clickable view it also keeps the View in a private field and
 * attaches a debouncing listener. unbind reverses this: it clears the activity's fields, detaches
 * every listener it attached and drops its own references. Construction must come first, and
 * unbind may succeed only once per instance.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.Button;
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
 * Implements ButterKnife's Unbinder, so the owner can keep this object and call unbind when the
 * views go away. One instance serves one activity and one view hierarchy.
 */
public class R700DetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set in the constructor and nulled in unbind, where
   * a null value marks the binding as already cleared.
   */
  private R700DetailsActivity target;

  /**
   * Each of the 23 private View fields holds one view that received a click listener. They are
   * kept here only so unbind can remove those listeners; views without listeners are stored on the
   * activity alone.
   */
  private View viewLinearUpdateDevName;

  private View viewLinearSetAlarm;

  private View viewLinearDoorbellRing;

  private View viewLinearDoorbellVolume;

  private View viewLinearResolution;

  private View viewLinearAngle;

  private View viewLinearUpdate;

  private View viewLinearRecover;

  private View viewBtnDelete;

  private View viewLinearT1DisplaySetup;

  private View viewLinearT1AutoBrightScreen;

  private View viewLinearT1Storage;

  private View viewBtnRestartT1Dev;

  private View viewLinearTmallParent;

  private View viewLinearBindWechatQrcodeParent;

  private View viewLlWorkModeParent;

  private View viewLinearDoorRemindParent;

  private View viewLlE6UnlockRemindParent;

  private View viewLlE6TemporaryPassParent;

  private View viewLinearE6ShareParent;

  private View viewLlOperatingManualParent;

  private View viewLlInfraredNightVisionParent;

  private View viewLlDebugLogParent;

  /**
   * Must run on the main thread, as the annotation states, because it reads views and sets
   * listeners on them. source is the root under which every id is searched; a missing view, or one
   * of the wrong class, throws, so the inflated layout must contain every id listed below.
   */
  @UiThread
  public R700DetailsActivity_ViewBinding(final R700DetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one call. The quoted text only names the field in
    // the exception message raised when the id is absent or the type does not match.
    target.tvDevDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_dev_detailsName, "field 'tvDevDetailsName'", TextView.class);
    // A scratch variable reused for the clickable views, each of which needs the plain View both
    // for casting and for keeping in a private field.
    View view;
    // Clickable views are fetched as a plain View first. The message names both the field and the
    // handler, so a missing id points to both bindings.
    view = Utils.findRequiredView(source, R.id.linear_updateDevName, "field 'linearUpdateDevName' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws if the layout declares a
    // different class at this id.
    target.linearUpdateDevName = Utils.castView(view, R.id.linear_updateDevName, "field 'linearUpdateDevName'", LinearLayout.class);
    // Stored so unbind can still clear the listener after the activity's field has been set to
    // null.
    viewLinearUpdateDevName = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // removes it. DebouncingOnClickListener ignores clicks that arrive before the handled one is
    // re-enabled on the main thread, and that flag is shared by all such listeners, so a double
    // tap, or two rows tapped at once, calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards here with itself as the argument, so onViewClicked has to
        // tell the rows apart, for example by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views bound only by findRequiredViewAsType get no listener and no private field; unbind
    // clears them only through the activity's fields.
    target.tvWifiConfig = Utils.findRequiredViewAsType(source, R.id.tv_wifiConfig, "field 'tvWifiConfig'", TextView.class);
    target.signalIcon = Utils.findRequiredViewAsType(source, R.id.signal_icon, "field 'signalIcon'", ImageView.class);
    target.linearR700PowerRating = Utils.findRequiredViewAsType(source, R.id.linear_r700_power_rating, "field 'linearR700PowerRating'", LinearLayout.class);
    target.ivPowerRating = Utils.findRequiredViewAsType(source, R.id.iv_power_rating, "field 'ivPowerRating'", ImageView.class);
    target.tvAlarmStatus = Utils.findRequiredViewAsType(source, R.id.tv_alarm_status, "field 'tvAlarmStatus'", TextView.class);
    // This field name keeps its underscore form. The quoted strings repeat field names verbatim,
    // so renaming a field means editing both its assignment and these strings if the error
    // messages are to stay accurate.
    view = Utils.findRequiredView(source, R.id.linear_setAlarm, "field 'linear_setAlarm' and method 'onViewClicked'");
    target.linear_setAlarm = Utils.castView(view, R.id.linear_setAlarm, "field 'linear_setAlarm'", LinearLayout.class);
    viewLinearSetAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDoorbellRing = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_ring, "field 'tvDoorbellRing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_doorbell_ring, "field 'linearDoorbellRing' and method 'onViewClicked'");
    target.linearDoorbellRing = Utils.castView(view, R.id.linear_doorbell_ring, "field 'linearDoorbellRing'", LinearLayout.class);
    viewLinearDoorbellRing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRingVolume = Utils.findRequiredViewAsType(source, R.id.tv_ring_volume, "field 'tvRingVolume'", TextView.class);
    target.tvDoorbellVolume = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_volume, "field 'tvDoorbellVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_doorbell_volume, "field 'linearDoorbellVolume' and method 'onViewClicked'");
    target.linearDoorbellVolume = Utils.castView(view, R.id.linear_doorbell_volume, "field 'linearDoorbellVolume'", LinearLayout.class);
    viewLinearDoorbellVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDoorbellResolution = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_resolution, "field 'tvDoorbellResolution'", TextView.class);
    // Here the resource id and the field name differ: R.id.linear_doorbell_resolution feeds the
    // field linear_resolution, held privately as viewLinearResolution. Searching by the id name
    // alone will not find the field.
    view = Utils.findRequiredView(source, R.id.linear_doorbell_resolution, "field 'linear_resolution' and method 'onViewClicked'");
    target.linear_resolution = Utils.castView(view, R.id.linear_doorbell_resolution, "field 'linear_resolution'", LinearLayout.class);
    viewLinearResolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDoorbellAngle = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_angle, "field 'tvDoorbellAngle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_doorbell_angle, "field 'linear_angle' and method 'onViewClicked'");
    target.linear_angle = Utils.castView(view, R.id.linear_doorbell_angle, "field 'linear_angle'", LinearLayout.class);
    viewLinearAngle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDevNotUpdate = Utils.findRequiredViewAsType(source, R.id.tv_devNotUpdate, "field 'tvDevNotUpdate'", TextView.class);
    target.tvUpdateSatusStyle = Utils.findRequiredViewAsType(source, R.id.tv_updateSatusStyle, "field 'tvUpdateSatusStyle'", TextView.class);
    // In the same way, the id linear_doorbell_upgrade binds to linear_update, and the message
    // string uses the field name, not the id.
    view = Utils.findRequiredView(source, R.id.linear_doorbell_upgrade, "field 'linear_update' and method 'onViewClicked'");
    target.linear_update = Utils.castView(view, R.id.linear_doorbell_upgrade, "field 'linear_update'", LinearLayout.class);
    viewLinearUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDoorbellVersions = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_versions, "field 'tvDoorbellVersions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_doorbell_recover, "field 'linear_recover' and method 'onViewClicked'");
    target.linear_recover = Utils.castView(view, R.id.linear_doorbell_recover, "field 'linear_recover'", LinearLayout.class);
    viewLinearRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // One of two Buttons bound with a click handler; the other is btnRestartT1Dev. Every other
    // clickable view is cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.btn_delete_device, "field 'btn_delete' and method 'onViewClicked'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete_device, "field 'btn_delete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two fields after this one expect RelativeLayout, the only views of that type in this
    // binding. A layout that changes either to another container makes the lookup throw.
    target.linearDetailsLayout = Utils.findRequiredViewAsType(source, R.id.linear_details_layout, "field 'linearDetailsLayout'", LinearLayout.class);
    target.rlOnline = Utils.findRequiredViewAsType(source, R.id.rl_online, "field 'rlOnline'", RelativeLayout.class);
    target.m1RlOnline = Utils.findRequiredViewAsType(source, R.id.m1_rl_online, "field 'm1RlOnline'", RelativeLayout.class);
    target.devNotonlineBg = Utils.findRequiredViewAsType(source, R.id.dev_notonline_bg, "field 'devNotonlineBg'", ImageView.class);
    target.tv_devId = Utils.findRequiredViewAsType(source, R.id.tv_devId, "field 'tv_devId'", TextView.class);
    // Every row here must exist in the inflated layout, whether visible or not, since a missing id
    // throws rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.linear_t1_display_setup, "field 'linearT1DisplaySetup' and method 'onViewClicked'");
    target.linearT1DisplaySetup = Utils.castView(view, R.id.linear_t1_display_setup, "field 'linearT1DisplaySetup'", LinearLayout.class);
    viewLinearT1DisplaySetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linearNoT1Setting sits between two clickable rows but gets no listener. Its place in this
    // sequence only decides which missing id is reported first, since the first failed lookup ends
    // the constructor.
    target.linearNoT1Setting = Utils.findRequiredViewAsType(source, R.id.linear_no_t1_setting, "field 'linearNoT1Setting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_t1_auto_bright_screen, "field 'linearT1AutoBrightScreen' and method 'onViewClicked'");
    target.linearT1AutoBrightScreen = Utils.castView(view, R.id.linear_t1_auto_bright_screen, "field 'linearT1AutoBrightScreen'", LinearLayout.class);
    viewLinearT1AutoBrightScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_t1_storage, "field 'linearT1Storage' and method 'onViewClicked'");
    target.linearT1Storage = Utils.castView(view, R.id.linear_t1_storage, "field 'linearT1Storage'", LinearLayout.class);
    viewLinearT1Storage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDistanceInductionSwitch = Utils.findRequiredViewAsType(source, R.id.tv_distance_induction_switch, "field 'tvDistanceInductionSwitch'", TextView.class);
    // Unlike the rows, this clickable view is cast to Button. Its listener still goes to the same
    // onViewClicked, so the handler can tell it apart only by the view itself.
    view = Utils.findRequiredView(source, R.id.btn_restart_t1_dev, "field 'btnRestartT1Dev' and method 'onViewClicked'");
    target.btnRestartT1Dev = Utils.castView(view, R.id.btn_restart_t1_dev, "field 'btnRestartT1Dev'", Button.class);
    viewBtnRestartT1Dev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linearTmallParentLine and llTmallAboutParent get no listener, while the linearTmallParent
    // row below does; only that row's View is kept for unbind.
    target.linearTmallParentLine = Utils.findRequiredViewAsType(source, R.id.linear_tmall_parent_line, "field 'linearTmallParentLine'", LinearLayout.class);
    target.llTmallAboutParent = Utils.findRequiredViewAsType(source, R.id.ll_tmall_about_parent, "field 'llTmallAboutParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_tmall_parent, "field 'linearTmallParent' and method 'onViewClicked'");
    target.linearTmallParent = Utils.castView(view, R.id.linear_tmall_parent, "field 'linearTmallParent'", LinearLayout.class);
    viewLinearTmallParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTmallAuthorization = Utils.findRequiredViewAsType(source, R.id.tv_tmall_authorization, "field 'tvTmallAuthorization'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_bind_wechat_qrcode_parent, "field 'linearBindWechatQrcodeParent' and method 'onViewClicked'");
    target.linearBindWechatQrcodeParent = Utils.castView(view, R.id.linear_bind_wechat_qrcode_parent, "field 'linearBindWechatQrcodeParent'", LinearLayout.class);
    viewLinearBindWechatQrcodeParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llWorkModeParentLine = Utils.findRequiredViewAsType(source, R.id.ll_work_mode_parent_line, "field 'llWorkModeParentLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_work_mode_parent, "field 'llWorkModeParent' and method 'onViewClicked'");
    target.llWorkModeParent = Utils.castView(view, R.id.ll_work_mode_parent, "field 'llWorkModeParent'", LinearLayout.class);
    viewLlWorkModeParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWorkModeValue = Utils.findRequiredViewAsType(source, R.id.tv_work_mode_value, "field 'tvWorkModeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_door_remind_parent, "field 'linearDoorRemindParent' and method 'onViewClicked'");
    target.linearDoorRemindParent = Utils.castView(view, R.id.linear_door_remind_parent, "field 'linearDoorRemindParent'", LinearLayout.class);
    viewLinearDoorRemindParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llE6LockAboutParent is bound without a listener, while the E6 rows after it each get one and
    // are kept in private fields.
    target.llE6LockAboutParent = Utils.findRequiredViewAsType(source, R.id.ll_e6_lock_about_parent, "field 'llE6LockAboutParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_e6_unlock_remind_parent, "field 'llE6UnlockRemindParent' and method 'onViewClicked'");
    target.llE6UnlockRemindParent = Utils.castView(view, R.id.ll_e6_unlock_remind_parent, "field 'llE6UnlockRemindParent'", LinearLayout.class);
    viewLlE6UnlockRemindParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvE6UnlockTime = Utils.findRequiredViewAsType(source, R.id.tv_e6_unlock_time, "field 'tvE6UnlockTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_e6_temporary_pass_parent, "field 'llE6TemporaryPassParent' and method 'onViewClicked'");
    target.llE6TemporaryPassParent = Utils.castView(view, R.id.ll_e6_temporary_pass_parent, "field 'llE6TemporaryPassParent'", LinearLayout.class);
    viewLlE6TemporaryPassParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_e6_share_parent, "field 'linearE6ShareParent' and method 'onViewClicked'");
    target.linearE6ShareParent = Utils.castView(view, R.id.linear_e6_share_parent, "field 'linearE6ShareParent'", LinearLayout.class);
    viewLinearE6ShareParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_operating_manual_parent, "field 'llOperatingManualParent' and method 'onViewClicked'");
    target.llOperatingManualParent = Utils.castView(view, R.id.ll_operating_manual_parent, "field 'llOperatingManualParent'", LinearLayout.class);
    viewLlOperatingManualParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_infrared_night_vision_parent, "field 'llInfraredNightVisionParent' and method 'onViewClicked'");
    target.llInfraredNightVisionParent = Utils.castView(view, R.id.ll_infrared_night_vision_parent, "field 'llInfraredNightVisionParent'", LinearLayout.class);
    viewLlInfraredNightVisionParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfraredNightVision = Utils.findRequiredViewAsType(source, R.id.tv_infrared_night_vision, "field 'tvInfraredNightVision'", TextView.class);
    // The last clickable view; its listener is also the last one detached in unbind.
    view = Utils.findRequiredView(source, R.id.ll_debug_log_parent, "field 'llDebugLogParent' and method 'onViewClicked'");
    target.llDebugLogParent = Utils.castView(view, R.id.ll_debug_log_parent, "field 'llDebugLogParent'", LinearLayout.class);
    viewLlDebugLogParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The final lookup. If it throws, the listeners attached above stay on their views, and no
    // Unbinder reaches the caller to clear them.
    target.imgNextArrow = Utils.findRequiredViewAsType(source, R.id.img_next_arrow, "field 'imgNextArrow'", ImageView.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this, so the field clearing and listener
   * removal still happen.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the statements below can still reach the
    // activity.
    R700DetailsActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once, after
    // construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the per-field work, so the instance counts as cleared even if a later
    // statement fails, and a retry then throws here.
    this.target = null;

    // Clearing the activity's fields releases its references to the view tree. Code in the
    // activity that reads these fields after unbind sees null.
    target.tvDevDetailsName = null;
    target.linearUpdateDevName = null;
    target.tvWifiConfig = null;
    target.signalIcon = null;
    target.linearR700PowerRating = null;
    target.ivPowerRating = null;
    target.tvAlarmStatus = null;
    target.linear_setAlarm = null;
    target.tvDoorbellRing = null;
    target.linearDoorbellRing = null;
    target.tvRingVolume = null;
    target.tvDoorbellVolume = null;
    target.linearDoorbellVolume = null;
    target.tvDoorbellResolution = null;
    target.linear_resolution = null;
    target.tvDoorbellAngle = null;
    target.linear_angle = null;
    target.tvDevNotUpdate = null;
    target.tvUpdateSatusStyle = null;
    target.linear_update = null;
    target.tvDoorbellVersions = null;
    target.linear_recover = null;
    target.btn_delete = null;
    target.linearDetailsLayout = null;
    target.rlOnline = null;
    target.m1RlOnline = null;
    target.devNotonlineBg = null;
    target.tv_devId = null;
    target.linearT1DisplaySetup = null;
    target.linearNoT1Setting = null;
    target.linearT1AutoBrightScreen = null;
    target.linearT1Storage = null;
    target.tvDistanceInductionSwitch = null;
    target.btnRestartT1Dev = null;
    target.linearTmallParentLine = null;
    target.llTmallAboutParent = null;
    target.linearTmallParent = null;
    target.tvTmallAuthorization = null;
    target.linearBindWechatQrcodeParent = null;
    target.llWorkModeParentLine = null;
    target.llWorkModeParent = null;
    target.tvWorkModeValue = null;
    target.linearDoorRemindParent = null;
    target.llE6LockAboutParent = null;
    target.llE6UnlockRemindParent = null;
    target.tvE6UnlockTime = null;
    target.llE6TemporaryPassParent = null;
    target.linearE6ShareParent = null;
    target.llOperatingManualParent = null;
    target.llInfraredNightVisionParent = null;
    target.tvInfraredNightVision = null;
    target.llDebugLogParent = null;
    target.imgNextArrow = null;

    // Detaching each listener drops the activity reference the view holds through the captured
    // target. The View field is then cleared, so this object holds no views. These calls rely on
    // the constructor having finished, since only then are all 23 fields non-null.
    viewLinearUpdateDevName.setOnClickListener(null);
    viewLinearUpdateDevName = null;
    viewLinearSetAlarm.setOnClickListener(null);
    viewLinearSetAlarm = null;
    viewLinearDoorbellRing.setOnClickListener(null);
    viewLinearDoorbellRing = null;
    viewLinearDoorbellVolume.setOnClickListener(null);
    viewLinearDoorbellVolume = null;
    viewLinearResolution.setOnClickListener(null);
    viewLinearResolution = null;
    viewLinearAngle.setOnClickListener(null);
    viewLinearAngle = null;
    viewLinearUpdate.setOnClickListener(null);
    viewLinearUpdate = null;
    viewLinearRecover.setOnClickListener(null);
    viewLinearRecover = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewLinearT1DisplaySetup.setOnClickListener(null);
    viewLinearT1DisplaySetup = null;
    viewLinearT1AutoBrightScreen.setOnClickListener(null);
    viewLinearT1AutoBrightScreen = null;
    viewLinearT1Storage.setOnClickListener(null);
    viewLinearT1Storage = null;
    viewBtnRestartT1Dev.setOnClickListener(null);
    viewBtnRestartT1Dev = null;
    viewLinearTmallParent.setOnClickListener(null);
    viewLinearTmallParent = null;
    viewLinearBindWechatQrcodeParent.setOnClickListener(null);
    viewLinearBindWechatQrcodeParent = null;
    viewLlWorkModeParent.setOnClickListener(null);
    viewLlWorkModeParent = null;
    viewLinearDoorRemindParent.setOnClickListener(null);
    viewLinearDoorRemindParent = null;
    viewLlE6UnlockRemindParent.setOnClickListener(null);
    viewLlE6UnlockRemindParent = null;
    viewLlE6TemporaryPassParent.setOnClickListener(null);
    viewLlE6TemporaryPassParent = null;
    viewLinearE6ShareParent.setOnClickListener(null);
    viewLinearE6ShareParent = null;
    viewLlOperatingManualParent.setOnClickListener(null);
    viewLlOperatingManualParent = null;
    viewLlInfraredNightVisionParent.setOnClickListener(null);
    viewLlInfraredNightVisionParent = null;
    viewLlDebugLogParent.setOnClickListener(null);
    viewLlDebugLogParent = null;
  }
}
