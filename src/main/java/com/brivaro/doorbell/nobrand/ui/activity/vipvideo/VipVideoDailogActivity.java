/*
 * Shows a payment dialog in which the user picks a VIP video service plan, can choose to deduct
 * points, and pays with WeChat or Alipay. On creation it binds views, registers with EventBus,
 * loads credentials and asks for points-deduction info. OrderRequest calls receive the static
 * handler, which routes replies with what 25 by payload type to the plan, points or order
 * handlers. A pay button sets payType, startPay checks readiness, and requestPayOrder sends the
 * order; a successful order starts PayTask2, and its callback or a DeviceEvent leads to
 * onPaySuccess, which refreshes orders and closes the dialog.
 */
package com.brivaro.doorbell.nobrand.ui.activity.vipvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;

import com.brivaro.doorbell.bean.CreatOrderBean;
import com.brivaro.doorbell.bean.IntegralDeductionInfoBean;
import com.brivaro.doorbell.bean.ServicePayPostDataBean;
import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.bean.ServicePlanDetailsBean.ServicePlansBean;
import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.vipvideo.adapter.VipVideoAdapter;
import com.brivaro.doorbell.nobrand.ui.activity.vipvideo.adapter.VipVideoHoder;
import com.google.gson.Gson;

import f2.PayTask2;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.ObjectUtils;
import utils.StringUtils;
import f3.UserSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.OrderRefreshTask;
import p3.OrderRequest;

import q3.PayCallback;

import v1.CloudServiceInfo;
import entity.DeviceInfo2;

import w1.CloudPackageManager;
import dao.DeviceInfoManager;
import dao.PersonalDataDao;

import event.DeviceEvent;

import helper.ToastLogHelper;

import network.NetworkUtils;

/**
 * Plan-row taps arrive through the adapter's click listener, and payment outcomes arrive from
 * PayTask2 through the PayCallback methods.
 */
public class VipVideoDailogActivity extends Activity implements VipVideoHoder.PlanClickListener, PayCallback {

    private static final String TAG = "VipVideoDailogActivity";

    @BindView(R.id.rec_dialog_data)
    RecyclerView recDialogData;
    @BindView(R.id.icloud_integral_des_tv)
    TextView icloudIntegralDesTv;
    @BindView(R.id.icloud_rl_points_deduction_parent)
    RelativeLayout icloudRlPointsDeductionParent;
    @BindView(R.id.icloud_integral_sel_cb)
    CheckBox integralSelMealCb;
    @BindView(R.id.tv_pay_account)
    TextView tvPayAccount;
    @BindView(R.id.tv_watch_myself)
    TextView tvWatchMyself;

    /**
     * The same list instance is cleared and refilled on each load, so the adapter created on the
     * first load keeps showing current data.
     */
    private List<ServicePlansBean> servicePlans;
    private VipVideoAdapter planAdapter;
    /**
     * This is the plan whose amount is shown and paid. It stays null until plan details arrive,
     * and while it is null requestPayOrder returns without sending.
     */
    private ServicePlansBean selectedPlan;

    private PayTask2 prepayTask;
    /**
     * This holds the last points-deduction reply. When integralSelected is true, its data supplies
     * the receipt amount and the points sent with the order.
     */
    private IntegralDeductionInfoBean pointsDeduction;
    private boolean integralSelected = false;
    private String userId = "";
    private String userAccount;
    private String token;
    private String userKey;
    /**
     * 0 means Alipay and 1 means WeChat. A pay button sets it just before startPay reads it.
     */
    private int payType = 0;
    /**
     * This is the trade type string ("alipay" or "weixinpay") handed to PayTask2 when an order
     * succeeds.
     */
    private String payMethod = "";
    /**
     * 0 means the service is open, -2 means it has expired and -1 means there is no such record,
     * as returned by getVipStatus.
     */
    private int vipStatus;

    private final VipVideoDailogHandler handler = new VipVideoDailogHandler(this);

