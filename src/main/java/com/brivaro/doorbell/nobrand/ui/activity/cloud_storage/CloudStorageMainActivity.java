/*
 * Shows the account's cloud storage state from local database records, loads service plans and
 * points-deduction data over the network, and takes the user from plan choice through order
 * creation to a payment result. currentStep is the shared switch: 13 sends plans to the in-page
 * list and points data to the in-page deduction row, while 14 sends plans and amounts to the
 * PayPopup. Network tasks, the payment callback and EventBus pay events all report back through
 * one handler created on the main thread, so their UI work runs there. The amount to charge is
 * kept in payAmount, which refreshPaymentMoney sets from userReceiptAmount or receiptAmount
 * depending on usePoints, and which startPayment sends.
 */
package com.brivaro.doorbell.nobrand.ui.activity.cloud_storage;

import logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.ActionSheet;
import c2.PayPopup;

import com.alibaba.fastjson.JSON;
import com.brivaro.doorbell.bean.CreatOrderBean;
import com.brivaro.doorbell.bean.IntegralDeductionInfoBean;
import com.brivaro.doorbell.bean.OrderListPayOutBean;
import com.brivaro.doorbell.bean.OrderPayResultBean;
import com.brivaro.doorbell.bean.ServicePayPostDataBean;
import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.bean.VerifyCouponsBean;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.adapter.ICloudSelMealStyleOneAdapter;
import com.brivaro.doorbell.tools.TimeFormatter;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.jaeger.library.StatusBarUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import f2.PayTask2;

import f3.AppContextHolder;
import f3.ObjectUtils;
import f3.ServicePlanFilter;
import utils.StringUtils;

import utils.AppUtils;
import h3.CalendarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.OrderListLoader;
import p3.OrderRefreshTask;
import p3.ServicePlanTask;

import q3.PayCallback;

import u1.CloudExpiryUtils;

import v1.CloudServiceInfo;

import dao.BuddyInfoDao;
import w1.CloudPackageManager;
import dao.PersonalDataDao;

import event.DeviceEvent;

/**
 * Screen for cloud storage status, plan choice and purchase. Every network result comes back on
 * handler and is routed by msg.what: 25 goes to handleResponse, 7 and 8 carry payment result
 * codes, 0 carries the order list, 10 closes the loading dialog and 11 is the delayed message
 * posted by showLoading.
 */
public class CloudStorageMainActivity extends BaseActivity implements PayCallback{

    /** 日志标识 */
    private static final String TAG = "CloudStorageMainActivity";

    /**
     * Parent view that both PayPopup and the points-help ActionSheet are anchored to.
     */
    @BindView(R.id.cl_parent)
    CoordinatorLayout clParent;

    /** 服务套餐列表 */
    @BindView(R.id.icloud_set_meal_rv_parent_vertical)
    RecyclerView icloudSetMealRvParentVertical;

    /**
     * Filled by refreshExpiryInfo with either the settle date and time left, or the second
     * record's order details.
     */
    @BindView(R.id.icloud_date_expired_tv)
    TextView icloudDateExpiredTv;

    /**
     * Filled by refreshExpiryInfo with the package length and remaining days, or with a default
     * rollover day count.
     */
    @BindView(R.id.icloud_date_duration_tv)
    TextView icloudDateDurationTv;


    /**
     * Container of the in-page plan list; loadServiceData hides it when isOpened is false, because
     * plans then reach the user through the popup instead.
     */
    @BindView(R.id.ll_set_meal_parent)
    LinearLayout llSetMealParent;

    /**
     * refreshPaymentMoney writes this label only while currentStep is 13, and refreshExpiryInfo
     * hides it in its !isOpened branch.
     */
    @BindView(R.id.tv_immediate_payment_money)
    TextView tvImmediatePaymentMoney;

    @BindView(R.id.tv_immediate_payment_des)
    TextView tvImmediatePaymentDes;

    /**
     * refreshExpiryInfo switches its text between the open and buy labels, and hides it when a
     * second order record exists.
     */
    @BindView(R.id.icloud_open_btn)
    TextView icloudOpenBtn;

    /**
     * The open button and the payment row share one path. With isOpened true, the popup opens at
     * once on data already loaded. Otherwise plans are fetched first with currentStep 14, and
     * handleResponse shows the popup when they arrive. Checkbox clicks flip usePoints and
     * recompute the amount.
     */
    @OnClick({R.id.icloud_open_btn, R.id.ll_immediate_payment_parent, R.id.iv_integral_deduction_help, R.id.cb_integral_deduction_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icloud_open_btn:
            case R.id.ll_immediate_payment_parent:
                if (isOpened){
                    // currentStep must be set before any request starts, because handleResponse
                    // branches on it to decide whether replies go to the page or to the popup.
                    currentStep = 13;
                    payPopup.setParentView(clParent).setOpening(true).setActivity(this).show(10);
                }else {
                    currentStep = 14;
                    showLoading(15000);
                    // If every device's role is in isOnlyVlRole's set, plans are requested with
                    // task type 1 and the extra "1010" argument. Any other mix, or no devices at
                    // all, uses type 2.
                    if (!isOnlyVlRole()){
                        new ServicePlanTask(handler, 2, serverIp, appId, appToken, "cloud").start();
                    }else {
                        new ServicePlanTask(handler, 1, serverIp, appId, appToken, "cloud", "1010").start();
                    }
                }
                break;
            case R.id.iv_integral_deduction_help:
                showPointsHelp();
                break;
            case R.id.cb_integral_deduction_pay: //抵扣积分
                // usePoints is toggled from its own value rather than read from the CheckBox, and
                // setSelected keeps the box's look in step with it.
                usePoints = !usePoints;
                cbIntegralDeductionPay.setSelected(usePoints);
                refreshPaymentMoney();
                break;
            default:
                break;
        }
    }

    /** 云存储套餐集合 */
    private List<ServicePlanDetailsBean.ServicePlansBean> servicePlans;
    /** 请求中的步骤 */
    private List<Integer> selectedSteps = new ArrayList<>();


    /**
     * The one loading dialog that showLoading re-shows each time. It is created in initView, so
     * showLoading must not run before initView.
     */
    private LoadingDialog loadingDialog10;

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and exists before initView starts any task or any sticky event arrives.
     */
    private CloudStorageHandler handler = new CloudStorageHandler(this);

