/*
 * Shows a paged community feed with comments and likes, a one-time protocol agreement popup gated
 * on location permission, and a popup for choosing a device to share to. Feed pages are fetched on
 * a short-lived background executor, and the result comes back through MainMessageHandler, which
 * calls onCommunityLoaded on the handler's thread. Pull-to-refresh, load-more, broadcasts and
 * handler messages share the paging flags pageStart, autoRefresh, loadingMore, refreshDelayed and
 * refreshPending. onActivityCreated must run its init steps in order: initData sets userName and
 * the presenter, and initRecyclerView sets refreshListener before refreshOnStart calls it. The
 * presenter reports comment, like and delete results back through the CommunityContract callbacks,
 * which edit the adapter's list in place.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.widget.ScrollBottomScrollView;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentConfig;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;
import com.brivaro.doorbell.ui.widget.circledemo.bean.FavortItem;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.ObjectUtils;
import util.PermissionHelper;
import f3.PermissionRequester;
import utils.StringUtils;
import f3.UserSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.FragNotifyActivityInter;

import p3.CommunityListRequest;
import request.ProtocolRequest;

import pub.devrel.easypermissions.EasyPermissions;

import com.brivaro.doorbell.nobrand.ui.common.adapter.DevListAdapter;

import contract.CommunityContract;

import model.AlarmMessage2;
import v1.CommunityGroupInfo;
import v1.LoginInfo;
import v1.TabFavoriteStatus;

import w1.AdvertiseDao;
import w1.AlarmSettings;
import dao.BuddyInfoDao;
import dao.DeviceInfo;
import dao.TabSmartDevDao;
import dao.UserManager;

import logging.Logger;

import o4.PreferenceHelper;

import presenter.CommunityPresenter;

import t1.PermissionConstants;
import t1.UrlBuilder;

import com.malinskiy.superrecyclerview.OnMoreListener;

import helper.KeyboardUtils;

import network.NetworkUtils;

import y2.CommentListView;

import broadcast.BroadcastHelper;

/**
 * Acts as the presenter's view through CommunityContract, as the item listener of the share-device
 * ListView, and as the listener of the permission-settings dialog; the EasyPermissions callbacks
 * are implemented with empty bodies.
 */
