/*
 * Connects Add433DeviceActivity's views to its fields and handlers. The constructor finds each
 * required view in source, casts it, stores it in the activity field, and adds listeners that pass
 * list item clicks to onItemClickListener and button clicks to onViewClicked. Views that carry a
 * listener are also kept here so unbind can detach them. unbind clears the activity fields and
 * listeners and works only once; a second call throws.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Add433DeviceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private Add433DeviceActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View lvDoorDevListView;

  private View btnVoPrmOkView;

  private View btnVoPrmCancelView;

  private View btnTriDevOkView;

  private View btnTriDevCancelView;

  private View linearMagneticDoorView;

  @UiThread
  public Add433DeviceActivity_ViewBinding(final Add433DeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_doorDevList, "field 'lvDoorDevList' and method 'onItemClickListener'");
    target.lvDoorDevList = Utils.castView(view, R.id.lv_doorDevList, "field 'lvDoorDevList'", ListView.class);
    lvDoorDevListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClickListener(itemView, position);
      }
    });
    target.tvDoorDevlistempty = Utils.findRequiredViewAsType(source, R.id.tv_doorDevlistempty, "field 'tvDoorDevlistempty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add433_VoPrmOk, "field 'btnAdd433VoPrmOk' and method 'onViewClicked'");
    target.btnAdd433VoPrmOk = Utils.castView(view, R.id.btn_add433_VoPrmOk, "field 'btnAdd433VoPrmOk'", Button.class);
    btnVoPrmOkView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable callback has
    // run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add433_VoPrmCancel, "field 'btnAdd433VoPrmCancel' and method 'onViewClicked'");
    target.btnAdd433VoPrmCancel = Utils.castView(view, R.id.btn_add433_VoPrmCancel, "field 'btnAdd433VoPrmCancel'", Button.class);
    btnVoPrmCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add433_TriDevOk, "field 'btnAdd433TriDevOk' and method 'onViewClicked'");
    target.btnAdd433TriDevOk = Utils.castView(view, R.id.btn_add433_TriDevOk, "field 'btnAdd433TriDevOk'", Button.class);
    btnTriDevOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add433_TriDevCancel, "field 'btnAdd433TriDevCancel' and method 'onViewClicked'");
    target.btnAdd433TriDevCancel = Utils.castView(view, R.id.btn_add433_TriDevCancel, "field 'btnAdd433TriDevCancel'", Button.class);
    btnTriDevCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound and given a listener, but onViewClicked has no case for this id.
    view = Utils.findRequiredView(source, R.id.linear_add_magnetic_door, "field 'linearAddMagneticDoor' and method 'onViewClicked'");
    target.linearAddMagneticDoor = Utils.castView(view, R.id.linear_add_magnetic_door, "field 'linearAddMagneticDoor'", LinearLayout.class);
    linearMagneticDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two panels are kept as plain Views with no cast, since only their visibility is changed.
    target.add433DevVoicePrompts = Utils.findRequiredView(source, R.id.add433dev_voice_prompts, "field 'add433DevVoicePrompts'");
    target.add433DevTriggeringDevice = Utils.findRequiredView(source, R.id.add433dev_triggering_device, "field 'add433DevTriggeringDevice'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target, then clears it before releasing anything, so a repeat call fails at the
    // null check.
    Add433DeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDoorDevList = null;
    target.tvDoorDevlistempty = null;
    target.btnAdd433VoPrmOk = null;
    target.btnAdd433VoPrmCancel = null;
    target.btnAdd433TriDevOk = null;
    target.btnAdd433TriDevCancel = null;
    target.linearAddMagneticDoor = null;
    target.add433DevVoicePrompts = null;
    target.add433DevTriggeringDevice = null;

    ((AdapterView<?>) lvDoorDevListView).setOnItemClickListener(null);
    lvDoorDevListView = null;
    btnVoPrmOkView.setOnClickListener(null);
    btnVoPrmOkView = null;
    btnVoPrmCancelView.setOnClickListener(null);
    btnVoPrmCancelView = null;
    btnTriDevOkView.setOnClickListener(null);
    btnTriDevOkView = null;
    btnTriDevCancelView.setOnClickListener(null);
    btnTriDevCancelView = null;
    linearMagneticDoorView.setOnClickListener(null);
    linearMagneticDoorView = null;
  }
}
