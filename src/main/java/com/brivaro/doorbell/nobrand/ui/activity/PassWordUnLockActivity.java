/*
 * Runs a remote unlock of a lock by password. A tap checks that the password is non-blank and 6 to
 * 12 characters long, then sends it with the user and lock ids from the intent, shows a dialog and
 * schedules a 30-second timeout. The result returns as a DeviceEvent of type 25. The unlockPending
 * flag is shared by the click, the result event, the timeout handler and onPause, and whichever
 * clears it first decides the outcome while the others do nothing. Code 1 opens the success
 * screen, and any other code is matched against paired resource arrays to pick an error text.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import layout.LayoutAdjuster;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.KeyboardListenLayout;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;

import logging.Logger;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.DeviceEvent;

/**
 * 处理门锁的远程解锁
 */
public class PassWordUnLockActivity extends BaseActivity {
	@BindView(R.id.tv_pwdUnlockError)
	TextView tvPwdUnlockError;
	@BindView(R.id.ed_unlockPwd)
	EditText edUnlockPwd;
	@BindView(R.id.btn_passwordUnLock)
	Button btnPasswordUnLock;
	@BindView(R.id.rl_keyboard)
	KeyboardListenLayout rlKeyboard;

	/**
	 * Paired with errorMessages by index: the message at i describes the code at i, so the two
	 * resource arrays must keep the same order and length.
	 */
	private int[] errorCodes;
	private String[] errorMessages;
	private String lockId;
	private String userId;

	/**
	 * Set when a request is sent and cleared by the first of result, timeout or pause, so late
	 * results and stale timeouts are ignored.
	 */
	private boolean unlockPending = false;//正在等待开锁结果
	private final UnlockHandler handler = new UnlockHandler(this);

	/**
	 * Static with a weak reference, so a queued timeout message does not keep a finished activity
	 * in memory.
	 */
	private static class UnlockHandler extends Handler {
		private final String tag = UnlockHandler.class.getSimpleName();
		private final WeakReference<PassWordUnLockActivity> activityRef;

		public UnlockHandler(PassWordUnLockActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			PassWordUnLockActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					// Message 0 is the timeout; it acts only if no result has arrived yet.
					case 0://开锁超时
						if (activity.unlockPending) {
							activity.unlockPending = false;
							activity.hideDialog();
							Logger.showError(activity, activity.getResources().getString(R.string.internet_error));
						}
						break;
				}
			} else {
				Logger.log(tag, " PassWordUnLockActivity-->activity is null... ");
			}
			super.handleMessage(msg);
		}
	}

	private void getIntentData() {
		errorMessages = this.getResources().getStringArray(R.array.open_lock_error);
		errorCodes = this.getResources().getIntArray(R.array.zigbee_error_code);
		lockId = this.getIntent().getStringExtra("lid");
		userId = this.getIntent().getStringExtra("uid");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.getInstance().add(this);

		inflateContent(R.layout.password_unlock_activity);
		ButterKnife.bind(this);
		AppUtils.prepareEditText(edUnlockPwd);

		getIntentData();
		EventBus.getDefault().register(this);

		LayoutAdjuster.with(this).watch(rlKeyboard, btnPasswordUnLock).setOffset(16);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.getInstance().remove(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen abandons the wait: a result that arrives later is ignored, and the
		// still-queued timeout finds the flag false and does nothing.
		if (unlockPending) {
			unlockPending = false;
			hideDialog();
		}
	}


	// 事件 25: 远程开锁结果，结果码 1 表示开锁成功
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshDevList(DeviceEvent event) {
		int code = event.getType();
		if (code == 25) {
			if (unlockPending) {
				unlockPending = false;
				// Cancels the pending timeout so it cannot show a network error after a real
				// result.
				handler.removeMessages(0);
				hideDialog();
				String error = null;
				int errorCode = event.getCode();

				// Linear search for the code; if none matches, error stays null and the error view
				// is cleared rather than showing a message.
				for (int i = 0; i < errorCodes.length; i++) {
					if (errorCode == errorCodes[i]) {
						error = this.errorMessages[i];
						break;
					}
				}
				// Code 1 is success, checked after the lookup, so its array entry (if any) is
				// never shown.
				if (errorCode == 1) {
					startActivity(new Intent(PassWordUnLockActivity.this, UnLockSuccessActivity.class));
					this.finish();
				} else {
					this.tvPwdUnlockError.setText(error);
				}
			}
		}
	}

	@OnClick(R.id.btn_passwordUnLock)
	public void onViewClicked() {
		String password = edUnlockPwd.getText().toString();
		if (StringUtils.isBlank(password)) {
			Logger.showTip(this, getString(R.string.login_passed_not_be_empty));
		} else {
			int length = password.length();
			// Length counts every character, so "12345" (5) is refused while "abc 123" (7) passes;
			// all-whitespace input was already refused by isBlank.
			if (length >= 6 && length <= 12) {
				unlockPending = true;
				createDialog(this, R.string.change_wifi_message, true);
				DoorBellService.userApi.remoteUnlock(this.userId, this.lockId, password);
				// 30000 ms timeout message, removed again if the result arrives first.
				handler.sendEmptyMessageDelayed(0, 30000);
			} else {
				Logger.showTip(this, getString(R.string.unlocking_pwd_length_error));
			}
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
		getTitleText().setText(getString(R.string.remote_unlock));
	}
}
