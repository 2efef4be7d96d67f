/*
 * Shows and edits the signed-in user's profile: account name, nickname, bound phone, bound email
 * and avatar. onCreate binds views, registers for sticky DeviceEvents, and fills fields from the
 * intent extras and from the row PersonalDataDao returns for username; refreshUserInfoViews then
 * paints the rows. Changing the avatar runs a chain: permission request, bottom popup, camera or
 * gallery, crop, then a delayed upload through UploadHandler. Request codes 1, 2 and 3 route each
 * step in onActivityResult. Edits made on other screens come back as DeviceEvent types that
 * re-read the DAO row, and type 65 carries the upload result.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import photo.ImagePickerUtils;

import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.ImageLoader2;
import f3.ObjectUtils;
import util.PermissionHelper;
import f3.PermissionRequester;
import f3.PhoneChecker;
import utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import tracker.ActivityTracker;

import logging.Logger;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import task.AccountDao;

import t1.PermissionConstants;
import t1.UrlBuilder;

import dao.PersonalDataDao;

import event.DeviceEvent;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseActivity {

    private final String TAG = PersonalDataActivity.class.getSimpleName();
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rl_head_photo)
    RelativeLayout rlHeadPhoto;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_user_number)
    RelativeLayout rlUserNumber;
    @BindView(R.id.rl_personal_data_parent)
    RelativeLayout rlPersonalDataParent;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_email)
    TextView tvUserEmail;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.linear_abroad_hint)
    LinearLayout linearAbroadHint;
    @BindView(R.id.iv_arrow_3)
    ImageView ivArrow3;
    @BindView(R.id.tv_user_number)
    TextView tvUserNumber;
    /**
     * Last row read from PersonalDataDao for username; replaced each time an event case queries
     * the DAO again.
     */
    private TabPersonalDataInfo userInfo = null;
    /**
     * Supplies getAvatarPath, the file the camera writes, the crop writes and the upload reads;
     * created in onCreate, so it is null before that.
     */
    private AppUtils photoFileManager = null;

    private String username = null;// account name: userNumber or phoneNumber
    private String avatarUrl = null;// avatar url from cloud server
    /**
     * Read by UploadHandler as the uid and token form fields; assigned only in loadUserInfo.
     */
    private String uid = null;
    private String token = null;
    private String email = null;
    /**
     * nick, phone and email feed refreshUserInfoViews and are overwritten by the matching
     * DeviceEvent cases.
     */
    private String nick = null;
    private String phone = null;
    /**
     * handler carries the delayed upload message and holds the activity only through a
     * WeakReference, so a pending message does not keep a closed screen alive.
     */
    private final UploadHandler handler = new UploadHandler(this);
    /**
     * Created once in initPopup and reused for every later show.
     */
    private PopupWindow popupWindow = null;
    private RequestOptions requestOptions;
    /**
     * Taken from the preference key phone_regis_support; it only decides whether linearAbroadHint
     * is shown.
     */
    private boolean phoneRegisterSupported;
    private PreferenceHelper preferenceHelper;

    /**
     * Where the camera writes its photo; saved in onSaveInstanceState and restored in onCreate, so
     * request code 2 still finds it if the activity is recreated while the camera is open.
     */
    private Uri cameraImageUri;
    /**
     * Crop output, rebuilt from the avatar path on every successful result and decoded for request
     * code 3.
     */
    private Uri cropImageUri;

    /**
     * Dismisses the avatar-picking Popup if it is currently showing.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Wires the Popup item click / cancel listeners
     * (taking photo, local gallery selection, cancel).
     */
    private void bindPopupClicks() {
        // Listeners are set again on every show, and one shared PopupClickListener routes clicks
        // by view id.
        RelativeLayout parent = popupWindow.getContentView().findViewById(R.id.rl_pop_background);
        TextView tvTaking = popupWindow.getContentView().findViewById(R.id.tv_taking_pictures);
        TextView tvChoosePhotos = popupWindow.getContentView().findViewById(R.id.tv_local_select_photos);
        Button btnCancel = popupWindow.getContentView().findViewById(R.id.cancel);

        PopupClickListener popupListener = new PopupClickListener();
        tvTaking.setOnClickListener(popupListener);
        tvChoosePhotos.setOnClickListener(popupListener);
        btnCancel.setOnClickListener(popupListener);
    }

    /**
     * Lazily creates the Popup and hides it; invoked from onCreate.
     */
    private void initPopup() {
        if (popupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.select_photos_layout, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that setOutsideTouchable takes effect on older
            // platform versions; the empty BitmapDrawable draws nothing.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Makes sure the popup starts hidden; it is shown later only from onPhotoPermissionResult
        // or the pre-23 branch of onViewClicked.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Handles the result of the camera permission request: opens the camera
     * when granted, otherwise logs and shows the permission settings prompt.
     */
    private void onCameraPermissionResult(boolean isPermissionRight) {
        if (isPermissionRight) {
            dismissPopupAndOpenCamera();
        } else {
            // On denial the popup stays open, and PermissionHelper is given this activity before
            // it shows its dialog with the set-up and cancel buttons.
            Logger.e(TAG, " 用户拒绝权限... ");
            PermissionHelper.getInstance(AppContextHolder.getContext())
                    .setActivity(PersonalDataActivity.this);

            PermissionHelper.getInstance(AppContextHolder.getContext())
                    .showPermissionDialog(this,
                    R.string.camear_permiss_req_log,
                    R.string.dialog_permission_set_up,
                    R.string.dialog_permission_cancel);
        }
    }

    /**
     * Handles the result of the photo permission request: once granted, the
     * popup is shown at the bottom of the screen.
     */
    private void onPhotoPermissionResult(boolean isPermissionRight) {
        // A denied photo permission does nothing at all: no popup and no prompt, unlike the camera
        // path.
        if (isPermissionRight) {
            // Anchored to the root layout at the bottom and lifted 30 pixels; the item listeners
            // are bound right after showing.
            popupWindow.showAtLocation(rlPersonalDataParent, Gravity.BOTTOM, 0, 30);
            bindPopupClicks();
        }
    }

    /**
     * Loads the user avatar into the head-portrait ImageView.
     */
    private void loadAvatar(String avatarUrl) {
        // An empty URL leaves ivLogo as it is; otherwise ImageLoader2 gets the URL with
        // brivaro_head_logo and the shared requestOptions.
        if (StringUtils.isEmpty(avatarUrl)) {
            Logger.e(TAG, " loadHeadPortrait() avatar is null... ");
            return;
        }
        ImageLoader2.loadImage(this,
                avatarUrl,
                ivLogo,
                R.drawable.brivaro_head_logo,
                requestOptions,
                2);
    }

    /**
     * 初始化界面信息
     */
    private void initView() {
        Intent intent = this.getIntent();
        intent.getBooleanExtra("isThirdParty", false);
        // 获取登录的用户名,当为手机注册登录的时候为手机号码,当为用户名或邮箱登录的
        // 时候为用户名或邮箱
        username = intent.getStringExtra("username");
        // 获取用户的头像地址
        avatarUrl = intent.getStringExtra("avatar");
        // 获取用户是否支持手机号码注册
        phoneRegisterSupported = preferenceHelper.getBoolean("phone_regis_support");
        if (phoneRegisterSupported) {// 支持手机注册
            linearAbroadHint.setVisibility(View.VISIBLE);
        } else {
            linearAbroadHint.setVisibility(View.GONE);
        }

        // Order matters: loadUserInfo fills nick, phone and email and may replace avatarUrl before
        // the rows are painted and the avatar loaded. When a DAO row exists, its avatar (or
        // head_portrait) replaces the intent's avatar extra even if both are empty. The extra is
        // used only when username is blank or no row is found.
        loadUserInfo();
        refreshUserInfoViews();
        loadAvatar(avatarUrl);
    }

    /**
     * The bitmap is only tested for null; what gets uploaded is the file at getAvatarPath, where
     * the crop wrote it. Message 1 fires after 1000 ms, and the prompt dialog and short timeout
     * stay up until event type 65 calls dismissDialogsAndCancelTimeout.
     */
    private void uploadAvatar(Bitmap photo) {
        if (photo != null) {
            Logger.d(TAG, " Upload avatar notification... ");
            handler.sendEmptyMessageDelayed(1, 1000);
            startShortTimeout();
            createDialog(this, R.string.prompt, false);
        } else {
            Logger.d(TAG, " bitmap is null... ");
        }
    }

    /**
     * Loads the cached user profile (uid/token/email/nick/phone/avatar)
     * from the local PersonalDataDao.
     */
    public void loadUserInfo() {
        // When username fails the isNotBlank check, nothing is queried and uid and token stay null.
        // UploadHandler then refuses to upload.
        if (!org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
            Logger.e(TAG, " loginUserName() loginUserName is null... ");
            return;
        }

        // A null row leaves every profile field at its previous value.
        userInfo = PersonalDataDao.getInstance().query(username);
        if (ObjectUtils.isNull(userInfo)) {
            Logger.e(TAG, " loginUserName() personalDataInfo is null... ");
            return;
        }

        uid = userInfo.getUid();
        token = userInfo.getToken();
        userInfo.getName();
        email = userInfo.getEmail();
        nick = userInfo.getNick();
        phone = userInfo.getPhone();
        avatarUrl = userInfo.getAvatar();
        // If both avatar and head_portrait are empty, avatarUrl ends empty and loadAvatar only
        // logs.
        if (StringUtils.isEmpty(avatarUrl)) {
            avatarUrl = userInfo.getHead_portrait();
        }
        Logger.e(TAG, " getDbData() avatar: ", avatarUrl);
    }

    /**
     * Opens the system camera to capture a new avatar photo into a local
     * file; the result arrives in onActivityResult. Only logs when no SD card
     * is present.
     */
    public void openCamera() {
        // Without an SD card nothing is launched; the popup is already dismissed by
        // dismissPopupAndOpenCamera, so the tap ends with only the log.
        if (ImagePickerUtils.hasSdCard()) {
            File file = new File(photoFileManager.getAvatarPath());
            cameraImageUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= 24) {
                cameraImageUri = FileProvider.getUriForFile(this, "com.brivaro.doorbell.nobrand.fileprovider", file);
            }
            Logger.d(TAG, " Camera... ");
            // Request code 2 brings the result back to the camera case of onActivityResult.
            ImagePickerUtils.takePhoto(this, cameraImageUri, 2);
        } else {
            Logger.d(TAG, " SD card does not exist... ");
        }
    }

    /**
     * Opens the local gallery to let the user pick an image.
     */
    public void openGallery() {
        Logger.d(TAG, " Photo... ");
        // Request code 1 routes the picked image to the gallery case of onActivityResult.
        ImagePickerUtils.pickPhoto(this, 1);
    }

    /**
     * Dismisses the popup and then opens the camera; invoked once the camera
     * permission is granted.
     */
    public void dismissPopupAndOpenCamera() {
        dismissPopup();
        openCamera();
    }

    /**
     * Requests the camera permission (on API 23+ only) and delegates the
     * result handling (opening the camera when granted) to the permission
     * requester callback.
     */
    @SuppressLint("CheckResult")
    public void requestCameraPermission() {
        // Below API 23 permissions are granted at install time, so the camera opens directly; 9000
        // is the request code handed to PermissionRequester.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionRequester.getInstance().with(this).setCallback(isGranted -> {
                        //请求camera权限完成
                        onCameraPermissionResult(isGranted);
                    })
                    .request(9000, PermissionConstants.CAMERA_PERMISSIONS);
        } else {
            dismissPopupAndOpenCamera();
        }
    }

    /**
     * Requests the photo (gallery) permission and handles the result in
     * onPhotoPermissionResult.
     */
    @SuppressLint("CheckResult")
    public void requestPhotoPermission() {
        //动态申请照片访问权限
        PermissionRequester.getInstance().with(this).setCallback(isGranted -> {
                    //请求照片权限完成
                    onPhotoPermissionResult(isGranted);
                })
                .request(9001, PermissionConstants.PHOTO_PERMISSIONS);
    }

    /**
     * Toggles the enabled/clickable state of the phone row.
     */
    public void setPhoneEnabled(boolean isEnabled) {
        // A disabled row ignores clicks. The arrow is made INVISIBLE rather than GONE, so it still
        // takes its layout space.
        if (isEnabled) {
            rlPhone.setClickable(true);
            rlPhone.setEnabled(true);
            ivArrow3.setVisibility(View.VISIBLE);
        } else {
            rlPhone.setClickable(false);
            rlPhone.setEnabled(false);
            ivArrow3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Refreshes nick/phone/email rows and the account name row from local data.
     */
    public void refreshUserInfoViews() {
        viewLine.setVisibility(View.VISIBLE);
        rlUserNumber.setVisibility(View.VISIBLE);// 设置账户框可见
        // The account row is made visible on every refresh; a null username shows as empty text.
        tvUserNumber.setText(username);// 显示登录账户

        // 有用户昵称
        if (org.apache.commons.lang3.StringUtils.isNotBlank(nick)) {
            String name = nick;
            tvUserNick.setText(name);
            tvUserNick.setTextColor(Color.rgb(153, 153, 153));
        } else {// 没有用户昵称
            tvUserNick.setText(R.string.dialog_permission_set_up);
            tvUserNick.setTextColor(Color.rgb(255, 115, 22));
        }

        // 有绑定手机号
        if (org.apache.commons.lang3.StringUtils.isNotBlank(phone)) {
            Boolean isPhone = PhoneChecker.isPhoneNumber(phone);
            // A phone counts as bound only when it is exactly 11 characters and PhoneChecker
            // accepts it; a 10-character value shows the bind prompt.
            if (phone.length() != 11 || !isPhone) {
                tvUserPhone.setText(R.string.personal_data_bind);
                tvUserPhone.setTextColor(Color.rgb(255, 115, 22));
            } else {
                // 登录账号和绑定手机号相同
                if (phone.equals(username)) {
                    // This is the only call of setPhoneEnabled; in every other case the phone row
                    // keeps its layout state.
                    setPhoneEnabled(false);
                }
                tvUserPhone.setText(phone);
                tvUserPhone.setTextColor(Color.rgb(153, 153, 153));
            }
        } else {// 没有绑定手机号
            tvUserPhone.setText(R.string.personal_data_bind);
            tvUserPhone.setTextColor(Color.rgb(255, 115, 22));
        }

        // 有绑定邮箱地址
        if (org.apache.commons.lang3.StringUtils.isNotBlank(email)) {
            tvUserEmail.setText(email);
            tvUserEmail.setTextColor(Color.rgb(153, 153, 153));// 设置绑定了邮箱显示的颜色
        } else {// 没有绑定邮箱地址
            tvUserEmail.setText(R.string.personal_data_bind);
            tvUserEmail.setTextColor(Color.rgb(255, 115, 22));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("TAG", "完成回调");
        // Cancelled results are ignored for all three request codes. cropImageUri is rebuilt
        // before the switch, so case 3 decodes the same avatar file the crop step was told to
        // write.
        if (resultCode == RESULT_OK) {
            cropImageUri = Uri.fromFile(new File(photoFileManager.getAvatarPath()));
            switch (requestCode) {
                case 1:
                    Logger.e("TAG", "完成回调", data.getData());
                    if (ImagePickerUtils.hasSdCard()) {
                        //调用裁剪
                        Uri uri = Uri.parse(ImagePickerUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            File file = new File(uri.getPath());
                            uri = FileProvider.getUriForFile(
                                    this,
                                    "com.brivaro.doorbell.nobrand.fileprovider",
                                    file);
                        }
                        Logger.e("TAG", "完成回调", uri, "PATH:" + uri.getPath());
                        // Request code 3 brings the crop back to case 3; the crop output goes to
                        // cropImageUri.
                        ImagePickerUtils.cropImage(this, uri, cropImageUri, 1, 1, 150, 150, 3);
                    } else {
                        Logger.d(TAG, " SD card does not exist... ");
                    }
                    break;
                case 2:
                    Logger.e("TAG", "完成回调", cameraImageUri, "PATH:" + cameraImageUri.getPath());
                    // cameraImageUri and cropImageUri are both built from getAvatarPath, so the
                    // crop output goes back to the file the camera wrote.
                    ImagePickerUtils.cropImage(this, cameraImageUri, cropImageUri, 1, 1, 150, 150, 3);
                    break;
                case 3:
                    // A null decode ends the flow without any message to the user.
                    Bitmap photo = ImagePickerUtils.decodeBitmap(cropImageUri, this);
                    if (photo != null) {
                        uploadAvatar(photo);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button index 0 opens this app's system settings page; every index then closes the
        // dialog.
        if (which == 0) {
            AppUtils.openAppSettings(this);
        }
        dialog.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only cameraImageUri is carried across recreation; the other fields are rebuilt below.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        ActivityTracker.getInstance().addActivity(PersonalDataActivity.this);
        inflateContent(R.layout.personal_data_activity);

        // Views must be bound before EventBus registration: sticky DeviceEvents are delivered
        // during register, and onRefreshDevList writes to the text views.
        ButterKnife.bind(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 设置界面相关信息
        if (photoFileManager == null) {
            // These helpers must exist before initView, which reads preferenceHelper;
            // photoFileManager is needed by the later camera, crop and upload steps.
            photoFileManager = new AppUtils(this);
        }
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper(this);
        }
        // 初始化数据
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        // initPopup runs after initView; the popup is needed only on a later click.
        initView();
        initPopup();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityTracker.getInstance().removeActivity(PersonalDataActivity.this);

        if (EventBus.getDefault().isRegistered(this)) {
            // removeAllStickyEvents clears every sticky event on the default bus, not only
            // DeviceEvent, before unregistering.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    // 设备列表刷新响应事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // Types 63, 64 and 66 ignore the event payload; each re-reads the DAO row for username and
        // updates one row. Types not listed pass through untouched.
        switch (event.getType()) {
            case 63:
                // 获取保存的账户数据
                if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
                    userInfo = PersonalDataDao.getInstance().query(username);
                    if (userInfo != null) {
                        String name = userInfo.getNick();
                        // Names stored with %20 are shown with spaces, for example "my%20bell"
                        // becomes "my bell"; the decoded name also becomes nick.
                        name = name.replaceAll("%20", " ");// 处理编码后名字的空格
                        nick = name;
                        tvUserNick.setText(name);
                        tvUserNick.setTextColor(Color.rgb(153, 153, 153));
                    }
                }
                break;
            case 64:
                Logger.d(TAG, " The bind phone number is successfully returned... ");
                // 获取保存的账户数据
                if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
                    userInfo = PersonalDataDao.getInstance().query(username);
                    if (userInfo != null) {
                        // Unlike refreshUserInfoViews, no length or PhoneChecker test is applied
                        // here, so the stored value is shown as it is.
                        String phone = userInfo.getPhone();
                        this.phone = phone;
                        tvUserPhone.setText(phone);
                        tvUserPhone.setTextColor(Color.rgb(153, 153, 153));
                    }
                }
                break;
            case 66:
                Logger.d(TAG, " The bind mailbox successfully returns... ");
                // 获取保存的账户数据
                if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
                    userInfo = PersonalDataDao.getInstance().query(username);
                    if (userInfo != null) {
                        String email = userInfo.getEmail();
                        this.email = email;
                        tvUserEmail.setText(email);
                        tvUserEmail.setTextColor(Color.rgb(153, 153, 153));
                    }
                }
                break;
            case 65:
                // Ends the dialog and timeout started in uploadAvatar for both outcomes.
                dismissDialogsAndCancelTimeout();
                // Code 0 is success. A non-empty URL from the event replaces avatarUrl; otherwise
                // the current one is kept. Either way it is written to the DAO and reloaded.
                if (event.getCode() == 0) {
                    String avatar = event.getData();
                    if (!StringUtils.isEmpty(avatar)) {
                        avatarUrl = avatar;
                    }
                    PersonalDataDao.getInstance().updateAvatar(username, avatarUrl);
                    loadAvatar(avatarUrl);// 重新加载头像
                    Logger.toast(this, R.string.update_success);
                    EventBus.getDefault().post(new DeviceEvent(184));
                } else {
                    Logger.toast(this, R.string.update_failed);
                }
                break;
        }
    }

    @OnClick({R.id.rl_head_photo, R.id.rl_nick, R.id.rl_phone, R.id.rl_email, R.id.rl_user_number, R.id.rl_private})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_head_photo:
                // On API 23+ the popup appears only after the photo permission is granted; earlier
                // versions show it at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPhotoPermission();
                } else {
                    popupWindow.showAtLocation(rlPersonalDataParent, Gravity.BOTTOM, 0, 30);
                    bindPopupClicks();
                }
                break;
            case R.id.rl_nick:
                // Each edit row opens nothing when username fails the isNotBlank check. rl_private below
                // has no such check.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
                    intent = new Intent(this, ChangeNickActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_phone:
                if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
                    intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("username", username);
                    startActivity(intent);
                }
                break;
            case R.id.rl_email:
                if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
                    intent = new Intent(this, BindEmailOneActivity.class);
                    intent.putExtra("username", username);
                    startActivity(intent);
                }
                break;
            case R.id.rl_private:
                intent = new Intent(this, PersonSettingActivity.class);
                startActivity(intent);
                break;
            // rl_user_number is bound to this method but has no case, so its clicks end here.
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(R.string.personal_data_bar_title);

    }

    /**
     * Static, so it holds no implicit reference to the activity; message 1 is the only one acted
     * on.
     */
    private static class UploadHandler extends android.os.Handler {

        private final String tag = UploadHandler.class.getSimpleName();
        private final WeakReference<PersonalDataActivity> activityRef;

        public UploadHandler(PersonalDataActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PersonalDataActivity activity = activityRef.get();
            // Once the activity has been collected, the message is dropped with a log.
            if (activity == null) {
                Logger.e(tag, " PersonalDataActivity-->activity is null... ");
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 1:
                    // All four values must pass the isNotBlank check, or nothing is sent and only an error
                    // is logged.
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(activity.uid)
                            && org.apache.commons.lang3.StringUtils.isNotBlank(activity.getServerIpNew(activity))
                            && org.apache.commons.lang3.StringUtils.isNotBlank(activity.token)
                            && org.apache.commons.lang3.StringUtils.isNotBlank(activity.photoFileManager.getAvatarPath())) {
                        // The URL comes from the base-class getters getServerIpNew, getUid and
                        // getUserToken, while the form fields use the uid and token read from the
                        // DAO.
                        final String param = UrlBuilder
                                .buildUploadAvatarUrl(activity.getServerIpNew(activity), activity.getUid(activity), activity.getUserToken(activity), null, 0);
                        final Map<String, String> params = new HashMap<>();
                        params.put("uid", activity.uid);
                        params.put("token", activity.token);

                        final File photoFile = new File(activity.photoFileManager.getAvatarPath());
                        // The AccountDao call runs 300 ms later on this handler's thread, so the
                        // upload starts about 1300 ms after uploadAvatar (1000 ms message delay
                        // plus 300 ms).
                        postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // activity.handler is this same UploadHandler; it is passed along
                                // with the form fields, the avatar file and the URL.
                                new AccountDao(activity.handler, params, photoFile, param, 0).execute();
                            }
                        }, 300);
                    } else {
                        Logger.e(tag, "UploadUserIcon, userPhoto path is Null!!!");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * An inner class, so it can reach popupWindow and the activity's flow methods.
     */
    class PopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    dismissPopup();
                    break;
                case R.id.tv_taking_pictures:
                    // The popup is not dismissed here: dismissPopupAndOpenCamera closes it once
                    // the permission is granted, and it stays open when the permission is denied.
                    requestCameraPermission();
                    break;
                case R.id.tv_local_select_photos:
                    dismissPopup();
                    openGallery();
                    break;
            }
        }
    }
}
