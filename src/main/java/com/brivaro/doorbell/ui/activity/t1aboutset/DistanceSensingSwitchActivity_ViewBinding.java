/*
 * Binds the distance-sensing screen's views into a DistanceSensingSwitchActivity and sends clicks
 * on its two switch rows to the activity's onViewClicked. The constructor assigns every required
 * view to a target field. The two clickable rows also get a debouncing listener and are kept in
 * this object. unbind clears the target's fields and detaches both listeners, and it can run only
 * once.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DistanceSensingSwitchActivity_ViewBinding implements Unbinder {
  private DistanceSensingSwitchActivity target;

  /**
   * Kept so unbind can detach the listener after the target's llDistanceSwitch field has been
   * nulled.
   */
  private View viewDistanceSwitch;

  private View viewAutoBrightScrSwitch;

  @UiThread
  public DistanceSensingSwitchActivity_ViewBinding(DistanceSensingSwitchActivity target,
      View source) {
    this.target = target;

    View view;
    // Every id looked up here must exist in source or findRequired throws, so the layout must
    // include the lamp views even though the activity hides their parent.
    target.linearSetLight = Utils.findRequiredViewAsType(source, R.id.linear_setLight, "field 'linearSetLight'", LinearLayout.class);
    target.cbLight = Utils.findRequiredViewAsType(source, R.id.cb_light, "field 'cbLight'", CheckBox.class);
    target.navbar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbar'", Navbar.class);
    target.tvLightStatus = Utils.findRequiredViewAsType(source, R.id.tv_light_status, "field 'tvLightStatus'", TextView.class);
    target.tvDoorbellHint = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_hint, "field 'tvDoorbellHint'", TextView.class);
    target.llDoorbellLampParent = Utils.findRequiredViewAsType(source, R.id.ll_doorbell_lamp_parent, "field 'llDoorbellLampParent'", LinearLayout.class);
    target.tvDistanceSwitchStatus = Utils.findRequiredViewAsType(source, R.id.tv_distance_switch_status, "field 'tvDistanceSwitchStatus'", TextView.class);
    target.cbDistanceSwitch = Utils.findRequiredViewAsType(source, R.id.cb_distance_switch, "field 'cbDistanceSwitch'", CheckBox.class);
    // Looked up as a View, cast for the target field and kept untyped for unbind; its clicks reach
    // onViewClicked, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_distance_switch, "field 'llDistanceSwitch' and method 'onViewClicked'");
    target.llDistanceSwitch = Utils.castView(view, R.id.ll_distance_switch, "field 'llDistanceSwitch'", LinearLayout.class);
    viewDistanceSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAutoBrightScrSwitchStatus = Utils.findRequiredViewAsType(source, R.id.tv_auto_bright_scr_switch_status, "field 'tvAutoBrightScrSwitchStatus'", TextView.class);
    target.cbAutoBrightScrSwitch = Utils.findRequiredViewAsType(source, R.id.cb_auto_bright_scr_switch, "field 'cbAutoBrightScrSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_auto_bright_scr_switch, "field 'llAutoBrightScrSwitch' and method 'onViewClicked'");
    target.llAutoBrightScrSwitch = Utils.castView(view, R.id.ll_auto_bright_scr_switch, "field 'llAutoBrightScrSwitch'", LinearLayout.class);
    viewAutoBrightScrSwitch = view;
    // The auto-bright row shares the same click method, and the activity decides by id which
    // setting the click changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDistanceAutoBrightScrParent = Utils.findRequiredViewAsType(source, R.id.ll_distance_auto_bright_scr_parent, "field 'llDistanceAutoBrightScrParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceSensingSwitchActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSetLight = null;
    target.cbLight = null;
    target.navbar = null;
    target.tvLightStatus = null;
    target.tvDoorbellHint = null;
    target.llDoorbellLampParent = null;
    target.tvDistanceSwitchStatus = null;
    target.cbDistanceSwitch = null;
    target.llDistanceSwitch = null;
    target.tvAutoBrightScrSwitchStatus = null;
    target.cbAutoBrightScrSwitch = null;
    target.llAutoBrightScrSwitch = null;
    target.llDistanceAutoBrightScrParent = null;

    // Detaching the listeners keeps a late click from calling onViewClicked on an activity whose
    // view fields are already null.
    viewDistanceSwitch.setOnClickListener(null);
    viewDistanceSwitch = null;
    viewAutoBrightScrSwitch.setOnClickListener(null);
    viewAutoBrightScrSwitch = null;
  }
}
