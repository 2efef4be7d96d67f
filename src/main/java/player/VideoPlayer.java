package player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dou361.ijkplayer.widget.IjkVideoView;

import playercallback.OnBackListener;
import playercallback.PlayerCallback;

/**
 * Plays a recorded video inside a screen's content view (a vertical LinearLayout): a title bar
 * (back, title, a right text and icon), the video, and a bottom bar (keep in the cloud, share
 * nearby, share) with a save button over the video. The buttons go to the PlayerCallback.
 */
public class VideoPlayer {
    private final Activity activity;
    private final LinearLayout contentLayout;
    private final RelativeLayout titleBarLayout;
    private final TextView titleTextView;
    private final TextView rightTextView;
    private final ImageView rightImageView;
    private final IjkVideoView videoView;
    private final ImageView actionImageView;
    private final RelativeLayout collectLayout;
    private final RelativeLayout navLayout;
    private final RelativeLayout shareLayout;
    private String source;
    private boolean live;
    private int scaleType;
    private int position;
    private OnBackListener backListener;
    private PlayerCallback callback;

    public VideoPlayer(Activity activity, View contentView) {
        this.activity = activity;
        this.contentLayout = (LinearLayout) contentView;
        titleBarLayout = new RelativeLayout(activity);
        ImageView back = new ImageView(activity);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
        titleBarLayout.addView(back, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleTextView = new TextView(activity);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBarLayout.addView(titleTextView, center);
        LinearLayout right = new LinearLayout(activity);
        rightTextView = new TextView(activity);
        rightImageView = new ImageView(activity);
        rightImageView.setOnClickListener(click(4));
        right.addView(rightTextView);
        right.addView(rightImageView);
        RelativeLayout.LayoutParams end = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        end.addRule(RelativeLayout.ALIGN_PARENT_END);
        titleBarLayout.addView(right, end);
        contentLayout.addView(titleBarLayout);

        RelativeLayout videoFrame = new RelativeLayout(activity);
        videoView = new IjkVideoView(activity);
        videoFrame.addView(videoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionImageView = new ImageView(activity);
        actionImageView.setImageResource(android.R.drawable.ic_menu_save);
        actionImageView.setVisibility(View.GONE);
        actionImageView.setOnClickListener(click(0));
        RelativeLayout.LayoutParams corner = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        corner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        corner.addRule(RelativeLayout.ALIGN_PARENT_END);
        videoFrame.addView(actionImageView, corner);
        contentLayout.addView(videoFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottom = new LinearLayout(activity);
        bottom.setGravity(Gravity.CENTER);
        collectLayout = button(bottom, android.R.drawable.btn_star, 3);
        navLayout = button(bottom, android.R.drawable.ic_menu_mylocation, 2);
        shareLayout = button(bottom, android.R.drawable.ic_menu_share, 1);
        contentLayout.addView(bottom);
    }

    private RelativeLayout button(LinearLayout bar, int icon, int action) {
        RelativeLayout layout = new RelativeLayout(activity);
        ImageView image = new ImageView(activity);
        image.setImageResource(icon);
        layout.addView(image);
        layout.setOnClickListener(click(action));
        bar.addView(layout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return layout;
    }

    /** 0 save, 1 share, 2 nearby, 3 cloud, 4 delete. */
    private View.OnClickListener click(final int action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) {
                    return;
                }
                switch (action) {
                    case 0:
                        callback.onSaveVideo();
                        break;
                    case 1:
                        callback.onShare();
                        break;
                    case 2:
                        callback.onNearbyShare();
                        break;
                    case 3:
                        callback.onCloudService();
                        break;
                    default:
                        callback.onDelete();
                        break;
                }
            }
        };
    }

    public VideoPlayer setTitle(String title) {
        titleTextView.setText(title);
        return this;
    }

    /** 0 fits the video into the view. */
    public VideoPlayer setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public VideoPlayer setLive(boolean live) {
        this.live = live;
        return this;
    }

    public VideoPlayer setPlaySource(String source) {
        this.source = source;
        return this;
    }

    public VideoPlayer setOnBackListener(OnBackListener listener) {
        this.backListener = listener;
        return this;
    }

    public VideoPlayer setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
        return this;
    }

    public VideoPlayer startPlay() {
        if (source != null) {
            videoView.setVideoPath(source);
            videoView.start();
        }
        return this;
    }

    public ImageView getActionImageView() {
        return actionImageView;
    }

    public RelativeLayout getCollectLayout() {
        return collectLayout;
    }

    public RelativeLayout getNavLayout() {
        return navLayout;
    }

    public RelativeLayout getShareLayout() {
        return shareLayout;
    }

    public RelativeLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public View getPlayerView() {
        return contentLayout;
    }

    public void onResume() {
        if (source != null && !videoView.isPlaying()) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    public void onPause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration config) {
        titleBarLayout.setVisibility(config.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    /** True when the player handled back itself (never: the screen closes). */
    public boolean onBackPressed() {
        return false;
    }
}
