/*
 * Binds M1ColorPickerActivity's layout views to its fields and sends clicks on ten checkbox views,
 * the save button and the light switch row to the activity's handlers. The constructor looks up
 * every view in source, stores it on the target and, for each clickable view, keeps a private
 * reference to it. unbind undoes this in two passes: it first nulls the target's fields, then uses
 * those private references to remove the click listeners. It must run on the UI thread, and unbind
 * works only once per binding.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.LamplightWhewView;
import com.brivaro.doorbell.ui.view.Navbar;

public class M1ColorPickerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a second call.
   */
  private M1ColorPickerActivity target;

  /**
   * The *Ref fields hold the clickable views apart from the target's fields because unbind nulls
   * those fields first and still needs the views to detach their listeners.
   */
  private View checkboxView1Ref;

  private View checkboxView2Ref;

  private View checkboxView3Ref;

  private View checkboxView4Ref;

  private View checkboxView5Ref;

  private View checkboxView6Ref;

  /**
   * The same View object as target.saveLightBtn, kept untyped only so unbind can clear its
   * listener.
   */
  private View saveLightBtnRef;

  private View linearLightSwitchRef;

  private View checkboxView7Ref;

  private View checkboxView8Ref;

  private View checkboxView9Ref;

  private View checkboxView10Ref;

  /**
   * Each Utils lookup fails at bind time if the id is missing or has the wrong type, so a layout
   * change shows up here rather than as a later null. The quoted string names the field and
   * methods for that error message.
   */
  @UiThread
  public M1ColorPickerActivity_ViewBinding(final M1ColorPickerActivity target, View source) {
    this.target = target;

    // customView is bound as a plain View with no type check and no listener.
    target.customView = Utils.findRequiredView(source, R.id.custom_view, "field 'customView'");
    View view;
    view = Utils.findRequiredView(source, R.id.checkbox_view_1, "field 'checkboxView1' and method 'onViewClicked'");
    target.checkboxView1 = view;
    checkboxView1Ref = view;
    // Listeners call the final constructor parameter target, not this.target, which unbind sets to
    // null. DebouncingOnClickListener drops repeat clicks that arrive before it is re-enabled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        // All ten checkbox views share onViewClicked, so the activity must tell them apart by the
        // view passed in.
        target.onViewClicked(v);
      }
    });
    // The icon for each checkbox is bound right after its checkbox view and gets no listener.
    target.checkboxIc1 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_1, "field 'checkboxIc1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_view_2, "field 'checkboxView2' and method 'onViewClicked'");
    target.checkboxView2 = view;
    checkboxView2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc2 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_2, "field 'checkboxIc2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_view_3, "field 'checkboxView3' and method 'onViewClicked'");
    target.checkboxView3 = view;
    checkboxView3Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc3 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_3, "field 'checkboxIc3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_view_4, "field 'checkboxView4' and method 'onViewClicked'");
    target.checkboxView4 = view;
    checkboxView4Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc4 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_4, "field 'checkboxIc4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_view_5, "field 'checkboxView5' and method 'onViewClicked'");
    target.checkboxView5 = view;
    checkboxView5Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc5 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_5, "field 'checkboxIc5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_view_6, "field 'checkboxView6' and method 'onViewClicked'");
    target.checkboxView6 = view;
    checkboxView6Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc6 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_6, "field 'checkboxIc6'", ImageView.class);
    // These three are project view types, and each is checked against its declared class at bind
    // time.
    target.lightWaterRipView = Utils.findRequiredViewAsType(source, R.id.light_water_rip_view, "field 'lightWaterRipView'", LamplightWhewView.class);
    target.lightNavbar = Utils.findRequiredViewAsType(source, R.id.light_navbar, "field 'lightNavbar'", Navbar.class);
    target.cbLightSwitch = Utils.findRequiredViewAsType(source, R.id.cb_light_switch, "field 'cbLightSwitch'", CheckBox.class);
    // This one view drives two handlers, so its description names the field and both methods.
    view = Utils.findRequiredView(source, R.id.save_light_btn, "field 'saveLightBtn', method 'onViewClicked', and method 'onViewLightColorClicked'");
    // castView only checks the type of the view already found, while the untyped view goes into
    // saveLightBtnRef.
    target.saveLightBtn = Utils.castView(view, R.id.save_light_btn, "field 'saveLightBtn'", Button.class);
    saveLightBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        // onViewClicked(v) always runs before onViewLightColorClicked() on the same tap, so the
        // second handler sees any state the first one set.
        target.onViewClicked(v);
        target.onViewLightColorClicked();
      }
    });
    // The light switch row follows the same two-handler pattern as the save button, here with
    // onViewLightClicked.
    view = Utils.findRequiredView(source, R.id.linear_light_switch, "field 'linearLightSwitch', method 'onViewClicked', and method 'onViewLightClicked'");
    target.linearLightSwitch = Utils.castView(view, R.id.linear_light_switch, "field 'linearLightSwitch'", LinearLayout.class);
    linearLightSwitchRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
        // Runs after onViewClicked(v), as on the save button.
        target.onViewLightClicked();
      }
    });
    target.linearLightSetParent = Utils.findRequiredViewAsType(source, R.id.linear_light_set_parent, "field 'linearLightSetParent'", LinearLayout.class);
    // Six color parent containers are bound, against ten checkbox views, and none of them gets a
    // listener.
    target.rlColorParent1 = Utils.findRequiredViewAsType(source, R.id.rl_color_parent_1, "field 'rlColorParent1'", RelativeLayout.class);
    target.rlColorParent2 = Utils.findRequiredViewAsType(source, R.id.rl_color_parent_2, "field 'rlColorParent2'", RelativeLayout.class);
    target.rlColorParent3 = Utils.findRequiredViewAsType(source, R.id.rl_color_parent_3, "field 'rlColorParent3'", RelativeLayout.class);
    target.rlColorParent4 = Utils.findRequiredViewAsType(source, R.id.rl_color_parent_4, "field 'rlColorParent4'", RelativeLayout.class);
    target.rlColorParent5 = Utils.findRequiredViewAsType(source, R.id.rl_color_parent_5, "field 'rlColorParent5'", RelativeLayout.class);
    target.rlColorParent6 = Utils.findRequiredViewAsType(source, R.id.rl_color_parent_6, "field 'rlColorParent6'", RelativeLayout.class);
    // Checkbox views 7 to 10 are bound after the color parents but follow the same pattern as 1 to
    // 6: they share onViewClicked and each is followed by its icon.
    view = Utils.findRequiredView(source, R.id.checkbox_view_7, "field 'checkboxView7' and method 'onViewClicked'");
    target.checkboxView7 = view;
    checkboxView7Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc7 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_7, "field 'checkboxIc7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_view_8, "field 'checkboxView8' and method 'onViewClicked'");
    target.checkboxView8 = view;
    checkboxView8Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc8 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_8, "field 'checkboxIc8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_view_9, "field 'checkboxView9' and method 'onViewClicked'");
    target.checkboxView9 = view;
    checkboxView9Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc9 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_9, "field 'checkboxIc9'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_view_10, "field 'checkboxView10' and method 'onViewClicked'");
    target.checkboxView10 = view;
    checkboxView10Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	  public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxIc10 = Utils.findRequiredViewAsType(source, R.id.checkbox_ic_10, "field 'checkboxIc10'", ImageView.class);
  }

  /**
   * Uses a local copy of target and nulls the field before any other step, so a second call fails
   * fast instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    M1ColorPickerActivity target = this.target;
    // Any repeat call ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this pass any activity code that reads these fields gets null, so it must not touch
    // them once unbind has run.
    target.customView = null;
    target.checkboxView1 = null;
    target.checkboxIc1 = null;
    target.checkboxView2 = null;
    target.checkboxIc2 = null;
    target.checkboxView3 = null;
    target.checkboxIc3 = null;
    target.checkboxView4 = null;
    target.checkboxIc4 = null;
    target.checkboxView5 = null;
    target.checkboxIc5 = null;
    target.checkboxView6 = null;
    target.checkboxIc6 = null;
    target.lightWaterRipView = null;
    target.lightNavbar = null;
    target.cbLightSwitch = null;
    target.saveLightBtn = null;
    target.linearLightSwitch = null;
    target.linearLightSetParent = null;
    target.rlColorParent1 = null;
    target.rlColorParent2 = null;
    target.rlColorParent3 = null;
    target.rlColorParent4 = null;
    target.rlColorParent5 = null;
    target.rlColorParent6 = null;
    target.checkboxView7 = null;
    target.checkboxIc7 = null;
    target.checkboxView8 = null;
    target.checkboxIc8 = null;
    target.checkboxView9 = null;
    target.checkboxIc9 = null;
    target.checkboxView10 = null;
    target.checkboxIc10 = null;

    // Each listener is removed before its reference is dropped. Without this step a clickable view
    // would keep its listener, which holds the activity.
    checkboxView1Ref.setOnClickListener(null);
    checkboxView1Ref = null;
    checkboxView2Ref.setOnClickListener(null);
    checkboxView2Ref = null;
    checkboxView3Ref.setOnClickListener(null);
    checkboxView3Ref = null;
    checkboxView4Ref.setOnClickListener(null);
    checkboxView4Ref = null;
    checkboxView5Ref.setOnClickListener(null);
    checkboxView5Ref = null;
    checkboxView6Ref.setOnClickListener(null);
    checkboxView6Ref = null;
    saveLightBtnRef.setOnClickListener(null);
    saveLightBtnRef = null;
    linearLightSwitchRef.setOnClickListener(null);
    linearLightSwitchRef = null;
    checkboxView7Ref.setOnClickListener(null);
    checkboxView7Ref = null;
    checkboxView8Ref.setOnClickListener(null);
    checkboxView8Ref = null;
    checkboxView9Ref.setOnClickListener(null);
    checkboxView9Ref = null;
    checkboxView10Ref.setOnClickListener(null);
    checkboxView10Ref = null;
  }
}
