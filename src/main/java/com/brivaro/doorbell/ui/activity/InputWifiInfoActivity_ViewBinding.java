/*
 * Connects InputWifiInfoActivity's layout to its fields. The constructor finds each required view
 * by id under source and stores it in the activity. For the two buttons and the parent layout, it
 * also installs a click listener that forwards the clicked view to the activity's onViewClicked.
 * unbind undoes all of this and may run only once, after the constructor.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;

public class InputWifiInfoActivity_ViewBinding implements Unbinder {
  private InputWifiInfoActivity target;

  /**
   * Kept apart from the activity's own field so unbind can still detach the listener after it has
   * nulled the activity's references.
   */
  private View btnWifiAccountView;

  private View btnSendwifiView;

  private View linearWifiParentView;

  @UiThread
  public InputWifiInfoActivity_ViewBinding(InputWifiInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, so the layout must hold all
    // five ids used here.
    target.etWifiAccount = Utils.findRequiredViewAsType(source, R.id.et_wifiAccount, "field 'etWifiAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_wifiAccount, "field 'btnWifiAccount' and method 'onViewClicked'");
    target.btnWifiAccount = Utils.castView(view, R.id.btn_wifiAccount, "field 'btnWifiAccount'", Button.class);
    btnWifiAccountView = view;
    // The debouncing listener drops clicks that land before the previous click's turn on the main
    // thread has finished, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputWulanPs = Utils.findRequiredViewAsType(source, R.id.input_wulan_ps, "field 'inputWulanPs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sendwifi, "field 'btnSendwifi' and method 'onViewClicked'");
    target.btnSendwifi = Utils.castView(view, R.id.btn_sendwifi, "field 'btnSendwifi'", Button.class);
    btnSendwifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_wifi_parent, "field 'linearWifiParent' and method 'onViewClicked'");
    target.linearWifiParent = Utils.castView(view, R.id.linear_wifi_parent, "field 'linearWifiParent'", LinearLayout.class);
    linearWifiParentView = view;
    // Taps anywhere on the parent layout go to the same handler as the two buttons, which tells
    // them apart only by the view passed in.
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
    InputWifiInfoActivity target = this.target;
    // target is nulled just below, so a second unbind fails here before it touches views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWifiAccount = null;
    target.btnWifiAccount = null;
    target.inputWulanPs = null;
    target.btnSendwifi = null;
    target.linearWifiParent = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views stop keeping it reachable.
    btnWifiAccountView.setOnClickListener(null);
    btnWifiAccountView = null;
    btnSendwifiView.setOnClickListener(null);
    btnSendwifiView = null;
    linearWifiParentView.setOnClickListener(null);
    linearWifiParentView = null;
  }
}
