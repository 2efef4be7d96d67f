/*
 * Shows the video cloud service plans for one device and walks the user through buying one.
 * Startup reads the service status and account ids, starts an OrderRequest and sets up the open
 * button. Every server reply comes back as a message to PlanHandler, which routes it by payload
 * type to the plan-list, points-deduction or order handler. Pressing open asks for the chosen
 * plan's price and shows PayPopup. Choosing a pay method there posts an order, and a created order
 * starts PayTask2. Its result code, or a DeviceEvent from the event bus, ends in a toast and, on
 * success, an OrderRefreshTask.
 */
package com.brivaro.doorbell.nobrand.ui.activity.vipvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import logging.Logger;

import c2.PayPopup;

import com.brivaro.doorbell.bean.CreatOrderBean;
import com.brivaro.doorbell.bean.IntegralDeductionInfoBean;
import com.brivaro.doorbell.bean.ServicePayPostDataBean;
import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.vipvideo.adapter.VipVideoAdapter;
import com.brivaro.doorbell.nobrand.ui.activity.vipvideo.adapter.VipVideoHoder;
import com.brivaro.doorbell.tools.TimeFormatter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.google.gson.Gson;

import f2.PayTask2;

import f3.AppContextHolder;
import f3.ObjectUtils;
import f3.UserSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import p3.OrderRefreshTask;
import p3.OrderRequest;

import q3.PayCallback;

import v1.CloudServiceInfo;

import w1.CloudPackageManager;

import event.DeviceEvent;

/**
 * Implements PlanClickListener for taps on the plan list and PayCallback, the listener type this
 * activity hands to PayTask2.
 */
public class VipVideoActivity extends BaseActivity implements VipVideoHoder.PlanClickListener, PayCallback {

    private static final String TAG = VipVideoActivity.class.getSimpleName();

