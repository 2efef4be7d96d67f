/*
 * Binds the debug label, checkbox and clickable row of H5DebugModeActivity, and sends row clicks
 * to onViewClicked; unbind clears those fields and the listener. Each lookup is required, so
 * binding a layout that lacks one of the ids throws.
 */
package com.brivaro.doorbell.ui.activity.h5aboutset;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class H5DebugModeActivity_ViewBinding implements Unbinder {
    private H5DebugModeActivity target;

    private View viewDebugParent;

    @UiThread
    public H5DebugModeActivity_ViewBinding(final H5DebugModeActivity target, View source) {
        this.target = target;

        View view;
        target.tvDebugSw = Utils.findRequiredViewAsType(source, R.id.tv_debug_sw, "field 'tvDebugSw'", TextView.class);
        target.cbDebug = Utils.findRequiredViewAsType(source, R.id.cb_debug, "field 'cbDebug'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_debug_parent, "field 'llDebugParent' and method 'onViewClicked'");
        target.llDebugParent = Utils.castView(view, R.id.ll_debug_parent, "field 'llDebugParent'", LinearLayout.class);
        viewDebugParent = view;
        // Debouncing drops a second tap that comes before the main thread re-enables clicks, so a
        // fast double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws.
        H5DebugModeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDebugSw = null;
        target.cbDebug = null;
        target.llDebugParent = null;

        // Clearing the listener stops taps from reaching an activity whose bound fields are null.
        viewDebugParent.setOnClickListener(null);
        viewDebugParent = null;
    }
}
