/*
 * Runs the in-app flow for adding a device. For most device types it takes a Wi-Fi SSID and
 * password and builds an on-screen QR code from them and the user name; for devType 1003 it sends
 * them over a TCP handshake instead, and then waits for a bind result. Types 27, 33 and 1002
 * follow a separate search, bind and pair sequence, and types 1004, 11000 and 11001 only show a
 * result passed in by the Intent. Three integer fields, step, interfaceState and bandLockState,
 * hold the current page; most transitions set one of them and call initView, which shows and hides
 * the included layouts. Results come from a local broadcast, EventBus DeviceEvents, an HTTP
 * callback and worker threads, and many are routed through AddDeviceHandler, whose delayed
 * messages serve as the countdown and the timeouts. bindInProgress and a two-second window on
 * lastBindTime stop one result from being acted on twice, and onDestroy unregisters listeners,
 * stops the socket thread and drops pending messages.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.DeviceItem;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.M1ListAdapter;
import com.brivaro.doorbell.nobrand.ui.common.adapter.WifiListAdapter;
import com.brivaro.doorbell.nobrand.ui.widget.WhewView;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.jaeger.library.StatusBarUtil;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.ObjectUtils;
import util.PermissionHelper;
import f3.PermissionRequester;
import util.TextHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import callback.HttpCallback;
import t1.PermissionConstants;
import t1.UrlBuilder;
import dao.BuddyInfoDao;
import device.DeviceUtils;
import dialog.DialogHelper;
import event.DeviceEvent;
import http.HttpRequestBuilder;
import logging.Logger;
import network.NetworkUtils;
import network.WifiTypeChecker;
import sender.WifiConfigSender;
import tracker.ActivityTracker;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members such as preferences, getCommonDialog, the title bar helpers and the dialog onClick
 * overridden below are inherited from BaseActivity. Implementing OnItemClickListener lets the
 * Wi-Fi popup built in initPop report the chosen row to onItemClick.
 */
