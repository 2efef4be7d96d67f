/*
 * Shows a grid of addable device types and starts the matching add or pairing flow when one is
 * tapped. The list comes from one of two resource arrays, chosen by a stored
 * "facebook_login_support" flag. A tap checks the network and service connection, then either
 * opens the help-guide screen or requests location permission. That leads on to location services
 * and the Wi-Fi SSID check, then to enterNetConfirm, which picks the next screen from the selected
 * type. Some types instead request camera permission and open the QR scanner. The shared fields
 * requestType, selectPosition and devType carry state between these steps. A sticky EventBus
 * subscriber also reacts to login results and to a close event.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceutils.SpacesItemDecoration;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.AddDevAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import f3.AppContextHolder;
import utils.AppUtils;
import util.PermissionHelper;
import f3.PermissionRequester;
import device.CameraPermissionChecker;
import event.DeviceEvent;
import listener.OnItemClickListener;
import logging.Logger;
import network.NetworkUtils;
import dialog.DialogHelper;
import o4.PreferenceHelper;
import o4.ConfigUtil;
import t1.PermissionConstants;
import tracker.ActivityTracker;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 左侧菜单-添加设备
 */

public class LeftAddDevActivity extends BaseActivity {

    private static final String TAG = LeftAddDevActivity.class.getSimpleName();

