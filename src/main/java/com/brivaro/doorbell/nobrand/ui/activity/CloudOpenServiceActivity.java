/*
 * Sells a face recognition or cloud storage service plan for the user's bound devices. It fetches
 * the plan list from the server, filters it against the rollover days stored for the local
 * devices, shows the chosen plan's details and prices, and takes payment through Alipay or WeChat
 * Pay in a popup. Plan queries and order creation go through sendRequest on a one-off worker
 * thread, and CloudResponseCallback branches on the shared requestType field to decide how to read
 * each response. List refreshes and Alipay outcomes are funnelled into UiHandler messages, while
 * WeChat results and server notifications arrive as sticky DeviceEvent posts. Once a purchase is
 * confirmed, the local device records are updated and an OrderRefreshTask reloads order data
 * before the screen closes.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.CloudStorageEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.CloudDevListAdapter;
import com.brivaro.doorbell.nobrand.ui.common.adapter.CloudFacePlanAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.widget.MyListView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import t1.UrlBuilder;

import callback.HttpCallback;

import dao.BuddyInfoDao;

import event.DeviceEvent;

import http.HttpRequestBuilder;

import network.NetworkUtils;

import utils.AppUtils;
import utils.StringUtils;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import p3.OrderRefreshTask;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 开通服务界面（包括人脸识别服务 和 云存储服务）
 */
public class CloudOpenServiceActivity extends BaseActivity {
    private final String TAG = CloudOpenServiceActivity.class.getSimpleName();
    private String userUid;
    private String bindId;
    private String userToken;
    private String serviceIp;
    /**
     * Selects which plan family is queried and displayed. Only SERVICE_TYPE_FACE and
     * SERVICE_TYPE_CLOUD have their own branches. onCreate overwrites this value from the
     * serviceType extra, which also defaults to 3, the cloud value.
     */
    private int serviceType = SERVICE_TYPE_CLOUD;
    @BindView(R.id.rl_close_pop)
    RelativeLayout rlClosePop;
    @BindView(R.id.rl_cloudStorage_root_parent)
    RelativeLayout rlCloudStorageRootParent;
    @BindView(R.id.tv_setMeal_describe)
    TextView tvSetMealDescribe;
    @BindView(R.id.tv_setMeal_hint)
    TextView tvSetMealHint;
    @BindView(R.id.rl_select_plan_details)
    TextView rlSelectPlanDetails;
    @BindView(R.id.tv_cloud_setMeal_promo_label)
    TextView tvCloudSetMealPromoLabel;
    @BindView(R.id.tv_cloud_setMeal_receiptAmount_bottom)
    TextView tvCloudSetMealReceiptAmountBottom;
    @BindView(R.id.tv_cloud_setMeal_total_amount_bottom)
    TextView tvCloudSetMealTotalAmountBottom;
    @BindView(R.id.btn_openNow)
    Button btnOpenNow;
    @BindView(R.id.lv_cloud_set_meal_details)
    MyListView lvCloudSetMealDetails;
    @BindView(R.id.tv_show_more_plan)
    TextView tvShowMorePlan;
    @BindView(R.id.rl_show_more_plan)
    RelativeLayout rlShowMorePlan;
    @BindView(R.id.tv_show_more_devPlan)
    TextView tvShowMoreDevPlan;
    @BindView(R.id.rl_show_more_dev_plan)
    RelativeLayout rlShowMoreDevPlan;
    @BindView(R.id.ll_set_meal_bottom_parent)
    LinearLayout llSetMealBottomParent;
    @BindView(R.id.include_face_service_describe)
    LinearLayout includeFaceServiceDescribe;
    @BindView(R.id.include_cloudStorageServiceDescribe)
    LinearLayout includeCloudStorageServiceDescribe;
    @BindView(R.id.tv_cloud_saveYear_hint)
    TextView tvCloudSaveYearHint;
    @BindView(R.id.tv_cloud_save_year)
    TextView tvCloudSaveYear;
    @BindView(R.id.tv_cloud_circular_storage)
    TextView tvCloudCircularStorage;
    @BindView(R.id.tv_cloud_circular_storage_hint)
    TextView tvCloudCircularStorageHint;
    @BindView(R.id.tv_more_dev_hint)
    TextView tvMoreDevHint;
    @BindView(R.id.lv_cloud_set_meal_dev_details)
    MyListView lvCloudSetMealDevDetails;
    @BindView(R.id.ll_cloud_dev_list_parent)
    LinearLayout llCloudDevListParent;
    @BindView(R.id.rl_planDetails_describe)
    RelativeLayout rlPlanDetailsDescribe;
    /**
     * Kind of the most recently started request. CloudResponseCallback reads it only when a
     * response arrives, so the request started last decides how any response body is parsed.
     * UiHandler refreshes the plan list only while it still equals REQ_TYPE_QUERY_SERVICE_PLAN.
     */
    private int requestType;
    /**
     * Request kinds stored in requestType. Each one selects a single branch of
     * CloudResponseCallback.onResponse.
     */
    private static final int REQ_TYPE_QUERY_SERVICE_PLAN = 0;      //查询服务套餐
    private static final int REQ_TYPE_CREATE_ALIPAY_SERVICE_ORDER = 1;      //生成支付宝支付订单
    private static final int REQ_TYPE_QUERY_SERVICE_ORDER = 2;      //查询订单
    private static final int REQ_TYPE_CREATE_WECHAT_SERVICE_ORDER = 4;      //生成微信支付订单
    /**
     * These values arrive in the serviceType extra, and updateDevServiceAfterPurchase writes them
     * into the local device records.
     */
    private static final int SERVICE_TYPE_FACE = 2;      //人脸识别服务
    private static final int SERVICE_TYPE_CLOUD = 3;      //云存储服务
    private static final int REQUEST_CODE_COUPON = 110;      //优惠券验证请求码
    /**
     * Event types compared against DeviceEvent.getEventType in onEventMainThread.
     */
    private static final int EVENT_PAY_SUCCESS_CALLBACK = 149;      //支付完成，服务器返回通知
    private static final int EVENT_WECHAT_PAY_RESULT = 150;      //微信支付结果
    private static final int EVENT_GET_SERVICE_DETAIL_TYPE = 151;      //支付成功获得服务详情

    /**
     * 打开或合并展示云存储服务套餐列表标记, true为打开， false为合并。
     */
    private boolean planExpanded = false;
    /**
     * 打开或合并展示设备列表标记, true为打开， false为合并。
     */
    private boolean devExpanded = false;

    /**
     * 用于收到adapter更新数据通知
     */
    private final UiHandler uiHandler = new UiHandler(this);

    /**
     * 动态设置展示更多图标
     */
    private Drawable arrowDrawable = null;

    /**
     * 设备列表adapter
     */
    private CloudDevListAdapter devListAdapter;

    /**
     * 云存储服务套餐适配器
     */
    private CloudFacePlanAdapter facePlanAdapter;

    /**
     * 定义收起设备列表
     */
    private List<TabBuddyInfo> collapsedDevList = new ArrayList<>();

    /**
     * 定义展开设备数据
     */
    private List<TabBuddyInfo> expandedDevList = new ArrayList<>();

    private String deviceId = "";

