/*
 * Wires the register screen's views into RegisterActivity and later removes that wiring. The
 * constructor looks up each required view under source, casts it to the field's type and stores it
 * on the target. The captcha view, the register button and the parent layout also get click
 * listeners. All three listeners call target.onViewClicked, which must tell them apart by view id.
 * Those three views are kept in fields so unbind can detach their listeners. unbind may run only
 * once per instance, and it leaves all of the target's bound view fields null.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * Held only so unbind can remove the listener; the target field holds the same view cast to its
   * declared type.
   */
  private View viewIvCaptcha;

  private View viewBtnRegister;

  private View viewLinearParent;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The raw view is found once so that the same object is cast
    // into the target field and also given the listener.
    View view;
    // Each lookup passes a description of the field. The library reports it in the exception it
    // throws when the id is missing or the view has another type, so a layout mismatch fails here
    // at bind time rather than later.
    target.registerNavbar = Utils.findRequiredViewAsType(source, R.id.registerNavbar, "field 'registerNavbar'", Navbar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.tvUserNameMsg = Utils.findRequiredViewAsType(source, R.id.tv_userName_msg, "field 'tvUserNameMsg'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tvEmailMsg = Utils.findRequiredViewAsType(source, R.id.tv_email_msg, "field 'tvEmailMsg'", TextView.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    target.tvPasswordMsg = Utils.findRequiredViewAsType(source, R.id.tv_password_msg, "field 'tvPasswordMsg'", TextView.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_rePassword, "field 'etRePassword'", EditText.class);
    target.tvRePasswordMsg = Utils.findRequiredViewAsType(source, R.id.tv_rePassword_msg, "field 'tvRePasswordMsg'", TextView.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.progressAuthCode = Utils.findRequiredViewAsType(source, R.id.progress_authCode, "field 'progressAuthCode'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'ivCaptcha' and method 'onViewClicked'");
    target.ivCaptcha = Utils.castView(view, R.id.iv_captcha, "field 'ivCaptcha'", RelativeLayout.class);
    viewIvCaptcha = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollHide = Utils.findRequiredViewAsType(source, R.id.scroll_hide, "field 'scrollHide'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.linearParent, "field 'linearParent' and method 'onViewClicked'");
    target.linearParent = Utils.castView(view, R.id.linearParent, "field 'linearParent'", LinearLayout.class);
    viewLinearParent = view;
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
    RegisterActivity target = this.target;
    // Fails fast on a second call instead of reaching the listener views below, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerNavbar = null;
    target.etUserName = null;
    target.tvUserNameMsg = null;
    target.etEmail = null;
    target.tvEmailMsg = null;
    target.etPassWord = null;
    target.tvPasswordMsg = null;
    target.etRePassword = null;
    target.tvRePasswordMsg = null;
    target.etCaptcha = null;
    target.progressAuthCode = null;
    target.ivCaptcha = null;
    target.btnRegister = null;
    target.scrollHide = null;
    target.linearParent = null;

    // Removing the listener drops the anonymous class's reference to the target, so a view that
    // outlives the activity does not keep it reachable.
    viewIvCaptcha.setOnClickListener(null);
    viewIvCaptcha = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewLinearParent.setOnClickListener(null);
    viewLinearParent = null;
  }
}
