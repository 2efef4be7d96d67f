/*
 * Looks up the views of the main fragment's layout with Butter Knife, stores them into the
 * fragment's fields, and wires eight of them to the fragment's onViewClicked through debounced
 * click listeners. The constructor runs on the UI thread and needs a source view containing every
 * listed id, since each lookup is required. unbind reverses the work: it clears each field it set
 * on the fragment, removes the eight listeners and drops its own references. It may be called only
 * once.
 */
package com.brivaro.doorbell.nobrand.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.tools.marqueeview.MarqueeView;
import com.brivaro.doorbell.ui.view.NoScrollViewPager;

/**
 * Each instance serves one target and one source view; after unbind it cannot be used again.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Each of these eight views is also stored in a fragment field, but unbind clears those fields
   * first, so these copies are what let it still reach the views to remove their listeners.
   */
  private View leftMenuCloseMenuView;
  private View rlSlidingMoreMenuView;
  private View rlDeviceSettingView;
  private View inRlAlarmMsgView;
  private View inRlVisitorsRecordsView;
  private View inRlCaptureRecordsView;
  private View layoutLockAlarmMuneView;
  private View e1OpenLockBtnView;

  /**
   * Fragment fields are written directly from here, so they must be visible within this package;
   * source is searched for every id.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // A view that needs both a field and a click handler is found once with findRequiredView, then
    // cast for the field; the description names both uses in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.left_menu_close_menu, "field 'leftMenuCloseMenu' and method 'onViewClicked'");
    // castView throws if the view found is not a RelativeLayout, so changing the element type in
    // the layout requires changing the field type too.
    target.leftMenuCloseMenu = Utils.castView(view, R.id.left_menu_close_menu, "field 'leftMenuCloseMenu'", RelativeLayout.class);
    leftMenuCloseMenuView = view;
    // The fragment receives only the clicked view, with no other hint of which of the eight
    // controls was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Views that need only a field use findRequiredViewAsType, which looks up and type-checks in
    // one call.
    target.relayHeadLayout = Utils.findRequiredViewAsType(source, R.id.relay_headLayout, "field 'relayHeadLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_slidingMoreMenu, "field 'rlSlidingMoreMenu' and method 'onViewClicked'");
    target.rlSlidingMoreMenu = Utils.castView(view, R.id.rl_slidingMoreMenu, "field 'rlSlidingMoreMenu'", RelativeLayout.class);
    rlSlidingMoreMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // These two are bound for display only; no listener is set on them, while rlDeviceSetting just
    // below is clickable.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'tvDeviceName'", TextView.class);
    target.ivDevSetting = Utils.findRequiredViewAsType(source, R.id.iv_deviceSetting, "field 'ivDevSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_deviceSetting, "field 'rlDeviceSetting' and method 'onViewClicked'");
    target.rlDeviceSetting = Utils.castView(view, R.id.rl_deviceSetting, "field 'rlDeviceSetting'", RelativeLayout.class);
    rlDeviceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvArqueeView = Utils.findRequiredViewAsType(source, R.id.tv_arqueeView, "field 'tvArqueeView'", MarqueeView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", MarqueeView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", MarqueeView.class);
    // The element at this id must be a NoScrollViewPager or a subclass, or the cast throws.
    target.viewPagerDeviceList = Utils.findRequiredViewAsType(source, R.id.viewPager_deviceList, "field 'viewPagerDeviceList'", NoScrollViewPager.class);
    // The count and unread-flag views for each message kind are bound only as fields; no listeners
    // are attached to them.
    target.tvAlarmInfoCount = Utils.findRequiredViewAsType(source, R.id.tv_alarmInfoCount, "field 'tvAlarmInfoCount'", TextView.class);
    target.tvLockAlarmInfoCount = Utils.findRequiredViewAsType(source, R.id.tv_lock_alarm_info_count, "field 'tvLockAlarmInfoCount'", TextView.class);
    target.ivAlarmInfoUnReadFlag = Utils.findRequiredViewAsType(source, R.id.iv_alarmInfoUnReadFlag, "field 'ivAlarmInfoUnReadFlag'", ImageView.class);
    target.ivLockAlarmInfoUnreadFlag = Utils.findRequiredViewAsType(source, R.id.iv_lock_alarm_info_unread_flag, "field 'ivLockAlarmInfoUnreadFlag'", ImageView.class);
    target.tvCallHistoryCount = Utils.findRequiredViewAsType(source, R.id.tv_callHistoryCount, "field 'tvCallHistoryCount'", TextView.class);
    target.ivCallHistoryUnReadFlag = Utils.findRequiredViewAsType(source, R.id.iv_callHistoryUnReadFlag, "field 'ivCallHistoryUnReadFlag'", ImageView.class);
    target.ivNewAlarmZero = Utils.findRequiredViewAsType(source, R.id.iv_newAlarm_zero, "field 'ivNewAlarmZero'", ImageView.class);
    target.ivLockAlarmZero = Utils.findRequiredViewAsType(source, R.id.iv_lock_alarm_zero, "field 'ivLockAlarmZero'", ImageView.class);
    target.ivNewVisitorZero = Utils.findRequiredViewAsType(source, R.id.iv_newVisitor_zero, "field 'ivNewVisitorZero'", ImageView.class);
    target.ivNewPictureZero = Utils.findRequiredViewAsType(source, R.id.iv_newPicture_zero, "field 'ivNewPictureZero'", ImageView.class);
    target.tvPhotoInfoCount = Utils.findRequiredViewAsType(source, R.id.tv_photoInfoCount, "field 'tvPhotoInfoCount'", TextView.class);
    target.ivPhotoInfoUnReadFlag = Utils.findRequiredViewAsType(source, R.id.iv_photoInfoUnReadFlag, "field 'ivPhotoInfoUnReadFlag'", ImageView.class);
    target.linearlayoutMainView = Utils.findRequiredViewAsType(source, R.id.linearlayout_mainView, "field 'linearlayoutMainView'", LinearLayout.class);
    // The next three clickable views are stored as plain View fields, so no cast is done and any
    // element type at these ids is accepted.
    view = Utils.findRequiredView(source, R.id.in_rl_alarm_msg, "field 'inRlAlarmMsg' and method 'onViewClicked'");
    target.inRlAlarmMsg = view;
    inRlAlarmMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.in_rl_visitors_records, "field 'inRlVisitorsRecords' and method 'onViewClicked'");
    target.inRlVisitorsRecords = view;
    inRlVisitorsRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.in_rl_capture_records, "field 'inRlCaptureRecords' and method 'onViewClicked'");
    target.inRlCaptureRecords = view;
    inRlCaptureRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // customView is likewise taken as a plain View with no type check.
    target.customView = Utils.findRequiredView(source, R.id.custom_view, "field 'customView'");
    target.rlMainBodyParent = Utils.findRequiredViewAsType(source, R.id.rl_main_body_parent, "field 'rlMainBodyParent'", RelativeLayout.class);
    target.lienarAllNewsParent = Utils.findRequiredViewAsType(source, R.id.lienar_all_news_parent, "field 'lienarAllNewsParent'", LinearLayout.class);
    target.lienarNewsParent = Utils.findRequiredViewAsType(source, R.id.lienar_news_parent, "field 'lienarNewsParent'", LinearLayout.class);
    target.lienarDefaultNewsParent = Utils.findRequiredViewAsType(source, R.id.lienar_default_news_parent, "field 'lienarDefaultNewsParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_lock_alarm_mune, "field 'layoutLockAlarmMune' and method 'onViewClicked'");
    target.layoutLockAlarmMune = view;
    layoutLockAlarmMuneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvVisitorRecordTx = Utils.findRequiredViewAsType(source, R.id.tv_visitor_record_tx, "field 'tvVisitorRecordTx'", TextView.class);
    // Only the RecyclerView itself is bound here; nothing in this class sets its adapter or layout
    // manager.
    target.recyclerLockMsgAlarmParent = Utils.findRequiredViewAsType(source, R.id.recycler_lock_msg_alarm_parent, "field 'recyclerLockMsgAlarmParent'", RecyclerView.class);
    target.linearE1proNoneAlarmMsgShow = Utils.findRequiredViewAsType(source, R.id.linear_e1pro_none_alarm_msg_show, "field 'linearE1proNoneAlarmMsgShow'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivAddTitleContent = Utils.findRequiredViewAsType(source, R.id.iv_add_title_content, "field 'ivAddTitleContent'", ImageView.class);
    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    // The last clickable view; it is cast to LinearLayout for the fragment field and also kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.e1_open_lock_btn, "field 'e1OpenLockBtn' and method 'onViewClicked'");
    target.e1OpenLockBtn = Utils.castView(view, R.id.e1_open_lock_btn, "field 'e1OpenLockBtn'", LinearLayout.class);
    e1OpenLockBtnView = view;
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
    // A local copy lets unbind keep clearing the fragment's fields after this.target has been set
    // to null.
    MainFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the fragment's hold on the views; code in the fragment that
    // reads them after unbind gets null.
    target.leftMenuCloseMenu = null;
    target.relayHeadLayout = null;
    target.rlSlidingMoreMenu = null;
    target.tvDeviceName = null;
    target.ivDevSetting = null;
    target.rlDeviceSetting = null;
    target.tvArqueeView = null;
    target.tvDescribe = null;
    target.ivDelete = null;
    target.viewPagerDeviceList = null;
    target.tvAlarmInfoCount = null;
    target.tvLockAlarmInfoCount = null;
    target.ivAlarmInfoUnReadFlag = null;
    target.ivLockAlarmInfoUnreadFlag = null;
    target.tvCallHistoryCount = null;
    target.ivCallHistoryUnReadFlag = null;
    target.ivNewAlarmZero = null;
    target.ivLockAlarmZero = null;
    target.ivNewVisitorZero = null;
    target.ivNewPictureZero = null;
    target.tvPhotoInfoCount = null;
    target.ivPhotoInfoUnReadFlag = null;
    target.linearlayoutMainView = null;
    target.inRlAlarmMsg = null;
    target.inRlVisitorsRecords = null;
    target.inRlCaptureRecords = null;
    target.customView = null;
    target.rlMainBodyParent = null;
    target.lienarAllNewsParent = null;
    target.lienarNewsParent = null;
    target.lienarDefaultNewsParent = null;
    target.layoutLockAlarmMune = null;
    target.tvVisitorRecordTx = null;
    target.recyclerLockMsgAlarmParent = null;
    target.linearE1proNoneAlarmMsgShow = null;
    target.vLine = null;
    target.ivAddTitleContent = null;
    target.tvTitleContent = null;
    target.e1OpenLockBtn = null;

    // Listeners are removed through the binding's own references because the fragment fields were
    // just set to null; this stops clicks from reaching an unbound fragment.
    leftMenuCloseMenuView.setOnClickListener(null);
    leftMenuCloseMenuView = null;
    rlSlidingMoreMenuView.setOnClickListener(null);
    rlSlidingMoreMenuView = null;
    rlDeviceSettingView.setOnClickListener(null);
    rlDeviceSettingView = null;
    inRlAlarmMsgView.setOnClickListener(null);
    inRlAlarmMsgView = null;
    inRlVisitorsRecordsView.setOnClickListener(null);
    inRlVisitorsRecordsView = null;
    inRlCaptureRecordsView.setOnClickListener(null);
    inRlCaptureRecordsView = null;
    layoutLockAlarmMuneView.setOnClickListener(null);
    layoutLockAlarmMuneView = null;
    e1OpenLockBtnView.setOnClickListener(null);
    e1OpenLockBtnView = null;
  }
}
