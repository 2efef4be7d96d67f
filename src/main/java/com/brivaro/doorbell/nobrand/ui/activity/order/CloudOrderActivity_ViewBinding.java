/*
 * Binds CloudOrderActivity's four view fields by looking up each id in the given root view and
 * casting it, failing if a view is missing or of another type; unbind later clears those fields.
 */
package com.brivaro.doorbell.nobrand.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class CloudOrderActivity_ViewBinding implements Unbinder {
  private CloudOrderActivity target;

  @UiThread
  public CloudOrderActivity_ViewBinding(CloudOrderActivity target, View source) {
    this.target = target;

    // A missing id raises an error naming the quoted field, so a layout change shows which binding
    // broke.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recOrder = Utils.findRequiredViewAsType(source, R.id.rec_order, "field 'recOrder'", RecyclerView.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'linParent'", RelativeLayout.class);
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_no_data, "field 'linNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudOrderActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recOrder = null;
    target.linParent = null;
    target.linNoData = null;
  }
}