    /** 当前操作的类型 */
    private int currentStep;
    /**
     * Built by refreshPlanList on the first in-page plan reply, then updated in place on later
     * replies.
     */
    private ICloudSelMealStyleOneAdapter planAdapter;
    private String serverIp;
    /**
     * Read from AppContextHolder in initView. It keys every database query and is passed to the
     * pay dialog activity.
     */
    private String username = "";
    private String appId;
    private String appToken;
    //传入的bid
    private String bid = "";
    /**
     * Holds CloudExpiryUtils.isExpired(username). When true, plans load into the page and the
     * button opens the popup directly. When false, refreshExpiryInfo shows the current order's
     * dates and plans are fetched on click.
     */
    private boolean isOpened = false;
    /** 设备的云存储状态 */
    private String cloudStatus = "";

    /**
     * The user's devices, read once in initView. They drive isOnlyVlRole and maxRolloverDay and
     * are handed to PayPopup; an empty list makes isOnlyVlRole return false.
     */
    private List<TabBuddyInfo> buddyList;
    /**
     * The device named by the bid extra. It stays null when the extra is blank or no row matches,
     * and then the devices' maximum rollover day is shown instead.
     */
    private TabBuddyInfo buddyInfo;
    private PayPopup payPopup;
    /**
     * The plan last picked on the page or in the popup; startPayment sends it.
     */
    private String planId;
    /**
     * Undeducted price of the picked plan, looked up in servicePlans by onPlanClicked or
     * onPopupPlanClicked.
     */
    private String userReceiptAmount;
    /**
     * Price after points deduction, taken from the last successful points reply; null until one
     * arrives.
     */
    private String receiptAmount;
    /** 支付时传入的额度 */
    private String payAmount = "0";
    /**
     * Stored by startPayment. PayTask2 receives it when the order reply arrives, and onPayResult
     * reads it when choosing the message code.
     */
    private String payMethod;
    private String prepayData;
    private String orderId;
    private PayTask2 payTask;
    /**
     * Rows from CloudPackageManager query type 3; only the first row is read, and a second row is
     * only logged.
     */
    private List<CloudServiceInfo> orderList;
    /** 积分抵扣帮助 */
    @BindView(R.id.iv_integral_deduction_help)
    ImageView ivIntegralDeductionHelp;
    /** 积分 */
    @BindView(R.id.tv_integral_deduction_pay)
    TextView tvIntegralDeductionPay;
    /** 抵扣积分布局 */
    @BindView(R.id.rl_integral_deduction_pay_parent)
    RelativeLayout rlIntegralDeductionPayParent;
    /** 服务端返回的积分相关数据 */
    private int pointsAmount = 0;
    /**
     * Below 100, refreshPointsDeduction shows the balance but hides the checkbox, so points cannot
     * be applied.
     */
    private int currentPoints = 0;
    /**
     * Sent as the used points when usePoints is set; zero hides the deduction row when the balance
     * is 100 or more.
     */
    private int maxUsablePoints = 0;
    /**
     * Passed to the help sheet; it stays 0 until a points reply succeeds.
     */
    private int exchangeRate = 0;

    /**
     * Rollover-day cap handed to ServicePlanFilter, the adapter and the popup. refreshExpiryInfo
     * sets it, and initView runs that before loadServiceData, so it is set before any plan reply
     * is handled.
     */
    private int maxRolloverDay = 0;
    /** 积分兑换提示弹框 */
    private ActionSheet helpPopup;
    /**
     * Whether the points deduction applies. It chooses between receiptAmount and
     * userReceiptAmount, and it controls whether points go into the order body.
     */
    private boolean usePoints = false;
    @BindView(R.id.icloud_expired_tag_iv)
    ImageView icloudExpiredTagIv;

    @BindView(R.id.cb_integral_deduction_pay)
    CheckBox cbIntegralDeductionPay;

    /**
     * Payment row; hidden together with the open button when a second order record exists.
     */
    @BindView(R.id.ll_immediate_payment_parent)
    LinearLayout llImmediatePaymentParent;

