/*
 * Binds the settings screen's views and click handler. The constructor looks up the three display
 * views and the switch container by id, stores them in the activity's package-visible fields, and
 * routes container clicks to onViewClicked through a debouncing listener. unbind reverses this by
 * nulling those fields and detaching the listener, and it may run only once per binding.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenRemoteButtonActivity_ViewBinding implements Unbinder {
    private OpenRemoteButtonActivity target;

    /**
     * Holds the clicked view separately so unbind can detach its listener after the activity's
     * field has been cleared.
     */
    private View cbSwitchView;

    @UiThread
   public OpenRemoteButtonActivity_ViewBinding(final OpenRemoteButtonActivity target, View source) {
        this.target = target;

        View view;
        target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
        target.tvSwitchState = Utils.findRequiredViewAsType(source, R.id.tv_switch_state, "field 'tvSwitchState'", TextView.class);
        target.imgSwitchState = Utils.findRequiredViewAsType(source, R.id.img_switch_state, "field 'imgSwitchState'", ImageView.class);
        // A required lookup throws with the description text if the id is absent from the layout,
        // so a layout change fails here rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onViewClicked'");
        target.cbSwitch = Utils.castView(view, R.id.cb_switch, "field 'cbSwitch'", ConstraintLayout.class);
        cbSwitchView = view;
        // The debouncing listener ignores repeat clicks that arrive before the current one is
        // processed, so a double tap does not flip the switch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenRemoteButtonActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call sees null and throws.
        this.target = null;

        target.tvHint1 = null;
        target.tvSwitchState = null;
        target.imgSwitchState = null;
        target.cbSwitch = null;

        cbSwitchView.setOnClickListener(null);
        cbSwitchView = null;
    }
}
