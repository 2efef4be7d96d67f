/*
 * Connects FYShareListActivity's annotated fields to views found under a given root view, and
 * routes list item clicks to the activity's onItemClick. The constructor fails through
 * ButterKnife's Utils when a required view is missing or has another type. unbind nulls every
 * field it set and removes the list listener, and it may be called only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;
import com.brivaro.doorbell.ui.widget.ScrollBottomScrollView;

import butterknife.internal.Utils;

public class FYShareListActivity_ViewBinding implements Unbinder {
  private FYShareListActivity target;

  /**
   * Kept separately so unbind can still remove the item-click listener after the activity's field
   * has been cleared.
   */
  private View lvPeopleNearbyListView;

  @UiThread
  public FYShareListActivity_ViewBinding(final FYShareListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_people_nearby_list, "field 'lvPeopleNearbyList' and method 'onItemClick'");
    target.lvPeopleNearbyList = Utils.castView(view, R.id.lv_people_nearby_list, "field 'lvPeopleNearbyList'", SingleLayoutListView.class);
    lvPeopleNearbyListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        target.onItemClick(clickedView, position);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'linearParent'", RelativeLayout.class);
    target.slProtocolContent = Utils.findRequiredViewAsType(source, R.id.sl_protocol_content, "field 'slProtocolContent'", ScrollBottomScrollView.class);
    target.tvProtocolContent = Utils.findRequiredViewAsType(source, R.id.tv_protocol_content, "field 'tvProtocolContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FYShareListActivity target = this.target;
    // A second call finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPeopleNearbyList = null;
    target.emptyView = null;
    target.linearParent = null;
    target.slProtocolContent = null;
    target.tvProtocolContent = null;

    ((AdapterView<?>) lvPeopleNearbyListView).setOnItemClickListener(null);
    lvPeopleNearbyListView = null;
  }
}