    /**
     * Plan id of the order being created. createServiceOrder overwrites it from the current
     * selection on every attempt.
     */
    private String planId;
    /**
     * Set to true when a payment result still has to be confirmed: Alipay status 9000, 8000 or
     * 6004, or an order status of WAIT_PAY_RESULT. While it is true, the order-query branch takes
     * no action. A zero-code pay-success event sets it back to false.
     */
    private boolean payWaiting = false;
    /**
     * Built once in onCreate by initPayPopWindow and shown by the open-now button. Its child views
     * are looked up in showPayPopWindow, so the popup listener and the coupon result handling both
     * depend on that method having run first.
     */
    private PopupWindow payPopWindow = null;
    private TextView tvDiscountCoupon;
    private RelativeLayout rlDiscountCouponParent;
    private TextView tvReceiptAmount;
    private TextView tvTotalAmount;
    private TextView tvToBuyService;
    private ImageView ivClosePopWindow;
    private ImageView ivAliPay;
    private RelativeLayout rlAliPayParent;
    private ImageView ivWechatPay;
    private RelativeLayout rlWechatPayParent;
    /**
     * Payment channel for the next order. It is reset to Alipay whenever the popup is opened,
     * closed with its close icon, or dismissed through dismissPayPopWindow.
     */
    private boolean useAliPay = true;
    /**
     * Coupon deduction in whole currency units, returned by the coupon screen. It is used only to
     * show the reduced price in the popup.
     */
    private int deduction = 0;
    /**
     * Verified coupon token passed into the order URL. It is cleared each time the popup opens, so
     * a coupon applies only to the purchase it was verified for.
     */
    private String couponCodeAuthToken = "";

    /**
     * Full plan list from the last successful plan query, narrowed by filterPlansByRolloverDay.
     * selectedIndex, showPlanDetails and order creation all index into this list.
     */
    private List<CloudStorageEntity.ServicePlansBean> servicePlans = new ArrayList<>();
    /**
     * Collapsed view of the plans. It holds the first four entries of servicePlans when more than
     * four remain, and is empty otherwise. Because it is a prefix of servicePlans, a row position
     * in either list names the same plan.
     */
    private List<CloudStorageEntity.ServicePlansBean> filteredServicePlans = new ArrayList<>();

    /**
     * Order id from the latest create-order response, read by queryServiceOrder.
     */
    private String orderId;
    private String promoLabel;
    private String actualTotalAmount;
    private String actualReceiptAmount;
    /**
     * Signed order string from the server, which payRunnable hands to the Alipay SDK.
     */
    private String prepayData;
    private IWXAPI wxPayApi;
    private int rolloverDay;
    private String favoriteSize;
    private int favoriteSizeValue;
    private String lengthUnit;
    private String serviceDetailsText;
    private String receiptAmount;
    private String totalAmount;
    private String userReceiptAmount;
    private String userTotalAmount;
    private String planTypeSupportDevResources;
    /**
     * Index of the chosen plan in servicePlans. It starts at 0 and changes only when a row of the
     * plan list is tapped.
     */
    private int selectedIndex = 0;
    /**
     * Server timestamp taken from the plan query and echoed back in the order URL.
     */
    private long timestamp;
    private JSONObject responseJson;
    private String cloudPromotedDocument;

    /**
     * Runs on its own thread because PayTask.payV2 blocks until the Alipay flow ends. The status
     * string is passed to uiHandler, so all result handling happens on the main thread.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(CloudOpenServiceActivity.this);  //支付任务
            // The second argument asks the SDK to show its loading indicator. The returned map
            // carries the status under the key resultStatus.
            Map<String, String> result = alipay.payV2(prepayData, true);  //获取支付结果。
            Logger.info(TAG,"payRunnable --> result: ",result);
            String resultStatus = result.get("resultStatus");
            Logger.info(TAG,"hoPay, payRunnable --> REQ_TYPE_CREATE_SERVICE_ORDER resultStatus: ",resultStatus);
            Message msg = new Message(); //创建一个消息对象
            msg.what = UiHandler.HANDLER_MSG_ALIPAY_TEST; //消息类型
            msg.obj = resultStatus;  //消息内容（这里是支付结果的信息）
            uiHandler.sendMessage(msg);  //消息处理器发送消息到界面处理
            Logger.info(TAG,"hoTest, mHandler.sendEmptyMessage(HANDLER_MSG_ALIPAY_TEST) end --> ");
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_storage_pricelist);
        // Views must be bound before setupServiceTypeView and the handlers use them.
        ButterKnife.bind(this);
        ActivityTracker.getInstance().addActivity(this);
        // Because the subscriber method is sticky, registering also delivers any matching
        // DeviceEvent posted before this screen existed.
        EventBus.getDefault().register(this);
        Logger.info(TAG, "ho, onCreate--->start...");
        // A missing extra gives 3, so a plain launch opens the cloud storage plans.
        serviceType = getIntent().getIntExtra("serviceType", 3);
        getIntent().getStringExtra("bid");
        // bindId, the server address, the uid and the token are read once here. They feed every
        // URL and the local device queries.
        bindId = getUserName();
        serviceIp = getServerIpNew(this);
        userUid = getUid(this);
        userToken = getUserToken(this);
        // The progress dialog and short timeout cover the plan query started inside
        // setupServiceTypeView. The list refresh, a non-zero error code or a network error cancels
        // the timeout.
        createDialog(this);
        startShortTimeout();
        setupServiceTypeView();
        //初始化支付sdk
        wxPayApi = WXAPIFactory.createWXAPI(this, null);
        // The WeChat API object is registered here, before sendReq is used for a WeChat Pay order.
        wxPayApi.registerApp("YOUR_WECHAT_APP_ID"); // 将该app注册到微信
        //初始化支付界面
        initPayPopWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "ho, onDestroy--->start...");
        ActivityTracker.getInstance().removeActivity(this);
        // A popup that is still showing is dismissed and the window alpha restored before the
        // reference is dropped, so the popup does not outlive the activity window.
        if (payPopWindow != null) {
            if (payPopWindow.isShowing()) {
                payPopWindow.dismiss();
                //设置窗口背景色0-1，数值越小颜色越深
                setWindowAlpha(false);
            }
            payPopWindow = null;
        }
        // Clears every sticky event held by the default bus, not only DeviceEvents. This keeps an
        // old payment result from being delivered to the next instance of this screen.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sticky delivery on the main thread means a payment event posted while this screen was not
     * registered still reaches it, and the handler can update views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        switch (event.getEventType()) {
            case EVENT_PAY_SUCCESS_CALLBACK:
                Logger.debug(TAG, " 支付完成，服务器返回通知... ");
                int resultCode = event.getResultCode();
                // Only a zero result code counts as a confirmed payment. Any other code leaves the
                // screen and its timeout unchanged.
                if (resultCode == 0) {
                    payWaiting = false;
                    cancelTimeout();
                    // MSG_UPDATE_PURCHASE writes the purchased service type locally and starts an
                    // order refresh before the screen closes.
                    uiHandler.sendEmptyMessage(uiHandler.MSG_UPDATE_PURCHASE);
                    Logger.debug(TAG, " 支付完成，服务器返回通知-->resultCode: ", resultCode);
                    Logger.showToast(this, "感谢订购！");
                    if (!isFinishing()) {
                        finish();
                    }
                }
                break;
            case EVENT_WECHAT_PAY_RESULT:
                // The popup is closed before the outcome is handled, whatever the status.
                dismissPayPopWindow();
                int resultStatus = event.getResultCode();
                Logger.debug(TAG, " 微信支付结果返回 resultStatus: ", resultStatus);
                switch (resultStatus) {
                    case 0://支付成功
                        Logger.info(TAG, " 微信购买成功，查询订单结果 ");
                        // The timeout keeps running here. A later pay-success or service-detail
                        // event cancels it and closes the screen.
                        uiHandler.sendEmptyMessage(uiHandler.MSG_UPDATE_PURCHASE);
                        break;
                    case -1://支付异常
                        cancelTimeout();
                        Logger.showMessage(this, "支付异常！");
                        break;
                    case -2://取消
                        cancelTimeout();
                        Logger.showMessage(this, "用户取消支付！");
                        break;
                    default:
                        break;
                }
                break;
            // Ends the purchase flow without checking a result code.
            case EVENT_GET_SERVICE_DETAIL_TYPE:
                Logger.debug(TAG, " 支付成功获得服务详情返回... ");
                Logger.debug(TAG, " 支付成功，获取服务详情结果 ");
                cancelTimeout();
                Logger.showToast(this, "感谢订购！");
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, holding the activity through a weak reference, so queued messages do not keep a
     * finished activity alive. Every branch first checks that the activity still exists. The
     * handler is created during activity construction on the main thread, so its messages are
     * handled there, including the Alipay status sent from the payment thread.
     */
    private static class UiHandler extends Handler {
        private final String TAG = UiHandler.class.getSimpleName();
        //用于消息通知adapter刷新界面
        final int MSG_UPDATE_LIST = 0;

