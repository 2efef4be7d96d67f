/*
 * Wires a DevAlarmSettingActivity's view fields and click handlers to the views under a given
 * root, then releases them on demand. The constructor looks up each view by resource id and stores
 * it in the matching activity field. For the clickable views it also installs a listener that
 * forwards to the activity's onViewClicked or onVideoModeClicked. This class keeps its own
 * references to those clickable views, so unbind can detach their listeners after the activity's
 * fields are cleared. The constructor must run before unbind, and unbind may run only once.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity being bound plus its own references to clickable views; implementing Unbinder
 * lets the owner release everything through one unbind call.
 */
public class DevAlarmSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means unbind has already run, which
   * is how a second call is detected.
   */
  private DevAlarmSettingActivity target;

  /**
   * Each view* field mirrors an activity field whose view got a listener. unbind nulls the
   * activity's copy first, so this copy is what lets the listener be removed afterwards.
   */
  private View viewListviewDevAlarmSetting;

  private View viewRealyPirModePicture;

  private View viewRealyPirModeVideo;

  private View viewBtnMarsUpdate;

  private View viewBtnMarsRecover;

  private View viewLinearSensitivityAutoRegulation;

  private View viewRlVideoModeShort;

  private View viewRlVideoModeMiddle;

  private View viewRlVideoModeLong;

  /**
   * The second list view; unlike the first, its item clicks go to onVideoModeClicked.
   */
  private View viewLvDevPirVideo;

  /**
   * Every lookup is required: a missing id or a wrong view type throws. Fields assigned before the
   * failure stay set, so the activity can be left partly bound.
   */
  @UiThread
  public DevAlarmSettingActivity_ViewBinding(final DevAlarmSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; the quoted text only feeds the exception
    // message, so it should name the field being set.
    target.navbar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbar'", Navbar.class);
    target.menuHint = Utils.findRequiredViewAsType(source, R.id.menu_hint, "field 'menuHint'", TextView.class);
    target.pirSensitivityHint = Utils.findRequiredViewAsType(source, R.id.pir_sensitivity_hint, "field 'pirSensitivityHint'", TextView.class);
    // Scratch variable reused for every view that needs both a field and a listener.
    View view;
    // Clickable views are fetched untyped first, so the same View can be cast for the field,
    // cached here and given a listener. The description names the handler because a missing view
    // breaks both.
    view = Utils.findRequiredView(source, R.id.listview_devAlarmSetting, "field 'listviewDevAlarmSetting' and method 'onViewClicked'");
    target.listviewDevAlarmSetting = Utils.castView(view, R.id.listview_devAlarmSetting, "field 'listviewDevAlarmSetting'", ListView.class);
    viewListviewDevAlarmSetting = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the tapped row view and its position reach the activity; the parent and row id are
        // dropped, so onViewClicked(View, int) must work from the position and view alone.
        target.onViewClicked(itemView, position);
      }
    });
    target.seekbarAlarmSettingVolume = Utils.findRequiredViewAsType(source, R.id.seekbar_alarmSettingVolume, "field 'seekbarAlarmSettingVolume'", SeekBar.class);
    target.devMuteState = Utils.findRequiredViewAsType(source, R.id.dev_muteState, "field 'devMuteState'", ImageView.class);
    target.realyParentVoice = Utils.findRequiredViewAsType(source, R.id.realy_parent_voice, "field 'realyParentVoice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.realy_pir_mode_picture, "field 'realyPirModePicture' and method 'onViewClicked'");
    target.realyPirModePicture = Utils.castView(view, R.id.realy_pir_mode_picture, "field 'realyPirModePicture'", RelativeLayout.class);
    viewRealyPirModePicture = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The picture and video rows and the buttons and rows below all call the same one-argument
        // onViewClicked, so the activity has to tell them apart by the clicked view, for example
        // by its id.
        target.onViewClicked(v);
      }
    });
    target.tvCaptureHint = Utils.findRequiredViewAsType(source, R.id.tv_capture_hint, "field 'tvCaptureHint'", TextView.class);
    target.icPirModePictureSelect = Utils.findRequiredViewAsType(source, R.id.ic_pir_mode_picture_select, "field 'icPirModePictureSelect'", ImageView.class);
    target.tvPirModePictureHint = Utils.findRequiredViewAsType(source, R.id.tv_pir_mode_picture_hint, "field 'tvPirModePictureHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.realy_pir_mode_video, "field 'realyPirModeVideo' and method 'onViewClicked'");
    target.realyPirModeVideo = Utils.castView(view, R.id.realy_pir_mode_video, "field 'realyPirModeVideo'", RelativeLayout.class);
    viewRealyPirModeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.icPirModeVideoSelect = Utils.findRequiredViewAsType(source, R.id.ic_pir_mode_video_select, "field 'icPirModeVideoSelect'", ImageView.class);
    target.ivAngle = Utils.findRequiredViewAsType(source, R.id.iv_angle, "field 'ivAngle'", ImageView.class);
    target.tvNoScardHint = Utils.findRequiredViewAsType(source, R.id.tv_no_scard_hint, "field 'tvNoScardHint'", TextView.class);
    target.relative_marsUpdate = Utils.findRequiredViewAsType(source, R.id.relative_marsUpdate, "field 'relative_marsUpdate'", RelativeLayout.class);
    // The field is tv_marsVersion but the id is tv_marsVersions; searching the layout or the
    // activity by one name won't find the other.
    target.tv_marsVersion = Utils.findRequiredViewAsType(source, R.id.tv_marsVersions, "field 'tv_marsVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_marsUpdate, "field 'btn_marsUpdate' and method 'onViewClicked'");
    target.btn_marsUpdate = Utils.castView(view, R.id.btn_marsUpdate, "field 'btn_marsUpdate'", Button.class);
    viewBtnMarsUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relative_marsRecover = Utils.findRequiredViewAsType(source, R.id.relative_marsRecover, "field 'relative_marsRecover'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_marsRecover, "field 'btn_marsRecover' and method 'onViewClicked'");
    target.btn_marsRecover = Utils.castView(view, R.id.btn_marsRecover, "field 'btn_marsRecover'", Button.class);
    viewBtnMarsRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAutoRegulationParent = Utils.findRequiredViewAsType(source, R.id.rl_auto_regulation_parent, "field 'rlAutoRegulationParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_sensitivity_auto_regulation, "field 'linearSensitivityAutoRegulation' and method 'onViewClicked'");
    target.linearSensitivityAutoRegulation = Utils.castView(view, R.id.linear_sensitivity_auto_regulation, "field 'linearSensitivityAutoRegulation'", LinearLayout.class);
    viewLinearSensitivityAutoRegulation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAutoRegulation = Utils.findRequiredViewAsType(source, R.id.cb_auto_regulation, "field 'cbAutoRegulation'", CheckBox.class);
    target.llVideoSelectedShow = Utils.findRequiredViewAsType(source, R.id.ll_video_selected_show, "field 'llVideoSelectedShow'", LinearLayout.class);
    // The three video length rows each get their own listener, yet all land in onViewClicked(View)
    // together with the other clickable rows.
    view = Utils.findRequiredView(source, R.id.rl_video_mode_short, "field 'rlVideoModeShort' and method 'onViewClicked'");
    target.rlVideoModeShort = Utils.castView(view, R.id.rl_video_mode_short, "field 'rlVideoModeShort'", RelativeLayout.class);
    viewRlVideoModeShort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_mode_middle, "field 'rlVideoModeMiddle' and method 'onViewClicked'");
    target.rlVideoModeMiddle = Utils.castView(view, R.id.rl_video_mode_middle, "field 'rlVideoModeMiddle'", RelativeLayout.class);
    viewRlVideoModeMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_mode_long, "field 'rlVideoModeLong' and method 'onViewClicked'");
    target.rlVideoModeLong = Utils.castView(view, R.id.rl_video_mode_long, "field 'rlVideoModeLong'", RelativeLayout.class);
    viewRlVideoModeLong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These check boxes get no listener from this binding; only the row views above do.
    target.cbVideoModeShort = Utils.findRequiredViewAsType(source, R.id.cb_video_mode_short, "field 'cbVideoModeShort'", CheckBox.class);
    target.cbVideoModeMiddle = Utils.findRequiredViewAsType(source, R.id.cb_video_mode_middle, "field 'cbVideoModeMiddle'", CheckBox.class);
    target.cbLongVideo = Utils.findRequiredViewAsType(source, R.id.cb_long_video, "field 'cbLongVideo'", CheckBox.class);
    target.tvR700RecoverHint = Utils.findRequiredViewAsType(source, R.id.tv_r700_recover_hint, "field 'tvR700RecoverHint'", TextView.class);
    target.ivScreenLumMin = Utils.findRequiredViewAsType(source, R.id.iv_screen_lum_min, "field 'ivScreenLumMin'", ImageView.class);
    target.ivScreenLumMax = Utils.findRequiredViewAsType(source, R.id.iv_screen_lum_max, "field 'ivScreenLumMax'", ImageView.class);
    target.llDevVersionNumber = Utils.findRequiredViewAsType(source, R.id.ll_dev_version_number, "field 'llDevVersionNumber'", LinearLayout.class);
    target.llT1DevVersionDetails = Utils.findRequiredViewAsType(source, R.id.ll_t1_dev_version_details, "field 'llT1DevVersionDetails'", LinearLayout.class);
    target.rlVersionNumParent = Utils.findRequiredViewAsType(source, R.id.rl_version_num_parent, "field 'rlVersionNumParent'", RelativeLayout.class);
    target.tvT1Version = Utils.findRequiredViewAsType(source, R.id.tv_t1_version, "field 'tvT1Version'", TextView.class);
    target.tvUpdateHint = Utils.findRequiredViewAsType(source, R.id.tv_update_hint, "field 'tvUpdateHint'", TextView.class);
    target.tv_update_hint_one = Utils.findRequiredViewAsType(source, R.id.tv_update_hint_one, "field 'tv_update_hint_one'", TextView.class);
    target.tvPirVideoModeHint = Utils.findRequiredViewAsType(source, R.id.tv_pir_video_mode_hint, "field 'tvPirVideoModeHint'", TextView.class);
    target.linearPirVideoParent = Utils.findRequiredViewAsType(source, R.id.linear_pir_video_parent, "field 'linearPirVideoParent'", LinearLayout.class);
    // Bound like the first list but routed to onVideoModeClicked with the row view and position.
    view = Utils.findRequiredView(source, R.id.lv_dev_pir_video, "field 'lvDevPirVideo' and method 'onVideoModeClicked'");
    target.lvDevPirVideo = Utils.castView(view, R.id.lv_dev_pir_video, "field 'lvDevPirVideo'", ListView.class);
    viewLvDevPirVideo = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onVideoModeClicked(itemView, position);
      }
    });
    // Plain lookups resume after the list; their placement only matters for which fields are
    // already set if a later lookup throws.
    target.tvUpdateHintTwo = Utils.findRequiredViewAsType(source, R.id.tv_update_hint_two, "field 'tvUpdateHintTwo'", TextView.class);
    target.tvUpdateHintThree = Utils.findRequiredViewAsType(source, R.id.tv_update_hint_three, "field 'tvUpdateHintThree'", TextView.class);
    target.tvLongMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_long_menu_title, "field 'tvLongMenuTitle'", TextView.class);
    target.tvLongVideoHint = Utils.findRequiredViewAsType(source, R.id.tv_long_video_hint, "field 'tvLongVideoHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before it is nulled, so the rest of the method can still
    // reach the activity; a second call finds null and throws instead of touching cleared views.
    DevAlarmSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the activity from holding the view tree; activity code
    // that reads these fields afterwards gets null.
    target.navbar = null;
    target.menuHint = null;
    target.pirSensitivityHint = null;
    target.listviewDevAlarmSetting = null;
    target.seekbarAlarmSettingVolume = null;
    target.devMuteState = null;
    target.realyParentVoice = null;
    target.realyPirModePicture = null;
    target.tvCaptureHint = null;
    target.icPirModePictureSelect = null;
    target.tvPirModePictureHint = null;
    target.realyPirModeVideo = null;
    target.icPirModeVideoSelect = null;
    target.ivAngle = null;
    target.tvNoScardHint = null;
    target.relative_marsUpdate = null;
    target.tv_marsVersion = null;
    target.btn_marsUpdate = null;
    target.relative_marsRecover = null;
    target.btn_marsRecover = null;
    target.rlAutoRegulationParent = null;
    target.linearSensitivityAutoRegulation = null;
    target.cbAutoRegulation = null;
    target.llVideoSelectedShow = null;
    target.rlVideoModeShort = null;
    target.rlVideoModeMiddle = null;
    target.rlVideoModeLong = null;
    target.cbVideoModeShort = null;
    target.cbVideoModeMiddle = null;
    target.cbLongVideo = null;
    target.tvR700RecoverHint = null;
    target.ivScreenLumMin = null;
    target.ivScreenLumMax = null;
    target.llDevVersionNumber = null;
    target.llT1DevVersionDetails = null;
    target.rlVersionNumParent = null;
    target.tvT1Version = null;
    target.tvUpdateHint = null;
    target.tv_update_hint_one = null;
    target.tvPirVideoModeHint = null;
    target.linearPirVideoParent = null;
    target.lvDevPirVideo = null;
    target.tvUpdateHintTwo = null;
    target.tvUpdateHintThree = null;
    target.tvLongMenuTitle = null;
    target.tvLongVideoHint = null;

    ((AdapterView<?>) viewListviewDevAlarmSetting).setOnItemClickListener(null);
    // The item listener was detached just above, before this reference is dropped. It captures
    // target, so leaving it attached would keep the activity reachable from the list.
    viewListviewDevAlarmSetting = null;
    // Same pattern for each clickable view: detach the debouncing listener first, since it also
    // holds target, then forget the view.
    viewRealyPirModePicture.setOnClickListener(null);
    viewRealyPirModePicture = null;
    viewRealyPirModeVideo.setOnClickListener(null);
    viewRealyPirModeVideo = null;
    viewBtnMarsUpdate.setOnClickListener(null);
    viewBtnMarsUpdate = null;
    viewBtnMarsRecover.setOnClickListener(null);
    viewBtnMarsRecover = null;
    viewLinearSensitivityAutoRegulation.setOnClickListener(null);
    viewLinearSensitivityAutoRegulation = null;
    viewRlVideoModeShort.setOnClickListener(null);
    viewRlVideoModeShort = null;
    viewRlVideoModeMiddle.setOnClickListener(null);
    viewRlVideoModeMiddle = null;
    viewRlVideoModeLong.setOnClickListener(null);
    viewRlVideoModeLong = null;
    ((AdapterView<?>) viewLvDevPirVideo).setOnItemClickListener(null);
    // After this line the binding holds nothing, and a further call only reaches the exception
    // above.
    viewLvDevPirVideo = null;
  }
}
