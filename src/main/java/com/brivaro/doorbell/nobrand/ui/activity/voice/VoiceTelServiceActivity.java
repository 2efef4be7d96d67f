/*
 * Runs the voice notice purchase screen: it shows the cached service state, lists plans, adjusts
 * the amount for point deduction and starts payment. HTTP requests post their replies to handler,
 * which passes them to handleResponse. Because requestType is one shared field, a reply is matched
 * to its request only while that field still holds the value set when the request started. Sticky
 * AppEvents from EventBus and PayTask2 callbacks feed back into the same success or failure paths.
 * Both onOrderSuccess and the 151 event finish the screen.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.ActionSheet;
import c2.PayPopup;

import com.alibaba.fastjson.JSON;
import com.brivaro.doorbell.bean.ContactListBean;
import com.brivaro.doorbell.bean.CreatOrderBean;
import com.brivaro.doorbell.bean.IntegralDeductionInfoBean;
import com.brivaro.doorbell.bean.NoticeSceneBean;
import com.brivaro.doorbell.bean.OrderListPayOutBean;
import com.brivaro.doorbell.bean.OrderPayResultBean;
import com.brivaro.doorbell.bean.ServicePayPostDataBean;
import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.voice.adapter.VoiceTcAdapter;
import com.brivaro.doorbell.nobrand.ui.widget.MyGridView;
import com.brivaro.doorbell.tools.TimeFormatter;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import listener.ItemClickListener;
import e2.PayEventListener;
import e2.PaymentMethodListener;
import callback.TimePickCallback;
import callback.VoiceSetListener;

import f2.PayTask2;
import f2.VoicePopup;

import f3.AppContextHolder;
import f3.ObjectUtils;
import utils.StringUtils;

import utils.AppUtils;

import logging.Logger;

import m2.SceneAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.HttpRequest;
import p3.OrderListLoader;
import p3.OrderRefreshTask;

import v1.CloudServiceInfo;

import w1.CloudPackageManager;

import q3.PayCallback;

import y1.AppEvent;

/**
 * Screen for buying and renewing the voice notice service. It shows the remaining count and
 * expiry, lists the plans and runs the order and payment flow. Every network reply comes back
 * through handler and is read according to requestType.
 */
public class VoiceTelServiceActivity extends BaseActivity implements PayCallback, PayEventListener, TimePickCallback, ItemClickListener, PaymentMethodListener, VoiceSetListener {

