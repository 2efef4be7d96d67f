/*
 * Records, uploads, plays and lists voice messages left for one doorbell. The press button asks
 * for the recording permission, then toggles recording; a Handler on the activity's looper counts
 * seconds and stops recording itself after thirty ticks. Confirming posts the file with OkHttp;
 * the network callback hands the result back through the same Handler, which stores the message in
 * the local database and reloads the list. The list is shared in place with a RecyclerView adapter
 * whose isPlaying flags track the one MediaPlayer, and a tap toggles playback of one item.
 */
package com.brivaro.doorbell.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.settings.R;
import com.brivaro.doorbell.tools.TimeFormatter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.common.adapter.LeaveMsgAdapter;

import config.PermissionGroups;
import t1.UrlBuilder;

import helper.DeviceDetails;
import f3.PermissionRequester;
import f3.UserSession;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import model.LeaveMessage;

import dao.StringUtils;

import utils.AppUtils;

/**
 * Receives taps on list items from LeaveMsgAdapter through onItemClick.
 */
public class DoorLeaveMsgActivity extends BaseActivity implements LeaveMsgAdapter.OnItemClickListener {

    /**
     * Log tag, also used by the static handler when its activity is gone.
     */
    private static final String TAG = DoorLeaveMsgActivity.class.getSimpleName();
    @BindView(R.id.tv_recTime)
    TextView tvRecTime;
    @BindView(R.id.recLeaveMsg)
    RecyclerView recLeaveMsg;
    @BindView(R.id.tv_noLeaveMsg)
    TextView tvNoLeaveMsg;
    @BindView(R.id.img_leave_cancle)
    ImageView imgLeaveCancel;
    @BindView(R.id.tv_leave_press)
    TextView tvLeavePress;
    @BindView(R.id.img_leave_ok)
    ImageView imgLeaveOk;
    /**
     * token and userId come from preferences and go into the upload form; bellId comes from the
     * intent; deviceId is the user name used to name the record file and to store and query
     * messages.
     */
    private String token, userId, bellId, deviceId;
    private DeviceDetails recorder;
    /**
     * Toggled by isRecord and cleared by stopRecorder; onDestroy reads it to stop an active
     * recording.
     */
    private boolean isRecording = false;
    /**
     * Seconds counted by the handler's RECORDING ticks; also sent as the upload duration.
     */
    private int recTime = 0;//录音时长
    private LeaveMsgAdapter adapter;
    /**
     * The same list instance the adapter was built with; reloadList refills it in place so the
     * adapter sees the changes.
     */
    private List<LeaveMessage> list;
    /**
     * Created while the activity object is built, bound to the looper of that thread, so messages
     * sent from OkHttp's thread are handled there.
     */
    private MyHandler mHandler = new MyHandler(Looper.myLooper(), this);
    /**
     * One player reused for every item; stopAudio resets it between plays, onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Must run after getIntentData, because initRecyclerView queries the database with bellId.
     */
    private void init() {
        token = preferences.getString("token");
        userId = preferences.getString("uid");
        deviceId = getUserName();
        recorder =
                new DeviceDetails();
        mediaPlayer = new MediaPlayer();
        initRecyclerView();
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recLeaveMsg.setLayoutManager(layoutManager);
        // Loads the stored messages for this user and doorbell; the empty-state text and the list
        // are shown alternately depending on the count.
        list = StringUtils.getInstance().queryLeaveMessages(deviceId, bellId);
        if (list.size() > 0) {
            tvNoLeaveMsg.setVisibility(View.GONE);
            recLeaveMsg.setVisibility(View.VISIBLE);
        } else {
            tvNoLeaveMsg.setVisibility(View.VISIBLE);
            recLeaveMsg.setVisibility(View.GONE);
        }
        adapter = new LeaveMsgAdapter(this, list);
        adapter.setOnItemClickListener(this);
        recLeaveMsg.setAdapter(adapter);
        // Needs both list and adapter assigned above; it clears every playing flag and redraws.
        clearAudioState();
    }

    private void getIntentData() {
        bellId = getIntent().getStringExtra("bid");
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(getString(com.brivaro.doorbell.commons.R.string.indoor_msg));
    }

    /**
     * Order matters: the layout is inflated before ButterKnife binds its views, and bellId is read
     * before init queries with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_door_leave_msg);
        ButterKnife.bind(this);
        getIntentData();
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops an active recording before the activity goes away, which also removes any pending
        // RECORDING tick.
        if (isRecording) {
            stopRecorder();
        }
        super.onDestroy();
        // Released after super.onDestroy, then nulled so stopAudio's null check skips it.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Toggles playback of one item. The player is reset first in both cases; if the tapped item
     * was already playing, the flags are just cleared. Example: item 3 playing, tap item 5: reset,
     * clear all flags, mark 5, start 5. Tap item 5 again: reset, clear flags, nothing plays.
     */
    @Override
    public void onItemClick(int position) {
        Log.e(TAG, "=====clickItem===" + position);
        stopAudio();
        if (list.get(position).isPlaying() == false) {
            clearAudioState();
            list.get(position).setPlaying(true);
            adapter.notifyDataSetChanged();
            startAudio(position);
        } else {
            clearAudioState();
        }
    }

