package f2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import logging.Logger;
import q3.PayCallback;

/**
 * Pays an order with the prepay data the server gave for it. "alipay" goes through Alipay's
 * PayTask; its result status (9000 paid, 6001 cancelled, ...) and memo come back to the callback
 * on the main thread. "weixinpay" hands a pay request to WeChat, which answers through the app's
 * pay result event; when WeChat does not take the request, the callback gets 4000 (failed).
 */
public class PayTask2 {
    private static final String TAG = "PayTask2";
    private static final int FAILED = 4000;

    private final Activity activity;
    private final String orderId;
    private final String payMethod;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PayCallback callback;

    public PayTask2(Activity activity, String orderId, String payMethod) {
        this.activity = activity;
        this.orderId = orderId;
        this.payMethod = payMethod;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void setPayCallback(PayCallback callback) {
        setCallback(callback);
    }

    /** Pays with the first prepay data given. */
    public void execute(String... prepayData) {
        final String data = prepayData == null || prepayData.length == 0 ? null : prepayData[0];
        Logger.info(TAG, " pay order ", orderId, " with ", payMethod);
        if ("alipay".equals(payMethod)) {
            new Thread(() -> {
                Map<String, String> result = new PayTask(activity).payV2(data, true);
                int status;
                try {
                    status = Integer.parseInt(String.valueOf(result.get("resultStatus")));
                } catch (NumberFormatException e) {
                    status = FAILED;
                }
                report(status, result.get("memo"));
            }, TAG).start();
        } else {
            boolean sent = false;
            try {
                JSONObject json = new JSONObject(data == null ? "{}" : data);
                PayReq request = new PayReq();
                request.appId = json.optString("appid");
                request.partnerId = json.optString("partnerid");
                request.prepayId = json.optString("prepayid");
                request.packageValue = json.optString("package");
                request.nonceStr = json.optString("noncestr");
                request.timeStamp = json.optString("timestamp");
                request.sign = json.optString("sign");
                IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                api.registerApp(request.appId);
                sent = api.sendReq(request);
            } catch (JSONException | RuntimeException e) {
                Logger.error(TAG, " wechat pay request not made: ", e.toString());
            }
            if (!sent) {
                report(FAILED, "WeChat did not take the pay request");
            }
        }
    }

    private void report(final int status, final String memo) {
        mainHandler.post(() -> {
            if (callback != null) {
                if (memo != null && !memo.isEmpty()) {
                    callback.showMessage(memo);
                }
                callback.onPayResult(status);
            }
        });
    }
}
