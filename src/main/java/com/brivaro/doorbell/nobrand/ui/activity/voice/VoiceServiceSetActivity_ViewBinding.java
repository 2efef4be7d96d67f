/*
 * Binds the voice service settings screen's views to its activity fields by resource ID and sends
 * clicks on the create-new-user row to the activity's onViewClicked. unbind later releases the
 * same references. The constructor must run on an inflated layout, since every lookup here is
 * required, and unbind may be called only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 类说明：语音服务设置
 */
public class VoiceServiceSetActivity_ViewBinding implements Unbinder {
    private VoiceServiceSetActivity target;

    /**
     * The row is kept here as well as in the target field, so unbind can still remove its click
     * listener after the target's fields are cleared.
     */
    private View relCreateNewUserView;

    @UiThread
    public VoiceServiceSetActivity_ViewBinding(final VoiceServiceSetActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rel_create_new_user, "field 'relCreateNewUser' and method 'onViewClicked'");
        target.relCreateNewUser = Utils.castView(view, R.id.rel_create_new_user, "field 'relCreateNewUser'", RelativeLayout.class);
        relCreateNewUserView = view;
        // The debouncing listener filters out rapid repeat taps before it passes the click on to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.recVoiceSetting = Utils.findRequiredViewAsType(source, R.id.rec_voice_setting, "field 'recVoiceSetting'", RecyclerView.class);
        target.recUser = Utils.findRequiredViewAsType(source, R.id.rec_user, "field 'recUser'", RecyclerView.class);
        target.linParent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'linParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceServiceSetActivity target = this.target;
        // A second unbind call finds the target already null and fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relCreateNewUser = null;
        target.recVoiceSetting = null;
        target.recUser = null;
        target.linParent = null;

        relCreateNewUserView.setOnClickListener(null);
        relCreateNewUserView = null;
    }
}
