/*
 * Binds the views of ForgotPasPhoneTwoActivity's layout into its fields, and sends clicks on the
 * sign-up button and the outer layout to onViewClicked. The constructor does all lookups from the
 * source view and keeps both clickable views in fields. unbind clears everything once; a second
 * call throws.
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

public class ForgotPasPhoneTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private ForgotPasPhoneTwoActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the listeners after nulling
   * those fields.
   */
  private View btnSignUpView;

  private View linearParentView;

  @UiThread
  public ForgotPasPhoneTwoActivity_ViewBinding(ForgotPasPhoneTwoActivity target, View source) {
    this.target = target;

    View view;
    target.registerNavbar = Utils.findRequiredViewAsType(source, R.id.registerNavbar, "field 'registerNavbar'", Navbar.class);
    target.scrollHide = Utils.findRequiredViewAsType(source, R.id.scroll_hide, "field 'scrollHide'", ScrollView.class);
    target.tvPhoneNumHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_hint, "field 'tvPhoneNumHint'", TextView.class);
    target.etPhoneNumRegisPas = Utils.findRequiredViewAsType(source, R.id.et_phoneNum_regis_pas, "field 'etPhoneNumRegisPas'", EditText.class);
    target.tvPasErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_pas_error_hint, "field 'tvPasErrorHint'", TextView.class);
    target.etPhoneNumRegisPasAgain = Utils.findRequiredViewAsType(source, R.id.et_phoneNum_regis_pas_again, "field 'etPhoneNumRegisPasAgain'", EditText.class);
    target.tvAgainPasErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_again_pas_error_hint, "field 'tvAgainPasErrorHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    btnSignUpView = view;
    // The debouncing listener ignores extra taps until the current click is handled, so a quick
    // double tap on sign-up submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_parent, "field 'linearParent' and method 'onViewClicked'");
    target.linearParent = Utils.castView(view, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
    linearParentView = view;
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
    ForgotPasPhoneTwoActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw before it touches the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerNavbar = null;
    target.scrollHide = null;
    target.tvPhoneNumHint = null;
    target.etPhoneNumRegisPas = null;
    target.tvPasErrorHint = null;
    target.etPhoneNumRegisPasAgain = null;
    target.tvAgainPasErrorHint = null;
    target.btnSignUp = null;
    target.linearParent = null;

    // Removing the listeners drops their references to the activity held by these views.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    linearParentView.setOnClickListener(null);
    linearParentView = null;
  }
}
