package com.brivaro.doorbell.nobrand.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.SmartDevShowListActivity;
import com.brivaro.doorbell.nobrand.ui.activity.VisitorsRecordActivity;
import com.brivaro.doorbell.nobrand.ui.activity.WebView_Html5Activity;
import com.brivaro.doorbell.nobrand.ui.activity.filemanagement.SnapShotPicturesActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.DevicePagerAdapeter;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.E1ProInfoRecyclerAdapter;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.tools.marqueeview.MarqueeView;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.activity.service.GetAlarmUnreadTagThread;
import com.brivaro.doorbell.ui.view.BanSlidingLinearLayoutManager;
import com.brivaro.doorbell.ui.view.NoScrollViewPager;
import com.jaeger.library.StatusBarUtil;

import logging.Logger;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;
import util.PermissionHelper;
import f3.PermissionRequester;
import utils.StringUtils;

import h3.DateFormatUtil;
import helpers.SessionHelper;

import wifi.WifiConnector;

import tracker.ActivityTracker;

import listener.ItemClickListener;

import o4.PreferenceHelper;
import prefs.SharedPreferenceStore;
import prefs.TimeRangeStore;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import upload.UploadRequest;

import client.DoorBellClient;

import t1.PermissionConstants;
import t1.UrlBuilder;

import model.AlarmMessage;
import model.AlarmMessage2;
import v1.AlarmSettings;
import entity.DeviceInfo2;
import model.DeviceSetting;
import entity.E1ProInfo;
import model.LockInfo;
import model.PirEvent;

import network.NetworkUtils;

import dao.AlarmInfoManager;
import dao.AlarmMessageManager;
import w1.AlarmSettingsManager;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.CallHistoryDao;
import dao.DeviceInfoManager;
import dao.E1ProManager;
import dao.LockAlarmDao;
import dao.LockMessageDao;
import dao.LowBatteryDao;
import dao.PirEventDao;
import dao.TabSmartDevDao;

