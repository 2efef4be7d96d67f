/*
 * Shows the user's point balance and lets them earn points by daily sign-in or by watching an ad.
 * On creation it shows the cached balance from the local personal-data store, reveals the
 * watch-video row if the isOpenAds extra is set, and sends a sign-in request (operation type 1)
 * through IntegralOperationTask. The OpType extra can also show a loading dialog or start the ad
 * flow. Results arrive on IntegralHandler, which hides the dialog and, for what 0, opens
 * LowBatteryDialogActivity as a points popup.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.AdManager;

import api.IntegralOperationTask;

import com.brivaro.doorbell.bean.IntegralBean;
import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import dao.PersonalDataDao;

import java.lang.ref.WeakReference;

import logging.Logger;

import o4.PreferenceHelper;

import f3.UserSession;

public class IntegralActivity extends BaseActivity {
    @BindView(R.id.tv_integral_value)
    TextView tvIntegralValue;
    @BindView(R.id.rel_watch_video)
    RelativeLayout relWatchVideo;
    private String username;
    /**
     * Holds the server address from UserSession, which is passed on to IntegralOperationTask.
     */
    private String opType = null;
    private int remain;
    private String uid;
    private String token;
    private PreferenceHelper sessionHelper;
    /**
     * Read from the OpType extra: 1 shows a sign-in loading dialog, 2 starts the ad flow, and any
     * other value does neither.
     */
    private int opTypeCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_layout);
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        // Binding must come before initHelpers, which writes to tvIntegralValue and relWatchVideo.
        ButterKnife.bind(this);

        initHelpers();
    }

    private void initHelpers() {
        if (sessionHelper == null) {
            sessionHelper = new PreferenceHelper(this);
        }
        opTypeCode = getIntent().getIntExtra("OpType", 0);
        if (getIntent().getBooleanExtra("isOpenAds", false)) {
            relWatchVideo.setVisibility(View.VISIBLE);
        }
        opType = UserSession.getInstance(this).getServerAddress();
        username = getIntent().getStringExtra("username");
        uid = sessionHelper.getString("uid");
        token = sessionHelper.getString("token");
        // With a blank username no local record is looked up, so remain stays 0 and the balance
        // text keeps its layout default.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
            TabPersonalDataInfo personalDataInfo = PersonalDataDao.getInstance().findByUsername(username);
            if (personalDataInfo != null) {
                remain = personalDataInfo.getRemain();
                tvIntegralValue.setText(String.valueOf(remain));
            }

        }
        // A sign-in request goes out on every open regardless of OpType, so OpType 1 only adds the
        // dialog, which the handler hides on the next message it receives.
        requestIntegral(1);
        if (opTypeCode == 1) {
            createDialog(this, R.string.sign_loading, true);
        } else if (opTypeCode == 2) {
            watchAd();
        }
    }

    /**
     * 请求积分操作
     */
    private void requestIntegral(int operationType) {
        // The handler is passed so the task can post its result back; this screen sends 1 from
        // sign-in and 8 after an ad's onSuccess.
        IntegralOperationTask api = new IntegralOperationTask(this,
                username, handler, opType, uid, token, operationType);
        api.request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending result messages are dropped so none reaches a finished activity.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.img_back, R.id.tv_integral_rule, R.id.tv_sign_in, R.id.tv_watch_ad,
            R.id.lin_integral_detail, R.id.tv_share_device,
            R.id.tv_share_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_integral_rule:
                startActivity(new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity").
                        putExtra("h5_type", 6)
                        .putExtra("h5_type_url", "https://help.example/doorbell_help_v2/cn/integralHelpHeip.html"));
                break;
            case R.id.tv_sign_in:
                requestIntegral(1);
                break;
            case R.id.lin_integral_detail:
                Intent integralDetail = new Intent(this, IntegralDetailActivity.class);
                integralDetail.putExtra("username", username);
                // The cached remain is forwarded so the detail screen can show the balance without
                // querying again.
                integralDetail.putExtra("remain", remain);
                startActivity(integralDetail);
                break;
            case R.id.tv_watch_ad:
                watchAd();
                break;
            default:
                break;
        }
    }

    private void watchAd() {
        // The points request goes out only when AdManager invokes onSuccess; no other callback is
        // overridden here.
        AdManager.getInstance().showAdWithConfirm(IntegralActivity.this, new AdManager.AdCallback() {

            @Override
            public void onSuccess() {
                requestIntegral(8);
            }
        }, getString(R.string.comfirm_show_ads_video_str));
    }

    /**
     * Created with the field initialisers before onCreate runs, so it already exists when
     * initHelpers first hands it to IntegralOperationTask.
     */
    private final IntegralHandler handler = new IntegralHandler(this);

    /**
     * 积分交互结果Handler
     */
    public static class IntegralHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are still queued; a
         * cleared reference is only logged.
         */
        private WeakReference<IntegralActivity> activityRef;

        public IntegralHandler(IntegralActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IntegralActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideDialog();
                switch (msg.what) {
                    // For what 0, obj must be a non-null IntegralBean; the popup screen is started
                    // with operation type 21 and the bean's type.
                    case 0:
                        IntegralBean bean = (IntegralBean) msg.obj;
                        Intent intent = new Intent(activity, LowBatteryDialogActivity.class);
                        intent.putExtra("operationType", 21);// 积分弹框的类型
                        intent.putExtra("integral_type", bean.getType());//积分类型
                        activity.startActivity(intent);
                        break;
                    // Code 4008 shows a toast and then falls through to default, which does
                    // nothing more.
                    case 4008:
                        // 今日已签到
                        Logger.showToast(activity, "今日你已签到", 1);

                    default:
                        break;
                }

            } else {
                Logger.debug("IntegralActivity_MyHandler", " activity is null... ");
            }
        }

    }

}