    private final static String TAG = VoiceTelServiceActivity.class.getSimpleName();
    @BindView(R.id.top_bar_left_back)
    TextView topBarLeftBack;
    @BindView(R.id.top_bar_middle_title)
    TextView topBarMiddleTitle;
    @BindView(R.id.top_bar_right_help)
    TextView topBarRightHelp;
    @BindView(R.id.top_bar_parent)
    ConstraintLayout topBarParent;
    @BindView(R.id.tv_voice_notice)
    TextView tvVoiceNotice;
    @BindView(R.id.img_new_voice_service_avt)
    ImageView imgNewVoiceServiceAvt;
    @BindView(R.id.tv_voice_notice_open_state)
    TextView tvVoiceNoticeOpenState;
    @BindView(R.id.tv_voice_notice_times)
    TextView tvVoiceNoticeTimes;
    @BindView(R.id.btn_get_voice_service)
    Button btnGetVoiceService;
    @BindView(R.id.btn_open_voice)
    Button btnOpenVoice;
    @BindView(R.id.lin_tc_choose)
    LinearLayout linTcChoose;
    @BindView(R.id.tv_voice_lock)
    TextView tvVoiceLock;
    @BindView(R.id.tv_voice_door)
    TextView tvVoiceDoor;
    @BindView(R.id.tv_voice_ring)
    TextView tvVoiceRing;
    @BindView(R.id.tv_voice_camera)
    TextView tvVoiceCamera;
    @BindView(R.id.gv_scene)
    MyGridView gvScene;
    @BindView(R.id.tv_device_share)
    TextView tvDeviceShare;
    @BindView(R.id.tv_device_user)
    TextView tvDeviceUser;
    @BindView(R.id.tv_device_notice)
    TextView tvDeviceNotice;
    @BindView(R.id.img_tip)
    ImageView imgTip;
    @BindView(R.id.img_tip_close)
    ImageView imgTipClose;
    @BindView(R.id.rel_tips)
    RelativeLayout relTips;
    @BindView(R.id.cl_parent)
    CoordinatorLayout clParent;
    @BindView(R.id.nest_scrollView)
    NestedScrollView nestScrollView;
    @BindView(R.id.rcl_choose_tc)
    RecyclerView rclChooseTc;
    @BindView(R.id.rel_new_voice_keyword)
    RelativeLayout relNewVoiceKeyword;
    /**
     * Backs sceneAdapter. updateSceneList clears and refills this same list instead of replacing
     * it, so the adapter keeps seeing it.
     */
    private List<NoticeSceneBean> noticeScenes = null;
    private String username = null;
    private VoiceTcAdapter planAdapter;
    private VoicePopup servicePlanPopup;
    private SceneAdapter sceneAdapter;
    /**
     * Starts at "none", which is neither "open" nor "expired", so the first-purchase branches are
     * used until refreshServiceStatus reads a real status.
     */
    private String openStatus = "none";
    /**
     * noticePopup is the renewal plan chooser (shown with 12) and receives the end date and
     * payable amount. tipPopup is the scroll-triggered reminder (shown with 13).
     */
    private PayPopup noticePopup,tipPopup;
    private ActionSheet pointsPopup;
    /**
     * The kind of the last request sent. handleResponse casts the reply by this value, except plan
     * and points replies, which are recognised by their type, so it must be set before each
     * request starts.
     */
    private int requestType; //本地请求类型
    private String selectedPlanId; //套餐id
    private String userReceiptAmount; //当前用户手机显示的 实付金额
    /**
     * Set in onPayUrlSelected. onPayResult reads it, so a pay result that arrives before any
     * method is chosen finds it null.
     */
    private String payType;
    private String clientId;
    private String clientSecret;
    private String serverIp = null;
    /**
     * Starts as the ArrayList that planAdapter was built on. A successful plan reply reassigns it
     * to the reply's own list (see handleResponse case 1).
     */
    private List<ServicePlanDetailsBean.ServicePlansBean> servicePlans;
    private String orderId;
    private String prepayData;
    private PayTask2 prepayTask;
    /**
     * Written by selectPlan, by a points reply (its receiptAmount) and by onFinalAmountChanged. It
     * is sent for a first purchase and used as the payable amount when deduction is on.
     */
    private String finalAmount; //最终实付在首页显示 的金额
    private int totalCount=0;//总次数
    private int usedCount=0;//已用次数
    private long expireTime =0;
    /**
     * Set only by showServiceOpenedUi. It switches the buttons, the scroll reminder and the points
     * reply to the renewal path.
     */
    private boolean serviceOpened = false;
    private int pointsDeductAmount = 0; //使用积分抵扣的数量
    private int usedPoints = 0;//使用积分数
    /**
     * pointsAmountOrigin and maxUsablePoints keep the last points reply's values, so
     * onIntegralToggled can restore them after the user turns deduction off and on again.
     */
    private int pointsAmountOrigin = 0;
    private int maxUsablePoints = 0;
    private int exchangeRate=0;
    /**
     * Guards against showing tipPopup again while it is up. onPlanSelected also reads it to decide
     * which view to refresh.
     */
    private boolean tipShowing = false;
    /**
     * A static handler holding only a weak reference, so a queued message does not keep a finished
     * activity in memory. Such a message is only logged.
     */
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Routes messages by what: 0 for the unpaid order list, 9 for an order status query, 10 and 11
     * for the loading dialog, 25 for HTTP replies and 7 for payment SDK result codes.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<VoiceTelServiceActivity> activityRef;
        private WeakHandler(VoiceTelServiceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected. Every case below needs it.
            VoiceTelServiceActivity thisActivity = activityRef.get();
            if (thisActivity != null) {
                switch (msg.what) {
                    // Takes the first unpaid order whose service name is "voice", and reminds the
                    // user about it at most once per order id.
                    case 0:
                        try{
                            if (!ObjectUtils.isEmpty(msg.obj) && msg.obj instanceof OrderListPayOutBean) {
                                OrderListPayOutBean orderListPayOutBean = (OrderListPayOutBean) msg.obj;
                                Logger.debug("VoiceServiceActivity_Handler", "订单未支付数据", orderListPayOutBean.toString());
                                if (orderListPayOutBean.getCode() == 0) {
                                    boolean waitPay = false;
                                    OrderListPayOutBean.ListBean ListBean = null;
                                    try {
                                        if (!ObjectUtils.isEmpty(orderListPayOutBean.getList())) {
                                            for (OrderListPayOutBean.ListBean listBean : orderListPayOutBean.getList()) {
                                                if ("voice".equals(listBean.getServiceName())) {
                                                    waitPay = true;//有未支付订单
                                                    ListBean =listBean;
                                                    break;
                                                }
                                            }
                                            if (waitPay) {
                                                // Any diffDate below 3, including a negative one,
                                                // counts as recent enough to remind.
                                                long diffDate = TimeFormatter.getInstance().daysBetween(TimeFormatter.getInstance().getCurrentTime(), ListBean.getCreatedTime());
                                                boolean isShowDialog = (diffDate < 3);//当前时间小于订单创建时间3天以内
                                                // The key includes the order id, so each unpaid
                                                // order gets its own once-only flag. The flag is
                                                // stored before the dialog opens.
                                                if (isShowDialog && !thisActivity.preferences.getBoolean("last_show_pay_dialog_voice"+ ListBean.getId())) {
                                                    thisActivity.preferences.putBoolean("last_show_pay_dialog_voice"+ ListBean.getId(), true);
                                                    // false opens the dialog as an unpaid reminder
                                                    // rather than a failed payment.
                                                    thisActivity.openPayFailedDialog(false);//提醒 未支付订单 去支付
                                                }
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return;
                    // Sets requestType to 6 before starting the status query, so handleResponse
                    // reads the reply as OrderPayResultBean.
                    case 9:
                        thisActivity.requestType = 6;//查询支付订单状态
                        new HttpRequest(thisActivity.handler, 3, thisActivity.serverIp, thisActivity.clientId, thisActivity.clientSecret, thisActivity.orderId).start();
                        break;
                    // 10 closes the loading dialog. 11 marks it failed but leaves it open.
                    case 10:
                        thisActivity.dismissLoading();
                        break;
                    case 11:
                        if (thisActivity.loadingDialog !=null){
                            thisActivity.loadingDialog.loadFailed();
                        }
                        break;
                    // Every HTTP reply type goes through handleResponse, which decides the kind of
                    // reply from requestType or from the object's class.
                    case 25:
                        thisActivity.handleResponse(msg.obj);
                        break;
                    // msg.obj is the Integer boxed in onPayResult. It is unboxed here, so a
                    // non-Integer object would throw.
                    case 7:
                        int resultCode = (int)msg.obj;
                        switch (resultCode) {
                            // 9000, 8000 and 6004 all count as success and end the screen. 6001
                            // and 4000 open the failure dialog. 5000 and 6002 only show a toast.
                            case 9000:
                            case 8000:
                            case 6004:
                                thisActivity.onOrderSuccess();
                                break;
                            case 5000:
                                Logger.toast(thisActivity, R.string.service_plan_repeat);//订单重复
                                break;
                            case 6001:
                                thisActivity.openPayFailedDialog(true);//弹窗并刷新界面
                                break;
                            case 6002:
                                Logger.toast(thisActivity, R.string.service_plan_net_error);//网络错误
                                break;
                            case 4000:
                                thisActivity.openPayFailedDialog(true);//支付失败
                                break;
                            default:
                                Logger.toast(thisActivity, R.string.service_plan_order_pay_exception);
                        }
                        break;
                }
            }else {
                Logger.debug("VoiceServiceActivity_Handler"," activity is null... ");
            }
        }
    }

    //记录所选套餐的id和金额
    public void selectPlan(int selectItem) {
        // selectItem must be a valid index. With an empty or null list nothing changes, and an
        // index out of range throws from get.
        if (servicePlans != null && servicePlans.size() > 0) {
            ServicePlanDetailsBean.ServicePlansBean plansBean = servicePlans.get(selectItem);
            if (!ObjectUtils.isEmpty(plansBean)) {
                int length = plansBean.getLength();//套餐包含的时长
                String lengthUnit= plansBean.getLengthUnit();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(lengthUnit)) {
                    AppUtils.toDisplayName(lengthUnit);
                }
                int callLimit = plansBean.getCallLimit();//套餐包含的次数
                // The plan id and receipt amount set here are what onPayUrlSelected sends for a
                // first purchase.
                selectedPlanId = plansBean.getPlanId();//套餐id
                //用户在各个手机端看到的金额（展示）
                userReceiptAmount = plansBean.getUserReceiptAmount();
                String allamount = plansBean.getUserTotalAmount();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(allamount)) Float.parseFloat(allamount);
                // finalAmount starts equal to the receipt amount. A later points reply or
                // onFinalAmountChanged may overwrite it.
                finalAmount =userReceiptAmount;

            }else {
                Logger.debug(TAG," showSelectPlanUI() servicePlansBean is null... ");
            }
        }
    }

    /**
     * Copies status, expiry and counts from the service entry into fields. Only "open" or
     * "expired" switches the screen to the renewal layout. With no entry, the fields keep their
     * previous values.
     */
    private void refreshServiceStatus(){
        //获取服务详情
        CloudServiceInfo voiceServiceOpenStatusDetails = null;
        // Looks up the voice service entry for username through CloudPackageManager, without a
        // network call from this class.
        voiceServiceOpenStatusDetails = CloudPackageManager.getInstance().findService(
                username, 7, 1);
        Logger.debug(TAG, "voiceServiceOpenStatusDetails...", voiceServiceOpenStatusDetails);
        if (!ObjectUtils.isEmpty(voiceServiceOpenStatusDetails)) {
            openStatus = voiceServiceOpenStatusDetails.getStatus();
            int openStatusId = voiceServiceOpenStatusDetails.getStatusCode();
            String openStatusString = voiceServiceOpenStatusDetails.getStatusDesc();
            expireTime = voiceServiceOpenStatusDetails.getExpireTime();//有效期
            totalCount = voiceServiceOpenStatusDetails.getTotalCount();//总次数
            usedCount = voiceServiceOpenStatusDetails.getUsedCount();//已用次数
            // "expired" also counts as opened, so an expired user sees the renew flow and the
            // expired date rather than the purchase layout.
            if (openStatus.equals("open") ||
                    openStatus.equals("expired")) {
                new StringBuilder().append(openStatusId).append(AppUtils.toDisplayName(openStatusString));
               showServiceOpenedUi();
            }
        } else {
            Logger.debug(TAG, " user 语音服务详情 为空... ");
        }
    }

    /**
     * Runs OrderRefreshTask after a successful order. onOrderSuccess calls this from a background
     * thread.
     */
    private void requestServiceDetails() {
        OrderRefreshTask orderListLoader = new OrderRefreshTask(this, username, serverIp, clientId, clientSecret,false);
        orderListLoader.start();
    }
    /**
     * Despite its name, this loads page 1 of the order list (10 rows, deleteFlag "0") with what 0.
     * Handler case 0 reads that reply as OrderListPayOutBean to find an unpaid voice order.
     */
    private void requestServicePlans() {
        String pageNum = "1";
        String pageSize = "10";
        String deleteFlag = "0";
        OrderListLoader mDataLoader = new OrderListLoader(this, pageNum, pageSize, deleteFlag, preferences, handler, 0, null);
        mDataLoader.start();
    }
    //通知列表选择框 获取后台套餐列表
    private void requestPlanListAndShowPopup() {
        // Set before start so that a reply handled by requestType alone is not misread. Plan
        // replies are recognised by their class anyway.
        requestType = 1;//get plan
        showLoading(15000);
        HttpRequest planListRequest = new HttpRequest(handler, 1, serverIp, clientId, clientSecret, "voice");
        planListRequest.start();
        // If the reply is posted through handler, it is handled only after this method returns,
        // so the popup created here exists when handleResponse case 1 uses it. It is created once
        // and reused.
        if (servicePlanPopup == null) {
            servicePlanPopup = new VoicePopup(this,clParent);
            servicePlanPopup.setPlanListener(this);
            servicePlanPopup.setPayListener(this);
        }
    }

    /**
     * Four parallel arrays of six entries. Index i of each one builds scene i, so the arrays must
     * keep the same length and order.
     */
    private int[] sceneTitleIds = new int[]{R.string.new_voice_item_gv_hint1,R.string.new_voice_item_gv_hint2,R.string.new_voice_item_gv_hint3,R.string.new_voice_item_gv_hint4,R.string.new_voice_item_gv_hint5,R.string.new_voice_item_gv_hint6};
    private int[] sceneHintIds = new int[]{R.string.voice_service_scene_hint1,R.string.voice_service_scene_hint2,R.string.voice_service_scene_hint3,R.string.voice_service_scene_hint4,R.string.voice_service_scene_hint5,R.string.voice_service_scene_hint6};
    private int[] sceneIconIds = new int[]{R.mipmap.alarm_wrongcode,R.mipmap.alarm_force,R.mipmap.alarm_ring,R.mipmap.alarm_lowpower,R.mipmap.alarm_prying,R.mipmap.alarm_care};
    private int[] sceneBackgroundIds = new int[]{R.drawable.voice_tc_back01,R.drawable.voice_tc_back02,R.drawable.voice_tc_back03,R.drawable.voice_tc_back04,R.drawable.voice_tc_back05,R.drawable.voice_tc_back06};

    /**
     * Rebuilds the six scenes, then removes some by tab code. For 21, or any code not listed, all
     * six stay.
     */
    private void updateSceneList(int position) {
        noticeScenes.clear();
        for (int i = 0; i < 6; i++) {
            NoticeSceneBean sceneBean =new NoticeSceneBean(sceneTitleIds[i],sceneHintIds[i],sceneBackgroundIds[i],sceneIconIds[i]);
            noticeScenes.add(sceneBean);
        }
        switch (position){
            case 22:
                noticeScenes.remove(0);
                noticeScenes.remove(0);
                // After the two removals the list holds original scenes 2 to 5, so remove(2) drops
                // original scene 4. Tab 22 ends with scenes 2, 3 and 5.
                noticeScenes.remove(2);
                break;
            case 23:
               noticeScenes.remove(0);
               noticeScenes.remove(0);
                break;
            case 24:
                noticeScenes.remove(0);
                noticeScenes.remove(0);
                noticeScenes.remove(0);
                noticeScenes.remove(0);
                noticeScenes.remove(0);
                break;
        }
        // Needs sceneAdapter and noticeScenes to exist, which initView ensures before its first
        // call.
        sceneAdapter.notifyDataSetChanged();
    }

    //滚动时显示剩余次数和时间提醒
    private void onNestedScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Reminders only apply when the service is opened. Below that flag, scrolling does
        // nothing.
        if (serviceOpened) {
        if (scrollY>800&&!tipShowing) {
                String voiceRemaining = null;
            // Example: 100 total and 95 used leaves 5, which gives the remaining-count text. At 0
            // or less, the no-count text replaces it.
            if (totalCount-usedCount<10){
                 voiceRemaining = getResources().getString(R.string.voice_residue_degree);
                if (totalCount-usedCount<=0){
                    voiceRemaining = getResources().getString(R.string.voice_service_no_count);
                }
            }
            // 7 days is 604,800,000 ms. An expiry check that matches overrides the count text,
            // because it is assigned later.
            if (expireTime- System.currentTimeMillis()<=7*24*3600*1000L) {
                    voiceRemaining = getResources().getString(R.string.voice_remaining_days);
                    if (expireTime - System.currentTimeMillis() <= 0){
                        voiceRemaining = getResources().getString(R.string.voice_service_no_time);
                    }
                }
                if (voiceRemaining != null) {
                    tipShowing = true;
                    // The tip is shown only when one of the four texts was chosen, and tipShowing
                    // blocks a repeat.
                    tipPopup.setParent(clParent)
                            .setListener(this)
                            .setTitle(null)
                            .setTip(voiceRemaining)
                            .setPlans(servicePlans)
                            .show(13);
                    }
                }
        // Hiding below 600 while showing above 800 leaves a gap, so small scrolls near one edge do
        // not flicker the popup.
        if (scrollY < 600 && tipShowing) {
                tipShowing = false;
                tipPopup.dismiss();
               }
           }
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs after binding because it uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_voice_service_layout);
        com.jaeger.library.StatusBarUtil.setTranslucentForCoordinatorLayout(this,0);
        ButterKnife.bind(this);
        initView();
        // Registration comes after initView, so a sticky AppEvent delivered at once finds
        // servicePlanPopup and noticePopup already created.
        EventBus.getDefault().register(this);

        // Loads the order list to check for an unpaid voice order; handler case 0 handles it.
        requestServicePlans();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes away, so no further events reach this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets up popups, credentials, adapters and listeners, then reads the cached service state and
     * asks for the plan list. Later steps depend on fields set earlier in this method.
     */
    @SuppressLint("NewApi")
    public void initView() {
        getNavbar().setVisibility(View.GONE);
        noticePopup = new PayPopup(this);
        tipPopup = new PayPopup(this);
        pointsPopup = new ActionSheet(this);
        // Server address and client credentials must be set here, before any request below uses
        // them.
        serverIp = preferences.getString("server_ip_new");
        clientId = AppContextHolder.getInstance().getClientId();
        clientSecret = AppContextHolder.getInstance().getClientSecret();
        username = AppContextHolder.getInstance().getUsername();
        // The plan list is created before planAdapter, which holds this same list.
        servicePlans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rclChooseTc.setLayoutManager(layoutManager);
        planAdapter = new VoiceTcAdapter(this,servicePlans);
        rclChooseTc.setAdapter(planAdapter);
        //通过拿到缓存的voiceServiceOpenStatusDetails，去获取服务详情

        refreshServiceStatus();

        //刷新通知列表
        noticeScenes = new ArrayList<>();
        // noticeScenes and sceneAdapter must exist before updateSceneList(21) fills them.
        sceneAdapter = new SceneAdapter(this,noticeScenes);
        gvScene.setAdapter(sceneAdapter);

        // refreshServiceStatus has already run, so serviceOpened is set when the plan reply later
        // decides whether to run the follow-up request.
        requestPlanListAndShowPopup();

        // Shows all six scenes, which matches the lock tab.
        updateSceneList(21);

        // The method reference matches View.OnScrollChangeListener, a framework API added in level
        // 23, which the NewApi suppression covers.
        nestScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) this::onNestedScroll);

    }

