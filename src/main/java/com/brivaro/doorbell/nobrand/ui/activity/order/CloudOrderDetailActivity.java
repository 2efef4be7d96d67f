/*
 * Shows the details of one cloud-service order and, for an unpaid order, lets the user pay for it.
 * The launch extras choose the mode: a paid-order bean is shown read-only, and an unpaid bean is
 * shown with a pay button and a countdown. With "isSearchNew" set, the unpaid order is first
 * fetched through OrderListLoader and shown once PayHandler receives it. The pay button opens
 * PayPopup, whose regeneratePayOrder callback posts a re-pay request; the created-order reply
 * starts PayTask2, whose result returns through onPayResult. Success from the handler or from a
 * sticky DeviceEvent ends in onOrderPaid, which refreshes user and order data off the main thread
 * and closes the screen.
 */
package com.brivaro.doorbell.nobrand.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.PayPopup;

import com.brivaro.doorbell.bean.CreatOrderBean;
import com.brivaro.doorbell.bean.OrderListPayInBean;
import com.brivaro.doorbell.bean.OrderListPayOutBean;
import com.brivaro.doorbell.bean.ServiceRePayPostDataBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.tools.TimeFormatter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;
import com.google.gson.Gson;

import f2.PayTask2;

import f3.AppContextHolder;
import util.CountdownTimer;
import f3.ObjectUtils;
import utils.StringUtils;
import f3.UserSession;

import utils.AppUtils;

import logging.Logger;

import event.DeviceEvent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.OrderListLoader;
import p3.OrderRefreshTask;

import q3.PayCallback;

/**
 * 云服务订单详情界面
 */
public class CloudOrderDetailActivity extends BaseActivity implements PayCallback {


    private static String TAG = CloudOrderDetailActivity.class.getSimpleName();

