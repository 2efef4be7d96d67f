/*
 * Plays a local face-photo video and lets the user delete the face photo behind it. onCreate reads
 * the video path, user name, picture total and face-group entity from the intent, then initPlayer
 * builds a VideoPlayer only when the path names an existing regular file and restyles its title
 * bar. The player's delete callback either confirms removing the last photo, which posts a sticky
 * DeviceEvent 107 and closes, or runs a normal delete through showDeleteDialog, deleteFacePhoto
 * and a DeleteVisitorsTask. The task's reply arrives as message 100 on DeleteResultHandler. On
 * success, that handler removes the local files and records, posts DeviceEvent 106 and finishes.
 */
package com.brivaro.doorbell.nobrand.ui.widget.mediaplay;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dou361.ijkplayer.widget.IjkVideoView;
import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.tools.file.DelLocalPicture;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import utils.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import task.DeleteVisitorsTask;
import dialog.DialogHelper.DialogBuilder;

import playercallback.OnBackListener;
import playercallback.PlayerCallback;

import player.VideoPlayer;

import model.AlarmInfo;

import dao.AlarmInfoManager;

import event.DeviceEvent;

import logging.Logger;

import tracker.ActivityTracker;

public class FaceMediaPlayActivity extends BaseActivity {

	private LinearLayout contentLayout;
	private IjkVideoView videoView;
	private TextView rightText;
	private TextView titleText;

	private ImageView rightImage;
	private RelativeLayout bottomLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout titleBarLayout;

	/**
	 * Picture count from the intent extra pic_total, defaulting to 0; only the value 1 switches
	 * onDelete to the last-photo dialog.
	 */
	private int totalPics;
	private VideoPlayer videoPlayer;
	private View contentView;
	private String videoPath;
	private String username;
	/**
	 * Holds the dialog currently shown; each button handler sets it back to null after dismissing.
	 */
	private DialogBuilder deleteDialog = null;
	/**
	 * Filled by loadAlarmInfo just before the delete request is sent, and read by
	 * DeleteResultHandler when the reply arrives, so it must be loaded before DeleteVisitorsTask
	 * is started.
	 */
	private List<AlarmInfo> alarmInfos = null;
	private Map<String, String> statsMap = null;
	/**
	 * Created with the activity so it can be handed to DeleteVisitorsTask as the reply target; it
	 * holds the activity only weakly.
	 */
	private final DeleteResultHandler deleteHandler = new DeleteResultHandler(this);
	private AppUtils appUtils;
	private DevFaceGroupDataEntity faceGroupEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		// Kept in contentView because initPlayer passes this same view to the VideoPlayer it
		// builds.
		contentView = inflater.from(this).inflate(R.layout.simple_player_view_player, null);
		setContentView(contentView);
		ActivityTracker.getInstance().addActivity(this);

		if (appUtils == null) {
			appUtils = new AppUtils(this);
		}

		if( statsMap == null) {
			statsMap = new HashMap<String, String>();
		}

