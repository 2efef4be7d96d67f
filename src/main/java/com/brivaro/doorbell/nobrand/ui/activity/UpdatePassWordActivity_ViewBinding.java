/*
 * Binds UpdatePassWordActivity's two password fields and its submit button using ButterKnife, and
 * sends submit clicks to target.onViewClicked. unbind nulls all three fields, detaches the
 * listener and may run only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class UpdatePassWordActivity_ViewBinding implements Unbinder {
  private UpdatePassWordActivity target;

  /**
   * The button view is kept so unbind can remove its listener after target.btnUpdatePassWd has
   * been nulled.
   */
  private View viewBtnUpdatePassWd;

  @UiThread
  public UpdatePassWordActivity_ViewBinding(final UpdatePassWordActivity target, View source) {
    this.target = target;

    View view;
    target.etUpdatePwd = Utils.findRequiredViewAsType(source, R.id.et_updatePwd, "field 'etUpdatePwd'", EditText.class);
    target.etUpdatePwdAgain = Utils.findRequiredViewAsType(source, R.id.et_updatePwd_again, "field 'etUpdatePwdAgain'", EditText.class);
    // A single lookup serves both the field cast and the click listener, so a missing id fails
    // once with a message naming both.
    view = Utils.findRequiredView(source, R.id.btn_updatePassWd, "field 'btnUpdatePassWd' and method 'onViewClicked'");
    target.btnUpdatePassWd = Utils.castView(view, R.id.btn_updatePassWd, "field 'btnUpdatePassWd'", Button.class);
    viewBtnUpdatePassWd = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate password-change
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePassWordActivity target = this.target;
    // Calling unbind twice throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUpdatePwd = null;
    target.etUpdatePwdAgain = null;
    target.btnUpdatePassWd = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewBtnUpdatePassWd.setOnClickListener(null);
    viewBtnUpdatePassWd = null;
  }
}
