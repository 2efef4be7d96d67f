/*
 * Binds the unlock screen's four views and its unlock button's click handler. The constructor
 * stores the error text, the password field, the button and the keyboard-aware layout in the
 * activity's package-visible fields, and routes button clicks through a debouncing listener to
 * onViewClicked. unbind nulls every field and detaches the listener, and a second call throws. The
 * button's view is kept separately so the listener can still be removed once the activity's field
 * is gone.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.KeyboardListenLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PassWordUnLockActivity_ViewBinding implements Unbinder {
    private PassWordUnLockActivity target;

    /**
     * Kept so unbind can remove the click listener independently of the activity's field.
     */
    private View passwordUnLockView;

    @UiThread
    public PassWordUnLockActivity_ViewBinding(final PassWordUnLockActivity target, View source) {
        this.target = target;

        View view;
        target.tvPwdUnlockError = Utils.findRequiredViewAsType(source, R.id.tv_pwdUnlockError, "field 'tvPwdUnlockError'", TextView.class);
        target.edUnlockPwd = Utils.findRequiredViewAsType(source, R.id.ed_unlockPwd, "field 'edUnlockPwd'", EditText.class);
        // The description names both the field and the method, so a missing button id reports both
        // in the thrown error.
        view = Utils.findRequiredView(source, R.id.btn_passwordUnLock, "field 'btnPasswordUnLock' and method 'onViewClicked'");
        target.btnPasswordUnLock = Utils.castView(view, R.id.btn_passwordUnLock, "field 'btnPasswordUnLock'", Button.class);
        passwordUnLockView = view;
        // Debouncing drops repeat taps arriving before the first is handled, which helps avoid
        // sending two unlock requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Looked up after the listener is set; a missing id here throws even though the button is
        // already wired.
        target.rlKeyboard = Utils.findRequiredViewAsType(source, R.id.rl_keyboard, "field 'rlKeyboard'", KeyboardListenLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PassWordUnLockActivity target = this.target;
        // Bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPwdUnlockError = null;
        target.edUnlockPwd = null;
        target.btnPasswordUnLock = null;
        target.rlKeyboard = null;

        // Detached last, after the fields, using the separately held view.
        passwordUnLockView.setOnClickListener(null);
        passwordUnLockView = null;
    }
}
