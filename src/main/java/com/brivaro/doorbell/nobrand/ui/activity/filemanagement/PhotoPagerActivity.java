/*
 * Displays a swipeable pager of images passed in by intent, with a date and time caption parsed
 * from each image's file name, and offers saving to the album, collecting to cloud storage, and
 * sharing to social platforms or a community screen. onCreate reads preferences and intent extras,
 * builds the pager adapter, and each page change refreshes imagePath and the caption through
 * getImagePath and updatePicInfo. The share buttons, shareToCommunity and submitIntegral share the
 * mutable fields imagePath, integralType, aid and shareParams, and a completed share triggers
 * submitIntegral. ActivityHandler runs the delayed UI work on the main thread: popup dismissal,
 * toasts, album rescans and the collect timeout.
 */
package com.brivaro.doorbell.nobrand.ui.activity.filemanagement;

import logging.Logger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.CollectIconHelper;
import c2.ShareHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.RequestPeopleNearbyActivity;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import f3.AppContextHolder;
import f3.CloudServiceHelper;
import f3.DeviceCapability;
import f3.PermissionRequester;

import utils.AppUtils;
import h3.DateFormatUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tracker.ActivityTracker;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.IntegralRequest;

import t1.PermissionConstants;
import t1.UrlBuilder;

import dao.BuddyInfoDao;
import dao.DeviceInfoManager;

import event.DeviceEvent;

/**
 * Views annotated with BindView are only usable after ButterKnife.bind in onCreate, so nothing may
 * touch them earlier.
 */
public class PhotoPagerActivity extends BaseTitleActivity {

	private static final String				TAG	= PhotoPagerActivity.class.getSimpleName();
	/**
	 * Created once in initSharePopup during onCreate; handler cases 0 and 3 and onKeyDown
	 * dereference it without a null check, so it must exist before any of those run.
	 */
	private PopupWindow sharePopup = null;

	/**
	 * Points category sent by submitIntegral; each share button overwrites it just before sharing,
	 * and onComplete replaces it for community shares.
	 */
	private String integralType;
	private String	serverIp;
	private String	uid;
	private String	token;
	/**
	 * Local path of the current page, set from getImagePath in onCreate and on every page change;
	 * the share handlers return early while it is null.
	 */
	private String	imagePath	= null;
	private String	fileName;
	/**
	 * Null until initShareButtons picks "alarm_" or "circle_", so buildShareKey returns null for
	 * any share made before the popup has been set up.
	 */
	private String	shareKeyPrefix	= null;
	private boolean isCollectEnter		= false;
	private boolean	isCommunityShare;
	private String	username;
	private String	shareId;
	private int		role;
	private String	pvid;

	private String	serviceContext;
	private String	bid;
	private String	aid;
	/**
	 * Each share writes its key under the single key "PhotoPagerActivity", so only the latest
	 * share's key is kept.
	 */
	private Map<String, String>	shareParams	= null;
	private boolean				isOpenCloudStorage		= false;
	/**
	 * Lets only the first of message 4 (collect result) or message 5 (timeout) take effect; the
	 * collect click resets it to true.
	 */
	private boolean				canHandleTimeout		= true;

