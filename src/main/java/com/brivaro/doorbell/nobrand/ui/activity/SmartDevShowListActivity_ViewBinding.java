/*
 * Binds SmartDevShowListActivity's three view fields to its layout and routes the box's clicks to
 * onViewClicked and the list's row taps to onItemClick. References to both clickable views are
 * kept so that unbind, which may succeed only once, can remove their listeners after clearing the
 * activity's fields.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmartDevShowListActivity_ViewBinding implements Unbinder {
  private SmartDevShowListActivity target;

  private View rlSmartBoxView;

  private View smartDevListView;

  /**
   * Throws when any of the three ids is missing from source or, for the box and list, has another
   * class. The layout must therefore hold all three.
   */
  @UiThread
  public SmartDevShowListActivity_ViewBinding(SmartDevShowListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_smart_box, "field 'rlSmartBox' and method 'onViewClicked'");
    target.rlSmartBox = Utils.castView(view, R.id.rl_smart_box, "field 'rlSmartBox'", RelativeLayout.class);
    rlSmartBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.smart_dev_list, "field 'smartDevList' and method 'onItemClick'");
    target.smartDevList = Utils.castView(view, R.id.smart_dev_list, "field 'smartDevList'", ListView.class);
    smartDevListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(itemView, position);
      }
    });
    // Bound as a plain View with no cast, so any widget type may carry this id.
    target.devNotOnlineBg = Utils.findRequiredView(source, R.id.dev_notonline_bg, "field 'devNotOnlineBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDevShowListActivity target = this.target;
    // Clearing this.target before anything else makes a repeated unbind throw rather than repeat
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSmartBox = null;
    target.smartDevList = null;
    target.devNotOnlineBg = null;

    // The listeners capture target, so detaching them releases the views' reference to the
    // activity.
    rlSmartBoxView.setOnClickListener(null);
    rlSmartBoxView = null;
    ((AdapterView<?>) smartDevListView).setOnItemClickListener(null);
    smartDevListView = null;
  }
}
