/*
 * Shows one bound device, a TabBuddyInfo, on a page and handles its calls, unlocks, sharing and
 * lamp colour. Setup runs in order: onCreate builds helpers, onCreateView inflates once and caches
 * a ViewHolder in the root's tag, onActivityCreated restores buddyInfo, initData3 loads stored
 * records and sets devRole, and bindDevice picks a layout branch by devRole. Clicks enter through
 * onViewClicked, the smart-device grid listener and the popup list's onItemClick, where shareMode
 * chooses call or unlock. The fields bid, devRole and userName are shared state that several paths
 * overwrite, and results reach the host activity through DeviceFragmentCallback.
 */
package com.brivaro.doorbell.nobrand.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.DevGridItem;
import com.brivaro.doorbell.entity.DevListItem;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.M1ColorPickerActivity;
import com.brivaro.doorbell.nobrand.ui.activity.PassWordUnLockActivity;
import com.brivaro.doorbell.nobrand.ui.common.adapter.DevGridAdapter;
import com.brivaro.doorbell.nobrand.ui.widget.CustomHaloView;
import com.brivaro.doorbell.tools.CircularProgressBar;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;
import util.PermissionHelper;
import f3.PermissionRequester;
import utils.StringUtils;

import tool.SystemHelper;

import o4.PreferenceHelper;

import com.brivaro.doorbell.nobrand.ui.common.adapter.DevListAdapter;

import t1.PermissionConstants;

import model.AlarmMessage2;
import v1.DeviceDetails;
import model.DeviceInfo;
import entity.DeviceInfo2;
import entity.E1ProInfo;
import model.LockInfo;
import v1.LoginInfo;
import model.PirEvent;

import dao.BuddyInfoDao;
import dao.DeviceInfoManager;
import dao.DeviceManager;
import w1.DeviceManager2;
import dao.E1ProManager;
import dao.PirEventDao;
import dao.TabSmartDevDao;
import dao.UserManager;