	/* 设备是否支持发现社区功能 */
	private boolean supportAlarmShareCommunity = false;
	/**
	 * Incremented on each message-2 album check; polling stops once it exceeds 2.
	 */
	private int retryCount = 0;
	private boolean hideShare = false;
	private PreferenceHelper prefs;
	private CloudServiceHelper cloudUtils;
	private AppUtils collectManager;
	private boolean notSupportCollect = false;
	@BindView(R.id.relayout_collect) RelativeLayout relayoutCollect;
	@BindView(R.id.relayout_share_big) RelativeLayout relayoutShareBig;
	@BindView(R.id.relayout_share_small) RelativeLayout relayoutShareSmall;
	@BindView(R.id.tv_photopager_content_text_path) TextView tvPhotopagerContentTextPath;
	@BindView(R.id.tv_photopager_content_text_time) TextView tvPhotopagerContentTextTime;
	@BindView(R.id.tv_photopager_content_text_date) TextView tvPhotopagerContentTextDate;
	@BindView(R.id.ll_img_info_parent) LinearLayout llImgInfoParent;
	@BindView(R.id.tv_navbar_left_text) TextView tvNavbarLeftText;
	@BindView(R.id.tv_navbar_title_text) TextView tvNavbarTitleText;
	@BindView(R.id.tv_page_number) TextView tvPageNumber;
	@BindView(R.id.rl_img_preview_parent) RelativeLayout rlImgPreviewParent;
	@BindView(R.id.rl_navbar_back) RelativeLayout rlNavbarBack;
	@BindView(R.id.rl_save_album) RelativeLayout rlSaveAlbum;
	@BindView(R.id.img_viewpager) HackyViewPager imgViewpager;
	private ArrayList<String> imageUrls;
	/**
	 * Starting page from the intent, replaced by the saved position when the activity is
	 * recreated.
	 */
	private int imageIndex;
	// 是否支持发现功能
	private boolean supportFyShare;
	// 发现功能的分享按钮是否弹出它的选择框
	private boolean fyShareShowPopWindow;
	/**
	 * One handler per activity, created at construction so it is ready before onCreate queues
	 * messages.
	 */
	private final ActivityHandler handler = new ActivityHandler(this);

	/**
	 * Static with a WeakReference so delayed messages cannot keep a destroyed activity alive; when
	 * the activity has been collected the message is logged and dropped. Codes: 0 close popup, 1
	 * toast of a resource id in obj, 2 album rescan poll, 3 auto-open share popup, 4 collect
	 * result, 5 collect timeout, 6 and 7 save toasts.
	 */
	private static class ActivityHandler extends Handler {

		private final String tag = ActivityHandler.class.getSimpleName();
		private final WeakReference<PhotoPagerActivity> activityRef;

		public ActivityHandler(PhotoPagerActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final PhotoPagerActivity activity = activityRef.get();
			if(activity != null) {
				switch (msg.what) {
					case 0:
						if(activity.sharePopup.isShowing()){
							activity.sharePopup.dismiss();
						}
						break;
					case 1:
						Logger.showResToast(activity, (int)msg.obj);
						break;
					// Poll for the copied album file: scheduled 1 s after saveToAlbum, rechecked
					// each second; with retryCount starting at 0 the checks run at counts 1, 2 and
					// 3, and the third miss stops polling.
					case 2:
						activity.retryCount++;
						File file = new File(activity.savedAlbumPath);
						if (file.exists()){
							//更新相册
							AppUtils.getInstance(activity).scanAlbumFile(file.getAbsolutePath(), false);
							// Drops any further pending poll, such as one queued by a repeated
							// save click.
							removeMessages(2);
						}else{
							if(activity.retryCount > 2){
								removeMessages(2);
							}else{
								//更新相册
								sendEmptyMessageDelayed(2, 1000);
							}
						}
						break;
					case 3:
						// Sent 200 ms after onCreate finishes setup; the popup opens automatically
						// only when the intent asked for it.
						if(activity.fyShareShowPopWindow){
							// 弹出分享界面
							activity.sharePopup.showAtLocation(activity.rlImgPreviewParent, Gravity.BOTTOM, 0, 30);
							activity.initShareButtons();
						}
						break;

					case 4:
						// obj carries the int result passed back by
						// CloudServiceHelper.requestCollect; removing message 5 cancels the 10 s
						// timeout that was scheduled with the request.
						if(activity.canHandleTimeout){
							activity.canHandleTimeout = false;
							removeMessages(5);
							activity.collectManager.cancelLoading();
							CloudServiceHelper.showCollectResult(activity, (int)msg.obj);
						}
						break;
					case 5:
						if(activity.canHandleTimeout){
							activity.canHandleTimeout = false;
							activity.collectManager.cancelLoading();
							Logger.showShortToast(activity, "请求超时,请检查网络再试一次.");
						}
						break;

					case 6:
						Logger.showShortToast(activity, activity.getResources().getString(R.string.save_file_album_hint));
						break;

					case 7:
						Logger.showShortToast(activity, activity.getResources().getString(R.string.save_file_exist_hint));
						break;
				}
			}else{
				Logger.info(tag, " PhotoPagerActivity-->activity is null... ");
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Share SDK callbacks; the result toasts go through message 1 with a 2 s delay, and a
	 * cancelled share does nothing.
	 */
	PlatformActionListener shareListener = new PlatformActionListener() {
		@Override
		public void onCancel(Platform arg0, int arg1) {
		}

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

			Logger.info(TAG, "onComplete, Share Success...");

			Message message = new Message();
			message.what = 1;
			message.obj = R.string.ssdk_oks_share_completed;
			handler.sendMessageDelayed(message, 2000);

			// 分享成功后，提交后台记录积分
			Logger.info(TAG, " （500）The third party shares the set points data... ");

			// Community shares credit points under shareId instead of the intent's aid, and this
			// assignment persists for later shares in the same screen.
			if (isCommunityShare) {
				integralType = "share_commumity";
				aid = shareId;
			}
			Logger.info(TAG, " onComplete() addItergralType: ", integralType);
			Logger.info(TAG, " onComplete() aid: ", aid);
			submitIntegral();
		}
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			Logger.info(TAG, "Error, Share Failed---->", arg2.getMessage());
			Message message = new Message();
			message.what = 1;
			message.obj = R.string.ssdk_oks_share_failed;
			handler.sendMessageDelayed(message, 2000);
		}
	};