import event.DeviceEvent;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class MainFragment extends BaseActivity implements
        ViewPager.OnPageChangeListener, DeviceItemFragment.DeviceFragmentCallback, ItemClickListener {

    @BindView(R.id.rl_deviceSetting)
    RelativeLayout rlDeviceSetting;
    @BindView(R.id.left_menu_close_menu)
    RelativeLayout leftMenuCloseMenu;

    private final String logTag = MainFragment.class.getSimpleName();

    private int selectedPosition = 0; // 被选中的设备索引
    private long lastRefreshTime = 0;
    private int permissionAction;
    private boolean fromUserClick;

    private String currentUser;
    private String currentBid = null;
    private String currentUserName = null;

    private Intent navIntent = null;
    private Map<String, String> pageStates = null;
    private E1ProInfoRecyclerAdapter lockMsgAdapter;
    private WifiManager wifiManager;

    private boolean noAlarmUnread = false;
    private boolean noCallHistory = false;
    private final MainHandler mainHandler = new MainHandler(this);

    private int postRetryCount = 0;
    private boolean noDevice = true;
    private List<AlarmMessage> lockMsgInfos;
    private List<String> arqueeLeftTexts;
    private List<String> arqueeTexts;
    private List<String> arqueeBadges;
    private List<String> badgeCounts;
    private List<String> snapFilePaths;

    private DevicePagerAdapeter devicePagerAdapter;
    private List<TabBuddyInfo> buddyInfos;
    private PreferenceHelper settingsStore;
    private DoorBellService doorBellService;

    private SharedPreferenceStore wifiPrefs;

    private long lastLowBatteryTime = 0;
    private long lowBatteryCheckTime = 0;
    private boolean lowBatteryNotify = false;
    public TimeRangeStore configStore;
    private ConnectivityReceiver connectivityReceiver;

    private long lastClickTime;
    private boolean clickAllowed;
    private AppUtils commonHelper;
    private SessionHelper sessionHelper;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_add_title_content)
    ImageView ivAddTitleContent;
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;

    @BindView(R.id.iv_device_setting)
    ImageView ivDevSetting;

    @BindView(R.id.tv_visitor_record_tx)
    TextView tvVisitorRecordTx;

    @BindView(R.id.iv_alarm_info_UnReadFlag)
    ImageView ivAlarmInfoUnReadFlag;
    @BindView(R.id.iv_newAlarmZero)
    ImageView ivNewAlarmZero;
    @BindView(R.id.tv_alarmInfoCount)
    TextView tvAlarmInfoCount;

    @BindView(R.id.iv_callHistory_UnReadFlag)
    ImageView ivCallHistoryUnReadFlag;
    @BindView(R.id.iv_NewVisitorZero)
    ImageView ivNewVisitorZero;
    @BindView(R.id.tv_callHistoryCount)
    TextView tvCallHistoryCount;

    @BindView(R.id.iv_photoInfo_UnReadFlag)
    ImageView ivPhotoInfoUnReadFlag;
    @BindView(R.id.iv_newPictureZero)
    ImageView ivNewPictureZero;
    @BindView(R.id.tv_photoInfoCount)
    TextView tvPhotoInfoCount;

    @BindView(R.id.linearLayout_view_parent)
    LinearLayout linearlayoutMainView;
    @BindView(R.id.relativeLayout_headLayout)
    RelativeLayout relayHeadLayout;
    @BindView(R.id.viewPager_deviceList)
    NoScrollViewPager viewPagerDeviceList;
    @BindView(R.id.layout_rl_main_body_parent)
    RelativeLayout rlMainBodyParent;
    @BindView(R.id.layout_rl_e1Pro_alarm_msg_show)
    LinearLayout linearE1proNoneAlarmMsgShow;
    @BindView(R.id.linearLayout_no_mainpage_parent)
    LinearLayout lienarNewsParent;
    @BindView(R.id.linearLayout_all_news_parent)
    LinearLayout lienarAllNewsParent;
    @BindView(R.id.linearLayout_default_news_parent)
    LinearLayout lienarDefaultNewsParent;
    @BindView(R.id.layout_lock_alarm_mune)
    View layoutLockAlarmMune;
    @BindView(R.id.tv_mainpage_alarm_info_count)
    TextView tvLockAlarmInfoCount;
    @BindView(R.id.iv_mainpage_alarm_info_UnReadFlag)
    ImageView ivLockAlarmInfoUnreadFlag;
    @BindView(R.id.iv_mainpage_newAlarmZero)
    ImageView ivLockAlarmZero;
    @BindView(R.id.recyclerView_mainpage_alarm_msg_parent)
    RecyclerView recyclerLockMsgAlarmParent;
    @BindView(R.id.in_rl_visitors_records)
    View inRlVisitorsRecords;
    @BindView(R.id.in_rl_alarm_msg)
    View inRlAlarmMsg;
    @BindView(R.id.in_rl_capture_records)
    View inRlCaptureRecords;
    @BindView(R.id.arquee_custom_view)
    View customView;
    @BindView(R.id.tv_mainpage_awaken_image_describe)
    MarqueeView tvDescribe;
    @BindView(R.id.tv_mainpage_awaken_image_delete)
    MarqueeView ivDelete;
    @BindView(R.id.tv_marquee_mainpage_awaken_image)
    MarqueeView tvArqueeView;
    @BindView(R.id.iv_mainpage_divide_line)
    View vLine;
    @BindView(R.id.rl_slidingMoreMenu)
    RelativeLayout rlSlidingMoreMenu;

    @BindView(R.id.e1_open_lock_btn)
    LinearLayout e1OpenLockBtn;

    private void bindPagerService() {
        devicePagerAdapter.setDoorBellService(doorBellService);
    }

    private void refreshMarqueeData(final TabBuddyInfo info) {
        if (arqueeLeftTexts != null && arqueeLeftTexts.size() > 0) {
            arqueeLeftTexts.clear();
        }
        if (arqueeTexts != null && arqueeTexts.size() > 0) {
            arqueeTexts.clear();
        }
        if (arqueeBadges != null && arqueeBadges.size() > 0) {
            arqueeBadges.clear();
        }
        if (badgeCounts != null && badgeCounts.size() > 0) {
            badgeCounts.clear();
        }
        final List<PirEvent> events = PirEventDao.getInstance().queryEvents(info.getBid(), info.getUserName());
        if (events != null && events.size() > 0) {
            for (int i = 0; i < events.size(); i++) {
                mainHandler.sendEmptyMessage(8);
                arqueeTexts.add(events.get(i).getText());
                badgeCounts.add(String.valueOf(events.get(i).getType()));
                tvArqueeView.setNoticesWithSubtitlesAndShow(arqueeTexts, arqueeTexts);
                tvDescribe.setInfoTextsAndShow(null, true);
                ivDelete.setDeletableNoticesAndShow(badgeCounts, true);
            }

        } else {
            mainHandler.sendEmptyMessage(9);
        }
        tvArqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                final int type = events.get(position).getType();
                String tUrl = events.get(position).getUrl();
                String tAltUrl = events.get(position).getAltUrl();
                final int subType = events.get(position).getSubType();
                if (type == 3) {
                    navIntent = new Intent(MainFragment.this, WebView_Html5Activity.class);
                    navIntent.putExtra("h5_type", 2);
                    startActivity(navIntent);
                } else if (type == 1) {
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(tAltUrl)) {
                        tUrl = tAltUrl;
                    } else if (!org.apache.commons.lang3.StringUtils.isNotBlank(tUrl)) {
                        tUrl = null;
                    }
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(tUrl)) {
                        navIntent = new Intent(MainFragment.this, WebView_Html5Activity.class);
                        if (subType == 1) {
                            navIntent.putExtra("h5_type", 17);
                        } else {
                            navIntent.putExtra("h5_type", 6);
                        }
                        navIntent.putExtra("h5_type_url", tUrl);
                        startActivity(navIntent);
                    }

                }
            }
        });
        tvDescribe.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                String bid = events.get(position).getBid();
                String userName = events.get(position).getUserName();
                final int type = events.get(position).getType();
                String recordId = events.get(position).getRecordId();
                String url = events.get(position).getUrl();

                Message message = new Message();
                message.what = 7;
                message.obj = info;

                if (recordId != null) {
                    if (!NetworkUtils.isNetworkConnected(MainFragment.this)) {
                        Logger.showToastText(MainFragment.this, getResources().getString(R.string.warning_info));
                        return;
                    }
                    navIntent = new Intent(MainFragment.this, WebView_Html5Activity.class);
                    navIntent.putExtra("h5_type", 6);
                    navIntent.putExtra("h5_type_url", url);
                    startActivity(navIntent);
                    PirEventDao.getInstance().deleteRecord(bid, userName, recordId, type);
                    DoorBellService.userApi.deleteRecords(new String[]{recordId});
                    mainHandler.sendMessageDelayed(message, 1000);
                } else {
                    if (type == 3) {
                        navIntent = new Intent(MainFragment.this, WebView_Html5Activity.class);
                        navIntent.putExtra("h5_type", 2);
                        startActivity(navIntent);
                    }
                }
            }
        });

        ivDelete.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - lastClickTime;
                if (diff >= 2000) {
                    lastClickTime = currentTime;
                    clickAllowed = true;
                } else {
                    clickAllowed = false;
                }
                if (clickAllowed) {
                    String bid = events.get(position).getBid();
                    String userName = events.get(position).getUserName();
                    final int type = events.get(position).getType();
                    String recordId = events.get(position).getRecordId();
                    events.get(position).getTime();
                    events.get(position).getExtra();
                    Message message = new Message();
                    message.what = 7;
                    message.obj = info;
                    if (recordId == null) {
                        PirEventDao.getInstance().deleteEvents(bid, userName, type);
                        PirEventDao.getInstance().markEventsRead(bid, userName, type, true);
                    } else {
                        if (!NetworkUtils.isNetworkConnected(MainFragment.this)) {
                            Logger.showToastText(MainFragment.this, getResources().getString(R.string.warning_info));
                            return;
                        }
                        PirEventDao.getInstance().deleteRecord(bid, userName, recordId, type);
                        DoorBellService.userApi.deleteRecords(new String[]{recordId});
                    }
                    mainHandler.sendMessageDelayed(message, 500);
                }
            }
        });
    }

    private void checkUpgradeStatus(TabBuddyInfo info) {
        if (info != null) {
            int upgradeStatus = info.getDevUpgradeStatus();
            int role = info.getRole();

            if (role == 27 || role == 33) {
                String userName = info.getUserName();
                String bid = info.getBid();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
                    boolean upgradeFlag = false;
                    if (upgradeStatus == 1 || upgradeStatus == 2) {
                        upgradeFlag = true;
                    }
                    if (!upgradeFlag) {
                        List<AlarmMessage2> tabSmartDevInfosLocal = TabSmartDevDao.getInstance().queryTabSmartDevs(userName, bid);
                        for (AlarmMessage2 tabSmartDevInfo : tabSmartDevInfosLocal) {
                            upgradeStatus = tabSmartDevInfo.getUpgradeStatus();
                            if (upgradeStatus == 1 || upgradeStatus == 2) {
                                upgradeFlag = true;
                                break;
                            }
                            upgradeFlag = false;
                        }
                    }
                    setSettingButtonUpgrade(upgradeFlag);
                }
            } else {
                if (upgradeStatus == 2) {
                    setSettingButtonUpgrade(true);
                } else {
                    setSettingButtonUpgrade(false);
                }
            }

        }
    }

    private void setMessageInfoData(int position) {
        Logger.info("dbg_update_lock_msg:", " setMessageInfoData() position: ", position);

        String bid = null;
        String userName = null;
        String nick = null;
        int role = 1003;
        int isShare = 0;

        if (!buddyInfos.isEmpty()) {
            TabBuddyInfo info = buddyInfos.get(position);
            bid = info.getBid();
            userName = info.getUserName();
            nick = info.getNick();
            role = info.getRole();
            isShare = info.getIsShare();

            boolean isNull = ObjectUtils.isNull(info);
            if (isNull) {
                Logger.info(logTag, " setMessageInfoData() info is null... ");
                return;
            }

            Logger.info("dbg_update_lock_msg:", " setMessageInfoData() info: ", info.toString());

            if (role == 27 || role == 33) {
                if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
                    List<AlarmMessage2> tabSmartDevInfosLocal = TabSmartDevDao.getInstance().queryTabSmartDevs(userName, bid);
                    List<AlarmMessage2> tabSmartDevInfos = TabSmartDevDao.getInstance().queryAllTabSmartDevs(userName, bid);
                    if (!tabSmartDevInfosLocal.isEmpty()) {
                        if (tabSmartDevInfos.size() > 0) {
                            setTwoTypeLayoutWeight(false, false, true, role);
                            updateAlarmCount(tabSmartDevInfosLocal);
                            updateAlarmFlags(tabSmartDevInfosLocal);
                            updateCallHistoryCount(tabSmartDevInfosLocal, bid);
                            updateCallHistoryFlags(tabSmartDevInfosLocal);
                            updatePhotoInfoCount(tabSmartDevInfosLocal);
                            updateSnapCaptureState(tabSmartDevInfosLocal);
                        } else {
                            setTwoTypeLayoutWeight(false, true, true, role);
                            updateAlarmCount(tabSmartDevInfosLocal);
                            updateAlarmFlags(tabSmartDevInfosLocal);
                        }
                    } else {
                        setTwoTypeLayoutWeight(false, false, false, role);
                    }
                } else {
                    Logger.debug(logTag, " userName or bidTemp is null... ");
                }

            } else if (role == 1003) {
                Logger.info("dbg_update_lock_msg:", " setMessageInfoData() E1Pro... ");
                setTwoTypeLayoutWeight(true, false, true, role);

                updateLockMsgList(bid, isShare, role);
            } else {
                DeviceSetting setting = BuddyManager.getInstance().getSetting(bid, userName);
                refreshAlarmCount(info);
                updateAlarmFlag(setting);

                updateVisitorRecordTitle(info);
                refreshCallHistoryCount(info);
                updateCallHistoryFlag(setting);

                updatePhotoCount(info, setting);
                updatePhotoState(info, setting);

                setTwoTypeLayoutWeight(false, false, true, role);

                updateLockMsgList(bid, isShare, role);

                if (role == 11000 || role == 11001) {
                    List<AlarmMessage> e1ProAlarmMsgInfos = AlarmMessageManager.getInstance().getDeviceMessages(userName, bid);
                    Logger.info("dbg_update_lock_msg:", " setMessageInfoData() e1ProAlarmMsgInfos-->role: ", e1ProAlarmMsgInfos.toString());
                    int unreadCount = e1ProAlarmMsgInfos.size();
                    tvAlarmInfoCount.setText(String.valueOf(unreadCount));
                }
            }

            checkUpgradeStatus(info);
            tvDeviceName.setText(nick);

            refreshMarqueeData(info);

        }
    }

    private void updatePhotoCount(TabBuddyInfo info, DeviceSetting setting) {
        int photoCount = 0;
        if (setting != null) {
            int isAlarmTag = setting.getAlarmTagFlag();
            if (isAlarmTag == 1) {
                photoCount = setting.getPhotoCount();
            } else {
                photoCount = setting.getPhotoCount();
            }
            List<TabBuddyInfo> buddyInfoList = new ArrayList<TabBuddyInfo>();
            buddyInfoList.add(info);
            if (isAlarmTag == 1) {
                new GetAlarmUnreadTagThread(this, mainHandler, buddyInfoList,
                        null, "MainFragment").start();
            }
        }
        tvPhotoInfoCount.setText(String.valueOf(photoCount));
    }

    private void updatePhotoInfoCount(List<AlarmMessage2> tabSmartDevInfos) {
        boolean isAlarmTag = false;
        int picInfoCount = 0;

        if (tabSmartDevInfos != null && tabSmartDevInfos.size() > 0) {
            for (int i = 0; i < tabSmartDevInfos.size(); i++) {
                AlarmMessage2 info = tabSmartDevInfos.get(i);
                String bidTemp = info.getBid();
                int role = info.getRole();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(currentUser) && org.apache.commons.lang3.StringUtils.isNotBlank(bidTemp)
                        && role == 28) {
                    DeviceSetting setting = BuddyManager.getInstance().getSetting(bidTemp, currentUser);
                    if (setting != null) {
                        int alarmTagFlag = setting.getAlarmTagFlag();
                        if (alarmTagFlag == 1) {
                            isAlarmTag = true;
                        }
                        picInfoCount += setting.getPhotoCount();
                    } else {
                        isAlarmTag = true;
                    }
                }
            }
            tvPhotoInfoCount.setText(String.valueOf(picInfoCount));
        }
        if (isAlarmTag) {
            new GetAlarmUnreadTagThread(this, mainHandler, null,
                    tabSmartDevInfos, "MainFragment").start();
        }
    }

    private void updateAlarmCount(List<AlarmMessage2> tabSmartDevInfos) {
        int unReadAlarmCount = countUnReadAlarms(tabSmartDevInfos);
        noAlarmUnread = (unReadAlarmCount == 0);
        tvAlarmInfoCount.setText(String.valueOf(unReadAlarmCount));
        tvLockAlarmInfoCount.setText(String.valueOf(unReadAlarmCount));
    }

    private void updateAlarmFlags(List<AlarmMessage2> tabSmartDevInfos) {
        if (tabSmartDevInfos.size() > 0) {
            boolean setFlag;
            String bid = tabSmartDevInfos.get(0).getBid();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(bid) && org.apache.commons.lang3.StringUtils.isNotBlank(currentUser)) {
                DeviceSetting setting = BuddyManager.getInstance().getSetting(bid, currentUser);
                // 没有设置记录时按已读处理
                setFlag = setting == null || setting.getAlarmFlag() == 1;
            } else {
                setFlag = false;
            }
            if (setFlag) {
                ivAlarmInfoUnReadFlag.setVisibility(View.GONE);
                ivNewAlarmZero.setVisibility(View.GONE);
                tvAlarmInfoCount.setVisibility(View.VISIBLE);

                ivLockAlarmInfoUnreadFlag.setVisibility(View.GONE);
                ivLockAlarmZero.setVisibility(View.GONE);
                tvLockAlarmInfoCount.setVisibility(View.VISIBLE);
            } else {
                ivAlarmInfoUnReadFlag.setVisibility(View.VISIBLE);
                ivLockAlarmInfoUnreadFlag.setVisibility(View.VISIBLE);

                if (noAlarmUnread) {
                    ivNewAlarmZero.setVisibility(View.VISIBLE);
                    tvAlarmInfoCount.setVisibility(View.GONE);

                    ivLockAlarmZero.setVisibility(View.VISIBLE);
                    tvLockAlarmInfoCount.setVisibility(View.GONE);
                } else {
                    ivNewAlarmZero.setVisibility(View.GONE);
                    tvAlarmInfoCount.setVisibility(View.VISIBLE);

                    ivLockAlarmZero.setVisibility(View.GONE);
                    tvLockAlarmInfoCount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ivAlarmInfoUnReadFlag.setVisibility(View.GONE);
            ivNewAlarmZero.setVisibility(View.GONE);
            tvAlarmInfoCount.setVisibility(View.VISIBLE);

            ivLockAlarmInfoUnreadFlag.setVisibility(View.GONE);
            ivLockAlarmZero.setVisibility(View.GONE);
            tvLockAlarmInfoCount.setVisibility(View.VISIBLE);
        }
    }

    private void updateCallHistoryCount(List<AlarmMessage2> tabSmartDevInfos, String bid) {
        int unreadCallHistoryCount = getSmartDevUnReadCallHistoryCount(tabSmartDevInfos);
        noCallHistory = unreadCallHistoryCount == 0;
        tvCallHistoryCount.setText(String.valueOf(unreadCallHistoryCount));
    }

    private void updateCallHistoryFlags(List<AlarmMessage2> tabSmartDevInfos) {
        boolean setFlag;
        if (tabSmartDevInfos.size() > 0) {
            String bid = tabSmartDevInfos.get(0).getBid();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(bid) && org.apache.commons.lang3.StringUtils.isNotBlank(currentUser)) {
                DeviceSetting setting = BuddyManager.getInstance().getSetting(bid, currentUser);
                // 没有设置记录时按已读处理
                setFlag = setting == null || setting.getCallHistoryFlag() == 1;
            } else {
                setFlag = false;
            }
            if (setFlag) {
                ivCallHistoryUnReadFlag.setVisibility(View.GONE);
                ivNewVisitorZero.setVisibility(View.GONE);
                tvCallHistoryCount.setVisibility(View.VISIBLE);
            } else {
                ivCallHistoryUnReadFlag.setVisibility(View.VISIBLE);
                if (noCallHistory) {
                    ivNewVisitorZero.setVisibility(View.VISIBLE);
                    tvCallHistoryCount.setVisibility(View.GONE);
                } else {
                    ivNewVisitorZero.setVisibility(View.GONE);
                    tvCallHistoryCount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ivCallHistoryUnReadFlag.setVisibility(View.GONE);
            ivNewVisitorZero.setVisibility(View.GONE);
            tvCallHistoryCount.setVisibility(View.VISIBLE);
        }
    }

    private void updateSnapCaptureState(List<AlarmMessage2> tabSmartDevInfos) {
        boolean setFlag;
        if (snapFilePaths.size() > 0) {
            boolean fileExists = false;
            for (int i = 0; i < snapFilePaths.size(); i++) {
                fileExists = fileExists || FileUtils.exists(snapFilePaths.get(i));
            }
            if (fileExists) {
                boolean photoFlag;
                if (org.apache.commons.lang3.StringUtils.isNotBlank(currentUserName) && org.apache.commons.lang3.StringUtils.isNotBlank(currentBid)) {
                    List<AlarmMessage2> tabSmartDevInfos2 = TabSmartDevDao.getInstance().queryTabSmartDevs(currentUserName, currentBid);
                    if (tabSmartDevInfos2 != null && tabSmartDevInfos2.size() > 0) {
                        for (int i = 0; i < tabSmartDevInfos2.size(); i++) {
                            String bid = tabSmartDevInfos2.get(i).getBid();
                            int role = tabSmartDevInfos2.get(i).getRole();
                            if (role == 28) {
                                DeviceSetting setting = BuddyManager.getInstance().getSetting(bid, currentUserName);
                                if (setting != null) {
                                    photoFlag = (setting.getPhotoFlag() == 1);
                                    if (!photoFlag) {
                                        BuddyManager.getInstance().updatePhotoFlag(1, bid, currentUserName);
                                    }
                                }
                            }
                        }
                    }
                }
                setFlag = true;
                setPhotoUnreadFlag(setFlag);
                snapFilePaths = null;
                snapFilePaths = new ArrayList<>();
            } else {
                setFlag = false;
                setPhotoUnreadFlag(setFlag);
            }
        } else {
            DeviceSetting setting = null;
            boolean photoFlag = true;
            if (tabSmartDevInfos != null && tabSmartDevInfos.size() > 0) {
                String bid = tabSmartDevInfos.get(0).getBid();
                String userName = tabSmartDevInfos.get(0).getUserName();
                setting = BuddyManager.getInstance().getSetting(bid, userName);
            }
            if (setting != null) {
                photoFlag = (setting.getPhotoFlag() == 0);
            }

            if (photoFlag) {
                setFlag = false;
            } else {
                setFlag = true;
            }

            setPhotoUnreadFlag(setFlag);
        }

    }

    private void refreshAlarmCount(TabBuddyInfo info) {
        int unReadAlarmCount = getUnReadAlarmCount(info);
        noAlarmUnread = (unReadAlarmCount == 0);
        tvAlarmInfoCount.setText(String.valueOf(unReadAlarmCount));
    }

    private void updateAlarmFlag(DeviceSetting setting) {
        boolean notNull = !ObjectUtils.isNull(setting);
        if (notNull) {
            boolean alarmFlag = (setting.getAlarmFlag() == 1);
            if (alarmFlag) {
                ivAlarmInfoUnReadFlag.setVisibility(View.GONE);
                ivNewAlarmZero.setVisibility(View.GONE);
                tvAlarmInfoCount.setVisibility(View.VISIBLE);
            } else {
                ivAlarmInfoUnReadFlag.setVisibility(View.VISIBLE);
                if (noAlarmUnread) {
                    ivNewAlarmZero.setVisibility(View.VISIBLE);
                    tvAlarmInfoCount.setVisibility(View.GONE);
                } else {
                    ivNewAlarmZero.setVisibility(View.GONE);
                    tvAlarmInfoCount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ivAlarmInfoUnReadFlag.setVisibility(View.GONE);
            ivNewAlarmZero.setVisibility(View.GONE);
            tvAlarmInfoCount.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCallHistoryCount(TabBuddyInfo info) {
        int unReadCallhistoryCount = getUnReadCallHistoryCount(info);
        noCallHistory = unReadCallhistoryCount == 0;
        tvCallHistoryCount.setText(String.valueOf(unReadCallhistoryCount));
    }

    private void updateCallHistoryFlag(DeviceSetting setting) {
        boolean notNull = !ObjectUtils.isNull(setting);
        if (notNull) {
            boolean callFlag = (setting.getCallHistoryFlag() == 1);
            if (callFlag) {
                ivCallHistoryUnReadFlag.setVisibility(View.GONE);
                ivNewVisitorZero.setVisibility(View.GONE);
                tvCallHistoryCount.setVisibility(View.VISIBLE);
            } else {
                ivCallHistoryUnReadFlag.setVisibility(View.VISIBLE);
                if (noCallHistory) {
                    ivNewVisitorZero.setVisibility(View.VISIBLE);
                    tvCallHistoryCount.setVisibility(View.GONE);
                } else {
                    ivNewVisitorZero.setVisibility(View.GONE);
                    tvCallHistoryCount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ivCallHistoryUnReadFlag.setVisibility(View.GONE);
            ivNewVisitorZero.setVisibility(View.GONE);
            tvCallHistoryCount.setVisibility(View.VISIBLE);
        }
    }

    private void updateVisitorRecordTitle(TabBuddyInfo info) {
        int visitorRecordTxId = R.string.visitor_record_tx;
        int role = info.getRole();
        if (34 == role || 58 == role || 38 == role || 42 == role) {
            visitorRecordTxId = R.string.call_information;
        }
        tvVisitorRecordTx.setText(getString(visitorRecordTxId));
    }

    private void updatePhotoState(TabBuddyInfo info, DeviceSetting setting) {
        if (snapFilePaths.size() > 0) {
            boolean fileExists = false;
            for (int i = 0; i < snapFilePaths.size(); i++) {
                fileExists = fileExists || FileUtils.exists(snapFilePaths.get(i));
            }
            if (fileExists) {
                DeviceSetting settingLocal = BuddyManager.getInstance().getSetting(currentBid, currentUserName);
                if (settingLocal != null) {
                    int photoFlag = settingLocal.getPhotoFlag();
                    if (photoFlag != 1) {
                        BuddyManager.getInstance().updatePhotoFlag(1, currentBid, currentUserName);
                    }
                }
                setPhotoUnreadFlag(true);
                snapFilePaths = null;
                snapFilePaths = new ArrayList<>();
            } else {
                ivPhotoInfoUnReadFlag.setVisibility(View.GONE);
            }
        } else {
            if (setting != null) {
                int photoFlag = setting.getPhotoFlag();
                if (photoFlag == 0) {
                    setPhotoUnreadFlag(false);
                } else {
                    setPhotoUnreadFlag(true);
                }
            } else {
                setPhotoUnreadFlag(false);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void refreshDevicePager() {
        if (!buddyInfos.isEmpty()) {
            if (devicePagerAdapter == null) {
                devicePagerAdapter = new DevicePagerAdapeter(this, getSupportFragmentManager(), buddyInfos, pageStates);
                bindPagerService();
                viewPagerDeviceList.setOffscreenPageLimit(1);
                viewPagerDeviceList.setAdapter(devicePagerAdapter);
                viewPagerDeviceList.setOnPageChangeListener(this);
                if (settingsStore != null && (settingsStore.getInt("language_change") == 1)) {
                    boolean hasPage = (viewPagerDeviceList.getChildCount() > 0);
                    if (hasPage) {
                        settingsStore.putInt("language_change", 0);
                        viewPagerDeviceList.setCurrentItem(0, true);
                    }
                }
            } else {
                bindPagerService();
                devicePagerAdapter.updateTabs(this, buddyInfos);
            }
        }
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            this.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    private void checkUserLogin() {
        configStore.putFlag("logoutAddDevice", false);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String connectSSID = wifiInfo.getSSID();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(connectSSID)) {
            if (connectSSID.indexOf("\"") != -1) {
                connectSSID = connectSSID.replaceAll("\"", "");
            }

            if (connectSSID.equals("Sample_Hotspot_R20_Test")) {
                String wifiAccount = wifiPrefs.getString("wifiAccount");
                if (org.apache.commons.lang3.StringUtils.isNotBlank(wifiAccount)) {
                    Logger.debug(logTag, " MainFragmentLog, WifiAdmin connNetWorkBySsid start...");
                    WifiConnector.connectToWifi(wifiManager, wifiAccount);
                } else {
                    Logger.info(logTag, " MainFragmentLog, checkUserIsLogin-->wifiAccount is Blank!!!");
                }
            } else {
                boolean isConnected = NetworkUtils.isNetworkConnected(this);
                if (isConnected) {
                    DoorBellClient userApi = DoorBellService.userApi;
                    if (userApi != null) {
                        boolean isLogin = userApi.isLoggedIn();
                        if (!isLogin) {
                            doorBellService.postThrottledMessage(DoorBellService.MSG_CONNECT);
                        } else {
                            Logger.debug(logTag, " MainFragmentLog, checkUserIsLogin-->User is Login start...");
                        }
                    }

                } else {
                    Logger.info(logTag, " MainFragmentLog, checkUserIsLogin-->NetConnctioUtils Not NetworkConnected!!!");
                }
            }
        }
    }

    private void initView() {
        arqueeLeftTexts = new ArrayList<>();
        arqueeTexts = new ArrayList<>();
        arqueeBadges = new ArrayList<>();
        badgeCounts = new ArrayList<>();

        linearlayoutMainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mLayoutHeight = settingsStore.getInt("layoutHeight");
                int mainHeight = linearlayoutMainView.getRootView().getHeight();

                if (mainHeight != 0) {
                    if (mLayoutHeight != mainHeight) {
                        settingsStore.putInt("layoutHeight", mainHeight);
                        if (!buddyInfos.isEmpty()) {
                            refreshDevicePager();
                        }
                    }
                }
            }
        });
    }

    private int countUnReadAlarms(List<AlarmMessage2> tabSmartDevInfos) {
        int unReadAlarmCount = 0;
        String bid = null;
        String userName = null;
        String lockId = null;

        int unReadLockMsgAlarmCount = 0;

        int tabSmartDevInfosLen = tabSmartDevInfos.size();
        if (tabSmartDevInfosLen > 0) {

            for (int i = 0; i < tabSmartDevInfos.size(); i++) {
                AlarmMessage2 info = tabSmartDevInfos.get(i);
                userName = info.getUserName();
                lockId = info.getLockId();
                bid = info.getBid();
                int role = info.getRole();

                if (org.apache.commons.lang3.StringUtils.isNotBlank(bid) && org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
                    if (role == 28) {
                        int count = AlarmInfoManager.getInstance().countUnread(bid, userName);
                        unReadAlarmCount += count;
                    } else if (role == 1002) {
                        //未读消息
                        int count = LockMessageDao.getInstance().countUnreadLockMessages(userName, lockId, bid);
                        unReadLockMsgAlarmCount += count;

                        //未读报警
                        int count2 = LockAlarmDao.getInstance().countUnread(userName, lockId, bid);
                        unReadAlarmCount += count2;
                    }
                }
            }
        } else {
            Logger.info(logTag, " ERROR, getUnReadAlarmCount TabBuddyInfo is Null");
            return 0;
        }

        unReadAlarmCount = unReadAlarmCount + unReadLockMsgAlarmCount;
        return unReadAlarmCount;
    }

    private int getSmartDevUnReadCallHistoryCount(List<AlarmMessage2> tabSmartDevInfos) {
        boolean notNull = !ObjectUtils.isNull(tabSmartDevInfos);
        if (!notNull) {
            Logger.info(logTag, " getSmartDevUnReadCallHistoryCount() tabSmartDevInfos is null... ");
            return 0;
        }

        int unReadCount = 0;
        String bid = null;
        String userName = null;
        int role = 0;

        for (int i = 0; i < tabSmartDevInfos.size(); i++) {
            AlarmMessage2 info = tabSmartDevInfos.get(i);
            userName = info.getUserName();
            bid = info.getBid();
            role = info.getRole();

            if (org.apache.commons.lang3.StringUtils.isNotBlank(bid)
                    && org.apache.commons.lang3.StringUtils.isNotBlank(userName)
                    && role == 28) {
                int count = CallHistoryDao.getInstance().countUnread(bid, userName);
                unReadCount += count;
            }
        }

        Logger.debug(logTag, " getSmartDevUnReadCallHistoryCount() unReadCount: ", unReadCount);
        return unReadCount;
    }

    private int getUnReadAlarmCount(TabBuddyInfo info) {
        String bid = info.getBid();
        String userName = info.getUserName();
        int role = info.getRole();

        if (org.apache.commons.lang3.StringUtils.isBlank(userName)) {
            Logger.info(logTag, " getUnReadAlarmCount() userName is null... ");
            return 0;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(bid)) {
            Logger.info(logTag, " getUnReadAlarmCount() devBid is null... ");
            return 0;
        }

        int smartUnreadAlarmCount = AlarmInfoManager.getInstance().countUnread(bid, userName);
        int lockMsgUnreadCount = 0;
        int lockAlarmUnreadCount = 0;

        if (role == 1005 ||
                role == 1006 ||
                role == 1009 ||
                role == 1011 ||
                DeviceCapability.getInstance().isE1ProRole(role) ||
                role == 1008 ||
                role == 1012 ||
                role == 47) {
            List<AlarmMessage> alarmMsgInfoTemps = AlarmMessageManager.getInstance().getUserMessages(userName, bid);
            if (alarmMsgInfoTemps != null && alarmMsgInfoTemps.size() > 0) {
                lockMsgUnreadCount = alarmMsgInfoTemps.size();
            }
        } else {

            String lockId = null;
            LockInfo lockInfo = AppUtils.getLockInfo(bid);
            if (!ObjectUtils.isNull(lockInfo)) {
                lockId = lockInfo.getLid();
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(lockId)) {
                lockMsgUnreadCount = LockMessageDao.getInstance().countUnreadLockMessages(userName, bid, lockId);
                lockAlarmUnreadCount = LockAlarmDao.getInstance().countUnread(userName, bid, lockId);
            }
        }

        return smartUnreadAlarmCount + lockMsgUnreadCount + lockAlarmUnreadCount;
    }

    private int getUnReadCallHistoryCount(TabBuddyInfo info) {
        String bid = null;
        String userName = null;
        int unReadCount = 0;

        if (info != null) {
            userName = info.getUserName();
            bid = info.getBid();

            unReadCount = CallHistoryDao.getInstance().countUnread(bid, userName);
        } else {
            Logger.info(logTag, " ERROR, getUnReadCallHistoryCount TabBuddyInfo is Null");
            return 0;
        }
        return unReadCount;
    }

    private void onPermissionResult(boolean isLock, boolean hasPermission) {
        if (hasPermission) {
            Logger.info(logTag, " 用户允许权限... ");
            switch (permissionAction) {
                case 13:
                    jumpMessageManager(isLock);
                    break;
                case 14:
                    jumpVisitorRecord();
                    break;
                case 15:
                    jumpSnapShotPictures();
                    break;
                default:
                    break;
            }
            if (!settingsStore.getBoolean("is_open_logs_read_application", false)) {
                mainHandler.sendEmptyMessageDelayed(18, 300);
            }
        } else {
            Logger.info(logTag, " 用户拒绝权限... ");
            PermissionHelper.getInstance(AppContextHolder.getContext()).attach(this);
            PermissionHelper.getInstance(AppContextHolder.getContext()).showSettingsDialog(this, R.string.sd_permiss_req_log,
                    R.string.dialog_permission_set_up,
                    R.string.dialog_permission_cancel);
        }
    }

    private void registerConnectivityReceiver() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected = NetworkUtils.isNetworkConnected(context);
            if (!isConnected) {
                // no network
                EventBus.getDefault().post(new DeviceEvent(1012));
                mainHandler.sendEmptyMessageDelayed(46, 2000);
            } else {
                int foreBackFlag = settingsStore.getInt("mForeBackFlag");
                if (foreBackFlag == 1) {
                    EventBus.getDefault().postSticky(new DeviceEvent(222));
                }
                mainHandler.sendEmptyMessageDelayed(47, 2000);
            }
        }
    }

    private void refreshDeviceList() {
        String currentUserName = getUserName();

        buddyInfos = BuddyInfoDao.getInstance().getBuddyList(currentUserName);
        if (buddyInfos.isEmpty()) {
            noDevice = isMasterUser(this);
            setNoDeviceState(noDevice);
        } else {
            int role = buddyInfos.get(selectedPosition).getRole();

            if (role == 1003) {
                e1OpenLockBtn.setVisibility(View.VISIBLE);
            } else {
                e1OpenLockBtn.setVisibility(View.GONE);
            }

            if (role == 1005 || role == 47) {
                adjustOpenLockButton();
            }

            refreshDevicePager();
            setMessageInfoData(selectedPosition);
        }
    }

    public void updateLockMsgList(String bid, int isShare, int role) {

        //刷新锁的消息列表
        if (role == 1003 ||
                role == 1005 ||
                role == 1006 ||
                DeviceCapability.getInstance().isE1ProRole(role) ||
                role == 1009 ||
                role == 1011 ||
                role == 1008 ||
                role == 1012 ||
                role == 47) {
            Logger.info("dbg_update_lock_msg:", " 开始刷新数据E1、E6、D3 VL1H VL1 V3 ");
            relayHeadLayout.setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
            //设置状态栏颜色
            StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 0);
            //设置集合
            if (role == 1005 ||
                    role == 1006 ||
                    DeviceCapability.getInstance().isE1ProRole(role) ||
                    role == 47) {
                lockMsgInfos = AlarmMessageManager.getInstance().getDeviceMessagesByType(currentUser, bid, 1);
            } else if (role == 1009 ||
                    role == 1008 ||
                    role == 1012 ||
                    role == 1011) {
                lockMsgInfos = AlarmMessageManager.getInstance().getDeviceMessages(currentUser, bid);
            } else {
                lockMsgInfos = AlarmMessageManager.getInstance().getDeviceMessages(currentUser, bid);
            }
            int lockMsgSize = 0;
            if (lockMsgInfos != null && lockMsgInfos.size() > 0) {
                lockMsgSize = lockMsgInfos.size();
            }
            boolean hasLockMsg = (lockMsgSize > 0);

            if (hasLockMsg) {
                linearE1proNoneAlarmMsgShow.setVisibility(View.GONE);
                recyclerLockMsgAlarmParent.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                setLockMsgLayoutManager(role);
                //RecyclerView开始填充数据
                showLockMsgList(currentUser, bid, lockMsgInfos, isShare, role);
            } else {
                linearE1proNoneAlarmMsgShow.setVisibility(View.VISIBLE);
                recyclerLockMsgAlarmParent.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void requestPermissions(final String[] permissions, boolean isLockMsgMange) {
        PermissionRequester.getInstance()
                .bind(MainFragment.this)
                .callback(granted -> onPermissionResult(isLockMsgMange, granted))
                .request(9001, permissions);
    }

    public void refreshLockMsgItem(String bid, int isShare, int role) {
        List<AlarmMessage> alarmMsgInfoTemps = AlarmMessageManager.getInstance().getDeviceMessages(currentUser, bid);

        if (alarmMsgInfoTemps != null && alarmMsgInfoTemps.size() > 0) {
            lockMsgAdapter.updateDataAndReload(bid, alarmMsgInfoTemps, isShare, role);
        }
    }

    public void setViewWeight(View view, float weight) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
        view.setLayoutParams(lp);
    }

    public void adjustOpenLockButton() {
        int mHeight = lienarDefaultNewsParent.getMeasuredHeight();

        if (mHeight <= 0) {
            // 布局尚未测量完成，稍后重试
            postRetryCount++;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (postRetryCount <= 2) {
                        adjustOpenLockButton();
                    }
                }
            }, 100);
        } else {
            e1OpenLockBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = mHeight + 10;
            e1OpenLockBtn.setLayoutParams(params);
        }
    }

    public void setSettingButtonUpgrade(boolean isShow) {
        if (isShow) {
            ivDevSetting.setBackgroundResource(R.drawable.setting_btn_upgrade);
        } else {
            ivDevSetting.setBackgroundResource(R.drawable.setting_btn);
        }
    }

    public void showLockMsgList(String userName, String bid,
                                List<AlarmMessage> alarmMsgInfos, int isShare, int role) {

        if (lockMsgAdapter == null) {
            lockMsgAdapter = new E1ProInfoRecyclerAdapter(this, userName, bid,
                    alarmMsgInfos, settingsStore, isShare, role);
            lockMsgAdapter.setAllSelected(false); //设置全部选中状态
            lockMsgAdapter.setListener(this);
            //绑定适配器
            recyclerLockMsgAlarmParent.setAdapter(lockMsgAdapter);
        } else {
            lockMsgAdapter.updateDataAndReload(bid, alarmMsgInfos, isShare, role);
        }

        if (DeviceCapability.getInstance().isE1ProRole(role)) {
            int mDisplayMode = DeviceInfoManager.getInstance().getDisplayMode(userName, bid);
            lockMsgAdapter.setDisplayMode(mDisplayMode);
        }
    }

    public void setNoDeviceState(boolean noDevice) {
        if (noDevice) {
            this.noDevice = true;
            ivAddTitleContent.setVisibility(View.GONE);
            tvTitleContent.setVisibility(View.GONE);
        } else {
            this.noDevice = false;
            ivAddTitleContent.setVisibility(View.VISIBLE);
            tvTitleContent.setVisibility(View.GONE);
        }
    }

    public void showLowBatteryDialog(String userName, String bid, int role) {
        boolean showLowBattery = LowBatteryDao.getInstance().shouldShowLowBattery(userName, bid, AppUtils.getCurrentUid());
        if (showLowBattery) {
            lowBatteryCheckTime = System.currentTimeMillis();
            long timeValue = lowBatteryCheckTime - lastLowBatteryTime;
            if (timeValue > 1000) {
                lowBatteryNotify = true;
                lastLowBatteryTime = lowBatteryCheckTime;
            } else {
                lowBatteryNotify = false;
            }
            if (lowBatteryNotify) {
                String packageName = "com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity";
                boolean isActivityTop = AppUtils.isActivityOnTop(this, packageName);
                if (isActivityTop) {
                    return;
                }
                navIntent = new Intent(this, LowBatteryDialogActivity.class);
                navIntent.putExtra("username", userName);
                navIntent.putExtra("bid", bid);
                navIntent.putExtra("dev_role", role);
                navIntent.putExtra("operationType", 2);
                startActivity(navIntent);
            } else {
                Logger.info(logTag, " showLowBatteryDialog() 拦截低电弹框，重复操作... ");
            }
        }
    }

    public void showPowerSaveRemindDialog() {
        String bid = null;
        int role = 0;

        if (buddyInfos != null && buddyInfos.size() > 0) {
            TabBuddyInfo buddyInfo = buddyInfos.get(selectedPosition);
            if (!ObjectUtils.isNull(buddyInfo)) {
                bid = buddyInfo.getBid();
                role = buddyInfo.getRole();
            } else {
                Logger.info(logTag, " showPowerSaveRemindDialog() buddyInfo is null... ");
            }
        } else {
            Logger.info(logTag, " showPowerSaveRemindDialog() buddyInfos is null... ");
        }

        if (!org.apache.commons.lang3.StringUtils.isNotEmpty(bid)) {
            Logger.info(logTag, " showPowerSaveRemindDialog() devId is null intercept... ");
            return;
        }


        if (role != 44 &&
                role != 1011 &&
                role != 1008 &&
                role != 1012 &&
                role != 1006 &&
                role != 1010 &&
                role != 1020 &&
                role != 1015 &&
                role != 68 &&
                role != 1019 &&
                role != 1017 &&
                role != 1014 &&
                role != 1018 &&
                role != 1025 &&
                role != 1016 &&
                role != 1024 &&
                role != 1021 &&
                role != 1009 &&
                role != 53 &&
                role != 54 &&
                role != 50 &&
                role != 1005 &&
                role != 47) {
            Logger.info(logTag, " showPowerSaveRemindDialog() no H5 or H8 or E6 intercept... ");
            return;
        }

        int powerSaveRemindTemp = 20;
        String powerSaveRemindTime = settingsStore.getStringWithDefault("power_save_pir_remind_time_preference" + bid, "");
        int powerSaveCount = settingsStore.getInt("power_save_pir_count_preference" + bid);
        boolean hasPreference = settingsStore.contains("power_save_pir_remind_preference" + bid);
        if (hasPreference) {
            Logger.info(logTag, " 已经选择不再提醒，以后该设备下不在提醒弹框... ", bid);
        } else {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(powerSaveRemindTime)) {
                String currentDateStr = String.valueOf(System.currentTimeMillis());
                int powerSaveRemindTimeValue = Integer.parseInt(DateFormatUtil.toDayKey(powerSaveRemindTime));
                int currentDateValue = Integer.parseInt(DateFormatUtil.toDayKey(currentDateStr));
                boolean needRemind = currentDateValue > powerSaveRemindTimeValue;
                if (needRemind) {
                    if (powerSaveCount > powerSaveRemindTemp) {
                        if (role == 44 ||
                                role == 1011 ||
                                role == 1008 ||
                                role == 1012 ||
                                role == 1006 ||
                                DeviceCapability.getInstance().isE1ProRole(role) ||
                                role == 1009 ||
                                role == 50 ||
                                role == 54 ||
                                role == 53) {
                            handlePowerSaveOrPir(bid, 44, 1, false);
                        } else {
                            handlePowerSaveOrPir(bid, 1005, 2, false);
                        }
                    } else if (powerSaveCount > 0) {
                        if (role == 1005) {
                            handlePowerSaveOrPir(bid, 1005, 2, true);
                        }
                    } else {
                        Logger.info(logTag, " 没有报警数据，不提醒弹框... ");
                    }
                } else {
                    Logger.info(logTag, " 今天该设备已经提醒过，明天继续提醒弹框... ", bid);
                }
            } else {
                Logger.info(logTag, " showPowerSaveRemindDialog() powerSaveRemindTime is null... ");
                if (powerSaveCount > powerSaveRemindTemp) {
                    if (role == 44 ||
                            role == 1011 ||
                            role == 1008 ||
                            role == 1012 ||
                            role == 1006 ||
                            DeviceCapability.getInstance().isE1ProRole(role) ||
                            role == 1009 ||
                            role == 50 ||
                            role == 54 ||
                            role == 53) {
                        handlePowerSaveOrPir(bid, 44, 1, false);
                    } else {
                        handlePowerSaveOrPir(bid, 1005, 2, false);
                    }
                } else if (powerSaveCount > 0) {
                    if (role == 1005) {
                        handlePowerSaveOrPir(bid, 1005, 2, true);
                    }
                } else {
                    Logger.info(logTag, " 没有报警数据，不提醒弹框... ");
                }
            }
        }
    }

    public void setTwoTypeLayoutWeight(boolean isE1Pro, boolean onlySmartLock, boolean showNews, int role) {
        if (role != 1005 && role != 1006 && !DeviceCapability.getInstance().isE1ProRole(role) && role != 1009
                && role != 1011 && role != 1008 && role != 1012 && role != 47) {
            if (!isE1Pro) {
                Logger.debug(logTag, " twoTypeLayoutWeight() 非E1Pro锁设备... ");
                setViewWeight(rlMainBodyParent, 2.5F);
                setViewWeight(lienarAllNewsParent, 0.5F);
                lienarAllNewsParent.setWeightSum(2.0F);
                recyclerLockMsgAlarmParent.setVisibility(View.GONE);
                linearE1proNoneAlarmMsgShow.setVisibility(View.GONE);
                if (onlySmartLock) {
                    Logger.debug(logTag, " twoTypeLayoutWeight() M1、M1F设备，只绑定智能锁，只显示报警栏目... ");
                    lienarNewsParent.setVisibility(View.VISIBLE);
                    setViewWeight(lienarNewsParent, 1.6F);
                    lienarDefaultNewsParent.setVisibility(View.GONE);
                } else if (!showNews) {
                    lienarNewsParent.setVisibility(View.INVISIBLE);
                    lienarDefaultNewsParent.setVisibility(View.INVISIBLE);
                } else {
                    lienarNewsParent.setVisibility(View.GONE);
                    lienarDefaultNewsParent.setVisibility(View.VISIBLE);
                    setViewWeight(lienarDefaultNewsParent, 1.6F);
                }
            } else {
                Logger.debug(logTag, " twoTypeLayoutWeight() E1Pro锁设备... ");
                setViewWeight(rlMainBodyParent, 1.0F);
                setViewWeight(lienarAllNewsParent, 2.0F);
                lienarAllNewsParent.setWeightSum(3.0F);
                vLine.setVisibility(View.VISIBLE);
                recyclerLockMsgAlarmParent.setVisibility(View.VISIBLE);
                linearE1proNoneAlarmMsgShow.setVisibility(View.GONE);
                setViewWeight(recyclerLockMsgAlarmParent, 3.0F);
                setViewWeight(linearE1proNoneAlarmMsgShow, 3.0F);
                lienarNewsParent.setVisibility(View.GONE);
                lienarDefaultNewsParent.setVisibility(View.GONE);
            }
        } else {
            setViewWeight(rlMainBodyParent, 1.0F);
            setViewWeight(lienarAllNewsParent, 2.0F);
            lienarAllNewsParent.setWeightSum(3.0F);
            vLine.setVisibility(View.VISIBLE);
            recyclerLockMsgAlarmParent.setVisibility(View.VISIBLE);
            linearE1proNoneAlarmMsgShow.setVisibility(View.VISIBLE);
            setViewWeight(recyclerLockMsgAlarmParent, 2.4F);
            setViewWeight(linearE1proNoneAlarmMsgShow, 2.4F);
            lienarNewsParent.setVisibility(View.GONE);
            lienarDefaultNewsParent.setVisibility(View.VISIBLE);
            setViewWeight(lienarDefaultNewsParent, 0.6F);
        }
    }

    public void jumpLowBatteryDialog(String bid, int role, int operationType) {
        String packageName = "com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity";
        boolean isActivityTop = AppUtils.isActivityOnTop(this, packageName);
        if (isActivityTop) {
            Logger.info(logTag, " judgeDiffSavePowerDialog() 其它弹框已弹出，省电提示弹框拦截... ");
        } else {
            Intent bdIntent = new Intent(this, LowBatteryDialogActivity.class);
            bdIntent.putExtra("username", currentUser);
            bdIntent.putExtra("bid", bid);
            bdIntent.putExtra("dev_role", role);
            bdIntent.putExtra("operationType", operationType);
            startActivity(bdIntent);
        }
    }

    public void handlePowerSaveOrPir(String bid, int role, int saveFlag, boolean sleepFlag) {
        if (role == 44 ||
                role == 1011 ||
                role == 1008 ||
                role == 1012 ||
                role == 1006 ||
                DeviceCapability.getInstance().isE1ProRole(role) ||
                role == 1009 ||
                role == 50 ||
                role == 54 ||
                role == 53) {
            AlarmSettings alarmSettings = AlarmSettingsManager.getInstance().getAlarmSettings(bid);
            if (!ObjectUtils.isNull(alarmSettings)) {
                if (saveFlag == 1 && alarmSettings.getPirFlag() == 1) {
                    settingsStore.putString("power_save_pir_remind_time_preference" + bid,
                            String.valueOf(System.currentTimeMillis()));
                    jumpLowBatteryDialog(bid, role, 3);
                }
            } else {
                Logger.info(logTag, " getPowerSaveOrPirStatusValue() alarmSettings is null... ");
            }
        } else {
            DeviceInfo2 mDetailsInfo = DeviceInfoManager.getInstance().getDeviceDetails(bid, currentUser);
            if (!ObjectUtils.isNull(mDetailsInfo)) {
                if (saveFlag == 2) {
                    int powerSaveFlag = mDetailsInfo.getPowerSaveStatus();
                    if (powerSaveFlag == 0 && sleepFlag) {
                        settingsStore.putString("power_save_pir_remind_time_preference" + bid, String.valueOf(System.currentTimeMillis()));
                        jumpLowBatteryDialog(bid, role, 4);
                    }
                    if (powerSaveFlag == 1 && !sleepFlag) {
                        settingsStore.putString("power_save_pir_remind_time_preference" + bid, String.valueOf(System.currentTimeMillis()));
                        jumpLowBatteryDialog(bid, role, 5);
                    }
                }
            } else {
                Logger.info(logTag, " getPowerSaveOrPirStatusValue() detailsInfo is null... ");
            }
        }
    }

    public void setLockMsgLayoutManager(int role) {
        BanSlidingLinearLayoutManager linearLayoutManager = new BanSlidingLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (role == 1005 ||
                role == 1006 ||
                DeviceCapability.getInstance().isE1ProRole(role) ||
                role == 1009 ||
                role == 1011 ||
                role == 1008 ||
                role == 1012 ||
                role == 47) {
            linearLayoutManager.setScrollEnabled(true);
        } else {
            linearLayoutManager.setScrollEnabled(false);
        }
        recyclerLockMsgAlarmParent.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onBackPressed() {
        Logger.debug(logTag, " onBackPressed() start... ");
        this.finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            if (fromUserClick) AppUtils.openAppSettings(this);
        }
        dialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_parent_layout);
        StatusBarUtil.setTranslucent(this, 0);
        ButterKnife.bind(this);
        ActivityTracker.getInstance().register(this);
        setForceStop(this, false);
        EventBus.getDefault().register(this);
        initHelpers();//初始化
        initView();
        registerConnectivityReceiver();
        pageStates.put("MainFragment", "MainFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterConnectivityReceiver();
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        ActivityTracker.getInstance().unregister(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    // 切换视图
    @Override
    public void onPageSelected(int position) {
        setMessageInfoData(position);
        selectedPosition = position;
        if (buddyInfos != null && buddyInfos.size() > 0) {
            TabBuddyInfo buddyInfo = buddyInfos.get(selectedPosition);
            if (buddyInfo != null) {
                checkLowBattery(buddyInfo);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        TabBuddyInfo info;
        switch (event.getEventType()) {
            case 0:
                refreshAdapter(event.isRefresh());
                break;
            case 1:
            case 161:
                updateUnReadVisitorData();
                break;
            case 2: {
                waitingForResponse = false;
                cancelTimeout();

                int resultCode = event.getResultCode();
                if (resultCode == -4000) {
                    logoutUser();
                    Logger.showToastText(this, getString(R.string.login_error_hint));
                } else if (resultCode == 4000) {
                    int foreBackFlag = settingsStore.getInt("mForeBackFlag");
                    if (foreBackFlag == 0) {
                        EventBus.getDefault().post(new DeviceEvent(1015));
                    } else if (foreBackFlag == 1) {
                        EventBus.getDefault().post(new DeviceEvent(1014));
                    }
                } else if (resultCode == 4101) {
                    logoutUser();
                    Logger.showToastText(this, getString(R.string.login_error_worngpasswd));
                }
                break;
            }
            case 37: {
                if (!buddyInfos.isEmpty()) {
                    info = buddyInfos.get(selectedPosition);
                    String bid = info.getBid();
                    String userName = info.getUserName();
                    int role = info.getRole();

                    if (role != 27 && role != 33) {
                        DeviceSetting setting = BuddyManager.getInstance().getSetting(bid, userName);
                        updateAlarmFlag(setting);
                        refreshCallHistoryCount(info);
                        updateCallHistoryFlag(setting);
                    } else {
                        List<AlarmMessage2> tabSmartDevInfosLocal = TabSmartDevDao.getInstance()
                                .queryTabSmartDevs(userName, bid);
                        if (tabSmartDevInfosLocal != null && tabSmartDevInfosLocal.size() > 0) {
                            updateAlarmFlags(tabSmartDevInfosLocal);
                            updateCallHistoryCount(tabSmartDevInfosLocal, bid);
                            updateCallHistoryFlags(tabSmartDevInfosLocal);
                        }
                    }
                }
                break;
            }
            case 49: {
                int position = selectedPosition;
                if (position > 0) {
                    selectedPosition = position - 1;
                }
                finish();
                break;
            }
            case 99: {
                if (waitingForResponse) {
                    waitingForResponse = false;
                    cancelTimeout();
                }
                int resultCode = event.getResultCode();
                event.markHandled();
                mainHandler.removeMessages(19);
                if (resultCode == 0) {
                    Logger.showToast(this, R.string.unlocking_success);
                } else {
                    Logger.showToast(this, R.string.unlocking_failed);
                }
                break;
            }
            case 174: {
                int operateResultCode = event.getResultCode();
                dismissLoading();
                mainHandler.removeMessages(19);
                switch (operateResultCode) {
                    case 0:
                        Logger.showToast(this, R.string.unlocking_success);
                        break;
                    case 1:
                        Logger.showToast(this, R.string.login_error_worngpasswd);
                        break;
                    default:
                        Logger.showToast(this, R.string.unlocking_failed);
                }
                break;
            }
            case 44:
                info = event.getBuddyInfo();
                if (info != null) {
                    refreshMarqueeData(info);
                }
                break;
            case 45:
                info = buddyInfos.get(selectedPosition);
                if (info != null) {
                    refreshMarqueeData(info);
                }
                break;
            case 69:
                reconnectIfLoggedOut();
                break;
            case 70:
                if (waitingForResponse) {
                    waitingForResponse = false;
                    cancelTimeout();
                }
                break;
            case 171:
                refreshAdapter(false);
                break;
            case 172:
                Logger.info("dbg_update_lock_msg:", " 锁消息通知到 更新本地锁状态 ");
                refreshAdapter(false);
                break;
            case 1010:
                createDialog(this, -1, false);
                startMediumTimeout();
                break;
            case 1011:
                waitingForResponse = false;
                cancelTimeout();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefreshSnapCapture(DeviceEvent event) {
        boolean refreshSnapFlag = (event.getEventType() == 41);
        if (refreshSnapFlag) {
            snapFilePaths = event.getFileList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (doorBellService == null) {
            doorBellService = DoorBellService.getInstance();
        }
        checkUserLogin();
        refreshDeviceList();

        checkLowBatteryDialog();
        showPowerSaveRemindDialog();

        viewPagerDeviceList.setCurrentItem(selectedPosition);

        String jPush_registration_id = settingsStore.getString("JPush_Registration_ID");
        if (!StringUtils.isEmpty(jPush_registration_id)) {
            Logger.debug("JPush:", " onResume() jPush_registration_id: ", jPush_registration_id);
        }

        boolean navigationBarIsShow = AppUtils.hasNavigationBar(this, this.getWindow());
        Logger.info(logTag, " MainFragment-->navigationBarIsShow:  ", navigationBarIsShow);
        if (navigationBarIsShow) {
            int navigationBarHeight = AppUtils.getNavigationBarHeight(this);
            if (navigationBarHeight > 0) {
                settingsStore.putInt("navigation_bar_height", navigationBarHeight);
            } else {
                settingsStore.putInt("navigation_bar_height", 150);
            }
        } else {
            settingsStore.putInt("navigation_bar_height", 150);
        }
    }

    @OnClick({R.id.e1_open_lock_btn, R.id.in_rl_alarm_msg, R.id.in_rl_capture_records, R.id.in_rl_visitors_records,
            R.id.layout_lock_alarm_mune, R.id.left_menu_close_menu, R.id.rl_slidingMoreMenu, R.id.rl_deviceSetting})
    public void onViewClicked(View view) {
        fromUserClick = true;
        switch (view.getId()) {
            case R.id.left_menu_close_menu:
            case R.id.rl_slidingMoreMenu:
                this.finish();
                break;
            case R.id.rl_deviceSetting:
                pageStates.put("MainFragment", "DeviceDetails");
                TabBuddyInfo buddyInfo = buddyInfos.get(selectedPosition);
                int role = buddyInfo.getRole();
                switch (role) {
                    case 27:
                    case 33: {
                        navIntent = new Intent(this, SmartDevShowListActivity.class);
                        navIntent.putExtra("type", buddyInfo.getRole());
                        break;
                    }
                    case 1003: {
                        navIntent = new Intent("com.brivaro.doorbell.nobrand.E1ProDetailsActivity");
                        break;
                    }
                    case 1004:
                    case 11000:
                    case 11001: {
                        navIntent = new Intent("com.brivaro.doorbell.nobrand.D1DetailsActivity");
                        break;
                    }
                    case 37:
                    case 39:
                    case 41:
                    case 68:
                    case 56:
                    case 57:
                    case 1024:
                    case 1025:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 1005:
                    case 1006:
                    case 1008:
                    case 1009:
                    case 1010:
                    case 1011:
                    case 1012:
                    case 1014:
                    case 1015:
                    case 1016:
                    case 1017:
                    case 1018:
                    case 1019:
                    case 1020:
                    case 1021: {
                        navIntent = new Intent("com.brivaro.doorbell.nobrand.R700DetailsActivity");
                        navIntent.putExtra("dev_role", buddyInfo.getRole());
                        break;
                    }
                    default: {
                        navIntent = new Intent("com.brivaro.doorbell.nobrand.DoorBellDetailsActivity");
                        break;
                    }
                }
                navIntent.putExtra("userName", buddyInfo.getUserName());
                navIntent.putExtra("bid", buddyInfo.getBid());
                navIntent.putExtra("uid", buddyInfo.getUid());

                startActivity(navIntent);
                break;
            case R.id.in_rl_visitors_records:
                permissionAction = 14;
                requestPermissions(PermissionConstants.STORAGE_PERMISSIONS, false);
                break;
            case R.id.in_rl_alarm_msg:
                int role2 = buddyInfos.get(selectedPosition).getRole();

                if (role2 == 8 || role2 == 15) {
                    getToastUtil().showToast(this, R.string.device_does_not_support_this_feature);
                    fromUserClick = false;
                } else {
                    permissionAction = 13;
                    requestPermissions(PermissionConstants.STORAGE_PERMISSIONS, false);
                }
                break;
            case R.id.layout_lock_alarm_mune:
                permissionAction = 13;
                requestPermissions(PermissionConstants.STORAGE_PERMISSIONS, true);
                break;
            case R.id.in_rl_capture_records:
                permissionAction = 15;
                requestPermissions(PermissionConstants.STORAGE_PERMISSIONS, false);
                break;
            case R.id.e1_open_lock_btn:
                executeOpenLockOperation3();
                break;
            default:
                break;
        }

    }

    public void initHelpers() {
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        new ArrayList<TabBuddyInfo>();

        snapFilePaths = new ArrayList<>();

        doorBellService = DoorBellService.getInstance();
        currentUser = doorBellService.getUserName();

        if (pageStates == null) {
            pageStates = new HashMap<>();
        }

        if (configStore == null) {
            configStore = new TimeRangeStore(this);
        }
        if (settingsStore == null) {
            settingsStore = new PreferenceHelper(this);
        }
        if (commonHelper == null) {
            commonHelper = new AppUtils(this);
        }
        if (wifiPrefs == null) {
            wifiPrefs = new SharedPreferenceStore(this);
        }

        settingsStore.putBoolean("user_photo_download_flag", false);

        selectedPosition = getIntent().getIntExtra("selectPosition", 0);

        List<TabBuddyInfo> allDevices = BuddyInfoDao.getInstance().getBuddiesForUser(currentUser);
        if (allDevices != null && allDevices.size() > 0 && (allDevices.size() - 1) >= selectedPosition) {
            TabBuddyInfo info = allDevices.get(selectedPosition);
            if (info != null) {
                currentBid = info.getBid();
            }
        }
        currentUserName = currentUser;
    }

    public void jumpMessageManager(boolean isLockMsgMange) {
        pageStates.put("MainFragment", "MessageManager");
        TabBuddyInfo info = buddyInfos.get(selectedPosition);
        if (info != null) {
            LockInfo lockInfo = AppUtils.getLockInfo(info.getBid());
            String lockID = null;
            if (lockInfo != null) {
                lockID = lockInfo.getLid();
            }
            String userName = info.getUserName();
            String bid = info.getBid();
            int role = info.getRole();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
                navIntent = new Intent("com.brivaro.doorbell.nobrand.NewMessageManagerFragment");
                navIntent.putExtra("bid", bid);
                navIntent.putExtra("userName", userName);
                navIntent.putExtra("lid", lockID);
                navIntent.putExtra("role", role);
                navIntent.putExtra("isLock", isLockMsgMange);
                navIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (role == 1011) {
                    navIntent.putExtra("isViewLockMsg", true);
                }
                this.startActivity(navIntent);
            }
        }
    }

    public void jumpSnapShotPictures() {
        pageStates.put("MainFragment", "SnapShotPictures");

        if (buddyInfos.isEmpty()) {
            Logger.info(logTag, " jumpPicturePage() buddylist is null... ");
            return;
        }

        navIntent = new Intent(this, SnapShotPicturesActivity.class);

        int role = 0;
        String bid = null;
        String userName = null;

        TabBuddyInfo buddyInfo = buddyInfos.get(selectedPosition);
        boolean notNull = !ObjectUtils.isNull(buddyInfo);
        if (notNull) {
            role = buddyInfo.getRole();
            bid = buddyInfo.getBid();
            userName = buddyInfo.getUserName();
        }

        navIntent.putExtra("bid", bid);
        navIntent.putExtra("dev_role", role);
        navIntent.putExtra("userName", userName);
        startActivity(navIntent);
    }

    public void jumpVisitorRecord() {
        pageStates.put("MainFragment", "VisitorRecord");
        navIntent = new Intent(this, VisitorsRecordActivity.class);
        navIntent.putExtra("visitors", 1);

        TabBuddyInfo info = buddyInfos.get(selectedPosition);
        if (info != null) {
            int role = info.getRole();
            String bid = info.getBid();
            navIntent.putExtra("bid", bid);
            navIntent.putExtra("dev_role", role);
        }
        startActivity(navIntent);
    }

    public void logoutUser() {
        if (sessionHelper == null) {
            sessionHelper = new SessionHelper(this);
        }
        sessionHelper.release();
        sessionHelper.logout(this, DoorBellService.getInstance(), false);
        AppUtils.clearPreferenceState(settingsStore, getApplicationContext());
    }

    public void checkLowBatteryDialog() {
        if (buddyInfos != null && buddyInfos.size() > 0) {
            TabBuddyInfo info2 = buddyInfos.get(selectedPosition);
            boolean notNull = !ObjectUtils.isNull(info2);
            if (notNull) {
                checkLowBattery(info2);
            } else {
                Logger.info(logTag, " buddyInfo is null... ");
            }
        } else {
            Logger.info(logTag, " lowBatteryDialog() buddyInfos is null... ");
        }
    }

    @Override
    public void onOpenLockSent() {
        int delay = 20000;
        showLoading(delay);
        mainHandler.sendEmptyMessageDelayed(19, delay);
    }

    public void checkLowBattery(TabBuddyInfo info) {
        String userName = info.getUserName();
        String bid = info.getBid();
        int role = info.getRole();
        if (role != 27 && role != 33 && role != 57) {
            showLowBatteryDialog(userName, bid, role);
        }
    }

    @Override
    public void onMoreItemClick(String bid, int clickType, int position, View v) {
        Intent intent = null;
        switch (clickType) {
            case 0:
                if (buddyInfos != null && buddyInfos.size() > 0) {
                    TabBuddyInfo info = buddyInfos.get(selectedPosition);
                    int role = 1003;
                    if (info != null) {
                        role = info.getRole();
                    }

                    if (role == 1005 ||
                            role == 1006 ||
                            DeviceCapability.getInstance().isE1ProRole(role) ||
                            role == 1009 ||
                            role == 1011 ||
                            role == 1008 ||
                            role == 1012 ||
                            role == 47) {
                        intent = new Intent("com.brivaro.doorbell.nobrand.NewMessageManagerFragment");
                        intent.putExtra("role", role);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent("com.brivaro.doorbell.nobrand.E1ProMsgListActivity");
                    }
                }
                break;
            case 1:
                int isShare = 0;
                int role = 1003;
                if (buddyInfos != null && buddyInfos.size() > 0) {
                    TabBuddyInfo info = buddyInfos.get(selectedPosition);
                    if (info != null) {
                        isShare = info.getIsShare();
                        role = info.getRole();
                    }
                }
                boolean shareFlag = (isShare == 1);
                if (shareFlag) {
                    Logger.showToast(this, R.string.the_device_does_not_support_feature);
                    return;
                }
                AlarmMessage lockMsgInfo = lockMsgInfos.get(position);
                boolean notNull = !ObjectUtils.isNull(lockMsgInfo);
                if (notNull) {
                    String uid = settingsStore.getString("uid");
                    String userBid = settingsStore.getString("userBid");

                    String identifier = lockMsgInfo.getIdentifier();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(identifier) &&
                            (org.apache.commons.lang3.StringUtils.isNotBlank(uid) && org.apache.commons.lang3.StringUtils.isNotBlank(userBid))) {
                        boolean isMasterUser = identifier.equals(userBid);
                        if (isMasterUser) {
                            Logger.info(logTag, " clickMoreItem() is main user nick intercept operation... ");
                            return;
                        }
                    } else {
                        Logger.info(logTag, " identifier or userUid is null... ");
                    }
                } else {
                    Logger.info(logTag, " clickMoreItem() msgInfo is null... ");
                }
                intent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
                intent.putExtra("hint_type", 4);
                intent.putExtra("lock_detail_id", lockMsgInfos.get(position).getLockDetailId());

                refreshLockMsgItem(bid, isShare, role);
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("userName", currentUser);
            intent.putExtra("bid", bid);
            this.startActivity(intent);
        }
    }

    public void setPhotoUnreadFlag(boolean flag) {
        if (flag) {
            ivPhotoInfoUnReadFlag.setBackgroundResource(R.drawable.unread_icon);
            ivPhotoInfoUnReadFlag.setVisibility(View.VISIBLE);
        } else {
            ivPhotoInfoUnReadFlag.setVisibility(View.GONE);
        }
    }

    public void updateUnReadVisitorData() {
        if (!ObjectUtils.isNull(buddyInfos)) {

            TabBuddyInfo info = buddyInfos.get(selectedPosition);
            boolean notNull = !ObjectUtils.isNull(info);
            if (!notNull) {
                Logger.info(logTag, " updateUnReadVisitorData() buddyInfoTemp is null... ");
                return;
            }

            String bid = info.getBid();
            String userName = info.getUserName();
            int role = info.getRole();

            if (org.apache.commons.lang3.StringUtils.isBlank(userName)) {
                Logger.info(logTag, " updateUnReadVisitorData() userName is null... ");
                return;
            }
            if (org.apache.commons.lang3.StringUtils.isBlank(bid)) {
                Logger.info(logTag, " updateUnReadVisitorData() bidTemp is null... ");
                return;
            }

            if (role == 27 || role == 33) {
                List<AlarmMessage2> tabSmartDevInfosLocal = TabSmartDevDao.getInstance()
                        .queryTabSmartDevs(userName, bid);
                if (!ObjectUtils.isNull(tabSmartDevInfosLocal)) {
                    updateCallHistoryCount(tabSmartDevInfosLocal, bid);
                    updateCallHistoryFlags(tabSmartDevInfosLocal);
                }
            } else {
                DeviceSetting setting = BuddyManager.getInstance().getSetting(bid, userName);
                refreshCallHistoryCount(info);
                updateCallHistoryFlag(setting);
            }
        } else {
            Logger.info(logTag, " event visitor record update buddyInfos is null... ");
        }
    }

    public void reconnectIfLoggedOut() {
        boolean isLogin = DoorBellService.userApi.isLoggedIn();
        if (!isLogin) {
            createDialog(this, -1, false);
            startShortTimeout();
            reconnectService(this);
        }
    }

    @Override
    public void onPasswordSubmitted() {
        createDialog(this, R.string.loading, false);
        startLoadingTimeout();
    }

    public void openLockPassActivity(String bid, int role) {
        Intent syncIntent = new Intent("com.brivaro.doorbell.nobrand.E1ProOpenLockPassActivity");
        syncIntent.putExtra("userName", currentUser);
        syncIntent.putExtra("bid", bid);
        syncIntent.putExtra("type", role);
        startActivity(syncIntent);
    }

    public void executeOpenLockOperation3() {
        Logger.info(logTag, " executeOpenLockOperation() start... ");
        TabBuddyInfo buddyInfo = buddyInfos.get(selectedPosition);
        boolean notNull = !ObjectUtils.isNull(buddyInfo);
        if (!notNull) {
            Logger.info(logTag, " executeOpenLockOperation() buddyInfo is null... ");
            return;
        }

        String bid = buddyInfo.getBid();

        int devStatus = buddyInfo.getBuddyStatus();
        int role = buddyInfo.getRole();

        if (StringUtils.isEmpty(bid)) {
            Logger.info(logTag, " executeOpenLockOperation() devId is null... ");
            return;
        }

        Logger.info(logTag, " executeOpenLockOperation() role: ", role);
        Logger.info(logTag, " executeOpenLockOperation() devId: ", bid);
        Logger.info(logTag, " executeOpenLockOperation() devStatus: ", devStatus);
        Logger.info(logTag, " executeOpenLockOperation() userName: ", currentUser);

        if (role == 1005 || role == 47) {
            DeviceInfo2 mDetailsInfo = DeviceInfoManager.getInstance().getDeviceDetails(bid, currentUser);
            if (!ObjectUtils.isNull(mDetailsInfo)) {
                Logger.info(logTag, " executeOpenLockOperation() detailsInfo: ", mDetailsInfo.toString());

                int mPowerSaveFlag = mDetailsInfo.getPowerSaveStatus();
                int mOpenLockFlag = mDetailsInfo.getOpenLockFlag();

                if (mPowerSaveFlag == 1) {
                    if (devStatus == 0) {
                        Logger.showToastLong(this, getResources().getString(R.string.e6_save_ele_run_open_lock_hint));
                        return;
                    }
                } else {
                    if (devStatus == 0) {
                        Logger.showToast(this, R.string.device_offline);
                        return;
                    }
                }

                if (mOpenLockFlag == 0) {
                    Logger.showToastText(this, getString(R.string.e1pro_door_open));
                } else {
                    openLockPassActivity(bid, role);
                }
            } else {
                Logger.info(logTag, " executeOpenLockOperation() 数据为空 ");
                if (devStatus == 0) {
                    Logger.showToast(this, R.string.device_offline);
                } else {
                    openLockPassActivity(bid, role);
                }
            }
        } else {
            if (devStatus == 0) {
                Logger.showToast(this, R.string.device_offline);
                return;
            }

            E1ProInfo e1ProInfo = E1ProManager.getInstance().getE1ProInfo(currentUser, bid);
            boolean notNull2 = !ObjectUtils.isNull(e1ProInfo);
            if (notNull2) {
                int lockState = e1ProInfo.getLockState();
                if (lockState == 0) {
                    //门锁打开
                    Logger.showToastText(this, getString(R.string.e1pro_door_open));
                } else {
                    openLockPassActivity(bid, role);
                }
            } else {
                openLockPassActivity(bid, role);
            }
        }
    }

    public void refreshAdapter(boolean forceRefresh) {
        long currentTimeMillis = System.currentTimeMillis();
        if (forceRefresh) {
            lastRefreshTime = currentTimeMillis;
            refreshDeviceList();
        } else if (Math.abs(currentTimeMillis - lastRefreshTime) >= 200) {
            // 200 毫秒内的重复刷新请求被忽略
            lastRefreshTime = currentTimeMillis;
            Logger.debug(logTag, " MainFragmentBroadcast Broadcast onRefreshAdapter start... ");
            refreshDeviceList();
        } else {
            Logger.debug(logTag, " MainFragmentBroadcast Broadcast onRefreshAdapter Data < 0.2S| return. ");
        }
    }

    private static class MainHandler extends Handler {
        private final String logTag = MainHandler.class.getSimpleName();
        private final WeakReference<MainFragment> fragmentRef;

        public MainHandler(MainFragment fragment) {
            fragmentRef = new WeakReference<MainFragment>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            MainFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 0: {
                        List<DeviceSetting> deviceSettings = (List<DeviceSetting>) msg.obj;
                        if (deviceSettings != null && deviceSettings.size() > 0) {
                            int photoCount = 0;
                            for (int i = 0; i < deviceSettings.size(); i++) {
                                DeviceSetting setting = deviceSettings.get(i);
                                setting.setPhotoCount(0);
                                photoCount += setting.getPhotoCount();
                                BuddyManager.getInstance().saveSetting(setting);
                            }
                            fragment.tvPhotoInfoCount.setText(String.valueOf(photoCount));
                        }
                        break;
                    }
                    case 5:
                        if (fragment.settingsStore.getInt("help_show") == 0) {
                            fragment.settingsStore.putInt("help_show", 1);
                        }
                        break;
                    case 7: {
                        TabBuddyInfo info = (TabBuddyInfo) msg.obj;
                        if (info != null) {
                            fragment.refreshMarqueeData(info);
                        }
                        break;
                    }
                    case 8:
                        fragment.customView.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        fragment.customView.setVisibility(View.GONE);
                        break;
                    case 10:
                        fragment.refreshDeviceList();
                        break;
                    case 11:
                        fragment.tvDescribe.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        fragment.tvDescribe.setVisibility(View.GONE);
                        break;
                    case 15: {
                        String userPhoto = fragment.getUserPhotoPath(fragment);
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(userPhoto)
                                && org.apache.commons.lang3.StringUtils.isNotBlank(fragment.getUid(fragment))
                                && org.apache.commons.lang3.StringUtils.isNotBlank(fragment.getServerIp(fragment))
                                && org.apache.commons.lang3.StringUtils.isNotBlank(fragment.getUserToken(fragment))) {
                            EventBus.getDefault().post(new DeviceEvent(67, userPhoto));
                            if (!StringUtils.isEmpty(userPhoto)) {
                                try {
                                    userPhoto = URLEncoder.encode(userPhoto, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    Logger.info(logTag, " userPhoto is error... ");
                                }
                            }

                            String imgUrl;
                            imgUrl = UrlBuilder.buildUploadAvatarUrl(fragment.getServerIp(fragment),
                                    fragment.getUid(fragment),
                                    fragment.getUserToken(fragment),
                                    userPhoto,
                                    1);
                            new UploadRequest(this, null, null, imgUrl, 1).send();

                        } else {
                            Logger.info(logTag, " HANDLER_UPLOAD_USER_ICON userPhoto path is Null!!!");
                        }
                        break;
                    }
                    case 17: {
                        long resultCode = (Long) msg.obj;
                        if (resultCode == 0L) {
                            Logger.showToastText(fragment, "修改成功");
                            break;
                        }
                        Logger.showToastText(fragment, "修改失败,错误码：" + resultCode);
                        break;
                    }
                    case 18:
                        fragment.preferences.putBoolean("is_open_logs_read_application", true);
                        break;
                    case 19:
                        Logger.showToastText(fragment, "开锁超时");
                        break;
                    case 46:
                        // 网络断开
                        if (fragment.buddyInfos != null && fragment.buddyInfos.size() > 0) {
                            for (int i = 0; i < fragment.buddyInfos.size(); i++) {
                                String bid = fragment.buddyInfos.get(i).getBid();
                                String userName = fragment.buddyInfos.get(i).getUserName();
                                PirEvent mPirEvent = PirEventDao.getInstance()
                                        .getEvent(bid, userName, 2);
                                if (mPirEvent != null) {
                                    mPirEvent.setRead(true);
                                    mPirEvent.setValid(false);
                                    mPirEvent.setText(fragment.getResources().getString(R.string.network_status));
                                    mPirEvent.setDefaultText(mPirEvent.getDefaultText());
                                    PirEventDao.getInstance().updateEvent(mPirEvent);
                                } else {
                                    mPirEvent = new PirEvent();
                                    mPirEvent.setValid(false);
                                    mPirEvent.setRead(true);
                                    mPirEvent.setText(fragment.getResources().getString(R.string.network_status));
                                    mPirEvent.setSourceType(2);
                                    mPirEvent.setUserName(userName);
                                    mPirEvent.setBid(bid);
                                    PirEventDao.getInstance().insertEvent(mPirEvent);
                                }
                            }
                            TabBuddyInfo info_teme = fragment.buddyInfos.get(fragment.selectedPosition);
                            Message refresh_data = new Message();
                            refresh_data.what = 7;
                            refresh_data.obj = info_teme;
                            sendMessageDelayed(refresh_data, 1000);
                        }
                        break;
                    case 47:
                        // 网络恢复
                        if (fragment.buddyInfos != null && fragment.buddyInfos.size() > 0) {
                            for (int i = 0; i < fragment.buddyInfos.size(); i++) {
                                String bid = fragment.buddyInfos.get(i).getBid();
                                String userName = fragment.buddyInfos.get(i).getUserName();
                                PirEvent mPirEvent = PirEventDao.getInstance()
                                        .getEvent(bid, userName, 2);
                                if (mPirEvent != null) {
                                    mPirEvent.setRead(false);
                                    mPirEvent.setValid(true);
                                    mPirEvent.setDefaultText(mPirEvent.getDefaultText());
                                    PirEventDao.getInstance().updateEvent(mPirEvent);
                                } else {
                                    mPirEvent = new PirEvent();
                                    mPirEvent.setValid(true);
                                    mPirEvent.setRead(false);
                                    mPirEvent.setText(fragment.getResources().getString(R.string.network_status));
                                    mPirEvent.setSourceType(2);
                                    mPirEvent.setUserName(userName);
                                    mPirEvent.setBid(bid);
                                    PirEventDao.getInstance().insertEvent(mPirEvent);
                                }
                            }
                            TabBuddyInfo info_teme = fragment.buddyInfos.get(fragment.selectedPosition);
                            Message refresh_data = new Message();
                            refresh_data.what = 7;
                            refresh_data.obj = info_teme;
                            sendMessageDelayed(refresh_data, 1000);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Logger.info(logTag, " MainFragment-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

}
