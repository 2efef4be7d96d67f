/*
 * Binds the views of E1ProDetailsActivity's layout to the activity's fields by resource id and
 * sends clicks on eight of those views to the activity's single onViewClicked method. The
 * constructor looks up each view in source and casts it to the field's type, so a missing id or a
 * wrong widget type fails at bind time rather than later. Each clickable view is also kept in a
 * private field here, so unbind can detach its listener. unbind clears every field it set on the
 * activity, then the listeners, and may run only once for a given binding.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;

public class E1ProDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared, which is what the
     * guard in unbind checks.
     */
    private E1ProDetailsActivity target;

    /**
     * These eight fields hold the clickable views so unbind can remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View viewWifiModeParent;
    private View viewNickParent;
    private View viewShareParent;
    private View viewUnlockRemindParent;
    private View viewTemporaryPassParent;
    private View viewDeleteDevice;
    private View viewUpgradeParent;
    private View viewWechatParent;

    @UiThread
    public E1ProDetailsActivity_ViewBinding(E1ProDetailsActivity target, View source) {
        this.target = target;

        // The description string is used only in the exception raised when the id is not found or
        // the view is not a TextView.
        target.tvE1proNick = Utils.findRequiredViewAsType(source,
                R.id.tv_e1pro_nick, "field 'tvE1proNick'", TextView.class);
        // One temporary reused for each clickable view: it is found untyped, cast for the activity
        // field, then stored in one of the private fields above.
        View view;
        // The text names both the field and onViewClicked, so a lookup failure reports which
        // binding needed this view.
        view = Utils.findRequiredView(source,
                R.id.ll_wifi_mode_parent, "field 'llWifiModeParent' and method 'onViewClicked'");
        target.llWifiModeParent = Utils.castView(view,
                R.id.ll_wifi_mode_parent, "field 'llWifiModeParent'", LinearLayout.class);
        viewWifiModeParent = view;
        // The debouncing listener drops clicks that arrive in quick succession after one has been
        // handled, so a double tap does not open a screen or send a request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same method; the activity tells them apart by
                // v.getId(). The anonymous listener captures target, which is why unbind removes
                // it.
                target.onViewClicked(v);
            }
        });
        target.tvE1proWifiMode = Utils.findRequiredViewAsType(source,
                R.id.tv_e1pro_wifi_mode, "field 'tvE1proWifiMode'", TextView.class);
        target.ivE1proWifiMode = Utils.findRequiredViewAsType(source,
                R.id.iv_e1pro_wifi_mode, "field 'ivE1proWifiMode'", ImageView.class);
        target.tvWifiModeHint = Utils.findRequiredViewAsType(source,
                R.id.tv_wifi_mode_hint, "field 'tvWifiModeHint'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.linear_e1pro_nick_parent, "field 'linearE1proNickParent' and method 'onViewClicked'");
        target.linearE1proNickParent = Utils.castView(view,
                R.id.linear_e1pro_nick_parent, "field 'linearE1proNickParent'", LinearLayout.class);
        viewNickParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvE1proNetworkNick = Utils.findRequiredViewAsType(source,
                R.id.tv_e1pro_network_nick, "field 'tvE1proNetworkNick'", TextView.class);
        target.ivE1proNetworkQuality = Utils.findRequiredViewAsType(source,
                R.id.iv_e1pro_network_quality, "field 'ivE1proNetworkQuality'", ImageView.class);
        // Bound without a click listener, unlike the other LinearLayout parents, so it has no
        // private view field and nothing to detach in unbind.
        target.linearNetworkModeParent = Utils.findRequiredViewAsType(source,
                R.id.linear_network_mode_parent, "field 'linearNetworkModeParent'", LinearLayout.class);
        view = Utils.findRequiredView(source,
                R.id.linear_e1pro_share_parent, "field 'linearE1proShareParent' and method 'onViewClicked'");
        target.linearE1proShareParent = Utils.castView(view,
                R.id.linear_e1pro_share_parent, "field 'linearE1proShareParent'", LinearLayout.class);
        viewShareParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.linear_e1pro_temporary_pass_parent, "field 'linearE1proTemporaryPassParent' and method 'onViewClicked'");
        target.linearE1proTemporaryPassParent = Utils.castView(view,
                R.id.linear_e1pro_temporary_pass_parent, "field 'linearE1proTemporaryPassParent'", LinearLayout.class);
        viewTemporaryPassParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvE1proUnlockTime = Utils.findRequiredViewAsType(source,
                R.id.tv_e1pro_unlock_time, "field 'tvE1proUnlockTime'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.linear_e1pro_unlock_remind_parent, "field 'linearE1proUnlockRemindParent' and method 'onViewClicked'");
        target.linearE1proUnlockRemindParent = Utils.castView(view,
                R.id.linear_e1pro_unlock_remind_parent, "field 'linearE1proUnlockRemindParent'", LinearLayout.class);
        viewUnlockRemindParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlOnline = Utils.findRequiredViewAsType(source,
                R.id.rl_online, "field 'rlOnline'", RelativeLayout.class);
        target.devNotOnlineBg = Utils.findRequiredViewAsType(source,
                R.id.dev_not_online_bg, "field 'devNotOnlineBg'", ImageView.class);
        // The delete button is the only Button here; the other clickable views are LinearLayouts,
        // and all eight share onViewClicked.
        view = Utils.findRequiredView(source,
                R.id.btn_delete_device, "field 'btnDeleteDevice' and method 'onViewClicked'");
        target.btnDeleteDevice = Utils.castView(view,
                R.id.btn_delete_device, "field 'btnDeleteDevice'", Button.class);
        viewDeleteDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDevMacSn = Utils.findRequiredViewAsType(source,
                R.id.tv_dev_mac_sn, "field 'tvDevMacSn'", TextView.class);
        target.linearE1proShareDevParent = Utils.findRequiredViewAsType(source,
                R.id.linear_e1pro_share_dev_parent, "field 'linearE1proShareDevParent'", LinearLayout.class);
        view = Utils.findRequiredView(source,
                R.id.linear_e1pro_upgrade_parent, "field 'linearE1proUpgradeParent' and method 'onViewClicked'");
        target.linearE1proUpgradeParent = Utils.castView(view,
                R.id.linear_e1pro_upgrade_parent, "field 'linearE1proUpgradeParent'", LinearLayout.class);
        viewUpgradeParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvE1proUpgradeStutas = Utils.findRequiredViewAsType(source,
                R.id.tv_e1pro_upgrade_stutas, "field 'tvE1proUpgradeStutas'", TextView.class);
        target.tvE1proVersion = Utils.findRequiredViewAsType(source,
                R.id.tv_e1pro_version, "field 'tvE1proVersion'", TextView.class);
        target.llVersionNumParent = Utils.findRequiredViewAsType(source,
                R.id.ll_version_num_parent, "field 'llVersionNumParent'", LinearLayout.class);
        view = Utils.findRequiredView(source,
                R.id.linear_wechat_parent, "field 'linearWechatParent' and method 'onViewClicked'");
        target.linearWechatParent = Utils.castView(view,
                R.id.linear_wechat_parent, "field 'linearWechatParent'", LinearLayout.class);
        viewWechatParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying into a local lets the binding drop its own reference before the activity fields
        // are cleared.
        E1ProDetailsActivity target = this.target;
        // A second call reaches this branch because the first call set this.target to null;
        // unbinding twice is an error rather than a silent no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The activity fields are nulled so the activity does not keep views from a layout that is
        // being torn down.
        target.tvE1proNick = null;
        target.llWifiModeParent = null;
        target.tvE1proWifiMode = null;
        target.ivE1proWifiMode = null;
        target.tvWifiModeHint = null;
        target.linearE1proNickParent = null;
        target.tvE1proNetworkNick = null;
        target.ivE1proNetworkQuality = null;
        target.linearNetworkModeParent = null;
        target.linearE1proShareParent = null;
        target.linearE1proTemporaryPassParent = null;
        target.tvE1proUnlockTime = null;
        target.linearE1proUnlockRemindParent = null;
        target.rlOnline = null;
        target.devNotOnlineBg = null;
        target.btnDeleteDevice = null;
        target.tvDevMacSn = null;
        target.linearE1proShareDevParent = null;
        target.linearE1proUpgradeParent = null;
        target.tvE1proUpgradeStutas = null;
        target.tvE1proVersion = null;
        target.llVersionNumParent = null;
        target.linearWechatParent = null;

        // Setting the listener to null releases the anonymous listener, and through it the
        // captured activity; the view field is then nulled as well.
        viewWifiModeParent.setOnClickListener(null);
        viewWifiModeParent = null;
        viewNickParent.setOnClickListener(null);
        viewNickParent = null;
        viewShareParent.setOnClickListener(null);
        viewShareParent = null;
        viewTemporaryPassParent.setOnClickListener(null);
        viewTemporaryPassParent = null;
        viewUnlockRemindParent.setOnClickListener(null);
        viewUnlockRemindParent = null;
        viewDeleteDevice.setOnClickListener(null);
        viewDeleteDevice = null;
        viewUpgradeParent.setOnClickListener(null);
        viewUpgradeParent = null;
        viewWechatParent.setOnClickListener(null);
        viewWechatParent = null;
    }
}