    /**
     * The get and open buttons share one path. An opened service shows the renewal popup;
     * otherwise the amount request runs, and its reply shows deduction in servicePlanPopup.
     */
    @OnClick({R.id.top_bar_left_back, R.id.top_bar_right_help, R.id.tv_voice_lock, R.id.tv_voice_door, R.id.tv_voice_ring, R.id.tv_voice_camera, R.id.img_tip_close
            ,R.id.btn_get_voice_service,R.id.btn_open_voice,R.id.rel_new_voice_keyword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_left_back:
                finish();
                break;
            case R.id.top_bar_right_help:
                startActivity(new Intent(this, VoiceServiceSetActivity.class));
                break;
            case R.id.btn_get_voice_service:
            case R.id.btn_open_voice:
                if (serviceOpened){
                    showPlanPopup();
                } else {
                    requestUserReceiptAmount();
                }
                break;
            // Each tab rebuilds the scene grid with its code (21 to 24) and moves the highlight to
            // that tab.
            case R.id.tv_voice_lock:
                updateSceneList(21);
                highlightSceneTab(tvVoiceLock);
                break;
            case R.id.tv_voice_door:
                updateSceneList(22);
                highlightSceneTab(tvVoiceDoor);
                break;
            case R.id.tv_voice_ring:
                updateSceneList(23);
                highlightSceneTab(tvVoiceRing);
                break;
            case R.id.tv_voice_camera:
                updateSceneList(24);
                highlightSceneTab(tvVoiceCamera);
                break;
            case R.id.img_tip_close:
                relTips.setVisibility(View.GONE);
                break;
            case R.id.rel_new_voice_keyword:
                openKeywordDialog();
                break;
        }
    }

