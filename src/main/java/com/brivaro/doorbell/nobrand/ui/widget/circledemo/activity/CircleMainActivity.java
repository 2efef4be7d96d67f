/*
 * Runs a paged community share feed with comments, likes, a one-time agreement popup and a device
 * picker for starting a new share. Loading runs from the refresh listener through loadShareList
 * and ShareListTask on a background executor, and the fetched list comes back to MainHandler as
 * message 0, which merges it into shareInfos and the adapter. The first refresh waits until either
 * DeviceEvent 51 arrives or message 1 fires after 4000 ms, and refreshFlag makes sure only the
 * first of the two starts the load. The agreement flow goes from requestProtocol through
 * ProtocolCallback and message 6 to showProtocolPopup, and the consent button then goes through
 * requestProtocolStatus and message 7, which stores the agreement. The presenter sends comments
 * and likes and reports the results back through the MainView callbacks, which edit the adapter's
 * list in place.
 */
package com.brivaro.doorbell.nobrand.ui.widget.circledemo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import logging.Logger;

import c2.CollectIconHelper;

import com.bumptech.glide.Glide;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.DevListItem;
import com.brivaro.doorbell.entity.PeopleNearbyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.FavoritesActivity;
import com.brivaro.doorbell.nobrand.ui.activity.FavoritesUnOpenActivity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.CircleAdapter;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets.DivItemDecoration;
import com.brivaro.doorbell.tools.guide.model.GuidePage;
import com.brivaro.doorbell.tools.guide.model.HighLight;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.widget.ScrollBottomScrollView;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentConfig;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;
import com.brivaro.doorbell.ui.widget.circledemo.bean.FavortItem;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import f3.AppContextHolder;
import utils.AppUtils;
import utils.StringUtils;
import f3.UserSession;

import j3.GuideBuilder;
import tracker.ActivityTracker;
import com.malinskiy.superrecyclerview.OnMoreListener;

import k3.GuideController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import m3.GuideListener;
import m3.LayoutInflatedListener;
import m3.PageChangeListener;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import p3.CommunityListRequest;

import pub.devrel.easypermissions.EasyPermissions;

import com.brivaro.doorbell.nobrand.ui.common.adapter.DevListAdapter;

import t1.UrlBuilder;
import contract.CommunityContract;

import model.AlarmMessage2;
import v1.CommunityGroupInfo;
import v1.TabFavoriteStatus;

import presenter.CommunityPresenter;

import network.NetworkUtils;

import w1.AdvertiseDao;
import w1.AlarmSettings;
import dao.BuddyInfoDao;
import w1.FavoriteStatusDao;
import dao.TabSmartDevDao;

import http.HttpRequestBuilder;

import helper.KeyboardUtils;

import event.DeviceEvent;

import y2.CommentListView;

import callback.HttpCallback;

import z2.ActivityNotifier;

/**
 * Implements MainView so the presenter can report share, comment and like results back here. It is
 * also the item-click listener for the device popup's list rows.
 */
public class CircleMainActivity extends BaseActivity implements CommunityContract.MainView, EasyPermissions.PermissionCallbacks, AdapterView.OnItemClickListener {

    public static final String TAG = CircleMainActivity.class.getSimpleName();

    /**
     * The comment input bar, which updateEditTextBodyVisible shows and hides.
     */
    private LinearLayout editTextBodyLayout;
    private EditText commentEditText;
    private TextView sendView;

    /**
     * Geometry recorded by the global layout listener and updateItemOffsets, and read by
     * computeListViewOffset to place the commented item just above the keyboard.
     */
    private int keyboardHeight;
    private int screenHeight;
    private int editTextBodyHeight;
    private int replyOffset;
    private int itemHeight;

    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private RelativeLayout bodyLayout;

    private CommunityPresenter presenter;
    private CommentConfig commentConfig;

    /**
     * The times of the last two taps on the title bar, used to detect a double tap.
     */
    private long lastClickTime;
    private long prevClickTime;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private TextView backView;
    private RelativeLayout titleParentLayout;

    /**
     * The accumulated feed. A refresh result replaces its contents and a load-more result appends
     * to them, and the same list object is handed to the adapter each time.
     */
    List<PeopleNearbyInfo> shareInfos = new ArrayList<>();
    private CircleAdapter adapter;
    /**
     * Bound to the main looper, so messages posted from the background HTTP and list tasks are
     * handled on the UI thread.
     */
    private final MainHandler handler = new MainHandler(Looper.getMainLooper(), this);

    private String userName;
    private String serviceIp;
    private String userUid;
    private String userToken;

    /**
     * Records the user's choice on the agreement popup; the same map is also given to the adapter
     * through setEventParams.
     */
    private Map<String, String> eventMap;
    /**
     * Paging window. Each load-more adds shareLimit to shareOffset, so after two load-mores the
     * request starts at 20 with limit 10, and a later refresh sets it back to 0.
     */
    private int shareOffset = 0;
    private int shareLimit = 10;

    /**
     * True while the first load is pending. Message 1 and DeviceEvent 51 both check and clear it,
     * so whichever comes first loads and the other does nothing.
     */
    private boolean refreshFlag = true;
    /**
     * Tells message 0 to append the result instead of replacing the list. It is set by the more
     * listener and cleared by every refresh.
     */
    private boolean loadMoreFlag = false;

    /**
     * Makes only the first refresh wait for location or the timeout; later refreshes load at once.
     */
    private boolean firstRefreshFlag = false;

