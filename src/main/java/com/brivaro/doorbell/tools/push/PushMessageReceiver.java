/*
 * Receives JPush callbacks for the doorbell app. It keeps the JPush alias bound to the logged-in
 * user name, and it retries failed registrations and logout deletions through a main-thread
 * handler. On Huawei devices that use vendor push, it drops JPush traffic. Custom messages raise a
 * badge counter and pass through openCustomMessage and dispatchRingMessage to DoorBellService,
 * while a tapped notification goes through setOpenInfoType to launch SplashActivity with a jump
 * type. Every callback first stores its Context in the context field, most create settings lazily,
 * and the helper methods rely on both being set.
 */
package com.brivaro.doorbell.tools.push;

import logging.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AliasRegistrar;
import f3.AppContextHolder;
import f3.ObjectUtils;
import utils.StringUtils;
import utils.VendorUtils;

import pushtoken.PushTokenManager;

import utils.AppUtils;

import window.WindowAlphaUtils;

import o4.PreferenceHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import badge.BadgeManager;

import model.AlarmMessage2;

import dao.BuddyInfoDao;
import dao.TabSmartDevDao;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * Each callback overwrites this with its own Context before doing anything else. The handler
     * cases, getUserName, setOpenInfoType and interceptRingOperation read it, so they assume some
     * callback has already run on this instance.
     */
    public Context context;

    /**
     * Created on first use by whichever callback needs it. processCustomMessage and
     * incrementBadgeCount read it without a null check, relying on the caller having created it,
     * as onMessage and onNotifyMessageArrived do.
     */
    private PreferenceHelper settings;


    /**
     * Main-looper handler built in the instance initializer. It serves the what-code dispatch
     * below, and it also receives the 20-second alias retries that onAliasOperatorResult posts.
     */
    Handler handler;

    /**
     * Counts delayed deleteAlias retries after 6022 results while logged out. It is reset to 0 by
     * a successful logout result and by any alias result that arrives while logged in.
     */
    private int aliasRetryCount;

    /**
     * Counts setAlias retries after 6002 or 6022 results while logged in, and a 0 result resets
     * it. Example: six straight 6002 results raise it from 0 to 6 with a retry each time, so a
     * seventh failure only logs.
     */
    private int registerRetryCount;

    private static class WeakReceiverHandler extends Handler {

        public WeakReceiverHandler(Looper mainLooper, PushMessageReceiver pushMessageReceiver) {
            super(mainLooper);

            new WeakReference<PushMessageReceiver>(pushMessageReceiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    {
        new WeakReceiverHandler(Looper.getMainLooper(),this);

        aliasRetryCount = 0;

        registerRetryCount = 0;
        //保证在主线程处理
         handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.what 1001 expects a JSONObject in obj and 1002 expects a bid String, and any
                // other code is ignored. Both cases start an activity from the stored context,
                // which need not be an Activity, hence FLAG_ACTIVITY_NEW_TASK.
                switch (msg.what) {
                    /**
                     * 收到门铃消息，打开对应的门铃界面
                     */
                    case 1001:
                        // A null obj returns silently; obj must otherwise be a JSONObject for the
                        // cast to hold.
                        JSONObject ring = (JSONObject) msg.obj;
                        if (ring == null) {
                            return;
                        }
                        String bidRing = ring.optString("bid");
                        int op_type = ring.optInt("op_type");
                        String userName = getUserName();

                        // optString returns an empty string for a missing key, so a message
                        // without bid stops here, as does a missing stored user name.
                        if (!org.apache.commons.lang3.StringUtils.isNotEmpty(userName) || !org.apache.commons.lang3.StringUtils.isNotEmpty(bidRing)) {
                            Logger.info(TAG, "  userName or bidRing is null... ");
                            return;
                        }
                        TabBuddyInfo ringBuddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(bidRing, userName);
                        // 找不到好友信息时，通过智能设备找回对应的bid号
                        if (ringBuddyInfo == null) {
                            // The device's ring bid replaces the pushed bid only when the device
                            // lookup succeeds. Otherwise the pushed bid is passed on even though
                            // no buddy matched it.
                            AlarmMessage2 alarm = TabSmartDevDao.getInstance().queryDevice(userName, bidRing);
                            if (alarm != null) {
                                bidRing = alarm.getRingBid();
                            }
                        }
                        Intent intent = new Intent("com.brivaro.doorbell.nobrand.InComingCallActivity");
                        intent.putExtra("bid", bidRing);
                        intent.putExtra("op_type", op_type);
                        // ring_time is this phone's clock at dispatch, in milliseconds as a
                        // string, not a time carried by the message.
                        intent.putExtra("ring_time", "" + System.currentTimeMillis());
                        intent.putExtra("inComingFlagHangupCall", true);
                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                        break;

                    /**
                     * 收到新消息时，打开对应的门铃新消息界面
                     */
                    case 1002:
                        String bidAlarm = (String) msg.obj;
                         int role = 0;
                        if (!org.apache.commons.lang3.StringUtils.isNotEmpty(bidAlarm) || !org.apache.commons.lang3.StringUtils.isNotEmpty(getUserName())) {
                            Logger.info(TAG, " userName or bidAlarm is null... ");
                            return;
                        }
                        // Unlike case 1001, the device lookup runs first and maps the bid to its
                        // alarm bid. The buddy lookup then uses that mapped bid, and role stays 0
                        // when no buddy row matches.
                        AlarmMessage2 alarm = TabSmartDevDao.getInstance().queryDevice(getUserName(), bidAlarm);
                        if (alarm != null) {
                            bidAlarm = alarm.getAlarmBid();
                        }

                        TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(bidAlarm, getUserName());
                        if (buddyInfo != null) {
                            role = buddyInfo.getRole();
                        }
                        Intent newMsgIntent = new Intent("com.brivaro.doorbell.nobrand.NewMessageManagerFragment");
                        newMsgIntent.putExtra("bid", bidAlarm);
                        newMsgIntent.putExtra("userName", getUserName());
                        newMsgIntent.putExtra("role", role);
                        newMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(newMsgIntent);
                        break;

                    default:
                        break;
                }

            }
        };
    }

    /**
     * 记录角标数量
     */
    private int badgeCount = 0;

    public PushMessageReceiver() {
    }

    /**
     * 云推送连接状态变化
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.debug(TAG, " onConnected() isConnected: ", isConnected);

        this.context = context;

        if (settings == null) {
            settings = new PreferenceHelper(context);
        }

        // Only a connected state does anything; a disconnect just refreshes context and settings.
        if (isConnected) {
            // 退出登录后 不再注册别名
            boolean fromLogOut = settings.getBoolean("User_Active_Log_Out");

            String jPushAlias = DoorBellService.getInstance().getUserName();
            // The alias is the user name held by DoorBellService. A blank name or the logout flag
            // means no alias is set, and on Huawei devices any existing JPush alias is also
            // removed.
            if (!org.apache.commons.lang3.StringUtils.isNotBlank(jPushAlias) || fromLogOut) {

                // 华为手机删除极光别名注册
                if (VendorUtils.isHuawei()) {
                    Logger.info(TAG, " onConnected() 华为手机删除极光别名注册 ... ");
                    AliasRegistrar.deleteAlias(context, settings,false);
                }

                Logger.info(TAG, " onConnected() alias is null... ");
                return;
            }
            Logger.debug(TAG, " onConnected() JPush 长连接连接成功，登录状态、有别名 alias: ", jPushAlias);

            // While logged in, Huawei devices still drop the JPush alias and request a vendor
            // token from PushTokenManager instead. onMessage and onNotifyMessageArrived later
            // discard JPush messages when pushService is "emui" on a Huawei device.
            if (VendorUtils.isHuawei()) {
                Logger.info(TAG, " onConnected() 华为手机删除极光别名注册，注册华为推送，获取华为推送令牌... ");
                AliasRegistrar.deleteAlias(context, settings,false);
                PushTokenManager.getInstance(context).requestToken();
            } else {
                AliasRegistrar.setAlias(context, jPushAlias);
            }
        }
    }

    /**
     * 别名注册回调
     *
     * @param jPushMessage alias: 别名、errorCode = 0代表注册成功
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        this.context = context;

        super.onAliasOperatorResult(context, jPushMessage);

        if(settings == null){
            settings = new PreferenceHelper(context);
        }

        if (jPushMessage != null) {
            Logger.info(TAG, " onAliasOperatorResult jPushMessage: ", jPushMessage.toString());

            int errorCode = jPushMessage.getErrorCode();
            String alias = jPushMessage.getAlias();

            // While the logout flag is set, every result is handled as the outcome of a
            // deleteAlias call. That branch returns without touching registerRetryCount.
            boolean fromLogOut = settings.getBoolean("User_Active_Log_Out");
            if(fromLogOut) { // 是否为退出登录
                Logger.info(TAG, " onAliasOperatorResult() 退出登录操作 ");
                // 别名不为空并且错误码为0
                if (org.apache.commons.lang3.StringUtils.isNotBlank(alias) && errorCode == 0) {
                    Logger.info(TAG, " onAliasOperatorResult() 退出登录操作成功 alias ", alias);

                    aliasRetryCount = 0;
                }else if (org.apache.commons.lang3.StringUtils.isNotBlank(alias) && errorCode == 6022) {//别名不为空，并且退出登录失败
                    Logger.info(TAG, " onAliasOperatorResult() 退出登录操作、错误码6022、并且别名不为空 alias ", alias);

                    // Schedules one deleteAlias retry (sequence 1002) 20 seconds later, and its
                    // own result comes back to this method. The counter rises now, before the
                    // runnable reads it, so the first 6022 leaves 1 and retries. The fifth leaves
                    // 5 and only logs, which allows at most four retries in a row.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(aliasRetryCount < 5){
                                JPushInterface.deleteAlias(context, 1002);
                            }else{
                                Logger.info(TAG, " 退出注销失败操作大于三次，不在执行注销极光操作，有可能会出现用户已经退出还能接收到推送消息的问题... ");
                            }
                        }
                    },20*1000);

                    aliasRetryCount++;
                }else if (org.apache.commons.lang3.StringUtils.isBlank(alias) && errorCode == 6002) {//别名为空，错误码6002
                    Logger.info(TAG, " onAliasOperatorResult() 退出登录操作、错误码6002、alias为空 ");
                }else if (org.apache.commons.lang3.StringUtils.isNotBlank(alias) && errorCode == 6001) {//别名不为空，错误码6001
                    Logger.info(TAG, " onAliasOperatorResult() 退出登录操作、错误码6001、alias不为空 ");
                }
                return;
            }

            // Reaching this point means the user is logged in, so any leftover logout retry count
            // is cleared.
            aliasRetryCount = 0;

            // 注册失败
            if (errorCode == 6002) { //6002 网络问题造成失败
                //检测JPush别名有无
                String currentUserName = DoorBellService.getInstance().getUserName();

                // Re-registers only when the reported alias still equals the current user name, so
                // a result for an earlier account is not re-sent. The counter rises whether or not
                // a retry is made.
                if(org.apache.commons.lang3.StringUtils.isNotBlank(alias) && org.apache.commons.lang3.StringUtils.isNotBlank(currentUserName) && alias.equals(currentUserName) ){
                    //注册次数
                    if( registerRetryCount < 6 ){
                        Logger.info(TAG, " onAliasOperatorResult 网络问题，再次注册 ");
                        AliasRegistrar.setAlias(context,alias);
                    }else{
                        Logger.info(TAG, " 登录注册操作大于三次，不在执行注册极光操作 ");
                    }
                }
                registerRetryCount++;
            } else if (errorCode == 0) {//成功
                //重置注册失败的次数
                registerRetryCount = 0;

                //检测JPush别名有无
                String currentUserName = DoorBellService.getInstance().getUserName();

                // A matching alias on success is only logged; no flag is stored.
                if(org.apache.commons.lang3.StringUtils.isNotBlank(alias) && org.apache.commons.lang3.StringUtils.isNotBlank(currentUserName) && alias.equals(currentUserName) ){
                    Logger.info(TAG, " onAliasOperatorResult 注册成功，回执注册标记 ");
                }
            } else if (errorCode == 6022) {//6022 需要20秒以后再次注册
                Logger.info(TAG, " onAliasOperatorResult() 注册返回6022，20秒后再次执行注册 ");
                // The user-name match is checked when the runnable fires 20 seconds later, so if
                // the alias no longer equals the current name by then, nothing is registered.
                // registerRetryCount is incremented before the runnable reads it: the first 6022
                // sees 1 and retries, and the sixth sees 6 and only logs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //注册次数
                        if( registerRetryCount < 6 ){
                            String currentUserName = DoorBellService.getInstance().getUserName();
                            if(org.apache.commons.lang3.StringUtils.isNotBlank(alias) && org.apache.commons.lang3.StringUtils.isNotBlank(currentUserName) && alias.equals(currentUserName)){
                                AliasRegistrar.setAlias(context,alias);
                            }
                        }else{
                            Logger.info(TAG, " 登录注册操作大于三次，不在执行注册极光操作 ");
                        }
                    }
                },20*1000);
                registerRetryCount++;
            }
        } else {
            Logger.info(TAG, " onAliasOperatorResult jPushMessage is null... ");
        }
    }

    /**
     * 自定义消息
     *
     * @param context context
     * @param message CustomMessage(消息)
     */
    @Override
    public void onMessage(Context context, CustomMessage message) {
        super.onMessage(context, message);
        Logger.debug(TAG, " JPush onMessage() start... ");

        this.context = context;

        if (message == null) {
            Logger.info(TAG, " onMessage() customMessage is null... ");
            return;
        }

        if (settings == null) {
            settings = new PreferenceHelper(context);
        }

        // 华为手机，注册华为推送方式，拦截极光消息
        if ("emui".equals(settings.getString("pushService"))
                && VendorUtils.isHuawei()) {
            Logger.info(TAG, " onMessage() 华为手机并且注册华为推送，拦截极光消息 ");
            return;
        }

        // Processing is posted to the main looper, the thread that also runs the handler's alias
        // retries. The message and this call's context are captured for it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 云推送消息处理
                 */
                processCustomMessage(context,message);
            }
        });
    }

    /**
     * 自定义消息数据解析处理分发
     *
     * @param message customMessage(消息)
     */
    private void processCustomMessage(Context context,CustomMessage message) {
        this.context = context;

        Logger.info(TAG, " processCustomMessage() customMessage: ", message);

        int notifyId = 0;
        String msgText = message.message;
        //1、解析消息体(JSONObject类型字符串) 2、取出自定义参数的 "method" 字段的值
        String extras = message.extra;

        // settings is guaranteed here because onMessage creates it before posting this call.
        boolean isLogOut = settings.getBoolean("User_Active_Log_Out");

        // While logged out, the message is dropped and deleteAlias is requested again. Its result
        // lands in the logout branch of onAliasOperatorResult.
        if(isLogOut){
            // 如果是退出状态，再次注销极光

            Logger.info(TAG, " 退出状态或者msg为空，再次注销极光... ");

           JPushInterface.deleteAlias(context, 1002);
        }else{
            Logger.info(TAG, " 登录状态，继续执行 ");

            // The new badge count doubles as the notification id, so ids change as long as the
            // stored count keeps rising. Example: a stored badgerCount of 4 gives notifyId 5, and
            // fromNotificationClick is false for this path.
            incrementBadgeCount();
            notifyId = badgeCount;

            openCustomMessage(extras, msgText, notifyId,false);
        }
    }

    /**
     * 更新角标
     */
    public void incrementBadgeCount() {
        //角标数量
        badgeCount = settings.getInt("badgerCount");
        // Reads the count kept in settings under badgerCount, adds one and writes it back. Both
        // custom messages and arrived notifications share this single counter, and the field keeps
        // the new value for callers such as BadgeManager.
        badgeCount++;
        settings.putInt("badgerCount", badgeCount);
    }

    /**
     * 根据通知内容拉起App并跳转到对应界面
     */
    public void setOpenInfoType(String notificationExtras) {
        Logger.info(TAG, " setOpenInfoType start... ");

        if (!org.apache.commons.lang3.StringUtils.isNotBlank(notificationExtras)) {
            Logger.info(TAG, " setOpenInfoTyp() extra is null... ");
            return;
        }

        // The manufacturer is only logged, but a blank value still stops the launch.
        String manufacturer = Build.MANUFACTURER; //获取设备的厂商
        if (!org.apache.commons.lang3.StringUtils.isNotBlank(manufacturer)) {
            Logger.info(TAG, " setOpenInfoType() manufacturer is null... ");
            return;
        }
        // A positive uid for the package is the only condition for going on. Any other value skips
        // parsing and only logs.
        int uid = AppUtils.getPackageUid(context, "com.brivaro.doorbell.nobrand");
        Logger.debug(TAG, " setOpenInfoType() manufacturer: ", manufacturer, " uid: ", uid);
        if (uid > 0) {
            // This is the same window update that dispatchRingMessage makes for ring messages, but
            // here it is applied for every method before parsing.
            WindowAlphaUtils.update(context, false);
            Logger.info(TAG, " setOpenInfoType() App is stop Running... ");
            try {

                JSONObject json = new JSONObject(notificationExtras);

                String method = json.optString("method");

                // 门铃呼叫时间
                Long currentTime = json.optLong("currentTime", 20191030L);

                String devId = json.optString("devid");

                // The method is mapped to an index so the second switch can pick which key holds
                // the device id. That key is bid for newalm and ring, lock_id for the two lock
                // methods, and devid for anything else.
                int methodType = -1;
                switch (method) {
                    case "newalm":
                        methodType = 0;
                        break;
                    case "ring":
                        methodType = 1;
                        break;
                    case "smart_lock_msg":
                        methodType = 2;
                        break;
                    case "smart_lock_alarm":
                        methodType = 3;
                        break;
                    default:
                        break;
                }

                switch (methodType) {
                    case 0:
                        devId = json.optString("bid");
                        break;
                    case 1:
                        devId = json.optString("bid");
                        // Only ring can be intercepted. An intercepted ring does not open the app
                        // at all, not even SplashActivity.
                        boolean interceptTag = interceptRingOperation(currentTime, devId);
                        if(interceptTag){
                            Logger.info(TAG, " 门铃拦截操作... ");

                            return;
                        }
                        break;
                    case 2:
                        devId = json.optString("lock_id");
                        break;
                    case 3:
                        devId = json.optString("lock_id");

                        break;
                    default:
                        break;
                }
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.ui.activity.SplashActivity");
                intent.putExtra("bid", devId);

                String userName = getUserName();
                intent.putExtra("userName", userName);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // A missing method or device id still opens SplashActivity, using the fallback
                // jump type 3.
                if (org.apache.commons.lang3.StringUtils.isBlank(method) || org.apache.commons.lang3.StringUtils.isBlank(devId)) {
                    Logger.info(TAG, " setOpenInfoType() method or devId is null... ");

                    intent.putExtra("notify_jump_intent_type", 3);
                    context.startActivity(intent);
                    return;
                }

                // The jump type is 1 for new alarms and lock events and 2 for ring, and 3 for
                // unknown methods. For ring, op_type is taken from the "type" key with 0 as the
                // default.
                if (method.equals("newalm")) {
                    intent.putExtra("notify_jump_intent_type", 1);
                } else if (method.equals("smart_lock_msg") ||
                        method.equals("smart_lock_alarm")) {
                    intent.putExtra("notify_jump_intent_type", 1);
                } else if (method.equals("ring")) {
                    int op_type = json.optInt("type", 0);
                    intent.putExtra("op_type", op_type);
                    intent.putExtra("notify_jump_intent_type", 2);
                } else {
                    intent.putExtra("notify_jump_intent_type", 3);
                }
                context.startActivity(intent);
            }
            catch (JSONException e) {
                // A malformed extras string is only printed, and no activity is started.
                e.printStackTrace();
            }
            return;
        }
        Logger.info(TAG, " 应用未安装... ");
    }

    /**
     * @param notifyId              通知ID
     * @param notificationExtras    通知内容属性
     * @param notificationContent   通知内容文本
     * @param fromNotificationClick true : 从点击通知返回, false : 后台推送收到回调
     */
    public void openCustomMessage(String notificationExtras, String notificationContent,
                                  int notifyId, boolean fromNotificationClick) {

        if (!org.apache.commons.lang3.StringUtils.isNotBlank(notificationExtras)) {
            Logger.info(TAG, " openCustomMsg() notificationExtras is null... ");
            return;
        }

        try {
            // Defaults to the no-timestamp fallback, so a ring delivered as a background custom
            // message is never intercepted. Only the click path reads currentTime from the extras,
            // and that path also replaces the content with the title.
            Long currentTime = 20191030L;
            JSONObject json = new JSONObject(notificationExtras);
            if (fromNotificationClick) {
                notificationContent = json.optString("title");

                // 触发门铃消息体上的时间戳
                currentTime = json.optLong("currentTime", 20191030L);
            }

            String method = json.optString("method");
            String devId = json.optString("devid");

            int methodType = -1;

            // Only ring gets special handling; every other method goes straight to dispatch.
            switch (method) {
                case "ring":
                    methodType = 0;
                    break;
                default:
                    break;
            }

            switch (methodType) {
                case 0:
                    boolean interceptFlag = interceptRingOperation(currentTime, json.optString("bid"));
                    if (interceptFlag) {
                        Logger.info(TAG, " 门铃拦截操作... ");
                        return;
                    }
                    // isRing is set to true for each ring that passes interception, before
                    // dispatch; this class never clears it.
                    settings.putBoolean("isRing", true);
                    break;
                default:
                    break;
            }

            dispatchRingMessage(notifyId, notificationExtras, notificationContent, fromNotificationClick);

            if (fromNotificationClick) {
                try {
                    String faceUid = json.optString("face_uid");
                    int type = json.optInt("type", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.info(TAG," openCustomMsg() 自定义消息 ");
            }
        } catch (Exception e) {
            // Any failure in parsing or in dispatch, including the call to DoorBellService, is
            // printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 拦截延迟过久的H5门铃推送
     */
    public boolean interceptRingOperation(Long ringTime, String bid){
        // An empty bid or the fallback timestamp returns false before any lookup.
        if(StringUtils.isEmpty(bid) || ringTime == 20191030L){
            return false;
        }
        // The user name here comes from AppContextHolder, not from the user_prefs value that
        // getUserName reads. A bid with no buddy row gets role 0 and is never intercepted.
        TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(bid,AppContextHolder.getInstance().getUserName());
        int role;
        if (!ObjectUtils.isNull(buddyInfo)) {
            role = buddyInfo.getRole();
        } else {
            Logger.info(TAG," interceptRingH5Operation() buddyInfo is null... ");
            role = 0;
        }
        // H5 系列门铃角色
        if(role == 44 || role == 50 || role == 53 || role == 54){

            long phoneCurTime = System.currentTimeMillis();
            Logger.info(TAG, " interceptRingH5Operation() phoneCurTime: ", phoneCurTime);
            Logger.info(TAG, " interceptRingH5Operation() phoneCurTime - currentTime: ", phoneCurTime - ringTime);
            // ringTime is taken as epoch milliseconds and compared with the phone clock. Example:
            // a ring stamped 61,000 ms ago gives 61000 > 60000, so a toast is shown and true is
            // returned. A gap of exactly 60,000 ms, or a negative gap from a stamp ahead of the
            // phone clock, passes.
            if(phoneCurTime - ringTime > 60*1000){
                Logger.info(TAG, " interceptRingH5Operation() H5 门铃推送延迟30s以上 拦截操作执行... ");

                // The toast uses the stored context field, which the calling callback has just
                // set.
                Logger.showToast(context,context.getString(R.string.ring_timeout_hint));

                return true;
            }
        }
        return false;
    }


    /**
     * 派发推送消息
     *
     * @param notifyId              通知ID
     * @param notificationExtras    通知内容属性
     * @param notificationContent   通知内容文本
     * @param fromNotificationClick true : 从点击通知返回, false : 后台推送收到回调
     */
    @SuppressLint({"InvalidWakeLockTag", "ObsoleteSdkInt"})
    private void dispatchRingMessage(int notifyId, String notificationExtras,
                                     String notificationContent, boolean fromNotificationClick) {
        try {
            // The extras are parsed a second time only to pick the window alpha: false for ring,
            // true otherwise. If parsing fails, that update is skipped, but the message still
            // reaches DoorBellService.
            JSONObject json = new JSONObject(notificationExtras);

            String method = json.optString("method");

            //通话
            if (method.equals("ring")) {

                WindowAlphaUtils.update(context, false);

            } else {
                WindowAlphaUtils.update(context, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // DoorBellService receives the application context together with the unchanged extras
        // string, content, id and click flag.
        DoorBellService.getInstance().handlePushMessage(context.getApplicationContext(), notifyId, notificationExtras, notificationContent, fromNotificationClick);
    }

    public String getUserName() {
        // Reads userName from the private user_prefs file and returns null when it is absent. It
        // depends on the context field that each callback sets first.
        SharedPreferences share = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        return share.getString("userName", null);
    }

    @Override
    public void onNotifyMessageOpened(final Context context,
                                      NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Logger.info(TAG, " 点击通知 onNotifyMessageOpened() ");

        this.context = context;

        if (notificationMessage == null) {
            Logger.info(TAG, " onNotifyMessageOpened() message is null... ");
            return;
        }

        if (settings == null) {
            settings = new PreferenceHelper(context);
        }

        String notificationExtras = notificationMessage.notificationExtras;

        // Opening a notification always goes through setOpenInfoType (launching SplashActivity),
        // never through openCustomMessage.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(notificationExtras)) {
            setOpenInfoType(notificationExtras);
        } else {
            Logger.info(TAG, " onNotifyMessageOpened() notificationExtras is null... ");
        }
    }

    @Override
    public void onNotifyMessageArrived(final Context context,
                                       NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        this.context = context;

        if (notificationMessage == null) {
            Logger.info(TAG, " onNotifyMessageArrived() message is null... ");
            return;
        }

        if (settings == null) {
            settings = new PreferenceHelper(context.getApplicationContext());
        }

        // 如果是华为手机，并且注册了华为推送，拦截极光消息
        if ("emui".equals(settings.getString("pushService"))
                && VendorUtils.isHuawei()) {
            Logger.info(TAG, " onNotifyMessageArrived() 华为手机并且注册华为推送，拦截极光消息 ");
            return;
        }

        String notificationExtras = notificationMessage.notificationExtras;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(notificationExtras)) {
            //展示角标
            incrementBadgeCount();

            // The launcher badge is set to the new shared total. A blank extras string leaves both
            // the count and the badge unchanged.
            BadgeManager.setBadgeCount(context.getApplicationContext(), badgeCount, null);

        } else {
            Logger.info(TAG, " onNotifyMessageArrived() notificationExtras is null... ");
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        Logger.info(TAG, " 点击通知 onMultiActionClicked() ");

        this.context = context;

        if (intent == null) {
            Logger.info(TAG, " onMultiActionClicked() intent is null... ");
            return;
        }

        Logger.debug(TAG, " onMultiActionClicked() start... ");

        // The action extra is only read, and it is logged when absent; nothing is dispatched from
        // it.
        String nAction = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        if (nAction == null) {
            Logger.error(TAG, " onMultiActionClicked() nActionExtra is null");
        }
    }

}
