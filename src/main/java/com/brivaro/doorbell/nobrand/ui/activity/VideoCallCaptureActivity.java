/*
 * Runs a live video call with a doorbell or lock device. Once the main video surface exists it
 * opens the call, first sending a repeated wake-up command for one role group, while CallHandler
 * shows loading progress and a 25-second setup timeout; device event 33 cancels both and starts
 * the call timer. EventBus events in onRefreshDevList drive call state, remote-unlock results and
 * hang-ups. The buttons cover mute, talk, snapshots, voice change, canned replies and a
 * phone-camera upstream whose rotated frames go into a shared queue. Every exit funnels into
 * hangUpCall, which closes the call, reports statistics once and finishes.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import common.ClickGuard;
import p4.CustomDialog;
import common.ScreenSize;
import common.WakeHelper;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.tools.CustomMonitorMenu;
import com.brivaro.doorbell.nobrand.ui.widget.AudioBarGraph;
import com.brivaro.doorbell.nobrand.ui.widget.CustomSurfaceView;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.DeviceInfoManager;
import dao.DeviceManager;
import dao.E1ProManager;
import dao.TabSmartDevDao;
import dao.UserManager;

import dialog.DialogHelper;

import model.AlarmMessage2;
import v1.DeviceDetails;
import entity.DeviceInfo2;
import model.DeviceSetting;
import entity.E1ProInfo;
import model.LockInfo;
import v1.LoginInfo;

import event.DeviceEvent;

import f3.AppContextHolder;
import f3.DeviceCapability;
import helper.NullHelper;
import util.TextHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pickerbuilder.OptionPickerBuilder;
import pickerlistener.OnOptionSelectListener;
import pickerview.OptionPicker;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import recorder.CameraEncoder;

import utils.AppUtils;
import h3.DateFormatUtil;

/**
 * 视频通话主页面
 */