    /**
     * operationType 9 tells LowBatteryDialogActivity which dialog to show for this user.
     */
    public void openKeywordDialog(){
        Intent intent = new Intent(this, LowBatteryDialogActivity.class);
        intent.putExtra("username",username);
        intent.putExtra("operationType", 9);
        startActivity(intent);
    }

    /**
     * Resets all four tabs to gray first, so exactly one tab is highlighted after each call.
     */
    private void highlightSceneTab(TextView tv) {
        tvVoiceLock.setBackgroundResource(R.drawable.voice_back_scene_gray);
        tvVoiceLock.setTextColor(getResources().getColor(R.color.text_color));
        tvVoiceDoor.setBackgroundResource(R.drawable.voice_back_scene_gray);
        tvVoiceDoor.setTextColor(getResources().getColor(R.color.text_color));
        tvVoiceRing.setBackgroundResource(R.drawable.voice_back_scene_gray);
        tvVoiceRing.setTextColor(getResources().getColor(R.color.text_color));
        tvVoiceCamera.setBackgroundResource(R.drawable.voice_back_scene_gray);
        tvVoiceCamera.setTextColor(getResources().getColor(R.color.text_color));

        tv.setBackgroundResource(R.drawable.voice_back_scene);
        tv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Sticky, so the last posted AppEvent is also delivered on registration. It is handled on the
     * main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent back) {
        switch (back.getType()) {
            case 150://回调订单信息，  0：成功    -1：失败    -2：取消
                // Clears the loading state of servicePlanPopup before any outcome. Both failure
                // and cancel open the failure dialog with true.
                servicePlanPopup.setLoading(false);
                switch (back.getResult()) {
                    case 0:
                        onOrderSuccess();
                        break;
                    case -1:
                        openPayFailedDialog(true);
                        break;
                    case -2://取消支付
                        openPayFailedDialog(true);
                        break;
                }
                break;
            // A second success path: toast and finish without the refresh that onOrderSuccess
            // runs.
            case 151:
                Logger.toast(this, R.string.service_plan_order_success);//提醒
                if (!isFinishing()) {
                    finish();
                }
                break;
            case 149://app主动发起请求后的回调，界面不做提示
                int result_code = back.getResult();
                switch (result_code) {
                    case 0:
                        break;
                    default:
                        Logger.debug(TAG, " 支付完成，服务器返回 resultCode: ", result_code);
                        break;
                }
                break;
            // Re-reads the cached service state, which may switch the screen to the renewal
            // layout.
            case 145:
                refreshServiceStatus();
                break;
        }
    }

