/*
 * Lets the user post a shared alarm image or video with a short note. onCreate reads the alarm ids
 * and file path from the Intent and, when bid and pvid are set, loads a server preview into the
 * thumbnail and saves it as a local JPEG. Tapping the right navbar button checks the note, shows a
 * dialog, arms a 15 s timeout and sends a GET publish request. A 4403 reply with login data
 * present switches to a multipart upload through AlarmUploader, whose result comes back to
 * ResultHandler as a message. The submitting flag is shared by the callbacks, the handler and the
 * event subscriber, and it decides whether a late timeout or result still acts.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.brivaro.doorbell.entity.PeopleNearbyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import com.bumptech.glide.request.target.Target;

import utils.StringUtil;

import utils.AppUtils;
import h3.DateFormatUtil;
import tracker.ActivityTracker;
import screen.ScreenUtils;
import t1.UrlBuilder;
import network.NetworkUtils;
import http.HttpRequestBuilder;
import httpform.FormRequestBuilder;
import event.DeviceEvent;
import callback.HttpCallback;
import logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPeopleNearbyActivity extends BaseActivity {
    private EditText userIdeaView;// 用户说明
    private ImageView shareFileView;// 分享图片
    private ImageView videoAlarmView;// 分享视频图标
    /**
     * True while a publish or upload is in flight. Timeouts, upload results and type-51 events act
     * only while it is set, and each clears it first so that one outcome is handled per attempt.
     */
    private boolean submitting = false;

    private String bid;
    private String aid;
    private String pvid;
    private String serviceContext;

    /**
     * Assigned in submitRequest and reused as the coordinates form field of the upload.
     */
    private String coordinates;//经纬度
    private String userIdea;//用户想法 说明
    private String filePath;// 原文件路径
    /**
     * Set only when the Glide preview load succeeds. AlarmUploader.upload sends nothing unless
     * both this and filePath are valid paths.
     */
    private String previewPath;// 预览图
    private boolean fyshareIsVideoAlarm;

    /**
     * Receives what=1 (publish timeout), what=3 (upload timeout) and what=2 (upload result
     * carrying the server code).
     */
    private final ResultHandler handler = new ResultHandler(this);

    /**
     * Returns true at the first char that isValidChar rejects: control chars below 0x20 other than
     * tab, LF and CR, the surrogate range 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF. A character
     * outside the Basic Multilingual Plane, which includes most emoji, is stored as a surrogate
     * pair, so "hi😀" returns true at index 2.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidChar(char c) {
        return ((c == 0x0) ||
                (c == 0x9) ||
                (c == 0xA) ||
                (c == 0xD) ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF)));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.relative_navbar_rightBtn: {
                // Checked before anything else so that no dialog or timeout is started while
                // offline.
                if (!NetworkUtils.isConnected(this)) {
                    Logger.showWarning(this, "网络不给力,请检查您的网络.");
                    return;
                }

                // Kept in the field because both submitRequest and the 4403 upload path read it.
                userIdea = userIdeaView.getText().toString().trim();
                // Length is counted after trim, in UTF-16 chars. A blank note passes and is sent
                // empty.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(userIdea) && userIdea.length() > 140) {
                    Logger.showWarning(this, "暂只支持140字.");
                    return;
                }
                if (containsEmoji(userIdea)) {
                    Logger.showWarning(this, "暂不支持表情.");
                    Logger.log("", " userIdea isEmoji...");
                    return;
                }
                // The dialog, the 15 s what=1 timeout and the flag are all set before the request
                // goes out, so the reply callback can cancel the timeout and close the dialog.
                createDialog(this, -1, false);
                handler.sendEmptyMessageDelayed(1, 15000L);
                submitting = true;
                submitRequest();
            }
            default:
                break;
        }
    }

    /**
     * Builds the publish URL from the stored server address, uid and token plus bid, aid, the note
     * and the fixed coordinate string. It then fires a GET whose reply goes to
     * SubmitResponseCallback. It is also re-run from onEventMsgResult.
     */
    private void submitRequest() {
        coordinates = "121.396500,31.092395";
        String url = UrlBuilder.buildPublishUrl(getServerIp(RequestPeopleNearbyActivity.this), getUid(RequestPeopleNearbyActivity.this),
                getUserToken(RequestPeopleNearbyActivity.this), bid, aid, userIdea, coordinates);

        HttpRequestBuilder.get()
                .url(String.valueOf(url))
                .build()
                .execute(new SubmitResponseCallback());

    }

    /**
     * onError closes the dialog at once and cancels the pending timeout.
     */
    private class SubmitResponseCallback extends HttpCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            submitting = false;
            handler.removeMessages(1);
            hideDialog();
            Logger.showToast(RequestPeopleNearbyActivity.this, "操作失败,请重新尝试");
        }

        /**
         * First closes the dialog and cancels timeout 1. Code 0 posts DeviceEvent(109) and
         * finishes, and 4403 starts the file upload only when the server address, token and uid
         * are all non-blank. 4407 warns that the alarm was already posted, and any other code or a
         * blank body shows a failure toast. A JSON parse error is only printed, which leaves the
         * screen open with the dialog closed.
         */
        @Override
        public void onResponse(String response, int id) {
            hideDialog();
            submitting = false;
            handler.removeMessages(1);
            if (!org.apache.commons.lang3.StringUtils.isNotBlank(response)) {
                Logger.showToast(RequestPeopleNearbyActivity.this, "操作失败,请重新尝试");
                Logger.log("RequestPeopleNearbyActivity", "操作失败, 服务器异常!");
                return;
            }
            try {
                JSONObject serverResult = new JSONObject(response);
                int result_code = serverResult.optInt("code");
                if (result_code == 0) {
                    Logger.log("test_close_share:", " 发布完成 ");
                    EventBus.getDefault().post(new DeviceEvent(109));
                    Logger.showToast(RequestPeopleNearbyActivity.this, "发布成功");
                    finish();
                } else if (result_code == 4403) {
                    if (org.apache.commons.lang3.StringUtils.isBlank(getServerIp(RequestPeopleNearbyActivity.this))
                            || org.apache.commons.lang3.StringUtils.isBlank(getUserToken(RequestPeopleNearbyActivity.this))
                            || org.apache.commons.lang3.StringUtils.isBlank(getUid(RequestPeopleNearbyActivity.this))) {
                        Logger.showToast(RequestPeopleNearbyActivity.this, "操作失败,请重新尝试");
                    } else {
                        // The flag is set again and a fresh 10 s what=3 timeout is armed, because
                        // the upload is a second request whose result arrives as message 2.
                        submitting = true;
                        createDialog(RequestPeopleNearbyActivity.this, -1, false);
                        handler.sendEmptyMessageDelayed(3, 10000L);
                        try {
                            // The note is URL-encoded into the field itself before it goes into
                            // the form, so any later read of userIdea sees the encoded text.
                            userIdea = URLEncoder.encode(userIdea, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String urlStr = UrlBuilder.buildUploadUrl(getServerIp(RequestPeopleNearbyActivity.this));

                        PeopleNearbyInfo peopleNearbyInfo = new PeopleNearbyInfo();

                        peopleNearbyInfo.setUid(getUid(RequestPeopleNearbyActivity.this)); //uid
                        peopleNearbyInfo.setAid(aid); //aid
                        peopleNearbyInfo.setBid(bid); //bid
                        peopleNearbyInfo.setToken(getUserToken(RequestPeopleNearbyActivity.this)); //token
                        peopleNearbyInfo.setUserIdea(userIdea); //ideaMsg
                        peopleNearbyInfo.setCoordinates(coordinates); //经纬度
                        peopleNearbyInfo.setPreviewPath(previewPath);//预览图 file
                        peopleNearbyInfo.setFilePath(filePath);//上传文件 file

                        // The result reaches handler as message 2 carrying the server code.
                        new AlarmUploader(handler, urlStr, peopleNearbyInfo, fyshareIsVideoAlarm).upload();
                    }

                } else if (result_code == 4407) {
                    Logger.showWarning(RequestPeopleNearbyActivity.this, "操作失败,您已发表过该报警了");
                } else {
                    Logger.showToast(RequestPeopleNearbyActivity.this, "操作失败,请重新尝试");
                    Logger.log("RequestPeopleNearbyActivity", "操作失败,错误码： " + result_code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getRightText().setText("发表");
        getLeftText().setText("取消");
        getRightText().setTextSize(15);
        getLeftText().setTextSize(15);

        getLeftText().setCompoundDrawables(null, null, null, null);
        getRightButtonLayout().setOnClickListener(this);
    }

    private void initUI() {
        userIdeaView = (EditText) findViewById(R.id.et_userIdea);
        shareFileView = (ImageView) findViewById(R.id.iv_shareFile);
        videoAlarmView = (ImageView) findViewById(R.id.iv_fyshareIsVideoAlarm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_request_peoplenearby);
        ActivityTracker.getInstance().addActivity(this);
        initUI();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // filePath is the local alarm file. The same Intent supplies the video flag and the ids
        // used by both the preview URL and the publish request.
        filePath = getIntent().getStringExtra("filePath");
        fyshareIsVideoAlarm = getIntent().getBooleanExtra("fyshare_isvideo_alarm", false);
        bid = getIntent().getStringExtra("bid");
        aid = getIntent().getStringExtra("aid");
        pvid = getIntent().getStringExtra("pvid");
        serviceContext = getIntent().getStringExtra("service_context");
        // url stays null unless both bid and pvid are non-blank, and then no preview is loaded and
        // previewPath stays unset.
        String url = null;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(bid) && org.apache.commons.lang3.StringUtils.isNotBlank(pvid))
            url = DoorBellService.userApi.getPreviewUrl(pvid, serviceContext, bid).toString();

        if (FileUtils.isValidPath(filePath)) {
            // The thumbnail is a square a quarter of the screen width, for example 270×270 px on a
            // 1080 px wide screen.
            int deviceWidth = ScreenUtils.getScreenWidth(this) / 4;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceWidth, deviceWidth);
            shareFileView.setLayoutParams(params);

            // A one-element array lets the anonymous listener store the bitmap, because a captured
            // local must be effectively final.
            Bitmap[] bitmapHolder = {null};
            if (fyshareIsVideoAlarm) {
                videoAlarmView.setVisibility(View.VISIBLE);
            } else {
                videoAlarmView.setVisibility(View.GONE);
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
                // Glide shows the image in shareFileView. Both listener methods return false, so
                // Glide still handles display and errors itself.
                Glide.with(this).load(url).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object
                                    model, Target<Drawable> target, DataSource
                                                                   dataSource, boolean isFirstResource) {
                                // The cast requires Glide to have produced a BitmapDrawable, and
                                // its bitmap is what gets saved.
                                BitmapDrawable bd = (BitmapDrawable) drawable;
                                bitmapHolder[0] = bd.getBitmap();
                                if (bitmapHolder[0] != null && bitmapHolder[0] != null) {
                                    // The file name is the user directory, the current formatted
                                    // time and ".jpg", and this path becomes the preview file sent
                                    // by AlarmUploader.
                                    previewPath = StringUtil.concat(AppUtils.getUserDir(RequestPeopleNearbyActivity.this, getUserName()), DateFormatUtil.formatNow(), ".jpg");
                                    FileUtils.saveStream(previewPath, bitmapToStream(bitmapHolder[0]));
                                }
                                return false;
                            }
                        }).into(shareFileView);
            } else {
                Logger.log("RequestPeopleNearbyActivity", " url is null... ");
            }

        } else {
            Logger.log("FYShare", "RequestPeopleNearbyActivity-->filePath is Null!!!");
        }

        //打开键盘
        AppUtils.showKeyboard(userIdeaView);
    }


    /**
     * Re-encodes the bitmap as JPEG at quality 100 into memory and returns a stream over those
     * bytes for FileUtils.saveStream.
     */
    public InputStream bitmapToStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return bais;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);

        // Dropping every queued message keeps a pending timeout or upload result from acting on a
        // destroyed activity.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. A type-51 event while a submit is pending cancels the 15 s timeout
     * and repeats the publish request. submitting stays false afterwards, so the reply callback
     * still closes the dialog, but no further type-51 event repeats the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgResult(DeviceEvent e) {
        if (e.getType() == 51) {
            if (submitting) {
                submitting = false;
                handler.removeMessages(1);
                submitRequest();
            }
        }
    }

    /**
     * Sends the alarm file and its saved preview as one multipart POST, then turns the server code
     * into message 2 on the given Handler. It is created once per 4403 reply.
     */
    public class AlarmUploader {
        private Handler handler;
        /**
         * Holds the upload URL, which is passed straight to url().
         */
        private String requestId;
        private PeopleNearbyInfo info;
        private boolean isVideo;
        private File previewFile;
        private File uploadFile;

        public AlarmUploader(Handler handler, String requestId, PeopleNearbyInfo info, boolean isVideo) {
            this.handler = handler;
            this.requestId = requestId;
            this.info = info;
            this.isVideo = isVideo;
        }

        public void upload() {
            String uploadFiles = info.getFilePath();
            String previewFiles = info.getPreviewPath();

            // If either path is invalid, no request is sent, and only the 10 s what=3 timeout
            // closes the dialog.
            if (null != info && FileUtils.isValidPath(uploadFiles) && FileUtils.isValidPath(previewFiles)) {
                //初始化文件
                int type = 3;
                String jpg = ".jpg";
                if (isVideo) {
                    type = 5;
                    jpg = ".mp4";
                }
                // Each name runs from the last slash, which is kept, up to the extension. For
                // example, "/data/alarm/clip.mp4" with isVideo set gives "/clip".
                String fileName = uploadFiles.substring(uploadFiles.lastIndexOf("/"), uploadFiles.lastIndexOf(jpg));
                String previewName = previewFiles.substring(previewFiles.lastIndexOf("/"), previewFiles.lastIndexOf(".jpg"));

                uploadFile = new File(info.getFilePath());
                previewFile = new File(info.getPreviewPath());
                Logger.logParts("UpLoadAlarmByHttps", "fileName: ", fileName);
                Logger.logParts("UpLoadAlarmByHttps", "previewName: ", previewName);
                FormRequestBuilder upLoadAlarmByHttps = (FormRequestBuilder) HttpRequestBuilder.postForm()
                        .addParam("uid", info.getUid())
                        .addParam("token", info.getToken())
                        .addParam("aid", info.getAid())
                        .addParam("type", String.valueOf(type))
                        .addParam("user_idea", info.getUserIdea())
                        .addParam("coordinates", info.getCoordinates())
                        .addParam("devid", info.getDevId())
                        .addFile("preview", previewName, previewFile)
                        .addFile("upload", fileName, uploadFile)
                        .url(String.valueOf(requestId));
                // The request runs asynchronously, and its only report back is through
                // UploadResponseCallback.
                upLoadAlarmByHttps.buildRequest().execute(new UploadResponseCallback());

            }
        }

        private class UploadResponseCallback extends HttpCallback {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            /**
             * A blank body or bad JSON sends no message, which leaves the what=3 timeout to end
             * the wait. Otherwise the code goes to the activity's handler as what=2, and a missing
             * code arrives as 0 because optInt is used.
             */
            @Override
            public void onResponse(String response, int id) {

                if (!org.apache.commons.lang3.StringUtils.isNotBlank(response)) {
                    return;
                }
                Logger.logParts("UpLoadAlarmByHttps, response: ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result_code = jsonObject.optInt("code");
                    Message message = new Message();
                    message.what = 2;
                    message.obj = result_code;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the activity weakly, so queued delayed messages do not keep a closed activity in
     * memory. Messages that arrive after it is collected are only logged.
     */
    private static class ResultHandler extends Handler {

        private final WeakReference<RequestPeopleNearbyActivity> activityRef;
        private final String logTag = ResultHandler.class.getSimpleName();

        public ResultHandler(RequestPeopleNearbyActivity activity) {
            activityRef = new WeakReference<RequestPeopleNearbyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RequestPeopleNearbyActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case 1:
                    case 3:
                        // A timeout acts only if nothing else has finished the attempt: it clears
                        // the flag, closes the dialog and reports failure.
                        if (activity.submitting) {
                            activity.submitting = false;
                            activity.hideDialog();
                            Logger.showToast(activity, "操作失败,请重新尝试");
                        }
                        break;
                    case 2: {
                        // An upload result counts only while submitting is set, so a result that
                        // arrives after the timeout has fired is ignored. Otherwise it cancels the
                        // upload timeout, and code 0 finishes the screen while any other code is
                        // reported as a failure.
                        if (activity.submitting) {
                            activity.submitting = false;
                            removeMessages(3);
                            activity.hideDialog();
                            // msg.obj is the boxed int placed there by UploadResponseCallback.
                            int code = (Integer) msg.obj;
                            switch (code) {
                                case 0:
                                    Logger.showToast(activity, "发布成功,请至方圆500里查看");
                                    activity.finish();
                                    break;
                                default:
                                    Logger.showToast(activity, "操作失败,请重新尝试");
                                    Logger.log(logTag, "操作失败,错误码： " + code);
                                    break;
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            } else {
                Logger.log(logTag, " RequestPeopleNearbyActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }
}
