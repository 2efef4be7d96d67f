/*
 * Shows one device's face alarm entries as a list split into named groups and ungrouped faces,
 * built from the local alarm table and marked with push settings fetched from the server.
 * loadFaceData gathers distinct face uids and names, updateEmptyState and buildFaceEntities turn
 * them into entity lists, and updateAdapter creates or refreshes the adapter. Server replies reach
 * the adapter through FaceGroupHandler: message 0 carries unpushed names and uids, and 1005
 * triggers a local reload. EventBus events 158, 133 and 122 restart these paths, and loadFaceData
 * must run before updateAdapter because the adapter reads the lists it builds.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceadapter.RecycleViewAdapter;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceutils.SpacesItemDecoration;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import o4.PreferenceHelper;

import tracker.ActivityTracker;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tmall.TmallBindStatusHelper;

import model.AlarmInfo;
import entity.DeviceInfo2;

import dao.DeviceInfoManager;
import dao.AlarmInfoManager;
import dao.BuddyInfoDao;

import logging.Logger;
import event.DeviceEvent;
import face.FaceListUpdater;
import t1.UrlBuilder;
import http.HttpRequestBuilder;
import callback.HttpCallback;

public class FaceAlarmGroupMainActivity extends BaseActivity {
    private final String TAG = FaceAlarmGroupMainActivity.class.getSimpleName();
    private AppUtils dataManager;
    /*
     * 当前设备的bid，用于比对
     * */
    private String bid;

    /*
     * 传递过来的用户名username
     * */
    private String userName;
    /**
     * Set to true in loadFaceData whenever the local alarm list is non-empty, and not reset there,
     * so after one non-empty load it stays true; updateEmptyState needs it together with a
     * non-empty uid array to show the list.
     */
    private boolean hasFaceData;
    /*
     * 人脸相关分组项目
     * */
    private boolean hasGroupedFaces;
    /**
     * Like hasGroupedFaces, reset to false at the start of loadFaceData and set to true by
     * buildFaceEntities only when it adds an entity; both flags go to the adapter along with the
     * lists.
     */
    private boolean hasUngroupedFaces;
    /**
     * Distinct non-blank face uids from the last loadFaceData, copied out of allFaceUids; only
     * whether it is empty is used, to choose between the list and the empty view.
     */
    private String[] faceUids;

    /*
     * 人脸分组UI相关
     * */
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.group_data_recyclerView)
    SuperRecyclerView groupDataRecyclerView;
    @BindView(R.id.group_empty_view)
    View groupEmptyView;
    private RecycleViewAdapter recycleViewAdapter;
    /*
     * 已分组和未分组的数据结合UI
     * */
    private List<DevFaceGroupDataEntity> groupDataEntities;
    private List<DevFaceGroupDataEntity> ungroupedDataEntities;
    private List<DevFaceGroupDataEntity> extraDataEntities;

    /**
     * True from the moment refreshFaceList hands its request to FaceListUpdater until the
     * handler's 1005 case runs; while true, event 133 does not start another request.
     */
    private boolean isLoadingFaces = false;
    /**
     * Distinct non-blank group names; buildFaceEntities makes at most one entity per name.
     */
    private String[] faceNames;
    /**
     * Uids whose alarm record had an empty, null or single-space name, the candidates for the
     * ungrouped list.
     */
    private String[] ungroupedFaceUids;
    /**
     * Last unpushed names and uids from the server, stored by handler case 0; each is null when
     * the server sent an empty array for it.
     */
    private String[] unPushFaceNames;
    private String[] unPushFaceUids;
    /**
     * Reused across loads: loadFaceData clears them instead of allocating new ones, and the sets
     * drop the duplicate uids and names that repeated alarm records bring.
     */
    private Set<String> allFaceUids;
    private Set<String> allFaceNames;
    private Set<String> allUngroupedFaceUids;

    @BindView(R.id.rl_parent_group)
    RelativeLayout rlParentGroup;
    /**
     * Read from preferences in onCreate; the server URLs here are built only when all three are
     * non-blank.
     */
    private String userUid;
    private String serverIpNew;
    private String userToken;
    public PreferenceHelper prefsHelper;
    /**
     * Intent extra "dev_role", 0 when absent; it decides whether onCreate queries the bind status
     * and is passed to the adapter.
     */
    private int devRole;
    /**
     * Copied from the stored device record in initView and left at 0 when no record is found; only
     * the value 1 makes bindTmallIfNeeded store the bind flag.
     */
    private int t1ZeroDev = 0;

    /**
     * Delivers server results to the activity through a weak reference, so queued messages do not
     * keep a finished activity alive; when the reference has been cleared, the message is only
     * logged.
     */
    private static class FaceGroupHandler extends Handler {
        private final String TAG = FaceGroupHandler.class.getSimpleName();
        private final WeakReference<FaceAlarmGroupMainActivity> activityRef;

        public FaceGroupHandler(FaceAlarmGroupMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceAlarmGroupMainActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Keeps the arrays from the bundle and hands them to the adapter; with no
                    // bundle, the previously stored arrays are passed again.
                    case 0:
                        Bundle noGroupDataBundle = msg.getData();
                        if (noGroupDataBundle != null) {
                            activity.unPushFaceNames = noGroupDataBundle.getStringArray("unPushFaceNameArray");
                            activity.unPushFaceUids = noGroupDataBundle.getStringArray("unPushFaceUidArray");
                        }
                        Logger.error("test_face_group_push_status:", " 当前页面数据更新推送图标... ");
                        activity.recycleViewAdapter.setUnPushLists(activity.unPushFaceNames,activity.unPushFaceUids);
                        break;
                    // Runs after FaceListUpdater finishes: rebuilds local data and the adapter,
                    // stops the timeout started by refreshFaceList and clears isLoadingFaces so a
                    // later event 133 can request again.
                    case 1005:
                        Logger.debug("test_face_data_loading:", " 自动刷新结束， 通知刷新人脸表... ");
                        activity.loadFaceData();
                        activity.updateAdapter();
                        activity.recycleViewAdapter.notifyDataSetChanged();
                        activity.cancelTimeout();
                        activity.isLoadingFaces = false;
                        break;
                }
            } else {
                Logger.error(TAG, " FaceAlarmGroupMainActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * The no-argument Handler constructor takes the looper of the thread building the activity, so
     * messages are handled on that thread.
     */
    private final FaceGroupHandler handler = new FaceGroupHandler(this);

    /*
    * 获取天猫账号绑定状态
    * */
    private void queryTmallBindStatus() {
        // Asks the helper for the bind status only when server address, uid, bid and token are all
        // non-blank; otherwise it logs the values, showing the token only as empty or masked.
        Logger.info(TAG," 开始获得天猫绑定状态... ");
        if (StringUtils.isNotBlank(serverIpNew) && StringUtils.isNotBlank(userUid) && StringUtils.isNotBlank(bid) && StringUtils.isNotBlank(userToken) ){
            TmallBindStatusHelper.getInstance().queryBindStatus(null,prefsHelper, serverIpNew, userUid, userToken, bid,t1ZeroDev);
        }else {
            Logger.error("test_bind_status:"," serverIpNew: " ,serverIpNew);
            Logger.error("test_bind_status:"," userUid: " ,userUid);
            Logger.error("test_bind_status:"," bid: " ,bid);
            // 只记录 token 是否为空，不输出其值
            Logger.error("test_bind_status:"," userToken: " ,StringUtils.isBlank(userToken) ? "" : "***");
        }
    }

    /**
     * Order matters: preferences are read before refreshGroupPushOptions builds its URL, initView
     * sets bid and devRole before the push request and the role check use them, and EventBus
     * registration comes after initView because sticky events are delivered on register and their
     * handler touches the views and adapter set up there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        this.inflateContent(R.layout.activity_face_alarm_group_main);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ButterKnife.bind(this);
        // 初始化全局变量
        if (dataManager == null) {
            dataManager = new AppUtils(this);
        }
        if (prefsHelper == null){
            prefsHelper = new PreferenceHelper(this);
        }
        serverIpNew = this.prefsHelper.getString("server_ip_new");
        userUid = this.prefsHelper.getString("uid");
        userToken = this.prefsHelper.getString("token");
        initView();
        EventBus.getDefault().register(this);
        // 先加载一次最新的数据
        refreshGroupPushOptions();
        // 这些设备类型需要查询天猫绑定状态
        if (devRole == 0x25 || devRole == 0x38 || devRole == 0x39 || devRole == 0x31){
            Logger.info("test_tmall_status:"," 获取天猫绑定状态 ");
            queryTmallBindStatus();
        }
    }

    /**
     * Reads the intent extras that identify the device, records the name, loads t1ZeroDev, then
     * builds the list; loadFaceData has to run before updateAdapter, since the adapter constructor
     * reads groupDataEntities, which buildFaceEntities creates. With a blank name or bid, loading
     * still runs and yields empty lists and the empty view.
     */
    private void initView() {
        // 获取当前页面的信息，只需要初始化作为常量一次获取，方便所有刷新数据接口使用
        userName = getIntent().getStringExtra("username");
        bid = getIntent().getStringExtra("bid");
        devRole = getIntent().getIntExtra("dev_role", 0);
        if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(bid)) {
            // Stores the name for this bid before the device lookup that uses both.
            BuddyInfoDao.getInstance().updateBuddyInfo(bid, userName);
            // 判断是否是 T1 0 代设备
            if (StringUtils.isNotBlank(bid) && StringUtils.isNotBlank(userName)) {
                DeviceInfo2 device = DeviceInfoManager.getInstance().getDeviceInfo(bid, userName);
                if (device != null) {
                    t1ZeroDev = device.getT1ZeroDev();
                }
            }
            Logger.info("test_tmall_status:"," isT1ZeroDev: " , t1ZeroDev);
            // 绑定天猫账号做本地状态标记
            bindTmallIfNeeded();
        } else {
            Logger.info(TAG, " initView() userName or bid is null... ");
        }

        // 加载人脸数据
        loadFaceData();

        // 初始化分组recyclerView
        linearLayoutManager = new LinearLayoutManager(this);
        groupDataRecyclerView.setLayoutManager(linearLayoutManager);
        //设置间隔
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        groupDataRecyclerView.addItemDecoration(decoration);
        //设置进度布局加载完全显示
        groupDataRecyclerView.getMoreProgressView().getLayoutParams().width = -1;
        groupDataRecyclerView.setOnScrollListener((new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        }));

        // 绑定适配器
        updateAdapter();
    }

    /*
     * 从本地告警消息表加载人脸uid和分组名称
     * */
    public void loadFaceData() {
        // Example: records (u1,"Alice"), (u1,"Alice"), (u2," "), (u3,null) give faceUids
        // {u1,u2,u3}, faceNames {Alice} and ungroupedFaceUids {u2,u3}.
        hasGroupedFaces = false;
        hasUngroupedFaces = false;
        if (allFaceUids != null) {
            allFaceUids.clear();
        } else {
            allFaceUids = new HashSet<>();
        }
        if (allFaceNames != null) {
            allFaceNames.clear();
        } else {
            allFaceNames = new HashSet<>();
        }
        if (allUngroupedFaceUids != null) {
            allUngroupedFaceUids.clear();
        } else {
            allUngroupedFaceUids = new HashSet<>();
        }
        // With blank userName or bid the table is not read, so all three arrays come out empty and
        // the empty view is shown.
        if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(bid)) {
            List<AlarmInfo> allAlarmInfoList = AlarmInfoManager.getInstance().getAlarmInfoList(userName, bid);
            if (allAlarmInfoList != null && allAlarmInfoList.size() > 0) {
                if (allAlarmInfoList.size() >= 5) {
                    hasFaceData = true;
                } else {
                    hasFaceData = true;
                }
                for (int i = 0; i < allAlarmInfoList.size(); i++) {
                    String face_uid = allAlarmInfoList.get(i).getFaceUid();
                    String face_name = allAlarmInfoList.get(i).getFaceName();
                    if (StringUtils.isNotBlank(face_uid)) {
                        allFaceUids.add(face_uid);
                        // Only an empty or null name or exactly one space marks a uid as
                        // ungrouped; a name of two spaces is neither ungrouped nor, being blank,
                        // collected as a group name.
                        if (" ".equals(face_name) || TextUtils.isEmpty(face_name)) {
                            allUngroupedFaceUids.add(face_uid);
                        }
                    }
                    // Names are collected even from records whose uid is blank.
                    if (StringUtils.isNotBlank(face_name)) {
                        allFaceNames.add(face_name);
                    }
                }
            }
        }
        // The arrays come from HashSets, so their order, and the order of the rows built from
        // them, follows hash order rather than alarm order.
        faceUids = allFaceUids.toArray(new String[allFaceUids.size()]);
        faceNames = allFaceNames.toArray(new String[allFaceNames.size()]);
        ungroupedFaceUids = allUngroupedFaceUids.toArray(new String[allUngroupedFaceUids.size()]);
        // 刷新空界面
        updateEmptyState(faceUids);
    }

    /*
     * 空界面刷新
     * */
    public void updateEmptyState(String[] faceUids) {
        // The list is shown only when uids exist and hasFaceData is true; either way the entity
        // lists are rebuilt, so every loadFaceData call also runs buildFaceEntities.
        if (faceUids != null && faceUids.length > 0) {
            if (hasFaceData) {
                groupEmptyView.setVisibility(View.GONE);
                groupDataRecyclerView.setVisibility(View.VISIBLE);
            } else {
                groupEmptyView.setVisibility(View.VISIBLE);
                groupDataRecyclerView.setVisibility(View.GONE);
            }
        } else {
            groupEmptyView.setVisibility(View.VISIBLE);
            groupDataRecyclerView.setVisibility(View.GONE);
        }
        buildFaceEntities();
    }

    /*
     * 刷新全部群组的群推送状态
     * */
    public void refreshGroupPushOptions(){
        // Shows a loading dialog and a timeout, then fetches push settings for this bid with type
        // "alarm"; bid itself is not checked here. Every end path calls dismissLoading2, and only
        // a reply with code 0 posts message 0.
        createDialog(this,-1,false);
        startShortTimeout();
        String userGroupPushOptionsUrl = null;
        if (StringUtils.isNotBlank(serverIpNew) && StringUtils.isNotBlank(userUid) && StringUtils.isNotBlank(userToken) ) {
            userGroupPushOptionsUrl = UrlBuilder.getUserGroupPushOptionsUrl(serverIpNew, userUid, userToken,bid,"alarm");
        }
        // A blank URL means a missing preference value; loading is ended and no request is sent.
        if (StringUtils.isBlank(userGroupPushOptionsUrl)){
            Logger.error(TAG," userGroupPushOptionsUrl is null... ");
            dismissLoading2();
            return;
        }
        HttpRequestBuilder.get().url(userGroupPushOptionsUrl).build().execute(new HttpCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int requestId) {
                dismissLoading2();
            }

            @Override
            public void onResponse(String responseStr, int requestId) {
                dismissLoading2();
                if (StringUtils.isNotBlank(responseStr)) {
                    Logger.error("test_face_group_push_status:"," 推送状态通知刷新请求-->response: ", responseStr);
                    JSONObject response;
                    try {
                        response = new JSONObject(responseStr);
                        int code = response.getInt("code");
                        if (code == 0) {
                            // getJSONArray throws JSONException when a key is missing, which the
                            // catch below absorbs, so no message is posted.
                            JSONArray unPushFaceNameListJson = response.getJSONArray("unPushFaceName");
                            JSONArray unPushfaceUidListJson = response.getJSONArray("unPushFaceUid");
                            Message msg = new Message();
                            Bundle unGroupDataBundle = new Bundle();
                            String[] unPushFaceNames = null;
                            String[] unPushFaceUids = null;
                            // An empty array leaves the variable null, and that null is what goes
                            // into the bundle.
                            if (unPushFaceNameListJson != null && unPushFaceNameListJson.length() > 0) {
                                unPushFaceNames = new String[unPushFaceNameListJson.length()];
                                for (int i = 0; i < unPushFaceNameListJson.length(); i++) {
                                    String unPushFaceName = unPushFaceNameListJson.getString(i);
                                    unPushFaceNames[i] = unPushFaceName;
                                }
                            }
                            if (unPushfaceUidListJson != null && unPushfaceUidListJson.length() > 0) {
                                unPushFaceUids = new String[unPushfaceUidListJson.length()];
                                for (int i = 0; i < unPushfaceUidListJson.length(); i++) {
                                    String unPushfaceUid = unPushfaceUidListJson.getString(i);
                                    unPushFaceUids[i] = unPushfaceUid;
                                }
                            }
                            Logger.error("test_face_group_push_status:"," 推送状态通知刷新请求后通知... ");
                            msg.what = 0;
                            unGroupDataBundle.putStringArray("unPushFaceNameArray", unPushFaceNames);
                            unGroupDataBundle.putStringArray("unPushFaceUidArray", unPushFaceUids);
                            msg.setData(unGroupDataBundle);
                            // Posting through handler keeps the adapter update on that handler's
                            // looper, whichever thread runs this callback.
                            handler.sendMessage(msg);
                        }else{
                            Logger.error(TAG," getAllGroupPushOptions is failed... " );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*
    * 刷新组数据人脸列表意图请求
    * */
    public void refreshFaceList(String bid) {
        // The parameter bid is the one passed in, not the field; event 133 passes the field after
        // checking it matches the event. isLoadingFaces is set only once a URL exists, so after a
        // blank URL later 133 events can still retry.
        createDialog(this, -1, false);
        startShortTimeout();
        String userFaceGroupsListUrl = null;
        if (StringUtils.isNotBlank(serverIpNew) && StringUtils.isNotBlank(userUid) && StringUtils.isNotBlank(userToken)) {
            userFaceGroupsListUrl = UrlBuilder.getUserFaceGroupsListUrl(serverIpNew, userUid,
                    userToken, bid);
        }
        if (StringUtils.isBlank(userFaceGroupsListUrl)){
            Logger.error("test_face_data:"," userFaceGroupsListUrl is null... ");
            cancelTimeout();
            return;
        }
        Logger.debug("test_face_data:"," userFaceGroupsListUrl: " , userFaceGroupsListUrl);
        Logger.debug("test_face_data:"," 刷新人脸数据开始... ");
        isLoadingFaces = true;
        // handler is passed here; its 1005 case reloads the local data and cancels the timeout
        // started above.
        FaceListUpdater.getInstance().requestFaceList(FaceAlarmGroupMainActivity.this,handler,userFaceGroupsListUrl,
                userName,bid,false);
    }

    /*
     * 创建数据分组集合
     * */
    public void buildFaceEntities() {
        // Reads faceNames and ungroupedFaceUids from loadFaceData, so it must run after it. The
        // lists are cleared in place rather than replaced, so updateAdapter passes the same list
        // objects on every call.
        if (groupDataEntities != null) {
            groupDataEntities.clear();
        } else {
            groupDataEntities = new ArrayList<>();
        }
        if (ungroupedDataEntities != null) {
            ungroupedDataEntities.clear();
        } else {
            ungroupedDataEntities = new ArrayList<>();
        }
        if (extraDataEntities != null) {
            extraDataEntities.clear();
        } else {
            extraDataEntities = new ArrayList<>();
        }
        // 已分组的人脸，按分组名称查询
        if (faceNames != null && faceNames.length > 0) {
            for (int i = 0; i < faceNames.length; i++) {
                if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(bid)) {
                    Logger.error("test_creat_group_data:", " allCreatGroupResult ", i, " : ", faceNames[i]);
                    // One record is fetched per name, so a group shows as one row however many
                    // alarms carry that name; a name whose lookup returns null adds no row.
                    AlarmInfo groupInfo = AlarmInfoManager.getInstance().getByFaceName(userName,bid,faceNames[i]);
                    if (groupInfo != null){
                        hasGroupedFaces = true;
                        DevFaceGroupDataEntity entity = new DevFaceGroupDataEntity();
                        String aid = groupInfo.getAid();
                        String serviceContext = groupInfo.getServiceContext();
                        String fid = groupInfo.getFid();
                        String pvid = groupInfo.getPvid();
                        String bid0 = groupInfo.getBid();
                        String face_uid = groupInfo.getFaceUid();
                        String face_name = groupInfo.getFaceName();
                        entity.setAid(aid);
                        entity.setServiceContext(serviceContext);
                        entity.setFid(fid);
                        entity.setPvid(pvid);
                        entity.setBid(bid0);
                        entity.setFace_uid(face_uid);
                        entity.setFace_name(face_name);
                        groupDataEntities.add(entity);
                        Logger.info("face_creat_group_data:"," 已创建分组名称集合: " ,groupInfo.getFaceUid() + " " + groupInfo.getFaceName());
                    }
                }
            }
        }
        if (ungroupedFaceUids != null && ungroupedFaceUids.length > 0) {
            for (int i = 0; i < ungroupedFaceUids.length; i++) {
                if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(bid)) {
                    String no_group_face_uid = ungroupedFaceUids[i];
                    Logger.error("test_no_creat_group_data:", " allNoCreatGroupResult ", i, " : ", no_group_face_uid);
                    // 进行查询为""的数据条目进行过滤
                    AlarmInfo groupInfo = AlarmInfoManager.getInstance().getByFaceUid(userName,bid,no_group_face_uid);
                    if (groupInfo != null) {
                        String face_name = groupInfo.getFaceName();
                        if (" ".equals(face_name) || TextUtils.isEmpty(face_name)) {
                            hasUngroupedFaces = true;
                            DevFaceGroupDataEntity entity = new DevFaceGroupDataEntity();
                            String aid = groupInfo.getAid();
                            String serviceContext = groupInfo.getServiceContext();
                            String fid = groupInfo.getFid();
                            String pvid = groupInfo.getPvid();
                            String bid0 = groupInfo.getBid();
                            String face_uid = groupInfo.getFaceUid();
                            String ungroup_name = groupInfo.getFaceName();
                            entity.setAid(aid);
                            entity.setServiceContext(serviceContext);
                            entity.setFid(fid);
                            entity.setPvid(pvid);
                            entity.setBid(bid0);
                            entity.setFace_uid(face_uid);
                            entity.setFace_name(ungroup_name);
                            ungroupedDataEntities.add(entity);
                            Logger.error("test_no_creat_group_data:", " 未分组: " ,groupInfo.getFaceUid() + " " + groupInfo.getFaceName());
                        }
                    }
                }
            }
        }
    }

    /*
     * 创建或更新适配器数据
     * */
    public void updateAdapter() {
        // Logs groupDataEntities.toString(), so buildFaceEntities must have created the list
        // first. The first call creates and attaches the adapter; later calls hand the refreshed
        // lists and flags to updateData.
        if (recycleViewAdapter == null) {
            Logger.debug("test_data:", " recycleViewAdapter is null... ");
            Logger.debug("test_data:", " 默认groupDataEntityList: " , groupDataEntities.toString());
            recycleViewAdapter = new RecycleViewAdapter(this, userName,
                    hasGroupedFaces,hasUngroupedFaces,groupDataEntities,
                    ungroupedDataEntities,devRole);
            groupDataRecyclerView.setAdapter(recycleViewAdapter);
        } else {
            Logger.debug("test_data:", " recycleViewAdapter is not null... ");
            Logger.debug("test_data:", " 操作后groupDataEntityList: " , groupDataEntities.toString());
            recycleViewAdapter.updateData(hasGroupedFaces,hasUngroupedFaces,groupDataEntities,
                    ungroupedDataEntities,devRole);
        }
    }

    /*
     * 设备标记为 1 时，本地记录天猫已绑定
     * */
    public void bindTmallIfNeeded() {
        // Only ever sets the flag to true; when t1ZeroDev is not 1 the stored value is left as it
        // was.
        if (t1ZeroDev == 1) {
            Logger.info("test_tmall_status:"," 天猫绑定状态true... ");
            this.prefsHelper.putBoolean("bind_tmall", true);
        }
    }

    /**
     * Stops the timeout, then clears the inherited waitingForResponse flag if it is set.
     */
    public void dismissLoading2() {
        cancelTimeout();
        if (!waitingForResponse)
            return;
        this.waitingForResponse = false;
    }

    // 返回事件
    @Override
    public void onBackPressed() {
        // Posts event 159 after the default back handling, the same event the title-bar back
        // button posts.
        super.onBackPressed();
        EventBus.getDefault().post(new DeviceEvent(159));
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so events stop reaching this activity, and removes it from the
        // tracker it joined in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        ActivityTracker.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取到删除图片指令后通知用户刷新人脸列表
        if (prefsHelper.getInt("del_group_pic_flag")==1) {
            prefsHelper.putInt("del_group_pic_flag",0);
            loadFaceData();
            updateAdapter();
        }
    }

    /*
     * 作用：NavBar 左右标题栏点击等操作
     * */
    @Override
    public void initViews() {
        super.initViews();
        this.getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        this.getTitleText().setText(R.string.dev_alarm_group_hint_one);
        // The left title-bar button posts event 159 and finishes, matching onBackPressed.
        this.getLeftButtonLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.error(TAG, " 点击返回 ");
                EventBus.getDefault().post(new DeviceEvent(159));
                finish();
            }
        });
    }


    /*
     * 通知后进行页面再次刷新数据加载
     * */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshData(DeviceEvent event) {
        // Sticky subscription on the main thread, so a sticky event posted earlier arrives when
        // onCreate registers. 158 reloads local data and stops the timeout; 133 refetches the face
        // list only for this bid and only while no fetch is running; 122 refetches push settings.
        // Other types are ignored.
        switch (event.getType()) {
            case 158:
                // 重新数据加载页面数据并刷新，做一次对齐
                loadFaceData();
                updateAdapter();
                cancelTimeout();
                break;
            case 133:
                String eventBid = event.getBid();
                if (StringUtils.isNotBlank(bid) && StringUtils.isNotBlank(eventBid) && bid.equals(eventBid)) {
                    if (!isLoadingFaces) {
                        refreshFaceList(bid);
                    }
                }
                break;
            case 122:
                Logger.error("test_face_group_push_status:"," 推送状态通知接收刷新数据 " );
                refreshGroupPushOptions();
                break;
        }
    }
}
