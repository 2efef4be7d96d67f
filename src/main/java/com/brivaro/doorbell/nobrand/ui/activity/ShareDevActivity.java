/*
 * Runs the screen for sharing one device with other users, switching between three views by
 * viewMode: 1 lists current share users, 2 shows a share QR code and invitation code with QQ,
 * WeChat, SMS and save options, and 3 edits or removes one selected user. Server calls go through
 * ShareRequestTask with request ids 1001 to 1004, and each reply comes back to ShareDevHandler as
 * a message with the same id. The handler then updates shared fields such as shareUsers and
 * shareUrlSms and redraws through updateViewState and refreshShareUserList. selectedPosition, set
 * by a list tap, links the tapped row to the confirm dialog and to the handler's 1003 and 1004
 * branches. A DeviceEvent of type 35 from EventBus adds a newly joined user to the list.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import c2.ShareHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.entity.ShareUserInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.widget.MyListView;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

import utils.AppUtils;
import f3.StrUtils;
import f3.ImageLoader2;
import f3.NameValidator;
import f3.QrCodeGenerator;

import h3.DateFormatUtil;
import h3.FilePathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import p2.ShareUserAdapter;
import p3.ShareRequestTask;
import dialog.DialogHelper;

import t1.UrlBuilder;
import network.NetworkUtils;
import dao.BuddyInfoDao;
import event.DeviceEvent;
import tracker.ActivityTracker;

public class ShareDevActivity extends BaseActivity {

    @BindView(R.id.btn_cancel_share_user)
    Button btnCancelShareUser;

    @BindView(R.id.btn_save_share_user_nickname)
    Button btnSaveShareUserNickname;

    @BindView(R.id.btn_share_dev_family)
    Button btnShareDevFamily;

    @BindView(R.id.btn_share_dev_friend)
    Button btnShareDevFriend;

    @BindView(R.id.et_change_share_user_nickname)
    EditText etChangeShareUserNickname;

    @BindView(R.id.et_user_remark_name)
    EditText etUserRemarkName;

    @BindView(R.id.iv_share_QRcode)
    ImageView ivShareQRcode;

    @BindView(R.id.iv_share_QRcode_card)
    ImageView ivShareQRcodeCard;

    @BindView(R.id.iv_user_head_portrait)
    ImageView ivUserHeadPortrait;

    @BindView(R.id.linear_change_nick)
    LinearLayout linearChangeNick;

    @BindView(R.id.linear_change_nick_e1pro)
    LinearLayout linearChangeNickE1pro;

    @BindView(R.id.relative_root)
    LinearLayout relativeRoot;

    @BindView(R.id.linear_share_dev_contacts)
    LinearLayout linearShareContacts;

    @BindView(R.id.linear_share_dev_one)
    ScrollView linearShareDevOne;

    @BindView(R.id.linear_share_dev_three)
    LinearLayout linearShareDevThree;

    @BindView(R.id.linear_share_dev_two)
    FrameLayout linearShareDevTwo;

    @BindView(R.id.linear_share_dev_qq)
    LinearLayout linearShareQq;

    @BindView(R.id.linear_share_dev_save)
    LinearLayout linearShareSave;

    @BindView(R.id.linear_share_dev_wechat)
    LinearLayout linearShareWeChat;

    @BindView(R.id.linear_root_view)
    LinearLayout linearRootView;

    @BindView(R.id.share_user_list)
    MyListView shareUserList;

    @BindView(R.id.tv_invitation_code_card)
    TextView tvInvitationCodeCard;

    @BindView(R.id.tv_refresh_qrcode)
    TextView tvRefreshQrcode;

    @BindView(R.id.tv_share_hint_three)
    TextView tvShareHintThree;

    @BindView(R.id.tv_share_hint_two)
    TextView tvShareHintTwo;

    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;

    @BindView(R.id.tv_share_content)
    TextView tv_shareContent;

    @BindView(R.id.tv_share_qq)
    TextView tv_shareQq;

    @BindView(R.id.tv_share_wechat)
    TextView tv_shareWechat;

    @BindView(R.id.tvinvitation_code)
    TextView tvinvitationCode;

    private final String TAG = ShareDevActivity.class.getSimpleName();
    /**
     * Null until the 1001 reply or a type 35 event arrives; the adapter shows this list, and
     * selectedPosition indexes into it.
     */
    private ArrayList<ShareUserInfo> shareUsers = null;
    private ShareUserAdapter shareUserAdapter;
    private DialogHelper.DialogBuilder confirmDialog = null;
    private PreferenceHelper preferenceHelper;
    private RequestOptions requestOptions;
    /**
     * Stays -1 until onItemClick accepts a row; the confirm dialog, fillUserDetails and the 1003
     * and 1004 handler branches all read it as an index into shareUsers.
     */
    private int selectedPosition = -1;
    /**
     * 1 = share user list, 2 = QR code page, 3 = user settings page; onBackStep and
     * updateViewState both switch on it.
     */
    private int viewMode = 1;
    private String deviceId;
    private String deviceName;
    private String appId;
    private String appSecret;
    private String appHost;
    private String userName;
    /**
     * Holds the trimmed, validated name from the save button; when a 1004 reply succeeds, it is
     * written into the selected user's remark.
     */
    private String nickname;
    /**
     * Set by prepareSaveDir on every createQrCodeImage call, so it always holds the most recently
     * chosen target directory.
     */
    private String saveDir;
    private boolean saveDirReady;
    /**
     * Read from the intent extra "devShareType" with a default of 0; type 0 and type 1 use
     * different hint texts, dialog texts and settings layouts.
     */
    private int shareType;
    /**
     * Built only by a successful 1002 reply whose parts are all non-blank; until then the contacts
     * option only logs and does nothing.
     */
    private String shareUrlSms;
    /**
     * Set once a QQ or WeChat share is attempted; onDestroy then deletes the cached share card
     * images.
     */
    private boolean shareTriggered = false;
    /**
     * Created in initHelpers; every click writes under the same key TAG, so the map holds only the
     * latest action name.
     */
    private Map<String, String> analyticsParams = null;
    /**
     * Every ShareRequestTask gets this handler, so all server replies reach handleMessage on the
     * main looper.
     */
    private final ShareDevHandler handler = new ShareDevHandler(this);
    /**
     * The user fetched from the adapter when a confirm dialog opens; the positive button sends its
     * user id.
     */
    private ShareUserInfo selectedUser = null;

    /**
     * Results are not shown directly. They are posted to handler as message 1 with the toast
     * text, 2000 ms later, so the toast is shown on the handler's looper.
     */
    PlatformActionListener paListener = new PlatformActionListener() {

        public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
            Logger.logDebug(TAG, "onComplete, Share Success...");

            // A fresh Message is built for each callback because a Message cannot be queued twice
            // while it is pending.
            Message message = new Message();
            message.what = 1;
            message.obj = getString(R.string.ssdk_oks_share_completed);
            handler.sendMessageDelayed(message, 2000L);
        }

        public void onError(Platform platform, int action, Throwable t) {
            Logger.logError(TAG, "Error, Share Failed---->", t.getMessage());

            Message message = new Message();
            message.what = 1;
            message.obj = getString(R.string.ssdk_oks_share_failed);
            handler.sendMessageDelayed(message, 2000L);
        }

        public void onCancel(Platform platform, int action) {
        }
    };

    /**
     * Shared by the hardware back key and the title bar back button. Mode 1 closes the screen, and
     * mode 2 returns to the list and rebinds it. Mode 3 also returns to the list but first hides
     * the soft keyboard, because one of the name fields may still hold focus.
     */
    private void onBackStep() {
        switch (viewMode) {
            case 1:
                finish();
                break;
            case 2:
                viewMode = 1;
                updateViewState(R.string.share_dev_with_ff, null);
                refreshShareUserList();
                break;
            case 3:
                viewMode = 1;
                updateViewState(R.string.share_dev_with_ff, null);
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(linearShareDevThree.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    /**
     * Picks the public camera folder, for example "<external>/DCIM/Camera/", when saving to the
     * gallery. Otherwise FilePathUtils builds a directory from the device name, the current date
     * and the user name. It returns true when the directory already exists, or else the result of
     * createDir.
     */
    private boolean prepareSaveDir(boolean inPublicDir) {
        if (inPublicDir) {
            saveDir =
                    Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                            + File.separator;
        } else {
            saveDir = FilePathUtils.getShareImageDir(getApplicationContext(), deviceName, DateFormatUtil.getCurrentDate(), userName);
        }

        if (!FileUtils.isExist(saveDir)) {
            return FileUtils.createDir(saveDir);
        } else {
            return true;
        }
    }

    /**
     * Holds the activity only weakly, so queued replies and delayed toasts do not keep a finished
     * activity alive; if it has already been collected, a message is only logged.
     */
    private static class ShareDevHandler extends Handler {

        private final String TAG = ShareDevHandler.class.getSimpleName();
        private final WeakReference<ShareDevActivity> activityRef;

        public ShareDevHandler(ShareDevActivity activity) {
            activityRef = new WeakReference<ShareDevActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShareDevActivity activity = activityRef.get();
            if (activity != null) {
                Bitmap QRCodeBitmap = null;

                switch (msg.what) {
                    // -1 only ends the loading state, with no other view change.
                    case -1:
                        activity.hideLoading();
                        break;

                    // Message 1 carries a ready string in obj; both callbacks of paListener send
                    // it.
                    case 1:
                        Logger.showToast(activity, (String) msg.obj);
                        break;

                    // share user list loaded
                    case 1001:
                        Logger.logError("DeviceShareHttpsThread", " \u63a5\u6536\u901a\u77e5 ");
                        activity.hideLoading();
                        // The reply list replaces the old reference entirely, and
                        // refreshShareUserList hands it to the adapter.
                        activity.shareUsers = (ArrayList<ShareUserInfo>) msg.obj;
                        activity.refreshShareUserList();
                        break;

                    // share user cancelled
                    case 1003:
                        activity.hideLoading();

                        try {
                            String result = (String) msg.obj;
                            // Every reply branch parses obj as JSON and treats "code" 0 as
                            // success; a parse failure is only printed, and the view stays as it
                            // was.
                            JSONObject jObj = new JSONObject(result);
                            int errorCode = jObj.optInt("code");
                            if (errorCode == 0) {
                                Logger.showToastRes(activity, R.string.setting_success);
                                activity.viewMode = 1;
                                activity.updateViewState(R.string.share_dev_with_ff, null);
                                // Removes by index, so this relies on the list order being
                                // unchanged since the row was tapped; the adapter is then
                                // refreshed from the shortened list.
                                activity.shareUsers.remove(activity.selectedPosition);
                                activity.refreshShareUserList();
                            } else {
                                Logger.logError(TAG,
                                        "ShareDevActivity, canCel ShareDevice Failed, ErrorCode: ", errorCode);
                                Logger.showToast(activity,
                                        activity.getResources().getString(R.string.internet_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // share user nickname changed
                    case 1004:
                        activity.hideLoading();

                        try {
                            String result = (String) msg.obj;
                            JSONObject jObj = new JSONObject(result);
                            int errorCode = jObj.optInt("code");
                            if (errorCode == 0) {
                                activity.viewMode = 1;
                                activity.updateViewState(R.string.share_dev_with_ff, null);
                                // The new remark is applied locally from the nickname field rather
                                // than taken back from the server reply.
                                ShareUserInfo shUser = activity.shareUsers.get(activity.selectedPosition);
                                if (shUser != null) {
                                    shUser.setRemark(activity.nickname);
                                    activity.refreshShareUserList();
                                }
                            } else {
                                Logger.logError(TAG,
                                        "ShareDevActivity, SetShareDeviceNickName Failed, ErrorCode: ", errorCode);
                                // Error code 4608 gets its own rename failure message, and every
                                // other non-zero code shows the generic network error.
                                if (errorCode == 4608) {
                                    Logger.showToast(activity,
                                            activity.getResources().getString(R.string.share_dev_revise_nick_fail));
                                } else {
                                    Logger.showToast(activity,
                                            activity.getResources().getString(R.string.internet_error));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // share QR code received
                    case 1002:
                        activity.hideLoading();

                        try {
                            String result = (String) msg.obj;
                            JSONObject jObj = new JSONObject(result);
                            int errorCode = jObj.optInt("code");
                            if (errorCode == 0) {
                                String baseUrl = jObj.optString("baseurl");
                                String sharedToken = jObj.optString("share_token");
                                int expires = jObj.optInt("expires");
                                String invitationCode = jObj.optString("invitation_code");
                                String shareUrlBase = jObj.optString("shareUrl");
                                String shareDownUrl = jObj.optString("downAppLink");

                                String qrCodeStr = null;
                                String shareUrlAttach = null;
                                // A QR string is built only when baseurl, share_token and the user
                                // name are all non-blank, even though baseurl itself is not part
                                // of the string. For example, downAppLink D, token T and user U
                                // give "D?share_token=T&nickName=U".
                                if (StringUtils.isNotBlank(baseUrl) && StringUtils.isNotBlank(sharedToken)
                                        && StringUtils.isNotBlank(activity.userName)) {
                                    qrCodeStr =
                                            StrUtils.concat(shareDownUrl, "?share_token=", sharedToken, "&nickName=", activity.userName);
                                    // Joins the same values with "&" instead of "?", giving
                                    // "D&share_token=T&nickName=U", the form that is appended
                                    // after "&qr_code_url=" below.
                                    shareUrlAttach =
                                            StrUtils.concat(shareDownUrl, "&share_token=", sharedToken, "&nickName=", activity.userName);
                                }

                                if (StringUtils.isNotBlank(shareUrlAttach) && StringUtils.isNotBlank(shareUrlBase)
                                        && StringUtils.isNotBlank(invitationCode)) {
                                    // With shareUrl S and invitation code C this gives
                                    // "S?invitation_code=C&qr_code_url=D&share_token=T&nickName=U";
                                    // if any part is blank, the previous value is kept.
                                    activity.shareUrlSms =
                                            StrUtils.concat(shareUrlBase, "?invitation_code=", invitationCode, "&qr_code_url=", shareUrlAttach);
                                }

                                Logger.logDebug(TAG, " qrCodeStr\uff1a ", qrCodeStr);
                                Logger.logDebug(TAG, " shareUrlSms\uff1a ", activity.shareUrlSms);

                                QRCodeBitmap = null;
                                // Builds a 210 by 210 pixel black-on-white image with a margin of
                                // 1.
                                int bitmapMargin = 1;
                                int size = 210;

                                try {
                                    HmsBuildBitmapOption creator =
                                            new HmsBuildBitmapOption.Creator().setBitmapMargin(bitmapMargin)
                                                    .setBitmapColor(Color.BLACK)
                                                    .setBitmapBackgroundColor(Color.WHITE)
                                                    .create();
                                    // scan type 1: QR code
                                    QRCodeBitmap = ScanUtil.buildBitmap(qrCodeStr, 1, size, size, creator);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (QRCodeBitmap != null) {
                                    // The same bitmap and invitation code go to both the on-screen
                                    // preview and the card views.
                                    activity.ivShareQRcode.setImageBitmap(QRCodeBitmap);
                                    activity.ivShareQRcodeCard.setImageBitmap(QRCodeBitmap);
                                    activity.tvinvitationCode.setText(invitationCode);
                                    activity.tvInvitationCodeCard.setText(invitationCode);
                                } else {
                                    Logger.logError(TAG,
                                            "ShareDevActivity, Get ShareQrCode Failed QRCodeBitmap is Null!!!");
                                    Logger.showToast(activity,
                                            activity.getResources().getString(R.string.internet_error));
                                }
                            } else {
                                Logger.logError(TAG,
                                        "ShareDevActivity, Get ShareQrCode Failed, ErrorCode: ", errorCode);
                                Logger.showToast(activity,
                                        activity.getResources().getString(R.string.internet_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            } else {
                Logger.logError(TAG, " ShareDevActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Creates the adapter on first use and afterwards only pushes the current list into it. A null
     * list is ignored, so the view keeps whatever it last showed.
     */
    private void refreshShareUserList() {
        if (shareUsers != null) {
            if (shareUserAdapter == null) {
                shareUserAdapter = new ShareUserAdapter(this, shareUsers, userName);
                shareUserList.setAdapter(shareUserAdapter);
            } else {
                shareUserAdapter.updateData(shareUsers);
            }
        }
    }

    /**
     * Used for both removal (ReqID 1003, newNick null) and renaming (ReqID 1004). hint, cancel and
     * ok are string resource ids. The user is taken from the adapter at selectedPosition, and an
     * error toast is shown instead if there is none. The positive button sends the request, and
     * the reply lands in the handler branch with the same id.
     */
    public void showConfirmDialog(final int ReqID, final String newNick, int hint, int cancel, int ok) {
        selectedUser = (ShareUserInfo) shareUserAdapter.getItem(selectedPosition);
        if (selectedUser == null) {
            Logger.showErrorToast(this, R.string.wc_request_error_hint);
            return;
        }
        confirmDialog = new DialogHelper.DialogBuilder(this);
        confirmDialog.setMessage(hint);
        confirmDialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                confirmDialog = null;
            }
        });

        confirmDialog.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Returning before dismiss leaves the dialog open when there is no network, so the
                // user can retry.
                if (!NetworkUtils.isNetworkConnected(ShareDevActivity.this)) {
                    Logger.showToast(ShareDevActivity.this,
                            (ShareDevActivity.this).getResources().getString(R.string.internet_error));
                    return;
                }
                showLoading();
                (new ShareRequestTask(ShareDevActivity.this, handler, deviceId,
                        selectedUser.getUserId(), newNick, ReqID)).execute();

                // The dialog field is cleared on both buttons, so it is only non-null while a
                // dialog is showing.
                dialog.dismiss();
                dialog.cancel();
                confirmDialog = null;
            }
        });

        confirmDialog.create().show();
    }

    /**
     * Opens an SMS composer with the text in the "sms_body" extra; resolveActivity prevents a
     * crash when no app can handle "smsto:".
     */
    public void composeSms(String shareUrl) {
        Logger.logError(TAG, " composeMmsMessage() start... ");
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"));
        intent.putExtra("sms_body", shareUrl);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Logger.logError(TAG, " composeMmsMessage() resolveActivity is null... ");
        }
    }

    /**
     * Deletes the shareCard folder on a one-shot background thread. shutdown after submit lets the
     * queued task finish, then lets the thread end. The join adds no separator after userPath, so
     * userPath "P/" and device "Door" give "P/Door/shareCard/". Nothing is deleted unless the user
     * name, the user directory and the device name are all non-blank.
     */
    public void clearShareCardCache() {
        if (StringUtils.isNotBlank(userName)) {
            ExecutorService cacheExecutor = Executors.newSingleThreadExecutor();
            cacheExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    String userPath = FilePathUtils.getUserDir(getApplicationContext(), userName);
                    if (StringUtils.isNotBlank(userPath) && StringUtils.isNotBlank(deviceName)) {
                        String cacheFilePath = StringUtils.join(new String[] { userPath, deviceName, File.separator, "shareCard", File.separator });
                        Logger.logError(TAG, " clear share card cache... ");
                        FileUtils.deleteFile(cacheFilePath, true);
                    }
                }
            });
            cacheExecutor.shutdown();
        }
    }

    /**
     * A value that is not an http URL is treated as a file id, and UrlBuilder turns it into a
     * download URL. This happens only when the host, id and secret are all set; otherwise the
     * value is used as given. An empty result is logged and skipped, and the image loads with
     * head_bg as its placeholder.
     */
    public void loadHeadPortrait(String headUrl) {
        // a bare file id is turned into a full download url
        if (!AppUtils.isHttpUrl(headUrl) && StringUtils.isNotBlank(appHost) && StringUtils.isNotBlank(appId)) {
            if (StringUtils.isNotBlank(appSecret)) {
                headUrl = UrlBuilder.buildFileUrl(appHost, appId, appSecret, "fid", headUrl);
            }
        }
        if (StrUtils.isEmpty(headUrl)) {
            Logger.logError(TAG, " \u5934\u50cf\u5730\u5740\u4e3a\u7a7a... ");
            return;
        }
        ImageLoader2.loadImage(this, headUrl, ivUserHeadPortrait, R.drawable.head_bg, requestOptions, 2);
    }

    /**
     * Fills the type 1 settings page from the selected user, placing the cursor after the remark
     * text. Blank fields leave whatever the views showed before, and an empty list leaves the page
     * untouched.
     */
    public void fillUserDetails() {
        if (shareUsers != null && shareUsers.size() > 0) {
            ShareUserInfo shUser = shareUsers.get(selectedPosition);
            if (shUser != null) {
                String name = shUser.getNick();
                String remark = shUser.getRemark();
                String image = shUser.getHeadUrl();
                if (StringUtils.isNotBlank(remark)) {
                    etUserRemarkName.setText(remark);
                    etUserRemarkName.setSelection(remark.length());
                }
                if (StringUtils.isNotBlank(name)) {
                    tvUserNick.setText(name);
                }
                if (StringUtils.isNotBlank(image)) {
                    loadHeadPortrait(image);
                }
            }
        }
    }

    /**
     * Switches to mode 2 before sending the request, so the QR page is already visible while the
     * 1002 reply is pending; callers show the loading dialog themselves.
     */
    public void requestShareQrCode(int stringID) {
        viewMode = 2;
        updateViewState(stringID, null);
        (new ShareRequestTask(this, handler, deviceId, null, null, 1002)).execute();
    }

    /**
     * Shows loading here, then starts the 1001 request from a single-use executor that is shut
     * down right after submit.
     */
    public void requestShareUserList() {
        showLoading();
        ExecutorService listExecutor = Executors.newSingleThreadExecutor();
        listExecutor.submit(new Runnable() {
            @Override
            public void run() {
                (new ShareRequestTask(ShareDevActivity.this, handler, deviceId, null, null,
                        1001)).execute();
            }
        });
        listExecutor.shutdown();
    }

    @Override
    public void onBackPressed() {
        onBackStep();
    }

    /**
     * The ButterKnife bind must run before initHelpers, which touches bound views. EventBus is
     * registered before the first list request so that join events are not missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_share_dev);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        viewMode = 1;
        initHelpers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Drops pending replies and delayed share toasts, so none reach an activity that is being
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // The cache is cleared only after a QQ or WeChat share, since only those write into the
        // private share directory.
        if (shareTriggered) {
            clearShareCardCache();
        }
        // Removes sticky events of every type from the default bus, not only this screen's.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only rows whose remark is non-blank open the settings page in mode 3; taps on rows with a
     * blank remark do nothing. position is used directly as an index into shareUsers.
     */
    @OnItemClick({ R.id.share_user_list })
    public void onItemClick(View parent, int position) {
        String nickItem = null;
        if (shareUsers != null && shareUsers.size() > 0) {
            nickItem = shareUsers.get(position).getRemark();
        }
        if (StringUtils.isNotBlank(nickItem)) {
            analyticsParams.put(TAG, "change_share_nick");
            selectedPosition = position;
            Logger.logDebug(TAG, "canCelShareUser selectPosition: ", position);
            viewMode = 3;
            updateViewState(R.string.share_user_settings_tv, nickItem);
        }
    }

    /**
     * Runs on the main thread. Only refresh type 35 is handled: it adds the user, creating the
     * list if none was loaded yet, and returns to mode 1. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        switch (event.getRefreshType()) {
            // a new share user was added
            case 35:
                ShareUserInfo shUserInfo = event.getShareUserInfo();
                if (shareUsers == null) {
                    shareUsers = new ArrayList<ShareUserInfo>();
                }
                shareUsers.add(shUserInfo);
                viewMode = 1;
                updateViewState(R.string.share_dev_with_ff, null);
                refreshShareUserList();
                break;
        }
    }

    @OnClick({ R.id.linear_share_dev_save, R.id.linear_share_dev_contacts, R.id.linear_share_dev_qq, R.id.linear_share_dev_wechat,
            R.id.btn_save_share_user_nickname, R.id.btn_cancel_share_user, R.id.btn_share_dev_family, R.id.btn_share_dev_friend,
            R.id.tv_refresh_qrcode })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.linear_share_dev_save:
                analyticsParams.put(TAG, "picture_share_dev");
                // true saves to the public camera folder; QQ and WeChat pass false, so their
                // images go to the private per-device directory.
                String saveSrc = createQrCodeImage(true);
                if (StringUtils.isNotBlank(saveSrc)) {
                    Logger.showToast(this, getString(R.string.share_qrcode_save_tv));
                } else {
                    Logger.showToast(this, getString(R.string.dev_face_fail));
                }
                break;

            case R.id.linear_share_dev_contacts:
                analyticsParams.put(TAG, "phone_share_dev");
                if (StringUtils.isEmpty(shareUrlSms)) {
                    Logger.logError(TAG, " shareUrlSms is null... ");
                } else {
                    composeSms(shareUrlSms);
                }
                break;

            case R.id.linear_share_dev_qq:
                analyticsParams.put(TAG, "qq_share_dev");
                shareTriggered = true;
                String qqCodeSrc = createQrCodeImage(false);
                if (StringUtils.isNotBlank(qqCodeSrc)) {
                    // The image path is handed to ShareHelper, and paListener turns the platform's
                    // result into a delayed toast.
                    ShareHelper qqHelper = new ShareHelper(qqCodeSrc, null, false);
                    qqHelper.share(this, QQ.NAME, paListener);
                }
                break;

            case R.id.linear_share_dev_wechat:
                analyticsParams.put(TAG, "wehat_share_dev");
                shareTriggered = true;
                String wechatCodeSrc = createQrCodeImage(false);
                if (StringUtils.isNotBlank(wechatCodeSrc)) {
                    ShareHelper wechatHelper = new ShareHelper(wechatCodeSrc, null, false);
                    wechatHelper.share(this, Wechat.NAME, paListener);
                }
                break;

            case R.id.btn_cancel_share_user:
                int strId = R.string.cancel_share_dev_dialog;
                // shareType 1 uses its own removal hint, and every other type keeps the default
                // text.
                if (shareType != 0) {
                    if (shareType == 1) {
                        strId = R.string.e1pro_del_share_user_hint;
                    }
                }
                showConfirmDialog(1003, null, strId, R.string.share_dev_tv, R.string.cancel_share_dev_tv);
                break;

            case R.id.btn_save_share_user_nickname:
                // The name is read from the field that matches the layout shown for this
                // shareType; other types keep the previous nickname.
                switch (shareType) {
                    case 0:
                        nickname = etChangeShareUserNickname.getText().toString().trim();
                        break;
                    case 1:
                        nickname = etUserRemarkName.getText().toString().trim();
                        break;
                }
                // Checks run in order: the name must be non-blank, at most 10 characters after
                // trimming, and free of the characters NameValidator rejects. For example, "
                // Grandma  " becomes "Grandma", 7 characters, and passes.
                if (!StringUtils.isNotBlank(nickname)) {
                    Logger.showToast(this, getString(R.string.register_input_username));
                    break;
                } else if (nickname.length() > 10) {
                    Logger.showToast(this, getString(R.string.check_device_name_length));
                    break;
                } else if (NameValidator.containsSpecialChars(nickname)) {
                    Logger.showToast(this, getString(R.string.not_enter_special_characters));
                    break;
                }
                if (StringUtils.isNotBlank(nickname)) {
                    showConfirmDialog(1004, nickname, R.string.change_share_dev_nickname_hint, R.string.cancel, R.string.ok);
                } else {
                    Logger.showToastRes(this, R.string.hint_change_share_dev_nickname_bt);
                }
                break;

            // Family and friend sharing send the same request and differ only in the page title.
            case R.id.btn_share_dev_family:
                analyticsParams.put(TAG, "share_family");
                showLoading();
                requestShareQrCode(R.string.share_dev_qrcode_share_btn);
                break;

            case R.id.btn_share_dev_friend:
                analyticsParams.put(TAG, "invite_friends");
                showLoading();
                requestShareQrCode(R.string.share_dev_qrcode_invite_btn);
                break;

            // Refreshing checks the network first and stays on the current page, re-sending the
            // 1002 request without calling updateViewState.
            case R.id.tv_refresh_qrcode:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Logger.showToast(this, getResources().getString(R.string.internet_error));
                    return;
                }
                analyticsParams.put(TAG, "refresh_share_code");
                showLoading();
                (new ShareRequestTask(this, handler, deviceId, null, null, 1002)).execute();
                break;
        }
    }

    /**
     * Creates its helpers only when they are missing, then reads the device id from the "bid"
     * extra and the credentials from the base class. The device name is looked up only when both
     * the user and the device id are known; otherwise it stays null, which later stops cache
     * clearing. It then shows mode 1 and starts the list request.
     */
    public void initHelpers() {
        if (analyticsParams == null) {
            analyticsParams = new HashMap<>();
        }
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper(this);
        }
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }

        Intent intent = getIntent();
        String bid = intent.getStringExtra("bid");
        deviceId = bid;
        shareType = intent.getIntExtra("devShareType", 0);
        userName = getUserName();

        appId = getUid(this);
        appSecret = getUserToken(this);
        appHost = getServerIpNew(this);

        if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(deviceId)) {
            deviceName = BuddyInfoDao.getInstance().findDevice(deviceId, userName).getName();
        }

        updateViewState(R.string.share_dev_with_ff, null);
        requestShareUserList();

        // When this preference is true, the WeChat, QQ and contacts options are hidden. When it is
        // false, only WeChat and QQ are made visible, and the contacts row keeps its layout
        // visibility.
        boolean facebook = preferenceHelper.getBoolean("facebook_login_support", false);
        if (facebook) {
            linearShareWeChat.setVisibility(View.GONE);
            linearShareQq.setVisibility(View.GONE);
            linearShareContacts.setVisibility(View.GONE);
        } else {
            linearShareWeChat.setVisibility(View.VISIBLE);
            linearShareQq.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepares the target directory and, if that succeeds, has QrCodeGenerator produce an image
     * from relativeRoot. It returns that generator's result, or null when the directory could not
     * be made; callers treat a blank result as failure.
     */
    public String createQrCodeImage(boolean inPublicDir) {
        saveDirReady = prepareSaveDir(inPublicDir);
        String coverUrl = null;
        if (saveDirReady && saveDir != null) {
            QrCodeGenerator qrGenerator =
                    new QrCodeGenerator(relativeRoot, saveDir, getApplicationContext(), inPublicDir);
            coverUrl = qrGenerator.create();
        }
        return coverUrl;
    }

    /**
     * The title bar back button goes through onBackStep, so it behaves the same as the hardware
     * back key.
     */
    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideLineBarView();
        getLeftButtonLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackStep();
            }
        });
    }

    /**
     * Sets the title and shows exactly one of the three containers for the current viewMode. Mode
     * 1 picks its hint texts by shareType. In mode 3, type 0 puts nickName into the edit field
     * with the cursor at the end, so nickName must not be null there, and type 1 fills the page
     * from the selected user instead.
     */
    public void updateViewState(int strID, String nickName) {
        getTitleText().setText(strID);
        switch (viewMode) {
            case 1:
                linearShareDevOne.setVisibility(View.VISIBLE);
                linearShareDevTwo.setVisibility(View.GONE);
                linearShareDevThree.setVisibility(View.GONE);

                switch (shareType) {
                    case 0:
                        tvShareHintTwo.setText(R.string.share_dev_describe_tv3);
                        tvShareHintThree.setText(R.string.share_dev_describe_tv4);
                        break;
                    case 1:
                        tvShareHintTwo.setText(R.string.e1pro_share_hint_one);
                        tvShareHintThree.setText(R.string.e1pro_share_hint_two);
                        break;
                }

                break;
            case 2:
                linearShareDevOne.setVisibility(View.GONE);
                linearShareDevTwo.setVisibility(View.VISIBLE);
                linearShareDevThree.setVisibility(View.GONE);
                tv_shareWechat.setText(getString(R.string.invitation_dev_qrcode_wx));
                tv_shareQq.setText(getString(R.string.invitation_dev_qrcode_qq));
                tv_shareContent.setText(getString(R.string.invitation_dev_qrcode_address));
                break;

            case 3:
                linearShareDevOne.setVisibility(View.GONE);
                linearShareDevTwo.setVisibility(View.GONE);
                linearShareDevThree.setVisibility(View.VISIBLE);

                switch (shareType) {
                    case 0:
                        linearChangeNick.setVisibility(View.VISIBLE);
                        linearChangeNickE1pro.setVisibility(View.GONE);
                        etChangeShareUserNickname.setText(nickName);
                        etChangeShareUserNickname.setSelection(nickName.length());
                        break;
                    case 1:
                        linearChangeNick.setVisibility(View.GONE);
                        linearChangeNickE1pro.setVisibility(View.VISIBLE);
                        fillUserDetails();
                        btnCancelShareUser.setText(R.string.e1pro_del_share_user_set);
                        break;
                }
                break;
        }
    }

    /**
     * The loading dialog and the short timeout both come from the base class; hideLoading cancels
     * that timeout again.
     */
    public void showLoading() {
        createDialog(this, -1, false);
        startShortTimeout();
    }

    /**
     * Ends the loading state by cancelling the timeout and clearing the base class's
     * waitingForResponse flag.
     */
    public void hideLoading() {
        cancelTimeout();
        if (waitingForResponse) {
            waitingForResponse = false;
        }
    }

}
