/*
 * Shows one of many dialog panels from a single layout, picking the panel from the "operationType"
 * intent extra. onCreate binds the views and creates the preference helper, then getIntentData
 * reads every extra into fields and makes one panel visible. Panels include low battery, user
 * agreement, power saving, power fault, payment, permission guides, a QR code and a demo video.
 * One click handler, onViewClicked, serves the buttons of every panel and uses operationType,
 * devRole, bid and userName to save preferences, send settings, open other screens or post
 * DeviceEvent codes on EventBus. Sticky DeviceEvent results arriving on the main thread close the
 * power-save panel after a settings request.
 */
package com.brivaro.doorbell.ui.activity;

import logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.commons.R2;
import com.brivaro.doorbell.ui.activity.base.BaseAppApplication;
import com.jaeger.library.StatusBarUtil;

import e4.BatteryHelper;
import e4.NotificationSettingsHelper;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;

import h3.BitmapUtils;

import tracker.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

import o4.PreferenceHelper;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import dao.DeviceInfoManager;
import w1.DeviceReadStateManager;
import w1.AlarmSettingsManager;

import event.DeviceEvent;

/**
 * 功能：低电提示、使用协议弹框、节能提示、告警异常
 */

public class LowBatteryDialogActivity extends AppCompatActivity {