    //POST 创建用户预订单
    @Override
    public void onPayUrlSelected(String payMethod) {
        // Builds the order body and posts it. The reply is read as CreatOrderBean in
        // handleResponse case 2.
        Logger.debug(TAG, " 开始获取支付订单URL ");
        payType = payMethod;
        ServicePayPostDataBean servicePayPostDataBean = new ServicePayPostDataBean();
        // Set before the request starts, so handleResponse casts the reply as CreatOrderBean.
        requestType = 2;
        servicePayPostDataBean.setAppId(103);
        servicePayPostDataBean.setPlanId(selectedPlanId);
        servicePayPostDataBean.setPayMethod(payMethod);
        //终端显示金额
        Logger.debug(TAG, " voiceServiceOpenStatus: ", openStatus);
        // Renewal sends waitPaymentAmount, which refreshPaymentAmount computes. A first purchase
        // sends finalAmount. waitPaymentAmount stays "0" until refreshPaymentAmount has run.
        if (openStatus.equals("open")
                ||openStatus.equals("expired")) {
            servicePayPostDataBean.setReceiptAmount(waitPaymentAmount);
        } else {
            servicePayPostDataBean.setReceiptAmount(finalAmount);
        }
        //设置是否选择积分抵扣
        Logger.debug(TAG, " isSelectIntegralDeduction: ", useIntegralDeduction);
        // Points go in only when deduction is selected. The values are the ones onIntegralToggled
        // last set or restored.
        if (useIntegralDeduction) {
            ServicePayPostDataBean.PointsBean pointsBean = new ServicePayPostDataBean.PointsBean();
            pointsBean.setUsed(usedPoints);
            pointsBean.setAmount(pointsDeductAmount);
            servicePayPostDataBean.setPoints(pointsBean);
        }
        Logger.debug(TAG, " userSelPlanId: ", selectedPlanId);
        Logger.debug(TAG, " payUrlType: ", payMethod);
        Logger.debug(TAG, " waitPaymentAmount: ", waitPaymentAmount);
        Logger.debug(TAG, " finalAmount: ", finalAmount);
        Logger.debug(TAG, " pointsAmount: ", pointsDeductAmount);
        showLoading(15000);
        // The body is the bean serialized by fastjson.
        HttpRequest paymentPlan = new HttpRequest(handler, JSON.toJSONString(servicePayPostDataBean),
                2, serverIp, clientId, clientSecret);
        paymentPlan.start();
    }

