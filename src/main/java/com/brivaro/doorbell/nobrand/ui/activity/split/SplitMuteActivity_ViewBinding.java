/*
 * Connects SplitMuteActivity's annotated view fields to the views of an inflated layout. It also
 * routes clicks on four of those views to the activity's onViewClicked handler. The constructor
 * fills each field by id and keeps the clickable views. unbind later detaches their listeners and
 * nulls every field, and a second unbind is refused.
 */
package com.brivaro.doorbell.nobrand.ui.activity.split;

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

public class SplitMuteActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks this binding as already
     * released.
     */
    private SplitMuteActivity target;

    /**
     * Kept only so unbind can remove the click listeners attached in the constructor.
     */
    private View cbSwitchView;
    private View clSetTimeView;
    private View startTimeView;
    private View endTimeView;

    @UiThread
    public SplitMuteActivity_ViewBinding(SplitMuteActivity target, View source) {
        this.target = target;

        // Each required lookup fails straight away when the layout has no view with that id, and
        // the quoted text names the field in the error.
        target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
        target.tvSwitchState = Utils.findRequiredViewAsType(source, R.id.tv_switch_state, "field 'tvSwitchState'", TextView.class);
        target.imgSwitchState = Utils.findRequiredViewAsType(source, R.id.img_switch_state, "field 'imgSwitchState'", ImageView.class);
        // A clickable view is looked up once, cast into the field and then given a listener, so
        // the field and the listener use the same view.
        View view = Utils.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onViewClicked'");
        target.cbSwitch = Utils.castView(view, R.id.cb_switch, "field 'cbSwitch'", ConstraintLayout.class);
        cbSwitchView = view;
        // The debouncing listener drops rapid repeat clicks; the clicked view is passed through so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.cl_set_time, "field 'clSetTime' and method 'onViewClicked'");
        target.clSetTime = Utils.castView(view2, R.id.cl_set_time, "field 'clSetTime'", ConstraintLayout.class);
        clSetTimeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.constrainSet = Utils.findRequiredViewAsType(source, R.id.constrain_set, "field 'constrainSet'", ConstraintLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.constraintLayout_start_time, "field 'constraintLayoutStartTime' and method 'onViewClicked'");
        target.constraintLayoutStartTime = Utils.castView(view3, R.id.constraintLayout_start_time, "field 'constraintLayoutStartTime'", ConstraintLayout.class);
        startTimeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.constraintLayout_end_time, "field 'constraintLayoutEndTime' and method 'onViewClicked'");
        target.constraintLayoutEndTime = Utils.castView(view4, R.id.constraintLayout_end_time, "field 'constraintLayoutEndTime'", ConstraintLayout.class);
        endTimeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.constraintSetTime = Utils.findRequiredViewAsType(source, R.id.constraint_set_time, "field 'constraintSetTime'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplitMuteActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later call sees the binding as released even though the
        // remaining clearing still runs.
        this.target = null;

        target.tvHint1 = null;
        target.tvSwitchState = null;
        target.imgSwitchState = null;
        target.cbSwitch = null;
        target.tvTime = null;
        target.clSetTime = null;
        target.constrainSet = null;
        target.tvStartTime = null;
        target.constraintLayoutStartTime = null;
        target.tvEndTime = null;
        target.constraintLayoutEndTime = null;
        target.constraintSetTime = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity through
        // target.
        cbSwitchView.setOnClickListener(null);
        cbSwitchView = null;
        clSetTimeView.setOnClickListener(null);
        clSetTimeView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
    }
}
