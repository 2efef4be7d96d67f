/*
 * Plays a downloaded alarm video and offers saving it to the camera album, sharing it,
 * nearby-people sharing and a cloud-service request. onCreate reads the path and ids from the
 * intent, loads user credentials, builds the VideoPlayer only when the path is an existing file,
 * and sets up the collect and share icons. PlaybackCallback turns player actions into work whose
 * results come back as messages to ShareHandler: 1 to 3 for album saving, 4 for a cloud-service
 * result, 5 for its timeout and 1001 for opening share options after a delay. A sticky DeviceEvent
 * 109 received over EventBus calls submitShareIntegral and may close the screen.
 */
package com.brivaro.doorbell.nobrand.ui.widget.mediaplay;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import c2.CollectIconHelper;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.RequestPeopleNearbyActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import f3.AppContextHolder;
import utils.AppUtils;

import h3.AppHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.IntegralRequest;

import playercallback.OnBackListener;
import playercallback.PlayerCallback;

import player.VideoPlayer;

import dao.BuddyInfoDao;

import event.DeviceEvent;

import logging.Logger;

import com.brivaro.doorbell.tools.file.FileUtils;

import com.jaeger.library.StatusBarUtil;

import tracker.ActivityTracker;

/**
 * 告警视频播放
 */
public class MediaPlayMainActivity extends BaseActivity {

	private final String TAG = MediaPlayMainActivity.class.getSimpleName();
	RelativeLayout leftLayout;
	RelativeLayout rightLayout;
	RelativeLayout navLayout;
	/**
	 * showShareOptions sets this to alarm_ or circle_, and buildTag prepends it; it is null until
	 * then, which makes buildTag return null.
	 */
	private String tagPrefix = null;
	ImageView imageView;
	private AppUtils appUtils;
	private AppHelper appUtilsHelper;
	private String videoPath;
	private String videoName;
	private VideoPlayer videoPlayer ;
	private View contentView;
	private PopupWindow popupWindow;
	private boolean isCollectEnter = false;
	private String bid;
	private PreferenceHelper preferenceHelper;
	private Map<String, String> statsMap = null;
	private String userName;
	/**
	 * True while a cloud-service request is outstanding; whichever of message 4 or timeout message
	 * 5 arrives first clears it, and the other is then ignored.
	 */
	private boolean isWaiting = true;
	private boolean isOpenCloudStorage = false;
	private String serverIp;
	private String token;
	private String uid;
	private String aid;
	private String pvid;
	private String serviceContext;
	private boolean supportFyshare;
	private boolean fyshareShowPopWindow;
	private boolean notSupportCollect = true;
	/**
	 * Counts the album checks made by message 3; it only grows, and nothing here resets it between
	 * saves.
	 */
	private int checkCount = 0;
	/**
	 * Set only when initPlayer builds the player, which is also the only source of the callbacks
	 * that read it.
	 */
	private String saveAlbumPath = null;
	private boolean isCommunityShare;
	private boolean hideActions = false;

	/**
	 * Holds the activity only weakly; it is given to the cloud-service and IntegralRequest calls
	 * as their reply target.
	 */
	private final ShareHandler handler = new ShareHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(this).inflate(R.layout.simple_player_view_player, null);
		setContentView(contentView);
		ActivityTracker.getInstance().addActivity(this);
		StatusBarUtil.setTranslucent(this, 0);

		// 初始化控件
		initPopupWindow();
		Logger.verbose(TAG, " test onCreate start.. ");

		if (appUtils == null) {
			appUtils = new AppUtils(this);
		}
		if (preferenceHelper == null) {
			preferenceHelper = new PreferenceHelper(this);
		}
		if (statsMap == null) {
			statsMap = new HashMap<String, String>();
		}
		appUtilsHelper = new AppHelper(this);

		isCommunityShare = getIntent().getBooleanExtra("is_community_Share", false);
		isCollectEnter = getIntent().getBooleanExtra("is_collect_enter", false);
		preferenceHelper.getBoolean("is_support_alarm_share_community", false);
		// Registering delivers any sticky DeviceEvent already posted to refreshEvent right away on
		// the main thread.
		EventBus.getDefault().register(this);
		videoPath = getIntent().getStringExtra("alarmVideoLocalPath");
		// Takes the text after the last slash, e.g. /data/alarm/v1.mp4 gives v1.mp4; with no slash
		// lastIndexOf is -1 and the whole path is kept.
		videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
		pvid = getIntent().getStringExtra("pvid");
		serviceContext = getIntent().getStringExtra("service_context");
		bid = getIntent().getStringExtra("bid");
		aid = getIntent().getStringExtra("aid");
		supportFyshare = getIntent().getBooleanExtra("support_fyshare", false);
		fyshareShowPopWindow = getIntent().getBooleanExtra("fyshare_showPopWindown", false);
		notSupportCollect = getIntent().getBooleanExtra("not_support_collect", false);
		hideActions = AppHelper.getInstance(AppContextHolder.getContext()).shouldHideActions();

