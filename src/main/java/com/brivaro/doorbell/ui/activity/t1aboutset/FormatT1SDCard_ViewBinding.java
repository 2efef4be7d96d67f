/*
 * Connects FormatT1SDCard to its inflated layout. It looks up each annotated view by id and
 * assigns it to the matching field. Taps on the format button go through a debouncing listener to
 * onViewClicked, which receives the clicked view. unbind reverses this: it clears the activity's
 * view fields, detaches the click listener and drops the activity reference, so it can be called
 * only once.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FormatT1SDCard_ViewBinding implements Unbinder {
    private FormatT1SDCard target;

    /**
     * Kept so that unbind can remove the click listener from the same button.
     */
    private View btnFormatTfCardView;

    @UiThread
    public FormatT1SDCard_ViewBinding(final FormatT1SDCard target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, this fails with an exception whose message names
        // the field and method, rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.btn_format_tf_card, "field 'btnFormatTfCard' and method 'onViewClicked'");
        target.btnFormatTfCard = Utils.castView(view, R.id.btn_format_tf_card, "field 'btnFormatTfCard'", Button.class);
        btnFormatTfCardView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap cannot open the
        // confirmation dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvSdCapacityEdit = Utils.findRequiredViewAsType(source, R.id.tv_sd_capacity_edit, "field 'tvSdCapacityEdit'", TextView.class);
        target.sdCapacityProgress = Utils.findRequiredViewAsType(source, R.id.sd_capacity_progress, "field 'sdCapacityProgress'", ProgressBar.class);
        target.llSdCardParent = Utils.findRequiredViewAsType(source, R.id.ll_sd_card_parent, "field 'llSdCardParent'", LinearLayout.class);
        target.llNoSdCardParent = Utils.findRequiredViewAsType(source, R.id.ll_no_sd_card_parent, "field 'llNoSdCardParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormatT1SDCard target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFormatTfCard = null;
        target.tvSdCapacityEdit = null;
        target.sdCapacityProgress = null;
        target.llSdCardParent = null;
        target.llNoSdCardParent = null;

        // Removing the listener stops later taps from reaching the activity.
        btnFormatTfCardView.setOnClickListener(null);
        btnFormatTfCardView = null;
    }
}