        /**
         * Sent after a confirmed or pending payment to refresh the local service data.
         */
        final int MSG_UPDATE_PURCHASE = 1;
        //用于支付宝支付完成，msg.what
        private static final int HANDLER_MSG_ALIPAY_TEST = 2;
        //把弱引用声明为当前类的成员变量
        private final WeakReference<CloudOpenServiceActivity> activityRef;

        public UiHandler(CloudOpenServiceActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            //得到引用CloudOpenServiceActivity
            CloudOpenServiceActivity activity = activityRef.get();
            if (activity == null) {
                Logger.debug(TAG, " CloudOpenServiceActivity-->activity is null... ");
            } else {
                switch (msg.what) {
                    case MSG_UPDATE_LIST://adapter更新数据通知重绘listView
                    // Any unknown message code also lands in this plan-list branch. The branch
                    // does nothing unless the latest request was the plan query.
                    default:
                        if (activity.requestType == REQ_TYPE_QUERY_SERVICE_PLAN) {
                            Logger.debug(TAG, " 接收到adapter更新数据通知... ");
                            activity.cancelTimeout();
                            //如果adapter为空则重新创建adapter对象
                            if (activity.facePlanAdapter == null) {
                                // A non-empty filtered list means more than four plans remain, so
                                // the four-row list is shown with the show-more row. Otherwise the
                                // full list is shown and the row is hidden. For example, six plans
                                // give four rows plus the show-more row, while three plans give
                                // three rows and no row.
                                if (activity.filteredServicePlans != null && activity.filteredServicePlans.size() > 0) {
                                    Logger.debug(TAG, " servicePlansBeanList is not null... ");
                                    activity.rlShowMorePlan.setVisibility(View.VISIBLE);
                                    activity.facePlanAdapter = new CloudFacePlanAdapter(activity, activity.filteredServicePlans, activity.serviceType);
                                } else {
                                    Logger.debug(TAG, " servicePlansBeanList is null... ");
                                    activity.rlShowMorePlan.setVisibility(View.GONE);
                                    activity.facePlanAdapter = new CloudFacePlanAdapter(activity, activity.servicePlans, activity.serviceType);
                                }
                                activity.lvCloudSetMealDetails.setAdapter(activity.facePlanAdapter);
                                Logger.debug(TAG, " adapter更新... ");
                            } else {
                                Logger.debug(TAG, " adapter更新... ");
                                // Once the adapter exists, later loads only ask it to redraw.
                                activity.facePlanAdapter.notifyDataSetChanged();
                            }
                            //网络请求更新完数据后手动调用一次套餐点击时间，默认选择第一个套餐进行展示其套餐详情
                            if (activity.servicePlans != null && activity.servicePlans.size() > 0) {
                                activity.showPlanDetails(0);
                            }
                        }
                        break;
                    case MSG_UPDATE_PURCHASE://购买成功更新本地数据
                        Logger.debug(TAG, " 购买成功，获取服务详情，刷新本地数据... ");
                        // Local device records are updated before the refresh task starts.
                        activity.updateDevServiceAfterPurchase();
                        //刷新本地数据
                        OrderRefreshTask task = new OrderRefreshTask(activity, activity.bindId, activity.serviceIp, activity.userUid, activity.userToken, true);
                        task.start();
                        break;
                    case HANDLER_MSG_ALIPAY_TEST://支付宝支付结果
                        String resultStatus = (String) msg.obj;
                        Logger.debug(TAG," 支付宝支付返回结果 resultStatus: ",resultStatus);
                        // Statuses 9000, 8000 and 6004 all mark the payment as pending and post
                        // the purchase update, leaving the dialog open. Every other status cancels
                        // the timeout and shows a message instead.
                        switch (resultStatus){
                            case "9000"://支付成功
                                activity.payWaiting = true;
                                //进入等待支付结果状态开启等待结果查询
                                if (activity.payWaiting) {
                                    sendEmptyMessage(MSG_UPDATE_PURCHASE);
                                }
                                break;
                            case "8000"://支付结果确认中
                                //进入等待支付结果状态开启等待结果查询
                                activity.payWaiting = true;
                                if (activity.payWaiting) {
                                    sendEmptyMessage(MSG_UPDATE_PURCHASE);
                                }
                                break;
                            case "6004"://系统繁忙，发送消息到服务器检查支付结果。
                                activity.payWaiting = true;
                                if (activity.payWaiting) {
                                    sendEmptyMessage(MSG_UPDATE_PURCHASE);
                                }
                                break;
                            case "4000"://支付失败
                                activity.cancelTimeout();
                                Logger.showMessage(activity, "订单支付失败！");
                                break;
                            case "6001"://用户中途取消
                                activity.cancelTimeout();
                                Logger.showMessage(activity, "用户中途取消！");
                                break;
                            case "6002"://网络连接失败
                                activity.cancelTimeout();
                                Logger.showMessage(activity, "网络连接出错！");
                                break;
                            case "5000"://重复请求
                                activity.cancelTimeout();
                                Logger.showMessage(activity, "重复请求！");
                                break;
                            default:
                                activity.cancelTimeout();
                                Logger.showMessage(activity, "其它支付错误！");
                        }
                        break;
                }
            }
            super.handleMessage(msg);

        }
    }

    /**
     * Handles every control in the pay popup. showPayPopWindow attaches a new instance to each
     * control, and this listener relies on the child views that method looks up.
     */
    public class PayPopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_close_pop_window:
                    //支付弹出menu
                    if (payPopWindow.isShowing()) {
                        // Closing resets the channel to Alipay, so the next opening starts from
                        // the default.
                        useAliPay = true;
                        payPopWindow.dismiss();
                        setWindowAlpha(false);
                    }
                    break;
                case R.id.rl_discount_coupon_parent:
                    // The plan id goes to the coupon screen only when selectedIndex lies inside
                    // servicePlans. Otherwise the extra is null.
                    String planId = null;
                    if (servicePlans != null && servicePlans.size() > 0 && servicePlans.size() > selectedIndex) {
                        planId = servicePlans.get(selectedIndex).getPlanId();
                        Logger.debug(TAG, " planId: ", planId);
                    }
                    Intent intent = new Intent(CloudOpenServiceActivity.this, CouponVerifyActivity.class);
                    intent.putExtra("uid", userUid);
                    intent.putExtra("token", userToken);
                    intent.putExtra("server_ip", serviceIp);
                    intent.putExtra("planId", planId);
                    // The verified coupon comes back through onActivityResult under
                    // REQUEST_CODE_COUPON.
                    startActivityForResult(intent, REQUEST_CODE_COUPON);
                    break;
                case R.id.rl_ali_pay_parent:
                    // The Alipay branch sets both icons directly. The WeChat branch goes through
                    // setPayMethodSelected, which has the same effect with the roles swapped.
                    useAliPay = true;
                    ivAliPay.setSelected(true);
                    ivWechatPay.setSelected(false);
                    break;
                case R.id.rl_wechat_pay_parent:
                    useAliPay = false;
                    setPayMethodSelected(useAliPay);
                    break;
                case R.id.tv_to_buy_service:
                    // The network check comes first, so no dialog or timeout starts while offline.
                    if (!NetworkUtils.isNetworkAvailable(CloudOpenServiceActivity.this)) {
                        Logger.showMessage(CloudOpenServiceActivity.this, getString(R.string.network_error));
                        return;
                    }
                    boolean canPayBy;
                    // WeChat Pay requires the WeChat client. Alipay is always allowed after its
                    // preparation step, so the not-installed message can appear only on the WeChat
                    // path.
                    if (!useAliPay) {
                        canPayBy = AppUtils.isClientValid(Wechat.NAME);
                    } else {
                        AppUtils.prepareAliPay(CloudOpenServiceActivity.this);
                        canPayBy = true;
                    }
                    if (!canPayBy) {
                        Logger.showMessageRes(CloudOpenServiceActivity.this, R.string.wechat_not_installed);
                        return;
                    }
                    // The dialog and medium timeout stay up until the order response, the payment
                    // result or an error cancels the timeout.
                    createDialog(CloudOpenServiceActivity.this);
                    startMediumTimeout();
                    // Only the face and cloud service types create an order. For any other type,
                    // no request is sent.
                    switch (serviceType) {
                        case SERVICE_TYPE_FACE:
                            Logger.debug(TAG, " 获得支付url进行人脸识别服务支付请求 ");
                            createServiceOrder("face");
                            break;
                        case SERVICE_TYPE_CLOUD:
                            Logger.debug(TAG, " 获得支付url进行云存储服务支付请求 ");
                            createServiceOrder("cloud");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //查询服务套餐
    private void queryServicePlans(String serviceType) {
        // requestType is set before sending, so the response is parsed as a plan list.
        requestType = REQ_TYPE_QUERY_SERVICE_PLAN;
        String url = UrlBuilder.buildQueryServicePlanUrl(serviceIp, serviceType);
        // A blank URL sends nothing, and nothing on this path cancels the timeout already started.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
            Logger.debug(TAG, "  getQueryServicePlan-->set meal url: ", url);
            sendRequest(url);
        } else {
            Logger.debug(TAG, "  getQueryServicePlan-->set meal url: ", url);
        }
    }

