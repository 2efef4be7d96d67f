/*
 * Lets the user type a numeric password of up to twelve digits on an on-screen keypad and asks the
 * lock, through DoorBellService.userApi, to open with it. On submit, the password is sent at once.
 * When the buddy record's role is 1005 or 47, the screen instead polls wake-up requests until a
 * DeviceEvent of type 123 arrives, and only then sends it. UnlockHandler runs the timed steps on
 * the main looper: message 0 sends or resends the password, 1 is the 20-second timeout and 2 is
 * the wake-up poll. DeviceEvents received over EventBus stop those messages and report success, a
 * wrong password or failure.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivityLoginMain;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.PassEditTextView;
import com.jaeger.library.StatusBarUtil;

import f3.ObjectUtils;
import utils.StringHelper;

import java.lang.ref.WeakReference;

import tracker.ActivityTracker;
import o4.PreferenceHelper;
import logging.Logger;
import network.NetworkUtils;
import dao.BuddyInfoDao;
import event.DeviceEvent;
import transformation.BlurTransformation;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * E1ProOpenLockPassActivity 电子密码开门页面
 */
public class E1ProOpenLockPassActivity extends BaseActivityLoginMain {
    /**
      * 整个界面的根布局
      */
    @BindView(R.id.rl_open_lock_parent)
    RelativeLayout rlOpenLockParent;

    /**
      * 返回上个界面的按钮
      */
    @BindView(R.id.iv_back_btn)
    ImageView ivBackBtn;

    /**
      * 输入密码的文本输入控件
      */
    @BindView(R.id.et_text_view_circle)
    PassEditTextView etTextViewCircle;

    @BindView(R.id.btn_num_01)
    Button btnNum01;
    @BindView(R.id.btn_num_02)
    Button btnNum02;
    @BindView(R.id.btn_num_03)
    Button btnNum03;
    @BindView(R.id.btn_num_04)
    Button btnNum04;
    @BindView(R.id.btn_num_05)
    Button btnNum05;
    @BindView(R.id.btn_num_06)
    Button btnNum06;
    @BindView(R.id.btn_num_07)
    Button btnNum07;
    @BindView(R.id.btn_num_08)
    Button btnNum08;
    @BindView(R.id.btn_num_09)
    Button btnNum09;
    @BindView(R.id.btn_num_00)
    Button btnNum00;

    /**
      * 删除数据
      */
    @BindView(R.id.iv_num_delete)
    ImageView ivNumDelete;

    /**
      * 数字按键的父布局
      */
    @BindView(R.id.tb_num_key_parent)
    TableLayout tbNumKeyParent;

    /**
      * 提交密码
      */
    @BindView(R.id.tv_save_pass_submit)
    TextView tvSavePassSubmit;

    /**
      * 整个布局的背景图片
      */
    @BindView(R.id.iv_open_blurred_bg)
    ImageView ivOpenBlurredBg;

    /**
      * 开锁报警提示
      */
    @BindView(R.id.tv_open_lock_alarm_hint)
    TextView tvOpenLockAlarmHint;

    /**
      *本类的日志输出tag标识符
      */
    private final String logTag = E1ProOpenLockPassActivity.class.getSimpleName();
    /**
     * Created lazily in getIntentData; supplies userBid and receives the operation marker written
     * on submit.
     */
    private PreferenceHelper userInfoHelper;
    /**
     * Holds either "EDOpenLockOperation", set when submit waits for a wake-up, or "none";
     * DeviceEvent 123 reads it to decide whether to send the password.
     */
    private String pendingOperation;
    private String userName;
    private String devBid;
    private String userBid;
    /**
     * Counts password sends for the timestamped open types; it is reset to 0 on each submit, so
     * one submit makes at most six sends.
     */
    private int retryCount = 0;
    /**
     * Counts wake-up requests sent by message 2; values 0 through 15 each send one, so a submit
     * sends at most 16 before polling stops.
     */
    private int wakeCount = 0;

    /**
     * Holds the int extra "type", or 0 when absent; it chooses the unlock call and the resend
     * pattern in UnlockHandler, and which hints and toasts appear.
     */
    private int openType;
    /**
     * Created on the activity's main thread, so every message below is handled on that looper,
     * after the method that posted it returns.
     */
    private final UnlockHandler uiHandler = new UnlockHandler(this);
 //使用静态内部类和弱引用管理Handler，避免内存泄漏
    public static class UnlockHandler extends Handler{

