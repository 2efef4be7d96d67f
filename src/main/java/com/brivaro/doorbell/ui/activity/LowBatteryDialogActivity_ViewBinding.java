/*
 * Connects the views of a LowBatteryDialogActivity layout to fields of that activity and sends
 * their clicks to its single onViewClicked handler, then undoes all of it on request. The
 * constructor takes the activity and the root view to search, looks up each id from the commons R
 * class, checks its type and stores it in a field of the activity. For each clickable id it
 * attaches a debouncing listener that passes the clicked View on. Each clickable view is also kept
 * in a private field here so that unbind can detach its listener later. unbind clears the
 * activity's fields and those listeners and may succeed only once per binding object.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements butterknife's Unbinder, so whoever created this binding holds it and must call unbind
 * once the views are no longer used, typically when the activity is destroyed. Until then both
 * this object and every registered click listener keep a reference to the activity.
 */
public class LowBatteryDialogActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null first, and that null is what
     * makes a second unbind call fail instead of silently running again.
     */
    private LowBatteryDialogActivity target;

    /**
     * Each of these View fields holds a view that got a click listener in the constructor. They
     * are kept here, and not only read back from the activity, because some clickable ids have no
     * activity field at all, and unbind needs a handle on every one of them to remove its
     * listener.
     */
    private View viewIvCloseLowBatDialog;

    private View viewIvCloseLowEleHint;

    private View viewBtnCloseLowEleHint;

    private View viewIvAgreementClose;

    private View viewBtnNoAgreeAgreementHint;

    private View viewBtnAgreeAgreementHint;

    private View viewBtnClosePowerSave;

    private View viewBtnConfirmPowerSave;

    private View viewBtnHostSure;

    private View viewBtnSearchDetail;

    private View viewBtnContinuePay;

    private View viewIvCloseDialog;

    private View viewImgNoContact;

    private View viewBtnKnow;

    private View viewBtnSupervisoryOpen;

    private View viewBtnSupervisoryClose;

    private View viewImgPayClose;

    private View viewBtnViewPageClose;

    private View viewTvViewPageOpen;

    private View viewBtnMsgViewPageClose;

    private View viewTvMsgViewPageOpen;

    private View viewTvOtherViewPageOpen;

    private View viewImgOtherViewPageClose;

    private View viewBtnHost;

    private View viewTvJump;

    private View viewBtnSaveWxRemind;

    private View viewImgJudgeClose;

    private View viewBtnJudgeCancle;

    private View viewBtnConfirmPowerAbnormal;

    private View viewBtnJudgeSure;

    private View viewBtnBindFailHint;

    private View viewImgPopClose;

    private View viewBtnNoRtcHost;

    private View viewBtnNoRtcSure;

    private View viewBtnNoBlue;

    private View viewBtnSureBlue;

    private View viewBtnVipVideoXf;

    private View viewTvNextDes;

    /**
     * Must run on the main thread, as the annotation states, because it reads and changes views.
     * Lookups happen in a fixed order, and the first failure aborts the whole constructor. In that
     * case no binding object is returned and the views that were already assigned stay set on the
     * activity.
     */
    @UiThread
    public LowBatteryDialogActivity_ViewBinding(final LowBatteryDialogActivity target, View source) {
        // Stored so that unbind can reach the activity later; the listeners below capture the
        // final parameter target directly, not this field.
        this.target = target;

        // Reused for every clickable id: it holds the raw looked-up view between the required-view
        // check, the cast into the activity field, the save into this class's field and the
        // listener registration.
        View view;
        // findRequiredView throws IllegalStateException if source has no view with this id. The
        // text passed here names both the field and the handler, so the error message says which
        // binding failed, for example when a layout variant leaves out this close icon.
        view = Utils.findRequiredView(source, R.id.iv_close_low_bat_dialog, "field 'ivCloseLowBatDialog' and method 'onViewClicked'");
        // castView checks that the found view really is an ImageView before it stores it into the
        // activity field. A mismatch throws IllegalStateException that names the field, instead of
        // a ClassCastException later.
        target.ivCloseLowBatDialog = Utils.castView(view, R.id.iv_close_low_bat_dialog, "field 'ivCloseLowBatDialog'", ImageView.class);
        // Saved so unbind can call setOnClickListener(null) on this exact view after the activity
        // field has been cleared.
        viewIvCloseLowBatDialog = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on the next main-loop pass. So if two clicks on any of these views arrive
        // before that pass, for example a fast double tap, only the first reaches doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                // Every clickable view in this binding goes to the same handler, so onViewClicked
                // must tell them apart, typically by v.getId(). A new clickable id in the layout
                // needs both a block here and a branch there.
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check in one call. It is used
        // for views that only need a field and no click listener, so nothing about them is kept in
        // this class.
        target.tvLowBatteryHintOne = Utils.findRequiredViewAsType(source, R.id.tv_low_battery_hint_one, "field 'tvLowBatteryHintOne'", TextView.class);
        target.tvLowBatteryHintTwo = Utils.findRequiredViewAsType(source, R.id.tv_low_battery_hint_two, "field 'tvLowBatteryHintTwo'", TextView.class);
        target.rlLowBatContentParent = Utils.findRequiredViewAsType(source, R.id.rl_low_bat_content_parent, "field 'rlLowBatContentParent'", RelativeLayout.class);
        target.rlH5LowEleDialog = Utils.findRequiredViewAsType(source, R.id.rl_h5_low_ele_dialog, "field 'rlH5LowEleDialog'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close_low_ele_hint, "field 'ivCloseLowEleHint' and method 'onViewClicked'");
        target.ivCloseLowEleHint = Utils.castView(view, R.id.iv_close_low_ele_hint, "field 'ivCloseLowEleHint'", ImageView.class);
        viewIvCloseLowEleHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close_low_ele_hint, "field 'btnCloseLowEleHint' and method 'onViewClicked'");
        target.btnCloseLowEleHint = Utils.castView(view, R.id.btn_close_low_ele_hint, "field 'btnCloseLowEleHint'", Button.class);
        viewBtnCloseLowEleHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // Many of these fields are container layouts and text views of separate dialog panels that
        // all live in the one inflated layout. Every one of them is required, so every panel must
        // be present in the layout even if only one is shown at a time.
        target.tvGeneralContent = Utils.findRequiredViewAsType(source, R.id.tv_general_content, "field 'tvGeneralContent'", TextView.class);
        target.rlAgreementDialog = Utils.findRequiredViewAsType(source, R.id.rl_agreement_dialog, "field 'rlAgreementDialog'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_agreement_close, "field 'ivAgreementClose' and method 'onViewClicked'");
        target.ivAgreementClose = Utils.castView(view, R.id.iv_agreement_close, "field 'ivAgreementClose'", ImageView.class);
        viewIvAgreementClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAgreementContent = Utils.findRequiredViewAsType(source, R.id.tv_agreement_content, "field 'tvAgreementContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_no_agree_agreement_hint, "field 'btnNoAgreeAgreementHint' and method 'onViewClicked'");
        // The field is typed TextView even though the id reads like a button. castView accepts any
        // subclass, so a Button in the layout passes this check, while the activity can only use
        // TextView members through this field.
        target.btnNoAgreeAgreementHint = Utils.castView(view, R.id.btn_no_agree_agreement_hint, "field 'btnNoAgreeAgreementHint'", TextView.class);
        viewBtnNoAgreeAgreementHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree_agreement_hint, "field 'btnAgreeAgreementHint' and method 'onViewClicked'");
        target.btnAgreeAgreementHint = Utils.castView(view, R.id.btn_agree_agreement_hint, "field 'btnAgreeAgreementHint'", TextView.class);
        viewBtnAgreeAgreementHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // Check boxes are only bound here. Their checked state is not read or listened to in this
        // class, so whatever depends on them has to read the activity field itself.
        target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
        target.rlPowerSaveDialog = Utils.findRequiredViewAsType(source, R.id.rl_power_save_dialog, "field 'rlPowerSaveDialog'", RelativeLayout.class);
        target.tvPowerSaveContent = Utils.findRequiredViewAsType(source, R.id.tv_power_save_content, "field 'tvPowerSaveContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close_power_save, "field 'btnClosePowerSave' and method 'onViewClicked'");
        target.btnClosePowerSave = Utils.castView(view, R.id.btn_close_power_save, "field 'btnClosePowerSave'", TextView.class);
        viewBtnClosePowerSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_power_save, "field 'btnConfirmPowerSave' and method 'onViewClicked'");
        target.btnConfirmPowerSave = Utils.castView(view, R.id.btn_confirm_power_save, "field 'btnConfirmPowerSave'", TextView.class);
        viewBtnConfirmPowerSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        target.cbRemind = Utils.findRequiredViewAsType(source, R.id.cb_remind, "field 'cbRemind'", CheckBox.class);
        target.relSlicesNoBuy = Utils.findRequiredViewAsType(source, R.id.rel_slices_no_buy, "field 'relSlicesNoBuy'", RelativeLayout.class);
        target.rlUsageSceneDemoDialog = Utils.findRequiredViewAsType(source, R.id.rl_usage_scene_demo_dialog, "field 'rlUsageSceneDemoDialog'", RelativeLayout.class);
        // The VideoView is only looked up here; nothing in this binding starts, stops or releases
        // playback, and unbind only clears the reference.
        target.vvDemo = Utils.findRequiredViewAsType(source, R.id.vv_demo, "field 'vvDemo'", VideoView.class);
        // The description string spells the field as btn_host_sure, the same as the activity field
        // below, so error messages for this id show that underscore name.
        view = Utils.findRequiredView(source, R.id.btn_host_sure, "field 'btn_host_sure' and method 'onViewClicked'");
        // Cast to Button, a narrower type than the TextView used for several other clickable ids;
        // a layout that swaps this view for a plain TextView fails here.
        target.btn_host_sure = Utils.castView(view, R.id.btn_host_sure, "field 'btn_host_sure'", Button.class);
        viewBtnHostSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        target.relWorkMode = Utils.findRequiredViewAsType(source, R.id.rel_work_mode, "field 'relWorkMode'", RelativeLayout.class);
        target.relPayFailed = Utils.findRequiredViewAsType(source, R.id.rel_pay_failed, "field 'relPayFailed'", RelativeLayout.class);
        target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
        target.tvPayReason = Utils.findRequiredViewAsType(source, R.id.tv_pay_reason, "field 'tvPayReason'", TextView.class);
        target.imgPayIcon = Utils.findRequiredViewAsType(source, R.id.img_pay_icon, "field 'imgPayIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_search_detail, "field 'btnSearchDetail' and method 'onViewClicked'");
        target.btnSearchDetail = Utils.castView(view, R.id.btn_search_detail, "field 'btnSearchDetail'", Button.class);
        viewBtnSearchDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue_pay, "field 'btnContinuePay' and method 'onViewClicked'");
        target.btnContinuePay = Utils.castView(view, R.id.btn_continue_pay, "field 'btnContinuePay'", Button.class);
        viewBtnContinuePay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        target.relFirstInstallRedmind = Utils.findRequiredViewAsType(source, R.id.rel_first_install_remind, "field 'relFirstInstallRedmind'", RelativeLayout.class);
        // The ViewPager is looked up only; no adapter or page listener is set here, so those must
        // be attached by the activity after binding.
        target.vpFirstView = Utils.findRequiredViewAsType(source, R.id.vp_first_view, "field 'vpFirstView'", ViewPager.class);
        target.relNoOnAppPermission = Utils.findRequiredViewAsType(source, R.id.rel_no_on_app_permission, "field 'relNoOnAppPermission'", RelativeLayout.class);
        target.relNoOnMsgAppPermission = Utils.findRequiredViewAsType(source, R.id.rel_no_on_msg_permission, "field 'relNoOnMsgAppPermission'", RelativeLayout.class);
        target.tvOtherViewPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_view_page_title, "field 'tvOtherViewPageTitle'", TextView.class);
        target.relOtherAppPermisson = Utils.findRequiredViewAsType(source, R.id.rel_other_app_permission, "field 'relOtherAppPermisson'", RelativeLayout.class);
        target.imgOtherMsgViewPageContent = Utils.findRequiredViewAsType(source, R.id.img_other_msg_view_page_content, "field 'imgOtherMsgViewPageContent'", ImageView.class);
        target.cbViewPageSetting = Utils.findRequiredViewAsType(source, R.id.cb_view_page_setting, "field 'cbViewPageSetting'", CheckBox.class);
        target.cbMsgViewPageSetting = Utils.findRequiredViewAsType(source, R.id.cb_msg_view_page_setting, "field 'cbMsgViewPageSetting'", CheckBox.class);
        target.cbViewOtherPageSetting = Utils.findRequiredViewAsType(source, R.id.cb_view_other_page_setting, "field 'cbViewOtherPageSetting'", CheckBox.class);
        target.tvExceptionHintOne = Utils.findRequiredViewAsType(source, R.id.tv_exception_hint_one, "field 'tvExceptionHintOne'", TextView.class);
        target.tvExceptionHintTwo = Utils.findRequiredViewAsType(source, R.id.tv_exception_hint_two, "field 'tvExceptionHintTwo'", TextView.class);
        target.tvExceptionHintThree = Utils.findRequiredViewAsType(source, R.id.tv_exception_hint_three, "field 'tvExceptionHintThree'", TextView.class);
        target.cbAbnormalRemind = Utils.findRequiredViewAsType(source, R.id.cb_abnormal_remind, "field 'cbAbnormalRemind'", CheckBox.class);
        target.llPowerAbnormalDialog = Utils.findRequiredViewAsType(source, R.id.ll_power_abnormal_dialog, "field 'llPowerAbnormalDialog'", LinearLayout.class);
        target.relHostDialog = Utils.findRequiredViewAsType(source, R.id.rel_host_dialog, "field 'relHostDialog'", RelativeLayout.class);
        target.relWeiXin = Utils.findRequiredViewAsType(source, R.id.rel_wei_xin, "field 'relWeiXin'", RelativeLayout.class);
        target.imgWxEr = Utils.findRequiredViewAsType(source, R.id.img_wx_er, "field 'imgWxEr'", ImageView.class);
        target.tvHostRemind = Utils.findRequiredViewAsType(source, R.id.tv_host_remind, "field 'tvHostRemind'", TextView.class);
        target.relJudgeXin = Utils.findRequiredViewAsType(source, R.id.rel_judge_xin, "field 'relJudgeXin'", RelativeLayout.class);
        target.rlBindFailDialog = Utils.findRequiredViewAsType(source, R.id.rl_bind_fail_dialog, "field 'rlBindFailDialog'", RelativeLayout.class);
        target.tvBindFailTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_fail_title, "field 'tvBindFailTitle'", TextView.class);
        target.tvBindFailContent = Utils.findRequiredViewAsType(source, R.id.tv_bind_fail_content, "field 'tvBindFailContent'", TextView.class);
        target.relNoRtcDialog = Utils.findRequiredViewAsType(source, R.id.rel_no_rtc_dialog, "field 'relNoRtcDialog'", RelativeLayout.class);
        target.relSearchBlue = Utils.findRequiredViewAsType(source, R.id.rel_search_blue, "field 'relSearchBlue'", RelativeLayout.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.rlSignSuccess = Utils.findRequiredViewAsType(source, R.id.rl_sign_success, "field 'rlSignSuccess'", RelativeLayout.class);
        // Last of the field-only lookups. From here on, ids are bound for clicks only and have no
        // matching field on the activity.
        target.relVl0VipXf = Utils.findRequiredViewAsType(source, R.id.rel_vl0_vip_xf, "field 'relVl0VipXf'", RelativeLayout.class);
        // This description names only the method, since the activity has no field for this id.
        // findRequiredView still throws if the id is missing, so the view is required even though
        // only its listener is used.
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onViewClicked'");
        // Held only in this class. Once unbind clears it, nothing here refers to the close view
        // any longer.
        viewIvCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as the block above: required lookup, saved here for unbind, listener
        // passing on to onViewClicked. Example: tapping this image calls onViewClicked with a View
        // whose getId() equals R.id.img_no_contact.
        view = Utils.findRequiredView(source, R.id.img_no_contact, "method 'onViewClicked'");
        viewImgNoContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // Because the debounce flag is shared, a tap on this view right after a tap on any other
        // bound view, in the same main-loop pass, is dropped rather than queued.
        view = Utils.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
        viewBtnKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_supervisory_open, "method 'onViewClicked'");
        viewBtnSupervisoryOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_supervisory_close, "method 'onViewClicked'");
        viewBtnSupervisoryClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_pay_close, "method 'onViewClicked'");
        viewImgPayClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // Paired close and open handlers for the permission panels all end in the same method.
        // Telling close from open is therefore up to onViewClicked, decided by the id of the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.btn_view_page_close, "method 'onViewClicked'");
        viewBtnViewPageClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_page_open, "method 'onViewClicked'");
        viewTvViewPageOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_msg_view_page_close, "method 'onViewClicked'");
        viewBtnMsgViewPageClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg_view_page_open, "method 'onViewClicked'");
        viewTvMsgViewPageOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other_view_page_open, "method 'onViewClicked'");
        viewTvOtherViewPageOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_other_view_page_close, "method 'onViewClicked'");
        viewImgOtherViewPageClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // No field is kept on the activity for this view, so the activity can reach it only
        // through the View passed to onViewClicked or by its own findViewById.
        view = Utils.findRequiredView(source, R.id.btn_host, "method 'onViewClicked'");
        viewBtnHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump, "method 'onViewClicked'");
        viewTvJump = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_wx_remind, "method 'onViewClicked'");
        viewBtnSaveWxRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_judge_close, "method 'onViewClicked'");
        viewImgJudgeClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_judge_cancle, "method 'onViewClicked'");
        viewBtnJudgeCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_power_abnormal, "method 'onViewClicked'");
        viewBtnConfirmPowerAbnormal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_judge_sure, "method 'onViewClicked'");
        viewBtnJudgeSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bind_fail_hint, "method 'onViewClicked'");
        viewBtnBindFailHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_pop_close, "method 'onViewClicked'");
        viewImgPopClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no_rtc_host, "method 'onViewClicked'");
        viewBtnNoRtcHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no_rtc_sure, "method 'onViewClicked'");
        viewBtnNoRtcSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no_blue, "method 'onViewClicked'");
        viewBtnNoBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure_blue, "method 'onViewClicked'");
        viewBtnSureBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_video_xf, "method 'onViewClicked'");
        viewBtnVipVideoXf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable binding; every view registered above is matched by a
        // setOnClickListener(null) line in unbind, and a new one added here needs the same.
        view = Utils.findRequiredView(source, R.id.tv_next_des, "method 'onViewClicked'");
        viewTvNextDes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper means a subclass overriding unbind must still call this version, or the activity
     * fields and listeners below stay in place and keep the activity reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local before this.target is cleared, so the field clearing below can still
        // reach the activity while the object already counts as unbound.
        LowBatteryDialogActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException; callers must
        // make sure unbind runs exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any view work. If a later line threw, a retry would still be refused, not
        // run over half-cleared state.
        this.target = null;

        // Nulling each activity field lets the views be released even if the activity object stays
        // reachable longer. Code in the activity that runs after unbind and reads these fields
        // then gets null.
        target.ivCloseLowBatDialog = null;
        target.tvLowBatteryHintOne = null;
        target.tvLowBatteryHintTwo = null;
        target.rlLowBatContentParent = null;
        target.rlH5LowEleDialog = null;
        target.ivCloseLowEleHint = null;
        target.btnCloseLowEleHint = null;
        target.tvGeneralContent = null;
        target.rlAgreementDialog = null;
        target.ivAgreementClose = null;
        target.tvAgreementContent = null;
        target.btnNoAgreeAgreementHint = null;
        target.btnAgreeAgreementHint = null;
        target.cbChoose = null;
        target.rlPowerSaveDialog = null;
        target.tvPowerSaveContent = null;
        target.btnClosePowerSave = null;
        target.btnConfirmPowerSave = null;
        target.cbRemind = null;
        target.relSlicesNoBuy = null;
        target.rlUsageSceneDemoDialog = null;
        target.vvDemo = null;
        target.btn_host_sure = null;
        target.relWorkMode = null;
        target.relPayFailed = null;
        target.tvPayTitle = null;
        target.tvPayReason = null;
        target.imgPayIcon = null;
        target.btnSearchDetail = null;
        target.btnContinuePay = null;
        target.relFirstInstallRedmind = null;
        target.vpFirstView = null;
        target.relNoOnAppPermission = null;
        target.relNoOnMsgAppPermission = null;
        target.tvOtherViewPageTitle = null;
        target.relOtherAppPermisson = null;
        target.imgOtherMsgViewPageContent = null;
        target.cbViewPageSetting = null;
        target.cbMsgViewPageSetting = null;
        target.cbViewOtherPageSetting = null;
        target.tvExceptionHintOne = null;
        target.tvExceptionHintTwo = null;
        target.tvExceptionHintThree = null;
        target.cbAbnormalRemind = null;
        target.llPowerAbnormalDialog = null;
        target.relHostDialog = null;
        target.relWeiXin = null;
        target.imgWxEr = null;
        target.tvHostRemind = null;
        target.relJudgeXin = null;
        target.rlBindFailDialog = null;
        target.tvBindFailTitle = null;
        target.tvBindFailContent = null;
        target.relNoRtcDialog = null;
        target.relSearchBlue = null;
        target.tvIntegral = null;
        target.rlSignSuccess = null;
        // After this line every activity field set by the constructor is null, including those
        // bound only for display, such as the pager and video view.
        target.relVl0VipXf = null;

        // Removing the listener matters because each anonymous listener holds the activity through
        // the captured target. Without this, a view that outlives the binding would keep the
        // activity reachable and could still call onViewClicked.
        viewIvCloseLowBatDialog.setOnClickListener(null);
        // The reference is dropped right after its listener is removed, so this binding object no
        // longer holds any view once unbind has finished.
        viewIvCloseLowBatDialog = null;
        viewIvCloseLowEleHint.setOnClickListener(null);
        viewIvCloseLowEleHint = null;
        viewBtnCloseLowEleHint.setOnClickListener(null);
        viewBtnCloseLowEleHint = null;
        viewIvAgreementClose.setOnClickListener(null);
        viewIvAgreementClose = null;
        viewBtnNoAgreeAgreementHint.setOnClickListener(null);
        viewBtnNoAgreeAgreementHint = null;
        viewBtnAgreeAgreementHint.setOnClickListener(null);
        viewBtnAgreeAgreementHint = null;
        viewBtnClosePowerSave.setOnClickListener(null);
        viewBtnClosePowerSave = null;
        viewBtnConfirmPowerSave.setOnClickListener(null);
        viewBtnConfirmPowerSave = null;
        viewBtnHostSure.setOnClickListener(null);
        viewBtnHostSure = null;
        viewBtnSearchDetail.setOnClickListener(null);
        viewBtnSearchDetail = null;
        viewBtnContinuePay.setOnClickListener(null);
        viewBtnContinuePay = null;
        // Click-only views are detached here in the same way. This class holds the only saved
        // reference to them, so skipping them would leave their listeners, and through them the
        // activity, attached.
        viewIvCloseDialog.setOnClickListener(null);
        viewIvCloseDialog = null;
        viewImgNoContact.setOnClickListener(null);
        viewImgNoContact = null;
        viewBtnKnow.setOnClickListener(null);
        viewBtnKnow = null;
        viewBtnSupervisoryOpen.setOnClickListener(null);
        viewBtnSupervisoryOpen = null;
        viewBtnSupervisoryClose.setOnClickListener(null);
        viewBtnSupervisoryClose = null;
        viewImgPayClose.setOnClickListener(null);
        viewImgPayClose = null;
        viewBtnViewPageClose.setOnClickListener(null);
        viewBtnViewPageClose = null;
        viewTvViewPageOpen.setOnClickListener(null);
        viewTvViewPageOpen = null;
        viewBtnMsgViewPageClose.setOnClickListener(null);
        viewBtnMsgViewPageClose = null;
        viewTvMsgViewPageOpen.setOnClickListener(null);
        viewTvMsgViewPageOpen = null;
        viewTvOtherViewPageOpen.setOnClickListener(null);
        viewTvOtherViewPageOpen = null;
        viewImgOtherViewPageClose.setOnClickListener(null);
        viewImgOtherViewPageClose = null;
        viewBtnHost.setOnClickListener(null);
        viewBtnHost = null;
        viewTvJump.setOnClickListener(null);
        viewTvJump = null;
        viewBtnSaveWxRemind.setOnClickListener(null);
        viewBtnSaveWxRemind = null;
        viewImgJudgeClose.setOnClickListener(null);
        viewImgJudgeClose = null;
        viewBtnJudgeCancle.setOnClickListener(null);
        viewBtnJudgeCancle = null;
        viewBtnConfirmPowerAbnormal.setOnClickListener(null);
        viewBtnConfirmPowerAbnormal = null;
        viewBtnJudgeSure.setOnClickListener(null);
        viewBtnJudgeSure = null;
        viewBtnBindFailHint.setOnClickListener(null);
        viewBtnBindFailHint = null;
        viewImgPopClose.setOnClickListener(null);
        viewImgPopClose = null;
        viewBtnNoRtcHost.setOnClickListener(null);
        viewBtnNoRtcHost = null;
        viewBtnNoRtcSure.setOnClickListener(null);
        viewBtnNoRtcSure = null;
        viewBtnNoBlue.setOnClickListener(null);
        viewBtnNoBlue = null;
        viewBtnSureBlue.setOnClickListener(null);
        viewBtnSureBlue = null;
        viewBtnVipVideoXf.setOnClickListener(null);
        viewBtnVipVideoXf = null;
        // Last of the listener removals; once it runs, neither the activity fields nor this
        // object's fields point at any bound view, and the binding cannot be used again.
        viewTvNextDes.setOnClickListener(null);
        viewTvNextDes = null;
    }
}
