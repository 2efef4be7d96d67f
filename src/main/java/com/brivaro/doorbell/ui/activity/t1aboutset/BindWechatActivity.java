/*
 * Fetches a binding QR code string for a device from the server and shows it as an image. onCreate
 * reads the server address, uid and token from preferences and the bid from the intent.
 * requestBindQrcode then checks that all four are non-blank, builds the URL and queues an HTTP
 * request. When the JSON reply has code 0, QrcodeCallback passes its qrcode to QrcodeHandler,
 * which draws a 210 by 210 bitmap into the image view. A missing value, blank URL, failed request
 * or nonzero code only logs, and no image is set.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import tracker.ActivityTracker;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

import java.lang.ref.WeakReference;

import logging.Logger;

import callback.HttpCallback;

import http.HttpRequestBuilder;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import o4.PreferenceHelper;

import t1.UrlBuilder;

/**
 * T1绑定微信界面
 *
 */
public class BindWechatActivity extends BaseActivity {
    private final String tag = BindWechatActivity.class.getSimpleName();

    @BindView(R.id.iv_bind_wechat_qrcode)
    ImageView ivBindWechatQrcode;

    private PreferenceHelper preferenceHelper;
    private String serverIp;
    private String bid;
    private String token;
    private String uid;

    /**
     * Keeps the activity only weakly, so a reply that arrives after the activity is gone is logged
     * and dropped.
     */
    private final QrcodeHandler handler = new QrcodeHandler(this);

    public static class QrcodeHandler extends Handler {
        private final String tag = QrcodeHandler.class.getSimpleName();
        private WeakReference<BindWechatActivity> activityRef;

        public QrcodeHandler(BindWechatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindWechatActivity activity = activityRef.get();

            if (activity != null) {
                switch (msg.what) {
                    case 0: {
                        String qrcodeStr = (String) msg.obj;
                        // A blank code string leaves the image view unchanged.
                        if (StringUtils.isNotBlank(qrcodeStr)) {
                            Logger.info(tag, " qrcodeStr: ", qrcodeStr);

                            // Builds a black-on-white QR code with a margin of 1.
                            HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator()
                                    .setBitmapMargin(1)//定制二维码边框间隔(根据不同需求可进行差异化定制)
                                    .setBitmapColor(Color.BLACK)//定制二维码颜色(根据不同需求可进行差异化定制)
                                    .setBitmapBackgroundColor(Color.WHITE)//定制二维码背景色(根据不同需求可进行差异化定制)
                                    .create();
                            Bitmap bitmap = null;
                            try {
                                // Draws a 210 x 210 pixel bitmap. An encoding failure is rethrown
                                // as an unchecked exception and is not caught anywhere in this
                                // class.
                                bitmap = ScanUtil.buildBitmap(qrcodeStr, 1, 210, 210, option);
                                activity.ivBindWechatQrcode.setImageBitmap(bitmap);
                            } catch (WriterException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            Logger.info(tag, " qrcodeStr is null... ");
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } else {
                Logger.info(tag, " activity is null... ");
            }
        }
    }

    private void requestBindQrcode() {
        // Each required value is checked in turn. The first blank one ends the call, so nothing is
        // sent and no code appears.
        if (StringUtils.isBlank(serverIp)) {
            Logger.info(tag, " serverNonCoreIp is null... ");
            return;
        }
        if (StringUtils.isBlank(uid)) {
            Logger.info(tag, " uid is null... ");
            return;
        }
        if (StringUtils.isBlank(token)) {
            Logger.info(tag, " token is null... ");
            return;
        }
        if (StringUtils.isBlank(bid)) {
            Logger.info(tag, " devId is null... ");
            return;
        }

        Logger.debug(tag, " serverNonCoreIp: ", serverIp);
        Logger.debug(tag, " uid: ", uid);
        // Logs only that a token exists, never its value.
        Logger.debug(tag, " token is set... ");
        Logger.debug(tag, " devId: ", bid);

        String bindWechatQrcodeUrl = UrlBuilder.buildBindWechatUrl(serverIp, uid, token, bid);
        if (StringUtils.isNotBlank(bindWechatQrcodeUrl)) {
            Logger.debug(tag, " bindWechatQrcodeUrl is set... ");
            // The request is asynchronous; the reply arrives later through QrcodeCallback.
            HttpRequestBuilder.getInstance()
                    .url(bindWechatQrcodeUrl)
                    .build()
                    .enqueue(new QrcodeCallback());
        } else {
            Logger.info(tag, " bindDevUrl is null... ");
        }
    }

    /**
     * An inner, non-static class, so it uses the activity's tag and handler directly.
     */
    public class QrcodeCallback extends HttpCallback {
        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            Logger.info(tag, " e: ", e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            if (StringUtils.isNotBlank(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type. The catch below only prints it, so the screen stays without a
                    // code.
                    int code = jsonObject.getInt("code");
                    //返回码：0 成功
                    if (0 == code) {
                        // deviceId is read only to be logged.
                        String devId = jsonObject.getString("deviceId");
                        String qrcode = jsonObject.getString("qrcode");
                        Logger.debug(tag, " devId: ", devId);
                        Logger.debug(tag, " qrcode: ", qrcode);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = qrcode;
                        // handleMessage is called directly, not sent, so it runs at once on
                        // whatever thread delivers onResponse instead of going through the
                        // handler's queue.
                        handler.handleMessage(msg);
                    } else {
                        Logger.info(tag, " code: ", code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.info(tag, " response is null... ");
            }
        }
    }

    private void loadParams() {
        // The helper is created once; the values are read again on every call.
        if (null == preferenceHelper) {
            preferenceHelper = new PreferenceHelper(this);
        }
        serverIp = preferenceHelper.getString("server_ip_new");
        uid = preferenceHelper.getString("uid");
        token = preferenceHelper.getString("token");
        bid = getIntent().getStringExtra("bid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().register(this);
        inflateContent(R.layout.bind_wechat_guide_layout);
        // Binding after inflateContent ensures the image view exists. loadParams must run before
        // requestBindQrcode, which reads the fields it sets.
        ButterKnife.bind(this);

        loadParams();
        requestBindQrcode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);

        if (handler != null) {
            // Removes any queued messages or callbacks so none runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initViews() {
        // Keeps the base setup, then colours the navbar and sets the guide title.
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(getString(R.string.bind_wechat_guide));
    }
}
