/*
 * Connects the activity's three view fields to views looked up by id in the given root, failing
 * when a required view is missing, and sets the fields back to null on unbind.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import butterknife.internal.Utils;

public class FaceAlarmGroupMainActivity_ViewBinding implements Unbinder {
  private FaceAlarmGroupMainActivity target;

  @UiThread
  public FaceAlarmGroupMainActivity_ViewBinding(FaceAlarmGroupMainActivity target, View source) {
    this.target = target;

    target.groupEmptyView = Utils.findRequiredView(source, R.id.group_empty_view, "field 'groupEmptyView'");
    target.rlParentGroup = Utils.findRequiredViewAsType(source, R.id.rl_parent_group, "field 'rlParentGroup'", RelativeLayout.class);
    target.groupDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_data_recyclerView, "field 'groupDataRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAlarmGroupMainActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupEmptyView = null;
    target.rlParentGroup = null;
    target.groupDataRecyclerView = null;
  }
}
