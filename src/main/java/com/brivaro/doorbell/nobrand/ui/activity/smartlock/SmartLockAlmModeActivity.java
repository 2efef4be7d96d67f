/*
 * Lets the user choose a lock alarm mode, picture (0) or video (1), and for video a recording
 * length of 5, 10 or 15. The starting mode and device id come from the intent, and the starting
 * length comes from stored device info. Tapping a mode row or a length row only changes local
 * fields. Save sends them through SettingRequest, and the stored device record is updated only
 * when a DeviceEvent of type 81 reports success. EventBus registration spans onCreate to
 * onDestroy.
 */
package com.brivaro.doorbell.nobrand.ui.activity.smartlock;

import logging.Logger;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.LockAlarmBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.LockAlarmAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import f3.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import entity.DeviceInfo2;

import dao.DeviceInfoManager;

import event.DeviceEvent;

public class SmartLockAlmModeActivity extends BaseActivity implements LockAlarmAdapter.ItemClickListener {

  private RecyclerView recVideoTime;
  private LockAlarmAdapter alarmAdapter;
  private List<LockAlarmBean> alarmBeans;
    /**
     * Selectable lengths in row order; alarmBeans.get(i) always holds videoTimes[i].
     */
    private int[] videoTimes = {5, 10, 15};
    /**
     * Current length; it starts at 5, may be replaced by stored device info and then by list taps,
     * and is sent only when almMode is 1.
     */
    private int videoTime = 5;
    /**
     * 0 means picture mode and 1 means video mode; it is set from the intent, then by the two mode
     * rows.
     */
    private int almMode = 0;
    private String deviceBid;
    private RelativeLayout rlModePic, rlModeVideo;
    private ImageView imgModePic, imgModeVideo;
    private LinearLayout linVideoTime;

    /**
     * Must run after initHelpers has filled alarmBeans, since the adapter is given that list; this
     * activity is passed as the item listener.
     */
    private void initAdapter() {
      alarmAdapter = new LockAlarmAdapter(alarmBeans, this, this);
      LinearLayoutManager manager = new LinearLayoutManager(this);
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      recVideoTime.setLayoutManager(manager);
      recVideoTime.setAdapter(alarmAdapter);
    }

    /**
     * Mode 0 shows the picture check and hides the length list; mode 1 shows the video check and
     * the list. Any other value changes no visibility.
     */
    private void modeControl() {
        switch (almMode) {
            case 0:
                imgModePic.setVisibility(View.VISIBLE);
                imgModeVideo.setVisibility(View.GONE);
                linVideoTime.setVisibility(View.GONE);
                break;
            case 1:
                imgModePic.setVisibility(View.GONE);
                imgModeVideo.setVisibility(View.VISIBLE);
                linVideoTime.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Handles taps on the two mode rows wired in initView; the choice stays local until Save is
     * pressed.
     */
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rel_mode_pic:
                almMode = 0;
                modeControl();
                break;
            case R.id.rel_mode_video:
                almMode = 1;
                modeControl();
                break;
        }
    }

    /**
     * In video mode with 10 selected, the object holds alm_mod "1" and video_time "10"; in picture
     * mode it holds only alm_mod. Both values are sent as strings. A JSONException is printed, and
     * the request is still sent with whatever was put.
     */
    private void submitSettings() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("alm_mod", String.valueOf(almMode));
            if (almMode == 1) {
                jsonObject.put("video_time", String.valueOf(videoTime));
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.print("GetShadowSettingsRequest", jsonObject.toString());
        // No result is read here; the local device record is updated later in onRefreshDevList.
        new SettingRequest(preferences, getUserName(), null, null, null, deviceBid,
                null, jsonObject.toString(), 2, 11).execute();
    }

    private void getIntentData() {
        deviceBid = getIntent().getStringExtra("bid");
        getIntent().getIntExtra("type", 0);
        // Defaults to picture mode (0) when the intent carries no alm_mod.
        almMode = getIntent().getIntExtra("alm_mod", 0);
    }