    /**
     * Chooses how to read obj. Plan and points replies are recognised by their class; every other
     * kind relies on requestType still holding the value set for its request.
     */
    public void handleResponse(Object obj) {
        // Loading is dismissed before the empty check, so an empty reply still clears it.
        dismissLoading();//回调后使loading弹窗消失
        if (ObjectUtils.isEmpty(obj)) {
            Logger.debug(TAG, " object is null... ");
            return;
        }
        // Example: if requestType is 12 but a ServicePlanDetailsBean arrives, it is still handled
        // as case 1.
        int replyType = requestType;
        if (obj instanceof ServicePlanDetailsBean) {
            replyType = 1;
        } else if (obj instanceof IntegralDeductionInfoBean) {
            replyType = 12;
        }
        switch (replyType) {
            case 6:
                // The order status reply is only logged. Nothing on screen changes.
                OrderPayResultBean orderStatusBaseObjectBean = (OrderPayResultBean) obj;
                if (!ObjectUtils.isEmpty(orderStatusBaseObjectBean)) {
                    int errorCode = orderStatusBaseObjectBean.getCode();
                    String orderStatus = orderStatusBaseObjectBean.getOrderStatus();//订单状态
                    Logger.info(TAG, " errorCode: ", errorCode, " orderStatus: ", orderStatus);
                }
                break;
            case 2://获取支付url
                CreatOrderBean creatOrderBean = (CreatOrderBean) obj;
                if (!ObjectUtils.isEmpty(creatOrderBean)) {
                    Logger.info(TAG, " creatOrderBean: ", creatOrderBean.toString());
                    int errorCode = creatOrderBean.getCode();
                    switch (errorCode) {
                        case 0:
                            // orderId and prepayData are kept in fields. PayTask2 receives them,
                            // and the case 9 status query uses orderId.
                            orderId = creatOrderBean.getData().getOrderId();
                            prepayData = creatOrderBean.getData().getPrepayData();

                            // PayTask2 reports back through onPayResult, which posts to handler
                            // case 7 for alipay.
                            prepayTask = new PayTask2(this, orderId, payType);
                            prepayTask.setCallback(this);
                            prepayTask.execute(prepayData);
                            break;
                        // 4806 and 10001 are treated as an already completed order. Any other
                        // non-zero code is only logged.
                        case 4806:
                        case 10001:
                            servicePlanPopup.setLoading(false);
                            onOrderSuccess();
                            break;
                    }

                    Logger.info(TAG, " errorCode: ", errorCode);
                } else {
                    Logger.debug(TAG, " creatOrderBean is null... ");
                }
                break;
            case 1: //获取套餐列表
                ServicePlanDetailsBean servicePlanDetailsBean = (ServicePlanDetailsBean) obj;
                if (!ObjectUtils.isEmpty(servicePlanDetailsBean)) {
                    Logger.debug(TAG, " 获取到语音套餐数据 ", servicePlanDetailsBean.toString());
                    int errorCode = servicePlanDetailsBean.getCode();
                    switch (errorCode) {
                        case 0:
                            // The original ArrayList, which planAdapter holds, receives a copy of
                            // the items. The field is then pointed at the reply's own list. Both
                            // hold the same plan objects, so setSelect below is visible through
                            // either.
                            servicePlans.clear();
                            if (servicePlanDetailsBean.getServicePlans() != null) {
                                servicePlans.addAll(servicePlanDetailsBean.getServicePlans());//首次刷新套餐列表
                            }
                            servicePlans = servicePlanDetailsBean.getServicePlans();
                            if (servicePlans != null && servicePlans.size() > 0) {
                                // The first plan is selected by default, and its id and amount
                                // become the purchase values through selectPlan.
                                servicePlans.get(0).setSelect(true);//第一个默认选中
                                selectPlan(0);
                                servicePlanPopup.setSelectedPlan(servicePlans.get(0));

                                planAdapter.notifyDataSetChanged();
                            } else {
                                Logger.debug(TAG, " servicePlanDetailsBeanServicePlans is null... ");
                            }
                            break;
                        default:
                            Logger.toastText(this," 错误码: " + errorCode );
                            return;
                    }
                    // Only for an opened service, after a successful plan list. An error code
                    // returns above, before this request.
                    if (serviceOpened){
                        requestType = 13;
                        // Sets requestType to 13, so the reply is cast to ContactListBean. An
                        // empty list opens the service dialog.
                        HttpRequest checkCoupon = new HttpRequest(handler,9,clientId,serverIp,clientSecret);
                        checkCoupon.start();
                    }
                } else {
                    Logger.debug(TAG, " servicePlanDetailsBeanBaseObjectBean is null... ");
                }
                break;
            case 12:
                IntegralDeductionInfoBean integralDeductionInfoBean = (IntegralDeductionInfoBean) obj;
                if (!ObjectUtils.isEmpty(integralDeductionInfoBean)) {
                    Logger.debug(TAG, "integralDeductionInfoBean....", integralDeductionInfoBean.toString());
                    if (integralDeductionInfoBean.getCode() == 0) {
                        //设置积分抵扣信息
                        pointsDeductAmount = pointsAmountOrigin = integralDeductionInfoBean.getData().getPointsAmount();
                        usedPoints = maxUsablePoints = integralDeductionInfoBean.getData().getMaxUsablePoints();
                        exchangeRate = integralDeductionInfoBean.getData().getExchangeRate();
                        String receiptAmount = integralDeductionInfoBean.getData().getReceiptAmount();
                        finalAmount = receiptAmount;
                        // For renewal, the deduction goes to noticePopup and the payable amount is
                        // recomputed. For a first purchase, servicePlanPopup shows it with this
                        // activity as listener.
                        if (serviceOpened ){
                                noticePopup.setDeductionInfo(integralDeductionInfoBean.getData(), false);
                                refreshPaymentAmount();
                        }else {
                            servicePlanPopup.showDeduction(integralDeductionInfoBean.getData(),this);
                        }
                    } else {
                        Logger.toast(this, R.string.open_cloud_storage_devid_is_empty_hint);
                    }
                }
                break;
            case 13:
                ContactListBean contactListBean = (ContactListBean) obj;
                if (!ObjectUtils.isEmpty(contactListBean)){
                    // Opens the dialog only when the reply holds no entries.
                    if (contactListBean.getList().size()<=0){
                        openServiceDialog();
                    }
                }
                break;
            default:
                    break;
        }
    }