        private final String logTag = UnlockHandler.class.getSimpleName();
        /**
         * Only a weak reference is held, so a delayed message does not keep a finished activity
         * alive; messages that arrive after it is collected are logged and dropped.
         */
        private WeakReference<E1ProOpenLockPassActivity> activityRef;
        public UnlockHandler(E1ProOpenLockPassActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            final E1ProOpenLockPassActivity activity = activityRef.get();
            if (activity == null){
                Logger.debug(logTag, " activity is null... ");
                return;
            }
            switch (msg.what) {
                // Timeout posted by startOpenLockTimeout 20 s after submit: it stops pending sends
                // and the timeout, then reports failure.
                case 1:
                    activity.cancelOpenLock();
                    this.removeMessages(0);
                    Logger.showToast(activity, R.string.unlocking_failed);
                    break;
                case 0:
                    final String passCode = activity.etTextViewCircle.getText().toString();
                    if (!StringHelper.isEmpty(passCode)) {
                        // These types get a single sendPasswordUnlock call, and message 0 is not
                        // rescheduled.
                        if (activity.openType == 1004 || activity.openType == 11000 || activity.openType == 11001){
                            DoorBellService.userApi.sendPasswordUnlock(activity.devBid, passCode);
                        }else if (activity.openType == 1003 || activity.openType == 1011){
                            // Keeps the first ten digits of the millisecond clock, which for a
                            // 13-digit value is whole seconds: 1234567890123 becomes "1234567890".
                            // The send repeats every 500 ms until six sends are made, event 182
                            // removes message 0, or cancelOpenLock runs.
                            final String passCodeTimestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
                            if (activity.retryCount < 6){
                                DoorBellService.userApi.openLockWithPassword(activity.devBid, passCode, activity.userBid, Long.parseLong(passCodeTimestamp));
                                this.sendEmptyMessageDelayed(0, 500);
                                activity.retryCount++;
                            }
                        }else if (activity.openType == 1008 || activity.openType == 1012){
                            // Uses the same ten-digit seconds value and six-send limit as the
                            // branch above.
                            final String onceCode = String.valueOf(System.currentTimeMillis()).substring(0, 10);
                            if (activity.retryCount < 6){
                                DoorBellService.userApi.openLockWithPassword(activity.devBid, passCode, activity.userBid, Long.parseLong(onceCode));
                                this.sendEmptyMessageDelayed(0, 500);
                                activity.retryCount++;
                            }
                        } else if (activity.openType == 1006 || activity.openType == 1009){
                            // Uses the same ten-digit seconds value and six-send limit again, for
                            // types 1006 and 1009.
                            final String aging = String.valueOf(System.currentTimeMillis()).substring(0, 10);
                            if (activity.retryCount < 6){
                                DoorBellService.userApi.openLockWithPassword(activity.devBid, passCode, activity.userBid, Long.parseLong(aging));
                                this.sendEmptyMessageDelayed(0, 500);
                                activity.retryCount++;
                            }
                        }else {
                            // Any other type sends timestamp 0 and resends every 3 s with no
                            // counter, until message 0 is removed by cancelOpenLock, event 182 or
                            // onDestroy.
                            DoorBellService.userApi.openLockWithPassword(activity.devBid, passCode, activity.userBid, 0);
                            this.sendEmptyMessageDelayed(0, 3000);
                        }
                    } else {
                        // An empty field sends nothing and does not reschedule, so the attempt
                        // then ends only through an event or the timeout.
                        Logger.debug(logTag, " submitePassData is null... ");
                    }
                    break;
                case 2:
                    // Runs while wakeCount is 0 to 15, sending one wake-up per second; event 123
                    // removes message 2 earlier and triggers the pending send.
                    if (activity.wakeCount <= 15){
                        activity.wakeCount++;
                        DoorBellService.userApi.sendWakeUp(activity.devBid, 2, 1);
                        this.sendEmptyMessageDelayed(2, 1000);
                    }else{
                        this.removeMessages(2);
                    }
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * Loads the drawable open_blurred_bg through Glide with a BlurTransformation applied, and
     * shows it in the background view.
     */
    private void loadBlurredBackground() {
        // blurredBackground
        RequestOptions requestOptions = new RequestOptions()
                .transform(new BlurTransformation(25));
        Glide.with(this)
                .load(R.drawable.open_blurred_bg)
                .apply(requestOptions)
                .into(ivOpenBlurredBg);
    }
    /**
     * Must run after ButterKnife.bind, because it writes to the bound input and hint views.
     */
    private void getIntentData() {
        if(userInfoHelper == null) {
            userInfoHelper = new PreferenceHelper(this);
        }
        userBid = userInfoHelper.getString("userBid");
        userName = getIntent().getStringExtra("userName");
        devBid = getIntent().getStringExtra("bid");
        openType = getIntent().getIntExtra("type", 0);
        Logger.debug(logTag, " userName: ", userName);
        Logger.debug(logTag, " devId: ", devBid);
        etTextViewCircle.setInputType(InputType.TYPE_NULL);//禁止弹出系统的软键盘
        loadBlurredBackground();
        // For these open types the alarm hint is made invisible, so it still keeps its space in
        // the layout.
        if (openType == 1005 || openType == 1004 || openType == 11000 || openType == 11001 || openType == 47){
            tvOpenLockAlarmHint.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void initViews() {
        super.initViews();
        // Hides the base class's navigation bar; the layout supplies its own back button.
        getNavbar().getNavbar().setVisibility(View.GONE);
    }


    /**
     * Empties the input only when it holds non-blank text; it is called after a wrong-password
     * result so the user types again.
     */
    public void clearPwdStr() {
        Logger.debug(logTag, " clearPwdStr() start... ");
        final String etPassStr = etTextViewCircle.getText().toString();
        if (StringUtils.isNotBlank(etPassStr)) {
            Logger.debug(logTag, " clearPwdStr() etPassStr is not null... ");
            etTextViewCircle.setText("");
        } else {
            Logger.debug(logTag, " clearPwdStr() etPassStr is null... ");
        }
    }

    /**
      * 判断设备好友角色是否为1005或47
      * @return 返回true或false
      */
    public boolean judgeIsE6Dev2() {
        boolean isE6Dev = false;
        // Returns false when either key is empty or no buddy row matches devBid and userName, and
        // submit then skips the wake-up step.
        if (StringHelper.isEmpty(devBid) || StringHelper.isEmpty(userName)) {
            Logger.debug(logTag, " judgeIsE6Dev() userName or devId is null... ");
        } else {
            final TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(devBid, userName);
            if (ObjectUtils.isNull(buddyInfo)) {
                Logger.debug(logTag, " judgeIsE6Dev() buddyInfo is null... ");
            } else {
                int role = buddyInfo.getRole();
                isE6Dev = (role == 1005 || role == 47);
            }
        }
        return isE6Dev;
    }

    /**
     * Edits the password one character at a time from the keypad: isDelete drops the last
     * character, otherwise num is appended. For example, "123" with delete becomes "12", and "123"
     * with "4" becomes "1234".
     */
    public void setEtData(String num, boolean isDelete) {
        Logger.debug(logTag, " setEtData()... ");
        final String etPassStr = etTextViewCircle.getText().toString();
        if (StringUtils.isNotBlank(etPassStr)) {
            final int passStrLength = etPassStr.length();
            if (isDelete) {
                // 删除数据
                if (passStrLength >= 1) {
                    etTextViewCircle.setText(etPassStr.substring(0, passStrLength - 1).toCharArray(), 0, passStrLength - 1);
                } else {
                    Logger.debug(logTag, " setEtData() \u6ca1\u6709\u5185\u5bb9 ");
                }
            } else {
                // 添加数据，最多12位
                final int setLength = passStrLength + 1;
                // A 12-character text stays unchanged when a 13th digit is pressed.
                if (setLength <= 12) {
                    etTextViewCircle.setText((etPassStr + num).toCharArray(), 0, setLength);
                } else {
                    Logger.debug(logTag, " \u8d85\u51fa\u5b57\u7b26\u957f\u5ea6 ");
                }
            }
        } else {
            // If StringUtils.isNotBlank rejects the text, delete does nothing and a digit starts a new
            // one-character text.
            if (!isDelete) {
                //初始化发送第一个字符
                etTextViewCircle.setText(num.toCharArray(), 0, 1);
            }
            Logger.debug(logTag, " \u8f93\u5165\u5185\u5bb9\u4e3a\u7a7a ");
        }
    }


    /**
     * Shows the loading dialog through createDialog and arms the timeout; the dialog stays until
     * cancelOpenLock hides it.
     */
    public void startOpenLockTimeout() {
        createDialog(this, -1, false);
        uiHandler.sendEmptyMessageDelayed(1, 20000L);
    }

    /**
     * Stops the password sends and the timeout, but leaves any wake-up poll (message 2) running.
     */
    public void cancelOpenLock() {
        hideLoading();
        uiHandler.removeMessages(0);
        uiHandler.removeMessages(1);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pending sends and the timeout are removed after the back navigation, so no resend or
        // timeout toast follows.
        cancelOpenLock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        setContentView(R.layout.pass_enter_layout_activity);
        // Views are bound before getIntentData reads them. The activity registers with EventBus so
        // that DeviceEvents reach onRefreshEvent.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.open_lock_bg), 0);
        EventBus.getDefault().register(this);
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Clears sticky events on the shared default bus, not only those for this screen. It then
        // unregisters and drops every queued handler message, so no send or wake-up continues.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {
        int eventType = event.getType();
        switch (eventType) {
            case 174:
                // 开锁结果
                int openLockResult = event.getResultCode();
                // Every 174 result, including unknown codes, first stops resends and the timeout,
                // so no further password is sent.
                cancelOpenLock();
                switch (openLockResult) {
                    case 0:
                        // 开锁成功
                        Logger.showToast(this, R.string.unlocking_success);
                        finish();
                        break;
                    case 1:
                        // 密码错误
                        Logger.showToast(this, R.string.login_error_worngpasswd);
                        clearPwdStr();
                        break;
                    case 2:
                        // 有反锁
                        if (openType == 1005 || openType == 47){
                            Logger.showToast(this, R.string.e1_back_lock_error_hint);
                        }else{
                            Logger.showToast(this, R.string.unlocking_failed);
                        }
                        break;
                    // Codes 3 and 5 show a toast only for open types 1005 and 47; other types get
                    // no message.
                    case 3:
                        // 密码冻结
                        if (openType == 1005 || openType == 47){
                            Logger.showToast(this, R.string.e1_pwd_freeze_error_hint);
                        }
                        break;
                    case 5:
                        if (openType == 1005 || openType == 47){
                            Logger.showToast(this, R.string.unlocking_failed);
                        }
                        break;
                    default:
                        Logger.showToast(this, R.string.unlocking_failed);
                        break;
                }
                break;
            case 182:
                // E1PRO开门返回结果
                Logger.debug(logTag, " e1pro open lock response... ");
                // Only stops resends; the loading dialog and the 20 s timeout remain until a 174
                // result arrives or the timeout fires.
                uiHandler.removeMessages(0);
                break;
            case 123:
                // 停止唤醒，执行待处理的开锁操作
                String pendingOperation = this.pendingOperation;
                // The wake-up poll stops here. If submit was waiting on it, the marker is set to
                // "none" so a repeated 123 does not resend, and the password is sent.
                uiHandler.removeMessages(2);
                if (StringUtils.isNotBlank(pendingOperation)) {
                    switch (pendingOperation) {
                        case "EDOpenLockOperation":
                            // 待操作 为EDevid开锁
                            this.pendingOperation = "none";
                            uiHandler.sendEmptyMessage(0);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 181:
                // E1PRO设备离线
                Logger.error(logTag, " E1Pro is offline open lock interface finish()... ");
                Logger.showToast(this, R.string.dev_offline_hint);
                finish();
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.iv_back_btn, R.id.btn_num_01,
            R.id.btn_num_02, R.id.btn_num_03, R.id.btn_num_04,
            R.id.btn_num_05, R.id.btn_num_06, R.id.btn_num_07,
            R.id.btn_num_08, R.id.btn_num_09, R.id.btn_num_00,
            R.id.iv_num_delete, R.id.tv_save_pass_submit
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                // 返回上个界面
                finish();
                break;
            case R.id.tv_save_pass_submit:
                // 提交密码数据
                if (NetworkUtils.isNetworkAvailable(this)) {
                    final String submitePassData = etTextViewCircle.getText().toString();
                    if (StringUtils.isNotBlank(submitePassData)) {
                        final boolean isE6 = judgeIsE6Dev2();
                        if (isE6) {
                            // For role 1005 or 47 the password is held back until DeviceEvent 123
                            // ends the wake-up poll.
                            wakeCount = 0;
                            pendingOperation = "EDOpenLockOperation";
                            userInfoHelper.putString("t1_about_operation", "wake_up_alone");
                            uiHandler.sendEmptyMessage(2);
                        } else {
                            pendingOperation = "none";
                            uiHandler.sendEmptyMessage(0);
                        }
                        // Resetting the count after posting works because message 0 is handled
                        // only after this click returns.
                        retryCount = 0;
                        // The timeout is armed on both paths.
                        startOpenLockTimeout();
                    } else {
                        Logger.showToast(this, R.string.register_input_password);
                    }
                } else {
                    Logger.showTextToast(this, getString(R.string.internet_error));
                }
                break;
            case R.id.btn_num_01:
                setEtData("1", false);
                break;
            case R.id.btn_num_02:
                setEtData("2", false);
                break;
            case R.id.btn_num_03:
                setEtData("3", false);
                break;
            case R.id.btn_num_04:
                setEtData("4", false);
                break;
            case R.id.btn_num_05:
                setEtData("5", false);
                break;
            case R.id.btn_num_06:
                setEtData("6", false);
                break;
            case R.id.btn_num_07:
                setEtData("7", false);
                break;
            case R.id.btn_num_08:
                setEtData("8", false);
                break;
            case R.id.btn_num_09:
                setEtData("9", false);
                break;
            case R.id.btn_num_00:
                setEtData("0", false);
                break;
            case R.id.iv_num_delete:
                // The "-1" is ignored because isDelete is true.
                setEtData("-1", true);
                break;
            default:
                break;
        }

    }
}