    private ImageView addShareView;
    /**
     * Scratch values filled while the add-share click scans the bound devices. They are
     * overwritten on each loop pass and hold the last entry afterwards.
     */
    private List<TabBuddyInfo> buddyInfos;
    private List<AlarmMessage2> deviceInfos;
    private String nick;
    private String deviceId;
    private int role;
    /**
     * Built once in initDevListPopup and reused for every add-share click.
     */
    private PopupWindow devListPopup = null;
    /**
     * Rows for the device picker, rebuilt on each add-share click. A favorites row, if present, is
     * last and has role -1 and a null bid.
     */
    private List<DevListItem> devList;
    private DevListAdapter devListAdapter;

    private RelativeLayout addQqGroupLayout;
    private TextView joinGroupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_circle);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Registered here and unregistered in onDestroy.
        ActivityTracker.getInstance().register(this);

        // The check keeps EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // preferences is inherited, and ShareListTask later passes it to CommunityListRequest.
        if (preferences == null) {
            preferences = new PreferenceHelper(this);
        }

        // Read once for the presenter, the adapter and the agreement requests; ShareListTask reads
        // the same values again on each run.
        userName = getUserName();
        serviceIp = getServerIpNew(this);
        userUid = getUid(this);
        userToken = getUserToken(this);

        // Only a user who has not agreed yet triggers the fetch of the agreement text. The
        // language code sent with it follows the device locale: "cn" for Chinese, otherwise "en".
        if (!isProtocolAgreed()) {
            Logger.info(TAG, " 社区协议该用户还没有同意！！！ ");
            if (AppUtils.isChinese(CircleMainActivity.this)) {
                language = "cn";
            } else {
                language = "en";
            }

            Logger.info(TAG, " localLanguage: ", language);

            // This local shadows the serviceIp field and takes the server address from UserSession
            // instead of getServerIpNew.
            UserSession userSession = UserSession.getInstance(AppContextHolder.get());
            String serviceIp = userSession.getServerIp();
            requestProtocol(serviceIp, "oem_protocol_content", language);
        } else {
            Logger.info(TAG, " 社区协议该用户已经同意！！！ ");
        }

        if (eventMap == null) {
            eventMap = new HashMap<>();
        }

        // Must be created before initView, because initView passes it to
        // adapter.setActionListener.
        presenter = new CommunityPresenter(this, this, userName, handler, serviceIp, userUid, userToken);
        initView();
        initDevListPopup();

        // Posted to the swipe view so it runs after layout. The listener is also called directly,
        // so the first load starts as if the user had pulled to refresh.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });

        // Created here, before any add-share click can clear or fill it.
        if (devList == null) {
            devList = new ArrayList<>();
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. The message codes are 0 for a fetched feed page, 1 for the first-load timeout, 5 to
     * hide the progress views, 6 to show the agreement, 7 to store the agreement and 8 to show a
     * toast from a string resource.
     */
    private static class MainHandler extends Handler {
        private final String tag = MainHandler.class.getSimpleName();
        private final WeakReference<CircleMainActivity> activityRef;

        public MainHandler(Looper looper, CircleMainActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, every message is only logged.
            CircleMainActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    //The nearby information obtained
                    case 0:
                        Logger.debug(tag, "Handler-->isLoadMoreToRefresh: ", activity.loadMoreFlag);
                        // The obj of message 0 must be an ArrayList of PeopleNearbyInfo, or this
                        // cast throws.
                        final ArrayList<PeopleNearbyInfo> infos = (ArrayList<PeopleNearbyInfo>) msg.obj;

                        // A refresh result replaces the feed; a load-more result keeps what is
                        // already shown.
                        if (!activity.loadMoreFlag) {
                            activity.shareInfos.clear();
                        }

                        if (!infos.isEmpty()) {
                            // Inserting at index size() appends the new page after the existing
                            // entries.
                            int infoIndex = activity.shareInfos.size();
                            Logger.debug(tag, "getShareList-->infos.index: ", infoIndex);
                            activity.shareInfos.addAll(infoIndex, infos);
                        }

                        activity.recyclerView.setRefreshing(false);
                        activity.adapter.setData(activity.shareInfos);
                        // The community dynamic count is handed to the adapter's header before
                        // notifyDataSetChanged redraws the list.
                        final int dynamicCount = activity.getCommunityDynamicCount(activity);
                        activity.adapter.onHeaderCleared(dynamicCount);
                        activity.adapter.notifyDataSetChanged();

                        // Reinstalled after every result. Asking for more with 1 item left first
                        // requests offset 10, then 20, with limit 10 each time.
                        activity.recyclerView.setupMoreListener(new OnMoreListener() {
                            @Override
                            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                                activity.loadMoreFlag = true;
                                Logger.debug(tag, "setOnMoreListener-->overallItemsCount: ", overallItemsCount);
                                Logger.debug(tag, "setOnMoreListener-->itemsBeforeMore: ", itemsBeforeMore);
                                Logger.debug(tag, "setOnMoreListener-->maxLastVisiblePosition: ", maxLastVisiblePosition);
                                activity.shareOffset += activity.shareLimit;
                                Logger.debug(tag, "setOnMoreListener-->start: ", activity.shareOffset);
                                Logger.debug(tag, "setOnMoreListener-->limit: ", activity.shareLimit);
                                activity.loadShareList(activity.shareOffset, activity.shareLimit);
                            }
                        }, 1);
                        break;
                    case 1:
                        // Posted 4000 ms after the first refresh. It loads only if DeviceEvent 51
                        // has not already started the load.
                        if (activity.refreshFlag) {
                            activity.refreshFlag = false;
                            activity.loadShareList(activity.shareOffset, activity.shareLimit);
                        }
                        break;
                    case 5:
                        activity.recyclerView.hideProgress();
                        activity.recyclerView.hideMoreProgress();
                        break;
                    case 6:
                        // Checked again because the agreement could have been stored while the
                        // HTTP request was running; the popup is anchored on linear_parent.
                        if (!activity.isProtocolAgreed()) {
                            Logger.info(tag, " show protocol content... ");
                            activity.showProtocolPopup(activity.findViewById(R.id.linear_parent), R.layout.popwindown_fyshare_useragreement);
                        } else {
                            Logger.info(tag, " Don't show protocol content... ");
                        }
                        break;
                    case 7:
                        Logger.info(tag, " agree protocol content... ");
                        // Stored per userName, which is what isProtocolAgreed reads on the next
                        // launch.
                        AlarmSettings.getInstance().setAgreedProtocol(activity.userName, true);
                        activity.dismissProtocolPopup();
                        break;
                    case 8:
                        // The obj of message 8 must be an Integer string resource id.
                        Logger.toastResource(activity, (Integer) msg.obj);
                        break;
                }
            } else {
                Logger.info(tag, " MyHandler is null... ");
            }
            super.handleMessage(msg);
        }
    }

    PopupWindow protocolPopup;
    /**
     * Becomes true only when the agreement text has been scrolled to the bottom. The consent
     * button checks it, and onDestroy resets it.
     */
    private boolean protocolAgreed = false;
    /**
     * protocolContent is written by ProtocolCallback on the HTTP thread and read on the main
     * thread after message 6.
     */
    private String language = "cn", protocolContent;

    //请求协议内容
    private void requestProtocol(final String serverIP, String type, String language) {

        // With a blank server, type or language no request is made, so the popup never appears
        // during this visit.
        if (org.apache.commons.lang3.StringUtils.isBlank(serverIP) || org.apache.commons.lang3.StringUtils.isBlank(type) || org.apache.commons.lang3.StringUtils.isBlank(language)) {
            Logger.info(TAG, " protocol request data serverIp or type or local is null... ");
            return;
        }

        final String protocolUrl = UrlBuilder.buildProtocolUrl(serverIP, type, language);
        if (org.apache.commons.lang3.StringUtils.isBlank(protocolUrl)) {
            Logger.info(TAG, " protocolUrl is null... ");
            return;
        }

        Logger.info(TAG, " protocolUrl: ", protocolUrl);
        // Each request runs on its own new single-thread executor. The callbacks affect the UI
        // only through handler.
        ExecutorService protocolExecutor = Executors.newSingleThreadExecutor();
        protocolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.getInstance()
                        .url(protocolUrl)
                        .build()
                        .execute(new ProtocolCallback());
            }
        });
        // shutdown lets the submitted task finish and then allows the thread to end; it does not
        // cancel the request.
        protocolExecutor.shutdown();
    }

    /**
     * Called only from the consent button, after the text has been scrolled to the end. On success
     * the callback posts message 7, which stores the agreement and closes the popup.
     */
    private void requestProtocolStatus(final String serviceIpNew, String userUid, String userToken) {
        if (org.apache.commons.lang3.StringUtils.isBlank(serviceIpNew) || org.apache.commons.lang3.StringUtils.isBlank(userUid) || org.apache.commons.lang3.StringUtils.isBlank(userToken)) {
            Logger.info(TAG, " protocol status request data serviceIpNew or userUid or userToken is null... ");
            return;
        }

        final String protocolStatusUrl = UrlBuilder.buildProtocolStatusUrl(serviceIpNew, userUid, userToken);
        if (org.apache.commons.lang3.StringUtils.isBlank(protocolStatusUrl)) {
            Logger.info(TAG, " protocolStatusUrl is null... ");
            return;
        }

        ExecutorService protocolStatusExecutor = Executors.newSingleThreadExecutor();
        protocolStatusExecutor.submit(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.getInstance()
                        .url(protocolStatusUrl)
                        .build()
                        .execute(new ProtocolStatusCallback());
            }
        });
        protocolStatusExecutor.shutdown();
    }

    //同意协议
    class ProtocolStatusCallback extends HttpCallback {

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            e.printStackTrace();
            Logger.info(TAG, " protocol status request error str: ", e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                if (response == null) {
                    Logger.info(TAG, " protocol status request result response is null... ");
                } else {
                    Logger.info(TAG, " protocol status request result response: ", response);
                    JSONObject obj = new JSONObject(response);
                    // optInt gives 0 when "code" is missing, so a JSON body without a code counts
                    // as success. A body that is not JSON ends in the catch and posts nothing.
                    if (obj.optInt("code") == 0L) {
                        Logger.info(TAG, " get protocol status notify update... ");
                        handler.sendEmptyMessage(7);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the agreement text and triggers the popup.
     */
    class ProtocolCallback extends HttpCallback {
        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            e.printStackTrace();
            Logger.info(TAG, " protocol request error str: ", e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                if (response == null) {
                    Logger.info(TAG, " protocol request result response is null... ");
                } else {
                    Logger.info(TAG, " protocol request result response: ", response);
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("code") == 0L) {
                        // optString gives an empty string when the key is absent, and
                        // showProtocolPopup then leaves the layout's own text in place.
                        protocolContent = obj.optString("protocol_context");
                        Logger.info(TAG, " get protocol content notify update... ");
                        handler.sendEmptyMessage(6);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A blank userName counts as not agreed, so such a user gets the agreement request on every
     * launch.
     */
    public boolean isProtocolAgreed() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            return AlarmSettings.getInstance().hasAgreedProtocol(userName);
        } else {
            return false;
        }
    }

    /**
     * Inflates a fresh content view on each call and wires its listeners.
     */
    private void showProtocolPopup(View view, int resource) {

        View popView = LayoutInflater.from(this).inflate(resource, null);
        ScrollBottomScrollView slProtocolContent = (ScrollBottomScrollView) popView.findViewById(R.id.sl_protocol_content);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.iv_userAgreement_close);
        Button btnConsent = (Button) popView.findViewById(R.id.btn_userAgreement_consent);
        TextView tvProtocolContent = (TextView) popView.findViewById(R.id.tv_protocol_content);

        if (org.apache.commons.lang3.StringUtils.isNotBlank(protocolContent)) {
            Logger.info(TAG, " protocolContent: ", protocolContent);
            tvProtocolContent.setText(protocolContent);
        } else {
            Logger.info(TAG, " protocolContent is null... ");
        }

        // Closing without consent records "disagree_protocol" and leaves the screen.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventMap.put("CircleMainActivity", "disagree_protocol");
                finish();
            }
        });

        btnConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is accepted only after the scroll-to-bottom listener has set
                // protocolAgreed; before that, a hint toast asks the user to read on.
                if (protocolAgreed) {
                    eventMap.put("CircleMainActivity", "agree_protocol");
                    requestProtocolStatus(serviceIp, userUid, userToken);
                } else {
                    Logger.toastResource(CircleMainActivity.this, R.string.circle_friends_protocol_hint);
                }
            }
        });

        slProtocolContent.setOnScrollBottomListener(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                protocolAgreed = true;
                btnConsent.setBackgroundResource(R.drawable.btn_style_protocol_btn_orange);
            }
        });

        // The window is built only when none exists. dismissProtocolPopup sets it to null, so the
        // next show builds it again.
        if (protocolPopup == null) {
            protocolPopup = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            protocolPopup.setTouchable(true);
            // Returning false passes every touch on to the popup's own views.
            protocolPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            protocolPopup.setAnimationStyle(R.style.mupopwindow_anim_style);
        }

        // Dismissing first keeps a repeated message 6 from stacking two popups.
        if (protocolPopup.isShowing()) {
            protocolPopup.dismiss();
        }

        // Skips showing while the activity is finishing, when its window can no longer host a
        // popup.
        if (!isFinishing()) {
            protocolPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void dismissProtocolPopup() {
        if (protocolPopup != null) {
            protocolPopup.dismiss();
            protocolPopup = null;
        }
    }

    //设备列表、我的收藏分类展示……
    private void initDevListPopup() {
        if (devListPopup == null) {
            View devListView = getLayoutInflater().inflate(R.layout.community_share_dev_list_layout, null);
            devListPopup = new PopupWindow(devListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            devListPopup.setFocusable(true);
            devListPopup.setOutsideTouchable(true);
            devListPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        if (devListPopup.isShowing()) {
            devListPopup.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, when not a held-key repeat, first closes an open comment bar and consumes the key;
        // otherwise the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (editTextBodyLayout != null && editTextBodyLayout.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, " onResume() start... ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);

        // Removes pending messages, including the delayed message 1, so none arrive after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        shareOffset = 0;
        loadMoreFlag = false;
        protocolAgreed = false;

        if (presenter != null) {
            presenter.release();
        }

        dismissProtocolPopup();
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the scroll offset that puts the bottom of the commented item just above the input
     * bar. For example, screen 1920, item 400, keyboard 700, bar 120 and title 150 give 550, and a
     * reply adds replyOffset, so 80 more gives 630. A null config gives 0.
     */
    private int computeListViewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        int offset = screenHeight - itemHeight - keyboardHeight - editTextBodyHeight - titleParentLayout.getHeight();

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            offset = offset + replyOffset;
        }

        Log.i(TAG, "listviewOffset : " + offset);
        return offset;
    }

    /**
     * 添加分享数据
     */
    private void loadShareList(int start, int limit) {
        ExecutorService shareListExecutor = Executors.newSingleThreadExecutor();
        shareListExecutor.submit(new ShareListTask(start, limit));
        shareListExecutor.shutdown();
    }

    /**
     * Builds the share-list URL from the current credentials and runs the request off the UI
     * thread.
     */
    class ShareListTask implements Runnable {

        private int start;
        private int limit;

        public ShareListTask(int start, int limit) {
            this.start = start;
            this.limit = limit;
        }

        @Override
        public void run() {
            // The request always sends this fixed location string, together with the fixed
            // arguments "100000", "mixed" and 0.
            String locationInfo = "121.396500,31.092395";
            final String communityListUrl = UrlBuilder.buildShareListUrl(getServerIpNew(CircleMainActivity.this), getUid(CircleMainActivity.this), getUserToken(CircleMainActivity.this), "100000", "mixed", start, limit, locationInfo, 0);
            // The request gets the main-thread handler and 0, the code under which MainHandler
            // merges a feed page.
            new CommunityListRequest(preferences, handler, communityListUrl, 0).execute();
        }
    }

    private void initTitleBar() {
        backView = (TextView) findViewById(R.id.tv_community_back);
        addShareView = (ImageView) findViewById(R.id.iv_community_add_share);
        titleParentLayout = (RelativeLayout) findViewById(R.id.rl_community_title_parent);

        // Two taps within 300 ms scroll to the top. For taps at 1000 and 1200 ms the gap is 200,
        // so the list scrolls and both times are reset, which keeps a third tap from counting as
        // another double tap. A slower tap only shows the hint toast.
        titleParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();

                if (lastClickTime - prevClickTime < 300) {
                    recyclerView.getRecyclerView().smoothScrollToPosition(0);
                    lastClickTime = 0;
                    prevClickTime = 0;
                } else {
                    Logger.toast(CircleMainActivity.this, "双击回到顶部");
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // devList is cleared and rebuilt from the database on every click, so the picker
                // reflects the current bindings.
                if (devList != null) {
                    devList.clear();
                }

                if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
                    buddyInfos = BuddyInfoDao.getInstance().queryBuddyInfos(userName);
                    if (buddyInfos != null && buddyInfos.size() > 0) {
                        boolean isVisiableMyFavorites = CollectIconHelper.isFavoritesVisible(userName, true);

                        Logger.info(TAG, " buddyInfos.size(): ", buddyInfos.size());
                        Logger.info(TAG, " isVisiableMyFavorites: ", isVisiableMyFavorites);

                        // With exactly one binding and no favorites entry, the picker may be
                        // skipped. Roles 27 and 33 open messages directly only when their single
                        // sub-device has role 28, while any other role opens at once. In every
                        // other case the code falls through to the picker.
                        if (buddyInfos.size() == 1 && !isVisiableMyFavorites) {
                            Logger.info(TAG, " 绑定一台设备，并且没有开通收藏... ");
                            deviceId = buddyInfos.get(0).getBid();
                            role = buddyInfos.get(0).getRole();

                            if (role == 27 || role == 33) {
                                deviceInfos = TabSmartDevDao.getInstance().queryDevices(userName, deviceId);
                                if (deviceInfos != null && deviceInfos.size() > 0) {
                                    if (deviceInfos.size() == 1) {
                                        int currentRole = deviceInfos.get(0).getRole();
                                        String bid = deviceInfos.get(0).getBid();
                                        if (currentRole == 28) {
                                            openMessageActivity(bid, currentRole);
                                            return;
                                        }
                                    }
                                }
                            } else {
                                openMessageActivity(deviceId, role);
                                return;
                            }
                        } else {
                            Logger.info(TAG, " 绑定多台设备... ");
                        }

                        for (TabBuddyInfo info : buddyInfos) {
                            nick = info.getNick();
                            deviceId = info.getBid();
                            role = info.getRole();
                            int buddyStatus = info.getBuddyStatus();

                            // Roles 27 and 33 add one row per sub-device; every other role adds a
                            // single row for the binding.
                            if (role == 27 || role == 33) {
                                deviceInfos = TabSmartDevDao.getInstance().queryDevices(userName, deviceId);
                                if (deviceInfos != null && deviceInfos.size() > 0) {
                                    for (AlarmMessage2 deviceInfo : deviceInfos) {
                                        nick = deviceInfo.getNickName();
                                        int currentDeviceStatus = deviceInfo.getBuddyStatus();
                                        // A binding with status 0 forces 0 onto all its rows. For
                                        // example, buddy status 0 with device status 1 gives 0,
                                        // and buddy status 2 keeps the device's own status.
                                        int deviceStatus = (buddyStatus == 0) ? 0 : currentDeviceStatus;
                                        devList.add(new DevListItem(userName, nick, deviceId, role, deviceStatus));
                                    }
                                }
                            } else {
                                devList.add(new DevListItem(userName, nick, deviceId, role, buddyStatus));
                            }

                        }

                        if (isVisiableMyFavorites) {
                            // Role -1 and a null bid mark the favorites row that onItemClick
                            // routes differently.
                            devList.add(new DevListItem(userName, getResources().getString(R.string.mime_collect_hint), null, -1, -1));
                        } else {
                            Logger.info(TAG, " not support my favorites... ");
                        }

                        // The window is shown at the bottom first, and showDevListPopup then fills
                        // its list.
                        devListPopup.showAtLocation((View) findViewById(R.id.linear_parent), Gravity.BOTTOM, 0, 0);
                        showDevListPopup(devList);
                    } else {
                        // With no bound device, a toast is shown instead of the picker.
                        Logger.toastResource(CircleMainActivity.this, R.string.community_add_share);
                    }
                }
            }
        });

        // On creation, a user with no bound device gets the guide pointing at the add-share
        // button.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            buddyInfos = BuddyInfoDao.getInstance().queryBuddyInfos(userName);
            if (buddyInfos == null || (buddyInfos != null && buddyInfos.size() <= 0)) {
                showGuide();
            }
        }
    }

    /**
     * Constructs an ActivityNotifier with this activity; the object is not stored here.
     */
    private void initHelper() {
        new ActivityNotifier(this);
    }

    private void dismissDevListPopup() {
        if (devListPopup != null) {
            devListPopup.dismiss();
        }
    }

    /**
     * Rewires the list and cancel button each time and attaches the shared adapter.
     */
    private void showDevListPopup(List<DevListItem> devList) {
        ListView devListView;
        Button cancelBtn;

        devListView = (ListView) devListPopup.getContentView().findViewById(R.id.lv_dev_list);
        cancelBtn = (Button) devListPopup.getContentView().findViewById(R.id.pop_cancel);
        devListView.setOnItemClickListener(this);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDevListPopup();
            }
        });

        refreshDevListAdapter(devList);
        devListView.setAdapter(devListAdapter);
    }

    public void refreshDevListAdapter(List<DevListItem> devList) {
        // The adapter is created once with the devList field's list object. Later calls only
        // notify it, which works because the same list is cleared and refilled in place.
        if (devListAdapter == null) {
            devListAdapter = new DevListAdapter(CircleMainActivity.this, devList);
        } else {
            devListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the message screen through an implicit action. Role 1003 uses its own action without
     * the extra flags, and the others also carry the role, isLock false, the share and no-collect
     * markers, and a new-task flag. bid and userName are always added.
     */
    public void openMessageActivity(String bid, int role) {
        Intent intent;
        if (role == 1003) {
            intent = new Intent("com.brivaro.doorbell.nobrand.E1ProMsgListActivity");
        } else {
            intent = new Intent("com.brivaro.doorbell.nobrand.NewMessageManagerFragment");
            intent.putExtra("role", role);
            intent.putExtra("isLock", false);
            intent.putExtra("is_community_Share", true);
            intent.putExtra("not_support_collect", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bid", bid);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initView() {

        // The title bar is set up before recyclerView is assigned; its click handlers read
        // recyclerView only when clicked.
        initTitleBar();
        initHelper();

        //加入社区qq群入口
        addQqGroupLayout = (RelativeLayout) findViewById(R.id.rl_add_qq_group_parent);
        joinGroupView = (TextView) findViewById(R.id.tv_join_group);

        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DivItemDecoration(30, true));
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // While the comment bar is open, a touch on the list closes it and is consumed, so that
        // touch does not scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editTextBodyLayout.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });

        refreshListener = (new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh leaves append mode. Only the first one waits (see
                // firstRefreshFlag); later ones restart from offset 0 at once.
                refreshFlag = true;
                loadMoreFlag = false;
                Logger.debug(TAG, "OnRefreshListener start: ", shareOffset);

                if (!firstRefreshFlag) {
                    firstRefreshFlag = true;
                    handler.sendEmptyMessageDelayed(1, 4000);
                } else {
                    refreshFlag = false;
                    shareOffset = 0;
                    loadShareList(shareOffset, shareLimit);
                }
            }
        });

        recyclerView.setRefreshListener(refreshListener);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list moves and resumed when it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CircleMainActivity.this).resumeRequests();
                } else {
                    Glide.with(CircleMainActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        updateGroupEntry();

        // These locals shadow the fields of the same names and are read again from the base class.
        String serviceIpNew = getServerIpNew(this);
        String userUid = getUid(this);
        String userToken = getUserToken(this);

        // 社区分享
        adapter = new CircleAdapter(this, userName, handler, serviceIpNew, userUid, userToken);
        // Row actions on the adapter go straight to the presenter, which then calls this
        // activity's MainView methods.
        adapter.setActionListener(presenter);
        adapter.setEventParams(eventMap);
        recyclerView.setAdapter(adapter);

        editTextBodyLayout = (LinearLayout) findViewById(R.id.editTextBodyLl);
        commentEditText = (EditText) findViewById(R.id.circleEt);
        sendView = (TextView) findViewById(R.id.tv_send);

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text, emoji or no network shows a toast and returns early, which leaves
                // the bar open with the text for editing. Only a passing comment, or a missing
                // presenter, reaches the line that hides the bar.
                if (presenter != null) {
                    String content = commentEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Logger.toast(CircleMainActivity.this, "评论内容不能为空...");
                        return;
                    }

                    if (StringUtils.containsEmoji(content)) {
                        Logger.toast(CircleMainActivity.this, "暂不支持表情.");
                        Logger.info("", " userIdea isEmoji...");
                        return;
                    }

                    if (!NetworkUtils.isNetworkAvailable(CircleMainActivity.this)) {
                        Logger.toast(CircleMainActivity.this, getString(R.string.network_error));
                        return;
                    }

                    presenter.sendComment(content, commentConfig);
                }

                updateEditTextBodyVisible(View.GONE, null);
            }
        });

        initKeyboardListener();
    }

    private void initKeyboardListener() {
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        // Fires on every layout pass and infers the keyboard height from the visible window frame.
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                //获取status_bar_height资源的ID
                int statusBarH = getStatusBarHeight();

                int screenH = bodyLayout.getRootView().getHeight();
                // r.top is forced to the status bar height so the arithmetic is the same with or
                // without a translucent status bar.
                if (r.top != statusBarH) {
                    //在这个demo中r.top代表的是状态栏高度，在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }

                // For example, screenH 1920, top 72 and bottom 1100 give a visible height of 1028
                // and a keyboard of 892. With bottom 1920 the result is 72, below the 150
                // threshold, so the keyboard is treated as closed.
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // An unchanged height returns early, so later layout passes do not scroll the list
                // again.
                if (keyboardH == keyboardHeight) {
                    return;
                }

                keyboardHeight = keyboardH;
                screenHeight = screenH;
                editTextBodyHeight = editTextBodyLayout.getHeight();

                // A keyboard height under 150 counts as closed and hides the bar, which also
                // clears commentConfig.
                if (keyboardH < 150) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }

                // circlePosition + 1 is the adapter position used for the feed entry, matching
                // updateItemOffsets.
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, computeListViewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 显示、隐藏评论布局
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig config) {
        // Hiding passes null, which clears commentConfig and stops the layout listener from
        // scrolling again.
        commentConfig = config;

        editTextBodyLayout.setVisibility(visibility);

        if (View.VISIBLE == visibility && config != null) {
            String hintStr = "说点儿什么吧...";
            String replyStr = config.replyUser;
            if (org.apache.commons.lang3.StringUtils.isNotBlank(replyStr)) {
                Logger.debug(TAG, "updateEditTextBodyVisible replyUser: ", replyStr);
                hintStr = "回复" + replyStr + ":";
                commentEditText.setHint(hintStr);
            } else {
                commentEditText.setHint(hintStr);
            }
        }

        // Measures the item before the keyboard opens, so the layout listener has itemHeight and
        // replyOffset ready when the keyboard's height arrives.
        updateItemOffsets(config);

        if (View.VISIBLE == visibility) {
            commentEditText.requestFocus();
            //弹出键盘
            KeyboardUtils.showKeyboard(commentEditText.getContext(), commentEditText);
        } else if (View.GONE == visibility) {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(commentEditText.getContext(), commentEditText);
        }
    }

    /**
     * Records the commented item's height and, for a reply, the distance from the replied comment
     * to the item's bottom.
     */
    private void updateItemOffsets(CommentConfig config) {
        if (config == null) {
            return;
        }
        int commentIndex = config.circlePosition;
        int visibleFirstPosition = layoutManager.findFirstVisibleItemPosition();

        // Child indexes count from the first visible row. For example, circlePosition 4 with first
        // visible position 3 reads child 2.
        View item = layoutManager.getChildAt(commentIndex + 1 - visibleFirstPosition);
        if (item != null) {
            itemHeight = item.getHeight();
        }
        if (config.commentType == CommentConfig.Type.REPLY) {
            //如果是回复评论，查询当前commentConfig的是否为当前评论的最后一个，如果不是则ListView上移
            LinearLayout parentLayout = (CommentListView) item.findViewById(R.id.commentList);
            if (parentLayout != null) {
                View commentItem = parentLayout.getChildAt(config.commentPosition);
                if (commentItem != null) {
                    //评论item距离线性布局底部的距离
                    int offset = 0;
                    // Walks from the comment row up to the item, adding each parent's height minus
                    // the child's bottom. For example, a comment with bottom 200 in a list 260
                    // high adds 60, and that list with bottom 500 in an item 540 high adds 40,
                    // giving 100.
                    do {
                        int subItemBottomMargin = commentItem.getBottom();
                        commentItem = (View) commentItem.getParent();
                        if (commentItem != null) {
                            offset += commentItem.getHeight() - subItemBottomMargin;
                        }
                    } while (commentItem != null && commentItem != item);

                    replyOffset = offset;
                }
            }
        }
    }

    @Override
    public void onShareListUpdated() {
    }

    /**
     * Code 0 removes the first feed entry whose device id equals bid and shows a toast; when no
     * entry matches, nothing changes. Code 1 only shows the failure toast.
     */
    @Override
    public void onDeviceShareResult(String bid, int code) {
        switch (code) {
            case 0://delete success
                List<PeopleNearbyInfo> infos = adapter.getDataList();
                for (int i = 0; i < infos.size(); i++) {
                    if (bid.equals(infos.get(i).getDeviceId())) {
                        infos.remove(i);
                        adapter.notifyDataSetChanged();
                        Logger.toast(CircleMainActivity.this, getString(R.string.delete_device_success));
                        return;
                    }
                }
                break;
            case 1://delete failed
                Logger.toast(this, getString(R.string.non_account_sahre_error_hint));
                break;
        }
    }

    @Override
    public void onCommentAdded(int circlePosition, CommentItem addItem) {
        // A null item leaves the list unchanged, but the input is cleared in both cases.
        if (addItem != null) {
            List<PeopleNearbyInfo> infos = adapter.getDataList();
            PeopleNearbyInfo circleItem = infos.get(circlePosition);
            List<CommentItem> commentItems = circleItem.getComments();
            commentItems.add(addItem);
            adapter.notifyDataSetChanged();
        }

        commentEditText.setText("");
    }

    @Override
    public void onCommentDeleted(int circlePosition, String discussId) {
        List<PeopleNearbyInfo> infos = adapter.getDataList();
        PeopleNearbyInfo circleItem = infos.get(circlePosition);
        List<CommentItem> commentItems = circleItem.getComments();

        for (int i = 0; i < commentItems.size(); i++) {
            String discussIdSource = commentItems.get(i).getDiscuss_id();
            if (discussId.equals(discussIdSource)) {
                commentItems.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }


    }

    @Override
    public void onFavortAdded(int favortType, FavortItem addItem) {
        if (addItem != null) {
            List<PeopleNearbyInfo> infos = adapter.getDataList();
            PeopleNearbyInfo circleItem = infos.get(favortType);
            circleItem.setFavorited(true);
            List<FavortItem> favortItems = circleItem.getFavorites();
            favortItems.add(addItem);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavortRemoved(int position, String userName) {
        List<PeopleNearbyInfo> infos = adapter.getDataList();
        PeopleNearbyInfo circleItem = infos.get(position);
        circleItem.setFavorited(false);
        List<FavortItem> favortItems = circleItem.getFavorites();
        for (int i = 0; i < favortItems.size(); i++) {
            String userNameSource = favortItems.get(i).getNickName();
            if (userName.equals(userNameSource)) {
                favortItems.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A one-page guide that cannot be cancelled. It highlights addShareView as a circle with
     * padding 25 and fades in and out over 600 ms each.
     */
    public void showGuide() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        GuideBuilder builder = GuideBuilder.with(this);
        builder.setPageName("page")
                .setOnGuideListener(new GuideListener() {
                    @Override
                    public void onShow(GuideController controller) {

                    }

                    @Override
                    public void onDismiss(GuideController controller) {
                    }
                })
                .setOnPageChangeListener(new PageChangeListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .setCancelable(false);
        GuidePage guidePage = GuidePage.create().highLight(addShareView, HighLight.Shape.CIRCLE, 25)
                .setLayout(R.layout.community_guide_layout)
                .setOnLayoutInflatedListener(new LayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, GuideController controller) {

                    }
                })
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);

        builder.addGuideItem(guidePage);
        builder.show();
    }

    /**
     * Delivered on the main thread, so it can touch views and the flags that MainHandler also
     * uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgResult(DeviceEvent eventMsg) {
        int event = eventMsg.getType();
        switch (event) {
            case 51:
                Logger.debug(TAG, "onEventMsgResult METHOD_GET_LOCATION requestTimeOutFlag: ", refreshFlag);
                // When this arrives first, it cancels the pending message 1 timeout and starts the
                // first load.
                if (refreshFlag) {
                    refreshFlag = false;
                    handler.removeMessages(1);
                    loadShareList(shareOffset, shareLimit);
                }
                break;
            case 164:
                Logger.info("test_close_share:", " 自动刷新社区数据 ");
                // Starts a refresh as if the user had pulled; after the first refresh this reloads
                // from offset 0 at once.
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
                break;
            case 167:
                Logger.warn("test_comm:", " 更新组数据更新... ");
                updateGroupEntry();
                break;
            default:
                break;
        }
    }

    //判断是否显示群数据
    public void updateGroupEntry() {
        Logger.info("test_comm:", " 开始判断是否显示群数据 ");
        CommunityGroupInfo info = null;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            info = AdvertiseDao.getInstance().queryGroupInfo(userName, 4);
            if (info != null) {
                Logger.info("test_comm:", " info: ", info.toString());

                int currentStatus = info.getStatus();
                switch (currentStatus) {
                    case 0://关闭
                        Logger.info("test_comm:", " 关闭 ");
                        addQqGroupLayout.setVisibility(View.GONE);
                        break;
                    case 1://显示
                        Logger.info("test_comm:", " 显示 ");
                        addQqGroupLayout.setVisibility(View.VISIBLE);
                        joinGroupView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent("com.brivaro.doorbell.nobrand.CommunityGroupActivity");
                                intent.putExtra("userName", userName);
                                startActivity(intent);
                            }
                        });
                        break;
                    default://默认关闭
                        Logger.info("test_comm:", " 默认关闭 ");
                        addQqGroupLayout.setVisibility(View.GONE);
                        break;
                }

            } else {
                Logger.info("test_comm:", " info is null... ");
                addQqGroupLayout.setVisibility(View.GONE);
            }
        } else {
            Logger.info("test_comm:", " userName is null... ");
            addQqGroupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DevListItem devListItemInfo = null;
        String dataSource = null;
        Intent intent = null;

        if (devList != null && devList.size() > 0) {
            devListItemInfo = devList.get(position);
        }

        if (devListItemInfo != null) {
            // Device rows open messages. The role -1 row opens one of the two favorites screens,
            // chosen from the stored favorites status.
            if (devListItemInfo.getRole() != -1) {
                openMessageActivity(devListItemInfo.getBid(), devListItemInfo.getRole());
            } else {
                Logger.info(TAG, " enter into my favorite page... ");
                TabFavoriteStatus myFavoriteStatusInfo = null;
                if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
                    Logger.info(TAG, " userName: ", userName);
                    myFavoriteStatusInfo = FavoriteStatusDao.getInstance().queryStatus(userName);
                    if (myFavoriteStatusInfo != null) {
                        int hasFavorite = myFavoriteStatusInfo.getHasFavorite();
                        switch (hasFavorite) {
                            case 1:
                                dataSource = myFavoriteStatusInfo.getFavoriteStatus();
                                Logger.info(TAG, " has_favorite == 1 status: ", dataSource);
                                break;
                            default:
                                Logger.info(TAG, " has_favorite == 0 not support my favorite... ");
                                break;
                        }
                    } else {
                        Logger.info(TAG, " myFavoriteStatusInfo is null... ");
                    }
                } else {
                    Logger.info(TAG, " userName is null... ");
                }

                if (org.apache.commons.lang3.StringUtils.isNotBlank(dataSource)) {
                    // "expired" and "open" both lead to FavoritesActivity, and any other non-blank
                    // status leads to the unopened page with serviceType 3. A blank status opens
                    // nothing.
                    switch (dataSource) {
                        case "expired":
                        case "open":
                            Logger.info(TAG, " enter into FavoritesActivity... ");
                            intent = new Intent(this, FavoritesActivity.class);
                            intent.putExtra("is_community_Share", true);
                            break;
                        default:
                            Logger.info(TAG, " enter into FavoritesUnOpenActivity... ");
                            intent = new Intent(this, FavoritesUnOpenActivity.class);
                            intent.putExtra("serviceType", 3);
                            break;
                    }
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        }

        // The picker closes after every click, including ones that open nothing.
        dismissDevListPopup();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a toast is shown; nothing here asks for the permission again.
        Toast.makeText(this, "您拒绝了相关权限，可能会导致相关功能不可用", Toast.LENGTH_LONG).show();
    }
}
