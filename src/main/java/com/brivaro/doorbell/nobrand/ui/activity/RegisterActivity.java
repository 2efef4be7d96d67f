/*
 * Runs the account sign-up screen: it fetches a captcha image, checks the form fields, asks the
 * server whether a user name is free, and sends the registration request. Network calls run on
 * worker threads. Their results come back as numbered messages to RegisterHandler, which updates
 * the UI on the main thread. Loading a captcha stores the session cookie that the name check and
 * the registration request send later, so the register button refuses to proceed until a captcha
 * has loaded. On success the handler hashes the password, stores the account locally and returns
 * the user name and a shortened hash to the caller as the activity result.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import f3.HttpClient;

import utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialogs;

import entity.DeviceRecord;

import network.NetworkUtils;

import dao.AccountManager;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.ll_progress_authCode)
    ProgressBar progressAuthCode;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.tv_userNameMsg)
    TextView tvUserNameMsg;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_emailMsg)
    TextView tvEmailMsg;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.et_rePassword)
    EditText etRePassword;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.register_navbar)
    Navbar registerNavbar;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_rePasswordMsg)
    TextView tvRePasswordMsg;
    @BindView(R.id.tv_passwordMsg)
    TextView tvPasswordMsg;
    @BindView(R.id.iv_captcha)
    RelativeLayout ivCaptcha;
    @BindView(R.id.scroll_hide)
    ScrollView scrollHide;
    @BindView(R.id.linearParent)
    LinearLayout linearParent;

    /**
     * Created while the activity is constructed, so it is bound to the main looper. Worker threads
     * post their results here so that every view change happens on the UI thread.
     */
    private final RegisterHandler handler = new RegisterHandler(this);
    /**
     * Replaced with a new map on each valid register click, then read by registerTask on its
     * worker thread.
     */
    private Map<String, String> requestParams;
    /**
     * cookie stays null until a captcha response carries a set-cookie header; loadCaptcha writes
     * it on a worker thread. userName, password and email are captured at click time so the
     * success branch of the handler can store and return them.
     */
    private String cookie = null, userName, password, email;
    /**
     * savedPassword holds the first 12 characters of the hashed password, and that value is what
     * the caller receives.
     */
    private String checkedUserName, savedPassword;

    /**
     * All are sized in initUI; each field shows its own icon on the left, and selectIcon appears
     * on the right as the tick for valid input.
     */
    private Drawable selectIcon, userNameIcon, passwordIcon, mailIcon, securityIcon;

    private PreferenceHelper settings;
    private TimeRangeStore serverHelper;

    private Dialog loadingDialog;

    /**
     * Same object as this, kept so worker-thread code such as loadCaptcha can pass a Context.
     */
    private Context context;

    /**
     * Views must be bound before initNavbar and initUI touch them. The captcha load starts first,
     * but its result reaches the handler on the main thread, so it cannot be handled before
     * onCreate returns.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ButterKnife.bind(this);
        context = this;
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color),0);
        if (serverHelper == null) {
            serverHelper = new TimeRangeStore(this);
        }
        if (settings == null) {
            settings = new PreferenceHelper(this);
        }
        startCaptchaTask();
        initNavbar();
        initUI();
    }

    /**
     * 是否输入空格
     */
    public boolean containsWhitespace(String str) {
        // Any whitespace character anywhere counts: "ab c" gives true, "abc" and the empty string
        // give false.
        Pattern p=Pattern.compile("[\\s]+");
        Matcher matcher=p.matcher(str);
        return matcher.find();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; a message that arrives after the activity has been collected is only logged.
     */
    private static class RegisterHandler extends Handler {
        private final WeakReference<RegisterActivity> activityRef;
        private final String tag = RegisterHandler.class.getSimpleName();

        public RegisterHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override public void handleMessage(Message msg) {
            RegisterActivity activity = activityRef.get();
            if (activity != null) {
                // Runs for every message, including captcha and name-check results, so any
                // background reply dismisses an open loading dialog.
                activity.hideDialog();
                switch (msg.what) {
                    // Captcha result from loadCaptcha; hides the spinner that refreshCaptcha
                    // showed and paints the bitmap as the captcha view's background.
                    case 0:
                        if (null != activity.progressAuthCode) {
                            activity.progressAuthCode.setVisibility(View.GONE);
                        }
                        Bitmap theCaptcha = (Bitmap) msg.obj;
                        Drawable drawable = new BitmapDrawable(theCaptcha);
                        activity.ivCaptcha.setBackgroundDrawable(drawable);
                        break;

                    // Registration accepted. password is replaced by its hash before anything is
                    // stored, and substring needs the hash to be at least 12 characters long or it
                    // throws.
                    case 4000:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.register_success));
                        activity.preferences.putLong("comfirm_local_register_time",
                          System.currentTimeMillis());
                        activity.password = AppUtils.hashPassword(activity.password);
                        activity.savedPassword = activity.password.substring(0, 12);
                        // store the registered account
                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        // The record is built from the hash and its 12-character prefix, not from
                        // the typed password.
                        DeviceRecord account =
                          new DeviceRecord(activity.userName, null, null, activity.password,
                            activity.savedPassword, timeStamp, activity.email, 0, 0);
                        AccountManager.getInstance().insert(account);
                        // The caller receives the user name and the 12-character hash prefix under
                        // the key "passWord".
                        Intent intent = new Intent();
                        intent.putExtra("userName", activity.userName);
                        intent.putExtra("passWord", activity.savedPassword);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        break;

                    // Server rejection codes each map to a toast. A code that no case lists gets
                    // no toast, though the dialog has already been dismissed.
                    case 4405:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.exist_email));
                        break;
                    case 4603:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.wrong_authcode));
                        break;
                    case 4404:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.exist_user));
                        break;
                    case 4606:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.expired_authcode));
                        break;
                    case 4003:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.network_error));
                        break;
                    case 4200:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.tooshort_username));
                        break;
                    case 4201:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.toolong_username));
                        break;
                    case 4202:
                        Logger.showToast(activity,
                          activity.getResources().getString(R.string.alldigital_username));
                        break;

                    // Takes a server address string as its object and reloads the captcha only
                    // when the address is non-blank.
                    case 212:
                        String serverIp = (String) msg.obj;
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp)) {
                            activity.refreshCaptcha();
                        } else {
                            Logger.error(tag, "Error, serverIp is Null...");
                        }
                        break;
                    // Reply from UserNameCheckThread. Codes 4000 and 4404 both mean the name is
                    // taken: the tick is removed and a toast shows. Code 4401 and every other
                    // code, including -1001 for an empty reply, re-run the local check, which
                    // restores the tick if the name passes it.
                    case 1001:
                        int resultCode = (int) msg.obj;
                        switch (resultCode) {
                            case 4000:
                                activity.etUserName.setCompoundDrawablesWithIntrinsicBounds(
                                  activity.userNameIcon, null, null, null);
                                Logger.showToast(activity, activity.getResources()
                                  .getString(R.string.exist_user));
                                break;

                            case 4404:
                                activity.etUserName.setCompoundDrawablesWithIntrinsicBounds(
                                  activity.userNameIcon, null, null, null);
                                Logger.showToast(activity, activity.getResources()
                                  .getString(R.string.exist_user));
                                break;

                            case 4401:
                            default:
                                activity.checkUserName();
                                break;
                        }
                        Logger.debug(tag,
                          "RegisterActivity, userNameIsExist resultCode: ", resultCode);
                        break;
                }
            } else {
                Logger.error(tag, " RegisterActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shared by startCaptchaTask (single-thread executor) and refreshCaptcha (plain Thread); both
     * paths end in loadCaptcha.
     */
    Runnable captchaTask = new Runnable() {
        @Override public void run() {
            loadCaptcha();
        }
    };

    private void initUI() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Icons are square at one fifteenth of the screen width; on a 1080-pixel-wide screen, 1080
        // / 15 = 72 px.
        int icW = dm.widthPixels / 15;

        // Gives both password fields the same typeface as the user name field.
        etPassWord.setTypeface(etUserName.getTypeface());
        etRePassword.setTypeface(etUserName.getTypeface());

        selectIcon = getResources().getDrawable(R.drawable.register_select);
        selectIcon.setBounds(0, 0, icW, icW);
        userNameIcon = getResources().getDrawable(R.drawable.register_user_name);
        userNameIcon.setBounds(0, 0, icW, icW);
        mailIcon = getResources().getDrawable(R.drawable.register_mail);
        mailIcon.setBounds(0, 0, icW, icW);
        passwordIcon = getResources().getDrawable(R.drawable.register_password);
        passwordIcon.setBounds(0, 0, icW, icW);

        securityIcon = getResources().getDrawable(R.drawable.register_security);
        securityIcon.setBounds(0, 0, icW, icW);

        // Each field gets its own listener instance, but they all share one body that branches on
        // view id.
        etUserName.setOnFocusChangeListener(new MyFocusChangeListener());
        etEmail.setOnFocusChangeListener(new MyFocusChangeListener());
        etPassWord.setOnFocusChangeListener(new MyFocusChangeListener());
        etRePassword.setOnFocusChangeListener(new MyFocusChangeListener());
        etCaptcha.setOnFocusChangeListener(new MyFocusChangeListener());

        // Returning false lets the scroll view still handle the touch, so scrolling keeps working
        // while the keyboard hides.
        scrollHide.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // 取消EditText（键盘）焦点(隐藏键盘)
                    AppUtils.hideKeyboard(RegisterActivity.this);
                }
                return false;
            }
        });
    }


    /**
     * Validation cascades. Losing focus checks only the user name. Gaining focus on a later field
     * re-checks the fields above it: the password field checks email, the confirmation checks
     * password and email, and the captcha field checks all three.
     */
    class MyFocusChangeListener implements View.OnFocusChangeListener {

        @Override public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                switch (view.getId()) {
                    case R.id.et_userName:
                        // Only names that pass the local rules go to the server, and nothing is
                        // sent while no server address is stored.
                        if (checkUserName()) {
                            // 去重
                            checkedUserName = etUserName.getText().toString();
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(checkedUserName)) {
                                String serverIp = getServerIp();
                                if (org.apache.commons.lang3.StringUtils.isBlank(serverIp)) {
                                    return;
                                }
                                // Each qualifying focus loss starts a new thread; its result comes
                                // back as message 1001.
                                new UserNameCheckThread(checkedUserName).start();
                            }
                        } else {
                            Logger.error("RegisterTestActivity",
                              "RegisterActivity, MyFocusChangeListener tempAccout false!!!");
                        }
                        break;
                }
            } else {
                switch (view.getId()) {
                    case R.id.et_userName:
                        if (etUserName.isFocusable()) {
                            etUserName.setCompoundDrawablesWithIntrinsicBounds(userNameIcon, null,
                              null, null);
                        }
                        break;
                    case R.id.et_passWord:
                        checkEmail();
                        break;
                    case R.id.et_rePassword:
                        checkPassword();
                        checkEmail();
                        break;
                    case R.id.et_captcha:
                        checkPassword();
                        checkEmail();
                        checkRePassword();
                        break;
                }
            }
        }
    }


    /**
     * Sends a GET to the name-check URL with the captcha cookie attached and reads "code" from the
     * JSON reply.
     */
    class UserNameCheckThread extends Thread {
        private String userName;

        public UserNameCheckThread(String tempAccount) {
            userName = tempAccount;
        }

        @Override public void run() {
            try {
                Logger.debug("RegisterTestActivity",
                  "RegisterActivity, userNameIsExist requesByGetToString start...");
                String requestUrl =
                  DoorBellService.serverApi.getCheckUserUrl(getServerIp(), userName,
                    null, "name").toString();
                String responseContent = HttpClient.getWithCookie(requestUrl, cookie);
                // -1001 is kept when the body is blank or has no "code"; the handler treats it
                // like a free name.
                int resultCode = -1001;
                if (StringUtils.isNotBlank(responseContent)) {
                    JSONObject responJson = new JSONObject(responseContent);
                    resultCode = responJson.optInt("code", resultCode);
                } else {
                    Logger.error("RegisterTestActivity",
                      "RegisterActivity, userNameIsExist requesByGetToString responseContent is NUll!!!");
                }
                Message msg = new Message();
                msg.obj = resultCode;
                msg.what = 1001;
                handler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * refresh captcha
     */
    private void refreshCaptcha() {
        // Shows the captcha spinner, which the handler hides when message 0 arrives. Without a
        // network connection it only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.showToast(context, getString(R.string.network_error));
            return;
        }
        if (null != progressAuthCode) {
            progressAuthCode.setVisibility(View.VISIBLE);
        }
        Thread thread = new Thread(captchaTask);
        thread.start();
    }

    /**
     * set up the navigation bar
     */
    private void initNavbar() {
        registerNavbar.getTvTitleBarText()
          .setText(this.getString(R.string.register_up));
        registerNavbar.getLineBarView().setVisibility(View.GONE);
        registerNavbar.setNavbarBackGround(R.color.titlebar_bg_color);
        registerNavbar.getNavbarLeftBtn().setOnClickListener(
          new View.OnClickListener() {
              @Override public void onClick(View v) {
                  // Closing from the back button sets no result.
                  RegisterActivity.this.finish();
              }
          });
    }

    /**
     * focus check user name
     */
    private boolean checkUserName() {
        // The rules live in AppUtils.isValidUserName. The method returns the result and also sets
        // the tick and the message line.
        boolean userNameMatches = AppUtils.isValidUserName(etUserName.getText().toString());
        if (userNameMatches) {
            tvUserNameMsg.setVisibility(View.GONE);
            etUserName.setCompoundDrawablesWithIntrinsicBounds(userNameIcon, null, selectIcon, null);
        } else {
            etUserName.setCompoundDrawablesWithIntrinsicBounds(userNameIcon, null, null, null);
            tvUserNameMsg.setVisibility(View.VISIBLE);
        }
        return userNameMatches;
    }

    /**
     * check password
     */
    private boolean checkPassword() {
        // The value must be 6 to 16 characters long with no invalid or whitespace characters:
        // "abc12" (5) fails, "abc123" passes. The result toggles the tick and the message.
        String rePwd = etPassWord.getText().toString();
        boolean isValid;
        isValid = (rePwd.length() >= 6 && rePwd.length() <= 16)
          && (!AppUtils.containsInvalidChars(rePwd))
          && (!containsWhitespace(rePwd));
        if (isValid) {
            // if the input pwd legal
            tvPasswordMsg.setVisibility(View.GONE);
            etPassWord.setCompoundDrawablesWithIntrinsicBounds(passwordIcon, null, selectIcon, null);
        } else {
            etPassWord.setCompoundDrawablesWithIntrinsicBounds(passwordIcon, null, null, null);
            tvPasswordMsg.setVisibility(View.VISIBLE);
        }
        return isValid;
    }

    /**
     * check repeate password
     */
    private boolean checkRePassword() {
        // Applies the same length and character rules to the confirmation before comparing. So a
        // confirmation that is too short or has bad characters shows the length message even if it
        // matches. With password "abc123" and confirmation "abc124", the rules pass but the values
        // differ, so the mismatch message shows.
        boolean isEqual = false;
        String rePwd = etRePassword.getText().toString();
        String passWord = etPassWord.getText().toString();
        isEqual = passWord.equals(rePwd);
        boolean isValid;
        isValid = (rePwd.length() >= 6 && rePwd.length() <= 16)
          && (!AppUtils.containsInvalidChars(rePwd))
          && (!containsWhitespace(rePwd));
        if (isValid) {
            if (isEqual){
                // password and repassword legal and equal
                tvRePasswordMsg.setVisibility(View.GONE);
                etRePassword.setCompoundDrawablesWithIntrinsicBounds(passwordIcon, null, selectIcon, null);
            } else {
                tvRePasswordMsg.setText(getString(R.string.register_notify_two_different_ps));
                tvRePasswordMsg.setVisibility(View.VISIBLE);
                etRePassword.setCompoundDrawablesWithIntrinsicBounds(passwordIcon, null, null, null);
                return false;
            }
        } else {
            // length not legal
            tvRePasswordMsg.setText(getString(R.string.register_notify_ps_length_short));
            tvRePasswordMsg.setVisibility(View.VISIBLE);
            etRePassword.setCompoundDrawablesWithIntrinsicBounds(passwordIcon, null, null, null);
            return false;
        }
        return true;
    }

    /**
     * check email
     */
    private boolean checkEmail() {
        // check email input
        String email = etEmail.getText().toString();
        // Blank includes whitespace-only input and shows the empty-email message. Anything else is
        // judged by AppUtils.isValidEmail.
        Boolean isEmailValid;
        if (StringUtils.isBlank(email)) {
            tvEmailMsg.setText(getString(R.string.email_cannot_be_empty));
            etEmail.setCompoundDrawablesWithIntrinsicBounds(mailIcon, null, null, null);
            tvEmailMsg.setVisibility(View.VISIBLE);
            return false;
        } else {
            isEmailValid = AppUtils.isValidEmail(email);
            if (isEmailValid) {
                // email legal
                etEmail.setCompoundDrawablesWithIntrinsicBounds(mailIcon, null, selectIcon, null);
                tvEmailMsg.setVisibility(View.GONE);
            } else {
                // if the email illegal
                tvEmailMsg.setText(getString(R.string.register_notify_email_error));
                tvEmailMsg.setVisibility(View.VISIBLE);
                etEmail.setCompoundDrawablesWithIntrinsicBounds(mailIcon, null, null, null);
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.btn_register, R.id.iv_captcha, R.id.linearParent})
    public void onViewClicked(View view) {
        // Tapping the parent layout hides the keyboard; the captcha view reloads the image; the
        // register button validates and submits.
        switch (view.getId()) {
            case R.id.linearParent:
                AppUtils.hideKeyboard(RegisterActivity.this);
                break;
            case R.id.btn_register:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(context, getString(R.string.network_error));
                    return;
                }
                // All four checks run on their own first so every field shows its message. The &&
                // chain below stops at the first failure and would leave later fields unchecked.
                checkUserName();
                checkEmail();
                checkPassword();
                checkRePassword();
                String authCode = etCaptcha.getText().toString();
                //check if the authcode is empty
                if (StringUtils.isBlank(authCode)) {
                    Logger.showToast(this,
                      getString(R.string.register_authcode_is_empty));
                    return;
                }

                //check if the input info is legal
                if (checkUserName() && checkEmail() && checkPassword() && checkRePassword()) {
                    // A blank cookie means no captcha response has set a session yet, so the
                    // server could not match the typed code.
                    if (StringUtils.isBlank(cookie)) {
                        Logger.showToast(this, getString(R.string.register_authcode_error));
                        return;
                    }
                    String serverIp = getServerIp();
                    if (StringUtils.isBlank(serverIp)) {
                        Logger.showToast(this, getString(R.string.network_anomaly));
                        return;
                    }

                    // Values are read on the main thread before the worker starts; the success
                    // branch of the handler uses these same fields.
                    userName = etUserName.getText().toString();
                    password = etPassWord.getText().toString();
                    email = etEmail.getText().toString();

                    // Every value is URL-encoded here because requestRegister joins the pairs into
                    // the query string without encoding them.
                    requestParams = new HashMap<String, String>();
                    requestParams.put("type", "name");
                    requestParams.put("qop", "1");
                    try {
                        requestParams.put("username", URLEncoder.encode(userName, "UTF-8"));
                        requestParams.put("email", URLEncoder.encode(email, "UTF-8"));
                        requestParams.put("authcode", URLEncoder.encode(authCode, "UTF-8"));
                        String encodedPassword = URLEncoder.encode(password, "UTF-8");
                        requestParams.put("passwd", encodedPassword);
                        // A new single-thread executor for each click. shutdown lets the submitted
                        // task finish and then ends the thread.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        executorService.submit(registerTask);
                        executorService.shutdown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed when registerTask's message reaches the handler on
                    // this same main thread.
                    showLoading(this);
                }
                break;
            case R.id.iv_captcha:
                //refresh captcha if click the captcha image
                if (StringUtils.isBlank(getServerIp())) {
                    Logger.showToast(context, getString(R.string.network_anomaly));
                    return;
                }
                refreshCaptcha();
                break;
        }
    }

    /**
     * At most one dialog exists: repeated calls while one is open return it without creating
     * another.
     */
    public Dialog showLoading(Context context) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(context);
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * hideDialog
     */
    @Override
    public void hideDialog() {
        // Clearing the field lets the next showLoading create a fresh dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    Runnable registerTask = new Runnable() {
        @Override public void run() {
            // Runs on the executor thread. A blank reply, a reply without "code" and an unparsable
            // reply all end as 4003, which the handler shows as a network error.
            String responseContent = requestRegister(requestParams);
            try {
                int resultCode = -1;
                if (StringUtils.isBlank(responseContent)) {
                    Logger.error("RegisterTestActivity",
                      " Register responseContent is null !!");
                    resultCode = 4003;
                } else {
                    JSONObject responJson = new JSONObject(responseContent);
                    resultCode = responJson.optInt("code", 4003);
                }
                Logger.debug("RegisterTestActivity",
                  " register code: ", resultCode);
                // 4000 (success) and 4003 keep the current captcha. Any other code loads a new
                // captcha and cookie so the user can try again.
                switch (resultCode) {
                    case 4000:
                        break;
                    case 4003:
                        break;
                    default:
                        // When the network is gone, the code becomes 4003 so the handler shows a
                        // network error, and no captcha is loaded for this attempt.
                        if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
                            resultCode = 4003;
                            break;
                        }
                        startCaptchaTask();
                        break;
                }
                Message message = new Message();
                message.what = resultCode;
                handler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(4003);
            }
        }
    };

    /**
     * 更新验证码
     */
    public void startCaptchaTask() {
        //开启线程
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The load runs on a one-off executor thread. The bitmap and cookie arrive through the
        // handler as message 0.
        executorService.submit(captchaTask);
        executorService.shutdown();
    }

    /**
     * do register
     */
    public String requestRegister(Map<String, String> params) {
        // Builds base?key=value&... from the map; HashMap does not fix the pair order.
        // deleteCharAt removes the trailing '&', or the '?' when the map is empty. For example,
        // {type=name, qop=1} gives "...?qop=1&type=name" or the reverse.
        String requestUrl = DoorBellService.serverApi.getRegisterUrl().toString();
        StringBuilder url = new StringBuilder(requestUrl);
        url.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(entry.getKey()).append("=").append(entry.getValue()).append(
              "&");
        }
        url.deleteCharAt(url.length() - 1);
        InputStream is = null;
        String result = null;
        HttpsURLConnection conn = null;
        try {
            conn = HttpClient.openConnection(url.toString());
            // The captcha cookie goes with the request so the server can match the typed captcha.
            conn.setRequestProperty("cookie", cookie);
            // Only a 200 response is read. Any other status, or any exception, returns null, which
            // registerTask turns into code 4003.
            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                StringBuffer acc = new StringBuffer();
                int b;
                while ((b = is.read()) != -1) {
                    acc.append((char) b);
                }
                result = acc.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * getServerIp
     * @return String
     */
    public String getServerIp() {
        // Recreates settings if this is called before onCreate has set it. A blank "server_ip"
        // makes the callers stop before sending anything.
        if (null == settings) {
            settings = new PreferenceHelper(this);
        }
        return settings.getString("server_ip");
    }

    /**
     * load captcha
     */
    private void loadCaptcha() {
        // Runs on a worker thread. Only a 200 response updates the cookie and posts message 0;
        // otherwise the previous cookie and image stay.
        DoorBellService.serverApi.init(context);
        String auth = DoorBellService.serverApi.getCaptchaUrl().toString();
        HttpsURLConnection con = null;
        try {
            con = HttpClient.openConnection(auth);
            if (con.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                String cookieVal = con.getHeaderField("set-cookie");
                // Keeps the part before the first ';': "SID=abc; Path=/" becomes "SID=abc". A
                // header without ';' is kept whole, and a missing header sets cookie to null,
                // which blocks the register button.
                cookie = cookieVal == null || !cookieVal.contains(";") ? cookieVal : cookieVal.substring(0, cookieVal.indexOf(";"));
                InputStream captchaStream = con.getInputStream();
                Bitmap theCaptcha;
                try {
                    theCaptcha = BitmapFactory.decodeStream(captchaStream);
                } finally {
                    // The stream is closed even if decoding throws; disconnect then releases the
                    // connection in the outer finally.
                    captchaStream.close();
                }
                Message msg = new Message();
                msg.obj = theCaptcha;
                msg.what = 0;
                handler.sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

}
