/*
 * Shows an alarm's picture set or video: on resume it looks for the media under the folder given
 * by the intent's path and fileName extras, and downloads it from url on a worker thread when it
 * is absent. Every result goes back to the main thread as a message to MessageHandler, which
 * either opens PhotoPagerActivity or MediaPlayMainActivity and finishes, or shows the retry view
 * with an error. A type of 5 means a single mp4, 4 a zip of images that is unpacked, and any other
 * value a single jpg. The fields activityFocused, paused and downloadFinished are shared by the
 * lifecycle methods, the handler and the download thread. They decide whether a result may open
 * the next screen, whether onResume reloads, and whether a missing file triggers another download
 * or a failure.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.filemanagement.PhotoPagerActivity;
import com.brivaro.doorbell.nobrand.ui.widget.mediaplay.MediaPlayMainActivity;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.tools.file.ZipUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.HttpClient;

import tracker.ActivityTracker;

import network.NetworkUtils;

import dao.BuddyInfoDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class AlarmImageShowActivity extends BaseActivity {
    @BindView(R.id.relay_rootView)
    RelativeLayout relay_rootView;
    @BindView(R.id.linear_alarmImageShow)
    LinearLayout linearAlarmImageShow;
    @BindView(R.id.linear_loading)
    LinearLayout linearLoading;
    @BindView(R.id.iv_close_ac)
    ImageView ivCloseAc;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so messages posted from the download thread are handled on the UI thread.
     */
    private final MessageHandler handler = new MessageHandler(this);
    private String pvid;
    private String serviceContext;
    /**
     * Set in onPause and cleared only when a success or video result arrives while the activity is
     * unfocused, so that the next onResume loads again.
     */
    private boolean paused = false;
    /**
     * Gates launching the next screen; true between onResume and onPause, and also forced true
     * after the media player is rebuilt.
     */
    private boolean activityFocused;
    /**
     * Used only to probe a downloaded video for duration and size before passing the path on; null
     * after onDestroy, which makes a late video message do nothing.
     */
    private MediaPlayer mediaPlayer;
    private String username;
    private String url;
    private String folderPath;
    private String fileName;
    /**
     * Media kind from the intent, -1 when absent: 5 is video, 4 a zip of images, and any other
     * value a single jpg.
     */
    private int type;
    private String bid;
    private String aid;
    private int role;
    private String shareId;
    /**
     * True once a picture download has been written (and unzipped for type 4), so an empty folder
     * reports failure instead of downloading again; onResume and retry taps reset it.
     */
    private boolean downloadFinished;

    private boolean isOpenCloudStorage = false;
    /**
     * Number of redirects followed; the handler fails the load when a fourth redirect arrives and
     * resets it to 0 on each failure path.
     */
    private int redirectionCount = 0;
    private boolean supportFyshare;
    /**
     * This initializer is overwritten in onCreate, where a missing extra gives false.
     */
    private boolean notSupportCollect = true;
    private boolean fyshareShowPopWindow;
    private boolean communityShare = false;
    private boolean collectEnter = false;

    // what: 0 success, 1 failed, 2 play video, 3 load, 4 redirect
    private static class MessageHandler extends Handler {
        private final String tag = MessageHandler.class.getSimpleName();
        /**
         * Weak reference so messages still queued, such as the 90 s timeout, do not keep a
         * finished activity alive; once it has been collected, the message is only logged.
         */
        private final WeakReference<AlarmImageShowActivity> activityRef;

        private MessageHandler(AlarmImageShowActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AlarmImageShowActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        Logger.info(tag, " MyHandler-->MESSAGE_WHAT_SUCCESS ");
                        // A result that arrives while another screen covers this one is dropped;
                        // clearing paused makes the next onResume load again, which then finds the
                        // files on disk.
                        if (activity.activityFocused) {
                            activity.hideLoading();
                            ArrayList<String> filePath = (ArrayList<String>) msg.obj;
                            Intent intent = new Intent(activity, PhotoPagerActivity.class);
                            intent.putExtra("image_index", 0);
                            intent.putStringArrayListExtra("image_urls", filePath);

                            intent.putExtra("username", activity.username);
                            intent.putExtra("bid", activity.bid);
                            intent.putExtra("aid", activity.aid);
                            intent.putExtra("role", activity.role);
                            intent.putExtra("shareId", activity.shareId);
                            intent.putExtra("pvid", activity.pvid);
                            intent.putExtra("service_context", activity.serviceContext);
                            intent.putExtra("support_fyshare", activity.supportFyshare);
                            intent.putExtra("not_support_collect", activity.notSupportCollect);
                            intent.putExtra("fyshare_showPopWindown", activity.fyshareShowPopWindow);
                            intent.putExtra("is_community_Share", activity.communityShare);
                            intent.putExtra("is_collect_enter", activity.collectEnter);

                            activity.startActivity(intent);
                            // Finishing here removes this loading screen, so going back from the
                            // pager does not return to it.
                            activity.finish();
                        } else {
                            Logger.error(tag, "Error, showImage, AlarmImageShowActivity is onPause...");
                            activity.paused = false;
                        }
                        break;
                    case 1:
                        Logger.info(tag, " MyHandler-->MESSAGE_WHAT_FAILED ");
                        activity.hideLoading();
                        String errorMsg = (String) msg.obj;
                        if (StringUtils.isNotBlank(errorMsg)) {
                            Logger.showToast(activity, errorMsg);
                        }
                        // Shows the retry view, whose tap goes to onViewClicked.
                        activity.linearAlarmImageShow.setVisibility(View.VISIBLE);
                        // arg1 is -1 only for server code 4403 from handleDownloadError; empty
                        // messages such as the timeout carry 0 and never show the cloud storage
                        // prompt.
                        if (msg.arg1 == -1 && (!activity.isOpenCloudStorage)) {
                            String currentDoorBellModelName = AppUtils.getDeviceModelName(activity, activity.bid);
                            AppUtils.showCloudStoragePrompt(activity, currentDoorBellModelName, activity.relay_rootView);
                        }
                        break;
                    case 2:
                        Logger.info(tag, " MyHandler-->MESSAGE_WHAT_VIDEO_PLAY ");
                        activity.hideLoading();
                        String filePath = (String) msg.obj;
                        if (activity.mediaPlayer != null) {
                            activity.playVideo(filePath);
                        }
                        break;
                    case 3:
                        Logger.info(tag, " MyHandler-->MESSAGE_WHAT_LOADING ");
                        activity.startLoadImage();
                        break;
                    case 4:
                        Logger.info(tag, " MyHandler-->MESSAGE_REQUEST_REDIRECTION ");
                        // Drops the pending 90 s timeout; downloadImage below arms a new one.
                        activity.handler.removeMessages(1);
                        // Example: the first three redirects raise the count to 1, 2 and 3 and are
                        // followed; the fourth finds 3, resets the count to 0 and fails.
                        if (activity.redirectionCount >= 3) {
                            activity.redirectionCount = 0;
                            Logger.error(tag, "Handler-->MESSAGE_REQUEST_REDIRECTION redirectionCount >= 3 return...");
                            activity.handler.sendEmptyMessage(1);
                            break;
                        }
                        activity.redirectionCount++;
                        String redirectionUrl = String.valueOf(msg.obj);
                        if (StringUtils.isBlank(redirectionUrl)) {
                            Logger.error(tag, "Handler-->MESSAGE_REQUEST_REDIRECTION, redirectionUrl is null...");
                            activity.redirectionCount = 0;
                            activity.handler.sendEmptyMessage(1);
                        } else {
                            // Replacing url also means a later retry tap starts from the
                            // redirected address.
                            activity.url = redirectionUrl;
                            activity.downloadImage();
                        }
                        Logger.debug(tag, "buildTask-->requestRedirection redirectionCount: ", activity.redirectionCount);
                        break;
                    default:
                        Logger.info(tag, " MyHandler-->DEFAULT ");
                        activity.hideLoading();
                        break;
                }
            } else {
                Logger.error(tag, " activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Each call starts a fresh single-thread executor for one downloadFile run; shutdown lets that
     * thread end after the task, and results come back only through handler messages.
     */
    private void downloadImage() {
        // report failure if the download has not finished within 90 s
        handler.sendEmptyMessageDelayed(1, 90000);
        Logger.error("test_download_alarm_pic:", " downLoadImage() start... ");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                downloadFile();
            }
        });
        executor.shutdown();
    }

    /**
     * Lowercased text after the last dot, or null when there is no dot, or the dot is first
     * (".nomedia") or last ("img."); "A.JPG" gives "jpg".
     */
    private String getFileExtension(String file) {
        int length = file.lastIndexOf('.');
        if (length > 0 && length < file.length() - 1) {
            return file.substring(length + 1).toLowerCase();
        }
        return null;
    }

    /**
     * Needs mediaPlayer without a data source: setDataSource on a player that already has one
     * throws IllegalStateException. The second catch handles that by building a new player and
     * restarting the load through message 3.
     */
    private void playVideo(String filePath) {
        if (FileUtils.isFileExist(filePath)) {
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                // MediaPlayer reports -1 when the duration is unknown, so a file that prepares but
                // gives 0 or less is treated as damaged.
                int length = mediaPlayer.getDuration();
                if (activityFocused) {
                    if (length > 0) {
                        Logger.debug("AlarmImageShowActivity", "DEBUG, playVideo: mMediaPlayer play start 111111111");
                        Intent alarmVideo = new Intent(AlarmImageShowActivity.this, MediaPlayMainActivity.class);
                        alarmVideo.putExtra("alarmVideoLocalPath", filePath);
                        alarmVideo.putExtra("alarmVideoWidth", mediaPlayer.getVideoWidth());
                        alarmVideo.putExtra("alarmVideoHeight", mediaPlayer.getVideoHeight());
                        alarmVideo.putExtra("bid", bid);
                        alarmVideo.putExtra("aid", aid);
                        alarmVideo.putExtra("pvid", pvid);
                        alarmVideo.putExtra("service_context", serviceContext);
                        alarmVideo.putExtra("support_fyshare", supportFyshare);
                        alarmVideo.putExtra("not_support_collect", notSupportCollect);
                        alarmVideo.putExtra("fyshare_showPopWindown", fyshareShowPopWindow);
                        alarmVideo.putExtra("is_community_Share", communityShare);
                        alarmVideo.putExtra("is_collect_enter", collectEnter);
                        startActivity(alarmVideo);
                        finish();
                    } else {
                        Logger.error("AlarmImageShowActivity", "Error, playVideo: length <= 0");
                        onVideoFailed();
                    }
                } else {
                    Logger.error("AlarmImageShowActivity", "Error, playVideo: activityIsFocus is false");
                    // The file is already local, so the reload on the next onResume finds it and
                    // calls playVideo again, where the used player is replaced through the
                    // IllegalStateException branch.
                    paused = false;
                }
            } catch (IOException e) {
                Logger.error("AlarmImageShowActivity", "ERROR, IOException... ");
                e.printStackTrace();
                onVideoFailed();
                // playVideo runs on the main thread, so the failure queued by onVideoFailed is
                // still pending; removing it before resending leaves exactly one.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            } catch (IllegalStateException e) {
                Logger.error("AlarmImageShowActivity", "ERROR, IllegalStateException... ");
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
                // Forcing focus and clearing downloadFinished lets the restarted load either play
                // the existing file or download it again.
                activityFocused = true;
                downloadFinished = false;
                handler.sendEmptyMessage(3);
            }
        } else {
            Logger.error("AlarmImageShowActivity", "Error, playVideo path does not exist");
            Logger.showToast(AlarmImageShowActivity.this, getString(R.string.file_damaged));
            finish();
        }
    }

    /**
     * Called on the main thread from startLoadImage and on the download thread from
     * handleDownloadStream; it only reads files and posts to handler, so view changes still happen
     * on the main thread.
     */
    private void showImage() {
        Logger.error("test_download_alarm_pic:", " showImage() 展示图片 ");
        // Shadows the field: images live in a subfolder named after fileName.
        String folderPath = this.folderPath + fileName + File.separator;
        if (FileUtils.isFileExist(folderPath)) {
            String[] picNames = FileUtils.listFileNames(folderPath);
            if (picNames != null) {
                if (picNames.length > 0) {
                    // Plain string order, so "10.jpg" sorts before "2.jpg".
                    Arrays.sort(picNames);
                    ArrayList<String> filePath = new ArrayList<>();
                    for (String file : picNames) {
                        String ext = getFileExtension(file);
                        // Skips mp4 files and names without a usable extension; if nothing is
                        // left, an empty list is still sent as a success.
                        if (ext != null && (!ext.equals("mp4"))) {
                            String uri = StringUtils.join(new String[]{"file://", folderPath, file});
                            filePath.add(uri);
                        }
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = filePath;
                    handler.sendMessage(msg);
                } else {
                    // downloadFinished stops the loop in which a download that yields no images
                    // would call downloadImage again.
                    if (downloadFinished) {
                        handler.sendEmptyMessage(1);
                    } else {
                        downloadImage();
                    }
                }
            } else {
                // In this case no message is sent and the loading view stays as it is.
                Logger.error("AlarmImageShowActivity", " picNames is null... ");
            }
        } else {
            if (downloadFinished) {
                handler.sendEmptyMessage(1);
            } else {
                downloadImage();
            }
        }
    }

    /**
     * Shared by the automatic load (message 3) and retry taps: uses the local copy when present,
     * otherwise downloads, unless a download already finished, in which case it fails.
     */
    private void startLoadImage() {
        if (type == 5) {
            // Same location that downloadFile writes type 5 files to.
            String filePath = folderPath + fileName + File.separator + fileName + ".mp4";
            if (FileUtils.isFileExist(filePath)) {
                Logger.debug("AlarmImageShowActivity", "DEBUG, startLoadImage mFolderPath isExist");
                hideLoading();
                playVideo(filePath);
            } else {
                if (downloadFinished) {
                    handler.sendEmptyMessage(1);
                } else {
                    downloadImage();
                }
            }
        } else {
            showImage();
        }
    }

    private void showLoading() {
        linearLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        linearLoading.setVisibility(View.GONE);
    }

    /**
     * Deletes the folder at folderPath, which holds this alarm's subfolder, so the next attempt
     * downloads afresh, then queues a single failure message.
     */
    private void onVideoFailed() {
        Logger.debug("AlarmImageShowActivity", "DEBUG, playVideo videoIsFailed deleteDirectory");
        FileUtils.deleteDirectory(folderPath);
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes it with charset, or utf-8 when
     * that is empty; any IOException, including an unknown charset name, yields an empty string.
     * The stream is not closed here.
     */
    public String readStream(InputStream is, String charset) {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int ch = 0;
        try {
            if (TextUtils.isEmpty(charset)) {
                charset = "utf-8";
            }
            while ((ch = is.read(buff)) != -1) {
                text.write(buff, 0, ch);
            }
            return text.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only reads parameters from the intent; loading waits for onResume. Integer extras default to
     * -1 and boolean extras to false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        setContentView(R.layout.activity_alarm_image_show);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.review_info_bg_color), 0);

        Logger.debug("AlarmImageShowActivity", "AlarmImageShowActivity onCreate----------------------->");

        mediaPlayer = new MediaPlayer();
        username = getIntent().getStringExtra("username");
        if (StringUtils.isBlank(username)) {
            // Falls back to the base activity's user name when the extra is blank.
            username = getUserName();
        }
        url = getIntent().getStringExtra("url");
        folderPath = getIntent().getStringExtra("path");
        fileName = getIntent().getStringExtra("fileName");
        type = getIntent().getIntExtra("type", -1);
        bid = getIntent().getStringExtra("bid");
        aid = getIntent().getStringExtra("aid");
        role = getIntent().getIntExtra("role", -1);
        pvid = getIntent().getStringExtra("pvid");
        serviceContext = getIntent().getStringExtra("service_context");
        supportFyshare = getIntent().getBooleanExtra("support_fyshare", false);
        communityShare = getIntent().getBooleanExtra("is_community_Share", false);
        fyshareShowPopWindow = getIntent().getBooleanExtra("fyshare_showPopWindown", false);
        notSupportCollect = getIntent().getBooleanExtra("not_support_collect", false);
        collectEnter = getIntent().getBooleanExtra("is_collect_enter", false);
        shareId = getIntent().getStringExtra("shareId");
        // Checked once, with getUserName() rather than the username extra; the handler uses it to
        // decide whether a 4403 failure shows the cloud storage prompt.
        isOpenCloudStorage = BuddyInfoDao.getInstance().isCloudStorageOpen(bid, getUserName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Cancels a pending timeout or delayed load so that neither reaches a destroyed activity;
        // a download thread still running can post results later, and a late video result then
        // finds mediaPlayer null.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With focus cleared, the handler drops any result that arrives while paused instead of
        // opening a screen.
        activityFocused = false;
        paused = true;
        Logger.debug("AlarmImageShowActivity", "AlarmImageShowActivity onPause----------------------->");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("AlarmImageShowActivity", "AlarmImageShowActivity onResume----------------------->");
        activityFocused = true;
        // Lets this load download again when the files are missing.
        downloadFinished = false;
        // paused is set back to false only when a result was dropped while paused, so otherwise the
        // automatic load runs only on the first resume; after that a reload needs a tap on the retry view.
        if (!paused) {
            handler.sendEmptyMessageDelayed(3, 300);
        }
    }

    /**
     * The retry view and the close icon share this listener.
     */
    @OnClick({R.id.linear_alarmImageShow, R.id.iv_close_ac})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_alarmImageShow:
                if (!NetworkUtils.isNetworkAvailable(AlarmImageShowActivity.this)) {
                    Logger.showToast(AlarmImageShowActivity.this, getString(R.string.network_error));
                    return;
                }
                // Cleared so a missing file downloads again rather than failing straight away.
                downloadFinished = false;
                linearAlarmImageShow.setVisibility(View.GONE);
                String local_token = AppContextHolder.getInstance().getToken();
                // put the current token into the url's token parameter
                if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(local_token)) {
                    // The lookbehind replaces only the value after "token=" up to the next "&":
                    // "a?token=old&x=1" becomes "a?token=NEW&x=1", and a url without that
                    // parameter stays unchanged.
                    url = url.replaceAll("(?<=token=)([^&]*)", local_token);
                }
                showLoading();
                // Called directly rather than through message 3, so the load starts without the
                // 300 ms delay.
                startLoadImage();
                break;
            case R.id.iv_close_ac:
                finish();
                break;
        }
    }


    /**
     * Runs on the download thread; UI work is passed through handler. msg is the Message created
     * by downloadFile and is sent at most once.
     */
    public void handleDownloadStream(InputStream io, Message msg, String path) {
        boolean bo = FileUtils.writeStreamToFile(path, io);
        Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() zipPath: ", path);
        Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() bo: ", bo);
        if (bo) {
            // A successful write cancels the 90 s timeout before any result is sent.
            handler.removeMessages(1);
            if (type == 5) {
                Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 录像 ");
                // The video path goes to the main thread, where playVideo probes and opens it.
                msg.what = 2;
                msg.obj = path;
                handler.sendMessage(msg);
            } else {
                if (type == 4) {
                    Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 图片压缩包 ");
                    try {
                        // Unpacks into folderPath + fileName, the subfolder that showImage lists.
                        ZipUtils.unzip(new File(path), this.folderPath + fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 解压缩异常-->e: ", e.toString());
                    }
                    Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 图片压缩包-->path: ", this.folderPath);
                    Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 图片压缩包-->fileName: ", this.fileName);
                    // The zip is deleted even when unzip threw; the folder is then empty and
                    // showImage, with downloadFinished already true, reports failure instead of
                    // downloading again.
                    new File(path).delete();
                }
                // Must be set before showImage so that an empty folder ends in failure rather
                // than another download loop.
                downloadFinished = true;
                showImage();
            }
        } else {
            Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 写入文件失败 ");
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Turns a response that is neither 200 nor a redirect into a failure message: the error body
     * is parsed as JSON and its code field picks arg1 and the toast text. A missing or non-JSON
     * body gives code 0 and falls to the generic branch with arg1 -3.
     */
    public void handleDownloadError(HttpURLConnection conn, Message msg) {
        InputStream errorStream = conn.getErrorStream();
        String s = errorStream != null ? readStream(errorStream, "utf-8") : "";
        Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 下载失败，其它错误码-->json: ", s);
        JSONObject info = null;
        try {
            info = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error("test_download_alarm_pic:", " JSONException catch... ");
        }
        int code = info != null ? info.optInt("code") : 0;
        String errorReason;
        msg.what = 1;
        // Only -1 makes the handler offer the cloud storage prompt.
        if (code == 4403) {
            errorReason = getString(R.string.file_has_been_deleted_by_other_users);
            msg.arg1 = -1;
            Logger.error("AlarmImageShowActivity", " isOpenCloudStorage： ", isOpenCloudStorage);
        } else if (code == 4607) {
            msg.arg1 = -2;
            errorReason = getString(R.string.loading_failed_network_error);
        } else {
            msg.arg1 = -3;
            errorReason = getString(R.string.loading_failed_network_error);
        }
        msg.obj = errorReason;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the executor thread started by downloadImage, and its outcome reaches the UI only
     * through handler. When url is blank nothing is sent, and only the 90 s timeout reports
     * failure.
     */
    public void downloadFile() {
        Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() start... ");
        if (StringUtils.isNotBlank(url)) {
            Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() url: ", url);
            // The text before "://" picks the connection; any other scheme, or a url without one,
            // is opened as https.
            String httpType = url.split("://")[0];
            HttpURLConnection conn;
            switch (httpType) {
                case "https":
                    conn = HttpClient.openHttpsConnection(url);
                    break;
                case "http":
                    conn = HttpClient.openHttpConnection(url);
                    break;
                default:
                    Logger.error("AlarmImageShowActivity", "DownLoadImage-->reqType is Error...");
                    conn = HttpClient.openHttpsConnection(url);
                    break;
            }
            try {
                int respCode = conn.getResponseCode();
                Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() responseCode: ", respCode);
                Message msg = new Message();
                switch (respCode) {
                    // Redirects are not followed here but passed to the handler, which counts them
                    // and restarts downloadImage with the Location value.
                    case 302:
                    case 303:
                        Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 下载失败 ");
                        String redirectionUrl = conn.getHeaderField("Location");
                        msg.what = 4;
                        msg.obj = redirectionUrl;
                        handler.sendMessage(msg);
                        break;
                    case 200:
                        InputStream io = conn.getInputStream();
                        String path = folderPath + fileName;
                        Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() zipPath: ", path);
                        String zipPath;
                        // Example with folderPath "/d/" and fileName "a": type 4 writes
                        // "/d/a.zip", type 5 "/d/a/a.mp4" and other types "/d/a/a.jpg".
                        if (type == 4) {
                            zipPath = path + ".zip";
                        } else if (type == 5) {
                            zipPath = path + File.separator + fileName + ".mp4";
                        } else {
                            zipPath = path + File.separator + fileName + ".jpg";
                        }
                        handleDownloadStream(io, msg, zipPath);
                        break;
                    default:
                        Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() 下载失败，其它错误码 ");
                        handleDownloadError(conn, msg);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("AlarmImageShowActivity", " IOException catch... ");
                Logger.error("test_download_alarm_pic:", " IOException catch... ");
                // An I/O error while opening or reading the response sends a plain failure with
                // arg1 0.
                handler.sendEmptyMessage(1);
            } finally {
                // Runs on every path, after handleDownloadStream has finished writing or
                // handleDownloadError has read the body.
                conn.disconnect();
            }
        } else {
            Logger.error("test_download_alarm_pic:", " requestPicOrVideoFile() url is null... ");
            Logger.error("AlarmImageShowActivity", " requestPicOrVideoFile() url is null... ");
        }
    }
}
