/*
 * Shows one sub-device's details, and lets the user rename it, start a firmware upgrade, delete
 * it, open its mute settings, or crop and upload an image for it. Device data arrives as launch
 * extras, and fresh settings are requested on every resume. Requests go out through
 * DoorBellService.userApi, and their outcomes come back as DeviceEvent posts handled in
 * refreshEventData. The upgrade retry loop, the rename timeout and the upload callbacks all run
 * through one UpdateHandler. That handler shares the upgrading, retryCount, upgradeBid and
 * pendingDevName fields with the event handler.
 */
package com.brivaro.doorbell.nobrand.ui.activity.split;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.InterceptDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.yalantis.ucrop.UCrop;

import f3.PermissionRequester;
import f3.UserSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import dialog.DialogHelper;

import t1.PermissionConstants;

import model.DeviceInfo;

import dao.DeviceInfoManager;
import manager.GroupManager;

import com.brivaro.doorbell.nobrand.R;

import network.NetworkUtils;
import utils.AppUtils;
import utils.ImageUtils;
import logging.Logger;
import event.DeviceEvent;

public class SplitDetailsActivity extends BaseActivity {
    private final String logTag = SplitDetailsActivity.class.getSimpleName();
    @BindView(R.id.tv_split_name)
    TextView tvSplitName;
    @BindView(R.id.tv_split_mac)
    TextView tvSplitMac;
    @BindView(R.id.tv_split_version)
    TextView tvSplitVersion;
    @BindView(R.id.tv_split_version_state)
    TextView tvSplitVersionState;
    @BindView(R.id.rel_split_paper)
    RelativeLayout relSplitPaper;
    private int firmwareVersion;
    private String deviceMac;
    private String deviceNick;
    private String deviceBid;
    /**
     * Zero means the firmware is current; any other value turns the version label red and enables
     * the upgrade click.
     */
    private int needUpdate;
    private int deviceStatus;
    private EditText devNameEdit;
    private ImageView clearButton;
    private String parentId;
    /**
     * Device id the retry loop keeps sending upgrade requests for; the loop gives up at once if
     * this is empty.
     */
    private String upgradeBid = "";
    /**
     * Number of upgrade requests sent in the current attempt; reset to 0 by startUpgrade and
     * capped at 10 by the handler.
     */
    private int retryCount = 0;
    /**
     * Created during construction on the main thread, so messages sent from OkHttp's background
     * callbacks are handled on the UI thread.
     */
    private final UpdateHandler handler = new UpdateHandler(this);
    /**
     * Blocks a second upgrade until either the success event arrives or the retry loop runs out.
     */
    private boolean upgrading = false;
    /**
     * Name held between the rename request and its result event, which writes it into the label
     * and GroupManager only on success.
     */
    private String pendingDevName;
    DeviceInfo device;
    /**
     * Filled by syncDeviceData on each resume and sent as form fields by uploadAvatar, so they are
     * null until the first resume.
     */
    String token, userId;
    /**
     * Default crop and scale bounds, replaced by the stored device's image size once
     * syncDeviceData finds it.
     */
    private int maxWidth = 480, maxHeight = 864;

    /**
     * Holds the camera output Uri, because a capture with EXTRA_OUTPUT returns its picture in that
     * file rather than in the result Intent; onActivityResult reads whichever field matches the
     * SDK branch used here.
     */
    private Uri captureFileUri;
    private Uri captureUri;

    /**
     * Single click entry point for all five rows, wired up by the generated ViewBinding class.
     */
    @OnClick({R.id.rel_change_nice, R.id.rel_change_update, R.id.tv_del_dev, R.id.rel_split_mute, R.id.rel_split_paper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_change_nice:
                showRenameDialog(deviceNick);
                break;
            case R.id.rel_change_update:
                // When needUpdate is 0 the firmware is current, so the click does nothing.
                if (needUpdate != 0) {
                    startUpgrade(deviceBid, deviceStatus);
                }
                break;
            case R.id.tv_del_dev:
                confirmDelete(deviceBid);
                break;
            case R.id.rel_split_mute:
                Intent intent = new Intent(this, SplitMuteActivity.class);
                // Mute extras are sent only after syncDeviceData has found the device; the bid is
                // sent in every case.
                if (device != null) {
                    intent.putExtra("ring_mute", device.getRingMute());
                    intent.putExtra("mute_start", device.getMuteStart());
                    intent.putExtra("mute_stop", device.getMuteStop());
                }
                intent.putExtra("bid", deviceBid);
                startActivity(intent);
                break;
            case R.id.rel_split_paper:
                Intent navigationIntent = new Intent(this, InterceptDialogActivity.class);
                navigationIntent.putExtra("operationType", 3);
                startActivity(navigationIntent);
                break;
        }
    }