    @BindView(R.id.rl_add_dev_parent)
    RelativeLayout rlAddDevParent;
    @BindView(R.id.iv_left_menu_close_menu)
    ImageView ivLeftMenuCloseMenu;
    @BindView(R.id.iv_add_title_content)
    ImageView ivAddTitleContent;
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.recyc_add_dev_type)
    RecyclerView recycAddDevType;
    @BindView(R.id.linear_auto_add_dev_layout_parent)
    LinearLayout linearAutoAddDevLayoutParent;
    @BindView(R.id.rl_auto_add_dev_layout_head)
    RelativeLayout rlAutoAddDevLayoutHead;
    @BindView(R.id.left_menu_close_menu)
    RelativeLayout leftMenuCloseMenu;

    /**
     * 用于下一个页面跳转
     */
    private Intent nextIntent = null;

    /**
     * 添加设备的类型
     */
    private int[] devTypes;
    /**
     * 标志进入配网页面的类型
     */
    private int devType;
    /**
     * 引导页面的标志位
     */
    private boolean isHelpGuide = false;

    /**
     * Index into devTypes of the last tapped grid item; -1 means nothing has been tapped, and
     * enterNetConfirm then does nothing.
     */
    private int selectPosition = -1;

    /**
     * Holds the currently shown dialog so button handlers can drop it; each button's listener
     * resets it to null.
     */
    private DialogHelper.DialogBuilder dialog = null;

    /**
     * Must be created by initHelpers before initViews2, because loadDevTypes reads the support
     * flag from it.
     */
    private PreferenceHelper prefs;

    /**
     * 请求的权限的类型
     * 1: 相机权限，进入扫码界面
     * 2: 定位权限，进入配网流程
     */
    private int requestType;

    private AddDevAdapter adapter;

    @OnClick(R.id.left_menu_close_menu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_menu_close_menu:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Reached after location permission is granted, or directly on pre-23 devices. With both GPS
     * and network location off, API 23+ shows a settings prompt while older versions continue
     * straight to enterNetConfirm. With either provider on, a blank Wi-Fi SSID shows an OK-only
     * notice instead of continuing.
     */
    private void checkLocationService() {
        // check locationmanager
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            // Without a LocationManager the flow stops silently, so no dialog or navigation
            // follows.
            Logger.v(TAG, "get LocationManager is null.");
            return;
        }
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Logger.i(TAG, " gpsEnabled: ", gpsEnabled);
        Logger.i(TAG, " network: ", network);

        // GPS和网络定位都未开启时,提示用户打开GPS
        if (!gpsEnabled && !network) {
            if (Build.VERSION.SDK_INT >= 23) {
                // 弹出提示框
                showPermissionDialog(0, R.string.set_up_gps_hint,
                        R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
            } else {
                enterNetConfirm();
            }
        } else {
            String ssid = NetworkUtils.getWifiSsid(this);
            if (StringUtils.isBlank(ssid)) {
                // Type 1 gets no positive button, so the 0 passed as its label is never used; only
                // the OK button is shown.
                showPermissionDialog(1, R.string.adddevice_error_for_wificonnection,
                        0, R.string.ok);
            } else {
                enterNetConfirm();
            }
        }

    }

    /**
     * Callback for PermissionRequester on API 23+. requestType decides the path: 1 (camera) opens
     * the scanner, and anything else (location) continues to checkLocationService. On denial, any
     * existing permission dialog is dismissed before the matching explanation is shown, so two
     * never stack.
     */
    private void onPermissionResult(boolean granted) {
        if (granted) {
            Logger.w(TAG, " 用户允许权限...requestType: ", requestType);
            if (requestType == 1) {
                // 进入二维码扫描界面
                openQrScanner();
            } else {
                checkLocationService();
            }
        } else {
            Logger.w(TAG, " 用户拒绝权限... ");
            int dialogRes;
            if (requestType == 1) {
                dialogRes = R.string.camear_permiss_req_log;
            } else {
                dialogRes = R.string.location_permiss_req_log;
            }
            PermissionHelper.with(AppContextHolder.get()).dismissDialog(this);
            PermissionHelper.with(AppContextHolder.get()).showPermissionDialog(this, dialogRes,
                    R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
        }
    }

    /**
     * The order matters: loadDevTypes fills devTypes before setupAdapter hands it to the adapter,
     * and setupAdapter assigns adapter before initRecycler's span lookup reads it.
     */
    private void initViews2() {
        linearAutoAddDevLayoutParent.setBackgroundColor(getResources().getColor(R.color.add_dev_interface_color));
        rlAutoAddDevLayoutHead.setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        ivLeftMenuCloseMenu.setBackgroundResource(R.drawable.ic_close_menu);
        // The "low_power_low_memory" extra switches the screen into help-guide mode: the title
        // image is replaced by the title text, the adapter receives the flag, and taps go to
        // HelpGuideActivity instead of the pairing flow.
        isHelpGuide = getIntent().getBooleanExtra("low_power_low_memory", false);
        if (isHelpGuide) {
            ivAddTitleContent.setVisibility(View.GONE);
            tvTitleContent.setVisibility(View.VISIBLE);
        }

        loadDevTypes();
        setupAdapter();
        initRecycler();
    }


    /**
     * Picks one of two integer arrays; the values in it are the device type codes that
     * enterNetConfirm and the tap listener dispatch on.
     */
    public void loadDevTypes() {
        // 根据是否支持Facebook登录(海外版)加载不同的添加设备类型
        boolean supportFb = prefs.getBoolean("facebook_login_support", false);
        Logger.w("test_add_dev_type_data:", " isSupportFB: ", supportFb);
        if (supportFb) {
            devTypes = getResources().getIntArray(R.array.foreign_support_dev_type);
        } else {
            devTypes = getResources().getIntArray(R.array.inland_support_dev_type);
        }
    }

    public void enterNetConfirm() {
        Logger.i(TAG, " enterNetConFirm() start... ");
        // 跳转到配网页面 (调到添加设备页，必须选中设备类型)
        if (selectPosition != -1) {
            // devType is kept in a field because openQrScanner, which runs after the asynchronous
            // camera permission result, reads it to decide on the scan extra.
            devType = devTypes[selectPosition];
            // Example: a selected value of 3 opens the doorbell add screen, and 1003 opens the
            // common bind process with the user name. 1004, 11000 and 11001 leave through the
            // camera permission request without starting anything here, and any other value opens
            // AddDeviceActivity.
            switch (devType) {
                case 3:
                    nextIntent = new Intent("com.brivaro.doorbell.nobrand.AddDoorBellAcitivty");
                    break;
                case 1004:
                case 11000:
                case 11001:
                    requestCameraPermission();
                    return;
                case 1003:
                    nextIntent = new Intent("com.brivaro.doorbell.nobrand.CommonBindProcessActivity");
                    nextIntent.putExtra("userName",DoorBellService.getInstance().getUserName());
                    break;
                default:
                    nextIntent = new Intent(this, AddDeviceActivity.class);
                    break;
            }
            if (null != nextIntent) {
                // Every screen started here gets help-guide mode off and the raw type code from
                // devTypes.
                nextIntent.putExtra("low_power_low_memory", false);
                nextIntent.putExtra("adding_device_type", devTypes[selectPosition]);
                startActivity(nextIntent);
            }
        } else {
            Logger.w(TAG, " enterNetConFirm() selectPosition == -1... ");
        }
    }

    /**
     * 请求权限
     */
    public void requestCameraPermission() {
        // requestType must be set before the request because both the API 23+ callback and the
        // pre-23 branch of requestPermissions read it to choose the camera path.
        requestType = 1;
        requestPermissions(9000, PermissionConstants.CAMERA_PERMISSIONS);
    }

    public void openQrScanner() {
        nextIntent = new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity");
        //扫码类型标志 配网需求
        if (devType == 1004 || devType == 11000 || devType == 11001) {
            nextIntent.putExtra("scan_m1","scan_d1");
        }
        startActivity(nextIntent);
    }

    public void requestGpsPermission() {
        Logger.i(TAG, " permissionGPS() start... ");
        // Location permission is only requested when the network is connected and Wi-Fi is
        // enabled; otherwise a Wi-Fi-only error is shown and the flow stops.
        if (NetworkUtils.isNetworkConnected(this) && NetworkUtils.isWifiEnabled(this)) {
            requestPermissions(9002, PermissionConstants.LOCATION_PERMISSIONS);
        } else {
            Logger.showToastError(this, getString(R.string.update_network_just_for_wifi));
        }
    }

    /**
     * 权限请求
     *
     * @param requestCode the permissions request code.
     * @param permissions the request permissions.
     */
    @SuppressLint("CheckResult")
    public void requestPermissions(int requestCode, String[] permissions) {
        // From API 23 permissions are granted at runtime and the result arrives later in
        // onPermissionResult. Below 23 there is no runtime prompt, so the flow continues at once:
        // the camera is checked directly, and a missing camera shows a notice instead of the
        // scanner.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionRequester.getInstance().with(this)
                    .onResult(this::onPermissionResult)
                    .request(requestCode, permissions);
        } else {
            if (requestType == 1) {
                // 相机权限检查
                boolean hasPermission = CameraPermissionChecker.hasCameraPermission();
                Logger.d(TAG, " checkCameraPermission: ", hasPermission);
                if (!hasPermission) {
                    dialog = new DialogHelper.DialogBuilder(this);
                    dialog.setMessage(R.string.camear_permission_check);
                    dialog.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                            LeftAddDevActivity.this.dialog = null;
                        }
                    });
                    dialog.create().show();
                } else {
                    openQrScanner();
                }

            } else {
                checkLocationService();
            }

        }
    }

    public void initRecycler() {
        // Three columns; header positions return the full span count so they take a whole row, and
        // every other item takes 1 of the 3 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        // Adds 10 of spacing through SpacesItemDecoration around every grid item.
        recycAddDevType.addItemDecoration(new SpacesItemDecoration(10));
        recycAddDevType.setLayoutManager(layoutManager);
    }


    /**
     * type 0 adds the positive button that opens location settings; every other type shows only
     * the negative button. The builder is stored in the dialog field and cleared again by
     * whichever button is pressed.
     */
    public void showPermissionDialog(int type, int messageId, int btnPositiveId, int btnNegativeId) {
        dialog = new DialogHelper.DialogBuilder(this);
        dialog.setMessage(messageId);
        if (type == 0) {
            dialog.setPositiveButton(btnPositiveId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.openLocationSettings(LeftAddDevActivity.this);
                    dialog.dismiss();
                    dialog.cancel();
                    LeftAddDevActivity.this.dialog = null;
                }
            });
        }
        dialog.setNegativeButton(btnNegativeId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                LeftAddDevActivity.this.dialog = null;
            }
        });

        dialog.create().show();
    }


    /**
     * The first call creates the adapter and attaches it to the RecyclerView. Later calls only
     * notify it; the adapter keeps the devTypes array it was created with, so notifying does not
     * swap in a reassigned array. The click listener is replaced on every call.
     */
    public void setupAdapter() {
        if (adapter == null) {
            adapter = new AddDevAdapter(devTypes, this, isHelpGuide);
            recycAddDevType.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setListener(new AddDevItemClickListener());

    }


    public class AddDevItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The position is stored before any check can return, so a later enterNetConfirm uses
            // the item from the most recent tap.
            selectPosition = position;
            Logger.v(TAG, " postion: ", position, " devType: ", devTypes[selectPosition]);
            Logger.v(TAG, " isHelpGuide: ", isHelpGuide);
            if (!NetworkUtils.isNetworkConnected(LeftAddDevActivity.this)) {
                Logger.showToast(LeftAddDevActivity.this, getString(R.string.internet_error));
                return;
            }

            // When the service is disconnected, a dialog and timeout cover the reconnect and the
            // tap is not replayed; the user has to tap again once connected.
            if (!DoorBellService.userApi.isConnected()) {
                createDialog(LeftAddDevActivity.this, -1, false);
                startShortTimeout();
                reconnectService(LeftAddDevActivity.this);
                return;
            }
            // In help-guide mode the chosen type is passed as "dev_role" and this screen finishes;
            // otherwise the location permission chain starts with requestType 2.
            if (isHelpGuide) {
                // 跳转新手引导绑定设备界面
                nextIntent = new Intent(LeftAddDevActivity.this, HelpGuideActivity.class);
                nextIntent.putExtra("username", DoorBellService.getInstance().getUserName());
                nextIntent.putExtra("dev_role", devTypes[position]);
                startActivity(nextIntent);
                finish();
            } else {
                // 先申请定位权限，再进入配网
                requestType = 2;
                requestGpsPermission();
            }
        }
    }

    /**
     * super.onBackPressed already finishes an activity by default; the extra finish() makes sure
     * the screen closes even if the base class handles the key differently.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The dialog is always dismissed; a which value of 0 additionally opens the Wi-Fi settings,
     * and any other value does nothing more.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        switch (which) {
            case 0:
                AppUtils.openWifiSettings(LeftAddDevActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_auto_add_dev_layout);
        ActivityTracker.getInstance().register(this);
        ButterKnife.bind(this);


        // Guarded so a second register call cannot throw. Because the subscriber is sticky, the
        // last DeviceEvent posted before registration is delivered right after this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initHelpers must run before initViews2, because loadDevTypes reads prefs.
        initHelpers();
        initViews2();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);

        if (EventBus.getDefault().isRegistered(this)) {
            // Clears every sticky event on the default bus, not only the ones this screen
            // received, before unregistering.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshDevList(DeviceEvent event) {
        // Types 2 and 70 are both handled as the end of a login attempt, type 58 closes this
        // screen, and all other types are ignored.
        int eventType = event.getType();
        switch (eventType) {
            case 2:
            case 70:
                Logger.v(TAG, " login complete... ");
                // Clears the base class's waiting flag and timeout that a reconnect started from
                // the tap listener may have set.
                waitingForResponse = false;
                cancelTimeout();
                int eventCode = event.getResultCode();
                Logger.w(TAG, " Auto Login failed return loginResultCode... ", eventCode);
                // 4000 means the automatic login succeeded; -4000 and 4101 show a general login
                // error or a wrong-password error, and any other code is ignored.
                switch (eventCode) {
                    case 4000:
                        // Flag 0 posts DeviceEvent 1015 and flag 1 posts 1014; any other
                        // value does neither.
                        int flag = ConfigUtil.getInt("mForeBackFlag");
                        Logger.w("test_wake_up:", " 自动登陆成功--->mForeBackFlag: ", flag);
                        // 根据前后台标志发送刷新事件
                        if (flag == 0) {
                            EventBus.getDefault().post(new DeviceEvent(1015));
                        } else if (flag == 1) {
                            EventBus.getDefault().post(new DeviceEvent(1014));
                        }
                        break;
                    case -4000:
                        Logger.showToastError(this, getString(R.string.login_error_hint));
                        break;
                    case 4101:
                        Logger.showToastError(this, getString(R.string.login_error_worngpasswd));
                        break;
                    default:
                        break;
                }

                break;
            case 58:
                finish();
                break;
            default:
                break;
        }

    }

    public void initHelpers() {
        if (null == prefs) {
            prefs = new PreferenceHelper(this);
        }

    }

}
