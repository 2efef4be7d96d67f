package com.brivaro.doorbell.ui.activity.h5aboutset;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the three night-vision rows and their marks into H5InfraredModeActivity and routes clicks
 * on the rows to onViewClicked.
 */
public class H5InfraredModeActivity_ViewBinding implements Unbinder {
    private H5InfraredModeActivity target;

    private View viewInfraredNightVisionAutoParent;
    private View viewInfraredNightVisionOpenParent;
    private View viewInfraredNightVisionCloseParent;

    @UiThread
    public H5InfraredModeActivity_ViewBinding(final H5InfraredModeActivity target, View source) {
        this.target = target;

        View view;
        target.ivSelInfraredNightVisionAuto = Utils.findRequiredViewAsType(source, R.id.iv_sel_infrared_night_vision_auto, "field 'ivSelInfraredNightVisionAuto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_infrared_night_vision_auto_parent, "field 'rlInfraredNightVisionAutoParent' and method 'onViewClicked'");
        target.rlInfraredNightVisionAutoParent = Utils.castView(view, R.id.rl_infrared_night_vision_auto_parent, "field 'rlInfraredNightVisionAutoParent'", RelativeLayout.class);
        viewInfraredNightVisionAutoParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivSelInfraredNightVisionOpen = Utils.findRequiredViewAsType(source, R.id.iv_sel_infrared_night_vision_open, "field 'ivSelInfraredNightVisionOpen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_infrared_night_vision_open_parent, "field 'rlInfraredNightVisionOpenParent' and method 'onViewClicked'");
        target.rlInfraredNightVisionOpenParent = Utils.castView(view, R.id.rl_infrared_night_vision_open_parent, "field 'rlInfraredNightVisionOpenParent'", RelativeLayout.class);
        viewInfraredNightVisionOpenParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivSelInfraredNightVisionClose = Utils.findRequiredViewAsType(source, R.id.iv_sel_infrared_night_vision_close, "field 'ivSelInfraredNightVisionClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_infrared_night_vision_close_parent, "field 'rlInfraredNightVisionCloseParent' and method 'onViewClicked'");
        target.rlInfraredNightVisionCloseParent = Utils.castView(view, R.id.rl_infrared_night_vision_close_parent, "field 'rlInfraredNightVisionCloseParent'", RelativeLayout.class);
        viewInfraredNightVisionCloseParent = view;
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
        H5InfraredModeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivSelInfraredNightVisionAuto = null;
        target.rlInfraredNightVisionAutoParent = null;
        target.ivSelInfraredNightVisionOpen = null;
        target.rlInfraredNightVisionOpenParent = null;
        target.ivSelInfraredNightVisionClose = null;
        target.rlInfraredNightVisionCloseParent = null;

        viewInfraredNightVisionAutoParent.setOnClickListener(null);
        viewInfraredNightVisionAutoParent = null;
        viewInfraredNightVisionOpenParent.setOnClickListener(null);
        viewInfraredNightVisionOpenParent = null;
        viewInfraredNightVisionCloseParent.setOnClickListener(null);
        viewInfraredNightVisionCloseParent = null;
    }
}
