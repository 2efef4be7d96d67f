/*
 * Connects BindEmailTwoActivity's view fields to its layout and sends clicks on the send-code
 * text, the submit button and the keyboard-hiding area to its onViewClicked, which switches on the
 * view id. A lookup fails with an exception naming the field if the id is missing or the view has
 * another type. The clickable views are also held here, so unbind can remove their listeners after
 * clearing the activity's fields. unbind works once and then throws.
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

public class BindEmailTwoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as cleared.
   */
  private BindEmailTwoActivity target;

  /**
   * Held so unbind can remove the listener, since target.tvSendAuthCode is nulled first.
   */
  private View viewTvSendAuthCode;

  private View viewBtnEmailUpdatePasSubmit;

  private View viewLinearHideInputMethod;

  @UiThread
  public BindEmailTwoActivity_ViewBinding(final BindEmailTwoActivity target, View source) {
    this.target = target;

    View view;
    target.navbar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbar'", Navbar.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_userInfo, "field 'tvUserInfo'", TextView.class);
    target.etAuthInfo = Utils.findRequiredViewAsType(source, R.id.et_authInfo, "field 'etAuthInfo'", EditText.class);
    // Fetched as a plain View first, so one object can be cast into the field, stored here and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_sendAuthCode, "field 'tvSendAuthCode' and method 'onViewClicked'");
    target.tvSendAuthCode = Utils.castView(view, R.id.tv_sendAuthCode, "field 'tvSendAuthCode'", TextView.class);
    viewTvSendAuthCode = view;
    // Debounced so rapid repeat taps are filtered; the activity also disables this view while its
    // countdown runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_update_pas_submit, "field 'btnEmailUpdatePasSubmit' and method 'onViewClicked'");
    target.btnEmailUpdatePasSubmit = Utils.castView(view, R.id.btn_email_update_pas_submit, "field 'btnEmailUpdatePasSubmit'", Button.class);
    viewBtnEmailUpdatePasSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // scrollHide gets no listener here; the activity adds its touch listener in initUI.
    target.scrollHide = Utils.findRequiredViewAsType(source, R.id.scroll_hide, "field 'scrollHide'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.linear_hideInputMethod, "field 'linearHideInputMethod' and method 'onViewClicked'");
    // Cast to LinearLayout to match the activity's field; a different view type in the layout
    // throws here.
    target.linearHideInputMethod = Utils.castView(view, R.id.linear_hideInputMethod, "field 'linearHideInputMethod'", LinearLayout.class);
    viewLinearHideInputMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAuthcodeErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_authcode_error_hint, "field 'tvAuthcodeErrorHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailTwoActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navbar = null;
    target.tvUserInfo = null;
    target.etAuthInfo = null;
    target.tvSendAuthCode = null;
    target.btnEmailUpdatePasSubmit = null;
    target.scrollHide = null;
    target.linearHideInputMethod = null;
    target.tvAuthcodeErrorHint = null;

    // Dropping the listeners stops these views from calling back into the unbound activity.
    viewTvSendAuthCode.setOnClickListener(null);
    viewTvSendAuthCode = null;
    viewBtnEmailUpdatePasSubmit.setOnClickListener(null);
    viewBtnEmailUpdatePasSubmit = null;
    viewLinearHideInputMethod.setOnClickListener(null);
    viewLinearHideInputMethod = null;
  }
}
