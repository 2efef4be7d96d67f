/*
 * Shows one device's call in a SurfaceView. onCreate inflates the layout and binds views, then
 * reads the "bid" extra as the device id and looks up the stored buddy record for that device and
 * the current user to get uid and role. The activity registers as the surface's callback, so the
 * call is opened through DoorBellService.userApi.openCall only once a surface exists, and the
 * returned handle is kept. onStop closes the call with the device id and that handle, onDestroy
 * unregisters the callback, and the close button finishes the activity.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import dao.BuddyInfoDao;
import f3.ObjectUtils;

/**
 * 视频监测界面
 */

public class VideoTestAc extends BaseActivity implements SurfaceHolder.Callback {

    private final String TAG = VideoTestAc.class.getSimpleName();

    @BindView(R.id.sv_window)
    SurfaceView svWindow;
    @BindView(R.id.btn_close)
    Button btnClose;

    private String userName = null;
    private String devId = null;
    private String uid = null;
    /**
     * Stays -1, and uid stays null, when no buddy record is found. startCall still passes these
     * values to openCall.
     */
    private int role = -1;

    private SurfaceHolder svHolder = null;
    /**
     * Returned by openCall and given back to closeCall in onStop. It is null if no surface was
     * created before the stop.
     */
    private String callHandle = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_test_layout);

        // Binding must follow setContentView so the ids resolve, and getIntentData needs svWindow
        // bound, so these three steps cannot be reordered.
        ButterKnife.bind(this);

        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("bid");

        userName = getUserName();
        TabBuddyInfo tabBuddyInfo = findBuddyInfo();
        if (!ObjectUtils.isEmpty(tabBuddyInfo)) {
            uid = tabBuddyInfo.getUid();
            role = tabBuddyInfo.getRole();
        }

        Logger.debug(TAG, " need use data: ", "\n",  userName, "\n",  devId, "\n", uid, "\n", role);

        svHolder = svWindow.getHolder();
        // Opening the call is deferred to surfaceCreated, because openCall is handed the holder's
        // Surface.
        svHolder.addCallback(this);

    }

    public void startCall() {
        Logger.debug(TAG, " call()... ");
        Logger.debug(TAG, " call() devId: ", devId);

        if (svHolder == null) {
            Logger.error(TAG, " svHolder is null... ");
            return;
        }

        if (svHolder.getSurface() != null) {
            Logger.debug(TAG, " surface is not null... ");

            Logger.debug(TAG, " call open: ", "\n", uid, "\n", role);

            // The holder's surface is passed to the call. The other arguments are literals, so
            // every call from this screen uses the same options.
            callHandle = DoorBellService.userApi.openCall(role, uid, svHolder.getSurface(), false, false, 0, 15, false, 0);

        } else {
            Logger.error(TAG, " surface is null... ");
        }
    }

    public TabBuddyInfo findBuddyInfo() {
        // TextUtils.isEmpty is true for null or zero length, so a missing extra or user name skips
        // the database lookup and returns null.
        if (!(TextUtils.isEmpty(devId) || TextUtils.isEmpty(userName))) {
            return BuddyInfoDao.getInstance().getBuddyInfo(devId, userName);
        } else {
            Logger.error(TAG, " devId or userName is null... ");
            return null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.debug(TAG, " onDestroy()... ");
        if (svHolder != null) {
            Logger.debug(TAG, " close() resource release... ");

            // Unregistering keeps the holder from calling back into this finished activity.
            svHolder.removeCallback(this);
            svHolder = null;
        } else {
            Logger.error(TAG, " close() svHolder is null... ");
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Fires each time a new surface is created, so when the screen becomes visible again after
        // onStop closed the call, a new call is opened.
        startCall();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, pairing with the open in surfaceCreated.
        DoorBellService.userApi.closeCall(devId,callHandle);
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        finish();
    }
}