import logging.Logger;
import network.NetworkUtils;
import dialog.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import event.DeviceEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceItemFragment extends Fragment implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Inflated once and kept for the fragment's lifetime; onCreateView returns the same view again
     * and onDestroyView detaches it from its old parent so it can be reused.
     */
    private View rootView;
    /**
     * Comes from binding this fragment in onCreateView and is released in onDestroyView; each
     * onCreateView replaces it with a fresh one.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreate with the activity; supplies the record lookups used by initData3 and the
     * binders that fill each layout branch.
     */
    private AppUtils deviceUiHelper;
    /**
     * The host activity, cast in onAttach; an activity that does not implement
     * DeviceFragmentCallback makes onAttach throw ClassCastException.
     */
    private DeviceFragmentCallback callback;
    /**
     * Read once in onCreate from the "facebook_login_support" preference and passed to
     * applyLockStyle.
     */
    private boolean isOverseas;
    private PreferenceHelper appPrefs;
    private Context appContext;
    /**
     * Set through setBuddyInfo before onActivityCreated, or restored there from the "buddy" entry
     * of the saved state; most handlers stop early when it is null.
     */
    private TabBuddyInfo buddyInfo;
    private DeviceDetails detailsInfo;
    private DeviceInfo2 r700Info;
    private LockInfo lockInfo;
    /**
     * Style index passed to AppUtils.getHaloPadding; setHaloBounds switches it to 4 for some roles
     * and nothing sets it back to 1.
     */
    private int haloStyle = 1;
    /**
     * Filled by loadShareListData; countShareDevs, openSharedDevices and collectShareDevs iterate
     * it and need it non-null, so they only run after that load.
     */
    private List<TabBuddyInfo> buddyList;
    /**
     * Starts as an empty list but is replaced by each per-hub query in the share-list methods, so
     * it holds whatever the last query returned.
     */
    private List<AlarmMessage2> sharedDevList;
    /**
     * Scratch result for each hub while countShareDevs sums device counts.
     */
    private List<AlarmMessage2> otherDevList;
    private DoorBellService doorBellService;

    /**
     * 电量圆的范围
     */
    private int haloLeft = 0;
    /**
     * These four stay 0 until setHaloBounds computes them from the laid-out views;
     * drawCircleProgress derives the ring centre and radius from them.
     */
    private int haloTop = 0;
    private int haloRight = 0;
    private int haloBottom = 0;

    /**
     * Current device id; onViewClicked reloads it from buddyInfo, while fillSmartDevGrid and grid
     * clicks overwrite it with smart-device ids, so later calls act on whichever id was set last.
     */
    private String bid;
    private String userName;
    private String nick;
    /**
     * Owner id of the smart lock chosen in the grid; set just before the password dialog so
     * sendUnlockPassword sends it with the request.
     */
    private String lockOwner;
    /**
     * Used only below API 23 to check the record-audio permission before a call.
     */
    private SystemHelper audioPermissionHelper;
    private PermissionHelper permissionHelper;
    /**
     * Device role code; initData3 and onViewClicked set it from buddyInfo, grid clicks set it from
     * the chosen smart device, and most branching in this class switches on it.
     */
    private int devRole = 0;
    /**
     * True after loadShareListData and false after loadE1DevList; onItemClick uses it to treat a
     * chosen list entry as a call target or as an unlock target.
     */
    private boolean shareMode;
    /**
     * Backing list of the popup; refreshDevListAdapter hands it over only when it first builds the
     * adapter and afterwards only calls notifyDataSetChanged, so it is cleared and refilled in
     * place and never replaced.
     */
    private List<DevListItem> popupDevList;
    private NotificationManager notificationManager = null;
    /**
     * Tiles of the smart-device grid, rebuilt by fillSmartDevGrid; GridItemClickListener reads it
     * by position, so it must match what the adapter shows.
     */
    private List<DevGridItem> gridItems;
    private DevGridAdapter gridAdapter;
    /**
     * Supplied by setStatsMap; onViewClicked, callDevice and the grid listener put entries into it
     * without a null check, so it must be set before any click.
     */
    private Map<String, String> statsMap = null;
    /**
     * Set to 2 right before a runtime permission request; the dialog click handler opens app
     * settings only when it is 2.
     */
    private int openType;
    /**
     * Cached holder of the bound views, taken from the root view's tag when the view is reused.
     */
    ViewHolder viewHolder = null;
    /**
     * Last known lamp colour components; drawCircleProgress fills them in converted form and
     * callDevice with the raw stored values, which it passes to the colour picker.
     */
    private int ledRed = 0;
    private int ledGreen = 0;
    private int ledBlue = 0;
    /**
     * Set by checkCallAllowed for roles 1011 and 1008 from the online status, and sent to the call
     * screen as "isWakeUp".
     */
    private boolean wakeUp = false;
    /**
     * 列表弹出控件
     */
    private PopupWindow popupWindow = null;
    /**
     * Created on the first popup show; later shows only notify it of changes.
     */
    private DevListAdapter devListAdapter;
    /**
     * Rebound each time showVerifyPwdDialog builds a dialog, so the clear button and the listeners
     * act on the latest dialog's fields.
     */
    private EditText passwordEdit;
    private ImageView clearPwdButton;

    /**
     * ButterKnife视图缓存类
     */
    public class ViewHolder {

        /**
         * Every id below must exist in the inflated layout with a compatible class, otherwise
         * binding throws when the holder is created.
         */
        @BindView(R.id.iv_deviceImage)
        ImageView ivDeviceImage;
        @BindView(R.id.iv_chargingBackground)
        ImageView ivChargingBackground;
        @BindView(R.id.relay_distance)
        RelativeLayout relayDistance;
        @BindView(R.id.relay_monitorFather)
        RelativeLayout relayMonitorFather;
        @BindView(R.id.iv_batteryIcon)
        ImageView ivBatteryIcon;
        @BindView(R.id.tv_battery_def_value)
        TextView tvBatteryDefValue;
        @BindView(R.id.linear_deviceElectricity)
        LinearLayout linearDeviceElectricity;
        @BindView(R.id.linear_ele_pir_parent)
        LinearLayout linearElePirParent;
        @BindView(R.id.linear_e1pro_wifi_ele_sw_parent)
        LinearLayout linearE1proWifiEleSwParent;
        @BindView(R.id.tv_protect_tag)
        TextView tvProtectTag;
        @BindView(R.id.ll_lock_ele_parent)
        LinearLayout llLockEleParent;
        @BindView(R.id.iv_lock_ele_status)
        ImageView ivLockEleStatus;
        @BindView(R.id.tv_lock_ele_value)
        TextView tvLockEleValue;
        @BindView(R.id.linear_e1pro_status)
        LinearLayout linearE1proStatus;
        @BindView(R.id.linear_wifi_ele_status)
        LinearLayout linearWifiEleStatus;
        @BindView(R.id.tv_wifi_model)
        TextView tvWifiModel;
        @BindView(R.id.iv_ele_status)
        ImageView ivEleStatus;
        @BindView(R.id.tv_battery_value)
        TextView tvBatteryValue;
        @BindView(R.id.tv_door_lock)
        TextView tvDoorLock;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_main_spring_bolt_locked)
        TextView tvMainSpringBoltLocked;
        @BindView(R.id.tv_back_lock_locked)
        TextView tvBackLockLocked;
        @BindView(R.id.tv_pir_state_e6)
        TextView tvPirStateE6;
        @BindView(R.id.tv_pirState)
        TextView tvPirState;
        @BindView(R.id.iv_smartLock)
        ImageView ivSmartLock;
        @BindView(R.id.layout_smartLock)
        LinearLayout layoutSmartLock;
        @BindView(R.id.iv_shareDev)
        ImageView ivShareDev;
        @BindView(R.id.layout_shareDev)
        LinearLayout layoutShareDev;
        @BindView(R.id.circular_progressBar)
        CircularProgressBar circularProgressBar;
        @BindView(R.id.iv_style_circle)
        ImageView ivStyleCircle;
        @BindView(R.id.smart_dev_grid_view)
        GridView smartDevGridView;
        @BindView(R.id.rl_dev_content_parent)
        RelativeLayout rlDevContentParent;
        @BindView(R.id.haloView)
        CustomHaloView haloView;
        @BindView(R.id.rl_top_parent)
        RelativeLayout rlTopParent;
        @BindView(R.id.realy_smart_dev_parent)
        RelativeLayout realySmartDevParent;
        @BindView(R.id.layout_lockDisShare)
        LinearLayout layoutLockDisShare;
        @BindView(R.id.linear_monitorGrandpa)
        LinearLayout linearMonitorGrandpa;
        @BindView(R.id.ll_lead_parent)
        LinearLayout llLeadParent;
        @BindView(R.id.rl_video_call_parent)
        RelativeLayout rlVideoCallParent;
        @BindView(R.id.rl_video_call)
        RelativeLayout rlVideoCall;
        @BindView(R.id.iv_dev_main_left)
        ImageView ivDevMainLeft;
        @BindView(R.id.iv_dev_main_left_charging)
        ImageView ivDevMainLeftCharging;
        @BindView(R.id.tv_door_status)
        TextView tvDoorStatus;
        @BindView(R.id.tv_main_spring_bolt_locked_status)
        TextView tvMainSpringBoltLockedStatus;
        @BindView(R.id.tv_back_lock_locked_status)
        TextView tvBackLockLockedStatus;
        @BindView(R.id.tv_dev_ele_hint)
        TextView tvDevEleHint;
        @BindView(R.id.ll_dev_ele_parent)
        LinearLayout llDevEleParent;
        @BindView(R.id.iv_dev_ele_status)
        ImageView ivDevEleStatus;
        @BindView(R.id.tv_dev_ele_value)
        TextView tvDevEleValue;
        @BindView(R.id.ll_lk_ele_parent)
        LinearLayout llLkEleParent;
        @BindView(R.id.iv_lk_ele_status)
        ImageView ivLkEleStatus;
        @BindView(R.id.tv_lk_ele_value)
        TextView tvLkEleValue;
        @BindView(R.id.tv_pir_state_e)
        TextView tvPirStateE;

        /**
         * Binds in the constructor, so a holder is complete on creation; onCreateView builds one
         * per inflated root and caches it in the root's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 关闭弹出列表
     */
    private void dismissPopup() {
        // Safe before the popup exists, since ensurePopup creates it lazily.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 填充智能设备网格数据
     *
     * @param smartDevList 设备列表
     */
    @SuppressLint("ResourceType")
    private void fillSmartDevGrid(List<AlarmMessage2> smartDevList) {
        // R7
        int chargeState = 0;
        // Fallback values when no R700 record is found: charge state 0 and battery 2 match neither
        // low-battery value, so such a tile shows the plain icon. The method rebuilds gridItems
        // from the hub's smart devices, inserting a share tile, and sets the column count.
        int r700Battery = 2;
        // 门锁
        int lockStatus = buddyInfo.getBuddyStatus();
        // buddyInfo must be non-null here; the hub's status decides the online flag of every tile
        // built below, and its role decides the trailing share tile's status.
        int role = buddyInfo.getRole();
        // The previous list is emptied and dropped; a fresh list is built, and refreshGrid later
        // hands it to the adapter.
        if (gridItems != null && gridItems.size() > 0) {
            gridItems.clear();
            gridItems = null;
        }
        // Starts from the fragment's own R700 record; each device with a non-empty bid replaces it
        // in the loop below.
        if (!ObjectUtils.isNull(r700Info)) {
            chargeState = r700Info.getChargeStatus();
            r700Battery = r700Info.getBatteryLevel();
        } else {
            Logger.error("DeviceFragment", " gridViewAddData() r700DeviceDetailsInfo is null... ");
        }
        gridItems = new ArrayList<>();
        // 是否已添加分享项
        boolean lockIsShare = false;
        if (smartDevList != null && smartDevList.size() > 0) {
            for (int i = 0; i < smartDevList.size(); i++) {
                AlarmMessage2 smartDevInfo = smartDevList.get(i);
                if (!ObjectUtils.isNull(smartDevInfo)) {
                    String smartBid = smartDevInfo.getBid();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(smartBid)) {
                        // Overwrites the shared r700Info field; when a lookup returns null the
                        // charge and battery values of the previous device carry over to this
                        // tile.
                        r700Info = deviceUiHelper.findR700Info(smartBid, userName);
                        if (!ObjectUtils.isNull(r700Info)) {
                            chargeState = r700Info.getChargeStatus();
                            r700Battery = r700Info.getBatteryLevel();
                        } else {
                            Logger.error("DeviceFragment", " gridViewAddData() r700DeviceDetailsInfo is null... ");
                        }
                    }
                } else {
                    Logger.error("DeviceFragment", " gridViewAddData() smartDevInfo is null... ");
                }
                // When the loop reaches the third device the share tile goes in first, so three
                // devices give [dev0, dev1, share, dev2]; lockIsShare then stops a second share
                // tile from being appended at the end. This inserted tile always gets status -1.
                if (i == 2) {
                    DevGridItem shareDevItem = new DevGridItem();
                    shareDevItem.setIconRes(R.drawable.icon_mainfragment_share);
                    shareDevItem.setTitle(getResources().getString(R.string.share_dev_with_ff));
                    shareDevItem.setBid(null);
                    shareDevItem.setDesc(null);
                    shareDevItem.setStatus(String.valueOf(-1));
                    gridItems.add(shareDevItem);
                    lockIsShare = true;
                }
                // Type 1 builds an R700 tile and type 2 a lock tile; any other type adds no tile,
                // so the grid can hold fewer tiles than the list has devices.
                int gridRole = smartDevList.get(i).getType();
                // Overwrites the shared bid field, so after the loop it holds the last listed
                // device's id.
                bid = smartDevList.get(i).getBid();
                int gridDevLine = smartDevList.get(i).getOnline();
                DevGridItem devGridItem = new DevGridItem();
                switch (gridRole) {
                    case 1:
                        int gridBkImg = R.drawable.icon_dev_r700;
                        // Icon choice: charge state 1 gives the charging icon; state 0 or 2 with
                        // battery level 0 or 1 gives the low-battery icon; anything else keeps the
                        // default. Example: state 2 and battery 1 gives low battery, state 2 and
                        // battery 3 the default.
                        if (chargeState == 1) {
                            // 充电
                            gridBkImg = R.drawable.icon_dev_r700_charge;
                        } else if ((chargeState == 0 || chargeState == 2) && (r700Battery == 0 || r700Battery == 1)) {
                            // 低电量
                            gridBkImg = R.drawable.icon_dev_r700_low_battery;
                        }
                        int gridIsOnline = 0;
                        // A tile counts as online only when the hub status is non-zero and the
                        // device's own online flag is 1.
                        if (lockStatus != 0 && gridDevLine == 1) {
                            gridIsOnline = 1;
                        }
                        devGridItem.setIconRes(gridBkImg);
                        devGridItem.setTitle(getResources().getString(R.string.buddy_type_r700));
                        devGridItem.setBid(bid);
                        devGridItem.setDesc(null);
                        devGridItem.setStatus(String.valueOf(gridIsOnline));
                        gridItems.add(devGridItem);
                        break;
                    case 2:
                        int lockOnline = 0;
                        // A lock tile's online flag follows only the hub status, not the lock's
                        // own flag.
                        if (lockStatus != 0) {
                            lockOnline = 1;
                        }
                        devGridItem.setIconRes(R.drawable.icon_mainfragment_openlock_bind);
                        devGridItem.setTitle(getResources().getString(R.string.buddy_type_lock));
                        devGridItem.setBid(bid);
                        devGridItem.setDesc(null);
                        devGridItem.setStatus(String.valueOf(lockOnline));
                        gridItems.add(devGridItem);
                        break;
                    default:
                        break;
                }
            }
            // One device leaves two tiles (device plus share), so 2 columns; more devices use 3;
            // an empty or null list leaves only the share tile, hence 1 column.
            if (smartDevList.size() == 1) {
                viewHolder.smartDevGridView.setNumColumns(2);
            } else {
                viewHolder.smartDevGridView.setNumColumns(3);
            }
        } else {
            viewHolder.smartDevGridView.setNumColumns(1);
        }
        // Reached with fewer than three devices. Roles 27 and 33 give the share tile status -1,
        // other roles 0 or 1 from the hub status; showM1Layout, the only caller, is entered only
        // for roles 27 and 33, so on that path it is -1.
        if (!lockIsShare) {
            int shareState;
            if (role != 27 && role != 33) {
                shareState = lockStatus == 0 ? 0 : 1;
            } else {
                shareState = -1;
            }
            DevGridItem shareDevItem = new DevGridItem();
            shareDevItem.setIconRes(R.drawable.icon_mainfragment_share);
            shareDevItem.setTitle(getResources().getString(R.string.share_dev_with_ff));
            shareDevItem.setBid(null);
            shareDevItem.setDesc(null);
            shareDevItem.setStatus(String.valueOf(shareState));
            gridItems.add(shareDevItem);
        }
        // Tiles are resolved by position against gridItems, so the adapter must show this same
        // list.
        viewHolder.smartDevGridView.setOnItemClickListener(new GridItemClickListener());
    }

    /**
     * 初始化设备数据
     *
     * @param buddyInfo 数据实体
     */
    private void initData3(TabBuddyInfo buddyInfo) {
        // Copies identity fields from the buddy and loads its stored details, R700 and lock
        // records (any may be null). It must run before bindDevice, whose switch reads the devRole
        // set here; with a null buddy the fields keep their previous values.
        Logger.info("DeviceFragment", " initData start...");
        if (!ObjectUtils.isNull(buddyInfo)) {
            bid = buddyInfo.getBid();
            userName = buddyInfo.getUserName();
            devRole = buddyInfo.getRole();
            // Reads the field, not the parameter; onActivityCreated passes the field itself, so
            // both are the same object there.
            nick = this.buddyInfo.getNick();
            detailsInfo = deviceUiHelper.findDeviceDetails(bid, userName);
            r700Info = deviceUiHelper.findR700Info(bid, userName);
            lockInfo = AppUtils.findLockInfo(bid);
        } else {
            Logger.info("DeviceFragment", " initData() buddyNewInfo is null... ");
        }
        // For these roles the halo, top area, grid, lock/share row and monitor block are hidden
        // and the lead layout is shown instead.
        if (devRole == 1005 || devRole == 1006 ||
                devRole == 1009 || devRole == 1011 ||
                devRole == 1008 || devRole == 1012 ||
                devRole == 47 || devRole == 1003) {
            viewHolder.haloView.setVisibility(View.GONE);
            viewHolder.rlTopParent.setVisibility(View.GONE);
            viewHolder.realySmartDevParent.setVisibility(View.GONE);
            viewHolder.layoutLockDisShare.setVisibility(View.GONE);
            viewHolder.linearMonitorGrandpa.setVisibility(View.GONE);
            viewHolder.llLeadParent.setVisibility(View.VISIBLE);
            // A narrower set also hides the second battery row; 1005, 47 and 1003 keep it.
            if (devRole == 1006 || devRole == 1009 ||
                    devRole == 1012 || devRole == 1008 || devRole == 1011) {
                viewHolder.llLkEleParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 有门状态记录时门状态控件下移
     */
    public void layoutMoveDown() {
        // Pushes the door-status text down when any PIR door event exists for the current bid and
        // user; the margin is given in raw pixels and the new params replace those from the
        // layout.
        Logger.debug("DeviceFragment", " layoutMoveDown() start... ");
        List<PirEvent> pirLockDoorLis = PirEventDao.getInstance().queryEvents(bid, userName);
        if (pirLockDoorLis != null && pirLockDoorLis.size() > 0) {
            LinearLayout.LayoutParams doorStatusParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            doorStatusParams.setMargins(0, 50, 0, 0);
            viewHolder.tvDoorStatus.setLayoutParams(doorStatusParams);
        }
    }

    /**
     * 显示设备列表
     *
     * @param deviceList 设备列表
     * @param title      标题
     */
    private void showDevListPopup(List<DevListItem> deviceList, String title) {
        // Needs popupWindow to exist, which bindDevice ensures through ensurePopup; the views are
        // looked up and the listeners set again on every show.
        final ListView lvDevList = (ListView) popupWindow.getContentView().findViewById(R.id.lv_dev_list);
        Button cancelButton = (Button) popupWindow.getContentView().findViewById(R.id.pop_cancel);
        TextView titleView = (TextView) popupWindow.getContentView().findViewById(R.id.tv_pop_title);
        titleView.setText(title);
        // Row clicks go to this fragment's onItemClick, which resolves the row by position in
        // popupDevList.
        lvDevList.setOnItemClickListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissPopup();
            }
        });
        // The adapter is built on the first show and only notified afterwards, then attached again
        // each time.
        refreshDevListAdapter(deviceList);
        lvDevList.setAdapter(devListAdapter);
    }

    /**
     * 实例化列表弹出控件
     */
    private void ensurePopup() {
        // Created once, full screen, focusable and closing on outside touches; later calls reuse
        // it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getLayoutInflater().inflate(R.layout.community_share_dev_list_layout, null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Closing the popup by any route restores the window alpha through
            // setWindowDim(false).
            popupWindow.setOnDismissListener(new PopupDismissListener());
            // 触摸窗口，其他区域消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // A popup already on screen is closed first, so the next show starts from a dismissed
        // state.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 权限请求结果处理
     *
     * @param granted 是否已授权
     */
    private void onPermissionResult(boolean granted) {
        // Callback of the runtime permission request. Granted starts the call with the current bid
        // and devRole; denied shows a settings dialog whose listener is this fragment, so
        // onClick(dialog, which) can open app settings when openType is 2.
        if (granted) {
            startVideoCall(bid, devRole);
        } else {
            Logger.error("DeviceFragment", " 用户拒绝权限... ");
            PermissionHelper.getInstance(AppContextHolder.getContext()).setDialogListener(this);
            PermissionHelper.getInstance(AppContextHolder.getContext())
                    .showPermissionDialog(getActivity(), R.string.video_record_permiss_req_log,
                            R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
        }
    }

    /**
     * 展示开锁密码验证界面
     */
    public void startOpenLockPass(String devBid) {
        // Starts the password screen by action string; "type" carries the fragment's devRole even
        // when devBid was chosen from a list of other devices.
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.E1ProOpenLockPassActivity");
        intent.putExtra("userName", userName);
        intent.putExtra("bid", devBid);
        intent.putExtra("type", devRole);
        getActivity().startActivity(intent);
    }

    /**
     * 发送开锁请求
     */
    private void sendOpenLockRequest() {
        // Sends the open-lock request with a seconds timestamp cut from the millisecond string:
        // 1234567890123 ms gives "1234567890". It takes the first 10 digits, so it expects a
        // millisecond count of at least 10 digits.
        long nowT = System.currentTimeMillis();
        String uid = appPrefs.getString("userBid");
        String s = String.valueOf(nowT);
        String paramString = s.substring(0, 10);
        DoorBellService.userApi.openLock(bid, "", uid, Long.parseLong(paramString));
        // The host is told right after the request is handed to the API, without waiting for any
        // reply.
        callback.onOpenLockSent();
    }

    /**
     * 刷新网格数据
     *
     * @param gridItems 网格数据列表
     */
    private void refreshGrid(List<DevGridItem> gridItems) {
        // An empty list leaves the grid and adapter unchanged; the list must not be null. The
        // adapter is built once and fed later lists through updateData.
        if (gridItems.size() > 0) {
            if (gridAdapter == null) {
                gridAdapter = new DevGridAdapter(getActivity(), gridItems);
            } else {
                gridAdapter.updateData(gridItems);
            }
            viewHolder.smartDevGridView.setAdapter(gridAdapter);
        }
    }

    /**
     * 根据设备类型更新UI等信息
     *
     * @param devType 当前设备类型
     */
    public void updateDeviceStyle(int devType) {
        // Lock styling is applied for every type; the listed types then hide the battery ring and
        // charging background, while all others draw the ring later.
        deviceUiHelper.applyLockStyle(buddyInfo, lockInfo, viewHolder.layoutLockDisShare,
                viewHolder.layoutSmartLock, viewHolder.ivSmartLock, isOverseas);
        if (devType == 44 || devType == 1006 || devType == 1009
                || devType == 1011 || devType == 1008
                || devType == 1012 || devType == 57
                || devType == 50 || devType == 54 || devType == 53) {
            viewHolder.circularProgressBar.setVisibility(View.GONE);
            viewHolder.ivChargingBackground.setVisibility(View.GONE);
        } else {
            // Deferred by 10 ms on a Handler of the calling thread's looper; drawCircleProgress
            // reads view positions, which stay 0 until layout has run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawCircleProgress();
                }
            }, 10);
        }
    }

    /**
     * 绘制电量圆环
     */
    public void drawCircleProgress() {
        // Returns without drawing when no padding is known for the halo style. The centre uses
        // integer halving before the float conversion: left 100 and right 501 give cx = 100 + 200
        // = 300.
        if (setHaloBounds(AppUtils.getDisplayType(getActivity()))) {
            float cx = haloLeft + ((haloRight - haloLeft) / 2);
            float cy = haloTop + ((haloBottom - haloTop) / 2);
            viewHolder.haloView.setCenter(cx, cy);
            if (buddyInfo != null) {
                String buddyBid = buddyInfo.getBid();
                String userName = buddyInfo.getUserName();
                // Roles 27 and 33 colour the halo from the stored lamp colour, with alpha fixed at
                // 255, and hide the battery ring; values stay 0 or as last set when no record
                // exists.
                boolean specialFlag = buddyInfo.getRole() == 27 || buddyInfo.getRole() == 33;
                if (specialFlag) {
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(buddyBid) && org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
                        DeviceInfo specialDevInfo =
                                DeviceManager2.getInstance().queryInfo(buddyBid, userName);
                        if (specialDevInfo != null) {
                            // Each stored component goes through toStyleValue and then clampColor;
                            // the converted alpha is not kept.
                            ledRed = AppUtils.toStyleValue(specialDevInfo.getRed(), true);
                            ledGreen = AppUtils.toStyleValue(specialDevInfo.getGreen(), true);
                            ledBlue = AppUtils.toStyleValue(specialDevInfo.getBlue(), true);
                            AppUtils.toStyleValue(specialDevInfo.getAlpha(), true);
                            ledRed = AppUtils.clampColor(ledRed);
                            ledGreen = AppUtils.clampColor(ledGreen);
                            ledBlue = AppUtils.clampColor(ledBlue);
                        }
                    }
                    //设置特殊的颜色
                    viewHolder.haloView.setRgbColor(255, ledRed, ledGreen, ledBlue);
                    viewHolder.circularProgressBar.setVisibility(View.GONE);
                    viewHolder.ivChargingBackground.setVisibility(View.GONE);
                }
            }
            // Half the width, halved in integer math: a width of 401 gives radius 200.
            float radiusRing = (haloRight - haloLeft) / 2;
            // 给电量绘制路径
            viewHolder.circularProgressBar.setCircle(cx, cy, radiusRing);
            // The ring gets both centre and radius and the bounding box from the same four bounds.
            viewHolder.circularProgressBar.setRect(haloLeft, haloTop, haloRight,
                    haloBottom);
        } else {
            Logger.warn("DeviceFragment", " drawCricleProgress() setCricleStyles failed... ");
        }
    }

    /**
     * 处理开锁按钮点击
     */
    public void handleOpenLock() {
        // Two paths: a device with an E1Pro record and other viewable shares opens the share list;
        // otherwise door state 0 shows the door-open toast and any other state opens the password
        // screen.
        E1ProInfo e1proInfo = E1ProManager.getInstance().queryInfo(userName, bid);
        if (!ObjectUtils.isNull(e1proInfo)) {
            if (hasLockableShare()) {
                loadShareListData();
            } else {
                if (e1proInfo.getDoorState() == 0) {
                    Logger.showToast(getActivity(), getString(R.string.e1pro_door_open));
                } else {
                    startOpenLockPass(bid);
                }
            }
        } else {
            // Starts at 1 so a missing record, or a role not listed below, leads to the password
            // screen rather than the door-open toast.
            int fkStatus = 1;
            switch (devRole) {
                case 68:
                case 1004:
                case 1006:
                case 1008:
                case 1009:
                case 1010:
                case 1011:
                case 1014:
                case 1015:
                case 1016:
                case 1017:
                case 1018:
                case 1019:
                case 1020:
                case 1021:
                case 1024:
                case 1025:
                case 11000:
                case 11001:
                    // These roles read door state from the details store; 47 and 1005 read it from
                    // the R700 store.
                    DeviceDetails detailsInfo2 =
                            DeviceManager.getInstance().queryDetails(bid, userName);
                    if (!ObjectUtils.isNull(detailsInfo2)) {
                        fkStatus = detailsInfo2.getDoorState();
                    }
                    break;
                case 47:
                case 1005:
                    DeviceInfo2 r700Info2 =
                            DeviceInfoManager.getInstance().queryInfo(bid, userName);
                    if (!ObjectUtils.isNull(r700Info2)) {
                        fkStatus = r700Info2.getDoorState();
                    }
                    break;
                default:
                    break;
            }

            // Roles 11000 and 11001 skip the door-state check and send the open request directly.
            if (devRole == 11000 || devRole == 11001) {
                sendOpenLockRequest();
            } else {
                if (fkStatus == 0) {
                    Logger.showToast(getActivity(), getString(R.string.e1pro_door_open));
                } else {
                    startOpenLockPass(bid);
                }
            }
        }
    }

    /**
     * 获取E1所有设备列表
     */
    public void loadE1DevList() {
        // Clearing shareMode makes onItemClick treat a chosen row as a lock to open.
        shareMode = false;
        Logger.debug("DeviceFragment", " getE1DevList() start... ");
        if (popupDevList != null && popupDevList.size() > 0) {
            popupDevList.clear();
        }
        // Exactly one lock is opened directly; several are listed in the popup; none shows the
        // unbound-lock toast. The popup must already exist.
        List<TabBuddyInfo> e1BuddyList = BuddyInfoDao.getInstance().queryLockBuddies(userName);
        if (e1BuddyList != null && e1BuddyList.size() > 0) {
            if (e1BuddyList.size() == 1) {
                int lockStatus1 = e1BuddyList.get(0).getBuddyStatus();
                String lockBid = e1BuddyList.get(0).getBid();
                executeOpenLockOperation(lockStatus1, lockBid);
            } else {
                for (int i = 0; i < e1BuddyList.size(); i++) {
                    int lockStatus = e1BuddyList.get(i).getBuddyStatus();
                    String lockBid = e1BuddyList.get(i).getBid();
                    String lockNick = e1BuddyList.get(i).getNick();
                    // Every row is given role 1003, whatever the lock's real role.
                    popupDevList.add(new DevListItem(userName, lockNick, lockBid, 1003, lockStatus));
                }
                // Dims the window before showing; the popup's dismiss listener undoes it.
                setWindowDim(true);
                popupWindow.showAtLocation(viewHolder.rlDevContentParent, Gravity.BOTTOM, 0, 0);
                showDevListPopup(popupDevList, getString(R.string.select_lock_dev_pop_title));
            }
        } else {
            Logger.showToast(getActivity(), getResources().getString(R.string.unbind_lock));
            Logger.debug("DeviceFragment", " getE1DevList() e1BuddyList is null isOverseas: ",
                    isOverseas);
        }
    }

    /**
     * 判断共享列表中是否有锁以外的可查看设备
     */
    public boolean hasLockableShare() {
        // True only when the user has more than one buddy and at least one of them is a hub (27 or
        // 33) owning smart devices, or has a role other than 1003, 1004, 11000 and 11001. Example:
        // [1003 lock, 27 hub with 2 devices] gives true; [1003, 1004] gives false; a single buddy
        // always gives false.
        List<TabBuddyInfo> shareList = BuddyInfoDao.getInstance().queryAllBuddies(userName);
        boolean hasLock = false;
        if (shareList != null && shareList.size() > 0) {
            if (shareList.size() == 1) {
                hasLock = false;
            } else {
                for (int i = 0; i < shareList.size(); i++) {
                    int shareRole = shareList.get(i).getRole();
                    String shareBid = shareList.get(i).getBid();
                    if (shareRole == 27 || shareRole == 33) {
                        List<AlarmMessage2> listSmart =
                                TabSmartDevDao.getInstance().queryByOwner(userName, shareBid);
                        if (listSmart != null && listSmart.size() > 0) {
                            hasLock = true;
                        }
                    } else if (shareRole != 1003 && shareRole != 1004 && shareRole != 11000 && shareRole != 11001) {
                        hasLock = true;
                    }
                }
            }
        }
        return hasLock;
    }

    /**
     * Opens the hint dialog screen with hint_type 6 for the given device, using the fragment's
     * userName.
     */
    public void startDialogBase(String bid, String nick) {
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
        intent.putExtra("userName", userName);
        intent.putExtra("bid", bid);
        intent.putExtra("name", nick);
        intent.putExtra("hint_type", 6);
        getActivity().startActivity(intent);
    }

    /**
     * 拨打电话应答界面
     */
    public void startVideoCall(String bid, int role) {
        // Clears the "ring_call" preference first, marking this as an outgoing view. Roles 1005,
        // 47, 1011, 1008, 1012, 1009, 64 and 1006 open the E6 call screen; every other role the
        // capture screen. The transition override removes the switch animation.
        appPrefs.putBoolean("ring_call", false);
        Intent intent = null;
        switch (role) {
            case 1005:
            case 47:
                intent = new Intent("com.brivaro.doorbell.nobrand.VideoCallE6Activity");
                break;
            case 1011:
            case 1008:
            case 1012:
            case 1009:
            case 64:
            case 1006:
                intent = new Intent("com.brivaro.doorbell.nobrand.VideoCallE6Activity");
                break;
            default:
                intent = new Intent("com.brivaro.doorbell.nobrand.VideoCallCaptureActivity");
                break;
        }
        intent.putExtra("bid", bid);
        intent.putExtra("inComingFlag", false);
        intent.putExtra("role", role);
        intent.putExtra("isWakeUp", wakeUp);
        intent.putExtra("op_type", 0);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * 搜集共享的设备列表
     */
    public void collectShareDevs() {
        // Appends to popupDevList without clearing it, so callers clear first. Each hub (27 or 33)
        // expands into its smart devices, tagged with the hub's role and forced offline when the
        // hub is offline; roles 1003, 1004, 11000 and 11001 are skipped; other buddies are added
        // as themselves.
        for (TabBuddyInfo info : buddyList) {
            String nick1 = info.getNick();
            String bid1 = info.getBid();
            int shareRole = info.getRole();
            int buddyStatus1 = info.getBuddyStatus();
            if (shareRole == 27 || shareRole == 33) {
                sharedDevList = TabSmartDevDao.getInstance().queryByOwner(userName, bid1);
                if (sharedDevList != null && sharedDevList.size() > 0) {
                    for (AlarmMessage2 smartInfo : sharedDevList) {
                        String smartNick = smartInfo.getNick();
                        String smartBid = smartInfo.getBid();
                        int smartStatus = smartInfo.getOnline();
                        if (buddyStatus1 == 0) {
                            smartStatus = 0;
                        }
                        popupDevList.add(new DevListItem(userName, smartNick, smartBid, shareRole, smartStatus));
                    }
                }
            } else {
                if (shareRole != 1003 && shareRole != 1004
                        && shareRole != 11000 && shareRole != 11001) {
                    popupDevList.add(new DevListItem(userName, nick1, bid1, shareRole, buddyStatus1));
                }
            }
        }
    }

    /**
     * 显示设备布局
     */
    public void showOtherDevLayout() {
        // Battery, PIR and share views are filled from the same buddy, detail and R700 records
        // that initData3 loaded, while the smart-device grid stays hidden.
        Logger.info("DeviceFragment", " needOtherDevData() devType: ", devRole);
        viewHolder.linearElePirParent.setVisibility(View.VISIBLE);
        viewHolder.layoutLockDisShare.setVisibility(View.VISIBLE);
        viewHolder.realySmartDevParent.setVisibility(View.GONE);
        deviceUiHelper.bindOtherDevice(buddyInfo, detailsInfo, r700Info,
                viewHolder.circularProgressBar, viewHolder.ivStyleCircle,
                viewHolder.tvBatteryDefValue, viewHolder.ivBatteryIcon, viewHolder.ivChargingBackground,
                viewHolder.linearDeviceElectricity, viewHolder.tvProtectTag, devRole);
        deviceUiHelper.bindPirState(buddyInfo, r700Info, detailsInfo, viewHolder.tvPirState);
        deviceUiHelper.bindShareIcon(buddyInfo, viewHolder.layoutShareDev, viewHolder.ivShareDev);
    }

    /**
     * 显示E1-PRO WiFi布局
     */
    public void showE1ProWifiLayout() {
        // Switches to the E1-PRO status row and hides the battery ring; roles 11000 and 11001
        // additionally lose the unlock button.
        viewHolder.linearElePirParent.setVisibility(View.GONE);
        viewHolder.linearE1proWifiEleSwParent.setVisibility(View.VISIBLE);
        viewHolder.layoutLockDisShare.setVisibility(View.VISIBLE);
        viewHolder.realySmartDevParent.setVisibility(View.GONE);
        viewHolder.tvPirStateE6.setVisibility(View.VISIBLE);
        viewHolder.circularProgressBar.setVisibility(View.GONE);
        viewHolder.ivChargingBackground.setVisibility(View.GONE);
        deviceUiHelper.bindE1ProStatus(getActivity(), buddyInfo,
                viewHolder.linearE1proStatus, viewHolder.linearWifiEleStatus,
                viewHolder.tvWifiModel, viewHolder.ivEleStatus,
                viewHolder.tvBatteryValue, viewHolder.tvDoorLock, viewHolder.viewLine,
                viewHolder.tvMainSpringBoltLocked, viewHolder.tvBackLockLocked);
        deviceUiHelper.bindShareIcon(buddyInfo, viewHolder.layoutShareDev, viewHolder.ivShareDev);
        deviceUiHelper.bindPirState(buddyInfo, r700Info, detailsInfo, viewHolder.tvPirStateE6);
        if (devRole == 11000 || devRole == 11001) {
            viewHolder.layoutSmartLock.setVisibility(View.GONE);
        }
    }

    /**
     * bindDevice sends roles 1003, 1006, 1008, 1009, 1011 and 1012 here and hides the lock/share
     * row and ring for all of them.
     */
    void showE1ProLayout() {
        Logger.error("DeviceFragment", " needShowE1ProData start... ");
        viewHolder.linearElePirParent.setVisibility(View.GONE);
        viewHolder.linearE1proWifiEleSwParent.setVisibility(View.VISIBLE);
        viewHolder.llLockEleParent.setVisibility(View.GONE);
        viewHolder.layoutLockDisShare.setVisibility(View.GONE);
        viewHolder.realySmartDevParent.setVisibility(View.GONE);
        // Hidden first; the branch below shows it again for every listed role except 1011.
        viewHolder.tvPirStateE.setVisibility(View.GONE);
        viewHolder.circularProgressBar.setVisibility(View.GONE);
        viewHolder.ivChargingBackground.setVisibility(View.GONE);
        // The listed roles fill a single device battery row with PIR text; on bindDevice's path
        // the other branch is taken only by 1003, which fills device and lock battery rows
        // together.
        if (devRole == 1011 || devRole == 1008 || devRole == 1012 || devRole == 1009 || devRole == 1006) {
            if (devRole == 1011) {
                viewHolder.tvPirStateE.setVisibility(View.GONE);
            } else {
                viewHolder.tvPirStateE.setVisibility(View.VISIBLE);
            }
            viewHolder.llDevEleParent.setVisibility(View.VISIBLE);
            viewHolder.llLkEleParent.setVisibility(View.GONE);
            deviceUiHelper.bindPirState(buddyInfo, r700Info, detailsInfo, viewHolder.tvPirStateE);
            deviceUiHelper.bindE1ProDevEle(getActivity(), buddyInfo, viewHolder.ivDevEleStatus,
                    viewHolder.tvDevEleValue, viewHolder.tvDoorStatus, viewHolder.tvMainSpringBoltLockedStatus,
                    viewHolder.tvBackLockLockedStatus);
        } else {
            deviceUiHelper.bindE1ProEle(getActivity(), buddyInfo, viewHolder.llDevEleParent,
                    viewHolder.tvDevEleHint, viewHolder.ivDevEleStatus, viewHolder.tvDevEleValue,
                    viewHolder.llLkEleParent, viewHolder.ivLkEleStatus, viewHolder.tvLkEleValue,
                    viewHolder.tvDoorStatus, viewHolder.tvMainSpringBoltLockedStatus,
                    viewHolder.tvBackLockLockedStatus);
        }
    }

    /**
     * 需要显示E6数据
     */
    public void showE6Layout() {
        // For 47 and 1005: shows the lock battery row, hides the WiFi model, binds the battery
        // into the ring and the left charging icon, then the lock status and PIR text.
        Logger.error("DeviceFragment", " needShowE6Data start... ");
        viewHolder.linearElePirParent.setVisibility(View.GONE);
        viewHolder.linearE1proWifiEleSwParent.setVisibility(View.VISIBLE);
        viewHolder.llLockEleParent.setVisibility(View.VISIBLE);
        viewHolder.realySmartDevParent.setVisibility(View.GONE);
        viewHolder.layoutLockDisShare.setVisibility(View.GONE);
        viewHolder.tvPirStateE6.setVisibility(View.VISIBLE);
        viewHolder.tvWifiModel.setVisibility(View.GONE);
        deviceUiHelper.bindE6Battery(buddyInfo, r700Info, viewHolder.circularProgressBar,
                viewHolder.ivDevMainLeftCharging);
        deviceUiHelper.bindE6Lock(getActivity(), buddyInfo, viewHolder.llLkEleParent,
                viewHolder.ivLkEleStatus, viewHolder.tvLkEleValue, viewHolder.llDevEleParent,
                viewHolder.ivDevEleStatus, viewHolder.tvDevEleValue, viewHolder.tvDoorStatus,
                viewHolder.tvMainSpringBoltLockedStatus, viewHolder.tvBackLockLockedStatus);
        deviceUiHelper.bindPirState(buddyInfo, r700Info, detailsInfo, viewHolder.tvPirStateE);
    }


    /**
     * 需要显示M1F智能网格布局
     */
    public void showM1Layout() {
        // Shows the smart-device grid. The grid is refilled only with a non-blank user and bid;
        // otherwise refreshGrid receives the previous gridItems, which is null before any fill.
        viewHolder.linearElePirParent.setVisibility(View.GONE);
        viewHolder.layoutLockDisShare.setVisibility(View.GONE);
        viewHolder.realySmartDevParent.setVisibility(View.VISIBLE);
        if (!ObjectUtils.isNull(buddyInfo)) {
            if (org.apache.commons.lang3.StringUtils.isNotBlank(buddyInfo.getUserName()) && org.apache.commons.lang3.StringUtils.isNotBlank(buddyInfo.getBid())) {
                List<AlarmMessage2> smartDevList = TabSmartDevDao.getInstance().queryDevices(buddyInfo.getUserName(), buddyInfo.getBid());
                fillSmartDevGrid(smartDevList);
            }
        } else {
            Logger.error("DeviceFragment", " needShowM1Data() buddyInfo is null... ");
        }
        refreshGrid(gridItems);
    }

    /**
     * 查询当前设备在线状态 - 无数据 -> 默认离线
     *
     * @return 设备在线状态
     */
    public int getBuddyStatus() {
        // Queries the store on every call rather than reading buddyInfo, so it reflects the latest
        // saved status; missing ids or a missing record count as 0, offline.
        int buddyStatus;
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(bid)) {
            TabBuddyInfo info = BuddyInfoDao.getInstance().queryBuddy(bid, userName);
            if (!ObjectUtils.isNull(info)) {
                buddyStatus = info.getBuddyStatus();
            } else {
                buddyStatus = 0;
                Logger.debug("DeviceFragment", " buddy has not data... ");
            }
        } else {
            buddyStatus = 0;
            Logger.error("DeviceFragment", " buddy info is null default offline... ");
        }
        return buddyStatus;
    }


    /**
     * 发送解锁密码
     *
     * @param unlockPwd 解锁密码
     */
    public void sendUnlockPassword(String unlockPwd) {
        // Blank input shows the empty-password toast; fewer than 6 characters shows the error
        // toast; otherwise the request goes out with lockOwner and bid. Example: "12345" is
        // rejected, "123456" is sent.
        if (org.apache.commons.lang3.StringUtils.isBlank(unlockPwd)) {
            Logger.showToast(getActivity(), getString(R.string.login_passed_not_be_empty));
        } else if (unlockPwd.length() < 6) {
            Logger.showToast(getActivity(), getString(R.string.logmsg_password_error));
        } else {
            DoorBellService.userApi.openLockWithPassword(lockOwner, bid, unlockPwd);
            callback.onPasswordSubmitted();
        }
    }

    /**
     * 执行 根据设备类型 进入开门页面
     *
     * @param buddyStatus 设备在线状态
     * @param devBid      设备ID
     */
    public void executeOpenLockOperation(int buddyStatus, String devBid) {
        // Checks run in order: bound buddy, device id, online status, then door state; each
        // failure stops with a log or toast.
        if (ObjectUtils.isNull(buddyInfo)) {
            Logger.error("DeviceFragment", " executeOpenLockOperation() buddyInfo is null... ");
            return;
        }
        if (StringUtils.isEmpty(devBid)) {
            Logger.error("DeviceFragment", " executeOpenLockOperation() devId is null... ");
            return;
        }
        if (buddyStatus == 0) {
            Logger.showToast(getActivity(), getResources().getString(R.string.device_offline));
            return;
        }
        E1ProInfo e1proInfo = E1ProManager.getInstance().queryInfo(userName, devBid);
        // A device without an E1Pro record skips the door check and opens the password screen
        // directly.
        if (!ObjectUtils.isNull(e1proInfo)) {
            if (e1proInfo.getDoorState() == 0) {
                Logger.showToast(getActivity(), getString(R.string.e1pro_door_open));
            } else {
                startOpenLockPass(devBid);
            }
        } else {
            startOpenLockPass(devBid);
        }
    }

    /**
     * 处理开锁操作界面显示逻辑
     *
     * @param buddyStatus 设备在线状态
     */
    public void handleOpenLockClick(int buddyStatus) {
        // Dispatch by role: 6, 10 and 22 open the lock password screen; 57 asks for the account
        // password; 27, 28, 33 and 1002 do nothing; the long list checks online status and then
        // handleOpenLock; any other role lists the user's locks.
        switch (devRole) {
            case 6:
            case 10:
            case 22:
                if (buddyStatus == 0) {
                    Logger.showTip(getActivity(), getResources().getString(R.string.device_offline));
                } else {
                    // Looks up the lock record again by bid rather than using the lockInfo field
                    // from initData3.
                    LockInfo lockInfo = AppUtils.findLockInfo(bid);
                    if (lockInfo == null) {
                        Logger.showTip(getActivity(), getString(R.string.unbind_lock));
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PassWordUnLockActivity.class);
                    intent.putExtra("uid", buddyInfo.getUid());
                    intent.putExtra("lid", lockInfo.getLid());
                    getActivity().startActivity(intent);
                }
                return;
            case 57:
                if (org.apache.commons.lang3.StringUtils.isBlank(bid)) {
                    Logger.error("DeviceFragment", " 设备ID为空 拦截 ");
                    return;
                }
                showVerifyPwdDialog();
                return;
            case 27:
            case 28:
            case 33:
            case 1002:
                return;
            case 47:
            case 1004:
            case 1005:
            case 1006:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1014:
            case 1016:
            case 1017:
            case 1018:
            case 1020:
            case 1021:
            case 1024:
            case 1025:
            case 11000:
            case 11001:
                if (buddyStatus == 0) {
                    Logger.showTip(getActivity(), getResources().getString(R.string.device_offline));
                } else {
                    handleOpenLock();
                }
                return;
            default:
                loadE1DevList();
                return;
        }
    }

    /**
     * 设置弹出窗口的事件控制
     *
     * @param isPopup 是否弹出
     */
    public void setWindowDim(boolean isPopup) {
        // Changes the alpha of the whole activity window: 0.7 while the popup shows, 1 when it
        // closes. Clearing FLAG_DIM_BEHIND leaves the alpha as the only visual change.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (isPopup) {
            // 当弹出Popupwindow时，背景变半透明
            params.alpha = 0.7f;
        } else {
            // 恢复背景不透明
            params.alpha = 1f;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * @param hintType 0 - 主舌锁 1 - 反舌锁
     */
    public void popLockHint(int hintType) {
        // Only 0 and 1 can pass; any other value leaves isShow false and returns after logging.
        boolean isShow = false;
        switch (hintType) {
            case 0:
                isShow = canShowLockOperation(true);
                break;
            case 1:
                isShow = canShowLockOperation(false);
                break;
            default:
                break;
        }
        if (!isShow) {
            Logger.error("DeviceFragment", " popLockHint() showLockOperation is false... ");
            return;
        }
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
        intent.putExtra("userName", userName);
        intent.putExtra("bid", bid);
        intent.putExtra("hint_type", hintType);
        getActivity().startActivity(intent);
    }

    /**
     * 确认用户是否是登录状态
     */
    public void ensureServerConnected() {
        // Only reports; callers carry on whether or not the user is logged in. With a service it
        // posts DeviceEvent(69) on the EventBus, otherwise it shows a connection-failed tip.
        if (!DoorBellService.userApi.isLoggedIn()) {
            if (doorBellService != null) {
                EventBus.getDefault().post(new DeviceEvent(69));
            } else {
                Logger.showTip(getActivity(), getString(R.string.connection_server_falied));
            }
        }
    }

    /**
     * 请求录音权限
     */
    @SuppressLint("CheckResult")
    public void requestRecordPermission() {
        // From API 23 the audio permissions are requested at runtime with code 9003 and the result
        // reaches onPermissionResult; older versions start the call at once.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionRequester.getInstance()
                    .with(getActivity())
                    .callback(granted -> {
                        onPermissionResult(granted);
                    })
                    .check(
                            9003,
                            PermissionConstants.AUDIO_PERMISSIONS
                    );
        } else {
            startVideoCall(bid, devRole);
        }
    }

    /**
     * 确定外环边框范围
     *
     * @param type 屏幕显示类型
     */
    public boolean setHaloBounds(int type) {
        // Returns false, leaving the bounds unchanged, when the padding lookup gives -1.
        int padding = 0;
        if (devRole == 1005 || devRole == 1006 || devRole == 1009 || devRole == 1008 || devRole == 1011 || devRole == 47) {
            haloStyle = 4;
        }
        padding = AppUtils.getHaloPadding(getActivity(), haloStyle);
        if (padding == -1) {
            return false;
        }
        // These roles inset rlVideoCall's own bounds: left 40, right 440 and padding 20 give 60
        // and 420. Other roles add the parent offsets by hand: relayDistance left 10,
        // relayMonitorFather left 30 and padding 5 give haloLeft 45.
        if (devRole == 1005 || devRole == 1006 || devRole == 1009 || devRole == 1008 || devRole == 1011 || devRole == 47) {
            haloLeft = viewHolder.rlVideoCall.getLeft() + padding;
            haloTop = viewHolder.rlVideoCall.getTop() + padding;
            haloRight = viewHolder.rlVideoCall.getRight() - padding;
            haloBottom = viewHolder.rlVideoCall.getBottom() - padding;
        } else {
            haloLeft = viewHolder.relayDistance.getLeft() + viewHolder.relayMonitorFather.getLeft() + padding;
            haloTop = viewHolder.linearMonitorGrandpa.getTop() + padding;
            haloRight = viewHolder.relayDistance.getRight() + viewHolder.relayMonitorFather.getLeft() - padding;
            haloBottom = viewHolder.relayDistance.getBottom() + viewHolder.linearMonitorGrandpa.getTop() - padding;
        }
        return true;
    }

    /**
     * 绑定设备
     *
     * @param buddyInfo 设备信息
     */
    public void bindDevice(TabBuddyInfo buddyInfo) {
        // Does nothing for a null buddy. Only role 1003 checks for viewable shares; the popup is
        // created before the switch so later list actions have a window to show in.
        if (buddyInfo != null) {
            boolean lockIsShare = false;
            if (devRole == 1003) {
                lockIsShare = hasLockableShare();
            }
            ensurePopup();
            switch (devRole) {
                case 27:
                case 33:
                    deviceUiHelper.bindDeviceImage(buddyInfo,
                            viewHolder.ivDeviceImage, viewHolder.haloView, lockIsShare);
                    viewHolder.linearE1proWifiEleSwParent.setVisibility(View.GONE);
                    updateDeviceStyle(buddyInfo.getRole());
                    showM1Layout();
                    break;
                case 47:
                case 1005:
                    layoutMoveDown();
                    deviceUiHelper.bindDeviceImage(buddyInfo,
                            viewHolder.ivDevMainLeft, viewHolder.haloView, lockIsShare);
                    updateDeviceStyle(buddyInfo.getRole());
                    showE6Layout();
                    break;
                // This group skips updateDeviceStyle, so no lock styling or battery ring is
                // applied for these roles.
                case 1003:
                case 1006:
                case 1008:
                case 1009:
                case 1011:
                case 1012:
                    layoutMoveDown();
                    deviceUiHelper.bindDeviceImage(buddyInfo,
                            viewHolder.ivDevMainLeft, viewHolder.haloView, lockIsShare);
                    showE1ProLayout();
                    break;
                case 1004:
                case 11000:
                case 11001:
                    deviceUiHelper.bindDeviceImage(buddyInfo,
                            viewHolder.ivDeviceImage, viewHolder.haloView, lockIsShare);
                    updateDeviceStyle(buddyInfo.getRole());
                    showE1ProWifiLayout();
                    break;
                default:
                    deviceUiHelper.bindDeviceImage(buddyInfo,
                            viewHolder.ivDeviceImage, viewHolder.haloView, lockIsShare);
                    viewHolder.linearE1proWifiEleSwParent.setVisibility(View.GONE);
                    updateDeviceStyle(buddyInfo.getRole());
                    showOtherDevLayout();
                    break;
            }
        }
    }

    /**
     * 设置服务对象
     *
     * @param doorBellService 服务对象
     */
    public void setDoorBellService(DoorBellService doorBellService) {
        // Only its presence matters: a non-null service makes a logged-out state post a reconnect
        // event instead of a tip.
        this.doorBellService = doorBellService;
    }

    /**
     * 设置上下文对象
     *
     * @param context 上下文对象
     */
    public void setContext(Context context) {
        // Used as the context for the pre-23 permission hint dialog.
        this.appContext = context;
    }

    /**
     * 设置统计哈希表
     *
     * @param map 哈希表
     */
    public void setStatsMap(Map<String, String> map) {
        // Must be set before the first click; entries are put into it without a null check.
        this.statsMap = map;
    }


    /**
     * 刷新列表控件
     *
     * @param deviceList 设备列表
     */
    public void refreshDevListAdapter(List<DevListItem> deviceList) {
        // The list argument only matters on the first call; later calls notify the existing
        // adapter, which relies on the same list having been refilled in place.
        if (devListAdapter == null) {
            devListAdapter = new DevListAdapter(getContext(), deviceList);
        } else {
            devListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置缓存对象实例
     *
     * @param buddyInfo 缓存实例
     */
    public void setBuddyInfo(TabBuddyInfo buddyInfo) {
        // Call before the fragment's activity is created, since onActivityCreated reads this field
        // to load and bind the device.
        this.buddyInfo = buddyInfo;
    }

    /**
     * 是否显示锁操作提示
     *
     * @param runState true: 主舌锁 false: 反舌锁
     * @return true:显示状态
     */
    public boolean canShowLockOperation(boolean runState) {
        // True only when user and bid are set, an E1Pro record exists, and the chosen bolt state
        // is anything but 1; every other case gives false.
        if (org.apache.commons.lang3.StringUtils.isBlank(userName)) {
            Logger.error("DeviceFragment", " showLockOperation() userName is null... ");
            return false;
        }
        String devBid = bid;
        if (org.apache.commons.lang3.StringUtils.isBlank(devBid)) {
            Logger.error("DeviceFragment", " showLockOperation() devBid is null... ");
            return false;
        }
        E1ProInfo e1proInfo = E1ProManager.getInstance().queryInfo(userName, devBid);
        if (!ObjectUtils.isNull(e1proInfo)) {
            if (runState) {
                if (e1proInfo.getMainBoltState() != 1) {
                    return true;
                }
            } else {
                if (e1proInfo.getBackLockState() != 1) {
                    return true;
                }
            }
        } else {
            Logger.error("DeviceFragment", " showLockOperation() E1、E6 detailsInfo is null... ");
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved buddy replaces any value set through setBuddyInfo; loading and binding then
        // run in this order because bindDevice switches on the devRole that initData3 sets.
        if (savedInstanceState != null) {
            buddyInfo = (TabBuddyInfo) savedInstanceState.getSerializable("buddy");
        }
        initData3(buddyInfo);
        bindDevice(buddyInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the lamp colour picker started from callDevice; a missing extra falls back
            // to rgb(255, 255, 206) and alpha 255.
            case 1000:
                if (data != null) {
                    int retColor = data.getIntExtra("light_color", Color.rgb(255, 255, 206));
                    int retAlpha = data.getIntExtra("light_alpha", 255);
                    // A colour of 0 is ignored and the halo keeps its colour; otherwise each
                    // component goes through toStyleValue and clampColor, while the alpha is
                    // passed on unchanged.
                    if (retColor != 0) {
                        int declaredColor = retColor;
                        int[] rgb = AppUtils.toRgbArray(declaredColor);
                        int colorR = rgb[0];
                        int colorG = rgb[1];
                        int colorB = rgb[2];
                        int trueA = retAlpha;
                        int trueR = AppUtils.toStyleValue(colorR, true);
                        int trueG = AppUtils.toStyleValue(colorG, true);
                        int trueB = AppUtils.toStyleValue(colorB, true);

                        trueR = AppUtils.clampColor(trueR);
                        trueG = AppUtils.clampColor(trueG);
                        trueB = AppUtils.clampColor(trueB);
                        Logger.info("DeviceFragment", " 返回颜色值： ",
                                " true_colorR: ", trueR, " true_colorG: ", trueG, " true_colorB: ", trueB);
                        viewHolder.haloView.setRgbColor(trueA, trueR, trueG, trueB);
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DeviceFragmentCallback.
        callback = (DeviceFragmentCallback) getActivity();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Always dismisses; only which == 0 together with openType 2 opens app settings.
        dialog.dismiss();
        if (which == 0 && openType == 2) {
            AppUtils.openAppSettings(getContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("DeviceFragment", "TestHo onCreate start...");
        // Helpers needing the activity are created here, before any view or click code runs.
        deviceUiHelper = new AppUtils(getActivity());
        popupDevList = new ArrayList<>();
        sharedDevList = new ArrayList<>();
        audioPermissionHelper = new SystemHelper(getActivity());
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }
        // Dialog results come back to this fragment's onClick(DialogInterface, int).
        permissionHelper.setDialogListener(this);
        if (appPrefs == null) {
            appPrefs = new PreferenceHelper(getContext());
        }
        isOverseas = appPrefs.getBoolean("facebook_login_support", false);
        appPrefs.getString("uid");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; on later calls the cached holder is read from the root's tag instead
        // of binding again.
        if (rootView == null) {
            Logger.info("DeviceFragment", "DeviceFragmentTeest onCreateView, mView == null start ---------------->");
            rootView = inflater.inflate(R.layout.fragment_viewpager_device_item, container, false);
            viewHolder = new ViewHolder(rootView);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();
        }
        // Binds the fragment itself and replaces the previous unbinder each time.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same root is returned by the next onCreateView; a view that still has a parent
        // cannot be added to another container, so it is detached here.
        if (rootView != null) {
            //防止父类节点持有rootView的对象引用
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        }
        // Each unbinder may be used once; the next onCreateView supplies a new one.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes popupDevList, the list the popup shows; the popup closes before the
        // chosen row is handled.
        DevListItem listItem = null;
        if (popupDevList != null && popupDevList.size() > 0) {
            listItem = popupDevList.get(position);
        }
        dismissPopup();
        if (listItem != null) {
            int role1 = listItem.getRole();
            int buddyStatus1 = listItem.getStatus();
            String subBid = listItem.getBid();
            String subNick = listItem.getNick();
            // 离线
            if (buddyStatus1 == 0) {
                // Offline rows with roles 44, 1011, 1008, 1006, 1009, 50, 54, 53, or a role
                // DeviceCapability supports, open the hint dialog; any other offline row gets the
                // offline toast.
                if (role1 != 44 && role1 != 1011 &&
                        role1 != 1008 && role1 != 1006 &&
                        !DeviceCapability.getInstance().isSupported(role1) &&
                        role1 != 1009 &&
                        role1 != 50 && role1 != 54 && role1 != 53) {
                    Logger.showToast(getActivity(), getResources().getString(R.string.device_offline));
                } else {
                    startDialogBase(subBid, subNick);
                }
            } else {
                // Online rows are called in share mode (role -1 only logs) and opened as locks
                // otherwise.
                if (shareMode) {
                    if (role1 != -1) {
                        startVideoCall(listItem.getBid(), listItem.getRole());
                    } else {
                        Logger.error("DeviceFragment", " view video onItemClick devRole == -1... ");
                    }
                } else {
                    executeOpenLockOperation(buddyStatus1, listItem.getBid());
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info("DeviceFragment", "TestHo onSaveInstanceState start...");
        // Restored in onActivityCreated under the same key; nothing is saved for a null buddy.
        if (buddyInfo != null) {
            outState.putSerializable("buddy", buddyInfo);
        }
    }

    @OnClick({R.id.layout_smartLock, R.id.layout_shareDev, R.id.relay_distance, R.id.rl_video_call, R.id.tv_back_lock_locked, R.id.tv_main_spring_bolt_locked})
    public void onViewClicked(View view) {
        // Checks network and buddy first; bid and devRole are reloaded from buddyInfo because grid
        // clicks and list fills overwrite them.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Logger.showToast(getActivity(), getString(R.string.internet_error));
            return;
        }
        if (ObjectUtils.isNull(buddyInfo)) {
            Logger.error("DeviceFragment", " DeviceItemFragment get buddyInfo is null... ");
            return;
        }
        int buddyStatus = buddyInfo.getBuddyStatus();
        bid = buddyInfo.getBid();
        devRole = buddyInfo.getRole();
        switch (view.getId()) {
            case R.id.layout_smartLock:
                statsMap.put("MainFragment", "openLock");
                ensureServerConnected();
                handleOpenLockClick(buddyStatus);
                break;
            case R.id.layout_shareDev:
                statsMap.put("MainFragment", "shareDev");
                // An isShare flag of 1 rejects the feature; a share flag of 0 rejects sharing;
                // otherwise the share screen opens for this device.
                if (buddyInfo.getIsShare() == 1) {
                    Logger.showToastRes(getActivity(), R.string.the_device_does_not_support_feature);
                    return;
                }
                if (buddyInfo.getShare() == 0) {
                    Logger.showToastRes(getActivity(), R.string.the_device_does_not_support_sharing);
                } else {
                    Intent intent = new Intent("com.brivaro.doorbell.nobrand.ShareDevActivity");
                    intent.putExtra("devShareType", 0);
                    intent.putExtra("bid", buddyInfo.getBid());
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.relay_distance:
            case R.id.rl_video_call:
                // 确保服务器连接状态
                ensureServerConnected();
                callDevice(buddyStatus);
                break;
            case R.id.tv_back_lock_locked:
                // Bolt hints exist only for roles 1003, 1006, 1009, 1008 and 1011; other roles
                // ignore these taps.
                if (devRole == 1003 || devRole == 1006 || devRole == 1009 || devRole == 1008 || devRole == 1011) {
                    Logger.debug("DeviceFragment", " 弹出反舌锁提示框 ");
                    popLockHint(1);
                }
                break;
            case R.id.tv_main_spring_bolt_locked:
                if (devRole == 1003 || devRole == 1006 || devRole == 1009 || devRole == 1008 || devRole == 1011) {
                    Logger.debug("DeviceFragment", " 弹出主舌锁提示框 ");
                    popLockHint(0);
                }
                break;
        }
    }

    /**
     * 打开共享的设备列表
     */
    public void openSharedDevices() {
        // Called when countShareDevs finds exactly one viewable device. A hub holding a single
        // device of role 28 starts a call; other non-lock buddies outside the special role set are
        // called unless devRole is 47 or 50.
        int role = 0;
        String shareBid = null;
        for (int i = 0; i < buddyList.size(); i++) {
            int shareRole1 = buddyList.get(i).getRole();
            String shareBid1 = buddyList.get(i).getBid();
            int shareStatus = buddyList.get(i).getBuddyStatus();
            String nick1 = buddyList.get(i).getNick();
            if (shareRole1 == 27 || shareRole1 == 33) {
                sharedDevList = TabSmartDevDao.getInstance().queryByOwner(userName, shareBid1);
                if (sharedDevList != null && sharedDevList.size() > 0) {
                    if (sharedDevList.size() == 1) {
                        role = sharedDevList.get(0).getRole();
                        shareBid = sharedDevList.get(0).getBid();
                        // 如果智能配网内是智能设备 直接视频 而不是去gridView
                        if (role == 28) {
                            startVideoCall(shareBid, role);
                        }
                    }
                }
            } else if (shareRole1 != 1003 && shareRole1 != 1004
                    && shareRole1 != 11000 && shareRole1 != 11001) {
                if (shareRole1 != 44 && shareRole1 != 53 && shareRole1 != 1008
                        && shareRole1 != 1011 && shareRole1 != 1006
                        && !DeviceCapability.getInstance().isSupported(shareRole1)
                        && shareRole1 != 1009 && shareRole1 != 54 && shareRole1 != 1005) {
                    if (devRole != 47 && devRole != 50) {
                        startVideoCall(shareBid1, shareRole1);
                        continue;
                    }
                }
                // Offline special devices: most open the hint dialog; role 1005, or devRole 47,
                // depends on power-save mode, where 1 opens the dialog and any other value shows
                // the offline toast and stops the loop.
                if (shareStatus == 0) {
                    if (shareRole1 != 1005 && devRole != 47) {
                        startDialogBase(shareBid1, nick1);
                    } else {
                        DeviceInfo2 lockInfo = DeviceInfoManager.getInstance().queryInfo(shareBid1, userName);
                        if (!ObjectUtils.isNull(lockInfo)) {
                            if (lockInfo.getPowerSaveMode() != 1) {
                                Logger.showToast(getActivity(), getResources().getString(R.string.device_offline));
                                return;
                            } else {
                                startDialogBase(shareBid1, nick1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 统计共享设备数量
     *
     * @return 共享设备数量
     */
    public int countShareDevs() {
        // Hubs count their smart devices, roles 1003, 1004, 11000 and 11001 count nothing, and
        // every other buddy counts one. Example: a hub with 2 devices, a 44 and a 1003 give 3.
        int count = 0;
        for (int i = 0; i < buddyList.size(); i++) {
            int shareRole1 = buddyList.get(i).getRole();
            String shareBid1 = buddyList.get(i).getBid();
            switch (shareRole1) {
                case 27:
                case 33:
                    otherDevList = TabSmartDevDao.getInstance().queryByOwner(userName, shareBid1);
                    if (otherDevList != null && otherDevList.size() > 0) {
                        count += otherDevList.size();
                    }
                    break;
                case 1003:
                case 1004:
                case 11000:
                case 11001:
                    break;
                default:
                    count++;
                    break;
            }
        }
        return count;
    }

    public void showVerifyPwdDialog() {
        // Builds a fresh dialog each time and stores its text field and clear button in fields; OK
        // verifies the password, then closes.
        DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogLayout = inflater.inflate(R.layout.verify_pwd_dialog_layout, null);
        passwordEdit = (EditText) dialogLayout.findViewById(R.id.ed_pwd);
        clearPwdButton = (ImageView) dialogLayout.findViewById(R.id.iv_clear_et_content);
        clearPwdButton.setOnClickListener(this);
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener());
        passwordEdit.addTextChangedListener(new PasswordTextWatcher());
        dialogBuilder.setView(dialogLayout);
        dialogBuilder.setLeftButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                verifyUserPwd3();
                dialog.dismiss();
            }
        });
        dialogBuilder.setRightButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    public void verifyUserPwd3() {
        // The trimmed input's MD5 is compared with the token stored for the logged-in user; a
        // match sends the quick open request for the current bid.
        String inputPwd = passwordEdit.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isBlank(inputPwd)) {
            Logger.showTipRes(getActivity(), R.string.verify_user_pwd_hint);
        } else {
            String md5Pwd = SystemHelper.md5(inputPwd);
            // This local userName comes from the app context holder and shadows the field.
            String userName = AppContextHolder.getInstance().getUserName();
            LoginInfo loginSp = UserManager.getInstance().queryByUserName(userName);
            if (loginSp != null) {
                String loginSpToken = loginSp.getToken();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(loginSpToken)) {
                    if (md5Pwd.equals(loginSpToken)) {
                        DoorBellService.userApi.quickOpenLock(bid);
                        Logger.showTipRes(getActivity(), R.string.a_key_open_lock);
                    } else {
                        Logger.showTipRes(getActivity(), R.string.verify_user_pwd_failed);
                    }
                } else {
                    Logger.error("DeviceFragment", " verifyUserPwd() loginSpToken is null... ");
                }
            } else {
                Logger.error("DeviceFragment", " verifyUserPwd() md5Pwd loginSp is null... ");
            }
        }
    }

    /**
     * 拨打电话前处理
     *
     * @param buddyStatus 设备在线状态
     */
    public void callDevice(int buddyStatus) {
        // An offline device outside roles 1005 and 47 opens the web page (h5_type 21, dev_type 44)
        // when it is one of the special roles, and otherwise shows the offline tip.
        if (devRole != 1005 && devRole != 47 && buddyStatus == 0) {
            if (devRole != 44 && devRole != 1006 &&
                    !DeviceCapability.getInstance().isSupported(devRole) &&
                    devRole != 1009 && devRole != 1008 && devRole != 1011 &&
                    devRole != 50 && devRole != 54 && devRole != 53) {
                Logger.showTip(getActivity(), getResources().getString(R.string.device_offline));
                return;
            }
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
            intent.putExtra("h5_type", 21);
            intent.putExtra("dev_type", 44);
            startActivity(intent);
            return;
        }
        switch (devRole) {
            case 27:
                statsMap.put("MainFragment", "m1_dev");
                break;
            case 33:
                statsMap.put("MainFragment", "m1f_light_setting");
                // Role 33 opens the colour picker with the raw stored colour; the result returns
                // as request 1000 to onActivityResult.
                int lightStatus = 0;
                if (org.apache.commons.lang3.StringUtils.isNotBlank(bid) && org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
                    DeviceInfo m1fDevInfo = DeviceManager2.getInstance().queryInfo(bid, userName);
                    if (m1fDevInfo != null) {
                        lightStatus = m1fDevInfo.getLedStatus();
                        ledRed = m1fDevInfo.getRed();
                        ledGreen = m1fDevInfo.getGreen();
                        ledBlue = m1fDevInfo.getBlue();
                        m1fDevInfo.getAlpha();
                    }
                }
                Intent intent1 = new Intent(getActivity(), M1ColorPickerActivity.class);
                intent1.putExtra("light_color", Color.rgb(ledRed, ledGreen, ledBlue));
                intent1.putExtra("light_alpha", 255);
                intent1.putExtra("led_status", lightStatus);
                intent1.putExtra("userName", userName);
                intent1.putExtra("bid", bid);
                startActivityForResult(intent1, 1000);
                break;
            case 1003:
                break;
            default:
                boolean monitorIsLive;
                // Roles outside this set may always call; the set goes through checkCallAllowed.
                if (devRole != 1005 && devRole != 1006 &&
                        !DeviceCapability.getInstance().isSupported(devRole) &&
                        devRole != 1009 && devRole != 1008 && devRole != 1011 && devRole != 47) {
                    monitorIsLive = true;
                } else {
                    monitorIsLive = checkCallAllowed();
                }
                if (monitorIsLive) {
                    statsMap.put("MainFragment", "openCall");
                    // Below API 23 the record permission is checked directly; from 23 openType is
                    // set to 2 so a denial dialog can route to app settings.
                    if (Build.VERSION.SDK_INT < 23) {
                        boolean hasPermiss = audioPermissionHelper.hasRecordPermission();
                        if (!hasPermiss) {
                            permissionHelper.showHintDialog(appContext, R.string.audiorecord_permission_check, R.string.got_it);
                        } else {
                            startVideoCall(bid, devRole);
                        }
                    } else {
                        openType = 2;
                        requestRecordPermission();
                    }
                } else {
                    // Calling is not allowed, so the hint dialog (hint_type 6) opens instead, as
                    // in startDialogBase.
                    Logger.error("DeviceFragment", " 当前模式，不支持呼叫... ");
                    Intent intent2 = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
                    intent2.putExtra("userName", userName);
                    intent2.putExtra("bid", bid);
                    intent2.putExtra("name", nick);
                    intent2.putExtra("hint_type", 6);
                    getActivity().startActivity(intent2);
                }
                break;
        }
    }

    /**
     * 加载共享列表数据
     */
    public void loadShareListData() {
        // Sets share mode and empties both lists before loading the user's shared buddies. One
        // viewable device is opened directly; any other count, including 0, fills and shows the
        // popup list.
        shareMode = true;
        if (popupDevList != null && popupDevList.size() > 0) {
            popupDevList.clear();
        }
        if (sharedDevList != null && sharedDevList.size() > 0) {
            sharedDevList.clear();
        }
        if (StringUtils.isEmpty(userName)) {
            Logger.error("DeviceFragment", " getShareListData() userName is null... ");
        } else {
            buddyList = BuddyInfoDao.getInstance().queryShareBuddies(userName);
            if (buddyList != null && buddyList.size() > 0) {
                int result = countShareDevs();
                if (result == 1) {
                    openSharedDevices();
                } else {
                    collectShareDevs();
                    setWindowDim(true);
                    popupWindow.showAtLocation(viewHolder.rlDevContentParent, Gravity.BOTTOM, 0, 0);
                    showDevListPopup(popupDevList, getString(R.string.select_open_service_dev_pop_title));
                }
            } else {
                Logger.showTipRes(getContext(), R.string.community_add_share);
            }
        }
    }

    /**
     * 检查是否能够拨打电话
     *
     * @return true： 可以、 false： 不能
     */
    public boolean checkCallAllowed() {
        // Roles 1011, 1008, 1006, 1009 and capability-supported roles are allowed whenever their
        // status is non-zero; status 2 sets wakeUp for 1011 and 1008, other non-zero statuses
        // clear it. Status 0 shows a wake-up tip and denies.
        if (devRole == 1011 || devRole == 1008 || devRole == 1006 || DeviceCapability.getInstance().isSupported(devRole) || devRole == 1009) {
            if (getBuddyStatus() != 0) {
                if (getBuddyStatus() == 2) {
                    if (devRole == 1011 || devRole == 1008) {
                        wakeUp = true;
                    }
                } else if (devRole == 1011 || devRole == 1008) {
                    wakeUp = false;
                }
                return true;
            }
            Logger.info("DeviceFragment",
                    " 省电模式下 设备休眠 拦截主动查看 提醒用户唤醒设备 ");
            Logger.showTip(getActivity(), getResources().getString(R.string.e6_save_ele_run_open_lock_hint));
            return false;
        }
        // Other roles: in power-save mode (1) status 2 tips, 0 only logs, anything else allows;
        // outside it, or without a record, status 0 shows the offline tip and any other status
        // allows. getBuddyStatus re-queries the store on each call.
        DeviceInfo2 info2 = DeviceInfoManager.getInstance().queryInfo(bid, userName);
        if (!ObjectUtils.isNull(info2)) {
            if (info2.getPowerSaveMode() == 1) {
                if (getBuddyStatus() == 2) {
                    Logger.info("DeviceFragment",
                            " 省电模式下 设备休眠 拦截主动查看 提醒用户唤醒设备 ");
                    Logger.showTip(getActivity(), getResources().getString(R.string.e6_save_ele_run_open_lock_hint));
                } else if (getBuddyStatus() == 0) {
                    Logger.info("DeviceFragment", " 省电模式下 设备不在线 拦截主动查看 ");
                } else {
                    return true;
                }
            } else if (getBuddyStatus() == 0) {
                Logger.showTip(getActivity(), getResources().getString(R.string.device_offline));
            } else {
                return true;
            }
        } else if (getBuddyStatus() == 0) {
            Logger.showTip(getActivity(), getResources().getString(R.string.device_offline));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's clear button is handled; it empties the password field.
        int vid = v.getId();
        switch (vid) {
            case R.id.iv_clear_et_content:
                passwordEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * The clear button shows only while the field has focus and holds text; losing focus always
     * hides it.
     */
    private class PasswordFocusListener implements android.view.View.OnFocusChangeListener {
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int vid = v.getId();
                switch (vid) {
                    case R.id.ed_pwd:
                        boolean isHasContent = passwordEdit.length() > 0;
                        if (isHasContent) {
                            clearPwdButton.setVisibility(View.VISIBLE);
                        } else {
                            clearPwdButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                clearPwdButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-evaluated on each edit, so typing the first character shows the button and
            // deleting the last hides it.
            boolean isHasContent = passwordEdit.length() > 0;
            if (isHasContent) {
                clearPwdButton.setVisibility(View.VISIBLE);
            } else {
                clearPwdButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Tiles resolve by position in gridItems. A share tile has a null bid, so it fails the blank
     * check and shows the sharing-not-supported tip.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int buddyStatus = buddyInfo.getBuddyStatus();
            DevGridItem listItem = gridItems.get(position);
            bid = listItem.getBid();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(buddyInfo.getUserName()) && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
                AlarmMessage2 smartItem = TabSmartDevDao.getInstance().queryDevice(buddyInfo.getUserName(), bid);
                if (smartItem != null) {
                    String lockBid = smartItem.getOwnerBid();
                    int lineNew = smartItem.getType();
                    int lineType = smartItem.getOnline();
                    // devRole is overwritten with the smart device's role, which later calls then
                    // use.
                    devRole = smartItem.getRole();
                    // Logged out stops here with a reconnect event or a tip; nothing else runs.
                    if (!DoorBellService.userApi.isLoggedIn()) {
                        if (doorBellService != null) {
                            EventBus.getDefault().post(new DeviceEvent(69));
                        } else {
                            Logger.showTip(getActivity(), getString(R.string.connection_server_falied));
                        }
                    } else {
                        switch (lineNew) {
                            case 2:
                                // Lock tiles need both the hub and the lock's owner buddy online;
                                // a missing owner record skips that check.
                                if (buddyStatus == 0) {
                                    Logger.showTip(getActivity(), getResources().getString(R.string.device_offline));
                                } else {
                                    if (org.apache.commons.lang3.StringUtils.isNotBlank(buddyInfo.getUserName()) && org.apache.commons.lang3.StringUtils.isNotBlank(lockBid)) {
                                        TabBuddyInfo info = BuddyInfoDao.getInstance().queryBuddy(lockBid, buddyInfo.getUserName());
                                        if (info != null) {
                                            int status = info.getBuddyStatus();
                                            if (status == 0) {
                                                Logger.showTip(getActivity(), getResources().getString(R.string.device_offline));
                                                return;
                                            }
                                        }
                                    }
                                    if (org.apache.commons.lang3.StringUtils.isNotBlank(buddyInfo.getUserName()) && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
                                        AlarmMessage2 smartItem2 = TabSmartDevDao.getInstance().queryDevice(buddyInfo.getUserName(), bid);
                                        if (smartItem2 != null) {
                                            // Set before the dialog shows, since
                                            // sendUnlockPassword sends lockOwner along with the
                                            // password.
                                            lockOwner = smartItem2.getOwnerBid();
                                        }
                                    }
                                    DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(getActivity());
                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View dialogLayout = inflater.inflate(R.layout.open_lock_dialog_item, null);
                                    final EditText openLockPassEd;
                                    openLockPassEd = (EditText) dialogLayout.findViewById(R.id.et_open_lock_pas);
                                    dialogBuilder.setView(dialogLayout);
                                    dialogBuilder.setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            // 关闭Dialog
                                            dialog.dismiss();
                                        }
                                    });
                                    dialogBuilder.setRightButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            String pwd;
                                            // Passed untrimmed; sendUnlockPassword does the blank
                                            // and length checks.
                                            pwd = openLockPassEd.getText().toString();
                                            sendUnlockPassword(pwd);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialogBuilder.create().show();
                                }
                                break;
                            case 1:
                                // Other tiles need both the hub and the device online, then follow
                                // the same permission path as callDevice.
                                if (buddyStatus == 0 || lineType == 0) {
                                    Logger.showToast(getActivity(), getResources().getString(R.string.device_offline));
                                } else {
                                    statsMap.put("MainFragment", "openCall");
                                    if (Build.VERSION.SDK_INT < 23) {
                                        boolean hasPermiss = audioPermissionHelper.hasRecordPermission();
                                        if (!hasPermiss) {
                                            permissionHelper.showHintDialog(appContext, R.string.audiorecord_permission_check, R.string.got_it);
                                        } else {
                                            startVideoCall(bid, devRole);
                                        }
                                    } else {
                                        openType = 2;
                                        requestRecordPermission();
                                    }
                                }
                                break;
                        }
                    }
                }
            } else {
                Logger.showTipRes(getActivity(), R.string.the_device_does_not_support_sharing);
            }
        }
    }

    /**
     * Implemented by the host activity: onPasswordSubmitted follows a password unlock request,
     * onOpenLockSent a direct open request.
     */
    public interface DeviceFragmentCallback {
        void onPasswordSubmitted();

        void onOpenLockSent();
    }

    /**
     * Restores full window alpha whenever the device list popup closes.
     */
    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowDim(false);
        }
    }
}
