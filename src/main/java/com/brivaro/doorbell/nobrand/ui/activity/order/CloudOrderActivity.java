/*
 * Shows the user's cloud-service orders in two tabs, pay-in records (orderType 1) and pay-out
 * records (orderType 0), and drives payment of a pay-out order. Tab changes and onResume set
 * orderType and start an OrderListLoader that is given the OrderHandler; the handler refills the
 * matching list, updates the adapter and the empty-state view, and reacts to order-creation and
 * Alipay result objects. Paying runs from the adapter's onPayClick to the PayPopup, then
 * onPayMethodSelected posts a repay request with the chosen method, and a successful creation
 * starts PayTask2. Its result comes back through onPayResultCode or a DeviceEvent, and success
 * refreshes the user and order status on a background thread.
 */
package com.brivaro.doorbell.nobrand.ui.activity.order;

import logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c2.PayPopup;

import com.brivaro.doorbell.bean.CreatOrderBean;
import com.brivaro.doorbell.bean.OrderListPayInBean;
import com.brivaro.doorbell.bean.OrderListPayOutBean;
import com.brivaro.doorbell.bean.ServiceRePayPostDataBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.order.adapter.CloudOrderAdapter;
import com.brivaro.doorbell.tools.TimeFormatter;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import f2.PayTask2;
import f3.AppContextHolder;
import f3.ObjectUtils;
import f3.UserSession;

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

import q3.PayCallback;

import event.DeviceEvent;

/**
 * 云服务充值、消费记录页面
 */