    /**
     * Must run before any OrderRequest, because every request reads userAccount, token and
     * userKey. initViews calls it before requestIntegralDeduction for that reason.
     */
    private void initUserData() {
        userId = AppContextHolder.getInstance().getUserId();
        userAccount = UserSession.getInstance(this).getAccount();
        token = AppContextHolder.getInstance().getToken();
        userKey = AppContextHolder.getInstance().getUserKey();
        vipStatus = VipVideoDailogActivity.this.getVipStatus(userId);

        String bid = getIntent().getStringExtra("bid");
        DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDevice(bid, userId);

        // A missing device, or any share state other than 1, leaves the watch-myself view visible.
        if (!ObjectUtils.isEmpty(deviceInfo2) && (deviceInfo2.getShareState() == 1)) {
            tvWatchMyself.setVisibility(View.GONE);
        }
    }

    /**
     * Sends request type 4 with the credentials and the given amount. The boolean argument is not
     * passed on.
     */
    private void requestPlanDetails(String amount, boolean isNeedRequestMainInterface) {
        new OrderRequest(handler, 4,
                userAccount, token, userKey, amount).request();
    }

    /**
     * Sends request type 1 with the fixed arguments "rtc" and 1020. An IntegralDeductionInfoBean
     * reply reaches handleIntegralInfo through the handler.
     */
    private void requestIntegralDeduction() {
        new OrderRequest(handler,
                1, userAccount, token,
                userKey, "rtc", String.valueOf(1020)).request();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recDialogData.setLayoutManager(manager);
    }

    @Override
    public void onPayMessage(String message) {
    }

    @Override
    public void onPayResult(final int responseCode) {
        // Posting to the UI thread lets this callback come from any thread, because handling it
        // shows toasts and may finish the activity.
        runOnUiThread(() -> handlePayResult(responseCode));
    }

    /**
     * 9000, 8000 and 6004 count as success. 6001, 6002, 4000 and 5000 map to the cancel, network,
     * failed and repeat messages. Any other code shows the generic pay-exception toast.
     */
    private void handlePayResult(int responseCode) {
        switch (responseCode) {
            case 9000:
            case 8000:
                onPaySuccess();
                break;

            case 6001:
                ToastLogHelper.showToast(this, R.string.service_plan_order_to_cancel);
                break;

            case 6002:
                ToastLogHelper.showToast(this, R.string.service_plan_net_error);
                break;

            case 4000:
                ToastLogHelper.showToast(this, R.string.service_plan_order_failed);
                break;

            case 5000:
                ToastLogHelper.showToast(this, R.string.service_plan_repeat);
                break;

            case 6004:
                onPaySuccess();
                break;

            default:
                ToastLogHelper.showToast(this, R.string.service_plan_order_pay_exception);
                break;
        }
    }


    /**
     * Sorts plans in ascending seq order; for example, seqs 3, 1, 2 become 1, 2, 3.
     */
    private static int compareBySeq(ServicePlansBean s1, ServicePlansBean s2) {
        return s1.getSeq() - s2.getSeq();
    }

    /**
     * Code 0 starts PayTask2 with the returned order id and prepay data. Codes 4806 and 10001 run
     * onPaySuccess and then show the server reason. Code 4801 and all other codes only show the
     * reason. A null bean is only logged.
     */
    private void handleCreateOrder(CreatOrderBean creatOrderBean) {
        if (!ObjectUtils.isEmpty(creatOrderBean)) {
            int errorCode = creatOrderBean.getCode();
            switch (errorCode) {
                case 0:
                    String orderId = creatOrderBean.getData().getOrderId();
                    String prepayData = creatOrderBean.getData().getPrepayData();

                    // The activity registers itself as the callback, so the outcome of this task
                    // comes back through onPayResult.
                    prepayTask = new PayTask2(this, orderId, payMethod);
                    prepayTask.setPayCallback(this);
                    prepayTask.execute(prepayData);
                    break;

                case 4801:
                    ToastLogHelper.showToastWithDuration(this, creatOrderBean.getReason(), Toast.LENGTH_LONG);
                    break;

                case 4806:
                case 10001:
                    onPaySuccess();

                    ToastLogHelper.showToastWithDuration(this, creatOrderBean.getReason(), Toast.LENGTH_LONG);
                    break;

                default:
                    ToastLogHelper.showToastWithDuration(this, creatOrderBean.getReason(), Toast.LENGTH_LONG);
                    break;
            }
            ToastLogHelper.logDebug(TAG, " errorCode: ", errorCode);
        } else {
            ToastLogHelper.logError(TAG, " creatOrderBean is null... ");
        }
    }

