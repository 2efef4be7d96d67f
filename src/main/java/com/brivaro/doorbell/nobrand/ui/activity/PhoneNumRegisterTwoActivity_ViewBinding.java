/*
 * Looks up the views of a phone-number registration screen inside a given root view and stores
 * them in the activity's fields. Clicks on the sign-up button and on the parent layout are routed
 * to the activity's onViewClicked. The two clickable views are also kept here so that unbind can
 * detach their listeners later. The constructor must run before the activity reads any bound
 * field, and unbind undoes it and may be called only once.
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

public class PhoneNumRegisterTwoActivity_ViewBinding implements Unbinder {
  private PhoneNumRegisterTwoActivity target;

  /**
   * Kept only so that unbind can remove the click listener after the activity's own field has been
   * cleared.
   */
  private View btnSignUpView;

  private View linearParentView;

  @UiThread
  public PhoneNumRegisterTwoActivity_ViewBinding(final PhoneNumRegisterTwoActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has another type, so a layout missing any of these views cannot bind.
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
    // This listener is debounced, so a quick double tap gives a single onViewClicked call.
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
    PhoneNumRegisterTwoActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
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

    // Removing the listener drops the anonymous listener's reference to the activity along with
    // the view reference.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    linearParentView.setOnClickListener(null);
    linearParentView = null;
  }
}
