/*
 * Binds the views of ForgotPasPhoneActivity's layout into the activity's fields, and sends clicks
 * on four of them to its onViewClicked. The constructor does every lookup at once from the given
 * source view. It also keeps each clickable view in a field of its own, so that unbind can take
 * the listeners off later. unbind may run only once: it clears target first, and a second call
 * throws.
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

public class ForgotPasPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that null is how a repeat
   * unbind is caught.
   */
  private ForgotPasPhoneActivity target;

  /**
   * The clickable views are held here as well as in the target, so unbind can still reach them
   * after it has cleared the target's fields.
   */
  private View btnNextView;

  private View tvSendAuthCodeView;

  private View linearHideInputMethodView;

  private View tvEmailRetrievePasView;

  @UiThread
  public ForgotPasPhoneActivity_ViewBinding(ForgotPasPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNavar = Utils.findRequiredViewAsType(source, R.id.phone_navar, "field 'phoneNavar'", Navbar.class);
    target.etPhoneAccount = Utils.findRequiredViewAsType(source, R.id.et_phone_account, "field 'etPhoneAccount'", EditText.class);
    target.etPhoneCaptcha = Utils.findRequiredViewAsType(source, R.id.et_phone_captcha, "field 'etPhoneCaptcha'", EditText.class);
    target.tvPhoneNumErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_error_hint, "field 'tvPhoneNumErrorHint'", TextView.class);
    target.tvAuthcodeErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_authcode_error_hint, "field 'tvAuthcodeErrorHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores more clicks until the current one has been handled, so a
    // quick double tap on Next reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendAuthCode, "field 'tvSendAuthCode' and method 'onViewClicked'");
    target.tvSendAuthCode = Utils.castView(view, R.id.tv_sendAuthCode, "field 'tvSendAuthCode'", TextView.class);
    tvSendAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_hideInputMethod, "field 'linearHideInputMethod' and method 'onViewClicked'");
    target.linearHideInputMethod = Utils.castView(view, R.id.linear_hideInputMethod, "field 'linearHideInputMethod'", RelativeLayout.class);
    linearHideInputMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_retrieve_pas, "field 'tvEmailRetrievePas' and method 'onViewClicked'");
    target.tvEmailRetrievePas = Utils.castView(view, R.id.tv_email_retrieve_pas, "field 'tvEmailRetrievePas'", TextView.class);
    tvEmailRetrievePasView = view;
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
    ForgotPasPhoneActivity target = this.target;
    // Reading and nulling target before anything else makes a second unbind fail here, instead of
    // calling setOnClickListener on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the views be freed even if the activity object lives on.
    target.phoneNavar = null;
    target.etPhoneAccount = null;
    target.etPhoneCaptcha = null;
    target.tvPhoneNumErrorHint = null;
    target.tvAuthcodeErrorHint = null;
    target.btnNext = null;
    target.tvSendAuthCode = null;
    target.linearHideInputMethod = null;
    target.tvEmailRetrievePas = null;

    // Taking the listeners off means the views stop holding the anonymous listeners, which still
    // refer to the target activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvSendAuthCodeView.setOnClickListener(null);
    tvSendAuthCodeView = null;
    linearHideInputMethodView.setOnClickListener(null);
    linearHideInputMethodView = null;
    tvEmailRetrievePasView.setOnClickListener(null);
    tvEmailRetrievePasView = null;
  }
}
