/*
 * Binds ChangeNickActivity's three annotated views from the inflated layout, routes submit-button
 * clicks to onViewClicked, and reverses both in unbind.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class ChangeNickActivity_ViewBinding implements Unbinder {
  private ChangeNickActivity target;

  private View btnSubmitView;

  @UiThread
  public ChangeNickActivity_ViewBinding(final ChangeNickActivity target, View source) {
    this.target = target;

    View view;
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.tvNickErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_nick_error_hint, "field 'tvNickErrorHint'", TextView.class);
    // The button is looked up once, cast into btnSubmit and also kept as btnSubmitView, so unbind
    // can still detach its listener after the target fields are nulled.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickActivity target = this.target;
    // A second unbind throws here, because target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etNickName = null;
    target.tvNickErrorHint = null;
    target.btnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
