/*
 * Lets the user accept a shared device by typing an 8-character invitation code. Once the field
 * reaches 8 characters, afterTextChanged checks the network, the service connection and the stored
 * server address. It then builds the share-code URL and starts ShareCodeRequestThread under a
 * progress dialog and short timeout. The thread does the HTTP GET off the main thread and posts
 * the server's result code to AcceptShareHandler. The handler runs on the main thread and,
 * depending on the code, refreshes the device list or triggers a login and finishes, or it shows
 * an error and cancels the timeout.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.jaeger.library.StatusBarUtil;

import client.DoorBellClient;
import f3.HttpClient;
import logging.Logger;
import network.NetworkUtils;
import o4.PreferenceHelper;
import t1.UrlBuilder;
import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入邀请码页面
 */

public class InvitationCodeActivity extends BaseActivity {


    /**
     * Created lazily in onCreate and read by afterTextChanged for "server_ip_new", "uid" and
     * "token", so a code must not be submitted before onCreate has run.
     */
    private PreferenceHelper prefs;

    private String nickname;

    @BindView(R.id.et_inputInvitationCode)
    EditText ed_invitationCode;

    /**
     * Starts the scanner through its implicit action string and then finishes this screen, so both
     * the back key and the bar click land on the scanner rather than on whatever screen opened
     * this one.
     */
    public void openQrcodeScanning(){

        Intent intent = new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity");
        startActivity(intent);
        finish();
    }


