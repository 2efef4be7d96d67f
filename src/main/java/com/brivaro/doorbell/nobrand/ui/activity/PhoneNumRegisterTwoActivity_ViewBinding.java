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

import f.b_2;
import f.c_2;

/**
 * Binds the views of PhoneNumRegisterTwoActivity by id and sends clicks on the sign-up button and
 * the parent layout to its onViewClicked.
 */
public class PhoneNumRegisterTwoActivity_ViewBinding implements Unbinder {
  private PhoneNumRegisterTwoActivity target;

  private View btnSignUpView;

  private View linearParentView;

  @UiThread
  public PhoneNumRegisterTwoActivity_ViewBinding(final PhoneNumRegisterTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.registerNavbar = c_2.c(source, R.id.registerNavbar, "field 'registerNavbar'", Navbar.class);
    target.scrollHide = c_2.c(source, R.id.scroll_hide, "field 'scrollHide'", ScrollView.class);
    target.tvPhoneNumHint = c_2.c(source, R.id.tv_phone_num_hint, "field 'tvPhoneNumHint'", TextView.class);
    target.etPhoneNumRegisPas = c_2.c(source, R.id.et_phoneNum_regis_pas, "field 'etPhoneNumRegisPas'", EditText.class);
    target.tvPasErrorHint = c_2.c(source, R.id.tv_pas_error_hint, "field 'tvPasErrorHint'", TextView.class);
    target.etPhoneNumRegisPasAgain = c_2.c(source, R.id.et_phoneNum_regis_pas_again, "field 'etPhoneNumRegisPasAgain'", EditText.class);
    target.tvAgainPasErrorHint = c_2.c(source, R.id.tv_again_pas_error_hint, "field 'tvAgainPasErrorHint'", TextView.class);
    // The same view object becomes the field and the click source. It is kept so unbind can remove
    // its listener.
    view = c_2.b(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = c_2.a(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    btnSignUpView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id.linear_parent, "field 'linearParent' and method 'onViewClicked'");
    target.linearParent = c_2.a(view, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
    linearParentView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws, because target is cleared on the first call.
    PhoneNumRegisterTwoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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

    // The listeners capture the activity, so removing them drops the views' reference to it.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    linearParentView.setOnClickListener(null);
    linearParentView = null;
  }
}
