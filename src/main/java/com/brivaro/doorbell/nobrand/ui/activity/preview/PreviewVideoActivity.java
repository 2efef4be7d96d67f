package com.brivaro.doorbell.nobrand.ui.activity.preview;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import f3.HttpClient;
import logging.Logger;
import o4.PreferenceHelper;
import utils.AppUtils;

/**
 * Plays an alarm's video. The file is &lt;filePath&gt;&lt;fileName&gt;.mp4 on the phone; when it is not
 * there yet it is downloaded from fileDownloadUrl first (a failed download says so and closes).
 * The buttons: back, play / pause, save to the album, keep the alarm in the cloud favourites
 * (hidden when not_support_collect); the seek bar follows and moves the playback.
 */
public class PreviewVideoActivity extends BaseActivity {
    private static final String TAG = "PreviewVideoActivity";

    @BindView(R.id.vv_preview_video)
    VideoView vvPreviewVideo;
    @BindView(R.id.tv_preview_back)
    TextView tvPreviewBack;
    @BindView(R.id.tv_preview_title)
    TextView tvPreviewTitle;
    @BindView(R.id.tv_preview_download)
    ImageView tvPreviewDownload;
    @BindView(R.id.tv_preview_collect)
    ImageView ivPreviewCollect;
    @BindView(R.id.play_btn)
    ImageView playBtn;
    @BindView(R.id.tv_preview_time_current)
    TextView tvPreviewTimeCurrent;
    @BindView(R.id.sb_preview_progress)
    SeekBar sbPreviewProgress;
    @BindView(R.id.tv_preview_time_total)
    TextView tvPreviewTimeTotal;
    @BindView(R.id.ll_preview_control_bar)
    LinearLayout llPreviewControlBar;
    @BindView(R.id.rl_preview_head_parent)
    RelativeLayout rlPreviewHeadParent;
    @BindView(R.id.rl_review_video_parent)
    RelativeLayout rlReviewVideoParent;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private String bid;
    private String aid;
    private boolean prepared;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (vvPreviewVideo != null && prepared) {
                sbPreviewProgress.setProgress(vvPreviewVideo.getCurrentPosition());
                tvPreviewTimeCurrent.setText(clock(vvPreviewVideo.getCurrentPosition()));
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        ButterKnife.bind(this);
        bid = getIntent().getStringExtra("bid");
        aid = getIntent().getStringExtra("aid");
        String dir = getIntent().getStringExtra("filePath");
        String name = getIntent().getStringExtra("fileName");
        tvPreviewTitle.setText(name);
        if (getIntent().getBooleanExtra("not_support_collect", false)) {
            ivPreviewCollect.setVisibility(View.GONE);
        }
        videoPath = (dir == null ? "" : dir) + name + ".mp4";
        sbPreviewProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser && prepared) {
                    vvPreviewVideo.seekTo(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (new File(videoPath).isFile()) {
            play();
        } else {
            download(getIntent().getStringExtra("fileDownloadUrl"));
        }
    }

    /** Downloads the video to videoPath on a worker thread, then plays it (or reports the failure). */
    private void download(final String url) {
        showLoading(60 * 1000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                HttpURLConnection conn = url == null ? null : HttpClient.openHttpConnection(url);
                if (conn != null) {
                    try {
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            new File(videoPath).getParentFile().mkdirs();
                            try (InputStream in = conn.getInputStream()) {
                                done = FileUtils.writeFile(videoPath, in);
                            }
                        }
                    } catch (IOException e) {
                        Logger.error(TAG, " download failed: ", e.getMessage());
                    } finally {
                        conn.disconnect();
                    }
                }
                final boolean ok = done;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (ok) {
                            play();
                        } else {
                            new File(videoPath).delete();
                            Logger.showToast(PreviewVideoActivity.this, R.string.loading_failed_network_error);
                            finish();
                        }
                    }
                });
            }
        }, "preview-video").start();
    }

    private void play() {
        vvPreviewVideo.setOnPreparedListener(mp -> {
            prepared = true;
            sbPreviewProgress.setMax(mp.getDuration());
            tvPreviewTimeTotal.setText(clock(mp.getDuration()));
            handler.post(progress);
        });
        vvPreviewVideo.setOnCompletionListener(mp -> playBtn.setSelected(false));
        vvPreviewVideo.setVideoPath(videoPath);
        vvPreviewVideo.start();
        playBtn.setSelected(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_preview_back:
                finish();
                break;
            case R.id.play_btn:
                if (vvPreviewVideo.isPlaying()) {
                    vvPreviewVideo.pause();
                    playBtn.setSelected(false);
                } else {
                    vvPreviewVideo.start();
                    playBtn.setSelected(true);
                    handler.post(progress);
                }
                break;
            case R.id.tv_preview_download:
                saveToAlbum();
                break;
            case R.id.tv_preview_collect:
                PreferenceHelper prefs = new PreferenceHelper(this);
                AppUtils.collectAlarm(prefs.getString("server_ip_new"), prefs.getString("uid"), prefs.getString("token"),
                        bid, aid, new Handler(Looper.getMainLooper(), msg -> {
                            AppUtils.showCollectResult(PreviewVideoActivity.this, (Integer) msg.obj);
                            return true;
                        }));
                break;
            default:
                break;
        }
    }

    /** Copies the video into the camera album (once). */
    private void saveToAlbum() {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File target = new File(album, new File(videoPath).getName());
        try {
            album.mkdirs();
            if (!target.exists() && FileUtils.copyFile(videoPath, target.getAbsolutePath())) {
                Logger.showToast(this, R.string.save_success);
            } else {
                Logger.showToast(this, R.string.file_already_exists);
            }
        } catch (IOException e) {
            Logger.showToast(this, R.string.save_failed);
        }
    }

    private static String clock(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vvPreviewVideo != null && vvPreviewVideo.isPlaying()) {
            vvPreviewVideo.pause();
            playBtn.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (vvPreviewVideo != null) {
            vvPreviewVideo.stopPlayback();
        }
    }
}
