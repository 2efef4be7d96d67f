/*
 * Lets the user pick a face-recognition or cloud-storage service plan, choose one device or
 * whole-account coverage, apply a coupon and pay through Alipay or WeChat. onCreate queries the
 * plans over HTTP, and PayOrderCallback parses each response by branching on the shared
 * requestType field. UI work is handed to UiHandler by message code. Buying builds a create-order
 * URL; the order response then starts the Alipay SDK on a worker thread or sends a WeChat PayReq.
 * Alipay results come back as handler message 2, while WeChat and server notifications arrive as
 * EventBus DeviceEvents. Success paths post message 1, which updates the local device database and
 * starts an OrderRefreshTask.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brivaro.doorbell.nobrand.ui.common.adapter.CloudFacePlanAdapter;
import com.brivaro.doorbell.nobrand.ui.common.adapter.CloudDevListAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.widget.MyListView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import utils.AppUtils;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import p3.OrderRefreshTask;

import t1.UrlBuilder;
import network.NetworkUtils;
import dao.BuddyInfoDao;
import http.HttpRequestBuilder;
import event.DeviceEvent;
import callback.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The AdapterView.OnItemClickListener interface serves only the device-choice popup list; the plan
 * list uses the separate ButterKnife-bound onItemClick(View, int) overload.
 */
