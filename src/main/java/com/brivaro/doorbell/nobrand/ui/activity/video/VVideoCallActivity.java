/*
 * Runs a video call with one device, named by the "bid" intent extra. It resolves the user name,
 * reads the device's role and video size from local stores, and asks the doorbell service either
 * to attach this SurfaceView to an existing channel or to open a new call. surfaceCreated starts
 * this, and a sticky DeviceEvent carrying a channel id runs startVideoChannel again. For
 * image-transfer roles, frames pushed to onVideoFrame are painted by a background DrawThread.
 * CallHandler runs delayed steps: turning recording off and finishing.
 */
package com.brivaro.doorbell.nobrand.ui.activity.video;

import logging.Logger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.jaeger.library.StatusBarUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import common.ClickGuard;
import f3.DeviceCapability;
import f3.ObjectUtils;
import utils.AppUtils;
import o4.PreferenceHelper;
import prefs.TimeRangeStore;
import q3.VideoFrameListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v1.DeviceDetails;
import v1.LoginInfo;

import dao.BuddyInfoDao;
import dao.DeviceManager;
import dao.UserManager;

import event.DeviceEvent;

/**
 * Video call screen: shows the device's video on a SurfaceView.
 */

public class VVideoCallActivity extends AppCompatActivity implements SurfaceHolder.Callback, VideoFrameListener {
    private final String TAG = VVideoCallActivity.class.getSimpleName();
    @BindView(R.id.tv_dev_nick)
    TextView tvDevNick;
    @BindView(R.id.tv_call_duration)
    TextView tvCallDuration;
    @BindView(R.id.surface)
    SurfaceView surface;

    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.ll_mute)
    LinearLayout llMute;
    @BindView(R.id.tv_hangup)
    TextView tvHangup;
    @BindView(R.id.ll_hangup)
    LinearLayout llHangup;
    @BindView(R.id.cl_bottom_btn_parent)
    ConstraintLayout clBottomBtnParent;

    /**
     * Created lazily by getUserName3.
     */
    private TimeRangeStore userSpHelper;
    /**
     * The account name from getUserName3; it and bid must both be non-empty for the buddy and
     * device lookups.
     */
    private String userBid = null;
    /**
     * The device id from the "bid" intent extra, passed to the service when a new call is opened.
     */
    private String bid = null;
    /**
     * -1 means no channel yet, so startVideoChannel opens a call; 0 or more means the surface is
     * attached to that channel.
     */
    private int channelId = -1;
    /**
     * Defaults, kept only when userBid or bid is empty; loadDeviceInfo otherwise replaces them,
     * and image-transfer roles switch to 320x480 before calling.
     */
    private int videoWidth = 960;
    private int videoHeight = 1280;
    private int devType = 0;
    /**
     * Set by adjustSurfaceSize; drawFrame scales every frame from it.
     */
    private int screenWidth = 0;
    /**
     * Role from the buddy record, or -1 when none is found; it decides whether frames are drawn by
     * DrawThread.
     */
    private int callRole = 0;
    private PreferenceHelper callSpHelper = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Message 1 turns audio recording off, message 2 finishes the activity.
     */
    private final CallHandler handler = new CallHandler(this);
    /**
     * Created in surfaceCreated only for image-transfer roles, and set back to null on hang-up and
     * in onDestroy.
     */
    private DrawThread drawThread = null;
    private LoadingDialog loadingDialog;
    private boolean muted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);
        setContentView(R.layout.v_video_call_layout);
        StatusBarUtil.setColor(this, Color.BLACK, 0);
        ButterKnife.bind(this);
        // The check keeps EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        long startTime = System.currentTimeMillis();
        // Order matters: initHelpers sets userBid and getIntentData sets bid, and getCallRole and
        // loadDeviceInfo both need those two values.
        initHelpers();
        getIntentData();
        callRole = getCallRole();
        loadDeviceInfo();
        initSurface();
        adjustSurfaceSize();
    }

    /**
     * Clearing running makes DrawThread leave its loop after the frame it is drawing; the service
     * then closes every call.
     */
    private void stopCall() {
        if (drawThread != null) {
            drawThread.running = false;
            drawThread = null;
        }
        DoorBellService.serviceInstance.getUserInstance().closeAllCall();
    }

    /**
     * Returns the role stored in the buddy record, or -1 when getBuddyInfo finds none.
     */
    private int getCallRole() {
        int role = -1;
        TabBuddyInfo buddyInfo = getBuddyInfo();
        if (!ObjectUtils.isNull(buddyInfo)) {
            String imgPath = buddyInfo.getNick();
            String bName = buddyInfo.getName();
            role = buddyInfo.getRole();
        }
        return role;
    }

    private void initHelpers() {
        if (callSpHelper == null) {
            callSpHelper = new PreferenceHelper(this);
        }
        userBid = getUserName3();
        callSpHelper.getString("userBid");
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
    }

    private void initSurface() {
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Chooses the highlighted drawable while muted and sets it above the text at its minimum size.
     */
    private void updateMuteIcon() {
        Drawable drawable;
        Logger.error(TAG, " isOpenMute: ", muted);
        if (muted) {
            drawable = getResources().getDrawable(R.drawable.videocall_mute_switch_highlight);
        } else {
            drawable = getResources().getDrawable(R.drawable.videocall_mute_switch);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMute.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Decodes the frame, scales it to 3*screenWidth/2 by screenWidth and rotates it 90 degrees
     * before drawing at the top-left. With screenWidth 1080 the scaled bitmap is 1620x1080 and the
     * rotated one 1080x1620, inside the 1080x1920 surface that adjustSurfaceSize sets.
     */
    private void drawFrame(byte[] buffer, int length) {
        if (buffer == null || buffer.length <= 0) {
            Logger.error(TAG, " surface view receive img[byte] data is null... ");
            return;
        }
        if (surfaceHolder == null) {
            Logger.error(TAG, " surface holder is null... ");
            return;
        }
        Canvas canvas = null;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, length);
        Matrix matrix = new Matrix();//创建操作图片用的矩阵对象
        matrix.postRotate(90);    //执行图片的旋转动作
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp, 3 * screenWidth / 2, screenWidth, true);
        Bitmap rotateBmp = Bitmap.createBitmap(newBmp, 0, 0, newBmp.getWidth(), newBmp.getHeight(), matrix, true);
        // The two intermediate bitmaps are recycled as soon as the rotated copy exists; the
        // rotated one is recycled in finally, after posting.
        bmp.recycle();
        newBmp.recycle();
        try {
            // Any exception while locking or drawing is printed and the frame is dropped; the
            // canvas is posted only if lockCanvas returned one.
            canvas = surfaceHolder.lockCanvas();
            canvas.drawBitmap(rotateBmp, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null && surfaceHolder != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            if (rotateBmp != null) {
                rotateBmp.recycle();
            }
        }
    }

    /**
     * Makes the surface full width with a 16:9 portrait height: a 1080-pixel-wide screen gives
     * 16*1080/9 = 1920.
     */
    private void adjustSurfaceSize() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        int width = screenWidth;
        int height = 16 * width / 9;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        surface.setLayoutParams(params);
    }

    /**
     * With a channel id, the surface is attached to that channel and message 1 is queued to turn
     * recording off after one second. Without one, a call is opened for bid at the current video
     * size. When a type-235 DeviceEvent later supplies the id, eventRefresh calls this again and
     * the first branch runs.
     */
    private void startVideoChannel() {
        int opType = getCallRole();
        if (channelId >= 0) {
            Logger.error(TAG, " IOT 设置视频画面 ");
            DoorBellService.serviceInstance.getUserInstance().setSurface(opType, channelId, surfaceHolder.getSurface());
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            if (DeviceCapability.getInstance().isImageTransferType(opType)) {
                videoWidth = 320;
                videoHeight = 480;
            }
            Logger.error(TAG, " IOT 创建视频通道 获取通道ID ", videoWidth, " ", videoHeight);
            DoorBellService.serviceInstance.getUserInstance().call(opType, bid, videoWidth, videoHeight, false,
                    false, 0, 0, 0);
        }
    }

    private void getIntentData() {
        bid = getIntent().getStringExtra("bid");
        boolean useOnlyVoice = getIntent().getBooleanExtra("useOnlyVoice", false);
        boolean inComingFlag = getIntent().getBooleanExtra("inComingFlag", false);
        int op_type = getIntent().getIntExtra("op_type", 0);
        // channelId stays -1 when the extra is absent, which makes startVideoChannel open a new
        // call.
        channelId = getIntent().getIntExtra("channelId", -1);
    }

    /**
     * Returns null when either id is empty or no record matches the pair.
     */
    public TabBuddyInfo getBuddyInfo() {
        TabBuddyInfo buddyInfo = null;
        if (!TextUtils.isEmpty(userBid) && !TextUtils.isEmpty(bid)) {
            buddyInfo = BuddyInfoDao.getInstance().findBuddyInfo(bid, userBid);
        } else {
            Logger.error(TAG, " get buddy info is null... ");
        }
        return buddyInfo;
    }

    /**
     * Removes the dots, drops the first character and parses the rest: "V1.2.3" becomes "V123",
     * then "123", then 123. Any non-digit left over makes parseInt throw NumberFormatException.
     */
    public void parseDevVersion(Object mObject) {
        String devVersion = null;
        if (mObject instanceof DeviceDetails) {
            devVersion = ((DeviceDetails) mObject).getDevVersion();
        }
        if (!TextUtils.isEmpty(devVersion)) {
            int version;
            String newVersion = devVersion.replace(".", "").substring(1);
            if (!TextUtils.isEmpty(newVersion)) {
                version = Integer.parseInt(newVersion);
            } else {
                Logger.error(TAG, " devVersion is null... ");
            }
        } else {
            Logger.error(TAG, " devVersion is null... ");
        }
    }

    /**
     * Takes video size and type from the stored device record; a missing record falls back to
     * 1080x1920, and an empty id leaves the field defaults.
     */
    public void loadDeviceInfo() {
        if (!TextUtils.isEmpty(userBid) && !TextUtils.isEmpty(bid)) {
            DeviceDetails device = DeviceManager.getInstance().findDevice(bid, userBid);
            if (!ObjectUtils.isNull(device)) {
                videoWidth = device.getVideoWidth();
                videoHeight = device.getVideoHeight();
                devType = device.getDevType();
                parseDevVersion(device);
            } else {
                videoWidth = 1080;
                videoHeight = 1920;
            }
        }
    }

    /**
     * Reads the name from the preference store first and falls back to the login record with id 1;
     * it returns null or empty when both are missing.
     */
    public String getUserName3() {
        if (userSpHelper == null) {
            userSpHelper = new TimeRangeStore(this);
        }
        String uName = userSpHelper.getString("userName");
        if (TextUtils.isEmpty(uName)) {
            LoginInfo loginInfo = UserManager.getInstance().findLoginInfo(1L);
            if (loginInfo != null) {
                uName = loginInfo.getUserName();
            } else {
                Logger.error(TAG, " getUserName() tabUserLoginSp: uName is null... ");
            }
        }
        return uName;
    }

    /**
     * Sticky, so an event posted before registration is still delivered when register runs, on the
     * main thread. Type 235 carries a channel id and starts video, 234 closes every call and
     * finishes, and other types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventRefresh(DeviceEvent dataEvent) {
        switch (dataEvent.getType()) {
            case 235:
                channelId = dataEvent.getIntValue();
                Logger.error(TAG, " 获取通道值 开启video： ", channelId);
                startVideoChannel();
                break;
            case 234:
                Logger.showToast(this, getResources().getString(R.string.dev_end_call));
                DoorBellService.serviceInstance.getUserInstance().closeAllCall();
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Keeps only the newest frame: a frame the draw thread has not yet read is replaced. The field
     * is copied to a local first, so stopCall or onDestroy setting it to null during this method
     * cannot cause a null dereference. The thread is started on the first frame that arrives.
     */
    @Override
    public void onVideoFrame(byte[] buffer, int length) {
        Logger.debug(TAG, " surface view receive img[byte] data... ", length);
        DrawThread thread = drawThread;
        if (thread == null) {
            return;
        }
        // The lock keeps the buffer and its length paired, so the draw thread never reads one
        // frame with another frame's length.
        synchronized (thread.frameLock) {
            thread.frameData = buffer;
            thread.frameLength = length;
        }
        thread.running = true;
        if (!thread.isAlive()) {
            Logger.error(TAG, " 启动绘制线程 ");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Static, with a weak reference, so delayed messages do not keep a finished activity
     * reachable; a message that arrives after the activity is gone is only logged.
     */
    private static class CallHandler extends Handler {
        private final String TAG = CallHandler.class.getSimpleName();
        private final WeakReference<VVideoCallActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            VVideoCallActivity ac = activityRef.get();
            if (ac != null) {
                switch (msg.what) {
                    case 1:
                        Logger.error(TAG, " 关闭录音 ");
                        DoorBellService.serviceInstance.getUserInstance().audioRecordEnable(false);
                        break;
                    case 2:
                        ac.finish();
                        break;
                }
            } else {
                Logger.error(TAG, " ac is null... ");
            }
        }

        private CallHandler(VVideoCallActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores ring_call as true in the call preferences each time the screen is destroyed.
        callSpHelper.putBoolean("ring_call", true);
        if (drawThread != null) {
            drawThread.running = false;
            drawThread = null;
        }
        // Mirrors surfaceCreated, which set this listener only for the same image-transfer roles.
        if (DeviceCapability.getInstance().isImageTransferType(callRole)) {
            DoorBellService.getInstance().setImageListener(null);
        }
        if (handler != null) {
            // Drops pending messages so a queued recording-off or finish does not run after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            // Removes every sticky event on the default bus, not only DeviceEvent.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.tv_mute, R.id.tv_hangup})
    public void onViewClicked(View view) {
        // ClickGuard drops taps that come too soon after the last one, on top of ButterKnife's own
        // debouncing.
        if (ClickGuard.isFastDoubleClick()) {
            Logger.info(TAG, " 双击拦截 响应一次 ");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_mute:
                // Mute turns audio playback off and on; recording is not touched here.
                muted = !muted;
                if (muted) {
                    DoorBellService.serviceInstance.getUserInstance().audioPlayEnable(false);
                } else {
                    DoorBellService.serviceInstance.getUserInstance().audioPlayEnable(true);
                }
                updateMuteIcon();
                break;
            case R.id.tv_hangup:
                // The call is closed right away, and message 2 finishes the activity after 200 ms.
                stopCall();
                Logger.showToast(this, " 正在关闭 请稍后... ");
                handler.sendEmptyMessageDelayed(2, 200);
                break;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug(TAG, " surfaceChanged() start... ");
        // Only the holder reference is refreshed here.
        surfaceHolder = holder;
    }

    /**
     * The frame listener is set before startVideoChannel, so frames from the new channel already
     * have a receiver.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        Logger.debug(TAG, " surfaceCreated() start... ", callRole);
        if (DeviceCapability.getInstance().isImageTransferType(callRole)) {
            if (drawThread == null) {
                drawThread = new DrawThread();
            }
            DoorBellService.getInstance().setImageListener(this);
        }
        startVideoChannel();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug(TAG, " surfaceDestroyed() start... ");
        // Only the holder reference is refreshed here.
        surfaceHolder = holder;
    }

    /**
     * Loops while running, taking the latest frame under frameLock and drawing it. frameData is
     * never cleared, so the same frame is drawn again until a newer one replaces it.
     */
    private class DrawThread extends Thread {
        private final Object frameLock = new Object();
        private byte[] frameData;
        private int frameLength;
        private volatile boolean running = false;

        private DrawThread() {
            frameLength = 0;
        }

        @Override
        public void run() {
            super.run();
            while (running) {
                Logger.debug(TAG, " 一直读取视频画面 ");
                byte[] data;
                int len;
                synchronized (frameLock) {
                    data = frameData;
                    len = frameLength;
                }
                drawFrame(data, len);
            }
        }
    }
}
