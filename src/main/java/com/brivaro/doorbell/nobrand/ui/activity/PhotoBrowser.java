/*
 * Shows one photo from a file path passed in the Intent, with pinch zoom and a date, time and path
 * caption, and lets the user share or collect it. onCreate binds the views, builds the share popup
 * once, and then runs initView, which reads the Intent extras and preferences, loads the image and
 * decides which action bars are visible. Clicks go through onViewClicked: the small share bar
 * opens the popup whose entries share the file through ShareHelper, and the collect bar starts a
 * request guarded by a ten-second timeout. Results reach the UI as Handler messages, whose what
 * codes 0, 1, 4 and 5 are shared by the listeners, the share callbacks and the collect request.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.ShareHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.photoview.PhotoView;
import com.brivaro.doorbell.nobrand.ui.widget.photoview.PhotoViewAttacher;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import f3.AppContextHolder;
import utils.AppUtils;

import h3.AppHelper;
import h3.DateFormatUtil;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import o4.PreferenceHelper;

import dao.BuddyInfoDao;

public class PhotoBrowser extends BaseActivity {
    private static final String TAG = "PhotoBrowser";
    /**
     * These fields are filled by ButterKnife.bind in onCreate, and only after that are they safe
     * to use.
     */
    @BindView(R.id.rl_navbar_back) RelativeLayout rlNavbarBack;
    @BindView(R.id.tv_navbar_titleText) TextView tvNavbarTitleText;
    @BindView(R.id.tv_photopagerContentTextDate) TextView tvPhotopagerContentTextDate;
    @BindView(R.id.tv_photopagerContentTextTime) TextView tvPhotopagerContentTextTime;
    @BindView(R.id.tv_photopagerContentTextPath) TextView tvPhotopagerContentTextPath;
    @BindView(R.id.ll_img_info_parent) LinearLayout llImgInfoParent;
    @BindView(R.id.relayout_share_small) RelativeLayout relayoutShareSmall;
    @BindView(R.id.relayout_share_big) RelativeLayout relayoutShareBig;
    @BindView(R.id.relayout_collect) RelativeLayout relayoutCollect;
    @BindView(R.id.rl_layout) RelativeLayout rlLayout;
    @BindView(R.id.zoom_image_view) PhotoView zoomImageView;
    /**
     * Created in initView and released in onDestroy, so onDestroy depends on initView having run.
     */
    private PhotoViewAttacher photoViewAttacher;
    private PopupWindow popupWindow = null;
    /**
     * Set only when the Intent's file exists; null disables every share path, because each share
     * handler and shareImage return early on null.
     */
    private String shareImagePath = null;
    private String bid, aid, pvid, serviceContext;
    private String serverIp, uid, token;

    private AppUtils mediaHelper;
    private AppHelper deviceManager;
    private PreferenceHelper preferences3;
    /**
     * Both flags come from Intent extras. supportFyShare feeds the visibility of the extra share
     * entry, and isCommunityShare hides the caption block.
     */
    private boolean supportFyShare, isCommunityShare;
    /**
     * Refreshed on every onResume; when false, the collect button shows a tip instead of sending a
     * request.
     */
    private boolean buddyFound = false;
    /**
     * Ensures that only the first of the collect result (message 4) and the timeout (message 5) is
     * acted on; a click on collect sets it back to true.
     */
    private boolean waitingResponse = true;
    private boolean supportAlarmShareCommunity = false;
    /**
     * Read from AppHelper in initView; when true, updateViewVisibility hides all three action
     * bars.
     */
    private boolean limitedMode = false;

    /**
     * -1 when the Intent has no role extra, which skips the time-stamp trimming in showPhotoInfo.
     */
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_browser);
        ButterKnife.bind(this);
        ActivityTracker.getInstance().addActivity(this);
        initPopupWindow();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // photoViewAttacher is created in initView, so this call needs onCreate to have completed.
        photoViewAttacher.cleanup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, not only Back, closes an open share popup and is consumed; otherwise the
        // key goes to the normal handling.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on each resume so that the collect button reflects a buddy added or removed
        // while the screen was in the background.
        buddyFound = BuddyInfoDao.getInstance().containsBuddy(bid, getUserName());
    }

    /**
     * Static with a weak reference so that queued or delayed messages do not keep a finished
     * activity alive; messages that arrive after the activity is collected are only logged.
     */
    private static class BrowserHandler extends Handler {
        private final String tag = BrowserHandler.class.getSimpleName();
        private final WeakReference<PhotoBrowser> browserRef;

        public BrowserHandler(PhotoBrowser activity) {
            browserRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PhotoBrowser browser = browserRef.get();
            if (browser != null) {
                switch (msg.what) {
                    // Sent 200 ms after a share action starts, to close the popup.
                    case 0:
                        if (browser.popupWindow.isShowing()) {
                            browser.popupWindow.dismiss();
                        }
                        break;

                    case 1:
                        // obj holds a string resource id, set by the share callbacks.
                        Logger.showToast(browser, (Integer) msg.obj);
                        break;

                    case 4:
                        // The first of message 4 and message 5 clears the flag, so a late collect
                        // result after a timeout, or a late timeout after a result, is ignored.
                        if (browser.waitingResponse) {
                            browser.waitingResponse = false;
                            // The result has arrived, so the pending ten-second timeout is dropped
                            // as well.
                            removeMessages(5);
                            browser.deviceManager.dismissLoading();
                            AppUtils.showCollectResult(browser, (Integer) msg.obj);
                        }
                        break;

                    case 5:
                        if (browser.waitingResponse) {
                            browser.waitingResponse = false;
                            browser.deviceManager.dismissLoading();
                            Logger.showToastText(browser, "请求超时,请检查网络再试一次.");
                        }
                        break;
                }
            } else
                Logger.error(tag, " PhotoBrowser-->activity is null... ");
            super.handleMessage(msg);
        }
    }

    /**
     * Built during field initialisation with this, so it exists before onCreate and is used by
     * every listener below.
     */
    private final BrowserHandler handler = new BrowserHandler(this);

    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            Logger.debug(TAG, "onComplete, Share Success...");
            Message successMsg = new Message();
            successMsg.what = 1;
            successMsg.obj = R.string.ssdk_oks_share_completed;
            // The toast is posted two seconds later through the handler, so it runs on the main
            // thread whatever thread the share callback uses.
            handler.sendMessageDelayed(successMsg, 2000);
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            Logger.error(TAG, "Error, Share Failed---->", t.getMessage());
            Message errorMsg = new Message();
            errorMsg.what = 1;
            errorMsg.obj = R.string.ssdk_oks_share_failed;
            handler.sendMessageDelayed(errorMsg, 2000);
        }

        @Override
        public void onCancel(Platform plat, int action) {

        }
    };

    /**
     * Called each time the small share bar opens the popup. It re-fetches the entries from the
     * same content view and replaces their listeners, so repeated openings do not stack handlers.
     */
    private void showShareMenu() {
        Button btnCancel = (Button) popupWindow.getContentView().findViewById(R.id.cancel);
        LinearLayout layoutWX = (LinearLayout) popupWindow.getContentView().findViewById(R.id.WX);
        LinearLayout layoutWX_Friend = (LinearLayout) popupWindow.getContentView().findViewById(R.id.WX_Friend);
        LinearLayout layoutQQ = (LinearLayout) popupWindow.getContentView().findViewById(R.id.QQ);
        LinearLayout layoutQZone = (LinearLayout) popupWindow.getContentView().findViewById(R.id.QQZone);
        LinearLayout layoutSinaWB = (LinearLayout) popupWindow.getContentView().findViewById(R.id.sina_WB);
        LinearLayout layoutFyShare = (LinearLayout) popupWindow.getContentView().findViewById(R.id.linear_fyshare);

        // The extra share entry appears only when all three checks pass; it uses INVISIBLE rather
        // than GONE, so it keeps its space in the row.
        if (isCircleFriendsSupported(this) && supportFyShare && supportAlarmShareCommunity) {
            layoutFyShare.setVisibility(View.VISIBLE);
        } else {
            layoutFyShare.setVisibility(View.INVISIBLE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        layoutWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareImagePath is null when the Intent's file did not exist; the share bar can
                // still be visible in that case because updateViewVisibility shows it, so this
                // check is what stops the share.
                if (shareImagePath == null) {
                    Logger.error(TAG, "Error, shareImagePath == null...");
                    return;
                }

                ShareHelper shareHelper = new ShareHelper(shareImagePath, null, false);
                shareHelper.share(PhotoBrowser.this, Wechat.NAME, shareListener);
                // The popup closes 200 ms later through message 0, not at once.
                handler.sendEmptyMessageDelayed(0, 200);
            }
        });

        layoutWX_Friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareImagePath == null) {
                    Logger.error(TAG, "Error, shareImagePath == null...");
                    return;
                }

                ShareHelper shareHelper = new ShareHelper(shareImagePath, null, false);
                shareHelper.share(PhotoBrowser.this, WechatMoments.NAME, shareListener);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        });

        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareImagePath == null) {
                    Logger.error(TAG, "Error, shareImagePath == null...");
                    return;
                }

                ShareHelper shareHelper = new ShareHelper(shareImagePath, null, false);
                shareHelper.share(PhotoBrowser.this, QQ.NAME, shareListener);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        });

        layoutQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareImagePath == null) {
                    Logger.error(TAG, "Error, shareImagePath == null...");
                    return;
                }

                ShareHelper shareHelper = new ShareHelper(shareImagePath, null, false);
                shareHelper.share(PhotoBrowser.this, QZone.NAME, shareListener);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        });

        layoutSinaWB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareImagePath == null) {
                    Logger.error(TAG, "Error, shareImagePath == null...");
                    return;
                }

                ShareHelper shareHelper = new ShareHelper(shareImagePath, null, false);
                shareHelper.share(PhotoBrowser.this, SinaWeibo.NAME, shareListener);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        });

        layoutFyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the entries above, this one opens another screen through shareImage,
                // which checks the path itself.
                shareImage();
            }
        });
    }

    private void initPopupWindow() {
        // Builds the popup only once; later calls just dismiss it if it is showing.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View menuLayout = layoutInflater.inflate(R.layout.custom_layout, null);
            popupWindow = new PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable, so a touch outside or the key handling in onKeyDown
            // can close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Returns RESULT_OK with a fixed "result" extra to the calling screen.
        intent.putExtra("result", "result");
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private void showPhotoInfo(String dateAndTime) {
        String dateTemplate, timeTemplate, pathTemplate;
        String date, time, path;
        String textDate, textTime, textPath;

        // A null, empty or blank time stamp leaves all three caption views unchanged.
        if (!org.apache.commons.lang3.StringUtils.isNotBlank(dateAndTime)) return;

        // The codes below are matched as they stand; any other role, or -1, uses the string
        // without changes.
        if (role != -1) {
            // These device roles deliver the time stamp in a longer format; cut it down to the plain digits
            switch (role) {
                case 37: case 57: case 49: case 56: case 43: case 45: case 51: case 52:
                case 48: case 46: case 1005: case 47: case 39: case 41:
                    dateAndTime = dateAndTime.replace(" ", "");
                    // After spaces are removed, a string longer than 18 characters keeps
                    // characters 3 to 10 (8 chars), 12 to 17 (6 chars) and 20 to the end. For
                    // example, a 22-character string becomes 8 + 6 + 2 = 16 characters. A string
                    // of 19 characters still goes through this step and then cuts from index 20
                    // onward.
                    if (dateAndTime.length() > 18) {
                        dateAndTime = dateAndTime.substring(3, 11) + dateAndTime.substring(12, 18) + dateAndTime.substring(20, dateAndTime.length());
                    }
                    break;

                default:
                    break;
            }
        }

        // The first eight characters are taken as the date and the rest as the time, so the string
        // must have at least eight characters at this point.
        date = DateFormatUtil.formatDate(dateAndTime.substring(0, 8));
        time = DateFormatUtil.formatTime(dateAndTime.substring(8, dateAndTime.length()));

        dateTemplate = this.getString(R.string.photopager_content_text_date);
        timeTemplate = this.getString(R.string.photopager_content_text_time);
        pathTemplate = this.getString(R.string.photopager_content_text_path);

        // Every "%" in the resource template is replaced by the value, not just the first one.
        textDate = dateTemplate.replace("%", date);
        tvPhotopagerContentTextDate.setText(textDate);

        textTime = timeTemplate.replace("%", time);
        tvPhotopagerContentTextTime.setText(textTime);

        // When no file was loaded, the path line shows the template with an empty value.
        path = shareImagePath != null ? shareImagePath : "";
        textPath = pathTemplate.replace("%", path);
        tvPhotopagerContentTextPath.setText(textPath);
    }

    private void initView() {
        Intent intent = this.getIntent();
        Drawable drawable;
        String filePath = intent.getStringExtra("filePath");
        String dateAndTime = intent.getStringExtra("dateAndTime");
        bid = intent.getStringExtra("bid");
        aid = intent.getStringExtra("aid");
        role = intent.getIntExtra("role", -1);

        // The boolean extra is read but its value is not stored.
        intent.getBooleanExtra("not_support_collect", false);
        pvid = intent.getStringExtra("pvid");
        serviceContext = intent.getStringExtra("service_context");

        deviceManager = new AppHelper(this);

        supportFyShare = getIntent().getBooleanExtra("support_fyshare", false);
        isCommunityShare = getIntent().getBooleanExtra("is_community_Share", false);
        getIntent().getBooleanExtra("is_collect_enter", false);

        // Created only if absent, so a repeat call reuses the existing helper.
        if (preferences3 == null)
            preferences3 = new PreferenceHelper(this);

        supportAlarmShareCommunity = preferences3.getBoolean("is_support_alarm_share_community", false);
        // serverIp, uid and token are later passed to the collect request; a blank serverIp means
        // no request is sent.
        serverIp = preferences3.getString("server_ip_new");
        uid = preferences3.getString("uid");
        token = preferences3.getString("token");

        tvNavbarTitleText.setText(R.string.photo_info_title);

        // The file decides the image, shareImagePath and the first visibility of the share and
        // collect bars; updateViewVisibility runs at the end of this method and overrides those
        // visibilities.
        if (FileUtils.fileExists(filePath)) {
            drawable = BitmapDrawable.createFromPath(filePath);
            shareImagePath = filePath;
            relayoutShareSmall.setVisibility(View.VISIBLE);
            relayoutCollect.setVisibility(View.VISIBLE);
        } else {
            drawable = this.getResources().getDrawable(R.drawable.empty_photo);
            shareImagePath = null;
            relayoutShareSmall.setVisibility(View.GONE);
            relayoutCollect.setVisibility(View.GONE);
        }

        zoomImageView.setImageDrawable(drawable);

        limitedMode = AppHelper.getInstance(AppContextHolder.getContext()).isLimitedMode();
        if (mediaHelper == null)
            mediaHelper = new AppUtils(this);
        // Must be created after the drawable is set on zoomImageView and before onDestroy, which
        // cleans it up.
        photoViewAttacher = new PhotoViewAttacher(zoomImageView);

        showPhotoInfo(dateAndTime);
        updateViewVisibility();
    }

    /**
     * In normal mode, only the small share bar stays visible (the big share bar and collect bar
     * are hidden), and community shares also hide the caption block. In limited mode, all three
     * bars are hidden. This runs after initView's file check and overrides it.
     */
    public void updateViewVisibility() {
        if (!limitedMode) {
            relayoutShareBig.setVisibility(View.GONE);
            relayoutCollect.setVisibility(View.GONE);
            relayoutShareSmall.setVisibility(View.VISIBLE);

            if (isCommunityShare) {
                llImgInfoParent.setVisibility(View.GONE);
                relayoutShareBig.setVisibility(View.GONE);
            } else {
                relayoutShareBig.setVisibility(View.GONE);
            }
        } else {
            relayoutShareBig.setVisibility(View.GONE);
            relayoutShareSmall.setVisibility(View.GONE);
            relayoutCollect.setVisibility(View.GONE);
        }
    }

    /**
     * Opens RequestPeopleNearbyActivity with the device and alarm ids from the Intent and the file
     * path, then closes the popup 200 ms later.
     */
    public void shareImage() {
        if (shareImagePath == null) {
            Logger.error(TAG, "Error, shareImagePath == null...");
            return;
        }

        Intent intent = new Intent(this, RequestPeopleNearbyActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("aid", aid);
        intent.putExtra("pvid", pvid);
        intent.putExtra("service_context", serviceContext);
        intent.putExtra("filePath", shareImagePath);
        this.startActivity(intent);
        handler.sendEmptyMessageDelayed(0, 200);
    }

    @OnClick({R.id.rl_navbar_back, R.id.relayout_share_small, R.id.relayout_collect, R.id.relayout_share_big})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_navbar_back:
                finishWithResult();
                break;

            case R.id.relayout_share_small:
                // The popup is shown before showShareMenu sets up its entries, 30 px above the
                // bottom of the root layout.
                popupWindow.showAtLocation(rlLayout, Gravity.BOTTOM, 0, 30);
                showShareMenu();
                break;

            case R.id.relayout_share_big:
                shareImage();
                break;

            case R.id.relayout_collect:
                // Without a matching buddy for bid, only a tip is shown and no loading dialog or
                // timeout is started.
                if (!buddyFound) {
                    AppUtils.showTip(this, AppUtils.getTip(this, bid), rlLayout);
                } else {
                    waitingResponse = true;
                    deviceManager.showLoading(this, -1, false);
                    // The timeout is posted even when serverIp is blank and no request goes out;
                    // in that case message 5 ends the loading after ten seconds.
                    handler.sendEmptyMessageDelayed(5, 10000);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp)) {
                        // The handler is passed to the request, and message 4 with a result code
                        // in obj is the case that cancels the timeout and shows the collect
                        // result.
                        AppUtils.collectAlarm(serverIp, uid, token, bid, aid, handler);
                    }
                }
                break;
        }
    }
}
