/*
 * Fills BindPhoneActivity's view fields from its layout and forwards clicks on the bind button,
 * the send-code text and the keyboard-hiding area to the activity's single onViewClicked handler.
 * Each required lookup throws with the field name in its message when the id is absent or the view
 * type differs. A layout that drops one of these ids therefore fails at bind time rather than
 * later. The three clickable views are remembered here; unbind nulls the activity fields, then
 * detaches those listeners, and may be called only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second call finds it null and throws.
   */
  private BindPhoneActivity target;

  /**
   * Stored so the listener can still be removed after target.btnBindPhone is set to null.
   */
  private View viewBtnBindPhone;

  private View viewTvSendAuthCode;

  private View viewLinearHideInputMethod;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Views that take no clicks are found and cast in one step; only the three clickable views
    // need the raw View kept.
    target.phoneNavar = Utils.findRequiredViewAsType(source, R.id.phone_navar, "field 'phoneNavar'", Navbar.class);
    target.tvBindPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_hint, "field 'tvBindPhoneHint'", TextView.class);
    target.etPhoneAccount = Utils.findRequiredViewAsType(source, R.id.et_phone_account, "field 'etPhoneAccount'", EditText.class);
    target.etPhoneCaptcha = Utils.findRequiredViewAsType(source, R.id.et_phone_captcha, "field 'etPhoneCaptcha'", EditText.class);
    target.tvPhoneNumErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_error_hint, "field 'tvPhoneNumErrorHint'", TextView.class);
    target.tvAuthcodeErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_authcode_error_hint, "field 'tvAuthcodeErrorHint'", TextView.class);
    // Its listener and the two below all call the same onViewClicked, which must tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.btn_bind_phone, "field 'btnBindPhone' and method 'onViewClicked'");
    target.btnBindPhone = Utils.castView(view, R.id.btn_bind_phone, "field 'btnBindPhone'", Button.class);
    viewBtnBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendAuthCode, "field 'tvSendAuthCode' and method 'onViewClicked'");
    target.tvSendAuthCode = Utils.castView(view, R.id.tv_sendAuthCode, "field 'tvSendAuthCode'", TextView.class);
    viewTvSendAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_hideInputMethod, "field 'linearHideInputMethod' and method 'onViewClicked'");
    // Cast to RelativeLayout, so the activity's field must accept that type, and a layout using
    // another view class for this id throws.
    target.linearHideInputMethod = Utils.castView(view, R.id.linear_hideInputMethod, "field 'linearHideInputMethod'", RelativeLayout.class);
    viewLinearHideInputMethod = view;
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.phoneNavar = null;
    target.tvBindPhoneHint = null;
    target.etPhoneAccount = null;
    target.etPhoneCaptcha = null;
    target.tvPhoneNumErrorHint = null;
    target.tvAuthcodeErrorHint = null;
    target.btnBindPhone = null;
    target.tvSendAuthCode = null;
    target.linearHideInputMethod = null;

    // Detaching the listeners drops the anonymous callbacks that hold the final target reference,
    // so the views no longer reach the activity.
    viewBtnBindPhone.setOnClickListener(null);
    viewBtnBindPhone = null;
    viewTvSendAuthCode.setOnClickListener(null);
    viewTvSendAuthCode = null;
    viewLinearHideInputMethod.setOnClickListener(null);
    viewLinearHideInputMethod = null;
  }
}