    /**
     * The reply is stored before it is shown, because requestPayOrder and the integralSelected
     * branch of showPointsDeduction read the field. A null reply keeps the previous value.
     */
    private void handleIntegralInfo(IntegralDeductionInfoBean deductionInfoBean) {
        if (!ObjectUtils.isEmpty(deductionInfoBean)) {
            pointsDeduction = deductionInfoBean;
            showPointsDeduction(deductionInfoBean.getData());
        }
    }

    /**
     * Replaces the plan list with the reply, sorts it by seq, and drops one plan depending on VIP
     * status and a fixed promo label. It then selects the first remaining plan and creates or
     * refreshes the adapter.
     */
    private void handlePlanDetails(ServicePlanDetailsBean detailsBean) {
        if (!ObjectUtils.isEmpty(detailsBean)) {
            if (ObjectUtils.isEmpty(servicePlans)) {
                servicePlans = new ArrayList<>();
            } else {
                servicePlans.clear();
            }
            servicePlans.addAll(detailsBean.getServicePlans());
            Collections.sort(servicePlans, (s1, s2) -> compareBySeq(s1, s2));

            // Users with an open or expired service lose the first plan if it carries the promo
            // label. Users with no record (-1) keep that plan and lose the one at index 1 instead,
            // which needs at least two plans. Example: sorted [promo, A, B] becomes [A, B] for a
            // VIP user and [promo, B] otherwise.
            if (vipStatus != -1) {
                Log.e(TAG, "test 1=====" + servicePlans.size());
                if (servicePlans.size() > 0
                        && "首月特惠".equals(servicePlans.get(0).getPromoLabel())) {
                    servicePlans.remove(0);
                }
            } else {
                Log.e(TAG, "test 2=====" + servicePlans.size());
                if (servicePlans.size() > 1
                        && "首月特惠".equals(servicePlans.get(0).getPromoLabel())) {
                    servicePlans.remove(1);
                }
            }

            // The first plan becomes the default selection and its price is displayed. With an
            // empty list, selectedPlan keeps whatever value it had before.
            if (servicePlans.size() > 0) {
                servicePlans.get(0).setSelect(true);
                selectedPlan = servicePlans.get(0);
                tvPayAccount.setText("￥" + selectedPlan.getUserReceiptAmount());
            }

            if (!ObjectUtils.isEmpty(selectedPlan)) {
                requestPlanDetails(selectedPlan.getUserReceiptAmount(), false);
            }

            // The adapter is built only once, over servicePlans. Later loads change that same list
            // in place and only notify the adapter.
            if (ObjectUtils.isEmpty(planAdapter)) {
                planAdapter = new VipVideoAdapter(servicePlans, this);
                planAdapter.setClickListener(this);
                recDialogData.setAdapter(planAdapter);
            } else {
                planAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds the order body for the selected plan, using app id 103 and the chosen pay method. It
     * then serialises the body with Gson and sends it as request type 2; a CreatOrderBean reply
     * goes to handleCreateOrder.
     */
    @Override
    public void requestPayOrder(String payMethod) {
        this.payMethod = payMethod;
        if (ObjectUtils.isEmpty(selectedPlan)) {
            return;
        }

        ServicePayPostDataBean payData = new ServicePayPostDataBean();
        payData.setAppId(103);
        payData.setPlanId(selectedPlan.getPlanId());
        payData.setPayMethod(payMethod);

        // When points are chosen, the amount and points come from the deduction reply. If no reply
        // has arrived, the body goes out with no receipt amount.
        if (integralSelected) {
            if (!ObjectUtils.isEmpty(pointsDeduction)) {
                payData.setReceiptAmount(pointsDeduction.getData().getReceiptAmount());
                //积分
                ServicePayPostDataBean.PointsBean points = new ServicePayPostDataBean.PointsBean();
                points.setUsed(pointsDeduction.getData().getMaxUsablePoints());
                points.setAmount(pointsDeduction.getData().getPointsAmount());
                payData.setPoints(points);
            }
        } else {
            payData.setReceiptAmount(selectedPlan.getUserReceiptAmount());
        }

        String payDataString = new Gson().toJson(payData);
        new OrderRequest(handler, payDataString, 2, userAccount, token, userKey).request();
    }

    /**
     * Clears every plan's selected flag, then sets it only on the tapped position, so exactly one
     * row is marked. It then updates the displayed price, re-requests details for that amount and
     * redraws the list.
     */
    @Override
    public void click(int position) {
        selectedPlan = servicePlans.get(position);
        tvPayAccount.setText("￥" + selectedPlan.getUserReceiptAmount());
        //先将所有的置为false，再将选中的置为true
        for (ServicePlansBean bean : servicePlans) {
            bean.setSelect(false);
        }
        servicePlans.get(position).setSelect(true);

        requestPlanDetails(selectedPlan.getUserReceiptAmount(), false);

        planAdapter.notifyDataSetChanged();
    }

    /**
     * Stops if there is no network. For WeChat it checks that the client is installed; for any
     * other payType it prepares Alipay. It then maps payType 0 or 1 to a trade type, and any other
     * value sends nothing.
     */
    public void startPay() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastLogHelper.showTextToast(this, getString(R.string.network_error));
            return;
        }

        boolean installed = true;
        if (payType == 1) {
            installed = AppUtils.isClientInstalled(Wechat.NAME);
        } else {
            AppUtils.prepareAliPay(this);
        }

        if (!installed) {
            ToastLogHelper.showToast(this, R.string.wechat_not_installed);
            return;
        }

        String tradeType = "";
        switch (payType) {
            case 0:
                tradeType = "alipay";
                requestPayOrder(tradeType);
                break;

            case 1:
                tradeType = "weixinpay";
                requestPayOrder(tradeType);
                break;

            default:
                break;
        }
    }

    /**
     * The layout manager and credentials are set up before the first request, because that request
     * and its later handling need both.
     */
    public void initViews() {
        //初始化RecyclerView
        initRecyclerView();
        // 初始化用户相关的数据
        initUserData();

        requestIntegralDeduction();
    }


    /**
     * Queries service info with the fixed arguments 8 and 1. A status of "open" gives 0, "expired"
     * gives -2, and no record or any other status gives -1.
     */
    public int getVipStatus(String userId) {
        CloudServiceInfo serviceInfo = CloudPackageManager.getInstance().getServiceInfo(userId, 8, 1);

        if (!ObjectUtils.isEmpty(serviceInfo)) {
            String serviceStatus = serviceInfo.getStatus();
            if ("open".equals(serviceStatus)) {
                return 0;
            } else if ("expired".equals(serviceStatus)) {
                return -2;
            }
        }
        return -1;
    }

    /**
     * ButterKnife.bind must run before initViews, because initUserData and the reply handlers
     * touch the bound views. The EventBus registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_video_dailog);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The subscription is sticky, so an event posted before registration is still delivered on
     * onCreate. Type 150 carries a code: 0 counts as success, -1 shows the pay-exception toast, -2
     * shows the cancel toast, and other codes are ignored. Type 151 only shows the success toast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent deviceEvent) {
        int errorCode;
        switch (deviceEvent.getType()) {
            // payment result event
            case 150:
                errorCode = deviceEvent.getCode();
                switch (errorCode) {
                    case 0:
                        onPaySuccess();
                        break;

                    case -1:
                        ToastLogHelper.showToast(this, R.string.service_plan_order_pay_exception);
                        break;

                    case -2:
                        ToastLogHelper.showToast(this, R.string.service_plan_order_cancel);
                        break;
                }
                break;

            // payment success event
            case 151:
                ToastLogHelper.showToast(this, R.string.service_plan_order_success);
                break;
        }
    }

    /**
     * The pay buttons set payType before startPay reads it. Each tap on the points checkbox flips
     * integralSelected and switches the displayed price between the deduction's receipt amount and
     * the selected plan's amount.
     */
    @OnClick({R.id.img_video_dialog_close,
            R.id.icloud_wechat_pay_btn, R.id.icloud_ali_pay_btn,
            R.id.icloud_integral_sel_cb
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_video_dialog_close:
                finish();
                break;

            case R.id.icloud_wechat_pay_btn:
                payType = 1;
                startPay();
                break;

            case R.id.icloud_ali_pay_btn:
                payType = 0;
                startPay();
                break;

            case R.id.icloud_integral_sel_cb:
                integralSelected = !integralSelected;

                integralSelMealCb.setSelected(integralSelected);

                if (integralSelected) {
                    if (!ObjectUtils.isEmpty(pointsDeduction)) {
                        tvPayAccount.setText("￥" + pointsDeduction.getData().getReceiptAmount());
                    }
                } else {
                    if (!ObjectUtils.isEmpty(selectedPlan)) {
                        tvPayAccount.setText("￥" + selectedPlan.getUserReceiptAmount());
                    }
                }
                break;
        }
    }

    /**
     * Starts an OrderRefreshTask with the user's credentials, shows the success toast and finishes
     * the activity. It is reached from pay result codes, from order codes 4806 and 10001, and from
     * event 150 with code 0.
     */
    public void onPaySuccess() {
        new OrderRefreshTask(VipVideoDailogActivity.this, userId,
                userAccount, token, userKey, false).start();
        ToastLogHelper.showToast(this, R.string.service_plan_order_success);
        finish();
    }

    /**
     * Shows the deduction row only when maxUsablePoints is positive. The format string gets the
     * user's remaining points (0 if no personal data is stored), the usable points and the points
     * amount. Example: remain 500, max 200 and amount 2 give the arguments "500", "200", "2".
     */
    public void showPointsDeduction(IntegralDeductionInfoBean.DataBean deductionInfoBean) {
        int pointsAmount = deductionInfoBean.getPointsAmount();
        deductionInfoBean.getCurrentPoints();
        int maxUsablePoints = deductionInfoBean.getMaxUsablePoints();
        deductionInfoBean.getExchangeRate();
        deductionInfoBean.getReceiptAmount();

        if (maxUsablePoints > 0) {
            icloudRlPointsDeductionParent.setVisibility(View.VISIBLE);
            integralSelMealCb.setVisibility(View.VISIBLE);

            TabPersonalDataInfo personalInfo = PersonalDataDao.getInstance().getPersonalData(AppContextHolder.getInstance().getUserId());

            int remain = 0;
            if (!ObjectUtils.isEmpty(personalInfo)) {
                remain = personalInfo.getRemain();
            }
            String formatStr = getString(R.string.icloud_set_meal_points_deduction);
            icloudIntegralDesTv.setText(StringUtils.format(formatStr,
                    String.valueOf(remain), String.valueOf(maxUsablePoints), String.valueOf(pointsAmount)));
        } else {
            icloudRlPointsDeductionParent.setVisibility(View.GONE);
        }

        // Reads the pointsDeduction field, which handleIntegralInfo sets just before calling here,
        // so the displayed price matches a selection that is already on.
        if (integralSelected) {
            tvPayAccount.setText("￥" + pointsDeduction.getData().getReceiptAmount());
        }
    }

    /**
     * The handler is static and holds only a weak reference, so queued replies do not keep a
     * closed activity alive. Messages whose what is not 25 are ignored, and payloads of other
     * types are dropped.
     */
    private static class VipVideoDailogHandler extends Handler {

        private final String simpleName = VipVideoDailogHandler.class.getSimpleName();
        private WeakReference<VipVideoDailogActivity> activityRef;

        public VipVideoDailogHandler(VipVideoDailogActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VipVideoDailogActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 25) {
                    if ((msg.obj) instanceof ServicePlanDetailsBean) {
                        activity.handlePlanDetails((ServicePlanDetailsBean) msg.obj);
                    }
                    if ((msg.obj) instanceof IntegralDeductionInfoBean) {    // 积分抵扣信息
                        activity.handleIntegralInfo((IntegralDeductionInfoBean) msg.obj);
                    }
                    if ((msg.obj) instanceof CreatOrderBean) {    // 创建订单返回信息
                        activity.handleCreateOrder((CreatOrderBean) msg.obj);
                    }
                }
            } else {
                ToastLogHelper.logError(simpleName, " MainCommunityFragment fragment is null... ");
            }
        }
    }


}