    /**
     * 设置布局管理器
     */
    private void initLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // initView calls this after loadServiceData has started its tasks; replies only arrive as
        // handler messages after onCreate returns, so the manager is in place before
        // refreshPlanList attaches the adapter.
        icloudSetMealRvParentVertical.setLayoutManager(linearLayoutManager);
    }



    @Override
    public void showMessage(String message) {
        org.apache.commons.lang3.StringUtils.isNotBlank(message);
    }

    /**
     * 真正开始支付
     * @param payMethod the pay method
     */
    @Override
    public void startPayment(String payMethod) {
        this.payMethod = payMethod;
        // Order-creation body: the fixed app id 103, the picked plan, the pay method and payAmount
        // as refreshPaymentMoney last set it.
        ServicePayPostDataBean servicePayPostDataBean = new ServicePayPostDataBean();
        servicePayPostDataBean.setAppId(103);
        servicePayPostDataBean.setPlanId(planId);
        servicePayPostDataBean.setPayMethod(payMethod);
        servicePayPostDataBean.setReceiptAmount(payAmount);
        // With points on, the body adds maxUsablePoints as used and pointsAmount as amount, both
        // from the last points reply. payAmount already holds the deducted receiptAmount at this
        // point.
        if (usePoints) { //抵扣积分
            ServicePayPostDataBean.PointsBean pointsBean = new ServicePayPostDataBean.PointsBean();
            pointsBean.setUsed(maxUsablePoints);
            pointsBean.setAmount(pointsAmount);
            servicePayPostDataBean.setPoints(pointsBean);
        }
        // The popup closes before the request, and the loading dialog stays up until a handler
        // reply or the timeout closes it. Task type 3 carries the JSON body.
        payPopup.dismiss();
        showLoading(15000);
        new ServicePlanTask(handler, JSON.toJSONString(servicePayPostDataBean), 3,
                serverIp, appId, appToken).start();
    }

    @Override
    public void showLoading(int type) {
        // Each call re-shows the same dialog with empty texts and back-key interception.
        loadingDialog10.setLoadingText("")
                .setSuccessText("")
                .setFailedText("")
                .setInterceptBack(true)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setRepeatCount(0)
                .setShowTime(300L)
                .setLoadStyle(0)
                .show();
        // Posts message 11 after 10000 ms. Unless dismissLoading removes it first, the handler
        // then switches the dialog to its failed state.
        handler.sendEmptyMessageDelayed(11,10000L);
    }

    /**
     * Called with the plan picked in the in-page list; a blank id is ignored. When isUpdateAdapter
     * is set, the list is redrawn with that plan selected before the price lookup.
     */
    public void onPlanClicked(String mPlanId, boolean isUpdateAdapter) {
        if (org.apache.commons.lang3.StringUtils.isBlank(mPlanId)){
            Logger.debug(TAG," OnClickListener() mPlanId is null... ");
            return;
        }
        Logger.debug(TAG," acOnClickListener() mPlanId: ", mPlanId, " isUpdateAdapter: ", isUpdateAdapter);
        planId = mPlanId;
        if (isUpdateAdapter){
            refreshPlanList(mPlanId);
        }

        // Scans every plan and keeps the price of the last match. If no plan matches,
        // userReceiptAmount keeps its previous value.
        if (!servicePlans.isEmpty()){
            for (int i = 0; i < servicePlans.size();i++){
                if (mPlanId.equals(servicePlans.get(i).getPlanId())){
                    userReceiptAmount = servicePlans.get(i).getUserReceiptAmount();
                }
            }
        }

        Logger.debug(TAG, " acOnClickListener() userReceiptAmount: ", userReceiptAmount);
        // Task type 7 gets the picked plan's undeducted price. The loading dialog stays until
        // handleResponse or the timeout closes it.
        showLoading(15000);
        new ServicePlanTask(handler, 7,
                serverIp,appId,appToken,userReceiptAmount).start();
    }


    public void loadServiceData(){
        // currentStep is set to 13 before the plan request so that the reply fills the page list.
        // The order-list load below runs in both cases, and the handler's case 0 inspects its
        // result.
        if (isOpened) {
            currentStep = 13;
            if (!isOnlyVlRole()){
                new ServicePlanTask(handler, 2, serverIp, appId, appToken, "cloud").start();
            }else {
                new ServicePlanTask(handler, 1, serverIp, appId, appToken, "cloud", "1010").start();
            }
        } else {
            llSetMealParent.setVisibility(View.GONE);
        }
        new OrderListLoader(this, "1", "10", "0",preferences, handler,0,null).start();
    }

    /**
     * 初始化请求的步骤进度
     */
    public void initStepList(){
        // Whatever the list held before, it ends as exactly [13, 14].
        if (!selectedSteps.isEmpty()){
            selectedSteps.clear();
        }
        selectedSteps.add(13);
        selectedSteps.add(14);
    }

    /**
     * 判断设备列表是否全部属于下列角色
     * @return 全部属于且列表不为空时为 true
     */
    public boolean isOnlyVlRole(){
        // Starts true and turns false at any device whose role is outside the twelve listed codes;
        // the loop still visits every device.
        boolean isOnlyVl = true;
        for (TabBuddyInfo buddyInfo : buddyList){
            if (buddyInfo.getRole() != 1010
                    && buddyInfo.getRole() != 1015
                    && buddyInfo.getRole() != 68
                    && buddyInfo.getRole() != 1020
                    && buddyInfo.getRole() != 1017
                    && buddyInfo.getRole() != 1019
                    && buddyInfo.getRole() != 1014
                    && buddyInfo.getRole() != 1018
                    && buddyInfo.getRole() != 1025
                    && buddyInfo.getRole() != 1021
                    && buddyInfo.getRole() != 1024
                    && buddyInfo.getRole() != 1016) {
                isOnlyVl = false;
            }
        }

        // An empty list would otherwise stay true, so it is forced to false. Example: roles [1010,
        // 68] give true, [1010, 5] give false, and [] gives false.
        if (buddyList.size() == 0){
            isOnlyVl = false;
        }

        Logger.debug(TAG, "isOnlyVl0.......", isOnlyVl);

        return isOnlyVl;
    }

    public void setUsePoints(boolean usePoints) {
        // Unlike the checkbox click, this does not change the checkbox's selected state; it only
        // recomputes payAmount and the shown amount.
        this.usePoints = usePoints;
        refreshPaymentMoney();
    }


    /**
     * 处理接口返回的数据
     *
     * @param object
     */
    public void handleResponse(Object object)  {

        // The loading dialog closes on every reply before any check, so an error reply or a null
        // object still ends the spinner.
        dismissLoading();
        if (ObjectUtils.isNull(object)){
            Logger.debug(TAG," object is null... ");
            return;
        }

        if (object instanceof ServicePlanDetailsBean){ //获取服务套餐数据
            // A plan reply marks step 13 done only on the in-page path.
            if (currentStep == 13){
                completeStep(13);
            }
            ServicePlanDetailsBean servicePlanDetailsBean = (ServicePlanDetailsBean) object;

            if (!ObjectUtils.isNull(servicePlanDetailsBean)){
                int errorCode = servicePlanDetailsBean.getCode();
                // A non-zero code toasts the code and leaves servicePlans and the list as they
                // were.
                if (errorCode != 0) {
                    Logger.toastText(this," 错误码: " + errorCode);
                    return;
                }
                // Each successful reply replaces servicePlans; onPlanClicked, onPopupPlanClicked
                // and refreshPlanList read it later.
                servicePlans = servicePlanDetailsBean.getServicePlans();
                if (!servicePlans.isEmpty()){
                    // On the purchase path the popup receives the devices, the plans and
                    // maxRolloverDay. Otherwise the page list is rebuilt with a null planId, which
                    // selects a default plan if none is marked.
                    if (currentStep == 14){
                        Logger.debug(TAG, " servicePlanDetailsBean: ", servicePlanDetailsBean);
                        Logger.debug(TAG, " maxRolloverDay: ", maxRolloverDay);
                        dismissLoading();
                        payPopup.setParentView(clParent)
                                .setActivity(this)
                                .setBuddyList(buddyList)
                                .setServicePlans(servicePlans, maxRolloverDay)
                                .show(11);
                    }else {
                        refreshPlanList(null);
                    }
                }else {
                    Logger.debug(TAG, " servicePlanDetailsBeanServicePlans is null... ");
                }
            }else {
                Logger.debug(TAG, " ServicePlanDetailsBean is null... ");
            }


        }else if (object instanceof CreatOrderBean){
            CreatOrderBean creatOrderBean = (CreatOrderBean) object;
            if (!ObjectUtils.isNull(creatOrderBean)){
                int errorCode = creatOrderBean.getCode();
                // Code 0 starts PayTask2 with the prepay data and this activity as its callback,
                // so the result comes back through onPayResult. Codes 4806 and 10001 are handled
                // like a finished order and close the screen; any other code leaves the screen
                // unchanged.
                if (errorCode == 0){
                    orderId = creatOrderBean.getData().getOrderId();
                    prepayData = creatOrderBean.getData().getPrepayData();

                    payTask = new PayTask2(this, orderId, payMethod);
                    payTask.setCallback(this);
                    payTask.execute(prepayData);
                }else if (errorCode == 4806
                        || errorCode == 10001){
                    finishOrderSuccess();
                }

            }else {
                Logger.debug(TAG, " CreatOrderBean is null... ");
            }


        }else if (object instanceof VerifyCouponsBean){
            VerifyCouponsBean verifyCouponsBean = (VerifyCouponsBean) object;
            if (!ObjectUtils.isNull(verifyCouponsBean)){
                // Coupon replies are only logged; nothing on screen changes.
                Logger.info(TAG, " errorCode: ", verifyCouponsBean.getCode());
            }else {
                Logger.debug(TAG, " VerifyCouponsBean is null... ");
            }
        }else if (object instanceof OrderPayResultBean){
            //订单支付结果
            OrderPayResultBean orderPayResultBean = (OrderPayResultBean) object;
            if (!ObjectUtils.isNull(orderPayResultBean)){
                int errorCode = orderPayResultBean.getCode();
                String orderStatus = orderPayResultBean.getOrderStatus();
                // Pay result replies are only logged; the screen reacts to pay outcomes through
                // messages 7 and 8 instead.
                Logger.info(TAG, " errorCode: ", errorCode, " orderStatus: ", orderStatus);
            }else {
                Logger.debug(TAG, " OrderPayResultBean is null... ");
            }
        }else if (object instanceof IntegralDeductionInfoBean){
            // On the in-page path the points reply marks step 14 done; together with step 13 from
            // the plan reply, this empties selectedSteps.
            if (currentStep == 13){
                completeStep(14);
            }
            IntegralDeductionInfoBean integralDeductionInfoBean = (IntegralDeductionInfoBean) object;
            if (!ObjectUtils.isNull(integralDeductionInfoBean)){
                int errorCode = integralDeductionInfoBean.getCode();
                // All five values are stored before any UI reads them. On step 13 the in-page row
                // and label are refreshed. On step 14 the popup receives the raw data, and
                // payAmount is recomputed and handed to it.
                if (errorCode == 0){
                    pointsAmount = integralDeductionInfoBean.getData().getPointsAmount();
                    currentPoints = integralDeductionInfoBean.getData().getCurrentPoints();
                    maxUsablePoints = integralDeductionInfoBean.getData().getMaxUsablePoints();
                    exchangeRate = integralDeductionInfoBean.getData().getExchangeRate();
                    receiptAmount = integralDeductionInfoBean.getData().getReceiptAmount();
                    if (currentStep == 13){
                        refreshPointsDeduction();
                    }else {
                        payPopup.setIntegralDeductionData(integralDeductionInfoBean.getData(), false);
                        refreshPaymentMoney();
                    }
                }else {
                    // A non-zero code shows a toast and keeps the previous points values.
                    Logger.toast(this, R.string.open_cloud_storage_devid_is_empty_hint);
                }
            }else {
                Logger.debug(TAG, " IntegralDeductionInfoBean is null... ");
            }
        }
    }

    /**
     * 打开支付提示对话框
     * @param isPayFailed
     */
    public void openPayFailedDialog(boolean isPayFailed){
        // Opens LowBatteryDialogActivity as the payment prompt. isPayFailed is true after failed
        // or cancelled payments, and false when handler case 0 finds a recent cloud order.
        Intent intent = new Intent(this, LowBatteryDialogActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("enter_type", 0x02);
        intent.putExtra("is_pay_failed", isPayFailed);
        intent.putExtra("operationType", 11);
        startActivity(intent);
    }

    public void finishOrderSuccess() {
        // The refresh runs on a one-off single-thread executor. shutdown right after submit still
        // lets the submitted task run, but no further work is accepted.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // userApi.refresh completes on the executor thread before OrderRefreshTask is
                // started.
                DoorBellService.userApi.refresh();

                //刷新云存储相关数据
                new OrderRefreshTask(CloudStorageMainActivity.this, username,
                        serverIp, appId, appToken, false).start();
            }
        });
        executor.shutdown();
        // The preference flag and the toast are set on the main thread without waiting for the
        // background refresh.
        preferences.putBoolean("3.08.022_isJudge", true);
        Logger.toast(this, R.string.service_plan_order_success);

        // The isFinishing check keeps a second success report from calling finish again.
        if (!isFinishing()){
            finish();
        }
    }

    /**
     * 设置支付金额
     */
    public void refreshPaymentMoney(){
        //打开抵扣积分开关时，应支付额度为抵扣后的receiptAmount;
        //关闭抵扣积分开关时，应支付额度为未抵扣的userReceiptAmount;
        String receiptAmountTemp = "";
        // Both branches trim ".00" for display only: an amount containing it loses its last three
        // characters, so "30.00" shows as "30" while "19.90" stays. payAmount always keeps the
        // untrimmed string.
        if (usePoints){
            if (org.apache.commons.lang3.StringUtils.isNotBlank(receiptAmount)){
                if (receiptAmount.contains(".00")){
                    receiptAmountTemp = receiptAmount.substring(0, receiptAmount.length() - 3);
                }else {
                    receiptAmountTemp = receiptAmount;
                }
            }
            // The deducted amount is charged, and it stays null until a points reply has
            // succeeded.
            payAmount = receiptAmount;
            //根据不同的类型刷新界面上显示的钱
            if (currentStep == 13){
                tvImmediatePaymentMoney.setVisibility(View.VISIBLE);
                tvImmediatePaymentMoney.setText(StringUtils.format(getString(R.string.icloud_set_meal_yuan),
                        receiptAmountTemp));
            }
        }else {
            if (org.apache.commons.lang3.StringUtils.isNotBlank(userReceiptAmount)){
                if (userReceiptAmount.contains(".00")){
                    receiptAmountTemp = userReceiptAmount.substring(0, userReceiptAmount.length() - 3);
                }else {
                    receiptAmountTemp = userReceiptAmount;
                }
            }else {
                Logger.debug(TAG, " userReceiptAmount is null... ");
            }
            // Without points, the plan's own price is charged; it is null until a plan has been
            // picked.
            payAmount = userReceiptAmount;
            //根据不同的类型刷新界面上显示的钱
            if (currentStep == 13){
                tvImmediatePaymentMoney.setVisibility(View.VISIBLE);
                tvImmediatePaymentMoney.setText(StringUtils.format(getString(R.string.icloud_set_meal_yuan),
                        receiptAmountTemp));
            }
        }

        // On the purchase path the popup shows the amount, because the page label is only written
        // on step 13.
        if (currentStep == 14){
            payPopup.setPayAmount(payAmount);
        }

    }


    public void updateRolloverDay(int mRolloverDay) {
        // Forwards the new rollover day to the popup, which must already have been created in
        // initView.
        payPopup.updateRolloverDay(mRolloverDay);
    }

    /**
     * Popup version of onPlanClicked: it updates the popup's selection instead of the page list,
     * then does the same price lookup and type-7 request.
     */
    public void onPopupPlanClicked(String mPlanId, boolean isUpdateAdapter) {
        if (org.apache.commons.lang3.StringUtils.isBlank(mPlanId)){
            Logger.debug(TAG," popOnClickListener() mPlanId is null... ");
            return;
        }
        planId = mPlanId;
        if (isUpdateAdapter){
            payPopup.selectPlan(mPlanId);
        }

        if (!servicePlans.isEmpty()){
            for (int i = 0; i < servicePlans.size();i++){
                if (mPlanId.equals(servicePlans.get(i).getPlanId())){
                    userReceiptAmount = servicePlans.get(i).getUserReceiptAmount();
                }
            }
        }

        Logger.debug(TAG, " popOnClickListener() userReceiptAmount: ", userReceiptAmount);
        showLoading(15000);
        new ServicePlanTask(handler, 7,
                serverIp,appId,appToken,userReceiptAmount).start();

    }

    /**
     * 移出请求中的步骤
     * @param step
     */
    public void completeStep(int step){
        // Removes entries equal to step; the Integer in the list unboxes, so values are compared
        // by number. Once nothing is left, or if the list was already empty, message 10 closes the
        // loading dialog.
        if (!selectedSteps.isEmpty()){
            for (int i = 0;i < selectedSteps.size();i++){
                if (selectedSteps.get(i) == step){
                    selectedSteps.remove(i);
                }
            }
            if (selectedSteps.size() <= 0){
                handler.sendEmptyMessage(10);
            }
        }else {
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * 刷新云存储套餐列表并标记选中的套餐
     * @param planId
     */
    public void refreshPlanList(String planId){
        // Rollover-day values from ServicePlanFilter for these plans and maxRolloverDay; only the
        // first entry is used, as the default group.
        List<Integer> days = ServicePlanFilter.getRolloverDays(servicePlans, maxRolloverDay, false);


        String chooseId = null; //上次选中的套餐id
        // If several plans are marked, the last marked one wins.
        for (int i = 0; i < servicePlans.size();i++){
            if (servicePlans.get(i).isSelect()){
                chooseId = servicePlans.get(i).getPlanId();
            }
        }

        // Example with no plan marked: days [7, 30] and plans A(7), B(30), C(7) select A, the
        // first plan whose rollover day equals 7. If no plan has that day, nothing is marked.
        if (org.apache.commons.lang3.StringUtils.isBlank(chooseId)){ //没有选中的套餐时，默认选中第一个天数的首个套餐

            int finalDaysId = days.get(0);


            List<ServicePlanDetailsBean.ServicePlansBean> servicePlansBeans = new ArrayList<>();

            for (int i = 0; i < servicePlans.size();i++){
                if (finalDaysId == servicePlans.get(i).getRolloverDay()){
                    servicePlansBeans.add(servicePlans.get(i));
                }
            }

            if (!servicePlansBeans.isEmpty()){
                String finalPlanId = servicePlansBeans.get(0).getPlanId();

                for (int i = 0; i < servicePlans.size();i++){
                    if (finalPlanId.equals(servicePlans.get(i).getPlanId())){
                        servicePlans.get(i).setSelect(true);
                    }
                }
            }
        }else {

            // With a plan already marked and a non-blank planId, all marks are cleared and only
            // plans with that id are marked. A blank planId keeps the old mark.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(planId)){
                for (int i = 0; i < servicePlans.size();i++){
                    servicePlans.get(i).setSelect(false);
                }

                for (int i = 0; i < servicePlans.size();i++){
                    if (planId.equals(servicePlans.get(i).getPlanId())){
                        servicePlans.get(i).setSelect(true);
                    }
                }
            }

        }

        // The adapter is created once and then given the same list again, so the selection flags
        // set above show on the next draw.
        if (planAdapter == null) {
            planAdapter = new ICloudSelMealStyleOneAdapter(this, servicePlans, maxRolloverDay, 0,  false);
            planAdapter.setPlanId(planId);
            icloudSetMealRvParentVertical.setAdapter(planAdapter);
        } else {
            planAdapter.setPlanId(planId);
            planAdapter.updateData(servicePlans, maxRolloverDay, 0);
        }
    }

    /**
     * init view
     *
     */
    public void initView() {
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        payPopup = new PayPopup(this);

        username = AppContextHolder.getInstance().getUsername();

        // Server address and app credentials are read here once and reused by every task this
        // screen starts.
        serverIp = preferences.getString("server_ip_new");
        appId = AppContextHolder.getInstance().getAppId();
        appToken = AppContextHolder.getInstance().getAppToken();
        if (loadingDialog10 == null){
            loadingDialog10 = new LoadingDialog(this);
        }
        helpPopup = new ActionSheet(this);

        // bid is optional. Without it, or with no matching row, buddyInfo stays null and
        // cloudStatus stays empty until refreshExpiryInfo may overwrite it.
        bid = getIntent().getStringExtra("bid");
        if (org.apache.commons.lang3.StringUtils.isNotBlank(bid)){
            buddyInfo = BuddyInfoDao.getInstance().queryBuddy(bid, username);
            if (!ObjectUtils.isNull(buddyInfo)){
                cloudStatus = buddyInfo.getCloud_status();
            }
        }
        // isOpened and buddyList must be set before the three calls below, which all read them.
        isOpened = CloudExpiryUtils.isExpired(username);
        buddyList = BuddyInfoDao.getInstance().queryBuddyList(username);

        // Order matters: refreshExpiryInfo sets maxRolloverDay before loadServiceData starts the
        // requests whose replies use it.
        initStepList();
        refreshExpiryInfo();
        loadServiceData();
        initLayoutManager();
    }

    public void refreshExpiryInfo(){
        // Query type 3 gives the current order row here, and query type 8 further down gives a
        // second record; only the first row of each is read.
        orderList = CloudPackageManager.getInstance().queryOrders(username, 3);
        String labelCloudStatus = null;
        // This branch runs when isOpened is false and shows the current order's dates. The else
        // branch covers an account with no active plan or an expired one.
        if (!isOpened) { //已开通
            Logger.debug(TAG, " 已开通 ");
            if (!orderList.isEmpty()){
                if (orderList.size() > 1){
                    Logger.debug(TAG, " 有异常，数据重复，一个用户只可能存在一条该数据 ");
                }
                List<CloudServiceInfo> cloudServiceInfos = CloudPackageManager.getInstance().queryOrders(username, 8);
                if (!cloudServiceInfos.isEmpty()){
                    labelCloudStatus = cloudServiceInfos.get(0).getCloudStatus();
                }

                // With no devices, maxRolloverDay becomes the order's rollover day minus one; for
                // example, 30 becomes 29.
                if (!buddyList.isEmpty()){
                    maxRolloverDay = ServicePlanFilter.getMaxRolloverDay(buddyList);
                }else {
                    maxRolloverDay = orderList.get(0).getRolloverDay();
                    maxRolloverDay -= 1;
                }

                Logger.debug(TAG, " 默认最大的云存储天数 ", maxRolloverDay);

                long orderCreateTime = orderList.get(0).getOrderCreateTime();
                long settleTime = orderList.get(0).getSettleTime();
                int remainDays = orderList.get(0).getRemainDays();
                String packageName = orderList.get(0).getPackageName();
                int paymentInfo = orderList.get(0).getRolloverDay();

                long currentTime = System.currentTimeMillis();
                // Milliseconds until settlement; this goes negative once the settle time has
                // passed.
                long mExpiryMillis = settleTime - currentTime;

                icloudDateExpiredTv.setVisibility(View.VISIBLE);
                // A blank status from the second record means there is no next order, so the
                // current order's expiry and remaining time are shown.
                if (org.apache.commons.lang3.StringUtils.isBlank(labelCloudStatus)){
                    if (mExpiryMillis > 604800000L) { //剩余时间大于一周
                        icloudDateExpiredTv.setText(StringUtils.format(getString(R.string.icloud_face_free_expire_des),
                                TimeFormatter.getInstance().formatDate(settleTime)));

                        icloudExpiredTagIv.setVisibility(View.GONE);
                    } else {

                        //计算剩余天数
                        long hours = mExpiryMillis / 3600000L;
                        // Example: 3 days 5 hours left gives hours 77, days 3 and hourTemp 5, so 4
                        // days are shown. 20 hours left gives days 0, so 20 hours are shown.
                        long days = hours / 24;
                        long hourTemp = hours % 24;

                        if (days > 0){
                            if (hourTemp > 0){ //不足一天按一天计
                                days += 1;
                            }
                            icloudDateExpiredTv.setText(StringUtils.format(getString(R.string.icloud_opened_expire_day),
                                    TimeFormatter.getInstance().formatDate(settleTime), String.valueOf(days)));
                        }else {
                            icloudDateExpiredTv.setText(StringUtils.format(getString(R.string.icloud_opened_expire_hour),
                                    TimeFormatter.getInstance().formatDate(settleTime), String.valueOf(hourTemp)));
                        }

                        icloudExpiredTagIv.setVisibility(View.VISIBLE);

                    }

                    icloudDateDurationTv.setVisibility(View.VISIBLE);
                    icloudDateDurationTv.setText(StringUtils.format(getString(R.string.icloud_opened_set_meal),String.valueOf(paymentInfo),
                            String.valueOf(remainDays), AppUtils.getPackageLabel(packageName)));
                }else {
                    // With a next order, the duration label shows the current order and the expiry
                    // label shows the next one, both with create and settle times. The tag depends
                    // only on whether the next order has more than a week left.
                    long next_order_create_time = cloudServiceInfos.get(0).getOrderCreateTime(); //下一次创建订单时间
                    long next_order_finish_time = cloudServiceInfos.get(0).getSettleTime();
                    int next_remain_days = cloudServiceInfos.get(0).getRemainDays();
                    String next_package_name = cloudServiceInfos.get(0).getPackageName();
                    int next_payment_info = cloudServiceInfos.get(0).getRolloverDay();

                    long currentTimeTemp = System.currentTimeMillis();
                    long mExpiryMillisTemp = next_order_finish_time - currentTimeTemp;
                    if (mExpiryMillisTemp > 604800000L) { //一周

                        icloudExpiredTagIv.setVisibility(View.GONE);
                    } else {

                        icloudExpiredTagIv.setVisibility(View.VISIBLE);
                    }

                    icloudDateExpiredTv.setVisibility(View.VISIBLE);
                    icloudDateDurationTv.setVisibility(View.VISIBLE);
                    icloudDateDurationTv.setText(StringUtils.format(getString(R.string.icloud_opened_and_non_expire_time),
                            String.valueOf(paymentInfo),
                            String.valueOf(remainDays),
                            AppUtils.getPackageLabel(packageName),
                            CalendarUtils.formatTime(orderCreateTime),
                            CalendarUtils.formatTime(settleTime)));


                    icloudDateExpiredTv.setText(StringUtils.format(getString(R.string.icloud_opened_and_non_expire_time),
                            String.valueOf(next_payment_info),
                            String.valueOf(next_remain_days),
                            AppUtils.getPackageLabel(next_package_name),
                            CalendarUtils.formatTime(next_order_create_time),
                            CalendarUtils.formatTime(next_order_finish_time)));


                    // Both purchase entry points are hidden while a second record exists.
                    icloudOpenBtn.setVisibility(View.INVISIBLE);
                    llImmediatePaymentParent.setVisibility(View.INVISIBLE);
                }

            }else {
                // With no order row, all date labels and the tag are hidden, while the buy texts
                // below are still set.
                icloudDateDurationTv.setVisibility(View.GONE);
                icloudDateExpiredTv.setVisibility(View.GONE);
                icloudExpiredTagIv.setVisibility(View.GONE);
            }
            icloudOpenBtn.setText(R.string.cloud_service_buy); //立即购买
            tvImmediatePaymentDes.setText(R.string.cloud_service_buy); //立即购买
            tvImmediatePaymentMoney.setVisibility(View.GONE);
        } else { //未开通或者过期
            Logger.debug(TAG, " 未开通、过期 ");

            icloudOpenBtn.setText(R.string.icloud_immediately_opened);


            // cloudStatus is overwritten by the order row's status, which replaces the device
            // value read in initView.
            if (!orderList.isEmpty()) {
                icloudDateDurationTv.setVisibility(View.VISIBLE);

                cloudStatus = orderList.get(0).getCloudStatus();
                int remainDays;
                // remainDays here is a default rollover day shown to the user, not a count of days
                // left. It is the device's own default when bid matched, and otherwise the maximum
                // across devices.
                if (!buddyList.isEmpty()) {
                    maxRolloverDay = ServicePlanFilter.getMaxRolloverDay(buddyList);

                    if (!ObjectUtils.isNull(buddyInfo)) {
                        remainDays = buddyInfo.getDefault_rollover_day();
                    } else {
                        remainDays = ServicePlanFilter.getMaxRolloverDay(buddyList);
                    }

                    icloudDateExpiredTv.setVisibility(View.GONE);
                    icloudExpiredTagIv.setVisibility(View.GONE);

                } else {
                    // Without devices, both values come from the order row, and here there is no
                    // minus one.
                    maxRolloverDay = orderList.get(0).getRolloverDay();
                    remainDays = orderList.get(0).getRolloverDay();

                    icloudDateExpiredTv.setVisibility(View.GONE);
                    icloudExpiredTagIv.setVisibility(View.GONE);

                }


                // Status "expired" switches to a renew hint and the buy label. Any other non-blank
                // status shows the default days, and a blank status hides the label.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(cloudStatus)){
                    if (!cloudStatus.equals("expired")) {
                        //显示默认的天数
                        icloudDateDurationTv.setText(StringUtils.format(getString(R.string.icloud_none_def_des), String.valueOf(remainDays)));
                    } else { //已过期

                        icloudDateDurationTv.setText(R.string.icloud_have_eapired_renew_des);
                        icloudOpenBtn.setText(R.string.cloud_service_buy);//已过期->立即购买
                    }
                }else {
                    icloudDateDurationTv.setVisibility(View.GONE);
                }

            } else if (!buddyList.isEmpty()) {
                // With no order rows but with devices, the same default-day text is used, and a
                // blank status still shows the default days instead of hiding the label.
                maxRolloverDay = ServicePlanFilter.getMaxRolloverDay(buddyList);
                int remainDays;
                if (!ObjectUtils.isNull(buddyInfo)) {
                    remainDays = buddyInfo.getDefault_rollover_day();
                } else {
                    remainDays = ServicePlanFilter.getMaxRolloverDay(buddyList);
                }

                icloudDateDurationTv.setVisibility(View.VISIBLE);
                if (org.apache.commons.lang3.StringUtils.isNotBlank(cloudStatus)){
                    if (!cloudStatus.equals("expired")) {
                        //显示默认的天数
                        icloudDateDurationTv.setText(StringUtils.format(getString(R.string.icloud_none_def_des),
                                String.valueOf(remainDays)));
                    } else { //已过期

                        icloudDateDurationTv.setText(R.string.icloud_have_eapired_renew_des);
                        icloudOpenBtn.setText(R.string.cloud_service_buy);//已过期->立即购买
                    }
                }else {
                    icloudDateDurationTv.setText(StringUtils.format(getString(R.string.icloud_none_def_des),
                            String.valueOf(remainDays)));
                }


                icloudDateExpiredTv.setVisibility(View.GONE);
                icloudExpiredTagIv.setVisibility(View.GONE);

            } else {
                // With neither orders nor devices, nothing but the button texts is shown.
                icloudDateDurationTv.setVisibility(View.GONE);

                icloudDateExpiredTv.setVisibility(View.GONE);
                icloudExpiredTagIv.setVisibility(View.GONE);
            }
            tvImmediatePaymentDes.setText(R.string.icloud_immediately_payment);  //立即支付
        }
    }


    /**
     * 刷新折扣积分
     */
    public void refreshPointsDeduction(){
        // The threshold is checked on the balance, not on maxUsablePoints. The row stays visible
        // so the balance can be shown, but the checkbox is hidden.
        if (currentPoints < 100){ //积分过少 不可抵扣
            rlIntegralDeductionPayParent.setVisibility(View.VISIBLE);
            tvIntegralDeductionPay.setText(StringUtils.format(getString(R.string.icloud_set_meal_non_points_deduction),
                    String.valueOf(currentPoints)));
            cbIntegralDeductionPay.setVisibility(View.GONE);
        }else {
            if (maxUsablePoints > 0){ //有可用积分
                rlIntegralDeductionPayParent.setVisibility(View.VISIBLE);
                cbIntegralDeductionPay.setVisibility(View.VISIBLE);
                int remain = 0;
                // remain comes from the stored personal data and is 0 when no row exists.
                TabPersonalDataInfo personalDataInfo = PersonalDataDao.getInstance().queryPersonalData(username);
                if (!ObjectUtils.isNull(personalDataInfo)){
                    remain = personalDataInfo.getRemain();
                }
                tvIntegralDeductionPay.setText(StringUtils.format(getString(R.string.icloud_set_meal_points_deduction),
                        String.valueOf(remain), String.valueOf(maxUsablePoints), String.valueOf(pointsAmount)));
            }else {
                rlIntegralDeductionPayParent.setVisibility(View.GONE);
            }
        }
        //积分界面刷新完以后刷新套餐金额
        refreshPaymentMoney();
    }


    /**
     * 显示积分帮助
     */
    public void showPointsHelp(){
        // The help sheet gets the exchange rate from the last points reply, or 0 if none has
        // succeeded yet.
        helpPopup.setType(1,0).setParentView(clParent)
                .setCancelable(false).setExchangeRate(exchangeRate).show(2, 2);
    }


    @Override
    public void dismissLoading() {
        if (loadingDialog10 != null) {
            loadingDialog10.close();
        }
        // Also removes the pending timeout message 11, so a dialog that has already closed is not
        // marked as failed later.
        handler.removeMessages(11);
    }

    @Override
    public void onBackPressed(){
        // The popups are dismissed after the activity has begun finishing.
        super.onBackPressed();
        helpPopup.dismiss();
        payPopup.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudstorage_main);
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        // Binding must follow setContentView so that the annotated views exist when initView uses
        // them.
        ButterKnife.bind(this);
        // A sticky DeviceEvent that was already posted is delivered to onRefreshEvent during this
        // call, before initView. This works because the handler exists from field initialisation
        // and its message is only handled after onCreate.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helpPopup.dismiss();
        // Drops the pending timeout and any undelivered task replies, so none of them reach a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // This clears every sticky event on the default bus, not only DeviceEvent, so a stored pay
        // result is not replayed into the next instance.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {
        int eventCode = event.getType();
        switch (eventCode) {
            // Type 149 is only logged.
            case 149:

                Logger.info(TAG, " 服务器返回支付结果: ", event.getValue());

                break;
            case 150:
                // Type 150 carries a pay result that is mapped onto the handler's codes: 0 becomes
                // 9000, which finishes the order, and -2 becomes 6001, which opens the failure
                // dialog. Other values pass through unchanged, so -1 reaches the generic toast.
                int payResult = event.getValue();
                Message message = new Message();
                message.what = 8;
                switch (payResult){
                    case 0:
                        payResult = 9000;
                        break;
                    case -2:
                        payResult = 6001;
                        break;
                    default:
                        break;
                }
                message.obj = payResult;
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPayResult(int resultCode) {
        // The result is posted instead of handled here, so the UI work runs on the handler.
        // Messages 7 and 8 share one branch, so only resultCode decides the outcome.
        Message message = new Message();
        if (payMethod == "alipay") {
            message.what = 7;
        } else {
            message.what = 8;
        }
        message.obj = resultCode;
        handler.sendMessage(message);
    }



    /**
     * Holds the activity weakly, so queued messages, including the timeout, do not keep a
     * destroyed activity reachable.
     */
    private static class CloudStorageHandler extends Handler {

        private WeakReference<CloudStorageMainActivity> activityRef;

        public CloudStorageHandler(CloudStorageMainActivity activity){
            activityRef = new WeakReference<CloudStorageMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the activity is gone; the message is logged and dropped.
            CloudStorageMainActivity activity = activityRef.get();
            if (activity != null){
                switch (msg.what){
                    case 0:

                        Object obj = msg.obj;
                        if (obj instanceof OrderListPayOutBean){
                            OrderListPayOutBean bean = (OrderListPayOutBean)obj;
                            if (bean != null && bean.getCode() == 0){
                                List<OrderListPayOutBean.ListBean> list = bean.getList();
                                if (list != null){
                                    OrderListPayOutBean.ListBean mOrderListBean = null;
                                    boolean isCloudOrder = false;
                                    // Only the first order whose service name is "cloud" is
                                    // considered; later cloud orders are ignored.
                                    for (OrderListPayOutBean.ListBean orderListBean : list){
                                        String serviceName = orderListBean.getServiceName();
                                        if ("cloud".equals(serviceName)){
                                            mOrderListBean = orderListBean;
                                            isCloudOrder = true;
                                            break;
                                        }
                                    }

                                    if (isCloudOrder){ //三天内的第一条订单
                                        int disTime = TimeFormatter.getInstance().daysBetween(TimeFormatter.getInstance().now(), mOrderListBean.getCreatedTime());
                                        if (disTime < 3){ //每条订单只弹一次
                                            // The preference key includes the order id, so each
                                            // order opens the prompt at most once, even across
                                            // launches. The flag is written before the dialog
                                            // opens.
                                            if (!activity.preferences.getBoolean("last_show_pay_dialog_cloud" + mOrderListBean.getId())){
                                                activity.preferences.putBoolean("last_show_pay_dialog_cloud" + mOrderListBean.getId(), true);
                                                activity.openPayFailedDialog(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        break;
                    case 7:
                    case 8:
                        // msg.obj must be a boxed int, as posted by both onPayResult and
                        // onRefreshEvent.
                        int code = (int) msg.obj;
                        // 4000 and 6001 open the failure dialog, 9000, 6004 and 8000 count as
                        // success and close the screen, 6002 and 5000 show specific toasts, and
                        // any other code shows a generic pay-exception toast.
                        switch (code){
                            case 4000:
                                activity.openPayFailedDialog(true);
                                break;
                            case 9000:
                            case 6004:
                            case 8000:
                                activity.finishOrderSuccess();
                                break;
                            case 6001:
                                activity.openPayFailedDialog(true);
                                break;
                            case 6002:
                                Logger.toast(activity, R.string.service_plan_net_error);
                                break;
                            case 5000:
                                Logger.toast(activity, R.string.service_plan_repeat);
                                break;
                            default:
                                Logger.toast(activity, R.string.service_plan_order_pay_exception);
                                break;
                        }
                        break;
                    case 25:
                        // Task replies of every bean type come here, and handleResponse sorts them
                        // by class.
                        activity.handleResponse(msg.obj);
                        break;
                    case 10:
                        activity.dismissLoading();
                        break;
                    case 11:
                        // Posted by showLoading ten seconds earlier; dismissLoading removes it, so
                        // it only fires when no reply arrived in time.
                        if (activity.loadingDialog10 != null){
                            activity.loadingDialog10.loadFailed();
                        }
                        break;
                }
            }else {
                Logger.debug(TAG + "_Handler", " activity is null... ");
            }
        }
    }

}
