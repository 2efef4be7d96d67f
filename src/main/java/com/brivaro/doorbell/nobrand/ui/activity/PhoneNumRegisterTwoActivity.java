/*
 * Runs the second step of phone-number registration, where the user enters a password twice and
 * submits it for the phone number passed in the intent. Two text watchers update shared flags: one
 * for whether the first password is valid, one for whether the confirmation is valid, and
 * isClickSignUp for whether both match. The sign-up tap reads these flags to either show the first
 * error or start a request. The request runs on a background thread, and its response returns
 * through a weak-reference Handler on the main thread. On success that handler stores an account
 * record, posts a sticky event and finishes. A loading dialog is paired with a 15-second timeout
 * message, which hideDialog cancels.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import utils.StringUtils;
import f3.HttpClient;

import dao.AccountManager;

import dialog.LoadingDialogs;

import entity.DeviceRecord;

import event.DeviceEvent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.NetworkUtils;

import t1.UrlBuilder;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppUtils;

/**
 * 手机号注册 第二步
 */
public class PhoneNumRegisterTwoActivity extends BaseActivity {

  /**
   * These views are filled by ButterKnife.bind in onCreate and are null before it runs.
   */
  @BindView(R.id.register_navbar)
  Navbar registerNavbar;
  @BindView(R.id.tv_phone_num_hint)
  TextView tvPhoneNumHint;
  @BindView(R.id.et_phoneNum_regisPas)
  EditText etPhoneNumRegisPas;
  @BindView(R.id.tv_pas_error_hint)
  TextView tvPasErrorHint;
  @BindView(R.id.et_phoneNum_regisPasAgain)
  EditText etPhoneNumRegisPasAgain;
  @BindView(R.id.tv_agrain_pas_error_hint)
  TextView tvAgainPasErrorHint;
  @BindView(R.id.btn_sign_up)
  Button btnSignUp;
  @BindView(R.id.scroll_hide)
  ScrollView scrollHide;
  @BindView(R.id.linear_parent)
  LinearLayout linearParent;

  /**
   * appPrefs is created in onCreate and later used by the handler to record the local registration
   * time.
   */
  private PreferenceHelper appPrefs;
  private TimeRangeStore helper;
  /**
   * Non-null only while a request is pending. showLoadingDialog and hideDialog both use it as a
   * guard, so only one dialog and one timeout exist at a time.
   */
  private Dialog loadingDialog;

  /**
   * requestUrl is written by doSignUp on the UI thread and read by signUpTask on a worker thread,
   * so it must be set before the task is submitted.
   */
  private String phoneNum /*手机号*/, serverIp, requestUrl = null, password = null;
  /**
   * passwordLengthValid means the first field is non-blank, has at least 6 characters and passes
   * AppUtils.isInvalidPassword. passwordsMatchChecked means the confirmation field passed the same
   * checks. isClickSignUp becomes true only when both hold and the trimmed texts are equal.
   */
  private boolean passwordLengthValid = false, passwordsMatchChecked = false;
  private boolean isClickSignUp = false;

  /**
   * Created with the activity on the main thread, so its messages and posted runnables run on the
   * UI thread.
   */
  private final ActivityHandler handler = new ActivityHandler(this);

  /**
   * Static, and holding the activity weakly, so a queued message such as the 15-second timeout
   * does not keep a finished activity alive. If the activity is gone, the message is only logged.
   */
  private static class ActivityHandler extends Handler {

    private final String tag = ActivityHandler.class.getSimpleName();

    private final WeakReference<PhoneNumRegisterTwoActivity> activityRef;