    //查询订单
    private void queryServiceOrder() {
        // Setting requestType first routes the response to the order-status branch of
        // CloudResponseCallback.
        requestType = REQ_TYPE_QUERY_SERVICE_ORDER;
        String url = UrlBuilder.buildQueryServiceOrderUrl(serviceIp, userUid, userToken, orderId);
        Logger.debug(TAG, " ho, queryServiceOrder-->url: ", url);
        sendRequest(url);
    }

    //发送请求到服务端
    private void sendRequest(final String url) {
        //创建线程池
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // Each request gets its own single-thread executor. Calling shutdown after submit lets the
        // queued task run and then lets the thread end, so no pool outlives the call.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // A fresh callback is created for each request. It reads requestType only when the
                // response arrives.
                CloudOpenServiceActivity.CloudResponseCallback callback = new CloudOpenServiceActivity.CloudResponseCallback();
                HttpRequestBuilder.get().url(url).build().execute(callback);
            }
        });
        executorService.shutdown();
    }

    //显示支付弹出界面
    private void showPayPopWindow() {
        Logger.info(TAG, " showUserAgreementPopWindow--->start... ");
        // Child views are looked up again on every show. The popup listener, setPayMethodSelected
        // and onActivityResult use these same views, so this method must run before any of them.
        tvDiscountCoupon = (TextView) payPopWindow.getContentView().findViewById(R.id.tv_discount_coupon_parent);
        rlDiscountCouponParent = (RelativeLayout) payPopWindow.getContentView().findViewById(R.id.rl_discount_coupon_parent);
        tvReceiptAmount = (TextView) payPopWindow.getContentView().findViewById(R.id.tv_receipt_amount);
        tvTotalAmount = (TextView) payPopWindow.getContentView().findViewById(R.id.tv_total_amount);
        tvToBuyService = (TextView) payPopWindow.getContentView().findViewById(R.id.tv_to_buy_service);
        ivClosePopWindow = (ImageView) payPopWindow.getContentView().findViewById(R.id.iv_close_pop_window);
        ivAliPay = (ImageView) payPopWindow.getContentView().findViewById(R.id.iv_ali_pay);
        rlAliPayParent = (RelativeLayout) payPopWindow.getContentView().findViewById(R.id.rl_ali_pay_parent);
        ivWechatPay = (ImageView) payPopWindow.getContentView().findViewById(R.id.iv_wechat_pay);
        rlWechatPayParent = (RelativeLayout) payPopWindow.getContentView().findViewById(R.id.rl_wechat_pay_parent);
        // Each opening starts with Alipay selected.
        useAliPay = true;
        setPayMethodSelected(useAliPay);

        //设置监听事件
        ivClosePopWindow.setOnClickListener(new PayPopupClickListener());
        rlAliPayParent.setOnClickListener(new PayPopupClickListener());
        rlWechatPayParent.setOnClickListener(new PayPopupClickListener());
        rlDiscountCouponParent.setOnClickListener(new PayPopupClickListener());
        tvToBuyService.setOnClickListener(new PayPopupClickListener());

        Logger.debug(TAG, " showUserAgreementPopWindow actualReceiptAmount: ", actualReceiptAmount);
        Logger.debug(TAG, " showUserAgreementPopWindow actualTotalAmount: ", actualTotalAmount);
        //设置数据
        tvDiscountCoupon.setText("");
        // The amounts come from the plan last shown by showPlanDetails. A blank receipt amount
        // leaves the previous text in place, while a blank total hides its view.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(actualReceiptAmount)) {
            tvReceiptAmount.setText("￥" + actualReceiptAmount);
        } else {
            Logger.debug(TAG, " actualReceiptAmount is null... ");
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(actualTotalAmount)) {
            tvTotalAmount.setVisibility(View.VISIBLE);
            tvTotalAmount.setText("￥" + actualTotalAmount);
            // The total is drawn struck through next to the amount to pay, for example a
            // crossed-out ￥120 beside ￥99.
            tvTotalAmount.setPaintFlags(tvTotalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } else {
            tvTotalAmount.setVisibility(View.INVISIBLE);
            Logger.debug(TAG, " actualTotalAmount is null hidden tv... ");
        }
    }

    /**
     * Returns the plan id at selectedIndex, or an empty string when there are no plans or that
     * entry is null. selectedIndex must lie inside servicePlans.
     */
    public String getSelectedPlanId() {
        String plainId = "";
        if (servicePlans != null && servicePlans.size() > 0) {
            Logger.debug(TAG, " servicePlansBeans: ", servicePlans.toString());
            CloudStorageEntity.ServicePlansBean servicePlansBean = servicePlans.get(selectedIndex);
            if (servicePlansBean != null) {
                Logger.debug(TAG, " servicePlansBean: ", servicePlansBean.toString());
                plainId = servicePlansBean.getPlanId();
            } else {
                Logger.debug(TAG, " servicePlansBean is null... ");
            }
        } else {
            Logger.debug(TAG, " servicePlansBeans is null... ");
        }
        return plainId;
    }

    //创建支付订单
    private void createServiceOrder(String serviceOpenType) {
        // A blank plan id stops here, and no request is sent.
        planId = getSelectedPlanId();
        String url;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(planId)) {
            Logger.debug(TAG, " ----------------------------------- ");
            Logger.debug(TAG, " serviceIpNew: ", serviceIp);
            Logger.debug(TAG, " userUid: ", userUid);
            Logger.debug(TAG, " userToken: ", "***");
            Logger.debug(TAG, " String.valueOf(timestamp): ", String.valueOf(timestamp));
            Logger.debug(TAG, " deviceId: ", deviceId);
            Logger.debug(TAG, " couponCodeAuthToken: ", "***");
            Logger.debug(TAG, " planId: ", planId);
            // The channel sets both the payment method named in the URL and requestType, which
            // picks the Alipay or WeChat branch of the response handler. The timestamp comes from
            // the plan query, and the coupon token from coupon verification, or it is empty.
            if (useAliPay) {
                requestType = REQ_TYPE_CREATE_ALIPAY_SERVICE_ORDER;
                url = UrlBuilder.buildCreateServiceOrderUrl(serviceIp, userUid, userToken, serviceOpenType, "alipay", String.valueOf(timestamp), deviceId, "user", couponCodeAuthToken, planId, 103);
            } else {
                requestType = REQ_TYPE_CREATE_WECHAT_SERVICE_ORDER;
                url = UrlBuilder.buildCreateServiceOrderUrl(serviceIp, userUid, userToken, serviceOpenType, "weixinpay", String.valueOf(timestamp), deviceId, "user", couponCodeAuthToken, planId, 103);
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
                Logger.debug(TAG, "  createServiceOrderUrl-->url: ", url);
                sendRequest(url);
            } else {
                Logger.debug(TAG, " url is null... ");
            }
        } else {
            Logger.debug(TAG, " serviceOpenType or planId is null... ");
        }
    }

    /**
     * 销毁支付弹出框
     */
    private void dismissPayPopWindow() {
        // Restores the Alipay default and the window alpha along with the dismissal. The dismiss
        // listener set in initPayPopWindow also restores the alpha.
        if (payPopWindow != null) {
            Logger.debug(TAG, "ho, dismissGoPayPopWindow goPayPopupWindow != null start...");
            useAliPay = true;
            payPopWindow.dismiss();
            //设置窗口背景色0-1，数值越小颜色越深
            setWindowAlpha(false);
        }
    }

    /**
     * Receives every response started by sendRequest. Bodies with code 0 are read according to
     * requestType, and other codes are turned into user messages.
     */
    class CloudResponseCallback extends HttpCallback {
        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            e.printStackTrace();
            // A transport failure cancels the timeout and shows the network error text.
            cancelTimeout();
            Logger.showMessage(CloudOpenServiceActivity.this, getString(R.string.network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // A null body is only logged, and the timeout keeps running.
                if (response == null) {
                    Logger.debug(TAG, "  onResponse->Failed, response == null !!!");
                } else {
                    responseJson = new JSONObject(response);
                    // optInt returns 0 when code is missing or not numeric, so such a body is
                    // treated as a success.
                    long resultCode = responseJson.optInt("code");
                    Logger.debug(TAG, " response.toString(): ", response);
                    if (resultCode == 0) {
                        switch (requestType) {
                            case REQ_TYPE_QUERY_SERVICE_PLAN:
                                Logger.debug(TAG, " 获取云存储服务套餐数据: ", response);
                                if (!org.apache.commons.lang3.StringUtils.isBlank(response)) {
                                    CloudStorageEntity cloudStorageEntity = new Gson().fromJson(response, CloudStorageEntity.class);
                                    // Both lists are emptied before the new plans replace them, so
                                    // filterPlansByRolloverDay starts from an empty filtered list.
                                    if (servicePlans != null && servicePlans.size() > 0) {
                                        servicePlans.clear();
                                    }
                                    if (filteredServicePlans != null && filteredServicePlans.size() > 0) {
                                        filteredServicePlans.clear();
                                    }
                                    if (cloudStorageEntity != null) {
                                        timestamp = cloudStorageEntity.getTimestamp();
                                        // From here on, servicePlans refers to the list inside the
                                        // parsed entity instead of the previous list object.
                                        servicePlans = cloudStorageEntity.getServicePlans();
                                        cloudPromotedDocument = cloudStorageEntity.getCloudServicePromotedDocment();
                                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(cloudPromotedDocument)) {
                                            Logger.debug(TAG, " cloudServicePromotedDocment: ", cloudPromotedDocument);
                                            tvSetMealDescribe.setVisibility(View.VISIBLE);
                                            tvSetMealDescribe.setText(cloudPromotedDocument);
                                        }
                                        Logger.debug(TAG, " timestamp: ", timestamp);
                                        Logger.debug(TAG, " servicePlansBeans.size(): ", servicePlans.size());
                                    } else {
                                        Logger.debug(TAG, " cloudStorageEntity is null... ");
                                    }
                                    // Filtering must finish before MSG_UPDATE_LIST is sent, so the
                                    // handler sees the final full and four-row lists.
                                    if (servicePlans != null && servicePlans.size() > 0) {
                                        filterPlansByRolloverDay();
                                        Logger.debug(TAG, " 通知adapter更新数据... ");
                                        uiHandler.sendEmptyMessage(uiHandler.MSG_UPDATE_LIST);
                                    }
                                } else {
                                    Logger.debug(TAG, " response is null... ");
                                }
                                break;
                            case REQ_TYPE_CREATE_ALIPAY_SERVICE_ORDER:
                                cancelTimeout();
                                orderId = responseJson.optString("orderId");
                                prepayData = responseJson.optString("prepayData");
                                // payRunnable reads prepayData, which is stored above before the
                                // thread starts.
                                final Thread payThread = new Thread(payRunnable);
                                payThread.start();  //启动线程
                                break;
                            case REQ_TYPE_CREATE_WECHAT_SERVICE_ORDER:
                                orderId = responseJson.optString("orderId");
                                // For WeChat, prepayData is itself a JSON string holding the
                                // signed PayReq fields, so it is parsed a second time. A malformed
                                // string throws JSONException, which is caught below.
                                JSONObject prepayDataJsonObj = new JSONObject(responseJson.optString("prepayData"));
                                cancelTimeout();

                                String appId = prepayDataJsonObj.optString("appid");
                                String partnerId = prepayDataJsonObj.optString("partnerid");
                                String prepayId = prepayDataJsonObj.optString("prepayid");
                                String packageStr = prepayDataJsonObj.optString("package");
                                String nonceStr = prepayDataJsonObj.optString("noncestr");
                                String timestampStr = prepayDataJsonObj.optString("timestamp");
                                String signStr = prepayDataJsonObj.optString("sign");
                                PayReq request = new PayReq();
                                request.appId = appId;
                                request.partnerId = partnerId;
                                request.prepayId = prepayId;
                                request.packageValue = packageStr;
                                request.nonceStr = nonceStr;
                                request.timeStamp = timestampStr;
                                request.sign = signStr;
                                // sendReq hands the request to the WeChat client. The outcome is
                                // handled under EVENT_WECHAT_PAY_RESULT in onEventMainThread.
                                wxPayApi.sendReq(request);
                                break;
                            case REQ_TYPE_QUERY_SERVICE_ORDER:
                                Logger.info(TAG, "response: ", responseJson.toString());
                                // Runs only while payWaiting is false. This branch is reached only
                                // with code 0, so resultCode1 is 0 here and a purchase update is
                                // posted before orderStatus is examined.
                                if (!payWaiting) {
                                    int resultCode1 = responseJson.optInt("code");
                                    String orderStatus = responseJson.optString("orderStatus");
                                    if (resultCode1 == 0) {
                                        //刷新本地人脸识别数据
                                        uiHandler.sendEmptyMessage(uiHandler.MSG_UPDATE_PURCHASE);
                                    } else {
                                        Logger.showMessage(CloudOpenServiceActivity.this, "交易失败！");
                                    }

                                    // PAY_SUCCESS and PAY_FINISHED count as paid. WAIT_PAY_RESULT
                                    // marks the payment as pending and queries again, and
                                    // PAY_CLOSED ends the wait. Any other status changes nothing.
                                    if (orderStatus.equals("PAY_SUCCESS") || orderStatus.equals("PAY_FINISHED")) {
                                        //刷新本地人脸识别数据
                                        uiHandler.sendEmptyMessage(uiHandler.MSG_UPDATE_PURCHASE);
                                    } else if (orderStatus.equals("WAIT_PAY_RESULT")) {
                                        payWaiting = true;
                                        //未完成支付，再次查询支付结果
                                        queryServiceOrder();
                                    } else if (orderStatus.equals("PAY_CLOSED")) {
                                        cancelTimeout();
                                        Logger.showMessage(CloudOpenServiceActivity.this, "用户中途取消！");
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // For non-zero codes, 4407 and 4802 show their messages and end the wait,
                        // and 4806 goes on to the purchase update as a confirmed payment would.
                        // Any other code is shown with its number; for example, 5000 gives 操作失败，
                        // 错误码：5000.
                        if (resultCode == 4407) {
                            cancelTimeout();
                            Logger.showToast(CloudOpenServiceActivity.this, "你已开通此服务！");
                        } else if (resultCode == 4802) {
                            cancelTimeout();
                            Logger.showToast(CloudOpenServiceActivity.this, "获取价格错误，或暂时没有配置价格");
                        } else if (resultCode == 4806) {
                            //进入等待支付结果状态开启等待结果查询
                            uiHandler.sendEmptyMessage(uiHandler.MSG_UPDATE_PURCHASE);
                        } else {
                            cancelTimeout();
                            Logger.showToast(CloudOpenServiceActivity.this, "操作失败， " + "错误码：" + resultCode);
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only printed; the timeout is not cancelled here.
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates a fresh content view on each call, but only the first call builds the window with
     * it. A later call just closes a visible popup and reattaches the dismiss listener.
     */
    public void initPayPopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.cloud_storage_face_pay_pop, null);
        if (payPopWindow == null) {
            // The popup is full-screen and focusable so its buttons take input. The empty
            // BitmapDrawable background lets outside touches and the back key dismiss it.
            payPopWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            payPopWindow.setAnimationStyle(R.style.mupopwindow_anim_style);// 设置弹出和退出的动画
            payPopWindow.setFocusable(true);//如果不设置，popWindow中的控件就不会获得焦点
            payPopWindow.setOutsideTouchable(true); // 设置点击popupWindow外屏幕其它地方时弹框消失
            payPopWindow.setBackgroundDrawable(new BitmapDrawable()); // 响应按键事件需要设置背景色
        } else if (payPopWindow.isShowing()) {
            payPopWindow.dismiss();
            //设置窗口背景色0-1，数值越小颜色越深
            setWindowAlpha(false);
        }
        // Every dismissal, including outside touches and the back key, restores full window alpha
        // through this listener.
        payPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(false);
            }
        });
    }

    /**
     * 筛选出保存天数大于本地设备默认循环天数的服务套餐，并取前4个作为部分展示的数据
     */
    public void filterPlansByRolloverDay() {
        Logger.debug(TAG, " judgeCycleStorageDays() start... ");
        // With a blank bindId nothing is filtered and the four-row list stays empty, so the
        // handler shows the full list.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(bindId)) {
            List<TabBuddyInfo> dataList = BuddyInfoDao.getInstance().queryBuddyList(bindId);
            List<Integer> rollOverDaysList = new ArrayList<>();
            List<Integer> maxRollOverDaysList = new ArrayList<>();
            // With no local devices the threshold stays 0, so any plan with a positive rollover
            // day passes.
            int maxRolloverDay = 0;
            int rollOverDay;
            int defaultRolloverDay;
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    defaultRolloverDay = dataList.get(i).getDefault_rollover_day();
                    Logger.debug(TAG, " judgeCycleStorageDays() defaultRolloverDay: ", defaultRolloverDay);
                    rollOverDaysList.add(defaultRolloverDay);
                }
                if (rollOverDaysList.size() > 0) {
                    // The largest device default becomes the threshold. For example, devices with
                    // 3 and 7 days give 7.
                    maxRolloverDay = Collections.max(rollOverDaysList);
                }
                Logger.debug(TAG, " judgeCycleStorageDays() maxRolloverDay: ", maxRolloverDay);
            }
            Logger.debug(TAG, " judgeCycleStorageDays() servicePlansBeans.size(): ", servicePlans.size());
            for (int j = 0; j < servicePlans.size(); j++) {
                Logger.debug(TAG, " totle judgeCycleStorageDays() servicePlansBeans.get(i): ", servicePlans.get(j).toString());
                rollOverDay = servicePlans.get(j).getRolloverDay();
                // Only plans that store strictly longer than the threshold are kept. With a
                // threshold of 7, plans of 3, 7, 14 and 30 days keep only 14 and 30.
                if (rollOverDay > maxRolloverDay) {
                    Logger.debug(TAG, " judgeCycleStorageDays() 小于等于 rolloverDay: ", rollOverDay);
                    filteredServicePlans.add(servicePlans.get(j));
                } else {
                    Logger.debug(TAG, " judgeCycleStorageDays() 大于 rolloverDay: ", rollOverDay);
                }
            }
            // When no plan passes, the full list is kept unchanged rather than emptied.
            if (filteredServicePlans.size() > 0) {
                servicePlans.clear();
                servicePlans.addAll(filteredServicePlans);
            }
            Logger.debug(TAG, " judgeCycleStorageDays() servicePlansBeans.size(): ", servicePlans.size());
            // The filtered list is reused as the four-row list. It stays empty unless more than
            // four plans remain: six plans give the first four, while exactly four plans give
            // none.
            filteredServicePlans.clear();
            if (servicePlans.size() > 4) {
                for (int k = 0; k < 4; k++) {
                    Logger.debug(TAG, " show judgeCycleStorageDays() servicePlansBeans.get(j): ", servicePlans.get(k).toString());
                    filteredServicePlans.add(servicePlans.get(k));

                }
                Logger.debug(TAG, " judgeCycleStorageDays() servicePlansBeanList.size(): ", filteredServicePlans.size());
                for (int k = 0; k < filteredServicePlans.size(); k++) {
                    Logger.debug(TAG, " judgeCycleStorageDays() servicePlansBeanList.get(k): ", filteredServicePlans.get(k).toString());
                }
            }
        }
    }

    /**
     * 设置窗口背景色0-1，数值越小颜色越深
     */
    public void setWindowAlpha(boolean minusAlpha) {
        // Passing true dims the whole activity window to 0.7 while the popup shows, and false
        // restores 1. FLAG_DIM_BEHIND is cleared so that only this alpha changes the look.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (minusAlpha) {
            lp.alpha = 0.7f;
        } else {
            lp.alpha = 1f;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 根据时长单位获取显示文字
     */
    public String getUnitText(String lengthUnit) {
        // Maps the server's length unit to display text, and any other value falls back to 月. For
        // example, length 12 with month gives 12个月, while an unknown unit gives 12月.
        String unit = "月";
        switch (lengthUnit) {
            case "day":
                unit = "天";
                break;
            case "month":
                unit = "个月";
                break;
            case "year":
                unit = "年";
                break;
            case "season":
                unit = "季";
                break;
            default:
                break;
        }
        return unit;
    }

    /**
     * 购买成功后更新本地设备的服务类型
     */
    public void updateDevServiceAfterPurchase() {
        Logger.info(TAG, "购买的多设备服务");
        // With a blank bindId nothing is written. Otherwise the purchased serviceType is stored
        // through BuddyInfoDao, keyed by bindId.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(bindId)) {
            Logger.info(TAG, "购买的多设备服务成功，更新数据");
            BuddyInfoDao.getInstance().updateServiceType(bindId, serviceType);
        }
    }

    /**
     * 更新多设备界面
     */
    public void refreshDevListAdapter() {
        // The first call creates the adapter on the collapsed list. Any later call switches it to
        // the expanded list through setDevices.
        if (devListAdapter == null) {
            devListAdapter = new CloudDevListAdapter(this, collapsedDevList);
            lvCloudSetMealDevDetails.setAdapter(devListAdapter);
        } else {
            devListAdapter.setDevices(expandedDevList);
        }
    }

    /**
     * Exactly one of the two pay icons ends up selected.
     */
    public void setPayMethodSelected(boolean aliPay) {
        ivAliPay.setSelected(aliPay);
        ivWechatPay.setSelected(!aliPay);
    }

    /**
     * position must be a valid index into servicePlans. Callers pass 0, a tapped row or
     * selectedIndex, and a tapped row works because the four-row list is a prefix of servicePlans.
     */
    public void showPlanDetails(int position) {
        if (servicePlans != null && servicePlans.size() > 0) {
            CloudStorageEntity.ServicePlansBean servicePlansBean = servicePlans.get(position);
            Logger.info(TAG, " 点击事件下发-->servicePlansBean: ", servicePlansBean.toString());
            if (servicePlansBean != null) {
                rolloverDay = servicePlansBean.getRolloverDay();
                favoriteSize = servicePlansBean.getFavoriteSize();
                favoriteSizeValue = servicePlansBean.getLength();
                lengthUnit = servicePlansBean.getLengthUnit();
                promoLabel = servicePlansBean.getPromoLabel();
                receiptAmount = servicePlansBean.getReceiptAmount();
                totalAmount = servicePlansBean.getTotalAmount();
                userReceiptAmount = servicePlansBean.getUserReceiptAmount();
                userTotalAmount = servicePlansBean.getUserTotalAmount();
                planTypeSupportDevResources = getResources().getString(R.string.service_plan_support_multi_device_type);
                // The bottom bar and the popup both show the user-specific amounts, not
                // receiptAmount and totalAmount.
                actualReceiptAmount = userReceiptAmount;
                actualTotalAmount = userTotalAmount;
                Logger.debug(TAG, " actualReceiptAmount: ", actualReceiptAmount);
                Logger.debug(TAG, " actualTotalAmount: ", actualTotalAmount);
                Logger.debug(TAG, " rolloverDay: ", rolloverDay);
                Logger.debug(TAG, " favoriteSize: ", favoriteSize);
                Logger.debug(TAG, " length: ", favoriteSizeValue);
                Logger.debug(TAG, " lengthUnit: ", lengthUnit);
                Logger.debug(TAG, " promoLabel: ", promoLabel);
                Logger.debug(TAG, " receiptAmount: ", receiptAmount);
                Logger.debug(TAG, " totalAmount: ", totalAmount);
                Logger.debug(TAG, " userReceiptAmount: ", userReceiptAmount);
                Logger.debug(TAG, " userTotalAmount: ", userTotalAmount);
                switch (serviceType) {
                    case SERVICE_TYPE_FACE:
                        Logger.debug(TAG, " 人脸识别服务 ");
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(lengthUnit)) {
                            // Face plans describe only the duration. For example, length 1 with
                            // year gives 1年.
                            serviceDetailsText = favoriteSizeValue + getUnitText(lengthUnit);
                            Logger.debug(TAG, " 人脸识别服务-->serviceDetails: ", serviceDetailsText);
                        }
                        break;
                    case SERVICE_TYPE_CLOUD:
                        Logger.debug(TAG, " rolloverDay: ", rolloverDay);
                        Logger.debug(TAG, " favoriteSize: ", favoriteSize);
                        Logger.debug(TAG, " length: ", favoriteSizeValue);
                        Logger.debug(TAG, " lengthUnit: ", lengthUnit);
                        Logger.debug(TAG, " planTypeSupportDevResources: ", planTypeSupportDevResources);
                        // Cloud plans also refresh the four hint texts. The summary is then built
                        // from the rollover days, favourite size, duration and the multi-device
                        // note.
                        fillServiceHints();
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(String.valueOf(favoriteSize)) && org.apache.commons.lang3.StringUtils.isNotBlank(lengthUnit)) {
                            serviceDetailsText = StringUtils.format(getResources().getString(R.string.service_select_plan_details),
                                    rolloverDay + "天", favoriteSize, favoriteSizeValue + getUnitText(lengthUnit),
                                    planTypeSupportDevResources);
                            Logger.debug(TAG, " 云存储服务-->serviceDetails: ", serviceDetailsText);
                        }
                        break;
                    default:
                        break;
                }
                // A blank result leaves the previous summary text in place.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(serviceDetailsText)) {
                    rlSelectPlanDetails.setText(serviceDetailsText);
                }
                if (org.apache.commons.lang3.StringUtils.isNotBlank(promoLabel)) {
                    tvCloudSetMealPromoLabel.setVisibility(View.VISIBLE);
                    tvCloudSetMealPromoLabel.setText(promoLabel);
                } else {
                    // INVISIBLE, unlike GONE, keeps the view's space, so the layout does not shift
                    // when a plan has no label.
                    tvCloudSetMealPromoLabel.setVisibility(View.INVISIBLE);
                }

                if (org.apache.commons.lang3.StringUtils.isNotBlank(actualReceiptAmount)) {
                    tvCloudSetMealReceiptAmountBottom.setText("￥" + actualReceiptAmount);
                    tvCloudSetMealReceiptAmountBottom.setVisibility(View.VISIBLE);
                } else {
                    tvCloudSetMealReceiptAmountBottom.setVisibility(View.INVISIBLE);
                }
                if (org.apache.commons.lang3.StringUtils.isNotBlank(actualTotalAmount)) {
                    tvCloudSetMealTotalAmountBottom.setVisibility(View.VISIBLE);
                    tvCloudSetMealTotalAmountBottom.setText("￥" + actualTotalAmount);
                    tvCloudSetMealTotalAmountBottom.setPaintFlags(tvCloudSetMealTotalAmountBottom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                } else {
                    tvCloudSetMealTotalAmountBottom.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Builds the rollover text, for example 7天, and the duration text, for example 1年. Each
     * template is filled in and rendered as HTML, and the second template uses the duration twice.
     */
    public void fillServiceHints() {
        String favoriteSizeStr = rolloverDay + "天";
        String favoriteSizeValueStr = favoriteSizeValue + getUnitText(lengthUnit);
        String hintOne = getString(R.string.cloud_service_open_hint_one);
        hintOne = StringUtils.format(hintOne, favoriteSizeValueStr);
        tvCloudSaveYear.setText(Html.fromHtml(hintOne));
        String hintTwo = getString(R.string.cloud_service_open_hint_two);
        hintTwo = StringUtils.format(hintTwo, favoriteSizeValueStr, favoriteSizeValueStr);
        tvCloudSaveYearHint.setText(Html.fromHtml(hintTwo));
        String hintThree = getString(R.string.cloud_service_open_hint_three);
        hintThree = StringUtils.format(hintThree, favoriteSizeStr);
        tvCloudCircularStorage.setText(Html.fromHtml(hintThree));
        String hintFour = getString(R.string.cloud_service_open_hint_four);
        hintFour = StringUtils.format(hintFour, favoriteSizeStr);
        tvCloudCircularStorageHint.setText(Html.fromHtml(hintFour));
        tvMoreDevHint.setText(Html.fromHtml(getResources().getString(R.string.cloud_service_open_hint_seven)));
    }

    /**
     * 设置开通服务的类型（人脸识别， 云存储）
     */
    public void setupServiceTypeView() {
        // Each known type sets the status bar and header colour, its hint and its description
        // panel, then starts its plan query. Any other type only refreshes the device lists.
        switch (serviceType) {
            case SERVICE_TYPE_FACE:
                Logger.debug(TAG, " 人脸识别服务 ");
                StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                rlClosePop.setBackgroundResource(R.color.white);
                tvSetMealHint.setText(R.string.service_show_more_plan_hint_four);
                queryServicePlans("face");
                includeCloudStorageServiceDescribe.setVisibility(View.GONE);
                includeFaceServiceDescribe.setVisibility(View.VISIBLE);
                rlPlanDetailsDescribe.setVisibility(View.GONE);
                break;
            case SERVICE_TYPE_CLOUD:
                Logger.debug(TAG, " 云存储服务 ");
                StatusBarUtil.setColor(this, getResources().getColor(R.color.set_meal_describe_color), 0);
                rlClosePop.setBackgroundResource(R.color.set_meal_describe_color);
                tvSetMealHint.setText(Html.fromHtml(getResources().getString(R.string.service_show_more_plan_hint_three)));
                queryServicePlans("cloud");
                includeCloudStorageServiceDescribe.setVisibility(View.VISIBLE);
                includeFaceServiceDescribe.setVisibility(View.GONE);
                rlPlanDetailsDescribe.setVisibility(View.VISIBLE);
                break;
        }
        // Device lists load from the local database whatever the service type.
        refreshDevLists();
    }

    /**
     * Handles only a RESULT_OK from the coupon screen that carries an intent. A cancelled coupon
     * screen leaves any earlier token and price text unchanged.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.debug(TAG, " requestCode: ", requestCode);
        Logger.debug(TAG, " resultCode: ", resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COUPON:
                    if (intent != null) {
                        deduction = intent.getIntExtra("deduction", 0);
                        couponCodeAuthToken = intent.getStringExtra("coupon_code_auth_token");
                        // The price text changes only when both a token and a non-zero deduction
                        // arrive. For example, ￥99.9 minus 20 shows ￥79.9, ￥30 minus 10 shows ￥20,
                        // and a deduction at or above the price shows ￥0.
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(couponCodeAuthToken) && deduction != 0) {
                            tvDiscountCoupon.setText("-" + "￥" + deduction);
                            // actualReceiptAmount is the amount showPlanDetails set for the plan
                            // currently selected.
                            Double receiptAmount = Double.parseDouble(actualReceiptAmount);
                            String receiptAmountValue = null;
                            if (receiptAmount <= deduction) {
                                receiptAmountValue = "0";
                            } else {
                                receiptAmountValue = String.valueOf(new DecimalFormat("##.##").format(receiptAmount - deduction));
                            }
                            tvReceiptAmount.setText("￥" + receiptAmountValue);
                            Logger.debug(TAG, " 验证完成接收数据-->receipt_amount: ", receiptAmount);
                            Logger.debug(TAG, " 验证完成接收数据-->deduction: ", deduction);
                            Logger.debug(TAG, " 验证完成接收数据-->receipt_amount - deduction: ", new DecimalFormat("##.##").format(receiptAmount - deduction));
                            Logger.debug(TAG, " 验证完成接收数据-->couponCodeAuthToken: ", "***");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The tapped row becomes selectedIndex, which the coupon screen and order creation read. It
     * indexes servicePlans correctly whether the four-row list or the full list is shown, because
     * the four-row list holds the first four plans.
     */
    @OnItemClick(R.id.lv_cloud_set_meal_details)
    public void onItemClick(View view, int position) {
        Logger.info(TAG, " 套餐列表点击事件下发-->position: ", position);
        selectedIndex = position;
        facePlanAdapter.setSelectedPosition(position);
        showPlanDetails(position);
    }

    @OnItemClick(R.id.lv_cloud_set_meal_dev_details)
    public void onItemClickListener(View view, int position) {
        Logger.info(TAG, " 设备列表点击事件下发-->position: ", position);
        // A device row is no plan: the plan chosen in the plan list stays selected and shown.
        if (facePlanAdapter != null) {
            facePlanAdapter.setSelectedPosition(selectedIndex);
            showPlanDetails(selectedIndex);
        }
    }

    @OnClick({R.id.rl_show_more_plan, R.id.rl_show_more_dev_plan, R.id.btn_openNow, R.id.rl_close_pop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_show_more_plan:
                //设置套餐列表全部展示 或 部分展示
                planExpanded = !planExpanded;
                // Expanding shows servicePlans and collapsing shows the four-row list. Each branch
                // swaps the label and arrow icon to offer the opposite action next time.
                if (planExpanded) {
                    //设置套餐列表全部展示，更改展开、合并的标记为“合并”
                    tvShowMorePlan.setText(R.string.service_show_more_plan_pack_up);
                    arrowDrawable = getResources().getDrawable(R.drawable.more_set_meal_details_up);
                    arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                    tvShowMorePlan.setCompoundDrawables(null, null, arrowDrawable, null);
                    //更新全部展示的数据, 并通知界面更新。
                    if (servicePlans != null && servicePlans.size() > 0) {
                        // An empty source list leaves the adapter on its current rows.
                        facePlanAdapter.setPlans(servicePlans);
                    }
                } else {
                    //设置套餐列表部分展示，更改展开、合并的标记为“展开”
                    tvShowMorePlan.setText(R.string.service_show_more_plan_hint);
                    arrowDrawable = getResources().getDrawable(R.drawable.more_set_meal_details_down);
                    arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                    tvShowMorePlan.setCompoundDrawables(null, null, arrowDrawable, null);
                    //更新部分展示的数据, 并通知界面更新。
                    if (filteredServicePlans != null && filteredServicePlans.size() > 0) {
                        facePlanAdapter.setPlans(filteredServicePlans);
                    }
                }
                break;
            case R.id.rl_show_more_dev_plan:
                //设置多设备服务列表全部展示 或 部分展示
                devExpanded = !devExpanded;
                // The same toggle for devices, switching the adapter between expandedDevList and
                // collapsedDevList.
                if (devExpanded) {
                    //设置设备列表全部展示，更改展开、合并的标记为“合并”
                    tvShowMoreDevPlan.setText(R.string.service_show_more_plan_pack_up);
                    arrowDrawable = getResources().getDrawable(R.drawable.more_set_meal_details_up);
                    arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                    tvShowMoreDevPlan.setCompoundDrawables(null, null, arrowDrawable, null);
                    //更新全部展示的数据, 并通知界面更新。
                    if (expandedDevList != null && expandedDevList.size() > 0) {
                        devListAdapter.setDevices(expandedDevList);
                    }
                } else {
                    //设置设备列表部分展示，更改展开、合并的标记为“展开”
                    tvShowMoreDevPlan.setText(R.string.service_show_dev_more);
                    arrowDrawable = getResources().getDrawable(R.drawable.more_set_meal_details_down);
                    arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                    tvShowMoreDevPlan.setCompoundDrawables(null, null, arrowDrawable, null);
                    //更新部分展示的数据, 并通知界面更新。
                    if (collapsedDevList != null && collapsedDevList.size() > 0) {
                        devListAdapter.setDevices(collapsedDevList);
                    }
                }
                break;
            case R.id.btn_openNow:
                if (!isFinishing()) {
                    // The popup is shown full-screen over the root layout and the window is
                    // dimmed. The coupon token is then cleared before showPayPopWindow fills in
                    // the prices of the plan now shown.
                    payPopWindow.showAtLocation(rlCloudStorageRootParent, Gravity.NO_GRAVITY, 0, 0);
                    //设置窗口背景色0-1，数值越小颜色越深
                    setWindowAlpha(true);
                    couponCodeAuthToken = "";
                    showPayPopWindow();
                }
                break;
            case R.id.rl_close_pop:
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void refreshDevLists() {
        // Both device lists are rebuilt from the local database on every call.
        if (collapsedDevList != null && collapsedDevList.size() > 0) {
            collapsedDevList.clear();
        }
        if (expandedDevList != null && expandedDevList.size() > 0) {
            expandedDevList.clear();
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(bindId)) {
            List<TabBuddyInfo> list = BuddyInfoDao.getInstance().queryBuddyList(bindId);
            // Without devices the whole device section is hidden. The show-more row appears only
            // when there is more than one device.
            if ((list == null) || (list.isEmpty())) {
                llCloudDevListParent.setVisibility(View.GONE);
            } else {
                llCloudDevListParent.setVisibility(View.VISIBLE);
                if (list.size() > 1) {
                    rlShowMoreDevPlan.setVisibility(View.VISIBLE);
                } else {
                    rlShowMoreDevPlan.setVisibility(View.GONE);
                }
                // The collapsed list holds just the first device. The expanded list holds every
                // device whose role is neither 27 nor 33.
                collapsedDevList.add(list.get(0));
                TabBuddyInfo info;
                for (Iterator localIterator = list.iterator(); localIterator.hasNext(); ) {
                    info = (TabBuddyInfo) localIterator.next();
                    int role = info.getRole();
                    if ((role == 27) || (role == 33)) {
                        Logger.warn(TAG, " 剔除M1、M1F数据... ");
                    } else {
                        expandedDevList.add(info);
                    }
                }
            }
        }
        // Runs even when bindId is blank, so the adapter is still created, on the empty collapsed
        // list.
        refreshDevListAdapter();
    }
}
