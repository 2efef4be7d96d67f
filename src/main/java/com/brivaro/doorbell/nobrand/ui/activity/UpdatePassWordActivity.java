/*
 * Lets the user set a new password. onViewClicked checks the two entries and sends the change
 * through DoorBellService.userApi, using the old password from the launching Intent.
 * onRefreshDevList receives the reply as a DeviceEvent over EventBus on the main thread. On
 * success it rewrites the user's stored DeviceRecord with a fresh timestamp and returns a true
 * result to the caller. On failure it shows a toast chosen by result code. Registering in onCreate
 * and unregistering in onDestroy limits replies to the activity's lifetime, and the BaseActivity
 * dialog and short timeout cover the wait.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import tracker.ActivityTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import entity.DeviceRecord;

import dao.AccountManager;

import event.DeviceEvent;

import logging.Logger;

import network.NetworkUtils;

import utils.AppUtils;

/**
 * 修改密码.
 *
 */
public class UpdatePassWordActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these three views from update_user_passwd.
     */
    @BindView(R.id.et_updatePwd)
    EditText etUpdatePwd;
    @BindView(R.id.et_updatePwd_again)
    EditText etUpdatePwdAgain;
    @BindView(R.id.btn_updatePassWd)
    Button btnUpdatePassWd;

    /**
     * Set from the trimmed first entry on each click, before validation, so it may hold a value
     * that was then rejected.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.update_user_passwd);
        // inflateContent must run before bind, or the views it looks up would not exist yet.
        ButterKnife.bind(this);
        // Registration is what lets onRefreshDevList receive the password-change reply.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Unregistering here stops replies that arrive after destruction from reaching a dead
        // activity.
        EventBus.getDefault().unregister(this);
        // Closes a progress dialog that is still open if the activity is destroyed mid-request.
        hideDialog();
        if (waitingForResponse) {
            waitingForResponse = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent deviceEvent) {
        // Only events of type 19 are handled, and every other DeviceEvent is ignored.
        if (deviceEvent.getType() == 19) {
            if (waitingForResponse) {
                waitingForResponse = false;
            }
            // The wait state and dialog are cleared before branching, so both success and failure
            // close the progress UI.
            hideDialog();
            int result = deviceEvent.getResultCode();
            if (deviceEvent.isSuccess()) {
                String time = String.valueOf(System.currentTimeMillis());
                // The existing record supplies the account data and extra data, so those survive
                // the rewrite, while the other fields are replaced by nulls and the fixed 0 and 1.
                final DeviceRecord queryDR = AccountManager.getInstance().queryRecord(getUserName());
                DeviceRecord dr1 = new DeviceRecord(getUserName(), null, null, null, null, time, queryDR.getAccountData(), 0, 1);
                dr1.setExtraData(queryDR.getExtraData());
                AccountManager.getInstance().saveRecord(dr1);
                // Sets the result before the toast, so the caller sees true even though the toast
                // appears after finish.
                finishWithResult(true);
                Logger.toast(UpdatePassWordActivity.this, getString(R.string.update_success));
            } else {
                // Each known failure code picks its own message, and any other code falls back to
                // the network-error toast.
                if (result == 4204) {
                    Logger.toast(UpdatePassWordActivity.this, getString(R.string.toolong_passwd));
                } else if (result == 4203) {
                    Logger.toast(UpdatePassWordActivity.this, getString(R.string.tooshort_passwd));
                } else if (result == 4114) {
                    Logger.toast(UpdatePassWordActivity.this, getString(R.string.newpasswd_cannot_same_oldpasswd));
                } else if (result == 4101) {
                    Logger.toast(UpdatePassWordActivity.this, getString(R.string.old_password_is_wrong));
                } else {
                    Logger.toast(UpdatePassWordActivity.this, getString(R.string.internet_error));
                }
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        setTitleText(getString(R.string.update_passwd));
    }

    /**
     * 发回修改的结果.
     */
    private void finishWithResult(boolean result) {
        // Always RESULT_OK, so the caller must read the boolean extra "activityResult" to learn
        // the outcome.
        Intent intent = new Intent();
        intent.putExtra("activityResult", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_updatePassWd)
    public void onViewClicked() {
        // Checks run in order: network, blank fields, length, then match. The first failure shows
        // a toast and returns without sending anything.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.toast(this, getString(R.string.internet_error));
            return;
        }
        newPassword = etUpdatePwd.getText().toString().trim();
        String newPasswordAgain = etUpdatePwdAgain.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isBlank(newPassword) || org.apache.commons.lang3.StringUtils.isBlank(newPasswordAgain)) {
            Logger.toast(this, getString(R.string.login_passed_not_be_empty));
            return;
        }
        // Both entries are checked, so a short second entry is reported as too short rather than
        // as a mismatch.
        if (AppUtils.isPasswordTooShort(newPassword)
                || AppUtils.isPasswordTooShort(newPasswordAgain)) {
            Logger.toast(this, getString(R.string.register_notify_ps_length_short));
            return;
        }
        // Both strings are trimmed, so entries that differ only in leading or trailing spaces
        // count as equal.
        if (!newPassword.equals(newPasswordAgain)) {
            Logger.toast(UpdatePassWordActivity.this,
                    getString(R.string.register_notify_two_different_ps));
            return;
        }
        // The caller must supply the current password as the Intent extra "oldPassWord".
        String oldPassWord = getIntent().getStringExtra("oldPassWord");
        // The dialog and timeout are started before the request so the reply handler's hideDialog
        // has something to close.
        createDialog(this, -1, false);
        startShortTimeout();
        DoorBellService.userApi.changePassword(oldPassWord, newPassword);
    }
}