	/**
	 * Concatenates the prefix with the platform key, e.g. "alarm_" + "wx_share" gives
	 * "alarm_wx_share"; returns null while the prefix is blank.
	 */
	private String buildShareKey(String shareKey){
		if (org.apache.commons.lang3.StringUtils.isNotBlank(shareKeyPrefix)) {
			return String.valueOf(new StringBuilder(shareKeyPrefix).append(shareKey));
        }
		return null;
	}

	/**
	 * Looks up the buttons inside the popup's content view and re-attaches their listeners each
	 * time the popup is shown. Every platform button follows the same steps: stop if imagePath is
	 * null, set integralType, record the share key, share the path from getSharePicPath, then
	 * close the popup 200 ms later through message 0.
	 */
	private void initShareButtons() {
		Button cancel = (Button) sharePopup.getContentView().findViewById(R.id.cancel);
		LinearLayout share_to_WX = (LinearLayout) sharePopup.getContentView().findViewById(R.id.WX);
		LinearLayout share_to_Friends = (LinearLayout) sharePopup.getContentView().findViewById(R.id.WX_Friend);
		LinearLayout share_to_QQ = (LinearLayout) sharePopup.getContentView().findViewById(R.id.QQ);
		LinearLayout share_to_QQZone = (LinearLayout) sharePopup.getContentView().findViewById(R.id.QQZone);
		LinearLayout share_to_Sina_WB = (LinearLayout) sharePopup.getContentView().findViewById(R.id.sina_WB);
		LinearLayout share_fyshare = (LinearLayout) sharePopup.getContentView().findViewById(R.id.linear_fyshare);

		// 分享 key 的前缀随是否支持社区分享而不同
		if (isCircleFriendsSupported(this) && supportFyShare && supportAlarmShareCommunity) {
            shareKeyPrefix = "alarm_";
            share_fyshare.setVisibility(View.VISIBLE);//发现
		} else {
            shareKeyPrefix = "circle_";
            share_fyshare.setVisibility(View.INVISIBLE);
		}

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        });

