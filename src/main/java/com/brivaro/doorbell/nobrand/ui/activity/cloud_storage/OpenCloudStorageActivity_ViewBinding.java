/*
 * Attaches a debounced click listener to the btn_openCloudStorage view in the given root and
 * forwards clicks to OpenCloudStorageActivity.onViewClicked, without assigning any view fields.
 * unbind detaches that listener and marks the binding cleared, and it throws if called a second
 * time.
 */
package com.brivaro.doorbell.nobrand.ui.activity.cloud_storage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenCloudStorageActivity_ViewBinding implements Unbinder {
    private OpenCloudStorageActivity target;
    private View viewOpenCloudStorage;

    @UiThread
    public OpenCloudStorageActivity_ViewBinding(final OpenCloudStorageActivity target, View source) {
        this.target = target;
        // Throws if source has no view with this id, so the layout must already contain the button
        // when binding runs.
        View view = Utils.findRequiredView(source, R.id.btn_openCloudStorage, "method 'onViewClicked'");
        this.viewOpenCloudStorage = view;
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
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.viewOpenCloudStorage.setOnClickListener(null);
        this.viewOpenCloudStorage = null;
    }
}
