/*
 * Binds DiscloseActivity's views for ButterKnife. The constructor finds the report input and the
 * submit button in the given root view and stores them in the activity's fields. It forwards
 * debounced clicks to onViewClicked, and unbind clears the fields and the listener again.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DiscloseActivity_ViewBinding implements Unbinder {
    private DiscloseActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's button field is nulled.
     */
    private View viewSubmit;

    @UiThread
    public DiscloseActivity_ViewBinding(final DiscloseActivity target, View source) {
        this.target = target;

        View view;
        target.et_disclose = Utils.findRequiredViewAsType(source, R.id.et_disclose, "field 'et_disclose'", EditText.class);
        // findRequiredView throws if the layout has no such id; the description string is used in
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscloseActivity target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_disclose = null;
        target.btn_submit = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
