/*
 * Binds AppPermissionSetActivity's self-start row container and its three tappable text views,
 * sending each tap to the activity's onViewClicked. The constructor stores the views on the
 * activity and keeps the clickable ones here so that unbind can later null the activity's fields
 * and remove the listeners. unbind may be called only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppPermissionSetActivity_ViewBinding implements Unbinder {
    private AppPermissionSetActivity target;

    /**
     * Held only so unbind can clear this view's click listener; the two fields below serve the
     * same role.
     */
    private View viewSelfStart;

    private View viewNotify;

    private View viewPermission;

    @UiThread
    public AppPermissionSetActivity_ViewBinding(final AppPermissionSetActivity target, View source) {
        this.target = target;

        // The row container gets no listener; the activity only reads it to hide the row, and the
        // lookup throws if the id is missing.
        target.llSelfStartParent = Utils.findRequiredViewAsType(source, R.id.ll_self_start_parent, "field 'llSelfStartParent'", LinearLayout.class);

        View view;
        // Each clickable view is found once, type-checked by castView, stored on the activity and
        // given a debouncing listener that filters rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.tv_self_start, "field 'tvSelfStart' and method 'onViewClicked'");
        target.tvSelfStart = Utils.castView(view, R.id.tv_self_start, "field 'tvSelfStart'", TextView.class);
        viewSelfStart = view;
        // All three listeners call the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notify, "field 'tvNotify' and method 'onViewClicked'");
        target.tvNotify = Utils.castView(view, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        viewNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_permission, "field 'tvPermission' and method 'onViewClicked'");
        target.tvPermission = Utils.castView(view, R.id.tv_permission, "field 'tvPermission'", TextView.class);
        viewPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppPermissionSetActivity target = this.target;
        // A second call throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSelfStartParent = null;
        target.tvSelfStart = null;
        target.tvNotify = null;
        target.tvPermission = null;

        // The listeners capture target, so clearing them lets the views stop referencing the
        // activity.
        viewSelfStart.setOnClickListener(null);
        viewSelfStart = null;
        viewNotify.setOnClickListener(null);
        viewNotify = null;
        viewPermission.setOnClickListener(null);
        viewPermission = null;
    }
}
