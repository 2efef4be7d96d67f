/*
 * Connects VisitorsRecordActivity's view fields to views found in a layout root and sends their
 * clicks to the activity, using ButterKnife's Unbinder contract. The constructor looks up each
 * required view by id and stores it on the activity. For the three clickable layouts and the list,
 * it also keeps a private reference so that unbind can later detach their listeners. unbind must
 * run once, after the constructor, and clears both the activity fields and the listeners; a second
 * call throws.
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

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VisitorsRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind nulls it, so null here means the
   * bindings are already cleared.
   */
  private VisitorsRecordActivity target;

  /**
   * Only views that got a listener are kept here, apart from the activity's typed fields, so
   * unbind can still reach them to clear listeners after those fields are nulled.
   */
  private View linearVisitorDatePopWindownView;

  private View singleLayoutListviewView;

  private View realyDeleteSnapshotpicView;

  private View linearMessageTypePopWindownView;

  /**
   * Must run on the main thread with source holding every id below. A missing id, or a view of the
   * wrong class, makes the Utils lookup throw, with the quoted field text in the message.
   */
  @UiThread
  public VisitorsRecordActivity_ViewBinding(final VisitorsRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvVisitorDatePopWindown = Utils.findRequiredViewAsType(source, R.id.tv_visitorDatePopWindown, "field 'tvVisitorDatePopWindown'", TextView.class);
    target.tv_visitorRecord_typeKey = Utils.findRequiredViewAsType(source, R.id.tv_visitorRecord_typeKey, "field 'tv_visitorRecord_typeKey'", TextView.class);
    target.ivVisitorTypePopFlag = Utils.findRequiredViewAsType(source, R.id.iv_visitor_type_pop_flag, "field 'ivVisitorTypePopFlag'", ImageView.class);
    // Looked up as a plain View first, so the same reference can be cast to the field's type and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.linear_visitorDatePopWindown, "field 'linearVisitorDatePopWindown' and method 'onViewClicked'");
    target.linearVisitorDatePopWindown = Utils.castView(view, R.id.linear_visitorDatePopWindown, "field 'linearVisitorDatePopWindown'", LinearLayout.class);
    linearVisitorDatePopWindownView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap reaches the activity only once. All three clickable views share the
    // activity's single onViewClicked, which must tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lienar_visitorRecordPopwindown = Utils.findRequiredViewAsType(source, R.id.lienar_visitorRecordPopwindown, "field 'lienar_visitorRecordPopwindown'", LinearLayout.class);
    // Item clicks go to onItemClickListener with the row view and its position; the parent and row
    // id from the callback are not passed on.
    view = Utils.findRequiredView(source, R.id.single_layout_listview, "field 'singleLayoutListview' and method 'onItemClickListener'");
    target.singleLayoutListview = Utils.castView(view, R.id.single_layout_listview, "field 'singleLayoutListview'", SingleLayoutListView.class);
    singleLayoutListviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClickListener(itemView, position);
      }
    });
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
    // emptyView stays a plain View, so any widget class can sit under that id.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.realy_deleteSnapshotpic, "field 'realyDeleteSnapshotpic' and method 'onViewClicked'");
    target.realyDeleteSnapshotpic = Utils.castView(view, R.id.realy_deleteSnapshotpic, "field 'realyDeleteSnapshotpic'", RelativeLayout.class);
    realyDeleteSnapshotpicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.realyParentH = Utils.findRequiredViewAsType(source, R.id.realy_parent_h, "field 'realyParentH'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_messageTypePopWindown, "field 'linearMessageTypePopWindown' and method 'onViewClicked'");
    target.linearMessageTypePopWindown = Utils.castView(view, R.id.linear_messageTypePopWindown, "field 'linearMessageTypePopWindown'", LinearLayout.class);
    linearMessageTypePopWindownView = view;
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
    // Copied to a local before this.target is cleared, so the activity fields can still be nulled
    // after the guard.
    VisitorsRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its hold on the views once the bindings are
    // cleared.
    target.tvVisitorDatePopWindown = null;
    target.tv_visitorRecord_typeKey = null;
    target.ivVisitorTypePopFlag = null;
    target.linearVisitorDatePopWindown = null;
    target.lienar_visitorRecordPopwindown = null;
    target.singleLayoutListview = null;
    target.linearParent = null;
    target.emptyView = null;
    target.realyDeleteSnapshotpic = null;
    target.realyParentH = null;
    target.linearMessageTypePopWindown = null;

    // Each anonymous listener captures the activity, so leaving it attached would keep the
    // activity reachable from its view. Each listener is detached before the view reference is
    // released.
    linearVisitorDatePopWindownView.setOnClickListener(null);
    linearVisitorDatePopWindownView = null;
    ((AdapterView<?>) singleLayoutListviewView).setOnItemClickListener(null);
    singleLayoutListviewView = null;
    realyDeleteSnapshotpicView.setOnClickListener(null);
    realyDeleteSnapshotpicView = null;
    linearMessageTypePopWindownView.setOnClickListener(null);
    linearMessageTypePopWindownView = null;
  }
}