    public ActivityHandler(PhoneNumRegisterTwoActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      PhoneNumRegisterTwoActivity activity = activityRef.get();
      if (activity != null) {
        switch (msg.what) {
          case 0:
            // what 0 carries the raw response body from signUpTask.
            String sendSmsContent = (String) msg.obj;
            // A blank body returns before hideDialog, so the dialog stays until the timeout
            // message dismisses it.
            if (!org.apache.commons.lang3.StringUtils.isNotBlank(sendSmsContent)) {
              Logger.print(tag, " PhoneNumRegisterActivity sendSmsContent is Null !");
              return;
            }
            activity.hideDialog();
            try {
              JSONObject registerObj = new JSONObject(sendSmsContent);
              int resultCode = registerObj.optInt("code");
              Logger.print("test_phone_regis:", " resultCode: ", resultCode);
              // Only 4000 takes the success path. 4404 and 4406 get their own hint message, and
              // every other code or unparsable body gets the generic failure toast.
              if (resultCode == 4000) {
                Logger.showToast(activity, activity.getResources().getString(R.string.register_success));
                activity.appPrefs.putLong("comfirm_local_register_time", System.currentTimeMillis());
                // The encrypted text of the confirmation field is stored in full, and its first 12
                // characters are stored as a second value. substring(0, 12) needs at least 12
                // characters in the encrypted string.
                String userPsEncrypt = AppUtils.encrypt(activity.etPhoneNumRegisPasAgain.getText().toString());
                String userPsEncrypt12 = userPsEncrypt.substring(0, 12);
                String userUid = String.valueOf(System.currentTimeMillis());
                DeviceRecord deviceRecord = new DeviceRecord(activity.phoneNum, null, null, userPsEncrypt,
                    userPsEncrypt12, userUid, null, 0,
                    0);
                AccountManager.getInstance().insert(deviceRecord);
                // Posted sticky, so a subscriber that registers after this activity finishes still
                // receives the phone number and the 12-character value.
                EventBus.getDefault().postSticky(new DeviceEvent(61, activity.phoneNum, userPsEncrypt12));
                activity.finish();
              } else {
                Logger.debug(tag, " Register Error Code: ", resultCode);
                if (resultCode == 4404 || resultCode == 4406) {
                  Logger.showToast(activity, activity.getResources().getString(R.string.forgot_passwd_by_phone_hint_nine));
                } else {
                  Logger.showToast(activity, activity.getResources().getString(R.string.register_failed));
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
              Logger.showToast(activity, activity.getResources().getString(R.string.register_failed));
            }
            break;
          // The delayed message scheduled by showLoadingDialog. It only arrives if hideDialog did
          // not remove it first.
          case 2:
            // Timeout
            activity.hideDialog();
            Logger.showToast(activity, activity.getResources().getString(R.string.loading_failed_network_timeout_error));
            break;
        }
      } else {
        Logger.print(tag, " PhoneNumRegisterTwoActivity-->activity is null... ");
      }
      super.handleMessage(msg);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.phone_num_register_two_activity);
    ButterKnife.bind(this);
    //获取 手机号 验证码
    getIntent().getStringExtra("sms_code");
    // The phone number from step one; when absent, initUI skips the hint text.
    phoneNum = getIntent().getStringExtra("phone_num");
    if (appPrefs == null) {
      appPrefs = new PreferenceHelper(this);
    }
    if (helper == null) {
      helper = new TimeRangeStore(this);
    }
    // When this preference is blank, doSignUp only logs and sends nothing.
    serverIp = appPrefs.getString("server_ip_new");
    initNavbar();
    initUI();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Drops queued messages, including a pending timeout, so no toast or dialog work targets a
      // destroyed screen.
      handler.removeCallbacksAndMessages(null);
    }
  }

  private void initNavbar() {
    registerNavbar.getTvNavbarLeftText().setText(null);
    registerNavbar.setNavbarBackGround(R.color.titlebar_bg_color);
    // The navbar's left button simply closes this screen.
    registerNavbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

  }

