/*
 * Binds the inflated registration layout's views to fields of PhoneNumRegisterActivity and sends
 * clicks on seven views to its one onViewClicked method. The constructor looks each view up by ID
 * in the given root view, casts it where the target field needs a type, and keeps every clickable
 * view in a field of its own. unbind later uses those fields to detach the listeners, and clears
 * the activity's fields. It may run only once, because a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

public class PhoneNumRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Points to the activity until unbind runs; its null value afterwards is what marks the binding
   * as already cleared.
   */
  private PhoneNumRegisterActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener. For the two agreement-hint
   * buttons this is the only reference, since the activity has no field for them.
   */
  private View btnNextView;

  private View tvSendAuthCodeView;

  private View rlParentView;

  private View tvServiceAgreementView;

  private View tvPrivacyAgreementView;

  private View btnNoAgreeAgreementHintView;

  private View btnAgreeAgreementHintView;

  /**
   * Must run on the UI thread with the inflated root as source. A required lookup fails with an
   * exception naming the description string when the ID is not in the layout, so a layout change
   * that drops an ID fails at bind time instead of at click time.
   */
  @UiThread
  public PhoneNumRegisterActivity_ViewBinding(PhoneNumRegisterActivity target, View source) {
    this.target = target;

    target.registerNavbar = Utils.findRequiredViewAsType(source, R.id.registerNavbar, "field 'registerNavbar'", Navbar.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_smsCode, "field 'etSmsCode'", EditText.class);
    target.tvPhoneNumErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_error_hint, "field 'tvPhoneNumErrorHint'", TextView.class);
    target.tvAuthcodeErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_authcode_error_hint, "field 'tvAuthcodeErrorHint'", TextView.class);
    // One lookup serves both the typed field and the click listener, so the same view object ends
    // up in both.
    View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener ignores a rapid second tap, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same handler, which tells the views apart by their ID.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendAuthCode, "field 'tvSendAuthCode' and method 'onViewClicked'");
    target.tvSendAuthCode = Utils.castView(view, R.id.tv_sendAuthCode, "field 'tvSendAuthCode'", TextView.class);
    tvSendAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parent, "field 'tv_serviceAgreement' and method 'onViewClicked'");
    target.tv_serviceAgreement = Utils.castView(view, R.id.rl_parent, "field 'tv_serviceAgreement'", RelativeLayout.class);
    rlParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serviceAgreement, "field 'tv_privacyAgreement' and method 'onViewClicked'");
    target.tv_privacyAgreement = Utils.castView(view, R.id.tv_serviceAgreement, "field 'tv_privacyAgreement'", TextView.class);
    tvServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyAgreement, "field 'rlParent' and method 'onViewClicked'");
    target.rlParent = Utils.castView(view, R.id.tv_privacyAgreement, "field 'rlParent'", TextView.class);
    tvPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbChooseAgree = Utils.findRequiredViewAsType(source, R.id.cb_choose_agree, "field 'cbChooseAgree'", CheckBox.class);
    target.lin_agree = Utils.findRequiredViewAsType(source, R.id.lin_agree, "field 'lin_agree'", LinearLayout.class);
    // These two buttons are wired for clicks only; nothing on the activity is assigned for them.
    view = Utils.findRequiredView(source, R.id.btn_no_agree_agreement_hint, "method 'onViewClicked'");
    btnNoAgreeAgreementHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree_agreement_hint, "method 'onViewClicked'");
    btnAgreeAgreementHintView = view;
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
    // The target is copied to a local and the field is nulled before any other work. That way a
    // repeated call hits the exception instead of nulling fields twice.
    PhoneNumRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerNavbar = null;
    target.etPhoneNum = null;
    target.etSmsCode = null;
    target.tvPhoneNumErrorHint = null;
    target.tvAuthcodeErrorHint = null;
    target.btnNext = null;
    target.tvSendAuthCode = null;
    target.tv_serviceAgreement = null;
    target.tv_privacyAgreement = null;
    target.rlParent = null;
    target.cbChooseAgree = null;
    target.lin_agree = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvSendAuthCodeView.setOnClickListener(null);
    tvSendAuthCodeView = null;
    rlParentView.setOnClickListener(null);
    rlParentView = null;
    tvServiceAgreementView.setOnClickListener(null);
    tvServiceAgreementView = null;
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
    btnNoAgreeAgreementHintView.setOnClickListener(null);
    btnNoAgreeAgreementHintView = null;
    btnAgreeAgreementHintView.setOnClickListener(null);
    btnAgreeAgreementHintView = null;
  }
}
