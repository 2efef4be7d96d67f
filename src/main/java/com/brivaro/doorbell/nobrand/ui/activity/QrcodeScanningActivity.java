/*
 * Scans QR codes from a live camera view or from a gallery image, and routes each decoded string
 * according to the launch flag. Depending on that flag it returns the string to the caller, opens
 * a bind or update screen, binds a device over HTTP, or accepts a device share. getIntentData
 * reads the flag and options, and initView loads the server address, uid and token that the HTTP
 * requests need. Both the live callback and onActivityResult pass their first decoded value to
 * onScanResult, whose flagged branches use resultHandled to act on one scan at a time. HTTP
 * answers arrive in BindResultCallback, which either opens AddDeviceActivity itself or posts a
 * Message that BindRequestHandler turns into a tip and a finish. The activity's lifecycle
 * callbacks are forwarded to the scan view.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.ClickGuard;
import helper.SendButtonHelper;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jaeger.library.StatusBarUtil;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.ObjectUtils;
import util.PermissionHelper;
import f3.PermissionRequester;
import utils.StringUtils;
import f3.UserSession;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import t1.PermissionConstants;
import t1.UrlBuilder;

import network.NetworkUtils;

import http.HttpRequestBuilder;

import qrcode.QrCodeParser;

import event.DeviceEvent;

import callback.HttpCallback;

/**
 * QrcodeScanningActivity 二维码扫描页面
 */
public class QrcodeScanningActivity extends BaseActivity {

    /**
     * Log tag shared by the activity and by BindResultCallback; BindRequestHandler keeps its own.
     */
    private final String logTag = QrcodeScanningActivity.class.getSimpleName();

