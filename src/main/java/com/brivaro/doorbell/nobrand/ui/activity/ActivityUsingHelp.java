/*
 * Shows help options for one device, given by the bid and type intent extras. If a stored buddy
 * record supplies a serial number, the screen shows it with a QR code and opens help through a
 * built URL. Otherwise the help entry opens a page chosen by device type. For lock devices the
 * call-center row is hidden and a debug switch shows a stored flag. Tapping the switch flips the
 * flag, redraws the icon and sends the new value in a settings request.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

import f3.AppContextHolder;
import f3.DeviceCapability;
import f3.ObjectUtils;
import f3.UserSession;

import tracker.ActivityTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import t1.UrlBuilder;

import entity.DeviceInfo2;

import dao.BuddyInfoDao;
import dao.DeviceInfoManager;

import event.DeviceEvent;

/**
 * @Description: 使用帮助
 */
public class ActivityUsingHelp extends BaseActivity {


    @BindView(R.id.img_er)
    ImageView imgEr;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_use_help)
    LinearLayout llUseHelp;
    @BindView(R.id.ll_call_center)
    LinearLayout llCallCenter;
    @BindView(R.id.ll_faq)
    LinearLayout llFaq;
    @BindView(R.id.ll_open_debug)
    LinearLayout llOpenDebug;
    @BindView(R.id.img_debug_state)
    ImageView imgDebugState;

    /**
     * Stays empty unless a buddy record for bid is found. While empty, the type-based help page is
     * used and no QR code is drawn.
     */
    String serialNumber = "";
    private int deviceType = 0;
    private String bid = "";
    /**
     * -1 means no flag is known and hides the debug row. It changes only when a lock device has a
     * stored device record.
     */
    private int debugState = -1;
    private String uid = "";
    private String token = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.using_help_activity);
        ButterKnife.bind(this);
        getIntentData();
    }
    private void buildQrCode(String s) {
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapMargin(1)
                .setBitmapColor(Color.BLACK)
                .setBitmapBackgroundColor(Color.WHITE)
                .create();

        try {

            Bitmap bitmap = ScanUtil.buildBitmap(s, 1,
                    200, 200, options);
            imgEr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure is rethrown unchecked and ends as an uncaught exception on the
            // calling UI thread.
            throw new RuntimeException(e);
        }
    }
    private void refreshDebugState() {
        // Mapping: -1 hides the row, 1 shows the switch_off image, and any other value, such as 0,
        // shows switch_on.
        if (debugState == -1) {
            llOpenDebug.setVisibility(View.GONE);

        } else if (debugState == 1) {
            imgDebugState.setImageResource(R.drawable.button_switch_off);
        } else {
            imgDebugState.setImageResource(R.drawable.button_switch_on);
        }
    }
    private void uploadDebugState() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The payload is a one-key JSON text, for example {"debug":1} after a tap that turned
            // 0 into 1.
            jsonObject.put("debug", debugState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the preferences, the user name, bid and the JSON text are passed; the other slots
        // are null.
        new SettingRequest(preferences, getUserName(), null, null, null
                        , bid, null, jsonObject.toString(),
                2, 17)
                .execute();
    }
    private void getIntentData() {

        deviceType = getIntent().getIntExtra("type", 0);
        bid = getIntent().getStringExtra("bid");
        TabBuddyInfo buddy = BuddyInfoDao.getInstance().queryBuddyInfo(bid, getUserName());
        if (buddy != null) {
            serialNumber = buddy.getSerialNumber();
        }
        // token and uid are used only to build the help URL when a serial number exists.
        token = preferences.getString("token");
        uid = preferences.getString("uid");
        boolean isHandle = DeviceCapability.getInstance().isLockDevice(deviceType);

        if (isHandle) {
            llCallCenter.setVisibility(View.GONE);
            //获取开发调试
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().queryDeviceInfo(bid);
            if (!ObjectUtils.isNull( deviceInfo2)){
                debugState = deviceInfo2.getDebug();
            }
        }
        // Runs for every device type, so non-lock devices keep -1 and the debug row stays hidden.
        refreshDebugState();
        // The label and the QR code both need a non-empty serial number.
        if (!"".equals(serialNumber)) {
            tvNumber.setText( "锁控序列号："+serialNumber);
        }
        if(!"".equals(serialNumber)) {
            buildQrCode(serialNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // Only event type 203 shows the success toast; other types are ignored here.
        if (event.getType() == 203) {
            Toast.makeText(this, R.string.setting_success, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_use_help:
                // Without a serial number, the help page is chosen by device type with h5_type 20.
                // With one, a URL built from the account id, uid, token and bid is passed with
                // h5_type 6.
                if ("".equals(serialNumber)) {
                    Intent intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                    intent.putExtra("h5_type", 20);
                    intent.putExtra("dev_type", deviceType);
                    startActivity(intent);
                } else {
                    String useHelpUrl = UrlBuilder.getUseHelpUrl(UserSession.getInstance(ActivityUsingHelp.this).getAccountId(),uid,token,bid);
                    startActivity(new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity").
                            putExtra("h5_type", 6).
                            putExtra("h5_type_url", useHelpUrl));
                }
                break;
            case R.id.ll_open_debug:
                // Toggle: 1 becomes 0 and any other value becomes 1. The icon is redrawn before
                // the request is sent, so it does not wait for a reply.
                debugState = debugState == 1 ? 0 : 1;
                refreshDebugState();
                uploadDebugState();
                break;

            case R.id.ll_faq:
                Intent intent = new Intent(ActivityUsingHelp.this, HelpGuideActivity.class);
                intent.putExtra("username", AppContextHolder.getInstance().getUserName());
                intent.putExtra("dev_role", deviceType);
                intent.putExtra("use_help", "use_help");
                startActivity(intent);
                break;

        }

    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getNavbar().getTvTitleBarText().setText(getResources().getText(R.string.set_dev_operation_guide));
        getNavbar().getTvTitleBarText().setTextColor(getResources().getColor(R.color.titlebar_tv_color));


    }
}
