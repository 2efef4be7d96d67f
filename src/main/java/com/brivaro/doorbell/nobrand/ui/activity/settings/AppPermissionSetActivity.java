/*
 * Screen that sends the user to three system settings pages: self-start, notifications and app
 * permissions. onCreate inflates the layout, binds the annotated views and may hide the self-start
 * row. Each tap goes through onViewClicked, which logs and hands off to a helper that opens the
 * page.
 */
package com.brivaro.doorbell.nobrand.ui.activity.settings;

import logging.Logger;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import e4.BatteryHelper;
import e4.NotificationSettingsHelper;
import e4.PermissionNavigator;

public class AppPermissionSetActivity extends BaseActivity {


    @BindView(R.id.ll_self_start_parent)
    LinearLayout llSelfStartParent;
    @BindView(R.id.tv_self_start)
    TextView tvSelfStart;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    /**
     * Tag passed to Logger in each click branch.
     */
    private final String tagName = AppPermissionSetActivity.class.getSimpleName();


    /**
     * Reads the device type from BatteryHelper; only the value 5 hides the self-start row, and any
     * other value leaves it as laid out.
     */
    private void hideSelfStartIfNeeded() {
        int deviceType = BatteryHelper.getDeviceType();
        if (deviceType == 5) {//如果没有适配的品牌隐藏自启动
            llSelfStartParent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.app_permission_set_layout);
        // Binding must run before hideSelfStartIfNeeded, because llSelfStartParent stays null
        // until then.
        ButterKnife.bind(this);
        hideSelfStartIfNeeded();
    }


    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideLineBarView();
        getTitleText().setText(getString(R.string.msg_notify));
    }

    @OnClick({R.id.tv_self_start, R.id.tv_notify, R.id.tv_permission})
    public void onViewClicked(View v) {
        // Each branch logs and then opens one settings page; an id outside the three listed does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_self_start://自启动
                //设备品牌类型
                int deviceType = BatteryHelper.getDeviceType();
                Logger.log(tagName, " 自启动设置页面 deviceType: ", deviceType);
                BatteryHelper.openSelfStartSettings(deviceType, this);
                break;
            case R.id.tv_notify://通知
                // The notification state is read only for the log line; the settings page opens
                // whether notifications are on or off.
                boolean notifySetting = NotificationSettingsHelper.isNotificationEnabled(this);
                Logger.log(tagName, " 通知管理页面 notifySetting: ", notifySetting);
                NotificationSettingsHelper.openNotificationSettings(this);
                break;
            case R.id.tv_permission://权限管理
                Logger.log(tagName, " 权限管理页面 ");
                PermissionNavigator.openPermissionSettings(this);
                break;
        }
    }
}