    /**
     * Display size in pixels, filled in by initRemoteView and used only to centre the scan box.
     */
    int screenWidth, screenHeight;
    @BindView(R.id.relative_navbar_leftBtn)
    RelativeLayout relativeNavbarLeftBtn;
    @BindView(R.id.tv_navbar_leftText)
    TextView tvNavbarLeftText;
    @BindView(R.id.tv_navbar_titleText)
    TextView tvNavbarTitleText;
    @BindView(R.id.scan_hint_textView)
    TextView tvHintResult;
    @BindView(R.id.fl_rect_frame)
    FrameLayout frameLayout;
    @BindView(R.id.tv_search_m1)
    TextView tvSearchM1;
    @BindView(R.id.linearparent)
    LinearLayout llSelectPathParent;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_invitationCode)
    TextView tvInvitationCode;
    @BindView(R.id.line_bar_view)
    View lineBarView;
    @BindView(R.id.iv_Flash)
    ImageView ivFlash;

    /**
     * Created in initRemoteView during onCreate, so the forwards in onStart through onDestroy
     * depend on onCreate having built it first.
     */
    private RemoteView remoteView;

    /**
     * Created lazily in initView and read only there.
     */
    private PreferenceHelper settingsStore;
    // 配置信息
    private String serverIp;
    /**
     * Loaded from preferences in initView; a blank token stops bindD1Device before any request is
     * built.
     */
    private String userToken;
    /**
     * Also returned as the "uid" extra when a share is accepted with code 0.
     */
    private String userUid;
    /**
     * Stays -1 until a device-type branch of scan_piv sets it to 0 before asking for location
     * permission; onClick opens system settings only when it is 0.
     */
    private int bindState = -1;

    // 二维码标记：choose_bind_model: 表示选择绑定方式扫二维码，scan_m1:表示扫描M1 二维码
    private String scanFlag;
    /**
     * Filled from the nickName part of a share code; the handler replaces a blank value with a
     * default string before building the success tip.
     */
    private String shareUserName;

    /**
     * From the "scan_lock" extra; selects the update-device path in scan_piv and the title text in
     * initView.
     */
    private boolean isSmartLockUpdate = false;
    /**
     * When the "add_split" extra is true, bid is read from the intent; otherwise bid stays "" and
     * no "bid" extra is forwarded.
     */
    private boolean isAddSplit = false;
    private String bid = "";
    /**
     * Set to true when a flagged scan is taken, and set back to false by each refusal path, by
     * onError, and by the handler when the server code is non-zero.
     */
    private boolean resultHandled = false;

    /**
     * Created while the activity is constructed on the main thread, so messages sent from the HTTP
     * callback run there; the weak reference lets a late message find null and only log.
     */
    private final BindRequestHandler mHandler = new BindRequestHandler(this);

    /**
     * Prepared by the device branches of scan_piv and consumed by jumpToBindPage once location
     * permission is settled.
     */
    private Intent addDeviceIntent = null;
    /**
     * Set by handleShareResult before its request and read by BindResultCallback when the answer
     * arrives, to choose message what=1 (reqId) or what=0 (share).
     */
    private boolean isReqIdFlow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanning);
        // Binding must come before initRemoteView, which adds the scan view to the bound
        // frameLayout.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.BLACK, 0);
        // Reads the extras before initView and initHintView, which branch on isSmartLockUpdate and
        // scanFlag.
        getIntentData();
        initRemoteView(savedInstanceState);
        initView();
        initHintView();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Defers entirely to the base class; touches are not handled here.
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.tv_album, R.id.tv_search_m1, R.id.relative_navbar_leftBtn, R.id.tv_invitationCode, R.id.iv_Flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_album:
                // 打开手机中的相册
                Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                String IMAGE_UNSPECIFIED = "image/*";
                innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(innerIntent, 0);
                break;
            case R.id.tv_search_m1:
                // Posted as sticky, so a subscriber that registers after this screen closes still
                // receives the event.
                EventBus.getDefault().postSticky(new DeviceEvent(53, 4));
                finish();
                break;
            case R.id.relative_navbar_leftBtn:
                Intent bindResultIntent = new Intent();
                bindResultIntent.putExtra("scan_qrcode_result", "");
                // Result code 0 with an empty string; a successful scan_m1 or choose_bind_model
                // scan also returns 0, so the caller has to look at the string to tell them apart.
                setResult(0, bindResultIntent);
                finish();
                break;
            case R.id.tv_invitationCode:
                // Opens the invitation-code screen and closes the scanner instead of returning a
                // result.
                startActivity(new Intent(this, InvitationCodeActivity.class));
                finish();
                break;
            case R.id.iv_Flash:
                toggleFlash(view);
                break;
            default:
                break;
        }
    }

    /**
     * The view's selected state mirrors the light: each tap calls switchLight once and flips the
     * state, starting from unselected, i.e. light assumed off.
     */
    private void toggleFlash(View view) {
        if (view.isSelected()) {
            remoteView.switchLight();
            view.setSelected(false);
        } else {
            remoteView.switchLight();
            view.setSelected(true);
        }
    }

    /**
     * Callback from PermissionRequester. When permission is granted it opens the prepared bind
     * screen unless ClickGuard reports a fast repeat. When it is refused it shows a dialog whose
     * button presses arrive in onClick.
     */
    private void onPermissionResult(boolean isAllow) {
        if (isAllow) {
            // 用户允许权限，跳转到绑定页面
            if (!ClickGuard.isFastClick()) {
                Logger.debug(logTag, " 用户允许权限... ");
                jumpToBindPage(addDeviceIntent);
            }
        } else {
            Logger.debug(logTag, " 用户拒绝权限... ");
            PermissionHelper.getInstance(AppContextHolder.getContext()).attach(this);
            PermissionHelper.getInstance(AppContextHolder.getContext()).showPermissionDialog(this, R.string.dialog_permission_request,
                    R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
        }
    }

    /**
     * Picks the hint text and which bottom options are shown for each scanFlag. A non-blank flag
     * with no case here, such as "scan_piv", changes only the hint colour and keeps the layout
     * defaults.
     */
    private void initHintView() {
        tvHintResult.setTextColor(getResources().getColor(R.color.add_dev_btn_shade_color));
        if (org.apache.commons.lang3.StringUtils.isNotBlank(scanFlag)) {
            switch (scanFlag) {
                case "choose_bind_model":
                    tvHintResult.setText(getResources().getString(R.string.scan_hint_str));
                    tvSearchM1.setVisibility(View.GONE);
                    llSelectPathParent.setVisibility(View.VISIBLE);
                    // 隐藏我的邀请码
                    tvAlbum.setVisibility(View.VISIBLE);
                    tvInvitationCode.setVisibility(View.GONE);
                    break;
                case "scan_m1":
                    tvHintResult.setText(getResources().getString(R.string.scan_m1_text));
                    tvSearchM1.setVisibility(View.VISIBLE);
                    llSelectPathParent.setVisibility(View.GONE);
                    break;
                case "scan_d1":
                    tvHintResult.setText(getResources().getString(R.string.scan_d1_text));
                    tvSearchM1.setVisibility(View.GONE);
                    llSelectPathParent.setVisibility(View.VISIBLE);
                    tvAlbum.setVisibility(View.VISIBLE);
                    tvInvitationCode.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            tvSearchM1.setVisibility(View.GONE);
            tvHintResult.setText(getResources().getString(R.string.scan_text));
            llSelectPathParent.setVisibility(View.VISIBLE);
            tvAlbum.setVisibility(View.VISIBLE);
            tvInvitationCode.setVisibility(View.VISIBLE);
        }
    }

    private void initRemoteView(Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        Rect rect = new Rect();

        // The box is a square 240dp wide, centred on the screen. For example, with density 3 on a
        // 1080x2340 screen: offset 720, left 180, right 900, top 810, bottom 1530.
        int offset = (int)(120 * 2 * density);
        rect.left = screenWidth / 2 - offset / 2;
        rect.right = screenWidth / 2 + offset / 2;
        rect.top = screenHeight / 2 - offset / 2;
        rect.bottom = screenHeight / 2 + offset / 2;

        // The rect is handed to the scan view as its bounding box.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {

            /**
             * This method is called back in the light change.
             *
             * @param visible Change in light brightness.
             */
            @Override
            public void onVisibleChanged(boolean visible) {
                // Only shows the flash button; this callback never hides it again.
                if (visible) {
                    ivFlash.setVisibility(View.VISIBLE);
                }
            }
        });
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] results) {
                // Only the first result is used, and only when its original value is non-empty;
                // any other callback is ignored without a tip.
                if (results != null && results.length > 0 && results[0] != null && !TextUtils.isEmpty(results[0].getOriginalValue())) {
                    Log.e(logTag, "result....." + results[0].getOriginalValue());
                    onScanResult(results[0].getOriginalValue());
                }
            }
        });
        // Passes the saved state to the scan view before it is added to the frame at full size.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView,params);
    }

    /**
     * Turns server results posted by BindResultCallback into tips, a returned result and a finish,
     * on the main thread. what=0 carries the share-accept code in obj and the device role in arg1;
     * what=1 carries the reqId outcome.
     */
    private static class BindRequestHandler extends Handler {
        private final String logTag = BindRequestHandler.class.getSimpleName();
        private final WeakReference<QrcodeScanningActivity> activityRef;

        public BindRequestHandler(QrcodeScanningActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QrcodeScanningActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Closes the dialog opened by handleShareResult before anything else is shown.
                    case 0:
                        activity.hideDialog();
                        int resultCode = (Integer) msg.obj;
                        // A refused share leaves the screen open, so its next scan is handled.
                        activity.resultHandled = resultCode == 0;
                        int deviceType = msg.arg1;
                        Logger.info(logTag, " QrcodeScanningActivity resultCode: ", resultCode);
                        switch (resultCode) {
                            case 0:
                                // 扫描成功
                                if (DoorBellService.client != null) {
                                    if (DoorBellService.client.isReady()) {
                                        DoorBellService.client.refresh();
                                    } else {
                                        BaseServiceActivity.doorBellService.dispatchAction(DoorBellService.MSG_LOGIN);
                                    }
                                }
                                if (org.apache.commons.lang3.StringUtils.isBlank(activity.shareUserName)) {
                                    Logger.debug(logTag, " QrcodeScanningActivity, getAcceptShare shareUserName is Null!!!");
                                    activity.shareUserName = activity.getResources().getString(R.string.brivaro_constant_friends);
                                }
                                Logger.info(logTag, " QrcodeScanningActivity getAcceptShare shareUserName: ", activity.shareUserName);
                                String prompt_add_success = activity.getResources().getString(R.string.share_dev_prompt_add_success);
                                String friends = activity.shareUserName;
                                String totalPromptSuccess = StringUtils.format(prompt_add_success, friends);
                                // The role value comes from dev.role in the response; 1003 swaps
                                // in a different success string formatted with the same name.
                                if (deviceType == 1003) {
                                    totalPromptSuccess = StringUtils.format(activity.getResources().getString(R.string.share_dev_add_success_hint), friends);
                                }
                                Logger.showTip(activity, totalPromptSuccess);
                                Intent bindResultIntent = new Intent();
                                bindResultIntent.putExtra("uid", activity.userUid);
                                // Result code 1 with the uid, unlike the code 0 used for cancel
                                // and for plain scan results.
                                activity.setResult(1, bindResultIntent);
                                activity.finish();
                                break;
                            // Codes 4407 and 4601 and every other non-zero code show a tip and
                            // leave the screen open; resultHandled was already cleared above, so
                            // the next scan is taken.
                            case 4407:
                                Logger.showTip(activity,
                                        activity.getResources().getString(R.string.share_dev_prompt_repeat_binding));
                                break;
                            case 4601:
                                Logger.showTip(activity,
                                        activity.getResources().getString(R.string.connection_server_falied));
                                break;
                            default:
                                Logger.showTip(activity,
                                        activity.getResources().getString(R.string.share_dev_prompt_qrcode_is_invalid));
                                break;
                        }
                        break;
                    case 1:
                        // In this flow a code of 0 shows a success message and anything else shows
                        // the code and reason; the screen finishes either way.
                        String reason = (String) msg.obj;
                        int code = msg.arg1;
                        if (code == 0) {
                            Logger.showMessage(activity, "授权成功");
                        } else {
                            Logger.showMessage(activity, "错误码: " + code + " 失败原因: " + reason);
                        }
                        activity.finish();
                        break;
                    default:
                        break;
                }
            } else {
                Logger.debug(logTag, " QrcodeScanningActivity-->activity is null... ");
            }
        }

    }

    /**
     * The "scan_m1" extra holds the scan flag for every mode, not only scan_m1.
     */
    private void getIntentData() {
        scanFlag = getIntent().getStringExtra("scan_m1");
        isSmartLockUpdate = getIntent().getBooleanExtra("scan_lock", false);
        Logger.debug(logTag, " scanFlag: ", scanFlag);
        Logger.debug(logTag, " is_smart_lock_update: ", isSmartLockUpdate);
        isAddSplit = getIntent().getBooleanExtra("add_split", false);
        if (isAddSplit) {
            bid = getIntent().getStringExtra("bid");
        }
    }

    /**
     * Loads the request settings and styles the nav bar; the title depends on isSmartLockUpdate,
     * so getIntentData must already have run.
     */
    private void initView() {
        // 实例化 PreferenceHelper
        if (settingsStore == null) {
            settingsStore = new PreferenceHelper(this);
        }

        // 服务器的IP地址
        serverIp = settingsStore.getString("server_ip_new");
        userToken = settingsStore.getString("token");
        userUid = settingsStore.getString("uid");

        Drawable drawable = getResources().getDrawable(R.drawable.back_icon_white);
        // Bounds must be set before the drawable is drawn next to the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvNavbarLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvNavbarLeftText.setCompoundDrawablePadding(15);
        tvNavbarLeftText.setTextColor(Color.WHITE);
        tvNavbarLeftText.setTextSize(16);
        if (isSmartLockUpdate) {
            tvNavbarTitleText.setText(R.string.scan_device_update);
        } else {
            tvNavbarTitleText.setText(R.string.add_r22_three_textview_string);
        }

        tvNavbarTitleText.setTextColor(Color.WHITE);
        tvNavbarTitleText.setTextSize(18);

        lineBarView.setVisibility(View.GONE);
    }

    // 请求绑定 D1 设备，二维码中带有 code 时按 code 绑定
    public void bindD1Device(String resultString) {
        String requestDevUrl = null;

        if (org.apache.commons.lang3.StringUtils.isBlank(serverIp)) {
            Logger.debug(logTag, " serverNonCoreIp is null... ");
            return;
        }

        if (org.apache.commons.lang3.StringUtils.isBlank(userUid)) {
            Logger.debug(logTag, " userUid is null... ");
            return;
        }

        if (org.apache.commons.lang3.StringUtils.isBlank(userToken)) {
            Logger.debug(logTag, " userToken is null... ");
            return;
        }

        // By default the whole scanned string goes into the bind URL.
        requestDevUrl = UrlBuilder.getBindDevUrl(serverIp, userUid, userToken, resultString);

        // split keeps the text between the first and any second "&code=". For "abc&code=XYZ" the
        // pieces are "abc" and "XYZ", so the by-code URL gets "XYZ". For "abc&code=" the trailing
        // empty piece is dropped, the length is 1, and the default URL is kept.
        if (resultString.contains("&code=")) {
            String[] array = resultString.split("&code=");
                if (array.length > 1) {
                    requestDevUrl = UrlBuilder.getBindDevByCodeUrl(serverIp, userUid, userToken, array[1]);
                }
        }

        if (org.apache.commons.lang3.StringUtils.isNotBlank(requestDevUrl)) {
            // With isBind true, the response opens AddDeviceActivity with the result instead of
            // going through the handler.
            HttpRequestBuilder.get().url(requestDevUrl).build().execute(new BindResultCallback(true));
        } else {
            Logger.debug(logTag, " bindDevUrl is null... ");
        }
    }

    /**
     * A null intent does nothing and the scanner stays open; otherwise the low-power flag is
     * forced to false and the scanner closes after starting the bind screen.
     */
    public void jumpToBindPage(Intent intent) {
        if (intent != null) {
            intent.putExtra("low_power_low_memory", false);
            Logger.debug(logTag, " 星河 judgeBindDevInterface() 进入绑定页面 ");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 扫描二维码回调方法，包含两种回调 1、相册图片解析 2、自定义二维码扫码页
     */
    public boolean onScanResult(String scanResultStr) {
        // 1、判断二维码扫描结果是否为空
        if (StringUtils.isEmpty(scanResultStr)) {
            Logger.showTip(this, getString(R.string.share_dev_prompt_qrcode_is_invalid_two));
            return true;
        }

        // 2、判断二维码标签是否为空，如果为空则属于分享二维码扫描结果处理
        if (StringUtils.isEmpty(scanFlag)) {
            Logger.debug(logTag, " onResultCallback() 分享二维码扫描结果处理... ");
            handleShareResult(scanResultStr);
        } else {
            Logger.debug(logTag, " onResultCallback() scanFlag: ", scanFlag, resultHandled);
            // 只处理一次扫描结果: each path that refuses the code and keeps the screen open clears the
            // flag again, so the next scan is handled.
            if (!resultHandled) {
                resultHandled = true;
                switch (scanFlag) {
                    case "scan_m1":
                        // 判断二维码的内容是否符合约定
                        // 3、根据约定判断后再执行其他操作
                        if (SendButtonHelper.getInstance().isValidQrCode(scanResultStr)) {
                            // M1、M1F 开门识别二维码 截取后面的字符串
                            String result = scanResultStr.substring(scanResultStr.lastIndexOf("=") + 1, scanResultStr.length());
                            Intent data = new Intent();
                            data.putExtra("scan_qrcode_result", result);
                            this.setResult(0, data);
                            finish();
                        } else {
                            Logger.debug(logTag, " M1、M1F 扫描结果无效 ");
                            Logger.showTip(this, getString(R.string.share_dev_prompt_qrcode_is_invalid_two));
                            resultHandled = false;
                        }
                        break;
                    case "scan_d1":
                        // D1 扫描结果返回-->scanResultStr
                        Logger.debug(logTag, " D1 扫描结果返回-->scanResultStr: ", scanResultStr);
                        // resultHandled stays true on this path, including when bindD1Device
                        // returns early, until onError or a finish ends the scan.
                        bindD1Device(scanResultStr);
                        break;

                case "scan_piv":
                    // 解析二维码，解析成功之后点击进入相应的 插件绑定页面
                    // scanResultStr：二维码解析的结果
                    Logger.debug(logTag, " 扫描结果返回-->scanResultStr: ", scanResultStr);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(scanResultStr)) {
                        String tmpStr = scanResultStr.toLowerCase();
                        Logger.debug(logTag, " lowerCase: ", tmpStr);
                        // The share check is case-insensitive, while handleShareResult looks for
                        // "?share_token=" with exact case.
                        if (tmpStr.contains("share_token")) {
                            handleShareResult(scanResultStr);
                        } else {
                            if (scanResultStr.contains("brivaro_qr_code:device_type")) {
                                // The device_type value must be a decimal integer for parseInt to
                                // succeed; otherwise the code is invalid.
                                String deviceTypeStr = QrCodeParser.getValue(scanResultStr, "brivaro_qr_code:device_type");
                                int deviceType;
                                try {
                                    // On a parse failure the tip is shown and the screen closes;
                                    // the break leaves the switch case.
                                    deviceType = Integer.parseInt(deviceTypeStr);
                                } catch (NumberFormatException e) {
                                    Logger.showTip(this, getString(R.string.share_dev_prompt_qrcode_is_invalid_two));
                                    finish();
                                    break;
                                }
                                if (isSmartLockUpdate) {
                                    // Both keys must be present and bind_way must be 0.
                                    // NumberUtils.toInt returns -1 for a missing or non-numeric
                                    // value, so such codes get the "hot" toast and scanning
                                    // continues.
                                    if (scanResultStr.contains("support_static_ip") && scanResultStr.contains("bind_way")) {
                                        String bindWayFlagStr = QrCodeParser.getValue(scanResultStr, "bind_way");
                                        int bindWayFlag = org.apache.commons.lang3.math.NumberUtils.toInt(bindWayFlagStr, -1);
                                        if (bindWayFlag != 0) {
                                            Logger.showToast(this, getString(R.string.device_update_hot), Toast.LENGTH_SHORT);
                                            resultHandled = false;
                                        } else {
                                            Intent updateDeviceIntent = new Intent("com.brivaro.doorbell.nobrand.UpdateDeviceActivity");
                                            updateDeviceIntent.putExtra("userName", AppContextHolder.getSession().getUserName());
                                            updateDeviceIntent.putExtra("scan_result", scanResultStr);
                                            updateDeviceIntent.putExtra("is_get_in_bind", true);
                                            updateDeviceIntent.putExtra("adding_device_type", deviceType);
                                            startActivity(updateDeviceIntent);
                                            finish();
                                        }
                                    } else {
                                        Logger.showToast(this, getString(R.string.device_update_failed), Toast.LENGTH_SHORT);
                                        resultHandled = false;
                                    }
                                } else {
                                    Intent bindIntent = new Intent("com.brivaro.doorbell.nobrand.CommonBindProcessActivity");
                                    bindIntent.putExtra("userName", AppContextHolder.getSession().getUserName());
                                    bindIntent.putExtra("scan_result", scanResultStr);
                                    bindIntent.putExtra("is_get_in_bind", true);
                                    // bid is non-empty only in the add_split flow.
                                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(bid)) {
                                        bindIntent.putExtra("bid", bid);
                                    }
                                    bindIntent.putExtra("adding_device_type", deviceType);
                                    startActivity(bindIntent);
                                    finish();
                                }
                            } else if (tmpStr.contains("s1") || tmpStr.contains("r22")) {
                                // 星河 S1
                                Logger.debug(logTag, " 星河 S1、R22 ");
                                addDeviceIntent = new Intent(this, AddDeviceActivity.class);
                                addDeviceIntent.putExtra("adding_device_type", 34);
                                bindState = 0;
                                // Leads to jumpToBindPage with addDeviceIntent, either directly
                                // below API 23 or after the permission callback.
                                requestLocationPermission();
                            } else if (tmpStr.contains("a27")) {
                                // 星河 A27
                                Logger.debug(logTag, " 星河 A27 ");
                                addDeviceIntent = new Intent(this, AddDeviceActivity.class);
                                addDeviceIntent.putExtra("adding_device_type", 39);
                                bindState = 0;
                                requestLocationPermission();
                            } else {
                                // With the intent cleared, the permission path that follows
                                // reaches jumpToBindPage with null and starts nothing.
                                addDeviceIntent = null;
                                Logger.debug(logTag, " 扫描的星河设备二维码无效...");
                                Logger.showTip(this, getString(R.string.share_dev_prompt_qrcode_is_invalid_two));
                                finish();
                                bindState = 0;
                                requestLocationPermission();
                            }
                        }
                    }
                    break;
                case "choose_bind_model":
                    Logger.debug(logTag, "绑定方式扫描结果返回-->scanResultStr: ", scanResultStr);
                    Intent bindResultIntent = new Intent();
                    // The raw scanned string goes back with result code 0.
                    bindResultIntent.putExtra("scan_qrcode_result", scanResultStr);
                    this.setResult(0, bindResultIntent);
                    finish();
                    break;

                default:
                    break;
                }
            }
        }
        // Both callers ignore the return value; it is true only for an empty input.
        return false;
    }

    /**
     * Handles two formats: a reqId code, which calls the authorization URL, and
     * "<uid>?share_token=<token>&nickName=<name>", which calls the accept-share URL.
     */
    public void handleShareResult(String scanResultStr) {
        String deviceUid = null;
        // 1、判断二维码扫描结果是否为空
        if (StringUtils.isEmpty(scanResultStr)) {
            Logger.showToastRes(this, R.string.share_dev_prompt_qrcode_is_invalid);
            return;
        }

        // 2、根据关键字“?reqId”判断是否是 TV 的扫码分享
        if (scanResultStr.contains("?reqId")) {
            Logger.debug(logTag, " TV授权消息获取...resultString: ", scanResultStr);
            isReqIdFlow = true;
            // Takes the text after the last '='. For "…?reqId=77" this gives "77". No dialog is
            // opened in this flow.
            String reqId = scanResultStr.substring(scanResultStr.lastIndexOf("=") + 1);
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(reqId)) {
                Logger.debug(logTag, " onResultHandler() reqId: ", reqId);
                // This URL uses the server address from UserSession, not serverIp from
                // preferences.
                String appAuthQrCodeUrl = UrlBuilder.getAppAuthQrCodeUrl(UserSession.getInstance(AppContextHolder.getContext()).getServerAddress(), userUid, userToken, reqId);
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(appAuthQrCodeUrl)) {
                    Logger.debug(logTag, " onResultHandler() appAuthQrCodeUrl: ", appAuthQrCodeUrl);
                    HttpRequestBuilder.get().url(appAuthQrCodeUrl).build().execute(new BindResultCallback(false));
                }
            } else {
                Logger.debug(logTag, " onResultHandler() reqId is null... ");
            }
        } else {
            isReqIdFlow = false;
            // Both markers must exist, or the code is refused and scanning continues.
            int deviceUidStartIndex = scanResultStr.indexOf("?share_token=");
            int deviceUidEndIndex = scanResultStr.indexOf("&nickName=");
            if (deviceUidStartIndex < 0 || deviceUidEndIndex < 0) {
                Logger.showTip(this, getString(R.string.share_dev_prompt_qrcode_is_invalid_two));
                resultHandled = false;
            } else {
                String shareToken = null;
                try {
                    deviceUid = scanResultStr.substring(0, scanResultStr.indexOf("?share_token="));
                    // The offsets 13 and 10 are the lengths of "?share_token=" and "&nickName=".
                    // For "U1?share_token=T9&nickName=N1" the results are deviceUid "U1", token
                    // "T9" and name "N1". If "&nickName=" comes first, substring throws and
                    // shareToken stays null.
                    shareToken = scanResultStr.substring(scanResultStr.indexOf("?share_token=") + 13, scanResultStr.indexOf("&nickName="));
                    shareUserName = scanResultStr.substring(scanResultStr.indexOf("&nickName=") + 10, scanResultStr.length());
                    Logger.info(logTag, " QrcodeScanningActivity getAcceptShare 接收分享-->shareUserName: ", shareUserName);
                } catch (Exception err) {
                    Logger.debug(logTag, " QrcodeScanningActivity substring Keyword share_token Error!!!");
                }

                // Also catches an empty token, e.g. "U1?share_token=&nickName=N1".
                if (org.apache.commons.lang3.StringUtils.isBlank(shareToken)) {
                    Logger.showToastRes(QrcodeScanningActivity.this, R.string.share_dev_prompt_qrcode_is_invalid);
                    resultHandled = false;
                    return;
                }

                // Refuses offline before the dialog or any request, and keeps reading scans.
                if (!NetworkUtils.isNetworkAvailable(QrcodeScanningActivity.this)) {
                    Logger.showMessage(QrcodeScanningActivity.this, getString(R.string.internet_error));
                    resultHandled = false;
                    return;
                }
                String reqUrl = UrlBuilder.getAcceptShareUrl(serverIp, userUid, userToken, shareToken).toString();
                if (!StringUtils.isEmpty(reqUrl)) {
                    Logger.info(logTag,
                            " QrcodeScanningActivity, getAcceptShare 接收分享-->reqUrl: ", reqUrl);
                    // The dialog is hidden by hideDialog in the handler's what=0 branch, or in
                    // BindResultCallback.onError when no answer comes.
                    createDialog(QrcodeScanningActivity.this, R.string.change_wifi_message, true);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(reqUrl)) {
                        HttpRequestBuilder.get().url(reqUrl).build()
                                .execute(new BindResultCallback(false));
                    } else {
                        Logger.debug(logTag, " bindDevUrl is null... ");
                    }
                } else {
                    Logger.debug(logTag, " QrcodeScanningActivity reqUrl is Null!!! ");
                    QrcodeScanningActivity.this.finish();
                }
            }
        }
    }

    // 请求定位权限
    @SuppressLint("CheckResult")
    public void requestLocationPermission() {
        // Runtime permission requests exist from API 23; the result comes back through
        // onPermissionResult.
        if (Build.VERSION.SDK_INT >= 23) {// Android 6.0
            Logger.debug(logTag, " 星河 requestPermissions 请求定位权限 ");
            PermissionRequester.getInstance().with(this).setCallback(isAllow -> onPermissionResult(isAllow))
                .request(9002, PermissionConstants.LOCATION_PERMISSIONS);
        } else {
            // Android 6.0以下，无需动态申请
            Logger.debug(logTag, " 星河 requestPermissions 低版本手机略过定位权限申请 ");
            jumpToBindPage(addDeviceIntent);
        }
    }

    /**
     * isBind is true for the D1 bind request and false for the share and reqId requests.
     */
    public class BindResultCallback extends HttpCallback {

        private boolean isBind;

        public BindResultCallback(boolean isBind) {
            this.isBind = isBind;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Logger.debug(logTag, " 请求绑定失败: ", e.toString());
            // No answer: the share request's dialog closes, the failure is shown and the screen
            // stays, reading the next scan.
            hideDialog();
            resultHandled = false;
            Logger.showTip(QrcodeScanningActivity.this, getString(R.string.connection_server_falied));
        }

        @Override
        public void onResponse(String response, int id) {
            // A blank response is only logged: nothing is posted, so the dialog and resultHandled
            // are left as they are.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(response)) {
                Logger.debug(logTag, " 请求绑定结果 response: ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "code" is absent or not a number, the same value
                    // treated as success below.
                    int code = jsonObject.optInt("code");
                    String reason = jsonObject.optString("reason");
                    String bdyName = "";
                    // The isNull check keeps a JSON null out, since optString would turn it into
                    // the text "null".
                    if (!jsonObject.isNull("bdyname")) {
                        bdyName = jsonObject.optString("bdyname", "");
                    }
                    if (this.isBind) {
                        Intent intent = new Intent(QrcodeScanningActivity.this, AddDeviceActivity.class);
                        // The code always goes along; bdyname is added only for a failed bind.
                        intent.putExtra("adding_device_type", 1004);
                        intent.putExtra("code", code);
                        if (code == 0) {
                            intent.putExtra("bindResult", true);
                        } else {
                            intent.putExtra("bindResult", false);
                            intent.putExtra("bdyname", bdyName);
                        }
                        QrcodeScanningActivity.this.startActivity(intent);
                        QrcodeScanningActivity.this.finish();
                    } else {
                        if (QrcodeScanningActivity.this.isReqIdFlow) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = reason;
                            msg.arg1 = code;
                            // sendMessage hands the result to BindRequestHandler, which runs on
                            // the main thread.
                            mHandler.sendMessage(msg);
                        } else {
                            JSONObject devJSONObject = jsonObject.optJSONObject("dev");
                            int deviceRole = 0;
                            if (!ObjectUtils.isNull(devJSONObject)) {
                                // role defaults to 0 when "dev" is absent or has no role; the
                                // handler reads arg1 as the device type.
                                deviceRole = devJSONObject.optInt("role", 0);
                            }
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = code;
                            msg.arg1 = deviceRole;
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed; no message is sent and the dialog is not
                    // hidden.
                    e.printStackTrace();
                }
            } else {
                Logger.debug(logTag, " 绑定D1 response is null... ");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick for request code 0 is handled; a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    try {
                        ContentResolver resolver = getContentResolver();
                        Uri originalUri = intent.getData(); //获得图片的uri
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri); //显得到bitmap图片
                        // Photo mode decodes a still image; the first non-empty value then goes
                        // through the same onScanResult as a live scan.
                        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this,
                                bitmap, new HmsScanAnalyzerOptions
                                        .Creator()
                                        .setPhotoMode(true).create());
                        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                            onScanResult(hmsScans[0].getOriginalValue());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();

        // Settings open only for button 0 of the dialog raised after location permission was
        // refused, since only the device branches set bindState to 0.
        if (which == 0 && bindState == 0) {
            AppUtils.openSettings(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The lifecycle calls are forwarded to the scan view so it can start and stop the camera
        // with the activity.
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        // On stop the scan view is stopped before the base class, unlike the other forwards, which
        // run after it.
        remoteView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scan view after the base class has finished destroying.
        remoteView.onDestroy();
    }
}