public class AddDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final String TAG = AddDeviceActivity.class.getSimpleName();
    @BindView(R.id.rl_addSmartDeviceSuccess_back)
    RelativeLayout rlAddSmartDeviceSuccessBack;

    @BindView(R.id.bind_process_rebinding_btn)
    Button bindProcessRebindingBtn;

    @BindView(R.id.bind_process_switch_net_btn)
    Button bindProcessSwitchNetBtn;

    @BindView(R.id.et_wifi_account)
    EditText etWifiAccount;
    @BindView(R.id.et_wifi_pwd)
    EditText etWifiPwd;
    @BindView(R.id.btn_wifi_data_save)
    Button btnWifiDataSave;

    @BindView(R.id.water_rip_view)
    WhewView waterRipView;
    @BindView(R.id.btn_setting_wifi)
    Button btnSettingWifi;
    @BindView(R.id.linear_network_error)
    LinearLayout linearNetworkError;

    @BindView(R.id.tv_addR22_noHear)
    TextView tvAddR22NoHear;
    @BindView(R.id.btn_addR22_next)
    Button btnAddR22Next;

    @BindView(R.id.linear_wifi_pas_error)
    LinearLayout linearWifiPasError;

    @BindView(R.id.bind_process_rebind_btn)
    Button bindProcessRebindBtn;

    @BindView(R.id.linear_bind_timeout)
    LinearLayout linearBindTimeout;

    @BindView(R.id.linear_abnormal_error)
    LinearLayout linearAbnormalError;

    @BindView(R.id.bind_process_check_dev_btn)
    Button bindProcessCheckDevBtn;

    @BindView(R.id.tv_bind_process_net_recognition_help)
    TextView tvBindProcessNetRecognitionHelp;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.btn_m1_state_confirm)
    Button btnM1StateConfirm;
    @BindView(R.id.ll_add_r22_parent)
    LinearLayout llAddR22Parent;
    @BindView(R.id.tv_Look_drawings)
    TextView tvLookDrawings;
    @BindView(R.id.tv_bind_process_title_hint)
    TextView tvBindProcessTitleHint;
    @BindView(R.id.iv_pull_down_wifi_list)
    ImageView ivPullDownWifiList;
    @BindView(R.id.tv_network_5g_hint)
    TextView tvNetwork5gHint;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.tv_refresh_network)
    TextView tvRefreshNetwork;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;

    /**
     * The seven include pages make up the Wi-Fi flow: includeOne is the Wi-Fi form, includeTwo is
     * shown when Wi-Fi is not connected, includeThree when the network is 5 GHz, includeFour holds
     * the QR code, includeFive is the waiting page, includeSix the failure page and includeSeven
     * the success page.
     */
    @BindView(R.id.include_one)
    View includeOne;
    @BindView(R.id.include_two)
    View includeTwo;
    @BindView(R.id.include_three)
    View includeThree;
    @BindView(R.id.include_four)
    View includeFour;
    @BindView(R.id.include_five)
    View includeFive;
    @BindView(R.id.include_six)
    View includeSix;
    @BindView(R.id.include_seven)
    View includeSeven;
    @BindView(R.id.linear_band_m1_fail)
    LinearLayout linearBandM1Fail;
    @BindView(R.id.linear_band_lock_ready)
    LinearLayout linearBandLockReady;
    @BindView(R.id.sv_linear_band)
    ScrollView svLinearBand;
    @BindView(R.id.linear_select_type)
    LinearLayout linearSelectType;
    @BindView(R.id.linear_select_dingdong_type)
    LinearLayout linearSelectDingdongType;
    @BindView(R.id.linear_m1_scan_result_list)
    LinearLayout linearM1ScanResultList;
    @BindView(R.id.btn_add_m1_confirm)
    Button btnAddM1Confirm;
    @BindView(R.id.rl_m1_bind_lock)
    RelativeLayout rlM1BindLock;
    @BindView(R.id.rl_m1_bind_dingdong)
    RelativeLayout rlM1BindDingdong;
    @BindView(R.id.relative_band_m1_list_parent)
    RelativeLayout relativeBandM1ListParent;
    @BindView(R.id.linear_band_process)
    LinearLayout linearBandProcess;
    @BindView(R.id.btn_add_m1_interface_one)
    Button btnAddM1InterfaceOne;
    @BindView(R.id.btn_add_m1_state)
    Button btnAddM1State;
    @BindView(R.id.include_band_m1_ready)
    View includeBandM1Ready;
    @BindView(R.id.iv_loading_anim)
    ImageView ivLoadingAnim;
    @BindView(R.id.iv_loading_anim_m1)
    ImageView ivLoadingAnimM1;
    @BindView(R.id.tv_loading_time)
    TextView tvLoadingTime;
    @BindView(R.id.tv_loading_time_m1)
    TextView tvLoadingTimeM1;
    @BindView(R.id.realy_add_m1)
    RelativeLayout realyAddM1;
    @BindView(R.id.tv_scan_m1)
    TextView tvScanM1;
    @BindView(R.id.iv_search_m1)
    ImageView ivSearchM1;
    @BindView(R.id.tv_band_m1_list_hint1)
    TextView tvBandM1ListHint1;
    @BindView(R.id.tv_band_m1_list_hint2)
    TextView tvBandM1ListHint2;
    @BindView(R.id.linear_band_m1_success)
    LinearLayout linearBandM1Success;
    @BindView(R.id.iv_bind_operation_d1)
    ImageView ivBindOperationD1;
    @BindView(R.id.tv_bind_d1_hint)
    TextView tvBindD1Hint;
    @BindView(R.id.tv_bind_m1_one_hint)
    TextView tvBindM1OneHint;
    @BindView(R.id.tv_bind_m1_two_hint)
    TextView tvBindM1TwoHint;
    @BindView(R.id.tv_bind_m1_three_hint)
    TextView tvBindM1ThreeHint;
    @BindView(R.id.tv_bind_m1_four_hint)
    TextView tvBindM1FourHint;
    @BindView(R.id.linear_confirm_m1_state)
    LinearLayout linearConfirmM1State;
    @BindView(R.id.m1_status_water_rip_view)
    WhewView m1StatusWaterRipView;
    @BindView(R.id.linear_band_r700_ready)
    ScrollView linearBandR700Ready;
    @BindView(R.id.gif_band_r700_ready)
    ImageView gifBandR700Ready;
    @BindView(R.id.linear_band_r700_lock_process)
    LinearLayout linearBandR700LockProcess;
    @BindView(R.id.iv_dev_m1_band_r700_lock)
    ImageView ivDevM1BandR700Lock;
    @BindView(R.id.tv_band_r700_success_or_fail_hint)
    TextView tvBandR700SuccessOrFailHint;
    @BindView(R.id.btn_band_r700_fail)
    Button btnBandR700Fail;
    @BindView(R.id.btn_band_r700_success)
    Button btnBandR700Success;
    @BindView(R.id.linear_search_m1)
    LinearLayout linearSearchM1;
    @BindView(R.id.btn_band_m1_fail_back_ready)
    Button btnBandM1FailBackReady;
    @BindView(R.id.linear_band_r700_success_fail)
    LinearLayout linearBandR700SuccessFail;
    @BindView(R.id.iv_bind_process_bind_success_back)
    ImageView ivBindProcessBindSuccessBack;
    @BindView(R.id.tv_bind_loading_time_hint)
    TextView tvBindLoadingTimeHint;
    @BindView(R.id.tv_bind_loading_time_hint_m1)
    TextView tvBindLoadingTimeHintM1;
    @BindView(R.id.tv_bind_hint_result)
    TextView tvBindHintResult;
    @BindView(R.id.btn_band_lock_start)
    Button btnBandLockStart;
    @BindView(R.id.btn_back_r700_ready)
    Button btn_back_r700_ready;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_add_text_one)
    TextView tvAddTextOne;

    @BindView(R.id.linear_band_r700_no_sound)
    ScrollView linearBandR700NoSound;
    @BindView(R.id.ic_band_r700_success_or_fail)
    ImageView icBandR700SuccessOrFail;
    @BindView(R.id.tv_add_text_two)
    TextView tvAddTextTwo;
    @BindView(R.id.tv_add_text_three)
    TextView tvAddTextThree;
    @BindView(R.id.btn_band_r700_start)
    Button btnBandR700Start;
    @BindView(R.id.tv_band_r700_no_sound)
    TextView tvBandR700NoSound;
    /**
     * Shown by the BIND_TIMEOUT handler for the device types that get a retry page instead of the
     * failure page; bind_process_rebind_btn hides it again and goes back to the QR page.
     */
    @BindView(R.id.include_nine)
    View includeNine;
    /**
     * Shown for an ADD_INDOOR_DEV_BOUND_FAILED result, both from onD1BindResult and from a type 12
     * DeviceEvent, with tvBindHintResult filled from the device name when one is given.
     */
    @BindView(R.id.include_eight)
    View includeEight;
    @BindView(R.id.m1_list)
    ListView m1List;

    @BindView(R.id.btn_bind_lock_know)
    Button btnBindLockKnow;
    /**
     * 添加D1/R22返回码
     **/
    private final int ADD_INDOOR_DEV_SUCCESS = 0;
    /**
     * Result codes read from the broadcast, from type 12 events and from the code extra.
     * BindSuccessReceiver and onRefreshDevList treat 0 and ADD_INDOOR_BOUND_SUCCESS alike as
     * success. onD1BindResult puts REPEAT, BOUND_FAILED and APK_VERSION_MISMATCHING on one failure
     * page and adds a toast for QR_CODE_EXPIRED.
     */
    private final int ADD_INDOOR_DEV_REPEAT = 4407;
    private final int ADD_INDOOR_DEV_BOUND_FAILED = 4429;
    private final int ADD_INDOOR_NET_APK_VERSION_MISMATCHING = 4608;
    private final int ADD_INDOOR_NET_BIND_QR_CODE_EXPIRED = 4629;
    private final int ADD_INDOOR_BOUND_SUCCESS = 4000;

    //弹框对应的case
    private final int CONTINUE_TO_ADD = 1;
    /**
     * Values of dialogAction. The code also uses the bare values 4, 8, 11, 12, 14 and 18, so a new
     * action must not reuse any of them or onClick would send its button press down the wrong
     * branch.
     */
    private final int VIEW_TUTORIAL = 2;
    private final int TRY_AGAIN = 6;

    /**
     * Records which dialog is open so the shared onClick can act on the button press; each place
     * that opens a dialog sets it, for example 4 for a password ending in a space and 8 for a
     * blank password in validateWifiPassword.
     */
    private int dialogAction;
    //发送Handler消息
    private static final int SEND_BIND_RESULT = 0;
    /**
     * SEND_BIND_RESULT, SEND_BIND_FAILED, BIND_TIMEOUT, PROGRESS_TIME and the WHAT_VALUE_ codes
     * share one handler switch, so they must stay distinct from each other. Equal numbers used
     * elsewhere, such as 15 and 16 for the QR request codes, do not clash because those go through
     * onActivityResult and not the handler.
     */
    private static final int SEND_BIND_FAILED = 1;

    /**
     * Posted 90000 ms after a QR bind starts in the WHAT_VALUE_BIND_BAND_OR_LOCK case, and at once
     * by PROGRESS_TIME when the countdown reaches zero; removeBindMessages cancels it.
     */
    private static final int BIND_TIMEOUT = 6;

    /**
     * The permission codes go to PermissionRequester. startQrScan chooses between the two QR
     * request codes from devType, and that choice decides in onActivityResult which handler
     * message the scanned text becomes. REQUEST_OPEN_GPS is only matched in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 9000;
    private static final int REQUEST_OPEN_GPS = 13;
    private static final int REQUEST_PERMISSION_LOCATION_CODE = 9002;
    private static final int REQUEST_BIND_D1_QR_CODE = 15;
    private static final int REQUEST_BIND_M1_QR_CODE = 16;

    /***菊花进度条时间***/
    private static final int PROGRESS_TIME = 18;

    /**
     * 获取M1和R700的SN、绑定状态等信息
     * **/
    private static final int WHAT_VALUE_M1_RECEIVE_SN = 52;
    /**
     * Posted 30 s after a search or an M1 bind starts, and sent at once when a search returns an
     * empty serial; what it does depends on m1SearchState.
     */
    private static final int WHAT_VALUE_M1_SEARCH_TIME_OUT = 15;
    /**
     * Carries a scanned QR string from handleScanResult to the handler, which starts the 90 s
     * timeout and calls requestBindDev.
     */
    private static final int WHAT_VALUE_BIND_BAND_OR_LOCK = 17;
    /**
     * Posted 90 s after a band or lock pairing starts. It is cancelled by removeBindMessages or by
     * a type 103 event, which shows the failure page at once.
     */
    private static final int WHAT_VALUE_BAND_OR_LOCK_BIND_FAIL = 16;

    /**
     * -1 means no search has started, and in that state the search timeout message is ignored.
     * startM1Search sets SCREENING, the M1 bind page sets BIND, and both state buttons set
     * AND_BIND_SUCCESS; the value also chooses the title on the FAIL_BACK_M1_READY page.
     */
    private int m1SearchState = -1; //无搜索
    private static final int M1_SEARCH_SCREENING = 1; //搜索筛选
    private static final int M1_SEARCH_BIND = 2; //搜索绑定
    private static final int M1_SEARCH_AND_BIND_SUCCESS = 3;

    /**
     * Set by the search worker when a serial comes back and cleared when a QR result arrives. It
     * chooses the title on the list page and where back goes from DATA_SCREENING.
     */
    private boolean m1Found = false; //是否搜索到M1
    /**
     * Counts screening timeouts; the third resets it to zero and moves to FAIL_BACK_M1_READY.
     */
    private int searchFailCount = 0; //M1搜索 失败次数
    /**
     * Incremented on each fillWifiInfo call, so the location hint toast for a missing SSID appears
     * only on the first call.
     */
    private int gpsPromptCount = 0;//开启位置服务提示次数

    /**
     * Cleared while a search runs so a tap on iv_search_m1 cannot start a second search. It is set
     * again when a serial arrives or a screening search times out.
     */
    private boolean canSearchM1 = true; //是否允许搜索M1

    /**
     * Read from the adding_device_type extra in initUI, -1 if the extra is absent. initView,
     * onKeyDown and the back button use it to decide which page machine is active: the step flow,
     * interfaceState or bandLockState.
     */
    private int devType;
    /**
     * The current page of the Wi-Fi and QR flow. It is moved with ++ as well as by assignment, so
     * WIFI_SETTING, ADD_R22_SCREENING and WAIT_CONFIG_NET must stay 1, 2 and 3. Step 4, set after
     * a timeout or a bound-failed result, has no constant and falls to initView's default, which
     * leaves the screen as it is.
     */
    private int step = 1;
    private static final int WIFI_SETTING = 1;
    private static final int ADD_R22_SCREENING = 2;
    private static final int WAIT_CONFIG_NET = 3;
    private static final int SHOW_BIND_FAILED = 6;
    private static final int BIND_SUCCESS = 7;

    //M1 交互页面
    private int interfaceState = 1;//M1/R700选择界面
    /**
     * Values of interfaceState, which showBandStep reads; the starting selection page is the bare
     * value 1. A type 53 event copies its code straight into this field, so an event code is taken
     * directly as one of these page numbers.
     */
    private static final int DATA_SCREENING = 2; //M1列表界面
    private static final int BIND_LOADING_INTERFACE = 3;//绑定加载中界面
    private static final int BIND_SEARCH_INTERFACE = 4;//搜索加载中界面
    private static final int BIND_SUCCESS_INTERFACE = 5;//绑定成功界面
    private static final int BAND_LOCK_READY = 6;//确认M1设备状态界面
    private static final int M1_ADD_SUCCESS_ADD_LOCK_READY = 7;//添加手环准备界面
    private static final int R700_PULL_DOWN_LOCK = 8;//R700下拉开锁
    private static final int R700_BIND_LOCK_SUCCESS = 9;//R700绑定成功
    private static final int R700_BIND_LOCK_FAIL = 10;//R700绑定失败
    private static final int FAIL_BACK_M1_READY = 11;//绑定失败 搜索失败
    private static final int R700_NO_HEAR = 12;//听不到R700

    //手环锁 交互页面
    private int bandLockState = 1;
    /**
     * Values of bandLockState for devType 1002, read by initView. A type 53 event also writes its
     * code here, and a band pairing failure forces LOCK_BIND_LOADING so that the lock GIF is
     * chosen.
     */
    private static final int LOCK_SCREENING_INTERFACE = 1; //筛选界面
    private static final int CONFIRM_LOCK_OR_DINGDONG = 2;
    private static final int CONFIRM_LOCK_DEV_SEARCH = 3;
    private static final int CONFIRM_DINGDONG_DEV_SEARCH = 4;
    private static final int LOCK_TIME_SYNC = 5;
    private static final int LOCK_BIND_LOADING = 6;//绑定锁中

    /**
     * 1 requests the camera before startQrScan, 2 requests location before the Wi-Fi list.
     * checkPermissionsThen and onPermissionResult read it afterwards, so it must be set before
     * checkPermissionsThen is called.
     */
    private int requestType; //请求权限的类型
    /**
     * Set by loadM1List and the serial handler. showM1List only tests whether it is -1 and then
     * checks row 0.
     */
    private int selectedM1Index = -1;
    private String wifiAccount;
    private String wifiPwd;
    /**
     * Created on the first initPop call and then reused with a new content view each time.
     */
    private PopupWindow wifiPopup;
    private List<String> wifiList;
    private WifiListAdapter wifiListAdapter;
    /**
     * Refilled in place by loadM1List and the serial handler, so an M1ListAdapter built on it sees
     * new rows after notifyDataSetChanged.
     */
    private List<DeviceItem> m1DataList = null;
    private M1ListAdapter m1ListAdapter;
    /**
     * Set by a list tap, by loadM1List and by a search or scan result. btn_add_m1_confirm refuses
     * to continue while it is null.
     */
    private String m1Sn;
    /**
     * Filled on the BAND_LOCK_READY page once the stored status is 1; btn_band_lock_start reads
     * it.
     */
    private String m1Bid;
    /**
     * Serial from the last type 11 event; onClick passes it to replyAddBuddyRequest with 1 to
     * accept or 0 to refuse.
     */
    private String devSn;

    public TimeRangeStore deviceHelper;
    private WifiManager wifiManager;
    /**
     * Taken from the bindResult extra. For types 1004, 11000 and 11001 it chooses the success or
     * the failure page in onD1BindResult, and while it is true the back button does not finish the
     * activity.
     */
    private boolean devTypeChecked = false;
    private String errorMsg = null;
    /**
     * Lets only the first of several outcomes take effect: the timeout, a failure, the continue
     * dialog or the HTTP response. Each of these clears it, while the waiting page and a QR bind
     * set it. It starts as true, so a result that arrives before any bind has started can still
     * act.
     */
    private boolean bindInProgress = true;
    private BindSuccessReceiver bindReceiver;
    /**
     * Time of the last type 11 event handled; another one within 2000 ms is ignored.
     */
    private long lastAddBdyTime;
    /**
     * Shared by BindSuccessReceiver and type 12 events, so a broadcast and an event within 2000 ms
     * of each other count as one result. For example, if the first arrives at 10000 ms, a second
     * at 11500 ms is dropped and one at 12000 ms is handled.
     */
    private long lastBindTime;
    /**
     * Written only by checkWifiNetworkType, which sets it true when WifiTypeChecker reports type
     * 2.
     */
    private boolean is5gWifi = false;
    private String userName;
    /**
     * serverIp, token and uid are read from preferences in initUI; requestBindDev sends nothing
     * while any of them is blank.
     */
    private String uid;
    private String serverIp;
    private String token;
    /**
     * Holds the builder of the last custom dialog; every button handler sets it back to null after
     * dismissing.
     */
    private DialogHelper.DialogBuilder dialogBuilder = null;

    /**
     * Stores the last SSID under perfers_wifiAccount and each password under its SSID;
     * fillWifiInfo reads the password back using the SSID as the key.
     */
    private PreferenceHelper wifiPwdStore;
    /**
     * Created with this activity but holds it only through a WeakReference; onDestroy removes all
     * of its messages and callbacks.
     */
    private AddDeviceHandler handler = new AddDeviceHandler(this);
    /**
     * Seconds left on the loading page. startBindAnim resets it and PROGRESS_TIME counts it down
     * once per second.
     */
    private int countDown = 90;
    /**
     * Set by startBindAnim. When it is false, the countdown reaching zero also moves to
     * FAIL_BACK_M1_READY before the timeout message is sent.
     */
    private boolean isD1Bind = true;

    /**
     * Callback for PermissionRequester on API 23 and later. When the permission is granted it
     * continues with the action chosen by requestType. When it is denied it sets dialogAction to
     * 18 (camera) or 12 (location), so that the dialog's confirm button in onClick opens the app
     * settings or the location settings.
     */
    private void onPermissionResult(boolean granted) {
        if (granted) {
            Logger.info(TAG, " 用户允许权限...requestType: ", requestType);
            if (requestType == 1) {
                startQrScan();
            } else {
                checkLocationAndWifi();
            }
        } else {
            Logger.info(TAG, " 用户拒绝权限... ");
            int hintRes;
            if (requestType == 1) {
                dialogAction = 18;
                hintRes = R.string.camear_permiss_req_log;
            } else {
                dialogAction = 12;
                hintRes = R.string.location_permiss_req_log;
            }
            // The listener is set before showDialog so that the button press on the permission
            // dialog comes back to this activity's onClick.
            PermissionHelper.getInstance(AppContextHolder.getContext()).setClickListener(this);
            PermissionHelper.getInstance(AppContextHolder.getContext()).showDialog(this, hintRes,
                    R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
        }
    }

    /**
     * Returns true only for a non-blank password that does not end in a space. Otherwise it opens
     * a confirm dialog and returns false, and onClick continues with action 4 or 8 if the user
     * confirms. For example, "abc " sets action 4, while "   " counts as blank and sets action 8.
     */
    private boolean validateWifiPassword() {
        //判断wifi密码是否为空
        if (StringUtils.isNotBlank(wifiPwd)) {
            String pwd = wifiPwd;
            // Takes the last character: for "pass " of length 5 this is substring(4, 5), a single
            // space.
            String end = pwd.substring(pwd.length() - 1, wifiPwd.length());
            if (end.equals(" ")) {
                getCommonDialog().showConfirm(this,
                        R.string.wifi_password_include_space,
                        R.string.yes, R.string.no);
                dialogAction = 4;
                return false;
            }
        } else {
            getCommonDialog().showConfirm(this,
                    R.string.are_you_sure_wifi_password_is_empty,
                    R.string.ok,
                    R.string.cancel);
            dialogAction = 8;
            return false;
        }
        return true;
    }

    /**
     * Checks location before listing networks, and shows the SSID popup over includeOne only when
     * getWifiSsidList returns a list. If both the GPS and network providers are off, the GPS
     * dialog is shown on API 23 and later; below 23 the list is built anyway.
     */
    private void checkLocationAndWifi() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            Logger.warn(TAG, "get LocationManager is null.");
            return;
        }
        // 获取GPS状态
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        //网络定位是否可用
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        Logger.debug(TAG, " gpsEnabled: ", gpsEnabled);
        Logger.debug(TAG, " network: ", network);

        if (!gpsEnabled && !network) {// 如果GPS和网络定位都不可用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showGpsDialog();
            } else {
                wifiList = NetworkUtils.getWifiSsidList(wifiManager);

                if (wifiList != null) {
                    initPop(includeOne);
                }
            }
        } else if (StringUtils.isBlank(NetworkUtils.getCurrentSsid(this))) {
            //如果没有在连接网络，提示先连接网络再配网
            dialogBuilder = new DialogHelper.DialogBuilder(this);
            dialogBuilder.setMessage(R.string.adddevice_error_for_wificonnection);
            dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    dialog.cancel();
                    dialogBuilder = null;
                }
            });
            dialogBuilder.create().show();
        } else {
            // Location is available and an SSID is known, so the scan list is read and offered in
            // the popup.
            wifiList = NetworkUtils.getWifiSsidList(wifiManager);

            if (wifiList != null) {
                initPop(includeOne);
            }
        }
    }

    /**
     * Handles SEND_BIND_RESULT from a type 11 event. It acts only while bindInProgress is true, so
     * a second request after the first has already been answered is ignored. It stops the timeouts
     * and asks whether to add the device that the event names.
     */
    private void showContinueDialog(String dialogMsg) {
        if (bindInProgress) {
            removeBindMessages();
            bindInProgress = false;
            dialogAction = CONTINUE_TO_ADD;
            getCommonDialog().showMessageConfirm(this, dialogMsg, R.string.continue_to_add, R.string.cancel_add);
        }
    }

    /**
     * Confirming the dialog goes back to WIFI_SETTING through onClick's TRY_AGAIN branch;
     * cancelling falls to onClick's default branch and finishes the activity.
     */
    private void showTryAgainDialog(String dialogMsg) {
        dialogAction = TRY_AGAIN;
        getCommonDialog().showMessageConfirm(this, dialogMsg, R.string.try_again, R.string.loading_doorbell_exit);
    }

    /**
     * Receives the bind result broadcast registered in registerBindReceiver. The code and role
     * extras default to -1 when missing, which takes the general failure branch.
     */
    private class BindSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.brivaro.doorbell.nobrand.Bind.Success".equals(intent.getAction())) {
                long t_newTime = System.currentTimeMillis();
                // Drops a second result within 2000 ms of the last one, whether that came from
                // this receiver or from a type 12 event, because both use lastBindTime.
                if (Math.abs(t_newTime - lastBindTime) >= 2000L) {
                    lastBindTime = t_newTime;
                    removeBindMessages();
                    Logger.info("test_added_bdy:", " 成功 ");

                    int bindResult = intent.getIntExtra("code", -1);
                    int role = intent.getIntExtra("role", -1);
                    handler.removeMessages(PROGRESS_TIME);
                    // On success only role 1003 goes on to onBindSuccess. For other roles the
                    // countdown and timeouts have already been removed here and the page is left
                    // as it is.
                    if (bindResult == ADD_INDOOR_DEV_SUCCESS || bindResult == ADD_INDOOR_BOUND_SUCCESS) {
                        Logger.info("test_added_bdy:", " 成功 ");
                        if (role == 1003) {
                            //E1 Pro 停止TCP发送
                            Logger.warn(TAG, " E1Pro bind success...");
                            // Setting stopBinding ends both the credential loop in
                            // sendWifiCredentials and the accept loop of TcpUsernameServer;
                            // sendingWifi is cleared so a later bind can send again.
                            DoorBellService.getInstance().postSpeakerEvent(300, false);
                            stopBinding = true;
                            sendingWifi = false;
                            tcpDone = false;
                            onBindSuccess();
                        }
                    } else if (bindResult == ADD_INDOOR_DEV_REPEAT) {
                        //重复添加
                        Logger.info("test_added_bdy:", " 重复绑定 ");
                        if (role == 1003) {
                            //存储Wifi账号和密码
                            wifiPwdStore.putString("perfers_wifiAccount", wifiAccount);
                            wifiPwdStore.putString(wifiAccount, wifiPwd);
                            errorMsg = getString(R.string.bind_error_for_the_dev_has_been_bound);
                            // Replaces the literal ("%") marker in the string resource with
                            // the_current text.
                            errorMsg = errorMsg.replace("(\"%\")", getString(R.string.the_current));
                            sendAddFailed(errorMsg, 1);
                        }
                    } else {
                        Logger.info("test_added_bdy:", " 绑定异常 ");
                        // Any other code shows the default add_device_failed text through the
                        // handler and onAddError.
                        sendAddFailed(null, 1);
                    }
                }
            }
        }
    }

    /**
     * Shows the success state: it sets the status bar colour, stores the SSID and password, stops
     * the countdown and sets step to BIND_SUCCESS. For devType 28 it also sets interfaceState
     * first, so initView runs once with that value and then again with the new step.
     */
    private void onBindSuccess() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.addDevSuccess), 0);
        wifiPwdStore.putString("perfers_wifiAccount", wifiAccount);
        wifiPwdStore.putString(wifiAccount, wifiPwd);
        handler.removeMessages(PROGRESS_TIME);
        if (devType == 28) {
            interfaceState = R700_BIND_LOCK_SUCCESS;
            initView();
        }
        step = BIND_SUCCESS;
        initView();
    }

    /**
     * Acts only while bindInProgress is true, so a failure that arrives after a timeout or success
     * has been handled is ignored. It unregisters from EventBus so that later events cannot change
     * the page behind the retry dialog.
     */
    private void onAddError(String errorMsg1) {
        if (bindInProgress) {
            bindInProgress = false;
            showTryAgainDialog(errorMsg1);

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            removeBindMessages();
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver; the
     * action string must match the one checked in onReceive.
     */
    private void registerBindReceiver() {
        Logger.info("test_added_bdy:", " 注册接收绑定成功广播 ");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brivaro.doorbell.nobrand.Bind.Success");
        registerReceiver(bindReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Called once from onCreate after ButterKnife.bind. It creates the helpers only if they are
     * still null, reads devType, the D1 result and the login values, and then draws the first
     * page.
     */
    private void initUI() {
        if (wifiManager == null) {
            // The system WifiManager is taken from the application context.
            wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }

        if (deviceHelper == null) {
            deviceHelper = new TimeRangeStore(this);
        }

        if (wifiPwdStore == null) {
            wifiPwdStore = new PreferenceHelper(this);
        }

        userName = getUserName();

        Intent intent = getIntent();
        devType = intent.getIntExtra("adding_device_type", -1);
        devTypeChecked = intent.getBooleanExtra("bindResult", false);
        Logger.info(TAG, " devType： ", devType);

        // These three values are needed only by requestBindDev, which checks them again before
        // building the URL.
        serverIp = preferences.getString("server_ip_new");
        token = preferences.getString("token");
        uid = preferences.getString("uid");

        // The receiver is registered before initView, so a result broadcast sent while the first
        // page is drawn is already caught.
        bindReceiver = new BindSuccessReceiver();
        registerBindReceiver();
        initView();
    }

    /**
     * Draws the page for the current state. It first checks Wi-Fi; then devType chooses between
     * showBandStep, the bandLockState pages, the D1 result page or the step flow. State fields
     * must be set before calling it, because it only reads them.
     */
    private void initView() {
        Logger.info(TAG, " initView() start... ");

        // Without Wi-Fi no page is drawn and includeTwo is shown instead; tv_refresh_network calls
        // initView again once Wi-Fi is back.
        if (!NetworkUtils.isWifiConnected(this)) {
            includeOne.setVisibility(View.GONE);
            includeTwo.setVisibility(View.VISIBLE);
            return;
        }
        Logger.info(TAG, " initView() devType... ", devType);
        switch (devType) {
            case 27:
            case 33:
                showBandStep();
                break;
            case 1002:
                // For 1002 the band container is always shown, and bandLockState chooses what is
                // shown inside it; the search, dingdong search and bind states hand over to
                // showBandStep.
                includeBandM1Ready.setVisibility(View.VISIBLE);
                //带锁页面
                switch (bandLockState) {
                    case LOCK_SCREENING_INTERFACE:
                        linearSelectType.setVisibility(View.VISIBLE);
                        break;
                    case CONFIRM_LOCK_OR_DINGDONG:
                        setTitleText(getString(R.string.bind_lock_dingdong_title));
                        linearSelectType.setVisibility(View.GONE);
                        linearSelectDingdongType.setVisibility(View.VISIBLE);
                        break;
                    case CONFIRM_LOCK_DEV_SEARCH:
                        showBandStep();
                        break;
                    case CONFIRM_DINGDONG_DEV_SEARCH:
                        showBandStep();
                        break;
                    case LOCK_TIME_SYNC:
                        setTitleText(getString(R.string.bind_lock_dingdong_title));
                        linearSelectDingdongType.setVisibility(View.GONE);
                        linearBandLockReady.setVisibility(View.VISIBLE);
                        break;
                    case LOCK_BIND_LOADING:
                        showBandStep();
                        break;
                    default:
                        break;
                }
                break;
            // These types do not use the Wi-Fi pages at all; their result comes in through the
            // Intent extras read by onD1BindResult.
            case 1004:
            case 11000:
            case 11001:
                Logger.info(TAG, " initView() D1 绑定结果 bindResult： ", devTypeChecked);
                onD1BindResult(devTypeChecked);
                break;
            default:
                switch (step) {
                    case WIFI_SETTING:
                        setTitleText(getString(R.string.bind_process_confirm_network));
                        includeOne.setVisibility(View.VISIBLE);
                        includeThree.setVisibility(View.GONE);
                        includeFour.setVisibility(View.GONE);
                        includeFive.setVisibility(View.GONE);
                        includeSix.setVisibility(View.GONE);
                        includeBandM1Ready.setVisibility(View.GONE);
                        // Fills the form from the current SSID and clears or restores the stored
                        // password for it.
                        fillWifiInfo(null);
                        break;
                    case ADD_R22_SCREENING:
                        setTitleText(getString(R.string.addR22Scanning_equipment));
                        // Registering here lets type 11 and 12 DeviceEvents reach onRefreshDevList
                        // while the QR page is shown; onResume registers only for 27, 1002 and 33.
                        if (!EventBus.getDefault().isRegistered(this)) {
                            EventBus.getDefault().register(this);
                        }
                        String qrHeader = AppUtils.getQrHeader();
                        // Joins the parts into "user;ssid;password", for example userName "u",
                        // SSID "Home" and password "pw" give "u;Home;pw".
                        String wifiInfo = StringUtils.join(new String[]{userName, ";", wifiAccount, ";", wifiPwd});
                        String r22SN = "cfee208173264276";
                        String qrCodeStr;
                        // Type 9 puts the QR header in front and the fixed r22SN at the end, so
                        // the example becomes header;u;Home;pw;r22SN.
                        if (devType == 9) {
                            qrCodeStr = qrHeader + ";" + wifiInfo + ";" + r22SN;
                            tvAddTextOne.setText(getString(R.string.add_c01_stepOne));
                            tvAddTextTwo.setText(getString(R.string.add_c01_stepTwo));
                            tvAddTextThree.setText(getString(R.string.add_c01_stepThree));
                            tvAddR22NoHear.setVisibility(View.GONE);
                        } else if (devType != 37 && devType != 57 && devType != 49 && devType != 56
                                && devType != 43 && devType != 45 && devType != 51 && devType != 52
                                && devType != 48 && devType != 46 && devType != 1005 && devType != 47
                                && devType != 44 && devType != 1011 && devType != 1008
                                && devType != 1012 && devType != 1006 && devType != 1009
                                && devType != 53 && devType != 54 && devType != 50 && devType != 39
                                && devType != 41) {
                            // Types not in the list above get no header, only wifiInfo followed by
                            // r22SN.
                            qrCodeStr = wifiInfo + ";" + r22SN;
                            tvAddTextOne.setText(getString(R.string.addR22stepOne));
                            tvAddTextTwo.setText(getString(R.string.addR22stepTwo));
                            tvAddTextThree.setText(getString(R.string.addR22stepThree));
                            tvAddR22NoHear.setVisibility(View.VISIBLE);
                        } else {
                            // The listed types inside the else branch get header and wifiInfo
                            // without r22SN; the remaining types, which are also the ones
                            // BIND_TIMEOUT sends to the retry page (plus 1005), get header,
                            // wifiInfo and r22SN.
                            if (devType != 44 && devType != 1005 && devType != 1011 && devType != 1008
                                    && devType != 1012 && devType != 1006 && devType != 1009
                                    && devType != 53 && devType != 54 && devType != 50) {
                                qrCodeStr = qrHeader + ";" + wifiInfo;
                                tvAddTextOne.setText(Html.fromHtml(getResources().getString(R.string.bind_t1_scan_qr_code_page_hint_one)));
                                tvAddTextTwo.setText(getString(R.string.bind_t1_scan_qr_code_page_hint_two));
                                tvAddTextThree.setText(getString(R.string.addR22stepThree));
                                tvAddR22NoHear.setText(getString(R.string.addR22No_hear));
                            } else {
                                qrCodeStr = qrHeader + ";" + wifiInfo + ";" + r22SN;
                                tvAddTextOne.setText(getString(R.string.bind_h5_hint_one));
                                tvAddTextTwo.setText(getString(R.string.bind_h5_hint_two));
                                tvAddTextThree.setText(getString(R.string.bind_h5_hint_three));
                                tvAddR22NoHear.setText(getString(R.string.bind_h5_hint_four));
                            }
                            tvAddR22NoHear.setVisibility(View.VISIBLE);
                        }
                        // Black modules on white with a margin of one, rendered below at 210 by
                        // 210 pixels.
                        HmsBuildBitmapOption createOption = new HmsBuildBitmapOption.Creator()
                                .setBitmapMargin(1)  //设置白色边的宽度
                                .setBitmapColor(Color.BLACK)//二维码颜色
                                .setBitmapBackgroundColor(Color.WHITE)//二维码背景色
                                .create();
                        Bitmap logoBitmap;
                        try {
                            logoBitmap = ScanUtil.buildBitmap(
                                    qrCodeStr, 1,
                                    210, 210, createOption);
                        } catch (WriterException e) {
                            // An encoding failure is rethrown unchecked, so it is not handled
                            // anywhere in this activity.
                            throw new RuntimeException(e);
                        }
                        ivQrCode.setImageBitmap(logoBitmap);
                        includeOne.setVisibility(View.GONE);
                        includeTwo.setVisibility(View.GONE);
                        includeThree.setVisibility(View.GONE);
                        includeFour.setVisibility(View.VISIBLE);
                        break;
                    case WAIT_CONFIG_NET: //等待配网
                        setTitleText(getString(R.string.binding));
                        // Setting bindInProgress again here lets the timeout, failure or continue
                        // dialog act once for this attempt.
                        bindInProgress = true;
                        if (devType == 1003) {
                            includeOne.setVisibility(View.GONE);
                            includeTwo.setVisibility(View.GONE);
                            includeThree.setVisibility(View.GONE);
                        }
                        // Starts the 90 second countdown; when it reaches zero PROGRESS_TIME posts
                        // BIND_TIMEOUT, which decides between the failure page and the retry page.
                        startBindAnim(true, 90);
                        includeFour.setVisibility(View.GONE);
                        includeFive.setVisibility(View.VISIBLE);

                        tvBindLoadingTimeHint.setText(R.string.add_r22_five_string);
                        break;
                    case SHOW_BIND_FAILED:
                        // The countdown is stopped and any open common dialog closed before
                        // switching from the waiting page to the failure page.
                        handler.removeMessages(PROGRESS_TIME);
                        getCommonDialog().dismiss();
                        setTitleText(getString(R.string.bind_process_failed_hint));
                        includeFive.setVisibility(View.GONE);
                        includeSix.setVisibility(View.VISIBLE);
                        break;
                    case BIND_SUCCESS:
                        handler.removeMessages(PROGRESS_TIME);
                        // Same clean-up as for failure; the success page then hides the navbar and
                        // turns the parent background the success colour.
                        getCommonDialog().dismiss();
                        //绑定成功
                        hideNavbar();
                        llAddR22Parent.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.addDevSuccess));
                        includeFive.setVisibility(View.GONE);
                        includeSeven.setVisibility(View.VISIBLE);

                        // Only certain device types open a further dialog activity after success.
                        showBindIndoorDevDialog();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Cancels the three timeout messages but leaves PROGRESS_TIME in place, which callers remove
     * themselves where they need to.
     */
    private void removeBindMessages() {
        if (handler != null) {
            handler.removeMessages(BIND_TIMEOUT);
            handler.removeMessages(WHAT_VALUE_M1_SEARCH_TIME_OUT);
            handler.removeMessages(WHAT_VALUE_BAND_OR_LOCK_BIND_FAIL);
        }
    }

    /**
     * Static so it keeps no implicit reference to the activity; each message first fetches the
     * activity from the WeakReference and is only logged if it has been collected.
     */
    public static class AddDeviceHandler extends Handler {
        private final String TAG = AddDeviceHandler.class.getSimpleName();
        private final WeakReference<AddDeviceActivity> activityRef;

        public AddDeviceHandler(AddDeviceActivity aty) {
            activityRef = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            AddDeviceActivity aty = activityRef.get();
            if (aty != null) {
                // Every case that uses obj expects a String or null; cases without a payload
                // simply ignore it.
                String dialogMsg = (String) msg.obj;
                switch (msg.what) {
                    case SEND_BIND_RESULT:
                        aty.showContinueDialog(dialogMsg);
                        break;
                    case SEND_BIND_FAILED:
                        aty.onAddError(dialogMsg);
                        break;
                    // Reached after 90 s from a QR bind or when the countdown reaches zero. It
                    // stops the countdown and the other timeouts, and acts only while a bind is
                    // still in progress.
                    case BIND_TIMEOUT:
                        Logger.info(TAG, " 绑定超时... ");
                        removeMessages(PROGRESS_TIME);
                        aty.removeBindMessages();
                        if (aty.bindInProgress) {
                            aty.bindInProgress = false;

                            if (EventBus.getDefault().isRegistered(aty)) {
                                // Sticky events are cleared and EventBus is unregistered, so a
                                // result that arrives late no longer changes the page.
                                EventBus.getDefault().removeAllStickyEvents();
                                EventBus.getDefault().unregister(aty);
                            }
                            // For 1003 the TCP flags are reset as well, so the credential loop and
                            // the socket server stop before the failure page is shown.
                            if (aty.devType == 1003) {
                                //E1 Pro 停止TCP发送
                                aty.stopBinding = true;
                                aty.sendingWifi = false;
                                aty.tcpDone = false;
                                aty.onAddR22Failed();
                            } else if (aty.devType != 44 && aty.devType != 1011 && aty.devType != 1008
                                    && aty.devType != 1012 && aty.devType != 1006 && aty.devType != 1009
                                    && aty.devType != 53 && aty.devType != 54 && aty.devType != 50) {
                                // Types outside this list go to the failure page through
                                // onAddR22Failed.
                                aty.onAddR22Failed();
                            } else {
                                // Listed types move step from 3 to 4, leave the waiting page and
                                // show includeNine, whose rebind button returns to the QR page.
                                aty.step++;
                                aty.includeFive.setVisibility(View.GONE);
                                aty.setTitleText("");
                                aty.hideLeftBarText();
                                aty.includeNine.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // A serial from a search or a scan replaces the whole list with that one
                    // device, selects index 0 and opens the list page.
                    case WHAT_VALUE_M1_RECEIVE_SN:
                        aty.m1Sn = dialogMsg;
                        if (aty.m1Sn != null) {
                            // A one-element array, so the loop runs once and selectedM1Index
                            // always becomes 0.
                            String[] mSn = new String[1];
                            mSn[0] = aty.m1Sn;

                            DeviceItem mDeviceItem = new DeviceItem();
                            if (aty.m1DataList == null) {
                                aty.m1DataList = new ArrayList<>();
                            } else if (aty.m1DataList.size() > 0) {
                                aty.m1DataList.clear();
                            }
                            for (int i = 0; i < mSn.length; i++) {
                                mDeviceItem.setType(aty.getResources().getString(R.string.buddy_type_m1));
                                mDeviceItem.setName(mSn[i]);

                                if (aty.m1Sn.equals(mSn[i])) {
                                    aty.selectedM1Index = i;
                                }
                                aty.m1DataList.add(mDeviceItem);
                            }

                            aty.canSearchM1 = true;
                            aty.showM1List(aty.m1DataList);

                            // Page 2 shows the found entry with the confirm button, which then
                            // starts the bind for the selected m1Sn.
                            aty.interfaceState = DATA_SCREENING;//每搜索到一个M1之后显示搜索结果列表
                            aty.initView();
                        }
                        break;
                    // Nothing happens while m1SearchState is -1. Otherwise the countdown is
                    // stopped and the reaction depends on whether the timeout belongs to a search
                    // or to a bind.
                    case WHAT_VALUE_M1_SEARCH_TIME_OUT:
                        if (aty.m1SearchState != -1) {
                            removeMessages(PROGRESS_TIME);
                            switch (aty.m1SearchState) {
                                case M1_SEARCH_SCREENING:
                                    aty.canSearchM1 = true;//搜索筛选的情况下最多3次机会
                                    aty.searchFailCount++;
                                    if (aty.waterRipView.isRunning()) {
                                        aty.waterRipView.stopAnim();
                                    }
                                    // The first two screening timeouts only stop the animation and
                                    // show a toast; the third also resets the counter and opens
                                    // the failure page.
                                    if (aty.searchFailCount >= 3) {
                                        aty.searchFailCount = 0;
                                        aty.interfaceState = FAIL_BACK_M1_READY;
                                        aty.initView();
                                    }
                                    Logger.showToast(aty, R.string.add_m1_search_fail_hint);
                                    break;
                                // A timeout during the bind, or after the status confirm, opens
                                // the failure page at once, and the page title is chosen from
                                // m1SearchState.
                                case M1_SEARCH_BIND:
                                case M1_SEARCH_AND_BIND_SUCCESS:
                                    aty.interfaceState = FAIL_BACK_M1_READY;
                                    aty.initView();
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // The lock GIF state is set before the failure page so that a later initView
                    // through bandLockState stays on the bind branch.
                    case WHAT_VALUE_BAND_OR_LOCK_BIND_FAIL:
                        removeMessages(PROGRESS_TIME);
                        aty.bandLockState = LOCK_BIND_LOADING;
                        aty.interfaceState = R700_BIND_LOCK_FAIL;
                        aty.initView();
                        break;
                    // A blank scan still moves the page to R700_PULL_DOWN_LOCK; only a non-blank
                    // scan starts the 90 s timeout and the HTTP bind.
                    case WHAT_VALUE_BIND_BAND_OR_LOCK:
                        Logger.info(TAG, " 处理绑定D1二维码数据 ");
                        String qrcodeStrD1 = (String) msg.obj;
                        if (StringUtils.isNotBlank(qrcodeStrD1)) {
                            aty.bindInProgress = true;
                            sendEmptyMessageDelayed(BIND_TIMEOUT, 90000L);
                            aty.requestBindDev(qrcodeStrD1);
                        } else {
                            Logger.info(TAG, " bind d1 qrcode is null... ");
                        }
                        aty.interfaceState = R700_PULL_DOWN_LOCK;
                        aty.showBandStep();
                        break;
                    // Shows countDown, then decrements it and re-posts itself every second.
                    // startBindAnim(true, 90) sends the first message at once: it shows 90 and
                    // leaves 89, and after 89 more seconds the message that shows 1 leaves 0 and
                    // posts BIND_TIMEOUT.
                    case PROGRESS_TIME:
                        String s = TextHelper.fillPlaceholder(aty.getString(R.string.e1_bind_process_time_hint), String.valueOf(aty.countDown));
                        aty.tvLoadingTime.setText(s);
                        aty.tvLoadingTimeM1.setText(s);
                        aty.countDown--;
                        if (aty.countDown == 0) {
                            if (!aty.isD1Bind) {
                                aty.interfaceState = FAIL_BACK_M1_READY;
                            }
                            sendEmptyMessageDelayed(BIND_TIMEOUT, 0L);
                        } else {
                            sendEmptyMessageDelayed(PROGRESS_TIME, 1000L);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Logger.info(TAG, " AddDeviceActivity-->activity is null... ");
            }
            // Passed on to Handler's default handling after the switch, whether or not the
            // activity still exists.
            super.handleMessage(msg);
        }
    }

    /**
     * Notifies AppUtils and then switches the step flow to its failure page.
     */
    private void onAddR22Failed() {
        Logger.info(TAG, " addR22DevFailed()... ");
        AppUtils.notifyAddFailed(this);
        step = SHOW_BIND_FAILED;
        initView();
    }

    /**
     * 添加设备失败
     **/
    private void sendAddFailed(String errorMsg, int delayMillis) {
        // A blank text falls back to add_device_failed. Even with a 1 ms delay the failure goes
        // through the handler, so onAddError runs on a later turn of the main loop and not inside
        // the caller.
        if (StringUtils.isBlank(errorMsg)) {
            errorMsg = getString(R.string.add_device_failed);
        }
        Message message = new Message();
        message.what = SEND_BIND_FAILED;
        message.obj = errorMsg;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Written on the main thread and read by the sender and socket threads, which is why they are
     * volatile. stopBinding or tcpDone ends the sender loop, and stopBinding also ends the accept
     * loop.
     */
    private volatile boolean sendingWifi = false;
    private volatile boolean tcpDone = false;
    private volatile boolean stopBinding = false;

    /**
     * Starts one background sender at a time; while sendingWifi is true, a second call only logs a
     * message and returns.
     */
    private void sendWifiCredentials() {
        if (sendingWifi) {
            Logger.warn(TAG, "is sending.");
            return;
        }
        Logger.showToastText(this, " 请的等待... ");
        sendingWifi = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (wifiAccount != null) {
                    WifiConfigSender sender = new WifiConfigSender();
                    Logger.debug(TAG, " wifiAccount: " + wifiAccount);
                    int count = 0;

                    // Each pass sends the credentials once. The loop ends when the socket server
                    // sets tcpDone or stopBinding, when a success or the timeout sets stopBinding,
                    // or after 1000 passes.
                    while (count++ < 1000) {
                        if (stopBinding || tcpDone) {
                            break;
                        }

                        sender.send(wifiAccount, wifiPwd, "4551494F545F", 20);
                    }
                    // Cleared when the loop ends so that startTcpServer can start a new sender for
                    // a later attempt.
                    sendingWifi = false;
                    Logger.debug(TAG, "send end.");
                }
            }
        }).start();
    }

    /**
     * isD1 chooses which of the two loading views animates and which text view shows the first
     * value; the handler then updates both text views on each tick.
     */
    private void startBindAnim(boolean isD1, int totalTime) {
        isD1Bind = isD1;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.e1_bind_loading);
        animation.setInterpolator(new LinearInterpolator());
        countDown = totalTime;
        String s = TextHelper.fillPlaceholder(getString(R.string.e1_bind_process_time_hint), String.valueOf(totalTime));
        if (isD1) {
            ivLoadingAnim.startAnimation(animation);
            tvLoadingTime.setText(s);
        } else {
            ivLoadingAnimM1.startAnimation(animation);
            tvLoadingTimeM1.setText(s);
        }
        Logger.info(TAG, " startBindAnim() countDown ", countDown);
        Logger.info(TAG, " startBindAnim() time ", s);
        // Sent without delay, so the first tick overwrites the text set above and the one-second
        // rhythm starts from here.
        handler.sendEmptyMessage(PROGRESS_TIME);
    }

    //加载Gif 图控件
    private void loadGifImage(int res, ImageView ivGif) {
        // With the disk cache off, the GIF resource is decoded again on each load.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .load(res)
                .apply(options)
                .into(ivGif);
    }


    /**
     * 点击搜索M1
     **/
    public void startM1Search() {
        // A one-element array lets the anonymous Runnable store its result, because locals
        // captured by an inner class must be effectively final.
        final String[] sn = {null};
        if (!waterRipView.isRunning()) {
            Logger.verbose(TAG, " start search... ");
            waterRipView.startAnim(); //开始搜索
        }
        canSearchM1 = false; //不允许搜索
        /**开启搜索筛选**/
        m1SearchState = M1_SEARCH_SCREENING;
        // The 30 s timeout is posted before the work starts. The worker removes it once searchM1Sn
        // returns and then sends its own message.
        handler.sendEmptyMessageDelayed(WHAT_VALUE_M1_SEARCH_TIME_OUT, 30000L);
        // The blocking search runs on its own thread; shutdown below lets that thread end once the
        // single task is done.
        ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
        searchExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger.verbose(TAG, " start search m1 or m1f... ");
                sn[0] = DoorBellService.userApi.searchM1Sn();
                handler.removeMessages(WHAT_VALUE_M1_SEARCH_TIME_OUT);
                // A non-empty serial goes to the handler as WHAT_VALUE_M1_RECEIVE_SN. An empty one
                // counts as a timeout at once, so the screening fail counter goes up.
                if (!sn[0].isEmpty()) {
                    Logger.verbose(TAG, " search result m1 sn: ", sn[0]);
                    m1Found = true;
                    if (waterRipView.isRunning()) {
                        Logger.verbose(TAG, " search m1 sn result back, pause search animation... ");
                        waterRipView.stopAnim();
                    }
                    Message message = new Message();
                    message.what = WHAT_VALUE_M1_RECEIVE_SN;
                    message.obj = sn[0];
                    handler.sendMessage(message);
                } else {
                    Logger.verbose(TAG, " search result m1 sn is null... ");
                    handler.sendEmptyMessage(WHAT_VALUE_M1_SEARCH_TIME_OUT);
                }
            }
        });
        searchExecutor.shutdown();
    }

    /**
     * M1 流程中,点击返回按钮
     **/
    public void backFromM1Step() {
        // Back during the search and bind sequence. From the pairing page it asks for confirmation
        // before finishing, from the no-sound page it returns to pairing, and from the list page
        // it returns to the search if a device was found or otherwise restarts the scan.
        switch (interfaceState) {
            case M1_ADD_SUCCESS_ADD_LOCK_READY:
                dialogBuilder = new DialogHelper.DialogBuilder(this);
                dialogBuilder.setMessage(R.string.cancel_bound_r700);
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialogBuilder = null;
                        finish();
                    }
                });

                dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialogBuilder = null;
                    }
                });
                dialogBuilder.create().show();
                break;
            case R700_NO_HEAR:
                interfaceState = M1_ADD_SUCCESS_ADD_LOCK_READY;
                initView();
                break;
            case DATA_SCREENING:
                if (m1Found) {
                    interfaceState = BIND_SEARCH_INTERFACE;
                    initView();
                } else {
                    // Resets to the starting page and reopens the camera scan, which goes through
                    // the Wi-Fi and permission checks first.
                    interfaceState = 1;
                    startM1Interface();
                }
                break;
            // Any other page finishes the activity with no confirmation.
            default:
                finish();
                break;
        }
    }

    /**
     * Back for devType 1002. The type and search choices return to the first selection page, the
     * dingdong search uses the M1 back rules, the time sync page asks before leaving, and any
     * other state finishes the activity.
     */
    public void backFromBandStep() {
        switch (bandLockState) {
            case CONFIRM_LOCK_OR_DINGDONG:
            case CONFIRM_LOCK_DEV_SEARCH:
                bandLockState = LOCK_SCREENING_INTERFACE;
                initView();
                break;
            case CONFIRM_DINGDONG_DEV_SEARCH:
                backFromM1Step();
                break;
            case LOCK_TIME_SYNC:
                dialogBuilder = new DialogHelper.DialogBuilder(this);
                dialogBuilder.setMessage(R.string.cancel_bound_r700);
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialogBuilder = null;
                        finish();
                    }
                });

                dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialogBuilder = null;
                    }
                });
                dialogBuilder.create().show();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Turns a QR scanner result into a handler message whose what is dataType, with the scanned
     * text as obj. A null Intent or blank text is only logged.
     */
    public void handleScanResult(Intent data, int dataType) {
        if (ObjectUtils.isNull(data)) {
            Logger.info(TAG, " data is null... ");
            return;
        }
        //处理二维码扫描结果
        Bundle bundle = data.getExtras();
        // An Intent that has no extras makes requireNonNull throw a NullPointerException here.
        String qrcodeStr = Objects.requireNonNull(bundle).getString("scan_qrcode_result");
        if (StringUtils.isNotBlank(qrcodeStr)) {
            // Cleared because the serial now comes from a scan rather than a search; the list page
            // title and the back behaviour depend on this.
            m1Found = false;
            Message message = new Message();
            message.what = dataType;
            message.obj = qrcodeStr;
            handler.sendMessage(message);
        } else {
            Logger.info(TAG, " backResultIntent() qrcodeStr is null... ");
        }
    }

    /**
     * Sends the scanned QR text to the bind URL built from server, uid and token; it returns
     * without a request when any of the three is blank or the URL comes back blank.
     */
    public void requestBindDev(String qrcodeStr) {
        if (StringUtils.isBlank(serverIp)) {
            Logger.info(TAG, " serverNonCoreIp is null... ");
            return;
        }
        if (StringUtils.isBlank(uid)) {
            Logger.info(TAG, " uid is null... ");
            return;
        }
        //token判断
        if (StringUtils.isBlank(token)) {
            Logger.info(TAG, " token is null... ");
            return;
        }

        String bindD1DevUrl = UrlBuilder.buildBindDevUrl(serverIp, uid, token, qrcodeStr);
        if (StringUtils.isNotBlank(bindD1DevUrl)) {
            Logger.info(TAG, " bindDevUrl: ", bindD1DevUrl);
            HttpRequestBuilder.get()
                    .url(bindD1DevUrl).build().execute(new BindDevCallback());
        } else {
            Logger.info(TAG, " bindDevUrl is null... ");
        }
    }

    /**
     * Handles the HTTP bind reply. onError only logs, so the BIND_TIMEOUT posted before the
     * request stays pending and ends the attempt after 90 s.
     */
    public class BindDevCallback extends HttpCallback {
        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            Logger.info(TAG, " 请求绑定失败: ", e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            if (StringUtils.isNotBlank(response)) {
                Logger.info(TAG, " response: ", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.optInt("code");
                    // A reply clears the in-progress flag and the timeouts first, so the
                    // BIND_TIMEOUT from the same attempt cannot also fire.
                    if (bindInProgress) {
                        bindInProgress = false;
                        removeBindMessages();
                    }
                    // Code 0 shows the success page; any other code shows the failure page and
                    // puts the code in a toast. A JSON parse failure is only printed and leaves
                    // the page unchanged.
                    if (errCode == 0) {
                        interfaceState = R700_BIND_LOCK_SUCCESS;
                        //绑定成功
                        showBandStep();
                        Logger.showToastText(AddDeviceActivity.this, " 绑定成功 ");
                    } else {
                        Logger.info(TAG, " bindD1Dev() errCode: ", errCode);
                        interfaceState = R700_BIND_LOCK_FAIL;
                        showBandStep();
                        Logger.showToastText(AddDeviceActivity.this, " 绑定失败-->errCode: " + errCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.info(TAG, " 绑定D1 response is null... ");
            }
        }
    }

    /**
     * D1绑定返回
     **/
    public void onD1BindResult(boolean bindResult) {
        // The code extra defaults to -1, which on failure leads to the general failure page.
        int code = getIntent().getIntExtra("code", -1);
        Logger.info(TAG, " D1绑定返回 ");
        handler.removeMessages(PROGRESS_TIME);
        if (bindResult) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.addDevSuccess), 0);
            getCommonDialog().dismiss();
            // resetBindState is called on success and on every failure branch except the one that
            // shows includeEight.
            DeviceUtils.resetBindState();
            //绑定成功
            hideNavbar();
            llAddR22Parent.setBackgroundColor(ContextCompat.getColor(this, R.color.addDevSuccess));
            includeSeven.setVisibility(View.VISIBLE);
        } else {
            // These codes show includeEight with a device-specific text when the bdyname extra is
            // set, and a generic text otherwise.
            if (code == ADD_INDOOR_DEV_REPEAT || code == ADD_INDOOR_DEV_BOUND_FAILED
                    || code == ADD_INDOOR_NET_APK_VERSION_MISMATCHING) {
                String bdyName = getIntent().getStringExtra("bdyname");
                if (!TextHelper.isBlank(bdyName)) {
                    bdyName = TextHelper.fillPlaceholder(getString(R.string.bind_failed_hint), bdyName);
                    tvBindHintResult.setText(bdyName);
                } else {
                    tvBindHintResult.setText(getString(R.string.d1_bind_failed_two));
                }
                hideLeftBarText();
                llAddR22Parent.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                includeEight.setVisibility(View.VISIBLE);
            } else if (code == ADD_INDOOR_NET_BIND_QR_CODE_EXPIRED) {
                Logger.showToast(this, R.string.scan_d1_qrcode_expired_text);
                getCommonDialog().dismiss();
                setTitleText(getString(R.string.bind_process_failed_hint));
                DeviceUtils.resetBindState();
                includeSix.setVisibility(View.VISIBLE);
            } else {
                getCommonDialog().dismiss();
                setTitleText(getString(R.string.bind_process_failed_hint));
                DeviceUtils.resetBindState();
                includeSix.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the QR scan on the camera path. Without Wi-Fi it shows a hint with dialogAction 14,
     * for which onClick only finishes on cancel.
     */
    public void startM1Interface() {
        if (!NetworkUtils.isWifiConnected(this)) {
            dialogAction = 14;
            getCommonDialog().showTitledHint(this,
                    R.string.add_m1_interface_one_hint_1,
                    R.string.add_m1_interface_one_dis_4,
                    R.string.know);
            return;
        }
        // requestType is set before the permission check because both the API 23 and later
        // callback and the older path read it to decide what to do next.
        requestType = 1;
        checkPermissionsThen(REQUEST_PERMISSION_CAMERA_CODE, PermissionConstants.CAMERA_PERMISSIONS);
    }

    /**
     * Finds the stored buddy for m1Sn among types 27 and 33 and returns either its status as a
     * string (isGetStatus true) or its bid. It returns null when nothing matches.
     */
    public String getM1Info(boolean isGetStatus) {
        String m1Info = null; //M1设备的状态或Bid
        String m1Name = null;

        List<TabBuddyInfo> tabBuddyInfos;
        List<TabBuddyInfo> tabBuddyInfoList;
        List<TabBuddyInfo> bandLuckTabBuddyInfoList = new ArrayList<>();

        if (m1Sn != null) {
            int index1 = m1Sn.length();
            // The key is taken from the serial: 16 characters or fewer drop the last 4 and are
            // lowercased, so a 16-character serial gives a 12-character key; longer serials keep
            // their first 12 characters as they are.
            if (index1 <= 16) {
                m1Name = m1Sn.substring(0, index1 - 4).toLowerCase();
            } else {
                m1Name = m1Sn.substring(0, 12);
            }
        }

        // Both types are queried and merged, because a matching device may be stored under either
        // one.
        tabBuddyInfos = BuddyInfoDao.getInstance().queryBuddies(userName, 27);
        tabBuddyInfoList = BuddyInfoDao.getInstance().queryBuddies(userName, 33);

        if (tabBuddyInfos != null && tabBuddyInfos.size() > 0) {
            bandLuckTabBuddyInfoList.addAll(tabBuddyInfos);
        }
        if (tabBuddyInfoList != null && tabBuddyInfoList.size() > 0) {
            bandLuckTabBuddyInfoList.addAll(tabBuddyInfoList);
        }

        if (!bandLuckTabBuddyInfoList.isEmpty()) {
            // The loop does not stop at the first match, so when several stored names share the
            // key the last one in the merged list wins.
            for (int i = 0; i < bandLuckTabBuddyInfoList.size(); i++) {
                String name = bandLuckTabBuddyInfoList.get(i).getName();
                // Only the first 12 characters of each stored name are compared with the key.
                if (m1Name != null && m1Name.equals(name.substring(0, 12))) {
                    if (!isGetStatus)  //获取M1的Bid
                    {
                        m1Info = bandLuckTabBuddyInfoList.get(i).getBid();
                        Logger.verbose(TAG, " M1 status is online get m1_bid... ");
                    } else //获取M1状态
                    {
                        m1Info = String.valueOf(bandLuckTabBuddyInfoList.get(i).getBuddyStatus());
                        Logger.verbose(TAG, " M1 status get... ");
                    }
                }
            }
        } else {
            Logger.verbose(TAG, " buddyInfos is null... ");
        }

        return m1Info;
    }

    /**
     * Rebuilds m1DataList from the stored devices of types 27 and 33. As a side effect it sets
     * m1Sn and selectedM1Index, so a non-empty result leaves a device already selected when the
     * list page opens.
     */
    public List<DeviceItem> loadM1List() {
        List<TabBuddyInfo> tabBuddyInfos;
        List<TabBuddyInfo> tabBuddyInfoList;

        tabBuddyInfos = BuddyInfoDao.getInstance().queryBuddies(userName, 27);
        tabBuddyInfoList = BuddyInfoDao.getInstance().queryBuddies(userName, 33);

        Logger.verbose(TAG, " M1 data list userName：", userName);
        // Both query results are used without a null check, so queryBuddies is expected to return
        // a list, possibly empty.
        Logger.verbose(TAG, " M1 data list tabBuddyInfos：", tabBuddyInfos.toString());
        Logger.verbose(TAG, " M1 data list tabBuddyInfoList：", tabBuddyInfoList.toString());

        if (m1DataList != null) {
            m1DataList.clear();
        } else {
            m1DataList = new ArrayList<>();
        }

        if (!tabBuddyInfos.isEmpty()) {
            for (int index = 0; index < tabBuddyInfos.size(); index++) {
                DeviceItem mDevItem = new DeviceItem();
                // After the loop, selectedM1Index is the last index of that list and m1Sn is the
                // name of its first entry.
                selectedM1Index = index;
                m1Sn = tabBuddyInfos.get(0).getName();
                mDevItem.setType(getResources().getString(R.string.buddy_type_m1));
                mDevItem.setName(tabBuddyInfos.get(index).getName());
                m1DataList.add(mDevItem);
            }
        }

        if (!tabBuddyInfoList.isEmpty()) {
            if (tabBuddyInfoList.size() > 0) {
                for (int index = 0; index < tabBuddyInfoList.size(); index++) {
                    DeviceItem mDevItem = new DeviceItem();
                    selectedM1Index = index;
                    // If both lists have entries, this second list overwrites m1Sn with its own
                    // first name and selectedM1Index with its own last index.
                    m1Sn = tabBuddyInfoList.get(0).getName();
                    mDevItem.setType(getResources().getString(R.string.buddy_type_m1));
                    mDevItem.setName(tabBuddyInfoList.get(index).getName());
                    m1DataList.add(mDevItem);
                }
            }
        }

        return m1DataList;
    }

    /**
     * Puts the given SSID, or the current one if it is blank, into the form, along with the
     * password stored for it. The password field is cleared when nothing is stored, so the
     * password of the previous network is not kept.
     */
    public void fillWifiInfo(String currentWifiAccount) {
        gpsPromptCount++;
        Logger.warn(TAG, " getNetData() start... ");
        if (StringUtils.isBlank(currentWifiAccount)) {
            currentWifiAccount = NetworkUtils.getCurrentSsid(this);
        }

        String wifiPassWord = null;
        if (StringUtils.isNotBlank(currentWifiAccount)) {
            Logger.warn(TAG, " currentWifiAccount is not null... ");
            etWifiAccount.setText(currentWifiAccount);
            etWifiAccount.setSelection(currentWifiAccount.length());
            //自动填充密码
            wifiPassWord = wifiPwdStore.getString(currentWifiAccount);
        } else {
            if (gpsPromptCount == 1) {
                //第一次进入提示开启定位服务
                Logger.showToast(this, R.string.set_up_gps_hint);
            }
        }
        if (StringUtils.isNotBlank(wifiPassWord)) {
            Logger.warn(TAG, " wifiPassWord is not null... ");
            etWifiPwd.setText(wifiPassWord);
            etWifiPwd.setSelection(wifiPassWord.length());
        } else {
            //输入框清空 防止上一个wifi密码填充
            etWifiPwd.setText("");
        }
    }

    /**
     * Reads the SSID from the form, stores it in wifiAccount and sets is5gWifi from
     * WifiTypeChecker. It returns true only for type 2.
     */
    public boolean checkWifiNetworkType() {
        int wifiNetworkType;

        wifiAccount = etWifiAccount.getText().toString();
        //判断正在连接的Wifi网络类型
        wifiNetworkType = WifiTypeChecker.getInstance(this).getNetworkType(wifiAccount);
        Logger.debug(TAG, " 连接网络类型 wifiNetworkType: ", wifiNetworkType);
        //网络类型 2: 5gWifi网络
        if (wifiNetworkType == 2) {
            is5gWifi = true;
        } else {
            is5gWifi = false;
        }

        return is5gWifi;
    }

    /**
     * One handler for every clickable view in the layout; ButterKnife wires these ids during bind,
     * and each id must exist in the layout.
     */
    @OnClick({R.id.bind_process_check_dev_btn, R.id.rl_addSmartDeviceSuccess_back, R.id.bind_process_rebind_btn,
            R.id.bind_process_rebinding_btn, R.id.bind_process_switch_net_btn, R.id.btn_addR22_next,
            R.id.btn_add_m1_confirm, R.id.btn_add_m1_interface_one, R.id.btn_add_m1_state,
            R.id.btn_back_r700_ready, R.id.btn_band_lock_start, R.id.btn_band_m1_fail_back_ready,
            R.id.btn_band_r700_fail, R.id.btn_band_r700_start, R.id.btn_band_r700_success,
            R.id.btn_bind_lock_know, R.id.btn_m1_state_confirm, R.id.btn_setting_wifi, R.id.btn_wifi_data_save,
            R.id.iv_bind_process_bind_success_back, R.id.iv_pull_down_wifi_list, R.id.iv_search_m1,
            R.id.linear_abnormal_error, R.id.linear_bind_timeout, R.id.linear_network_error,
            R.id.linear_wifi_pas_error, R.id.realy_add_m1, R.id.rl_m1_bind_dingdong, R.id.rl_m1_bind_lock,
            R.id.tv_Look_drawings, R.id.tv_addR22_noHear, R.id.tv_band_r700_no_sound,
            R.id.tv_bind_process_net_recognition_help, R.id.tv_refresh_network, R.id.tv_scan_m1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_process_check_dev_btn:
            case R.id.rl_addSmartDeviceSuccess_back:
                //查看设备
                EventBus.getDefault().postSticky(new DeviceEvent(58));
                step = WIFI_SETTING;
                finish();
                break;
            case R.id.bind_process_rebind_btn:
                //重新绑定
                includeNine.setVisibility(View.GONE);
                step = ADD_R22_SCREENING;
                showLeftBarText();
                DeviceUtils.hideSoftKeyboard(this);
                initView();
                break;
            case R.id.bind_process_rebinding_btn:
                // The D1 types restart through the scanner activity and close this one; all other
                // types go back to the Wi-Fi form.
                if (devType != 1004 && devType != 11000 && devType != 11001) {
                    step = WIFI_SETTING;
                    initView();
                } else {
                    Intent intent = new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity");
                    intent.putExtra("scan_m1", "scan_d1");
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.bind_process_switch_net_btn:
                // 切换 2.4/5GWifi
                step = WIFI_SETTING;
                includeThree.setVisibility(View.GONE);
                includeOne.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_addR22_next:
                //R22下一步的点击事件
                ++step;
                Logger.verbose(TAG, "initView, start...");
                initView();
                break;
            case R.id.btn_add_m1_confirm:
                if (m1Sn == null) {
                    Logger.showToast(this, R.string.select_m1_enmpy_hint);
                } else {
                    interfaceState = BIND_LOADING_INTERFACE;
                    initView();
                }
                break;
            case R.id.btn_add_m1_interface_one:
                startM1Interface();
                break;
            case R.id.btn_add_m1_state:
                // Both state buttons do the same thing: they mark the search as past the bind and
                // open the status check, which reads the stored status after 3 s.
                m1SearchState = M1_SEARCH_AND_BIND_SUCCESS;
                interfaceState = BAND_LOCK_READY;
                initView();
                break;
            case R.id.btn_back_r700_ready:
                interfaceState = M1_ADD_SUCCESS_ADD_LOCK_READY;
                initView();
                break;
            case R.id.btn_band_lock_start:
                // The 90 s failure timeout is posted before the page changes. m1Bid must already
                // have been set by the status check, and pairing is requested only when it is
                // non-empty.
                handler.sendEmptyMessageDelayed(WHAT_VALUE_BAND_OR_LOCK_BIND_FAIL, 90000L);
                bandLockState = LOCK_BIND_LOADING;
                interfaceState = R700_PULL_DOWN_LOCK;
                initView();
                if (!m1Bid.isEmpty()) {
                    DoorBellService.userApi.bindBandOrLock(m1Bid, true);
                }
                break;
            case R.id.btn_band_m1_fail_back_ready:
                //重新搜索
                interfaceState = 1;
                initView();
                break;
            case R.id.btn_band_r700_fail:
                finish();
                break;
            case R.id.btn_band_r700_start:
                // Same 90 s timeout as the lock path, but bandLockState is left as it is, so
                // showBandStep shows the band GIF rather than the lock GIF.
                handler.sendEmptyMessageDelayed(WHAT_VALUE_BAND_OR_LOCK_BIND_FAIL, 90000L);
                interfaceState = R700_PULL_DOWN_LOCK;
                initView();
                break;
            case R.id.btn_band_r700_success:
                EventBus.getDefault().postSticky(new DeviceEvent(58));
                finish();
                break;
            case R.id.btn_bind_lock_know:
                bandLockState = LOCK_SCREENING_INTERFACE;
                initView();
                break;
            case R.id.btn_m1_state_confirm:
                m1SearchState = M1_SEARCH_AND_BIND_SUCCESS;
                interfaceState = BAND_LOCK_READY;
                initView();
                break;
            case R.id.btn_setting_wifi:
                AppUtils.openWifiSettings(this);
                break;
            case R.id.btn_wifi_data_save:
                // The save checks run in order, and each failed check returns: Wi-Fi connected,
                // SSID not blank, SSID not hidden, network not 5 GHz, password valid. Only then
                // does step move from 1 to 2.
                if (!NetworkUtils.isWifiConnected(this)) {
                    includeOne.setVisibility(View.GONE);
                    includeTwo.setVisibility(View.VISIBLE);
                    return;
                }

                wifiAccount = etWifiAccount.getText().toString();
                wifiPwd = etWifiPwd.getText().toString();
                /**wifi账号判断**/
                if (StringUtils.isBlank(wifiAccount)) {
                    String noticeString = getStringRes(R.string.bind_process_network_select_hint);
                    Logger.showToastText(this, noticeString);
                    return;
                }

                // A hidden SSID shows a hint, and dialogAction VIEW_TUTORIAL sends a cancel of
                // that hint to onClick's default branch, which finishes the activity.
                if (NetworkUtils.isHiddenSsid(this, wifiAccount)) {
                    Logger.debug(TAG, " 连接到隐藏的网络 ");
                    getCommonDialog().showHint(this, R.string.adddevice_error_ssid_ishidden);
                    dialogAction = VIEW_TUTORIAL;
                    return;
                }

                // Called for its side effect: it sets wifiAccount and is5gWifi from the form.
                checkWifiNetworkType();

                if (is5gWifi) {
                    includeOne.setVisibility(View.GONE);
                    includeThree.setVisibility(View.VISIBLE);
                    setTitleText("");
                    dialogAction = VIEW_TUTORIAL;
                    return;
                }

                /**判断wifi密码是否为空或者包含空格**/
                if (!validateWifiPassword()) {
                    return;
                }

                step++;
                //E1 Pro 走tcp连接通道
                if (devType == 1003 && step == ADD_R22_SCREENING) {
                    step = WAIT_CONFIG_NET;
                    startTcpServer();
                }

                DeviceUtils.hideSoftKeyboard(this);
                initView();
                break;
            case R.id.iv_bind_process_bind_success_back:
                /**
                 *  离开绑定页面
                 */
                if (interfaceState == R700_BIND_LOCK_SUCCESS) {
                    EventBus.getDefault().postSticky(new DeviceEvent(58));
                    finish();
                } else if (interfaceState == R700_BIND_LOCK_FAIL) {
                    finish();
                } else {
                    EventBus.getDefault().postSticky(new DeviceEvent(58));
                    step = WIFI_SETTING;
                    finish();
                }
                break;
            case R.id.iv_pull_down_wifi_list:
                // Opening the SSID list needs an active Wi-Fi connection; the location permission
                // is then requested and checkLocationAndWifi builds the popup.
                requestType = 2;
                if (NetworkUtils.isNetworkConnected(this) && NetworkUtils.isWifiConnected(this)) {
                    checkPermissionsThen(REQUEST_PERMISSION_LOCATION_CODE, PermissionConstants.LOCATION_PERMISSIONS);
                } else {
                    Logger.showToastText(this, getString(R.string.update_network_just_for_wifi));
                }
                break;
            case R.id.iv_search_m1:
                Logger.verbose(TAG, " Start searching... ");
                // canSearchM1 stays false while a search runs, so repeated taps do not start
                // overlapping searches.
                if (canSearchM1) {
                    startM1Search();
                }
                break;
            case R.id.linear_abnormal_error:
                //绑定异常提示
                Intent intent6 = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent6.putExtra("h5_type", 13);
                startActivity(intent6);
                break;
            case R.id.linear_bind_timeout:
                // 绑定超时提示
                Intent intent5 = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent5.putExtra("h5_type", 11);
                startActivity(intent5);
                break;
            case R.id.linear_network_error:
                Intent intent2 = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent2.putExtra("h5_type", 12);
                startActivity(intent2);
                break;
            case R.id.linear_wifi_pas_error:
                Intent intent4 = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent4.putExtra("h5_type", 10);
                startActivity(intent4);
                break;
            case R.id.realy_add_m1:
                // Only reveals the hint scroll view; the state fields are left unchanged.
                svLinearBand.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_m1_bind_dingdong:
                //m1绑定叮咚
                bandLockState = CONFIRM_LOCK_OR_DINGDONG;
                initView();
                break;
            case R.id.rl_m1_bind_lock:
                //m1绑定锁
                bandLockState = CONFIRM_LOCK_DEV_SEARCH;
                // Choosing the lock resets interfaceState to 1 before showBandStep, so the lock
                // search starts on the starting page.
                interfaceState = 1;
                initView();
                break;
            case R.id.tv_Look_drawings:
                /**查看说明书**/
                Intent intent1 = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent1.putExtra("h5_type", 8);
                intent1.putExtra("dev_type", devType);
                Logger.info("test_help:", " H5_SHOW_INTERFACE_TYPE: ", 8);
                Logger.info("test_help:", " devType: ", devType);
                startActivity(intent1);
                break;
            case R.id.tv_addR22_noHear:
                Intent intent3 = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent3.putExtra("h5_type", 9);
                startActivity(intent3);
                break;
            case R.id.tv_band_r700_no_sound:
                interfaceState = R700_NO_HEAR;
                initView();
                break;
            case R.id.tv_bind_process_net_recognition_help:
                /**网络类型的说明**/
                Intent intent7 = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent7.putExtra("h5_type", 7);
                startActivity(intent7);
                break;
            case R.id.tv_refresh_network:
                // Refresh redraws the current page once Wi-Fi is back; otherwise it shows only a
                // toast.
                if (NetworkUtils.isWifiConnected(this)) {
                    includeTwo.setVisibility(View.GONE);
                    initView();
                } else {
                    Logger.showToastText(this, getString(R.string.adddevice_error_for_justwifi));
                }
                break;
            case R.id.tv_scan_m1:
                // A scan is not started while the search animation is running.
                if (waterRipView.isRunning()) {
                    Logger.showToast(this, R.string.add_m1_search_loading_scan_hint);
                } else {
                    startM1Interface();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws the page of the search, bind and pair sequence for interfaceState. It hides the 1002
     * selection panels and then shows only the panel for the current state; several states also
     * start work, such as the M1 bind or the status check.
     */
    public void showBandStep() {
        includeBandM1Ready.setVisibility(View.VISIBLE);
        linearSelectType.setVisibility(View.GONE);
        linearSelectDingdongType.setVisibility(View.GONE);
        linearBandLockReady.setVisibility(View.GONE);
        showNavbar();
        Logger.verbose(TAG, " bandR700AndM1SelectInterface: ", interfaceState);
        Logger.verbose(TAG, " bandLockSelectInterface: ", bandLockState);

        switch (interfaceState) {
            // The starting page first lists stored devices of types 27 and 33. Only when there are
            // none does it fall through to the instruction screen, whose hints depend on whether
            // devType is a D1 type.
            case 1:
                setTitleText(null);
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                List<DeviceItem> items = loadM1List();
                if (items != null && items.size() > 0) {
                    Logger.verbose(TAG, " M1 Data display... ");
                    linearM1ScanResultList.setVisibility(View.VISIBLE);
                    tvBandM1ListHint1.setVisibility(View.VISIBLE);
                    btnAddM1Confirm.setVisibility(View.GONE);
                    tvBandM1ListHint2.setVisibility(View.GONE);
                    relativeBandM1ListParent.setVisibility(View.VISIBLE);
                    showM1List(items);
                    // This break leaves the switch as soon as stored devices are shown, so the
                    // instruction screen below is skipped.
                    break;
                }
                Logger.verbose(TAG, " M1 No data display... ");
                svLinearBand.setVisibility(View.VISIBLE);
                if (devType != 1004 && devType != 11000 && devType != 11001) {
                    tvBindD1Hint.setVisibility(View.GONE);
                    ivBindOperationD1.setImageResource(R.drawable.m1_hint_one_3);
                    tvBindM1OneHint.setVisibility(View.VISIBLE);
                    tvBindM1TwoHint.setVisibility(View.VISIBLE);
                    tvBindM1ThreeHint.setVisibility(View.VISIBLE);
                    tvBindM1FourHint.setVisibility(View.VISIBLE);
                } else {
                    tvBindD1Hint.setVisibility(View.VISIBLE);
                    ivBindOperationD1.setImageResource(R.drawable.ic_band_d1_oper_help);
                    tvBindM1OneHint.setVisibility(View.GONE);
                    tvBindM1TwoHint.setVisibility(View.GONE);
                    tvBindM1ThreeHint.setVisibility(View.GONE);
                    tvBindM1FourHint.setVisibility(View.GONE);
                }
                setTitleText(getString(R.string.add_m1_and_r700_loading_titlebar_hint_1));
                break;
            //M1 列表展示 选择
            case DATA_SCREENING:
                // The title tells apart a device found by searching from one entered by scan.
                if (m1Found) {
                    setTitleText(getString(R.string.add_m1_and_r700_loading_titlebar_hint_4));
                } else {
                    setTitleText(getString(R.string.add_m1_and_r700_loading_titlebar_hint_3));
                }
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.VISIBLE);
                tvBandM1ListHint1.setVisibility(View.GONE);
                btnAddM1Confirm.setVisibility(View.VISIBLE);
                tvBandM1ListHint2.setVisibility(View.VISIBLE);
                relativeBandM1ListParent.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                break;
            //M1 绑定时
            case BIND_LOADING_INTERFACE:
                // Entering this page starts the bind itself, so showing it twice starts two binds.
                // Nothing happens while m1Sn is null.
                setTitleText(null);
                if (m1Sn != null) {
                    Logger.verbose(TAG, " Start binding based on the m1 sn data... ");

                    linearM1ScanResultList.setVisibility(View.GONE);
                    linearBandProcess.setVisibility(View.VISIBLE);
                    // 30 seconds on the M1 loading view; with isD1 false, a countdown of zero also
                    // moves to FAIL_BACK_M1_READY.
                    startBindAnim(false, 30);
                    tvBindLoadingTimeHintM1.setText(R.string.bind_m1_loading_hint);

                    // The blocking bindM1 call runs on its own single-use thread; its result
                    // arrives later as a type 12 event.
                    ExecutorService bindExecutor = Executors.newSingleThreadExecutor();
                    bindExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            DoorBellService.userApi.bindM1(m1Sn, userName);
                        }
                    });
                    bindExecutor.shutdown();

                    // The bind timeout is posted here, 30 s, and a search timeout handler that
                    // finds M1_SEARCH_BIND opens the failure page.
                    m1SearchState = M1_SEARCH_BIND;
                    handler.sendEmptyMessageDelayed(WHAT_VALUE_M1_SEARCH_TIME_OUT, 30000L);

                } else {
                    Logger.verbose(TAG, " M1 sn is null... ");
                }
                break;
            case BIND_SEARCH_INTERFACE:
                setTitleText(getString(R.string.add_m1_and_r700_loading_titlebar_hint_10));
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.VISIBLE);
                linearBandR700NoSound.setVisibility(View.GONE);
                break;
            case BIND_SUCCESS_INTERFACE:
                setTitleText(getString(R.string.bind_device_success));
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.VISIBLE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                break;
            //确认M1设备状态
            case BAND_LOCK_READY:
                // Shows the status panel and checks the stored status 3 s later; during those 3 s
                // a new result can update the local database.
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.VISIBLE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                if (!m1StatusWaterRipView.isRunning()) {
                    //开启M1状态搜索动画
                    m1StatusWaterRipView.startAnim();
                }
                // The check runs on the main thread through the handler, so onDestroy's
                // removeCallbacksAndMessages cancels it if the activity closes first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String m1Status = getM1Info(true); //获取M1设备状态
                        // When no stored device matches, nothing changes and the animation keeps
                        // running.
                        if (m1Status != null) {
                            // Status 1 continues to pairing; any other value opens the failure
                            // page. The string comes from String.valueOf of the stored status, so
                            // it parses as an int.
                            int status = Integer.parseInt(m1Status);
                            if (status == 1) {
                                m1Bid = getM1Info(false); //M1设备的bid
                                if (!m1Bid.isEmpty()) {
                                    // Types other than 27 and 33 move bandLockState to the time
                                    // sync page; 27 and 33 open the pairing page and ask the
                                    // service to pair with the bid.
                                    if (devType != 27 && devType != 33) {
                                        Logger.verbose("tttttt--->00000", " 跳转到开始绑定lock操作界面11 ");
                                        bandLockState = LOCK_TIME_SYNC;
                                    } else {
                                        interfaceState = M1_ADD_SUCCESS_ADD_LOCK_READY;
                                        DoorBellService.userApi.bindBandOrLock(m1Bid, false);
                                    }
                                }
                            } else {
                                interfaceState = FAIL_BACK_M1_READY;
                            }
                            if (m1StatusWaterRipView.isRunning()) {
                                //结束M1状态搜索动画
                                m1StatusWaterRipView.stopAnim();
                            }
                            // initView redraws from whichever of interfaceState or bandLockState
                            // was just changed.
                            initView();
                        }
                    }
                }, 3000L);
                break;
            //M1 绑定手环 绑定手环界面
            case M1_ADD_SUCCESS_ADD_LOCK_READY:
                setTitleText(getString(R.string.add_m1_and_r700_loading_titlebar_hint_9));
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.VISIBLE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                // The helper GIF is loaded each time this page is shown.
                loadGifImage(R.drawable.ic_band_r700_oper_help, gifBandR700Ready);
                break;
            //绑定手环 动画开启绑定
            case R700_PULL_DOWN_LOCK:
                Logger.verbose("test_bing_d1:", " 开始绑定 ");
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.VISIBLE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                // The lock GIF is used when pairing started from the lock path or failed;
                // otherwise the band GIF is shown.
                if (bandLockState == LOCK_BIND_LOADING) {
                    loadGifImage(R.drawable.dev_m1_band_lock, ivDevM1BandR700Lock);
                } else {
                    loadGifImage(R.drawable.dev_m1_band_r700, ivDevM1BandR700Lock);
                }
                break;
            // Stops the countdown and turns the result panel and the status bar the success
            // colour; the success button is shown.
            case R700_BIND_LOCK_SUCCESS:
                hideNavbar();
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.VISIBLE);
                btnBandR700Success.setVisibility(View.VISIBLE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                handler.removeMessages(PROGRESS_TIME);
                linearBandR700SuccessFail.setBackgroundResource(R.color.add_search_m1_success_color);
                StatusBarUtil.setColor(this,
                        getResources().getColor(R.color.add_search_m1_success_color), 0);
                break;
            // Same panel as success but with the fail colour, the fail icon and text, and the fail
            // button, which finishes the activity.
            case R700_BIND_LOCK_FAIL:
                hideNavbar();
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.VISIBLE);
                handler.removeMessages(PROGRESS_TIME);
                linearBandR700SuccessFail.setBackgroundResource(R.color.add_search_m1_fail_color);
                StatusBarUtil.setColor(this,
                        getResources().getColor(R.color.add_search_m1_fail_color), 0);
                icBandR700SuccessOrFail.setBackgroundResource(R.drawable.ic_add_dev_fail_flag);
                tvBandR700SuccessOrFailHint.setText(R.string.add_m1_band_r700_fail_hint);
                btnBandR700Fail.setVisibility(View.VISIBLE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                break;
            case FAIL_BACK_M1_READY:
                // The title shows where the sequence failed: during screening, during the bind, or
                // after the status check.
                switch (m1SearchState) {
                    case M1_SEARCH_SCREENING:
                        setTitleText(getString(R.string.add_m1_and_r700_loading_titlebar_hint_5));
                        break;
                    case M1_SEARCH_BIND:
                        setTitleText(getString(R.string.bind_process_failed_hint));
                        break;
                    case M1_SEARCH_AND_BIND_SUCCESS:
                        setTitleText(getString(R.string.add_m1_and_r700_loading_titlebar_hint_8));
                        break;
                    default:
                        break;
                }

                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.VISIBLE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.GONE);
                break;
            case R700_NO_HEAR:
                setTitleText(null);
                svLinearBand.setVisibility(View.GONE);
                linearM1ScanResultList.setVisibility(View.GONE);
                linearBandProcess.setVisibility(View.GONE);
                linearBandM1Success.setVisibility(View.GONE);
                linearBandM1Fail.setVisibility(View.GONE);
                linearConfirmM1State.setVisibility(View.GONE);
                linearBandR700Ready.setVisibility(View.GONE);
                linearBandR700LockProcess.setVisibility(View.GONE);
                linearBandR700SuccessFail.setVisibility(View.GONE);
                linearSearchM1.setVisibility(View.GONE);
                linearBandR700NoSound.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the scanner results and the return from the GPS settings are handled. Scan data is
     * passed on only when the scanner returns RESULT_CANCELED.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BIND_D1_QR_CODE:
                if (resultCode == RESULT_CANCELED) {
                    // A scan with the D1 request code becomes WHAT_VALUE_BIND_BAND_OR_LOCK, which
                    // starts the HTTP bind.
                    handleScanResult(data, WHAT_VALUE_BIND_BAND_OR_LOCK);
                }
                break;
            case REQUEST_BIND_M1_QR_CODE:
                if (resultCode == RESULT_CANCELED) {
                    // A scan with the M1 request code becomes WHAT_VALUE_M1_RECEIVE_SN, the same
                    // message that a search result produces.
                    handleScanResult(data, WHAT_VALUE_M1_RECEIVE_SN);
                }
                break;
            case REQUEST_OPEN_GPS:
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                if (locationManager == null) {
                    Logger.warn(TAG, "get LocationManager is null.");
                    return;
                }
                // 获取GPS状态
                boolean gpsIsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                //网络定位是否可用
                boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // Once either location provider is enabled again, the form is refilled, since the
                // current SSID can now be read.
                if (gpsIsOpen || network) {
                    fillWifiInfo(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared button handler for the common dialogs; which 0 is the confirm button and 1 the cancel
     * button, and dialogAction says which dialog was showing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        switch (which) {
            case 0: //确定
                switch (dialogAction) {
                    case CONTINUE_TO_ADD:
                        // Accepts the add request for the device serial saved from the type 11
                        // event.
                        DoorBellService.userApi.replyAddBuddyRequest(devSn, 1);
                        break;
                    // The user accepted a blank password or one ending in a space. The flow
                    // continues as after a normal save, unless the SSID now reports as 5 GHz, in
                    // which case nothing happens.
                    case 4:
                    case 8:
                        if (!checkWifiNetworkType()) {
                            step++;
                            //E1 Pro 走tcp连接通道
                            if (devType == 1003 && step == ADD_R22_SCREENING) {
                                step = WAIT_CONFIG_NET;
                                startTcpServer();
                            }
                            initView();
                        }
                        break;
                    // Retry after a failure returns to the Wi-Fi form.
                    case TRY_AGAIN:
                        step = WIFI_SETTING;
                        initView();
                        break;
                    case 18:
                        AppUtils.openAppSettings(this);
                        break;
                    case 11:
                        finish();
                        break;
                    case 12:
                        AppUtils.openLocationSettings(this);
                        break;
                    default:
                        break;
                }
                break;

            case 1: //取消
                switch (dialogAction) {
                    case CONTINUE_TO_ADD:
                        // Refusing the add request also closes the activity.
                        DoorBellService.userApi.replyAddBuddyRequest(devSn, 0);
                        finish();
                        break;
                    case 4:
                        // Cancelling the trailing space warning redraws the form, which reloads
                        // the stored password for the SSID shown.
                        initView();
                        break;
                    case 8:
                        getCommonDialog().dismiss();
                        break;
                    case 11:
                    case 12:
                        break;
                    // Cancel on any other dialog, including TRY_AGAIN, the hidden SSID hint and
                    // the permission dialog for action 18, finishes the activity.
                    default:
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityTracker keeps this activity registered until onDestroy removes it.
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.add_r22_device_content_layout);
        // Binding must come before initUI, because initUI draws the first page through the bound
        // views.
        ButterKnife.bind(this);

        initUI();
    }

    /**
     * Releases everything the flow started: the tracker entry, the EventBus registration and
     * sticky events, the receiver, the TCP threads and all handler messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Sticky events are cleared as well, so an event posted during this flow is not delivered
        // to the next subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (bindReceiver != null) {
            unregisterReceiver(bindReceiver);
        }
        bindInProgress = false;
        // stopBinding ends the credential loop, and closing the server socket makes a blocked
        // accept throw, so the socket thread leaves its loop.
        stopBinding = true;
        if (tcpServerSocket != null) {
            try {
                tcpServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        removeBindMessages();
        if (handler != null) {
            // Passing null removes every pending message and posted Runnable, including the
            // countdown and the delayed status check.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called for a row of the Wi-Fi popup: it fills the form with that SSID and its stored
     * password, then closes the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (wifiList != null && wifiList.size() > 0) {
            try {
                String wifiSSID = wifiList.get(position);
                if (StringUtils.isNotBlank(wifiSSID)) {
                    Logger.warn(TAG, " onItemClick() wifiSSID: ", wifiSSID);
                    fillWifiInfo(wifiSSID);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(TAG, " wifi list size error...  ");
            }
        }

        if (wifiPopup != null) {
            wifiPopup.dismiss();
        }
    }

    /**
     * Tapping an M1 row takes its name as m1Sn and flips its check box, and the adapter's checked
     * state follows the box. m1Sn changes even when the row is being unchecked.
     */
    @OnItemClick(R.id.m1_list)
    public void onItemClicked(View view, int position) {
        // The row view's tag must be the adapter's ViewHolder, which M1ListAdapter is expected to
        // set.
        M1ListAdapter.ViewHolder holder = (M1ListAdapter.ViewHolder) view.getTag();
        m1Sn = holder.tvName.getText().toString();
        holder.checkBox.toggle(); //在每次获取点击的item时改变checked的状态
        if (holder.checkBox.isChecked()) {
            Logger.verbose(TAG, " select m1： ", position);
            m1ListAdapter.setChecked(position, true);
        } else {
            Logger.verbose(TAG, " deselect m1： ", position);
            m1ListAdapter.setChecked(position, false);
        }
    }

    /**
     * The hardware back key follows the same rules as the title bar back button, except that for
     * the D1 types it always finishes. Returning false leaves the key event unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (devType) {
                case 27:
                case 33:
                    backFromM1Step();
                    break;
                case 1002:
                    backFromBandStep();
                    break;
                default:
                    // On the waiting page a confirm dialog with action 11 is shown; confirming it
                    // finishes the activity, and cancelling keeps the bind running.
                    if (step != WAIT_CONFIG_NET) {
                        finish();
                    } else {
                        getCommonDialog().showConfirm(this, R.string.addR22OutBound, R.string.ok, R.string.cancel);
                        dialogAction = 11;
                    }
            }

        }
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        // For 1002 the first selection page and its title are set up here.
        if (devType == 1002) {
            bandLockState = LOCK_SCREENING_INTERFACE;
            setTitleText(getString(R.string.bind_lock_interface_one));
        }
        // The left title button reads devType when clicked, so it follows the value set in initUI.
        // For the D1 types it finishes only when devTypeChecked is false; otherwise it does
        // nothing.
        getLeftButtonLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currDevType = devType;
                if (currDevType == 27 || currDevType == 33) {
                    backFromM1Step();
                } else if (currDevType == 1002) {
                    backFromBandStep();
                } else if (currDevType == 1004 || currDevType == 11000 || currDevType == 11001) {
                    if (!devTypeChecked) {
                        finish();
                    }
                } else if (step != WAIT_CONFIG_NET) {
                    finish();
                } else {
                    getCommonDialog().showConfirm(AddDeviceActivity.this, R.string.addR22OutBound, R.string.ok, R.string.cancel);
                    dialogAction = 11;
                }
            }
        });
    }

    /**
     * Builds or reuses the popup, fills it with wifiList and shows it centred over parentView's
     * parent with the window dimmed; dismissing it restores full opacity.
     */
    public void initPop(View parentView) {
        Logger.info(TAG, " initPop() start... ");
        View v = LayoutInflater.from(this).inflate(R.layout.bind_process_wifi_list_layout, null);
        ListView wifiListView = (ListView) v.findViewById(R.id.lv_wifi_list);

        if (wifiPopup == null) {
            wifiPopup = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            wifiPopup.setContentView(v);
        }

        // A background drawable is needed here for setOutsideTouchable to close the popup on an
        // outside tap.
        ColorDrawable dw = new ColorDrawable(0);
        wifiPopup.setBackgroundDrawable(dw);
        WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        //背景半透明
        wlBackground.alpha = 0.4f;
        getWindow().setAttributes(wlBackground);

        wifiPopup.setOutsideTouchable(true);
        wifiPopup.setFocusable(true);
        wifiPopup.showAtLocation((View) parentView.getParent(), Gravity.CENTER, 0, 0);//显示位置
        wifiPopup.update();

        //popWindow消失监听方法
        wifiPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window opacity that was lowered when the popup was shown.
                WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
                //背景不透明
                wlBackground.alpha = 1.0f;
                getWindow().setAttributes(wlBackground);
            }

        });

        // wifiList must already hold the SSIDs, because the adapter is built from it.
        setupWifiListAdapter(wifiListView);
        wifiListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wifiListView.setOnItemClickListener(this);
    }

    /**
     * Runs the action for requestType after the permission check. On API 23 and later the check is
     * asynchronous and onPermissionResult continues the flow. Older versions check the camera
     * directly and skip the location check altogether.
     */
    @SuppressLint("CheckResult")
    public void checkPermissionsThen(int requestCode, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.getInstance().with(this)
                    .onResult(this::onPermissionResult)
                    .request(requestCode, permissions);
        } else {
            // Before API 23 a missing camera permission only shows an info dialog; the scan is not
            // started.
            if (requestType == 1) {
                boolean cameraPermission = DeviceUtils.checkCameraPermission();
                Logger.verbose(TAG, "LeftMenuFragment, checkCameraPermission: ", cameraPermission);
                if (!cameraPermission) {
                    dialogBuilder = new DialogHelper.DialogBuilder(this);
                    dialogBuilder.setMessage(R.string.camear_permission_check);
                    dialogBuilder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialogBuilder = null;
                        }
                    });
                    dialogBuilder.create().show();
                } else {
                    startQrScan();
                }
            } else {
                checkLocationAndWifi();
            }
        }
    }

    /**
     * Opens the scanner activity through its action string. The scan_m1 extra and the request code
     * are chosen from devType, so onActivityResult knows whether the scan is for a D1 bind or for
     * an M1 serial.
     */
    public void startQrScan() {
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity");
        int requestCode = REQUEST_BIND_M1_QR_CODE;

        switch (devType) {
            case 27:
            case 33:
                intent.putExtra("scan_m1", "scan_m1");
                break;
            case 1004:
            case 11000:
            case 11001:
                intent.putExtra("scan_m1", "scan_d1");
                requestCode = REQUEST_BIND_D1_QR_CODE;
                break;
            default:
                break;
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * Both branches build a new adapter over wifiList and attach it, so the list always shows the
     * current SSIDs.
     */
    public void setupWifiListAdapter(ListView wifiListView) {
        if (wifiListAdapter == null) {
            Logger.info(TAG, " setPopAdapter() setAdapter... ");
            wifiListAdapter = new WifiListAdapter(this, wifiList);
            wifiListView.setAdapter(wifiListAdapter);
        } else {
            Logger.info(TAG, " setPopAdapter() notifyDataSetChanged... ");
            wifiListAdapter = new WifiListAdapter(this, wifiList);
            wifiListView.setAdapter(wifiListAdapter);
        }
    }

    public void showGpsDialog() {
        dialogBuilder = new DialogHelper.DialogBuilder(this);
        dialogBuilder.setMessage(R.string.set_up_gps_hint);

        // The positive button opens the system location settings; the result comes back through
        // onActivityResult only if that screen is opened for a result.
        dialogBuilder.setPositiveButton(R.string.device_details, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                AppUtils.openLocationSettings(AddDeviceActivity.this);
                dialog.dismiss();
                dialog.cancel();
                dialogBuilder = null;
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                dialog.cancel();
                dialogBuilder = null;
            }
        });

        dialogBuilder.create().show();
    }

    /**
     * Plain TCP server for the devType 1003 handshake: it accepts connections on port 10001 until
     * stopBinding is set and, when it receives the text get_username, answers with userName and
     * ends both loops.
     */
    private class TcpUsernameServer extends Thread {
        @Override
        public void run() {
            Logger.debug(TAG, "tcp server start.");

            // Binds on all local addresses at port 10001; if that port is already taken, bind
            // throws, the error is printed and the thread ends.
            InetSocketAddress socketAddress = new InetSocketAddress(10001);
            ServerSocket serverSocket = null;

            try {
                serverSocket = new ServerSocket();
                // The socket is published so that onDestroy can close it and release a thread
                // blocked in accept.
                tcpServerSocket = serverSocket;
                serverSocket.bind(socketAddress);

                // The flag is checked only between connections; the accept call itself blocks
                // until a client connects or the socket is closed.
                while (!stopBinding) {
                    Socket socket = serverSocket.accept();
                    InputStream inputStream = socket.getInputStream();
                    byte[] buffer = new byte[1024];

                    while (true) {
                        // Reads up to 1024 bytes at a time; -1 means the client closed its side.
                        int len = inputStream.read(buffer);
                        if (len == -1) {
                            break;
                        }

                        // The command must arrive in a single read to match, since each chunk is
                        // compared on its own.
                        String text = new String(buffer, 0, len, "UTF-8");
                        Logger.info(TAG, "get client data: " + text);

                        if ("get_username".equals(text)) {
                            Logger.info(TAG, "send username data: " + userName);
                            // Sends the user name in the platform default charset and sets both
                            // flags, which stops the credential sender and ends the accept loop.
                            socket.getOutputStream().write(userName.getBytes());
                            tcpDone = true;
                            stopBinding = true;
                            break;
                        }
                    }
                    // Each client socket is closed after its read loop ends, whether or not it
                    // asked for the user name.
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the server socket on every exit, including after
                // onDestroy has already closed it.
                if (serverSocket != null) {
                    try {
                        serverSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Logger.info(TAG, "tcp accept end.");
            }
        }
    }

    /**
     * Kept so that startTcpServer can tell whether a server thread is still alive before it starts
     * another.
     */
    private TcpUsernameServer tcpServer;
    private volatile ServerSocket tcpServerSocket;

    /**
     * Resets both flags, starts a socket server thread unless one is still running, and starts the
     * credential sender; the reset must come first so neither loop stops straight away.
     */
    public void startTcpServer() {
        stopBinding = false;
        tcpDone = false;
        if (tcpServer == null || !tcpServer.isAlive()) {
            tcpServer = new TcpUsernameServer();
            tcpServer.start();
        }
        sendWifiCredentials();
    }

    /**
     * Receives DeviceEvents on the main thread while registered. Types 11 and 12 are add requests
     * and results, 53 sets both page fields from the event code, and 103 with code 101 ends a
     * pairing as failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // errorMsg is reset on every event, but only the type 11 branch puts the device name into
        // it.
        errorMsg = getString(R.string.bind_error_for_has_been_bound);
        long newTime = System.currentTimeMillis();
        switch (event.getEventType()) {
            case 11: {
                if (Math.abs(newTime - lastAddBdyTime) >= 2000L) {
                    lastAddBdyTime = newTime;
                    devSn = event.getDevSn();
                    String bdyName = event.getDevName();
                    // Replaces the literal ("%") marker with the event's device name before asking
                    // whether to continue.
                    errorMsg = errorMsg.replace("(\"%\")", bdyName);
                    Message message = new Message();
                    message.what = SEND_BIND_RESULT;
                    message.obj = errorMsg;
                    handler.sendMessage(message);
                } else {
                    Logger.info(TAG, " AddDeviceReceiver, onAddBdyReq Again newTime - lastRefreshTime < 2s!!!");
                }
                break;
            }
            case 12: {
                if (Math.abs(newTime - lastBindTime) >= 2000L) {
                    lastBindTime = newTime;
                    removeBindMessages();
                    int code = event.getCode();
                    int role = event.getRole();
                    String bdyName = event.getBdyName();
                    Logger.info(TAG, " 添加设备返回：bdyname： ", bdyName, " code: ", code);
                    handler.removeMessages(PROGRESS_TIME);
                    switch (code) {
                        case ADD_INDOOR_DEV_SUCCESS:
                        case ADD_INDOOR_BOUND_SUCCESS:
                            // A non-blank bdyName goes straight to onBindSuccess. Otherwise the
                            // role decides: 27 and 33 show the M1 success page, 28, 1002 and 0
                            // show the pairing success page, and any other role goes to
                            // onBindSuccess, with 1003 first stopping the TCP handshake.
                            if (!TextHelper.isBlank(bdyName)) {
                                Logger.info(TAG, " 重复绑定 ");
                                onBindSuccess();
                            } else if (role == 27 || role == 33) {
                                interfaceState = BIND_SUCCESS_INTERFACE;
                                initView();
                            } else if (role == 28 || role == 1002) {
                                interfaceState = R700_BIND_LOCK_SUCCESS;
                                initView();
                            } else if (role == 0) {
                                interfaceState = R700_BIND_LOCK_SUCCESS;
                                initView();
                            } else {
                                if (role == 1003) {
                                    Logger.warn(TAG, " E1Pro bind success...");
                                    DoorBellService.getInstance().postSpeakerEvent(300, false);
                                    stopBinding = true;
                                    sendingWifi = false;
                                    tcpDone = false;
                                }
                                onBindSuccess();
                            }
                            break;
                        case ADD_INDOOR_DEV_REPEAT:
                            // For types other than 27 and 33 a repeat result stores the
                            // credentials and fails with the already-bound text; for 27 and 33 it
                            // is shown as success.
                            if (devType != 27 && devType != 33) {
                                //存储Wifi账号和密码
                                wifiPwdStore.putString("perfers_wifiAccount", wifiAccount);
                                wifiPwdStore.putString(wifiAccount, wifiPwd);
                                errorMsg = getString(R.string.bind_error_for_the_dev_has_been_bound);
                                errorMsg = errorMsg.replace("(\"%\")", getString(R.string.the_current));
                                sendAddFailed(errorMsg, 1);
                            } else {
                                interfaceState = BIND_SUCCESS_INTERFACE;
                                initView();
                            }
                            break;
                        case ADD_INDOOR_DEV_BOUND_FAILED:
                            if (!TextHelper.isBlank(bdyName)) {
                                String hint = TextHelper.fillPlaceholder(getString(R.string.bind_failed_hint), bdyName);
                                tvBindHintResult.setText(hint);
                            } else {
                                tvBindHintResult.setText(getString(R.string.d1_bind_failed_two));
                            }
                            // Moves step to 4, which has no page in initView, hides the QR and
                            // waiting pages and shows includeEight.
                            step = 4;
                            setTitleText("");
                            hideLeftBarText();
                            includeFour.setVisibility(View.GONE);
                            includeFive.setVisibility(View.GONE);
                            includeEight.setVisibility(View.VISIBLE);
                            break;
                        default:
                            // Any other code shows the default failure text through onAddError.
                            sendAddFailed(null, 1);
                            break;
                    }
                } else {
                    Logger.info(TAG, " AddDeviceReceiver, addDeviceResult Again newTime - lastRefreshTime < 2s!!!");
                }
                break;
            }
            case 53:
                // The event code is used directly as the new page number for both page machines.
                interfaceState = event.getCode();
                bandLockState = event.getCode();
                initView();
                break;
            case 103:
                int status = event.getCode();
                // The result of getBdyName is discarded; only the status code is used.
                event.getBdyName();
                if (status == 101) {
                    // Pairing status 101 cancels the 90 s timeout and opens the failure page at
                    // once.
                    handler.removeMessages(WHAT_VALUE_BAND_OR_LOCK_BIND_FAIL);
                    bandLockState = LOCK_BIND_LOADING;
                    interfaceState = R700_BIND_LOCK_FAIL;
                    initView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers for DeviceEvents on every resume for the search and pair types; the isRegistered
     * check stops repeated resumes from registering twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (devType) {
            case 27:
            case 1002:
            case 33:
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the list in m1List, creating the adapter on the first call and afterwards only
     * refreshing it. Whenever selectedM1Index is not -1 it checks row 0, whatever index is stored.
     */
    public void showM1List(List<DeviceItem> mM1List) {
        /**将搜索到的M1 show出来**/
        if (mM1List != null) {
            if (mM1List.size() > 0) {
                if (m1ListAdapter != null) {
                    if (selectedM1Index != -1) {
                        m1ListAdapter.setChecked(0, true);
                    }
                    m1ListAdapter.notifyDataSetChanged();
                } else {
                    m1ListAdapter = new M1ListAdapter(this, mM1List);
                    if (selectedM1Index != -1 && mM1List.size() >= 1) {
                        m1ListAdapter.setChecked(0, true);
                    }
                    m1List.setAdapter(m1ListAdapter);
                }
            }
        }
    }

    /**
     * After a successful step flow bind, opens a further dialog activity with hint_type 7 for the
     * listed device types only; the other types only log a message.
     */
    public void showBindIndoorDevDialog() {
        Logger.debug(TAG, " showBindIndoorDevDialog() start...devType: ", devType);
        switch (devType) {
            case 44:
            case 1011:
            case 1008:
            case 1012:
            case 1006:
            case 1009:
            case 53:
            case 54:
            case 50:
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
                intent.putExtra("hint_type", 7);
                startActivity(intent);
                break;
            default:
                Logger.info(TAG, " showBindIndoorDevDialog() other dev no show... ");
                break;
        }
    }
}
