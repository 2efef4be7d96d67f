/*
 * Connects the lamp-setting activity to its layout. The constructor looks up seven required views
 * by id into the activity's fields and routes clicks on the light row to onViewClicked; unbind
 * undoes both. It must run on the UI thread after the content view is set, and unbind may run only
 * once.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.view.Navbar;

public class DoorbellLampSetInterface_ViewBinding implements Unbinder {
    private DoorbellLampSetInterface target;
    /**
     * Kept so that unbind can still reach the row after linearSetLight is nulled.
     */
    private View viewLinearSetLight;

    @UiThread
    public DoorbellLampSetInterface_ViewBinding(DoorbellLampSetInterface target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.linear_setLight, "field 'linearSetLight' and method 'onViewClicked'");
        target.linearSetLight = Utils.castView(view, R.id.linear_setLight, "field 'linearSetLight'", LinearLayout.class);
        this.viewLinearSetLight = view;
        // The debouncing listener ignores a click that arrives too soon after the previous one, so
        // a fast double tap flips the checkbox only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout change shows up here at bind time.
        target.cbLight = Utils.findRequiredViewAsType(source, R.id.cb_light, "field 'cbLight'", CheckBox.class);
        target.navbar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbar'", Navbar.class);
        target.tvLightStatus = Utils.findRequiredViewAsType(source, R.id.tv_light_status, "field 'tvLightStatus'", TextView.class);
        target.tvDoorbellHint = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_hint, "field 'tvDoorbellHint'", TextView.class);
        target.llDoorbellLampParent = Utils.findRequiredViewAsType(source, R.id.ll_doorbell_lamp_parent, "field 'llDoorbellLampParent'", LinearLayout.class);
        target.llDistanceAutoBrightScrParent = Utils.findRequiredViewAsType(source, R.id.ll_distance_auto_bright_scr_parent, "field 'llDistanceAutoBrightScrParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorbellLampSetInterface target = this.target;
        // A second unbind throws instead of touching fields that are already null.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.linearSetLight = null;
        target.cbLight = null;
        target.navbar = null;
        target.tvLightStatus = null;
        target.tvDoorbellHint = null;
        target.llDoorbellLampParent = null;
        target.llDistanceAutoBrightScrParent = null;

        // Removing the listener drops the reference to the activity that the row view held through
        // it.
        this.viewLinearSetLight.setOnClickListener(null);
        this.viewLinearSetLight = null;
    }
}