public class FavoritesOpenServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final String tag = FavoritesOpenServiceActivity.class.getSimpleName();
    private String serverIp;
    private String userUid;
    private String userToken;
    /**
     * Read from the "serviceType" intent extra in onCreate, keeping 3 when the extra is absent. It
     * chooses the plan query type, the status field that addBuyableDev filters on, and the
     * planType sent with the order.
     */
    private int serviceType = 3;//3 表示云服务套餐收藏时选择 2 表示人脸识别套餐
    //0 查询套餐，1 支付宝下单，2 查询订单，4 微信下单
    private int requestType;
    /**
     * Toggled by the multi-device row. When true, the user-level prices are shown, open type
     * "user" is sent, and updateServiceData updates the whole account instead of one device.
     */
    private boolean multiDevice = false;
    private boolean showMorePlan = false;
    private final UiHandler uiHandler = new UiHandler(this);
    private Drawable moreDrawable = null;
    private List<TabBuddyInfo> devList = new ArrayList<TabBuddyInfo>();
    private String devId;
    private String homeId;
    private String cloudStatus = null;
    private PopupWindow devListPopup = null;
    /**
     * Position in devList picked in the device popup. It stays 0 until the user picks, so the
     * default is the first buyable device, which is the intent's device when that device
     * qualifies.
     */
    private int selectedDevIndex = 0;
    private String selectedDevNick = null;
    private String deviceId = "";
    private String serviceOpenType = "dev";
    private String planId = null;
    private String orderId;
    private JSONObject responseJson;
    /**
     * Set when an Alipay result asks for an order check, or when an order query reports
     * WAIT_PAY_RESULT. While it is true, order-query responses (requestType 2) are not acted on;
     * the 149 event with result 0 clears it.
     */
    private boolean orderQueryInProgress = false;
    private PopupWindow goPayPopup = null;
    /**
     * Payment channel for the next order. It is reset to true whenever the pay popup opens or
     * closes, so each popup session starts on Alipay.
     */
    private boolean useAliPay = true;

    private ImageView ivClosePopWindow;
    private RelativeLayout aliPayParent;
    private ImageView aliPayIcon;
    private RelativeLayout wechatPayParent;
    private ImageView wechatPayIcon;
    private TextView buyServiceButton;
    private String totalAmount;
    private TextView totalAmountView;
    /**
     * Order string from the Alipay create-order response, handed to PayTask.payV2 by payRunnable.
     */
    private String prepayData;
    private TextView receiptAmountView;
    private RelativeLayout discountCouponParent;
    /**
     * Price to pay for the selected plan, chosen by updateSelectedPlan from the single- or
     * multi-device amounts. It is shown in the bottom bar and the pay popup, and onActivityResult
     * parses it as a number.
     */
    private String actualReceiptAmount;
    private String actualTotalAmount;
    private TextView discountCouponText;
    /**
     * Coupon result from CouponVerifyActivity. Only the auth token below is sent with the order;
     * the deduction changes the displayed price and nothing else.
     */
    private int deduction = 0;
    /**
     * Cleared each time the pay popup is opened, so a coupon verified in an earlier popup session
     * is not sent with a new order.
     */
    private String couponCodeAuthToken = "";
    private List<CloudStorageEntity.ServicePlansBean> servicePlans = new ArrayList<>();
    /**
     * Holds the first four entries of servicePlans when the server returns more than four, and is
     * empty otherwise. Because it is a prefix of the full list, a row position in either list
     * indexes the same plan in servicePlans.
     */
    private List<CloudStorageEntity.ServicePlansBean> shortServicePlans = new ArrayList<>();
    private CloudFacePlanAdapter planAdapter;
    private CloudDevListAdapter devListAdapter;
    /**
     * Taken from the plan-query response and sent back, as a string, in the create-order URL.
     */
    private long timestamp;
    private IWXAPI wxApi;
    @BindView(R.id.include_cloud_storage_service_describe)
    LinearLayout includeCloudStorageServiceDescribe;
    @BindView(R.id.include_face_service_describe)
    LinearLayout includeFaceServiceDescribe;
    @BindView(R.id.iv_cloud_storage_close_pop)
    ImageView ivCloudStorageClosePop;
    @BindView(R.id.iv_face_close_pop)
    ImageView ivFaceClosePop;
    @BindView(R.id.tv_show_more_plan)
    TextView tvShowMorePlan;
    @BindView(R.id.rl_show_more_plan)
    RelativeLayout rlShowMorePlan;
    @BindView(R.id.lv_cloud_set_meal_details)
    MyListView lvCloudSetMealDetails;
    @BindView(R.id.tv_cloud_set_meal_promo_label)
    TextView tvCloudSetMealPromoLabel;
    @BindView(R.id.cb_service_multi_dev)
    CheckBox cbServiceMultiDev;
    @BindView(R.id.tv_multi_dev_des)
    TextView tvMultiDevDes;
    @BindView(R.id.tv_cloud_set_meal_receipt_amount_bottom)
    TextView tvCloudSetMealReceiptAmountBottom;
    @BindView(R.id.tv_cloud_set_meal_total_amount_bottom)
    TextView tvCloudSetMealTotalAmountBottom;
    @BindView(R.id.rl_cloud_storage_root_parent)
    RelativeLayout rlCloudStorageRootParent;
    @BindView(R.id.rl_plan_details_describe)
    RelativeLayout rlPlanDetailsDescribe;
    @BindView(R.id.rl_open_support_multi_device)
    RelativeLayout rlOpenSupportMultiDevice;
    @BindView(R.id.rl_open_support_multi_device_parent)
    RelativeLayout rlOpenSupportMultiDeviceParent;
    @BindView(R.id.rl_select_open_service_dev)
    RelativeLayout rlSelectOpenServiceDev;
    @BindView(R.id.tv_select_open_service_dev_nick)
    TextView tvSelectOpenServiceDevNick;
    @BindView(R.id.rl_select_plan_details)
    TextView rlSelectPlanDetails;
    @BindView(R.id.btn_openNow)
    Button btnOpenNow;
    private String favoriteSize;
    private int length = 0;
    private String lengthUnit;
    private String promoLabel;
    private String serviceDetails = null;
    private int rolloverDay = 0;
    private String planDeviceType;
    /**
     * Index into the full servicePlans list. It is set by plan-row clicks and reused when
     * multi-device is toggled, when an order is created and when the coupon screen needs the
     * planId.
     */
    private int selectedPlanIndex = 0;
    private String receiptAmount;
    private String userReceiptAmount;
    private String userTotalAmount;
    private CloudStorageEntity.ServicePlansBean selectedPlan = null;

    /**
     * Called when a WeChat payment result event arrives. It also resets the channel to Alipay, so
     * the next popup session starts there.
     */
    private void dismissGoPayPopWindow() {
        if (goPayPopup != null) {
            Logger.info(tag, "rin, dismissGoPayPopWindow goPayPopupWindow != null start...");
            useAliPay = true;
            goPayPopup.dismiss();
        }
    }

    /**
     * Marks the request as a plan query (type 0) before sending it. A blank URL is only logged, so
     * no request goes out and no response follows.
     */
    private void queryServicePlan(String serviceType) {
        this.requestType = 0;
        String getQueryServicePlanUrl = UrlBuilder.getQueryServicePlanUrl(serverIp, serviceType);
        if (StringUtils.isNotBlank(getQueryServicePlanUrl)) {
            Logger.info(tag, "  getQueryServicePlan-->set meal url: ", getQueryServicePlanUrl);
            sendRequest(getQueryServicePlanUrl);
        }
        else {
            Logger.info(tag, "  getQueryServicePlan-->set meal url: ", getQueryServicePlanUrl);
        }
    }

    /**
     * Wires up the views of the device popup, which the caller has already shown. Item clicks go
     * to this activity's onItemClick(AdapterView, ...). The adapter is created on the first call
     * and only notified later; that works because devList is cleared and refilled in place, never
     * replaced.
     */
    private void showDevListPopWindow(List<TabBuddyInfo> devList_) {
        ListView devListView = (ListView) devListPopup.getContentView().findViewById(R.id.lv_dev_list);
        Button cancel = (Button) devListPopup.getContentView().findViewById(R.id.pop_cancel);
        TextView popTitle = (TextView) devListPopup.getContentView().findViewById(R.id.tv_pop_title);
        popTitle.setText(R.string.select_open_service_dev_pop_title);
        devListView.setOnItemClickListener(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDevListPopWindow();
            }
        });
        updateDevListAdapter(devList_);
        devListView.setAdapter(devListAdapter);
    }

    /**
     * Builds the device popup once. onViewClicked shows it without a null check, so this must run
     * (as in onCreate) before the device row can be tapped. The background drawable together with
     * outside-touchable lets a touch outside close the popup on platform versions that need a
     * background for that.
     */
    private void initDevListPopWindow() {
        if (devListPopup == null) {
            View vPopWindow = getLayoutInflater().inflate(R.layout.community_share_dev_list_layout, null);
            devListPopup = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            devListPopup.setFocusable(true);
            devListPopup.setOutsideTouchable(true);
            devListPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        if (devListPopup.isShowing()) {
            devListPopup.dismiss();
        }
    }

    /**
     * Asks the server for the status of orderId, which comes from the last create-order response.
     * It is called from the order-query branch when the status is WAIT_PAY_RESULT.
     */
    private void queryServiceOrder() {
        requestType = 2;
        String serviceOrderUrl = UrlBuilder.getQueryServiceOrderUrl(serverIp, userUid, userToken, orderId);
        Logger.info(tag, " rin, queryServiceOrder-->url: ", serviceOrderUrl);
        sendRequest(serviceOrderUrl);
    }

    /**
     * Each call makes its own single-thread executor. shutdown refuses new tasks but lets the
     * submitted request run to completion, after which the thread ends. Every response goes to a
     * fresh PayOrderCallback, which dispatches on requestType.
     */
    private void sendRequest(final String url) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.get().url(url).build().execute(new PayOrderCallback());
            }
        });
        executor.shutdown();
    }

    /**
     * Reloads the buyable devices and labels the row with the first device's nick. The row is
     * hidden with zero devices and also with exactly one, when there is nothing to choose.
     * Example: devList [A] hides the row, yet getSelectedDevId still returns A.
     */
    private void refreshSelectedDevView() {
        loadBuyDevices(serviceType);
        if (devList != null && devList.size() > 0) {
            rlSelectOpenServiceDev.setVisibility(View.VISIBLE);
            tvSelectOpenServiceDevNick.setText(devList.get(0).getNick());
            if (devList.size() == 1) {
                rlSelectOpenServiceDev.setVisibility(View.GONE);
            }
        }
        else {
            rlSelectOpenServiceDev.setVisibility(View.GONE);
        }
    }

    /**
     * The position indexes servicePlans even while the adapter shows shortServicePlans, because
     * the short list is the first four plans of the full list.
     */
    @OnItemClick(R.id.lv_cloud_set_meal_details)
    public void onItemClick(View view, int position) {
        Logger.debug(tag, " 点击事件下发-->position: ", position);
        selectedPlanIndex = position;
        planAdapter.setSelectedPosition(selectedPlanIndex);
        updateSelectedPlan(selectedPlanIndex, multiDevice);
    }

    /**
     * Must run after the open button has shown goPayPopup. It looks up the popup's views into
     * fields that PayClickListener, setPayTypeSelected and onActivityResult use later, so those
     * depend on this having run at least once.
     */
    private void showPayPopWindow() {
        Logger.debug(tag, " showUserAgreementPopWindow--->start... ");
        discountCouponText = goPayPopup.getContentView().findViewById(R.id.tv_discount_coupon_parent);
        discountCouponParent = goPayPopup.getContentView().findViewById(R.id.rl_discount_coupon_parent);
        receiptAmountView = goPayPopup.getContentView().findViewById(R.id.tv_receipt_amount);
        totalAmountView = goPayPopup.getContentView().findViewById(R.id.tv_total_amount);
        buyServiceButton = goPayPopup.getContentView().findViewById(R.id.tv_to_buy_service);
        ivClosePopWindow = goPayPopup.getContentView().findViewById(R.id.iv_close_pop_window);
        aliPayIcon = goPayPopup.getContentView().findViewById(R.id.iv_ali_pay);
        aliPayParent = goPayPopup.getContentView().findViewById(R.id.rl_ali_pay_parent);
        wechatPayIcon = goPayPopup.getContentView().findViewById(R.id.iv_wechat_pay);
        wechatPayParent = goPayPopup.getContentView().findViewById(R.id.rl_wechat_pay_parent);
        useAliPay = true;
        setPayTypeSelected(useAliPay);
        PayClickListener payClickListener = new PayClickListener();
        ivClosePopWindow.setOnClickListener(payClickListener);
        aliPayParent.setOnClickListener(payClickListener);
        wechatPayParent.setOnClickListener(payClickListener);
        discountCouponParent.setOnClickListener(payClickListener);
        buyServiceButton.setOnClickListener(payClickListener);
        Logger.info(tag, " showUserAgreementPopWindow actualReceiptAmount: ", actualReceiptAmount);
        Logger.info(tag, " showUserAgreementPopWindow actualTotalAmount: ", actualTotalAmount);
        // A new session starts with no coupon shown, matching the token cleared by the open
        // button.
        discountCouponText.setText("");
        if (StringUtils.isNotBlank(actualReceiptAmount)) {
            receiptAmountView.setText("￥" + actualReceiptAmount);
        }
        else {
            Logger.info(tag, " actualReceiptAmount is null... ");
        }
        if (StringUtils.isNotBlank(actualTotalAmount)) {
            totalAmountView.setVisibility(View.VISIBLE);
            totalAmountView.setText("￥" + actualTotalAmount);
            totalAmountView.setPaintFlags(totalAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
            // INVISIBLE rather than GONE keeps the layout space, so the pay amount does not shift
            // when there is no list price.
            totalAmountView.setVisibility(View.INVISIBLE);
            Logger.info(tag, " actualTotalAmount is null hidden tv... ");
        }
    }

    private void dismissDevListPopWindow() {
        if (devListPopup != null) {
            devListPopup.dismiss();
        }
    }

    /**
     * planType is "face" or "cloud". The device, open type and plan are read at order time.
     * getServiceOpenType always returns "dev" or "user", so only a blank planId stops the request;
     * deviceId may be "" when devList is empty. The channel sets requestType 1 or 4, which decides
     * whether the response is parsed as an Alipay or a WeChat order.
     */
    private void createServiceOrder(String planType) {
        deviceId = getSelectedDevId();
        serviceOpenType = getServiceOpenType();
        planId = getSelectedPlanId();
        if (StringUtils.isNotBlank(serviceOpenType) && StringUtils.isNotBlank(planId)) {
            String serviceOpenUrl = "";
            Logger.info(tag, " ----------------------------------- ");
            Logger.info(tag, " serviceIpNew: ", serverIp);
            Logger.info(tag, " userUid: ", userUid);
            Logger.info(tag, " String.valueOf(timestamp): ", String.valueOf(timestamp));
            Logger.info(tag, " deviceId: ", deviceId);
            Logger.info(tag, " serviceOpenType: ", serviceOpenType);
            Logger.info(tag, " planId: ", planId);
            if (useAliPay) {
                requestType = 1;
                serviceOpenUrl = UrlBuilder.getCreateServiceOrderUrl(serverIp, userUid, userToken, planType,
                        "alipay", String.valueOf(timestamp), deviceId, serviceOpenType, couponCodeAuthToken, planId, 103);
            }
            else {
                requestType = 4;
                serviceOpenUrl = UrlBuilder.getCreateServiceOrderUrl(serverIp, userUid, userToken, planType,
                        "weixinpay", String.valueOf(timestamp), deviceId, serviceOpenType, couponCodeAuthToken, planId, 103);
            }
            if (StringUtils.isNotBlank(serviceOpenUrl)) {
                Logger.info(tag, "  createServiceOrderUrl-->url: " , serviceOpenUrl);
                sendRequest(serviceOpenUrl);
            }
            else {
                Logger.info(tag, " url is null... ");
            }
        }
        else {
            Logger.info(tag, " serviceOpenType or planId is null... ");
        }
    }

    @OnClick({R.id.btn_openNow, R.id.iv_cloud_storage_close_pop, R.id.iv_face_close_pop, R.id.rl_open_support_multi_device, R.id.rl_select_open_service_dev, R.id.rl_show_more_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The popup is shown before showPayPopWindow fills in its views and amounts. The
            // coupon token is cleared between those two steps.
            case R.id.btn_openNow:
                if (!FavoritesOpenServiceActivity.this.isFinishing()) {
                    goPayPopup.showAtLocation(rlCloudStorageRootParent, Gravity.NO_GRAVITY, 0, 0);
                    couponCodeAuthToken = "";
                    showPayPopWindow();
                }
                break;
            case R.id.iv_face_close_pop:
            case R.id.iv_cloud_storage_close_pop:
                if (!FavoritesOpenServiceActivity.this.isFinishing()) {
                    FavoritesOpenServiceActivity.this.finish();
                }
                break;
            // Re-applies the currently selected plan, so the bottom bar switches at once between
            // single- and multi-device prices.
            case R.id.rl_open_support_multi_device:
                multiDevice = !multiDevice;
                cbServiceMultiDev.setChecked(multiDevice);
                updateSelectedPlan(selectedPlanIndex, multiDevice);
                updateMultiDevDesVisibility();
                break;
            // The device list is rebuilt from the database before it is shown, so status changes
            // since onCreate are reflected. An empty list hides the row and shows a hint instead.
            case R.id.rl_select_open_service_dev:
                loadBuyDevices(serviceType);
                if (devList != null && devList.size() > 0) {
                    devListPopup.showAtLocation(rlCloudStorageRootParent, Gravity.BOTTOM, 0, 0);
                    showDevListPopWindow(devList);
                }
                else {
                    rlSelectOpenServiceDev.setVisibility(View.GONE);
                    Logger.showResToast(this, R.string.buy_service_dev_no_support_hint);
                }
                break;
            // Swaps the full and short lists in the existing adapter and flips the arrow icon.
            // selectedPlanIndex and the adapter's selected position are left as they were.
            case R.id.rl_show_more_plan:
                showMorePlan = !showMorePlan;
                if (showMorePlan) {
                    tvShowMorePlan.setText(R.string.service_show_more_plan_pack_up);
                    moreDrawable = getResources().getDrawable(R.drawable.more_set_meal_details_up);
                    moreDrawable.setBounds(0, 0, moreDrawable.getMinimumWidth(), moreDrawable.getMinimumHeight());
                    tvShowMorePlan.setCompoundDrawables(null, null, moreDrawable, null);
                    if (servicePlans != null && servicePlans.size() > 0) {
                        planAdapter.setPlans(servicePlans);
                    }
                }
                else {
                    tvShowMorePlan.setText(R.string.service_show_more_plan_hint);
                    moreDrawable = getResources().getDrawable(R.drawable.more_set_meal_details_down);
                    moreDrawable.setBounds(0, 0, moreDrawable.getMinimumWidth(), moreDrawable.getMinimumHeight());
                    tvShowMorePlan.setCompoundDrawables(null, null, moreDrawable, null);
                    if (shortServicePlans != null && shortServicePlans.size() > 0) {
                        planAdapter.setPlans(shortServicePlans);
                    }
                }
                break;
        }
    }

    /**
     * The index is stored before the bounds check, and getSelectedDevId later uses it. The label
     * changes only when the chosen device has a non-blank nick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedDevIndex = position;
        if (devList.size() >= position) {
            selectedDevNick = devList.get(position).getNick();
            if (StringUtils.isNotBlank(selectedDevNick)) {
                tvSelectOpenServiceDevNick.setText(selectedDevNick);
            }
        }
        dismissDevListPopWindow();
    }

    /**
     * Runs from message 1 after a successful purchase and writes to the local database.
     * Multi-device updates the account by homeId; otherwise it updates the device in deviceId,
     * which createServiceOrder last set. Nothing is written when homeId is blank, or when a
     * single-device purchase has a blank deviceId.
     */
    public void updateServiceData() {
        if (multiDevice) {
            Logger.debug(tag, "购买的多设备服务");
            if (StringUtils.isNotBlank(homeId)) {
                Logger.debug(tag, "购买的多设备服务成功，更新数据");
                BuddyInfoDao.getInstance().updateUserService(homeId, serviceType);
            }
        }
        else {
            Logger.debug(tag, "购买的单设备服务");
            Logger.debug(tag, "购买的单设备服务deviceId：", deviceId);
            if (StringUtils.isNotBlank(homeId) && StringUtils.isNotBlank(deviceId)) {
                Logger.debug(tag, "购买的单设备服务成功，更新数据");
                BuddyInfoDao.getInstance().updateDevService(deviceId, homeId, serviceType);
            }
        }
    }

    /**
     * The explanation line is shown only while multi-device is selected. It is called after each
     * toggle and once from onCreate.
     */
    public void updateMultiDevDesVisibility() {
        if (multiDevice) {
            tvMultiDevDes.setVisibility(View.VISIBLE);
        }
        else {
            tvMultiDevDes.setVisibility(View.GONE);
        }
    }

    /**
     * Handles clicks inside the pay popup. It shares useAliPay, couponCodeAuthToken and the views
     * found by showPayPopWindow with the activity.
     */
    public class PayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Passes the selected plan's planId (null when no plans are loaded) along with the
                // credentials. The result comes back through onActivityResult under request code
                // 110.
                case R.id.rl_discount_coupon_parent:
                    //进入兑换券兑换界面
                    String planId = null;
                    if (servicePlans != null && servicePlans.size() > 0 && servicePlans.size() >= selectedPlanIndex) {
                        CloudStorageEntity.ServicePlansBean servicePlansBean = servicePlans.get(selectedPlanIndex);
                        planId = servicePlansBean.getPlanId();
                        Logger.info(tag, " planId: ", planId);
                    }
                    Intent intent = new Intent(FavoritesOpenServiceActivity.this, CouponVerifyActivity.class);
                    intent.putExtra("uid", userUid);
                    intent.putExtra("token", userToken);
                    intent.putExtra("server_ip", serverIp);
                    intent.putExtra("planId", planId);
                    startActivityForResult(intent, 110);
                    break;
                case R.id.iv_close_pop_window:
                    if (goPayPopup.isShowing()) {
                        useAliPay = true;
                        goPayPopup.dismiss();
                    }
                    break;
                // Same effect as setPayTypeSelected(true).
                case R.id.rl_ali_pay_parent:
                    useAliPay = true;
                    aliPayIcon.setSelected(true);
                    wechatPayIcon.setSelected(false);
                    break;
                case R.id.rl_wechat_pay_parent:
                    useAliPay = false;
                    setPayTypeSelected(useAliPay);
                    break;
                // The network is checked first. The installed-client check can stop the flow only
                // for WeChat, because on the Alipay path checkAliPay is called while sent stays
                // true. A loading dialog and medium timeout then start, and later response
                // branches cancel that timeout. Only serviceType 2 and 3 send an order; any other
                // value leaves the dialog with no request behind it.
                case R.id.tv_to_buy_service:
                    //检查网络连接
                    if (!NetworkUtils.isNetworkAvailable(FavoritesOpenServiceActivity.this)) {
                        Logger.showErrorToast(FavoritesOpenServiceActivity.this, getString(R.string.network_error));
                        return;
                    }
                    //判断系统中是否安装相应的支付类软件
                    boolean sent = true;
                    if (!useAliPay) {
                        sent = AppUtils.isClientInstalled(Wechat.NAME);//微信支付
                    }
                    else {
                        AppUtils.checkAliPay(FavoritesOpenServiceActivity.this);//支付宝支付
                    }
                    if (!sent) {
                        Logger.showResToast(FavoritesOpenServiceActivity.this, R.string.wechat_not_installed);
                        return;
                    }
                    //软件状态正常
                    FavoritesOpenServiceActivity.this.createDialog(FavoritesOpenServiceActivity.this, -1, false);
                    startMediumTimeout();
                    //接下来获得支付url进行支付请求
                    switch (serviceType) {
                        case 2:
                            Logger.info(tag, " 获得支付url进行人脸识别服务支付请求 ");
                            createServiceOrder("face");
                            break;
                        case 3:
                            Logger.info(tag, " 获得支付url进行云存储服务支付请求 ");
                            createServiceOrder("cloud");
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the status field that matches serviceType and adds the device only when that status is
     * non-blank and not "open". Example: for cloud storage, a device with status "open" is
     * skipped, a blank status is skipped, and any other value is added.
     */
    public void addBuyableDev(TabBuddyInfo buddyInfo) {
        switch (serviceType) {
            case 2:
                Logger.info(tag, " 获得支付url进行人脸识别服务支付请求 ");
                cloudStatus = buddyInfo.getFace_status();
                break;
            case 3:
                Logger.info(tag, " 获得支付url进行云存储服务支付请求 ");
                cloudStatus = buddyInfo.getCloud_status();
                break;
        }
        //已开通服务的设备不加入列表
        if (StringUtils.isNotBlank(cloudStatus)) {
            if (!cloudStatus.equals("open")) {
                devList.add(buddyInfo);
            }
        }
    }

    /**
     * Builds the period suffix used after a plan length. Example: length 3 with "month" gives
     * "3个月", and 1 with "year" gives "1年"; unknown units fall back to "月". Callers check
     * isNotBlank first, because switching on a null String throws NullPointerException.
     */
    public String getPeriodUnitText(String units) {
        String unit = "月";
        switch (units) {
            case "season"://季度
                unit = "季";
                break;
            case "year"://年
                unit = "年";
                break;
            case "day"://天
                unit = "天";
                break;
            case "month"://月
                unit = "个月";
                break;
        }
        return unit;
    }

    /**
     * Returns the bid at selectedDevIndex, or "" when there are no devices. createServiceOrder
     * stores the result in deviceId, which updateServiceData later reads.
     */
    public String getSelectedDevId() {
        String selectedDevId = "";
        if (devList != null && devList.size() > 0) {
            TabBuddyInfo buddyInfo = devList.get(selectedDevIndex);
            if (buddyInfo != null) {
                selectedDevId = buddyInfo.getBid();
            }
        }
        return selectedDevId;
    }

    /**
     * Gives the scope sent with the order: "user" for account-wide multi-device coverage, "dev"
     * for one device.
     */
    public String getServiceOpenType() {
        String serviceOpenType = "dev";
        if (multiDevice) {
            serviceOpenType = "user";
        }
        else {
            serviceOpenType = "dev";
        }
        return serviceOpenType;
    }

    /**
     * Reads from the full servicePlans list at selectedPlanIndex. It returns "" when no plans are
     * loaded, and createServiceOrder then sends nothing.
     */
    public String getSelectedPlanId() {
        String planId = "";
        if (servicePlans != null && servicePlans.size() > 0) {
            Logger.info(tag, " servicePlansBeans: ", servicePlans.toString());
            CloudStorageEntity.ServicePlansBean servicePlansBean = servicePlans.get(selectedPlanIndex);
            if (servicePlansBean != null) {
                Logger.info(tag, " servicePlansBean: ", servicePlansBean.toString());
                planId = servicePlansBean.getPlanId();
            }
            else {
                Logger.info(tag, " servicePlansBean is null... ");
            }
        }
        else {
            Logger.info(tag, " servicePlansBeans is null... ");
        }
        return planId;
    }

    /**
     * Sticky and on the main thread: a sticky DeviceEvent posted before this activity registered
     * in onCreate is delivered right after registration. onDestroy removes all sticky events from
     * the default bus, which also clears them for any later subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceEvent deviceEvent) {
        switch (deviceEvent.getType()) {
            // Only result code 0 is handled here. It clears the pending-query flag, stops the
            // timeout, posts message 1 to update local data and finishes; other result codes are
            // ignored.
            case 149://云存储服务订单
                //支付成功，服务器返回通知
                Logger.info(tag, " 支付完成，服务器返回通知... ");
                int resultCode = deviceEvent.getResultCode();
                switch (resultCode) {
                    case 0://0: 支付完成，服务器返回通知
                        orderQueryInProgress = false;
                        cancelTimeout();
                        uiHandler.sendEmptyMessage(1);
                        Logger.info(tag, " 支付完成，服务器返回通知-->resultCode: ", resultCode);
                        Logger.showToast(this, "感谢订购！");
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                }
                break;
            // Finishes without posting message 1, so no local database update is started from this
            // event.
            case 151://云存储获取服务详情
                Logger.info(tag, " 支付成功获得服务详情返回... ");
                Logger.info(tag, " 支付成功，获取服务详情结果 ");
                cancelTimeout();
                Logger.showToast(this, "感谢订购！");
                if (!isFinishing()) {
                    finish();
                }
                break;
            // The pay popup is dismissed for every outcome. -2 and -1 stop the timeout and show an
            // error; 0 only posts message 1 and leaves the timeout running and the activity open.
            // Other codes do nothing beyond the dismissal.
            case 150://微信支付结果
                //隐藏支付窗口
                dismissGoPayPopWindow();
                int resultStatus = deviceEvent.getResultCode();
                Logger.info(tag, " 微信支付结果返回 resultStatus: ", resultStatus);
                switch (resultStatus) {
                    case -2:
                        cancelTimeout();
                        Logger.showErrorToast(this, "用户取消支付！");
                        break;
                    case -1:
                        cancelTimeout();
                        Logger.showErrorToast(this, "支付异常！");
                        break;
                    case 0:
                        Logger.debug(tag, " 微信购买成功，查询订单结果 ");
                        uiHandler.sendEmptyMessage(1);
                        break;
                }
                break;
        }
    }

    /**
     * Static nested class holding only a weak reference, so queued messages do not keep a
     * destroyed activity alive; a message that arrives after the activity has been collected is
     * only logged. Message 1 runs the post-purchase refresh, message 2 carries the Alipay result
     * string in obj, and any other code (0 is sent) updates the plan list.
     */
    private static class UiHandler extends Handler {
        private final String tag = UiHandler.class.getSimpleName();
        private final WeakReference<FavoritesOpenServiceActivity> activityRef;

        public UiHandler(FavoritesOpenServiceActivity activity) {
            activityRef = new WeakReference<FavoritesOpenServiceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FavoritesOpenServiceActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Writes the purchase into the local database first, then starts an
                    // OrderRefreshTask with the account's homeId, server address and credentials.
                    case 1:
                        Logger.info(tag, " 购买成功，获取服务详情，刷新本地数据... ");
                        activity.updateServiceData();
                        OrderRefreshTask orderRefreshTask = new OrderRefreshTask(
                                activity,
                                activity.homeId,
                                activity.serverIp,
                                activity.userUid,
                                activity.userToken,
                                true);
                        orderRefreshTask.start();
                        break;
                    // obj is the resultStatus string posted by payRunnable. "9000", "6004" and
                    // "8000" are handled alike: they mark a query in progress and post message 1.
                    // Every other value stops the timeout and shows an error toast.
                    case 2:
                        String resultStatus = (String) msg.obj;
                        Logger.info(tag, " 支付宝支付返回结果 resultStatus: ", resultStatus);
                        switch (resultStatus) {
                            case "9000":
                                activity.orderQueryInProgress = true;
                                if (activity.orderQueryInProgress) {
                                    sendEmptyMessage(1);
                                }
                                break;
                            case "4000":
                                activity.cancelTimeout();
                                Logger.showErrorToast(activity, "订单支付失败！");
                                break;
                            case "5000":
                                activity.cancelTimeout();
                                Logger.showErrorToast(activity, "重复请求！");
                                break;
                            case "6001":
                                activity.cancelTimeout();
                                Logger.showErrorToast(activity, "用户中途取消！");
                                break;
                            case "6002":
                                activity.cancelTimeout();
                                Logger.showErrorToast(activity, "网络连接出错！");
                                break;
                            case "6004":
                                activity.orderQueryInProgress = true;
                                if (activity.orderQueryInProgress) {
                                    sendEmptyMessage(1);
                                }
                                break;
                            case "8000":
                                activity.orderQueryInProgress = true;
                                if (activity.orderQueryInProgress) {
                                    sendEmptyMessage(1);
                                }
                                break;
                            default:
                                //其它原因
                                activity.cancelTimeout();
                                Logger.showErrorToast(activity, "其它支付错误！");
                                break;
                        }
                        break;
                    // Acts only when the last request was the plan query. On the first delivery
                    // the adapter is built on the short list with the "show more" row when that
                    // list is non-empty, and otherwise on the full list with the row hidden.
                    // Example: 6 plans shows 4 plus the row, while 3 plans shows all 3 with no
                    // row. Later deliveries only notify the adapter, and plan 0 is then selected
                    // to fill the bottom bar.
                    default:
                        if (activity.requestType == 0) {
                            Logger.info(tag, " 接收到adapter更新数据通知... ");
                            activity.cancelTimeout();
                            if (activity.planAdapter == null) {
                                if (activity.shortServicePlans != null && activity.shortServicePlans.size() > 0) {
                                    activity.rlShowMorePlan.setVisibility(View.VISIBLE);
                                    activity.planAdapter = new CloudFacePlanAdapter(activity, activity.shortServicePlans, activity.serviceType);
                                }
                                else {
                                    activity.rlShowMorePlan.setVisibility(View.GONE);
                                    activity.planAdapter = new CloudFacePlanAdapter(activity, activity.servicePlans, activity.serviceType);
                                }
                                activity.lvCloudSetMealDetails.setAdapter(activity.planAdapter);
                                Logger.info(tag, " adapter更新... ");
                            }
                            else {
                                Logger.info(tag, " adapter更新... ");
                                activity.planAdapter.notifyDataSetChanged();
                            }
                            if (activity.servicePlans != null && activity.servicePlans.size() > 0) {
                                activity.updateSelectedPlan(0, activity.multiDevice);
                            }
                        }
                        break;
                }
            }
            else {
                Logger.info(tag, " FavoritesOpenServiceActivity-->activity is null... ");
            }
            // Called for every message, after this class's own handling.
            super.handleMessage(msg);
        }
    }

    /**
     * One instance is created per request. It branches on requestType as it stands when the
     * response arrives, and handles every non-zero server code the same way whatever the request
     * type.
     */
    class PayOrderCallback extends HttpCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            cancelTimeout();
            Logger.showErrorToast(FavoritesOpenServiceActivity.this, getString(R.string.network_error));
        }

        @Override
        public void onResponse(String resp, int id) {
            try {
                if (resp == null) {
                    Logger.info(tag, "  onResponse->Failed, response == null !!!");
                    return;
                }
                responseJson = new JSONObject(resp);
                // optInt yields 0 when "code" is missing or not numeric, so such a body takes the
                // success branch; the int value is widened into long.
                long code = responseJson.optInt("code");
                Logger.info(tag, " response.toString(): ", resp);
                if (code == 0) {
                    switch (requestType) {
                        // Parses the whole body with Gson and replaces servicePlans with the
                        // parsed list. When there are more than four plans the first four form the
                        // short list. Message 0 is sent only when at least one plan came back;
                        // with none, the list is never built.
                        case 0:
                            Logger.info(tag, " 获取云存储服务套餐数据: ", resp);
                            if (StringUtils.isBlank(resp)) {
                                Logger.info(tag, " response is null... ");
                                break;
                            }
                            CloudStorageEntity cloudStorageEntity = new Gson().fromJson(resp, CloudStorageEntity.class);
                            if (servicePlans != null && servicePlans.size() > 0) {
                                servicePlans.clear();
                            }
                            if (shortServicePlans != null && shortServicePlans.size() > 0) {
                                shortServicePlans.clear();
                            }
                            if (cloudStorageEntity != null) {
                                timestamp = cloudStorageEntity.getTimestamp();
                                servicePlans = cloudStorageEntity.getServicePlans();
                                Logger.info(tag, " timestamp: ", timestamp);
                                Logger.info(tag, " servicePlansBeans.size(): ", servicePlans.size());
                            }
                            else {
                                Logger.info(tag, " cloudStorageEntity is null... ");
                            }
                            if (servicePlans != null && servicePlans.size() > 0) {
                                if (servicePlans.size() > 4) {
                                    //取前4个套餐作为精简列表
                                    for (int i = 0; i < 4; i++) {
                                        shortServicePlans.add(servicePlans.get(i));
                                    }
                                }
                                Logger.info(tag, " 通知adapter更新数据... ");
                                uiHandler.sendEmptyMessage(0);
                            }
                            break;
                        // Alipay order: the timeout is stopped and orderId is kept for later
                        // queries. prepayData is handed to payRunnable on a new thread because
                        // payV2 blocks until payment ends and must not run on the main thread.
                        case 1:
                            cancelTimeout();
                            orderId = responseJson.optString("orderId");
                            prepayData = responseJson.optString("prepayData");
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        // Skipped entirely while orderQueryInProgress is true. A PAY_SUCCESS or
                        // PAY_FINISHED status posts message 1, WAIT_PAY_RESULT sets the flag and
                        // queries again, and PAY_CLOSED stops the timeout with a cancel toast.
                        case 2:
                            Logger.debug(tag, "response: ", responseJson.toString());
                            if (!orderQueryInProgress) {
                                int result = responseJson.optInt("code");
                                String orderStatus = responseJson.optString("orderStatus");
                                if (result == 0) {
                                    uiHandler.sendEmptyMessage(1);
                                }
                                else {
                                    Logger.showErrorToast(FavoritesOpenServiceActivity.this, "交易失败！");
                                }
                                if (orderStatus.equals("PAY_SUCCESS") || orderStatus.equals("PAY_FINISHED")) {
                                    uiHandler.sendEmptyMessage(1);
                                }
                                else {
                                    if (orderStatus.equals("WAIT_PAY_RESULT")) {
                                        //支付结果未知，再次查询订单
                                        orderQueryInProgress = true;
                                        queryServiceOrder();
                                    }
                                    else {
                                        if (orderStatus.equals("PAY_CLOSED")) {
                                            cancelTimeout();
                                            Logger.showErrorToast(FavoritesOpenServiceActivity.this, "用户中途取消！");
                                        }
                                    }
                                }
                            }
                            break;
                        // Here prepayData is itself a JSON string whose WeChat fields are copied
                        // into a PayReq; the local timestamp shadows the field of the same name.
                        // The payment outcome comes back later as DeviceEvent type 150.
                        case 4:
                            orderId = responseJson.optString("orderId");
                            JSONObject prepayJson = new JSONObject(responseJson.optString("prepayData"));
                            cancelTimeout();
                            String wxAppId = prepayJson.optString("appid");
                            String wxPartnerId = prepayJson.optString("partnerid");
                            String prepayId = prepayJson.optString("prepayid");
                            String wxPackage = prepayJson.optString("package");
                            String nonceStr = prepayJson.optString("noncestr");
                            String timestamp = prepayJson.optString("timestamp");
                            String sign = prepayJson.optString("sign");
                            PayReq req = new PayReq();
                            req.appId = wxAppId;
                            req.partnerId = wxPartnerId;
                            req.prepayId = prepayId;
                            req.packageValue = wxPackage;
                            req.nonceStr = nonceStr;
                            req.timeStamp = timestamp;
                            req.sign = sign;
                            wxApi.sendReq(req);
                            break;
                    }
                } else if (code == 4407) {
                    cancelTimeout();
                    Logger.showToast(FavoritesOpenServiceActivity.this, "你已开通此服务！");
                } else if (code == 4806) {
                    uiHandler.sendEmptyMessage(1);
                } else if (code == 4802) {
                    cancelTimeout();
                    Logger.showToast(FavoritesOpenServiceActivity.this, "获取价格错误，或暂时没有配置价格");
                } else {
                    cancelTimeout();
                    Logger.showToast(FavoritesOpenServiceActivity.this, "操作失败， 错误码：" + code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the full-screen pay popup once; later calls only dismiss it if it is showing, and
     * the newly inflated view is discarded. Its inner views are looked up later by
     * showPayPopWindow.
     */
    public void initGoPayPopWindow() {
        View goPayView = LayoutInflater.from(this).inflate(R.layout.activity_cloudstorage_pay, null);
        if (goPayPopup == null) {
            goPayPopup = new PopupWindow(goPayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            goPayPopup.setAnimationStyle(R.style.mupopwindow_anim_style);
            goPayPopup.setFocusable(true);
            goPayPopup.setOutsideTouchable(true);
            goPayPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        else {
            if (goPayPopup.isShowing()) {
                goPayPopup.dismiss();
            }
        }
    }

    /**
     * Keeps exactly one payment icon selected. It needs the icons that showPayPopWindow finds.
     */
    public void setPayTypeSelected(boolean useAliPay) {
        aliPayIcon.setSelected(useAliPay);
        wechatPayIcon.setSelected(!useAliPay);
    }

    /**
     * Views are bound before any of them are touched, and EventBus is registered early so pending
     * sticky events arrive. Server address and credentials are read before queryServicePlan, which
     * builds its URL from them. The loading dialog and short timeout start before the query, and
     * the handler stops the timeout when the plans arrive. Both popups are built before
     * refreshSelectedDevView and before any click can show them. A serviceType other than 2 or 3
     * sends no query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudstorage_pricelist);
        ButterKnife.bind(this);
        ActivityTracker.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        Logger.debug(tag, "rin, onCreate--->start...");
        StatusBarUtil.setColor(FavoritesOpenServiceActivity.this, getResources().getColor(R.color.white), 0);
        serviceType = getIntent().getIntExtra("serviceType", serviceType);
        devId = getIntent().getStringExtra("bid");
        homeId = getUserName();
        serverIp = getServerIpNew(FavoritesOpenServiceActivity.this);
        userUid = getUid(FavoritesOpenServiceActivity.this);
        userToken = getUserToken(FavoritesOpenServiceActivity.this);
        createDialog(FavoritesOpenServiceActivity.this, -1, false);
        startShortTimeout();
        switch (serviceType) {
            case 2:
                Logger.info(tag, " 人脸识别服务 ");
                //购买产品套餐包
                queryServicePlan("face");
                includeCloudStorageServiceDescribe.setVisibility(View.GONE);
                includeFaceServiceDescribe.setVisibility(View.VISIBLE);
                rlPlanDetailsDescribe.setVisibility(View.GONE);
                rlOpenSupportMultiDeviceParent.setVisibility(View.GONE);
                break;
            case 3:
                Logger.info(tag, " 云存储服务 ");
                //购买产品套餐包
                queryServicePlan("cloud");
                includeCloudStorageServiceDescribe.setVisibility(View.VISIBLE);
                includeFaceServiceDescribe.setVisibility(View.GONE);
                rlPlanDetailsDescribe.setVisibility(View.VISIBLE);
                rlOpenSupportMultiDeviceParent.setVisibility(View.VISIBLE);
                break;
        }
        //微信支付
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initDevListPopWindow();
        initGoPayPopWindow();
        //更新UI
        refreshSelectedDevView();
        updateMultiDevDesVisibility();
    }

    /**
     * Creates the adapter on the first call with the list it is given. Later calls ignore the
     * argument and only notify, which relies on devList keeping the same object.
     */
    public void updateDevListAdapter(List<TabBuddyInfo> devList) {
        if (devListAdapter == null) {
            devListAdapter = new CloudDevListAdapter(this, devList);
        } else {
            devListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both popups are dismissed if showing and dropped, so a popup window is not left attached
     * after the activity is destroyed. removeAllStickyEvents clears sticky events on the default
     * bus for all subscribers, not only this one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(tag, "rin, onDestroy--->start...");
        ActivityTracker.getInstance().removeActivity(this);
        if (devListPopup != null) {
            if (devListPopup.isShowing()) {
                devListPopup.dismiss();
            }
            devListPopup = null;
        }
        if (goPayPopup != null) {
            if (goPayPopup.isShowing()) {
                goPayPopup.dismiss();
            }
            goPayPopup = null;
        }
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to request code 110 with RESULT_OK, a non-blank token and a non-zero deduction.
     * Example: "30" with deduction 10 shows ￥20; "8.5" with deduction 10 shows ￥0 because the
     * amount is not above the deduction; "19.9" with deduction 5 shows ￥14.9, since "##.##" keeps
     * at most two decimals. It needs actualReceiptAmount to be numeric and the popup views found
     * by showPayPopWindow. Only the display changes; the server receives just the token.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(tag, " requestCode: ", requestCode);
        Logger.info(tag, " resultCode: ", resultCode);
        if (resultCode == RESULT_OK && requestCode == 110) {
            if (data != null) {
                deduction = data.getIntExtra("deduction", 0);
                couponCodeAuthToken = data.getStringExtra("coupon_code_auth_token");
                if (StringUtils.isNotBlank(couponCodeAuthToken) && deduction != 0) {
                    discountCouponText.setText("-￥" + deduction);
                    String receiptAmountNew;
                    Double receipt_amount = Double.parseDouble(actualReceiptAmount);
                    if (receipt_amount <= deduction) {
                        receiptAmountNew = "0";
                    }
                    else {
                        DecimalFormat decimalFormat = new DecimalFormat("##.##");
                        receiptAmountNew = decimalFormat.format(receipt_amount - deduction);
                    }
                    receiptAmountView.setText("￥" + receiptAmountNew);
                    Logger.info(tag, " 验证完成接收数据-->receipt_amount: ", receipt_amount);
                    Logger.info(tag, " 验证完成接收数据-->deduction: ", deduction);
                    Logger.info(tag, " 验证完成接收数据-->receipt_amount - deduction: ", new DecimalFormat("##.##").format(receipt_amount - deduction));
                }
            }
        }
    }

    /**
     * Copies the chosen plan's fields and uses the user-level amounts when multi-device is on.
     * Example: receiptAmount "9.9" with userReceiptAmount "19.9" shows ￥19.9 when multi-device is
     * on and ￥9.9 when it is off. selectIndex must lie within servicePlans.
     */
    public void updateSelectedPlan(int selectIndex, boolean isSelectMultiDevice) {
        if (servicePlans != null && servicePlans.size() > 0) {
            CloudStorageEntity.ServicePlansBean servicePlansBean = servicePlans.get(selectIndex);
            Logger.debug(tag, " 点击事件下发-->servicePlansBean: ", servicePlansBean.toString());
            selectedPlan = servicePlansBean;
            if (selectedPlan != null) {
                rolloverDay = selectedPlan.getRolloverDay();
                favoriteSize = selectedPlan.getFavoriteSize();
                length = selectedPlan.getLength();
                lengthUnit = selectedPlan.getLengthUnit();
                promoLabel = selectedPlan.getPromoLabel();
                receiptAmount = selectedPlan.getReceiptAmount();
                totalAmount = selectedPlan.getTotalAmount();
                userReceiptAmount = selectedPlan.getUserReceiptAmount();
                userTotalAmount = selectedPlan.getUserTotalAmount();
                if (isSelectMultiDevice) {
                    planDeviceType = getResources().getString(R.string.service_plan_support_multi_device_type);
                    actualReceiptAmount = userReceiptAmount;
                    actualTotalAmount = userTotalAmount;
                }
                else {
                    planDeviceType = getResources().getString(R.string.service_plan_support_single_device_type);
                    actualReceiptAmount = receiptAmount;
                    actualTotalAmount = totalAmount;
                }
                Logger.info(tag, " isSelectMultidevice: ", isSelectMultiDevice);
                Logger.info(tag, " actualReceiptAmount: ", actualReceiptAmount);
                Logger.info(tag, " actualTotalAmount: ", actualTotalAmount);
                Logger.info(tag, " rolloverDay: ", rolloverDay);
                Logger.info(tag, " favoriteSize: ", favoriteSize);
                Logger.info(tag, " length: ", length);
                Logger.info(tag, " lengthUnit: ", lengthUnit);
                Logger.info(tag, " promoLabel: ", promoLabel);
                Logger.info(tag, " receiptAmount: ", receiptAmount);
                Logger.info(tag, " totalAmount: ", totalAmount);
                Logger.info(tag, " userReceiptAmount: ", userReceiptAmount);
                Logger.info(tag, " userTotalAmount: ", userTotalAmount);
                // Face plans describe only the period. Cloud plans fill the details template with
                // rollover days, favoriteSize, the period and the device-type text. serviceDetails
                // is a field, so when it is not rebuilt the label keeps its earlier text.
                switch (serviceType) {
                    case 2:
                        Logger.info(tag, " 人脸识别服务 ");
                        if (StringUtils.isNotBlank(lengthUnit)) {
                            serviceDetails = length + getPeriodUnitText(lengthUnit);
                            Logger.info(tag, " 人脸识别服务-->serviceDetails: ", serviceDetails);
                        }
                        break;
                    case 3:
                        Logger.info(tag, " rolloverDay: ", rolloverDay);
                        Logger.info(tag, " favoriteSize: ", favoriteSize);
                        Logger.info(tag, " length: ", length);
                        Logger.info(tag, " lengthUnit: ", lengthUnit);
                        Logger.info(tag, " planTypeSupportDevResources: ", planDeviceType);
                        if (StringUtils.isNotBlank(String.valueOf(favoriteSize)) && StringUtils.isNotBlank(lengthUnit)) {
                            serviceDetails = utils.StringUtils.format(getResources().getString(R.string.service_select_plan_details), rolloverDay + "天", favoriteSize, length + getPeriodUnitText(lengthUnit), planDeviceType);
                            Logger.info(tag, " 云存储服务-->serviceDetails: ", serviceDetails);
                        }
                        break;
                }
                if (StringUtils.isNotBlank(serviceDetails)) {
                    rlSelectPlanDetails.setText(serviceDetails);
                }
                if (StringUtils.isNotBlank(promoLabel)) {
                    tvCloudSetMealPromoLabel.setVisibility(View.VISIBLE);
                    tvCloudSetMealPromoLabel.setText(promoLabel);
                }
                else {
                    tvCloudSetMealPromoLabel.setVisibility(View.INVISIBLE);
                }
                if (StringUtils.isNotBlank(actualReceiptAmount)) {
                    tvCloudSetMealReceiptAmountBottom.setText("￥" + actualReceiptAmount);
                    tvCloudSetMealReceiptAmountBottom.setVisibility(View.VISIBLE);
                }
                else {
                    tvCloudSetMealReceiptAmountBottom.setVisibility(View.INVISIBLE);
                }
                if (StringUtils.isNotBlank(actualTotalAmount)) {
                    tvCloudSetMealTotalAmountBottom.setVisibility(View.VISIBLE);
                    tvCloudSetMealTotalAmountBottom.setText("￥" + actualTotalAmount);
                    // The list price is struck through so it reads as the pre-discount amount next
                    // to the pay amount.
                    tvCloudSetMealTotalAmountBottom.setPaintFlags(tvCloudSetMealTotalAmountBottom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                else {
                    tvCloudSetMealTotalAmountBottom.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Rebuilds devList in place: the intent's device first, then every other database device
     * except that bid, each filtered by addBuyableDev. Example: devId "A" with A, B, C in the
     * database and B already open gives [A, C]; without devId all devices are added in database
     * order. A blank homeId leaves the list empty.
     */
    public void loadBuyDevices(int buyServiceType) {
        if (devList != null && devList.size() > 0) {
            devList.clear();
        }
        if (StringUtils.isNotBlank(homeId)) {
            List<TabBuddyInfo> allBuddyInfo = BuddyInfoDao.getInstance().getBuddyList(homeId);
            TabBuddyInfo buddyInfo = null;
            if (StringUtils.isNotBlank(devId)) {
                Logger.info("test_buy_dev_server:", " 默认该设备-->devId: ", devId);
                buddyInfo = BuddyInfoDao.getInstance().getBuddyInfo(devId, homeId);
            }
            else {
                Logger.info("test_buy_dev_server:", " 默认所有设备 ");
            }
            // Added before the loop so that, when it qualifies, the intent's device lands at index
            // 0 and becomes the default selection.
            if (buddyInfo != null) {
                Logger.info("test_buy_dev_server:", " 添加该设备数据 ");
                addBuyableDev(buddyInfo);
            }
            if (allBuddyInfo != null && allBuddyInfo.size() > 0) {
                for (TabBuddyInfo buddyInfo_1 : allBuddyInfo) {
                    if (StringUtils.isNotBlank(devId)) {
                        if (!devId.equals(buddyInfo_1.getBid())) {
                            Logger.info("test_buy_dev_server:", " 添加其它设备数据 ");
                            addBuyableDev(buddyInfo_1);
                        }
                    }
                    if (StringUtils.isBlank(devId)) {
                        Logger.info("test_buy_dev_server:", " 添加所有设备数据 ");
                        addBuyableDev(buddyInfo_1);
                    }
                }
            }
            else {
                // No devices in the database hides the device row and shows a hint toast.
                rlSelectOpenServiceDev.setVisibility(View.GONE);
                Logger.showResToast(this, R.string.buy_service_no_dev_hint);
            }
        }
    }

    /**
     * Runs on the thread started by the Alipay order branch. The "resultStatus" value from the
     * result map is posted as message 2, so UI work happens on the main thread, where the handler
     * was created along with the activity.
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            PayTask alipay = new PayTask(FavoritesOpenServiceActivity.this);
            Map<String, String> result = alipay.payV2(prepayData, true);
            Logger.debug(tag, "payRunnable --> result: ", result);

            String resultStatus = result.get("resultStatus");
            Logger.debug(tag, "rinPay, payRunnable --> REQ_TYPE_CREATE_SERVICE_ORDER resultStatus: ", resultStatus);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = resultStatus;
            uiHandler.sendMessage(msg);
            Logger.debug(tag, "rinTest, mHandler.sendEmptyMessage(HANDLER_MSG_ALIPAY_TEST) end --> ");
        }
    };
}
