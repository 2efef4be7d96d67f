/*
 * Connects ForgotPassWdOneActivity to its layout in the way ButterKnife does: the constructor
 * finds each view by id in source, casts it to the field's type and assigns it straight to the
 * activity's package-visible fields. Four of those views also get a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind reverses all of this, so it must run after the constructor and
 * only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

public class ForgotPassWdOneActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call then throws.
     */
    private ForgotPassWdOneActivity target;

    /**
     * The click views are kept separately so unbind can remove their listeners after the
     * activity's fields have been nulled.
     */
    private View viewIvCaptcha;
    private View viewBtnForgotPassWdSubmit;
    private View viewLinearHideInputMethod;
    private View viewTvPhoneRetrievePas;

    @UiThread
    public ForgotPassWdOneActivity_ViewBinding(final ForgotPassWdOneActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view has another type; the description string names
        // the field in that error.
        target.forgotPasswdOne = Utils.findRequiredViewAsType(source, R.id.forgot_passwd_one, "field 'forgotPasswdOne'", Navbar.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.progressAuthCode = Utils.findRequiredViewAsType(source, R.id.progress_authCode, "field 'progressAuthCode'", ProgressBar.class);
        // Click targets are found and cast in two steps so that the raw View can be stored for
        // removing its listener later.
        view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'ivCaptcha' and method 'onViewClicked'");
        target.ivCaptcha = Utils.castView(view, R.id.iv_captcha, "field 'ivCaptcha'", RelativeLayout.class);
        viewIvCaptcha = view;
        // DebouncingOnClickListener drops taps that follow too quickly, so a double tap reaches
        // onViewClicked only once.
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
        view = Utils.findRequiredView(source, R.id.tv_phone_retrieve_pas, "field 'tvPhoneRetrievePas' and method 'onViewClicked'");
        target.tvPhoneRetrievePas = Utils.castView(view, R.id.tv_phone_retrieve_pas, "field 'tvPhoneRetrievePas'", TextView.class);
        viewTvPhoneRetrievePas = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAccountErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_account_error_hint, "field 'tvAccountErrorHint'", TextView.class);
        target.tvAuthcodeErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_authcode_error_hint, "field 'tvAuthcodeErrorHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPassWdOneActivity target = this.target;
        // Guards against a second unbind, whose listener cleanup would otherwise dereference
        // nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the layout's views.
        target.forgotPasswdOne = null;
        target.etAccount = null;
        target.etCaptcha = null;
        target.progressAuthCode = null;
        target.ivCaptcha = null;
        target.btnForgotPassWdSubmit = null;
        target.linearHideInputMethod = null;
        target.tvPhoneRetrievePas = null;
        target.tvAccountErrorHint = null;
        target.tvAuthcodeErrorHint = null;

        // Each stored click view loses its listener and is then dropped, so the views no longer
        // point back through the listener to the activity.
        viewIvCaptcha.setOnClickListener(null);
        viewIvCaptcha = null;
        viewBtnForgotPassWdSubmit.setOnClickListener(null);
        viewBtnForgotPassWdSubmit = null;
        viewLinearHideInputMethod.setOnClickListener(null);
        viewLinearHideInputMethod = null;
        viewTvPhoneRetrievePas.setOnClickListener(null);
        viewTvPhoneRetrievePas = null;
    }
}