public class MainCommunityFragment extends Fragment implements CommunityContract, EasyPermissions.PermissionCallbacks, AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    private final String logTag = MainCommunityFragment.class.getSimpleName();
    private View rootView;
    private Unbinder unbinder;
    /**
     * Host activity cast in onAttach; it receives notifyActivity(1) whenever the protocol popup
     * closes without agreement.
     */
    private FragNotifyActivityInter activityNotifier;
    @BindView(R.id.circleEt)
    EditText circleEt;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    /**
     * These four heights are measured by the keyboard listener and computeReplyOffset, and then
     * combined in computeCommentOffset to place the selected post just above the comment bar.
     */
    private int screenHeight;
    private int editBodyHeight;
    private int keyboardHeight;
    private int childItemHeight;
    /**
     * Registered in onAttach, or again in onActivityCreated after onDestroyView has unregistered
     * and nulled it, so each view lifetime has exactly one registration.
     */
    private RefreshBroadcastReceiver refreshReceiver;
    // 开启请求协议的popup
    private PopupWindow protocolPopup;
    /**
     * Request code handed to PermissionRequester for the location permission set.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 9002;
    /**
     * Becomes true once the protocol text is scrolled to its bottom; the consent button sends the
     * agreement only after that, and onDestroyView resets it.
     */
    private boolean protocolScrolledToEnd = false;
    /**
     * uid and token are read from preferences in initData and passed to the presenter, the
     * adapter, the feed URL and the agreement request.
     */
    private String uid;
    private String token;
    private PreferenceHelper preferences;
    private String serverIp;
    // 每页请求个数
    private  int pageSize = 10;
    // 请求开始角标
    private int pageStart = 0;
    /**
     * One-shot guard for the first load after a refresh: onRefresh sets it, and whichever comes
     * first, handler message 1 or broadcast 51, clears it and loads, so the page is requested
     * once.
     */
    private boolean autoRefresh = true;
    /**
     * Tells onCommunityLoaded whether to append the page (load-more) or replace the list
     * (refresh); it stays true after a load-more until the next refresh.
     */
    private boolean loadingMore = false;
    /**
     * Accumulated feed; the same list object is handed to the adapter on every load.
     */
    private List<PeopleNearbyInfo> communityList;
    @BindView(R.id.rv_community_list)
    SuperRecyclerView rvCommunityList;
    private CircleAdapter circleAdapter;
    /**
     * False only until the first refresh: that refresh waits 4 s for message 1, while later
     * refreshes reset pageStart and load at once.
     */
    private boolean refreshDelayed = false;
    private LinearLayoutManager layoutManager;
    /**
     * Post and comment being answered, set whenever the comment bar is shown or hidden; addComment
     * and the scroll offset read it.
     */
    private CommentConfig commentConfig;
    private String userName;
    @BindView(R.id.rl_main_head_parent)
    RelativeLayout rlMainHeadParent;
    @BindView(R.id.tv_main_left_top_hint)
    TextView tvMainLeftTopHint;
    @BindView(R.id.tv_main_title_hint)
    TextView tvMainTitleHint;
    @BindView(R.id.iv_main_right_top_hint)
    ImageView ivMainRightTopHint;
    // 选择分享设备列表对应的popup
    private PopupWindow shareListPopup = null;
    /**
     * Rows of the share popup, rebuilt by showShareList; the adapter holds this same list, so list
     * positions equal row positions in onItemClick.
     */
    private List<DevListItem> shareTargets;
    private DevListAdapter shareTargetAdapter;
    private CommunityPresenter presenter;
    private LoginInfo accountInfo;
    // 用户是否同意协议
    private boolean protocolAgreed = false;
    private String protocolLanguage = "cn";
    private String protocolContent = null;
    private List<TabBuddyInfo> buddyList;
    /**
     * Linked devices of the last group-type buddy queried in loadShareTargets or
     * shareToSingleTarget.
     */
    private List<AlarmMessage2> groupMembers;

    @BindView(R.id.rl_community_qq_group_parent)
    RelativeLayout rlCommunityQqGroupParent;
    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.rl_community_body_parent)
    RelativeLayout rlCommunityBodyParent;
    @BindView(R.id.rl_community_parent)
    RelativeLayout rlCommunityParent;
    @BindView(R.id.tv_join_group)
    TextView tvJoinGroup;
    /**
     * Extra upward distance for replies, the sum computed by computeReplyOffset and added in
     * computeCommentOffset.
     */
    private int replyOffset;

    @BindView(R.id.videoProgress)
    CircularProgressBar videoProgress;

    /**
     * Set only when a refresh is started from code (startup or broadcast 164); onCommunityLoaded
     * then stops the spinner and clears it.
     */
    private boolean refreshPending = false;

    /**
     * Shared with the adapter through setProtocolStatusMap; the popup buttons write agree or
     * disagree under the key "CircleMainActivity".
     */
    private Map<String, String> protocolStatusMap = null;

    /**
     * Created with the fragment, so the presenter, the adapter and every network request built
     * here post to this single handler.
     */
    private final MainMessageHandler handler = new MainMessageHandler(this);
    /**
     * Assigned in initRecyclerView; refreshOnStart and broadcast 164 call it directly, so it must
     * exist before either runs.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Kept so onDestroyView can remove the global layout listener from the content view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Static with a weak reference, so a queued or delayed message does not keep the fragment
     * alive; once the fragment is collected, messages are only logged. The no-argument Handler
     * constructor binds it to the looper of the thread that constructs the fragment.
     */
    private static class MainMessageHandler extends Handler {
        private final String logTag = MainMessageHandler.class.getSimpleName();
        private WeakReference<MainCommunityFragment> fragmentRef;

        public MainMessageHandler(MainCommunityFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainCommunityFragment fragment = fragmentRef.get();

            if (fragment != null) {

                // Message codes: 0 delivers a feed page, 1 is the delayed first load, 5 hides both
                // progress indicators, 6 carries protocol text, 7 confirms agreement.
                switch (msg.what) {
                    case 0:
                        // Unchecked cast: whoever sends code 0 must put an ArrayList of
                        // PeopleNearbyInfo in obj.
                        ArrayList<PeopleNearbyInfo> list = (ArrayList<PeopleNearbyInfo>) msg.obj;
                        fragment.onCommunityLoaded(list);
                        break;
                    case 1:
                        // Arrives 4 s after the first refresh; if broadcast 51 already cleared
                        // autoRefresh, the load has happened and this message does nothing.
                        if (fragment.autoRefresh) {
                            fragment.autoRefresh = false;
                            fragment.loadCommunityPage(fragment.pageStart, fragment.pageSize);
                        }
                        break;

                    case 5:
                        //刷新完成
                        fragment.rvCommunityList.hideProgress();
                        //加载更多完成
                        fragment.rvCommunityList.hideMoreProgress();
                        break;

                    case 6:
                        // Re-checks the persisted agreement, because it may have been recorded
                        // after the request was sent; only then is the text stored and the
                        // full-screen popup shown over rlCommunityParent.
                        if (!fragment.hasAgreedProtocol()) {
                            Logger.debug(logTag, " show protocol content... ");
                            // 显示社区协议
                            fragment.protocolContent = (String) msg.obj;
                            fragment.showProtocolPopup(fragment.rlCommunityParent, R.layout.popwindown_fyshare_useragreement);
                        } else {
                            Logger.debug(logTag, " not show protocol content... ");
                        }

                        break;

                    // Records agreement in memory and persistently per userName; protocolAgreed
                    // must be true before dismissProtocolPopup so the dismiss listener does not
                    // send notifyActivity(1).
                    case 7:
                        Logger.debug(logTag, " agree protocol content... ");
                        // 关闭popup
                        fragment.protocolAgreed = true;
                        AlarmSettings.getInstance().setProtocolAgreed(fragment.userName, true);
                        fragment.dismissProtocolPopup();
                        break;

                    default:
                        break;
                }
            } else {
                Logger.debug(logTag, " MainCommunityFragment fragment is null... ");
            }

        }
    }

    static final int DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * Returns true when the previous call was at most 1000 ms earlier, and updates lastClickTime
     * on every call. Example: the first call returns false because lastClickTime starts at 0; a
     * call 800 ms later returns true; a call at 1500 ms also returns true, since it is measured
     * from 800.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= DELAY_TIME) {
            return true;
        }
        return false;
    }

    @Override
    public void onCommentAdded(int circlePosition, CommentItem newItem) {
        if (newItem != null) {
            PeopleNearbyInfo circleItem = (PeopleNearbyInfo) circleAdapter.getDatas().get(circlePosition);
            circleItem.getComments().add(newItem);
            circleAdapter.notifyDataSetChanged();
        }
        // 清空评论文本
        circleEt.setText("");
    }

    /**
     * Looks up the system status_bar_height dimension by name and returns 0 when that resource
     * cannot be found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Inner class so it can reach the fragment's paging flags and views; it acts only on the
     * "broadcast_notify_type" action, choosing a case from the int extra of the same name, which
     * defaults to 0.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();
                if (!StringUtils.isEmpty(action)) {
                    Logger.debug(logTag, " BroadcastReceiver...action: ", action);
                    if ("broadcast_notify_type".equals(action)) {
                        int notifyType = intent.getIntExtra("broadcast_notify_type", 0x00);
                        switch (notifyType) {
                            case 167:
                                Logger.debug(logTag, " 更新社区群组数据 ");
                                // Re-reads the group record so the group entry's visibility
                                // follows updated data.
                                setupGroupView();
                                break;

                            case 51:
                                // Same one-shot guard as handler case 1; removing the pending
                                // message 1 makes the first load happen now instead of after the 4
                                // s delay.
                                if (autoRefresh) {
                                    autoRefresh = false;
                                    handler.removeMessages(1);
                                    loadCommunityPage(pageStart, pageSize);
                                }

                                break;

                            case 164:
                                // 分享成功后就需要刷新列表数据了...
                                Logger.info(logTag, " 分享成功，自动刷新... ");
                                // Same steps as refreshOnStart: setRefreshing does not call the
                                // listener itself, so onRefresh is called directly, and
                                // refreshPending lets onCommunityLoaded stop the spinner.
                                refreshPending = true;
                                rvCommunityList.setRefreshing(true);
                                refreshListener.onRefresh();
                                break;

                            default:
                                break;
                        }
                    }
                } else {
                    Logger.debug(logTag, " RefreshCodeReceiver action is null... ");
                }
            } else {
                Logger.debug(logTag, " RefreshCodeReceiver intent is null... ");
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.debug(logTag, " 注册广播... ");
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("broadcast_notify_type");
            filter.addAction("com.brivaro.doorbell.nobrand.Bind.Success");
            refreshReceiver = new RefreshBroadcastReceiver();
            BroadcastHelper.getInstance().register(getActivity(), refreshReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (context instanceof FragNotifyActivityInter) {
            activityNotifier = (FragNotifyActivityInter) getActivity();
        } else {
            throw new IllegalArgumentException(" Activity must implements FragNotifyActivityInter... ");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the list, decorations and adapter
        // survive; ButterKnife is re-bound each time and the previous unbinder is replaced.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_community_main_layout, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On the first creation onAttach has already registered the receiver; after onDestroyView
        // it is null and must be registered again.
        if (refreshReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("broadcast_notify_type");
            filter.addAction("com.brivaro.doorbell.nobrand.Bind.Success");
            refreshReceiver = new RefreshBroadcastReceiver();
            BroadcastHelper.getInstance().register(getActivity(), refreshReceiver, filter);
        }

        // initData must come first: setupGroupView and setupAdapter read userName, and
        // setupAdapter attaches the presenter that initData creates.
        initData();

        setupGroupView();

        initSharePopup();

        initRecyclerView();

        initCommentSend();

        setupAdapter();

        // Must follow initRecyclerView, which assigns refreshListener, and setupAdapter, so the
        // loaded data has an adapter to go to.
        refreshOnStart();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        tvMainLeftTopHint.setText(getContext().getResources().getString(R.string.people_nearby_fyshare));
        tvMainTitleHint.setVisibility(View.GONE);
        ivMainRightTopHint.setImageResource(R.drawable.main_dev_add_ic);

        if (protocolStatusMap == null) {
            protocolStatusMap = new HashMap<>();
        }

        if (preferences == null) {
            preferences = new PreferenceHelper(getActivity());
        }

        if (shareTargets == null) {
            shareTargets = new ArrayList<>();
        }

        if (communityList == null) {
            communityList = new ArrayList<>();
        }

        serverIp = preferences.getString("server_ip_new");
        uid = preferences.getString("uid");
        token = preferences.getString("token");

        accountInfo = UserManager.getInstance().queryById(1L);
        if (!ObjectUtils.isNull(accountInfo)) {
            userName = accountInfo.getUserName();
            accountInfo.getUserNumber();
        } else {
            userName = DoorBellService.getInstance().getLoginUserName();
        }

        presenter = new CommunityPresenter(getActivity(), this, userName, handler, serverIp, uid, token);
    }

    /**
     * 群组数据初始化
     */
    public void setupGroupView() {
        if (StringUtils.isEmpty(userName)) {
            Logger.debug(logTag, " setCommunityGroupView() userName is null... ");
            return;
        }

        CommunityGroupInfo info = AdvertiseDao.getInstance().queryByType(userName, 4);
        if (!ObjectUtils.isNull(info)) {

            Logger.debug(logTag, " info: ", info.toString());

            int imgShow = info.getImgShow();

            switch (imgShow) {
                case 1: // 显示
                    rlCommunityQqGroupParent.setVisibility(View.VISIBLE);

                    // 添加监听
                    tvJoinGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent("com.brivaro.doorbell.nobrand.CommunityGroupActivity");
                            intent.putExtra("userName", userName);
                            startActivity(intent);
                        }
                    });

                    break;

                default: // 不显示
                    rlCommunityQqGroupParent.setVisibility(View.GONE);
                    break;
            }
        } else {
            Logger.debug(logTag, " setCommunityGroupView() info is null... ");
        }


    }

    /**
     * 分享列表popup初始化
     */
    private void initSharePopup() {
        if (shareListPopup == null) {
            View popView = getLayoutInflater().inflate(R.layout.community_share_dev_list_layout, null);
            shareListPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 使其聚集
            shareListPopup.setFocusable(true);
            shareListPopup.setOutsideTouchable(true);
            shareListPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        if (shareListPopup.isShowing()) {
            shareListPopup.dismiss();
        }
    }

    /**
     * 显示分享数据列表popup
     *
     * @param devList
     */
    private void showShareListPopup(List<DevListItem> devList) {
        ListView lv_popDevList = (ListView) shareListPopup.getContentView().findViewById(R.id.lv_dev_list);
        Button pop_cancel = (Button) shareListPopup.getContentView().findViewById(R.id.pop_cancel);
        lv_popDevList.setOnItemClickListener(this);
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissShareListPopup();
            }
        });

        // 处理第一次创建Adapter的初始化数据
        refreshShareAdapter(devList);

        lv_popDevList.setAdapter(shareTargetAdapter);
    }

    /**
     * dismiss掉分享列表popup
     */
    private void dismissShareListPopup() {
        if (shareListPopup != null) {
            shareListPopup.dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        // 刷新样式
        rvCommunityList.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.swipe_refresh_color));
        rvCommunityList.setLayoutManager(layoutManager);
        // The root view is reused, so this list may already have its divider; the count check
        // stops a second one from stacking on view recreation.
        if (rvCommunityList.getRecyclerView().getItemDecorationCount() == 0) {
            rvCommunityList.addItemDecoration(new DivItemDecoration(30, true));
        }
        View doubleFooter = rvCommunityList.getMoreProgressView();
        doubleFooter.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // 触摸列表时隐藏评论body
        rvCommunityList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible2(View.GONE, null);

                    return true;
                }

                return false;
            }
        });

        // Starts every refresh from page replacement (loadingMore false) and re-arms the one-shot
        // autoRefresh guard. The first refresh only schedules message 1 for 4000 ms, which
        // broadcast 51 may pre-empt; later refreshes reset pageStart to 0 and load at once.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                autoRefresh = true;
                loadingMore = false;
                Logger.verbose(logTag, "OnRefreshListener start: ", pageStart);

                if (!refreshDelayed) {
                    refreshDelayed = true;
                    handler.sendEmptyMessageDelayed(1, 4 * 1000);
                } else {
                    pageStart = 0;
                    loadCommunityPage(pageStart, pageSize);
                }
            }
        };
        rvCommunityList.setRefreshListener(refreshListener);

        rvCommunityList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list moves and resumed when it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    Glide.with(getActivity()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Advances by one page before loading. Example: with pageSize 10, pageStart goes 0 to 10
        // and items 10 to 19 are requested; onCommunityLoaded appends them because loadingMore is
        // true. The 1 is the remaining-item threshold passed to SuperRecyclerView.
        rvCommunityList.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int itemsCount, int maxLastVisiblePosition, int remainingItemsCount) {
                // 加载更多
                loadingMore = true;
                pageStart += pageSize;
                loadCommunityPage(pageStart, pageSize);
            }
        }, 1);

    }

    /**
     * 重新加载数据
     *
     * @param start
     * @param num
     */
    private void loadCommunityPage(int start, int num) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new CommunityListLoader(start, num));
        executor.shutdown();
    }

    /**
     * 群组标题被点击的事件处理
     *
     * @param view
     */
    @OnClick({R.id.iv_main_right_top_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_main_right_top_hint:
                // 弹出设备列表
                showShareList();
                break;

            default:
                break;
        }
    }

    /**
     * Clears the previous rows, then reads the user's buddies. With exactly one buddy and no
     * favorites support, it skips the popup: role 1003 only shows a hint, any other role opens
     * directly. Otherwise it fills the rows, appends a favorites row with role -1 when supported,
     * and shows the popup at the bottom. No buddies shows the add-share hint.
     */
    public void showShareList() {
        if (shareTargets != null && shareTargets.size() > 0) {
            shareTargets.clear();
        }
        if (groupMembers != null && groupMembers.size() > 0) {
            groupMembers.clear();
        }
        if (StringUtils.isEmpty(userName)) {
            Logger.debug(logTag, " getShareListData() userName is null... ");
            return;
        }

        buddyList = BuddyInfoDao.getInstance().queryBuddies(userName);
        if (buddyList != null && buddyList.size() > 0) {

            // add my favorites icon...
            boolean mimeSupport = CollectIconHelper.isFavoritesSupported(userName, true);
            if (buddyList.size() == 1 && !mimeSupport) {
                // 只有一个设备，不需要弹出设备列表，直接进入分享页面
                if (buddyList.get(0).getRole() == 1003) {
                    Logger.showToastRes(getContext(), R.string.community_add_share);
                } else {
                    // 直接启动分享页面
                    shareToSingleTarget();
                }
            } else {
                loadShareTargets(); // 设备数据加载
                if (mimeSupport) {
                    shareTargets.add(new DevListItem(userName, getResources().getString(R.string.mime_collect_hint), null, -1, -1));
                } else {
                    Logger.debug(logTag, " not support my favorites... ");
                }

                // 需要弹出列表让用户手动选择
                shareListPopup.showAtLocation(rlCommunityParent, Gravity.BOTTOM, 0, 0);

                showShareListPopup(shareTargets);
            }
        } else {
            // 没有任何设备，弹出提示需要创建设备
            Logger.showToastRes(getContext(), R.string.community_add_share);
        }
    }

    /**
     * 加载设备共享数据
     */
    public void loadShareTargets() {
        for (TabBuddyInfo buddy : buddyList) {
            String name = buddy.getNick();
            String bid = buddy.getBid();
            int role = buddy.getRole();
            int buddyStatus = buddy.getBuddyStatus();

            if (role != 27 && role != 33) {
                if (role == 1003 || role == 8 || role == 15) {
                    // 不加入分享列表
                } else {
                    shareTargets.add(new DevListItem(userName, name, bid, role, buddyStatus));
                }
            } else {
                // 判断是否有关联设备
                groupMembers = TabSmartDevDao.getInstance().queryByBid(userName, bid);
                if (groupMembers != null && groupMembers.size() > 0) {
                    for (AlarmMessage2 member : groupMembers) {
                        String groupMName = member.getNick();
                        int mRemote = member.getRemoteStatus();
                        // A linked device's status is forced to 0 whenever its parent buddy's
                        // status is 0, whatever its own remote status says.
                        if (buddyStatus == 0) {
                            // 强制把关联设备数据状态设置为不可用状态
                            mRemote = 0;
                        }

                        shareTargets.add(new DevListItem(userName, groupMName, bid, role, mRemote));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            AppUtils.openAppSettings(getActivity());
        }
    }

    /**
     * The adapter keeps the first list it is given; the shown callers always pass shareTargets, so
     * later calls only need a notify.
     */
    public void refreshShareAdapter(List<DevListItem> devList) {
        if (shareTargetAdapter == null) {
            shareTargetAdapter = new DevListAdapter(getContext(), devList);
        } else {
            shareTargetAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug(logTag, " setUserVisibleHint()... ");
        if (isVisibleToUser && isResumed()) {
            requestLocationPermission();
        }
    }

    @SuppressLint("CheckResult")
    public void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.getInstance().with(getActivity())
                    .onResult(b -> {
                        onLocationPermissionResult(b);
                    }).request(REQUEST_CODE_LOCATION_PERMISSION, PermissionConstants.LOCATION_PERMISSIONS);
        } else {
            // 已经获取到权限则开始调用获取fyShare协议
            protocolAgreed = false;
            showProtocolIfNeeded();
        }
    }

    /**
     * On grant, isFastClick lets two results within 1000 ms start only one protocol request; on
     * denial the explanatory dialog is shown with this fragment as its button listener.
     */
    private void onLocationPermissionResult(boolean b) {
        if (b) {
            if (!isFastClick()) {
                Logger.debug(logTag, " 用户允许权限... ");
                // 已经获取到权限则开始调用获取fyShare协议
                protocolAgreed = false;
                showProtocolIfNeeded();
            }

        } else {
            Logger.debug(logTag, " 用户拒绝权限... ");
            // 给予用户提示打开权限弹框
            PermissionHelper.getInstance(AppContextHolder.getContext()).setDialogListener(this);
            PermissionHelper.getInstance(AppContextHolder.getContext()).showPermissionDialog(getActivity(), R.string.location_permiss_req_log, R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
        }
    }

    /**
     * Returns false when userName is empty; otherwise returns the persisted agreement stored per
     * userName.
     */
    public boolean hasAgreedProtocol() {
        boolean agreedProtocol = false;

        if (!StringUtils.isEmpty(userName)) {
            // 判断用户是否已经同意协议
            agreedProtocol = AlarmSettings.getInstance().isProtocolAgreed(userName);
        }

        return agreedProtocol;
    }

    /**
     * 显示开通协议tip
     */
    private void showProtocolIfNeeded() {
        boolean hasAgreedProtocol = hasAgreedProtocol();
        if (!hasAgreedProtocol) {
            Logger.debug(logTag, " 社区协议该用户还没有同意！！！ ");
            // 没有相应的社区app的协议，则显示协议
            if (AppUtils.isChineseEnv(getContext())) {
                protocolLanguage = "cn";
            } else {
                protocolLanguage = "en";
            }

            new ProtocolRequest(handler, UserSession.getInstance(AppContextHolder.getContext()).getApiHost(), "oem_protocol_content", protocolLanguage, null, null).execute();
        } else {
            Logger.debug(logTag, " 社区协议该用户已经同意！！！ ");
        }
    }

    /**
     * Uses the session's API host, replaced by a fixed test host when AppUtils reports the test
     * server; only the consent request uses this.
     */
    public String getServerHost() {
        String host = UserSession.getInstance(getActivity()).getApiHost();
        if (AppUtils.isTestServer(getActivity())) { // 测试服
            host = "testapi.example";
        }
        return host;
    }

    /**
     * 开启对应协议内容的popup显示
     *
     * @param parentView
     */
    private void showProtocolPopup(View parentView, int layoutId) {
        View popView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        ScrollBottomScrollView sl_protocol_content = (ScrollBottomScrollView) popView.findViewById(R.id.sl_protocol_content);
        ImageView iv_userAgreement_close = (ImageView) popView.findViewById(R.id.iv_userAgreement_close);
        Button btn_userAgreement_consent = (Button) popView.findViewById(R.id.btn_userAgreement_consent);
        TextView tv_protocol_content = (TextView) popView.findViewById(R.id.tv_protocol_content);

        if (org.apache.commons.lang3.StringUtils.isNotBlank(protocolContent)) {
            Logger.debug(logTag, " protocolContent: ", protocolContent);
            tv_protocol_content.setText(protocolContent);
        } else {
            Logger.debug(logTag, " protocolContent is null... ");
        }

        iv_userAgreement_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不同意服务条款...
                protocolStatusMap.put("CircleMainActivity", "disagree_protocol");
                protocolAgreed = false;
                activityNotifier.notifyActivity(1);
                protocolPopup.setOnDismissListener(null);
                dismissProtocolPopup();

            }
        });

        btn_userAgreement_consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocolScrolledToEnd) {
                    // 设置为用户同意服务条款
                    protocolStatusMap.put("CircleMainActivity", "agree_protocol");

                    String host = getServerHost();
                    // 设置用户同意协议状态
                    new ProtocolRequest(handler, host, null, null, uid, token).execute();
                } else {
                    // 协议还没有滑到底部，提示该用户
                    Logger.showToast(getContext(), getContext().getString(R.string.circle_friends_protocol_hint));
                }
            }
        });

        sl_protocol_content.setOnScrollBottomListener(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                // Reaching the bottom enables consent and recolors the button to show it can be
                // pressed.
                protocolScrolledToEnd = true;
                btn_userAgreement_consent.setBackgroundResource(R.drawable.btn_style_protocol_btn_orange);
            }
        });

        if (protocolPopup == null) {
            protocolPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            protocolPopup.setTouchable(true);
            protocolPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch reach the popup's own views.
                    return false;
                }
            });

            protocolPopup.setAnimationStyle(R.style.mupopwindow_anim_style);
        }

        if (protocolPopup.isShowing()) {
            protocolPopup.dismiss();
        }

        protocolPopup.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);

        // Set after showing; any dismissal while protocolAgreed is false sends notifyActivity(1),
        // including a back press.
        protocolPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                Logger.debug(logTag, " 关闭协议pop ");

                if (!protocolAgreed) {
                    activityNotifier.notifyActivity(1);
                }
            }
        });
    }

    /**
     * 关闭协议popup
     */
    private void dismissProtocolPopup() {
        if (protocolPopup != null) {
            protocolPopup.dismiss();
            protocolPopup = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(logTag, " onStart()... ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(logTag, " onResume()... ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(logTag, " onStop()... ");
    }

    @Override
    public void onDestroyView() {
        Logger.debug(logTag, " 注销广播... ");
        BroadcastHelper.getInstance().unregister(getActivity(), refreshReceiver);
        refreshReceiver = null;
        if (keyboardListener != null) {
            getActivity().getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        super.onDestroyView();
        unbinder.unbind();
        protocolScrolledToEnd = false;
    }

    /**
     * Captures the page bounds at submit time, so later changes to the fragment's pageStart do not
     * affect a request already queued.
     */
    class CommunityListLoader implements Runnable {
        // 页码和每页请求数量
        private int pageStart;
        private int pageSize;

        public CommunityListLoader(int pageStart, int pageSize) {
            this.pageStart = pageStart;
            this.pageSize = pageSize;
        }

        @Override
        public void run() {
            String userLevel = "100000";
            // Builds the feed URL from the stored server, uid and token with fixed level, type and
            // position arguments; the request gets the handler and code 0, and case 0 is the one
            // that delivers lists to onCommunityLoaded.
            String content = UrlBuilder.buildCommunityListUrl(serverIp, uid, token, userLevel, "mixed", pageStart, pageSize, "0.000000,0.000000", 0);
            new CommunityListRequest(preferences, handler, content, 0).execute();
        }
    }

    /**
     * Refresh replaces and load-more appends. Example: with 10 posts shown, a load-more page of 10
     * gives 20, while a refresh page of 10 gives 10; an empty page on refresh leaves the list
     * empty.
     */
    public void onCommunityLoaded(List<PeopleNearbyInfo> resultData) {
        // 为增加或者刷新都设计到数据重置
        if (!loadingMore) {
            if (communityList != null && communityList.size() > 0) {
                communityList.clear();
            }
        }

        if (resultData != null && resultData.size() > 0) {
            int start = communityList.size();
            communityList.addAll(start, resultData);
        }

        if (rvCommunityList != null && refreshPending) {
            Logger.info(logTag, " 重置数据，停止刷新... ");
            refreshPending = false;
            rvCommunityList.setRefreshing(false);
        }

        // The same list object is passed on every load, so the adapter and communityList stay one
        // list.
        circleAdapter.setDatas(communityList);

        // 刷新数据
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentDeleted(int circlePosition, String commentId) {
        PeopleNearbyInfo circleItem = (PeopleNearbyInfo) circleAdapter.getDatas().get(circlePosition);
        List<CommentItem> list = circleItem.getComments();

        for (int i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).getDiscuss_id())) {
                list.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The adapter is created once and survives view recreation, but it is given the current
     * presenter and status map on every call, since initData builds a new presenter each time.
     */
    public void setupAdapter() {
        if (circleAdapter == null) {
            circleAdapter = new CircleAdapter(getActivity(), userName, handler, serverIp, uid, token);
        }
        circleAdapter.setCirclePresenter(presenter);
        circleAdapter.setProtocolStatusMap(protocolStatusMap);
        rvCommunityList.setAdapter(circleAdapter);
    }

    /**
     * 页面启动自动刷新...
     */
    public void refreshOnStart() {
        // Posting waits until the swipe layout is attached and laid out so the spinner can show;
        // onRefresh is then called by hand because setRefreshing(true) does not call it.
        rvCommunityList.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                refreshPending = true;
                Logger.info(logTag, " 自动刷新... ");
                rvCommunityList.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    public void onFavortAdded(int circlePosition, FavortItem newItem) {
        if (newItem != null) {
            // 动态添加点赞数据
            PeopleNearbyInfo circleItem = (PeopleNearbyInfo) circleAdapter.getDatas().get(circlePosition);
            circleItem.setHasFavort(true);

            circleItem.getFavorters().add(newItem);
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavortRemoved(int circlePosition, String favorId) {
        PeopleNearbyInfo circleItem = (PeopleNearbyInfo) circleAdapter.getDatas().get(circlePosition);

        // 取消点赞状态
        circleItem.setHasFavort(false);

        List<FavortItem> list = circleItem.getFavorters();
        for (int i = 0; i < list.size(); i++) {
            if (favorId.equals(list.get(i).getNickName())) {
                list.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }

    }

    // 内容分享目标列表
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DevListItem clickItem = null;
        if (shareTargets != null && shareTargets.size() > 0) {
            clickItem = shareTargets.get(position); // 点击后的单项数据选择
        }

        if (clickItem != null) {
            if (clickItem.getRole() != -1) {
                openDeviceMessage(clickItem.getBid(), clickItem.getRole());

            } else {
                Logger.debug(logTag, " enter into my favorite page... ");
                String favoriteState = null;
                if (!org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
                    Logger.debug(logTag, " userName is null... ");
                } else {
                    Logger.debug(logTag, " userName: ", userName);
                    TabFavoriteStatus myFavoriteStatusInfo = DeviceInfo.getInstance().queryFavoriteStatus(userName);
                    if (myFavoriteStatusInfo != null) {
                        int hasFavorite = myFavoriteStatusInfo.getHasFavorite();

                        // Only hasFavorite 1 yields a status; any other value leaves favoriteState
                        // null, so no page opens.
                        switch (hasFavorite) {
                            default: // 不支持我的收藏
                                Logger.debug(logTag, " has_favorite == 0 not support my favorite... ");
                                break;

                            case 1: // 支持我的收藏
                                favoriteState = myFavoriteStatusInfo.getFavoriteStatus();
                                Logger.debug(logTag, " has_favorite == 1 status: ", favoriteState);
                                break;
                        }
                    } else {
                        Logger.debug(logTag, " myFavoriteStatusInfo is null... ");
                    }
                }

                Intent intent = null;
                // "expired" and "open" both go to the favorites page with the community flag, any
                // other non-blank status goes to the open-service page with serviceType 3, and a
                // blank status opens nothing.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(favoriteState)) {
                    switch (favoriteState) {
                        case "expired":
                            Logger.debug(logTag, " enter into FavoritesActivity... ");
                            intent = new Intent(getContext(), FavoritesActivity.class);
                            intent.putExtra("is_community_Share", true);
                            break;

                        case "open":
                            Logger.debug(logTag, " enter into FavoritesActivity... ");
                            intent = new Intent(getContext(), FavoritesActivity.class);
                            intent.putExtra("is_community_Share", true);
                            break;

                        default:
                            // 跳转到开通页面
                            Logger.debug(logTag, " enter into FavoritesUnOpenActivity... ");
                            intent = new Intent(getContext(), FavoritesUnOpenActivity.class);
                            intent.putExtra("serviceType", 3);
                            break;
                    }
                }

                if (intent != null) {
                    startActivity(intent);
                }

            }


        }

        // 关闭分享设备列表popup
        dismissShareListPopup();
    }


    /**
     * Roles 8 and 15 are refused with a toast; otherwise the message screen is started by action
     * string with the bid, role and userName, and flagged as a community share with collecting
     * disabled.
     */
    public void openDeviceMessage(String bid, int role) {
        if (role == 8 || role == 15) {
            Logger.showToast(getActivity(), getResources().getString(R.string.fragment_device_item_pir_notsupport));
            return;
        }

        Intent intent = new Intent("com.brivaro.doorbell.nobrand.NewMessageManagerFragment");
        intent.putExtra("role", role);
        intent.putExtra("isLock", false);
        intent.putExtra("is_community_Share", true);
        intent.putExtra("not_support_collect", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bid", bid);
        intent.putExtra("userName", userName);
        getActivity().startActivity(intent);
    }

    /**
     * Used when the user has exactly one buddy. For roles 27 and 33 it opens only a single linked
     * device of type 28, passing that type as the role; two or more links, or another type, open
     * nothing.
     */
    public void shareToSingleTarget() {
        String bid = buddyList.get(0).getBid();
        int role = buddyList.get(0).getRole();
        if (role == 27 || role == 33) {
            groupMembers = TabSmartDevDao.getInstance().queryByBid(userName, bid);
            if (groupMembers != null && groupMembers.size() > 0) {
                if (groupMembers.size() == 1) {
                    int rType = groupMembers.get(0).getType();
                    String rBid = groupMembers.get(0).getBid();
                    if (rType == 28) {
                        openDeviceMessage(rBid, rType);
                    }
                }
            }
        } else {
            openDeviceMessage(bid, role);
        }
    }

    /**
     * The early returns keep the comment bar open so the text can be edited; a sent comment
     * returns through onCommentAdded, and the bar is hidden after sending even if no presenter
     * exists.
     */
    private void initCommentSend() {
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // 分析表情并且发送
                    String content = circleEt.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Logger.showToast(getContext(), "评论内容不能为空...");
                        return;
                    } else {
                        // 解析是不是有表情
                        if (StringUtils.containsEmoji(content)) {
                            Logger.showToast(getContext(), "暂不支持表情.");
                            return;
                        }
                    }

                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        Logger.showToast(getContext(), getString(R.string.network_error));
                        return;
                    }

                    presenter.addComment(content, commentConfig);
                }
                updateEditTextBodyVisible2(View.GONE, null);

            }
        });

        addKeyboardListener();
    }

    /**
     * Runs on every layout pass of the content view, so it detects the keyboard by comparing the
     * visible frame with the root height.
     */
    private void addKeyboardListener() {
        // 软键盘关闭需要处理的事件使用监听界面事件的全局布局树来处理
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger.debug(logTag, " addOnGlobalLayoutListener() start... ");
                int rSetToTop = 0;
                //这是测量rootview与屏幕的差值
                Rect rect = new Rect();
                rlCommunityBodyParent.getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = getStatusBarHeight();
                int screenHeight = rlCommunityBodyParent.getRootView().getHeight();
                final int bodyHeight = rlCommunityBodyParent.getHeight();

                // The frame's top is forced to the status bar height, so a zero top under a
                // translucent status bar gives the same result as a normal one.
                if (rect.top != statusBarHeight) {
                    // 沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    rect.top = statusBarHeight;
                }

                // Example: root 2340, status bar 80 and frame bottom 1400 give 2340 - (1400 - 80)
                // = 1020; with no keyboard the bottom is 2340 and the result is just 80.
                int keyboardH = screenHeight - (rect.bottom - rect.top);
                Logger.debug("test_community:", "screenH＝ " + screenHeight + " &keyboardH = " + keyboardH + " &r.bottom=" + rect.bottom + " &top=" + rect.top + " &statusBarH=" + statusBarHeight);
                // An unchanged height means nothing moved, so repeated layout passes are ignored.
                if (keyboardH == keyboardHeight) {
                    Logger.debug(logTag, " addOnGlobalLayoutListener() error... ");
                    return;
                }
                keyboardHeight = keyboardH;
                MainCommunityFragment.this.screenHeight = screenHeight;
                editBodyHeight = editTextBodyLl.getHeight();
                Logger.debug(logTag, " addOnGlobalLayoutListener() keyboardH: ", keyboardH);
                // Below 185 px the keyboard counts as closed, so the bar is hidden. Otherwise the
                // bar's top margin puts it just above the keyboard: body 2100 - 1020 + 80 = 1160.
                if (keyboardHeight < 185) {
                    updateEditTextBodyVisible2(View.GONE, null);
                    return;
                } else {
                    if (keyboardHeight > 100) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, bodyHeight - keyboardHeight + rSetToTop + statusBarHeight, 0, 0);
                        editTextBodyLl.setLayoutParams(params);
                    }

                    if (layoutManager != null && commentConfig != null) {
                        // Adapter positions are one ahead of circlePosition, the same shift used
                        // in computeReplyOffset.
                        layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, computeCommentOffset(commentConfig));
                    }
                }
            }
        };
        getActivity().getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Top offset that leaves the selected post's bottom just above the comment bar. Example: 2340
     * - 600 item - 1020 keyboard - 150 bar - 160 header = 410; a reply adds replyOffset, so the
     * answered comment rather than the post's end sits above the bar.
     */
    private int computeCommentOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }

        // 注意headerView也要参与滚动，因此要加他的高度
        int anchorHeight = screenHeight - childItemHeight - keyboardHeight - editBodyHeight - rlMainHeadParent.getHeight();
        // 如果是回复评论，则往上移动距离为 y轴方向上目标item距离改item的距离
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            anchorHeight += replyOffset;
        }
        return anchorHeight;
    }

    // 算出指定childItem到Item底部的y轴距离
    private void computeReplyOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        // 第一个可见位置
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition); // 获得对应可见视图
        if (selectCircleItem != null) {
            childItemHeight = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // 回复一条评论,获得对应评论的view,去计算评论底部条上移
            LinearLayout commentLl = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLl != null) {
                // 获取评论view
                View commentItem = commentLl.getChildAt(commentConfig.commentPosition);
                if (commentItem != null) {
                    // 逐级向上累加父布局底部到子项底部的距离
                    View parentView;
                    replyOffset = 0;
                    do {
                        // Example: a comment ending at 120 in a list 200 high adds 80; that list
                        // ending at 500 in a post 600 high adds 100, giving a replyOffset of 180.
                        int topY = commentItem.getBottom();
                        parentView = (View) commentItem.getParent();

                        if (parentView != null) {
                            replyOffset += parentView.getHeight() - topY;
                        }

                        commentItem = parentView;
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    /**
     * 评论区域的视图状态控制
     *
     * @param visibility
     * @param bean
     */
    @Override
    public void updateEditTextBodyVisible2(final int visibility, CommentConfig bean) {
        Logger.debug(logTag, " updateEditTextBodyVisible() start... ");
        commentConfig = bean;

        editTextBodyLl.setVisibility(visibility);

        Logger.debug(logTag, " updateEditTextBodyVisible() visibility: ", visibility);
        // 如果是回复就显示回复hint
        if (visibility == View.VISIBLE && bean != null) {
            String hint = bean.replyUserName;
            if (org.apache.commons.lang3.StringUtils.isNotBlank(hint)) {
                circleEt.setHint("回复" + hint + ":");
            } else {
                circleEt.setHint("说点儿什么吧...");
            }
        }

        // 计算哪些评论条目需要调整
        computeReplyOffset(bean);

        // 弹出键盘
        if (View.VISIBLE == visibility) {
            Logger.debug(logTag, " updateEditTextBodyVisible() 显示 ");
            circleEt.requestFocus();
            KeyboardUtils.showKeyboard(circleEt.getContext(), circleEt);
        } else if (View.GONE == visibility) {
            Logger.debug(logTag, " updateEditTextBodyVisible() 隐藏 ");
            KeyboardUtils.hideKeyboard(circleEt.getContext(), circleEt);
        }
    }

    @Override
    public void onDeleteResult(String id, int result) {
        switch (result) {
            case 0: // 删除成功
                List list = circleAdapter.getDatas();
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(((PeopleNearbyInfo) list.get(i)).getId())) {
                        list.remove(i);
                        circleAdapter.notifyDataSetChanged();
                        Logger.showToast(getContext(), getString(R.string.delete_device_success));
                        return;
                    }
                }

                break;

            case 1: // 删除失败
                Logger.showToast(getContext(), getString(R.string.non_account_sahre_error_hint));
                break;

            default:
                break;
        }

    }

    /**
     * The location permission result arrives through the PermissionRequester callback set in
     * requestLocationPermission, so both EasyPermissions callbacks are left empty.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

}
