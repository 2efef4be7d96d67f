/*
 * Shows an upgrade layout while ten database copy groups run one after another on a new worker
 * thread. After the last group returns, the worker posts a success message to the handler with a
 * 2000 ms delay. The handler then shows a toast, starts the splash screen by intent action and
 * finishes the activity. It reaches the activity only through a weak reference, and onDestroy
 * drops queued messages.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.brivaro.doorbell.nobrand.R;

import dbcopy.DataBaseCopyTool;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;

/**
 * @Description:应用升级 界面
 */
public class APPUpgradeActivity extends Activity{
    /**
     * Built during field initialization on the thread that constructs the activity, so the
     * implicit no-argument Handler constructor binds it to that thread's looper, and handleMessage
     * runs there.
     */
    private final UpgradeHandler handler = new UpgradeHandler(APPUpgradeActivity.this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        setContentView(R.layout.activity_app_upgrade);
        // The thread is not stored, so it cannot be joined or interrupted later.
        Thread dbCopyThread = new Thread(dbCopyTask);
        dbCopyThread.start();
    }

    Runnable dbCopyTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("APPUpgradeActivity", "DataBaseCopy start.......", System.currentTimeMillis());
            DataBaseCopyTool dataBaseTool = new DataBaseCopyTool(APPUpgradeActivity.this);
            // Groups are copied strictly in order. If any group throws, the thread ends and the
            // success message is never sent.
            dataBaseTool.copyFirstGroup();
            dataBaseTool.copySecondGroup();
            dataBaseTool.copyThirdGroup();
            dataBaseTool.copyFourthGroup();
            dataBaseTool.copyFifthGroup();
            dataBaseTool.copySixthGroup();
            dataBaseTool.copySeventhGroup();
            dataBaseTool.copyEighthGroup();
            dataBaseTool.copyNinthGroup();
            dataBaseTool.copyTenthGroup();
            Logger.debug("APPUpgradeActivity", "DataBaseCopy end.......", System.currentTimeMillis());

            handler.sendEmptyMessageDelayed(UpgradeHandler.UPGRADE_SUCCESS, 2000);

        }
    };

    public static class UpgradeHandler extends Handler {
        private static final int UPGRADE_SUCCESS = 0;   //升级成功
        private static final int UPGRADE_ERROR = 1;     //升级失败
        private final String tag = UpgradeHandler.class.getSimpleName();
        private WeakReference<APPUpgradeActivity> activityRef;

        public UpgradeHandler(APPUpgradeActivity activity) {
            activityRef = new WeakReference<APPUpgradeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is only logged.
            APPUpgradeActivity activity = activityRef.get();

            if (activity != null) {
                switch (msg.what) {
                    case UPGRADE_SUCCESS:
                        Logger.showToast(activity, "更新成功.");
                        //升级成功后跳到闪屏页面
                        activity.startActivity(new Intent("com.brivaro.doorbell.nobrand.ui.activity.SplashActivity"));
                        activity.finish();
                        break;
                    case UPGRADE_ERROR:
                        Logger.showToast(activity, "更新失败.");
                        break;

                    default:

                        break;
                }

            } else {
                Logger.error(tag, " APPUpgradeActivity" + "-->" + "activity is " + null + "... ");

            }

            super.handleMessage(msg);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        if (handler != null){
            //删除所有回调消息
            handler.removeCallbacksAndMessages(null);
        }
    }

}
