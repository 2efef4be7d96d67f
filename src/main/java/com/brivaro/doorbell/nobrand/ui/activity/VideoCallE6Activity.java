/*
 * Runs the video-call screen for a door device. Once the surface exists it wakes or dials the
 * device, and it shows a climbing loading percentage until the first frame arrives. After that it
 * runs a call clock and enables the mute, talk, voice-change, camera-switch, snapshot and
 * remote-unlock controls. Device status, link type, channel IDs, unlock results and hang-up
 * notices arrive as EventBus DeviceEvents in onRefreshDevList, while retries, countdowns and
 * timeouts run as numbered messages on ActivityHandler. devRole picks either the session path
 * through DoorBellService.userApi with sessionId, or the IoT-manager path with channelId; special
 * roles that are not H264 decode JPEG frames on RenderThread and draw them onto the TextureView.
 * hangUp runs at most once, restores audio and reports the start, connect and duration figures
 * gathered during the call.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import c2.FrameData;
import c2.KeyguardHelper;
import c2.LockDialog;

import c4.CallListener;
import c4.CallSessionState;
import c4.VolumeHelper;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.PwdEditText;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import f3.AccountInfo;
import f3.BiometricHelper;
import f3.DeviceCapability;
import f3.ObjectUtils;
import utils.StringUtils;

import utils.AppUtils;
import h3.DateFormatUtil;
import utils.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p4.CustomDialog;

import q3.ActivityNotifier;
import q3.VideoFrameListener;

import s3.NetworkHelper;

import model.AlarmMessage;
import v1.DeviceDetails;
import entity.DeviceInfo2;
import model.DeviceSetting;
import v1.SmartDev;

import dao.AlarmMessageManager;
import dao.BuddyManager;
import dao.DeviceInfoManager;
import dao.DeviceManager;
import w1.TabBuddyInfoDao;
import dao.TabSmartDevDao;

import event.DeviceEvent;

/**
 * The overridden callbacks further down (surface events, onVideoFrame, onAudioFrame, onVideoReady,
 * onCallRetry, onCallClosed) come from these interfaces; the surface callbacks are what start the
 * call.
 */
