/*
 * Shows a community group QR code for the user named in the intent. onCreate registers with the
 * activity tracker, inflates and binds the layout and reads the user name. refreshQrCode then
 * looks up the group record, makes the code tappable only for the "QQ" group type and asks
 * AppUtils to draw it. A tap passes the stored group number to openQqScan, and onDestroy
 * unregisters from the tracker.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import utils.AppUtils;

import tracker.ActivityTracker;

import v1.CommunityGroupInfo;

import dao.GroupDao;

public class CommunityGroupActivity extends BaseActivity {

    @BindView(R.id.rl_community_group_qrcode_parent)
    RelativeLayout rlCommunityGroupQrcodeParent;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.linear_qrcode_parent)
    LinearLayout linearQrcodeParent;
    /**
     * Filled by refreshQrCode from the stored group record; both stay null when there is no user
     * name or no record.
     */
    private String groupType;
    private String groupNumber;
    private String userName;


    /**
     * Without a user name or a record, groupType stays null. The switch maps that to the empty
     * string, because switching on a null String would throw, and the default branch then disables
     * the image. The QR code is requested in either case.
     */
    private void refreshQrCode() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            CommunityGroupInfo communityGroupInfo = GroupDao.getInstance().getCommunityGroupInfo(userName, 4);
            if (communityGroupInfo != null) {
                groupType = communityGroupInfo.getGroupType();
                groupNumber = communityGroupInfo.getGroupNumber();
            }
        }
        Logger.info("CommunityGroupActivity", " groupType： ", groupType);
        switch (groupType == null ? "" : groupType) {
            case "QQ":
                ivQrCode.setEnabled(true);
                ivQrCode.setClickable(true);
                ivQrCode.setFocusable(true);
                break;

            // Any type other than "QQ" disables the image, so onViewClicked never runs for it.
            default:
                ivQrCode.setEnabled(false);
                ivQrCode.setClickable(false);
                ivQrCode.setFocusable(false);
                break;
        }
        AppUtils.showQrCode(this, getServerIpNew(this), userName,
                4, ivQrCode, rlCommunityGroupQrcodeParent,null);
    }

    private void readUserName() {
        userName = getIntent().getStringExtra("userName");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().register(this);
        inflateContent(R.layout.activity_community_group);
        ButterKnife.bind(this);
        // Must come before refreshQrCode, which needs userName.
        readUserName();
        refreshQrCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
    }

    @OnClick({R.id.iv_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr_code:
                Logger.info("CommunityGroupActivity", " groupNumber： ", groupNumber);
                openQqScan(groupNumber);
                break;

        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        setTitleText(getString(R.string.add_community_qq_group));
    }


}