    /**
     * 输入满8位后，调用接受分享接口
     */
    @OnTextChanged(value = R.id.et_inputInvitationCode, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // The watcher fires after every edit, but a request is only attempted when the length is
        // exactly 8; 7 or 9 characters do nothing, and pasting a 9th character never resubmits.
        if(s.length() == 8){
            String serverIp = prefs.getString("server_ip_new");
            String uid = prefs.getString("uid");
            String token = prefs.getString("token");
            // Trimming means eight spaces pass the length check but become an empty code, which is
            // reported as an invalid invitation instead of being sent.
            String shareCode = ed_invitationCode.getText().toString().trim();
            if(StringUtils.isEmpty(shareCode)){
                Logger.showToast(this, getString(R.string.share_dev_prompt_invitation_is_invalid));
                return;
            }

            // The checks run in a fixed order: network, then service connection, then server
            // address. A failed service check only starts a reconnect, and since the text stays at
            // 8 characters, the request is sent again only after another edit.
            if (!NetworkUtils.isNetworkConnected(this)) {
                Logger.showToast(this, getString(R.string.internet_error));
                return;
            }

            if (!DoorBellService.userApi.isConnected()) {
                reconnectService(InvitationCodeActivity.this);
                return;
            }
            if (StringUtils.isBlank(serverIp)) {
                // 如果没有新的服务器其他的请求也不用去请求了
                Logger.w("InvitationCodeActivity", " serverIp is null... ");
                return;
            }
            // 调用接受分享接口
            URL requestUrl = UrlBuilder.buildShareCodeUrl(serverIp, uid, token, shareCode);

            // 请求地址中含有token，不写入日志
            Logger.d("InvitationCodeActivity", "InvitationCodeActivity requestUrl built");
            // A null URL means UrlBuilder could not build the request, so the user gets a
            // connection error and no dialog or thread is started.
            if (null != requestUrl) {
                // The dialog and timeout are started before the thread so the screen is blocked
                // while the request is in flight; each handler branch except success cancels the
                // timeout again.
                createDialog(this, -1, false);
                startShortTimeout();
                new ShareCodeRequestThread(requestUrl.toString()).start();
                return;
            } else {
                Logger.w("InvitationCodeActivity", "InvitationCodeActivity, reqUrl is Null!!! ");
                Logger.showToastError(this, getString(R.string.connection_server_falied));
                return;
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main looper where UI calls are allowed.
     */
    private final AcceptShareHandler handler = new AcceptShareHandler(this);

    /**
     * Static and holding only a weak reference, so a late reply from the request thread does not
     * keep a finished activity alive; if the activity is gone, the message is only logged.
     */
    private static class AcceptShareHandler extends Handler {
        private final String tag = AcceptShareHandler.class.getSimpleName();

        private final WeakReference<InvitationCodeActivity>  activityRef;

        public AcceptShareHandler (InvitationCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final InvitationCodeActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case 0: // 接受分享
                        activity.hideDialog();
                        // msg.obj is the Integer boxed by ShareCodeRequestThread from the
                        // response's "code" field.
                        int resultCode = (int) msg.obj;
                        Logger.d(tag, "InvitationCodeActivity, getAcceptShare--> resultCode: ", resultCode);
                        switch (resultCode) {
                            // On success the device list must reflect the new device: a connected
                            // client refreshes directly, otherwise a throttled login is posted to
                            // the service. After that the screen closes.
                            case 0: // 处理成功
                                //如果添加成功，需要刷新列表
                                DoorBellClient userApi = DoorBellService.userApi;
                                if (null != userApi) {
                                    if (userApi.isConnected()) {
                                        DoorBellService.userApi.refresh();
                                    } else  {
                                        BaseServiceActivity.doorBellService.postThrottledMessage(DoorBellService.MSG_LOGIN);
                                    }
                                }
                                Logger.showToast(activity, activity.getResources().getString(R.string.share_dev_invitation_add_success));
                                activity.finish();
                                break;
                            case 4407:  //设备已邦定
                                Logger.showToastRes(activity, R.string.share_dev_prompt_repeat_binding);
                                activity.cancelTimeout();
                                break;
                            case 4601: // 网络异常
                                Logger.showToastRes(activity, R.string.connection_server_falied);
                                activity.cancelTimeout();
                                break;
                            // Any code other than 0, 4407 and 4601 is treated as an invalid
                            // invitation.
                            default: // 处理失败（邀请码无效）
                                Logger.showToastRes(activity, R.string.share_dev_prompt_invitation_is_invalid);
                                // Clearing the text re-runs afterTextChanged with length 0, which
                                // does nothing, so the user can type a fresh code without a second
                                // request being sent.
                                activity.ed_invitationCode.setText("");
                                activity.cancelTimeout();
                                break;
                        }
                        break;
                }
            } else {
                Logger.w(tag, " InvitationCodeActivity-->activity is null... ");
            }
                super.handleMessage(msg);
        }
    }

    /**
     * The back key first opens the scanner and finishes this screen, then still passes the event
     * on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getKeyCode();
        if(action == KeyEvent.KEYCODE_BACK){
            openQrcodeScanning();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any click routed to this activity's onClick, after the base handling, goes back to the
     * scanner.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        openQrcodeScanning();
    }

    /**
     * Inner class so it can reach handler and the activity fields. It runs the HTTP call off the
     * main thread and reports only through handler.
     */
    class ShareCodeRequestThread  extends Thread {
        private String url;

        public ShareCodeRequestThread (String requestUrl) {
            url = requestUrl;
        }
        @Override
        public void run() {
            // Runs on this worker thread, so the blocking request does not stall the UI; the outer
            // activity's handler is the only path back to it.
            String response = HttpClient.get(url, null);
            if (StringUtils.isBlank(response)) {
                // 服务器返回为空
                Logger.w("", "InvitationCodeActivity shareUrl, response is Null!!! ");
                // A blank response sends nothing to the handler, so the dialog stays until the
                // timeout started in afterTextChanged handles it.
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                Logger.d("InvitationCodeActivity", "InvitationCodeActivity shareCode,Response:" + jsonObject.toString());
                // optInt returns 0 when "code" is missing or not numeric, and 0 is the value the
                // handler treats as success.
                int code = jsonObject.optInt("code");
                nickname = jsonObject.optString("nickname");
                Message message = new Message();
                message.what = 0;
                message.obj = code;
                handler.sendMessage(message);

            } catch (JSONException e) {
                // A response that is not valid JSON only prints the stack trace; no message is
                // posted.
                e.printStackTrace();
            }

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().register(this);
        inflateContent(R.layout.activity_invitation_code);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.shareDev_invitation_bar),0);

        // Guarded so the helper is built once per instance; afterTextChanged depends on it being
        // non-null.
        if (null == prefs) {
            prefs = new PreferenceHelper(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
    }


    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.shareDev_invitation_bar);
        setTitleText(getString(R.string.input_invitationCode_text));
        setLeftBarTextColor(Color.WHITE);
        setTitleColor(Color.WHITE);
        hideLineBarView();
    }

}