public class VideoCallCaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Upper bound on buffered phone-camera frames; enqueueFrame drops the oldest frame before
     * adding once this many are waiting.
     */
    private final static int MAX_FRAME_QUEUE_SIZE = 10;
    /**
     * Rotated phone-camera frames from onPreviewFrame wait here; being static, the queue belongs
     * to the class rather than to one activity instance, so its contents persist across instances.
     */
    public static ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<byte[]>(MAX_FRAME_QUEUE_SIZE);

    private final String TAG = VideoCallCaptureActivity.class.getSimpleName();
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder touchSurfaceHolder;

    /* 开锁对话框 */
    private CustomDialog lockDialog;
    private AnimationDrawable loadingAnimation;

    /* 确定按钮 */
    private Button submitLockButton;

    /* 开锁失败框的<确定>按钮 */
    private Button openLockFailedButton;

    /* 开锁进度信息提示*/
    private TextView openLockMessage;

    /* 开锁失败框中的提示语 */
    private TextView openLockFailedText;

    /**
     * Device role code read from the intent and possibly overwritten by the buddy or alarm record
     * in loadBuddyInfo; nearly every layout, capability and call-path decision in this class
     * switches on this value.
     */
    private int deviceRole; /*设备角色*/

    /* 密码输入框 */
    private EditText lockPasswordInput;

    /* 菜单可见状态 */
    private boolean menuVisible;
    /**
     * True while call audio is muted; initialised from the saved autoMuteFlag preference in
     * initHelpers and written back in onCallStop, so the choice carries over to the next call.
     */
    private boolean muted;
    /**
     * Toggle state of the talk button in talkMode 1; applyMuteState keeps the device talk channel
     * open only while this is set.
     */
    private boolean micHeld;

    /* distinguish fixed and horizontal screen */
    private boolean landscape;

    /* 密码判断是否合法 */
    private boolean passwordValid;
    /**
     * Set while an unlock command awaits its result; the lock result events and the 20-second
     * timeout message 5 each act only while it is true, so whichever arrives first wins and the
     * other is ignored.
     */
    private boolean lockPending;
    /**
     * Blocks a second password dialog in operationOpenSmartLock while an unlock is running;
     * cleared by resetUnlockState.
     */
    private boolean lockInProgress;
    /**
     * Becomes true on event 33 when video arrives; mute, snapshot, voice change and the talk
     * button do nothing until then, and event 32 chooses hang-up over a plain finish based on it.
     */
    private boolean videoChannelReady;
    private boolean isOverseas;
    private boolean useOnlyVoice;
    /**
     * Taken from the inComingFlag extra; it only selects the wording of the setup-timeout message.
     */
    private boolean incomingCall;
    private OptionPicker replyVoicePicker;

    /* 开锁口令的输入框 */
    private EditText verifyPwdInput;
    private ImageView clearPwdButton;

    @BindView(R.id.customMM) CustomMonitorMenu customMM;
    public TimeRangeStore prefs;
    /**
     * Gates timer message 8; once cleared, the next pending tick does nothing and does not
     * reschedule, which ends the timer.
     */
    private boolean callTimerRunning;
    /**
     * Directory for snapshots, rebuilt on every snapshot click by ensureCapturePath from the
     * device name, date and user.
     */
    private String capturePath;
    private int seconds;
    @BindView(R.id.gf_videoLoadingGif) ImageView gf_videoLoadingGif;
    private String userName;
    private int minutes;
    @BindView(R.id.horizontalScrollView) LinearLayout horizontalScrollView;
    private String devName;
    private int hours;
    @BindView(R.id.ivChangeSound) ImageView ivChangeSound;
    @BindView(R.id.iv_devcamera_switch) ImageView ivDevCameraSwitch;
    @BindView(R.id.iv_hangup) ImageView ivHangup;
    @BindView(R.id.iv_phoneCameraHorizontal) ImageView ivPhoneCameraHorizontal;
    @BindView(R.id.ivRemoteUnLock) ImageView ivRemoteUnLock;
    @BindView(R.id.iv_snapshot_Horizontal) ImageView ivSnapshotHorizontal;
    @BindView(R.id.iv_muteSwitch) ImageView iv_muteSwitch;
    @BindView(R.id.iv_remoteUnLockHorizontal) ImageView iv_remoteUnLockHorizontal;
    private String devUid;
    private int screenWidth;
    private String devSid;
    private int screenHeight;
    private String userBid;
    @BindView(R.id.linearCallTimeOutLayout) LinearLayout linearCallTimeOutLayout;
    @BindView(R.id.linear_remoteUnLock) LinearLayout linearRemoteUnLock;
    @BindView(R.id.linear_OperationMenuDefault) LinearLayout linear_OperationMenuDefault;
    @BindView(R.id.linear_OperationMenuHorizontal) LinearLayout linear_OperationMenuHorizontal;
    @BindView(R.id.linear_devNameAndCallTime) LinearLayout linear_devNameAndCallTime; // 竖屏设备名称和通话时间
    @BindView(R.id.linear_devNameAndCallTimeHorizontal) LinearLayout linear_devNameAndCallTimeHorizontal; //横屏设备名称和通话时间
    @BindView(R.id.linear_muteAndHangupMenu) LinearLayout linear_muteAndHangupMenu;
    @BindView(R.id.linera_surfaceViewFilling) LinearLayout linera_surfaceViewFilling;
    @BindView(R.id.ll_change_sound_parent) LinearLayout llChangeSoundParent;
    @BindView(R.id.ll_reply_voice_parent) LinearLayout llReplyVoiceParent;
    private String devBid;
    private boolean useSmartLockPassword;
    private String captureName; /*截图文件名称*/
    private CameraEncoder phoneCameraRecorder;
    private String callId;
    @BindView(R.id.onTouchSurfaceView) SurfaceView onTouchSurfaceView;
    @BindView(R.id.realy_videoLoadingLayout) RelativeLayout realy_videoLoadingLayout;
    @BindView(R.id.relaylayout_mic) RelativeLayout relaylayoutMic;
    @BindView(R.id.rlPhoneCameraParent) RelativeLayout rlPhoneCameraParent;
    @BindView(R.id.rlSnapshotParent) RelativeLayout rlSnapshotParent;
    private int viewWidth;
    Camera camera;
    @BindView(R.id.surfaceView) CustomSurfaceView surfaceView;
    private int viewOffsetX;
    @BindView(R.id.tvCallDurationOne) TextView tvCallDurationOne;
    @BindView(R.id.tvCallDurationOneHorizontal) TextView tvCallDurationOneHorizontal;
    @BindView(R.id.tvCallDurationTwo) TextView tvCallDurationTwo;
    @BindView(R.id.tvCallDurationTwoHorizontal) TextView tvCallDurationTwoHorizontal;
    @BindView(R.id.tv_callTimeOutText) TextView tvCallTimeOutText;
    @BindView(R.id.tvPercent) TextView tvPercent;
    @BindView(R.id.tv_phoneCamera) TextView tvPhoneCamera;
    @BindView(R.id.tvRemoteUnLock) TextView tvRemoteUnLock;
    @BindView(R.id.tv_snapshot) TextView tvSnapshot;
    @BindView(R.id.tv_callTime) TextView tv_callTime; // 竖屏通话时间
    @BindView(R.id.tv_callTimeHorizontal) TextView tv_callTimeHorizontal; //横屏通话时间
    @BindView(R.id.tv_devName) TextView tv_devName; // 竖屏设备名称
    @BindView(R.id.tv_devNameHorizontal) TextView tv_devNameHorizontal; //横屏设备名称
    @BindView(R.id.tv_mic) TextView tv_mic;
    @BindView(R.id.tv_videoLoadingDevName) TextView tv_videoLoadingDevName;
    @BindView(R.id.tv_videoLoadingHangUp) TextView tv_videoLoadingHangUp;
    @BindView(R.id.tv_videoLoadingTimeOut) TextView tv_videoLoadingTimeOut;
    private int savedVolume;
    @BindView(R.id.videoParent) RelativeLayout videoParent;
    @BindView(R.id.voiceAnimation) AudioBarGraph voiceAnimation;
    private boolean voiceAnimating;
    int volumeStep;

    /* 开锁时用到的错误定义数组 */
    private String[] openLockErrors = null;
    private int[] zigbeeErrorCodes = null;

    /* 截图成功后的路径 */
    private List<String> capturedPaths = new ArrayList<>();
    /**
     * Talk mode from the device record: 0 means hold-to-talk through onTouchMic, 1 means the talk
     * button toggles on click; supportDoubleTalk is derived as talkMode == 1.
     */
    private int talkMode = 0;
    /**
     * Ring duration passed to openCall; replaced from the DeviceInfo2 record for the role group
     * handled in that branch of loadDeviceInfo.
     */
    private int ringDuration = 15;
    private int callType = 0;
    private AudioManager audioManager = null;
    private boolean supportDoubleTalk = false;
    /**
     * Connection kind for the analytics report: 1, 2 or 3 for p2p, turn or relay from event 48,
     * and 0 when unknown.
     */
    private int networkType = 0;
    /**
     * These flags and timings are reported by reportCallAnalytics; resetCallStats zeroes them
     * whenever the report is skipped.
     */
    private int callSessionFlag = 0;
    private int callReadyFlag = 0;
    private int callEndState = 0;
    private int devVersion = 1;
    /**
     * These three start as the same creation timestamp in initHelpers and are later turned into
     * elapsed durations in place: setup time on event 48, answer time on event 33, total call time
     * in reportCallAnalytics.
     */
    private long callSetupStartTime = 0L;
    private long callAnswerTime = 0L;
    private long callStartTime = 0L;
    private boolean phoneCameraOn = true;
    private int wakeUpCount = 0;
    private int opType = 0; //0=通话 1=门内拨打
    /**
     * Whether openCall is told that the phone camera is sent upstream; set only for opType 1.
     */
    private boolean phoneCameraOpen = false;
    /**
     * Device video size used for snapshot dimensions; 0 until loadDeviceInfo fills it, and
     * captureSnapshot substitutes defaults for missing or small values.
     */
    private int videoWidthSetting = 0;
    private int videoHeightSetting = 0;
    /**
     * Stream type from the device record; value 2 together with role 38 triggers the 30-second
     * countdown in timer message 8.
     */
    private int streamType = 1;
    /**
     * Guards startVideoCall against opening a second call; reset on login success (event 1011) so
     * the call can be retried.
     */
    private boolean callActive = false;
    /**
     * Snapshot size sent to the device; captureSnapshot overwrites it per role, and values set for
     * one shot persist for later shots.
     */
    private int captureWidth = 640;
    private int captureHeight = 480;
    /**
     * Options for the reply-voice picker; the picked index is sent as-is to replyVoice.
     */
    private ArrayList<String> replyVoiceOptions = new ArrayList<>();
    private boolean changeSoundOn = false;
    private String lockId = null;
    /**
     * Progress value advanced by message 23 and capped at 99 by updateLoadingPercent.
     */
    private int loadingPercentValue = 0;
    /**
     * Holder of the main video view; set by the SurfaceHolder callbacks and null after
     * surfaceDestroyed. openCall renders onto its Surface, so calls are only started while it is
     * non-null.
     */
    private SurfaceHolder previewHolder = null;
    /**
     * -1 after a finger lifts and 1 once the first move of a gesture is seen, so the menu hide in
     * onTouchMove runs once per gesture.
     */
    private int touchState = -1;
    /**
     * Lets only one successful wake-up result start the call; hangUpCall clears it so a late
     * wake-up result cannot reopen a call.
     */
    private boolean wakeUpCallPending = true;
    /**
     * All timers and delayed steps run through this handler, keyed by message number; onDestroy
     * removes every pending message and runnable.
     */
    private final CallHandler handler = new CallHandler(this); // 静态内部类 弱引用 防止内存泄露

    /* 通话剩余时长倒计时 */
    public int callDurationSeconds = 30;
    /**
     * Countdown before a forced hang-up, posted by message 8: each run shows callDurationSeconds,
     * decrements it and reposts after one second. Starting from 30 it displays 30 down to 1 over
     * 29 seconds and calls hangUpCall on the run that reaches 0.
     */
    Runnable callTimeUpdater = new Runnable() {
        @Override
        public void run() {
            String format = TextHelper.format(getString(R.string.call_duration_hint), String.valueOf(callDurationSeconds));
            tv_callTime.setText(Html.fromHtml(format));
            tv_callTimeHorizontal.setText(Html.fromHtml(format));
            callDurationSeconds--;
            if (callDurationSeconds == 0) {
                hangUpCall();
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * One-shot guard so releaseResources stops local call state and reports statistics only once,
     * even though hangUpCall runs from several paths.
     */
    private boolean resourcesReleased = false;
    /**
     * Phone-camera capture settings: 640x480 at 15 frames per second, with 400 * 1024 = 409600
     * given to the encoder as its bitrate.
     */
    int previewWidth = 640;
    int previewHeight = 480;
    int previewFrameRate = 15;
    int previewBitrate = 400 * 1024;
    /**
     * createCamera switches this to 0 when the phone reports fewer than two cameras.
     */
    int cameraId = 1; //1 前置，0，后置
    /**
     * False while the user has switched the phone camera off; onPreviewFrame then discards frames
     * and the overlay is shrunk to 1x1.
     */
    private boolean previewEnabled = true;
    /**
     * Non-null only between registration in onResume and unregistration in onPause.
     */
    private HomeWatcherReceiver homeWatcher = null;

    /**
     * 将预览帧旋转，U、V 两个平面互换位置
     */
    private byte[] rotateYuvFrame(byte[] data, int width, int height) {
        // Rotates a planar frame 90 degrees counterclockwise and swaps the two chroma planes, so a
        // YV12 frame (Y, V, U) comes out as Y, U, V. The Y loop walks source columns from right to
        // left and copies each top to bottom, so column width-1 becomes the first output row. For
        // 640x480 the output is 480 wide and 640 tall, ySize is 307200, each chroma plane 76800
        // and the buffer 460800 bytes.
        int ySize = width * height;
        int uvSize = ySize / 4;
        int uvHeight = height / 2;
        int uvWidth = width / 2;
        byte[] yRotated = new byte[ySize * 3 / 2];
        int frameSize = uvSize + ySize;
        int i = 0;
        for (int x = width - 1; x >= 0; x--) {
            int offset = 0;
            for (int y = 0; y < height; y++) {
                yRotated[i] = data[offset + x];
                offset += width;
                i++;
            }
        }
        // Rotate the U and V color components
        int vIndex = ySize;
        int uIndex = frameSize;
        for (int x = uvWidth - 1; x >= 0; x--) {
            int offset = 0;
            for (int y = 0; y < uvHeight; y++) {
                yRotated[uIndex] = data[ySize + offset + x];
                yRotated[vIndex] = data[frameSize + offset + x];
                offset += uvWidth;
                vIndex++;
                uIndex++;
            }
        }
        return yRotated;
    }

    /**
     * 将预览帧旋转，U、V 交错写入
     */
    private byte[] rotateYuvFrameSwapUV(byte[] data, int width, int height) {
        // Same 90-degree counterclockwise luma rotation as rotateYuvFrame, but chroma is written
        // as one interleaved plane of pairs with the second source plane's sample first; for YV12
        // input that is Cb then Cr, the NV12 layout. Chosen when the encoder reports needsUvSwap.
        int ySize = width * height;
        int uvSize = ySize / 4;
        int uvHeight = height / 2;
        int uvWidth = width / 2;
        byte[] yRotated = new byte[ySize * 3 / 2];
        int frameSize = uvSize + ySize;
        int i = 0;
        for (int x = width - 1; x >= 0; x--) {
            int offset = 0;
            for (int y = 0; y < height; y++) {
                yRotated[i] = data[offset + x];
                offset += width;
                i++;
            }
        }
        // Rotate the U and V color components
        i = ySize;
        for (int x = uvWidth - 1; x >= 0; x--) {
            int offset = 0;
            for (int y = 0; y < uvHeight; y++) {
                yRotated[i++] = data[frameSize + offset + x];
                yRotated[i++] = data[ySize + offset + x];
                offset += uvWidth;
            }
        }
        return yRotated;
    }

    /**
     * Applies the mute flag to the local music stream only, without telling the device; the talk
     * toggle uses it right after clearing muted. Unmuting rewrites the current volume with flags
     * 0, which shows no system UI.
     */
    private void toggleMute() {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
        if (muted) {
            iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch_highlight);
        } else {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch);
        }
    }

    /**
     * Computes the preview rotation so the camera image matches the current display rotation.
     * Front cameras are mirrored, so the sum is negated: orientation 270 at rotation 0 gives (270
     * + 0) % 360 = 270, then (360 - 270) % 360 = 90. A back camera at orientation 90 with the
     * display at 90 gives (90 - 90 + 360) % 360 = 0.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();

        Camera.getCameraInfo(cameraId, info);

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Pushes the mute flag to both the phone and the device call; while callId is still null only
     * the local stream and the icon change. Muted or not, the device talk channel stays enabled
     * only for talkMode 1 with the talk button held, so muting never cuts a toggled-on talk.
     */
    private void applyMuteState() {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
        if (muted) {
            if (callId != null) {
                DoorBellService.userApi.enableAudio(false, callId);
                if (talkMode == 1 && micHeld) {
                    DoorBellService.userApi.enableTalk(true, callId);
                } else {
                    DoorBellService.userApi.enableTalk(false, callId);
                }
            }
            iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch_highlight);
        } else {
            if (callId != null) {
                DoorBellService.userApi.enableAudio(true, callId);
                if (talkMode == 1 && micHeld) {
                    DoorBellService.userApi.enableTalk(true, callId);
                } else {
                    DoorBellService.userApi.enableTalk(false, callId);
                }
            }
            iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }

    /*
     * 设置对讲按钮状态
     */
    private void updateMicButton(boolean supportDoubleTalk, boolean talkModeOne) {
        // Sets text, colour and background of the talk button. Only supportDoubleTalk with the
        // button held shows the release label and starts a wave animation thread; every other
        // combination shows a hold-to-talk label.
        if (supportDoubleTalk) {
            if (talkModeOne) {
                tv_mic.setText(getString(R.string.loosen_end));
                tv_mic.setTextColor(Color.rgb(251, 248, 243));
                relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_press_style);
                startVoiceAnimation(); // 进入对讲状态 需要声波动画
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
     * Hides the status bar for landscape and hides the custom menu, which is only shown in
     * portrait.
     */
    private void enterFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideCustomMenu();
    }

    /**
     * Shows (hide false) or hides (hide true) the landscape mute/hang-up and operation bars and
     * records the result in menuVisible; in portrait it returns without changes.
     */
    private void setOperationMenuVisible(boolean hide) {
        if (!landscape) {
            return;
        }
        if (hide) {
            linear_muteAndHangupMenu.setVisibility(View.GONE);
            linear_OperationMenuHorizontal.setVisibility(View.GONE);
            menuVisible = false;
        } else {
            linear_muteAndHangupMenu.setVisibility(View.VISIBLE);
            linear_OperationMenuHorizontal.setVisibility(View.VISIBLE);
            menuVisible = true;
        }
    }

    /**
     * Prepares the small overlay surface for the phone-camera preview used for opType 1. The
     * camera opens when this surface is created, and only for roles 34, 58, 38, 11001 and 42;
     * destroying the surface stops and releases the camera.
     */
    private void initTouchSurface() {
        onTouchSurfaceView.setZOrderMediaOverlay(true);//置顶
        touchSurfaceHolder = onTouchSurfaceView.getHolder();
        // Must run after touchSurfaceHolder is assigned, since the size is applied to that holder.
        updateSurfaceFixedSize(screenWidth, screenHeight);
        touchSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Logger.error(TAG, "onTouchSurfaceHolder-->surfaceCreated start...");
                if (deviceRole != 34 && deviceRole != 58 && deviceRole != 38 && deviceRole != 11001
                        && deviceRole != 42) {
                    Logger.info(TAG, " no S1、S2 close phone camera... ");
                } else {
                    Logger.info(TAG, " S1、S2、S1_Pro open phone camera... ");
                    createCamera(touchSurfaceHolder);
                    startPreview();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.error(TAG, "onTouchSurfaceHolder-->surfaceDestroyed start...");
                if (camera != null) {
                    // The listener unregisters itself before release, so a later recreation of
                    // this surface does not reopen the camera through this callback.
                    touchSurfaceHolder.removeCallback(this);
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    try {
                        camera.release();
                    } catch (Exception err) {
                    }
                    camera = null;
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        });
    }

    /**
     * Clamps the stored and displayed progress to 99 so the loading text never reaches 100% before
     * video arrives.
     */
    private void updateLoadingPercent() {
        if (loadingPercentValue > 99) {
            loadingPercentValue = 99;
        }
        tvPercent.setText(getResources().getString(R.string.loading_safe) + " " + loadingPercentValue + "%");
    }

    /**
     * Chooses which remote-unlock control is visible: portrait uses the labelled button, landscape
     * the icon. Roles 6, 10, 20, 22, 57, 1004, 11000 and 11001 show one of them by orientation;
     * roles 27, 28 and 33 and every other role end with both hidden, whatever isOverseas or the
     * buddy lookup gives.
     */
    private void updateRemoteUnlockVisibility(boolean isHorizontal) {
        Logger.debug(TAG, " setRemoteUnLockVis() start... ");
        /* 是否有关联的设备 */
        boolean isHavaBuddy = false;
        List<TabBuddyInfo> deviceBuddyInfos = BuddyInfoDao.getInstance().getBuddyList(userName);
        if (deviceBuddyInfos != null && deviceBuddyInfos.size() > 0) {
            isHavaBuddy = true;
        }
        switch (deviceRole) {
            case 6:
            case 10:
            case 20:
            case 22:
            case 57:
                Logger.debug(TAG, " setRemoteUnLockVis() R22E...isHorizontal: ", isHorizontal);
                if (isHorizontal) {
                    linearRemoteUnLock.setVisibility(View.GONE);
                    iv_remoteUnLockHorizontal.setVisibility(View.VISIBLE);
                } else {
                    linearRemoteUnLock.setVisibility(View.VISIBLE);
                    iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                }
                break;
            case 27:
            case 28:
            case 33:
                Logger.debug(TAG, " setRemoteUnLockVis() R700...isHorizontal: ", isHorizontal);
                linearRemoteUnLock.setVisibility(View.GONE);
                iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                break;
            case 1004:
            case 11000:
            case 11001:
                if (isHorizontal) {
                    linearRemoteUnLock.setVisibility(View.GONE);
                    iv_remoteUnLockHorizontal.setVisibility(View.VISIBLE);
                } else {
                    linearRemoteUnLock.setVisibility(View.VISIBLE);
                    iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                }
                break;
            default:
                Logger.debug(TAG, " setRemoteUnLockVis() default...isOverseas: ", isOverseas, " isHorizontal: ", isHorizontal);
                linearRemoteUnLock.setVisibility(View.GONE);
                iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                if (isOverseas) {
                    linearRemoteUnLock.setVisibility(View.GONE);
                    iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                } else if (isHorizontal) {
                    if (isHavaBuddy) {
                        linearRemoteUnLock.setVisibility(View.GONE);
                        iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                    } else {
                        linearRemoteUnLock.setVisibility(View.GONE);
                        iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                    }
                } else {
                    if (isHavaBuddy) {
                        linearRemoteUnLock.setVisibility(View.GONE);
                        iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                    } else {
                        linearRemoteUnLock.setVisibility(View.GONE);
                        iv_remoteUnLockHorizontal.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Sizes the phone-camera overlay from the screen: portrait uses a quarter of the width and a
     * fifth of the height, landscape a third of the width at 4:3. Integer division happens before
     * Math.round, so results round down: 1080x1920 portrait gives 270x384, a 1920-wide landscape
     * screen gives 640x480.
     */
    private void updateSurfaceFixedSize(int deviceWidth, int deviceHeight) {
        int surfaceWidth = Math.round(deviceWidth / 4);
        int surfaceHeight = Math.round(deviceHeight / 5);
        if (landscape) {
            surfaceWidth = Math.round(deviceWidth / 3);
            surfaceHeight = Math.round(surfaceWidth * 3 / 4);
        }
        touchSurfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
    }

    /**
     * 获取屏幕尺寸并按横竖屏更新布局
     */
    private void updateLayoutForOrientation() {
        // Reads the current display size, re-applies mute, then lays out the screen for the
        // current orientation and records it in landscape. Landscape fills the screen with video
        // behind a half-width bottom bar; portrait sizes the video by role through
        // updateSurfaceLayout and positions the custom menu from the resulting offset.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        surfaceView.touchMode = -1;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Before a call exists callId is null, so this only affects the local stream and the mute
        // icon.
        applyMuteState();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLayoutForPortrait(false);
            ViewGroup.LayoutParams params = linear_muteAndHangupMenu.getLayoutParams();
            params.height = dpToPx(50);
            int totalWidth = screenWidth;
            params.width = totalWidth / 2;
            // Screen-width buckets for the custom menu: up to 540 px is size 0, 541 to 960 is 1,
            // wider is 2; the boolean tells the menu whether the layout is portrait.
            if (screenWidth <= 960 && screenWidth > 540) {
                customMM.adjustSize(1, false, screenWidth, screenHeight);
            } else if (screenWidth <= 540) {
                customMM.adjustSize(0, false, screenWidth, screenHeight);
            } else {
                customMM.adjustSize(2, false, screenWidth, screenHeight);
            }
            enterFullscreen();
            surfaceView.getHolder().setFixedSize(screenWidth, screenHeight);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
            lp.width = screenWidth;
            lp.height = screenHeight;
            surfaceView.setLayoutParams(lp);
            surfaceView.setScreenSize(screenWidth, screenHeight);
            surfaceView.setVisibleArea(0, screenHeight, 0, screenWidth);
            surfaceView.setContainerSize(screenWidth, screenHeight);
            landscape = true;
            updateCameraSwitchMargin(true); // 设置设备摄像头转化位置
        } else {
            // 更新自定义选项菜单宽度
            ViewGroup.LayoutParams params = linear_muteAndHangupMenu.getLayoutParams();
            params.height = dpToPx(50);
            int totalWidth = screenWidth;
            params.width = totalWidth;
            // 根据屏幕调整自定义选项的尺寸
            if (screenWidth <= 960 && screenWidth > 540) {
                customMM.adjustSize(1, true, screenWidth, screenHeight);
            } else if (screenWidth <= 540) {
                customMM.adjustSize(0, true, screenWidth, screenHeight);
            } else {
                customMM.adjustSize(2, true, screenWidth, screenHeight);
            }
            exitFullscreen();
            updateSurfaceLayout(); /* 更新布局 ui */
            // Uses viewOffsetX and viewWidth just computed by updateSurfaceLayout; for roles
            // outside its scrolling group these keep whatever values they had before.
            updateCustomMenu(viewOffsetX, viewWidth);  /* 根据视频显示更新菜单宽度 */
            applyLayoutForPortrait(true);
            landscape = false;
            // Delayed by 100 ms so the scroll container has been laid out and can report its real
            // size and edges to the video view.
            surfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = horizontalScrollView.getHeight();
                    int width = horizontalScrollView.getWidth();
                    surfaceView.setContainerSize(width, height);
                    surfaceView.setVisibleArea(horizontalScrollView.getTop(), horizontalScrollView.getBottom(), horizontalScrollView.getRight(), horizontalScrollView.getLeft());
                    surfaceView.setScreenSize(ScreenSize.getWidth(getApplicationContext()), ScreenSize.getHeight(getApplicationContext()));
                }
            }, 100);
            updateCameraSwitchMargin(false); // 设置设备摄像头转化位置
        }
    }

    /**
     * Switches the name and time labels and the menus between the portrait set and the landscape
     * set. In landscape the bottom bars start hidden and come back by touch through
     * setOperationMenuVisible.
     */
    private void applyLayoutForPortrait(boolean isPortrait) {
        if (isPortrait) { // 竖屏
            Logger.debug(TAG, " 竖屏 ");
            tv_callTime.setVisibility(View.VISIBLE);
            tv_callTimeHorizontal.setVisibility(View.GONE);
            tv_devNameHorizontal.setVisibility(View.GONE);
            tv_devName.setVisibility(View.VISIBLE);

            linear_muteAndHangupMenu.setVisibility(View.VISIBLE);
            linear_OperationMenuHorizontal.setVisibility(View.GONE);
            linear_devNameAndCallTime.setVisibility(View.VISIBLE);
            linear_devNameAndCallTimeHorizontal.setVisibility(View.GONE);
            linear_OperationMenuDefault.setVisibility(View.VISIBLE);
            updateRemoteUnlockVisibility(false);
        } else { // 横屏
            Logger.debug(TAG, " 横屏 ");
            tv_callTime.setVisibility(View.GONE); // 竖屏通话时间
            tv_callTimeHorizontal.setVisibility(View.VISIBLE); //横屏通话时间
            tv_devNameHorizontal.setVisibility(View.VISIBLE);
            tv_devName.setVisibility(View.GONE);

            linear_muteAndHangupMenu.setVisibility(View.GONE);
            linear_OperationMenuHorizontal.setVisibility(View.GONE);
            linear_devNameAndCallTime.setVisibility(View.GONE);
            linear_devNameAndCallTimeHorizontal.setVisibility(View.VISIBLE);
            linear_OperationMenuDefault.setVisibility(View.GONE);
            updateRemoteUnlockVisibility(true);
        }
    }

    private void showCustomMenu() {
        customMM.setVisibility(View.VISIBLE);
    }

    /**
     * Starts or stops sending microphone audio to the device. Starting in talkMode 0 also disables
     * device audio playback, so nothing is heard while speaking; talkMode 1 keeps both directions.
     * Speakerphone is off while talking; stopping re-enables audio unless muted and turns the
     * speakerphone back on unless a wired headset is plugged in.
     */
    private void setTwoWayTalk(boolean talkMode) {
        if (talkMode) {  // enable two-way talk
            if (VideoCallCaptureActivity.this.talkMode == 0) {
                if (callId != null) {
                    DoorBellService.userApi.enableAudio(false, callId);
                    DoorBellService.userApi.enableTalk(true, callId);
                }
            } else {
                if (callId != null) {
                    DoorBellService.userApi.enableAudio(true, callId);
                    DoorBellService.userApi.enableTalk(true, callId);
                }
            }
            turnOffSpeakerphone();
        } else { // disable two-way talk
            if (callId != null) {
                DoorBellService.userApi.enableTalk(false, callId);
                if (!muted) {
                    DoorBellService.userApi.enableAudio(true, callId);
                }
            }
            if (!audioManager.isWiredHeadsetOn()) {
                turnOnSpeakerphone();
            }
        }
    }

    //显示开锁门界面
    private void showOpenLockDialog(String message) {
        // Builds and shows the lock password dialog. passwordValid starts false so the submit
        // button acts as cancel until OpenLockPasswordWatcher sees six characters; a non-blank
        // message replaces the default prompt, which the event 25 handler uses to show the mapped
        // error text.
        passwordValid = false;
        lockDialog = CustomDialog.newInstance(this);
        View view = lockDialog.inflateContent(R.layout.dialog_view_open_lock);
        openLockMessage = (TextView) view.findViewById(R.id.tv_open_lock_message);
        lockPasswordInput = (EditText) view.findViewById(R.id.et_input_lock_passwd);
        submitLockButton = (Button) view.findViewById(R.id.btn_submit_open_lock);
        submitLockButton.setOnClickListener(new OpenLockClickListener());
        if (org.apache.commons.lang3.StringUtils.isNotBlank(message)) {
            openLockMessage.setText(message);
        }
        lockPasswordInput.addTextChangedListener(new OpenLockPasswordWatcher());
        lockDialog.show();
        AppUtils.showKeyboard(lockPasswordInput);
    }

    /**
     * Starts the loading animation only when the drawable was found, so a missing drawable does
     * not stop onCreate.
     */
    private void startLoadingAnimation() {
        if (!NullHelper.isNull(loadingAnimation)) {
            loadingAnimation.start();
        }
    }

    /**
     * Builds the snapshot directory path for this device, user and date and creates it when
     * missing; returns false only when creation fails, which aborts the snapshot click.
     */
    private boolean ensureCapturePath() {
        boolean pathReady;
        capturePath = AppUtils.getSnapshotDir(this, captureName, DateFormatUtil.getDateString(), userName);
        if (!FileUtils.exists(capturePath)) {
            pathReady = FileUtils.createDir(capturePath);
        } else {
            pathReady = true;
        }
        return pathReady;
    }

    /**
     * Zeroes the analytics values when reportCallAnalytics skips its report.
     */
    private void resetCallStats() {
        callSessionFlag = 0;
        callSetupStartTime = 0;
        callReadyFlag = 0;
        callAnswerTime = 0;
        callStartTime = 0;
        networkType = 0;
    }

    /**
     * Does nothing when no receiver is registered, so repeated onPause calls never unregister
     * twice.
     */
    private void unregisterHomeKeyReceiver(Context context) {
        Logger.info(TAG, "unregisterHomeKeyReceiver");
        if (homeWatcher != null) {
            context.unregisterReceiver(homeWatcher);
            homeWatcher = null;
        }
    }

    /**
     * 隐藏手机正常preview
     */
    private void hidePreviewSurface() {
        // Keeps the overlay surface but shrinks it to 1x1 and stops frames from being queued, so
        // the camera stays open while the phone image is hidden.
        previewEnabled = false;
        touchSurfaceHolder.setFixedSize(1, 1);
    }

    /**
     * Opens the phone camera, the front one (id 1) when at least two exist and otherwise camera 0,
     * and configures YV12 preview at previewWidth x previewHeight and 15 fps with this activity as
     * the frame callback. Returns false on a null camera or any exception, after releasing
     * whatever was opened.
     */
    private boolean createCamera(SurfaceHolder holder) {
        try {
            if (Camera.getNumberOfCameras() < 2) {
                cameraId = 0;
            }
            camera = Camera.open(cameraId);
            if (camera == null) {
                Logger.error(TAG, "createCamera， mCamera == null start....");
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            //设置相机的横竖屏幕
            setCameraDisplayOrientation(VideoCallCaptureActivity.this, cameraId, camera);
            parameters.setPreviewFormat(ImageFormat.YV12);
            parameters.setPreviewSize(previewWidth, previewHeight);
            parameters.setPreviewFrameRate(15);
            camera.setParameters(parameters);
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.setPreviewCallback(this);
            return true;
        } catch (Exception err) {
            StringWriter writer = new StringWriter();
            err.printStackTrace(new PrintWriter(writer));
            writer.toString();
            releaseCamera();
            err.printStackTrace();
            return false;
        }
    }

    /**
     * Stores this device's bid under the t1_active_call_wake_up preference, identically for every
     * role, then asks the service to refresh its call state.
     */
    private void reportWakeUpEvent() {
        int role = deviceRole;
        if (role != 37 && role != 57 && role != 49 && role != 56 && role != 43 && role != 45 && role != 51
                && role != 52 && role != 48 && role != 46 && role != 39 && role != 41) {
            preferences.putString("t1_active_call_wake_up", devBid);
        } else {
            preferences.putString("t1_active_call_wake_up", devBid);
        }
        DoorBellService.getInstance().refreshCallState();
    }

    /**
     * Runs its work once per activity: the first call stops local call state and reports
     * statistics, later calls only log.
     */
    private void releaseResources() {
        if (resourcesReleased) {
            Logger.error(TAG, " 资源已经释放过了... ");
            return;
        }
        resourcesReleased = true;
        onCallStop();
        reportCallAnalytics();
    }

    /**
     * 初始化声音管理
     */
    private void initAudioManager() {
        // Remembers the music stream volume at startup.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Reads call parameters from the launching intent. userName starts from getDevSid and may be
     * replaced by loadBuddyInfo; opType 1 selects the phone-camera upstream path throughout the
     * class.
     */
    private void getIntentData() {
        userName = getDevSid();                                                  /* 用户账号 */
        devBid = getIntent().getStringExtra("bid");                              /* 设备唯一标识 */
        useOnlyVoice = getIntent().getBooleanExtra("useOnlyVoice", false);
        incomingCall = getIntent().getBooleanExtra("inComingFlag", false);
        deviceRole = getIntent().getIntExtra("role", 0);                         /* 设备类型 */
        getIntent().getStringExtra("onPreviewPath");
        opType = getIntent().getIntExtra("op_type", 0);
    }

    /**
     * Wires the main video surface, applies the orientation layout, visibility rules and talk
     * button, then either prepares the phone-camera overlay and encoder (opType 1) or hides every
     * phone-camera control. surfaceCreated on the main holder later starts the call, so the
     * callback must be added before the surface appears.
     */
    private void initUI() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        updateLayoutForOrientation();
        updateCameraSwitchVisibility();
        updateReplyVoiceVisibility(false);
        updateMicButton(supportDoubleTalk, micHeld); /* 设置对讲状态-初始未对讲状态 */

        if (opType == 1) { // 门内拨打
            phoneCameraOpen = true;
            tvPhoneCamera.setSelected(true);
            ivPhoneCameraHorizontal.setSelected(true);
            initTouchSurface();
            try {
                // Height and width are passed in swapped order, matching the 90-degree rotation
                // applied to each frame before it is queued.
                phoneCameraRecorder = new CameraEncoder(this, previewHeight, previewWidth, previewFrameRate, previewBitrate);
                phoneCameraRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onTouchSurfaceView.setVisibility(View.GONE);
            rlPhoneCameraParent.setVisibility(View.GONE);
            ivPhoneCameraHorizontal.setVisibility(View.GONE);
        }
        tv_devNameHorizontal.setText(devName);
        tv_devName.setText(devName);
        tv_videoLoadingDevName.setText(devName);
        horizontalScrollView.setGravity(Gravity.CENTER_HORIZONTAL); // 水平居中
        // Same delayed container measurement as the portrait branch of updateLayoutForOrientation,
        // run once after the first layout pass.
        surfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = horizontalScrollView.getHeight();
                int width = horizontalScrollView.getWidth();
                surfaceView.setContainerSize(width, height);
                surfaceView.setVisibleArea(horizontalScrollView.getTop(), horizontalScrollView.getBottom(), horizontalScrollView.getRight(), horizontalScrollView.getLeft());
                surfaceView.setScreenSize(ScreenSize.getWidth(getApplicationContext()), ScreenSize.getHeight(getApplicationContext()));
            }
        }, 100);
        // 滑动隐藏显示布局
        surfaceView.setCallBack(new CustomSurfaceView.TouchCallback() {
            @Override
            public void onOffsetChanged(int offset, int width) {
                // The custom menu follows horizontal scrolling of the video only in portrait.
                if (!landscape) {
                    customMM.updatePosition(offset, width);
                }
            }

            @Override
            public void onTouchUp() {
                // Each lift schedules the landscape bars to hide after 6 seconds. If the default
                // menu is hidden in landscape, that timer is cancelled and
                // setOperationMenuVisible(menuVisible) toggles the bars: visible ones hide, hidden
                // ones show.
                touchState = -1;
                handler.sendEmptyMessageDelayed(2, 6 * 1000);
                if (landscape && linear_OperationMenuDefault.getVisibility() != View.VISIBLE) {
                    handler.removeMessages(2);
                    setOperationMenuVisible(menuVisible);
                }
            }

            @Override
            public void onTouchMove() {
                // Acts only on the first move after a lift.
                if (touchState == -1) {
                    touchState = 1;
                    if (landscape && linear_OperationMenuDefault.getVisibility() == View.VISIBLE) {
                        setOperationMenuVisible(false);
                    }
                }
            }

            @Override
            public void onTouchDown() {
            }
        });
    }

    /**
     * Fills device name, uid, snapshot name, role and user from the buddy record, falling back to
     * the alarm-message record; if neither exists these keep their intent values or stay null.
     * devSid comes separately from the service's lock record and stays null without one.
     */
    private void loadBuddyInfo() {
        /* 获取buddyInfo 对象并初始化对象 */
        TabBuddyInfo buddyInfo = getBuddyInfo();
        if (!NullHelper.isNull(buddyInfo)) {
            devName = buddyInfo.getNick();
            devUid = buddyInfo.getUid();
            captureName = buddyInfo.getName();
            deviceRole = buddyInfo.getRole();
            userName = buddyInfo.getUserName();
        } else {
            AlarmMessage2 alarm = TabSmartDevDao.getInstance().find(userName, devBid);
            if (alarm != null) {
                devName = alarm.getNick();
                devUid = alarm.getUid();
                captureName = alarm.getName();
                deviceRole = alarm.getRole();
                userName = alarm.getUserName();
            }
        }
        LockInfo info = DoorBellService.getInstance().findDeviceInfo(devBid);
        if (info != null) {
            devSid = info.getSid();
        }
    }

    /**
     * Sizes the portrait video by role. The first group is 16:9 at full width (1080 px gives
     * 1080*9/16 = 607). The second group is wider than the screen and scrolls: at 1080 px height
     * is 1080*11/16 = 742, width 742*16/9 = 1319, height trimmed to 732, viewOffsetX = (1319 -
     * 1080)/2 = 119. Others are 4:3, 810 high at 1080 px.
     */
    private void updateSurfaceLayout() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        switch (deviceRole) {
            case 9:
            case 28:
            case 39:
            case 41:
            case 43:
            case 45:
            case 46:
            case 48:
            case 51:
            case 52: {
                // 视频画面是16:9
                hideCustomMenu();
                int width = screenWidth;
                int height = width * 9 / 16;
                lp.width = width;
                lp.height = height;
                surfaceView.setLayoutParams(lp);
                surfaceView.getHolder().setFixedSize(screenWidth, height);
                break;
            }
            case 11:
            case 18:
            case 21:
            case 32:
            case 34:
            case 35:
            case 36:
            case 38:
            case 42:
            case 44:
            case 50:
            case 53:
            case 54:
            case 58:
            case 1004:
            case 11000:
            case 11001: {
                showCustomMenu();
                int height;
                if (screenWidth <= 960 && screenWidth > 540) {
                    height = screenWidth * 12 / 16;
                } else if (screenWidth <= 540) {
                    height = screenWidth * 13 / 16;
                } else {
                    height = screenWidth * 11 / 16;
                }
                int width = height * 16 / 9;
                viewWidth = width;
                // The 10 px are taken off after the width is derived, so the view ends up slightly
                // flatter than 16:9.
                height = height - 10;
                lp.width = width;
                lp.height = height;
                Logger.info(TAG, "VideoCallCapture getVerticalPixel viewWidth:", width);
                Logger.info(TAG, "VideoCallCapture getVerticalPixel verticalHeight:", height);
                surfaceView.setLayoutParams(lp);
                surfaceView.getHolder().setFixedSize(viewWidth, height);
                // Half of the overflow on each side; the custom menu uses it to line up with the
                // visible part of the video.
                viewOffsetX = (viewWidth - screenWidth) / 2;
                break;
            }
            default: {
                // 视频画面是4:3
                hideCustomMenu();
                int width = screenWidth;
                int height = width * 3 / 4;
                lp.width = width;
                lp.height = height;
                surfaceView.setLayoutParams(lp);
                surfaceView.getHolder().setFixedSize(screenWidth, height);
                break;
            }
        }
    }

    private void hideCustomMenu() {
        customMM.setVisibility(View.GONE);
    }

    /**
     * Initialize resources.
     */
    private void initHelpers() {
        // Creates the loading dialog and preference helpers only when not already set, reads
        // account flags and the saved mute state, and stamps the three analytics timestamps with
        // the same time so later subtractions measure from activity start. The lock error texts
        // and codes are parallel resource arrays matched by index in the event 25 handler.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (preferences == null) {
            preferences = new PreferenceHelper(this);
        }
        if (prefs == null) {
            prefs = new TimeRangeStore(this);
        }
        isOverseas = preferences.getBoolean("facebook_login_support", false);
        userBid = preferences.getString("userBid");
        muted = prefs.getBoolean("autoMuteFlag"); // 初始化静音状态
        initAudioManager();// 初始化音频管理
        DoorBellService.getInstance().onFlagChanged(true);
        long currentTime = System.currentTimeMillis();
        callSetupStartTime = currentTime;
        callAnswerTime = currentTime;
        callStartTime = currentTime;
        phoneCameraOn = true;
        landscape = false;
        menuVisible = false;
        videoChannelReady = false;
        phoneCameraOpen = false;
        openLockErrors = getResources().getStringArray(R.array.open_lock_error);
        zigbeeErrorCodes = getResources().getIntArray(R.array.zigbee_error_code);
    }

    /**
     * 显示手机正常preview
     */
    private void resumePreviewSurface() {
        // Restores the overlay size for the current orientation and lets onPreviewFrame queue
        // frames again.
        previewEnabled = true;
        updateSurfaceFixedSize(screenWidth, screenHeight);
    }

    /**
     * Clears the fullscreen and no-limits window flags so the portrait layout sits below the
     * status bar again.
     */
    private void exitFullscreen() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, through which HomeWatcherReceiver detects home-key
     * and screen-lock presses.
     */
    private void registerHomeKeyReceiver(Context context) {
        Logger.info(TAG, "registerHomeKeyReceiver");
        homeWatcher = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, homeFilter);
    }

    /**
     * Ends any unlock state: stops the frame animation and puts the unlock icons and label back to
     * their idle look; used for results, the timeout and the 3-second reset message 6.
     */
    private void resetUnlockState() {
        lockInProgress = false;
        AppUtils.stopFrameAnimation();
        ivRemoteUnLock.setBackgroundResource(R.drawable.image_remote_unlock);
        tvRemoteUnLock.setText(getString(R.string.remote_unlock));
        iv_remoteUnLockHorizontal.setBackgroundResource(R.drawable.image_remote_unlock);
    }

    // 设置摄像头切换位置
    public void updateCameraSwitchMargin(boolean isHorizontal) {
        // Only adjusts the device-camera switch when it is visible; margins are raw pixels, right
        // 60 and bottom 80 in landscape, right 40 and bottom 30 in portrait.
        if (ivDevCameraSwitch.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivDevCameraSwitch.getLayoutParams();
            if (isHorizontal) {
                layoutParams.setMargins(0, 0, 60, 80);
            } else {
                layoutParams.setMargins(0, 0, 40, 30);
            }
            ivDevCameraSwitch.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the wave bars and starts a thread that animates them while voiceAnimating stays true;
     * turning off clears the flag, which ends the running loops.
     */
    public void setVoiceAnimation(boolean on) {
        if (on) {
            voiceAnimating = true;
            voiceAnimation.setVisibility(View.VISIBLE);
            startVoiceAnimation();
        } else {
            voiceAnimating = false;
            voiceAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * Device camera switching is offered only for roles 34, 38 and 42.
     */
    public void updateCameraSwitchVisibility() {
        if (deviceRole != 34 && deviceRole != 38 && deviceRole != 42) {
            ivDevCameraSwitch.setVisibility(View.GONE);
        } else {
            ivDevCameraSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reply-voice is offered only for roles 44, 53, 54 and 50, and only when the device record's
     * reply flag is 1. The option list is filled with four texts when it is empty; when it already
     * holds entries it is cleared instead, so its content depends on how often this ran.
     */
    public void updateReplyVoiceVisibility(boolean falg) {
        if (deviceRole != 44 && deviceRole != 53 && deviceRole != 54 && deviceRole != 50) {
            llReplyVoiceParent.setVisibility(View.GONE);
        } else {
            DeviceDetails info = DeviceManager.getInstance().find(devBid, userName);
            int callWinReplayProgress = !NullHelper.isNull(info) ? info.getReplyVoiceFlag() : 0;
            if (callWinReplayProgress == 1) {
                llReplyVoiceParent.setVisibility(View.VISIBLE);
            } else {
                llReplyVoiceParent.setVisibility(View.GONE);
            }
            if (replyVoiceOptions != null && replyVoiceOptions.size() > 0) {
                replyVoiceOptions.clear();
            } else {
                replyVoiceOptions.add(getResources().getString(R.string.h5_reply_one));
                replyVoiceOptions.add(getResources().getString(R.string.h5_reply_two));
                replyVoiceOptions.add(getResources().getString(R.string.h5_reply_three));
                replyVoiceOptions.add(getResources().getString(R.string.h5_reply_four));
            }
        }
    }

    /**
     * Chooses the snapshot size by role, then asks the device to store a JPEG at capturePath +
     * time + .jpg, joined with no separator. Sizes a role does not set keep values from earlier
     * shots or the 640x480 defaults. A fast repeat click is rejected only after the size is
     * chosen. One second later a toast confirms and event 41 carries every path taken so far.
     */
    public void captureSnapshot() {
        String snapshotPath = org.apache.commons.lang3.StringUtils.join(new String[]{
                capturePath, DateFormatUtil.getTimeString(), ".jpg"});
        switch (deviceRole) {
            case 9:
                captureHeight = 360;
                break;
            case 11:
            case 18:
            case 35:
            case 36:
                captureWidth = 864;
                break;
            case 21:
            case 32:
            case 34:
            case 38:
            case 42:
            case 46:
            case 58:
            case 1004:
                captureWidth = 1280;
                captureHeight = 720;
                break;
            case 28:
                // For role 28 a non-zero maximum resolution decides first: value 1 sets only the
                // height to 352. The resolution index 0, 1 or 2 applies only when the maximum is
                // 0, giving 896x528, 1024x592 or 1280x720.
                judgeDataIsEmpty();
                DeviceInfo2 infoE1 = DeviceInfoManager.getInstance().find(devBid, userName);
                if (infoE1 != null) {
                    int resolutionMax = infoE1.getMaxResolution();
                    int resolution = infoE1.getResolution();
                    if (resolutionMax != 0) {
                        if (resolutionMax == 1) {
                            captureHeight = 352;
                        }
                    } else if (resolution == 0) {
                        captureWidth = 896;
                        captureHeight = 528;
                    } else if (resolution == 1) {
                        captureWidth = 1024;
                        captureHeight = 592;
                    } else if (resolution == 2) {
                        captureWidth = 1280;
                        captureHeight = 720;
                    }
                }
                break;
            case 47:
            case 1005:
                captureWidth = 960;
                captureHeight = 1280;
                break;
            case 11000:
            case 11001:
                captureWidth = 480;
                captureHeight = 320;
                break;
            case 39:
            case 41:
            case 43:
            case 45:
            case 48:
            case 51:
            case 52:
                // In this group stored sizes below 1200 wide or 600 high are replaced by 1760 and
                // 992 independently; the next two groups only replace values of zero or less.
                if (videoWidthSetting < 1200) {
                    videoWidthSetting = 1760;
                }
                if (videoHeightSetting < 600) {
                    videoHeightSetting = 992;
                }
                captureWidth = videoWidthSetting;
                captureHeight = videoHeightSetting;
                break;
            case 44:
            case 49:
            case 50:
            case 53:
            case 54:
            case 57:
                if (videoWidthSetting <= 0) {
                    videoWidthSetting = 1920;
                }
                if (videoHeightSetting <= 0) {
                    videoHeightSetting = 1080;
                }
                captureWidth = videoWidthSetting;
                captureHeight = videoHeightSetting;
                break;
            case 37:
            case 56:
                if (videoWidthSetting <= 0) {
                    videoWidthSetting = 1280;
                }
                if (videoHeightSetting <= 0) {
                    videoHeightSetting = 960;
                }
                captureWidth = videoWidthSetting;
                captureHeight = videoHeightSetting;
                break;
            default:
                break;
        }
        // ClickGuard decides from its own timing whether this click came too soon after the
        // previous one.
        if (ClickGuard.isFastClick()) {
            Logger.error(TAG, " The click event interval is too short... ");
            return;
        }
        Logger.error(TAG, " captureOperation() width: ", captureWidth, " height: ", captureHeight);
        DoorBellService.userApi.snapshot(captureWidth, captureHeight, snapshotPath);
        // capturedPaths grows for the whole call, and event 41 receives the full list each time.
        capturedPaths.add(snapshotPath);
        markMessagesRead();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.showToast(VideoCallCaptureActivity.this, R.string.btn_snap_toast);
                EventBus.getDefault().post(new DeviceEvent(41, capturedPaths));
            }
        }, 1000);
    }

    /**
     * Each call starts a new thread that sets 20 random heights between 0 and 100 every 100 ms and
     * hands them to the bar graph until voiceAnimating becomes false; the flag is checked only
     * between sleeps.
     */
    public void startVoiceAnimation() {
        final float[] nums = new float[20];
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (voiceAnimating) {
                    for (int i = 0; i < nums.length; i++) {
                        nums[i] = (float) (Math.random() * 100);
                    }
                    voiceAnimation.setCurrentHeight(nums);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 更新视频界面选项宽度
     *
     * @param viewOffsetX 相对左边距离
     * @param viewWidth   视频控件宽度
     */
    public void updateCustomMenu(int viewOffsetX, int viewWidth) {
        // Passes the video's horizontal offset and width so the custom menu lines up with the
        // visible video.
        customMM.updatePosition(viewOffsetX, viewWidth);
    }

    /* 通话停止 */
    public void onCallStop() {
        // Local clean-up after a call: reloads device info so devVersion for the report is
        // current, clears the ring flag, saves the mute state for the next call, stops the phone
        // encoder for opType 1, stops the call timer, unmutes the music stream and turns the
        // speakerphone off.
        Logger.error(TAG, " onStop() stopStatusGc() start... ");
        loadDeviceInfo();
        preferences.putBoolean("isRing", false);
        /* 保存静音状态 */
        prefs.putBoolean("autoMuteFlag", muted);
        if (opType == 1 && phoneCameraRecorder != null) { /* 门内 */
            Logger.error(TAG, " 退出手机录制 ");
            phoneCameraRecorder.stop();
        }
        callTimerRunning = false;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        turnOffSpeakerphone();
    }

    /**
     * Shows a dialog asking for the account password; OK runs verifyUserPwd and dismisses, Cancel
     * only dismisses. The clear button routes to this activity's onClick.
     */
    public void showVerifyPwdDialog() {
        DialogHelper.DialogBuilder verifyPwdDialogBuilder = new DialogHelper.DialogBuilder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.verify_pwd_dialog_layout, null);
        verifyPwdInput = (EditText) view.findViewById(R.id.ed_pwd);
        clearPwdButton = (ImageView) view.findViewById(R.id.iv_clear_et_content);
        clearPwdButton.setOnClickListener(this);
        verifyPwdInput.setOnFocusChangeListener(new ClearButtonFocusListener());
        verifyPwdInput.addTextChangedListener(new VerifyPwdWatcher());
        verifyPwdDialogBuilder.setView(view);
        verifyPwdDialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verifyUserPwd();
                        dialog.dismiss();
                    }
                });
        verifyPwdDialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        verifyPwdDialogBuilder.create().show();
    }

    /**
     * Turns the speakerphone off only when it is on; exceptions from the audio service are printed
     * and ignored.
     */
    public void turnOffSpeakerphone() {
        try {
            if (audioManager != null && audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //验证登录密码后开锁
    public void verifyUserPwd() {
        // Hashes the trimmed input with AppUtils.md5 and compares it with the stored password
        // token of the logged-in user; on a match it sends a one-key unlock for this device. A
        // blank input shows a hint, and a missing user record or token only logs.
        String deviceLockPwdValue = verifyPwdInput.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isBlank(deviceLockPwdValue)) {
            Logger.showToast(this, R.string.verify_user_pwd_hint);
            return;
        }
        String md5Str = AppUtils.md5(deviceLockPwdValue);
        LoginInfo info = UserManager.getInstance().find(AppContextHolder.getInstance().getUserId());
        if (info != null) {
            String spToken = info.getPasswordToken();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(spToken)) {
                if (md5Str.equals(spToken)) {
                    DoorBellService.userApi.oneKeyUnlock(devBid);
                    Logger.showToast(this, R.string.a_key_open_lock);
                } else {
                    Logger.showToast(this, R.string.verify_user_pwd_failed);
                }
            } else {
                Logger.error(TAG, " verifyUserPwd() loginSpToken is null... ");
            }
        } else {
            Logger.error(TAG, " verifyUserPwd() md5Pwd loginSp is null... ");
        }
    }

    /**
     * Common exit for the back key, hang-up buttons, timeouts, device offline, system-dialog
     * events and onStop. It stops ringing and animations, resets voice change on the device, asks
     * the service to close the call, runs releaseResources, and finishes through message 11 after
     * 200 ms. It can run several times; only releaseResources has a once-only guard.
     */
    public void hangUpCall() {
        wakeUpCallPending = false;
        capturedPaths = null;
        preferences.putBoolean("ring_call", true);
        AppUtils.stopRingtone(this);
        DoorBellService.getInstance().onFlagChanged(false);
        AppUtils.stopFrameAnimation();
        if (changeSoundOn) {
            changeSoundOn = false;
            DoorBellService.userApi.setVoiceChange(0);
        }
        DoorBellService.userApi.closeCall(devBid, callId);
        releaseResources();
        handler.sendEmptyMessageDelayed(11, 200);
    }

    /**
     * Opens the call once per attempt: callActive blocks repeats until event 1011 resets it. If
     * the service is not logged in yet the flag stays false and event 1011 opens the call later.
     * previewHolder must be non-null because the call renders onto its Surface; callType becomes 2
     * for roles the capability table marks.
     */
    public void startVideoCall() {
        Logger.debug(TAG, " videoCallOpen() start...isHasCall: ", callActive);
        if (!callActive) { /* 防止重复发起通话 */
            if (DoorBellService.userApi.isLoggedIn()) {
                Logger.debug(TAG, " call parameters->useOnlyVoice->isSupportDoubleTalk->opType: ", useOnlyVoice,
                        " ", supportDoubleTalk, " ", opType, " ", phoneCameraOpen);
                callActive = true;
                if (DeviceCapability.getInstance().usesExtCallType(deviceRole)) {
                    callType = 2;
                }
                callId = DoorBellService.userApi.openCall(deviceRole, devUid, previewHolder.getSurface(), useOnlyVoice,
                        supportDoubleTalk, opType, ringDuration, phoneCameraOpen, callType);
            } else {
                callActive = false;
                Logger.error(TAG, " 还未登录成功，等待登录成功后，主动call open... ");
            }
        } else {
            Logger.error(TAG, " videoCallOpen() isHasCall is true... ");
        }
    }

    /**
     * 关闭照相机
     */
    public synchronized void releaseCamera() {
        // Clears the preview callback before stopping and releasing the camera so no frame is
        // delivered for a released camera, and stops the phone encoder along with it. Synchronised
        // with startPreview so the two never interleave.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            try {
                camera.release();
            } catch (Exception err) {
            }
            camera = null;
            phoneCameraRecorder.stop();
        }
    }

    /**
     * 将dp转换为与之相等的px
     */
    public int dpToPx(float dp) {
        // Rounds to nearest: 50 dp at density 3.0 gives 150 + 0.5 = 150.5, cast to 150.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Left-pads one-character numbers for the hh:mm:ss timer: 5 becomes 05, 12 stays 12.
     */
    public String twoDigits(int n) {
        String str = "" + n;
        return str.length() == 1 ? "0" + str : str;
    }

    /**
     * Finishes without a window transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        // 动画移除
        this.overridePendingTransition(0, 0);
    }

    /**
     * 获取buddy信息
     */
    public TabBuddyInfo getBuddyInfo() {
        // Buddy record for this device and user, or null when none exists; used for name data and
        // the online-status check of event 0.
        return BuddyInfoDao.getInstance().find(devBid, userName);
    }

    /**
     * Loads talk mode, version, stream type, video size and ring duration. Roles 37, 57, 49, 56,
     * 43, 45, 51, 52, 48, 46, 39 and 41 read a DeviceInfo2 record; all others read DeviceDetails,
     * with video size only for roles 44, 53, 54 and 50. supportDoubleTalk is recomputed from
     * talkMode whatever the lookup found.
     */
    public void loadDeviceInfo() {
        int role = deviceRole;
        if (role != 37 && role != 57 && role != 49 && role != 56 && role != 43 && role != 45 && role != 51
                && role != 52 && role != 48 && role != 46 && role != 39 && role != 41) {
            DeviceDetails details = DeviceManager.getInstance().find(devBid, userName);
            if (!NullHelper.isNull(details)) {
                // The stored version string must be numeric, since Integer.parseInt throws on
                // anything else.
                devVersion = Integer.parseInt(details.getVersion());
                talkMode = details.getTalkMode();
                streamType = details.getStreamType();
            }
        }
        supportDoubleTalk = talkMode == 1;
        int currentRole = deviceRole;
        if (currentRole != 37 && currentRole != 57 && currentRole != 49 && currentRole != 56 && currentRole != 43
                && currentRole != 45 && currentRole != 51 && currentRole != 52 && currentRole != 48
                && currentRole != 46 && currentRole != 39 && currentRole != 41) {
            if (currentRole == 44 || currentRole == 53 || currentRole == 54 || currentRole == 50) {
                DeviceDetails details = DeviceManager.getInstance().find(devBid, userName);
                if (!NullHelper.isNull(details)) {
                    videoWidthSetting = details.getVideoWidth();
                    videoHeightSetting = details.getVideoHeight();
                }
            }
        } else {
            DeviceInfo2 info = DeviceInfoManager.getInstance().find(devBid, userName);
            if (info != null) {
                Logger.error(TAG, " info is not null... ");
                videoWidthSetting = info.getVideoWidth();
                videoHeightSetting = info.getVideoHeight();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(info.getRev())) {
                    String str = info.getRev();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(str)) {
                        // The revision keeps what remains after removing dots and the first
                        // character: a revision such as V1.2.3 becomes V123, then 123.
                        str = str.replace(".", "").substring(1);
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(str)) {
                            devVersion = Integer.parseInt(str);
                        } else {
                            Logger.error(TAG, " devVersion is null... ");
                        }
                    }
                } else {
                    Logger.error(TAG, " info info.getRev() is null... ");
                }
                ringDuration = info.getRingDuration();
            } else {
                Logger.error(TAG, " info is null... ");
            }
        }
    }

    /**
     * DeviceInfo2 for this device, or null; role 28 reads its online status from it.
     */
    public DeviceInfo2 getDevInfo() {
        return DeviceInfoManager.getInstance().find(devBid, userName);
    }

    /**
     * 判断当前获取到的两个字段的合法性
     * 1. 用户账号
     * 2. 设备账号
     */
    public void judgeDataIsEmpty() {
        // Only logs when the user name or device id is blank; it neither returns a result nor
        // stops the caller.
        if (org.apache.commons.lang3.StringUtils.isBlank(userName)) { // 用户账号
            Logger.error(TAG, " judgeDataIsEmpty() userName is null... ");
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(devBid)) {  // 设备账号
            Logger.error(TAG, " judgeDataIsEmpty() devBid is null... ");
        }
    }

    /**
     * 将相关消息标记为已读
     */
    public void markMessagesRead() {
        // Marks unread messages as read: when an alarm record exists, every device in its group is
        // marked, otherwise only this device. Entries already at read flag 1 are left untouched.
        AlarmMessage2 alarm = TabSmartDevDao.getInstance().find(userName, devBid);
        if (alarm != null) {
            String groupName = alarm.getGroupId();
            List<AlarmMessage2> messages = TabSmartDevDao.getInstance().findByGroup(userName, groupName);
            if (messages != null && messages.size() > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    String id = messages.get(i).getUid();
                    DeviceSetting setting = BuddyManager.getInstance().find(id, userName);
                    if (setting != null && setting.getReadFlag() != 1) {
                        BuddyManager.getInstance().updateReadFlag(1, id, userName);
                    }
                }
            }
        } else {
            DeviceSetting setting = BuddyManager.getInstance().find(devBid, userName);
            if (setting != null && setting.getReadFlag() != 1) {
                BuddyManager.getInstance().updateReadFlag(1, devBid, userName);
            }
        }
    }

    /**
     * Only handles the clear button of the verify-password dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear_et_content) {
            verifyPwdInput.setText("");
        }
    }

    /**
     * Rebuilds the layout on rotation, widens an open lock dialog to screen width minus 100 px,
     * and for opType 1 resizes or keeps hiding the overlay and updates the camera preview
     * rotation. The camera update sits in a try block because camera can be null here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(TAG, "onConfigurationChanged start--------->");
        updateLayoutForOrientation();
        if (lockDialog != null) {
            int width = getWindowManager().getDefaultDisplay().getWidth();
            WindowManager.LayoutParams wl = lockDialog.getWindow().getAttributes();
            wl.width = width - 100;
            lockDialog.getWindow().setAttributes(wl);
        }
        Logger.error(TAG, " 横竖屏切换 ");
        Logger.error(TAG, " opType: ", opType);
        if (opType == 1) {
            Logger.error(TAG, " 门内拨打 ");
            if (phoneCameraOn) {
                resumePreviewSurface();
            } else {
                hidePreviewSurface();
            }
            int screenOrientation = newConfig.orientation;
            try {
                setCameraDisplayOrientation(this, cameraId, camera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The filler view below the video is hidden in landscape and shown in portrait. An open
        // lock dialog gets its trimmed text written back with the cursor moved to the end.
        if (landscape) { // 横屏
            linera_surfaceViewFilling.setVisibility(View.GONE);
            if (lockDialog != null && lockDialog.isShowing()) {
                String tempText = lockPasswordInput.getText().toString().trim();
                if (tempText != null) {
                    lockPasswordInput.setText(tempText);
                    lockPasswordInput.setSelection(tempText.length());
                }
            }
        } else {
            linera_surfaceViewFilling.setVisibility(View.VISIBLE);
            if (lockDialog != null && lockDialog.isShowing()) {
                String tempText = lockPasswordInput.getText().toString().trim();
                if (tempText != null) {
                    lockPasswordInput.setText(tempText);
                    lockPasswordInput.setSelection(tempText.length());
                }
            }
        }
    }

    /**
     * Startup order matters: helpers and preferences first, then intent data, then the buddy
     * record, which may replace role and user, then device info and UI, which both depend on the
     * role. Message 0 starts the setup-timeout chain, ending in a hang-up 25 seconds later, and
     * message 23 starts the loading percentage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyWindowFlags(this);
        setContentView(R.layout.videocall_capture_activity_copy);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.BLACK, 0); // 修改状态栏颜色
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initHelpers();
        getIntentData();
        // Startup stops only when both identifiers are empty, leaving the screen without call
        // setup while EventBus is already registered.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(devBid)) {
            Logger.error(TAG, " onCreate() userName or devBid is null... ");
            return;
        }
        loadBuddyInfo();
        loadDeviceInfo();
        initUI();
        if (WakeHelper.needWake(this)) {
            WakeHelper.wake();
        }
        loadingAnimation = (AnimationDrawable) gf_videoLoadingGif.getDrawable();
        startLoadingAnimation();
        reportWakeUpEvent();
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
        handler.sendEmptyMessage(23); // 视频加载百分比定时器
    }

    /**
     * Stops the wave threads, cancels every handler message, clears sticky events and unregisters
     * from EventBus so no callback reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        voiceAnimating = false;
        try {
            handler.removeCallbacksAndMessages(null); // 移除所有定时器
            // removeAllStickyEvents clears sticky events of every type on the default bus, not
            // only those meant for this screen.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    /**
     * A plain string event from the service; video_interface_finish ends the call.
     */
    @Subscribe
    public void onEventMainThread(String message) {
        if ("video_interface_finish".equals(message)) {
            Logger.error(TAG, " 服务通知，网络异常，主动挂断操作执行... ");
            hangUpCall();
        }
    }

    /**
     * Volume keys adjust the call stream and are consumed; the back key hangs up on its first
     * press only (repeat count 0) and is consumed even when repeating, so it never finishes the
     * activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.error(TAG, " onKeyDown... ");
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: // 音量增加键
                adjustVolume(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量减少键
                adjustVolume(false);
                return true;
            case KeyEvent.KEYCODE_BACK: // 返回键
                if (event.getRepeatCount() == 0) {
                    Logger.error(TAG, " 用户返回操作挂断... ");
                    hangUpCall();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs with the registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterHomeKeyReceiver(this);
    }

    /**
     * Each phone-camera frame is rotated and queued for the encoder, with interleaved chroma when
     * the encoder asks for it; frames are dropped while the phone camera is switched off or no
     * encoder exists.
     */
    @Override
    public void onPreviewFrame(byte[] frameData, Camera camera) {
        if (!previewEnabled || phoneCameraRecorder == null) {
            return;
        }
        byte[] flipRotatedData;
        if (phoneCameraRecorder.needsUvSwap()) {
            flipRotatedData = rotateYuvFrameSwapUV(frameData, previewWidth, previewHeight);
        } else {
            flipRotatedData = rotateYuvFrame(frameData, previewWidth, previewHeight);
        }
        enqueueFrame(flipRotatedData, flipRotatedData.length);
    }

    /**
     * Sticky main-thread subscriber for device events; each type number selects one reaction.
     * Being sticky, it also receives the most recent DeviceEvent posted before registration as
     * soon as onCreate registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        switch (event.getType()) {
            case 0: {
                int status;
                boolean found;
                // Role 28 reads online status from DeviceInfo2, every other role from the buddy
                // record; a missing record hangs up just like status 0.
                if (deviceRole != 28) {
                    TabBuddyInfo buddyInfo = getBuddyInfo();
                    if (buddyInfo == null) {
                        found = false;
                        status = 1;
                    } else {
                        status = buddyInfo.getBuddyStatus();
                        found = true;
                    }
                } else {
                    DeviceInfo2 deviceInfo = getDevInfo();
                    if (deviceInfo == null) {
                        found = false;
                        status = 1;
                    } else {
                        status = deviceInfo.getStatus();
                        found = true;
                    }
                }
                /* 设备信息缺失或状态为 0（离线）时挂断 */
                if (status == 0 || !found) {
                    Logger.info(TAG, " 设备端掉线，客户端挂断... ");
                    hangUpCall();
                }
                break;
            }
            case 25:
                if (lockPending) {
                    lockPending = false;
                    handler.removeMessages(5);
                    int result = event.getResult();
                    String errorText = null;
                    // The two resource arrays are parallel: the first code equal to result picks
                    // the text at the same index, and errorText stays null when none matches.
                    for (int i = 0; i < zigbeeErrorCodes.length; i++) {
                        if (result == zigbeeErrorCodes[i]) {
                            errorText = openLockErrors[i];
                            break;
                        }
                    }
                    resetUnlockState();
                    // -16, -11 and -4 prepare the failure dialog; -2, -1 and 0 reopen the password
                    // dialog with the mapped text; 1 plays the success animation; anything else
                    // plays the failure animation. Message 6 resets the icons 3 seconds later.
                    if (result == -16 || result == -11 || result == -4) {
                        String failedText = getString(R.string.unlocking_failed);
                        ivRemoteUnLock.setBackgroundResource(R.drawable.image_unlock_key_an_1);
                        iv_remoteUnLockHorizontal.setBackgroundResource(R.drawable.image_unlock_key_an_1);
                        View view = CustomDialog.newInstance(this).inflateContent(R.layout.dialog_open_lock_failed);
                        openLockFailedText = (TextView) view.findViewById(R.id.tv_open_lock_failed);
                        openLockFailedButton = (Button) view.findViewById(R.id.btn_open_lock_failed);
                        openLockFailedButton.setOnClickListener(new OpenLockClickListener());
                        openLockFailedText.setText(failedText);
                    } else if (result == -2 || result == -1 || result == 0) {
                        showOpenLockDialog(errorText);
                    } else if (result == 1) {
                        tvRemoteUnLock.setText(errorText);
                        AppUtils.playFrameAnimation("image_unlock_key_an_", ivRemoteUnLock, 11, this);
                        AppUtils.playFrameAnimation("image_unlock_key_an_", iv_remoteUnLockHorizontal, 11, this);
                        handler.sendEmptyMessageDelayed(6, 3 * 1000);
                    } else {
                        String failedText = getString(R.string.unlocking_failed);
                        tvRemoteUnLock.setText(failedText);
                        AppUtils.playFrameAnimation("image_lock_key_failed_an_", ivRemoteUnLock, 9, this);
                        AppUtils.playFrameAnimation("image_lock_key_failed_an_", iv_remoteUnLockHorizontal, 9, this);
                        handler.sendEmptyMessageDelayed(6, 3 * 1000);
                    }
                }
                break;
            case 48: { // 创建通话结果
                int openCallCode = event.getCode();
                String mode = event.getConnType();
                // The connection type is matched case-insensitively; unknown types leave
                // networkType unchanged.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(mode)) { // 呼叫模式
                    switch (mode.toLowerCase()) {
                        case "p2p":
                            networkType = 1;
                            break;
                        case "turn":
                            networkType = 2;
                            break;
                        case "relay":
                            networkType = 3;
                            break;
                        default:
                            break;
                    }
                }
                // Code 4000 marks a created session and restarts the answer clock at this moment,
                // so event 33 measures from here.
                if (openCallCode == 4000) {
                    callSessionFlag = 1;
                    callAnswerTime = System.currentTimeMillis();
                } else {
                    callSessionFlag = 0;
                }
                Logger.info(TAG, "METHOD_REPORT_CALLANALYTICS, openCallCode: ", openCallCode);
                Logger.info(TAG, "METHOD_REPORT_CALLANALYTICS, create_CallSession_time000: ", callSetupStartTime);
                // Turns the stored start timestamp into the setup duration in milliseconds:
                // started at 1000 ms and received at 3500 ms gives 2500.
                callSetupStartTime = System.currentTimeMillis() - callSetupStartTime;
                Logger.info(TAG, "METHOD_REPORT_CALLANALYTICS, create_CallSession_time111: ", callSetupStartTime);
                Logger.info(TAG, "METHOD_REPORT_CALLANALYTICS, getCall_sid: ", event.getCallSid());
                break;
            }
            case 130: { // 门铃唤醒结果
                handler.removeMessages(13);
                // A wake-up result stops the repeating wake-up message 13 before anything else.
                if (AppUtils.getInstance(this).isDoorbell(deviceRole)) {
                    AppUtils.onDoorbellWakeUp(this, devBid);
                }
                int backValue = event.getResult();
                Logger.info(TAG, " wake up success... ");
                // Only result 0 with an existing video surface starts the call, and only the first
                // such result because wakeUpCallPending is cleared here.
                if (backValue == 0) {
                    if (previewHolder != null) {
                        Logger.info(TAG, " wake up success start call... ");
                        if (wakeUpCallPending) {
                            wakeUpCallPending = false;
                            startVideoCall();
                        }
                    } else {
                        Logger.info(TAG, " mCreateHolder is null... ");
                    }
                }
                break;
            }
            case 148: { // 设备摄像头切换结果
                int state = event.getResult();
                if (state == 1) {
                    Logger.showMessage(this, "当前设备只有一个摄像头,不支持切换");
                } else if (state == 2) {
                    Logger.showMessage(this, "切换失败，请检查设备摄像头是否连接正常");
                }
                break;
            }
            case 174: { // 开锁返回结果
                Logger.error(TAG, " open lock result... ");
                lockPending = false;
                resetUnlockState();
                int resultOpenLock = event.getResult();
                handler.removeMessages(14);
                handler.removeMessages(5);
                if (resultOpenLock == 0) {
                    tvRemoteUnLock.setText(R.string.unlocking_success);
                    AppUtils.playFrameAnimation("image_unlock_key_an_", ivRemoteUnLock, 11, this);
                    AppUtils.playFrameAnimation("image_unlock_key_an_", iv_remoteUnLockHorizontal, 11, this);
                    handler.sendEmptyMessageDelayed(6, 3 * 1000);
                } else {
                    tvRemoteUnLock.setText(R.string.unlocking_failed);
                    AppUtils.playFrameAnimation("image_lock_key_failed_an_", ivRemoteUnLock, 9, this);
                    AppUtils.playFrameAnimation("image_lock_key_failed_an_", iv_remoteUnLockHorizontal, 9, this);
                    handler.sendEmptyMessageDelayed(6, 3 * 1000);
                }
                break;
            }
            case 182:
                Logger.error(TAG, " open lock response... ");
                handler.removeMessages(14);
                break;
            case 32: {
                // Result 1 shows that the device is already in voice use and closes the screen
                // without a hang-up or report.
                if (event.getResult() == 1) {
                    Toast.makeText(this, R.string.dev_is_voice_in, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                }
                String sid = event.getSid();
                if (TextHelper.isEmpty(sid)) {
                    Logger.error(TAG, " METHOD_METHOD_CALL sidTemp is null... ");
                    break;
                }
                Logger.error(TAG, " METHOD_METHOD_CALL: ", sid, " callId: ", callId);
                // Call-end notices within 3 seconds of callStartTime, which still holds the
                // activity start time, are ignored. After that a notice for this call or the
                // finish marker hangs up when video was established and otherwise only finishes.
                if (System.currentTimeMillis() - callStartTime > 3 * 1000) {
                    if (sid.equals(callId) || sid.equals("video_interface_finish")) {
                        Logger.error(TAG, " METHOD_METHOD_CALL 已经开始拨打操作 > 3s...");
                        if (videoChannelReady) {
                            Logger.error(TAG, " 设备已经接通，设备挂断或者掉线，再次执行主动挂断操作 > 3s...");
                            hangUpCall();
                        } else {
                            finish();
                        }
                    }
                } else {
                    Logger.error(TAG, " METHOD_METHOD_CALL callTimeTemp < 3s...");
                }
                break;
            }
            case 33: { // 视频画面已建立
                // Video is up: analytics mark success, the answer time becomes a duration, and
                // messages 23, 0, 9 and 10 are removed so neither the loading count nor the setup
                // timeout fires. Message 7 then lets rotation follow the sensor.
                callReadyFlag = 1;
                callEndState = 1;
                callAnswerTime = System.currentTimeMillis() - callAnswerTime;
                videoChannelReady = true;
                updateRemoteUnlockVisibility(false);
                if (!NullHelper.isNull(loadingAnimation)) {
                    loadingAnimation.stop();
                }
                handler.removeMessages(23);
                handler.removeMessages(0);
                handler.removeMessages(9);
                handler.removeMessages(10);
                handler.sendEmptyMessage(7);
                int role = deviceRole;
                if (role == 11 || role == 18 || role == 21 || role == 32 || role == 35 || role == 36) {
                    customMM.setVisibility(View.VISIBLE);
                }
                tvSnapshot.setAlpha(1.0f);
                tvSnapshot.setClickable(true);
                iv_muteSwitch.setAlpha(1.0f);
                iv_muteSwitch.setClickable(true);
                linearCallTimeOutLayout.setVisibility(View.GONE);
                realy_videoLoadingLayout.setVisibility(View.GONE);
                // The timer start runs on a one-off executor thread; it only resets the counters
                // and posts message 8, which then ticks every second on the handler's main thread.
                ExecutorService timerExecutor = Executors.newSingleThreadExecutor();
                timerExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        seconds = 0;
                        minutes = 0;
                        hours = 0;
                        callTimerRunning = true;
                        handler.sendEmptyMessageDelayed(8, 100);
                    }
                });
                timerExecutor.shutdown();
                break;
            }
            case 1011: // 登录成功
                Logger.debug(TAG, " 接收点击登录成功消息，开始呼叫... ");
                // Clearing callActive lets startVideoCall open the call now that login has
                // finished; it still needs the video surface.
                callActive = false;
                if (previewHolder != null) {
                    startVideoCall();
                }
                break;
            case 1012:
                Logger.error(TAG, " 主界面通知，网络异常，主动挂断操作执行... ");
                hangUpCall();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeKeyReceiver(this);
    }

    /**
     * Leaving the screen in any way ends the call; hangUpCall then finishes the activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hangUpCall();
    }

    /**
     * Hold-to-talk for talkMode 0: press opens the talk channel and cancels the landscape menu
     * auto-hide, release or cancel closes it and re-arms the 6-second hide. The wave animation
     * stays off in this mode. Returning false lets the click handler run too, and it ignores
     * talkMode 0.
     */
    @OnTouch(R.id.relaylayout_mic)
    public boolean onTouchMic(View view, MotionEvent motionEvent) {
        if (talkMode == 0) { // 2-way talk
            voiceAnimating = false;
            voiceAnimation.setVisibility(View.GONE);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: // 用户按下按钮
                    if (landscape) {
                        handler.removeMessages(2);// 以防用户长时间按住麦克风
                    }
                    setTwoWayTalk(true);
                    tv_mic.setText(getString(R.string.loosen_the_end));
                    tv_mic.setTextColor(Color.rgb(251, 248, 243));
                    relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_press_style);
                    break;
                case MotionEvent.ACTION_UP: // 用户松开按钮
                case MotionEvent.ACTION_CANCEL:
                    if (landscape) {
                        handler.sendEmptyMessageDelayed(2, 6 * 1000);
                    }
                    setTwoWayTalk(false);
                    tv_mic.setText(getString(R.string.hold_down_the_talk));
                    tv_mic.setTextColor(Color.rgb(117, 76, 36));
                    relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_style);
                    break;
            }
        }
        return false;
    }

    /**
     * One dispatcher for all call-screen buttons; most actions first need videoChannelReady or a
     * pass from ClickGuard.
     */
    @OnClick({R.id.iv_devcamera_switch, R.id.iv_hangup, R.id.tv_callTimeOutHangUp, R.id.tv_videoLoadingHangUp,
            R.id.iv_muteSwitch, R.id.iv_phoneCameraHorizontal, R.id.tv_phoneCamera,
            R.id.iv_remoteUnLockHorizontal, R.id.linear_remoteUnLock, R.id.iv_snapshot_Horizontal,
            R.id.tv_snapshot, R.id.ll_change_sound_parent, R.id.ll_reply_voice_parent, R.id.relaylayout_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /*摄像头切换*/
            case R.id.iv_devcamera_switch:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                DoorBellService.userApi.switchDeviceCamera(devUid);
                Logger.showTextToast(this, getString(R.string.sw_dev_camera));
                break;
            case R.id.iv_hangup:
            case R.id.tv_callTimeOutHangUp:
            case R.id.tv_videoLoadingHangUp: // 挂断操作
                Logger.error(TAG, " 用户主动挂断... ");
                if (ClickGuard.isFastClick()) {
                    return;
                }
                hangUpCall();
                break;
            case R.id.iv_muteSwitch: // 静音开关
                if (!videoChannelReady) {
                    return;
                }
                // The flag flips first, then applyMuteState pushes it to both phone and device.
                muted = !muted;
                if (muted) {
                    Logger.showToast(this, R.string.btn_mute_open_toast);
                } else {
                    Logger.showToast(this, R.string.btn_mute_close_toast);
                }
                applyMuteState();
                break;
            case R.id.iv_phoneCameraHorizontal: // 开关手机摄像头
            case R.id.tv_phoneCamera: {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                int openLockStringId;
                // Toggles whether the phone camera is shown and sent: the overlay is restored or
                // shrunk, and the device is told 1 for on and 2 for off.
                phoneCameraOn = !phoneCameraOn;
                if (phoneCameraOn) { // turn on
                    openLockStringId = R.string.open_phone;
                    tvPhoneCamera.setSelected(true);
                    ivPhoneCameraHorizontal.setSelected(true);
                    resumePreviewSurface();
                } else {             // turn off
                    openLockStringId = R.string.close_phone;
                    tvPhoneCamera.setSelected(false);
                    ivPhoneCameraHorizontal.setSelected(false);
                    hidePreviewSurface();
                }
                tvPhoneCamera.setText(getString(openLockStringId));
                DoorBellService.userApi.setPhoneCamera(devUid, phoneCameraOn ? 1 : 2);
                break;
            }
            case R.id.iv_remoteUnLockHorizontal:
            case R.id.linear_remoteUnLock:
                operationOpenSmartLock(); /*远程开锁*/
                break;
            case R.id.iv_snapshot_Horizontal:
            case R.id.tv_snapshot: // 截屏功能
                // A snapshot needs a created directory, a non-blank path and established video,
                // checked in that order.
                if (!ensureCapturePath()) {
                    Logger.error(TAG, " Capture path create failed... ");
                    return;
                }
                if (org.apache.commons.lang3.StringUtils.isBlank(capturePath)) {
                    Logger.error(TAG, " Capture path is null... ");
                    return;
                }
                if (!videoChannelReady) {
                    Logger.error(TAG, " Video screen display failed... ");
                    return;
                }
                captureSnapshot();
                break;
            case R.id.ll_change_sound_parent: // 变声
                if (!videoChannelReady) {
                    return;
                }
                // Voice change toggles with device value 1 for on and 0 for off; hangUpCall resets
                // it to 0 if still on.
                if (changeSoundOn) {
                    DoorBellService.userApi.setVoiceChange(0);
                    ivChangeSound.setBackgroundResource(R.drawable.button_original_sound);
                    Logger.showToast(this, R.string.fragment_device_item_pir_close);
                } else {
                    DoorBellService.userApi.setVoiceChange(1);
                    ivChangeSound.setBackgroundResource(R.drawable.button_uncle_sound);
                    Logger.showToast(this, R.string.fragment_device_item_pir_open);
                }
                changeSoundOn = !changeSoundOn;
                break;
            case R.id.ll_reply_voice_parent:
                showReplyVoiceSelector();
                break;
            case R.id.relaylayout_mic:
                if (!videoChannelReady) {
                    return;
                }
                // In talkMode 1 the talk button is a toggle. Turning it on starts the wave
                // animation, opens the talk channel, unmutes locally and cancels the landscape
                // menu hide; turning it off re-arms the 6-second hide, stops the animation and
                // closes the talk channel.
                if (talkMode == 1) { // 单工模式下按钮
                    micHeld = !micHeld;// 来回切换按钮状态
                    if (micHeld) {
                        if (landscape) {
                            handler.removeMessages(2);// 以防用户长时间按住麦克风
                        }
                        setVoiceAnimation(true); // 开启按钮幅度动画
                        updateMicButton(supportDoubleTalk, micHeld);
                        setTwoWayTalk(true);
                        muted = false;
                        toggleMute();
                        break;
                    }
                    if (landscape) {
                        handler.sendEmptyMessageDelayed(2, 6 * 1000);
                    }
                    setVoiceAnimation(false); // 关闭按钮幅度动画
                    updateMicButton(supportDoubleTalk, micHeld);
                    setTwoWayTalk(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any volume key first unmutes (telling the device too), then moves the music stream one step
     * with system UI and sound, and stores the new level.
     */
    public void adjustVolume(boolean increase) {
        if (muted) {
            muted = false;
            applyMuteState();
            Logger.showToast(this, R.string.btn_mute_close_toast);
        }
        if (increase) {
            volumeStep = 1;
        } else {
            volumeStep = -1;
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                volumeStep, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    /**
     * 根据门锁状态执行开锁
     *
     * @param status 设备状态
     * @param devBid 设备唯一标识
     */
    public void executeOpenLock(int status, String devBid) {
        // Unlock entry used here for roles 1004, 11000 and 11001, always with status 1. Roles
        // 11000 and 11001 send the command at once through message 14 with a 20-second timeout;
        // role 1004 reads its lock status and either reports the door already open (status 0) or
        // shows the password dialog. A missing record counts as status 1.
        if (TextHelper.isEmpty(devBid)) {
            Logger.error(TAG, " executeOpenLockOperation() devId is null... ");
            return;
        }
        if (status == 0) {
            Logger.showTextToast(this, getResources().getString(R.string.device_offline));
            return;
        }

        int currentStatus;
        if (deviceRole != 1004 && deviceRole != 11000 && deviceRole != 11001) {
            E1ProInfo infoE1Pro = E1ProManager.getInstance().find(userName, devBid);
            if (!NullHelper.isNull(infoE1Pro)) {
                currentStatus = infoE1Pro.getLockStatus();
            } else {
                currentStatus = 1;
            }
        } else {
            DeviceDetails infoDoorLock = DeviceManager.getInstance().find(devBid, userName);
            if (!NullHelper.isNull(infoDoorLock)) {
                currentStatus = infoDoorLock.getLockStatus();
            } else {
                currentStatus = 1;
            }
        }

        if (deviceRole != 11000 && deviceRole != 11001) {
            if (currentStatus == 0) { /* 门已打开 */
                Logger.showTextToast(this, getString(R.string.e1pro_door_open));
            } else {
                showOpenLockDialog(null); //显示开锁界面
            }
        } else {
            // Message 14 is only queued here, so lockPending is already true when the command goes
            // out; message 5 after 20 seconds reports a network error unless a result cleared
            // lockPending first.
            lockInProgress = true;
            handler.sendEmptyMessage(14);
            AppUtils.playFrameAnimation("image_verify_password_loading_", ivRemoteUnLock, 12, this);
            AppUtils.playFrameAnimation("image_verify_password_loading_", iv_remoteUnLockHorizontal, 12, this);
            lockPending = true;
            handler.sendEmptyMessageDelayed(5, 20000);
        }
    }

    /**
     * Turns the speakerphone on only when it is off; exceptions from the audio service are printed
     * and ignored.
     */
    public void turnOnSpeakerphone() {
        try {
            if (audioManager != null && !audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the preview and tries autofocus, tolerating cameras that reject it; the buffer size
     * follows from the format's bits per pixel, e.g. 640*480*12/8 = 460800 bytes for YV12.
     */
    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
            try {
                camera.autoFocus(null);
            } catch (Exception e) {
                Logger.info(TAG, "auto foucus fail");
            }
            int format = camera.getParameters().getPreviewFormat();
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            int bufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(format) / 8;
        }
    }

    /**
     * Keeps the latest holder so a call opened later renders to it.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        previewHolder = holder;
    }

    /**
     * The main video surface becoming ready triggers the call. Roles 37, 57, 49, 56, 43, 45, 51,
     * 52, 48, 46, 39 and 41 are first woken through message 13 and start the call from the wake-up
     * result (event 130); other roles start the call immediately.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewHolder = holder;
        if (DoorBellService.userApi != null) {
            int role = deviceRole;
            if (role != 37 && role != 57 && role != 49 && role != 56 && role != 43 && role != 45 && role != 51
                    && role != 52 && role != 48 && role != 46 && role != 39 && role != 41) {
                startVideoCall();
            } else {
                Logger.info(TAG, " Start send T1 wake up instructions... ");
                wakeUpCount = 0;
                preferences.putString("t1_about_operation", "wake_up_alone");
                handler.sendEmptyMessage(13);
            }
        } else {
            Logger.error(TAG, " Error, surfaceCreated icvss is null----------> ");
        }
    }

    /**
     * With the holder cleared, events 130 and 1011 no longer start a call.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        previewHolder = null;
    }

    /**
     * Remote unlock dispatch by role. Roles 6, 10 and 22 need a bound lock (devSid), established
     * video and no unlock in progress before the password dialog opens; role 57 asks for the
     * account password; roles 1004, 11000 and 11001 go through executeOpenLock. Other roles do
     * nothing.
     */
    public void operationOpenSmartLock() {
        Logger.debug(TAG, " operationOpenSmartLock() start... ");
        switch (deviceRole) {
            case 6:
            case 10:
            case 22:
                // Clearing this makes the dialog's submit send openBuddyLock directly instead of
                // message 14.
                useSmartLockPassword = false;
                if (TextHelper.isEmpty(devSid)) {
                    Logger.showToast(this, R.string.unbind_lock);
                    return;
                }
                if (videoChannelReady) {
                    Logger.error(TAG, " operationOpenSmartLock() video channel pass... ");
                    if (lockInProgress) {
                        Logger.error(TAG, " operationOpenSmartLock() in the lock... ");
                        return;
                    }
                    showOpenLockDialog(null);
                } else {
                    Logger.error(TAG, " operationOpenSmartLock() video channel not pass... ");
                }
                break;
            case 57:
                if (org.apache.commons.lang3.StringUtils.isBlank(devBid)) {
                    Logger.error(TAG, " 设备ID为空 拦截 ");
                    return;
                }
                showVerifyPwdDialog();
                break;
            case 1004:
            case 11000:
            case 11001:
                executeOpenLock(1, devBid);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the newest frames: when the queue is full the oldest is dropped before the new one is
     * added.
     */
    public void enqueueFrame(byte[] frameData, int length) {
        if (frameQueue.size() >= MAX_FRAME_QUEUE_SIZE) {
            frameQueue.poll();
        }
        frameQueue.add(frameData);
    }

    /**
     * Builds a fresh single-column picker on every tap over replyVoiceOptions; selecting an item
     * sends its 0-based index to the device as the reply choice.
     */
    public void showReplyVoiceSelector() {
        Logger.error(TAG, " replyVoiceSelector() start... ");
        replyVoicePicker = new OptionPickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int option3, View v) {
                DoorBellService.userApi.replyVoice(devBid, options1);
            }
        }, null).setTitleText("语音回复").setContentTextSize(20).setTitleSize(18).setSubmitCancelSize(14)
                .setLineSpacing(2.0f).setDividerColor(getResources().getColor(R.color.protocol_line_bg))
                .setSelectOptions(0).setBackgroundColor(-1).setTitleBackgroundColor(-1)
                .setTitleColor(getResources().getColor(R.color.settings_left_tv_color))
                .setCancelColor(getResources().getColor(R.color.service_cloud_plan_three))
                .setSubmitColor(getResources().getColor(R.color.settings_restart_btn_bg))
                .setCenterTextColor(getResources().getColor(R.color.settings_left_tv_color))
                .setRestoreItem(true).setCenterLabel(false).build();
        replyVoicePicker.setPicker(replyVoiceOptions);
        replyVoicePicker.show();
    }

    /**
     * 通话结束异步上报统计数据
     */
    public void reportCallAnalytics() {
        // Sends call statistics on a one-off background thread, after callStartTime becomes the
        // total duration. Reports are skipped and counters zeroed for a blank device id, a role of
        // 0 or less, or a version of 0 or less; setup and answer durations above 600000 ms (10
        // minutes) are reported as 0.
        Logger.error(TAG, " onStop() reportedVideoCallData() start... ");
        callStartTime = System.currentTimeMillis() - callStartTime;
        if (org.apache.commons.lang3.StringUtils.isBlank(devBid)) {
            resetCallStats();
            Logger.error(TAG, "brivaroReportCallAnalytics, devBid isBlank....");
            return;
        }
        if (deviceRole <= 0) {
            resetCallStats();
            Logger.error(TAG, "brivaroReportCallAnalytics, devRole <= 0....");
            return;
        }
        if (devVersion <= 0) {
            resetCallStats();
            Logger.error(TAG, "brivaroReportCallAnalytics, devVersion <= 0....");
            return;
        }
        if (callAnswerTime > 600000) {
            callAnswerTime = 0;
        }
        if (callSetupStartTime > 600000) {
            callSetupStartTime = 0;
        }
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    DoorBellService.userApi.reportCallAnalytics(devBid, deviceRole, devVersion, networkType, "video",
                            callSessionFlag, callSetupStartTime, callReadyFlag, callAnswerTime, callStartTime, callEndState);
                }
            });
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the call when the system closes dialogs because of the home key or screen lock;
     * recent-apps and assist reasons are ignored, leaving onStop to hang up if the screen actually
     * goes away.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private final String SYSTEM_DILOG_REASON_KEY = "reason";
        private final String SYSTEM_DILOG_REASON_RECENT_APPS = "recentapps";
        private final String SYSTEM_DILOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DILOG_REASON_LOCK = "lock";
        private final String SYSTEM_DILOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {/*监听home键*/
            String action = intent.getAction();
            Logger.error(TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DILOG_REASON_KEY);
                if (SYSTEM_DILOG_REASON_HOME_KEY.equals(reason)) {
                    hangUpCall();
                } else if (SYSTEM_DILOG_REASON_RECENT_APPS.equals(reason)) {
                } else if (SYSTEM_DILOG_REASON_LOCK.equals(reason)) {
                    hangUpCall();
                } else if (SYSTEM_DILOG_REASON_ASSIST.equals(reason)) {
                }
            }
        }
    }

    /*
     * 密码输入监听器
     * <判断密码是否合法>
     */
    private class OpenLockPasswordWatcher implements TextWatcher {
        /**
         * Six or more characters turn the submit button into OK and mark the password valid; fewer
         * turn it back into Cancel. The 12-character upper limit is checked only on submit.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (lockPasswordInput.length() >= 6) {
                submitLockButton.setBackgroundResource(R.drawable.image_buttons_ok_selector);
                submitLockButton.setText(getString(R.string.ok));
                passwordValid = true;
            } else { /* 密码长度不够 */
                submitLockButton.setBackgroundResource(R.drawable.image_buttons_cancel_selector);
                submitLockButton.setText(getString(R.string.cancel));
                passwordValid = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /*
     * 开锁或者关闭对话框
     */
    class OpenLockClickListener implements View.OnClickListener {
        /**
         * Handles the failure dialog's close button and the password dialog's submit. A short
         * password makes submit a plain dismiss. A valid one of 6 to 12 characters goes out by
         * role: 1004 through unlockWithPassword, message 14 when useSmartLockPassword is set,
         * otherwise openBuddyLock with uid and sid, followed by the loading animation and the
         * 20-second timeout.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_open_lock_failed) { // 开锁失败点击关闭异常框
                CustomDialog.dismissCurrent();
            } else if (id == R.id.btn_submit_open_lock) {
                if (passwordValid) { /* 密码合法性 */
                    String devLockPwd = lockPasswordInput.getText().toString();
                    if (org.apache.commons.lang3.StringUtils.isBlank(devLockPwd)) {
                        Logger.showTextToast(VideoCallCaptureActivity.this, getString(R.string.login_passed_not_be_empty));
                        return;
                    }
                    int pwdLength = devLockPwd.length();
                    if (pwdLength < 6 || pwdLength > 12) { /* 密码长度合法性 */
                        Logger.showTextToast(VideoCallCaptureActivity.this, getString(R.string.unlocking_pwd_length_error));
                        return;
                    }
                    CustomDialog.dismissCurrent();
                    lockInProgress = true;
                    if (deviceRole == 1004) {
                        DoorBellService.userApi.unlockWithPassword(devBid, devLockPwd);
                    } else if (useSmartLockPassword) {
                        handler.sendEmptyMessage(14);
                    } else {
                        DoorBellService.userApi.openBuddyLock(devUid, devSid, devLockPwd);
                    }
                    AppUtils.playFrameAnimation("image_verify_password_loading_", ivRemoteUnLock, 12, VideoCallCaptureActivity.this);
                    AppUtils.playFrameAnimation("image_verify_password_loading_", iv_remoteUnLockHorizontal, 12, VideoCallCaptureActivity.this);
                    lockPending = true;
                    handler.sendEmptyMessageDelayed(5, 20000);
                } else {
                    CustomDialog.dismissCurrent();
                }
            }
        }
    }

    /* 开锁口令的焦点处理 */
    private class ClearButtonFocusListener implements View.OnFocusChangeListener {
        /**
         * Shows the clear button only while the field has focus and is non-empty.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v.getId() == R.id.ed_pwd) {
                    if (verifyPwdInput.length() > 0) {
                        clearPwdButton.setVisibility(View.VISIBLE);
                    } else {
                        clearPwdButton.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                clearPwdButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /* 开锁口令的文本事件处理 */
    private class VerifyPwdWatcher implements TextWatcher {
        /**
         * Keeps the clear button in step with the field's content while typing.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (verifyPwdInput.length() > 0) {
                clearPwdButton.setVisibility(View.VISIBLE);
            } else {
                clearPwdButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /**
     * Runs every timed step on the thread that created it. It holds the activity weakly and skips
     * messages once the activity is gone, so pending delays do not keep a finished activity alive.
     */
    private static class CallHandler extends Handler {
        private final String TAG = CallHandler.class.getSimpleName();
        private final WeakReference<VideoCallCaptureActivity> activityRef;

        public CallHandler(VideoCallCaptureActivity activity) {
            activityRef = new WeakReference<VideoCallCaptureActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoCallCaptureActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    // Setup timeout chain: 0 at 15 seconds shows the time label and schedules 9; 9
                    // hides it and schedules 10; 10 five seconds later shows the timeout page and
                    // hangs up, 25 seconds after onCreate unless event 33 removed them.
                    case 0: // 显示通话时间
                        activity.tv_callTime.setVisibility(View.VISIBLE);
                        sendEmptyMessageDelayed(9, 5 * 1000);
                        break;
                    case 2: // 隐藏操作菜单
                        activity.setOperationMenuVisible(true);
                        break;
                    case 3:
                        activity.dismissLoadingDialog();
                        break;
                    case 5: // 开锁超时提示
                        if (activity.lockPending) {
                            activity.lockPending = false;
                            activity.resetUnlockState();
                            Logger.showMessage(activity, activity.getResources().getString(R.string.internet_error));
                        }
                        break;
                    case 6: // 重置开锁状态
                        activity.resetUnlockState();
                        break;
                    case 7: // 切换成传感器方向
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        break;
                    // Call timer tick: seconds roll into minutes at 60 and minutes into hours at
                    // 60, so a tick after 00:00:59 shows 00:01:00.
                    case 8: // 通话计时
                        if (activity.callTimerRunning) {
                            activity.seconds = activity.seconds + 1;
                            if (activity.seconds >= 60) {
                                activity.minutes = activity.minutes + 1;
                                activity.seconds = activity.seconds % 60;
                            }
                            if (activity.minutes >= 60) {
                                activity.hours = activity.hours + 1;
                                activity.minutes = activity.minutes % 60;
                            }
                            // For role 38 with stream type 2, reaching 2:30 starts the 30-second
                            // countdown and stops this tick from rescheduling, so the hh:mm:ss
                            // label freezes and the countdown hangs up about 29 seconds later.
                            if (activity.deviceRole == 38 &&
                                    activity.minutes == 2 &&
                                    activity.seconds >= 30 &&
                                    activity.streamType == 2) {
                                this.post(activity.callTimeUpdater);
                                activity.tvCallDurationOne.setVisibility(View.VISIBLE);
                                activity.tvCallDurationTwo.setVisibility(View.VISIBLE);
                                activity.tvCallDurationOneHorizontal.setVisibility(View.VISIBLE);
                                activity.tvCallDurationTwoHorizontal.setVisibility(View.VISIBLE);
                                activity.tvCallDurationOne.setText(activity.getString(R.string.call_duration_hint_one));
                                activity.tvCallDurationTwo.setText(Html.fromHtml(activity.getString(R.string.call_duration_hint_two)));
                                activity.tvCallDurationOneHorizontal.setText(activity.getString(R.string.call_duration_hint_one));
                                activity.tvCallDurationTwoHorizontal.setText(Html.fromHtml(activity.getString(R.string.call_duration_hint_two)));
                            } else {
                                activity.tv_callTime.setText(activity.twoDigits(activity.hours) + ":" + activity.twoDigits(activity.minutes) + ":" + activity.twoDigits(activity.seconds));
                                activity.tv_callTimeHorizontal.setText(activity.twoDigits(activity.hours) + ":" + activity.twoDigits(activity.minutes) + ":" + activity.twoDigits(activity.seconds));
                                sendEmptyMessageDelayed(8, 1000);
                            }
                        }
                        break;
                    case 9: // 隐藏视频通话中的时间
                        activity.tv_callTime.setVisibility(View.GONE);
                        sendEmptyMessageDelayed(10, 5 * 1000);
                        break;
                    case 10: // 视频建立超时 直接挂断通话
                        Logger.error("test_video_timeout:", " 视频建立超时... ");
                        // callEndState 2 records a setup timeout in the statistics report.
                        activity.callEndState = 2;
                        activity.realy_videoLoadingLayout.setVisibility(View.GONE);
                        activity.ivDevCameraSwitch.setVisibility(View.GONE);
                        activity.surfaceView.setBackgroundResource(R.color.white);
                        activity.linearCallTimeOutLayout.setVisibility(View.VISIBLE); // 显示超时提示页面
                        if (activity.incomingCall) {
                            activity.tvCallTimeOutText.setText(R.string.tv_video_network_error_doorbell_hint);
                        } else {
                            activity.tvCallTimeOutText.setText(R.string.tv_video_network_error_hint);
                        }
                        activity.tv_callTime.setVisibility(View.GONE);
                        activity.customMM.setVisibility(View.GONE);
                        activity.tvSnapshot.setAlpha(0.5f);
                        activity.tvSnapshot.setClickable(false);
                        activity.linear_muteAndHangupMenu.setVisibility(View.GONE);
                        activity.linear_OperationMenuDefault.setVisibility(View.GONE);
                        activity.hangUpCall();
                        break;
                    case 11: // 关闭页面
                        activity.dismissLoadingDialog();
                        activity.finish();
                        break;
                    case 12: // wake up timeout
                        Logger.info(TAG, " wake up timeout... ");
                        removeMessages(13);
                        break;
                    case 13: // wake up send
                        Logger.info(TAG, " wake up wakeupCount: ", activity.wakeUpCount);
                        // Wake-up is resent every second while wakeUpCount is at most 20, giving
                        // 21 sends over about 20 seconds, unless event 130 removes the message
                        // first.
                        if (activity.wakeUpCount <= 20) {
                            DoorBellService.userApi.wakeUp(activity.devBid, 2, 1);
                            sendEmptyMessageDelayed(13, 1000);
                            activity.wakeUpCount++;
                        } else {
                            activity.handler.removeMessages(13);
                        }
                        break;
                    case 14: // 发送开锁指令
                        Logger.error(TAG, " start operation operationLockId: ", activity.lockId);
                        // Roles 11000 and 11001 send one command with the device id and no
                        // password. Others send lockId with the dialog's password and repeat every
                        // 3 seconds until event 174 or 182 removes message 14.
                        if (activity.deviceRole != 11000 && activity.deviceRole != 11001) {
                            String passwordValue = activity.lockPasswordInput.getText().toString();
                            DoorBellService.userApi.operateLock(activity.lockId, passwordValue, activity.userBid, 0L);
                            sendEmptyMessageDelayed(14, 3 * 1000);
                        } else {
                            DoorBellService.userApi.operateLock(activity.devBid, "", activity.userBid, 0L);
                        }
                        break;
                    case 23: // 视频加载百分比
                        Random random = new Random();
                        // Adds 1 to 8 percent per second (nextInt(8) gives 0 to 7, plus 1), so the
                        // display reaches the 99 cap after about 13 to 99 seconds unless video
                        // arrives first.
                        activity.loadingPercentValue = activity.loadingPercentValue + random.nextInt(8) % 8 + 1;
                        activity.updateLoadingPercent();
                        sendEmptyMessageDelayed(23, 1000);
                        break;
                    default:
                        break;
                }
            } else {
                Logger.error(TAG, " VideoCallCaptureActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }
}
