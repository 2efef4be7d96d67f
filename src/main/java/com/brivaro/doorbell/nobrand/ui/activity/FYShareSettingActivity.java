/*
 * Shows a settings screen with one on/off option whose stored value is read through isShareOpen
 * and written through setShareOpen. onCreate registers the activity with ActivityTracker, inflates
 * the layout and binds views. It then runs initUI, which syncs the checkbox and hint views with
 * the stored value and restyles one sentence for Chinese locales. Tapping the setting row flips
 * and saves the value. Turning it on also shows a success dialog, which DelayedDismissHandler
 * closes 1500 ms later through message 0; onDestroy drops any such pending message.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import logging.Logger;

import tracker.ActivityTracker;

import utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FYShareSettingActivity extends BaseActivity {

    @BindView(R.id.cb_fyshare_setting)
    CheckBox cbFyshareSetting;
    @BindView(R.id.iv_share_hint_guide)
    ImageView ivShareHintGuide;
    @BindView(R.id.rl_share_hint_details)
    RelativeLayout rlShareHintDetails;
    @BindView(R.id.relative_share_parent)
    RelativeLayout relativeShareParent;
    @BindView(R.id.tv_share_community_hint_four)
    TextView tvShareCommunityHintFour;
    @BindView(R.id.iv_joinQQGroup)
    ImageView ivJoinQQGroup;
    @BindView(R.id.relative_fyshare_setting)
    RelativeLayout relativeFyshareSetting;

    /**
     * Created in initHelpers with a single key; each click overwrites that same key, so the map
     * holds only the latest event name.
     */
    private Map<String, String> trackMap = null;
    /**
     * One handler per activity; it acts only on message code 0, which closes the dialog opened
     * when the setting is turned on.
     */
    private final DelayedDismissHandler handler = new DelayedDismissHandler(this);

    /**
     * Must run after ButterKnife.bind, since it reads the bound text view and both hint views.
     */
    private void initUI() {
        String lan = AppUtils.getSystemLanguage(FYShareSettingActivity.this);
        if (org.apache.commons.lang3.StringUtils.isNotBlank(lan) && lan.equals("zh")) {
            String strDsc = tvShareCommunityHintFour.getText().toString();
            // Only reached when the system language is exactly "zh". The span starts where indexOf
            // finds the phrase and covers its four characters. Those characters are made bold and
            // 35 px tall, since AbsoluteSizeSpan without the dip flag takes pixels.
            int indexStart = strDsc.indexOf("极小部分");
            int indexEnd = indexStart + 4;
            SpannableString spannableString = new SpannableString(strDsc);
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannableString.setSpan(boldSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(35);
            spannableString.setSpan(absoluteSizeSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvShareCommunityHintFour.setText(spannableString);
        }
        // The checkbox and both hint views follow the stored value, so the screen opens in the
        // state the last toggle saved.
        boolean isOpen = isShareOpen(FYShareSettingActivity.this);
        cbFyshareSetting = (CheckBox) findViewById(R.id.cb_fyshare_setting);
        cbFyshareSetting.setChecked(isOpen);
        if (isOpen) {
            ivShareHintGuide.setVisibility(View.VISIBLE);
            rlShareHintDetails.setVisibility(View.VISIBLE);
        } else {
            ivShareHintGuide.setVisibility(View.GONE);
            rlShareHintDetails.setVisibility(View.GONE);
        }
    }

    private void initHelpers() {
        trackMap = new HashMap<>();
        trackMap.put("FYShareSettingActivity", "startFYShareSettingActivity");
    }

    /**
     * Order matters: views are bound before initUI touches them, and trackMap exists before any
     * click can reach onViewClicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(FYShareSettingActivity.this);
        inflateContent(R.layout.activity_fyshare_setting);
        ButterKnife.bind(this);
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color_blue), 0);
        initUI();
        initHelpers();
        new AppUtils(FYShareSettingActivity.this);
        AppUtils.adaptParentLayout(FYShareSettingActivity.this, relativeShareParent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(FYShareSettingActivity.this);
        // Removing message 0 keeps a pending dismissal from reaching the dialog helper after the
        // screen is gone.
        handler.removeMessages(0);
    }

    @Override
    public void initViews() {
        super.initViews();
        hideLineBarView();
        TextView leftText = getLeftText();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color_blue);
        Drawable drawable = getResources().getDrawable(R.drawable.back_icon_white);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; without this the back icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        leftText.setTextSize(16);
        leftText.setCompoundDrawablePadding(15);
        leftText.setCompoundDrawables(drawable, null, null, null);
    }

    // Closes the success dialog once the delayed message arrives.
    private static class DelayedDismissHandler extends Handler {
        private final String tag = DelayedDismissHandler.class.getSimpleName();
        /**
         * Held weakly so a queued delayed message does not keep a finished activity in memory;
         * handleMessage checks for a cleared reference.
         */
        private final WeakReference<FYShareSettingActivity> activityRef;

        public DelayedDismissHandler(FYShareSettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FYShareSettingActivity activity = activityRef.get();
            if (null != activity) {
                if (msg.what == 0) {
                    activity.getDialogHelper().dismissDialog();
                }
            } else {
                // Reached when the activity was collected before the message arrived; nothing is
                // dismissed then.
                Logger.log(tag, " CouponVerifyActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    @OnClick({R.id.relative_fyshare_setting, R.id.iv_joinQQGroup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_fyshare_setting:
                trackMap.put("FYShareSettingActivity", "FYShareOpenSet");
                // The new state is the opposite of the checkbox and is saved before the checkbox
                // is updated. Example: tapping an unchecked row gives check = true. That value is
                // stored, the hints and the success dialog appear, and message 0 is queued to
                // close the dialog after 1500 ms.
                boolean check = !cbFyshareSetting.isChecked();
                setShareOpen(FYShareSettingActivity.this, check);
                cbFyshareSetting.setChecked(check);
                if (check) {
                    ivShareHintGuide.setVisibility(View.VISIBLE);
                    rlShareHintDetails.setVisibility(View.VISIBLE);
                    getDialogHelper().showDialog(FYShareSettingActivity.this, R.layout.dialog_fyshare_setting_success);
                    handler.sendEmptyMessageDelayed(0, 1500L);
                } else {
                    // Turning the option off hides the hints and shows no dialog, so no dismissal
                    // is queued.
                    ivShareHintGuide.setVisibility(View.GONE);
                    rlShareHintDetails.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_joinQQGroup:
                trackMap.put("FYShareSettingActivity", "FYShareJoinQQGroup");
                // Passes a fixed key to the inherited openQqScan.
                openQqScan("QQ_GROUP_KEY_PLACEHOLDER");
                break;
        }
    }
}
