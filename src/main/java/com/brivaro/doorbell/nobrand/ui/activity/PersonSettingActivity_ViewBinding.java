/*
 * Binds the switch image to the privacy settings screen and routes clicks on the switch container
 * to onViewClicked, passing the clicked view. Only the image is stored in a field; the container
 * is held here just long enough to detach its listener in unbind, which runs once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonSettingActivity_ViewBinding implements Unbinder {
    private PersonSettingActivity target;

    private View cbSwitchView;

    @UiThread
    public PersonSettingActivity_ViewBinding(final PersonSettingActivity target, View source) {
        this.target = target;

        View view;
        target.img_switch_state = Utils.findRequiredViewAsType(source, R.id.img_switch_state, "field 'img_switch_state'", ImageView.class);
        // The container is not kept on the activity, only looked up for its click, so the
        // description names the method alone.
        view = Utils.findRequiredView(source, R.id.cb_switch, "method 'onViewClicked'");
        cbSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through, matching the handler's View parameter.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonSettingActivity target = this.target;
        // A repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_switch_state = null;

        cbSwitchView.setOnClickListener(null);
        cbSwitchView = null;
    }
}
