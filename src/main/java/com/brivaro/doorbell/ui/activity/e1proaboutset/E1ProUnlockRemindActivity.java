/*
 * Lets the user choose a lock-off remind value and sends it to the lock. getIntentData reads the
 * options, the current value and the account keys. initSelectedIndex and setupAdapter fill the
 * list, setupWheel fills the wheel, and initView uses lockType to pick which panel shows. A save
 * goes through setRemindTime, either as a shadow setting for types 47 and 1005 or as an HTTP GET
 * on a one-off executor. Success is an HTTP code 0 or a DeviceEvent of type 194 with code 0; it
 * reaches RemindHandler, which stores lockOffRemind in a per-type manager, posts DeviceEvent 173
 * and finishes the activity.
 */
package com.brivaro.doorbell.ui.activity.e1proaboutset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.WheelView;

import f3.DeviceCapability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tracker.ActivityTracker;

import m4.OffRemindAdapter;

import o4.PreferenceHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import dao.DeviceInfoManager;
import dao.DeviceManager;
import dao.E1ProManager;

import logging.Logger;
import t1.UrlBuilder;
import network.NetworkUtils;
import http.HttpRequestBuilder;
import event.DeviceEvent;
import callback.HttpCallback;

public class E1ProUnlockRemindActivity extends BaseActivity {


    @BindView(R.id.btn_save_remind_time)
    Button btnSaveRemindTime;
    @BindView(R.id.lv_off_remind_list)
    ListView lvOffRemindList;
    @BindView(R.id.wheel_view_tem_pass)
    WheelView wheelViewTemPass;
    @BindView(R.id.linear_e1pro_off_remind_parent)
    LinearLayout linearE1proOffRemindParent;
    @BindView(R.id.linear_d1_off_remind_parent)
    LinearLayout linearD1OffRemindParent;
    /**
     * Save action in the title bar; initView wires it only for types 1004, 11000 and 11001. It
     * reads the choice from selectedPosition, which list item clicks set, not from the wheel. An
     * unchanged value gets a toast and no request.
     */
    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (offRemindTagList == null || offRemindTagList.size() <= 0) {
                return;
            }

            // Example: tags [30, 45, 60, 120, -1] with selectedPosition 2 give 60. A tag that is
            // not an integer throws NumberFormatException here.
            int selectRemind = Integer.parseInt(offRemindTagList.get(selectedPosition));

