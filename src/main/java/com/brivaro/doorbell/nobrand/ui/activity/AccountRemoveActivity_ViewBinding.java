/*
 * Binds AccountRemoveActivity's button. The constructor finds remove_account_btn in the given root
 * view, stores it in the activity's field and routes its clicks to onViewClicked. unbind undoes
 * both steps.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class AccountRemoveActivity_ViewBinding implements Unbinder {
    private AccountRemoveActivity target;

    private View removeAccountView;

    @UiThread
    public AccountRemoveActivity_ViewBinding(AccountRemoveActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, so the activity cannot run without the
        // button.
        view = Utils.findRequiredView(source, R.id.remove_account_btn, "field 'removeAccountBtn' and method 'onViewClicked'");
        target.removeAccountBtn = Utils.castView(view, R.id.remove_account_btn, "field 'removeAccountBtn'", Button.class);
        removeAccountView = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a double tap
        // does not open two dialogs.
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
        AccountRemoveActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.removeAccountBtn = null;

        removeAccountView.setOnClickListener(null);
        removeAccountView = null;
    }
}
