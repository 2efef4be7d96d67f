/*
 * Shows a service agreement or privacy policy, fetched from a server as HTML, inside a WebView.
 * onCreate shows a progress dialog, arms a ten-second timeout message and passes the user name,
 * the protocol type extra and a cn or en language code to a background request. The response
 * callback either stores the HTML in protocolContent and posts message 0, or posts message 1
 * carrying the server's reason. The main-thread handler hides the dialog and then loads the page,
 * shows the reason, or shows a timeout toast. Result messages remove the pending timeout from the
 * same queue, so a successful load or an error cancels it.
 */
package com.brivaro.doorbell.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import f3.AppContextHolder;
import f3.UserSession;

import utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import t1.UrlBuilder;

import http.HttpRequestBuilder;

import callback.HttpCallback;

public class ServiceAgreementActivity extends BaseActivity {

    private final String logTag = ServiceAgreementActivity.class.getSimpleName();
    @BindView(R.id.wb_set)
    WebView wbSet;

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so the
     * handler uses the main looper and its messages may touch views. It holds the activity only
     * weakly, so the pending ten-second message does not keep a finished activity alive.
     */
    private final ActivityHandler protocolHandler = new ActivityHandler(this);
    /**
     * Written by the response callback before message 0 is sent, and read by the handler when that
     * message is processed.
     */
    private String protocolContent;

    /**
     * Each call creates its own single-thread executor. Calling shutdown right after submit still
     * lets the queued task run, and the thread ends when the task finishes. The result reaches the
     * activity only through ProtocolResponseCallback.
     */
    private void fetchProtocolAsync(final String userName, final String protocolType, final String language) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String url = UrlBuilder.buildAgreementUrl(userName, protocolType, language);
                Logger.debug(logTag, "url......", url);
                HttpRequestBuilder.create()
                        .url(UrlBuilder.buildAgreementUrl(userName, protocolType, language))
                        .build()
                        .execute(new ProtocolResponseCallback());
            }
        });
        executor.shutdown();
    }

    /**
     * The agreement value and any unknown type keep the first title. A null type makes the String
     * switch throw NullPointerException, so the protocol_type extra must be present.
     */
    private void setTitleForType(String type) {
        int titleResId = R.string.regis_protocol_title_one;
        switch (type) {
            case "oem_service_agreement_h5":
                break;
            case "oem_huawei_privacy_policy_h5":
                titleResId = R.string.regis_protocol_title_two;
                break;
        }
        getTitleText().setText(titleResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_service_agreement);
        ButterKnife.bind(this);
        createDialog(this, -1, false);
        // Message 2 is the timeout. If no result clears it within 10 000 ms, the handler hides the
        // dialog and shows the timeout toast.
        protocolHandler.sendEmptyMessageDelayed(2, 10*1000);

        String type = getIntent().getStringExtra("protocol_type");
        setTitleForType(type);

        boolean chinese = AppUtils.isChinese();
        String language = chinese ? "cn" : "en";
        Logger.info(logTag, " onCreate() start: ", type, language);

        UserSession session = UserSession.from(AppContextHolder.get());
        String userName = session.getUserName();

        // The language argument repeats the chinese check above and gives the same cn or en value.
        fetchProtocolAsync(userName, type, chinese ? "cn" : "en");
    }

    @Override
    public void initViews() {
        super.initViews();

        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setTextColor(getResources().getColor(R.color.main_dev_name_tv_color));
    }

    class ProtocolResponseCallback extends HttpCallback {

        ProtocolResponseCallback() { }

        /**
         * No message is posted on failure, so the pending timeout message is what hides the dialog
         * and informs the user after ten seconds.
         */
        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                if (response == null) {
                    Logger.debug(logTag, "  onResponse->Failed, response == null !!!");
                    return;
                }

                JSONObject jsonObject = new JSONObject(response);
                String reason = jsonObject.optString("reason");
                // optInt returns 0 when code is absent or not numeric, so a body that has only a
                // protocol_context field takes the success path and loads that HTML.
                long code = jsonObject.optInt("code");
                Logger.debug(logTag, " onResponse->code: ", code);

                if (code == 0L) {
                    protocolContent = jsonObject.optString("protocol_context");
                    protocolHandler.sendEmptyMessage(0);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = reason;
                    protocolHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity. Every message first checks that
     * the activity is still reachable, then hides its dialog.
     */
    private static class ActivityHandler extends Handler {

        private final String logTag = ActivityHandler.class.getSimpleName();
        private final WeakReference<ServiceAgreementActivity> activityRef;

        public ActivityHandler(ServiceAgreementActivity activity) {
            activityRef = new WeakReference<ServiceAgreementActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ServiceAgreementActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideDialog();
                switch (msg.what) {
                    case 0:     // protocol content received
                        // Blank content neither cancels the timeout nor loads anything, so the
                        // timeout toast still appears later.
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(activity.protocolContent)) {
                            removeMessages(2);
                            // UTF-8 is set both as the default encoding and in the load call, so
                            // non-ASCII agreement text decodes correctly. With a null base URL,
                            // relative links in the HTML are not resolved against any server.
                            activity.wbSet.getSettings().setDefaultTextEncodingName("UTF-8");
                            activity.wbSet.loadDataWithBaseURL(null, activity.protocolContent, "text/html", "UTF-8", null);
                        }
                        break;
                    case 1:     // server returned an error code
                    {
                        removeMessages(2);
                        String info = (String) msg.obj;
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(info)) {
                            Logger.showToast(activity, info);
                        } else {
                            info = activity.getResources().getString(R.string.loading_failed_network_timeout_error);
                            Logger.showToast(activity, info);
                        }
                    }
                        break;
                    case 2:     // request timed out
                    {
                        // Only a result message that is already queued is removed. A response that
                        // arrives later still posts a new message 0 and loads the page after the
                        // timeout toast.
                        removeMessages(0);
                        String info = activity.getResources().getString(R.string.loading_failed_network_timeout_error);
                        Logger.showToast(activity, info);
                    }
                        break;
                }
            } else {
                Logger.debug(logTag, " ServiceAgreementActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }
}