    /**
     * operationType 8 selects the dialog shown when the contact list is empty.
     */
    private void openServiceDialog(){
        Intent intent = new Intent(VoiceTelServiceActivity.this, LowBatteryDialogActivity.class);
        intent.putExtra("username",username);
        intent.putExtra("operationType", 8);
        startActivity(intent);
    }

    /**
     * Sets the flag first, so refreshPaymentAmount reads the new choice.
     */
    public void setUseIntegralDeduction(boolean isSelect) {
        Logger.debug(TAG, " 积分抵扣是否选择 ");
        useIntegralDeduction = isSelect;
        refreshPaymentAmount();
    }

    @Override
    public void onIntegralToggled(boolean isChecked) {

        // Changes only the point values sent with the order. useIntegralDeduction is set
        // separately, through setUseIntegralDeduction.
        if (isChecked){
            pointsDeductAmount =pointsAmountOrigin;
            usedPoints =maxUsablePoints;
        }else {
            pointsDeductAmount =0;
            usedPoints =0;
        }
    }

    @Override
    public void onFinalAmountChanged(String amount) {
        // The popup's computed final amount replaces the one from the plan or the points reply.
        finalAmount = amount;
    }

    private boolean useIntegralDeduction = false;//是否选择积分抵扣
    private String waitPaymentAmount ="0";//待支付金额
    /**
     * waitPaymentAmount becomes finalAmount with deduction, or userReceiptAmount without. The
     * trimmed strings are only logged.
     */
    public void refreshPaymentAmount() {
        Logger.debug(TAG, " paymentAmountUI() isSelectIntegralDeduction: ", useIntegralDeduction);
        if (useIntegralDeduction) {
            //去掉金额末尾的".00"
            String amount = "";
            if (org.apache.commons.lang3.StringUtils.isNotBlank(finalAmount)) {
                amount = finalAmount;
                // Example: "30.00" contains ".00", so the last three characters go and "30" is
                // logged.
                if (amount.contains(".00")) {
                    amount = amount.substring(0, finalAmount.length() - 3);
                }
            }
            Logger.debug(TAG, " paymentAmountUI() amount: ", amount);
            waitPaymentAmount = this.finalAmount;
        } else {
            //去掉金额末尾的".00"
            String receiptAmount = "";
            if (org.apache.commons.lang3.StringUtils.isNotBlank(userReceiptAmount)) {
                receiptAmount = userReceiptAmount;
                if (receiptAmount.contains(".00")) {
                    receiptAmount = receiptAmount.substring(0, userReceiptAmount.length() - 3);
                }
                Logger.debug(TAG, " paymentAmountUI() receiptAmount: ", receiptAmount);
            } else {
                Logger.debug(TAG, " userReceiptAmount is null... ");
            }
            waitPaymentAmount = userReceiptAmount;
        }
        Logger.debug(TAG, " paymentAmountUI() waitPaymentAmount: ", waitPaymentAmount);
        // Only the renewal popup shows this amount. A first purchase uses servicePlanPopup
        // instead.
        if (openStatus.equals("open") ||
                openStatus.equals("expired")) {
            noticePopup.setPayAmount(waitPaymentAmount);
        }
    }

    @Override
    public void onPaymentMethodChosen(String payMethod) {

    }

    @Override
    public void onPlanSelected(int selectItem, int flag, int quantity) {
        // Clears every selection flag before setting one, so only one plan stays selected.
        // selectItem must be a valid index.
        for (ServicePlanDetailsBean.ServicePlansBean plansBean : servicePlans) {
            plansBean.setSelect(false);
        }
        servicePlans.get(selectItem).setSelect(true);
        Logger.debug(TAG, "isShowPop.....", tipShowing);
        // While the tip popup is up, only its plan list is refreshed. The purchase fields change
        // only in the other branch.
        if (tipShowing) {
            tipPopup.updatePlans(servicePlans);
        } else {
            planAdapter.notifyDataSetChanged();
            userReceiptAmount = servicePlans.get(selectItem).getUserReceiptAmount();
            selectedPlanId = servicePlans.get(selectItem).getPlanId();
            servicePlanPopup.setSelectedPlan(servicePlans.get(selectItem));
        }
    }

    @Override
    public void onPayCancelled(String payType) {

    }

    @Override
    public void onPayResult(int result) {
        // Alipay results use what 7, the code handler switches on. Others use what 8.
        Message msg = new Message();
        if (payType.equals("alipay")) {
            msg.what = 7;
        } else {
            msg.what = 8;
        }
        // The int is boxed into msg.obj. Sending through handler moves handling to the thread
        // whose looper it was built on, the activity's main thread.
        msg.obj = result;
        handler.sendMessage(msg);
        Logger.debug(TAG, " 支付宝微信请求订单返回值: ", result);
    }

    @Override
    public void onPayProgress(int progress) {

    }

