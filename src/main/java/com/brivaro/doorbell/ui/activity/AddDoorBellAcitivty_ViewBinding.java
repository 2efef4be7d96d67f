/*
 * Connects the activity's two buttons to their layout views and sends both clicks to onViewClicked
 * through a listener that drops rapid repeat clicks. unbind undoes this and may be called only
 * once.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDoorBellAcitivty_ViewBinding implements Unbinder {
    private AddDoorBellAcitivty target;

    private View btnOkView;

    private View btnCancelView;

    @UiThread
    public AddDoorBellAcitivty_ViewBinding(final AddDoorBellAcitivty target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so
        // missing views surface at bind time.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        // The debouncing listener ignores further clicks that arrive in quick succession, so one
        // tap does not start the permission flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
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
        AddDoorBellAcitivty target = this.target;
        // Nulling target first makes a second unbind throw instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOk = null;
        target.btnCancel = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
