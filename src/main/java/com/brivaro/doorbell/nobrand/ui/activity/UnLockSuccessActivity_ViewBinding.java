/*
 * Binds UnLockSuccessActivity's btnPasswordUnLock button and linearUnlockSuccess layout from the
 * source view using ButterKnife, and sends button clicks to target.onViewClicked. unbind clears
 * those fields and the click listener, and may run only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class UnLockSuccessActivity_ViewBinding implements Unbinder {
  private UnLockSuccessActivity target;

  /**
   * The button view is kept here so that unbind can detach its click listener after target's field
   * has been nulled.
   */
  private View viewBtnPasswordUnLock;

  @UiThread
  public UnLockSuccessActivity_ViewBinding(final UnLockSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message string names the field and
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_password_unLock, "field 'btnPasswordUnLock' and method 'onViewClicked'");
    target.btnPasswordUnLock = Utils.castView(view, R.id.btn_password_unLock, "field 'btnPasswordUnLock'", Button.class);
    viewBtnPasswordUnLock = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so onViewClicked runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.linearUnlockSuccess = Utils.findRequiredViewAsType(source, R.id.linear_unlock_success, "field 'linearUnlockSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnLockSuccessActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPasswordUnLock = null;
    target.linearUnlockSuccess = null;

    viewBtnPasswordUnLock.setOnClickListener(null);
    viewBtnPasswordUnLock = null;
  }
}
