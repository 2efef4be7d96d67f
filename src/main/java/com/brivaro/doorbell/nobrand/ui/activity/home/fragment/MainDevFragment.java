/*
 * Shows the signed-in user's devices as a two-column grid built from locally stored buddy records,
 * each merged with the detail table that matches its role, or shows an add-device prompt and
 * adverts when the user has no devices. onActivityCreated runs initUserData and then showDataView,
 * which sets up the grid, reads the database and picks which views are visible. onResume and
 * pull-to-refresh call refreshDevices, which asks the service or the host activity to refresh.
 * Results come back as broadcasts to NotifyReceiver, which stops the spinner and reloads from the
 * database. prefs, userName, hasDevices and devItems are shared by these steps, so initUserData
 * must run before any of them.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.fragment;

import logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.home.adapter.MainDevAdapter;
import com.brivaro.doorbell.entity.DevListItem;
import com.brivaro.doorbell.nobrand.ui.common.wrapper.LoadMoreWrapper;
import com.brivaro.doorbell.tools.RecyclerViewSpacesItemDecoration;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import c2.AdManager;
import callback.FragNotifyActivityInter;
import o4.PreferenceHelper;
import broadcast.BroadcastHelper;
import t1.UrlBuilder;
import event.DeviceEvent;

import utils.AppUtils;
import utils.StringUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import request.DeviceStatusRequest;

import v1.LoginInfo;
import v1.AlarmSettings;
import v1.DeviceDetails;
import entity.E1ProInfo;
import v1.CommunityGroupInfo;
import entity.DeviceInfo2;

import dao.DeviceInfoManager;
import w1.AdvertiseDao;
import dao.BuddyInfoDao;
import dao.UserManager;
import w1.AlarmSettingsManager;
import dao.DeviceManager;
import dao.E1ProManager;
import dao.PersonalDataDao;

public class MainDevFragment extends Fragment {
    private final String logTag = MainDevFragment.class.getSimpleName();
    /**
     * Set by loadDbData and read by updateViewVisibility and by broadcast type 160. It is reset to
     * false before each query, but when userName is empty loadDbData returns first, so the
     * previous value is kept.
     */
    private boolean hasDevices = false;

    @BindView(R.id.iv_main_right_top_hint)
    ImageView ivMainRightTopHint;
    @BindView(R.id.tv_main_left_top_hint)
    TextView tvMainLeftTopHint;
    @BindView(R.id.tv_main_title_hint)
    TextView tvMainTitleHint;

    @BindView(R.id.iv_main_adver_content)
    ImageView ivMainAdverContent;
    @BindView(R.id.view_main_add_dev_close_ad)
    ImageView viewMainAddDevCloseAd;
    @BindView(R.id.rl_main_add_dev_adver_parent)
    RelativeLayout rlMainAddDevAdverParent;

    @BindView(R.id.rl_main_add_dev_content)
    RelativeLayout rlMainAddDevContent;

    @BindView(R.id.view_csj_close_ad)
    ImageView viewCsjCloseAd;
    /**
     * Container for the banner that showCsjAd fills and hideAds hides; it is separate from the
     * advert that showAdvertise loads into rlMainAddDevAdverParent.
     */
    @BindView(R.id.fra_csj_ad_container)
    FrameLayout fraRoot;

    @BindView(R.id.swipe_refresh_main_dev_layout)
    SwipeRefreshLayout swipeRefreshMainDevLayout;
    @BindView(R.id.recycler_main_dev_parent)
    RecyclerView recyclerMainDevParent;

    @BindView(R.id.rl_main_head_parent)
    RelativeLayout rlMainHeadParent;

    /**
     * Assigned in onAttach; refreshDevices calls it with 0 to hand the refresh to the host
     * activity when the service is offline.
     */
    private FragNotifyActivityInter fragNotifier;

    private Unbinder unbinder;
    private NotifyReceiver notifyReceiver;

    /**
     * Kept across view destruction so the layout is inflated only once; ButterKnife still rebinds
     * it on every onCreateView.
     */
    private View rootView;
    private MainDevAdapter adapter;
    /**
     * One list instance is cleared and refilled by buildDevList, and the same instance is handed
     * to the adapter, so the adapter sees each refill.
     */
    private List<DevListItem> devItems;

    private LoginInfo userAccount;
    private String userName;
    private List<TabBuddyInfo> buddyList;

    private Intent intent;
    private PreferenceHelper prefs;
    private String serverIp;

    /**
     * These four detail fields are overwritten for every device in fillDevDetails and keep only
     * the last record looked up.
     */
    private DeviceInfo2 deviceInfo;
    private AlarmSettings alarmSettings;
    private DeviceDetails deviceDetails;
    private E1ProInfo r700Details;

    /**
     * 是否处于刷新状态
     */
    private boolean refreshing;

    /**
     * 其他扩展数据
     */
    private Map<String, String> extras = null;

    /**
     * 准备展示数据
     */
    private void showDataView() {
        Logger.debug(logTag, " showDataView() start... ");

        // The grid needs its layout manager before loadDbData attaches the adapter, and
        // updateViewVisibility must follow loadDbData because it reads hasDevices.
        setupRecyclerView();

        loadDbData();

        updateViewVisibility();

        showCsjAd();
    }

    /**
     * 展示广告
     */
    private void showAdvertise() {
        // Reads advert type 2 for this user. A missing record counts as show model 0, so only a
        // stored model of 1 loads the advert.
        CommunityGroupInfo advertiseInfo = AdvertiseDao.getInstance().getAdvertise(userName, 2);

        int showModel;
        if (ObjectUtils.isNull(advertiseInfo)) {
            showModel = 0;
        } else {
            showModel = advertiseInfo.getShowModel();
        }

        if (showModel == 1) {
            Logger.info(logTag, " advertiseShow() 广告显示状态 ");

            // 展示广告
            try {
                // Loading this advert also hides the banner through hideAds(false), which records
                // no close time and so does not change when the banner may come back. Any
                // exception is printed and swallowed.
                AppUtils.loadAdvertise(getContext(), serverIp, userName, 1, ivMainAdverContent, rlMainAddDevAdverParent, viewMainAddDevCloseAd);

                // 关闭穿山甲的广告
                hideAds(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.info(logTag, " advertiseShow() 广告不显示状态 ");
        }
    }

    /**
     * 加载数据库数据
     */
    private void loadDbData() {
        Logger.debug(logTag, " getDBData() start... ");

        // 查询数据库所有设备
        if (StringUtils.isEmpty(userName)) {
            // Returning here skips the hasDevices reset, so an empty user name leaves the visible
            // views as they were.
            Logger.info(logTag, " getDBData() userName is null... ");
            return;
        }

        // Replaces the buddyList field that buildDevList iterates.
        buddyList = BuddyInfoDao.getInstance().getBuddyList(userName);

        hasDevices = false;
        // The order matters: buildDevList fills devItems before setupAdapter hands them over.
        // requestDeviceInfo only starts network requests and does not wait for them. With no
        // devices, the old devItems stay in place but the list is hidden by updateViewVisibility.
        if (buddyList != null && buddyList.size() > 0) {
            Logger.info(logTag, " 有设备 ");

            // 有设备
            hasDevices = true;

            // 处理设备数据
            buildDevList();

            // 设置adapter
            setupAdapter();


            // 获取设备状态
            requestDeviceInfo(buddyList);
        } else {
            Logger.info(logTag, " 没有设备 ");
        }

    }

    /**
     * 获取设备状态
     */
    private void requestDeviceInfo(List<TabBuddyInfo> buddyList) {
        // 验证用户名不能为空
        if (!org.apache.commons.lang3.StringUtils.isNotBlank(userName)) return;

        // uid and token come from the stored personal data record; without one, no status request
        // is sent.
        TabPersonalDataInfo dataInfo = PersonalDataDao.getInstance().getPersonalData(userName);
        if (dataInfo == null) return;

        String uid = dataInfo.getUid();
        String token = dataInfo.getToken();

        // Sends one DeviceStatusRequest per smart-lock buddy and skips every other role. For
        // example, three buddies with one lock among them give a single request. The server
        // address is read from prefs each time rather than taken from the cached serverIp.
        for (int i = 0; i < buddyList.size(); i++) {
            int role = buddyList.get(i).getRole();
            if (!DeviceCapability.getInstance().isSmartLock(role)) {
                // 只获取门锁设备的状态
                continue;
            }

            String bid = buddyList.get(i).getBid();
            String deviceStatusUrl = UrlBuilder.getDeviceStatusUrl(prefs.getString("server_ip_new"), uid, token, bid);
            new DeviceStatusRequest(deviceStatusUrl, bid, prefs, userName, null).execute();
        }
    }

    /**
     * 隐藏广告
     *
     * @param isHide true：记录关闭时间
     */
    private void hideAds(boolean isHide) {
        // Hides both the banner container and its close button. With isHide true, the current time
        // is stored under "user_hide_csj", and showCsjAd later passes that value to AdManager.
        fraRoot.setVisibility(View.GONE);
        viewCsjCloseAd.setVisibility(View.GONE);

        if (isHide) {
            prefs.putLong("user_hide_csj", System.currentTimeMillis());
        }
    }

    /**
     * 初始化用户数据
     */
    private void initUserData() {
        // 初始化其他扩展数据
        if (extras == null) {
            extras = new HashMap<>();
        }

        if (prefs == null) {
            // prefs is created lazily here. Every later step that reads prefs depends on this
            // method having run first.
            prefs = new PreferenceHelper(getContext());
        }

        serverIp = prefs.getString("server_ip_new");

        // Looks up the login record with id 1. When it is absent, the user name falls back to the
        // one held by DoorBellService.
        userAccount = UserManager.getInstance().getLoginInfo(1L);
        if (ObjectUtils.isNull(userAccount)) {
            userName = DoorBellService.getInstance().getUserName();
        } else {
            userName = userAccount.getUserName();
        }

        // Sets "ring_call" to true every time user data is initialised.
        prefs.putBoolean("ring_call", true);
        Logger.info(logTag, " userName: ", userName);
    }

    /**
     * 更新设备未读状态
     *
     * @param role     角色
     * @param devId    设备ID
     * @param listItem 条目bean
     */
    private void updateUnreadState(int role, String devId, DevListItem listItem) {
        // Only smart-lock items are touched. When the role is 1020 and the stored unread state is
        // 1, the status copied from the buddy record is replaced with 0. Any exception is printed
        // and swallowed, so the item keeps its buddy status.
        try {
            // 单独处理门锁设备
            if (DeviceCapability.getInstance().isSmartLock(listItem.getRole())) {
                // 门锁设备
                DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devId, userName);
                if (!ObjectUtils.isNull(deviceInfo2)) {
                    if (role == 1020 && deviceInfo2.getUnreadState() == 1) {
                        listItem.setDevStatus(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化recycler view
     */
    private void setupRecyclerView() {
        // 设置网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerMainDevParent.setLayoutManager(layoutManager);

        // 设置分割线
        if (recyclerMainDevParent.getItemDecorationCount() == 0) {
            HashMap<String, Integer> decorationMap = new HashMap<String, Integer>();
            decorationMap.put("right_decoration", 12);
            decorationMap.put("left_decoration", 12);
            decorationMap.put("top_decoration", 35);
            recyclerMainDevParent.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));
        }

        // A pull-to-refresh goes through the same refreshDevices path as onResume.
        swipeRefreshMainDevLayout.setColorSchemeColors(getResources().getColor(R.color.swipe_refresh_color));
        swipeRefreshMainDevLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDevices();
            }
        });
    }

    /**
     * 展示穿山甲广告
     */
    private void showCsjAd() {
        // The banner shows only when AdManager accepts the stored close time and both preference
        // flags are set. "isShowAds_Csj" defaults to true when it is missing.
        long lastCsjShowTime = prefs.getLong("user_hide_csj");
        boolean isShowCsjAd = AdManager.getInstance().shouldShowAd(1, prefs, System.currentTimeMillis(), lastCsjShowTime);

        if (isShowCsjAd &&
                prefs.getBoolean("comfirm_show_ads_banner") &&
                prefs.getBoolean("isShowAds_Csj", true)) {

            AdManager.getInstance().showBanner(getActivity(), fraRoot, viewCsjCloseAd, prefs.getString("comfirm_show_ads_banner_str"));
        }
    }

    /**
     * 停止swipe的刷新显示
     */
    public void stopSwipeRefresh() {
        Logger.debug(logTag, " stopSwipeRefresh() start... ");
        // The null check and the isRefreshing check let broadcasts and refreshDevices call this at
        // any time without error.
        if (swipeRefreshMainDevLayout != null && swipeRefreshMainDevLayout.isRefreshing()) {
            swipeRefreshMainDevLayout.setRefreshing(false);
            Logger.debug(logTag, " stopSwipeRefresh() stop refresh... ");
        }
    }

    /**
     * 处理设备数据
     */
    public void buildDevList() {
        // Assumes buddyList is non-null, which loadDbData checks before calling. Each buddy yields
        // exactly one item, in the order getBuddyList returns them.
        if (devItems == null) {
            devItems = new ArrayList<>();
        } else {
            devItems.clear();
        }

        DevListItem listItem = null;
        for (TabBuddyInfo parent : buddyList) {
            listItem = new DevListItem();

            int role = parent.getRole();
            String devId = parent.getBid();
            String devName = parent.getNick();
            int devStatus = parent.getBuddyStatus();
            listItem.setDevName(devName);
            listItem.setRole(role);
            // This status can be overridden afterwards by updateUnreadState.
            listItem.setDevStatus(devStatus);

            // 更新详细数据
            fillDevDetails(role, devId, listItem);

            // 处理是否未读
            updateUnreadState(role, devId, listItem);

            devItems.add(listItem);
        }
    }

    /**
     * 按设备类型填充设备详细数据
     *
     * @param role     角色
     * @param devId    设备ID
     * @param listItem 条目bean
     */
    public void fillDevDetails(int role, String devId, DevListItem listItem) {
        // Defaults are 0. A value of -1 marks a field that does not apply to that device type. An
        // empty user name or device id returns before any setter runs, so the item's detail fields
        // are left unset.
        int ownerWarn = 0;
        int power = 0;
        int alarmState = 0;
        int wifi = 0;
        int tamperState = 0;

        if (StringUtils.isEmpty(userName)) {
            Logger.info(logTag, " getDevDetailsData() userName is null... ");
            return;
        }

        if (StringUtils.isEmpty(devId)) {
            Logger.info(logTag, " getDevDetailsData() devId is null... ");
            return;
        }

        // Role 1003 reads the E1Pro table and takes only power and wifi from it; owner warning,
        // alarm and tamper are set to -1.
        if (role == 1003) {
            r700Details = E1ProManager.getInstance().getE1ProInfo(userName, devId);
            if (!ObjectUtils.isNull(r700Details)) {
                power = r700Details.getPower();
                wifi = r700Details.getWifi();
                ownerWarn = -1;
                alarmState = -1;
                tamperState = -1;
            } else {
                Logger.info(logTag, " getDevDetailsData() r700DeviceDetailsInfo is null... ");
            }
        } else if (role == 37
                || role == 39
                || role == 41
                || role == 43
                || role == 45
                || role == 46
                || role == 47
                || role == 48
                || role == 49
                || role == 51
                || role == 52
                || role == 56
                || role == 57
                || role == 1005) {
            // Of these roles, only 1005 and 47 report power and tamper. For example, role 39 with
            // a stored record gets power -1 and tamper -1, while wifi, owner warning and alarm
            // come from the record.
            deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(devId, userName);
            if (!ObjectUtils.isNull(deviceInfo)) {
                if (role == 1005 || role == 47) {
                    power = deviceInfo.getPower();
                    tamperState = deviceInfo.getTamperState();
                } else {
                    power = -1;
                    tamperState = -1;
                }
                wifi = deviceInfo.getWifi();
                ownerWarn = deviceInfo.getOwnerWarn();
                alarmState = deviceInfo.getAlarmState();
            } else {
                Logger.info(logTag, " getDevDetailsData() r700DeviceDetailsInfo is null... ");
            }
        } else if (role == 44
                || role == 50
                || role == 53
                || role == 54
                || role == 68
                || role == 1006
                || (role >= 1008 && role <= 1012)
                || (role >= 1014 && role <= 1021)
                || role == 1024
                || role == 1025) {
            Logger.info(logTag, " getDevDetailsData() H5 VL1 V3 Data... ");

            // This group takes owner warning and tamper from alarm settings keyed by device id
            // alone, and power, wifi and alarm from the device details. The ranges leave gaps:
            // role 1013 is not in them and falls through to the final branch.
            alarmSettings = AlarmSettingsManager.getInstance().getAlarmSettings(devId);
            if (!ObjectUtils.isNull(alarmSettings)) {
                ownerWarn = alarmSettings.getOwnerWarn();
                tamperState = alarmSettings.getTamperState();
                Logger.info(logTag, " getDevDetailsData() alarmSettings: ", alarmSettings);
            } else {
                Logger.info(logTag, " getDevDetailsData() alarmSettings is null... ");
            }

            deviceDetails = DeviceManager.getInstance().getDeviceDetails(devId, userName);
            if (!ObjectUtils.isNull(deviceDetails)) {
                power = deviceDetails.getPower();
                // Wifi is stored as text. A non-numeric value throws NumberFormatException, which
                // is not caught inside buildDevList.
                wifi = Integer.parseInt(deviceDetails.getWifi());
                alarmState = deviceDetails.getAlarmState();
                Logger.info(logTag, " getDevDetailsData() deviceDetailsInfo: ", deviceDetails);
            } else {
                Logger.info(logTag, " getDevDetailsData() deviceDetailsInfo is null... ");
            }

        } else {
            deviceDetails = DeviceManager.getInstance().getDeviceDetails(devId, userName);
            if (!ObjectUtils.isNull(deviceDetails)) {
                // In this fallback branch, power is reported only for roles 1004, 11000 and 11001;
                // every other role gets -1. The other four values are taken from the device
                // details.
                power = role == 1004 || role == 11000 || role == 11001 ? deviceDetails.getPower() : -1;
                wifi = Integer.parseInt(deviceDetails.getWifi());
                ownerWarn = deviceDetails.getOwnerWarn();
                alarmState = deviceDetails.getAlarmState();
                tamperState = deviceDetails.getTamperState();
            } else {
                Logger.info(logTag, " getDevDetailsData() r700DeviceDetailsInfo is null... ");
            }
        }

        // All five fields are written even when no record was found, in which case they stay at
        // their default of 0.
        listItem.setOwnerWarn(ownerWarn);
        listItem.setPower(power);
        listItem.setAlarmState(alarmState);
        listItem.setWifi(wifi);
        listItem.setTamperState(tamperState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initUserData must come first, because showDataView reads prefs and userName.
        initUserData();

        showDataView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 确保和activity之间进行交互
        if (context instanceof FragNotifyActivityInter) {
            fragNotifier = (FragNotifyActivityInter) getActivity();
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
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dev_main_layout, container, false);
        }

        // Binding and receiver registration happen on every view creation, and onDestroyView
        // undoes both, so each view lifecycle has exactly one registered receiver.
        unbinder = ButterKnife.bind(this, rootView);

        // 注册广播接收者
        Logger.info(logTag, " 注册广播... ");
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("broadcast_notify_type");
            intentFilter.addAction("com.brivaro.doorbell.nobrand.Bind.Success");

            notifyReceiver = new NotifyReceiver();
            BroadcastHelper.getInstance().registerReceiver(getActivity(), notifyReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Logger.info(logTag, " 注销广播... ");
        // The receiver is unregistered before the views are unbound, so no broadcast can reach
        // views that have already been released.
        BroadcastHelper.getInstance().unregisterReceiver(getActivity(), notifyReceiver);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every resume requests fresh device data.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 请求数据
        refreshDevices();
    }

    @OnClick({R.id.iv_main_right_top_hint, R.id.iv_main_adver_content, R.id.rl_main_add_dev_content, R.id.view_csj_close_ad, R.id.view_main_add_dev_close_ad})
    public void onViewClicked(View view) {
        // Both add-device views post DeviceEvent 2005 on the default EventBus and then start the
        // add activity by action name. The banner close button records its close time. The advert
        // close button saves a show state through AdvertiseDao for the same type 2 that
        // showAdvertise reads, then hides the advert. A click on the advert content only logs its
        // link.
        switch (view.getId()) {
            // 添加设备
            case R.id.iv_main_right_top_hint:
            case R.id.rl_main_add_dev_content:
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceEvent(2005));
                Intent add_intent = new Intent("com.brivaro.doorbell.nobrand.AddDevActivity");
                getActivity().startActivity(add_intent);
                break;

            // 穿山甲 - 关闭
            case R.id.view_csj_close_ad:
                hideAds(true);
                break;

            // 广告 - 关闭
            case R.id.view_main_add_dev_close_ad:
                AdvertiseDao.getInstance().updateShowState(userName, 2, 0);

                rlMainAddDevAdverParent.setVisibility(View.GONE);
                break;

            // 广告 - 内容链接
            case R.id.iv_main_adver_content:
                CommunityGroupInfo advertiseInfo = AdvertiseDao.getInstance().getAdvertise(userName, 2);
                if (advertiseInfo != null) {
                    String controlLink = advertiseInfo.getControlLink();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(controlLink)) {
                        Logger.info(logTag, " controlLink: ", controlLink);
                    } else {
                        Logger.info(logTag, " controlLink is null... ");
                    }

                }
                break;
        }
    }

    /**
     * 打开设备
     *
     * @param position 条目位置
     */
    public void openDevice(int position) {
        // The clicked position is looked up again in getOrderedBuddyList, so it matches the right
        // device only when that order equals the one buildDevList used. An out-of-range position
        // does nothing: with 3 buddies, position 3 fails the check 2 >= 3.
        List<TabBuddyInfo> buddyList = BuddyInfoDao.getInstance().getOrderedBuddyList(userName);
        if (buddyList != null && buddyList.size() > 0) {
            if (buddyList.size() - 1 >= position) {
                TabBuddyInfo buddyInfo = buddyList.get(position);
                if (buddyInfo != null) {
                    int role = buddyInfo.getRole();
                    // Smart locks open their own screen, identified by device id; every other
                    // device opens the shared screen with the list position.
                    if (DeviceCapability.getInstance().isSmartLock(role)) {
                        // 门锁设备
                        intent = new Intent("com.brivaro.doorbell.nobrand.SmartLockActivity");
                        intent.putExtra("devId", buddyInfo.getBid());
                        startActivity(intent);
                    } else {
                        // 其他设备
                        intent = new Intent("com.brivaro.doorbell.nobrand.MainFragment");
                        intent.putExtra("selectPosition", position);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 更新视图显示
     */
    public void updateViewVisibility() {
        // The left hint is always shown and the title is always hidden. hasDevices switches
        // between the device list with its add icon and the full add-device prompt.
        tvMainLeftTopHint.setVisibility(View.VISIBLE);
        tvMainTitleHint.setVisibility(View.GONE);

        if (hasDevices) {
            ivMainRightTopHint.setVisibility(View.VISIBLE);
            rlMainAddDevContent.setVisibility(View.GONE);
            swipeRefreshMainDevLayout.setVisibility(View.VISIBLE);
        } else {
            ivMainRightTopHint.setVisibility(View.GONE);
            rlMainAddDevContent.setVisibility(View.VISIBLE);
            swipeRefreshMainDevLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新列表数据
     * 等待广播通知及时更新
     */
    public void refreshDevices() {
        // There are three paths. With no service API, the spinner is stopped at once. When online,
        // the service refreshes. When offline, the host activity is told with code 0. In the last
        // two cases the spinner stays until the receiver handles type 1011, type 0 or the
        // bind-success action.
        if (DoorBellService.userApi == null) {
            Logger.info(logTag, " icvss is null intercept refresh... ");

            stopSwipeRefresh();
        } else if (DoorBellService.userApi.isOnline()) {
            // 在线
            Logger.info(logTag, " online intercept refresh... ");
            DoorBellService.userApi.refresh();
        } else {
            // 离线发起刷新
            Logger.info(logTag, " offline start refresh... ");
            fragNotifier.notifyActivity(0);
        }

    }

    /**
     * 配置adapter
     */
    public void setupAdapter() {
        // The adapter is created and attached only once; later calls pass the list through
        // setDevList. The click listener is replaced on every call.
        if (adapter == null) {
            adapter = new MainDevAdapter(getContext(), devItems);
            new LoadMoreWrapper(adapter);
            recyclerMainDevParent.setAdapter(adapter);
        } else {
            adapter.setDevList(devItems);
        }

        adapter.setOnDevClickListener(new ItemClickListener());
    }

    /**
     * 接收其他页面数据后，同步更新列表数据
     */
    public void reloadData() {
        // Reloads only from the database; it does not start a network refresh.
        loadDbData();

        updateViewVisibility();
    }

    /**
     * 条目点击监听
     */
    public class ItemClickListener implements MainDevAdapter.OnDevClickListener {
        @Override
        public void onItemClick(int position) {
            // Forwards the adapter position to openDevice, which resolves the device again from
            // the database.
            openDevice(position);
        }

    }

    class NotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the "broadcast_notify_type" action, switching on its integer extra, and the
            // bind-success action; any other action is only logged.
            String action;

            if (intent != null) {
                action = intent.getAction();

                if (StringUtils.isEmpty(action)) {
                    // 处理action错误
                    Logger.info(logTag, " RefreshCodeReceiver action is null... ");
                    return;
                }

                Logger.info(logTag, " BroadcastReceiver...action: ", action);
                if ("broadcast_notify_type".equals(action)) {
                    // 处理广播类型
                    int broadcastType = intent.getIntExtra("broadcast_notify_type", 0);
                    Logger.info(logTag, " BroadcastReceiver...广播 code: ", broadcastType);

                    switch (broadcastType) {
                        // 与服务器通信超时
                        case 2:
                            Logger.info(logTag, " BroadcastReceiver timeout... ");

                            // A timeout only clears the refreshing flag; the spinner keeps running
                            // and no data is reloaded.
                            refreshing = false;
                            Log.e(logTag, "connect server error timeout");
                            break;

                        // 刷新完成
                        case 1011:
                            Logger.info(logTag, " BroadcastReceiver refresh complete update UI... ");
                            refreshing = false;

                            stopSwipeRefresh();

                            reloadData();

                            break;

                        case 160:
                            // The type-2 advert is shown only while the user has no devices.
                            if (!hasDevices) {
                                Logger.debug(logTag, " 展示广告... ");
                                showAdvertise();
                            }
                            break;

                        case 0:
                            stopSwipeRefresh();

                            reloadData();
                            break;

                    }
                } else {
                    // Bind success is handled the same way as refresh complete (type 1011).
                    if ("com.brivaro.doorbell.nobrand.Bind.Success".equals(action)) {
                        Logger.info(logTag, " BroadcastReceiver refresh complete update UI（E1 Bind success）... ");
                        refreshing = false;

                        stopSwipeRefresh();

                        reloadData();
                    }

                    // This log line also runs after a bind-success broadcast, because it sits
                    // outside the bind-success check.
                    Logger.info(logTag, " RefreshCodeReceiver action is dif Constant.BROADCAST_NOTIFY_TYPE... ");
                }
            } else {
                //处理intent错误
                Logger.info(logTag, " RefreshCodeReceiver intent is null... ");
            }
        }
    }
}