    private final String tag = LowBatteryDialogActivity.class.getSimpleName();
    /**
     * ButterKnife binds these views in onCreate, so none of them may be touched before
     * ButterKnife.bind; each RelativeLayout or LinearLayout here is the root of one panel that
     * getIntentData or a setter below makes visible.
     */
    @BindView(R2.id.rl_low_bat_content_parent)
    RelativeLayout rlLowBatContentParent;
    @BindView(R2.id.iv_close_low_bat_dialog)
    ImageView ivCloseLowBatDialog;
    @BindView(R2.id.tv_low_battery_hint_one)
    TextView tvLowBatteryHintOne;
    @BindView(R2.id.tv_low_battery_hint_two)
    TextView tvLowBatteryHintTwo;
    @BindView(R2.id.btn_close_low_ele_hint)
    Button btnCloseLowEleHint;
    @BindView(R2.id.rl_h5_low_ele_dialog)
    RelativeLayout rlH5LowEleDialog;
    @BindView(R2.id.iv_close_low_ele_hint)
    ImageView ivCloseLowEleHint;
    @BindView(R2.id.rl_agreement_dialog)
    RelativeLayout rlAgreementDialog;
    @BindView(R2.id.tv_agreement_content)
    TextView tvAgreementContent;
    @BindView(R2.id.btn_no_agree_agreement_hint)
    TextView btnNoAgreeAgreementHint;
    @BindView(R2.id.btn_agree_agreement_hint)
    TextView btnAgreeAgreementHint;
    @BindView(R2.id.iv_agreement_close)
    ImageView ivAgreementClose;
    @BindView(R2.id.rl_usage_scene_demo_dialog)
    RelativeLayout rlUsageSceneDemoDialog;
    @BindView(R2.id.vv_demo)
    VideoView vvDemo;
    @BindView(R2.id.btn_close_power_save)
    TextView btnClosePowerSave;
    @BindView(R2.id.tv_power_save_content)
    TextView tvPowerSaveContent;
    @BindView(R2.id.rl_power_save_dialog)
    RelativeLayout rlPowerSaveDialog;
    @BindView(R2.id.btn_confirm_power_save)
    TextView btnConfirmPowerSave;
    @BindView(R2.id.ll_power_abnormal_dialog)
    LinearLayout llPowerAbnormalDialog;
    @BindView(R2.id.rl_bind_fail_dialog)
    RelativeLayout rlBindFailDialog;
    @BindView(R2.id.tv_bind_fail_title)
    TextView tvBindFailTitle;
    @BindView(R2.id.tv_bind_fail_content)
    TextView tvBindFailContent;
    @BindView(R2.id.tv_general_content)
    TextView tvGeneralContent;
    @BindView(R2.id.cb_choose)
    CheckBox cbChoose;
    @BindView(R2.id.rl_sign_success)
    RelativeLayout rlSignSuccess;
    @BindView(R2.id.tv_integral)
    TextView tvIntegral;
    @BindView(R2.id.rel_judge_xin)
    RelativeLayout relJudgeXin;
    @BindView(R2.id.rel_host_dialog)
    RelativeLayout relHostDialog;
    @BindView(R2.id.tv_host_remind)
    TextView tvHostRemind;
    @BindView(R2.id.btn_host_sure)
    Button btn_host_sure;
    @BindView(R2.id.rel_weixin)
    RelativeLayout relWeiXin;
    @BindView(R2.id.img_wx_er)
    ImageView imgWxEr;
    @BindView(R2.id.img_no_on_app_permission)
    RelativeLayout relNoOnAppPermission;
    @BindView(R2.id.rel_no_on_msg_app_permission)
    RelativeLayout relNoOnMsgAppPermission;
    @BindView(R2.id.rel_other_app_permisson)
    RelativeLayout relOtherAppPermisson;
    @BindView(R2.id.img_other_viewpage_content)
    ImageView imgOtherMsgViewPageContent;
    @BindView(R2.id.tv_other_viewpage_title)
    TextView tvOtherViewPageTitle;
    @BindView(R2.id.img_pay_icon)
    ImageView imgPayIcon;
    @BindView(R2.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R2.id.tv_pay_reason)
    TextView tvPayReason;
    @BindView(R2.id.btn_search_detail)
    Button btnSearchDetail;
    @BindView(R2.id.btn_continue_pay)
    Button btnContinuePay;
    @BindView(R2.id.rel_pay_failed)
    RelativeLayout relPayFailed;
    @BindView(R2.id.rel_work_mode)
    RelativeLayout relWorkMode;
    @BindView(R2.id.rel_voice_xf)
    RelativeLayout relFirstInstallRedmind;
    @BindView(R2.id.rel_vl0_vip_xf)
    RelativeLayout relVl0VipXf;
    @BindView(R2.id.vp_first_view)
    ViewPager vpFirstView;
    @BindView(R2.id.cb_view_page_setting)
    CheckBox cbViewPageSetting;
    @BindView(R2.id.cb_msg_view_page_setting)
    CheckBox cbMsgViewPageSetting;
    @BindView(R2.id.cb_view_other_page_setting)
    CheckBox cbViewOtherPageSetting;
    @BindView(R2.id.cb_remind)
    CheckBox cbRemind;
    @BindView(R2.id.rel_search_blue)
    RelativeLayout relSearchBlue;
    @BindView(R2.id.rel_slices_no_buy)
    RelativeLayout relSlicesNoBuy;
    @BindView(R2.id.tv_exception_hint_one)
    TextView tvExceptionHintOne;
    @BindView(R2.id.tv_exception_hint_two)
    TextView tvExceptionHintTwo;
    @BindView(R2.id.tv_exception_hint_three)
    TextView tvExceptionHintThree;
    @BindView(R2.id.cb_abnormal_remind)
    CheckBox cbAbnormalRemind;
    @BindView(R2.id.rel_no_rtc_dialog)
    RelativeLayout relNoRtcDialog;
    /**
     * These page widgets are not bound; setupViewPage reassigns them on every call, so they always
     * point at the widgets of the pager page that was set up last.
     */
    private TextView tvViewPagePos, tvViewPageTitle, tvViewPageOpen, tvViewPageSetting;
    private ImageView imgViewPageContent;
    private Button btnViewPageClose;
    /**
     * Set only by setUsageSceneDemo; stopVideo checks it so playback is stopped in onDestroy only
     * when the demo video was started.
     */
    private boolean videoPlaying = false;
    private MediaController mediaController;
    private String userName = null;
    private PreferenceHelper prefs;
    private String bid = null;
    /**
     * -1 when the "dev_role" extra is missing, which falls to the default branch of every devRole
     * switch and check below.
     */
    private int devRole = -1;
    /**
     * Selects the panel in getIntentData and also steers the close, back and confirm handlers; -1
     * when the extra is missing, which shows the low-battery hint.
     */
    private int operationType = -1;
    /**
     * Value sent as "wifi_save_power" by shadowSetOperation and written locally on event 156; the
     * confirm handler sets it to 1 for operationType 4 and to 0 otherwise before sending.
     */
    private int wifiSavePower = 1;
    /**
     * Read from "enter_type"; only -1, 2 and 3 start the order screen on continue-pay, and any
     * other value posts event 233 instead.
     */
    private int enterType = -1;
    private boolean isPayFailed = false;
    private Bitmap wxBitmap = null;
    /**
     * Holds the three inflated pager pages; the adapter and onPageSelected index into it by
     * position, so its order is the page order.
     */
    private List<View> viewPages;
    /**
     * 设置查看更多页面
     */
    private void setupViewPage(View view, final int position) {
        //查找查看更多页面控件
        tvViewPagePos = (TextView) view.findViewById(R.id.tv_view_page_pos);
        // Each call wires a pager page by position: 0 and 1 give the two "open_wait_set" steps,
        // any other position the last "3/3" step, and the listeners set below replace those set on
        // an earlier call for the same view.
        tvViewPageTitle = (TextView) view.findViewById(R.id.tv_view_page_title);
        imgViewPageContent = (ImageView) view.findViewById(R.id.img_view_page_content);
        tvViewPageOpen = (TextView) view.findViewById(R.id.tv_view_page_open);
        tvViewPageSetting = (TextView) view.findViewById(R.id.tv_view_page_setting);
        btnViewPageClose = (Button) view.findViewById(R.id.btn_view_page_close);
        //根据位置设置不同文字
        if(position == 0){
            tvViewPagePos.setText("1/3");
            tvViewPageTitle.setText(getString(R.string.open_notice));
            imgViewPageContent.setImageResource(R.mipmap.popup_img_notice);
            tvViewPageSetting.setText(getString(R.string.open_wait_set));
            tvViewPageTitle.setTextSize(18);
        } else if(position == 1){
            tvViewPagePos.setText("2/3");
            tvViewPageTitle.setText(getString(R.string.open_on_app_limit));
            imgViewPageContent.setImageResource(R.mipmap.popup_img_on);
            tvViewPageSetting.setText(getString(R.string.open_wait_set));
            tvViewPageTitle.setTextSize(18);
        }else{
            tvViewPagePos.setText("3/3");
            // Only the last page title goes through Html.fromHtml, so only the open_limit string
            // may carry HTML markup; it also gets the smaller 14sp size.
            tvViewPageTitle.setText(Html.fromHtml(getString(R.string.open_limit)));
            imgViewPageContent.setImageResource(R.mipmap.popup_img_auto);
            tvViewPageSetting.setText(getString(R.string.open_remind_close));
            tvViewPageTitle.setTextSize(14);
        }
        // The pager's own close button finishes without writing the "is_no_permission_remind_next"
        // preference that onViewClicked writes for btn_view_page_close.
        btnViewPageClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvViewPageOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position 0 logs whether notifications are enabled, then opens the notification
                // settings through NotificationSettingsHelper either way.
                if (position == 0) {
                    boolean notifySetting = NotificationSettingsHelper.isNotificationEnabled(LowBatteryDialogActivity.this);
                    Logger.debug(LowBatteryDialogActivity.this.tag, " 通知管理页面 notifySetting: ",notifySetting);
                    NotificationSettingsHelper.openNotificationSettings(LowBatteryDialogActivity.this);
                } else if (position == 1) {
                    // Opens the system overlay permission screen for this package; the request
                    // code 1212 is handed back with the result.
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1212);
                } else {
                    // The power usage screen is started only if some activity resolves the intent,
                    // so a device without it does not throw; the dialog finishes in both cases.
                    Intent intent = new Intent(android.content.Intent.ACTION_POWER_USAGE_SUMMARY);
                    if (getPackageManager().resolveActivity(intent, 0) != null) {
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });
        // The second text button walks the guide forward, page 0 to 1 and page 1 to 2, and on the
        // last page closes the dialog.
        tvViewPageSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position == 0) {
                    vpFirstView.setCurrentItem(1);
                } else if (position == 1) {
                    vpFirstView.setCurrentItem(2);
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * 配网失败弹框提示
     */
    private void setBindFailDialog() {
        // Title and content come straight from the "bind_fail_title" and "bind_fail_content"
        // extras; a missing extra gives null text.
        rlBindFailDialog.setVisibility(View.VISIBLE);
        tvBindFailTitle.setText(getIntent().getStringExtra("bind_fail_title"));
        tvBindFailContent.setText(getIntent().getStringExtra("bind_fail_content"));
    }


    /**
     * 签到弹框提示
     */
    private void setSignSuccessDialog() {
        rlSignSuccess.setVisibility(View.VISIBLE);
        // Missing extra reads as 0; only type 1 replaces the layout's default points text with the
        // sign-in string.
        int intentType = getIntent().getIntExtra("integral_type", 0);
        if (intentType == 1) {
            tvIntegral.setText(getResources().getString(R.string.get_integral_remind_sign));
        }
    }


    private void setJudgeXinDialog() {
        relJudgeXin.setVisibility(View.VISIBLE);
    }


    private void setNoOnMsgAppPermission() {
        relNoOnMsgAppPermission.setVisibility(View.VISIBLE);
    }

    private void setOtherAppPermission() {
        // Rom type 4 gets its own guide image and HTML text; every other rom type shares the
        // back-run image and generic text.
        if (BatteryHelper.getRomType() == 4) {
            imgOtherMsgViewPageContent.setImageResource(R.mipmap.popup_img_windows);
            tvOtherViewPageTitle.setText(Html.fromHtml(getString(R.string.permission_content_other_phone_oppo)));
        } else {
            imgOtherMsgViewPageContent.setImageResource(R.mipmap.popup_img_back);
            tvOtherViewPageTitle.setText(Html.fromHtml(getString(R.string.permission_content_other_phone)));
        }
        relOtherAppPermisson.setVisibility(View.VISIBLE);
    }

    /**
     * 无在应用内显示权限提示
     */
    private void setNoOnAppPermission() {
        relNoOnAppPermission.setVisibility(View.VISIBLE);
    }

    /**
     * 工作模式设置弹框提示
     */
    private void setWorkModeDialog() {
        relWorkMode.setVisibility(View.VISIBLE);
    }

    /**
     * 支付失败弹框提示
     */
    private void setPayFailedDialog() {
        relPayFailed.setVisibility(View.VISIBLE);
        // When the payment did not fail (the default), the panel is relabelled with the attention
        // icon and the pay_no_has strings; when it failed the layout's own texts stay.
        if (!isPayFailed) {
            imgPayIcon.setImageResource(R.mipmap.dialog_attention);
            tvPayTitle.setText(getString(R.string.pay_no_has));
            tvPayReason.setText(getString(R.string.pay_no_has_reson));
            btnSearchDetail.setText(getString(R.string.pay_know));
            btnContinuePay.setText(getString(R.string.pay_now));
        }
    }


    /**
     * 首次安装APP提示用户开启权限操作提醒
     */
    private void setFirstInstallRedmind() {
        // Builds the three-page permission guide; the dialog itself stays open until a button on a
        // page or in the panel finishes it.
        relFirstInstallRedmind.setVisibility(View.VISIBLE);
        LayoutInflater inflater = getLayoutInflater();
        // All three pages inflate the same item layout with no parent, so they differ only by what
        // setupViewPage writes into them.
        View view1 = inflater.inflate(R.layout.item_viewpager_layout, null);
        View view2 = inflater.inflate(R.layout.item_viewpager_layout, null);
        View view3 = inflater.inflate(R.layout.item_viewpager_layout, null);
        viewPages = new ArrayList<>();
        viewPages.add(view1);
        viewPages.add(view2);
        viewPages.add(view3);
        // The adapter uses each stored page view as its own key: instantiateItem adds the view and
        // returns it, and isViewFromObject compares by identity.
        PagerAdapter pageAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return viewPages.size();
            }


            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(viewPages.get(position));
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // ViewPager may call this for pages next to the current one before they are
                // selected, so a page can be attached before its text is set.
                container.addView(viewPages.get(position));
                return viewPages.get(position);
            }

        };
        vpFirstView.setAdapter(pageAdapter);
        // Only page 0 is filled in up front; pages 1 and 2 get their text and listeners when first
        // selected in onPageSelected.
        setupViewPage(view1, 0);
        vpFirstView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs setupViewPage again each time a page is selected, which also moves the
                // shared page widget fields to that page.
                setupViewPage(viewPages.get(position), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 微信二维码弹框提示
     */
    private void setWxQrDialog() {
        // Decodes the "wxContext" byte array extra into a bitmap and keeps it in wxBitmap so the
        // save button can write the same image to storage.
        wxBitmap = BitmapUtils.bytesToBitmap(getIntent().getByteArrayExtra("wxContext"), null);
        imgWxEr.setImageBitmap(wxBitmap);
        relWeiXin.setVisibility(View.VISIBLE);
    }


    private void getIntentData() {
        // All extras are read before the switch, because the panel setters and later click
        // handlers depend on these fields.
        userName = getIntent().getStringExtra("username");
        bid = getIntent().getStringExtra("bid");
        devRole = getIntent().getIntExtra("dev_role", -1);
        operationType = getIntent().getIntExtra("operationType", -1);
        Logger.debug(tag, " LowBatteryDialogActivity getIntentData()...operationType: ",operationType);
        enterType = getIntent().getIntExtra("enter_type", -1);
        isPayFailed = getIntent().getBooleanExtra("is_pay_failed", false);

        // Each case sets the status bar colour with the same alpha value 102 and shows one panel;
        // types 2 and 6 both show the low-battery hint, and 3, 4 and 5 share the power-save panel.
        switch (operationType) {
            case 1:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.login_top_bg), 102);
                setAgreementDialog();
                break;
            case 2:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setLowBatteryHint();
                break;
            case 3:
            case 4:
            case 5:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setPowerSaveDialog();
                break;
            case 6:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setLowBatteryHint();
                break;
            case 7:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.main_top_bg), 102);
                setPowerAbnormalDialog();
                break;
            case 8:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.login_ffffff), 102);
                setSlicesNoBuyDialog();
                break;
            case 9:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.login_ffffff), 102);
                setUsageSceneDemo();
                break;
            case 10:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setWorkModeDialog();
                break;
            case 11:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setPayFailedDialog();
                break;
            case 12:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setFirstInstallRedmind();
                break;
            case 13:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setNoOnAppPermission();
                break;
            case 14:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setNoOnMsgAppPermission();
                break;
            case 15:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setOtherAppPermission();
                break;
            case 16:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                // Type 16 shows the host panel with its layout texts; type 19 reuses the same
                // panel with the poor network texts, and the host buttons then act differently for
                // 19.
                relHostDialog.setVisibility(View.VISIBLE);
                break;
            case 17:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setWxQrDialog();
                break;
            case 18:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setJudgeXinDialog();
                break;
            case 19:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                relHostDialog.setVisibility(View.VISIBLE);
                tvHostRemind.setText(getString(R.string.net_work_is_poor));
                btn_host_sure.setText(getString(R.string.net_work_sure));
                break;
            case 20:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setBindFailDialog();
                break;
            case 21:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setSignSuccessDialog();
                break;
            case 22:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                relNoRtcDialog.setVisibility(View.VISIBLE);
                break;
            case 23:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                relSearchBlue.setVisibility(View.VISIBLE);
                break;
            case 24:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                relVl0VipXf.setVisibility(View.VISIBLE);
                break;
            // Any unknown type, including -1 from a missing extra, shows the low-battery hint.
            default:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 102);
                setLowBatteryHint();
                break;
        }
    }

    /**
     * 停止视频播放
     */
    public void stopVideo() {
        // Only stops when the demo video was started; a failure while stopping is printed and
        // ignored so onDestroy still finishes.
        if (videoPlaying) {
            try {
                vvDemo.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void finishAndNotify(boolean isAgree) {
        // Agreeing posts event 2001 before finishing, while disagreeing finishes first and then
        // posts event 208; both end the activity.
        if (isAgree) {
            EventBus.getDefault().post(new DeviceEvent(2001));
            finish();
        } else {
            finish();
            EventBus.getDefault().post(new DeviceEvent(208));
        }
    }

    public void playDemoVideo() {
        // Plays the raw resource "voicenew" of this package through an android.resource URI, using
        // the media controller made hidden in setUsageSceneDemo.
        vvDemo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.voicenew));
        vvDemo.setMediaController(mediaController);
        vvDemo.requestFocus();
        //开始播放视频
        try {
            // A failure to start playback is printed and the panel stays open without video.
            vvDemo.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLowBatteryHint() {
        Logger.debug(tag, " LowBatteryDialogActivity setLowBatteryHint()-->devRole: ",devRole);
        // The alternate panel is hidden first, so only the devRole cases that show it override
        // this; every other role ends on the standard hint panel.
        rlH5LowEleDialog.setVisibility(View.GONE);
        rlLowBatContentParent.setVisibility(View.VISIBLE);
        // Chinese locale centres both hint lines; other locales left-align them at 14sp and add
        // 1.2x line spacing to the second line.
        if (AppUtils.isChineseLocale(this)) {
            tvLowBatteryHintOne.setGravity(Gravity.CENTER);
            tvLowBatteryHintTwo.setGravity(Gravity.CENTER);
        } else {
            tvLowBatteryHintOne.setGravity(Gravity.LEFT);
            tvLowBatteryHintTwo.setGravity(Gravity.LEFT);
            tvLowBatteryHintOne.setTextSize(14);
            tvLowBatteryHintTwo.setTextSize(14);
            tvLowBatteryHintTwo.setLineSpacing(1.0f, 1.2f);
        }

        // Roles 39 and 41 show only the first hint line; roles 47 and 1005 pair the first line
        // with the h6 second line; unknown roles, including -1, use both "other" lines.
        switch (devRole) {
            case 39:
            case 41:
                tvLowBatteryHintOne.setText(Html.fromHtml(getResources().getString(R.string.other_low_battery_hint_one)));
                tvLowBatteryHintTwo.setVisibility(View.GONE);
                break;
            case 1008:
            case 1011:
            case 53:
            case 54:
            case 1009:
            case 50:
            case 44:
            case 1010:
                // These roles swap to the alternate low-battery panel; only operationType 6
                // rewrites its general text, so type 2 keeps the layout's default text.
                rlH5LowEleDialog.setVisibility(View.VISIBLE);
                rlLowBatContentParent.setVisibility(View.GONE);
                if(operationType == 6){
                   tvGeneralContent.setText(Html.fromHtml(getResources().getString(R.string.h5_set_dialog_hint)));
                }
                break;
            case 47:
                tvLowBatteryHintTwo.setVisibility(View.VISIBLE);
                tvLowBatteryHintOne.setText(Html.fromHtml(getResources().getString(R.string.other_low_battery_hint_one)));
                tvLowBatteryHintTwo.setText(Html.fromHtml(getResources().getString(R.string.h6_low_battery_hint_one)));
                break;
            case 1024:
            case 1006:
            case 1017:
            case 1014:
            case 1019:
            case 1015:
            case 1016:
            case 1018:
            case 1025:
            case 1020:
            case 1021:
                // Same alternate-panel handling as the earlier role group, with the text override
                // again limited to operationType 6.
                rlH5LowEleDialog.setVisibility(View.VISIBLE);
                rlLowBatContentParent.setVisibility(View.GONE);
                if(operationType == 6){
                    tvGeneralContent.setText(Html.fromHtml(getResources().getString(R.string.h5_set_dialog_hint)));
                }
                break;
            case 1005:
                tvLowBatteryHintTwo.setVisibility(View.VISIBLE);
                tvLowBatteryHintOne.setText(Html.fromHtml(getResources().getString(R.string.other_low_battery_hint_one)));
                tvLowBatteryHintTwo.setText(Html.fromHtml(getResources().getString(R.string.h6_low_battery_hint_one)));
                break;
            default:
                tvLowBatteryHintTwo.setVisibility(View.VISIBLE);
                tvLowBatteryHintOne.setText(Html.fromHtml(getResources().getString(R.string.other_low_battery_hint_one)));
                tvLowBatteryHintTwo.setText(Html.fromHtml(getResources().getString(R.string.other_low_battery_hint_two)));
                break;
        }
    }

    @OnClick({R2.id.iv_close_low_bat_dialog, R2.id.btn_close_low_ele_hint, R2.id.iv_close_low_ele_hint,
            R2.id.btn_agree_agreement_hint, R2.id.btn_no_agree_agreement_hint, R2.id.iv_agreement_close, R2.id.btn_close_power_save
            , R2.id.btn_confirm_power_save, R2.id.btn_know, R2.id.img_no_contact, R2.id.iv_close_dialog, R2.id.btn_supervisory_close
            , R2.id.btn_supervisory_open, R2.id.btn_search_detail, R2.id.btn_continue_pay, R2.id.img_pay_close, R2.id.btn_view_page_close,
            R2.id.tv_view_page_open, R2.id.btn_msg_view_page_close, R2.id.tv_msg_view_page_open, R2.id.img_other_view_page_close,
            R2.id.tv_other_view_page_open, R2.id.btn_host, R2.id.btn_host_sure, R2.id.tv_jump, R2.id.btn_save_wx_remind,
            R2.id.img_judge_close, R2.id.btn_judge_cancle, R2.id.btn_judge_sure, R2.id.btn_confirm_power_abnormal,
            R2.id.btn_bind_fail_hint, R2.id.img_pop_close, R2.id.tv_next_des,R2.id.btn_vip_video_xf, R2.id.btn_no_blue, R2.id.btn_sure_blue,
            R2.id.btn_no_rtc_host, R2.id.btn_no_rtc_sure})
    public void onViewClicked(View view) {
        // One handler serves the buttons of every panel; buttons absent from the current layout
        // simply never reach it, and most branches end by finishing the activity.
        int id = view.getId();
        if (id == R.id.btn_vip_video_xf) {
            Intent vipVideoIntent = new Intent("com.brivaro.doorbell.nobrand.VipVideoActivity");
            vipVideoIntent.putExtra("no_alive", userName);
            startActivity(vipVideoIntent);
        } else if (id == R.id.tv_next_des) {
            // Setting this preference to true is the only effect before closing; nothing here ever
            // sets it back to false.
            prefs.putBoolean("is_not_remind_dialog_again",true);
            finish();
        } else if (id == R.id.iv_close_low_bat_dialog || id == R.id.iv_close_low_ele_hint
                || id == R.id.btn_close_low_ele_hint) {
            Logger.debug(tag, " 关闭提示框... ");
            // The agreement type just closes; every other type marks the device's power message as
            // read, and markPowerRead finishes the activity itself.
            if (operationType == 1) {
                finish();
            } else {
                markPowerRead();
            }
        } else if (id == R.id.btn_close_power_save) {
            // The power-save close button stores the reminder checkbox state and time for this
            // device before closing.
            savePowerRemindSetting();
            finish();
        } else if (id == R.id.iv_agreement_close || id == R.id.btn_no_agree_agreement_hint) {
            finishAndNotify(false);
        } else if (id == R.id.btn_agree_agreement_hint) {
            finishAndNotify(true);
        } else if (id == R.id.btn_confirm_power_save) {
            // This role list must match the ones in shadowSetOperation and setPowerSaveDialog;
            // listed roles send an alarm change, others a wifi power-save value chosen by
            // operationType.
            if (devRole == 44 || devRole == 1006 || DeviceCapability.getInstance().isLockDevice(devRole) || devRole == 1009
                    || devRole == 1008 || devRole == 1011 || devRole == 53 || devRole == 54||devRole == 50) {
                shadowSetOperation();
            } else {
                // Example: a role outside the list with operationType 4 sets wifiSavePower to 1,
                // so shadowSetOperation sends {"wifi_save_power":"1"} with op type 7; types 3 and
                // 5 send "0".
                if (operationType == 4) {
                    wifiSavePower = 1;
                    shadowSetOperation();
                } else {
                    wifiSavePower = 0;
                    shadowSetOperation();
                }
            }
        } else if (id == R.id.btn_know) {
            Intent addIntent = new Intent("com.brivaro.doorbell.nobrand.AddContactActivity");
            addIntent.putExtra("username", userName);
            startActivity(addIntent);
            finish();
        } else if (id == R.id.img_no_contact || id == R.id.iv_close_dialog) {
            finish();
        } else if (id == R.id.btn_supervisory_close) {
            finish();
        } else if (id == R.id.btn_supervisory_open) {
            EventBus.getDefault().post(new DeviceEvent(232));
            finish();
        } else if (id == R.id.btn_search_detail) {
            if (isPayFailed) {
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.CloudOrderDetailActivity");
                intent.putExtra("isSearchNew", true);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.btn_continue_pay) {
            Intent payIntent = new Intent("com.brivaro.doorbell.nobrand.CloudOrderActivity");
            payIntent.putExtra("isOpen",true);
            // The "voice" extra is added only for enter types 2 and 3; -1 starts the order screen
            // without it, and any other value posts event 233 without starting a screen.
            if (enterType == -1) {
                startActivity(payIntent);
            } else if (enterType == 2) {
                payIntent.putExtra("voice", false);
                startActivity(payIntent);
            } else if (enterType == 3) {
                payIntent.putExtra("voice", true);
                startActivity(payIntent);
            } else {
                EventBus.getDefault().post(new DeviceEvent(233));
            }
            finish();
        } else if (id == R.id.img_pay_close) {
            finish();
        } else if (id == R.id.btn_view_page_close) {
            // The checkbox state is saved as the next-time reminder flag; the other-app guide
            // close below writes the same key, so both panels share one setting.
            if (cbViewPageSetting.isChecked()) {
                prefs.putBoolean("is_no_permission_remind_next", true);
            } else {
                prefs.putBoolean("is_no_permission_remind_next", false);
            }
            finish();
        } else if (id == R.id.tv_view_page_open) {
            EventBus.getDefault().post(new DeviceEvent(341));
            finish();
        } else if (id == R.id.btn_msg_view_page_close) {
            if (cbMsgViewPageSetting.isChecked()) {
                prefs.putBoolean("is_no_permission_msg_remind_next",true);
            } else {
                prefs.putBoolean("is_no_permission_msg_remind_next",false);
            }
            finish();
        } else if (id == R.id.tv_msg_view_page_open) {
            EventBus.getDefault().post(new DeviceEvent(342));
            finish();
        } else if (id == R.id.img_other_view_page_close) {
            // Shares the "is_no_permission_remind_next" key with btn_view_page_close.
            if (cbViewOtherPageSetting.isChecked()) {
                prefs.putBoolean("is_no_permission_remind_next",true);
            } else {
                prefs.putBoolean("is_no_permission_remind_next",false);
            }
            finish();
        } else if (id == R.id.tv_other_view_page_open) {
            EventBus.getDefault().post(new DeviceEvent(343));
            finish();
        } else if (id == R.id.btn_host) {
            // Only the poor network variant (type 19) opens the system Wi-Fi settings; type 16
            // just closes.
            if (operationType == 19){
                Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiIntent);
            }

            finish();
        } else if (id == R.id.btn_host_sure) {
            // Event 345 is posted only for the type 16 host panel, not for the poor network
            // variant.
            if (operationType != 19) {
                EventBus.getDefault().post(new DeviceEvent(345));
            }
            finish();
        } else if (id == R.id.tv_jump) {
            finish();
        } else if (id == R.id.btn_save_wx_remind) {
            // Saving needs a decoded QR bitmap; the file is named with the current time in
            // milliseconds, so each save writes a new file.
            if (!ObjectUtils.isNull(wxBitmap)) {
                BitmapUtils.saveBitmap(getApplicationContext(), wxBitmap, String.valueOf(System.currentTimeMillis()));
                Logger.showToast(getApplicationContext(), getString(R.string.share_qrcode_save_tv),0);
            }
        } else if (id == R.id.img_judge_close) {
            finish();
        } else if (id == R.id.btn_judge_cancle) {
            startActivity(new Intent("com.brivaro.doorbell.nobrand.UserFeedbackActivity"));
            finish();
        } else if (id == R.id.btn_judge_sure) {
            openMarket(this);
            finish();
        } else if (id == R.id.btn_confirm_power_abnormal) {
            Logger.debug(tag,"exception...-1..",cbAbnormalRemind.isChecked());
            Logger.debug(tag,"exception...-1..",bid);
            // The fault reminder flag is stored per device by appending bid to the key; a null bid
            // becomes the text "null" in the key.
            if(cbAbnormalRemind.isChecked()){
                prefs.putBoolean("power_abnormal_remind_preference"+bid, true);
            }else{
                prefs.putBoolean("power_abnormal_remind_preference"+bid, false);
            }
            finish();
        } else if (id == R.id.btn_bind_fail_hint) {
            EventBus.getDefault().post(new DeviceEvent(2003));
            finish();
        } else if (id == R.id.img_pop_close) {
            finish();
        } else if (id == R.id.btn_no_rtc_host) {
            finish();
        } else if (id == R.id.btn_no_rtc_sure) {
            // Passes the current bid on to the video dialog screen before closing.
            Intent intentV = new Intent("com.brivaro.doorbell.nobrand.VipVideoDailogActivity");
            intentV.putExtra("bid",bid);
            startActivity(intentV);
            finish();
            finish();
        } else if (id == R.id.btn_no_blue) {
            finish();
        } else if (id == R.id.btn_sure_blue) {
            // Starts the bind flow in fast Bluetooth mode, passing the current devRole as the
            // device type to add and the user name from AppContextHolder.
            Intent fastBlue = new Intent("com.brivaro.doorbell.nobrand.CommonBindProcessActivity");
            fastBlue.putExtra("userName", AppContextHolder.getInstance().getUserName());
            fastBlue.putExtra("adding_device_type", devRole);
            fastBlue.putExtra("isDeveloper", false);
            fastBlue.putExtra("is_get_in_bind", false);
            fastBlue.putExtra("is_fast_blue_bind", true);
            startActivity(fastBlue);
            finish();
        }
    }

    public void savePowerRemindSetting(){
        // Stores the checkbox state and the current time in milliseconds as a string, both keyed
        // by bid; example: bid "abc" gives keys "power_save_pir_remind_preferenceabc" and
        // "power_save_pir_remind_time_preferenceabc".
        if(cbRemind.isChecked()){
            prefs.putBoolean("power_save_pir_remind_preference"+bid,true);
        }else{
            prefs.putBoolean("power_save_pir_remind_preference"+bid,false);
        }
        prefs.putString("power_save_pir_remind_time_preference"+bid,String.valueOf(System.currentTimeMillis()));
    }

    public void shadowSetOperation(){
        Logger.debug(tag, " shadowSetOperation() start... ");
        try {
            // Builds a one-field JSON body and runs a SettingRequest with mode 2; the outcome
            // comes back later as a sticky DeviceEvent handled in onRefreshData.
            int opType = 7;
            JSONObject jsonContentObj = new JSONObject();
            // Listed roles get op type 8 with "alarm_enable" set to "0"; all others keep op type 7
            // and send the current wifiSavePower, which the click handler set beforehand.
            if (devRole == 44 || devRole == 1006 || DeviceCapability.getInstance().isLockDevice(devRole) || devRole == 1009
                    || devRole == 1008 || devRole == 1011 || devRole == 53 || devRole == 54||devRole == 50) {
                opType = 8;
                jsonContentObj.put("alarm_enable", "0");
            } else {
                jsonContentObj.put("wifi_save_power", String.valueOf(wifiSavePower));
            }
            // A JSONException while building the body skips the request entirely and only prints
            // the trace; the panel stays open.
            new SettingRequest(prefs, userName, null, null, null, bid, null,
                    jsonContentObj.toString(), 2, opType).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAgreementDialog(){
        // Hides both low-battery panels, which the layout may show, before showing the agreement
        // panel.
        rlLowBatContentParent.setVisibility(View.GONE);
        rlH5LowEleDialog.setVisibility(View.GONE);
        rlAgreementDialog.setVisibility(View.VISIBLE);
        // The agree button starts disabled and grey, and only the checkbox listener below enables
        // it.
        btnAgreeAgreementHint.setEnabled(false);
        btnAgreeAgreementHint.setBackgroundResource(R.drawable.agreement_btn_style_one);
        cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Ticking the box already stores agreement and starts the service, before the
                // agree button is pressed; unticking stores false and disables the button again.
                if (isChecked) {
                    prefs.putBoolean("user_is_agree", true);
                    BaseAppApplication.getInstance().startDoorBellService();
                    btnAgreeAgreementHint.setEnabled(true);
                    btnAgreeAgreementHint.setBackgroundResource(R.drawable.agreement_btn_style_two);
                } else {
                    prefs.putBoolean("user_is_agree", false);
                    btnAgreeAgreementHint.setEnabled(false);
                    btnAgreeAgreementHint.setBackgroundResource(R.drawable.agreement_btn_style_one);
                }
            }
        });
        // Two clickable spans open the service agreement screen with different protocol_type
        // values.
        SpannableString spanString = new SpannableString(this.getString(R.string.protocol_text));
        ClickableSpan span1 = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LowBatteryDialogActivity.this, ServiceAgreementActivity.class);
                intent.putExtra("protocol_type", "oem_service_agreement_h5");
                LowBatteryDialogActivity.this.startActivity(intent);
            }
        };
        // Link ranges are fixed character offsets, 55 to 61 and 62 to 68, into protocol_text, so
        // they only cover the intended words while that string keeps its layout; a string shorter
        // than 68 characters makes setSpan throw.
        spanString.setSpan(span1, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan span2 = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LowBatteryDialogActivity.this, ServiceAgreementActivity.class);
                intent.putExtra("protocol_type", "oem_huawei_privacy_policy_h5");
                LowBatteryDialogActivity.this.startActivity(intent);
            }
        };
        spanString.setSpan(span2, 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same two ranges as the clickable spans, since updateDrawState only removes
        // the underline.
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.custom_notify_style_bg)), 55, 61,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.custom_notify_style_bg)), 62, 68,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreementContent.setText(spanString);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps in the TextView.
        tvAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setUsageSceneDemo(){
        // Marks the video as playing before starting it so stopVideo in onDestroy will stop it;
        // the controller is created hidden, so no playback controls appear.
        videoPlaying = true;
        mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        rlUsageSceneDemoDialog.setVisibility(View.VISIBLE);
        playDemoVideo();
    }


    public void setSlicesNoBuyDialog(){
        relSlicesNoBuy.setVisibility(View.VISIBLE);
    }

    public void setPowerAbnormalDialog(){
        // Lock devices get three lock-specific hint strings; other roles keep the layout's own
        // hint texts.
        if(DeviceCapability.getInstance().isLockDevice(devRole)) {
            tvExceptionHintOne.setText(getString(R.string.lock_battery_one));
            tvExceptionHintTwo.setText(getString(R.string.lock_battery_two));
            tvExceptionHintThree.setText(getString(R.string.lock_battery_three));
        }
        llPowerAbnormalDialog.setVisibility(View.VISIBLE);
    }

    public void setPowerSaveDialog(){
        rlPowerSaveDialog.setVisibility(View.VISIBLE);
        // Listed roles, the same set the confirm handler uses, get the alarm-off wording and
        // button; others get wifi power-save wording, with the text chosen by operationType 4
        // versus 3 or 5.
        if(devRole == 44 || devRole == 1011 ||devRole == 1008|| devRole == 1006 || DeviceCapability.getInstance().isLockDevice(devRole)||devRole == 1009
                || devRole == 53 || devRole == 54||devRole == 50) {
            tvPowerSaveContent.setText(Html.fromHtml(getString(R.string.power_saving_h5_hint)));
            btnConfirmPowerSave.setText(R.string.pir_mode_close_btn);
        } else{
            if( operationType  == 4){
                tvPowerSaveContent.setText(Html.fromHtml(getString(R.string.power_saving_e6_hint)));
                btnConfirmPowerSave.setText(R.string.power_saving_mode_cut_btn);
            }else{
                tvPowerSaveContent.setText(Html.fromHtml(getString(R.string.nomal_saving_e6_hint)));
                btnConfirmPowerSave.setText(R.string.power_saving_mode_cut_btn);
            }
        }
    }


    public void markPowerRead() {
        // The read flag is updated only when both userName and bid are non-blank; either way the
        // dialog closes.
        if(StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(bid)) {
            Logger.debug(tag, " 更新电量已读标记... ");
            DeviceReadStateManager.getInstance().updateReadFlag(userName, bid, 1);
        }else{
            Logger.debug(tag, " userName or devId is null... ");
        }
        finish();
    }

    public void openMarket(Context context) {
        try {
            // Opens this app's page through the market URI scheme; NEW_TASK is added because the
            // given context may not be an activity.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the market URI, shows a short toast saying no
            // Android app market is installed.
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the branch below still runs its side effects:
        // disagree notice for type 1, read flag for type 2, reminder save for types 3 to 5.
        super.onBackPressed();
        Logger.debug(tag, " onBackPressed()...operationType: ",operationType);
        // Keep this branch in step with onKeyDown, which repeats the same choices for the back
        // key.
        if (operationType == 1) {
            finishAndNotify(false);
        } else if (operationType == 2) {
            markPowerRead();
        } else  if(operationType == 3 || operationType == 4 || operationType == 5){
            savePowerRemindSetting();
            finish();
        } else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the tracker before any other setup.
        ActivityTracker.getInstance().addActivity(LowBatteryDialogActivity.this);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.stub_low_bat_dialog_layout);
        // Must come before getIntentData, since the panel setters read the bound views.
        ButterKnife.bind(this);
        // Registering a sticky subscriber delivers any sticky DeviceEvent already posted straight
        // to onRefreshData.
        EventBus.getDefault().register(LowBatteryDialogActivity.this);
        if (prefs == null) {
            prefs = new PreferenceHelper(this);
        }
        // Runs last, once views and prefs exist, because the panel setters and handlers use both.
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, not only those this activity received,
        // before unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Stops the demo video if it was started.
        stopVideo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug(tag, " onKeyDown()-->keyCode: ",keyCode);
        // The back key is consumed here by returning true, applying the same per-type close logic
        // as onBackPressed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.debug(tag, " onKeyDown() KeyEvent.KEYCODE_BACK... ");
            if (operationType == 1) {
                finishAndNotify(false);
            } else if (operationType == 2) {
                markPowerRead();
            } else  if(operationType == 3 || operationType == 4 || operationType == 5){
                savePowerRemindSetting();
                finish();
            } else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sticky, main-thread subscriber, so it can update views and a result posted before
     * registration still arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshData(DeviceEvent event) {
        switch (event.getType()) {
            // Event 78 with result 0 toasts success, records alarm enable 0 for this bid and saves
            // the reminder setting; any result closes the dialog.
            case 78:
                if (event.getResult() == 0) {
                    Logger.showToast(this, R.string.setting_success);
                    AlarmSettingsManager.getInstance().updateAlarmEnable(0, bid);
                    savePowerRemindSetting();
                }
                finish();
                break;
            // Event 156 with result 0 stores the sent wifiSavePower for this bid and user and
            // saves the reminder setting; any result closes the dialog.
            case 156:
                if (event.getResult() == 0) {
                    Logger.showToast(this, getResources().getString(R.string.setting_success));
                    DeviceInfoManager.getInstance().updateWifiSavePower(wifiSavePower,bid,userName);
                    savePowerRemindSetting();
                }
                finish();
                break;
            // Event 213 records "disagree_agreement" and closes the dialog without posting a
            // disagree event.
            case 213:
                Logger.info(tag," 登录界面发来取消弹框通知，先取消弹框... ");
                prefs.putString("is_agree_agreement_content","disagree_agreement");
                finish();
                break;
        }
    }

}