    /**
     * One handler for the three recording controls, switched on the clicked view's id.
     */
    @OnClick({R.id.tv_leave_press, R.id.img_leave_ok, R.id.img_leave_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_leave_press:
                // Each press asks for the permission group RECORD with request code 9003; isRecord
                // gets the result and starts or stops recording.
                PermissionRequester.getInstance()
                        .with(DoorLeaveMsgActivity.this)
                        .setCallback(granted -> isRecord(granted))
                        .request(9003, PermissionGroups.RECORD);
                break;
            case R.id.img_leave_ok:
                // Uploads the file at the recorder's path with the current recTime, then restores
                // the idle UI while the request runs in the background.
                upLoadDeviceAudio(recorder.getRecordPath(), recTime);
                resetRecording();
                break;
            case R.id.img_leave_cancle:
                // Cancel deletes the recorded file if it exists, then restores the idle UI.
                File audio = new File(recorder.getRecordPath());
                if (audio.exists()) {
                    //删除源文件
                    audio.delete();
                }
                resetRecording();
                break;
        }
    }


    /**
     * 判断麦克风权限且是否在录音状态
     *
     * @param isOpen 是否已授权
     */
    private void isRecord(boolean isOpen) {
        // With permission granted, the same press starts recording when idle and stops it when
        // recording; without it only a toast is shown.
        if (isOpen) {
            if (!isRecording) {
                // Reset before the first tick so the counter starts from zero for each new
                // recording.
                recTime = 0;
                isRecording = true;
                recorder.startRecord(AppUtils.getLeaveMsgRecordPath(DoorLeaveMsgActivity.this, deviceId));
                setRecordingState();
                // The first tick is sent at once, so the display shows 00:01 right away; later
                // ticks follow at one-second delays.
                mHandler.sendEmptyMessage(MyHandler.RECORDING);
            } else {
                stopRecorder();
            }
        } else {
            Toast.makeText(DoorLeaveMsgActivity.this, "用户拒绝了权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放留言音频
     *
     * @param position 列表位置
     */
    private void startAudio(int position) {
        // Needs the player in its idle state, which the reset in stopAudio provides before each
        // call from onItemClick. Any failure clears every playing flag so no item stays marked as
        // playing.
        try {
            mediaPlayer.setDataSource(list.get(position).getFilePath());
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // When playback ends, all flags are cleared and the list redraws.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    clearAudioState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            clearAudioState();
        }
    }

    /**
     * 停止播放音频
     */
    public void stopAudio() {
        // reset returns the player to its idle state so a new data source can be set; the null
        // check covers calls after onDestroy.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            Log.e("stopAudio", e.getMessage());
        }
    }

    /**
     * Marks no item as playing and redraws the whole list.
     */
    private void clearAudioState() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPlaying(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 重置录音的UI
     */
    private void resetRecording() {
        // Restores the idle controls only; isRecording and recTime are left as they are.
        imgLeaveCancel.setVisibility(View.GONE);
        imgLeaveOk.setVisibility(View.GONE);
        tvLeavePress.setText(getString(R.string.leave_msg_press));
        tvRecTime.setText("00:00");
    }

    /**
     * 设置录音中UI
     */
    private void setRecordingState() {
        // While recording, confirm and cancel are hidden; once stopped they appear so the take can
        // be uploaded or discarded.
        if (isRecording) {
            imgLeaveCancel.setVisibility(View.GONE);
            imgLeaveOk.setVisibility(View.GONE);
            tvLeavePress.setText(getString(R.string.leave_msg_ing));
        } else {
            imgLeaveCancel.setVisibility(View.VISIBLE);
            imgLeaveOk.setVisibility(View.VISIBLE);
            tvLeavePress.setText(getString(R.string.leave_msg_press));
        }
    }

    /**
     * 停止录音
     */
    private void stopRecorder() {
        // Removing pending RECORDING messages stops the counter; reached from a second press, from
        // the handler at the thirty-tick limit and from onDestroy.
        recorder.stopRecord();
        isRecording = false;
        setRecordingState();
        mHandler.removeMessages(MyHandler.RECORDING);
    }

    //上传留言
    private void upLoadDeviceAudio(String sAudioPath, long recTime) {
        // A missing file shows an error toast and sends no request.
        File audioFile = new File(sAudioPath);
        if (!audioFile.exists()) {
            Logger.showToastRes(DoorLeaveMsgActivity.this, R.string.leave_msg_error, Toast.LENGTH_SHORT);
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        final MediaType MEDIA_TYPE_IMG = MediaType.parse("audio/mpeg");
        RequestBody body = RequestBody.create(MEDIA_TYPE_IMG, audioFile);

        // Multipart form: the audio file plus uid, token, bellId under the key "deviceId" and the
        // duration in seconds as text.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", audioFile.getName(), body)
                .addFormDataPart("uid", userId)
                .addFormDataPart("token", token)
                .addFormDataPart("deviceId", bellId)
                .addFormDataPart("duration", String.valueOf(recTime)).build();

        Log.e(TAG, "upload duration:" + recTime);
        // The upload URL is built from the server address held by the user session.
        Request request = new Request.Builder().url(UrlBuilder.getLeaveMsgUploadUrl(UserSession.getInstance(this).getServerAddress()))
                .post(requestBody).build();

        Call call = okHttpClient.newCall(request);
        // enqueue runs the request off the main thread, and its callbacks run on an OkHttp thread,
        // so they only post messages to mHandler and never touch views.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String sResult = response.body().string();
                Log.e(TAG, "upload file success:" + sResult);
                try {
                    JSONObject json = new JSONObject(sResult);
                    // Only code 0 counts as success; any other code, a parse error or a missing
                    // field sends UPLOAD_FAIL.
                    int code = json.getInt("code");
                    if (code == 0) {
                        // Carries the duration in arg1 and the file path in obj for
                        // saveLocalLeaveMsg.
                        mHandler.obtainMessage(MyHandler.UPLOAD_SUCCESS, (int) recTime, 0, sAudioPath).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(MyHandler.UPLOAD_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MyHandler.UPLOAD_FAIL);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload file exception:" + e.getMessage());
                mHandler.sendEmptyMessage(MyHandler.UPLOAD_FAIL);
            }
        });
    }

    /**
     * Static, holding the activity only weakly, so queued delayed messages do not keep a destroyed
     * activity alive.
     */
    private static class MyHandler
            extends Handler {
        public static final int RECORDING = 1;// 正在录音
        public static final int UPLOAD_SUCCESS = 2;// 上传成功
        public static final int UPLOAD_FAIL = 3;// 上传失败


        private WeakReference<DoorLeaveMsgActivity> mMyActivity;


        public MyHandler(Looper looper, DoorLeaveMsgActivity activity) {
            super(looper);
            mMyActivity = new WeakReference<DoorLeaveMsgActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DoorLeaveMsgActivity activity = mMyActivity.get();
            // Messages that arrive after the activity was collected are logged and dropped.
            if (null == activity) {
                Logger.log(TAG, " MyHandler activity is null... ");
                return;
            }

            switch (msg.what) {
                // Each tick adds one second. Counts 1 to 9 show 00:01 to 00:09, 10 to 29 show
                // 00:10 to 00:29, and the tick reaching 30 stops recording without rescheduling;
                // the display stays at 00:29 and the duration later sent is 30.
                case RECORDING:
                    activity.recTime++;
                    if (activity.recTime < 10) {
                        activity.tvRecTime.setText("00:0" + activity.recTime);
                        sendEmptyMessageDelayed(RECORDING, 1000);
                    } else if (activity.recTime > 29) {
                        activity.stopRecorder();
                    } else {
                        activity.tvRecTime.setText("00:" + activity.recTime);
                        sendEmptyMessageDelayed(RECORDING, 1000);
                    }
                    break;
                case UPLOAD_SUCCESS:
                    // Runs on the handler's looper, so the database write and list refresh happen
                    // off the network thread.
                    activity.saveLocalLeaveMsg((String) msg.obj, msg.arg1);
                    break;
                case UPLOAD_FAIL:
                    Logger.showToast(activity, "上传失败", Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * 保存留言到本地数据库
     *
     * @param path     路径
     * @param duration 时长
     */
    private void saveLocalLeaveMsg(String path, int duration) {
        // Builds the local record with the current time, the file path that was uploaded and its
        // duration, keyed by doorbell and user name.
        LeaveMessage message = new LeaveMessage();
        message.setBid(bellId);
        message.setUserName(deviceId);
        message.setCreateTime(TimeFormatter.getInstance().formatTime(System.currentTimeMillis()));
        message.setFilePath(path);
        message.setDuration(duration);
        StringUtils.getInstance().insertLeaveMessage(message);
        Logger.showToast(DoorLeaveMsgActivity.this, "上传成功！", Toast.LENGTH_SHORT);
        reloadList();
    }

    /**
     * 重新加载数据库并刷新列表
     */
    private void reloadList() {
        // Refilled in place, not replaced, because the adapter holds this same list object.
        list.clear();
        list.addAll(StringUtils.getInstance().queryLeaveMessages(deviceId, bellId));
        // Caps the list at 30: when the reload returns more, the last entry in query order is
        // removed from the database, its file is deleted and it is dropped from the list. Only one
        // entry is removed per call.
        if (list.size() > 30) {
            //删除数据库最后一条记录
            StringUtils.getInstance().deleteLeaveMessage(list.get(list.size() - 1));

            //删除本地最后一个文件
            String path = list.get(list.size() - 1).getFilePath();
            // The path is read from the last element before it is removed from the list a few
            // lines below.
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            list.remove(list.size() - 1);
        }
        if (list.size() > 0) {
            tvNoLeaveMsg.setVisibility(View.GONE);
            recLeaveMsg.setVisibility(View.VISIBLE);
        } else {
            tvNoLeaveMsg.setVisibility(View.VISIBLE);
            recLeaveMsg.setVisibility(View.GONE);
        }
        // Redraws the whole list after the refill and any removal.
        adapter.notifyDataSetChanged();
    }
}