    @BindView(R.id.img_cloud_detail)
    ImageView imgCloudDetail;
    @BindView(R.id.tv_cloud_title)
    TextView tvCloudTitle;
    @BindView(R.id.tv_cloud_price)
    TextView tvCloudPrice;
    @BindView(R.id.tv_cloud_origin_price)
    TextView tvCloudOriginPrice;
    @BindView(R.id.tv_cloud_origin_price_value)
    TextView tvCloudOriginPriceValue;
    @BindView(R.id.tv_cloud_new_price)
    TextView tvCloudNewPrice;
    @BindView(R.id.tv_cloud_new_price_value)
    TextView tvCloudNewPriceValue;
    @BindView(R.id.tv_cloud_acoument)
    TextView tvCloudAcoument;
    @BindView(R.id.tv_cloud_acoument_price)
    TextView tvCloudAcoumentPrice;
    @BindView(R.id.tv_cloud_fact_price)
    TextView tvCloudFactPrice;
    @BindView(R.id.tv_cloud_fact_price_value)
    TextView tvCloudFactPriceValue;
    @BindView(R.id.tv_cloud_number)
    TextView tvCloudNumber;
    @BindView(R.id.tv_cloud_type)
    TextView tvCloudType;
    @BindView(R.id.tv_cloud_create_time)
    TextView tvCloudCreateTime;
    @BindView(R.id.tv_cloud_pay_time)
    TextView tvCloudPayTime;
    @BindView(R.id.tv_limit_time)
    TextView tvLimitTime;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rel_pay)
    RelativeLayout relPay;
    @BindView(R.id.rel_yh)
    RelativeLayout relYh;
    @BindView(R.id.rel_jf)
    RelativeLayout relJf;
    @BindView(R.id.lin_parent)
    RelativeLayout linParent;

    /**
     * Selects which bean initView renders: true renders payOutBean, which must then be non-null;
     * false renders payInBean.
     */
    private boolean needPay = false;
    private String token = null;
    private String userId = null;
    private String appKey;
    private String appSecret;
    /**
     * Set from the "name" extra; in unpaid mode initView builds it only when it is null or empty.
     */
    private String title = "";

    private PayPopup payPopup = null;

    /**
     * The unpaid order; regeneratePayOrder and the pay popup both read its id and amounts.
     */
    private OrderListPayOutBean.ListBean payOutBean = null;
    private OrderListPayInBean.ListBean payInBean = null;

    /**
     * When true, onCreate ignores the passed beans and loads the unpaid order before rendering.
     */
    private boolean isSearchNew = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_cloud_order_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        payPopup = new PayPopup(this);

        userId = UserSession.getInstance(this).getUserId();
        appKey = AppContextHolder.getInstance().getAppKey();
        appSecret = AppContextHolder.getInstance().getAppSecret();
        token = AppContextHolder.getInstance().getToken();

        // Must run before the branch below, because it sets isSearchNew, needPay and both beans.
        getIntentData();
        if (!isSearchNew) {
            initView();
        } else {
            // Forces unpaid mode because payOutBean will be filled by PayHandler from the loader's
            // reply before initView runs.
            needPay = true;
            // The reply is handled in PayHandler's message 0 branch as an OrderListPayOutBean,
            // whose first entry becomes payOutBean.
            new OrderListLoader(CloudOrderDetailActivity.this, "1",
                    "10", "0", preferences, handler, 0, null).start();
        }
    }

    /**
     * Starts an OrderRefreshTask with the session credentials read in onCreate; onOrderPaid runs
     * this on a background thread.
     */
    private void refreshOrder() {
        OrderRefreshTask orderRefreshTask = new OrderRefreshTask(this, token, userId, appKey, appSecret, false);
        orderRefreshTask.start();
    }

    /**
     * Holds the activity weakly so queued loader and payment messages do not keep a closed screen
     * alive; messages that arrive after it is gone are only logged.
     */
    private static class PayHandler extends Handler {
        private final String TAG = PayHandler.class.getSimpleName();
        private final WeakReference<CloudOrderDetailActivity> activityRef;
        private PayHandler(CloudOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        // 重写 handleMessage() 方法
        @Override
        public void handleMessage(Message msg) {
            CloudOrderDetailActivity activity = activityRef.get();
            if (activity != null) {
                // Message 0 carries either the order-list reply or the created-order reply, told
                // apart by the object's type; message 7 carries the integer payment result from
                // onPayResult.
                switch (msg.what) {
                    case 0: // 请求订单&&创建订单
                        if (msg.obj instanceof OrderListPayOutBean) {
                            OrderListPayOutBean orderListBean = (OrderListPayOutBean) msg.obj;
                            Logger.debug(TAG, "订单未支付数据", orderListBean.toString());
                            // Only reply code 0 is acted on. An empty list closes the screen
                            // because there is no order to show, and only the first entry is used.
                            if (orderListBean.getCode() == 0) {
                                if (orderListBean.getList().size() > 0) {
                                    activity.payOutBean = orderListBean.getList().get(0);
                                    activity.initView();
                                } else {
                                    activity.finish();
                                }
                            }
                        }
                        if (msg.obj instanceof CreatOrderBean) {
                            CreatOrderBean creatOrderBean = (CreatOrderBean) msg.obj;
                            if (!ObjectUtils.isNull(creatOrderBean)) {

                                Logger.info(TAG, " creatOrderBean: ", creatOrderBean.toString());
                                int errorCode = creatOrderBean.getCode();
                                // Code 0 starts the payment with the returned order id and prepay
                                // data. Codes 10001 and 4806 are handled as an already paid order,
                                // 4801 shows the server's reason, 4624 shows a reminder, and any
                                // other code is only logged.
                                switch (errorCode) {
                                    case 0:
                                        activity.orderId = creatOrderBean.getData().getOrderId();
                                        activity.prepayData = creatOrderBean.getData().getPrepayData();
                                        // payMethod was stored by regeneratePayOrder before the
                                        // request was sent, and the activity receives the task's
                                        // result as its PayCallback.
                                        activity.payTask = new PayTask2(activity, activity.orderId, activity.payMethod);
                                        activity.payTask.setPayCallback(activity);//监听回调
                                        activity.payTask.execute(new String[]{activity.prepayData});//执行异步任务
                                        break;
                                    case 10001:
                                    case 4806:
                                        activity.onOrderPaid();
                                        break;
                                    case 4801:
                                        Logger.showToast(activity, creatOrderBean.getReason(), Toast.LENGTH_LONG);
                                        break;
                                    case 4624:
                                        Logger.showToast(activity, activity.getString(R.string.user_pay_remind), Toast.LENGTH_SHORT);
                                        break;
                                    default:
                                        break;
                                }
                                Logger.info(TAG, " errorCode: ", errorCode);

                            } else {
                                Logger.debug(TAG, " creatOrderBean is null... ");
                            }
                        }
                        break;
                    case 7:
                        Object resultStatus = msg.obj;
                        // The cast relies on onPayResult boxing an int into msg.obj.
                        switch ((Integer) resultStatus) {
                            case 4000:
                                Logger.showToast(activity, R.string.service_plan_order_failed);
                                break;
                            case 6001:
                                Logger.showToast(activity, R.string.service_plan_order_to_cancel);
                                break;
                            case 6002:
                                Logger.showToast(activity, R.string.service_plan_net_error);
                                break;
                            // Codes 9000, 8000 and 6004 are all treated as paid. Any code not
                            // listed shows the generic payment-exception toast.
                            case 9000:
                            case 8000:
                            case 6004:
                                activity.onOrderPaid();
                                break;
                            case 5000:
                                Logger.showToast(activity, R.string.service_plan_repeat);
                                break;
                            default:
                                Logger.showToast(activity, R.string.service_plan_order_pay_exception);
                                break;
                        }

                        break;
                    default:
                        break;
                }

            } else {
                Logger.debug(TAG, " VideoCallCaptureActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    // 创建 Handler 实例
    private final PayHandler handler = new PayHandler(this);
    private String prepayData;
    private String orderId;

    private PayTask2 payTask;

    private String payMethod;

    /**
     * Called from PayPopup with the chosen method. It stores the method first because the
     * created-order reply and onPayResult both read it later. The request uses app id 103 and
     * payOutBean's id, so it only works in unpaid mode.
     */
    @Override
    public void regeneratePayOrder(String method) {
        payMethod = method;
        payPopup.dismiss();
        Logger.debug(TAG, "重新生成支付订单", payMethod);
        ServiceRePayPostDataBean servicePayPostDataBean = new ServiceRePayPostDataBean();
        servicePayPostDataBean.setAppId(103);
        servicePayPostDataBean.setOrderId(payOutBean.getId());
        servicePayPostDataBean.setPayMethod(payMethod);
        String orderJson = new Gson().toJson(servicePayPostDataBean);
        // Paging arguments are empty here; the JSON body and the value 1 are passed in their
        // place.
        new OrderListLoader(this, "", "", "", preferences, handler, 1, orderJson).start();
    }

    /**
     * Fills the views from payOutBean when needPay is true, otherwise from payInBean; the selected
     * bean must not be null.
     */
    private void initView() {

        if (needPay) {
            // The image is chosen by service name: "cloud" and "rtc" get their own cards, and any
            // other name gets the voice-call card.
            if ("cloud".equals(payOutBean.getServiceName())) {
                imgCloudDetail.setImageResource(R.mipmap.cloud_card);
            } else if ("rtc".equals(payOutBean.getServiceName())) {
                imgCloudDetail.setImageResource(R.mipmap.video_vip_card);
            } else {
                imgCloudDetail.setImageResource(R.mipmap.voicecall_card);
            }

            if (org.apache.commons.lang3.StringUtils.isEmpty(title)) {
                if ("voice".equals(payOutBean.getServiceName())) {
                    title = StringUtils.format(getString(R.string.icloud_order_voice),
                            String.valueOf(payOutBean.getCallLimit()),
                            String.valueOf(payOutBean.getServiceLength()),
                            AppUtils.getUnitText(payOutBean.getLengthUnit()));
                } else if ("rtc".equals(payOutBean.getServiceName())) {
                    // For "rtc" the title is a fixed label followed by the duration text from
                    // getRemainDay.
                    title = getString(R.string.vip_family)
                            + getRemainDay(payOutBean.getLengthUnit(), payOutBean.getServiceLength());
                } else {
                    title = StringUtils.format(getString(R.string.icloud_opened_set_meal),
                            String.valueOf(payOutBean.getRolloverDay()),
                            String.valueOf(payOutBean.getServiceLength()),
                            AppUtils.getUnitText(payOutBean.getLengthUnit()));
                }
            }

            tvCloudTitle.setText(title);
            tvCloudPrice.setText("￥" + payOutBean.getTotalAmount());
            tvCloudOriginPriceValue.setText("￥" + payOutBean.getTotalAmount());
            // Amounts come as strings and are parsed, so a value that is not numeric throws
            // NumberFormatException here.
            double totalPrice = Double.parseDouble(payOutBean.getTotalAmount());
            double jifen = payOutBean.getPointsAmount();
            double realPrice = Double.parseDouble(payOutBean.getReceiptAmount());
            // The discount is whatever the points and the paid amount do not cover. For total
            // "30.00", points 5 and receipt "20.00", this gives 30 - 5 - 20 = 5.0.
            double newPrice = totalPrice - jifen - realPrice;
            BigDecimal b = new BigDecimal(newPrice);
            // Rounds the double's float noise to two places, half up, so 0.30000000000000004
            // becomes 0.3. doubleValue drops trailing zeros, so the example above shows "-￥5.0".
            newPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvCloudNewPriceValue.setText("-￥" + newPrice);
            // The points row is hidden when no points were used.
            if (payOutBean.getPointsAmount() > 0) {
                tvCloudAcoumentPrice.setText("-￥" + payOutBean.getPointsAmount());
            } else {
                relJf.setVisibility(View.GONE);
            }
            tvCloudFactPriceValue.setText("￥" + payOutBean.getReceiptAmount());
            tvCloudNumber.setText(getString(R.string.order_detail_number) + payOutBean.getId());
            tvCloudCreateTime.setText(getString(R.string.order_detail_create_time) + payOutBean.getCreatedTime());

            // The pay-type and pay-time lines do not apply to an order that has not been paid yet.
            tvCloudType.setVisibility(View.GONE);
            tvCloudPayTime.setVisibility(View.GONE);
            // 支付剩余时间倒计时
            String endDate = TimeFormatter.getInstance().formatDate(System.currentTimeMillis());
            try {
                // The countdown length is the interval TimeFormatter computes between the creation
                // time shifted by offsetTime and the current formatted date. On a ParseException
                // the trace is printed and no countdown runs.
                long expTime = TimeFormatter.getInstance().getInterval(TimeFormatter.offsetTime(3, payOutBean.getCreatedTime()), endDate);
                // Ticks every 1000 ms and writes the remaining time into tvLimitTime.
                CountdownTimer.create().setTotalTime(expTime).setInterval(1000).setOnTick((t) -> updatePayLimitOut(t)).setOnFinish(() -> onCountdownEndedOut())
                        .start();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            // A paid order has no pay section, and its title is shown exactly as passed in the
            // "name" extra.
            relPay.setVisibility(View.GONE);
            if ("cloud".equals(payInBean.getServiceName())) {
                imgCloudDetail.setImageResource(R.mipmap.cloud_card);
            } else if ("rtc".equals(payInBean.getServiceName())) {
                imgCloudDetail.setImageResource(R.mipmap.video_vip_card);
            } else {
                imgCloudDetail.setImageResource(R.mipmap.voicecall_card);
            }

            tvCloudTitle.setText(title);
            tvCloudPrice.setText("￥" + payInBean.getTotalAmount());
            tvCloudOriginPriceValue.setText("￥" + payInBean.getTotalAmount());
            double totalPrice = Double.parseDouble(payInBean.getTotalAmount());
            double jifen = payInBean.getPointsAmount();
            double realPrice = Double.parseDouble(payInBean.getReceiptAmount());
            // Same discount rule as the unpaid branch, with the subtraction grouped differently.
            double newPrice = totalPrice - (jifen + realPrice);
            BigDecimal b = new BigDecimal(newPrice);
            newPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvCloudNewPriceValue.setText("-￥" + newPrice);
            if (payInBean.getPointsAmount() > 0) {
                tvCloudAcoumentPrice.setText("-￥" + payInBean.getPointsAmount());
            } else {
                relJf.setVisibility(View.GONE);
            }

            tvCloudFactPriceValue.setText("￥" + payInBean.getReceiptAmount());
            tvCloudNumber.setText(getString(R.string.order_detail_number) + payInBean.getId());
            tvCloudCreateTime.setText(getString(R.string.order_detail_create_time) + payInBean.getCreatedTime());

            // A pay name containing "weixin" is shown as WeChat and one containing "free" as free;
            // anything else is labelled Alipay.
            if (payInBean.getPayName().contains("weixin")) {
                tvCloudType.setText(getString(R.string.order_detail_pay_type) + getString(R.string.icloud_wechat_pay));
            } else if (payInBean.getPayName().contains("free")) {
                tvCloudType.setText(getString(R.string.order_detail_pay_type) + getString(R.string.icloud_free));
            } else {
                tvCloudType.setText(getString(R.string.order_detail_pay_type) + getString(R.string.icloud_ali_pay));
            }

            tvCloudPayTime.setText(getString(R.string.order_detail_paytime) + payInBean.getPaymentTime());
            String endDate = TimeFormatter.getInstance().formatDate(System.currentTimeMillis());
            try {
                long expTime = TimeFormatter.getInstance().getInterval(TimeFormatter.offsetTime(3, payInBean.getCreatedTime()), endDate);
                CountdownTimer.create().setTotalTime(expTime).setInterval(1000).setOnTick((t) -> updatePayLimitIn(t)).setOnFinish(() -> onCountdownEndedIn())
                        .start();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the duration text for the "rtc" title. "month" below 999 shows the count and 999 or
     * more shows the forever text. "year" divides by 12 (length 24 shows 2) and "season" divides
     * by 3 (length 9 shows 3). "day" is shown as is, and any other unit gives an empty string.
     */
    private String getRemainDay(String unit, int length) {
        StringBuilder time = new StringBuilder();
        if (unit.equals("month")) {
            if (length < 999) {
                time.append(String.format(getString(R.string.vip_month), length));
            } else {
                time.append(getString(R.string.vip_all_order_day_forver));
            }
        } else if (unit.equals("year")) {
            time.append(String.format(getString(R.string.vip_year), length / 12));
        } else if (unit.equals("season")) {
            time.append(String.format(getString(R.string.vip_season), length / 3));
        } else if (unit.equals("day")) {
            time.append(String.format(getString(R.string.vip_day), length));
        }

        return time.toString();

    }

    /**
     * The countdown's end has no effect; the label keeps its last tick.
     */
    private static void onCountdownEndedIn() {

    }

    private void updatePayLimitIn(long now) {
        tvLimitTime.setText(TimeFormatter.getInstance().formatCountdown(now) + getString(R.string.pay_limit_time2));
    }

    private static void onCountdownEndedOut() {

    }

    private void updatePayLimitOut(long now) {
        tvLimitTime.setText(TimeFormatter.getInstance().formatCountdown(now) + getString(R.string.pay_limit_time2));
    }

    //获取传入参数
    private void getIntentData() {
        Intent intentData = getIntent();
        isSearchNew = intentData.getBooleanExtra("isSearchNew", false);
        title = intentData.getStringExtra("name");
        payInBean = (OrderListPayInBean.ListBean) intentData.getSerializableExtra("orderListPayInBean");
        payOutBean = (OrderListPayOutBean.ListBean) intentData.getSerializableExtra("orderListPayOutBean");
        needPay = intentData.getBooleanExtra("isNeedPay", false);

    }

    // 启动订单详情界面
    public static void start(Context context, String name, OrderListPayInBean.ListBean payInBean, boolean needPay,
            OrderListPayOutBean.ListBean payOutBean) {
        Intent intent = new Intent(context, CloudOrderDetailActivity.class);
        intent.putExtra("isNeedPay", needPay);
        intent.putExtra("name", name);
        intent.putExtra("orderListPayOutBean", payOutBean);
        intent.putExtra("orderListPayInBean", payInBean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Because the subscription is sticky, an event posted before this screen opened is delivered
     * when onCreate registers, which can run onOrderPaid and close the screen at once. Type 150
     * maps result 0 to paid, -1 to failure and -2 to cancel; other results are ignored. Type 151
     * shows success and closes the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {

        switch (event.getType()) {
            case 150:
                switch (event.getResultCode()) {
                    case 0://支付完成
                        onOrderPaid();
                        break;
                    case -1:
                        Logger.showToast(this, R.string.service_plan_order_pay_exception);//支付失败
                        break;
                    case -2:
                        Logger.showToast(this, R.string.service_plan_order_cancel);//取消支付
                        break;
                }

                break;
            case 151:
                Logger.showToast(this, R.string.service_plan_order_success);
                if (!isFinishing()) {
                    this.finish();
                }

                break;
        }

    }

    /**
     * Every success path ends here. Each call creates a single-thread executor, and shutdown right
     * after submit lets the queued refresh finish before the thread ends. The isFinishing check
     * keeps a second success notification from finishing the screen twice.
     */
    public void onOrderPaid() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                DoorBellService.userApi.refresh();
                refreshOrder();
            }
        });
        executor.shutdown();
        // Sets a boolean flag in the shared preferences once payment succeeds.
        preferences.putBoolean("3.08.022_isJudge", true);
        Logger.showToast(this, R.string.service_plan_order_success);//支付成功
        if (!isFinishing()) {
            this.finish();
        }
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // The popup is anchored to the root layout, reports back through regeneratePayOrder, and
        // shows the unpaid order.
        payPopup.setParentView(linParent)
                .setPayCallback(this)
                .setOrder(payOutBean)
                .show(14);
    }

    /**
     * Called by BaseActivity to set up the nav bar's background colour and title.
     */
    @Override
    public void initViews() {
        super.initViews();

        Navbar navbar = getNavbar();
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        titleText = navbar.getTvTitleBarText();
        titleText.setText(R.string.order_detail_title);
    }

    /**
     * Forwards the payment task's result to the main thread through the handler: message 7 when
     * the method is "alipay", otherwise 8. payMethod is set by regeneratePayOrder before any
     * payment task starts.
     */
    @Override
    public void onPayResult(int result) {
        Message msg = new Message();
        if(payMethod.equals("alipay")) {
            msg.what = 7;
        }else{
            msg.what = 8;
        }
        msg.obj = result;
        handler.sendMessage(msg);
    }

    @Override
    public void onPayFailed(String message) {

    }
}