    /**
     * Builds a fresh dialog view on each call and stores its edit field and clear icon in fields,
     * which the listeners and submitDeviceName read later. OK always dismisses the dialog after
     * submitDeviceName runs, even when validation rejects the name and shows a toast.
     */
    private void showRenameDialog(String oldName) {
        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.update_devname_dialog_item, null);
        devNameEdit = dialogView.findViewById(R.id.ed_devName);
        clearButton = dialogView.findViewById(R.id.iv_clear_EdText);
        if (!TextUtils.isEmpty(oldName)) {
            devNameEdit.setText(oldName);
            devNameEdit.setSelection(oldName.length());
        }
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                devNameEdit.setText("");
            }
        });
        devNameEdit.setOnFocusChangeListener(new SplitDetailsActivity.DevNameFocusListener());
        devNameEdit.addTextChangedListener(new SplitDetailsActivity.DevNameTextWatcher());
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                submitDeviceName();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the clear icon only while the name field has focus and holds text; losing focus always
     * hides it.
     */
    private class DevNameFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.ed_devName:
                        if (devNameEdit.length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Toggles the clear icon on every edit: for example, deleting the last character makes the
     * length 0, which hides the icon.
     */
    private class DevNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (devNameEdit.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_split_details);
        // Binding must come before initView, which writes into the bound TextViews.
        ButterKnife.bind(this);
        // Because the subscriber is sticky, registering delivers the last sticky DeviceEvent
        // straight into refreshEventData.
        EventBus.getDefault().register(this);
        getIntentData();
        initView();
    }

    @Override
    public void initViews() {
        super.initViews();
        getTitleText().setText(getString(R.string.split_device_details));
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops any pending retry, timeout or upload message so none runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called on every resume. It re-reads the credentials and queues two SettingRequests on a
     * one-shot background thread; the two differ only in a 1 versus 0 argument and run one after
     * the other. It then reloads the cached device to refresh the crop bounds.
     */
    private void syncDeviceData() {
        String userName = getUserName();
        String sessionId = UserSession.getInstance(this).getSessionId();
        token = preferences.getString("token");
        userId = preferences.getString("uid");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            SettingRequest request = new SettingRequest(preferences, userName,
                    sessionId, token, userId,
                    deviceBid, "", null, 1, 0);
            request.execute();
            request = new SettingRequest(preferences, userName,
                    sessionId, token, userId,
                    deviceBid, "", null, 0, 0);
            request.execute();
        });
        // shutdown still lets the queued task finish; it only stops the executor from taking new
        // work, so its thread can end afterwards.
        executor.shutdown();

        // Runs on the calling thread right away, without waiting for the background requests to
        // finish.
        device = DeviceInfoManager.getInstance().findByBid(deviceBid);
        if (device != null) {
            maxWidth = device.getImageWidth();
            maxHeight = device.getImageHeight();
        }
    }

    /**
     * Absent int extras default to 0, which reads as "no update needed" and as status 0, the state
     * where startUpgrade refuses to start.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        firmwareVersion = intent.getIntExtra("versionCode", 0);
        deviceMac = intent.getStringExtra("devMac");
        deviceNick = intent.getStringExtra("deviceNick");
        deviceBid = intent.getStringExtra("bid");
        needUpdate = intent.getIntExtra("IS_NEED_UPDATE", 0);
        deviceStatus = intent.getIntExtra("STATUS", 0);
        parentId = intent.getStringExtra("PARENT_ID");
    }

    private void initView() {
        tvSplitMac.setText(deviceMac);
        tvSplitName.setText(deviceNick);
        tvSplitVersion.setText(getString(R.string.mars_update_hint) + firmwareVersion);
        // Shows the up-to-date text in the normal colour, and otherwise the needs-update text in
        // red.
        if (needUpdate == 0) {
            tvSplitVersionState.setText(getString(R.string.check_version_prompt_one));
            tvSplitVersionState.setTextColor(getResources().getColor(R.color.edit_register_send));
        } else {
            tvSplitVersionState.setText(getString(R.string.device_need_update));
            tvSplitVersionState.setTextColor(getResources().getColor(R.color.Red));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        syncDeviceData();
    }

    /**
     * Starts an upgrade only when none is running. Status 0 just shows a hint toast. Otherwise it
     * shows a progress dialog and sends the first retry message one second later.
     */
    public void startUpgrade(String bid, int status) {
        if (!upgrading) {
            upgradeBid = bid;
            if (status == 0) {
                Logger.showTimedToast(this, getString(R.string.vl0_state_hint), Toast.LENGTH_SHORT);
            } else {
                createDialog(SplitDetailsActivity.this, R.string.device_update_now, true);
                upgrading = true;
                retryCount = 0;
                // For example, if no success event ever arrives, requests go out at about 1 s
                // through 10 s, and the message at about 11 s finds retryCount at 10 and reports
                // failure.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } else {
            // 请等待设备完成当前升级
            Logger.showTimedToast(this, getString(R.string.e1_upgrade_waiting_hint), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Dispatches server results by event type on the main thread: upgrade result, device removed,
     * rename result, and the gallery or camera choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshEventData(DeviceEvent event) {
        switch (event.getType()) {
            case 2007: // 升级结果
                int versionMsg = event.getResult();
                String bid = event.getDeviceId();
                // Only result 1 ends the attempt early; any other result leaves the retry loop
                // running.
                if (versionMsg == 1) {
                    hideDialog();
                    upgrading = false;
                    DoorBellService.userApi.onUpgradeDone(parentId, bid);
                    // Removing message 1 stops the retry loop, which would otherwise keep sending
                    // requests and later show a failure toast.
                    handler.removeMessages(1);
                }
                break;
            case 346: // 设备已删除
                DoorBellService.userApi.removeDevice(parentId);
                finish();
                break;
            case 2010: // 修改设备名称结果
                hideDialog();
                // A result of 0 counts as success; any other value shows the failure toast and
                // keeps the old label.
                if (event.getResult() == 0) {
                    tvSplitName.setText(pendingDevName);
                    GroupManager.getInstance().updateDeviceName(getUserName(), parentId, deviceBid, pendingDevName);
                } else {
                    Logger.showTimedToast(this, getString(R.string.update_failed), Toast.LENGTH_SHORT);
                }
                break;

            case 2011: // 打开相册
                openGallery();
                break;
            case 2012: // 打开相机
                // Storage permission is requested first; its result goes to
                // requestCameraPermission, which asks for the camera, and only that second grant
                // opens the camera.
                PermissionRequester.getInstance().with(this)
                        .onResult(this::requestCameraPermission).request(9000,
                        PermissionConstants.STORAGE);

                break;

        }
    }

    /**
     * Inner handler that reads and writes the outer activity's upgrade fields directly. What 1
     * drives the upgrade retry loop, what 2 hides the progress dialog after a rename timeout or
     * failed upload, and what 3 hides it and shows the upload-success toast.
     */
    private class UpdateHandler extends Handler {
        private final WeakReference<SplitDetailsActivity> activityRef;

        private UpdateHandler(SplitDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SplitDetailsActivity activity = activityRef.get();
            // Stops quietly once the activity has been collected.
            if (activity == null) return;
            switch (msg.what) {
                case 1:
                    // Each pass sends one more upgrade request and schedules the next pass a
                    // second later, until either 10 requests have gone out or upgradeBid is empty.
                    if (retryCount < 10 && org.apache.commons.lang3.StringUtils.isNotEmpty(upgradeBid)) {
                        retryCount++;
                        DoorBellService.userApi.startUpgradeRequest(activity.parentId, 2, 1, upgradeBid);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        hideDialog();
                        upgrading = false;
                        Logger.showTimedToast(activity, getString(R.string.t1_upgrade_failed), Toast.LENGTH_SHORT);
                    }
                    break;
                case 2:
                    hideDialog();
                    break;
                case 3:
                    hideDialog();
                    Logger.showTimedToast(activity, "上传成功", Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Returns true when the directory exists or has just been created. It returns false for null,
     * for a path that already exists as a plain file, and when mkdirs fails.
     */
    public static boolean ensureDirectory(File dir) {
        if (dir != null) {
            if (dir.exists()) {
                return !dir.isDirectory() ? false : true;
            } else {
                return dir.mkdirs();
            }
        } else {
            return false;
        }
    }

    /**
     * Names the capture file after the current time in milliseconds, so each shot gets a new file.
     * Request code 1 routes the result to the camera branch of onActivityResult.
     */
    private void openCamera() { //创建拍照存储的图片文件
        File tempFile = new File(FileUtils.getImageDir(this), System.currentTimeMillis() + ".jpg");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        // 跳转到调用系统相机 
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 6.0 on, the capture app gets a content Uri from the FileProvider instead of
        // a raw file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //如果在Android6.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri = FileProvider.getUriForFile(this,
                    "com.brivaro.doorbell.fileprovider", tempFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri = Uri.fromFile(tempFile));
        }
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Logger.showToast(this, "摄像头未准备好！");
        }
    }

    /**
     * Final step of the permission chain: runs only when the camera permission was granted.
     */
    private void onCameraPermissionResult(boolean granted) {
        if (granted) openCamera();
    }

    /**
     * Acts only when which is 0. It stores deviceBid under "current_split_parent" and sends the
     * request; the device-removed event later closes the screen. Any other which just dismisses
     * the dialog.
     */
    private void onDeleteConfirmed(String bid, DialogInterface dialog, int which) {
        if (which == 0) {
            preferences.putString("current_split_parent", deviceBid);
            DoorBellService.userApi.bindDeviceParent(parentId, bid);
        }
        dialog.dismiss();
    }

    /**
     * Request code 2 routes the picked image's Uri, read from data.getData(), into startCrop.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Receives the storage permission result; a denial ends the chain here, and nothing opens.
     */
    private void requestCameraPermission(boolean granted) {
        if (granted) {
            PermissionRequester.getInstance().with(this)
                    .onResult(this::onCameraPermissionResult).request(9000, PermissionConstants.CAMERA);
        }
    }

    /**
     * Opens UCrop with a free-style crop whose starting ratio is maxWidth:maxHeight (480:864 by
     * default, which is 5:9). Output is capped at that size, written to a new time-named JPEG at
     * quality 100, and returned under UCrop's request code 69.
     */
    public void startCrop(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.White)); // 设置标题栏颜色
        options.setStatusBarColor(getResources().getColor(R.color.White)); // 设置状态栏
        options.setShowCropFrame(false); // 是否在裁剪框内显示裁剪框。false则去掉裁剪框
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG); // 设置裁剪格式
        options.setCompressionQuality(100);
        options.setShowCropGrid(false); // 是否显示裁剪边框
        options.setHideBottomControls(false); // 是否隐藏底部控件
        options.setFreeStyleCropEnabled(true); // 是否使用自定义比例,true为自定义比例

        // The image directory is created first, because UCrop writes its output file there.
        File dir = new File(FileUtils.getImageDir(this));
        ensureDirectory(dir);

        File tempFile = new File(FileUtils.getImageDir(this), System.currentTimeMillis() + ".jpg");
        UCrop.of(sourceUri, Uri.fromFile(tempFile))
                .withAspectRatio(maxWidth, maxHeight)//设置裁剪框比例
                .withMaxResultSize(maxWidth, maxHeight)
                .withOptions(options) //改为自定义属性
                .start(this);
    }

    /**
     * Camera and gallery results feed startCrop, and the crop result is scaled, saved and
     * uploaded. A crop error is only logged, and every branch except the error log needs
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪出错
        if (resultCode == 96) {
            final Throwable cropError = UCrop.getError(data);
            Log.e(logTag, "error:" + cropError);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://相机
                    // Picks the same Uri field that openCamera filled under the same SDK check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0以上拍照时使用的是FileProvider获取的Uri
                        startCrop(captureUri);
                    } else {
                        startCrop(captureFileUri);
                    }
                    break;
                case 2:// 相册
                    Logger.debug(logTag, "onActivityResult: " + data.getData());
                    startCrop(data.getData());
                    break;
                case 69: {// 裁剪
                    Logger.debug(logTag, "onActivityResult: " + UCrop.getOutput(data));
                    Uri resultUri = UCrop.getOutput(data);
                    Bitmap bitmap = null;
                    try (InputStream inputStream = getContentResolver().openInputStream(resultUri)) {
                        // Decodes the crop, scales it back to maxWidth by maxHeight, and saves it
                        // as a new time-named JPEG; this saved file is what gets uploaded.
                        bitmap = ImageUtils.convertBitmap(ImageUtils.scaleBitmap(BitmapFactory.decodeStream(inputStream), maxWidth, maxHeight));
                        File file = ImageUtils.saveBitmap(this, bitmap, System.currentTimeMillis() + ".jpg");
                        if (!file.exists()) {
                            Logger.debug(logTag, "onActivityResult: 文件不存在");
                        } else {
                            long fileSize = file.length();
                            Logger.debug(logTag, "onActivityResult: 文件 size:" + fileSize);
                            // The limit is 60 * 1024 = 61440 bytes: a 61439-byte file is uploaded,
                            // while a 61440-byte one only gets the size hint.
                            if (fileSize < 60 * 1024) {//大于60k视为超大文件
                                createDialog(this, R.string.loading, true);
                                uploadAvatar(file);
                            } else {
                                Logger.showHint(this, R.string.file_max);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Recycles the bitmap on every path, including after an IOException, since
                        // the saved file is all that is needed from here on.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Posts the file as multipart form data together with uid, token and deviceId, taken from the
     * fields syncDeviceData set, to the session's server host. The call is asynchronous, and the
     * outcome reaches the UI only as handler message 3 (success) or 2 (failure), each of which
     * hides the progress dialog.
     */
    private void uploadAvatar(File file) {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Log.e(logTag, "upload:" + file.getName());
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .addFormDataPart("uid", userId)
                .addFormDataPart("token", token)
                .addFormDataPart("deviceId", deviceBid)
                .build();

        Request request = new Request.Builder()
                .url("https://" + UserSession.getInstance(this).getServerHost() + "/vendor/icvss/album/upload")
                .post(multipartBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(logTag, "upload file exception:" + e.getMessage());
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // optInt returns 0 when "code" is missing, so a JSON reply without that field
                    // also counts as success.
                    int code = json.optInt("code");

                    if (code == 0) handler.sendEmptyMessage(3);
                    else handler.sendEmptyMessage(2);
                } catch (JSONException e) {
                    Log.e(logTag, "upload response parse exception:" + e.getMessage());
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    public void confirmDelete(String bid) {
        showDeleteDialog(bid);
    }

    /**
     * The confirm listener is set before the dialog is shown, so this device's bid is captured for
     * onDeleteConfirmed.
     */
    private void showDeleteDialog(String bid) {
        getDialogHelper().setOnConfirmListener((dialog, which) -> onDeleteConfirmed(bid, dialog, which));
        getDialogHelper().show(this, R.string.confirm_to_delete);
    }

    /**
     * Checks, in order, the network, then a trimmed length of 1 to 10, allowed characters, and
     * uniqueness within the parent group; each failure shows its own toast and sends nothing. For
     * example, "  Hall  " trims to "Hall" (length 4) and passes the length check.
     */
    private void submitDeviceName() {
        if (!NetworkUtils.isConnected(this)) {
            Logger.showToast(this, getString(R.string.internet_error));
        } else {
            String deviceName = devNameEdit.getText().toString().trim();
            int textLength = deviceName.length();
            if (textLength <= 0) {
                Logger.showToast(this, getString(R.string.device_name_not_empty));
            } else if (textLength > 10) {
                Logger.showToast(this, getString(R.string.check_device_name_length));
            } else if (!AppUtils.isValidName(deviceName)) {
                Logger.showToast(this, getString(R.string.not_enter_special_characters));
            } else if (GroupManager.getInstance().isNameTaken(getUserName(), parentId, deviceBid, deviceName)) {
                Logger.showToastRes(this, R.string.device_name_already_exists);
            } else {
                createDialog(this, R.string.loading, true);
                DoorBellService.userApi.renameDevice(parentId, deviceBid, deviceName);
                pendingDevName = deviceName;
                // A 10-second timeout hides the dialog if no rename result arrives; a result event
                // does not cancel this message.
                handler.sendEmptyMessageDelayed(2, 10 * 1000);
            }
        }
    }
}
