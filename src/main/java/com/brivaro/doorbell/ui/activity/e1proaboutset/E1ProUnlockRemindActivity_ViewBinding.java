/*
 * Binds the activity's two panels, wheel, save button and list to its fields and wires their
 * events. Save clicks reach onViewClicked, and list row clicks reach itemClick with the row view
 * and its position. unbind clears the fields and both listeners.
 */
package com.brivaro.doorbell.ui.activity.e1proaboutset;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.view.WheelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class E1ProUnlockRemindActivity_ViewBinding implements Unbinder {
  private E1ProUnlockRemindActivity target;

  private View lvOffRemindListView;

  private View btnSaveRemindTimeView;

  @UiThread
  public E1ProUnlockRemindActivity_ViewBinding(E1ProUnlockRemindActivity target, View source) {
    this.target = target;

    target.linearE1proOffRemindParent = Utils.findRequiredViewAsType(source, R.id.linear_e1pro_off_remind_parent, "field 'linearE1proOffRemindParent'", LinearLayout.class);
    target.linearD1OffRemindParent = Utils.findRequiredViewAsType(source, R.id.linear_d1_off_remind_parent, "field 'linearD1OffRemindParent'", LinearLayout.class);
    target.wheelViewTemPass = Utils.findRequiredViewAsType(source, R.id.wheel_view_tem_pass, "field 'wheelViewTemPass'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save_remind_time, "field 'btnSaveRemindTime' and method 'onViewClicked'");
    target.btnSaveRemindTime = Utils.castView(view, R.id.btn_save_remind_time, "field 'btnSaveRemindTime'", Button.class);
    btnSaveRemindTimeView = view;
    // DebouncingOnClickListener ignores a repeat click until the main thread has handled the
    // first, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_off_remind_list, "field 'lvOffRemindList' and method 'itemClick'");
    target.lvOffRemindList = Utils.castView(view, R.id.lv_off_remind_list, "field 'lvOffRemindList'", ListView.class);
    lvOffRemindListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The parent and the row id (p3) are dropped; itemClick gets only the row view and its
        // position.
        target.itemClick(p1, p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    E1ProUnlockRemindActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearE1proOffRemindParent = null;
    target.linearD1OffRemindParent = null;
    target.wheelViewTemPass = null;
    target.btnSaveRemindTime = null;
    target.lvOffRemindList = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    btnSaveRemindTimeView.setOnClickListener(null);
    btnSaveRemindTimeView = null;
    ((AdapterView<?>) lvOffRemindListView).setOnItemClickListener(null);
    lvOffRemindListView = null;
  }
}
