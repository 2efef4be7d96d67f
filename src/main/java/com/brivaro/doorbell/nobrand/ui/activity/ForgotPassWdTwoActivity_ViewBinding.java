/*
 * Connects a ForgotPassWdTwoActivity to the views of its layout. The constructor looks up each
 * view by id in source, casts it to the field's type and stores it on the target. It also gives
 * the three clickable views a listener that forwards to target.onViewClicked. unbind() nulls the
 * same fields and removes those listeners, and it may run only once per instance.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of ForgotPassWdTwoActivity from the layout and releases them in unbind(). Each
 * instance serves one target.
 */
public class ForgotPassWdTwoActivity_ViewBinding implements Unbinder {
  /**
   * Butter Knife's findRequiredView throws an IllegalStateException that names the field when an
   * id is missing from source. A layout that lacks any of these ids therefore fails here, not
   * later with a null field.
   */
  @UiThread
  public ForgotPassWdTwoActivity_ViewBinding(final ForgotPassWdTwoActivity target, View source) {
    this.target = target;

    View view;
    target.navbar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbar'", Navbar.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_userInfo, "field 'tvUserInfo'", TextView.class);
    target.etAuthInfo = Utils.findRequiredViewAsType(source, R.id.et_authInfo, "field 'etAuthInfo'", EditText.class);
    // The three clickable views are also kept in view2, view10 and view48, so that unbind() can detach
    // their listeners later.
    view = Utils.findRequiredView(source, R.id.tv_sendAuthCode, "field 'tvSendAuthCode' and method 'onViewClicked'");
    target.tvSendAuthCode = Utils.castView(view, R.id.tv_sendAuthCode, "field 'tvSendAuthCode'", TextView.class);
    view2 = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has run again after an earlier click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same method, so onViewClicked must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    target.etSettingPasswd = Utils.findRequiredViewAsType(source, R.id.et_setting_passwd, "field 'etSettingPasswd'", EditText.class);
    target.etSettingPasswdAgain = Utils.findRequiredViewAsType(source, R.id.et_setting_passwd_again, "field 'etSettingPasswdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_email_update_pas_submit, "field 'btnEmailUpdatePasSubmit' and method 'onViewClicked'");
    target.btnEmailUpdatePasSubmit = Utils.castView(view, R.id.btn_email_update_pas_submit, "field 'btnEmailUpdatePasSubmit'", Button.class);
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollHide = Utils.findRequiredViewAsType(source, R.id.scroll_hide, "field 'scrollHide'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.linear_hideInputMethod, "field 'linearHideInputMethod' and method 'onViewClicked'");
    target.linearHideInputMethod = Utils.castView(view, R.id.linear_hideInputMethod, "field 'linearHideInputMethod'", LinearLayout.class);
    view48 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAuthcodeErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_authcode_error_hint, "field 'tvAuthcodeErrorHint'", TextView.class);
    target.tvPasErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_pas_error_hint, "field 'tvPasErrorHint'", TextView.class);
    target.tvAgainPasErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_again_pas_error_hint, "field 'tvAgainPasErrorHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call to unbind() throw, instead of nulling fields twice.
    final ForgotPassWdTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navbar = null;
    target.tvUserInfo = null;
    target.etAuthInfo = null;
    target.tvSendAuthCode = null;
    target.etSettingPasswd = null;
    target.etSettingPasswdAgain = null;
    target.btnEmailUpdatePasSubmit = null;
    target.scrollHide = null;
    target.linearHideInputMethod = null;
    target.tvAuthcodeErrorHint = null;
    target.tvPasErrorHint = null;
    target.tvAgainPasErrorHint = null;

    // Listeners are removed only from the views kept in the three fields. This runs after the
    // target check, so a second call throws before it can reach these now-null fields.
    view2.setOnClickListener(null);
    view2 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view48.setOnClickListener(null);
    view48 = null;
  }

  /**
   * Null after unbind(); unbind() checks this field to detect a second call.
   */
  private ForgotPassWdTwoActivity target;

  private View view2;

  private View view10;

  private View view48;
}