  private void initUI() {
    // 根据手机号码显示提示
    if (phoneNum != null) {
      // The masked phone number is formatted into the hint string shown above the password fields.
      String hideMobileNum = AppUtils.hidePhoneNum(phoneNum);
      String smsCodeSendTo = StringUtils.format(getString(R.string.regis_by_phone_pas_hint), hideMobileNum);
      tvPhoneNumHint.setText(smsCodeSendTo);
    }
    //监听密码EditText
    etPhoneNumRegisPas.addTextChangedListener(new PasTextWatcher());
    // 监听确认初始密码EditText
    etPhoneNumRegisPasAgain.addTextChangedListener(new PasAgainTextWatcher());

    //隐藏软件盘
    scrollHide.setOnTouchListener(new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View v, MotionEvent e) {
        // Only ACTION_DOWN hides the keyboard, and returning false lets the scroll view still
        // handle the touch normally.
        switch (e.getAction()) {
          case MotionEvent.ACTION_DOWN:
            AppUtils.hideSoftKeyboard(PhoneNumRegisterTwoActivity.this); //隐藏软件盘
          default:
            break;
        }
        return false;
      }
    });
  }

  /**
   * Validates the first password. Example: typing "abc12" (5 chars) clears both flags and greys
   * the button. Typing "abc123" with a validated confirmation "abc123" sets isClickSignUp and
   * turns the button orange.
   */
  class PasTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      Logger.debug("PhoneNumRegisterTwoActivity", " PasEditChangedListener afterTextChanged Editable... ");
      if (org.apache.commons.lang3.StringUtils.isNotBlank(s) && s.length() >= 6 && !AppUtils.isInvalidPassword(s.toString())) {
        isClickSignUp = false;
        passwordLengthValid = true;
        tvPasErrorHint.setText(null);
        etPhoneNumRegisPas.setBackgroundResource(R.drawable.edit_style_registration_default);
        // Compares against the confirmation only once that field has been validated; otherwise the
        // button just stays grey.
        if (passwordsMatchChecked) {
          String password = etPhoneNumRegisPas.getText().toString().trim();
          String passwordAgain = etPhoneNumRegisPasAgain.getText().toString().trim();
          if ((password.equals(passwordAgain))) {
            isClickSignUp = true;
            passwordLengthValid = true;
            tvAgainPasErrorHint.setText(null);
            etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_default);
            btnSignUp.setBackgroundResource(R.drawable.btn_style_read_orange);
          } else {
            passwordLengthValid = true;
            isClickSignUp = false;
            tvAgainPasErrorHint.setVisibility(View.VISIBLE);
            tvAgainPasErrorHint.setText(R.string.register_notify_two_different_ps);
            etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
            btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
          }
        } else {
          btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
        }
      } else {
        // No error text is set here; the error appears only when the user taps sign-up, through
        // showPasswordError.
        passwordLengthValid = false;
        isClickSignUp = false;
        btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
      }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
  }

  /**
   * Validates the confirmation field with the same criterion and compares it with the first field
   * only when the first one is valid.
   */
  class PasAgainTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      Logger.debug("PhoneNumRegisterTwoActivity", " PasAgainEditChangedListener afterTextChanged Editable... ");
      if (org.apache.commons.lang3.StringUtils.isNotBlank(s) && s.length() >= 6 && !AppUtils.isInvalidPassword(s.toString())) {
        isClickSignUp = false;
        passwordsMatchChecked = true;
        tvAgainPasErrorHint.setText(null);
        etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_default);
        if (passwordLengthValid) {
          String password = etPhoneNumRegisPas.getText().toString().trim();
          String passwordAgain = etPhoneNumRegisPasAgain.getText().toString().trim();
          // A confirmation shorter than the password counts as still being typed, so no mismatch
          // error is shown. Example: with "abcdefgh" as the password, typing "abcdef" leaves the
          // button grey without an error, while "abcdefgx" shows the mismatch error.
          if (passwordAgain.length() >= password.length()) {
            if ((password.equals(passwordAgain))) {
              isClickSignUp = true;
              passwordsMatchChecked = true;
              tvAgainPasErrorHint.setText(null);
              etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_default);
              btnSignUp.setBackgroundResource(R.drawable.btn_style_read_orange);
            } else {
              isClickSignUp = false;
              passwordsMatchChecked = true;
              tvAgainPasErrorHint.setVisibility(View.VISIBLE);
              tvAgainPasErrorHint.setText(R.string.register_notify_two_different_ps);
              etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
              btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
          } else {
            isClickSignUp = false;
            passwordsMatchChecked = false;
            btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
          }
        } else {
          btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
        }
      } else {
        isClickSignUp = false;
        passwordsMatchChecked = false;
        btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
      }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
  }

  @Override
  public void hideDialog() {
    // Removes the timeout before dismissing so it cannot fire after a response has already been
    // handled; with no dialog showing it does nothing.
    if (loadingDialog != null) {
      handler.removeMessages(2);
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * Shows only the first failing check, in this order: empty password, invalid password, empty
   * confirmation, unmatched confirmation. It does nothing when isClickSignUp is already true.
   */
  public void showPasswordError(String password, String passwordAgain) {
    if (!isClickSignUp) {
      if (org.apache.commons.lang3.StringUtils.isEmpty(password)) {
        tvPasErrorHint.setVisibility(View.VISIBLE);
        tvPasErrorHint.setText(R.string.register_input_password);
        etPhoneNumRegisPas.setBackgroundResource(R.drawable.edit_style_registration_error);
        btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
      } else if (!passwordLengthValid) {
        tvPasErrorHint.setVisibility(View.VISIBLE);
        tvPasErrorHint.setText(R.string.register_notify_ps_length_short);
        etPhoneNumRegisPas.setBackgroundResource(R.drawable.edit_style_registration_error);
        btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
      } else if (org.apache.commons.lang3.StringUtils.isEmpty(passwordAgain)) {
        tvAgainPasErrorHint.setVisibility(View.VISIBLE);
        tvAgainPasErrorHint.setText(R.string.register_input_repassword);
        etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
        btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
      } else if (!passwordsMatchChecked) {
        tvAgainPasErrorHint.setVisibility(View.VISIBLE);
        tvAgainPasErrorHint.setText(R.string.register_notify_two_different_ps);
        etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
        btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
      }
    }
  }

  public Dialog showLoadingDialog(Context mContext) {
    // The timeout is scheduled only when no dialog is showing, so repeated taps do not stack
    // dialogs or timeouts.
    if (loadingDialog == null) {
      handler.sendEmptyMessageDelayed(2, 15000L);
      loadingDialog = LoadingDialogs.create(mContext);
      loadingDialog.show();
    }
    return loadingDialog;
  }

  //执行注册
  public void doSignUp() {
    // The caller shows the loading dialog before this runs. If serverIp is blank, no request
    // starts and that dialog stays until the timeout.
    Logger.print("test_phone_regis:", " phoneNumSignUp() start... ");
    if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp)) {
      String repassAgain = etPhoneNumRegisPasAgain.getText().toString().trim();
      if (org.apache.commons.lang3.StringUtils.isNotEmpty(repassAgain)) {
        try {
          // URL-encoding keeps characters such as & and + from breaking the query; for example
          // "a&b+c1" becomes "a%26b%2Bc1". If encoding throws, the trimmed text is used unchanged.
          repassAgain = URLEncoder.encode(repassAgain, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
      requestUrl = UrlBuilder.buildPhoneRegisterUrl(serverIp, phoneNum, repassAgain);//拼接请求路径 携带手机号、密码
      Logger.debug("PhoneNumRegisterTwoActivity", " Start PhoneNumRegistration... ");
      // Each tap gets its own single-thread executor. shutdown after submit lets the queued task
      // finish and then ends the thread.
      ExecutorService executorService = Executors.newSingleThreadExecutor();
      executorService.submit(signUpTask);
      executorService.shutdown();
    } else {
      Logger.print("PhoneNumRegisterTwoActivity", " serverIpNonCoreNew is null... ");
    }
  }

  /**
   * Runs the blocking request on the worker thread. An empty response is reported through
   * handler.post, so the dialog and toast are handled on the UI thread. A non-empty body goes to
   * the handler as what 0.
   */
  Runnable signUpTask = new Runnable() {
    @Override
    public void run() {
      if (org.apache.commons.lang3.StringUtils.isNotEmpty(requestUrl)) {
        String regisResponse = HttpClient.request(requestUrl, password);
        if (!org.apache.commons.lang3.StringUtils.isNotEmpty(regisResponse)) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              hideDialog();
              Logger.showResToast(PhoneNumRegisterTwoActivity.this, R.string.internet_error);
            }
          });
          return;
        }

        Message msg = new Message();
        msg.obj = regisResponse;
        msg.what = 0;
        handler.sendMessage(msg);
      }
    }
  };


  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Both button indexes only dismiss the dialog after the base class has handled the click.
    super.onClick(dialog, which);
    switch (which) {
      case 0:
        dialog.dismiss();
        break;
      case 1:
        dialog.dismiss();
        break;
    }
  }

  @OnClick({R.id.btn_sign_up, R.id.linear_parent})
  public void onViewClicked(View view) {
    // A sign-up tap checks the network first, then either starts the request or explains what is
    // missing. A tap on the parent layout only hides the keyboard.
    switch (view.getId()) {
      case R.id.btn_sign_up:
        if (!NetworkUtils.isNetworkAvailable(this)) {
          Logger.showToast(this, getString(R.string.network_error));
          return;
        }
        Logger.print("test_phone_regis:", " phone regis start... ");
        Logger.print("test_phone_regis:", " isClickSignUp: ", isClickSignUp);
        if (isClickSignUp) {//可以注册
          showLoadingDialog(PhoneNumRegisterTwoActivity.this);
          doSignUp();
        } else {//注册信息不完善
          showPasswordError(etPhoneNumRegisPas.getText().toString(), etPhoneNumRegisPasAgain.getText().toString());
        }
        break;
      case R.id.linear_parent:
        AppUtils.hideSoftKeyboard(this);
        break;
    }
  }
}