    @BindView(R.id.lin_parent)
    LinearLayout linParent;
    @BindView(R.id.rec_vip_plan_data)
    RecyclerView recVipPlanData;
    @BindView(R.id.rel_watch_myself)
    RelativeLayout relWatchMySelf;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.btn_open_vip_service)
    Button btnOpenVipService;
    @BindView(R.id.lin_date)
    LinearLayout linDate;
    @BindView(R.id.tv_limit_time)
    TextView tvLimitTime;
    private int vipStatus;//0 已开通，-1 未开通，-2 已过期
    private String userId;
    private String appKey;
    private String deviceId;
    /**
     * Replaced in initData by the stored status string, which is then passed both to
     * checkVideoStatus and to OrderRefreshTask.
     */
    private String lastVideoStatus = "";

    /**
     * The plan that pricing, the popup and order creation act on. It is set to the first plan when
     * a list arrives, replaced by click(), and null until then.
     */
    private ServicePlanDetailsBean.ServicePlansBean currentServicePlansBean;

    /**
     * Created once and afterwards cleared and refilled in place, so the adapter, which is built on
     * this same list, sees new data after notifyDataSetChanged.
     */
    private List<ServicePlanDetailsBean.ServicePlansBean> servicePlansList;

    /**
     * Created with the activity on the main thread, so replies from every OrderRequest are handled
     * on that thread; it holds the activity only through a weak reference.
     */
    private final PlanHandler planHandler = new PlanHandler(VipVideoActivity.this);
    private PayTask2 prepayTask;

    private IntegralDeductionInfoBean integralDeductionInfoBean;//用来与支付弹窗交互，选择使用积分或者不使用

    private VipVideoAdapter vipVideoAdapter;

    private boolean isUsePoint = false;//是否使用积分抵扣

    /**
     * 支付弹窗
     */
    private PayPopup payPopup = null;

    /**
     * Set by onPayMethodSelected before the order is posted, and read when the created order is
     * handed to PayTask2.
     */
    private String payMethod = "";//支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_vip_video);
        ButterKnife.bind(this);
        // Registered after ButterKnife.bind because the subscription is sticky: a stored
        // DeviceEvent can be delivered during register() on the main thread, and its handler
        // touches bound views.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Order matters: initData must run before requestRtcStatus, which sends userId, appKey and
     * deviceId, and before updateOpenButton, which branches on vipStatus.
     */
    public void initView() {
        initViews();
        initRecyclerView();
        initData();
        requestRtcStatus();
        // No plan list has arrived yet at this point, so for a not-opened or expired service the
        // button gets the generic open label.
        updateOpenButton();
    }

    @OnClick({R.id.btn_open, R.id.btn_open_vip_service})
    public void onViewClicked(View v) {
        // btn_open_vip_service falls through to btn_open, so both buttons run onOpenClicked.
        switch (v.getId()) {
            case R.id.btn_open_vip_service:
                //开通服务
            case R.id.btn_open:
                //一键开通
                onOpenClicked();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        lastVideoStatus = AppContextHolder.getInstance().getLastVideoStatus();
        userId = UserSession.getInstance(VipVideoActivity.this).getUserId();
        // Besides returning the status, checkVideoStatus fills the limit-time view when the
        // service is open.
        vipStatus = checkVideoStatus(lastVideoStatus);
        appKey = AppContextHolder.getInstance().getAppKey();
        deviceId = AppContextHolder.getInstance().getDeviceId();
        payPopup = new PayPopup(this);
        // An extra of 1 hides the watch-myself row; a missing extra defaults to 0 and leaves the
        // row shown.
        if (getIntent().getIntExtra("no_alive", 0) == 1) {
            relWatchMySelf.setVisibility(View.GONE);
        }
    }

    /**
     * 按所选套餐的金额发起请求
     *
     * @param userReceiptAmount 所选套餐的支付金额
     * @param isPoint   是否使用了积分，默认false
     */
    private void requestPlans(String userReceiptAmount, boolean isPoint) {
        // Starts an OrderRequest of type 4 carrying the amount; its reply reaches PlanHandler and
        // is routed by payload type, not by which request produced it.
        OrderRequest orderRequest = new OrderRequest(planHandler, 4,
            userId, appKey, deviceId, userReceiptAmount);
        orderRequest.start();
    }

    /**
     * 判断是否是支持rtc的版本
     */
    private void requestRtcStatus() {
        //获取当前的服务版本信息
        OrderRequest orderRequest = new OrderRequest(planHandler, 1,
            userId, appKey, deviceId, "rtc", String.valueOf(1020));
        // Uses type 1 with the fixed arguments above; like every request here, its answer comes
        // back through planHandler.
        orderRequest.start();
    }

    /**
     * recyclerview
     */
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recVipPlanData.setLayoutManager(mLayoutManager);

    }

    /**
     * 根据服务状态更新开通按钮
     */
    private void updateOpenButton() {
        // Status -1 and -2 are treated alike: the extra service button is shown, the expiry row is
        // hidden, and the label includes the chosen plan's receipt amount when a plan exists.
        if (vipStatus == -2 || vipStatus == -1) {
            btnOpenVipService.setVisibility(View.VISIBLE);
            linDate.setVisibility(View.GONE);
            if (!ObjectUtils.isEmpty(currentServicePlansBean)) {
                btnOpen.setText(getString(R.string.vip_open_now) + currentServicePlansBean.getReceiptAmount());
            } else {
                btnOpen.setText(getString(R.string.new_voice_service_open));
            }
        } else if (vipStatus == 0) {
            btnOpen.setText(getString(R.string.vip_update_plan));
            btnOpenVipService.setVisibility(View.GONE);
            linDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * PayPopup回调支付结果
     */
    @Override
    public void onPlanPaySelected(final int statusCode) {
        // Moves to the UI thread because handlePayResult shows toasts and starts the refresh; the
        // thread this callback arrives on is chosen by its caller.
        runOnUiThread(() -> {
            handlePayResult(statusCode);
        });
    }

    private void handlePayResult(final int statusCode) {
        //按支付结果码提示
        switch (statusCode) {
            // 6004, 8000 and 9000 all count as success and start a refresh; any code not listed
            // falls to the generic payment-exception toast.
            case 6004:
            case 8000:
            case 9000:
                showPaySuccess();
                break;
            case 6001:
                //订单已经取消
                Logger.showToast(this, R.string.service_plan_order_to_cancel);
                break;
            case 6002:
                //网络错误
                Logger.showToast(this, R.string.service_plan_net_error);
                break;
            case 5000:
                Logger.showToast(this, R.string.service_plan_repeat);
                break;

            case 4000:
                Logger.showToast(this, R.string.service_plan_order_failed);
                break;

            default:
                Logger.showToast(this, R.string.service_plan_order_pay_exception);
                break;
        }
    }

    /**********************************平台回调处理 ***************************************/


    private void handleCreateOrder(CreatOrderBean creatOrderBean) {
        // A missing reply is only logged and nothing else happens.
        if (ObjectUtils.isEmpty(creatOrderBean)) {
            Logger.logInfo(TAG, " creatOrderBean is null... ");
            return;
        }
        Logger.logDebug(TAG, " creatOrderBean: ", creatOrderBean.toString());
        int errorCode = creatOrderBean.getCode();//只有等于0的时候才发起调接口
        switch (errorCode) {
            case 0://正常数据返回
                //发起支付
                String orderId = creatOrderBean.getData().getOrderId();
                String prepayData = creatOrderBean.getData().getPrepayData();
                // payMethod was stored by onPayMethodSelected before this order was posted, so the
                // task gets the method the user picked and reports back through this activity's
                // PayCallback.
                prepayTask = new PayTask2(VipVideoActivity.this, orderId, payMethod);
                prepayTask.setPayCallback(this);
                prepayTask.execute(prepayData);
                break;
            case 4801:
                Logger.showToastText(VipVideoActivity.this, creatOrderBean.getReason(), Toast.LENGTH_LONG);
                break;
            // 4806 and 10001 are handled as already paid: the refresh runs and the server's reason
            // is shown as well.
            case 4806:
            case 10001:
                showPaySuccess();
                Logger.showToastText(VipVideoActivity.this, creatOrderBean.getReason(), Toast.LENGTH_LONG);
                break;
            default:
                Logger.showToastText(VipVideoActivity.this, creatOrderBean.getReason(), Toast.LENGTH_LONG);
                break;
        }


        Logger.logDebug(TAG, " errorCode: ", errorCode);
    }

    private void handleIntegralInfo(IntegralDeductionInfoBean integralDeductionInfoBean) {
        if (ObjectUtils.isEmpty(integralDeductionInfoBean)) {
            return;
        }
        Logger.logInfo(TAG, "integralDeductionInfoBean...", integralDeductionInfoBean.toString());
        // Kept so updateReceiptAmount and onPayMethodSelected can use the deducted amount and
        // points when the user opts in.
        this.integralDeductionInfoBean = integralDeductionInfoBean;
        payPopup.setIntegralData(integralDeductionInfoBean.getData(), true);
    }

    private void handleServicePlans(ServicePlanDetailsBean servicePlanDetailsBean) {
        if (ObjectUtils.isEmpty(servicePlanDetailsBean)) {
            return;
        }
        if (ObjectUtils.isEmpty(servicePlansList)) {
            servicePlansList = new ArrayList<>();
        } else {
            servicePlansList.clear();
        }
        servicePlansList.addAll(servicePlanDetailsBean.getServicePlans());

        //排序
        Collections.sort(servicePlansList, new Comparator<ServicePlanDetailsBean.ServicePlansBean>() {
            // Ascending by seq, so seq values 3, 1, 2 come out as 1, 2, 3.
            public int compare(ServicePlanDetailsBean.ServicePlansBean p1, ServicePlanDetailsBean.ServicePlansBean p2) {
                return p1.getSeq() - p2.getSeq();
            }
        });
        // With sorted plans [promo, A, B], a user with status 0 or -2 loses the promo and sees [A,
        // B], while a status -1 user keeps the promo and loses A, seeing [promo, B]. If the first
        // plan lacks the promo label, nothing is removed.
        if (vipStatus != -1) {
            //如果位是以前购买过服务的用户的话，首月特惠按钮需要过滤掉
            if (servicePlansList.size() > 0 && "首月特惠".equals(servicePlansList.get(0).getPromoLabel())) {
                servicePlansList.remove(0);
            }
        } else {
            if (servicePlansList.size() > 1 && "首月特惠".equals(servicePlansList.get(0).getPromoLabel())) {
                servicePlansList.remove(1);
            }
        }
        //设置默认选项
        if (servicePlansList.size() > 0) {
            // The first remaining plan becomes both the selected item and the current plan; an
            // empty list leaves currentServicePlansBean as it was.
            servicePlansList.get(0).setSelect(true);
            currentServicePlansBean = servicePlansList.get(0);
            Logger.logInfo(TAG, "currentServicePlansBean...", currentServicePlansBean.toString());
        }
        // The first load builds the adapter on servicePlansList and hooks click(); later loads
        // only refresh it.
        if (ObjectUtils.isEmpty(vipVideoAdapter)) {
            vipVideoAdapter = new VipVideoAdapter(servicePlansList, VipVideoActivity.this);
            vipVideoAdapter.setClickListener(VipVideoActivity.this);
            recVipPlanData.setAdapter(vipVideoAdapter);
        } else {
            vipVideoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 处理点击选定套餐出来的支付弹窗
     */
    private void onOpenClicked() {
        // Does nothing until currentServicePlansBean has been set, either by the plan load or by a
        // tap on a plan.
        if (ObjectUtils.isEmpty(currentServicePlansBean)) {
            return;
        }
        // Asks for the chosen plan's price, then shows the popup; the amount it displays is set
        // right after, from the plan or the deduction data, whichever isUsePoint selects.
        requestPlans(currentServicePlansBean.getUserReceiptAmount(), false);
        payPopup.setParentView(linParent).setListener(this).setServicePlan(currentServicePlansBean).showPopup(18);
        updateReceiptAmount();
    }

    /**
     * 判断是否使用积分后更新用户所需支付的金额
     */
    private void updateReceiptAmount() {
        // With points chosen, the popup shows the amount from the latest deduction reply and is
        // left unchanged if none has arrived; otherwise it shows the plan's userReceiptAmount.
        if (isUsePoint) {
            if (!ObjectUtils.isEmpty(integralDeductionInfoBean)) {
                payPopup.setReceiptAmount(integralDeductionInfoBean.getData().getReceiptAmount());
            }
        } else {
            if (!ObjectUtils.isEmpty(currentServicePlansBean)) {
                payPopup.setReceiptAmount(currentServicePlansBean.getUserReceiptAmount());
            }
        }


    }

    @Override
    public void onPayMethodChanged(String payMethodStr) {

    }

    /**
     * 支付方式
     *
     * @param payMethodStr 支付方式
     */
    @Override
    public void onPayMethodSelected(String payMethodStr) {
        // No order can be built without a plan, so the call is ignored until one is selected.
        if (ObjectUtils.isEmpty(currentServicePlansBean)) {
            return;
        }
        payMethod = payMethodStr;
        ServicePayPostDataBean servicePayPostDataBean = new ServicePayPostDataBean();
        servicePayPostDataBean.setAppId(103);
        servicePayPostDataBean.setPlanId(currentServicePlansBean.getPlanId());
        servicePayPostDataBean.setPayMethod(payMethodStr);
        // With points, the order carries the deducted amount plus the points used
        // (maxUsablePoints) and their money value; without points, it carries only the plan's
        // userReceiptAmount.
        if (isUsePoint) {
            if (!ObjectUtils.isEmpty(integralDeductionInfoBean)) {
                servicePayPostDataBean.setReceiptAmount(integralDeductionInfoBean.getData().getReceiptAmount());
                ServicePayPostDataBean.PointsBean pointsBean = new ServicePayPostDataBean.PointsBean();
                pointsBean.setUsed(integralDeductionInfoBean.getData().getMaxUsablePoints());
                pointsBean.setAmount(integralDeductionInfoBean.getData().getPointsAmount());
                servicePayPostDataBean.setPoints(pointsBean);
            }
        } else {
            servicePayPostDataBean.setReceiptAmount(currentServicePlansBean.getUserReceiptAmount());
        }

        // Serialized with Gson and posted as type 2; the CreatOrderBean reply goes to
        // handleCreateOrder.
        String servicePayPostDataBeanJson = new Gson().toJson(servicePayPostDataBean);
        OrderRequest orderRequest = new OrderRequest(planHandler, servicePayPostDataBeanJson, 2,
            userId, appKey, deviceId);
        orderRequest.start();
    }

    /**
     * 检查视频服务状态
     *
     * @return 0 已开通，-2 已过期，-1 未开通视频云服务
     */
    public int checkVideoStatus(String deviceId) {
        // Looks up service info for the given key with the fixed arguments 8 and 1; no info means
        // -1.
        CloudServiceInfo tempInfo = CloudPackageManager.getInstance().getServiceInfo(deviceId, 8, 1);
        if (ObjectUtils.isEmpty(tempInfo)) {   //木有视频云服务
            return -1;
        }
        String status = tempInfo.getStatus();
        // An open service also fills the expiry row. Unit month with duration 999 shows the
        // long-time marker, while duration 12, or any non-month unit, shows the formatted end
        // time.
        if ("open".equals(status)) {
            String unit = tempInfo.getUnit();
            int duration = tempInfo.getDuration();
            if (unit.equals("month")) {
                if (duration >= 999) {
                    showLimitTime("long time");
                } else {
                    showLimitTime(TimeFormatter.getInstance().format(tempInfo.getEndTime()));
                }
            } else {
                showLimitTime(TimeFormatter.getInstance().format(tempInfo.getEndTime()));
            }

            return 0;
        } else if ("expired".equals(status)) {
            return -2;
        }
        // Any status string other than open or expired counts as not opened.
        return -1;
    }

    /**
     * 是否选择使用积分
     *
     * @param isUsePoint
     */
    public void setUsePoints(boolean isUsePoint) {
        Logger.logInfo(TAG, " 积分抵扣是否选择 ");
        this.isUsePoint = isUsePoint;
        // Refreshes the popup's amount at once so it matches the new choice.
        updateReceiptAmount();
    }

    /**
     * 点击推荐服务列表
     *
     * @param itemPositon
     */
    @Override
    public void click(int itemPositon) {
        // itemPositon indexes servicePlansList, the list the adapter was built on, so positions
        // line up. All flags are cleared first so that only one plan stays selected.
        currentServicePlansBean = servicePlansList.get(itemPositon);
        for (ServicePlanDetailsBean.ServicePlansBean servicePlans : servicePlansList) {
            servicePlans.setSelect(false);
        }
        servicePlansList.get(itemPositon).setSelect(true);
        vipVideoAdapter.notifyDataSetChanged();
    }

    /**
     * 显示服务到期时间
     *
     * @param str
     */
    public void showLimitTime(String str) {
        // Every call hides the extra service button. The long-time marker also greys out and
        // disables the open button.
        btnOpenVipService.setVisibility(View.GONE);
        if ("long time".equals(str)) {
            tvLimitTime.setText(getString(R.string.vip_all_day));
            btnOpen.setBackgroundResource(R.mipmap.vip_video_gray_bg);
            btnOpen.setEnabled(false);
        } else {
            tvLimitTime.setText(str);
        }
    }

    /**
     * Static, with a weak reference, so queued replies do not keep a closed activity alive; once
     * it is gone, they are dropped.
     */
    private static class PlanHandler extends Handler {
        private final String TAG = PlanHandler.class.getSimpleName();
        private WeakReference<VipVideoActivity> mVipVideoActivity;

        public PlanHandler(VipVideoActivity mVipVideoActivity) {
            this.mVipVideoActivity = new WeakReference<>(mVipVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VipVideoActivity vipVideoActivity = mVipVideoActivity.get();
            if (vipVideoActivity == null) {
                return;
            }
            // Every message clears the loading indicator, including messages with other what
            // codes.
            vipVideoActivity.dismissLoading();
            // Only what 25 is dispatched, by payload type, to the matching handler; other payload
            // types are ignored.
            if (msg.what == 25) {
                if (msg.obj instanceof ServicePlanDetailsBean) {
                    vipVideoActivity.handleServicePlans((ServicePlanDetailsBean) msg.obj);
                }

                if (msg.obj instanceof IntegralDeductionInfoBean) {
                    vipVideoActivity.handleIntegralInfo((IntegralDeductionInfoBean) msg.obj);

                }

                if (msg.obj instanceof CreatOrderBean) {
                    vipVideoActivity.handleCreateOrder((CreatOrderBean) msg.obj);
                }
            }
        }
    }

    /**
     * 支付成功处理
     */
    public void showPaySuccess() {
        //支付成功后刷新
        OrderRefreshTask orderRefreshTask = new OrderRefreshTask(this, lastVideoStatus, userId, appKey,
            deviceId, false);
        // The refresh runs with the stored status and account ids, and the success toast is shown
        // right away without waiting for it.
        orderRefreshTask.start();
        Logger.showToast(this, R.string.service_plan_order_success);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the popup and drops the event-bus subscription taken in onCreate.
        if (!ObjectUtils.isEmpty(payPopup)) {
            payPopup.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the most recent DeviceEvent is also delivered when the activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        switch (event.getEventType()) {
            case 145:
                // Re-runs the status check only to refresh the expiry display; the result is not
                // stored, so vipStatus keeps its earlier value.
                checkVideoStatus(lastVideoStatus);
                break;
            case 151:
                Logger.showToast(VipVideoActivity.this, R.string.service_plan_order_success);
                break;
            case 150:
                int payStatus = event.getStatus();
                switch (payStatus) {
                    case -2:
                        //表示用户自己取消了订单
                        Logger.showToast(this, R.string.service_plan_order_cancel);
                        break;
                    case -1:
                        //表示支付的时候出现了异常
                        Logger.showToast(this, R.string.service_plan_order_pay_exception);
                        break;
                    case 0:
                        //表示支付成功
                        showPaySuccess();
                        break;
                    // Other payment statuses are ignored.
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * 初始化VIEW
     */
    @Override
    public void initViews() {
        super.initViews();
        // Styles the navigation bar and sets the title after BaseActivity's own view setup.
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        getTitleText().setText(R.string.vip_video_service);
    }
}
