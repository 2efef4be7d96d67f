/*
 * Lets the user enter a coupon code, checks it with the server and hands the deduction and coupon
 * auth token back to the screen that started this one. onCreate reads the server address, uid,
 * token and planId from the intent. A tap on the use-coupon button shows a dialog, starts a
 * timeout and calls submitCoupon, which runs an HTTP GET on a one-off worker thread.
 * VerifyCallback parses the JSON reply on that thread. On success it stores the values and sends
 * message 0 to VerifyHandler, which sets RESULT_OK and finishes. Other codes only show a toast,
 * and back press returns result -2.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import tracker.ActivityTracker;

import t1.UrlBuilder;

import http.HttpRequestBuilder;

import callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponVerifyActivity extends BaseActivity {

    private final String logTag = CouponVerifyActivity.class.getSimpleName();

    /**
     * Filled once by readIntentExtras; submitCoupon builds a URL only when all four of these and
     * the entered code are non-blank.
     */
    private String serverIp = null;
    private String uid = null;
    private String token = null;
    private String planId = null;
    /**
     * Written by VerifyCallback on the worker thread and read later by VerifyHandler on the
     * handler's thread.
     */
    private String couponAuthToken = null;
    /**
     * Stays 0 until a code-0 reply sets it, and VerifyHandler treats 0 as "nothing to return".
     */
    private int deduction = 0;

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so
     * VerifyHandler runs on that thread and ToastRunnables posted to it do too.
     */
    private final VerifyHandler handler = new VerifyHandler(this);

    @BindView(R.id.et_coupon_code)
    EditText etCouponCode;
    @BindView(R.id.tv_use_coupon)
    TextView tvUseCoupon;

    // Hands the verified deduction and auth token back to the caller.
    private static class VerifyHandler extends Handler {

        private final String logTag = VerifyHandler.class.getSimpleName();
        /**
         * Held weakly so a message still queued after the screen is gone does not keep the
         * activity alive; the null case is only logged.
         */
        private final WeakReference<CouponVerifyActivity> activityRef;

        public VerifyHandler(CouponVerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CouponVerifyActivity instance = activityRef.get();
            if (instance != null) {
                // Message 0 is the only message this class sends, and it comes from VerifyCallback
                // after a code-0 reply.
                if (msg.what == 0) {
                    // A success reply with a deduction of 0 or a blank token leaves the screen
                    // open, even though the success toast is still shown.
                    if (instance.deduction != 0 && org.apache.commons.lang3.StringUtils.isNotBlank(instance.couponAuthToken)) {
                        Logger.debug(logTag, " 验证完成返回数据 ");
                        Intent i = new Intent();
                        i.putExtra("deduction", instance.deduction);
                        i.putExtra("coupon_code_auth_token", instance.couponAuthToken);
                        Logger.debug(logTag, " 验证完成返回数据-->deduction: ", instance.deduction);
                        Logger.debug(logTag, " 验证完成返回数据-->coupon_code_auth_token: ", instance.couponAuthToken);
                        instance.setResult(Activity.RESULT_OK, i);
                        instance.finish();
                    }
                }
            } else {
                Logger.debug(logTag, " CouponVerifyActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Holds the last URL built by submitCoupon and is not cleared between calls.
     */
    private String couponUrl = null;

    private void readIntentExtras() {
        serverIp = getIntent().getStringExtra("server_ip");
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        planId = getIntent().getStringExtra("planId");

        Logger.debug(logTag, " serviceIpNew: ", serverIp);
        Logger.debug(logTag, " userUid: ", uid);
        Logger.debug(logTag, " userToken: ", token);
        Logger.debug(logTag, " planId: ", planId);
    }

    /**
     * Called from the HTTP callback thread; the runnable is queued on the handler and then moves
     * the toast onto the UI thread.
     */
    public void showToastOnUiThread(String showMsg) {
        handler.post(new ToastRunnable(this, showMsg));
    }

    public void submitCoupon(String couponCode) {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp)
                && org.apache.commons.lang3.StringUtils.isNotBlank(uid)
                && org.apache.commons.lang3.StringUtils.isNotBlank(token)
                && org.apache.commons.lang3.StringUtils.isNotBlank(couponCode)
                && org.apache.commons.lang3.StringUtils.isNotBlank(planId)) {
            // The URL carries all credentials and the coupon and plan ids, so a blank value in any
            // of them skips the build.
            couponUrl = UrlBuilder.buildCouponVerifyUrl(serverIp, uid, token, couponCode, planId);
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(couponUrl)) {
            // A new single-thread executor per submit; shutdown right after submit still lets the
            // queued request run, then the thread ends.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    HttpRequestBuilder.get().url(couponUrl).build().execute(new VerifyCallback());
                }
            });
            executor.shutdown();
        }
    }

    /**
     * Inner, not static, so it writes the activity's deduction and couponAuthToken directly. Both
     * outcomes call cancelTimeout to stop the timer started in onViewClicked.
     */
    class VerifyCallback extends HttpCallback {

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            cancelTimeout();
            Logger.debug(logTag, " onError: ", e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            cancelTimeout();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(response)) {
                Logger.debug(logTag, " response: ", response);
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(response);
                    // optInt yields 0 when "code" is missing, so such a reply takes the success
                    // branch. Example: {"code":0,"deduction":5,"coupon_code_auth_token":"t"}
                    // stores 5 and "t", and the handler then returns them and finishes.
                    int code = jsonResponse.optInt("code");
                    switch (code) {
                        case 0:
                            deduction = jsonResponse.optInt("deduction");
                            couponAuthToken = jsonResponse.optString("coupon_code_auth_token");
                            handler.sendEmptyMessage(0);
                            showToastOnUiThread("验证成功");
                            break;
                        case 4623:
                            showToastOnUiThread("券码错误");
                            break;
                        case 4624:
                            showToastOnUiThread("券码已过期失效");
                            break;
                        case 4625:
                            showToastOnUiThread("该券码不支持该套餐");
                            break;
                        case 4626:
                            showToastOnUiThread("该券码被其他用户锁定");
                            break;
                        // Unknown codes and unparsable JSON give the user no toast; the timeout is
                        // already cancelled by then.
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Only a blank body gets the generic failure toast.
                showToastOnUiThread("验证失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.debug(logTag, " 返回处理 ");
        // -2 is distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a
        // back press from a verified coupon or a finish without a result.
        setResult(-2, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_coupon_verify);
        ButterKnife.bind(this);
        ActivityTracker.getInstance().addActivity(this);
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    @OnClick(R.id.tv_use_coupon)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_use_coupon:
                String couponCode = etCouponCode.getText().toString();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(couponCode)) {
                    // The dialog and the short timeout start before the request, and the callback
                    // cancels the timeout when a reply or error arrives.
                    createDialog(this, -1, false);
                    startShortTimeout();
                    submitCoupon(couponCode);
                } else {
                    Logger.showToast(this, "请输入抵扣券码");
                }
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        setTitleText(getString(R.string.coupon_conversion_title));
        hideRightButton();
    }
}