    private void initView() {
        rlModePic = findViewById(R.id.rel_mode_pic);
        rlModeVideo = findViewById(R.id.rel_mode_video);
        imgModeVideo = findViewById(R.id.img_mode_video);
        imgModePic = findViewById(R.id.img_mode_pic);
        linVideoTime = findViewById(R.id.lin_video_time);
        recVideoTime = findViewById(R.id.rec_video_time);
        // Applies the mode read from the intent to the views before any tap.
        modeControl();
        rlModePic.setOnClickListener(v -> onClick(v));
        rlModeVideo.setOnClickListener(v -> onClick(v));
    }
    /**
     * Stored video time replaces the default when device info exists, and a negative value falls
     * back to 5. For example, a stored 10 checks the second row, while a stored 20 checks no row
     * but is still kept as videoTime.
     */
    private void initHelpers() {
      alarmBeans = new ArrayList<>();
      //获取设备信息
      DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(deviceBid, getUserName());
      if (!ObjectUtils.isNull(deviceInfo2)) {
          videoTime = deviceInfo2.getVideoTime();
          if (videoTime < 0) {
              videoTime = 5;
          }
      }
      Log.e("R700", "=========="+ videoTime);
      // Rows are first built all unchecked, then the second loop checks the match; since the
      // values are distinct, at most one row ends up checked.
      for (int i = 0; i < videoTimes.length; i++) {
          LockAlarmBean lockAlarmBean = new LockAlarmBean();
          lockAlarmBean.setTimes(videoTimes[i]);
          lockAlarmBean.setCheck(false);
          alarmBeans.add(lockAlarmBean);
      }
      for (int i = 0; i < videoTimes.length; i++) {
          if (videoTime == videoTimes[i]) {
              alarmBeans.get(i).setCheck(true);
          }
      }
    }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    inflateContent (R.layout.activity_smart_lock_alm_mode);
    // Registered before any request can be sent and unregistered in onDestroy, so onRefreshDevList
    // runs only while the activity is alive.
    EventBus.getDefault().register(this);
    // Order matters: deviceBid and almMode must come from the intent before initView calls
    // modeControl and initHelpers looks up the device.
    getIntentData();
    initView();
    initHelpers();
    initAdapter();
  }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // Only type 81 is acted on. On success the current almMode is stored, and videoTime is
        // stored only in video mode, matching what submitSettings sends.
        switch (event.getType()) {
            case 81: {
                if (!event.isSuccess()) {
                    Logger.showToast(this, getResources().getString(R.string.setting_failed), Toast.LENGTH_SHORT);
                    // This break leaves the switch, so a failed event changes no stored data.
                    break;
                }
                Logger.showToast(this, getResources().getString(R.string.superviory_success), Toast.LENGTH_SHORT);
                // Local device info changes only when this event reports success, not when Save
                // is pressed.
                DeviceInfoManager.getInstance().updateAlarmMode(almMode, deviceBid, getUserName());
                if (almMode == 1) {
                    DeviceInfoManager.getInstance().updateVideoTime(videoTime, deviceBid, getUserName());
                }
            }
            break;
        }
    }

  @Override
  public void initViews() {
    super.initViews();
    getRightText ().setVisibility (View.VISIBLE);
    getRightText().setText (getString (R.string.save));
    getNavbar().setNavbarBackGround (R.color.titlebar_bg_color);
      // Save is the only path that sends settings; mode and length taps only change fields.
      getRightText().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              submitSettings();
          }
      });
    getTitleText().setText (getString (R.string.alarm_mode_lock));
  }

  @Override
  public void onItemClick(int position) {
    for (LockAlarmBean lockAlarmBean : alarmBeans) {
      lockAlarmBean.setCheck(false);
    }

    videoTime = alarmBeans.get(position).getTimes();
    alarmBeans.get(position).setCheck(true);
    // A full refresh redraws every row so the previous check disappears.
    alarmAdapter.notifyDataSetChanged();
  }
}
