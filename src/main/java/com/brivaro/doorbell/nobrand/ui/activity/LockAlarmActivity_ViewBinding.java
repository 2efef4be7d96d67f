/*
 * Binds the lock alarm screen's views into fields of LockAlarmActivity and wires two listeners: a
 * click on a list row and a debounced click on the delete row. The constructor looks up each id in
 * source, casts the view and stores it on the target. It also keeps its own references to the two
 * views that carry listeners. unbind undoes this once: it clears the target's fields and detaches
 * both listeners, and a second call fails.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockAlarmActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private LockAlarmActivity target;

  /**
   * Kept apart from the target's field so unbind can still reach the view to detach its listener
   * after the target fields are nulled.
   */
  private View singleLayoutView;

  private View alarmInfoDeleteView;

  @UiThread
  public LockAlarmActivity_ViewBinding(final LockAlarmActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, this throws an exception whose message names this field and
    // method, so a layout without the list cannot bind.
    view = Utils.findRequiredView(source, R.id.single_layout_listview, "field 'singleLayoutListview' and method 'onItemClicked'");
    target.singleLayoutListview = Utils.castView(view, R.id.single_layout_listview, "field 'singleLayoutListview'", SingleLayoutListView.class);
    singleLayoutView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the clicked row view and its position reach the activity; the parent and row id are
        // dropped.
        target.onItemClicked(itemView, position);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerLockMsgAlarmParent = Utils.findRequiredViewAsType(source, R.id.recycler_lock_msg_alarm_parent, "field 'recyclerLockMsgAlarmParent'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.realy_alarm_info_delete, "field 'realyAlarmInfoDelete' and method 'onViewClicked'");
    target.realyAlarmInfoDelete = Utils.castView(view, R.id.realy_alarm_info_delete, "field 'realyAlarmInfoDelete'", RelativeLayout.class);
    alarmInfoDeleteView = view;
    // The debouncing listener ignores further clicks until the next main-thread frame, so a quick
    // double tap on delete reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMsglistEmpty = Utils.findRequiredViewAsType(source, R.id.iv_msglist_empty, "field 'ivMsglistEmpty'", ImageView.class);
    target.tvMsglistHint = Utils.findRequiredViewAsType(source, R.id.tv_msglist_hint, "field 'tvMsglistHint'", TextView.class);
    target.realyParentH = Utils.findRequiredViewAsType(source, R.id.realy_parent_h, "field 'realyParentH'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAlarmActivity target = this.target;
    // this.target is cleared right after this check, so a repeated unbind fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleLayoutListview = null;
    target.swipeRefreshLayout = null;
    target.recyclerLockMsgAlarmParent = null;
    target.emptyView = null;
    target.realyAlarmInfoDelete = null;
    target.ivMsglistEmpty = null;
    target.tvMsglistHint = null;
    target.realyParentH = null;

    ((AdapterView<?>) singleLayoutView).setOnItemClickListener(null);
    singleLayoutView = null;
    // The anonymous listeners capture the activity, so removing them stops the views from reaching
    // it through these listeners.
    alarmInfoDeleteView.setOnClickListener(null);
    alarmInfoDeleteView = null;
  }
}
