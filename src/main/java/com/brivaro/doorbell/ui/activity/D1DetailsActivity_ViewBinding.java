/*
 * Connects a D1DetailsActivity to the views of its layout, using ButterKnife's Utils helpers. The
 * constructor looks each view up by resource id under source, casts it to the activity field's
 * type and assigns it. Twelve of those views also get a click listener that forwards to the
 * activity's single onViewClicked handler, and those twelve are kept in private fields here.
 * unbind reverses this: it nulls the activity's view fields, detaches the twelve listeners and
 * drops the held views, and it may run only once per binding.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;

/**
 * Implements Unbinder so the owner can release the bound views through that interface without
 * knowing this class.
 */
public class D1DetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills; it is non-null from construction until unbind,
     * and null afterwards marks the binding as already cleared.
     */
    private D1DetailsActivity target;

    /**
     * Runs on the main thread, once the layout holding every listed id is under source. Each
     * required lookup throws IllegalStateException naming the field if an id is missing, and the
     * casting calls throw if a view has a different class, so renaming or retyping a view in the
     * layout fails here rather than later.
     */
    @UiThread
    public D1DetailsActivity_ViewBinding(final D1DetailsActivity activity, View source) {
        target = activity;
        // Scratch reference reused for each clickable view: it holds the uncast View so the same
        // object can be cast into the activity field and also stored for listener cleanup.
        View view;
        // Views without click handling use findRequiredViewAsType, which looks up and casts in one
        // call.
        activity.svDetailsParent = Utils.findRequiredViewAsType(source, R.id.sv_details_parent, "field 'svDetailsParent'", ScrollView.class);
        activity.tvD1Nick = Utils.findRequiredViewAsType(source, R.id.tv_d1_nick, "field 'tvD1Nick'", TextView.class);
        // Clickable views take two steps: findRequiredView, whose description names both the field
        // and onViewClicked so a missing id points at both, then castView for the typed field.
        view = Utils.findRequiredView(source, R.id.linear_d1_nick_parent, "field 'linearD1NickParent' and method 'onViewClicked'");
        activity.linearD1NickParent = Utils.castView(view, R.id.linear_d1_nick_parent, "field 'linearD1NickParent'", RelativeLayout.class);
        // unbind nulls the activity fields before it detaches listeners, so it needs this separate
        // reference to reach the view.
        nickParentView = view;
        // DebouncingOnClickListener drops a click that arrives before a re-enable step it posts to
        // the main thread has run, so a rapid double tap yields one onViewClicked call.
        nickParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the constructor's activity parameter, not target, so it
                // keeps calling this activity after target is cleared; only detaching it in unbind
                // stops that. Every clickable view passes itself here, and onViewClicked can read
                // the clicked view's id to tell them apart.
                activity.onViewClicked(clickedView);
            }
        });
        activity.tvD1NetworkNick = Utils.findRequiredViewAsType(source, R.id.tv_d1_network_nick, "field 'tvD1NetworkNick'", TextView.class);
        activity.ivD1NetworkQuality = Utils.findRequiredViewAsType(source, R.id.iv_d1_network_quality, "field 'ivD1NetworkQuality'", ImageView.class);
        activity.tvPirStatus = Utils.findRequiredViewAsType(source, R.id.tv_pir_status, "field 'tvPirStatus'", TextView.class);

        // Same two-step lookup and forwarding listener as the row above; only the id, field and
        // stored reference differ.
        view = Utils.findRequiredView(source, R.id.linear_d1_pir_parent, "field 'linearD1PirParent' and method 'onViewClicked'");
        activity.linearD1PirParent = Utils.castView(view, R.id.linear_d1_pir_parent, "field 'linearD1PirParent'", RelativeLayout.class);
        pirParentView = view;
        pirParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.tvBellRing = Utils.findRequiredViewAsType(source, R.id.tv_bell_ring, "field 'tvBellRing'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_bell_ring_parent, "field 'linearBellRingParent' and method 'onViewClicked'");
        activity.linearBellRingParent = Utils.castView(view, R.id.linear_bell_ring_parent, "field 'linearBellRingParent'", RelativeLayout.class);
        bellRingParentView = view;
        bellRingParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        // This row is bound for clicks only; no text view is looked up alongside it.
        view = Utils.findRequiredView(source, R.id.linear_d1_temp_pass_parent, "field 'linearD1TempPassParent' and method 'onViewClicked'");
        activity.linearD1TempPassParent = Utils.castView(view, R.id.linear_d1_temp_pass_parent, "field 'linearD1TempPassParent'", RelativeLayout.class);
        tempPassParentView = view;
        tempPassParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.tvNoCloseRemind = Utils.findRequiredViewAsType(source, R.id.tv_no_close_remind, "field 'tvNoCloseRemind'", TextView.class);

        view = Utils.findRequiredView(source, R.id.linear_no_close_remind_parent, "field 'linearNoCloseRemindParent' and method 'onViewClicked'");
        activity.linearNoCloseRemindParent = Utils.castView(view, R.id.linear_no_close_remind_parent, "field 'linearNoCloseRemindParent'", RelativeLayout.class);
        noCloseRemindParentView = view;
        noCloseRemindParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.tvUpgradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_status, "field 'tvUpgradeStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_d1_door_upgrade_parent, "field 'linearD1DoorUpgradeParent' and method 'onViewClicked'");
        activity.linearD1DoorUpgradeParent = Utils.castView(view, R.id.linear_d1_door_upgrade_parent, "field 'linearD1DoorUpgradeParent'", RelativeLayout.class);
        doorUpgradeParentView = view;
        doorUpgradeParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        activity.tvCurrentDevVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_dev_version, "field 'tvCurrentDevVersion'", TextView.class);
        // Buttons follow the same pattern but are cast to Button, so the layout must declare a
        // Button or a subclass of it for this id.
        view = Utils.findRequiredView(source, R.id.btn_reset_dev, "field 'btnResetDev' and method 'onViewClicked'");
        activity.btnResetDev = Utils.castView(view, R.id.btn_reset_dev, "field 'btnResetDev'", Button.class);
        resetDevView = view;
        resetDevView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        // Bound without listeners, so no reference is kept here; unbind only has to null the
        // activity fields.
        activity.devOfficeBg = Utils.findRequiredViewAsType(source, R.id.dev_office_bg, "field 'devOfficeBg'", ImageView.class);
        activity.rlDevOfficeBg = Utils.findRequiredViewAsType(source, R.id.rl_dev_office_bg, "field 'rlDevOfficeBg'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_delete_dev, "field 'btnDeleteDev' and method 'onViewClicked'");
        activity.btnDeleteDev = Utils.castView(view, R.id.btn_delete_dev, "field 'btnDeleteDev'", Button.class);
        deleteDevView = view;
        deleteDevView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.tvDevMac = Utils.findRequiredViewAsType(source, R.id.tv_dev_mac, "field 'tvDevMac'", TextView.class);
        // The volume row is a click target like the others; the text showing the volume is bound
        // separately just below.
        view = Utils.findRequiredView(source, R.id.rl_bell_volume_parent, "field 'rlBellVolumeParent' and method 'onViewClicked'");
        activity.rlBellVolumeParent = Utils.castView(view, R.id.rl_bell_volume_parent, "field 'rlBellVolumeParent'", RelativeLayout.class);
        bellVolumeParentView = view;
        bellVolumeParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        // The field name differs from the resource id; the description string uses the field name,
        // so a missing-view error names tvBellVol.
        activity.tvBellVol = Utils.findRequiredViewAsType(source, R.id.tv_bell_volume, "field 'tvBellVol'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_wechat_parent, "field 'rlWechatParent' and method 'onViewClicked'");
        activity.rlWechatParent = Utils.castView(view, R.id.rl_wechat_parent, "field 'rlWechatParent'", RelativeLayout.class);
        wechatParentView = view;
        wechatParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_leave_msg, "field 'rlLeaveMsg' and method 'onViewClicked'");
        activity.rlLeaveMsg = Utils.castView(view, R.id.rl_leave_msg, "field 'rlLeaveMsg'", RelativeLayout.class);
        leaveMsgView = view;
        leaveMsgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        // Last of the twelve clickable views. Adding another needs a stored field, a listener here
        // and a matching clear in unbind; a declared but unassigned field would make unbind throw
        // NullPointerException.
        view = Utils.findRequiredView(source, R.id.rl_lock_manage, "field 'rlLockManage' and method 'onViewClicked'");
        activity.rlLockManage = Utils.castView(view, R.id.rl_lock_manage, "field 'rlLockManage'", RelativeLayout.class);
        lockManageView = view;
        lockManageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        D1DetailsActivity activity = target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding spent before any other work, so any later call
        // fails the check above.
        target = null;
        // Nulling the activity's view fields lets the view tree be collected even if the activity
        // object outlives it; any later read of these fields from the activity gets null.
        activity.svDetailsParent = null;
        activity.tvD1Nick = null;
        activity.linearD1NickParent = null;
        activity.tvD1NetworkNick = null;
        activity.ivD1NetworkQuality = null;
        activity.tvPirStatus = null;
        activity.linearD1PirParent = null;
        activity.tvBellRing = null;
        activity.linearBellRingParent = null;
        activity.linearD1TempPassParent = null;
        activity.tvNoCloseRemind = null;
        activity.linearNoCloseRemindParent = null;
        activity.tvUpgradeStatus = null;
        activity.linearD1DoorUpgradeParent = null;
        activity.tvCurrentDevVersion = null;
        activity.btnResetDev = null;
        activity.devOfficeBg = null;
        activity.rlDevOfficeBg = null;
        activity.btnDeleteDev = null;
        activity.tvDevMac = null;
        activity.rlBellVolumeParent = null;
        activity.tvBellVol = null;
        activity.rlWechatParent = null;
        activity.rlLeaveMsg = null;
        activity.rlLockManage = null;
        // Detaching each listener breaks the view-to-listener-to-activity reference chain and
        // stops clicks reaching onViewClicked after unbind; each view field is then dropped so
        // this binding holds no views either.
        nickParentView.setOnClickListener(null);
        nickParentView = null;
        pirParentView.setOnClickListener(null);
        pirParentView = null;
        bellRingParentView.setOnClickListener(null);
        bellRingParentView = null;
        tempPassParentView.setOnClickListener(null);
        tempPassParentView = null;
        noCloseRemindParentView.setOnClickListener(null);
        noCloseRemindParentView = null;
        doorUpgradeParentView.setOnClickListener(null);
        doorUpgradeParentView = null;
        resetDevView.setOnClickListener(null);
        resetDevView = null;
        deleteDevView.setOnClickListener(null);
        deleteDevView = null;
        bellVolumeParentView.setOnClickListener(null);
        bellVolumeParentView = null;
        wechatParentView.setOnClickListener(null);
        wechatParentView = null;
        leaveMsgView.setOnClickListener(null);
        leaveMsgView = null;
        lockManageView.setOnClickListener(null);
        lockManageView = null;
    }

    /**
     * The twelve clickable views, in the order they are bound; each is set in the constructor and
     * cleared in unbind, and exists only so unbind can detach its listener.
     */
    private View nickParentView;
    private View pirParentView;
    private View bellRingParentView;
    private View tempPassParentView;
    private View noCloseRemindParentView;
    private View doorUpgradeParentView;
    private View resetDevView;
    private View deleteDevView;
    private View bellVolumeParentView;
    private View wechatParentView;
    private View leaveMsgView;
    private View lockManageView;
}