            if (selectRemind == savedOffRemind) {
                Logger.showToastRes(E1ProUnlockRemindActivity.this, R.string.ali_face_rename_operation_hint);
            } else {
                // Written before the request because on success RemindHandler stores
                // lockOffRemind, not the argument.
                lockOffRemind = selectRemind;
                setRemindTime(lockOffRemind);
            }
        }
    };
    private String userName ;
    /**
     * Built while the activity is constructed, so it posts to the main thread's looper; the HTTP
     * callback sends through it to get back onto that thread.
     */
    private final E1ProUnlockRemindActivity.RemindHandler handler = new E1ProUnlockRemindActivity.RemindHandler(this);
    private OffRemindAdapter adapter;
    private int selectedPosition = 0;
    /**
     * Fallback tags, used only when the intent carries no tag list. For the types listed in
     * initSelectedIndex the last entry becomes 0.
     */
    private int[] remindOptions = new int[]{30, 45, 60, 120, -1};

    private String bid;
    private int lockType;

    private List<String>  offRemindList;
    private List<String>  offRemindTagList;

    /**
     * Current choice. It is set from the intent, the wheel, the title-bar save and the -1 to 0
     * rewrite in setRemindTime, and RemindHandler reads it when storing.
     */
    private int lockOffRemind = 30;
    // The value the device holds; a failed save leaves it, so the same choice can be sent again.
    private int savedOffRemind = 30;
    private String serverIp;

    private String uid;
    private String token;

    /**
     * Wheel position less the wheel offset, used as an index into offRemindTagList.
     */
    private int selectedIndex = 1;

    private final String TAG = E1ProUnlockRemindActivity.class.getSimpleName();
    private PreferenceHelper prefs;

    /**
     * Runs only when both the label list and the tag list are present, so with the built-in
     * fallback tags (offRemindList still null) the wheel is not filled. The loop picks the index
     * whose tag equals lockOffRemind; e.g. tags [30, 45, 60, 120, 0] with 60 give 2. No match
     * leaves 0.
     */
    private void setupWheel() {

        if (offRemindList == null || offRemindList.size() <= 0
                || offRemindTagList == null || offRemindTagList.size() <= 0) {
            Logger.debug(TAG, " offRemindList or offRemindTagList is null... ");
            return;
        }

        List<String> autoLockNoCheckList = new ArrayList<>();

        int unlockRemindIndex = 0;
        int lock_off_remind = 0;


        for (int i = 0; i < offRemindTagList.size(); i++) {

            lock_off_remind = Integer.parseInt(offRemindTagList.get(i));

            // a remind value of 0 selects the last entry
            if (lockOffRemind == 0) {

                unlockRemindIndex = offRemindTagList.size() - 1;

            } else if (lockOffRemind == lock_off_remind) {

                unlockRemindIndex = i;
            }

            // One "-1" marker per tag, passed to setItems as the second list.
            autoLockNoCheckList.add("-1");
        }

        Logger.debug(TAG, " setWheelValue() lock_off_remind: " , lockOffRemind , " unlockRemindIndex: " , unlockRemindIndex);

        // The offset of 1 is why onSelected subtracts 1: a reported index of 3 maps to tag index
        // 2.
        wheelViewTemPass.setOffset(1);
        wheelViewTemPass.setItems(offRemindList, autoLockNoCheckList);
        wheelViewTemPass.setSeletion(unlockRemindIndex);
        wheelViewTemPass.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectIndex, String item) {

                // the wheel index is shifted by its offset of 1
                selectedIndex = selectIndex - 1;

                if (offRemindTagList != null && offRemindTagList.size() > 0) {
                    lockOffRemind = Integer.parseInt(offRemindTagList.get(selectedIndex));
                }

                Logger.debug(TAG, " offRemindList lock_off_remind: " , lockOffRemind);
            }
        });

    }

    /**
     * Needs prefs, which onCreate creates first. A missing lock_off_remind extra gives 0, which
     * setupWheel maps to the last entry.
     */
    private void getIntentData() {

        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");
        lockType = getIntent().getIntExtra("type", -1);

        offRemindList = getIntent().getStringArrayListExtra("offRemindList");
        offRemindTagList = getIntent().getStringArrayListExtra("offRemindTagList");
        lockOffRemind = getIntent().getIntExtra("lock_off_remind", 0);
        savedOffRemind = lockOffRemind;

        Logger.debug(TAG, " getIntentData() lock_off_remind: " , lockOffRemind);

        uid = prefs.getString("uid");
        token = prefs.getString("token");
        serverIp = prefs.getString("server_ip_new");

    }

    /**
     * The first two groups show the e1pro panel. Only the third shows the d1 panel and adds a Save
     * button in the title bar bound to rightClickListener. Any other type leaves both panels as
     * the layout declares them.
     */
    private void initView() {

        if (lockType == 47 || lockType == 1008 || lockType == 1009
                || lockType == 1011 || lockType == 1012) {

            linearE1proOffRemindParent.setVisibility(View.VISIBLE);
            linearD1OffRemindParent.setVisibility(View.GONE);

        } else if (lockType == 1003 || lockType == 1005 || lockType == 1006) {

            linearE1proOffRemindParent.setVisibility(View.VISIBLE);
            linearD1OffRemindParent.setVisibility(View.GONE);

        } else if (lockType == 1004 || lockType == 11000 || lockType == 11001) {

            linearE1proOffRemindParent.setVisibility(View.GONE);
            linearD1OffRemindParent.setVisibility(View.VISIBLE);

            getRightButtonLayout().setVisibility(View.VISIBLE);
            getRightText().setVisibility(View.VISIBLE);
            getRightText().setText(R.string.save);
            getRightText().setTextColor(getResources().getColor(R.color.titlebar_right_tv_color));
            getTitleText().setText(getString(R.string.e1pro_door_unlock_remind_set));
            getRightButtonLayout().setOnClickListener(rightClickListener);

        }

    }

    /**
     * With a tag list from the intent, the last tag equal to lockOffRemind wins, and no match
     * keeps the previous position. Without a list, tags are built from remindOptions and the
     * switch below sets the position. A non-null but empty list skips both the search and the
     * rebuild and still reaches the switch.
     */
    public void initSelectedIndex() {

        if (offRemindTagList != null && offRemindTagList.size() > 0) {

            for (int i = 0; i < offRemindTagList.size(); i++) {

                if (String.valueOf(lockOffRemind).equals(offRemindTagList.get(i))) {
                    selectedPosition = i;

                }
            }

            return;
        }

        // no options were passed in: fall back to the built-in remind options
        if (offRemindTagList == null) {
            offRemindTagList = new ArrayList<>();

            if (lockType == 1003 || lockType == 1006 || DeviceCapability.getInstance().isSupportedType(lockType) || lockType == 1009 || lockType == 1008 || lockType == 1012 || lockType == 1011) {

                remindOptions = new int[]{30, 45, 60, 120, 0};

            }

            for (int i = 0; i < remindOptions.length; i++) {

                offRemindTagList.add(String.valueOf(remindOptions[i]));
            }
        }

        // Positions follow remindOptions order: -1 or 0 map to 4, 30 to 0, 45 to 1, 60 to 2, 120
        // to 3, and anything else to 0.
        if (lockOffRemind == -1 || lockOffRemind == 0) {

            selectedPosition = 4;

        } else {

            switch (lockOffRemind) {

                case 30:
                    selectedPosition = 0;
                    break;
                case 45:
                    selectedPosition = 1;
                    break;
                case 60:
                    selectedPosition = 2;
                    break;
                case 120:
                    selectedPosition = 3;
                    break;
                default:
                    selectedPosition = 0;
                    break;
            }

        }


    }

    /**
     * Each call creates a new single-thread executor to run the GET. Only a result with code 0
     * reaches the UI, through handler.
     */
    public void postRemindUrl(final String url) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {

            @Override
            public void run() {


                HttpRequestBuilder.get()
                        .url(url)
                        .build()
                        .execute(new SetRemindCallback());
            }
        });
        // shutdown lets the submitted task run to completion and the thread then ends; the
        // executor accepts no further tasks.
        executor.shutdown();
    }

    /**
     * Only onError hides the loading dialog here; a blank body, a non-zero code or unparsable JSON
     * does not. optInt returns 0 when code is missing or not a number, so such a body also counts
     * as success.
     */
    public class SetRemindCallback extends HttpCallback {

        @Override
        public void onError(Call call, Exception ex, int id) {

            hideLoadingDialog();

            Logger.debug (TAG, " 设置锁未关时间异常: ", ex.toString());
        }

        @Override
        public void onResponse(String response, int id) {

            if (org.apache.commons.lang3.StringUtils.isNotBlank(response)) {
                Logger.debug(TAG, " response: ", response);

                int code = -1;

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    code = jsonObject.optInt("code");

                    if (code == 0) {
                        // Sends what 0 to RemindHandler so storing and finishing run on the main
                        // thread.
                        handler.sendEmptyMessage(0);
                    }

                    Logger.debug(TAG, " code: ", code);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds the adapter once; later calls only move its selection.
     */
    public void setupAdapter() {

        if (adapter == null) {

            adapter = new OffRemindAdapter(offRemindTagList, this, selectedPosition);
            lvOffRemindList.setAdapter(adapter);

        } else {

            adapter.setSelectedPosition(selectedPosition);
        }

    }

    /**
     * Sends a new remind value. Returns without a request when offline or when server IP, uid,
     * token or bid fail the StringUtils.isNotBlank check.
     */
    public void setRemindTime(int time) {

        int remindTime = time;

        if (!NetworkUtils.isNetworkAvailable(this)) {

            Logger.showToast(this, getString(R.string.internet_error));
            return;
        }
        if (!org.apache.commons.lang3.StringUtils.isNotBlank(serverIp) || !org.apache.commons.lang3.StringUtils.isNotBlank(uid)
                || !org.apache.commons.lang3.StringUtils.isNotBlank(token)
                || !org.apache.commons.lang3.StringUtils.isNotBlank(bid)
                ) {
            Logger.debug (TAG, " serverNonCoreIp or uid or token or lock_id is null... ");
            return;
        }

        // these lock types are set through the device shadow
        if (lockType == 47 || lockType == 1005) {

            sendShadowSet(String.valueOf(remindTime), null);
                
            return;
        }

        // these lock types use 0 instead of -1 for "off"
        if (lockType == 1003 || lockType == 1006 || DeviceCapability.getInstance().isSupportedType(lockType) || lockType == 1009 || lockType == 1008 || lockType == 1012 || lockType == 1011) {

            if (remindTime == -1) {
                remindTime = 0;
                // lockOffRemind changes too, so the handler stores what was sent: choosing -1 on
                // type 1003 sends "0" and stores 0.
                lockOffRemind = 0;
            }

        }

        String e1ProUnlockRemindUrl = UrlBuilder.buildUnlockRemindUrl(serverIp, uid, token, bid, String.valueOf(remindTime));


        if (org.apache.commons.lang3.StringUtils.isNotBlank(e1ProUnlockRemindUrl)) {
            // Shows the dialog and starts the base-class timeout before the GET is queued; it does
            // not exit the screen.
            updateAndExit();
            postRemindUrl(e1ProUnlockRemindUrl);
        } else {
            Logger.debug(TAG, " e1ProUnlockRemindUrl is null... ");
        }

    }

    /**
     * Wraps the value as a JSON string field, e.g. {"lock_off_remind":"45"}, and hands it to
     * SettingRequest together with the user name and bid.
     */
    public void sendShadowSet (String remindTime, String ip) {

        Logger.debug(TAG, " shadowSetOperation() start... ");

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lock_off_remind", remindTime);

            SettingRequest setting = new SettingRequest(prefs, userName, null, null, null, bid, null, jsonObject.toString(), 2, 6 );
            setting.send();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Despite the name, it only shows a dialog and starts a short timeout; RemindHandler does the
     * finishing.
     */
    public void updateAndExit() {

        createDialog(this, -1, false);
        startShortTimeout();
    }

    public void hideLoadingDialog() {

        hideDialog();
        // Clears the base-class wait flag along with the dialog.
        waitingForResponse = false;
    }

    /**
     * Only moves the highlight and selectedPosition; the title-bar Save sends the value.
     * setupAdapter in onCreate sets adapter before any click.
     */
    @OnItemClick(R.id.lv_off_remind_list)
    public void itemClick(View v, int position) {

        if (offRemindTagList == null || offRemindTagList.size() <= 0) {
            return;
        }

        selectedPosition = position;
        
        adapter.setSelectedPosition(position);
    }

    /**
     * Order matters. Views must be bound before initView and setupWheel, and prefs must exist
     * before getIntentData reads uid, token and server IP. initSelectedIndex must fill the tags
     * and the position before setupAdapter uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().add(this);
        inflateContent(R.layout.e1pro_unlock_remind_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        if (prefs == null)
            prefs = new PreferenceHelper(this);

        getIntentData();
        initSelectedIndex();
        initView();
        setupAdapter();
        setupWheel();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().remove(this);
        // removeAllStickyEvents clears sticky events for the whole default bus, not only this
        // screen's. Clearing the handler also drops the delayed DeviceEvent 173 post if it is
        // still queued.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {

        // Only type 194 is handled. Code 0 takes the same path as an HTTP code 0; any other code
        // just hides the dialog.
        if (event.getType () == 194) {

            if (event.getCode() == 0) {
                handler.sendEmptyMessage(0);
            } else {
                hideLoadingDialog();
            }
        }
    }

    /**
     * Sends lockOffRemind, which the wheel updates, not the list's selectedPosition. If the wheel
     * was never moved, it is the intent value.
     */
    @OnClick(R.id.btn_save_remind_time)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.btn_save_remind_time) {

            setRemindTime(lockOffRemind);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideLineBarView();
    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity alive; a
     * cleared reference only logs.
     */
    public static class RemindHandler extends Handler {
        private final String TAG = RemindHandler.class.getSimpleName();
        private WeakReference<E1ProUnlockRemindActivity> activityRef;

        public RemindHandler(E1ProUnlockRemindActivity act) {
            super();
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            final E1ProUnlockRemindActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:

                        // store the new remind time for the matching device type
                        switch (activity.lockType) {

                            case 1004:
                                DeviceManager.getInstance().updateLockOffRemind(activity.lockOffRemind, activity.bid, activity.userName);
                                break;
                            case 1005:
                                DeviceInfoManager.getInstance().updateLockOffRemind(activity.lockOffRemind, activity.bid, activity.userName);
                                break;

                            case 1003:
                            case 1006:
                                E1ProManager.getInstance().updateLockOffRemind(activity.userName, activity.bid, activity.lockOffRemind);
                                break;

                            case 47:
                                DeviceInfoManager.getInstance().updateLockOffRemind(activity.lockOffRemind, activity.bid, activity.userName);
                                break;
                            case 1008:
                            case 1009:
                            case 1011:
                            case 1012:
                                E1ProManager.getInstance().updateLockOffRemind(activity.userName, activity.bid, activity.lockOffRemind);
                                break;

                            case 11000:
                            case 11001:
                                DeviceManager.getInstance().updateLockOffRemind(activity.lockOffRemind, activity.bid, activity.userName);
                                break;
                        }

                        // The event carries lockOffRemind and is posted on this handler 10 ms
                        // later, after finish has been called.
                        this.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                EventBus.getDefault().post(new DeviceEvent(173, activity.lockOffRemind));
                            }
                        }, 10);

                        activity.hideLoadingDialog();

                        activity.finish();
                        break;
                }
            } else {
                Logger.debug (TAG, " activity is null... ");
            }
        }
    }

}
