/*
 * Shows a face-group capture by loading images, a zip of images or a video from a local folder,
 * downloading it first when the folder is missing or empty, then hands the result to
 * GroupPhotoActivity or FaceMediaPlayActivity and finishes. Intent extras set the URL, storage
 * path, file name and type; type 4 means a zip, 5 an mp4, and any other value a single jpg.
 * DownloadThread does the network work and reports back only through ImageHandler, whose codes are
 * 0 show images, 1 fail, 2 play video, 3 start loading and 4 follow a redirect. After a download
 * has written its file, isDownloaded makes a still-missing copy count as a failure instead of
 * starting another download. A delayed code 1 posted 90 s after each download starts acts as its
 * timeout.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.mediaplay.FaceMediaPlayActivity;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.tools.file.ZipUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import logging.Logger;
import f3.AppContextHolder;
import f3.HttpClient;
import tracker.ActivityTracker;
import network.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class GroupImgShowActivity extends BaseActivity {

    private String url;
    private String path;
    private String fileName;
    private String username;
    private int type;
    /**
     * Counts consecutive redirects followed: three are followed, and a fourth code 4 finds 3,
     * resets the count to 0 and fails the load.
     */
    private int redirectionCount = 0;
    /**
     * 显示图片的个数
     */
    private int picTotal;
    /**
     * activity是否聚焦
     */
    private boolean activityIsFocus;

    /**
     * Used only to read a local video's duration and size before handing the file on; it is
     * replaced after an IllegalStateException and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * 是否加载下载过了
     */
    private boolean isDownloaded;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it
     * handles messages on that thread's looper, including messages posted from DownloadThread.
     */
    private final ImageHandler handler = new ImageHandler(this);
    /**
     * Kept so onResume can skip reloading while a download is still running.
     */
    private DownloadThread downloadThread;

    /**
     * Retry view: code 1 shows it after a failure, and tapping it reloads.
     */
    @BindView(R.id.linear_alarmImageShow)
    LinearLayout linearAlarmImageShow;
    @BindView(R.id.linear_loading)
    LinearLayout linearLoading;
    @BindView(R.id.iv_close_ac)
    ImageView ivCloseAc;

    private DevFaceGroupDataEntity devFaceGroupDataEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTracker.getInstance().register(this);
        setContentView(R.layout.activity_alarm_image_show);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.review_info_bg_color), 0);
        mediaPlayer = new MediaPlayer();

        // path is joined to fileName with no separator, so it is expected to end with one, e.g.
        // "/d/" plus "g" gives "/d/g".
        username = getIntent().getStringExtra("username");
        url = getIntent().getStringExtra("url");
        path = getIntent().getStringExtra("path");
        fileName = getIntent().getStringExtra("fileName");
        // Without the extra, type is -1, which takes the single-jpg branch everywhere.
        type = getIntent().getIntExtra("type", -1);
        picTotal = getIntent().getIntExtra("pic_total", 0);
        devFaceGroupDataEntity = (DevFaceGroupDataEntity) getIntent().getSerializableExtra("devFaceGroupDataEntity");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
        // Set to null after release so that a code 2 arriving late skips playback.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Code 0 and playVideo check this flag, so a result that arrives while paused is dropped
        // instead of opening the next screen.
        activityIsFocus = false;

        Logger.debug("GroupImgShowActivity", "AlarmImageShowActivity onPause----------------------->");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("GroupImgShowActivity", "AlarmImageShowActivity onResume----------------------->");
        activityIsFocus = true;

        // Loading runs 300 ms after a resume, unless a download or redirect is still in progress,
        // and reads the local copy first. isDownloaded is cleared so that a missing copy is
        // fetched once more.
        if ((downloadThread == null || !downloadThread.isAlive()) && !handler.hasMessages(4)) {
            isDownloaded = false;

            handler.sendEmptyMessageDelayed(3, 300);
        }
    }

    @OnClick(value = {R.id.linear_alarmImageShow, R.id.iv_close_ac})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_close_ac) {
            finish();
        } else {
            // Checked before anything else so that an offline tap leaves the retry view visible.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.toast(this, getString(R.string.network_error));
                return;
            }

            // Cleared so that a missing local copy may still lead to a fresh download.
            isDownloaded = false;
            linearAlarmImageShow.setVisibility(View.GONE);

            //url 更新token
            String token = AppContextHolder.getInstance().getToken();
            if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(token)) {
                // The lookbehind replaces only the value after "token=", up to the next "&":
                // "…?token=abc&x=1" with token "T" becomes "…?token=T&x=1".
                url = url.replaceAll("(?<=token=)([^&]*)", token);
            }

            showLoading();

            // Runs on the UI thread and tries the local copy first; only a missing or empty copy
            // starts a download.
            startLoadImage();
        }
    }

    /**
     * Holds the activity weakly so that queued messages, such as the 90 s timeout, do not keep a
     * finished activity alive; once it is gone, each message is only logged.
     */
    private static class ImageHandler extends Handler {
        private final WeakReference<GroupImgShowActivity> activityRef;
        private final String tag = ImageHandler.class.getSimpleName();

        public ImageHandler(GroupImgShowActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final GroupImgShowActivity activity = activityRef.get();
            if (null != activity) {

                switch (msg.what) {
                    case 0:
                        // When paused, the list is dropped and the loading view stays; the next
                        // onResume reloads from the local copy, which now exists.
                        if (activity.activityIsFocus) {
                            activity.hideLoading();

                            ArrayList<String> snapPicPaths = (ArrayList<String>) msg.obj;

                            Logger.error("test_face_pic:", " 跳转-->GroupPhotoActivity ");
                            Intent intent = new Intent(activity, GroupPhotoActivity.class);
                            intent.putExtra("image_index", 0);
                            intent.putStringArrayListExtra("image_urls", snapPicPaths);
                            intent.putExtra("username", activity.username);
                            intent.putExtra("pic_total", activity.picTotal);
                            intent.putExtra("type", activity.type);
                            intent.putExtra("devFaceGroupDataEntity", activity.devFaceGroupDataEntity);

                            Logger.error("test_face_pic:", " 跳转-->GroupPhotoActivity-->snapPicPaths: ", snapPicPaths);
                            Logger.error("test_face_pic:", " 跳转-->GroupPhotoActivity-->userName: ", activity.username);
                            Logger.error("test_face_pic:", " 跳转-->GroupPhotoActivity-->picTotal: ", activity.picTotal);
                            Logger.error("test_face_pic:", " 跳转-->GroupPhotoActivity-->type: ", activity.type);
                            Logger.error("test_face_pic:", " 跳转-->GroupPhotoActivity-->devFaceGroupDataEntity: ", activity.devFaceGroupDataEntity.toString());

                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            Logger.error(tag, "Error, showImage, AlarmImageShowActivity is onPause...");
                        }
                        break;
                    case 1:
                        activity.hideLoading();

                        // The timeout and some failures post code 1 with no text, so the toast
                        // appears only when a message was supplied.
                        String str = (String) msg.obj;

                        if (StringUtils.isNotBlank(str)) {
                            Logger.toast(activity, str);
                        }

                        activity.linearAlarmImageShow.setVisibility(View.VISIBLE);

                        break;
                    // Posted by onResume after 300 ms and by playVideo's IllegalStateException
                    // path.
                    case 3:
                        activity.startLoadImage();
                        break;
                    case 2: {
                        activity.hideLoading();

                        // The absolute path of the mp4 that DownloadThread has just written.
                        String videoPath = (String) msg.obj;
                        if (activity.mediaPlayer != null) {
                            activity.playVideo(videoPath);
                        }
                        break;
                    }
                    case 4:
                        //重定向 处理
                        removeMessages(1);
                        if (activity.redirectionCount >= 3) {
                            activity.redirectionCount = 0;

                            Logger.error(tag, "Handler-->MESSAGE_REQUEST_REDIRECTION redirectionCount >= 3 return...");

                            sendEmptyMessage(1);

                        } else {
                            activity.redirectionCount++;
                            String redirectionUrl = String.valueOf(msg.obj);

                            if (StringUtils.isBlank(redirectionUrl)) {
                                Logger.error(tag, "Handler-->MESSAGE_REQUEST_REDIRECTION, redirectionUrl is null...");
                                activity.redirectionCount = 0;
                                sendEmptyMessage(1);
                            } else {
                                activity.url = redirectionUrl;
                                activity.downloadImage();
                            }

                            Logger.debug(tag, "buildTask-->requestRedirection redirectionCount: ", activity.redirectionCount);
                        }
                        break;
                }
            } else {
                Logger.error(tag, " GroupImgShowActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * A written file, an error response or a redirect removes this timeout again.
     */
    private void downloadImage() {
        handler.sendEmptyMessageDelayed(1, 90 * 1000L);

        downloadThread = new DownloadThread();
        downloadThread.start();
    }

    /**
     * Runs off the main thread. Results reach the UI only through handler, and loadImageList,
     * called from here, only posts messages.
     */
    class DownloadThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                String reqTypeStr = url.split("://")[0];

                if (reqTypeStr.equals("http")) {
                    conn = HttpClient.openHttpConnection(url);
                } else if (reqTypeStr.equals("https")) {
                    conn = HttpClient.openHttpsConnection(url);
                } else {
                    Logger.error("GroupImgShowActivity", "DownLoadImage-->reqType is Error...");
                    conn = HttpClient.openHttpsConnection(url);
                }

                Logger.debug("GroupImgShowActivity", "DownLoadImage, responseCode: ", conn.getResponseCode());

                if (conn.getResponseCode() == 200) {

                    InputStream is = conn.getInputStream();

                    String filePath = path + fileName;

                    // With path "/d/" and fileName "g": type 4 writes "/d/g.zip", type 5 writes
                    // "/d/g/g.mp4", and other types write "/d/g/g.jpg", which are the places
                    // startLoadImage and loadImageList read afterwards.
                    String fileSuffix = ".jpg";

                    if (type == 4) {
                        fileSuffix = ".zip";
                    } else if (type == 5) {
                        filePath += (File.separator + fileName);
                        fileSuffix = ".mp4";
                    } else {
                        filePath += (File.separator + fileName);
                    }

                    /* 将图片文件保存到SD卡中 */
                    filePath += fileSuffix;

                    boolean bo = FileUtils.writeFile(filePath, is);
                    is.close();

                    Logger.error("GroupImgShowActivity", " FileHelper.writeFile bo: ", bo);

                    if (bo) {
                        // Stops the timeout from overriding the success that follows.
                        handler.removeMessages(1);

                        if (type == 5) {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = filePath;
                            handler.sendMessage(message);
                        } else {
                            if (type == 4) {
                                // Unpacks into "/d/g", the folder loadImageList lists, and then
                                // deletes the zip.
                                ZipUtils.unzip(new File(filePath), path + fileName);
                                new File(filePath).delete();
                            }
                            // Set before loadImageList so that, if the folder is still missing or
                            // empty, it posts code 1 instead of starting a second download from
                            // this thread.
                            isDownloaded = true;
                            loadImageList();
                        }

                    } else {
                        handler.sendEmptyMessage(1);
                    }

                } else if (conn.getResponseCode() == 303 || conn.getResponseCode() == 302) {

                    // 手动处理重定向：读取 Location 头，交给 handler 重新请求
                    String redirectionUrl = conn.getHeaderField("Location");

                    Message message = new Message();
                    message.what = 4;
                    message.obj = redirectionUrl;
                    handler.sendMessage(message);

                } else {

                    // The error body is parsed as JSON with a "code"; 4403 maps to the
                    // deleted-file text and every other code to the network-error text. An empty
                    // or non-JSON body makes JSONObject throw, which ends in the catch's code 1
                    // with no text.
                    handler.removeMessages(1);

                    InputStream is = conn.getErrorStream();

                    String jsonStr = readStream(is, "utf-8");
                    is.close();

                    JSONObject errorObject = new JSONObject(jsonStr);

                    int reqCode = errorObject.optInt("code");

                    Message message = new Message();
                    message.what = 1;
                    if (reqCode == 4403) {
                        message.obj = getString(R.string.file_has_been_deleted_by_other_users);
                    } else if (reqCode == 4607) {
                        message.obj = getString(R.string.loading_failed_network_error);
                    } else {
                        message.obj = getString(R.string.loading_failed_network_error);
                    }
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("GroupImgShowActivity", "getBitmap catch Exception...");
                // Every exception, from opening, reading or parsing, ends as a plain failure with
                // no toast text.
                handler.sendEmptyMessage(1);
            } finally {
                if (conn != null) {
                    // Runs on every path, including after a redirect has been handed to the
                    // handler.
                    conn.disconnect();
                }
            }
        }
    }


    /**
     * Copies the stream through a 1 KB buffer and decodes all bytes at once, using utf-8 when
     * encode is null or empty. On IOException it returns the empty string. The caller closes the
     * stream.
     */
    public String readStream(InputStream is, String encode) {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int length;
        try {
            if (TextUtils.isEmpty(encode)) {
                encode = "utf-8";
            }

            while ((length = is.read(buf)) != -1) {

                res.write(buf, 0, length);
            }

            return res.toString(encode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Called on the UI thread for a local check and on DownloadThread after a download. A missing
     * or empty folder fails if a download already happened and otherwise starts one.
     */
    private void loadImageList() {
        //获取path 目录下的,主要是为加载图片使用的
        String dirPath = path + fileName + File.separator;

        if (!FileUtils.exists(dirPath)) {

            if (isDownloaded) {

                handler.sendEmptyMessage(1);
            } else {
                downloadImage();
            }

            return;
        }

        String[] files = FileUtils.listFiles(dirPath);
        if (files == null || files.length <= 0) {
            if (isDownloaded) {
                handler.sendEmptyMessage(1);
            } else {
                downloadImage();
            }
            return;
        }

        // A plain string sort: "1.jpg" comes before "2.jpg", but "10.jpg" also comes before
        // "2.jpg".
        Arrays.sort(files);

        ArrayList<String> snapPicPaths = new ArrayList<String>();

        for (String str : files) {

            /** 只显示非 mp4 文件 */
            String sufStr = getFileExtension(str);
            if (sufStr != null && !sufStr.equals("mp4")) {
                str = StringUtils.join("file://", dirPath, str);
                //添加
                snapPicPaths.add(str);
            }
            Logger.debug("GroupImgShowActivity", "AlarmTimeTest str: ", str);
        }

        // The list is still sent as code 0 when every file was filtered out, so GroupPhotoActivity
        // can receive an empty list.
        Message message = new Message();
        message.what = 0;
        message.obj = snapPicPaths;
        handler.sendMessage(message);

    }

    /**
     * Lowercases the text after the last dot: "a.MP4" gives "mp4", while ".hidden" and "a." give
     * null.
     */
    private String getFileExtension(String filePath) {
        int lastIndexOfDot = filePath.lastIndexOf('.');
        if (lastIndexOfDot > 0 && lastIndexOfDot < filePath.length() - 1) {
            return filePath.substring(lastIndexOfDot + 1).toLowerCase();
        }
        return null; // 文件没有扩展名
    }

    private void startLoadImage() {
        if (type == 5) {
            // For path "/d/" and fileName "g" this is "/d/g/g.mp4", the file DownloadThread writes
            // for type 5.
            String mFolderPath = path + fileName + File.separator + fileName + ".mp4";
            if (!FileUtils.exists(mFolderPath)) {
                if (isDownloaded) {
                    handler.sendEmptyMessage(1);
                } else {
                    downloadImage();
                }
            } else {
                Logger.debug("GroupImgShowActivity", "DEBUG, startLoadImage mFolderPath isExist");
                hideLoading();
                playVideo(mFolderPath);
            }
        } else {
            loadImageList();
        }
    }

    /**
     * The parameter shadows the field path, and deleteVideoDirectory uses the field. prepare()
     * runs synchronously on the calling thread to get the duration and size. With focus and a
     * positive duration it opens the player screen; with focus and zero or negative duration it
     * deletes the folder and fails; without focus it does nothing.
     */
    private void playVideo(String path) {
        if (FileUtils.exists(path)) {
            //设置dataSource
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                int length = mediaPlayer.getDuration();
                if (activityIsFocus) {
                    if (length > 0) {
                        Logger.debug("GroupImgShowActivity", "DEBUG, playVideo: mMediaPlayer play start 111111111");
                        Logger.error("test_face_pic:", " 跳转-->FaceMediaPlayActivity ");
                        Intent intent = new Intent(this, FaceMediaPlayActivity.class);
                        intent.putExtra("alarmVideoLocalPath", path);
                        intent.putExtra("alarmVideoWidth", mediaPlayer.getVideoWidth());
                        intent.putExtra("alarmVideoHeight", mediaPlayer.getVideoHeight());
                        intent.putExtra("username", username);
                        intent.putExtra("pic_total", picTotal);
                        intent.putExtra("devFaceGroupDataEntity", devFaceGroupDataEntity);

                        Logger.error("test_face_pic:", " 跳转-->FaceMediaPlayActivity-->path: ", path);
                        Logger.error("test_face_pic:", " 跳转-->FaceMediaPlayActivity-->userName: ", username);
                        Logger.error("test_face_pic:", " 跳转-->FaceMediaPlayActivity-->picTotal: ", picTotal);
                        Logger.error("test_face_pic:", " 跳转-->FaceMediaPlayActivity-->devFaceGroupDataEntity: ", devFaceGroupDataEntity.toString());
                        Logger.error("test_face_pic:", " 跳转-->FaceMediaPlayActivity-->mMediaPlayer.getVideoWidth(): ", mediaPlayer.getVideoWidth());
                        Logger.error("test_face_pic:", " 跳转-->FaceMediaPlayActivity-->mMediaPlayer.getVideoHeight(): ", mediaPlayer.getVideoHeight());

                        startActivity(intent);
                        finish();
                    } else {
                        if (!activityIsFocus) {
                            Logger.error("GroupImgShowActivity", "Error, playVideo: activityIsFocus is false");
                        }
                        if (length <= 0) {
                            Logger.error("GroupImgShowActivity", "Error, playVideo: length <= 0");
                            deleteVideoDirectory();
                        }
                    }
                }
            } catch (IOException e) {
                Logger.error("GroupImgShowActivity", "ERROR, IOException... ");
                e.printStackTrace();
                deleteVideoDirectory();
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            } catch (IllegalStateException e) {
                Logger.error("GroupImgShowActivity", "ERROR, IllegalStateException... ");
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
                activityIsFocus = true;
                isDownloaded = false;
                handler.sendEmptyMessage(3);
            }
        } else {
            Logger.error("GroupImgShowActivity", "Error, playVideo path does not exist");
            Logger.toast(this, getString(R.string.file_damaged));
            finish();
        }
    }

    private void showLoading() {
        linearLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        linearLoading.setVisibility(View.GONE);
    }


    /**
     * Deletes the whole directory at the field path, not only the fileName folder inside it, then
     * replaces any pending timeout with an immediate code 1.
     */
    private void deleteVideoDirectory() {
        Logger.debug("GroupImgShowActivity", "DEBUG, playVideo videoIsFailed deleteDirectory");
        FileUtils.deleteDirectory(path);
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

}
