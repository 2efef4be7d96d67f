/*
 * Wires BindEmailOneActivity's layout views into its fields and sends clicks on three of them to
 * its onViewClicked method, then undoes both on unbind. The constructor runs on the UI thread with
 * the inflated root as source. Each required lookup throws if the id is missing or the view has
 * the wrong type, and names the field in its message. The three clickable views are also kept in
 * this object, so unbind can detach their listeners after the activity's fields are cleared.
 * unbind works once; a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindEmailOneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private BindEmailOneActivity target;

  /**
   * Kept apart from target.ivCaptcha so the click listener can still be removed after unbind has
   * nulled the activity field.
   */
  private View viewIvCaptcha;

  private View viewBtnForgotPassWdSubmit;

  private View viewLinearHideInputMethod;

  @UiThread
  public BindEmailOneActivity_ViewBinding(final BindEmailOneActivity target, View source) {
    this.target = target;

    View view;
    target.forgotPasswdOne = Utils.findRequiredViewAsType(source, R.id.forgot_passwd_one, "field 'forgotPasswdOne'", Navbar.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.progressAuthCode = Utils.findRequiredViewAsType(source, R.id.progress_authCode, "field 'progressAuthCode'", ProgressBar.class);
    // Lookup and cast are split for clickable views because the raw View is also needed to attach
    // the listener and to store in viewIvCaptcha. The description names both the field and the
    // handler for the error message.
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'ivCaptcha' and method 'onViewClicked'");
    target.ivCaptcha = Utils.castView(view, R.id.iv_captcha, "field 'ivCaptcha'", RelativeLayout.class);
    viewIvCaptcha = view;
    // The debouncing listener filters rapid repeat clicks. All three clickable views share
    // onViewClicked, which tells them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_passWd_submit, "field 'btnForgotPassWdSubmit' and method 'onViewClicked'");
    target.btnForgotPassWdSubmit = Utils.castView(view, R.id.btn_forgot_passWd_submit, "field 'btnForgotPassWdSubmit'", Button.class);
    viewBtnForgotPassWdSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_hideInputMethod, "field 'linearHideInputMethod' and method 'onViewClicked'");
    target.linearHideInputMethod = Utils.castView(view, R.id.linear_hideInputMethod, "field 'linearHideInputMethod'", RelativeLayout.class);
    viewLinearHideInputMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccountErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_account_error_hint, "field 'tvAccountErrorHint'", TextView.class);
    target.tvAuthcodeErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_authcode_error_hint, "field 'tvAuthcodeErrorHint'", TextView.class);
    target.tvBindEmailHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_email_hint, "field 'tvBindEmailHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailOneActivity target = this.target;
    // Guards against a second unbind, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.forgotPasswdOne = null;
    target.etAccount = null;
    target.etCaptcha = null;
    target.progressAuthCode = null;
    target.ivCaptcha = null;
    target.btnForgotPassWdSubmit = null;
    target.linearHideInputMethod = null;
    target.tvAccountErrorHint = null;
    target.tvAuthcodeErrorHint = null;
    target.tvBindEmailHint = null;

    // Listeners are removed last, through the views stored here, because the activity's own
    // references were just nulled. Removing them also drops the anonymous listeners' hold on
    // target.
    viewIvCaptcha.setOnClickListener(null);
    viewIvCaptcha = null;
    viewBtnForgotPassWdSubmit.setOnClickListener(null);
    viewBtnForgotPassWdSubmit = null;
    viewLinearHideInputMethod.setOnClickListener(null);
    viewLinearHideInputMethod = null;
  }
}