		loadUserInfo();
		initPlayer();
		if (fyshareShowPopWindow) {
			// Deferred by 300 ms because a PopupWindow cannot be shown from onCreate before the
			// activity window is attached; message 1001 then calls showShareOptions.
			handler.sendEmptyMessageDelayed(1001, 300);
		}
		// Runs after initPlayer, because it needs the nav, collect and share layouts that
		// initPlayer takes from the player.
		updateCollectView();
	}

	/**
	 * Caches the credentials used by the cloud-service request and submitShareIntegral; the latter
	 * sends nothing if any value is blank.
	 */
	public void loadUserInfo() {
		userName = getUserName();
		serverIp = getServerIpNew(this);
		token = getUserToken(this);
		uid = getUid(this);
	}

	private void initPlayer() {
		File file = new File(videoPath);
		if (file.isFile()) {
			videoPlayer =  new VideoPlayer(this, contentView)
					.setTitle(getResources().getString(R.string.app_name))
					.setScaleType(0)
					.setLive(false)
					.setPlaySource(videoPath)
					.setOnBackListener(new OnBackListener() {
						@Override
						public void onBack() {
							MediaPlayMainActivity.this.finish();
						}
					})
					.setPlayerCallback(new PlaybackCallback()).startPlay();
			imageView = videoPlayer.getActionImageView();
			leftLayout = videoPlayer.getCollectLayout();
			navLayout = videoPlayer.getNavLayout();
			rightLayout = videoPlayer.getShareLayout();
			imageView.setVisibility(View.VISIBLE);

			// Same file name inside the DCIM/Camera folder of external storage, e.g.
			// <storage>/DCIM/Camera/v1.mp4.
			saveAlbumPath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + videoName;
			Logger.debug(TAG, " downPath: ", videoPath);
			Logger.debug(TAG, " videName: ", videoName);
			Logger.debug(TAG, " videoSaveAlbumPath: ", saveAlbumPath);
		}
	}

	public class PlaybackCallback implements PlayerCallback {

		@Override
		public void onSaveVideo() {
			// Copies only when no file of that name is in the album; otherwise message 2 reports
			// the duplicate. Either way message 3 checks one second later whether the file is
			// there. If the copy throws, only the stack trace is printed and no message is sent.
			try {
				File file = new File(saveAlbumPath);
				if (!file.exists()){
					FileUtils.copyFile(videoPath, saveAlbumPath);
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(2);
				}
				//检测是否已出现在相册中
				handler.sendEmptyMessageDelayed(3, 1000);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void onShare() {
			showShareOptions();
		}

		@Override
		public void onNearbyShare() {
			openPeopleNearbyShare();
		}

		@Override
		public void onCloudService() {
			// Re-reads the cloud storage flag on each tap instead of relying on the value read in
			// onResume.
			isOpenCloudStorage = BuddyInfoDao.getInstance().isCloudStorageOpen(bid, userName);
			Logger.debug("test_cloud_service:", " 点击isOpenCloudStorage： ", isOpenCloudStorage);
			if (!isOpenCloudStorage) {
				Logger.debug("test_cloud_service:", " 开通提示框 ");
				AppUtils.showCloudServiceDialog(MediaPlayMainActivity.this, AppUtils.getCloudServiceHint(MediaPlayMainActivity.this, bid), videoPlayer.getPlayerView());
			} else {
				// Arms a 10 × 1000 = 10000 ms timeout (message 5) before sending, so a reply
				// (message 4) can arrive only after the timeout exists.
				isWaiting = true;
				appUtilsHelper.showProgressDialog(MediaPlayMainActivity.this, -1, false);
				handler.sendEmptyMessageDelayed(5, 10 * 1000);
				AppUtils.requestCloudService(serverIp, uid, token, bid, aid, handler);
			}
		}

		@Override
		public void onDelete() {

		}
	}

	private static class ShareHandler extends Handler {

		private final String TAG = ShareHandler.class.getSimpleName();

		private final WeakReference<MediaPlayMainActivity> activityRef;

		public ShareHandler(MediaPlayMainActivity activity) {
			super();
			this.activityRef = new WeakReference<MediaPlayMainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MediaPlayMainActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case 1:
					Logger.showToastText(activity, activity.getResources().getString(R.string.save_file_album_hint));
					break;
				case 2:
					Logger.showToastText(activity, activity.getResources().getString(R.string.save_file_exist_hint));
					break;
				// Once the copied file exists, it is passed to scanFile; while it is still
				// missing, another check is posted one second later.
				case 3:
					activity.checkCount ++;
					File file = new File(activity.saveAlbumPath);
					if(file.exists()){
						AppHelper.getInstance(activity).scanFile(file.getAbsolutePath(), false);
						removeMessages(3);
					} else {
						if(activity.checkCount>2){
							removeMessages(3);
						}
						sendEmptyMessageDelayed(3, 1000);
					}
					break;
				case 1001:
					activity.showShareOptions();
					break;
				// Timeout path; it acts only if no result has already cleared isWaiting.
				case 5:
					if (activity.isWaiting) {
						activity.isWaiting = false;
						activity.appUtilsHelper.dismissProgressDialog();
						Logger.showToastText(activity, "请求超时,请检查网络再试一次.");
					}
					break;
				// Result path; it removes the pending timeout and passes msg.obj, which must be an
				// Integer, to handleCloudServiceResult.
				case 4:
					if (activity.isWaiting) {
						activity.isWaiting = false;
						removeMessages(5);
						activity.appUtilsHelper.dismissProgressDialog();
						AppUtils.handleCloudServiceResult(activity, (Integer) msg.obj);
					}
					break;
				default:
					break;
				}
			} else {
				Logger.debug(TAG, " CouponVerifyActivity-->activity is null... ");
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * activity onConfigurationChanged().
	 *
	 * @param newConfig
	 *   Configuration newConfig.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(videoPlayer != null) {
			videoPlayer.onConfigurationChanged(newConfig);
		}
	}
	/**
	 * activity onResume().
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(videoPlayer != null){
			videoPlayer.onResume();
		}
		// Refreshed on every resume, so returning from another screen picks up a changed cloud
		// storage state.
		isOpenCloudStorage = BuddyInfoDao.getInstance().isCloudStorageOpen(bid, getUserName());
		Logger.debug("test_cloud_service:", " isOpenCloudStorage： ", isOpenCloudStorage);
	}

	/**
	 * activity onDestroy().
	 */
	@Override
	protected void onDestroy() {
		Logger.verbose(TAG, " test onDestroy start.. ");
		super.onDestroy();
		if(videoPlayer != null)
			videoPlayer.onDestroy();
		// Clears every sticky event on the default bus, including ones posted for other screens,
		// before this subscriber is unregistered.
		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);
		ActivityTracker.getInstance().removeActivity(this);
	}
	/**
	 * activity onPause().
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(videoPlayer != null)
			videoPlayer.onPause();
	}

	/**
	 * activity onBackPressed().
	 */
	@Override
	public void onBackPressed() {
		// The player gets the first chance to handle back; the activity closes only when it
		// returns false.
		if(videoPlayer != null && videoPlayer.onBackPressed())
			return;

		super.onBackPressed();
	}
	/**
	 * Joins tagPrefix and name, e.g. "alarm_" + "500_video_share" gives "alarm_500_video_share".
	 * Returns null when tagPrefix fails the StringUtils.isNotBlank check, as it does before showShareOptions first
	 * sets it.
	 */
	private String buildTag(String name) {
		if (org.apache.commons.lang3.StringUtils.isNotBlank(tagPrefix)) {
			StringBuilder sb = new StringBuilder(tagPrefix);
			sb.append(name);
			return sb.toString();
		}
		return null;
	}

	/**
	 * Builds the popup only once; the background drawable together with outside-touchable lets a
	 * tap outside dismiss it.
	 */
	private void initPopupWindow() {
		if (popupWindow == null) {
			View dialogView = getLayoutInflater().inflate(R.layout.customview_videoshare, null);
			popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void showShareOptions() {
		// Shows the popup only when both circle-friends support and support_fyshare are true;
		// otherwise it goes straight to the system share chooser.
		if (isCircleFriendsSupported(this) && supportFyshare) {
			tagPrefix = "alarm_";
			popupWindow.showAtLocation(videoPlayer.getPlayerView(), Gravity.BOTTOM, 0, 30);
			bindPopupListeners();
		} else {
			tagPrefix = "circle_";
			// tagPrefix is set just before this, so buildTag gives circle_others_video_share here.
			statsMap.put("MediaPlayMainActivity", buildTag("others_video_share"));
			Uri uri = Uri.parse("file:///" + videoPath);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("video/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
		}
	}

	/**
	 * Called on each showing; setOnClickListener replaces the earlier listeners, so each button
	 * never gets more than one listener.
	 */
	private void bindPopupListeners() {
		Button sendResult_fyshare_btn_cancel = (Button) popupWindow.getContentView().findViewById(R.id.btn_fyshare_cancel);
		LinearLayout send_fyshare_video = (LinearLayout) popupWindow.getContentView().findViewById(R.id.linear_fyshare_video);
		LinearLayout send_fyshare_other = (LinearLayout) popupWindow.getContentView().findViewById(R.id.linear_fyshare_other);

		sendResult_fyshare_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		send_fyshare_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPeopleNearbyShare();
			}
		});

		send_fyshare_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button exists only in the popup, where tagPrefix is alarm_, so the stored
				// tag is alarm_others_video_share.
				statsMap.put("MediaPlayMainActivity", buildTag("others_video_share"));
				Uri uri = Uri.parse("file:///" + videoPath);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("video/*");
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}

	public void submitShareIntegral() {
		// Sent only when all five values pass the StringUtils.isNotBlank check. A reply to handler with a code not
		// listed there falls to the default case.
		if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp) && org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(token) && org.apache.commons.lang3.StringUtils.isNotBlank(aid) && org.apache.commons.lang3.StringUtils.isNotBlank(uid)) {
			IntegralRequest request = new IntegralRequest(this, userName, handler, serverIp, uid, token, "share_alarm_commumity", aid);
			request.send();
		}
	}

	public void updateCollectView() {

		// navLayout is null when initPlayer built no player, and then nothing changes; otherwise
		// the icons are set up unless hideActions is true, in which case the nav, collect and
		// share areas are hidden.
		if (!hideActions && navLayout != null) {
			CollectIconHelper.initCollectLayout(leftLayout, bid, getUserName(), notSupportCollect);

			CollectIconHelper.initShareLayout(rightLayout, navLayout, null, null, isCommunityShare, isCollectEnter);
			CollectIconHelper.setLayoutClickListeners(MediaPlayMainActivity.this, leftLayout, rightLayout);
		} else if (navLayout != null) {
			navLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sticky, so a 109 posted before this activity registered is still delivered; it calls
	 * submitShareIntegral, posts DeviceEvent 164 and closes the screen only for community-share
	 * entries.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void refreshEvent(DeviceEvent event) {
		if (event.getType() == 109) {
			Logger.info(TAG, " 500 Share set points data... ");
			submitShareIntegral();
			EventBus.getDefault().post(new DeviceEvent(164));
			Logger.debug("test_close_share:", " 发布完成，关闭页面 ");
			if (isCommunityShare) {
				Logger.debug("test_close_share:", " 关闭播放页面 ");
				finish();
			}
		}
	}

	/**
	 * 打开附近的人分享页面
	 */
	public void openPeopleNearbyShare() {
		if (videoPath == null) {
			Logger.debug(TAG, "Error, downPath == null...");
			return;
		}
		// From the popup, tagPrefix is alarm_, giving alarm_500_video_share; from the player's
		// onNearbyShare before any share option was shown, the stored value is null.
		statsMap.put("MediaPlayMainActivity", buildTag("500_video_share"));
		// Passes the ids and file path to RequestPeopleNearbyActivity, marked as an alarm video,
		// then dismisses the popup if it is showing.
		Intent sendIntent = new Intent(MediaPlayMainActivity.this, RequestPeopleNearbyActivity.class);
		sendIntent.putExtra("bid", bid);
		sendIntent.putExtra("aid", aid);
		sendIntent.putExtra("pvid", pvid);
		sendIntent.putExtra("service_context", serviceContext);
		sendIntent.putExtra("fyshare_isvideo_alarm", true);
		sendIntent.putExtra("filePath", videoPath);
		startActivity(sendIntent);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
