/*
 * Binds the server ListView of SwitchServerActivity and routes its item clicks to itemClick.
 * unbind clears the field and the listener, and a second unbind throws IllegalStateException.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.Utils;

public class SwitchServerActivity_ViewBinding implements Unbinder {
  private SwitchServerActivity target;

  private View lvSwitchServerView;

  @UiThread
  public SwitchServerActivity_ViewBinding(final SwitchServerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_switch_server, "field 'lvSwitchServer' and method 'itemClick'");
    target.lvSwitchServer = Utils.castView(view, R.id.lv_switch_server, "field 'lvSwitchServer'", ListView.class);
    lvSwitchServerView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row view and the position are passed on; the parent and the row id are dropped.
        target.itemClick(p1, p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.lvSwitchServer = null;

    ((AdapterView<?>) lvSwitchServerView).setOnItemClickListener(null);
    // With the listener removed, the list no longer holds a path back to the activity.
    lvSwitchServerView = null;
  }
}
