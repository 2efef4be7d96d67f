/*
 * Binds the views of E1ProMsgListActivity's message list screen to its fields with ButterKnife and
 * sends clicks from five views to its onViewClicked method. The constructor requires each id to
 * exist with the expected widget type and keeps each clickable view locally. unbind is allowed
 * once: it nulls the activity fields, then removes every listener so no view still references the
 * activity.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class E1ProMsgListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses null here to reject a second call.
   */
  private E1ProMsgListActivity target;

  private View realyAlarmInfoDeleteView;

  private View icloudRenewBtnView;

  private View relAlarmHintView;

  /**
   * This field and the menu one below are kept only here, because the activity has no field for
   * these two views. This reference is the only way unbind can reach their listeners.
   */
  private View linearMessageDatePopWindownView;

  private View linearMessageMenuPopWindownView;

  @UiThread
  public E1ProMsgListActivity_ViewBinding(final E1ProMsgListActivity target, View source) {
    this.target = target;

    View view;
    // The refresh layout, the list and the empty-state container get no listeners here, so any
    // refresh or list handling must be set up by the activity after binding.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llE1proMsgListParent = Utils.findRequiredViewAsType(source, R.id.ll_e1pro_msg_list_parent, "field 'llE1proMsgListParent'", LinearLayout.class);
    target.recyclerLockMsgAlarmParent = Utils.findRequiredViewAsType(source, R.id.recycler_lock_msg_alarm_parent, "field 'recyclerLockMsgAlarmParent'", RecyclerView.class);
    target.linearE1proNoneAlarmMsgShow = Utils.findRequiredViewAsType(source, R.id.linear_e1pro_none_alarm_msg_show, "field 'linearE1proNoneAlarmMsgShow'", LinearLayout.class);
    // Ids such as tv_messageDatePopWindown and lienar_popwindown must match the layout exactly as
    // spelled, since the R.id constants come from those names.
    target.tvMessageDatePopWindown = Utils.findRequiredViewAsType(source, R.id.tv_messageDatePopWindown, "field 'tvMessageDatePopWindown'", TextView.class);
    target.lienarPopwindown = Utils.findRequiredViewAsType(source, R.id.lienar_popwindown, "field 'lienarPopwindown'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.realy_alarm_info_delete, "field 'realyAlarmInfoDelete' and method 'onViewClicked'");
    // A RelativeLayout acts as a click target here; the cast check throws if the layout uses
    // another container type for this id.
    target.realyAlarmInfoDelete = Utils.castView(view, R.id.realy_alarm_info_delete, "field 'realyAlarmInfoDelete'", RelativeLayout.class);
    realyAlarmInfoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_messageMenu_text = Utils.findRequiredViewAsType(source, R.id.tv_messageMenu_text, "field 'tv_messageMenu_text'", TextView.class);
    target.rlAlarmIcloudEnter = Utils.findRequiredViewAsType(source, R.id.rl_alarm_icloud_enter, "field 'rlAlarmIcloudEnter'", RelativeLayout.class);
    target.icloudRenewDes = Utils.findRequiredViewAsType(source, R.id.icloud_renew_des, "field 'icloudRenewDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icloud_renew_btn, "field 'icloudRenewBtn' and method 'onViewClicked'");
    target.icloudRenewBtn = Utils.castView(view, R.id.icloud_renew_btn, "field 'icloudRenewBtn'", TextView.class);
    icloudRenewBtnView = view;
    // The debouncing listener shares one enable flag with every other such listener, so a second
    // tap before the main thread re-enables it is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_alarm_hint, "field 'relAlarmHint' and method 'onViewClicked'");
    target.relAlarmHint = Utils.castView(view, R.id.rel_alarm_hint, "field 'relAlarmHint'", RelativeLayout.class);
    relAlarmHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method because no activity field receives this view, and no
    // cast is needed since onViewClicked takes a plain View.
    view = Utils.findRequiredView(source, R.id.linear_messageDatePopWindown, "method 'onViewClicked'");
    linearMessageDatePopWindownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_messageMenuPopWindown, "method 'onViewClicked'");
    linearMessageMenuPopWindownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    E1ProMsgListActivity target = this.target;
    // Clearing target first makes any later call throw IllegalStateException instead of running
    // the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.llE1proMsgListParent = null;
    target.recyclerLockMsgAlarmParent = null;
    target.linearE1proNoneAlarmMsgShow = null;
    target.tvMessageDatePopWindown = null;
    target.lienarPopwindown = null;
    target.realyAlarmInfoDelete = null;
    target.tv_messageMenu_text = null;
    target.rlAlarmIcloudEnter = null;
    target.icloudRenewDes = null;
    target.icloudRenewBtn = null;
    target.relAlarmHint = null;

    // Removing each listener drops its captured reference to the activity. This includes the two
    // pop-window views that only this class ever held.
    realyAlarmInfoDeleteView.setOnClickListener(null);
    realyAlarmInfoDeleteView = null;
    icloudRenewBtnView.setOnClickListener(null);
    icloudRenewBtnView = null;
    relAlarmHintView.setOnClickListener(null);
    relAlarmHintView = null;
    linearMessageDatePopWindownView.setOnClickListener(null);
    linearMessageDatePopWindownView = null;
    linearMessageMenuPopWindownView.setOnClickListener(null);
    linearMessageMenuPopWindownView = null;
  }
}
