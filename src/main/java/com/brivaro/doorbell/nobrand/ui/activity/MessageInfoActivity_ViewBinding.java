/*
 * Connects MessageInfoActivity to its layout in the same pattern. The constructor looks up views
 * by id, casts them into the activity's fields, wires the list's item clicks to onItemClicked and
 * the read and delete bars to onViewClicked, and keeps those three views so unbind can detach
 * them. unbind nulls the fields, then removes the listeners, and throws if called a second time.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;

public class MessageInfoActivity_ViewBinding implements Unbinder {
  private MessageInfoActivity target;

  private View viewSingleLayoutListview;

  private View viewAlarmInfoRead;

  private View viewAlarmInfoDelete;

  @UiThread
  public MessageInfoActivity_ViewBinding(final MessageInfoActivity target, View source) {
    this.target = target;

    View view;
    // The list is cast to SingleLayoutListView for the field and to AdapterView for the item
    // listener.
    view = Utils.findRequiredView(source, R.id.single_layout_listview, "field 'singleLayoutListview' and method 'onItemClicked'");
    target.singleLayoutListview = Utils.castView(view, R.id.single_layout_listview, "field 'singleLayoutListview'", SingleLayoutListView.class);
    viewSingleLayoutListview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the item view and position are passed on; the parent and row id are dropped.
        target.onItemClicked(itemView, position);
      }
    });
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
    // emptyView is bound as a plain View, so no type is checked.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.realy_alarm_info_read, "field 'realyAlarmInfoRead' and method 'onViewClicked'");
    target.realyAlarmInfoRead = Utils.castView(view, R.id.realy_alarm_info_read, "field 'realyAlarmInfoRead'", RelativeLayout.class);
    viewAlarmInfoRead = view;
    // Both bars call the same onViewClicked with the clicked view, whose id tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.realy_alarm_info_delete, "field 'realyAlarmInfoDelete' and method 'onViewClicked'");
    target.realyAlarmInfoDelete = Utils.castView(view, R.id.realy_alarm_info_delete, "field 'realyAlarmInfoDelete'", RelativeLayout.class);
    viewAlarmInfoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linearEditMode = Utils.findRequiredViewAsType(source, R.id.linear_edit_mode, "field 'linearEditMode'", RelativeLayout.class);
    target.ivMsglistEmpty = Utils.findRequiredViewAsType(source, R.id.iv_msglist_empty, "field 'ivMsglistEmpty'", ImageView.class);
    target.tvMsglistHint = Utils.findRequiredViewAsType(source, R.id.tv_msglist_hint, "field 'tvMsglistHint'", TextView.class);
    target.realyParentH = Utils.findRequiredViewAsType(source, R.id.realy_parent_h, "field 'realyParentH'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInfoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleLayoutListview = null;
    target.linearParent = null;
    target.emptyView = null;
    target.realyAlarmInfoRead = null;
    target.realyAlarmInfoDelete = null;
    target.linearEditMode = null;
    target.ivMsglistEmpty = null;
    target.tvMsglistHint = null;
    target.realyParentH = null;

    ((AdapterView<?>) viewSingleLayoutListview).setOnItemClickListener(null);
    // The item listener was removed just above through the same AdapterView cast used to set it.
    viewSingleLayoutListview = null;
    viewAlarmInfoRead.setOnClickListener(null);
    viewAlarmInfoRead = null;
    viewAlarmInfoDelete.setOnClickListener(null);
    viewAlarmInfoDelete = null;
  }
}