		// videoPath must be non-null, since initPlayer passes it straight to new File, which
		// throws NullPointerException on null.
		videoPath = getIntent().getStringExtra("alarmVideoLocalPath");
		username = getIntent().getStringExtra("username");
		totalPics = getIntent().getIntExtra("pic_total", 0);
		// May be null; loadAlarmInfo and deleteFacePhoto then send no request and load no record.
		faceGroupEntity = (DevFaceGroupDataEntity) getIntent().getSerializableExtra("devFaceGroupDataEntity");
		initPlayer();
	}
	/**
	 * Only onDelete does anything here; the save, share, nearby-share and cloud hooks are empty
	 * for this screen.
	 */
	class DeleteCallback implements PlayerCallback {

		@Override
		public void onSaveVideo() {
		}

		@Override
		public void onShare() {

		}

		@Override
		public void onNearbyShare() {

		}

		@Override
		public void onCloudService() {

		}

		@Override
		public void onDelete() {
			// With exactly one picture left, the user is asked to remove the whole entry;
			// confirming posts DeviceEvent 107 and closes without sending any request from this
			// activity.
			if(totalPics == 1){
				deleteDialog = new DialogBuilder(FaceMediaPlayActivity.this);
				deleteDialog.setMessage(R.string.dev_face_only_photo_del_hint);
				deleteDialog.setMessageGravity(0);
				deleteDialog.setButtonTextColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
				deleteDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						deleteDialog = null;
					}
				});

				deleteDialog.setPositiveButton(R.string.dev_face_photo_del_hint_one, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Posted sticky, so a subscriber that registers after this activity
						// finishes still receives it.
						EventBus.getDefault().postSticky(new DeviceEvent(107));
						finish();
						dialog.dismiss();
						dialog.cancel();
						deleteDialog = null;
					}
				});
				deleteDialog.create().show();
			}else{
				// Any other count, including the default 0, goes through the normal delete
				// confirmation.
				showDeleteDialog();
			}
		}

	}

	/**
	 * 处理删除结果的handler
	 *
	 */
	private static class DeleteResultHandler extends Handler {

		private final String TAG = DeleteResultHandler.class.getSimpleName();

		/**
		 * A weak reference, so a pending message does not keep a finished activity alive; messages
		 * that arrive after it is collected are only logged.
		 */
		private final WeakReference<FaceMediaPlayActivity> activityRef;

		public DeleteResultHandler(FaceMediaPlayActivity activity) {
			super();
			this.activityRef = new WeakReference<FaceMediaPlayActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			FaceMediaPlayActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				// 100 is the reply code that deleteFacePhoto passes to DeleteVisitorsTask.
				case 100:
					activity.cancelTimeout();
					// Only a reply that arrives while waitingForResponse is set is processed; the
					// flag is cleared at once, so a duplicate 100 returns here.
					if (!activity.waitingForResponse) {
						return;
					}
					activity.waitingForResponse = false;

					// The task must put a Boolean in msg.obj; true takes the success path and
					// false shows a network error toast.
					final boolean res = (((Boolean) msg.obj).booleanValue());

					if (res) {
						activity.preferences.putInt("del_group_pic_flag", 1);
						//本地删除
						DelLocalPicture del = new DelLocalPicture(activity.alarmInfos,this,1);
						Thread delThread = new Thread(del);
						delThread.start();
						AlarmInfoManager.getInstance().deleteAlarmInfos(activity.alarmInfos);
						EventBus.getDefault().postSticky(new DeviceEvent(106));
						activity.finish();
					} else {
						Logger.showToast(activity, R.string.internet_error);
					}
					break;
				default:
					break;
				}
			} else {
				Logger.debug(TAG, " FaceMediaPlayActivity-->activity is null... ");
			}
			super.handleMessage(msg);
		}
	}
	/**
	 * Produces a list with at most one entry. It stays empty when faceGroupEntity is null, when
	 * user or aid fails the StringUtils.isNotBlank check, or when no matching record exists; deleting an empty list
	 * removes nothing locally.
	 */
	private void loadAlarmInfo() {
		// A fresh list on each call, so a repeated delete never reuses records from an earlier
		// attempt.
		alarmInfos = new ArrayList<AlarmInfo>();
		if (faceGroupEntity != null){
			String aid = faceGroupEntity.getAid();
			String user = username;
			if (org.apache.commons.lang3.StringUtils.isNotBlank(user) && org.apache.commons.lang3.StringUtils.isNotBlank(aid)) {
				AlarmInfo alarmInfo = AlarmInfoManager.getInstance().queryAlarmInfo(aid, user);
				if (alarmInfo != null) {
					alarmInfos.add(alarmInfo);
				}
			}
		}
	}

	/**
	 * Shows the progress dialog and starts the short timeout before sending, then loads the
	 * matching record so the reply handler knows what to remove locally.
	 */
	public void deleteFacePhoto() {
		createDialog(this, -1, false);
		startShortTimeout();
		loadAlarmInfo();
		if (faceGroupEntity != null){
			String serviceContext = faceGroupEntity.getServiceContext();
			String aid = faceGroupEntity.getAid();
			String bid = faceGroupEntity.getBid();
			// The request takes an array of aids; this screen always sends exactly one.
			String[] aids = {aid};

			new DeleteVisitorsTask(this, deleteHandler, 100).requestDelete(aids, serviceContext, null, bid);
		}
	}

	/**
	 * Confirmation for a normal delete; only the positive button calls deleteFacePhoto, and both
	 * buttons clear deleteDialog after dismissing.
	 */
	public void showDeleteDialog() {
		deleteDialog = new DialogBuilder(this);
		deleteDialog.setMessage(R.string.dev_face_only_photo_del_hint);
		deleteDialog.setMessageGravity(0);
		deleteDialog.setButtonTextColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
		deleteDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialog.cancel();
				deleteDialog = null;
			}
		});

		deleteDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteFacePhoto();
				dialog.dismiss();
				dialog.cancel();
				deleteDialog = null;
			}
		});
		deleteDialog.create().show();
	}

	/**
	 * When videoPath is not an existing regular file, videoPlayer stays null, and every lifecycle
	 * method below skips it.
	 */
	private void initPlayer() {
		File file = new File(videoPath);
		if (file.isFile()) {
			videoPlayer = new VideoPlayer(this,contentView)
					.setTitle(getResources().getString(R.string.app_name))
					.setScaleType(0)
					.setLive(false)
					.setPlaySource(videoPath)
					.setOnBackListener(new OnBackListener() {
						@Override
						public void onBack() {
							FaceMediaPlayActivity.this.finish();
						}
					})
					.setPlayerCallback(new DeleteCallback()).startPlay();
			// Of the player's layouts, the collect, nav and share areas are hidden, leaving the
			// title bar with its title, right-side text and image visible.
			bottomLayout = videoPlayer.getCollectLayout();
			leftLayout = videoPlayer.getNavLayout();
			rightLayout = videoPlayer.getShareLayout();
			titleBarLayout = videoPlayer.getTitleBarLayout();
			rightText = videoPlayer.getRightTextView();
			titleText = videoPlayer.getTitleTextView();
			rightImage = videoPlayer.getRightImageView();
			contentLayout = videoPlayer.getContentLayout();
			videoView = videoPlayer.getVideoView();
			contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
			videoView.setBackgroundColor(getResources().getColor(R.color.white));
			titleText.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			titleBarLayout.setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
			rightText.setVisibility(View.VISIBLE);
			titleText.setText(R.string.photo_info_title);
			titleText.setTextColor(getResources().getColor(R.color.main_dev_name_tv_color));
			bottomLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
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
		if(videoPlayer != null)
			videoPlayer.onResume();
	}

	/**
	 * activity onDestroy().
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(videoPlayer != null)
			videoPlayer.onDestroy();
		ActivityTracker.getInstance().removeActivity(this);
	}
	/**
	 * activity onPause().
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(videoPlayer != null) {
			videoPlayer.onPause();
		}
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
}