public class CloudOrderActivity extends BaseActivity implements CloudOrderAdapter.OnPayClickListener, PayCallback, TabLayout.OnTabSelectedListener {
    //"当前页数", required = true
    private int pageIndex = 1;
    //"每页条数", required = true
    private int pageSize = 200;
    //"0:pay out 1:pay in", required = true
    private int orderType = 1;
    /**
     * Backing lists handed to the adapter; the handler clears and refills them in place, and tab
     * selection clears the one for the newly chosen tab before reloading.
     */
    private List<OrderListPayInBean.ListBean> payInOrders = new ArrayList<>();
    private List<OrderListPayOutBean.ListBean> payOutOrders = new ArrayList<>();
    private static String TAG = CloudOrderActivity.class.getSimpleName();
    private CloudOrderAdapter orderAdapter = null;
    private LinearLayoutManager layoutManager = null;
    /**
     * selectedOrderId is set by onPayClick or the automatic popup and read by onPayMethodSelected;
     * payMethod is set in onPayMethodSelected and must be set before onPayResultCode runs, since
     * that method calls equals on it.
     */
    private String selectedOrderId, createdOrderId, prepayData, payMethod, serverUrl, serverKey;
    private PayTask2 payTask = null;
    private PayPopup payPopup = null;
    private String userName = null;
    private String accountId = null;
    /**
     * Read from the "isOpen" extra; while true, the next successful pay-out load opens the pay
     * popup for its first order and then clears the flag, so the popup appears once.
     */
    private boolean openedFromIntent = false;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rec_order)
    RecyclerView recOrder;
    @BindView(R.id.lin_parent)
    RelativeLayout linParent;
    @BindView(R.id.lin_no_data)
    LinearLayout linNoData;
    /**
     * Holds the activity only through a weak reference, so queued messages don't keep a destroyed
     * activity in memory; messages arriving after that are only logged.
     */
    private final OrderHandler handler = new OrderHandler(this);

    private static class OrderHandler extends Handler {
        private final String TAG = OrderHandler.class.getSimpleName();
        private final WeakReference<CloudOrderActivity> activityRef;
        private OrderHandler(CloudOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            CloudOrderActivity activity = activityRef.get();
            if (activity != null) {
                // msg.what selects the source: 0 carries list or order-creation beans, 7 an Alipay
                // result code as an Integer, and 1 a pay-out list checked for a recent order.
                switch (msg.what) {
                    case 0: {
                        if (msg.obj instanceof OrderListPayInBean) {
                            OrderListPayInBean order = (OrderListPayInBean) msg.obj;
                            // A list is applied only when the bean is non-empty and its code is 0;
                            // otherwise the previous list and empty-state view stay unchanged.
                            if (!ObjectUtils.isEmpty(order) && order.getCode() == 0) {
                                activity.payInOrders.clear();
                                activity.payInOrders.addAll(order.getList());
                                activity.orderAdapter.setPayInList(activity.payInOrders);
                                if (activity.payInOrders.size() > 0) {
                                    activity.linNoData.setVisibility(View.GONE);
                                } else {
                                    activity.linNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        if (msg.obj instanceof OrderListPayOutBean) {
                            OrderListPayOutBean order = (OrderListPayOutBean) msg.obj;
                            if (!ObjectUtils.isEmpty(order) && order.getCode() == 0) {
                                activity.payOutOrders.clear();
                                activity.payOutOrders.addAll(order.getList());
                                activity.orderAdapter.setPayOutList(activity.payOutOrders);
                                activity.orderAdapter.notifyDataSetChanged();
                                if (activity.payOutOrders.size() > 0) {
                                    activity.linNoData.setVisibility(View.GONE);
                                } else {
                                    activity.linNoData.setVisibility(View.VISIBLE);
                                }
                                // Consuming the flag here means only the first pay-out load after
                                // opening can show the popup; with no orders the flag is cleared
                                // without showing anything.
                                if (activity.openedFromIntent) {
                                    activity.openedFromIntent = false;
                                    if (activity.payOutOrders.size() > 0) {
                                        activity.selectedOrderId = activity.payOutOrders.get(0).getId();
                                        activity.payPopup.setParentView(activity.linParent).setListener(activity).setOrder(activity.payOutOrders.get(0)).show(14);
                                    }
                                }
                            }
                        }
                        if (msg.obj instanceof CreatOrderBean) {
                            CreatOrderBean creatOrderBean = (CreatOrderBean) msg.obj;
                            if (!ObjectUtils.isEmpty(creatOrderBean)) {
                                Logger.d(TAG, " creatOrderBean: ", creatOrderBean.toString());
                                int errorCode = creatOrderBean.getCode();
                                // Code 0 starts the payment with the server's order id and prepay
                                // data; 4806 and 10001 are handled as already paid, 4801 shows the
                                // server's reason, 4624 shows a reminder, and other codes are only
                                // logged.
                                switch (errorCode) {
                                case 0: {
                                    activity.createdOrderId = creatOrderBean.getData().getOrderId();
                                    activity.prepayData = creatOrderBean.getData().getPrepayData();
                                    // Uses payMethod from onPayMethodSelected; this activity is
                                    // registered as the task's PayCallback.
                                    activity.payTask = new PayTask2(activity,activity.createdOrderId,activity.payMethod);
                                    activity.payTask.setCallback(activity);
                                    activity.payTask.execute(activity.prepayData);
                                    break;
                                }
                                case 4801:
                                    Logger.showToast(activity, creatOrderBean.getReason(), Toast.LENGTH_LONG);
                                    break;
                                case 4806:
                                    activity.onPaySuccess();
                                    break;
                                case 4624:
                                    Logger.showToast(activity, activity.getString(R.string.user_pay_remind), Toast.LENGTH_SHORT);
                                    break;
                                case 10001:
                                    activity.onPaySuccess();
                                    break;
                                default:
                                    break;
                                }

                                Logger.d(TAG, " errorCode: ", errorCode);
                            } else {
                                Logger.debug(TAG, " creatOrderBean is null... ");
                            }

                        }
                    }
                    break;
                    case 7:// alipay
                    {
                        // Unboxes the Integer put in msg.obj by onPayResultCode; 9000, 8000 and
                        // 6004 all count as success, and any unlisted code shows the generic
                        // payment-exception toast.
                        switch ((int) msg.obj) {
                            case 9000:
                            case 8000:
                            case 6004:
                                activity.onPaySuccess();
                                break;
                            case 6001:
                                Logger.showToast(activity,R.string.service_plan_order_to_cancel);
                                break;
                            case 6002:
                                Logger.showToast(activity,R.string.service_plan_net_error);
                                break;
                            case 4000:
                                Logger.showToast(activity,R.string.service_plan_order_failed);
                                break;
                            case 5000:
                                Logger.showToast(activity,R.string.service_plan_repeat);
                                break;
                            default:
                                Logger.showToast(activity,R.string.service_plan_order_pay_exception);
                                break;
                        }
                    }
                    break;
                    case 1:
                        if (msg.obj instanceof OrderListPayOutBean) {
                            OrderListPayOutBean order = (OrderListPayOutBean) msg.obj;
                            // Runs only when the activity was not opened with isOpen and the list
                            // is successful and non-empty; only its first entry is examined.
                            if (!ObjectUtils.isEmpty(order) && order.getCode() == 0 && !activity.openedFromIntent && order.getList().size() > 0) {
                                OrderListPayOutBean.ListBean orderBean = order.getList().get(0);
                                // The dialog opens only when the TimeFormatter difference between
                                // now and that order's creation time is below 3 and no flag exists
                                // for its id; setting the flag first means each order opens the
                                // dialog at most once.
                                if (TimeFormatter.d().a(TimeFormatter.d().c(), orderBean.getCreatedTime()) < 3  && !activity.preferences.getBoolean("last_show_pay_dialog" + orderBean.getId())) {
                                    activity.preferences.putBoolean("last_show_pay_dialog" + orderBean.getId(), true);
                                    activity.openPayDialog();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }

            } else {
                Logger.debug(TAG, " VideoCallCaptureActivity-->activity is null... ");
            }

        }
    }
    /**
     * Runs on the executor thread from onPaySuccess, using the account, server address and token
     * captured in onCreate.
     */
    private void queryOrderStatus() {
        OrderRefreshTask orderRefreshTask = new OrderRefreshTask(this, userName, accountId, serverUrl, serverKey, false);
        orderRefreshTask.start();
    }

    /**
     * The adapter is switched to the current orderType before requesting page pageIndex of
     * pageSize orders, so the adapter and the request agree on which list is shown.
     */
    private void loadOrderList() {
        Logger.debug(TAG, "订单Apdater2", orderAdapter);
        orderAdapter.setOrderType(orderType);
        OrderListLoader loader = new OrderListLoader(this, String.valueOf(pageIndex), String.valueOf(pageSize), String.valueOf(orderType), preferences, handler, 0, null);
        loader.start();
    }

    /**
     * Tabs are added before the listener is registered, so the automatic selection of the first
     * added tab doesn't call onTabSelected; the first list load comes from onResume.
     */
    private void initView() {
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.order_payin));
        titleList.add(getString(R.string.order_payout));
        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
        }
        tabLayout.addOnTabSelectedListener(this);

        orderAdapter = new CloudOrderAdapter(this, orderType);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recOrder.setLayoutManager(layoutManager);

        // Before any load, the adapter gets the list matching the starting tab: pay-out when
        // opened with isOpen, otherwise pay-in.
        if (!openedFromIntent) {
            orderAdapter.setPayInList(payInOrders);
        } else {
            orderAdapter.setPayOutList(payOutOrders);
        }
        recOrder.setItemAnimator(new DefaultItemAnimator());
        recOrder.setAdapter(orderAdapter);
        orderAdapter.setListener(this);
        Logger.debug(TAG, "订单Apdater", orderAdapter);
        // A separate request for the first 10 pay-out orders, passed -1 rather than the 0 used by
        // loadOrderList.
        OrderListLoader loader = new OrderListLoader(this, "1", "10", "0", preferences, handler, -1, null);
        loader.start();
    }

    @Override
    public void onPayMethodSelected(String method) {
        // 选择不同的支付方式则重新生成订单
        payMethod = method;
        // The popup closes before the request; the repay body carries app id 103, the selected
        // order id and the new method, serialized with Gson and passed to the loader with code 1.
        payPopup.dismiss();
        Logger.debug(TAG, "重新生成支付订单", method);

        ServiceRePayPostDataBean repayPostDataBean = new ServiceRePayPostDataBean();
        repayPostDataBean.setAppId(103);
        repayPostDataBean.setOrderId(selectedOrderId);
        repayPostDataBean.setPayMethod(method);
        Gson gson = new Gson();
        String repayData = gson.toJson(repayPostDataBean);
        OrderListLoader loader = new OrderListLoader(this, String.valueOf(pageIndex), String.valueOf(pageSize), String.valueOf(orderType), preferences, handler, 1, repayData);
        loader.start();
    }

    public void openPayDialog(){
        Intent intent = new Intent(this, LowBatteryDialogActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("operationType", 11);
        intent.putExtra("enter_type", 4);
        startActivity(intent);
    }

    public void onPaySuccess() {
        // A fresh single-thread executor is created per call, so the status refresh runs off the
        // main thread; it is shut down once the task is queued, so its thread ends afterwards.
        ExecutorService statusExecutor = Executors.newSingleThreadExecutor();
        statusExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // The user refresh finishes before the order-status query starts, since both run
                // in order on the one executor thread.
                DoorBellService.userApi.refresh();
                queryOrderStatus();
            }
        });
        statusExecutor.shutdown();
        // The flag and the success toast are applied at once on the calling thread, without
        // waiting for the background refresh.
        preferences.putBoolean("3.08.022_isJudge", true);
        Logger.showToast(this,R.string.service_plan_order_success);
    }

    @Override
    public void onPayClick(OrderListPayOutBean.ListBean orderBean) {
        // Storing the id here is what lets onPayMethodSelected post the repay request for this
        // order.
        selectedOrderId = orderBean.getId();
        payPopup.setParentView(linParent).setListener(this).setOrder(orderBean)
                .show(14);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be inflated before ButterKnife.bind so the bound views exist, and binding,
        // the popup and the isOpen flag must be ready before initView and any handler message use
        // them.
        inflateContent(R.layout.activity_cloud_order);
        ButterKnife.bind(this);
        // Registering here also delivers any sticky DeviceEvent already posted straight to
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        payPopup = new PayPopup(this);

        // 获取当前用户Id
        accountId = UserSession.getInstance(this).getAccountId();
        serverUrl = AppContextHolder.getDoorBellService().getServerAddress();
        serverKey = AppContextHolder.getDoorBellService().getToken();
        userName = AppContextHolder.getDoorBellService().getUserName();

        openedFromIntent = getIntent().getBooleanExtra("isOpen", false);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 云支付状态结果回调
     *
     * @param event 事件
     * */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        // Type 150 carries a payment result (0 success, -2 cancel, -1 exception, others ignored);
        // type 151 only shows the success toast, without the refresh that onPaySuccess starts.
        switch (event.getType()) {
            case 150:
                switch (event.getResultCode()) {
                    case -1:
                        Logger.showToast(this, R.string.service_plan_order_pay_exception);
                        break;
                    case -2:
                        Logger.showToast(this, R.string.service_plan_order_cancel);
                        break;
                    case 0:
                        onPaySuccess();
                        break;
                    default:
                        break;
                }
                break;
            case 151:
                Logger.showToast(this, R.string.service_plan_order_success);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Selecting tab 1 calls onTabSelected, which also sets orderType 0 and loads; setting
        // orderType here first keeps the following load correct when tab 1 is already selected and
        // no callback fires.
        if(openedFromIntent){
            orderType = 0;
            tabLayout.getTabAt(1).select();
        }
        loadOrderList();
        super.onResume();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each switch restarts at page 1 and empties the target list before the reload, so rows of
        // the other type aren't kept.
        if (tab.getPosition() == 0) {
            pageIndex = 1;
            orderType = 1;
            payInOrders.clear();
        } else {
            pageIndex = 1;
            orderType = 0;
            payOutOrders.clear();
        }
        loadOrderList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void initViews() {
        super.initViews();

        Navbar navBarHolder = getNavbar();
        View navbarView = getNavbarView();
        navbarView.setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        titleText = navBarHolder.getTvTitleBarText();
        titleText.setText(R.string.order_title);
    }

    @Override
    public void onPayResultCode(int resultStatus) {
        Message msg = new Message();
        // Alipay results go to handler case 7; every other method is sent with what 8.
        if (payMethod.equals("alipay")) {
            msg.what = 7;
        } else {
            msg.what = 8;
        }

        msg.obj = resultStatus;
        handler.sendMessage(msg);
    }

    @Override
    public void onPayStatusChanged(String status) {
    }
}
