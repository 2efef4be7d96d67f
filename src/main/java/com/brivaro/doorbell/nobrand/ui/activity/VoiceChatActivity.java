/*
 * Runs a voice call with a doorbell device. onCreate reads the Intent extras, looks the device up
 * in the local tables, prepares audio and starts a one-second call timer driven by CallHandler
 * message 8. When the SurfaceView surface is created, the call is opened at once, or for a set of
 * device types only after repeated wake-up requests (message 1) end with a successful type-132
 * EventBus event. A type-48 event marks the channel as established and fills the call statistics.
 * closeCall and closeVoiceCall share the needInitiativeHangUp guard, release audio and analytics
 * once through releaseResources, and finish the screen through a delayed message 11.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.view.RoundImageView;
import com.brivaro.doorbell.nobrand.ui.widget.AudioBarGraph;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.jaeger.library.StatusBarUtil;

import dao.BuddyInfoDao;
import dao.DeviceInfoManager;
import dao.DeviceManager;
import dao.TabSmartDevDao;
import dao.TabVisitorRecordDao;

import event.DeviceEvent;

import com.bumptech.glide.request.target.Target;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import model.AlarmMessage2;
import v1.DeviceDetails;
import entity.DeviceInfo2;
import model.TabVisitorRecordInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pickerbuilder.OptionsPickerBuilder;

import pickerlistener.OnOptionsSelectListener;

import pickerview.OptionsPicker;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import screen.ScreenHelper;

import client.DoorBellClient;

import startup.StartupCheck;

import utils.AppUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;
import utils.StringUtils;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class VoiceChatActivity extends BaseActivity implements SurfaceHolder.Callback {

    private final String logTag = VoiceChatActivity.class.getSimpleName();
    /**
     * Set from the connType string of a type-48 event, zeroed by resetCallStats and sent with the
     * call analytics upload.
     */
    private int connectionType = 0;         // 默认为0，等于1 p2p 等于2 turn 等于3 relay
    private int createSuccess = 0;         //默认为0，成功为1
    /**
     * Holds the onCreate timestamp until the first type-48 event turns it into elapsed
     * milliseconds; reportCallAnalytics sends values above 600000 ms as 0.
     */
    private long callSetupTime = 0;        //建立成功用时
    private int connectedFlag = 0;         //默认为0 接通为 1
    private long callStartTime = 0;        //接通所用时
    /**
     * Holds the onCreate timestamp until reportCallAnalytics replaces it with now minus that
     * timestamp; the type-48 handler also reads it as a start time.
     */
    private long callDuration = 0;         //通话时长
    private int callSuccessFlag = 0;         //默认为0 通话成功为 1
    /**
     * Stays 1 unless DeviceDetails supplies a version string through parseInt or loadDeviceVersion
     * derives one from the device rev; a value of 0 or less blocks the analytics upload.
     */
    private int devVersion = 1;
    /**
     * Filled by loadBuddyInfo from the record's role and compared against fixed lists to pick
     * wake-up, logo shape, reply-voice visibility and status-lookup behaviour; 0 blocks the
     * analytics upload.
     */
    private int devType = 0;               //设备type
    private String userName;
    private String devBid;
    private String nickName;
    private String buddyUid;
    //Intent中获取的值
    private String serverContext;
    private String doorbellFid;
    /**
     * Read from the "autoMuteFlag" setting in onCreate and written back there by
     * restoreAudioState, so the next call starts in the same mute state.
     */
    private boolean muted;
    /**
     * Stays null until openCall returns; toggleMute and setMicTalking skip client calls while it
     * is null, but the hang-up paths pass it as it is.
     */
    private String callId;
    private boolean micTimeoutArmed;
    private boolean timerActive;        // Call timer is currently running
    /**
     * Becomes true only on a type-48 event with code 4000; the change-sound and mic buttons refuse
     * to act until then, and it decides whether a network error hangs up or just finishes.
     */
    private boolean channelEstablished; // call session established
    /**
     * seconds, minutes and hours are the elapsed call time that message 8 advances once per second
     * and formats into callTime.
     */
    private int seconds;
    private int minutes;
    private int hours;
    private boolean voiceAnimating;
    private boolean useOnlyVoice;
    /**
     * Music-stream volume read in onCreate and written back by restoreAudioState when the call
     * ends.
     */
    private int savedVolume;            // 保存系统音量
    private int lastVolume;
    private AudioManager audioManager;
    /**
     * Comes from DeviceDetails: 0 means press-and-hold talk in onTouchMic, 1 means the mic button
     * toggles talkLocked in onViewClicked.
     */
    private int talkMode;
    private boolean talkLocked;        // 手工两对讲UI状态
    private boolean doubleTalkSupported;
    /**
     * Passed to openCall; loadDeviceVersion replaces the default of 15 when it finds a device info
     * record.
     */
    private int ringTimeout = 15;

    private OptionsPicker replyVoicePicker;
    private PreferenceHelper analyticsTracker = null;
    public TimeRangeStore settingsStore;

    /**
     * Counts wake-up requests sent by message 1; surfaceCreated resets it to 0 before the first
     * one.
     */
    private int wakeupCount = 0;
    /**
     * Overwritten from DeviceDetails; the value 2, together with devType 38, switches the timer
     * into the 30-second countdown.
     */
    private int callMode = 1;                //呼叫模式
    private TabVisitorRecordInfo callHistory;
    private ArrayList<String> replyOptions = new ArrayList<>();
    /**
     * Image path from the visitor record, applied as the background by message 4.
     */
    private String incomingImagePath;

    /**
     * Tracks whether the device voice change (setVoiceChange 1) is on; both hang-up paths send
     * setVoiceChange(0) first when it is set.
     */
    private boolean uncleSoundEnabled = false;
    private RequestOptions glideOptions;
    private Drawable backgroundDrawable = null;
    /**
     * Lets the type-132 wake-up event open the call at most once; the hang-up paths clear it so
     * that a wake-up success arriving after hang-up opens nothing.
     */
    private boolean waitingForVideo = true;

    @BindView(R.id.iv_brivaroLogo)
    ImageView ivBrivaroLogo;
    @BindView(R.id.tv_voice_dev_name)
    TextView tvVoiceDevName;
    @BindView(R.id.tv_mic)
    TextView tv_mic;
    @BindView(R.id.relaylayout_mic)
    RelativeLayout relaylayoutMic;
    @BindView(R.id.iv_muteSwitch)
    ImageView iv_muteSwitch;
    @BindView(R.id.relative_videocall)
    RelativeLayout relativeVideocall;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.callTime)
    TextView callTime;
    @BindView(R.id.iv_hangup)
    ImageView iv_hangup;
    @BindView(R.id.voice_animation)
    AudioBarGraph voiceAnimation;
    @BindView(R.id.ll_reply_sound_parent)
    LinearLayout llReplySoundParent;
    @BindView(R.id.ll_change_sound)
    LinearLayout llChangeSound;
    @BindView(R.id.iv_change_sound)
    ImageView ivChangeSound;
    @BindView(R.id.iv_reply_voice)
    ImageView ivReplyVoice;
    @BindView(R.id.ll_reply_voice)
    LinearLayout llReplyVoice;
    @BindView(R.id.tv_call_duration_one)
    TextView tvCallDurationOne;
    @BindView(R.id.tv_call_duration_two)
    TextView tvCallDurationTwo;
    @BindView(R.id.iv_incoming_dev_image)
    RoundImageView ivIncomingDevImage;

    /**
     * Starts at 30, so countdownTask shows 30, 29 … 1 and hangs up about 30 seconds after the
     * first run.
     */
    public int countdownSeconds = 30;
    /**
     * Runs once per second on eventHandler. Trace: it shows 30 and stores 29, and so on; after it
     * shows 1 the counter reaches 0, so closeCall(-1) runs and nothing is reposted.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            String sTime = StringUtils.format(getString(R.string.call_duration_hint),
                    String.valueOf(countdownSeconds));
            callTime.setText(Html.fromHtml(sTime));
            countdownSeconds--;
            if (countdownSeconds == 0) {
                Logger.error(logTag, " 倒计时结束，准备退出 ");
                closeCall(-1);
            } else {
                eventHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Holds the activity only through a WeakReference so that delayed messages still queued do not
     * keep a finished activity reachable. Messages that arrive after the activity is collected are
     * only logged.
     */
    private static class CallHandler extends Handler {
        private final WeakReference<VoiceChatActivity> activityRef;
        private final String logTag = CallHandler.class.getSimpleName();

        public CallHandler(VoiceChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VoiceChatActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // wake up T1 every 1000 milliseconds
                        Logger.info(logTag, " wake up wakeupCount: ", activity.wakeupCount);
                        // Counts 0 through 20 each send a request and reschedule, so at most 21
                        // wake-up requests go out one second apart; a type-132 event removes the
                        // pending message to stop the loop early.
                        if (activity.wakeupCount <= 20) {
                            DoorBellService.userApi.wakeUpDevice(activity.devBid, 2, 1);
                            activity.eventHandler.sendEmptyMessageDelayed(1, 1000);
                            activity.wakeupCount++;
                        } else {
                            activity.eventHandler.removeMessages(1);
                        }
                        break;

                    case 8:
                        // Update the call timer and enter the countdown
                        if (activity.timerActive) {
                            // Rolls over into minutes and hours. Example: seconds 59 becomes 60,
                            // so minutes goes up by one, seconds becomes 0 and the display reads
                            // 00:01:00.
                            activity.seconds++;
                            if (activity.seconds >= 60) {
                                activity.minutes++;
                                activity.seconds = activity.seconds % 60;
                            }
                            if (activity.minutes >= 60) {
                                activity.hours++;
                                activity.minutes = activity.minutes % 60;
                            }

                            // At 2:30 elapsed for devType 38 in callMode 2, this branch starts
                            // countdownTask and does not repost message 8, so the timer stops and
                            // the countdown takes over callTime. The call therefore ends near
                            // 3:00.
                            if (activity.devType == 38 && activity.minutes == 2 && activity.seconds >= 30 &&
                                    activity.callMode == 2) {
                                post(activity.countdownTask);
                                activity.tvCallDurationOne.setVisibility(View.VISIBLE);
                                activity.tvCallDurationTwo.setVisibility(View.VISIBLE);
                                //设置提示文字
                                activity.tvCallDurationOne.setText(activity.getString(R.string.call_duration_hint_one));
                                activity.tvCallDurationTwo.setText(Html.fromHtml(activity.getString(R.string.call_duration_hint_two)));
                            } else {
                                String videoTime = activity.padTwoDigits(activity.hours) + ":"
                                        + activity.padTwoDigits(activity.minutes) + ":" + activity.padTwoDigits(activity.seconds);
                                activity.callTime.setText(videoTime);
                                // Message 8 keeps itself going only while timerActive is true when
                                // it is handled; restoreAudioState clears the flag, so the loop
                                // stops at the next tick.
                                sendEmptyMessageDelayed(8, 1000);
                            }
                        }
                        break;

                    case 3:
                        activity.hideDialog();
                        break;

                    case 4:
                        // Message 4 is sent by loadIncomingImage one second after it stores the
                        // path.
                        if (activity.incomingImagePath != null) {
                            activity.applyBackgroundFile(activity.incomingImagePath);
                        }
                        break;
                    // Sent 2200 ms after either hang-up path so that the exit dialog stays visible
                    // before the screen closes.
                    case 11:
                        activity.hideDialog();
                        activity.finish();
                        break;

                    default:
                        break;
                }
            } else {
                Logger.debug(logTag, " VoiceChatActivity-->activity is null... ");
            }
        }
    }

    private HomeWatcherReceiver homeReceiver = null;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so the handled messages may touch views.
     */
    private final CallHandler eventHandler = new CallHandler(this);
    /**
     * The first closeCall or closeVoiceCall clears it; later triggers such as onStop,
     * surfaceDestroyed, the home key or device events then skip the second hang-up.
     */
    private boolean needInitiativeHangUp = true;    // 是否需要主动挂断，默认为需要挂断
    /**
     * Makes releaseResources run its body once, even though both hang-up paths call it.
     */
    private boolean resourcesReleased = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ScreenHelper.onCallEnd in both hang-up paths.
        ScreenHelper.onCallStart(this);

        setContentView(R.layout.videocall_default_activty);
        //注册 ButterKnife 控件
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtil.setColor(this, Color.BLACK, 0);

        // Both start markers take the same onCreate timestamp; later steps turn each into a
        // duration by subtracting it from the current time.
        callDuration = callSetupTime = System.currentTimeMillis();
        glideOptions = new RequestOptions();
        //获取音频管理
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (settingsStore == null) {
            settingsStore = new TimeRangeStore(this);
        }
        if (analyticsTracker == null) {
            analyticsTracker = new PreferenceHelper(this);
        }

        // Paired with onFlagChanged(false) in both hang-up paths.
        DoorBellService.getInstance().onFlagChanged(true);

        // 保存当前系统音量
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        muted = settingsStore.getBoolean("autoMuteFlag");
        //设置 将系统音量等于保存的音量值，设置系统音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        lastVolume = savedVolume;
        micTimeoutArmed = channelEstablished = false;

        // Intent parameters
        //获取Intent中的数据
        getIntentData();
        //设置用户，获取 app用户
        userName = getAppUserName();

        getResources().getDrawable(R.drawable.button_close_the_microphone);
        getResources().getDrawable(R.drawable.button_turn_on_the_microphone);

        //当 app用户有效用户，bid有效，，并且通过用户、bid从数据库中获取 设备详情信息
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(devBid)) {
            // getIntentData and getAppUserName must run first because this lookup needs devBid and
            // userName. If the stored version string is not numeric, parseInt throws
            // NumberFormatException.
            DeviceDetails details = DeviceManager.getInstance().findDetails(devBid, userName);
            //如果设备信息不为空
            if (details != null) {
                //获取设备版本
                devVersion = Integer.parseInt(details.getDevVersion());
                //获取设备对讲模式
                talkMode = details.getTalkMode();
                //呼叫模式
                callMode = details.getCallMode();
            }
        }

        // Order matters: loadBuddyInfo sets devType and derives doubleTalkSupported from the
        // talkMode read above, and initUI, initLogo and loadDeviceVersion all branch on those
        // values.
        loadBuddyInfo();//加载设备信息
        initUI();//初始化 UI界面
        initLogo();//加载logo
        loadDeviceVersion();
        //注册 home按键监听
        registerHomeKeyReceiver(this);
        //注册 EventBus
        EventBus.getDefault().register(this);
        if (StartupCheck.isNeeded(this)) {
            StartupCheck.run();
        }

        // The thread only resets the counters and posts message 8; the ticks themselves run on the
        // main-thread handler, the first one second later.
        new Thread() {
            @Override
            public void run() {
                // 持续计时 用于显示通话时间
                seconds = minutes = hours = 0;
                timerActive = true;
                eventHandler.sendEmptyMessageDelayed(8, 1000);
            }
        }.start();

        // Both branches store devBid under the same key; closeCall resets the key to null.
        if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43 ||
                devType == 48 || devType == 45 || devType == 51 || devType == 52 || devType == 46 ||
                devType == 1005 || devType == 47 || devType == 39 || devType == 41) {
            Logger.debug("test_video_wake_up:", " true ");
            analyticsTracker.putString("t1_active_call_wake_up", devBid);
        } else {
            Logger.debug("test_video_wake_up:", " false ");
            analyticsTracker.putString("t1_active_call_wake_up", devBid);
        }
        DoorBellService.getInstance().stopBackgroundTimer();

        // Posts a type-197 DeviceEvent with true as soon as the screen is set up.
        EventBus.getDefault().post(new DeviceEvent(197,
                true));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initUI() {
        // Leaves the layout's default name when no device record supplied a nick.
        if (null != nickName) {
            tvVoiceDevName.setText(nickName);
        }
        //添加监听surfaceView
        surfaceView.getHolder().addCallback(this);

        // callId is still null here, so this applies only the saved mute state to the music stream
        // and the mute icon.
        toggleMute();
        updateMicButton(doubleTalkSupported, talkLocked);
        updateReplyVoiceVisibility();
    }

    private void initLogo() {
        // Sizes the logo to the full screen width with a 4:3 portrait height for types 1005 and 47
        // and a 3:4 landscape height otherwise. Example: width 1080 gives 1440 or 810. The image
        // is fetched only when both serverContext and doorbellFid are present.
        glideOptions = new RequestOptions();
        ViewGroup.LayoutParams layoutParams = ivBrivaroLogo.getLayoutParams();
        //取屏幕宽度
        int width = AppUtils.getScreenWidth(this);
        layoutParams.width = width;
        if (devType == 1005 || devType == 47) {
            layoutParams.height = width * 4 / 3;
        } else {
            layoutParams.height = width * 3 / 4;
        }

        //首先确认fileID有效
        if (org.apache.commons.lang3.StringUtils.isNotBlank(serverContext) && org.apache.commons.lang3.StringUtils.isNotBlank(doorbellFid)) {
            String logoUrl = DoorBellService.userApi.getFileUrl(doorbellFid, devBid, serverContext, "fid").toString();
            loadImage(logoUrl, ivBrivaroLogo);
        }
    }

    private void loadImage(String uri, ImageView imageView) {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(uri)) {
            // Mutates the shared glideOptions in place. thumbnail(0.3F) first shows a request at
            // 30% of the full size.
            glideOptions.dontAnimate().priority(Priority.HIGH)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this)
                    .load(uri)//url
                    .thumbnail(0.3F)
                    .apply(glideOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (null != e) {
                                e.printStackTrace();
                            }
                            // Both listener methods return false, so Glide still delivers the
                            // image or error placeholder to the target itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Hides the round placeholder device image once a logo is ready.
                            ivIncomingDevImage.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private boolean applyBackgroundFile(String fileName) {
        // Decodes the file as a Drawable and uses it as the background of both the surface and the
        // logo, with the logo height set to 2/5 of the screen height (2400 gives 960). Returns
        // false when the file is missing or cannot be decoded.
        boolean result = true;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            Drawable drawable = Drawable.createFromStream(fis, "src");
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Set as background
            if (drawable == null) {
                result = false;
                Logger.debug(logTag, " Voice BackgroundDrawable is null !! ");
                return result;
            } else {
                surfaceView.setBackgroundDrawable(drawable);
                ivIncomingDevImage.setVisibility(View.GONE);
                //设置logo
                ivBrivaroLogo.setBackground(drawable);
                ViewGroup.LayoutParams layoutParams = ivBrivaroLogo.getLayoutParams();
                layoutParams.width = AppUtils.getScreenWidth(this);
                layoutParams.height = AppUtils.getScreenHeight(this) * 2 / 5;
                ivBrivaroLogo.setLayoutParams(layoutParams);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    private void updateSpeakerMute() {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
        if (muted) {
            iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch_highlight);
        } else {
            lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
            iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch);
        }
    }

    @SuppressWarnings("deprecation")
    private void toggleMute() {
        //按静音标志设置系统音频
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
        if (muted) {
            if (null != callId) {
                DoorBellService.userApi.setAudioEnabled(false, callId);
                if (talkMode == 1 && talkLocked) {
                    DoorBellService.userApi.setMicEnabled(true, callId);
                } else {
                    DoorBellService.userApi.setMicEnabled(false, callId);
                }
            }

            iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch_highlight);
        } else {

            if (null != callId) {
                // 按键的状态及时同步
                DoorBellService.userApi.setAudioEnabled(true, callId);
                if (talkMode == 1 && talkLocked) {
                    DoorBellService.userApi.setMicEnabled(true, callId);
                } else {
                    DoorBellService.userApi.setMicEnabled(false, callId);
                }
            }

            lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
            iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch);
        }
    }

    /**
     * talking receives doubleTalkSupported (talkMode == 1). Only the talking-and-locked state
     * shows the release label with light text and the pressed background and starts the bar
     * animation; the other two states show hold-to-talk labels.
     */
    private void updateMicButton(boolean talking, boolean talkLocked) {
        if (talking) {
            if (talkLocked) {
                tv_mic.setText(getString(R.string.loosen_end));
                tv_mic.setTextColor(Color.rgb(251, 248, 243));
                relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_press_style);
                startAnimationThread();
            } else {
                tv_mic.setText(R.string.hold_down_talk);
                tv_mic.setTextColor(Color.rgb(117, 76, 36));
                relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_style);
            }
        } else {
            tv_mic.setText(R.string.hold_down_the_talk);
            tv_mic.setTextColor(Color.rgb(117, 76, 36));
            relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_style);
        }
    }

    /**
     * When pressed in talkMode 0, device audio is cut while the mic is open, giving one direction
     * at a time; other modes keep both open. Releasing closes the mic, restores device audio
     * unless muted, and turns the speakerphone back on unless a wired headset is plugged in.
     */
    private void setMicTalking(boolean active) {
        //如果麦克风按键为按下
        if (active) {
            if (talkMode == 0) {
                if (null != callId) {
                    DoorBellService.userApi.setAudioEnabled(false, callId);
                    DoorBellService.userApi.setMicEnabled(true, callId);
                }
            } else {
                if (null != callId) {
                    DoorBellService.userApi.setAudioEnabled(true, callId);
                    DoorBellService.userApi.setMicEnabled(true, callId);
                }
            }

            disableSpeakerphone();
        } else {
            if (null != callId) {
                DoorBellService.userApi.setMicEnabled(false, callId);

                if (!muted) {
                    DoorBellService.userApi.setAudioEnabled(true, callId);
                }
            }

            if (!audioManager.isWiredHeadsetOn()) {
                enableSpeakerphone();
            }
        }
    }

    private void registerHomeKeyReceiver(Context context) {
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra that HomeWatcherReceiver reads to
        // tell the home key and screen lock from other causes.
        Logger.info(logTag, "registerHomeKeyReceiver");
        homeReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        Logger.info(logTag, "unregisterHomeKeyReceiver");
        // onDestroy calls this to undo the registration made in onCreate.
        if (null != homeReceiver) {
            context.unregisterReceiver(homeReceiver);
        }
    }

    /**
     * Zeroes the statistics on the paths where reportCallAnalytics skips the upload;
     * callSuccessFlag is not reset here.
     */
    private void resetCallStats() {
        connectedFlag = 0;
        callSetupTime = 0;
        createSuccess = 0;
        callStartTime = 0;
        callDuration = 0;
        connectionType = 0;
    }

    /**
     * status -1 selects the generic exiting message; any other value is used as a string resource
     * id, for example the device-offline message from the type-0 event. The analytics key is
     * cleared even when the call was already hung up.
     */
    private void closeCall(int status) {
        Logger.verbose(logTag, " closeCall() start...isNeedInitiativeHangUp: ", needInitiativeHangUp);
        if (needInitiativeHangUp) {
            if (uncleSoundEnabled) {
                uncleSoundEnabled = false;
                DoorBellService.userApi.setVoiceChange(0);
            }

            // 本地挂断
            needInitiativeHangUp = false;
            waitingForVideo = false;
            //挂断
            DoorBellService.userApi.hangUp(devBid, callId);
            // Removing the callback means surfaceDestroyed will not run for this activity after
            // the hang-up.
            surfaceView.getHolder().removeCallback(this);

            DoorBellService.getInstance().onFlagChanged(false);
            ScreenHelper.onCallEnd();

            releaseResources();
            Logger.verbose(logTag, " 执行延迟退出操作 1.5s... ");
            // The dialog stays up until message 11 closes it and finishes the activity 2200 ms
            // later.
            createDialog(this, status == -1 ? R.string.exiting_please_wait : status, true);
            eventHandler.sendEmptyMessageDelayed(11, 2200);
        }
        analyticsTracker.putString("t1_active_call_wake_up", null);
    }

    /**
     * 不足两位数补零位
     */
    public String padTwoDigits(int value) {
        // Pads only single characters: 7 gives "07", while 12 and -5 are returned unchanged
        // because they are already two characters long.
        String s = value + "";
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * 根据 devBid、userName从数据库中获取用户设备信息
     */
    public TabBuddyInfo getBuddyInfo() {
        return BuddyInfoDao.getInstance().findBuddy(devBid, userName);
    }

    public void loadDeviceVersion() {
        //设备版本的数据统计
        if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 45 ||
                devType == 51 || devType == 52 || devType == 48 || devType == 46 ||
                devType == 1005 || devType == 47 || devType == 39 || devType == 41) {
            if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(devBid)) {
                DeviceInfo2 info = getDeviceDetails();
                if (null != info) {
                    Logger.debug(logTag, " info is not null... ");
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(info.getRev())) {
                        Logger.debug(logTag, " info info.getRev(): ", info.getRev());
                        String devVer = info.getRev();
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(devVer)) {
                            // Derives the version from the rev string. Example: "1.2.3" becomes
                            // "123", then "23" after dropping the first character, so devVersion
                            // is 23. A one-character rev leaves an empty string and devVersion
                            // keeps its old value; non-digit characters make parseInt throw.
                            String devRev11 = devVer.replace(".", "");
                            Logger.debug(logTag, " devRev11: ", devRev11);
                            String devRev22 = devRev11.substring(1);
                            Logger.debug(logTag, " devRev22: ", devRev22);
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(devRev22)) {
                                devVersion = Integer.parseInt(devRev22);
                            } else {
                                Logger.debug(logTag, " devVersion is null... ");
                            }
                        }
                        Logger.debug(logTag, " devVersion: ", devVersion);
                    } else {
                        Logger.debug(logTag, " info info.getRev() is null... ");
                    }
                    // Runs whenever an info record exists, even when it has no rev.
                    ringTimeout = info.getRingTimeout();
                } else {
                    Logger.debug(logTag, " info is null... ");
                }
            }
        }
    }

    public DeviceInfo2 getDeviceDetails() {

        return DeviceInfoManager.getInstance().findDeviceInfo(devBid, userName);
    }

    /**
     * 加载用户设备信息
     */
    public void loadBuddyInfo() {
        // Tries the paired-buddy table first and falls back to the smart-device table. Either way
        // userName is replaced by the record's user name.
        TabBuddyInfo info = getBuddyInfo();
        //判断是否为配对的设备
        if (info == null) {//否则从智能设备表获取
            if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(devBid)) {
                AlarmMessage2 msg = TabSmartDevDao.getInstance().findSmartDev(userName, devBid);
                if (null != msg) {
                    nickName = msg.getNick();
                    buddyUid = msg.getUid();
                    devType = msg.getRole();
                    userName = msg.getUserName();
                }
            }
        } else {
            nickName = info.getNick();
            buddyUid = info.getUid();
            devType = info.getRole();
            userName = info.getUserName();
        }

        // talkMode must already be set by the DeviceDetails lookup in onCreate; otherwise it still
        // holds its default of 0.
        if (talkMode == 1) {
            doubleTalkSupported = true;
        } else {
            doubleTalkSupported = false;
        }
    }

    public class HomeWatcherReceiver extends BroadcastReceiver {
        @SuppressWarnings("FieldCanBeLocal")
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        @SuppressWarnings("FieldCanBeLocal")
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        @SuppressWarnings("FieldCanBeLocal")
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        @SuppressWarnings("FieldCanBeLocal")
        private final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        @SuppressWarnings("FieldCanBeLocal")
        private final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        /**
         * Short press of home and screen lock both hang up through closeVoiceCall; recent-apps and
         * assist reasons are only logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug(logTag, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Logger.debug(logTag, "reason: " + reason);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    Logger.debug(logTag, " home按键 isNeedInitiativeHangUp: ", needInitiativeHangUp);
                    closeVoiceCall();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Logger.debug(logTag, "long press home key or activity switch");
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    Logger.debug(logTag, " 锁屏按键 isNeedInitiativeHangUp: ", needInitiativeHangUp);
                    closeVoiceCall();
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    Logger.debug(logTag, "assist");
                }
            }
        }
    }

    public void enableSpeakerphone() {
        try {
            // Fetches the AudioManager again before the check; any exception is printed and the
            // speaker state is left as it was.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void disableSpeakerphone() {
        try {
            // Skips the change when the manager is missing or the speakerphone is already off.
            if (null != audioManager) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showReplyVoicePicker() {
        Logger.debug(logTag, " replyVoiceSelector() start... ");
        // Builds a new picker on every tap. The chosen first-column index is sent to the device as
        // the reply-voice selection, matching the order of replyOptions.
        replyVoicePicker = new OptionsPickerBuilder(this, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        DoorBellService.userApi.sendReplyVoice(devBid, options1);
                    }
                }, null).setTitleText("语音回复")
                .setButtonTextSize(20)
                .setTitleSize(18)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color
                        .protocol_line_bg))
                .setSelectOptions(0)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(getResources().getColor(R.color.settings_left_tv_color))
                .setCancelColor(getResources().getColor(R.color
                        .service_cloud_plan_three))
                .setSubmitColor(getResources().getColor(R.color.settings_restart_btn_bg))
                .setTextColorCenter(getResources().getColor(R.color
                        .settings_left_tv_color))
                .isCenterLabel(true)
                .setCyclic(false)
                .build();
        // replyOptions is filled by updateReplyVoiceVisibility; if it is empty, the picker shows
        // no rows.
        replyVoicePicker.setPicker(replyOptions);
        replyVoicePicker.show();
    }

    protected void onDestroy() {
        super.onDestroy();
        Logger.verbose(logTag, " onDestroy() video... ");
        // Clearing the flag ends any bar-animation loop within about 100 ms.
        voiceAnimating = false;
        unregisterHomeKeyReceiver(this);

        try {
            // Removing every callback and message also stops the call timer, any pending
            // countdown, wake-up retries and the delayed finish.
            eventHandler.removeCallbacksAndMessages(null);
            //释放EventBus
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onPause() {
        super.onPause();
        Logger.verbose(logTag, " onPause() video... ");
    }

    protected void onResume() {
        super.onResume();
        Logger.verbose(logTag, " onResume() video... ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(logTag, " onStop() start...isNeedInitiativeHangUp: ", needInitiativeHangUp);
        // Leaving the foreground hangs up the call; the guard in closeVoiceCall makes this a no-op
        // after an earlier hang-up.
        closeVoiceCall();
    }

    public void reportCallAnalytics() {
        Logger.debug(logTag, " onStop() reportedVideoCallData() start... ");
        // Example: with onCreate at t and this call at t + 95000, callDuration becomes 95000 ms. A
        // blank devBid or a devType or devVersion of 0 or less resets the statistics and sends
        // nothing.
        callDuration = System.currentTimeMillis() - callDuration;
        if (org.apache.commons.lang3.StringUtils.isBlank(devBid)) {
            resetCallStats();
            Logger.debug(logTag, "brivaroReportCallAnalytics, devBid isBlank....");

        } else if (devType <= 0) {
            resetCallStats();
            Logger.debug(logTag, "brivaroReportCallAnalytics, devType <= 0....");

        } else if (devVersion <= 0) {
            resetCallStats();
            Logger.debug(logTag, "brivaroReportCallAnalytics, devVersion <= 0....");

        } else {
            // Values above 10 minutes (600000 ms) are reported as 0; this also catches fields that
            // still hold a raw timestamp.
            if (callStartTime > (10 * 60 * 1000)) {
                callStartTime = 0;
            }
            if (callSetupTime > (10 * 60 * 1000)) {
                callSetupTime = 0;
            }

            try {
                // The upload runs on its own single-thread executor; shutdown lets the submitted
                // task finish and then ends the thread.
                ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
                uploadExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        DoorBellService.userApi.uploadCallAnalytics(devBid, devType, devVersion,
                                connectionType, "voice", createSuccess, callSetupTime, connectedFlag,
                                callStartTime, callDuration, callSuccessFlag);

                    }
                });
                uploadExecutor.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.debug(logTag, " SurfaceView页面被创建 ");
        DoorBellClient client = DoorBellService.userApi;
        if (client != null) {
            Logger.info(logTag, " devType: ", devType);
            // T1设备需要先唤醒
            if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43 ||
                    devType == 45 || devType == 51 || devType == 52 || devType == 48 || devType == 46 ||
                    devType == 1005 || devType == 47 || devType == 39 || devType == 41) {
                Logger.info(logTag, " Start send T1 wake up instructions... ");
                // 启动wakeup，手动启动wakeup功能
                wakeupCount = 0;
                analyticsTracker.putString("t1_about_operation", "wake_up_alone");
                eventHandler.sendEmptyMessage(1);
            } else {
                Logger.info(logTag, " no T1 call parameters->useOnlyVoice->isSupportDoubleTalk->opType: ", useOnlyVoice, " ", doubleTalkSupported);
                //发起呼叫
                callId = client.openCall(devType, buddyUid, surfaceView,
                        backgroundDrawable, useOnlyVoice, doubleTalkSupported, 0, ringTimeout, false);
            }
        } else {
            Logger.warn(logTag, " surfaceCreated icvss is null !! ");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        Logger.debug(logTag, " SurfaceView页面被改变 ");
    }

    /**
     * Closing the surface hangs up, unless closeCall or closeVoiceCall already removed this
     * callback.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        Logger.debug(logTag, " SurfaceView页面被销毁 ");
        //surfaceView销毁，主动挂断
        closeVoiceCall();
    }

    /**
     * voiceAnimating drives the loop in startAnimationThread, so turning it off stops that thread
     * and hides the bar graph.
     */
    public void setVoiceAnimating(boolean isAnimation) {
        if (isAnimation) {
            voiceAnimating = true;
            voiceAnimation.setVisibility(View.VISIBLE);
            startAnimationThread();
        } else {
            voiceAnimating = false;
            voiceAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示语音回复
     */
    public void updateReplyVoiceVisibility() {
        // Shows reply voice only for the listed device types, or those DeviceCapability supports,
        // when their stored replyVoiceFlag is 1.
        if (devType == 44 || devType == 1011 || devType == 1008 || devType == 1012
                || devType == 1006 || DeviceCapability.getInstance().isSupported(devType)
                || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
            int replyVoiceFlag = 0;
            DeviceDetails detailsInfo = DeviceManager.getInstance().findDetails(devBid, userName);

            if (!ObjectUtils.isNull(detailsInfo)) {
                Logger.verbose(logTag, " showChangeSound() detailsInfo: ", detailsInfo);
                replyVoiceFlag = detailsInfo.getReplyVoiceFlag();
            }

            if (replyVoiceFlag == 1) {
                llReplyVoice.setVisibility(View.VISIBLE);
            } else {
                llReplyVoice.setVisibility(View.GONE);
            }

            // From initUI the list starts empty, so the four reply strings are added; a later call
            // that finds them present empties the list instead.
            if (null != replyOptions && replyOptions.size() > 0) {
                replyOptions.clear();
            } else {
                replyOptions.add(getResources().getString(R.string.h5_reply_one));
                replyOptions.add(getResources().getString(R.string.h5_reply_two));
                replyOptions.add(getResources().getString(R.string.h5_reply_three));
                replyOptions.add(getResources().getString(R.string.h5_reply_four));
            }
        } else {
            llReplyVoice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_change_sound, R.id.iv_reply_voice, R.id.iv_hangup,
            R.id.relaylayout_mic, R.id.relative_videocall, R.id.iv_muteSwitch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_sound:
                // Voice change works only after the channel is up; each tap flips
                // uncleSoundEnabled and sends setVoiceChange 1 or 0 to the device.
                if (channelEstablished) {
                    if (uncleSoundEnabled) {
                        DoorBellService.userApi.setVoiceChange(0);
                        ivChangeSound.setBackgroundResource(R.drawable.button_original_sound);
                        //提示关闭变声功能
                        Logger.toastRes(this, R.string.fragment_device_item_pir_close);
                    } else {
                        DoorBellService.userApi.setVoiceChange(1);
                        ivChangeSound.setBackgroundResource(R.drawable.button_uncle_sound);
                        //提示打开变声功能
                        Logger.toastRes(this, R.string.fragment_device_item_pir_open);
                    }
                    uncleSoundEnabled = !uncleSoundEnabled;
                } else {
                    //告知用户通道未建立
                    Logger.toastText(this, getString(R.string.voice_create));
                }
                break;
            case R.id.iv_reply_voice:
                showReplyVoicePicker();
                break;
            case R.id.iv_hangup:
                closeCall(-1);
                break;
            case R.id.relaylayout_mic:
                if (channelEstablished) {
                    // Only talkMode 1 uses a tap to toggle two-way talk; talkMode 0 is handled by
                    // press-and-hold in onTouchMic. Locking on also unmutes the speaker through
                    // updateSpeakerMute.
                    if (talkMode == 1) {
                        talkLocked = !talkLocked;
                        if (talkLocked) {
                            setVoiceAnimating(true);
                            updateMicButton(doubleTalkSupported, talkLocked);
                            setMicTalking(true);
                            eventHandler.removeMessages(2);
                            muted = false;//开启系统音频;
                            //设置系统音量为非静音模式
                            updateSpeakerMute();
                        } else {
                            setVoiceAnimating(false);
                            updateMicButton(doubleTalkSupported, talkLocked);
                            if (channelEstablished) {
                                Logger.info(logTag, " Establishing normal voice channels... ");
                            } else {
                                Logger.info(logTag, " Voice channel has not been established... ");
                            }
                            eventHandler.sendEmptyMessageDelayed(2, 6000);
                            setMicTalking(false);
                        }
                    }
                } else {
                    //告知用户通道未建立
                    Logger.toastText(this, getString(R.string.voice_create));
                }
                break;
            case R.id.relative_videocall:
                eventHandler.removeMessages(2);
                if (micTimeoutArmed) {
                    eventHandler.sendEmptyMessageDelayed(2, 6000);
                }
                break;
            case R.id.iv_muteSwitch:
                // 切换静音
                muted = !muted;
                if (muted) {
                    //悬浮提示静音打开
                    Logger.toastRes(this, R.string.btn_mute_open_toast);
                } else {
                    //悬浮提示静音关闭
                    Logger.toastRes(this, R.string.btn_mute_close_toast);
                }
                toggleMute();
                break;
            default:
                break;
        }
    }

    public void startAnimationThread() {
        // A background thread fills the 20 bars with random heights from 0 to 100 every 100 ms for
        // as long as voiceAnimating stays true.
        final float[] levels = new float[20];
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (voiceAnimating) {
                    for (int i = 0; i < levels.length; i++) {
                        levels[i] = (float) (Math.random() * 100);
                    }
                    voiceAnimation.setCurrentHeight(levels);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        thread.start();
    }

    public void restoreAudioState() {
        loadDeviceVersion();
        // Stores the final mute state, which onCreate reads for the next call; clearing
        // timerActive stops the message-8 loop at its next tick.
        analyticsTracker.putBoolean("isRing", false);
        settingsStore.putBoolean("autoMuteFlag", muted);

        timerActive = false;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // 还原到来电前的状态
        lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Unmutes the stream and returns it to the volume saved in onCreate, then turns the
        // speakerphone off.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);

        disableSpeakerphone();
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // Only these extras are kept; useOnlyVoice defaults to false and is passed to openCall.
        devBid = intent.getStringExtra("bid");
        serverContext = intent.getStringExtra("serverContext");
        doorbellFid = intent.getStringExtra("doorbellFid");
        useOnlyVoice = intent.getBooleanExtra("useOnlyVoice", false);
        intent.getStringExtra("onPreviewPath");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // While muted, the volume keys only show a reminder; otherwise they move the music
                // stream one step with the system volume UI and a click sound. Both keys are
                // consumed either way.
                if (muted) {
                    Logger.toastRes(this, R.string.mute_remind);
                } else {
                    //将音量调大一级，并显示出来
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    //将当前音量保存
                    lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (muted) {
                    Logger.toastRes(this, R.string.mute_remind);
                } else {
                    //将音量调小一级，并显示出来
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    //将当前音量保存
                    lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                //防止多次触发返回键
                if (event.getRepeatCount() == 0) {
                    //Android 全局返回键，直接主动挂断.
                    closeCall(-1);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void closeVoiceCall() {
        // Does the same hang-up as closeCall but shows no exit dialog and leaves the analytics key
        // untouched; the delayed message 11 still finishes the screen after 2200 ms.
        Logger.verbose(logTag, " closeVoiceDesAc() start... ");

        //是否为主动挂断
        if (needInitiativeHangUp) {
            if (uncleSoundEnabled) {
                uncleSoundEnabled = false;
                DoorBellService.userApi.setVoiceChange(0);
            }

            //挂断请求
            DoorBellService.userApi.hangUp(devBid, callId);
            // 本地挂断
            needInitiativeHangUp = false;
            waitingForVideo = false;
            surfaceView.getHolder().removeCallback(this);
            DoorBellService.getInstance().onFlagChanged(false);
            ScreenHelper.onCallEnd();
            releaseResources();
            eventHandler.sendEmptyMessageDelayed(11, 2200);
        } else {
            Logger.verbose(logTag, " 已经释放了资源，销毁了界面... ");
        }
    }

    private void releaseResources() {
        Logger.debug(logTag, " 回收资源 ");

        // Both hang-up paths lead here, so the flag keeps the audio restore and the analytics
        // upload to a single run.
        if (resourcesReleased) {
            Logger.debug(logTag, " 资源已经释放过了... ");
            return;
        } else {
            resourcesReleased = true;
        }

        restoreAudioState();
        //数据上报，统计数据
        reportCallAnalytics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        switch (event.getType()) {
            case 1:
                Logger.info(logTag, " Constant.INCOMING_DEVICE_BACKGROUND... ");
                //来电设备显示预览图片
                loadIncomingImage();
                break;
            case 33:
                Logger.info(logTag, "METHOD_METHOD_VIDEOPLAY_STATUS_PLAYING start...");
                break;
            case 48:
                //共用视频通话、语音通话事件回调
                int h5Event = event.getH5Event();
                //设置当前连接方式
                String itConnType = event.getConnType();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(itConnType)) {
                    // Matching ignores case: "P2P", "turn" and "Relay" map to 1, 2 and 3; an
                    // unknown type leaves the previous value.
                    switch (itConnType.toLowerCase()) {
                        case "p2p":
                            connectionType = 1;
                            break;
                        case "turn":
                            connectionType = 2;
                            break;
                        case "relay":
                            connectionType = 3;
                            break;
                        default:
                            break;
                    }
                }

                if (h5Event == 4000) {
                    channelEstablished = true;
                    //提示通道建立成功
                    Logger.toastText(this, getString(R.string.voice_create_complete));
                    createSuccess = 1;
                    connectedFlag = 1;
                    callSuccessFlag = 1;
                    // callDuration still holds the creation timestamp here, so the result is the
                    // time from creation to connection. reportCallAnalytics then reports any value
                    // above 10 minutes as 0.
                    callStartTime = System.currentTimeMillis() - callDuration;
                } else {
                    createSuccess = 0;
                }

                Logger.info(logTag, "METHOD_REPORT_CALLANALYTICS, openCallCode: ", h5Event);
                Logger.info(logTag, "METHOD_REPORT_CALLANALYTICS, create_CallSession_time000: ", callSetupTime);
                // Runs for every type-48 event, whether or not it succeeded. Example: created at
                // t0 and the event at t0 + 1200 gives callSetupTime 1200 ms.
                callSetupTime = System.currentTimeMillis() - callSetupTime;
                Logger.info(logTag, "METHOD_REPORT_CALLANALYTICS, create_CallSession_time111: ", callSetupTime);
                break;
            case 32:
                //设备被占线或挂断则结束掉 视频通话
                int deviceIsMeethod = event.getCode();
                // Code 1 means the device is busy: the screen shows a toast and finishes without
                // sending a hang-up. Any other code hangs up only when the sid matches callId or
                // equals "video_interface_finish".
                if (deviceIsMeethod == 1) {
                    Toast.makeText(VoiceChatActivity.this, R.string.dev_is_voice_in, Toast.LENGTH_LONG).show();
                    VoiceChatActivity.this.finish();
                } else {
                    //通话过程中，设备返回掉线或者挂断消息，则挂断
                    String sidTemp = event.getSid();
                    if (!StringUtils.isEmpty(sidTemp)) {
                        Logger.debug(logTag, " METHOD_METHOD_CALL: ", sidTemp, " callId: ", callId);
                        if (sidTemp.equals(callId)) {
                            Logger.debug(logTag, " 设语音过程中，设备挂断或者掉线，再次执行主动挂断操作...");
                            closeVoiceCall();
                        } else if (sidTemp.equals("video_interface_finish")) {
                            Logger.debug(logTag, " 设语音过程中，设备挂断或者掉线，再次执行主动挂断操作...");
                            closeVoiceCall();
                        }
                    } else {
                        Logger.debug(logTag, " METHOD_METHOD_CALL sidTemp si null... ");
                    }
                }
                break;
            case 0:
                Logger.info(logTag, "DEBUG, VoiceChatActivity MSG_REFRESH_DEVICE_LIST Start...");
                // devStatus starts at 1 but only counts when a record is found. A missing record
                // or a status of 0 hangs up with the device-offline message. Type 28 reads the
                // device-info table; other types read the buddy table.
                int devStatus = 1;
                boolean canGetStatus = false;

                //如为R700系列设备，则从设备详情数据库查询，否则反查用户设备数据库
                if (devType == 28) {
                    DeviceInfo2 deviceDetailsInfo = getDeviceDetails();
                    if (null == deviceDetailsInfo) {
                        Logger.info(logTag, "INFO, VoiceChatActivity MSG_REFRESH_DEVICE_LIST r700DeviceDetailsInfo is null... ");
                    } else {
                        devStatus = deviceDetailsInfo.getStatus();
                        canGetStatus = true;
                        Logger.info(logTag, "INFO, VoiceChatActivity MSG_REFRESH_DEVICE_LIST r700DeviceDetailsInfo.status:", devStatus);
                    }
                } else {
                    TabBuddyInfo buddyInfo = getBuddyInfo();
                    if (null == buddyInfo) {
                        Logger.info(logTag, "INFO, VoiceChatActivity MSG_REFRESH_DEVICE_LIST buddyInfo is null... ");
                    } else {
                        devStatus = buddyInfo.getBuddyStatus();
                        Logger.info(logTag, "INFO, VoiceChatActivity MSG_REFRESH_DEVICE_LIST buddyInfo.status:", devStatus);
                        canGetStatus = true;
                    }
                }

                if (!canGetStatus || 0 == devStatus) {//设备离线或无法获取状态
                    closeCall(R.string.equipment_offline_exiting_please_wait);
                }
                break;
            case 1012:
                Logger.debug(logTag, " 主界面通知，网络异常，主动挂断操作执行... ");
                // Before the channel is up, only finish() runs; that still ends in onStop, which
                // calls closeVoiceCall.
                if (channelEstablished) {
                    Logger.debug(logTag, " 视频通话中，网络异常，主动挂断操作... ");
                    closeVoiceCall();
                } else {
                    Logger.debug(logTag, " 视频呼叫中，网络异常，主动挂断操作... ");
                    finish();
                }
                break;
            case 132:
                // Any type-132 result stops the wake-up retries; only code 0 opens the call, and
                // only while waitingForVideo is still set.
                eventHandler.removeMessages(1);
                int isWakeupSuccess = event.getCode();
                Logger.info(logTag, " wake up success... ");
                if (isWakeupSuccess == 0) {
                    if (null != surfaceView) {
                        Logger.info(logTag, " wake up success start call... ");
                        if (waitingForVideo) {
                            waitingForVideo = false;
                            Logger.info("test_hangup_video:", " isWaitingVideo is true send call... ");
                            Logger.info(logTag, " T1 call parameters->useOnlyVoice->isSupportDoubleTalk->opType: ", useOnlyVoice, " ", doubleTalkSupported);
                            callId = DoorBellService.userApi.openCall(devType, buddyUid, surfaceView,
                                    backgroundDrawable, useOnlyVoice, doubleTalkSupported, 0, ringTimeout, false);
                        } else {
                            Logger.debug("test_hangup_video:", " isWaitingVideo is false Don't send call... ");
                        }
                    } else {
                        Logger.info(logTag, " mCreateHolder is null... ");
                    }
                }
                break;
            case 110:
                event.getCode();
                String inComingDevBid = event.getInComingDevBid();
                String inComingDevBucket = event.getInComingDevBucket();
                String inComingServerContext = event.getInComingServerContext();
                // Reloads the logo only when the event is for this call's device, using the bucket
                // and server context that the event carries.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(devBid)
                        && org.apache.commons.lang3.StringUtils.isNotBlank(inComingDevBid)
                        && devBid.equals(inComingDevBid)) {
                    //设置要更新的LOGO数据
                    String logoUrl = DoorBellService.userApi.getFileUrl(inComingDevBucket, inComingDevBid,
                            inComingServerContext, "fid").toString();
                    loadImage(logoUrl, ivBrivaroLogo);
                }
                break;
            default:
                break;
        }
    }

    private void loadIncomingImage() {
        Logger.info(logTag, " getInComingImagePath start...");
        // When a visitor record exists, message 4 applies its image one second later; when none
        // exists, nothing is shown.
        TabVisitorRecordInfo callHistoryDb = TabVisitorRecordDao.getInstance().findRecord(devBid, userName);
        callHistory = callHistoryDb;
        if (callHistoryDb != null) {
            incomingImagePath = callHistory.getImagePath();
            eventHandler.sendEmptyMessageDelayed(4, 1000);
        } else {
            Logger.info(logTag, " getInComingImagePath callHistory is Null..");
        }
    }

    @Subscribe
    public void onEventMainThread(String message) {
        if ("voice_interface_finish".equals(message)) {
            Logger.debug(logTag, " 服务通知，网络异常，主动挂断操作执行... ");
            if (channelEstablished) {
                Logger.debug(logTag, " 视频通话中，网络异常，主动挂断操作... ");
                closeVoiceCall();
            } else {
                Logger.debug(logTag, " 视频呼叫中，网络异常，主动挂断操作... ");
                finish();
            }
        }
    }

    @OnTouch(R.id.relaylayout_mic)
    public boolean onTouchMic(View view, MotionEvent event) {
        // Only talkMode 0 uses press-and-hold: pressing opens the mic and releasing closes it.
        // Returning false leaves the touch unconsumed, so the view's own handling, including the
        // click handler, still runs.
        if (talkMode == 0) {
            voiceAnimating = false;
            voiceAnimation.setVisibility(View.GONE);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    eventHandler.removeMessages(2);
                    setMicTalking(true);
                    tv_mic.setText(getString(R.string.loosen_the_end));
                    tv_mic.setTextColor(Color.rgb(251, 248, 243));
                    relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_press_style);
                    break;
                case MotionEvent.ACTION_UP:
                    if (channelEstablished) {
                        Logger.info(logTag, " Establishing normal voice channels... ");
                    } else {
                        Logger.info(logTag, " Voice channel has not been established... ");
                    }
                    eventHandler.sendEmptyMessageDelayed(2, 6000);
                    setMicTalking(false);
                    tv_mic.setText(getString(R.string.hold_down_the_talk));
                    tv_mic.setTextColor(Color.rgb(117, 76, 36));
                    relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_style);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
