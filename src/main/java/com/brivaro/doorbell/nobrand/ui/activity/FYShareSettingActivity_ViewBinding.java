/*
 * Connects FYShareSettingActivity to its layout. Each required view is looked up in source by id,
 * cast to its field type and stored on the activity. The setting row and the group image both
 * forward clicks to onViewClicked. unbind reverses this once, clearing the fields and detaching
 * the click listeners.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FYShareSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that the bindings were cleared.
     */
    private FYShareSettingActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View relativeSettingView;
    private View joinQQGroupView;

    @UiThread
    public FYShareSettingActivity_ViewBinding(FYShareSettingActivity target, View source) {
        this.target = target;

        target.cbFyshareSetting = Utils.findRequiredViewAsType(source, R.id.cb_fyshare_setting, "field 'cbFyshareSetting'", CheckBox.class);
        target.ivShareHintGuide = Utils.findRequiredViewAsType(source, R.id.iv_share_hint_guide, "field 'ivShareHintGuide'", ImageView.class);
        target.rlShareHintDetails = Utils.findRequiredViewAsType(source, R.id.rl_share_hint_details, "field 'rlShareHintDetails'", RelativeLayout.class);
        target.relativeShareParent = Utils.findRequiredViewAsType(source, R.id.relative_share_parent, "field 'relativeShareParent'", RelativeLayout.class);
        // Looked up as a plain View first so the same reference can fill the field and receive the
        // listener; the lookup throws if the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.relative_fyshare_setting, "field 'relativeFyshareSetting' and method 'onViewClicked'");
        target.relativeFyshareSetting = Utils.castView(view, R.id.relative_fyshare_setting, "field 'relativeFyshareSetting'", RelativeLayout.class);
        relativeSettingView = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so taps
        // arriving before then are dropped instead of toggling the setting again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvShareCommunityHintFour = Utils.findRequiredViewAsType(source, R.id.tv_share_community_hint_four, "field 'tvShareCommunityHintFour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_joinQQGroup, "field 'ivJoinQQGroup' and method 'onViewClicked'");
        target.ivJoinQQGroup = Utils.castView(view, R.id.iv_joinQQGroup, "field 'ivJoinQQGroup'", ImageView.class);
        joinQQGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FYShareSettingActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cbFyshareSetting = null;
        target.ivShareHintGuide = null;
        target.rlShareHintDetails = null;
        target.relativeShareParent = null;
        target.relativeFyshareSetting = null;
        target.tvShareCommunityHintFour = null;
        target.ivJoinQQGroup = null;

        // Detaching the listeners drops the anonymous classes that still reference target.
        relativeSettingView.setOnClickListener(null);
        relativeSettingView = null;
        joinQQGroupView.setOnClickListener(null);
        joinQQGroupView = null;
    }
}