public class VideoCallE6Activity extends BaseActivity implements
		SurfaceHolder.Callback, VideoFrameListener,
		ActivityNotifier, CallListener {

	/** 视频画面显示控件 */
	private SurfaceHolder surfaceHolder;
	private AudioManager audioManager;
	/**
	 * Loaded from settingsStore "autoMuteFlag" in onCreate and written back in applyStartMute, so
	 * the speaker mute choice carries over to the next call.
	 */
	private boolean muteOn;
	/**
	 * True while the local microphone is sending: held down for callDirection 0, toggled by tap
	 * for callDirection 1.
	 */
	private boolean pressTalking;
	/**
	 * Gates the delayed message 2 that hides the mute bar; onCreate and refreshLayoutSize both set
	 * it false.
	 */
	private boolean muteBarEnabled;
	private LockDialog openLockDialog;
	/**
	 * Result of prepareSnapshotFile; both snapshot buttons do nothing while it is false.
	 */
	private boolean snapshotReady;
	/**
	 * Set once by onFirstVideoFrame and never cleared; it gates snapshots and decides which branch
	 * hangUp and reportCallRecord take.
	 */
	private boolean callAnswered;
	private AnimationDrawable loadingAnim;
	private boolean useOnlyVoice; // 是否仅使用语音
	private boolean incomingCall;
	/**
	 * onCreate sets this true so the first frame callback counts; the timeout message 10 clears
	 * it, so one more frame after a timeout is swallowed.
	 */
	private boolean firstFrameSkipped;
	/**
	 * Collects every manual snapshot path taken in this call; the whole list is posted with event
	 * 41 one second after each capture.
	 */
	private List<String> snapshotPaths;
	public TimeRangeStore settingsStore;
	/**
	 * Path prefix from prepareSnapshotFile; each capture appends a file timestamp and ".jpg".
	 */
	private String snapshotDir;
	private String userName;
	private String devName;
	private String devUid;
	private String devBid;
	private String devLabel;
	private String sessionId;
	/**
	 * Single slot shared by the frame callback (writer) and RenderThread (reader); each new frame
	 * overwrites it, so only the latest undrawn frame is kept.
	 */
	private FrameData pendingFrame;
	@BindView(R.id.btn_hang_up)
	TextView btnHangUp;
	@BindView(R.id.btn_hang_vl2_up)
	TextView btnHangVl2Up;
	@BindView(R.id.btn_remote_unlock)
	TextView btnRemoteUnlock;
	@BindView(R.id.btn_remote_vl2_unlock)
	TextView btnRemoteVl2Unlock;
	@BindView(R.id.btn_switch_camera_vl0)
	TextView btnSwitchCameraVl0;
	@BindView(R.id.btn_vl2_change_sound)
	TextView btnVl2ChangeSound;
	@BindView(R.id.btn_switch_camera)
	TextView btn_switch_camera;
	private DeviceInfo2 deviceInfo;
	private boolean timerRunning;
	@BindView(R.id.gf_videoLoadingGif)
	ImageView gf_videoLoadingGif;
	/**
	 * Music-stream volume last read back and stored through VolumeHelper after a mute or volume
	 * change.
	 */
	private int savedVolume;
	/**
	 * seconds, minutes and hours form the call clock that message 8 advances once per second.
	 */
	private int seconds;
	/**
	 * Volume captured on entry and re-read in applyStartMute when the call ends.
	 */
	private int originalVolume;
	private int minutes;
	@BindView(R.id.iv_change_sound)
	ImageView ivChangeSound;
	@BindView(R.id.iv_hangup)
	ImageView ivHangup;
	@BindView(R.id.iv_muteSwitch)
	ImageView iv_muteSwitch;
	private int hours;
	/**
	 * Starts as the display width, but adjustVideoLayout overwrites it with the video's short side
	 * for TextureView roles; setTextureLayoutParams and decodeAndDraw then use it as the view
	 * height.
	 */
	private int screenWidth;
	/**
	 * Set by OpenLockPwdWatcher once the dialog input reaches 6 characters; with it false, the
	 * submit button only closes the dialog.
	 */
	private boolean pwdValid;
	@BindView(R.id.lin_vl0Accept)
	LinearLayout linVl0Accept;
	@BindView(R.id.lin_vl2Accept)
	LinearLayout linVl2Accept;
	@BindView(R.id.linear_call_time_out_layout)
	RelativeLayout linearCallTimeOutLayout;
	@BindView(R.id.lin_muteHangup)
	LinearLayout linearMuteHangupParent;
	@BindView(R.id.ll_bottom_btn_parent)
	LinearLayout llBottomBtnParent;
	@BindView(R.id.ll_bottom_parent)
	LinearLayout llBottomParent;
	@BindView(R.id.ll_name_call_duration)
	LinearLayout llNameCallDuration;
	@BindView(R.id.ll_snapshot_parent)
	LinearLayout llSnapshotParent;
	private Button openLockSubmitButton;
	private TextView openLockMessageView;
	private EditText openLockPwdInput;
	int volumeStep;
	@BindView(R.id.ped_pwd)
	PwdEditText ped_pwd;
	@BindView(R.id.re_video_loading_layout)
	RelativeLayout realy_videoLoadingLayout;
	@BindView(R.id.rel_change_camera)
	RelativeLayout relChangeCamera;
	@BindView(R.id.rel_input_code)
	RelativeLayout rel_input_code;
	@BindView(R.id.relaylayout_mic)
	RelativeLayout relaylayoutMic;
	@BindView(R.id.relaylayout_mic_2)
	RelativeLayout relaylayoutMic2;
	private String userBid;
	@BindView(R.id.surface_view_lock)
	SurfaceView surfaceViewLock;
	/**
	 * Device role read from buddy info or the smart-device table. Every audio, call, layout and
	 * snapshot branch is chosen from it, and onCreate may rewrite 1025 to 1020.
	 */
	private int devRole;
	@BindView(R.id.textureView)
	TextureView textureView;
	@BindView(R.id.tv_call_duration_one)
	TextView tvCallDurationOne;
	@BindView(R.id.tv_call_duration_two)
	TextView tvCallDurationTwo;
	@BindView(R.id.tv_callTimeOutText)
	TextView tvCallTimeOutText;
	@BindView(R.id.tv_open_lock)
	TextView tvOpenLock;
	@BindView(R.id.tv_percent)
	TextView tvPercent;
	@BindView(R.id.tv_snapshot)
	TextView tvSnapshot;
	@BindView(R.id.tv_snapshot_lock)
	TextView tvSnapshotLock;
	@BindView(R.id.tv_snapshot_vl2_lock)
	TextView tvSnapshotVl2Lock;
	@BindView(R.id.tv_vl2_muteSwitch)
	TextView tvVl2MuteSwitch;
	@BindView(R.id.tv_callTime)
	TextView tv_callTime;
	@BindView(R.id.tv_dev_name)
	TextView tv_devName;
	@BindView(R.id.tv_mic)
	TextView tv_mic;
	@BindView(R.id.tv_mic_2)
	TextView tv_mic2;
	@BindView(R.id.tv_videoLoadingDevName)
	TextView tv_videoLoadingDevName;
	@BindView(R.id.tv_videoLoadingHangUp)
	TextView tv_videoLoadingHangUp;
	@BindView(R.id.tv_video_loading_timeOut)
	TextView tv_videoLoadingTimeOut;
	private final String logTag = VideoCallE6Activity.class.getSimpleName();
	/**
	 * talkMode, speechMode and intercomMode steer the accept layout and talk direction in
	 * onCreate; intercomMode stays -1 when no buddy info was found.
	 */
	int talkMode = 0;
	int speechMode = 1;
	int intercomMode = -1;
	/**
	 * 0 means press-and-hold talking with playback muted while talking (onTouchMic); 1 means
	 * tap-to-toggle talking with playback kept on.
	 */
	private int callDirection = 0;
	private int frameRate = 15;
	private boolean supportsDoubleTalk = false;
	/**
	 * Link type for the call report: 1, 2 and 3 come from the link names in event 48, and
	 * reportCallRecord forces 4 for some roles.
	 */
	private int netType = 0x00;
	/**
	 * Set to 1 when event 48 reports code 4000, otherwise 0.
	 */
	private int callStatus = 0x00;
	/**
	 * connectedFlag and endReason become 1 on the first frame; endReason becomes 2 when the setup
	 * timeout fires.
	 */
	private int connectedFlag = 0x00;
	private int endReason = 0x00;
	private int callMode = 1;
	/**
	 * These three hold the onCreate timestamp and are later turned into elapsed times by
	 * subtraction. For example, created at 1,000,000 ms and event 48 at 1,002,500 ms gives
	 * startTimeMs = 2,500.
	 */
	private long startTimeMs = 0L;
	private long connectTimeMs = 0L;
	private long callDurationMs = 0L;
	private int opType = 0;
	/**
	 * -1 until event 235 supplies an IoT channel; a value of 0 or more makes openVideoCall attach
	 * the surface instead of dialing.
	 */
	private int channelId = -1;
	/**
	 * Seconds left in the remote-unlock countdown (message 18); -1 when the intent carried none.
	 */
	private int operationTime = 0;
	private PreferenceHelper prefs = null;
	private int videoWidth = 960;
	private int videoHeight = 1280;
	/**
	 * Keeps openVideoCall from starting a second call; event 1011, onCallRetry and callDevice
	 * reset it.
	 */
	private boolean callInitiated = false;
	/**
	 * True while the device must be woken before calling; openVideoCall clears it.
	 */
	private boolean wakeUpPending = false;
	/**
	 * Counts wake-up sends in message 15, which stops after the count passes 40.
	 */
	private int wakeRetryCount = 0;
	/**
	 * True while the altered voice is active; hangUp restores the normal voice when it is set.
	 */
	private boolean soundChanged = false;
	/**
	 * Cleared when event 0 reports status 2; kept separate from deviceOnline, which status 0 or a
	 * missing record clears.
	 */
	private boolean devOnline = true;
	private int rotation = 0;
	/**
	 * Fake progress shown before the first frame; message 23 raises it and updateLoadingPercent
	 * caps it at 99.
	 */
	private int loadingPercent = 0;
	private int remoteUnlockType = 0;
	private int unlockFlag = -1;
	/**
	 * Long side of the video view in pixels, computed by adjustVideoLayout.
	 */
	private int videoLayoutWidth = 0;
	private boolean isH264 = false;
	private boolean isHevc = false;
	private int cameraType = 0;
	private int lockParamA = 0x00;
	private int lockParamB = 0x00;
	private boolean frontCamera = true;
	/**
	 * 0 means draw normally, 1 means a camera switch is in progress and frames are drawn blank, 2
	 * means waiting for a frame of the new size reported by event 2009.
	 */
	private int switchState = 0x00;
	private int lockVideoWidth = -1;
	private int lockVideoHeight = -1;
	/**
	 * Holder from the surface callbacks; openVideoCall reads its surface, so a call can only start
	 * after surfaceCreated or surfaceChanged has run.
	 */
	private SurfaceHolder surfaceReady = null;
	private RenderThread renderThread = null;
	private Paint paint = null;
	private Canvas canvas = null;
	/**
	 * Set by the lock snapshot buttons and consumed on the render thread by the next decoded
	 * frame.
	 */
	boolean snapshotRequested = false;
	private TabBuddyInfo buddyInfo = null;
	boolean deviceOnline = true;
	/**
	 * Lets event 130 start the call only once; hangUp also clears it.
	 */
	private boolean callFlowActive = true;
	/**
	 * Holds the activity weakly, so queued delayed messages do not keep a finished activity alive.
	 */
	private final ActivityHandler handler = new ActivityHandler(this);
	/**
	 * Once set by finish, onStop or surfaceDestroyed, incoming frames are dropped.
	 */
	boolean activityFinished = false;
	private boolean hangUpStarted = false;
	/**
	 * hangUpAllowed makes hangUp run once, hangUpStarted does the same for endCallOnce, and hungUp
	 * stops frame handling.
	 */
	private boolean hangUpAllowed = true;
	boolean hungUp = false;
	// 监听电源键广播
	private HomeWatcherReceiver homeWatcher = null;

    /**
     * 注册监听 Home 键广播（在 onCreate 中调用）
     * @param context 上下文
     */
    private void registerHomeWatcher(Context context) {
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra that HomeWatcherReceiver inspects;
        // onDestroy unregisters this receiver.
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, filter);
    }

	/**
	 * Lighter than syncMuteAudio: it only mutes the stream and swaps icons, leaving session
	 * playback and recording untouched. Used around push-to-talk so the speaker is silenced
	 * without changing the microphone state.
	 */
	private void applyMuteState() {
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muteOn);
		if (muteOn) {
			iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch_highlight);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.muteon_vl2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvVl2MuteSwitch.setCompoundDrawables(null, drawable, null, null);
		} else {
			// Reading the current volume and writing it straight back, then storing it, records
			// the level heard after unmuting.
			savedVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			VolumeHelper.getInstance().saveVolume(savedVolume);
			iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.muteoff_vl2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvVl2MuteSwitch.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/**
	 * Applies muteOn to the music stream and to the call's audio. Roles in the excluded list, plus
	 * special roles, use the IoT manager; all other roles use the session calls and are skipped
	 * while sessionId is null. Recording stays on only for tap-to-talk (callDirection 1) while
	 * talking, so muting the speaker does not cut an ongoing talk.
	 */
	private void syncMuteAudio() {
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muteOn);
		if (muteOn) {
			if (devRole != 1011 && devRole != 1008
					&& devRole != 1012
					&& devRole != 64
					&& devRole != 1006
					&& !DeviceCapability.getInstance().isSpecialRole(devRole)
					&& devRole != 1009) {
				if (null != sessionId) {
					DoorBellService.userApi.setPlayback(false, sessionId);
					if (callDirection == 1 && pressTalking)
						DoorBellService.userApi.setRecording(true, sessionId);
					else
						DoorBellService.userApi.setRecording(false, sessionId);
				}
			} else {
				DoorBellService.userApi.getIotManager().audioPlayEnable(false);
				if (callDirection == 1 && pressTalking)
					DoorBellService.userApi.getIotManager().audioRecordEnable(
							true);
				else
					DoorBellService.userApi.getIotManager().audioRecordEnable(
							false);
			}
			iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch_highlight);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.muteon_vl2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvVl2MuteSwitch.setCompoundDrawables(null, drawable, null, null);

		} else {
			if (devRole != 1011
					&& devRole != 1008
					&& devRole != 64
					&& devRole != 1012
					&& devRole != 1006
					&& !DeviceCapability.getInstance().isSpecialRole(devRole)
					&& devRole != 1009) {
				if (null != sessionId) {
					DoorBellService.userApi.setPlayback(true, sessionId);
					if (callDirection == 1 && pressTalking)
						DoorBellService.userApi.setRecording(true, sessionId);
					else
						DoorBellService.userApi.setRecording(false, sessionId);
				}
			} else {
				DoorBellService.userApi.getIotManager().audioPlayEnable(true);
				if (callDirection == 1 && pressTalking)
					DoorBellService.userApi.getIotManager().audioRecordEnable(true);
				else
					DoorBellService.userApi.getIotManager()
							.audioRecordEnable(false);
			}

			iv_muteSwitch.setBackgroundResource(R.drawable.videocall_mute_switch);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.muteoff_vl2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvVl2MuteSwitch.setCompoundDrawables(null, drawable, null, null);
			savedVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			VolumeHelper.getInstance().saveVolume(savedVolume);
		}
	}

	/**
	 * Three looks: idle "hold to talk" in brown, active "release to end" in light text, and a grey
	 * label when two-way talk is not supported.
	 */
	private void updateTalkButtons(boolean supportTwoWay, boolean talking) {
		if (supportTwoWay) {
			if (!talking) {
				tv_mic.setText(R.string.hold_down_talk);
				tv_mic.setTextColor(Color.rgb(117, 76, 36));
				relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_style);
				tv_mic2.setText(R.string.hold_down_talk);
				tv_mic2.setTextColor(Color.rgb(117, 76, 36));
				relaylayoutMic2.setBackgroundResource(R.drawable.btn_two_way_voice_style);
			} else {
				tv_mic.setText(getString(R.string.loosen_end));
				tv_mic.setTextColor(Color.rgb(251, 248, 243));
				relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_press_style);
				tv_mic2.setText(getString(R.string.loosen_end));
				tv_mic2.setTextColor(Color.rgb(251, 248, 243));
				relaylayoutMic2.setBackgroundResource(R.drawable.btn_two_way_voice_press_style);
			}
		} else {
			tv_mic.setText(R.string.hold_down_the_talk);
			tv_mic.setTextColor(Color.rgb(117, 117, 117));
			relaylayoutMic.setBackgroundResource(R.drawable.btn_two_way_voice_style);
			tv_mic2.setText(getString(R.string.hold_down_the_talk));
			tv_mic2.setTextColor(Color.rgb(117, 117, 117));
			relaylayoutMic2.setBackgroundResource(R.drawable.btn_two_way_voice_style);
		}
	}

	/**
	 * Does nothing unless muteBarEnabled is set; true hides the bar, false shows it.
	 */
	private void setMuteBarVisible(boolean mute) {
		if (!muteBarEnabled) {
			return;
		}
		if (mute) {
			linearMuteHangupParent.setVisibility(View.GONE);
		} else {
			linearMuteHangupParent.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	private void showRemoteUnlockUnavailable() {
		Drawable drawable = getResources().getDrawable(
				R.mipmap.lock_unavailable);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		handler.removeMessages(18);
		btnRemoteUnlock.setText("");
		btnRemoteUnlock.setCompoundDrawables(null, drawable, null, null);
		btnRemoteUnlock.setClickable(false);
		drawable = getResources().getDrawable(
				R.mipmap.lock_unavailable_vl2);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btnRemoteVl2Unlock.setCompoundDrawables(null, drawable, null, null);
		btnRemoteVl2Unlock.setClickable(false);
	}

	/**
	 * Capped at 99, so 100% is never shown; the loading layout simply disappears on the first
	 * frame.
	 */
	private void updateLoadingPercent() {
		if (loadingPercent > 99) {
			loadingPercent = 99;
		}
		tvPercent.setText(getResources().getString(R.string.loading_safe) + " "
				+ loadingPercent + "%");
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	private void setHangUpIcons() {
		//设置挂断按钮
		Drawable drawable = getResources().getDrawable(R.mipmap.hang_up);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnHangUp.setCompoundDrawables(null, drawable, null, null);
		btnHangUp.setText("");

		//设置解锁按钮
		Drawable drawable2 = getResources().getDrawable(R.mipmap.lock);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		btnRemoteUnlock.setCompoundDrawables(null, drawable2, null, null);
		btnRemoteUnlock.setText("");
	}

	/**
	 * screenWidth must be re-read before adjustVideoLayout, because that method may already have
	 * overwritten it with a derived height. It also re-applies the mute audio state and sizes the
	 * mute bar to 50 dp high by the full width.
	 */
	private void refreshLayoutSize() {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		syncMuteAudio();
		ViewGroup.LayoutParams muteHangParams = linearMuteHangupParent.getLayoutParams();
		muteHangParams.height = dpToPx(50.0f);
		muteHangParams.width = screenWidth;
		adjustVideoLayout();
		setCallInfoVisible(true);
		muteBarEnabled = false;
	}

	/**
	 * One flag shows or hides the clock, the device name, the mute bar and the name and duration
	 * row together.
	 */
	private void setCallInfoVisible(boolean visible) {
		if (visible) {
			tv_callTime.setVisibility(View.VISIBLE);
			tv_devName.setVisibility(View.VISIBLE);
			linearMuteHangupParent.setVisibility(View.VISIBLE);
			llNameCallDuration.setVisibility(View.VISIBLE);
		} else {
			tv_callTime.setVisibility(View.GONE);
			tv_devName.setVisibility(View.GONE);
			linearMuteHangupParent.setVisibility(View.GONE);
			llNameCallDuration.setVisibility(View.GONE);
		}
	}

	/**
	 * A new dialog is built on every call and pwdValid is reset, so an earlier input never unlocks
	 * the submit action. The window is resized only after show, to the display width minus 100 px,
	 * and the keyboard is then opened on the password field.
	 */
	private void showOpenLockDialog(String msg) {
		pwdValid = false;
		openLockDialog = LockDialog.create(this);
		View view = openLockDialog.inflate(R.layout.dialog_view_open_lock);
		openLockMessageView = (TextView) view.findViewById(R.id.tv_open_lock_message);
		openLockPwdInput = (EditText) view.findViewById(R.id.et_input_lock_passwd);
		openLockSubmitButton = (Button) view.findViewById(R.id.btn_submit_open_lock);
		openLockSubmitButton.setOnClickListener(new OpenLockClickListener());
		if (org.apache.commons.lang3.StringUtils.isNotBlank(msg)) {
			openLockMessageView.setText(msg);
		}

		openLockPwdInput.addTextChangedListener(new OpenLockPwdWatcher());

		openLockDialog.show();
		if (openLockDialog != null) {
			int width = getWindowManager().getDefaultDisplay().getWidth();
			WindowManager.LayoutParams params = openLockDialog.getWindow().getAttributes();
			params.width = width - 100;
			openLockDialog.getWindow().setAttributes(params);
		}
		AppUtils.showKeyboard(openLockPwdInput);
	}

	/**
	 * A non-zero stored "-SAFE_PWD_STATUS" for this user and device shows the on-screen code pad;
	 * bindPasswordInput then unlocks when the typed code matches. Otherwise the unlock starts at
	 * once.
	 */
	private void checkSafePwdThenUnlock() {
		if (prefs.getInt(userName + devBid + "-SAFE_PWD_STATUS") != 0) {
			rel_input_code.setVisibility(View.VISIBLE);
		} else {
			requestUnlockFlow();
		}
	}

	private void startLoadingAnimation() {
		if (!ObjectUtils.isNull(loadingAnim)) {
			loadingAnim.start();
		}
	}

	/**
	 * Setting switchState to 1 makes decodeAndDraw draw blank frames until event 2009 reports the
	 * new camera's rotation and size.
	 */
	private void switchCamera(int position) {
		showLoading(this, R.string.switch_camera_loading, true);
		switchState = 0x01;
		DoorBellService.userApi.switchCameraDevice(devBid, position);
	}

	/**
	 * Fast repeat taps and missing user or device IDs stop the request before the 15 s loading
	 * dialog appears. Special roles first fetch unlock info, which event 501 handles before it
	 * sends the command; other roles send the unlock command right away.
	 */
	private void requestUnlockFlow() {
		if (ClickGuard.isFastClick()) {
			return;
		}
		String timestampSeconds = String.valueOf(System
						.currentTimeMillis())
				.substring(0, 10);

		if (TextUtils.isEmpty(userBid)) {
			return;
		}

		if (TextUtils.isEmpty(devBid)) {
			return;
		}
		showLoadingWithTimeout(15000);
		if (DeviceCapability.getInstance().isSpecialRole(devRole)) {
			requestLockInfo();
		} else {
			sendUnlockCommand();
		}
	}

	/**
	 * Safe to call when registration never happened, because of the null check.
	 */
	private void unregisterHomeWatcher(Context context) {
        if (homeWatcher != null) {
            context.unregisterReceiver(homeWatcher);
        }
    }

	/**
	 * Dials IoT-path devices at a fixed 320x480 and resets callInitiated, so the openVideoCall run
	 * from event 235 can continue and attach the surface to the new channel.
	 */
	private void callDevice() {
		videoWidth = 320;
		videoHeight = 480;
		logging.Logger.logInfo(logTag, " IOT 获取通道ID ", 320, " ",
				videoHeight, "..isLockSupportH264.." + isH264);
		callInitiated = false;
		DoorBellService.userApi.getIotManager().call(
				devRole, devUid, videoWidth, videoHeight,
				isHevc, isH264, lockParamA, lockParamB,
				DeviceCapability.getInstance().getRotation(rotation));
	}

	/**
	 * Sets the microphone and speaker for talk on or off. With callDirection 0, talking stops
	 * playback (one direction at a time); with callDirection 1 both run. The role lists that
	 * choose the IoT manager over the session calls differ between branches. When talking stops,
	 * playback comes back only if not muted, and the speakerphone is used unless a wired headset
	 * is plugged in.
	 */
	private void setTalkAudioRoute(boolean talking) {
        if (talking) {
            if (callDirection == 0) {
                if (devRole != 1011 && devRole != 1008 && devRole != 1012 && devRole != 1006 && devRole != 64 && devRole != 1010 && devRole != 1020
                        && devRole != 1014 && devRole != 1018 && devRole != 1025 && devRole != 1019 && devRole != 1016 && devRole != 1024
                        && devRole != 1021 && devRole != 1017 && devRole != 68 && devRole != 1015 && devRole != 1009) {
                    if (sessionId != null) {
                        DoorBellService.userApi.setPlayback(false, sessionId);
                        DoorBellService.userApi.setRecording(true, sessionId);
                    }
                } else {
                    DoorBellService.userApi.getIotManager().audioRecordEnable(true);
                    DoorBellService.userApi.getIotManager().audioPlayEnable(false);
                }
            } else {
                if (devRole != 1011 && devRole != 1008 && devRole != 1012 && devRole != 64 && devRole != 1006 && devRole != 1009 && devRole != 1014
                        && devRole != 1018 && devRole != 1025 && devRole != 1019 && devRole != 1021 && devRole != 1024 && devRole != 1016) {
                    if (sessionId != null) {
                        DoorBellService.userApi.setPlayback(true, sessionId);
                        DoorBellService.userApi.setRecording(true, sessionId);
                    }
                } else {
                    DoorBellService.userApi.getIotManager().audioRecordEnable(true);
                    DoorBellService.userApi.getIotManager().audioPlayEnable(true);
                }
            }
            enableSpeakerphone();
        } else {
            if (devRole != 1011 && devRole != 1008 && devRole != 1012 && devRole != 64 && devRole != 1006 && devRole != 1009 && devRole != 1014
                    && devRole != 1018 && devRole != 1025 && devRole != 1019 && devRole != 1021 && devRole != 1024 && devRole != 1016) {
                if (sessionId != null) {
                    DoorBellService.userApi.setRecording(false, sessionId);
                    if (!muteOn) {
                        DoorBellService.userApi.setPlayback(true, sessionId);
                    }
                }
            } else {
                DoorBellService.userApi.getIotManager().audioRecordEnable(false);
                if (!muteOn) {
                    DoorBellService.userApi.getIotManager().audioPlayEnable(true);
                }
            }
            //未插耳机时使用扬声器
            if (!audioManager.isWiredHeadsetOn()) {
                enableSpeakerphone();
            } else {
                disableSpeakerphone();
            }
        }
    }

	/**
	 * Reached from message 22 and event 33; callAnswered makes the body run once per call.
	 * connectTimeMs still holds a timestamp (from onCreate, or from event 48 with code 4000), so
	 * subtracting it from now gives the connect delay. For example, a timestamp of 5,000 with the
	 * first frame at 7,200 gives 2,200 ms.
	 */
	private void onFirstVideoFrame() {
		logging.Logger.logInfo(logTag, "收到第一帧数据");
		if (callAnswered) {
			return;
		}
		//首次过滤一帧
		if (!firstFrameSkipped) {
			firstFrameSkipped = true;
			return;
		}
		connectedFlag = 0x01;
		endReason = 0x01;
		connectTimeMs = System.currentTimeMillis() - connectTimeMs;
		callAnswered = true;
		// Special roles get a forced hang-up (message 24) 120 s after connecting.
		if (DeviceCapability.getInstance().isSpecialRole(devRole)) {
			handler.sendEmptyMessageDelayed(24, 120000L);
		}
		if (DeviceCapability.getInstance().isSpecialRole(devRole)) {
			logging.Logger.logInfo(logTag, "init audio test first false..." + pressTalking);
			if (!pressTalking) {
				DoorBellService.userApi.getIotManager().audioRecordEnable(false);
			}
			if (supportsDoubleTalk) {
				DoorBellService.userApi.getIotManager().audioPlayEnable(true);
			}
		}
		if (!ObjectUtils.isNull(loadingAnim)) {
			loadingAnim.stop();
		}
		// Schedules hiding the bottom bar in 6 s and cancels wake retries (15), the loading
		// percentage (23) and the setup-timeout chain (0, 9, 10); message 7 then lets the sensor
		// decide orientation.
		handler.sendEmptyMessageDelayed(12, 6000L);
		handler.removeMessages(15);
		handler.removeMessages(23);
		handler.removeMessages(0);
		handler.removeMessages(9);
		handler.removeMessages(10);
		handler.sendEmptyMessage(7);
		tvOpenLock.setAlpha(1.0f);
		tvSnapshot.setAlpha(1.0f);
		tvOpenLock.setClickable(true);
		tvSnapshot.setClickable(true);
		iv_muteSwitch.setAlpha(1.0f);
		iv_muteSwitch.setClickable(true);
		tvVl2MuteSwitch.setClickable(true);
		linearCallTimeOutLayout.setVisibility(View.GONE);
		realy_videoLoadingLayout.setVisibility(View.GONE);
		// The clock fields are reset off the UI thread, and message 8 then ticks them on the
		// handler every second.
		runInBackground(new Runnable() {
			@Override
			public void run() {
				seconds = 0;
				minutes = 0;
				hours = 0;
				timerRunning = true;
				handler.sendEmptyMessageDelayed(8, 100L);
			}
		});
	}

	/**
	 * Runs on RenderThread for the frame being drawn. The copy is needed because decodeAndDraw
	 * recycles the source bitmap in its finally block while the save task may still be running.
	 * Message 21 shows the saved-to-album toast.
	 */
	private void rotateAndSaveSnapshot(Bitmap source) {
        if (snapshotRequested) {
            snapshotRequested = false;
            // 源图在绘制后会被回收，异步保存时使用副本
            final Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, false);
            final Matrix matrix = new Matrix();
            matrix.postRotate(DeviceCapability.getInstance().getRotation(rotation));

            handler.sendEmptyMessage(21);

            runInBackground(() -> {
                saveRotatedBitmap(bitmap, matrix);
            });
        }
    }

	/**
	 * Returns false only when the file is missing and createFile fails; that false blocks the
	 * snapshot buttons for the whole call.
	 */
	private boolean prepareSnapshotFile() {
		snapshotDir = AppUtils.buildSnapshotPath(this, devLabel, DateFormatUtil.getTimestamp(), userName);
		if (!com.brivaro.doorbell.tools.file.FileUtils.isFileExist(snapshotDir)) {
			return com.brivaro.doorbell.tools.file.FileUtils.createFile(snapshotDir);
		}
		return true;
	}

	private void resetCallCounters() {
		callStatus = 0x00;
		startTimeMs = 0L;
		connectedFlag = 0x00;
		connectTimeMs = 0L;
		callDurationMs = 0L;
		netType = 0x00;
	}

	/**
	 * Restores audio and reports the call only on the first call, even if hangUp paths overlap.
	 */
	private void endCallOnce() {
		if (hangUpStarted) {
			return;
		}
		hangUpStarted = true;
		applyStartMute();
		reportCallRecord();
	}

	/**
	 * Builds the unlock-info query from the stored server address, device uid, token and bid, with
	 * paging arguments "0" and "10", and runs it as a ServerRequest.
	 */
	private void requestLockInfo() {
		logging.Logger.logInfo(logTag, "获取开锁信息");
		String buddyPass = t1.UrlBuilder.buildUnlockInfoUrl(prefs.getString("server_ip"), devUid,
				f3.AppContextHolder.getInstance().getToken(), devBid,
				"", "", "0", "10");
		new p3.ServerRequest(userName, devBid,
				1, buddyPass).execute();

	}

	/**
	 * Tapping the video shows or hides the bottom bar. For outgoing calls the remote-unlock
	 * buttons are hidden unless remoteUnlockType and unlockFlag are both 1.
	 */
	private void initUI() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		surfaceHolder = surfaceViewLock.getHolder();
		surfaceViewLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleBottomBar(true); // 点击事件控制底部栏显示、隐藏
			}
		});
		surfaceHolder.addCallback(this);
		refreshLayoutSize();
		updateTalkButtons(supportsDoubleTalk, pressTalking);

		tv_devName.setText(devName);

		tv_videoLoadingDevName.setText(devName);


		if (!incomingCall) {
			btnRemoteUnlock.setVisibility(View.GONE);
			btnRemoteVl2Unlock.setVisibility(View.GONE);
			if (remoteUnlockType == 1 && unlockFlag == 1) {
				btnRemoteVl2Unlock.setVisibility(View.VISIBLE);
				btnRemoteUnlock.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sizes the video view from the role, the rotation and screenWidth. SurfaceView roles set only
	 * its height; TextureView roles set both width (videoLayoutWidth) and height (screenWidth,
	 * overwritten here). With screenWidth 1080: the default gives 1440; roles 47 and 1005 at
	 * 960x1280 give 1080*960/1280 = 810; role 68 gives 1080 by 810.
	 */
	private void adjustVideoLayout() {
		int role = devRole;
		switch (role) {
			case 47:
			case 1005:
				videoLayoutWidth = screenWidth * videoWidth / videoHeight;
				setSurfaceLayoutParams();
				return;
			case 64:
			case 1006:
			case 1008:
			case 1009:
			case 1011:
			case 1012:
				videoLayoutWidth = screenWidth * 16 / 9;
				setSurfaceLayoutParams();
				return;
			case 68:
				videoLayoutWidth = screenWidth;
				screenWidth = videoLayoutWidth * 3 / 4;
				setTextureLayoutParams();
				return;
			case 1021:
				// Role 1021 with rotation 5 gives 1080 by 1080*600/1024 = 632. Rotation 4 divides
				// before multiplying: 1080/3*4 = 1440, while a width of 1000 gives 333*4 = 1332.
				// Any other rotation gives 1080*3/2 = 1620 by 1080.
				if (rotation == 5) {
					videoLayoutWidth = screenWidth;
					screenWidth = videoLayoutWidth * 600 / 1024;
				} else if (rotation != 4) {
					videoLayoutWidth = screenWidth * 3 / 2;
				} else {
					videoLayoutWidth = screenWidth;
					screenWidth = videoLayoutWidth / 3 * 4;
				}
				setTextureLayoutParams();
				return;
			case 1010:
			case 1014:
			case 1015:
			case 1016:
			case 1017:
			case 1018:
			case 1019:
			case 1020:
			case 1024:
			case 1025:
				if (rotation != 4 && rotation != 5) {
					videoLayoutWidth = screenWidth * 3 / 2;
				} else {
					videoLayoutWidth = screenWidth;
					screenWidth = videoLayoutWidth / 3 * 4;
				}
				setTextureLayoutParams();
				return;
			default:
				videoLayoutWidth = screenWidth * 4 / 3;
				setSurfaceLayoutParams();
				return;
		}
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	private void updateCameraSwitchButton(int cameraType) {
		if (cameraType == 1 || cameraType == 2) {
			btn_switch_camera.setVisibility(View.VISIBLE);
			btnSwitchCameraVl0.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.btn_switch_camera);
			drawable.setBounds(0, 0, 120, 120);
			btn_switch_camera.setCompoundDrawables(null, drawable, null, null);
		} else if (cameraType == 3) {
			relChangeCamera.setVisibility(View.VISIBLE);
		} else if (cameraType != 4) {

			btn_switch_camera.setVisibility(View.GONE);
			relChangeCamera.setVisibility(View.GONE);
			btnSwitchCameraVl0.setVisibility(View.GONE);

		} else {
			btn_switch_camera.setVisibility(View.VISIBLE);
			btnSwitchCameraVl0.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(
					R.mipmap.btn_switch_camera);
			drawable.setBounds(0, 0, 120, 120);
			btn_switch_camera.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/**
	 * Checks on every edit once the code reaches 6 characters. A match with the stored
	 * "-SAFE_PWD_VALUE" starts the unlock and hides the pad; a mismatch shows a toast on each
	 * further keystroke.
	 */
	private void bindPasswordInput() {
		ped_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
				String pwd = charSequence.toString();
				int length = pwd.length();

				if (length >= 6) {
					String safePwd = prefs.getString(userName + devBid
							+ "-SAFE_PWD_VALUE");
					if (pwd.equals(safePwd)) {
						requestUnlockFlow();
						rel_input_code.setVisibility(View.GONE);
					} else {
						logging.Logger.showToast(getApplicationContext(), getResources().getString(R.string.login_pwd_error_hint),Toast.LENGTH_LONG);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	private boolean isSpecialRoleDevice() {
		if (DeviceCapability.getInstance().isSpecialRole(devRole)) {
			return true;
		}
		return false;
	}

	/**
	 * Runs on a background executor thread; the file name is the current millisecond time plus
	 * ".jpg".
	 */
	private void saveRotatedBitmap(Bitmap bitmap, Matrix matrix) {
		Bitmap reversed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		ImageUtils.saveBitmap(this, reversed, System.currentTimeMillis() + (".jpg"));
	}

	private void onAutoHangUp() {
		checkBuddyOnline();
	}

	/**
	 * Resets the retry count and starts the message-15 loop, which sends a wake command every 500
	 * ms for up to 41 sends.
	 */
	private void sendWakeUp() {

		logging.Logger.logInfo(logTag, "发送唤醒");
		wakeRetryCount = 0;
		wakeUpPending = true;
		prefs.putString("t1_about_operation", "wake_up_alone");
		handler.sendEmptyMessage(15);

	}

	/**
	 * The first 10 digits of a 13-digit millisecond time are the epoch seconds, for example
	 * 1234567890123 gives 1234567890.
	 */
	private void sendUnlockCommand() {
		String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
		DoorBellService.userApi.requestUnlock(devBid, "", userBid, Long.parseLong(timestamp));
	}

	/**
	 * Runs on RenderThread. It decodes one JPEG of size bytes, swaps in a blank frame while a
	 * camera switch is under way, serves any pending snapshot, then draws into the TextureView
	 * canvas scaled to videoLayoutWidth by screenWidth. A size larger than the array, or a failed
	 * decode, skips the frame.
	 */
	private void decodeAndDraw(byte[] data, int size) {
        Bitmap bmp = null;
        try {
            if (data != null) {
                if (data.length > 0) {
                    if (null == paint) {
                        paint = new Paint();
                    }
                    if (size > data.length) return;
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setFilterBitmap(true);

                    bmp = BitmapFactory.decodeByteArray(data, 0, size);
					if (bmp == null) return;

					if (switchState == 0x01) {
						bmp = ImageUtils.createBlankBitmap(videoWidth, videoHeight);
					} else if (switchState == 0x02) {
						// Only a frame matching the size reported by event 2009 ends the switch
						// and applies the new rotation; until then a blank frame is drawn.
						if (bmp.getHeight() == lockVideoHeight && bmp.getWidth() == lockVideoWidth) {
							textureView.setRotation(DeviceCapability.getInstance().getRotation(rotation));
							switchState = 0x00;
						} else {
							bmp = ImageUtils.createBlankBitmap(videoWidth, videoHeight);
						}
                    }

                    bmp.setHasAlpha(true);
                    rotateAndSaveSnapshot(bmp);

                    canvas = textureView.lockCanvas();
                    RectF dst = new RectF(0.0f, 0.0f, videoLayoutWidth, screenWidth);
                    if (canvas != null) {
                        canvas.drawBitmap(bmp, null, dst, paint);
                        textureView.unlockCanvasAndPost(canvas);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled on every exit, including exceptions, which is why rotateAndSaveSnapshot
            // works on a copy.
            if (bmp != null) {
                bmp.recycle();
            }

        }
    }

	/**
	 * SurfaceView roles fill the width and take videoLayoutWidth as height, centred.
	 */
	private void setSurfaceLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, videoLayoutWidth);
		lp.gravity = Gravity.CENTER;
		surfaceViewLock.setLayoutParams(lp);
	}

	/**
	 * TextureView roles use videoLayoutWidth as width and screenWidth as height, centred.
	 */
	private void setTextureLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(videoLayoutWidth, screenWidth);
		lp.gravity = Gravity.CENTER;
		textureView.setLayoutParams(lp);
	}

	/**
	 * Sends voice mode 0 (normal) through the session API or the IoT manager, depending on the
	 * role.
	 */
	public void resetSound() {
		int role = devRole;
		if (role != 1011
				&& role != 1008
				&& role != 64
				&& role != 1012
				&& role != 1006
				&& role != 1009) {
			DoorBellService.userApi.setSoundMode(0);
		} else {
			DoorBellService.userApi.getIotManager().changeSound(0);
		}

	}

	/**
	 * Turns callDurationMs from the onCreate timestamp into elapsed time before checking anything.
	 * A blank bid, a role of 0 or less, or a callMode of 0 or less resets the counters and skips
	 * the report. Values over 600,000 ms are zeroed. A call under 6 s that never got a frame
	 * returns without a report or reset; for example 4,000 ms unanswered is dropped, while 4,000
	 * ms answered is sent.
	 */
	public void reportCallRecord() {
		callDurationMs = System.currentTimeMillis() - callDurationMs;
		if (org.apache.commons.lang3.StringUtils.isBlank(devBid)) {
			resetCallCounters();
			return;
		}

		if (devRole <= 0) {
			resetCallCounters();
			return;
		}

		if (callMode <= 0) {
			resetCallCounters();
			return;
		}

		if (connectTimeMs > 600000L) {
			connectTimeMs = 0L;
		}
		if (startTimeMs > 600000L) {
			startTimeMs = 0L;
		}

		if (callDurationMs < 6000L) {
			if (!callAnswered) {
				logging.Logger.logInfo(logTag, "不满足接通条件");
				return;
			}
		} else {
			logging.Logger.logInfo(logTag, "接通条件.....满足:", callDurationMs);
		}

		try {
			runInBackground(new Runnable() {
				@Override
				public void run() {
					if (devRole == 1011
							|| devRole == 1008
							|| devRole == 64
							|| DeviceCapability.getInstance().isSpecialRole(devRole)) {
						netType = 4;
					}
					DoorBellService.userApi.reportCall(devBid, devRole, callMode,
							netType, "video", callStatus, startTimeMs,
							connectedFlag, connectTimeMs, callDurationMs, endReason);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the current mute choice for the next call, stops the clock, unmutes the stream,
	 * re-saves the volume and turns the speakerphone off.
	 */
	public void applyStartMute() {
		prefs.putBoolean("isRing", false);

		settingsStore.putBoolean("autoMuteFlag", muteOn);
		timerRunning = false;
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		originalVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		VolumeHelper.getInstance().saveVolume(originalVolume);
		disableSpeakerphone();
	}

	/**
	 * Starts the call once per callInitiated cycle and requires surfaceReady. Session roles get
	 * their sessionId from startCall and stop there. IoT and special roles attach the surface when
	 * a channel is already known and then turn the microphone off through message 17 one second
	 * later; otherwise they dial with callDevice. When not logged in, it asks the service to log
	 * in, and event 1011 calls this again.
	 */
	public void openVideoCall() {
		wakeUpPending = false;
		logging.Logger.logDebug(logTag, " videoCallOpen() start...isHasCall: ",
				callInitiated);
		if (!callInitiated) {
			if (DoorBellService.userApi.isLoggedIn()) {
				logging.Logger.logDebug(logTag, " 已经登录成功，主动call open... ");
				logging.Logger.logDebug(logTag,
						" call parameters->useOnlyVoice->isSupportDoubleTalk->opType: ",
						useOnlyVoice, " ", supportsDoubleTalk, " ", opType);
				callInitiated = true;
				if (devRole != 1011
						&& devRole != 1008
						&& devRole != 1012
						&& devRole != 1006
						&& devRole != 64
						&& !DeviceCapability.getInstance().isSpecialRole(devRole)) {
					if (devRole != 1009) {
						sessionId = DoorBellService.userApi.startCall(devRole, devUid,
								surfaceReady.getSurface(), useOnlyVoice, supportsDoubleTalk,
								opType, frameRate, false, 0);
						return;
					}
				}
				if (channelId >= 0) {
					logging.Logger.logInfo(logTag, " IOT 设置视频画面 ");
					DoorBellService.userApi.getIotManager().setSurface(devRole, channelId, surfaceReady.getSurface());
					handler.sendEmptyMessageDelayed(17, 1000L);
				} else {
					callDevice();
				}
			} else {
				callInitiated = false;
				BaseServiceActivity.doorBellService.postThrottledMessage(DoorBellService.MSG_LOGIN);
				logging.Logger.logInfo(logTag,
						" 还未登录成功，等待登录成功后，主动call open... ");
			}

		}
	}

	/**
	 * Ends the call at most once: it blocks repeats, restores the voice mode, and closes the call
	 * on a background thread. On the IoT path an unanswered call also deletes the buddy record and
	 * restarts the network. Then it restores audio, stops the periodic wake (16) and posts event
	 * 197 false. A voluntary hang-up finishes after a 3 s exit dialog (message 11); otherwise the
	 * activity finishes at once.
	 */
	public void hangUp(boolean voluntary) {
		if (!hangUpAllowed)
			return;
		callFlowActive = false;
		hangUpAllowed = false;
		hungUp = true;
		if (soundChanged) {
			soundChanged = false;
			resetSound();
		}

		runInBackground(new Runnable() {
			@Override
			public void run() {
				if (devRole != 1011
						&& devRole != 1008
						&& devRole != 1012
						&& devRole != 1006
						&& devRole != 64
						&& !DeviceCapability.getInstance().isSpecialRole(devRole)
						&& devRole != 1009) {
					DoorBellService.userApi.hangUpCall(devBid, sessionId);
				} else {
					if (callAnswered) {
						prefs.putBoolean("3.08.022_isJudge", true);
						logging.Logger.logInfo(logTag, "拨打成功.....");
					} else {
						logging.Logger.logInfo(logTag, "拨打失败.....");
						TabBuddyInfoDao.getInstance().deleteBuddy(
								devBid, userName);
						NetworkHelper.getInstance().restartNetwork(getApplicationContext());
					}
					DoorBellService.userApi.getIotManager().closeAllCall();
				}
			}
		});

		endCallOnce();
		DoorBellService.getInstance().onFlagChanged(false);
		AppUtils.releaseAudio();
		prefs.putLong("BeforeTime", System.currentTimeMillis());
		handler.removeMessages(16);
		EventBus.getDefault().post(new DeviceEvent(197, false));
		if (voluntary) {
			showLoading(this, R.string.exiting_please_wait, true);
			handler.sendEmptyMessageDelayed(11, 3000L);
		} else {
			dismissLoading();
			finish();
		}
	}

	/**
	 * Turns the speaker off only when it is on; exceptions from the audio service are caught and
	 * printed.
	 */
	public void disableSpeakerphone() {
		try {
			if ((audioManager != null) && (audioManager.isSpeakerphoneOn())) {
				audioManager.setSpeakerphoneOn(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds to the nearest pixel; for example 50 dp at density 2.75 gives 137.5 + 0.5 = 138.
	 */
	public int dpToPx(float dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int px = (int) (dp * metrics.density + 0.5f);
		return px;
	}

	/**
	 * Left-pads single digits only: 7 gives "07", while 123 stays "123".
	 */
	public String twoDigits(int n) {
		String timeNumber = "" + n;
		if (timeNumber.length() == 1) {
			timeNumber = "0" + timeNumber;
		}
		return timeNumber;
	}

	public TabBuddyInfo getBuddyInfo() {
		return TabBuddyInfoDao.getInstance().getBuddy(devBid, userName);
	}

	/**
	 * Reads the call mode as text from either record type, but stores it only for session-path
	 * roles; IoT roles keep the default of 1.
	 */
	public void updateCallMode(Object o) {
		String call_mode = null;
		if (o instanceof DeviceDetails) {
			call_mode = ((DeviceDetails) o).getCallModeValue();
		} else if (o instanceof DeviceInfo2) {
			call_mode = String.valueOf(((DeviceInfo2) o).getCallMode());
		}
		if (org.apache.commons.lang3.StringUtils.isNotBlank(call_mode)
				&& org.apache.commons.lang3.StringUtils.isNotBlank(call_mode)) {
			if (devRole != 1011
					&& devRole != 1008
					&& devRole != 64
					&& devRole != 1012
					&& devRole != 1006
					&& devRole != 1009) {
				callMode = Integer.parseInt(call_mode);
			}
		}
	}

	/**
	 * Needs both userName and devBid. Session roles take size, frame rate, unlock, camera and
	 * codec settings from DeviceInfo2. IoT roles take DeviceDetails with width and height swapped
	 * and turn on two-way talk when callDirection is 1, falling back to 1080x1920 when no details
	 * exist.
	 */
	public void loadDeviceInfo() {
		if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)
				&& org.apache.commons.lang3.StringUtils.isNotBlank(devBid)) {
			int role = devRole;
			if (role != 1011
					&& role != 1008
					&& role != 64
					&& role != 1012
					&& role != 1006
					&& role != 1009) {
				deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(devBid,
								userName);

				if (deviceInfo != null) {
					videoWidth = deviceInfo.getVideoWidth();
					videoHeight = deviceInfo.getVideoHeight();
					frameRate = deviceInfo.getFrameRate();
					unlockFlag = deviceInfo.getUnlockFlag();
					cameraType = deviceInfo.getCameraType();
					talkMode = deviceInfo.getTalkMode();
					updateCameraSwitchButton(cameraType);

					if ("H264".equals(deviceInfo.getVideoCodec())) {
						isH264 = true;
					}

					unlockFlag = deviceInfo.getUnlockFlag();
					remoteUnlockType = deviceInfo.getRemoteUnlockType();
					updateCallMode(deviceInfo);
				}
			} else {
				DeviceDetails deviceDetails = DeviceManager.getInstance()
						.getDeviceDetails(devBid, userName);
				if (!ObjectUtils.isNull(deviceDetails)) {
					videoWidth = deviceDetails.getHeight();
					videoHeight = deviceDetails.getWidth();
					callDirection = deviceDetails.getCallDirection();
					if (callDirection == 1) {
						supportsDoubleTalk = true;
					}
					updateCallMode(deviceDetails);
				} else {
					videoWidth = 1080;
					videoHeight = 1920;
				}
			}
		}

	}

	/**
	 * Setting activityFinished makes the frame callback drop frames that arrive after finishing;
	 * the exit animation is turned off.
	 */
	@Override
	public void finish() {
		super.finish();
		activityFinished = true;
		overridePendingTransition(0, 0);
	}


	/**
	 * Falls back to 1 when no device record exists; 0 makes the unlock button show a warning
	 * instead of the password dialog.
	 */
	public int requestLockType() {
		if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)
				&& org.apache.commons.lang3.StringUtils.isNotBlank(devBid)) {
			DeviceInfo2 deviceInfo = DeviceInfoManager
					.getInstance().getDeviceInfo(devBid, userName);
			if (!ObjectUtils.isNull(deviceInfo)) {
				return deviceInfo.getLockMode();
			}
		}
		return 1;
	}

	public DeviceInfo2 getDeviceInfo() {
		return DeviceInfoManager.getInstance().getDeviceInfo(devBid, userName);
	}

	@Override
	public void onVideoFrame(byte[] frameData, int length) {
		onAudioFrame(frameData, length);
	}

	@Override
	public void onAudioFrame(byte[] audioData, int length) {
		if (hungUp || activityFinished)
			return;
		if (!callAnswered) {
			handler.sendEmptyMessage(22);
		}

		FrameData frame = pendingFrame;
		if (frame == null) {
			pendingFrame = new FrameData(audioData, length, false);
		} else {
			frame.data = audioData;
			frame.size = length;
			frame.consumed = false;
		}
		if (renderThread == null)
			return;
		renderThread.running = true;
		if (!renderThread.isAlive()) {
			renderThread.setDaemon(true);
			renderThread.start();
		}
	}

	/**
	 * Only a stored buddy status of 0 leads to the offline check.
	 */
	public void checkBuddyOnline() {
		TabBuddyInfo beSetInfo = getBuddyInfo();
		if (!ObjectUtils.isNull(beSetInfo) && beSetInfo.getBuddyStatus() == 0) {
			handleOfflineDevice();
		}
	}

	/**
	 * Offline and not waking hangs up with a toast. Offline while a wake-up is pending also hangs
	 * up, except for the listed roles, which keep waiting for the wake to succeed.
	 */
	public void handleOfflineDevice() {
		boolean online = deviceOnline;
		if (!online && !wakeUpPending) {
			logging.Logger.showToast(this, getString(R.string.remind_device_offline),
					Toast.LENGTH_SHORT);
			logging.Logger.logInfo(logTag, " 设备离线挂断 ");
			hangUp(true);
		} else if (!online) {
			int role = devRole;
			if (role != 1011 && role != 1008 && role != 1014 && role != 1018 && role != 1025 && role != 1019 && role != 1016
					&& role != 1021 && role != 1024 && role != 1010 && role != 1020 && role != 1017 && role != 1015 && role != 68
					&& role != 64 && wakeUpPending) {
				hangUp(true);
			}
		}
	}


	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int devRole = this.devRole;
			if (devRole == 1011
					|| devRole == 1008
					|| DeviceCapability.getInstance().isSpecialRole(
					devRole)
					|| devRole == 1009) {
				if (devRole == 68) {
					refreshLayoutSize();
				} else if (devRole == 1016
						|| devRole == 1021
						|| devRole == 1025
						|| devRole == 1024) {
					if (rotation != 5) {
						// 横屏切换成竖屏
						if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
							setRequestedOrientation(
									ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					} else {
						refreshLayoutSize();
					}

				} else {
					// 横屏切换成竖屏
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}
			}
		} else {
			refreshLayoutSize();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AppUtils.initWindow(this);
		setContentView(R.layout.test_video_call_layout);
		logging.Logger.logInfo(logTag, "进入视频拨打界面");
		com.jaeger.library.StatusBarUtil.setColor(this, Color.BLACK, 0);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		// All three counters start at the same timestamp; events and onFirstVideoFrame later turn
		// each into a duration.
		startTimeMs = connectTimeMs = callDurationMs = System.currentTimeMillis();
		if (ObjectUtils.isNull(prefs)) {
			prefs = new PreferenceHelper(this);
		}

		if (ObjectUtils.isNull(settingsStore)) {
			settingsStore = new TimeRangeStore(this);
		}
		userBid = prefs.getString("userBid");
		DoorBellService.getInstance().onFlagChanged(true);

		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		originalVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		muteOn = settingsStore.getBoolean("autoMuteFlag");
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		audioManager.setSpeakerphoneOn(true);
		savedVolume = originalVolume;
		VolumeHelper.getInstance().saveVolume(savedVolume);

		muteBarEnabled = false;
		snapshotPaths = new ArrayList<>();
		callAnswered = false;
		// Starting true lets the very first frame count as the call being answered.
		firstFrameSkipped = true;

		Intent intent = getIntent();
		devBid = intent.getStringExtra("bid");
		useOnlyVoice = intent.getBooleanExtra("useOnlyVoice", false);
		incomingCall = intent.getBooleanExtra("inComingFlag", false);
		wakeUpPending = getIntent().getBooleanExtra("isWakeUp", false);
		opType = intent.getIntExtra("op_type", 0);
		channelId = getIntent().getIntExtra("channelId", -1);
		devOnline = getIntent().getBooleanExtra("online", true);
		operationTime = getIntent().getIntExtra("operationTime",-1);

		userName = getUserName();
		TabBuddyInfo buddyInfo = getBuddyInfo();
		if (ObjectUtils.isNull(buddyInfo)) {
			if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(devBid)) {
				SmartDev smartDev = TabSmartDevDao.getInstance()
						.getSmartDev(userName, devBid);

				if (smartDev != null) {
					devName = smartDev.getNick();
					devUid = smartDev.getUid();
					devLabel = smartDev.getName();
					devRole = smartDev.getRole();
					userName = smartDev.getUserName();
				}

			}
		} else {

			speechMode = buddyInfo.getSpeech();
			intercomMode = buddyInfo.getIntercom();
			devName = buddyInfo.getNick();
			devUid = buddyInfo.getUid();
			devLabel = buddyInfo.getName();
			devRole = buddyInfo.getRole();
			userName = buddyInfo.getUserName();

		}

		snapshotReady = prepareSnapshotFile();

		loadDeviceInfo();

		registerHomeWatcher(this);

		// Without a channel, and outside the listed roles, message 0 starts the timeout chain. It
		// fires after 15 s, message 9 follows 5 s later and message 10 after 5 s more, so about 25
		// s without a frame ends the call.
		if (channelId < 0) {
			if (devRole != 1009
					&& devRole != 1006
					&& devRole != 64
					&& devRole != 1008
					&& devRole != 1012
					&& devRole != 1011) {
				handler.sendEmptyMessageDelayed(0, 15000L);
				EventBus.getDefault().post(new DeviceEvent(197, true));
			}
		}
		if ((devRole == 1011
				|| devRole == 1008) && !incomingCall) {
			tvOpenLock.setVisibility(View.INVISIBLE);
		}
		if (KeyguardHelper.isLocked(this)) {
			KeyguardHelper.unlockScreen();
		}
		prefs.putString("t1_active_call_wake_up", devBid);
		llBottomBtnParent.setVisibility(View.GONE);
		llBottomParent.setVisibility(View.VISIBLE);
		surfaceViewLock.setVisibility(View.VISIBLE);

		if (DeviceCapability.getInstance().isSpecialRole(devRole)) {
			if (devRole == 1024) {
				isH264 = true;
			}
			lockParamA = AccountInfo.getInstance()
					.getTargetVoiceLevel(prefs);
			lockParamB = AccountInfo.getInstance()
					.getTargetVoiceDb(prefs);

			// Role 1025 without speech is handled as role 1020 without talk mode for the rest of
			// this call.
			if (devRole == 1025 && speechMode == 0) {
                devRole = 1020;
                talkMode = 0;
            }
		}

		if (DeviceCapability.getInstance().isSpecialRole(
				devRole)) {
			bindPasswordInput();
			if (!isH264) {
				textureView.setVisibility(View.VISIBLE);
			}
			int role = devRole;
			// The listed roles, or talk mode 1, get the two-way accept layout; their talk
			// direction comes from intercomMode (1 gives two-way, -1 gives two-way unless role
			// 1018 or talkMode 1). All others keep the plain hang-up and lock icons.
			if (role != 1014 && role != 1025 && role != 1016 && role != 1024 && role != 1021 && role != 68 && role != 1018
					&& talkMode != 1 && (role != 1019 || talkMode != 1 || speechMode != 1)) {
                setHangUpIcons();
            } else {
                if (intercomMode == -1) {
                    callDirection = 1;
                    supportsDoubleTalk = true;
                    if (role == 1018 || talkMode == 1) {
                        callDirection = 0;
                        supportsDoubleTalk = false;
                    }
                } else if (intercomMode == 1) {
                    callDirection = 1;
                    supportsDoubleTalk = true;
                } else {
                    callDirection = 0;
                    supportsDoubleTalk = false;
                }
                linVl0Accept.setVisibility(View.GONE);
                linVl2Accept.setVisibility(View.VISIBLE);
            }
			if (!ObjectUtils.isNull(deviceInfo)) {
                rotation = deviceInfo.getRotation();
            }
			textureView.setRotation(DeviceCapability.getInstance().getRotation(rotation));

			// A countdown passed in the intent starts message 18 at once, unless the device uses
			// remote-unlock type 1.
			if (operationTime != -1 && remoteUnlockType != 1) {
				handler.sendEmptyMessage(18);
			}

		}

		initUI();
		//开始定时刷新
		handler.sendEmptyMessage(23);
		BiometricHelper.getInstance(this).bindListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		prefs.putBoolean("ring_call", true);
		unregisterHomeWatcher(this);
		DoorBellService.getInstance().clearCallbacks();
		try {
			handler.removeCallbacksAndMessages(null);
			EventBus.getDefault().removeAllStickyEvents();
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}


		if (loadingAnim != null && loadingAnim.isRunning()) {
			loadingAnim.stop();
			loadingAnim = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			adjustVolume(true);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			adjustVolume(false);
			return true;
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				logging.Logger.logInfo(logTag, " 用户返回操作挂断... ");
				hangUp(true);
			}
			return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (renderThread != null) {
			renderThread.running = false;
		}
		hangUp(false);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onRefreshDevList(DeviceEvent event) {
		int type = event.getEventType();
		switch (type) {
			case 0: {
				deviceOnline = true;
				int status;
				// Role 28 reads online status from the device record, other roles from the buddy
				// record. A missing record counts as offline with status 1; status 0 clears
				// deviceOnline and status 2 clears devOnline.
				if (devRole != 28) {
					TabBuddyInfo beSetInfo = getBuddyInfo();
					buddyInfo = beSetInfo;
					if (beSetInfo != null) {
						status = beSetInfo.getBuddyStatus();
					} else {
						deviceOnline = false;
						status = 1;
					}
				} else {
					deviceInfo = getDeviceInfo();
					if (deviceInfo != null) {
						status = deviceInfo.getOnlineStatus();
					} else {
						deviceOnline = false;
						status = 1;
					}
				}
				if (status == 0) {
                    deviceOnline = false;
                }
				if (status == 2) {
                    devOnline = false;
                }
				logging.Logger.logInfo(logTag, "设备接收上下线消息：online:", devOnline, "...status:", status, "...isLine....", deviceOnline, "...isWakeUp:", wakeUpPending);
				// Roles that are not special and not 64 only check whether to hang up. The others
				// start the call once woken, or begin waking on status 2. When offline, they
				// recheck 8 s later through onAutoHangUp.
				if (!DeviceCapability.getInstance().isSpecialRole(
						devRole) && devRole != 64) {
					handleOfflineDevice();
				} else {
					if (devOnline) {
						if (deviceOnline && wakeUpPending) {
							openVideoCall();
						}
					} else if (status == 2) {
						wakeUpPending = true;
						sendWakeUp();
					} else if (status == 1 && deviceOnline && wakeUpPending) {
						openVideoCall();
					}
					if (!deviceOnline) {
						handler.postDelayed(() -> {
                            onAutoHangUp();
                        }, 8000L);
					}
				}
				break;
			}
			case 48: {
				// Maps the link name to netType. Code 4000 marks the call as set up and restarts
				// connectTimeMs from now, so onFirstVideoFrame measures connect time from this
				// point. startTimeMs becomes the elapsed time since onCreate.
				int code = event.getCode();
				String linkType = event.getLinkType();
				if (org.apache.commons.lang3.StringUtils.isNotBlank(linkType)) {
					switch (linkType.toLowerCase()) {
						case "p2p":
							netType = 1;
							break;
						case "turn":
							netType = 2;
							break;
						case "relay":
							netType = 3;
							break;
						default:
							break;
					}
				}
				if (code == 4000) {
					callStatus = 1;
					connectTimeMs = System.currentTimeMillis();
				} else {
					callStatus = 0;
				}
				startTimeMs = System.currentTimeMillis() - startTimeMs;
				break;
			}
			case 130: {
				// A wake result of 0 stops the fast retries and starts the call only if the
				// surface exists and this has not happened already; message 16 then keeps the
				// device awake every 5 s.
				handler.removeMessages(15);
				if (event.getResult() == 0 && null != surfaceReady && callFlowActive) {
					callFlowActive = false;
					handler.sendEmptyMessage(16);
					openVideoCall();
				}
				break;
			}
			case 174: {
				// Both 174 and 182 stop the repeating unlock message 13. A result of 1 means wrong
				// password and any other non-zero result means failure. On success, type 1 devices
				// clear the code pad, others grey out the unlock buttons, and the password dialog
				// closes.
				int result = event.getResult();
				dismissLoading();
				handler.removeMessages(13);
				handler.removeMessages(5);
				if (result != 0) {
					if (result != 1) {
						logging.Logger.showToastRes(this, R.string.unlocking_failed);
                    } else {
						logging.Logger.showToastRes(this, R.string.login_error_worngpasswd);
                    }
				} else {
					if (remoteUnlockType != 1) {
						showRemoteUnlockUnavailable();
					} else {
						ped_pwd.clear();
                    }
					logging.Logger.showToastRes(this, R.string.unlocking_success);
					Dialog dialog = openLockDialog;
					if (dialog != null) {
						dialog.dismiss();
                    }
				}
				break;
			}
			case 182: {
				handler.removeMessages(13);
				break;
			}
			case 32: {
				if (event.getResult() == 1) {
					Toast.makeText(this, R.string.dev_is_voice_in, Toast.LENGTH_LONG).show();
					finish();
				} else {
					// A result of 1 closes the screen directly. Otherwise a named hang-up counts
					// only more than 3 s after entry and only when it names this session or
					// "video_interface_finish"; an unnamed one always hangs up, setting channelId
					// to 0 for special roles.
					String call_type = event.getBid();
					if (!StringUtils.isBlank(call_type)) {
						if (System.currentTimeMillis() - callDurationMs > 3000L
								&& (call_type.equals(sessionId) || call_type
										.equals("video_interface_finish"))) {
							//拨打建立后，经过一段时间，收到挂断消息，才能触发 退出视频
							hangUp(true);
						}
					} else {
						if (isSpecialRoleDevice()) {
							channelId = 0;
						}
						hangUp(true);
					}
				}
				break;
			}
			case 33: {
				onFirstVideoFrame();
				break;
			}
			case 234: {
				logging.Logger.showWarnToast(this, getResources().getString(R.string.dev_end_call));
				logging.Logger.logInfo(logTag, " 设备挂断： ");
				hangUp(true);
				break;
			}
			case 235: {
				// Storing the channel before openVideoCall makes that call attach the surface
				// instead of dialing again.
				channelId = event.getResult();
				logging.Logger.logInfo(logTag, " 获取通道值： ", channelId);
				// 获取通道ID成功后主动呼叫
				openVideoCall();
				// Once answered, a channel event for this device restarts a 60 s unlock window;
				// the listed roles re-enable the main unlock button, and the second group does so
				// for the other button when unlockFlag is not 0.
				if (callAnswered && devBid.equals(event.getBid())) {
					operationTime = 60;
					if (devRole == 1010 ||
							devRole == 1020 ||
							devRole == 1017 ||
							devRole == 68 ||
							devRole == 1015) {
						handler.sendEmptyMessage(18);
						btnRemoteUnlock.setVisibility(View.VISIBLE);
						btnRemoteUnlock.setVisibility(View.VISIBLE);
						Drawable drawable = getResources().getDrawable(R.mipmap.lock);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						btnRemoteUnlock.setCompoundDrawables(null, drawable, null, null);
						btnRemoteUnlock.setClickable(true);
					}

					if ((devRole == 1014
							|| devRole == 1018
							|| devRole == 1025
							|| devRole == 1019
							|| devRole == 1021
							|| devRole == 1024
							|| devRole == 1016
					) && unlockFlag != 0) {
						handler.sendEmptyMessage(18);
						btnRemoteVl2Unlock.setVisibility(View.VISIBLE);
						Drawable drawable = getResources().getDrawable(R.mipmap.lock_vl2);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						btnRemoteVl2Unlock.setCompoundDrawables(null, drawable, null, null);
						btnRemoteVl2Unlock.setClickable(true);
					}
				}
				break;
			}
			case 501: {
				// 开锁信息
				logging.Logger.logInfo(logTag, "开锁信息...收到.");
				// Checks today's newest unlock message for this device. A type 7 entry under 60 s
				// old asks for confirmation, showing its age in seconds, before sending again; in
				// every other case the command goes out directly.
				Calendar cal = Calendar.getInstance();
				if (cal != null) {
					String date = DateFormatUtil.formatDate(cal.getTime());
					List<AlarmMessage> remoteUnlockInfo = AlarmMessageManager
							.getInstance().getAlarmMessages(userName, devBid,
									date, 1);
					if (remoteUnlockInfo != null && remoteUnlockInfo.size() > 0) {
						AlarmMessage info2 = remoteUnlockInfo.get(0);
						if (info2.getType() == 7) {
							long relTime = (System.currentTimeMillis() - info2
									.getTime()) / 1000L;
							if (relTime < 60L) {
								dismissLoading();
								CustomDialog.Builder builder = new CustomDialog.Builder(this);
								builder.setMessage(relTime
										+ getString(R.string.smart_lock_msg));
								builder.setNegativeButton(
										R.string.ssdk_oks_cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												dialog.cancel();
											}
										});
								builder.setPositiveButton(
										R.string.ssdk_oks_confirm,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												dialog.cancel();
												//发送开锁请求时再显示加载框
												showLoadingWithTimeout(
														15000);
												sendUnlockCommand();
											}
										});
								builder.create().show();
								logging.Logger.logInfo(logTag, "60s内开过锁了");
							} else {
								sendUnlockCommand();
							}
						} else {
							sendUnlockCommand();
						}
					} else {
						sendUnlockCommand();
					}
				} else {
					sendUnlockCommand();
				}
				break;
			}
			case 502: {
				sendUnlockCommand();
				break;
			}
			case 1011: {
				logging.Logger.logDebug(logTag, " 接收点击登录成功消息，开始呼叫... ");
				callInitiated = false;
				openVideoCall();
				break;
			}
			case 1012: {
				logging.Logger.logInfo(logTag, " 主界面通知，网络异常，主动挂断操作执行... ");
				hangUp(true);
				break;
			}
			case 2008: {
				logging.Logger.showToast(this, getString(R.string.video_has_person_answer), Toast.LENGTH_SHORT);
				hangUp(false);
				break;
			}
			case 2009: {
				// A result of -1 means the camera switch failed and drawing returns to normal.
				// Otherwise the new rotation and frame size are stored, switchState 2 waits for a
				// matching frame, and the layout is recomputed from a fresh display width.
				int result = event.getResult();
				if (result != -1) {
					rotation = result;
					switchState = 0x02;
					lockVideoWidth = event.getWidth();
					lockVideoHeight = event.getHeight();
					videoWidth = lockVideoWidth;
					videoHeight = lockVideoHeight;
					screenWidth = getResources().getDisplayMetrics().widthPixels;
					adjustVideoLayout();
				} else {
					switchState = 0x00;
				}
				dismissLoading();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The drawable is fetched once and reused by later resumes.
		if (ObjectUtils.isNull(loadingAnim)) {
			loadingAnim = (AnimationDrawable) gf_videoLoadingGif.getDrawable();
		}
		startLoadingAnimation();
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityFinished = true;
		if (renderThread != null) {
			renderThread.running = false;
            if (renderThread.isAlive()) {
                renderThread.interrupt();
            }
			renderThread = null;
		}
	}

	/**
	 * 按住 Talk on 按钮
	 */

	@OnTouch(R.id.relaylayout_mic)
	public boolean onTouchMic(View v, MotionEvent event) {
		if (callDirection == 0) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//按下 说话
				if (muteBarEnabled) {
					handler.removeMessages(2);
				}
				pressTalking = true;
				setTalkAudioRoute(true);
				tv_mic.setText(getString(R.string.loosen_the_end));
				tv_mic.setTextColor(Color.rgb(251, 248, 243));
				relaylayoutMic
						.setBackgroundResource(R.drawable.btn_two_way_voice_press_style);
				tv_mic2.setText(getString(R.string.loosen_the_end));
				tv_mic2.setTextColor(Color.rgb(251, 248, 243));
				relaylayoutMic2
						.setBackgroundResource(R.drawable.btn_two_way_voice_press_style);
				muteOn = true;
				applyMuteState();
				break;
			case MotionEvent.ACTION_UP:
				//松开 不说话
				pressTalking = false;
				if (muteBarEnabled) {
					handler.sendEmptyMessageDelayed(2, 6000L);
				}
				setTalkAudioRoute(false);
				muteOn = false;
				syncMuteAudio();
				tv_mic.setText(getString(R.string.hold_down_the_talk));
				tv_mic.setTextColor(Color.rgb(117, 76, 36));
				relaylayoutMic
						.setBackgroundResource(R.drawable.btn_two_way_voice_style);
				tv_mic2.setText(getString(R.string.hold_down_the_talk));
				tv_mic2.setTextColor(Color.rgb(117, 76, 36));
				relaylayoutMic2
						.setBackgroundResource(R.drawable.btn_two_way_voice_style);
				break;
			}
			return true;
		}
		return false;
	}

	@OnClick({R.id.btn_hang_up, R.id.btn_remote_unlock, R.id.tv_open_lock,
			R.id.img_close, R.id.tv_snapshot, R.id.tv_snapshot_lock,
			R.id.btn_switch_camera, R.id.tv_change_camera_three,
			R.id.tv_change_camera_one, R.id.tv_change_camera_two,
			R.id.iv_change_sound, R.id.btn_vl2_change_sound,
			R.id.tv_callTimeOutHangUp, R.id.iv_hangup, R.id.tv_videoLoadingHangUp,
			R.id.iv_muteSwitch, R.id.relaylayout_mic, R.id.btn_remote_vl2_unlock,
			R.id.btn_hang_vl2_up, R.id.btn_switch_camera_vl0,
			R.id.tv_vl2_muteSwitch, R.id.tv_snapshot_vl2_lock, R.id.relaylayout_mic_2, R.id.tv_mic_2})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_switch_camera_vl0:
			case R.id.btn_switch_camera: {
				showLoading(this, R.string.switch_camera_loading, true);
				frontCamera = !frontCamera;
				// Camera type 4 uses position 2 for the back camera, other types use 1; position 0
				// is the front camera in both cases.
				if (cameraType == 4) {
					switchCamera(frontCamera ? 0 : 2);
				} else {
					switchCamera(frontCamera ? 0 : 1);
				}
				break;
			}
			// 挂断
			case R.id.tv_videoLoadingHangUp:
			case R.id.iv_hangup:
			case R.id.tv_callTimeOutHangUp:
			case R.id.btn_hang_vl2_up:
			case R.id.btn_hang_up: {
				// Rapid repeat taps are ignored before the call is ended.
				if (ClickGuard.isFastClick()) {
					return;
				}
				logging.Logger.logInfo(logTag, " 用户主动挂断 ");
				hangUp(true);
			}
			break;
			case R.id.btn_vl2_change_sound:
			case R.id.iv_change_sound: {
				// soundChanged is the state before this tap: true sends 0 to restore the normal
				// voice, false sends 1 for the altered voice, and the flag flips last.
				if (soundChanged) {
					ivChangeSound.setBackgroundResource(R.drawable.button_original_sound);
					logging.Logger.showToastRes(this, R.string.fragment_device_item_pir_close);
					Drawable drawable = getResources().getDrawable(
							R.mipmap.voicereal);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					btnVl2ChangeSound.setCompoundDrawables(null, drawable,
							null, null);
					btnVl2ChangeSound.setText(R.string.sound_origin);
				} else {
					ivChangeSound.setBackgroundResource(R.drawable.button_uncle_sound);
					logging.Logger.showToastRes(this, R.string.fragment_device_item_pir_open);
					Drawable drawable = getResources().getDrawable(
							R.mipmap.voiceman);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					btnVl2ChangeSound.setCompoundDrawables(null, drawable,
							null, null);
					btnVl2ChangeSound.setText(R.string.sound_uncle);
				}
				if (devRole != 1011
						&& devRole != 1008
						&& devRole != 64
						&& !DeviceCapability.getInstance().isSpecialRole(devRole)
						&& devRole != 1012
						&& devRole != 1006
						&& devRole != 1009) {
					DoorBellService.userApi.setSoundMode(soundChanged ? 0 : 1);
				} else {
					DoorBellService.userApi.getIotManager().changeSound(soundChanged ? 0 : 1);
				}
				soundChanged = !soundChanged;
				break;
			}
			case R.id.iv_muteSwitch:
			case R.id.tv_vl2_muteSwitch: {
				//点击静音按钮
				muteOn = !muteOn;

				if (muteOn) {
					logging.Logger.showToastRes(this, R.string.btn_mute_open_toast);
				} else {
					logging.Logger.showToastRes(this, R.string.btn_mute_close_toast);
				}
				syncMuteAudio();
				break;
			}

			case R.id.relaylayout_mic:
			case R.id.relaylayout_mic_2:
			case R.id.tv_mic_2:
				// Tap-to-talk only for callDirection 1; starting to talk also turns speaker mute
				// off.
				if (callDirection == 1) {
					pressTalking = !pressTalking;
					updateTalkButtons(supportsDoubleTalk, pressTalking);
					setTalkAudioRoute(pressTalking);
					if (pressTalking) {
						//点击 说话
						if (muteBarEnabled) {
							handler.removeMessages(2);
						}
						muteOn = false;
						applyMuteState();
					} else {
						//点击 不说话
						if (muteBarEnabled) {
							handler.sendEmptyMessageDelayed(2, 6000L);
						}
					}
				}
				break;
			// 截屏
			case R.id.tv_snapshot: {
				// Allowed only when the snapshot file was prepared and the call is answered.
				if (!snapshotReady || snapshotDir == null || !callAnswered) {
					break;
				}
				String path = org.apache.commons.lang3.StringUtils.join(new String[]{snapshotDir, DateFormatUtil.getFileTimestamp(), ".jpg"});
				int width = 960;
				int height = 1280;
				// Roles 47 and 1005 use the video size turned to portrait (for example 1280x960
				// becomes 960x1280); the IoT roles use the video size as is; other roles use
				// 960x1280.
				if (devRole == 47 || devRole == 1005) {
					width = videoWidth;
					height = videoHeight;
					if (width > height) {
						int temp = height;
						height = width;
						width = temp;
					}
				} else if (devRole == 64
						|| devRole == 1006
						|| devRole == 1008
						|| devRole == 1009
						|| devRole == 1011
						|| devRole == 1012) {
					width = videoWidth;
					height = videoHeight;
				}
				if (ClickGuard.isFastClick()) {
					return;
				}
				if (devRole != 1011
						&& devRole != 1008
						&& devRole != 1012
						&& devRole != 64
						&& devRole != 1006
						&& devRole != 1009) {
					DoorBellService.userApi.captureSnapshot(width, height, path);
				} else {
					DoorBellService.userApi.getIotManager().capture(path,
							videoWidth, videoHeight);
				}
				snapshotPaths.add(path);
				// After a capture, every device in the same group (or just this one when it has no
				// smart-device record) gets its device setting state set to 1 if it is not
				// already.
				if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName) && org.apache.commons.lang3.StringUtils.isNotEmpty(devBid)) {
					SmartDev smartDev = TabSmartDevDao.getInstance().getSmartDev(userName, devBid);
					if (smartDev != null) {
						String groupKey = smartDev.getGroupId();
						List<SmartDev> smartDevList = TabSmartDevDao.getInstance()
								.getSmartDevList(userName, groupKey);
						if (smartDevList != null && smartDevList.size() > 0) {
							for (int index = 0; index < smartDevList.size(); index++) {
								String bid = smartDevList.get(index).getUid();
								DeviceSetting deviceSetting = BuddyManager.getInstance().getDeviceSetting(bid, userName);
								if (deviceSetting != null && deviceSetting.getState() != 1) {
									BuddyManager.getInstance().updateDeviceSetting(1, bid, userName);
								}
							}
						}
					} else {
						DeviceSetting deviceSetting = BuddyManager.getInstance().getDeviceSetting(devBid, userName);
						if (deviceSetting != null && deviceSetting.getState() != 1) {
							BuddyManager.getInstance().updateDeviceSetting(1, devBid, userName);
						}
					}
				}
				//抓图成功 发送通知
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						logging.Logger.showToastRes(VideoCallE6Activity.this, R.string.btn_snap_toast);
						EventBus.getDefault().post(new DeviceEvent(41, snapshotPaths));
					}
				}, 1000L);
			}

			break;
			// 开锁
			case R.id.btn_remote_unlock:
			case R.id.tv_open_lock:
			case R.id.btn_remote_vl2_unlock: {
				// Special roles unlock after a biometric success when enabled for this user and
				// device, otherwise through the code-pad check. Other roles show a warning for
				// lock type 0, or else the password dialog.
				if (isSpecialRoleDevice()) {
					boolean status = prefs.getBoolean(userName + devBid
							+ "isBiometricStatus");

					if (status) {
						BiometricHelper.getInstance(this).setCallback(new BiometricHelper.BiometricCallback() {
							@Override
							public void onSuccess() {
								requestUnlockFlow();
							}
						}).start();
					} else {
						checkSafePwdThenUnlock();
					}
					break;
				}

				int lockType = requestLockType();
				if (lockType == 0) {
					logging.Logger.showWarnToast(this,
							getString(R.string.e1pro_door_open));
					break;
				}
				showOpenLockDialog(null);
				break;
			}

			case R.id.img_close: {
				rel_input_code.setVisibility(View.GONE);
				break;
			}
			case R.id.tv_change_camera_one: {
				switchCamera(1);
				break;
			}
			case R.id.tv_change_camera_two: {
				switchCamera(0);
				break;
			}

			case R.id.tv_change_camera_three: {
				switchCamera(2);
				break;
			}
			case R.id.tv_snapshot_lock:
			case R.id.tv_snapshot_vl2_lock: {
				// Role 1024 captures to a file and polls for it with message 27 under a 12 s
				// loading dialog; other roles let the render thread save the next drawn frame.
				if (devRole == 1024) {
					if (snapshotReady && snapshotDir != null && callAnswered) {
						String path = org.apache.commons.lang3.StringUtils.join(new String[]{snapshotDir, DateFormatUtil.getFileTimestamp(), ".jpg"});
						DoorBellService.userApi.getIotManager().capture(path, videoWidth, videoHeight);
						Message sendMessage = new Message();
						sendMessage.what = 27;
						sendMessage.obj = path;
						handler.sendMessage(sendMessage);
						showLoadingWithTimeout(12000);
						break;
					}
					Log.e(logTag, "params is null");
				} else {
					snapshotRequested = true;
				}
				break;
			}
		default:
			break;
		}
	}

	@Override
	public void onCallRetry() {
		callInitiated = false;
		emptyHook();
	}

	/**
	 * Any volume key first lifts an active mute, then steps the music volume by one and stores the
	 * resulting level.
	 */
	public void adjustVolume(boolean flag) {
		if (muteOn) {
			muteOn = false;
			syncMuteAudio();
			logging.Logger.showToastRes(this, R.string.btn_mute_close_toast);
		}
		volumeStep = flag ? 1 : -1;
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, volumeStep, 5);
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
		VolumeHelper.getInstance().saveVolume(savedVolume);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		surfaceReady = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (isSpecialRoleDevice() && !isH264) {
			if (renderThread == null) {
				renderThread = new RenderThread();
			}
			BaseServiceActivity.doorBellService.setImageListener(this);
		} else {
			BaseServiceActivity.doorBellService.setVideoListener(this);
		}

		if (DoorBellService.userApi != null) {
			surfaceReady = holder;
			if (devRole != 1011
					&& devRole != 1008
					&& devRole != 1012
					&& devRole != 1006
					&& devRole != 64
					&& !DeviceCapability.getInstance().isSpecialRole(
					devRole)
					&& devRole != 1009) {
				wakeRetryCount = 0;
				prefs.putString("t1_about_operation", "wake_up_alone");
				handler.sendEmptyMessage(15);
			} else {
				logging.Logger.logInfo(logTag, "当前设备状态：devRole....", devRole,
						"..online..", devOnline, "..isWakeUp..", wakeUpPending);
				if (DeviceCapability.getInstance().isSpecialRole(
						devRole)) {
					if (devOnline) {
						if (wakeUpPending) {
							sendWakeUp();
						} else {
							openVideoCall();
						}
					} else {
						sendWakeUp();
					}
				} else {
					if (wakeUpPending) {
						sendWakeUp();
					} else {
						openVideoCall();
					}
				}
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = holder;
		activityFinished = true;
		if (renderThread != null) {
			renderThread.running = false;
            if (renderThread.isAlive()) {
                renderThread.interrupt();
            }
		}
	}

	/**
	 * 开启扬声器
	 */
	public void enableSpeakerphone() {
		try {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Special roles keep llBottomParent and others keep llBottomBtnParent either way. When the bar
	 * is visible, this hides the name row and cancels the auto-hide. When it is hidden and
	 * isBtnDown is true, it shows the row and hides it again after 6 s.
	 */
	public void toggleBottomBar(boolean isBtnDown) {
		if (llBottomBtnParent.getVisibility() == View.VISIBLE) {
			if (isSpecialRoleDevice()) {
				llBottomBtnParent.setVisibility(View.GONE);
				llBottomParent.setVisibility(View.VISIBLE);
			} else {
				llBottomBtnParent.setVisibility(View.VISIBLE);
				llBottomParent.setVisibility(View.GONE);
			}
			llNameCallDuration.setVisibility(View.INVISIBLE);
			handler.removeMessages(12);
		} else if (isBtnDown) {
			if (isSpecialRoleDevice()) {
				llBottomBtnParent.setVisibility(View.GONE);
				llBottomParent.setVisibility(View.VISIBLE);
			} else {
				llBottomBtnParent.setVisibility(View.VISIBLE);
				llBottomParent.setVisibility(View.GONE);
			}
			llNameCallDuration.setVisibility(View.VISIBLE);
			//底部栏显示6秒钟，6秒后隐藏
			handler.sendEmptyMessageDelayed(12, 6000L);
		}

	}

	@Override
	public void onVideoReady() {
		handler.sendEmptyMessage(22);
	}

	private void emptyHook() {
	}

	/**
	 * Each call makes its own single-thread executor and shuts it down after submitting. The task
	 * still runs, but tasks from separate calls may run at the same time in any order.
	 */
	private static void runInBackground(Runnable task) {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(task);
		executor.shutdown();
	}

	@Override
	public void onCallClosed() {

	}

	/**
	 * Home-key and lock reasons end the call without the exit delay; recent-apps and assist are
	 * ignored.
	 */
	public class HomeWatcherReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if ("homekey".equals(reason)) {
					hangUp(false);
				} else if ("recentapps".equals(reason)) {
				} else if ("lock".equals(reason)) {
					hangUp(false);
				} else if ("assist".equals(reason)) {
				}
			}
		}
	}

	/**
	 * Six or more characters switch the submit button to OK and set pwdValid; fewer switch it to
	 * cancel.
	 */
	private class OpenLockPwdWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			if (openLockPwdInput.length() >= 6) {
				openLockSubmitButton.setBackgroundResource(R.drawable.image_buttons_ok_selector);
				openLockSubmitButton.setText(getString(R.string.ok));
				pwdValid = true;
			} else {
				openLockSubmitButton.setBackgroundResource(R.drawable.image_buttons_cancel_selector);
				openLockSubmitButton.setText(getString(R.string.cancel));
				pwdValid = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}
	}

	/**
	 * Submit with fewer than 6 characters just closes the dialog. A blank password or a length
	 * outside 6 to 12 shows a warning. A valid password starts message 13, which resends the
	 * unlock every 5 s until event 174 or 182 removes it.
	 */
	class OpenLockClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.btn_open_lock_failed:
					LockDialog.close();
					break;
				case R.id.btn_submit_open_lock: {
					if (!pwdValid) {
						LockDialog.close();
						return;
					}
					String pwd = openLockPwdInput.getText().toString();
					if (org.apache.commons.lang3.StringUtils.isBlank(pwd)) {
						logging.Logger.showWarnToast(VideoCallE6Activity.this,
								getString(R.string.login_passed_not_be_empty));
						return;
					} else {
						int length = pwd.length();
						if (length < 6 || length > 12) {
							logging.Logger.showWarnToast(VideoCallE6Activity.this,
									getString(R.string.unlocking_pwd_length_error));
							return;
						}

					}
					handler.sendEmptyMessage(13);
					showLoadingWithTimeout(15000);
					break;
				}
			}
		}
	}

	/**
	 * Every case runs on the main thread and does nothing once the activity has been collected.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<VideoCallE6Activity> activityRef;

		private ActivityHandler(VideoCallE6Activity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VideoCallE6Activity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case 0:
						activity.tv_callTime.setVisibility(View.VISIBLE);
						sendEmptyMessageDelayed(9, 5000L);
						break;
					case 2:
						activity.setMuteBarVisible(true);
						break;
					case 3: {
						activity.dismissLoading();
					}
					break;
					case 5:
						activity.dismissLoading();
						logging.Logger.showErrorToast(activity, activity.getResources().getString(R.string.operation_failed));
						break;
					case 7:
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						break;
					// Carries over at 60: after 00:00:59 the next tick shows 00:01:00, and after
					// 00:59:59 it shows 01:00:00. The tick stops once timerRunning is false.
					case 8:
						//动态拨打时间信息
						if (activity.timerRunning) {
							activity.seconds++;
							if (activity.seconds >= 60) {
								activity.minutes++;
								activity.seconds %= 60;
							}
							if (activity.minutes >= 60) {
								activity.hours++;
								activity.minutes %= 60;
							}
							String timeStr = activity.twoDigits(activity.hours) + ":" + activity.twoDigits(activity.minutes) + ":" + activity.twoDigits(activity.seconds);
							activity.tv_callTime.setText(timeStr);
							sendEmptyMessageDelayed(8, 1000L);
						}
						break;
					case 9:
						activity.tv_callTime.setVisibility(View.GONE);
						sendEmptyMessageDelayed(10, 5000L);
						break;
					case 10:
						// End of the setup-timeout chain: it marks the end reason, shows the
						// network-error panel (text depends on incoming or outgoing call),
						// disables snapshots and hangs up.
						logging.Logger.logInfo("test_video_timeout:", " 视频建立超时... ");
						activity.endReason = 0x02;
						activity.firstFrameSkipped = false;
						activity.realy_videoLoadingLayout.setVisibility(View.GONE);
						activity.surfaceViewLock.setBackgroundResource(R.color.white);
						activity.linearCallTimeOutLayout.setVisibility(View.VISIBLE);
						if (activity.incomingCall) {
							activity.tvCallTimeOutText.setText(R.string.tv_video_network_error_doorbell_hint);
						} else {
							activity.tvCallTimeOutText.setText(R.string.tv_video_network_error_hint);
						}
						activity.tv_callTime.setVisibility(View.GONE);
						activity.tvSnapshot.setAlpha(0.5f);
						activity.tvSnapshot.setClickable(false);
						activity.linearMuteHangupParent.setVisibility(View.GONE);
						activity.llBottomBtnParent.setVisibility(View.GONE);
						activity.hangUp(true);
						break;
					case 11:
						activity.dismissLoading();
						activity.finish();
						break;
					case 12:
						//隐藏底部视图区
						activity.toggleBottomBar(false);
						break;
					case 13: {
						// Resends the unlock with the dialog password and the current epoch
						// seconds every 5 s until an unlock result event removes this message.
						String pwd = activity.openLockPwdInput.getText().toString();
						String currentTimeStamp = String.valueOf(System
										.currentTimeMillis())
								.substring(0, 10);

						DoorBellService.userApi.requestUnlock(activity.devBid, pwd,
								activity.userBid, Long.parseLong(currentTimeStamp));

						sendEmptyMessageDelayed(13, 5000L);
					}
					break;
					case 14:
						removeMessages(15);
						break;
					//发送唤醒
					case 15:
						// Counts from 0 to 40, so at most 41 wake commands go out at 500 ms
						// intervals, about 20 s in all.
						if (activity.wakeRetryCount <= 40) {
							DoorBellService.userApi.sendWakeUpCommand(activity.devBid, 2, 1);
							sendEmptyMessageDelayed(15, 500L);
							activity.wakeRetryCount++;
						} else {
							activity.handler.removeMessages(15);
						}
						break;
					case 16: {
						DoorBellService.userApi.sendWakeUpCommand(activity.devBid, 2, 1);
						sendEmptyMessageDelayed(16, 5000L);
						break;
					}
					//设置关闭对讲模式
					case 17: {
						activity.setTalkAudioRoute(false);
						break;

					}
					case 18: {

						// Counts down one second per tick; for example 60 first shows "00" and
						// "59". At 0 it hides the code pad and greys out the unlock buttons.
						activity.operationTime--;
						String one = "00";
						String two;
						if (activity.operationTime < 10) {
							two = "0" + activity.operationTime;
						} else {
							two = String.valueOf(activity.operationTime);
						}
						activity.btnRemoteUnlock.setText(StringUtils.format(activity.getString(R.string.smart_lock_operating_time), one, two));
						activity.btnRemoteVl2Unlock.setText(StringUtils.format(activity.getString(R.string.smart_lock_operating_time), one, two));
						if (activity.operationTime <= 0) {
							activity.rel_input_code.setVisibility(View.GONE);
							activity.showRemoteUnlockUnavailable();
						} else {
							sendEmptyMessageDelayed(18, 1000L);
						}
					}
					break;
					case 21:
						logging.Logger.showToast(activity, activity.getString(R.string.save_file_album_hint), Toast.LENGTH_SHORT);
						break;
					case 22:
						activity.onFirstVideoFrame();
						break;
					case 23: {
						// Adds 1 to 8 percent each second; updateLoadingPercent caps the value at
						// 99.
						Random r = new Random();
						int i = r.nextInt(8);
						activity.loadingPercent = activity.loadingPercent + (i % 8) + 1;
						activity.updateLoadingPercent();
						sendEmptyMessageDelayed(23, 1000L);
						break;
					}
					case 24:
						activity.hangUp(true);
						break;
					case 25:
						if (!CallSessionState.getInstance().inCall) {
							activity.emptyHook();
						}
						break;
					case 26:
						activity.btnVl2ChangeSound.setVisibility(View.VISIBLE);
						break;

					case 27: {
						// Polls every 2 s until the captured file exists. It then inserts the
						// image into the media store, broadcasts a scan of the file's URI and
						// deletes the file.
						String pathCapture = (String) msg.obj;
						File ture = new File(pathCapture);
						if (ture.exists()) {
							activity.dismissLoading();
							removeMessages(27);
							Bitmap bmp = ImageUtils.decodeBitmap(pathCapture);
							if (bmp != null) {
                                MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                        bmp, ture.getName(), null);
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(ture);
                                scanIntent.setData(uri);
                                activity.sendBroadcast(scanIntent);
                                logging.Logger.showToastRes(activity, R.string.save_file_album_hint);
                            } else {
                                Log.e(activity.logTag, "capture is null");
                            }
							ture.delete();
						} else {
							Message messageCapturePath = new Message();
							messageCapturePath.obj = pathCapture;
							messageCapturePath.what = 27;
							sendMessageDelayed(messageCapturePath, 2000L);
						}
					}
					break;
					default:
						break;
				}
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Loops as long as running is true and draws pendingFrame whenever it is not yet consumed. It
	 * needs pendingFrame to be non-null, which onAudioFrame ensures by filling it before starting
	 * the thread.
	 */
	private class RenderThread extends Thread {
		private volatile boolean running = false;

		@Override
		public void run() {
			super.run();
			while (running) {
				if (!pendingFrame.consumed) {
					decodeAndDraw(pendingFrame.data, pendingFrame.size);
					pendingFrame.consumed = true;
				}
			}
		}
	}
}
