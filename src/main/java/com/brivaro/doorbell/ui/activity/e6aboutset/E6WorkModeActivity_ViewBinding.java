/*
 * Wires the layout's views into the fields of E6WorkModeActivity, routes clicks on both mode rows
 * to onViewClicked, and undoes that wiring in unbind. Each lookup is required, so binding fails
 * with an exception when the layout lacks one of the ids.
 */
package com.brivaro.doorbell.ui.activity.e6aboutset;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class E6WorkModeActivity_ViewBinding implements Unbinder {
    private E6WorkModeActivity target;

    /**
     * The clickable rows are kept here so unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View viewPowerSavingModeParent;
    private View viewNormalModeParent;

    @UiThread
    public E6WorkModeActivity_ViewBinding(final E6WorkModeActivity target, View source) {
        this.target = target;

        View view;
        target.ivSelectPowerSaving = Utils.findRequiredViewAsType(source, R.id.iv_select_power_saving, "field 'ivSelectPowerSaving'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_power_saving_mode_parent, "field 'rlPowerSavingModeParent' and method 'onViewClicked'");
        target.rlPowerSavingModeParent = Utils.castView(view, R.id.rl_power_saving_mode_parent, "field 'rlPowerSavingModeParent'", RelativeLayout.class);
        viewPowerSavingModeParent = view;
        // The debouncing listener drops a click that follows an earlier one before the main thread
        // re-enables clicks, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivSelectNormal = Utils.findRequiredViewAsType(source, R.id.iv_select_normal, "field 'ivSelectNormal'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_normal_mode_parent, "field 'rlNormalModeParent' and method 'onViewClicked'");
        target.rlNormalModeParent = Utils.castView(view, R.id.rl_normal_mode_parent, "field 'rlNormalModeParent'", RelativeLayout.class);
        viewNormalModeParent = view;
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
        // Can succeed only once: target is nulled first, so a second call finds it null and
        // throws.
        E6WorkModeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivSelectPowerSaving = null;
        target.rlPowerSavingModeParent = null;
        target.ivSelectNormal = null;
        target.rlNormalModeParent = null;

        // Removing the listeners stops a later tap from calling into an activity whose fields are
        // already null.
        viewPowerSavingModeParent.setOnClickListener(null);
        viewPowerSavingModeParent = null;
        viewNormalModeParent.setOnClickListener(null);
        viewNormalModeParent = null;
    }
}
