/*
 * Drives the account page of the home screen: it reads the current user's data from local DAOs and
 * preferences, fills the avatar, display name, integral text, service entries, an ad grid and an
 * optional feed ad, and routes taps to other activities. The host must implement
 * FragNotifyActivityInter; onCreateView binds the views and registers NotifyReceiver,
 * onActivityCreated loads data and draws the page, and onDestroyView unregisters and unbinds.
 * Broadcasts with action "broadcast_notify_type" reach NotifyReceiver, which mostly forwards the
 * notify type as an empty message with the same number to MainHandler, whose cases reload data and
 * call refreshViews with a chosen set of flags. Opening the integral page waits on three
 * permission callbacks that share three boolean flags and integralOpType.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import entity.AdverSpaceInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.AppSettingsActivity;
import com.brivaro.doorbell.nobrand.ui.activity.ChooseHelpActivity;
import com.brivaro.doorbell.nobrand.ui.activity.CloudStorageDetailsActivity;
import com.brivaro.doorbell.nobrand.ui.activity.FavoritesActivity;
import com.brivaro.doorbell.nobrand.ui.activity.FavoritesUnOpenActivity;
import com.brivaro.doorbell.nobrand.ui.activity.HelpGuideActivity;
import com.brivaro.doorbell.nobrand.ui.activity.IntegralActivity;
import com.brivaro.doorbell.nobrand.ui.activity.PersonalDataActivity;
import com.brivaro.doorbell.nobrand.ui.activity.SettingVoiceActivity;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.adapter.AddAdverSpaceAdapter;
import com.brivaro.doorbell.nobrand.ui.activity.order.CloudOrderActivity;
import com.brivaro.doorbell.nobrand.ui.activity.voice.VoiceTelServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.DeviceCapability;
import f3.ImageLoader2;
import f3.ObjectUtils;
import f3.PermissionRequester;
import f3.PhoneChecker;
import utils.StringUtils;

import h3.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.FragNotifyActivityInter;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import p3.DevInfoRequest;
import dialog.DialogHelper;

import t1.PermissionConstants;

import u1.CloudExpiryUtils;

import v1.CloudServiceInfo;
import v1.CommunityGroupInfo;
import v1.LoginInfo;
import v1.TabFavoriteStatus;

import network.NetworkUtils;

import w1.AdvertiseDao;
import dao.BuddyInfoDao;
import w1.CloudPackageManager;
import w1.FavoriteDao;
import dao.PersonalDataDao;
import dao.UserManager;

import logging.Logger;

import c2.AdManager;
import c2.CollectIconHelper;

import broadcast.BroadcastHelper;

public class MainMimeFragment extends Fragment {

    // TAG
    private final String logTag = MainMimeFragment.class.getSimpleName();

    // 是否打开广告模块
    private boolean adsEnabled = false;
    // 头像是否是单击
    private boolean headTapPending = true;

    /**
     * Set by each onCreateView and released in onDestroyView; after unbind, ButterKnife clears the
     * bound view fields.
     */
    private Unbinder unbinder;
    /**
     * Inflated only on the first onCreateView and kept afterwards, so a recreated view returns the
     * same tree, which is then bound again.
     */
    private View rootView;
    @BindView(R.id.tv_main_left_top_hint)
    TextView tvMainLeftTopHint;
    @BindView(R.id.iv_main_right_top_hint)
    ImageView ivMainRightTopHint;
    @BindView(R.id.tv_main_right_top_hint)
    TextView tvMainRightTopHint;
    @BindView(R.id.tv_main_title_hint)
    TextView tvMainTitleHint;
    @BindView(R.id.iv_mime_head_portrait)
    ImageView ivMimeHeadPortrait;
    @BindView(R.id.tv_mime_phone_num)
    TextView tvMimePhoneNum;
    @BindView(R.id.tv_mime_edit_data)
    TextView tvMimeEditData;
    @BindView(R.id.tv_mime_integral_hint)
    TextView tvMimeIntegralHint;
    /**
     * Shown only when initData finds both video-ad preference flags set; tapping it opens the
     * integral page with op type 2.
     */
    @BindView(R.id.img_video_integral)
    ImageView imgVideoIntegral;
    @BindView(R.id.img_csj_close)
    ImageView imgCsjClose;
    /**
     * Container that AdManager.showFeedAd draws the feed ad into.
     */
    @BindView(R.id.fra_root)
    FrameLayout fraRoot;
    /**
     * Made visible after the feed ad is shown and hidden again when the close view is tapped.
     */
    @BindView(R.id.rel_csj)
    RelativeLayout relCsj;
    /**
     * Tapping this eight times within three seconds opens the voice settings screen (see the
     * rel_parent case in onViewClicked).
     */
    @BindView(R.id.rel_parent)
    RelativeLayout relParent;
    @BindView(R.id.tv_mime_cloud_stores_review)
    TextView tvMimeCloudStoresReview;
    @BindView(R.id.tv_mime_face_recognition_review)
    TextView tvMimeFaceRecognitionReview;
    @BindView(R.id.ll_middle_parent)
    LinearLayout llMiddleParent;
    /**
     * Gets a three-column grid layout from setupAdvertLayout for non-guests; its adapter is
     * created lazily by refreshAdvertAdapter.
     */
    @BindView(R.id.rv_other_advertising)
    RecyclerView rvOtherAdvertising;
    @BindView(R.id.ll_mime_server_parent)
    LinearLayout llMimeServerParent;
    @BindView(R.id.ll_other_advertising_parent)
    LinearLayout linOtherAdvertisingParent;
    @BindView(R.id.ll_mime_help_guide_parent)
    RelativeLayout llMimeHelpGuideParent;
    @BindView(R.id.ll_mime_setting_parent)
    RelativeLayout llMimeSettingParent;
    @BindView(R.id.ll_mime_nick_parent)
    LinearLayout llMimeNickParent;
    @BindView(R.id.rl_main_head_parent)
    RelativeLayout rlMainHeadParent;
    @BindView(R.id.rl_integral_parent)
    RelativeLayout rlIntegralParent;
    @BindView(R.id.rl_collect_parent)
    RelativeLayout rlCollectParent;
    @BindView(R.id.mime_voice_call_service_btn)
    TextView mimeVoiceCallServiceBtn;
    @BindView(R.id.mime_integral_btn)
    TextView mimeIntegralBtn;

    /**
     * The host activity, cast in onAttach; reconnectServer sends a notify code through it.
     */
    private FragNotifyActivityInter notifyActivity;
    /**
     * Replaced on every onCreateView and passed to unregister in onDestroyView.
     */
    private NotifyReceiver notifyReceiver;

    //点击次数数组
    long[] tapTimes = new long[8];

    /**
     * Key for every DAO query on this page; most loaders return early or skip work when it is
     * empty.
     */
    private String userName;
    /**
     * Created once in initData and shared with DevInfoRequest, CollectIconHelper and AdManager.
     */
    private PreferenceHelper settingsStore;
    private TimeRangeStore localStore;
    /**
     * Click handlers write under the single key "MainFragment", so the map only ever holds the
     * last action written.
     */
    private Map<String, String> eventParams = null;

    /**
     * Default Glide options passed to ImageLoader2 for the avatar; created once in initData.
     */
    private RequestOptions requestOptions;

    // 积分页权限请求结果
    boolean signInGranted = false;
    /**
     * Storage permission result; together with voiceGranted and signInGranted it gates
     * startIntegralIfGranted, and once true these flags stay true for the fragment's lifetime.
     */
    boolean integralGranted = false;
    boolean voiceGranted = false;
    /**
     * Pending integral request: 0 means none, 1 is sign-in and 2 is the video ad;
     * startIntegralIfGranted resets it to 0 when it starts the activity.
     */
    private int integralOpType;

    /**
     * Cleared by the timeout (2) and completion (1011) broadcasts.
     */
    private boolean isRefreshing;
    /**
     * Created with the fragment, so the handler runs messages on the looper of the thread that
     * constructed the fragment.
     */
    private final MainHandler mainHandler = new MainHandler(this);

    /**
     * Static with a weak reference, so queued messages do not keep the fragment reachable; if it
     * has been collected, a message is dropped after a log line.
     */
    private static class MainHandler extends Handler {
        private final String logTag = MainHandler.class.getSimpleName();
        private WeakReference<MainMimeFragment> fragmentRef;

        public MainHandler(MainMimeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            MainMimeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                Logger.debug(logTag, " fragment is null... ");
                return;
            }

            // Each case number matches the broadcast notify type that NotifyReceiver forwarded
            // with sendEmptyMessage.
            switch (msg.what) {
                // The list is reloaded from the database before it is pushed to the adapter,
                // because refreshAdvertAdapter hands advertSpaceList to the adapter as it stands.
                case 210: {
                    Logger.debug(logTag, " 广告数据请求完成，正式获取更新... ");
                    fragment.loadAdvertSpaceData();
                    fragment.refreshAdvertAdapter();
                    break;
                }

                case 211: {
                    Logger.debug(logTag, " 积分文案数据请求完成，正式更新... ");
                    fragment.loadIntegralDescribe();
                    break;
                }

                // Without a user name there is nothing to query, so the voice entry keeps its
                // current state.
                case 221: {
                    Logger.debug(logTag, " 语音入口更新... ");
                    if (TextUtils.isEmpty(fragment.userName)) {
                        Logger.debug(logTag, " user name is null... ");
                        return;
                    }
                    CollectIconHelper.updateVoiceIcon(fragment.mimeVoiceCallServiceBtn, fragment.userName);
                    break;
                }

                // Reloads personal data from the database, then redraws only the avatar and the
                // display name.
                case 199: {
                    fragment.loadPersonalData();
                    fragment.refreshViews(false, true, true, false, false);
                    break;
                }

                // Reloads personal data, then redraws only the avatar.
                case 184: {
                    fragment.loadPersonalData();
                    fragment.refreshViews(false, true, false, false, false);
                    break;
                }

                // review=true redraws the service entries, the collect entry and the server area;
                // refreshViews skips all of it for guests, and no personal data is reloaded.
                case 145: {
                    fragment.refreshViews(false, false, false, false, true);
                    break;
                }

                case 108: {
                    fragment.refreshViews(false, false, false, true, false);
                    break;
                }

                // Redraws the display name from the fields already loaded, without a database
                // read.
                case 63: {
                    fragment.refreshViews(false, false, true, false, false);
                    break;
                }
            }
        }
    }

    /**
     * Fails with IllegalArgumentException when the host context does not implement
     * FragNotifyActivityInter; the check is made on context, while the value stored is
     * getActivity() cast to the interface.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.info(logTag, " onAttach() start... ");

        // The receiver is registered in onCreateView, together with the view it updates.
        if (context instanceof FragNotifyActivityInter) {
            notifyActivity = (FragNotifyActivityInter) getActivity();
        } else {
            throw new java.lang.IllegalArgumentException(
                    " Activity must implements FragNotifyActivityInter... ");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registration sits in a try block, so a failure is only printed and the view is still
     * returned; each call makes a new NotifyReceiver and overwrites the field.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mime_main_layout, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // 注册广播接收器
        try {
            // Only this one action is accepted; the notify type travels as an int extra under the
            // same name.
            IntentFilter filter = new IntentFilter();
            filter.addAction("broadcast_notify_type");
            notifyReceiver = new NotifyReceiver();
            // Registered against the hosting activity; onDestroyView unregisters with the same
            // activity and receiver.
            BroadcastHelper.getInstance().register(MainMimeFragment.this.getActivity(), notifyReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;

    }

    /**
     * Views are bound by now, which initData needs because it sets the video-ad button's
     * visibility. initData creates its helpers only once, so the second call just re-reads the
     * user and the ad flags after the top hints have been refreshed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化基本数据
        initData();

        // Guests skip loadCustomValue, so DevInfoRequest only runs for logged-in users.
        isGuest = CommonUtils.getUserSession(AppContextHolder.getAppContext()).isGuest();
        if (!isGuest) {
            // 加载自定义数据
            loadCustomValue();
        }

        // 初始化顶部信息
        initTopHints();

        // 初始化基本数据
        initData();

        // 初始化穿山甲广告
        showCsjFeedAd();
    }

    /**
     * Unregistered against the same activity it was registered with in onCreateView. This happens
     * before super, while getActivity() is still set.
     */
    @Override
    public void onDestroyView() {
        // 取消注册广播
        BroadcastHelper.getInstance().unregister(MainMimeFragment.this.getActivity(), notifyReceiver);
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the next onCreateView binds the kept
        // rootView again.
        unbinder.unbind();
    }

    /**
     * 初始化基本数据
     */
    private void initData() {
        // Each helper is created only if still null, so repeated calls reuse the same map, options
        // and stores.
        if (eventParams == null) {
            eventParams = new HashMap<>();
        }
        if (requestOptions == null) {
            // 设置头像加载参数
            requestOptions = new RequestOptions();
        }
        if (settingsStore == null) {
            settingsStore = new PreferenceHelper(getContext());
        }
        if (localStore == null) {
            localStore = new TimeRangeStore(getContext());
        }
        // Copied into every AdverSpaceInfo built by loadAdvertSpaceData.
        serverIp = settingsStore.getString("server_ip_new");
        // When a stored login record for key 1L exists, its username and third-party flag are
        // used; otherwise the name comes from DoorBellService and isThirdParty keeps its previous
        // value, false at first.
        currentUser = UserManager.getInstance().getUser(1L);
        if (!ObjectUtils.isNull(currentUser)) {
            userName = currentUser.getUsername();
            // 是否是三方帐号登录
            isThirdParty = currentUser.isThirdParty();
        } else {
            // 登录账号
            userName = DoorBellService.getInstance().getUserName();
        }

        // Both flags must hold; "isShowAds_Csj" counts as true when absent, so by default only
        // "comfirm_show_ads_video" decides. adsEnabled is later passed to IntegralActivity as
        // "isOpenAds".
        if (settingsStore.getFlag("comfirm_show_ads_video") && settingsStore.getBoolean("isShowAds_Csj", true)) {
            imgVideoIntegral.setVisibility(View.VISIBLE);
            adsEnabled = true;
        } else {
            imgVideoIntegral.setVisibility(View.GONE);
            adsEnabled = false;
        }
    }

    /**
     * 加载自定义数据
     */
    private void loadCustomValue() {
        Logger.info(logTag, " getCustomValue() start... ");
        // Hands both stores to DevInfoRequest and calls execute(); this method neither waits for
        // nor reads a result.
        new DevInfoRequest(getContext(), localStore, settingsStore, 2, 5).execute();
    }

    // 广播接收器
    class NotifyReceiver extends BroadcastReceiver {
        /**
         * Each known notify type is either handled here at once (2 and 1011) or forwarded to
         * mainHandler as an empty message with the same number; unknown types are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logger.debug(logTag, " RefreshCodeReceiver intent is null... ");
                return;
            }
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                Logger.debug(logTag, " RefreshCodeReceiver action is null... ");
                return;
            }

            Logger.debug(logTag, " BroadcastReceiver...action: ", action);
            if ("broadcast_notify_type".equals(action)) {
                // A missing extra reads as 0, which matches no case, so the broadcast is ignored.
                int notifyType = intent.getIntExtra("broadcast_notify_type", 0);
                switch (notifyType) {
                    case 2: {
                        // 连接超时
                        Logger.debug(logTag, " BroadcastReceiver timeout... ");
                        // A timeout ends the refresh and shows the connection error toast without
                        // redrawing anything.
                        isRefreshing = false;
                        Logger.showToast(context, R.string.connection_server_error);
                        break;
                    }

                    case 63: {
                        // 刷新用户昵称
                        Logger.debug(logTag, " BroadcastReceiver refresh user nick UI... ");
                        mainHandler.sendEmptyMessage(63);
                        break;
                    }

                    case 108: {
                        // 刷新积分
                        Logger.debug(logTag, " BroadcastReceiver refresh integral UI... ");
                        mainHandler.sendEmptyMessage(108);
                        break;
                    }

                    case 145: {
                        // 刷新个人收藏
                        Logger.debug(logTag, " BroadcastReceiver refresh favorites UI... ");
                        mainHandler.sendEmptyMessage(145);
                        break;
                    }

                    case 184: {
                        // 刷新用户头像
                        Logger.debug(logTag, " BroadcastReceiver refresh user avatar UI... ");
                        mainHandler.sendEmptyMessage(184);
                        break;
                    }

                    case 199: {
                        // 刷新用户个人数据
                        Logger.debug(logTag, " BroadcastReceiver refresh user personal data UI... ");
                        mainHandler.sendEmptyMessage(199);
                        break;
                    }

                    case 221: {
                        // 刷新语音电话
                        Logger.debug(logTag, " BroadcastReceiver refresh voice tel data UI... ");
                        mainHandler.sendEmptyMessage(221);
                        break;
                    }

                    // Completion runs initTopHints directly, which re-reads guest mode and calls
                    // refreshAll, instead of going through the handler.
                    case 1011: {
                        // 刷新全部更新完成
                        Logger.debug(logTag, " BroadcastReceiver refresh complete update UI... ");
                        isRefreshing = false;
                        initTopHints();
                        break;
                    }

                    case 210: {
                        // 刷新个人中心广告数据
                        Logger.debug(logTag, " BroadcastReceiver refresh advertising space data UI... ");
                        mainHandler.sendEmptyMessage(210);
                        break;
                    }

                    case 211: {
                        // 刷新积分的描述文案信息
                        Logger.debug(logTag, " BroadcastReceiver refresh integral describe data UI... ");
                        mainHandler.sendEmptyMessage(211);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_main_right_top_hint, R.id.img_sign_in, R.id.img_video_integral, R.id.ll_mime_help_guide_parent,
            R.id.ll_mime_setting_parent, R.id.iv_mime_head_portrait, R.id.tv_mime_edit_data, R.id.tv_mime_cloud_stores_review,
            R.id.tv_mime_face_recognition_review, R.id.view_csj_close_ad, R.id.rel_parent, R.id.rl_collect_parent,
            R.id.mime_voice_call_service_btn, R.id.mime_integral_btn})
    public void onViewClicked(View view) {
        // Every bound click except the settings row first calls reconnectServer, which only
        // notifies the activity when a user API exists and is disconnected.
        if (view.getId() != R.id.ll_mime_setting_parent) reconnectServer();
        switch (view.getId()) {
            case R.id.iv_main_right_top_hint:
                onScanClicked();
                break;
            case R.id.ll_mime_setting_parent:
                openAppSettings();
                break;
            case R.id.img_sign_in:
                // 签到
                openIntegral(1);
                break;
            case R.id.img_video_integral:
                // 广告积分
                openIntegral(2);
                break;
            case R.id.view_csj_close_ad:
                relCsj.setVisibility(View.GONE);
                // The hide time is stored so that showCsjFeedAd can pass it to AdManager.canShow
                // on later visits.
                settingsStore.putLong("user_hide_csj_feed", System.currentTimeMillis());
                break;
            case R.id.rel_parent:
                // Shifts the eight tap times left and appends the current uptime, so tapTimes[0]
                // is the tap seven taps back. Example: taps at 1000, 1300, …, 3100 ms uptime; on
                // the eighth, tapTimes[0] = 1000 ≥ 3100 − 3000 = 100, so the voice settings screen
                // opens.
                System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
                //获得当前系统已经启动的时间
                tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
                if (tapTimes[0] >= (SystemClock.uptimeMillis() - 3000)) {
                    Toast.makeText(getContext(), "进入声音设置调优", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), SettingVoiceActivity.class);
                    startActivity(intent);
                }
                break;
            // Only guests get the single/double-tap handling; for logged-in users an avatar tap
            // does nothing here.
            case R.id.iv_mime_head_portrait:
                if (isGuest) {
                    onHeadPortraitClick();
                }
                break;
            case R.id.tv_mime_edit_data:
                // Passes the avatar URL loaded most recently by loadPersonalData.
                editPersonalData(avatarUrl);
                break;
            case R.id.tv_mime_cloud_stores_review:
                openCloudStorage();
                break;
            case R.id.tv_mime_face_recognition_review:
                enterFaceRecognition();
                break;
            case R.id.rl_collect_parent:
                enterCollect();
                break;
            // Help needs the notification permission first; onHelpGuideResult picks the screen
            // once it is granted.
            case R.id.ll_mime_help_guide_parent:
                // 帮助
                PermissionRequester.getInstance().with(getActivity())
                        .callback(this::onHelpGuideResult)
                        .request(9001, PermissionConstants.NOTIFICATION_CODE);
                break;
            case R.id.mime_voice_call_service_btn:
                startActivity(new Intent(getContext(), VoiceTelServiceActivity.class));
                break;
            case R.id.mime_integral_btn:
                startActivity(new Intent(getContext(), CloudOrderActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 签到和视频广告
     */
    private void openIntegral(int opType) {
        // The type is stored before the requests so that whichever permission callback completes
        // the set knows which page to open. The three requests use codes 9001, 9005 and 9002 and
        // each has its own callback.
        integralOpType = opType;
        PermissionRequester.getInstance().with(getActivity())
                .callback(this::onSignInGranted)
                .request(9001, PermissionConstants.NOTIFICATION_CODE);


        PermissionRequester.getInstance().with(getActivity())
                .callback(this::onVoiceGranted)
                .request(9005, PermissionConstants.AUDIO_CODE);


        PermissionRequester.getInstance().with(getActivity())
                .callback(this::onIntegralGranted)
                .request(9002, PermissionConstants.STORAGE_CODE);
        // The activity starts once all three flags are true, here or in the callback that sets
        // the last one. The callbacks above set them, and nothing ever sets them back to false.
        startIntegralIfGranted();
    }

    private void startIntegralIfGranted() {
        // The integralOpType != 0 check stops a second start when both a callback and the direct
        // call after the requests find all three flags true.
        if (integralOpType != 0 && integralGranted && voiceGranted && signInGranted) {
            Intent intent = new Intent(getActivity(), IntegralActivity.class);
            intent.putExtra("username", userName);
            intent.putExtra("isOpenAds", adsEnabled);
            intent.putExtra("OpType", integralOpType);
            // Reset before startActivity, so any later check in the same round sees no pending
            // request.
            integralOpType = 0;
            startActivity(intent);
        }
    }

    /**
     * A denial leaves the flag false and nothing starts; the next openIntegral asks again.
     */
    private void onSignInGranted(boolean allPermissionGranted) {
        if (allPermissionGranted) {
            signInGranted = true;
            startIntegralIfGranted();
        }
    }

    private void onVoiceGranted(boolean allPermissionGranted) {
        if (allPermissionGranted) {
            voiceGranted = true;
            startIntegralIfGranted();
        }
    }

    private void onIntegralGranted(boolean allPermissionGranted) {
        if (allPermissionGranted) {
            integralGranted = true;
            startIntegralIfGranted();
        }
    }

    /**
     * 帮助指令
     */
    private void onHelpGuideResult(boolean allPermissionGranted) {
        // getBuddyRoleState queries the buddy table on each call, so the chain can read it twice.
        // State 0 opens the web help page, 1 opens HelpGuideActivity with the app-wide username,
        // and 2 (or any other value) opens ChooseHelpActivity.
        if (allPermissionGranted) {
            // 授权成功
            if (getBuddyRoleState() == 0) {
                openHelp();
            } else if (getBuddyRoleState() == 1) {
                Intent intent = new Intent(getContext(), HelpGuideActivity.class);
                intent.putExtra("username", AppContextHolder.getInstance().getUsername());
                intent.putExtra("dev_role", 1010);
                intent.putExtra("use_help", "use_help");
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), ChooseHelpActivity.class));
            }
        }
    }

    /**
     * 打开帮助
     */
    private void openHelp() {
        eventParams.put("MainFragment", "leftMenuHelp");
        openHelpGuide();
    }

    /**
     * 帮助页面
     */
    public void openHelpGuide() {
        Logger.info(logTag, " helpGuide() start... ");
        // Started by action name rather than class; h5_type 1 selects the help page, while ad
        // links use FLAG_BANNER_ADS.
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
        intent.putExtra("h5_type", 1);
        startActivity(intent);
    }

    /**
     * 扫一扫
     */
    private void onScanClicked() {
        // The network check only shows a toast and does not stop the flow, so the camera
        // permission check runs even when offline.
        eventParams.put("MainFragment", "leftMenuScan");
        checkNetwork(true, false);
        checkCameraPermission();
    }

    /**
     * 无网络时提示
     */
    public void checkNetwork(boolean showHint, boolean reserved) {
        // Only informs the user; the caller goes on either way.
        if (showHint && !NetworkUtils.isNetworkAvailable(getContext())) {
            Logger.showToast(getContext(), getString(R.string.internet_error));
        }
    }

    /**
     * 编辑用户信息
     */
    private void editPersonalData(String headPortrait) {
        // Nothing opens unless the "phone_regis_support" flag is set, so the edit button silently
        // does nothing otherwise.
        if (settingsStore.getFlag("phone_regis_support")) {
            Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
            // 是否第三方帐号登录
            intent.putExtra("isThirdParty", isThirdParty);
            // 登录账号
            intent.putExtra("username", userName);
            // 头像地址
            intent.putExtra("avatar", headPortrait);
            startActivity(intent);
        }
    }

    /**
     * 人脸识别服务
     */
    private void enterFaceRecognition() {
        Logger.info(logTag, " enterFaceRecognition() start... ");
        // An expired service opens the open-service screen by action name, otherwise the details
        // screen; both receive serviceType 2.
        boolean isExpiredFace = CloudExpiryUtils.isExpired(userName);
        Logger.info(logTag, " enterCloudStores() isExpiredFace: ", isExpiredFace);
        Intent intent;
        if (isExpiredFace) {
            intent = new Intent("com.brivaro.doorbell.nobrand.FavoritesOpenServiceActivity");
        } else {
            intent = new Intent(getActivity(), CloudStorageDetailsActivity.class);
        }
        intent.putExtra("serviceType", 2);
        startActivity(intent);
    }

    /**
     * 个人收藏
     */
    private void enterCollect() {
        Logger.debug(logTag, " enterCollect() start... ");
        eventParams.put("MainFragment", "leftMenuFavorites");
        // status stays null unless there is a user name, a stored status row exists, and its
        // has-favorite value is 1.
        String status = null;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            // 数据获取
            TabFavoriteStatus myFavoriteStatusInfo = FavoriteDao.getInstance().queryStatus(userName);
            if (myFavoriteStatusInfo != null) {
                Logger.debug(logTag, " enterCollect() myFavoriteStatusInfo: ", myFavoriteStatusInfo);
                if (myFavoriteStatusInfo.getHasFavorite() == 1) {
                    status = myFavoriteStatusInfo.getFavoriteStatus();
                } else {
                    Logger.debug(logTag, " has_favorite == 0 not support my favorite... ");
                }
            } else {
                Logger.debug(logTag, " myFavoriteStatusInfo is null... ");
            }
        } else {
            Logger.debug(logTag, " userName is null... ");
        }

        Logger.debug(logTag, " enterCollect() status: ", status);
        Intent intent = null;
        // When StringUtils.isNotBlank(status) is false, nothing is opened.
        if (!org.apache.commons.lang3.StringUtils.isNotBlank(status)) {
            return;
        }
        // "open" and "expired" both lead to the favorites list; any other non-blank status opens
        // the not-opened screen with serviceType 3, so intent is always set by the time it is
        // started.
        switch (status) {
            // 个人收藏已开通
            case "open":
            case "expired": {
                intent = new Intent(getActivity(), FavoritesActivity.class);
                //  控制显示组管理和管理员角色
                intent.putExtra("is_community_Share", false);
                break;
            }

            default: {
                intent = new Intent(getActivity(), FavoritesUnOpenActivity.class);
                // 个人收藏服务
                intent.putExtra("serviceType", 3);
                break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 绘制服务入口状态
     */
    private void updateCloudAndFaceStatus() {
        Logger.debug(logTag, " updateCloudStoresAndFaceRecognitionData() start... ");
        // 云存储服务入口状态更新
        boolean showEntry = CollectIconHelper.updateCloudReview(tvMimeCloudStoresReview, userName, false);
        if (showEntry) {
            List<Long> cloudStoresServiceExpiryTimeList = new ArrayList<>();
            // userAllCloudDetialsInfos 可能为null
            List<CloudServiceInfo> userAllCloudDetialsInfos = CloudPackageManager.getInstance().queryPackages(userName, 3);
            // queryPackages may return null; both null and empty lists skip the loop and only log.
            if (userAllCloudDetialsInfos != null && userAllCloudDetialsInfos.size() > 0) {
                for (CloudServiceInfo userCloudDetialsInfo : userAllCloudDetialsInfos) {
                    if (!ObjectUtils.isNull(userCloudDetialsInfo))
                        cloudStoresServiceExpiryTimeList.add(userCloudDetialsInfo.getId());
                }
            } else {
                Logger.debug(logTag, " userAllCloudDetialsInfos is null... ");
            }
            tvMimeCloudStoresReview.setVisibility(View.VISIBLE);
            mimeIntegralBtn.setVisibility(View.VISIBLE);
        } else {
            // 隐藏入口
            tvMimeCloudStoresReview.setVisibility(View.GONE);
            // 看增值服务中是否需要显示积分
            if (CollectIconHelper.updateVoiceIcon(mimeVoiceCallServiceBtn, userName)) {
                mimeIntegralBtn.setVisibility(View.VISIBLE);
            } else {
                mimeIntegralBtn.setVisibility(View.GONE);
            }
        }
        // Face packages (type 2) are read the same way, but the face recognition entry ends up
        // hidden whatever they contain.
        List<Long> faceRecognitionExpiryTimeList = new ArrayList<>();
        // userAllFaceDetialsInfos 可能为null
        List<CloudServiceInfo> userAllFaceDetialsInfos = CloudPackageManager.getInstance().queryPackages(userName, 2);
        if (userAllFaceDetialsInfos != null && userAllFaceDetialsInfos.size() > 0) {
            for (CloudServiceInfo userFaceDetialsInfo : userAllFaceDetialsInfos) {
                if (!ObjectUtils.isNull(userFaceDetialsInfo))
                    faceRecognitionExpiryTimeList.add(userFaceDetialsInfo.getId());
            }
        } else {
            Logger.debug(logTag, " userAllFaceDetialsInfos is null... ");
        }
        // 人脸识别服务入口隐藏
        tvMimeFaceRecognitionReview.setVisibility(View.GONE);

    }

    /**
     * Last row read by loadPersonalData; it keeps its previous value when a later query finds
     * nothing.
     */
    private TabPersonalDataInfo personalDataInfo;
    /**
     * Created once and cleared in place on each load, so an adapter that holds this same instance
     * sees the new contents after refreshAdvertAdapter.
     */
    private List<AdverSpaceInfo> advertSpaceList;
    // 广告数据
    private AddAdverSpaceAdapter advertAdapter;

    //服务IP
    private String serverIp;
    private boolean isThirdParty;
    /**
     * Taken from the personal data avatar, falling back to head_portrait when that is empty.
     */
    private String avatarUrl;
    private String userRealName;
    private String userNick;
    private String userPhone;
    private LoginInfo currentUser;

    /**
     * Re-read in onActivityCreated and initTopHints; it hides service, ad, edit and collect views
     * and enables avatar tap handling for guests.
     */
    private boolean isGuest;

    /**
     * 头像单击
     */
    public void onHeadPortraitClick() {
        // Double-tap detection guarded by the fragment's monitor. The first tap clears
        // headTapPending and starts a thread that sleeps 200 ms; a second tap within that time
        // sets it back to true and shows the account toast, so the thread then finds true and does
        // nothing. Example: taps at 0 and 150 ms give the toast; a lone tap at 0 calls
        // onHeadPortraitSingleTap on the background thread at about 200 ms.
        synchronized (this) {
            if (headTapPending) {
                headTapPending = false;
                // 开始一个线程判断，双击事件
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                            synchronized (MainMimeFragment.this) {
                                if (headTapPending == false) {
                                    headTapPending = true;
                                    onHeadPortraitSingleTap();
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                // 不是单机事件，是双击事件
                headTapPending = true;
                showUserNum();
            }
        }
    }

    /**
     * 进入云存储
     */
    private void openCloudStorage() {
        Intent intent = new Intent(getContext(), CloudStorageMainActivity.class);
        startActivity(intent);
    }

    /**
     * 权限框按钮点击
     */
    public void onDialogClick(DialogInterface dialog, boolean confirm, int tag) {
        // Closes the dialog and drops the builder so the next showPermissionDialog makes a fresh
        // one. Only a confirm with tag 0, from the denied-camera dialog, opens the app's system
        // settings; tag -1 just closes.
        Logger.info(logTag, " dialogClickListener() start... ");
        if (dialog == null) {
            Logger.info(logTag, " dialogClickListener() dialog is null... ");
            return;
        } else {
            dialog.dismiss();
            dialog.cancel();
            permissionDialog = null;

            if (confirm && tag == 0) {
                AppUtils.openSettings(getContext());
            }
        }
    }

    /**
     * 打开App 设置
     */
    private void openAppSettings() {
        // Records the menu action in eventParams before opening the settings screen.
        eventParams.put("MainFragment", "leftMenuAppSettings");
        Intent intent = new Intent(getActivity(), AppSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化控件顶部信息
     */
    private void initTopHints() {
        // 是否游客模式
        isGuest = CommonUtils.getUserSession(AppContextHolder.getAppContext()).isGuest();
        // 控件的设置
        tvMainLeftTopHint.setVisibility(View.GONE);
        // The right-hand icon always becomes the scan icon, and the title and left hint are
        // hidden; refreshAll then redraws the page.
        ivMainRightTopHint.setImageResource(R.drawable.mime_scan_ic);
        ivMainRightTopHint.setVisibility(View.VISIBLE);
        tvMainTitleHint.setVisibility(View.GONE);
        // 页面刷新
        refreshAll();
    }

    /**
     * 初始化外链入口的布局
     */
    public void setupAdvertLayout() {
        // Guests leave the recycler without a layout manager; each call for a logged-in user
        // installs a new three-column grid.
        if (!isGuest) {
            // 设置RecyclerView布局管理器
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            rvOtherAdvertising.setLayoutManager(layoutManager);
            rvOtherAdvertising.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 检测相机权限
     */
    @SuppressLint("CheckResult")
    public void checkCameraPermission() {
        // On Android M and later the camera permission goes through PermissionRequester with code
        // 9000; on older versions CommonUtils.isCameraAvailable is checked, and failure shows a
        // one-button dialog with tag -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.getInstance().with(getActivity())
                    .callback(this::onCameraPermissionResult)
                    .request(9000, PermissionConstants.CAMERA_CODE);
        }else {
            boolean cameraPermission = CommonUtils.isCameraAvailable();
            Logger.verbose(logTag, " cameraPermission: ", cameraPermission);
            if (!cameraPermission) {
                showPermissionDialog(R.string.camear_permission_check, R.string.got_it, 0, false, -1);
            } else
                jumpScanQrcode();
        }

    }

    /**
     * A denial shows a two-button dialog with tag 0, whose confirm opens the system settings for
     * the app.
     */
    private void onCameraPermissionResult(boolean allPermissionGranted) {
        if (allPermissionGranted) {
            jumpScanQrcode();
        } else {
            // 用户拒绝权限，那么后续要被跳转到系统设置页面
            Logger.debug(logTag, " 用户拒绝权限... ");
            showPermissionDialog(R.string.camear_permiss_req_qrcode, R.string.dialog_permission_set_up, R.string.dialog_permission_cancel, true, 0);
        }
    }

    /**
     * 跳转扫码页面
     */
    public void jumpScanQrcode() {
        Logger.verbose(logTag, " jumpScanQRcodePage() start... ");
        // Started by action name, like the help and ad web pages.
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity");
        intent.putExtra("scan_m1", "");
        startActivity(intent);
    }

    /**
     * 重连服务器
     */
    public void reconnectServer() {
        Logger.info(logTag, " reconnectServer() start... ");
        // Nothing happens without a user API object or while it is connected; otherwise the
        // activity is asked to reconnect with code 69.
        if (DoorBellService.userApi == null || DoorBellService.userApi.isConnected()) {
            Logger.debug(logTag, " reconnectServer() icvss is null or login status...   ");
            return;
        }
        Logger.info(logTag, " reconnectServer() start operation... ");
        notifyActivity.onFragmentNotify(69);
    }

    /**
     * 显示用户账号
     */
    private void showUserNum() {
        // Builds "<label> : <userName>", for example "<label> : abc" for user abc, and shows it as
        // a toast.
        String username = getResources().getString(R.string.personal_data_user_num) + " : " + userName;
        Logger.showToast(getContext(), username);
    }

    // 权限提示框
    private DialogHelper.DialogBuilder permissionDialog = null;

    // 更新控件信息
    public void updatePhoneNum(String name, String nick, String phone) {
        //非游客模式
        if (!isGuest) {
            //三方账户登录
            if (isThirdParty) {
                // For third-party accounts a non-empty nickname replaces the passed name; the
                // phone is not used.
                if (!StringUtils.isEmpty(nick)) {
                    name = nick;
                }
            } else {
                // For other logged-in accounts a valid phone number wins, formatted; otherwise the
                // name stays, and the nickname is used only when the name is empty. Example: name
                // "", nick "n", phone "x" (not a phone) gives "n".
                if (!StringUtils.isEmpty(phone) && PhoneChecker.isPhone(phone)) {
                    name = CommonUtils.formatPhone(phone);
                } else {
                    if (StringUtils.isEmpty(name)) {
                        name = nick;
                    }
                }
            }
        } else {
            // Guests show the nickname when there is one, else the passed name.
            if (!StringUtils.isEmpty(nick)) {
                name = nick;
            }
        }
        // An empty result leaves the current text on screen.
        if (!StringUtils.isEmpty(name)) {
            tvMimePhoneNum.setText(name);
        }
    }

    /*** 刷新用户信息*/
    public void refreshAll() {
        // 刷新本地数据
        loadPersonalData();
        // loadPersonalData runs first so the avatar and name are drawn from fresh fields;
        // refreshAll=true draws the avatar and name and, for non-guests, the service and collect
        // entries, and the calls after it set the server area, ad grid layout and voice entry.
        refreshViews(true, false, false, false, false);
        refreshServerViews();
        setupAdvertLayout();
        refreshVoiceButton();
    }

    /**
     * 刷新界面
     */
    public void refreshViews(boolean refreshAll, boolean avatar, boolean nick, boolean integral, boolean review) {
        // refreshAll=true ignores the other flags; otherwise avatar and nick act on their own, and
        // review acts only for non-guests.
        if (refreshAll) {
            loadAvatar(avatarUrl);
            updatePhoneNum(userRealName, userNick, userPhone);
            if (!isGuest) {
                updateCloudAndFaceStatus();
                refreshCollectButton();
            }
        } else {
            if (avatar) {
                loadAvatar(avatarUrl);
            }
            if (nick) {
                updatePhoneNum(userRealName, userNick, userPhone);
            }
            if (!isGuest) {
                if (review) {
                    updateCloudAndFaceStatus();
                    refreshCollectButton();
                    refreshServerViews();
                }
            }
        }
    }

    // 刷新积分文字
    public void loadIntegralDescribe() {
        // Reads the type-6 record for the user; the hint text is set to its description or cleared
        // to "" so stale text does not remain.
        Logger.info(logTag, " getIntegralDescribeData() start... ");
        if (StringUtils.isEmpty(userName)) {
            Logger.debug(logTag, " getIntegralDescribeData() userName is null... ");
            return;
        }

        CommunityGroupInfo dataInfo = AdvertiseDao.getInstance().queryByType(userName, 6);
        if (!ObjectUtils.isNull(dataInfo)) {
            String integralDescribe = dataInfo.getIntegralDescribe();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(integralDescribe)) {
                tvMimeIntegralHint.setText(integralDescribe);
            } else {
                Logger.info(logTag, " getIntegralDescribeData() integralDescribe is null... ");
                tvMimeIntegralHint.setText("");
            }
        } else {
            Logger.info(logTag, " getIntegralDescribeData() dataInfo is null... ");
            tvMimeIntegralHint.setText("");
        }
    }

    // 根据游客状态刷新服务入口显示
    public void refreshServerViews() {
        // Guests lose the ad area, the server area, the edit button and the collect entry; for
        // non-guests only the two areas are made visible here, and the collect entry is left to
        // refreshCollectButton.
        if (!isGuest) {
            // 其他广告
            linOtherAdvertisingParent.setVisibility(View.VISIBLE);
            // 更新页面
            llMimeServerParent.setVisibility(View.VISIBLE);
        } else {
            linOtherAdvertisingParent.setVisibility(View.GONE);
            // 更新页面
            llMimeServerParent.setVisibility(View.GONE);
            // 隐藏编辑按钮
            tvMimeEditData.setVisibility(View.GONE);
            // 收藏
            rlCollectParent.setVisibility(View.GONE);
        }
    }

    /*** 加载头像
     * @param url*/
    public void loadAvatar(String url) {
        loadHeadPortrait(url);
    }

    private void loadHeadPortrait(String avatarUrl) {
        // An empty URL leaves the current image, the placeholder or a previous avatar, unchanged.
        if (StringUtils.isEmpty(avatarUrl)) {
            Logger.debug(logTag, " loadHeadPortrait() avatar is null... ");
            return;
        }
        // mime_head_portrait_ic is passed as the placeholder drawable while the URL loads.
        ImageLoader2.load(getContext(), avatarUrl, ivMimeHeadPortrait, R.drawable.mime_head_portrait_ic, requestOptions, 2);
    }

    // 更新收藏入口
    public void refreshCollectButton() {
        // CollectIconHelper decides visibility and state of the collect entry from the stored
        // preferences and the user name.
        CollectIconHelper.updateCollectIcon(getContext(), settingsStore, rlCollectParent, userName, false);
    }

    // 加载语音入口
    public void refreshVoiceButton() {
        // Also called from the handler's 221 case; the returned flag is only used in
        // updateCloudAndFaceStatus.
        CollectIconHelper.updateVoiceIcon(mimeVoiceCallServiceBtn, userName);
    }

    // 加载展示穿山甲广告
    private void showCsjFeedAd() {
        // The stored hide time from the close button and the current time go to AdManager.canShow;
        // the feed ad is then shown only when both feed preference flags hold, using the ad string
        // stored in preferences.
        long userHideTime = settingsStore.getLong("user_hide_csj_feed");
        if (AdManager.getInstance().canShow(1, settingsStore, System.currentTimeMillis(), userHideTime)) {
            if (settingsStore.getFlag("comfirm_show_ads_feed") && settingsStore.getBoolean("isShowAds_Csj", true)) {
                AdManager.getInstance().showFeedAd(getActivity(), fraRoot, imgCsjClose, settingsStore.getString("comfirm_show_ads_feed_str"));
                relCsj.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据分享联系人的角色获取帮助入口类型
     *
     * @return 0 无支持角色, 1 全部支持, 2 部分支持
     */
    private int getBuddyRoleState() {
        // Each buddy marks guestState when its role is unsupported and friendState when supported.
        // Example: roles [supported, unsupported] give 2, [supported, supported] give 1, and
        // [unsupported] or a null or empty list give 0.
        int guestState = 0;
        int friendState = 0;
        //查询数据库中的联系人
        List<TabBuddyInfo> currentAllBuddyInfos = BuddyInfoDao.getInstance().queryBuddies(userName);
        if (!ObjectUtils.isNull(currentAllBuddyInfos)) {
            for (TabBuddyInfo currentAllBuddyInfo : currentAllBuddyInfos) {
                boolean buddyRole = DeviceCapability.getInstance().isRoleSupported(currentAllBuddyInfo.getRole());
                if (!buddyRole) {
                    guestState = 1;
                } else {
                    friendState = 1;
                }
            }
        }

        if (friendState != 0 && guestState != 0) {
            return 2;
        } else if (guestState == 0 && friendState != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    // 广告条目单机事件
    public class AdvertClickListener implements AddAdverSpaceAdapter.OnAdSpaceClickListener {
        @Override
        public void onAdSpaceClick(int position) {
            // position indexes advertSpaceList, the list the adapter was given; an empty link only
            // logs.
            if (advertSpaceList != null && advertSpaceList.size() > 0) {
                String controlLink = advertSpaceList.get(position).getAdverLink();
                // 加载webview
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(controlLink)) {
                    Logger.debug(logTag, " controlLink: ", controlLink);
                    Intent intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                    // FLAG_BANNER_ADS (22) tells the web page to load the URL passed in
                    // "h5_type_url".
                    intent.putExtra("h5_type", FLAG_BANNER_ADS);
                    intent.putExtra("h5_type_url", controlLink);
                    startActivity(intent);
                } else {
                    Logger.debug(logTag, " controlLink is null... ");
                }
            } else {
                Logger.debug(logTag, " spaceEntityList is null... ");
            }
        }
    }

    /*** 刷新页面功能*/
    public void refreshAdvertAdapter() {
        // The first call creates the adapter and attaches it; later calls pass the list again via
        // setAdverSpaces. A new click listener replaces the old one on every call.
        Logger.debug(logTag, " refreshDevListAdapter() start... ");
        if (advertAdapter == null) {
            Logger.debug(logTag, " refreshDevListAdapter() adverSpaceAdapter is null... ");
            advertAdapter = new AddAdverSpaceAdapter(getContext(), advertSpaceList);
            rvOtherAdvertising.setAdapter(advertAdapter);
        } else {
            Logger.debug(logTag, " refreshDevListAdapter() adverSpaceAdapter is not null... ");
            advertAdapter.setAdverSpaces(advertSpaceList);
        }
        advertAdapter.setListener(new AdvertClickListener());
    }

    /*** 单机事件*/
    public void onHeadPortraitSingleTap() {
        // Runs on the background thread started by onHeadPortraitClick, so anything added here
        // that touches views must switch to the main thread.
        Logger.info(logTag, " 头像单机事件不做处理... ");
    }

    /*** 读取个人数据*/
    public void loadPersonalData() {
        // With no user name, or no stored row, the avatar, name, nick and phone fields keep their
        // previous values.
        if (StringUtils.isEmpty(userName)) {
            Logger.debug(logTag, " getDBData() userName is null... ");
            return;
        }
        personalDataInfo = PersonalDataDao.getInstance().queryUser(userName);
        if (!ObjectUtils.isNull(personalDataInfo)) {
            Logger.debug(logTag, " getDBData() personalDataInfo: ", personalDataInfo.toString());
            avatarUrl = personalDataInfo.getAvatar();
            personalDataInfo.getCurrentLevel();
            userRealName = personalDataInfo.getName();
            userNick = personalDataInfo.getNick();
            userPhone = personalDataInfo.getPhone();
            // An empty avatar falls back to head_portrait, which may also be empty, and
            // loadHeadPortrait then skips loading.
            if (StringUtils.isEmpty(avatarUrl)) {
                avatarUrl = personalDataInfo.getHead_portrait();
            }
        } else {
            Logger.debug(logTag, " getDBData() personalDataInfo is null... ");
        }
    }

    /*** 获取广告数据展示信息*/
    public void loadAdvertSpaceData() {
        // Returns before touching the list when the user name is empty, so the previous contents
        // stay.
        Logger.info(logTag, " getAdvertSpaceDBData() start... ");
        if (StringUtils.isEmpty(userName)) {
            Logger.debug(logTag, " getAdvertSpaceDBData() userName is null... ");
            return;
        }
        // Cleared in place rather than replaced, keeping the instance the adapter already holds.
        if (advertSpaceList == null) {
            advertSpaceList = new ArrayList<>();
        } else {
            advertSpaceList.clear();
        }
        List<CommunityGroupInfo> infoList = AdvertiseDao.getInstance()
                .queryAdverts(userName);

        // Each stored record becomes one AdverSpaceInfo with its id, title, image and link plus
        // serverIp; an empty or null result hides the grid.
        if (infoList != null && infoList.size() > 0) {
            Logger.debug(logTag, " getAdvertSpaceDBData() infoList is has data... ");
            rvOtherAdvertising.setVisibility(View.VISIBLE);
            for (int i = 0; i < infoList.size(); i++) {
                AdverSpaceInfo adverSpaceEntity = new AdverSpaceInfo();
                adverSpaceEntity.setServerIp(serverIp);
                adverSpaceEntity.setAdverId(infoList.get(i).getId());
                adverSpaceEntity.setAdverName(infoList.get(i).getTitle());
                adverSpaceEntity.setAdverImage(infoList.get(i).getImageUrl());
                adverSpaceEntity.setAdverLink(infoList.get(i).getLink());
                Logger.debug(logTag, " getAdvertSpaceDBData() adverSpaceEntity: ", adverSpaceEntity.toString());
                advertSpaceList.add(adverSpaceEntity);
            }
        } else {
            Logger.debug(logTag, " getAdvertSpaceDBData() infoList is null... ");
            rvOtherAdvertising.setVisibility(View.GONE);
        }
    }

    /** 权限框*/
    public void showPermissionDialog(int message, int strYes, int strCancel, boolean isMixdev, int tag) {
        // The builder is reused until onDialogClick clears it; the positive button is always set,
        // and the negative button only when isMixdev is true. Both buttons pass the same tag to
        // onDialogClick.
        if (permissionDialog == null) {
            permissionDialog = new DialogHelper.DialogBuilder(getContext());
        }
        permissionDialog.setMessage(message);
        permissionDialog.setPositiveButton(strYes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDialogClick(dialog, true, tag);
            }
        });
        if (isMixdev) {
            permissionDialog.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDialogClick(dialog, false, tag);
                }
            });
        }
        permissionDialog.create().show();
    }

    /**
     * Value of the h5_type extra for ad links; the help page uses 1 instead.
     */
    static final int FLAG_BANNER_ADS = 22;
}
