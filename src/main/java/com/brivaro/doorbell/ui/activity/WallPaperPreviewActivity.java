/*
 * Shows a full-screen preview of one wallpaper chosen by index and, when the user confirms, asks
 * the server to apply it to a device. The index, device bid and user name come from intent extras,
 * while the server address, uid and token come from saved preferences, and initView reads all of
 * them once. Confirming checks connectivity and then sends the request on a one-off background
 * thread. A reply with code 0 goes through ActivityHandler to the activity's looper thread, which
 * calls DeviceManager.updateWallpaper, posts a DeviceEvent of type 3 and closes the screen.
 */
package com.brivaro.doorbell.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import f3.HttpClient;
import logging.Logger;
import o4.PreferenceHelper;
import t1.UrlBuilder;
import network.NetworkUtils;
import dao.DeviceManager;
import event.DeviceEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WallPaperPreviewActivity extends BaseActivity {
    @BindView(R.id.iv_preview_wallpaper)
    ImageView ivPreviewWallpaper;

    @BindView(R.id.btn_wallpaper)
    Button btnWallpaper;

    private String serverIp;
    private String deviceBid;
    private String userName;
    private int selectedPosition;
    private PreferenceHelper prefs;
    /**
     * Drawables in grid order; selectedPosition indexes this array directly, so it must lie in
     * 0..5 or setImageResource in initView throws ArrayIndexOutOfBoundsException.
     */
    private Integer[] wallpaperResIds = {
            R.drawable.wallpaper_default,
            R.drawable.wallpaper1,
            R.drawable.wallpaper2,
            R.drawable.wallpaper3,
            R.drawable.wallpaper4,
            R.drawable.wallpaper5
    };

    private String uid;
    private String token;

    /**
     * Built during field initialisation, so it attaches to the looper of the thread creating the
     * activity, which lets the worker thread hand its result back to that thread.
     */
    private ActivityHandler handler = new ActivityHandler(Looper.myLooper(), this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.wallpaper_preview_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.wallpaper_preview_bg_color), 0);
        initView();
    }

    /**
     * Static, and holding only a weak reference, so a queued message does not keep a closed
     * activity alive; if the activity has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<WallPaperPreviewActivity> activityRef;

        ActivityHandler(Looper looper, WallPaperPreviewActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WallPaperPreviewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // The worker thread sends only this value, and only after a successful reply.
                case 0:
                    activity.finishWithResult();
                    break;
            }
        }
    }

    /**
     * Runs on the handler's looper thread; event type 3 carries the chosen index to
     * WallPaperPreviewSettingsActivity, which then closes itself too.
     */
    private void finishWithResult() {
        DeviceManager.getInstance().updateWallpaper(selectedPosition, deviceBid, userName);
        EventBus.getDefault().post(new DeviceEvent(3, selectedPosition));
        finish();
    }

    private void initView() {
        prefs = new PreferenceHelper(this);
        serverIp = prefs.getString("server_ip_new");
        deviceBid = getIntent().getStringExtra("bid");
        userName = getIntent().getStringExtra("userName");
        // Defaults to 0, the first wallpaper, when the extra is absent.
        selectedPosition = getIntent().getIntExtra("SelectionPos", 0);
        uid = prefs.getString("uid");
        token = prefs.getString("token");

        ivPreviewWallpaper.setImageResource(wallpaperResIds[selectedPosition]);
    }

    @OnClick({R.id.btn_wallpaper})
    public void onViewClicked(View view) {
        // With no connection only a toast is shown; no dialog or timeout is started.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToastText(this, getString(R.string.internet_error));
            return;
        }
        sendWallpaperRequest(selectedPosition);
    }

    /**
     * The dialog and timeout start before any check, and the request is sent only when serverIp,
     * uid, token, deviceBid and the built url are all non-blank.
     */
    public void sendWallpaperRequest(final int selectedPosition) {
        createDialog(this, -1, false);
        startShortTimeout();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp) && org.apache.commons.lang3.StringUtils.isNotBlank(uid) && org.apache.commons.lang3.StringUtils.isNotBlank(token) && org.apache.commons.lang3.StringUtils.isNotBlank(deviceBid)) {
            final String url = UrlBuilder.buildWallpaperUrl(serverIp, uid, token, String.valueOf(selectedPosition), deviceBid);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
                // A new single-thread executor is used for each request; calling shutdown right
                // after submit lets the submitted task finish and then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        String result = HttpClient.sendRequest(url, null);
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(result)) {
                            hideDialog();
                            // the request already timed out, ignore the late response
                            if (!WallPaperPreviewActivity.this.waitingForResponse) {
                                Logger.warn("", " DoorBellDetails result reqTimeout !!");
                                return;
                            }
                            waitingForResponse = false;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optInt returns 0 when "code" is missing, so a reply without that
                                // field counts as success. For example, {"code":0} leads to
                                // saveDevice and message 0, while {"code":3} shows the
                                // setting-failed toast.
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    DeviceManager.getInstance().saveDevice(deviceBid, userName);
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 0;
                                        handler.sendMessage(msg);
                                    }
                                } else {
                                    Logger.showToast(WallPaperPreviewActivity.this, R.string.setting_failed);
                                    Logger.debug("WallPaperPreviewSettingsActivity", " DoorBellDetails S1 Dev Wallpaper req fail !!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            hideDialog();
                            waitingForResponse = false;
                            Logger.showToast(WallPaperPreviewActivity.this, R.string.setting_failed);
                            Logger.debug("WallPaperPreviewSettingsActivity", " DoorBellDetails S1 Dev Wallpaper req reqTimeout !!");
                        }
                    }
                });
                executor.shutdown();
            }
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.wallpaper_preview_bg_color);
        getNavbar().getLineBarView().setVisibility(View.GONE);
        getLeftText().setTextColor(Color.rgb(179,179,179));
        getTitleText().setText(R.string.dev_details_wallpaper_preview_hint_one);
        getTitleText().setTextColor(0xffffffff);
    }
}