        share_to_WX.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imagePath == null) {
                    Logger.info(TAG, "Error, shareImagePath == null...");
                    return;
                }
                integralType = "share_alarm_weixin";
				shareParams.put("PhotoPagerActivity", buildShareKey("wx_share"));

                // For cloud-role devices getSharePicPath renders and writes a new PNG on every
                // click.
                ShareHelper shareHelper = new ShareHelper(getSharePicPath(), null, false);//本地图片路径

                shareHelper.share(PhotoPagerActivity.this, Wechat.NAME, shareListener);

				handler.sendEmptyMessageDelayed(0, 200);
            }

        });
        share_to_Friends.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imagePath == null) {
                    Logger.info(TAG, "Error, shareImagePath == null...");
                    return;
                }
                integralType = "share_alarm_weixin";
				shareParams.put("PhotoPagerActivity", buildShareKey("wx_frient_share"));

                ShareHelper shareHelper = new ShareHelper(getSharePicPath(), null, false);

                shareHelper.share(PhotoPagerActivity.this, WechatMoments.NAME, shareListener);

				handler.sendEmptyMessageDelayed(0, 200);

            }

        });
        share_to_QQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imagePath == null) {
                    Logger.info(TAG, "Error, shareImagePath == null...");
                    return;
                }
                integralType = "share_alarm_qq";
				shareParams.put("PhotoPagerActivity", buildShareKey("qq_share"));

                ShareHelper shareHelper = new ShareHelper(getSharePicPath(), null, false);

                shareHelper.share(PhotoPagerActivity.this, QQ.NAME, shareListener);//分享给其他好友

				handler.sendEmptyMessageDelayed(0, 200);

            }

        });
        share_to_QQZone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imagePath == null) {
					Logger.info(TAG, "Error, shareImagePath == null...");
                    return;
                }
                integralType = "share_alarm_qq";
				shareParams.put("PhotoPagerActivity", buildShareKey("qqZone_share"));


                ShareHelper shareHelper = new ShareHelper(getSharePicPath(), null, false);

                shareHelper.share(PhotoPagerActivity.this, QZone.NAME, shareListener);//分享到QQ空间

				handler.sendEmptyMessageDelayed(0, 200);


            }

        });

        share_to_Sina_WB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imagePath == null) {
                    Logger.info(TAG, "Error, shareImagePath == null...");
                    return;
                }
                integralType = "share_alarm_weibo ";
				shareParams.put("PhotoPagerActivity", buildShareKey("sina_WB_share"));

                ShareHelper shareHelper = new ShareHelper(getSharePicPath(), null, false);
                shareHelper.share(PhotoPagerActivity.this, SinaWeibo.NAME, shareListener);

				handler.sendEmptyMessageDelayed(0, 200);

            }

        });

        // Unlike the platform buttons, this one delegates its null check and popup dismissal to
        // shareToCommunity.
        share_fyshare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToCommunity();
            }
        });
    }

	/**
	 * -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout sizes; the background drawable
	 * together with outside-touchable lets a tap outside close the popup. Dismissing here makes a
	 * repeated call leave the popup hidden.
	 */
	private void initSharePopup() {
		if (sharePopup == null) {
			sharePopup = new PopupWindow(this.getLayoutInflater().inflate(R.layout.custom_layout, null), -1, -2, true);
			sharePopup.setFocusable(true);
			sharePopup.setOutsideTouchable(true);
			sharePopup.setBackgroundDrawable(new BitmapDrawable());
		}
		if(sharePopup.isShowing()){
			sharePopup.dismiss();
		}
	}

	/**
	 * cloudUtils is created lazily, only on the first call.
	 */
	private void initTitleBar() {
		tvNavbarTitleText.setText(R.string.photo_info_title);
		if(cloudUtils == null){
			cloudUtils = new CloudServiceHelper(this);
		}
	}

	/**
	 * Request code 9001 identifies this permission request; the callback onCloudChecked ignores
	 * the result.
	 */
	private void requestPermissions(){
		PermissionRequester.getInstance()
				/* 注入Activity */
				.with(PhotoPagerActivity.this)
				/* 设置监听 */
				.setListener(pass -> onCloudChecked(pass))
				/* 请求 */
				.request(9001, PermissionConstants.PERMISSIONS);
	}

	@OnClick({R.id.rl_navbar_back, R.id.rl_save_album,
		R.id.relayout_collect, R.id.relayout_share_small, R.id.relayout_share_big})
	public void onViewClicked(View view) {
        switch (view.getId()) {
			case R.id.rl_navbar_back:
				finish();
				break;
			// Re-reads the cloud storage status on each click. When it is not opened, the service
			// dialog appears instead of collecting. Otherwise a loading view and a 10 s timeout
			// (message 5) are started before the request, so even when serverIp is blank and no
			// request is sent, the timeout toast still appears after 10 s.
			case R.id.relayout_collect:
				//检测是否开通
				isOpenCloudStorage = BuddyInfoDao.getInstance().isCloudStorageOpened(bid, username);
				Logger.info("test_cloud_service:", " 点击isOpenCloudStorage: ", isOpenCloudStorage);
				if(!isOpenCloudStorage){
					Logger.info("test_cloud_service:", " 开通提示框 " );
					int versionId = CloudServiceHelper.getServiceVersionId(this, bid);
					CloudServiceHelper.showOpenServiceDialog(this, versionId, rlImgPreviewParent);
				}else{
					canHandleTimeout = true;
					collectManager.showLoading(this, -1, false);
					handler.sendEmptyMessageDelayed(5, 10000);
					if(org.apache.commons.lang3.StringUtils.isNotBlank(serverIp)){
						CloudServiceHelper.requestCollect(serverIp, uid, token, bid, aid, handler);
					}
				}
				break;
			case R.id.rl_save_album:
				saveToAlbum();
				break;
			case R.id.relayout_share_small:
				sharePopup.showAtLocation(rlImgPreviewParent, Gravity.BOTTOM, 0, 30);
				initShareButtons();
				break;
			case R.id.relayout_share_big:
				shareToCommunity();
				break;
			default:
				break;
		}
	}

	public String getImagePath(int index) {

		String url = imageUrls.get(index);
		return url.substring(7, url.length());
	}

	/**
	 * Cloud-role devices save through DeviceCapability and show the hint right away. Other devices
	 * copy into DCIM/Camera under fileName, the name updatePicInfo derived, and show message 6
	 * after copying or message 7 if the file already exists; either way the rescan poll starts. An
	 * IOException skips the toast and the poll and is only printed.
	 */
	public void saveToAlbum() {
		if(DeviceCapability.getInstance().isCloudRole(role)){
			DeviceCapability.getInstance().saveToAlbum(this, cloudId, imagePath);
			Logger.showToast(this, getString(R.string.save_file_album_hint), Toast.LENGTH_SHORT);
		}else{

			Logger.verbose(TAG, " saveAlbumData() start... ");
			Logger.verbose(TAG, " saveAlbumData() fileName: ", fileName);
			savedAlbumPath = Environment.getExternalStorageDirectory() + File.separator
					+ Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + fileName;

			try {
				File file = new File(savedAlbumPath);
				if(!file.exists()){
					FileUtils.copyFile(imagePath, savedAlbumPath);
					handler.sendEmptyMessage(6);
				}else{
					handler.sendEmptyMessage(7);
				}
				//更新相册
				handler.sendEmptyMessageDelayed(2, 1000);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 保存Bitmap
	 */
	public String saveBitmap(Bitmap mBitmap) {
		String path = FileUtils.getRootPath(this) + "/Dingdong_share/";
		Log.e(TAG, "保存图片");
		File filePic;
		File filemk = new File(path);
		if (!filemk.exists()) {
			filemk.mkdir();
		}
		filePic = new File(path,  "" + System.currentTimeMillis());
		if (filePic.exists()) {
			filePic.delete();
		}
		try {
			FileOutputStream fos = new FileOutputStream(filePic);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
			Log.i(TAG, "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return filePic.getAbsolutePath();
	}

	/** 用于保存图片到相册的全路径 */
	private String savedAlbumPath = null;

	private String getSharePicPath(){
		String path = "";
		if(DeviceCapability.getInstance().isCloudRole(role)){
			if(!TextUtils.isEmpty(imagePath) && imagePath.contains("file://")){
				imagePath = imagePath.replaceAll("file://", "");
			}
			Bitmap shareBitmap = DeviceCapability.getInstance().loadBitmap(cloudId, imagePath);
			path = saveBitmap(shareBitmap);
		}else{
			path = imagePath;
		}
		return path;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityTracker.getInstance().addActivity(this);
		setContentView(R.layout.activity_photo_pager);
		ButterKnife.bind(this);
		// 设置状态栏颜色
		StatusBarUtil.setColor(this, 0xFF000000, 0);

		initSharePopup();

		initTitleBar();

		// init ImageLoader
		if (!ImageLoader.getInstance().isInited()) {
			Logger.debug(TAG, " ImageLoader init ");
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplication()));
		} else {
			Logger.debug(TAG, " ImageLoader has been init ");
		}

		if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

		if (prefs == null) {
			prefs = new PreferenceHelper(this);
		}
		collectManager = new AppUtils(this);
		serverIp = prefs.getString("server_ip_new");
		uid = prefs.getString("uid");
		token = prefs.getString("token");
		supportAlarmShareCommunity = prefs.getBoolean("is_support_alarm_share_community", false);
		hideShare = AppUtils.getInstance(AppContextHolder.getContext()).isHideShare();
		if(shareParams == null){
			shareParams = new HashMap<>();
		}

		isCommunityShare = getIntent().getBooleanExtra("is_community_Share", false);
		isCollectEnter = getIntent().getBooleanExtra("is_collect_enter", false);
		username = getIntent().getStringExtra("username");
		shareId = getIntent().getStringExtra("shareId");
		role = getIntent().getIntExtra("role", -1);
		imageIndex = getIntent().getIntExtra("image_index", 0);
		imageUrls = getIntent().getStringArrayListExtra("image_urls");

		Logger.info(TAG, "ROLE.....", role);

		pvid = getIntent().getStringExtra("pvid");
		serviceContext = getIntent().getStringExtra("service_context");
		bid = getIntent().getStringExtra("bid");
		aid = getIntent().getStringExtra("aid");
		if(DeviceCapability.getInstance().isCloudRole(role)){
			cloudId = DeviceInfoManager.getInstance().getCloudId(username, bid);
		}
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		imgViewpager.setAdapter(mAdapter);

		// Always shows page 1 at first; setCurrentItem below fires onPageSelected only when
		// imageIndex is not 0, and that corrects the counter.
		CharSequence text = getString(R.string.viewpager_indicator, 1, imgViewpager.getAdapter().getCount());
		tvPageNumber.setText(text);

		// Update the counter when scrolling through the images
		imgViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				CharSequence text = getString(R.string.viewpager_indicator, position + 1, imgViewpager.getAdapter().getCount());
				tvPageNumber.setText(text);
				imagePath = getImagePath(position);
				updatePicInfo();
			}
		});

		// A restored position overrides the intent's image_index.
		if (savedInstanceState != null) {
			imageIndex = savedInstanceState.getInt(STATE_POSITION);
		}
		// 是否支持发现功能
		supportFyShare = getIntent().getBooleanExtra("support_fyshare", false);
		// 发现功能的分享按钮是否弹出它的选择框
		fyShareShowPopWindow = getIntent().getBooleanExtra("fyshare_showPopWindown", false);
		notSupportCollect = getIntent().getBooleanExtra("not_support_collect", false);

		// With index 0 the pager is already on that page, so no onPageSelected arrives, which is
		// why imagePath and the caption are also set explicitly below.
		imgViewpager.setCurrentItem(imageIndex);
		imagePath = getImagePath(imageIndex);
		updatePicInfo();
		handler.sendEmptyMessageDelayed(3, 200);
		updateViewVisibility();
		requestPermissions();
	}

	/**
	 * Permission callback; the result is not acted on.
	 */
	static private void onCloudChecked(boolean pass){

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);

		ActivityTracker.getInstance().removeActivity(this);

		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(sharePopup.isShowing()){
			sharePopup.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug(TAG, "ho, PhotoPagerActivity, onPause start...");
	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger.debug(TAG, "ho, PhotoPagerActivity, onResume start...");

		// 检测是否开通
        isOpenCloudStorage = BuddyInfoDao.getInstance().isCloudStorageOpened(bid, username);
        Logger.debug(TAG, " 开通后获得焦点：isOpenCloudStorage: ", isOpenCloudStorage);
	}
	//存储实例状态的标签
	private final static String STATE_POSITION = "STATE_POSITION";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, imgViewpager.getCurrentItem());
	}

	/**
	 * Builds one ImageDetailFragment per URL, resolving it through UrlBuilder and passing role and
	 * cloudId; a null list yields zero pages.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public ArrayList<String> imageUrls;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
			super(fm);
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = imageUrls.get(position);
			return ImageDetailFragment.newInstance(UrlBuilder.getImageUrl(PhotoPagerActivity.this, url), role, cloudId);
		}

	}

	/** 更新界面显示信息 */
	public void updateViewVisibility() {
		if (!hideShare) {
			CollectIconHelper.updateCollect(relayoutCollect, bid, username, notSupportCollect);
			CollectIconHelper.updateShareViews(relayoutShareSmall, relayoutShareBig, llImgInfoParent, tvPageNumber, isCommunityShare, isCollectEnter);
			CollectIconHelper.adjustIcons(this, relayoutCollect, relayoutShareSmall);
        } else {
			relayoutShareBig.setVisibility(View.GONE);
			relayoutShareSmall.setVisibility(View.GONE);
			relayoutCollect.setVisibility(View.GONE);
		}
        if (DeviceCapability.getInstance().isCloudRole(role)) {
			// 此类设备不显示收藏
			relayoutCollect.setVisibility(View.GONE);
        }
    }

	/**
	 * Stays 0 unless onCreate finds a cloud-role device.
	 */
	private int cloudId = 0;

	/**
	 * Derives the caption from the file name after the last "/". For the listed role values,
	 * spaces are removed, and names longer than 18 characters lose their first 3 characters and
	 * the character at index 11, so a 24-character name becomes 20. The first 8 characters become
	 * the date. The time runs from index 8 to the last "_" if there is one, else to ".jpg":
	 * "20181010101010.jpg" gives date "20181010" and time "101010". substring throws if the last
	 * "_" comes before index 8 or ".jpg" is missing. Names of 8 characters or fewer keep the fixed
	 * placeholder values.
	 */
	private void updatePicInfo(){
		String picName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
		if(!org.apache.commons.lang3.StringUtils.isNotBlank(picName)){
			return ;
		}
		Logger.debug(TAG, " setPhotoPagerPicInfo() start picName: ", picName);
		if(role != -1) {
			if(role == 37
					|| role == 57
					|| role == 49
					|| role == 56
					|| role == 43
					|| role == 45
					|| role == 51
					|| role == 52
					|| role == 48
					|| role == 46
					|| role == 1005
					|| role == 47
					|| role == 39
					|| role == 41){
					picName = picName.replace(" ", "");
					Logger.debug(TAG, " setPhotoPagerPicInfo() edit 0 picName: ", picName);

					if (picName.length() > 18) {
						picName = picName.substring(3, 11) + picName.substring(12, picName.length());
					}
				}
		}
		Logger.debug(TAG, " setPhotoPagerPicInfo() edit 1 picName: ", picName);
		String picDate = "20181010";
		String picTime = "101010";
		if(picName.length() > 8){
			picDate = picName.substring(0, 8);
			picDate = DateFormatUtil.formatDate(picDate);
			if (picName.contains("_")) {
				picTime = picName.substring(8, picName.lastIndexOf("_"));
				Logger.debug(TAG, " 包含下划线 picTime: ", picTime);
				picTime = DateFormatUtil.formatTime(picTime);
            } else {
				picTime = picName.substring(8, picName.lastIndexOf(".jpg"));
				Logger.debug(TAG, " 不包含下划线 picTime: ", picTime);
				picTime = DateFormatUtil.formatPlainTime(picTime);
            }
		}
		// The edited name, not the original one, becomes the file name used by saveToAlbum.
		fileName = picName;
		Logger.debug(TAG, " setPhotoPagerPicInfo() end fileName: ", picName);
		Logger.debug(TAG, " setPhotoPagerPicInfo() end picTime: ", picTime);
		String contentDate = getString(R.string.photopager_content_text_date);
		String contentTime = getString(R.string.photopager_content_text_time);
		// The string resources hold "%" as the placeholder for the value.
		contentDate = contentDate.replace("%", picDate);
		tvPhotopagerContentTextDate.setText(contentDate);
		contentTime = contentTime.replace("%", picTime);
		tvPhotopagerContentTextTime.setText(contentTime);
		tvPhotopagerContentTextPath.setVisibility(View.GONE);
    }

    // 添加设置积分的方法
    public void submitIntegral() {

		Logger.debug(TAG, " setIntegralRequest() start... ");

		if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp)
                && org.apache.commons.lang3.StringUtils.isNotBlank(username)
                && org.apache.commons.lang3.StringUtils.isNotBlank(token) && org.apache.commons.lang3.StringUtils.isNotBlank(aid)
                && org.apache.commons.lang3.StringUtils.isNotBlank(uid)) {
			Logger.info(TAG, " serverIpNew: ", serverIp);
			Logger.info(TAG, " userName: ", username);
			Logger.info(TAG, " userToken: ", token);
			Logger.info(TAG, " aid: ", aid);
			Logger.info(TAG, " userUid: ", uid);
			Logger.info(TAG, " addItergralType: ", integralType);

            IntegralRequest integralRequest = new IntegralRequest(this, username, handler, serverIp, uid, token, integralType, aid);
            integralRequest.send();
        } else {
			Logger.info(TAG, " serverIpNew is null... ");
			Logger.info(TAG, " userName is null... ");
			Logger.info(TAG, " userToken is null... ");
			Logger.info(TAG, " aid is null... ");
			Logger.info(TAG, " userUid is null... ");
			Logger.info(TAG, " addItergralType is null... ");
        }
    }

    /**
     * Sticky, so a type-109 event posted before this screen registered is delivered on
     * registration. It submits points as a community share, posts a type-164 event, and closes
     * this screen only when it was opened for community sharing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshEvent(DeviceEvent event) {
        if (event.getType() == 109) { // 发送成功

			integralType = "share_alarm_commumity";

			Logger.info(TAG, " 500 Share set points data... ");

			// 保存分享成功后积分类型
			submitIntegral();

			//发送成功，关闭预览页面
			EventBus.getDefault().post(new DeviceEvent(164));
			Logger.info("test_close_share:", " 发布完成，关闭页面 ");
			if(isCommunityShare){
				Logger.info("test_close_share:", " 关闭预览页面 ");
				finish();
			}

        }

    }

    /**
     * 图片分享到社区
     */
    public void shareToCommunity() {

		if (imagePath == null) {
			Logger.info(TAG, "Error, shareImagePath == null...");
			return;
        }
        integralType = "share_alarm_commumity";
		shareParams.put("PhotoPagerActivity", buildShareKey("500_share"));
		Logger.info(TAG, "Error, bid: ", bid);
		Logger.info(TAG, "Error, aid: ", aid);
        Intent intent = new Intent(this, RequestPeopleNearbyActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("aid", aid);
        intent.putExtra("pvid", pvid);
        intent.putExtra("service_context", serviceContext);
        intent.putExtra("filePath", imagePath);
        startActivity(intent);

		handler.sendEmptyMessageDelayed(0, 200);
    }



}
