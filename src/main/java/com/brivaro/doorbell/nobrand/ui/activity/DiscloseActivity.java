/*
 * Lets the user write a report about a shared item and submit it to the server. onCreate reads the
 * share id, server address, uid and token from the intent. A tap on submit checks connectivity,
 * the service connection and non-empty text. It then shows a dialog, starts a timeout and runs a
 * DiscloseRequest on a one-off worker thread. SubmitHandler gets the result code in msg.obj,
 * closes the dialog, shows a toast and finishes only on success.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import request.DiscloseRequest;

import network.NetworkUtils;

import logging.Logger;

import tracker.ActivityTracker;

public class DiscloseActivity extends BaseActivity {
    private String serverIp;
    private String uid;
    private String token;
    private String shareId;
    /**
     * Set on the UI thread just before submitTask is handed to the executor, then read by that
     * task on the worker thread.
     */
    private String content;

    @BindView(R.id.et_disclose)
    EditText et_disclose;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Looper.myLooper() is taken while the activity is constructed, so handleMessage runs on that
     * thread's looper, where it can touch the dialog and views.
     */
    private SubmitHandler handler = new SubmitHandler(Looper.myLooper(), this);

    Runnable submitTask = new Runnable() {
        @Override
        public void run() {
            // Building the request is all the task does; it runs off the UI thread and is handed
            // the handler along with the ids and the text.
            new DiscloseRequest(DiscloseActivity.this, handler, serverIp, uid,
                    token, shareId, content);
        }

    };

    // Receives the server result code of the disclose request in msg.obj.
    private static class SubmitHandler extends Handler {
        private WeakReference<DiscloseActivity> activityRef;

        SubmitHandler(Looper looper, DiscloseActivity activity) {
            super(looper);
            activityRef = new WeakReference<DiscloseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DiscloseActivity instance = activityRef.get();
            if (instance == null) {
                return;
            }
            instance.cancelTimeout();
            instance.hideDialog();

            // Unboxing msg.obj means it must be an Integer; null or another type throws here
            // instead of reaching the default branch.
            switch ((int) msg.obj) {
                case 0:
                    Logger.showResToast(instance, R.string.disclose_success);
                    instance.finish();
                    break;
                // Code 4415 shows a fixed toast saying the share was already reported, and the
                // screen stays open.
                case 4415:
                    Logger.showToast(instance, "您已举报过该条分享!");
                    break;
                // Every other code shows the network-error toast and keeps the screen open so the
                // user can retry.
                default:
                    Logger.showResToast(instance, R.string.internet_error);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.activity_disclose);
        ButterKnife.bind(this);
        shareId = getIntent().getStringExtra("shareId");
        serverIp = getIntent().getStringExtra("server_ip");
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showTextToast(this, getString(R.string.internet_error));
                    return;
                }
                // When the service is not connected, the click only triggers a reconnect and is
                // dropped, so the user must tap again.
                if (!DoorBellService.userApi.isConnected()) {
                    reconnectService(this);
                    return;
                }
                // Trimmed first, so text made only of whitespace counts as empty and is rejected.
                content = et_disclose.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(this,"举报内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                createDialog(this, -1, false);
                startShortTimeout();
                // One executor per click; shutdown lets the submitted request finish before its
                // thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(submitTask);
                executor.shutdown();
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        TextView ltv = getLeftText();
        // The left navbar item shows the cancel text with its icon drawables removed.
        ltv.setCompoundDrawablePadding(1);
        ltv.setCompoundDrawables(null, null, null, null);
        ltv.setText(getString(R.string.cancel));
    }
}