        //支付成功
       public void onOrderSuccess() {
        // The refresh runs on a one-off background thread. shutdown lets the submitted task finish
        // but accepts no more. The task may still be running after finish.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                DoorBellService.userApi.refresh();
                //刷新数据
                requestServiceDetails();
            }
        });
        executor.shutdown();
        // Stores a flag under a fixed key before the toast and finish.
        preferences.putBoolean("3.08.022_isJudge", true);
        Logger.toast(this, R.string.service_plan_order_success);//提醒
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * operationType 11 with enter_type 3. show=true reports a failed or cancelled payment; false
     * is the unpaid-order reminder from handler case 0.
     */
    public void openPayFailedDialog(boolean show) {
        Intent intent = new Intent(VoiceTelServiceActivity.this, LowBatteryDialogActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("enter_type", 3);
        intent.putExtra("is_pay_failed", show);
        intent.putExtra("operationType", 11);
        startActivity(intent);
    }

    public void showPlanPopup() {
        // The scroll tip is closed first, so two popups are not shown together.
        if (tipShowing){
            tipPopup.dismiss();
        }
        // The renewal chooser opens only once plans have loaded. Otherwise it just logs.
        if (servicePlans != null && servicePlans.size() > 0) {
            //显示服务天数选择框
            noticePopup.setParent(clParent)
                    .setListener(this)
                    .setTitle(null)
                    .setPlans(servicePlans)
                    .show(12);
        } else {
            Logger.debug(TAG, "servicePlansBeans.... ", servicePlans);
        }
    }

    public void showPointsPopup() {
        // Shows the points sheet with the exchangeRate taken from the last points reply, or 0 if
        // none has arrived.
        pointsPopup.setMode(1, 0)
                .setParent(clParent)
                .setExchangeRate(exchangeRate)
                .show(2,2);
    }

    /**
     * Switches to the renewal layout and sets serviceOpened. Usage reads as used of total, and the
     * expiry text appears only when expireTime is positive.
     */
    public void showServiceOpenedUi(){
        linTcChoose.setVisibility(View.GONE);
        relTips.setVisibility(View.VISIBLE);
        btnGetVoiceService.setVisibility(View.GONE);
        tvVoiceNoticeTimes.setText(StringUtils.format(getResources().getString(R.string.voice_used),
                String.valueOf(usedCount),String.valueOf(totalCount)));
        btnOpenVoice.setText(getString(R.string.icloud_immediately_renew));
        serviceOpened = true;

        topBarRightHelp.setVisibility(View.VISIBLE);

        if(expireTime > 0){//有效时间转换
            tvVoiceNoticeOpenState.setText(TimeFormatter.getInstance().formatDate(expireTime)+getString(R.string.no_time));//动态获取 时间
        }
    }

    //套餐列表点击中选择套餐 的事件监听
    public void onPlanClicked(String planId,boolean needRefresh) {
        // A blank id stops here, before any request.
        if (org.apache.commons.lang3.StringUtils.isBlank(planId)) {
            Logger.debug(TAG, " popOnClickListener() mPlanId is null... ");
            return;
        }
        selectedPlanId = planId;
        if (needRefresh) {
            noticePopup.selectPlan(planId);
        }
        //获取套餐价格，开始时间，结束时间
        if (!servicePlans.isEmpty()) {
            // Every matching plan updates the receipt amount and the new end date. If no id
            // matches, the previous userReceiptAmount is sent.
            for (int i = 0; i < servicePlans.size(); i++) {
                if (planId.equals(servicePlans.get(i).getPlanId())) {
                    int length = servicePlans.get(i).getLength();
                    String lengthUnit = servicePlans.get(i).getLengthUnit();
                    userReceiptAmount = servicePlans.get(i).getUserReceiptAmount();
                    // A renewal starts from the current expiry, and updateExpireDate moves a past
                    // expiry up to now.
                    long startTime = expireTime;//新建订单  是上一个套餐的到期时间
                    updateExpireDate(startTime, length, lengthUnit);
                }
            }
        }
        // The reply is an IntegralDeductionInfoBean, handled as case 12 because of its class.
        requestType = 12;
        showLoading(15000);
        HttpRequest requestAmount = new HttpRequest(handler, 7, serverIp, clientId, clientSecret, userReceiptAmount);
        requestAmount.start();
    }

    //更新过期时间
    public void updateExpireDate(long startTime, int length, String lengthUnit) {
        // Turns the plan length into months, or days for "day", then adds it to the later of
        // startTime and now. The end date goes to noticePopup.
        int num = length;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(lengthUnit)) {
            switch (lengthUnit) {
                case "season":
                    num = 3 * length;
                    break;
                case "year":
                    num = 12 * length;
                    break;
            }
        }

        Calendar nowTime = Calendar.getInstance();
        long now = nowTime.getTimeInMillis();
        // Example: with an expiry in the past and 1 "season", the end is now plus 3 months. With
        // an expiry 10 days ahead and 1 "year", it is that date plus 12 months.
        nowTime.setTimeInMillis(startTime < now ? now : startTime);
        startTime = nowTime.getTimeInMillis();

        // "day" adds days. "month", a blank unit and any other unit add length months.
        if ("day".equals(lengthUnit)) {
            nowTime.add(Calendar.DATE, (int) num);
        } else {
            nowTime.add(Calendar.MONTH, (int) num);
        }
        long endTime = nowTime.getTimeInMillis();
        String endTimeStr = TimeFormatter.getInstance().formatDate(endTime);
        noticePopup.setEndTime(endTimeStr);
    }

    //请求金额明细
    public void requestUserReceiptAmount() {
        // Sends userReceiptAmount for the currently selected plan. The reply drives the deduction
        // display in handleResponse case 12.
        Logger.debug(TAG, "userReceiptAmount.....", userReceiptAmount);
        requestType = 12;
        showLoading(15000);
        HttpRequest requestAmount = new HttpRequest(handler, 7, serverIp, clientId, clientSecret, userReceiptAmount);
        requestAmount.start();
    }
}
