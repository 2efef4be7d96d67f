/*
 * Shows a confirmation screen titled with the remote unlock string; its one button just closes it.
 * While alive, the activity is listed in ActivityTracker: it is added in onCreate and removed in
 * onDestroy.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import tracker.ActivityTracker;

public class UnLockSuccessActivity extends BaseActivity {
    @BindView(R.id.linear_unlock_success)
    LinearLayout linearUnlockSuccess;
    @BindView(R.id.btn_password_unLock)
    Button btnPasswordUnLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the tracker holds this activity only during
        // its lifetime.
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.unlock_success_acitivity);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    @OnClick(R.id.btn_password_unLock)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        //标题栏设置
        final Navbar navbar = getNavbar();
        // The navbar background is set here, and the title goes through BaseActivity's
        // getTitleText.
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        TextView titleText = getTitleText();
        titleText.setText(getString(R.string.remote_unlock));
    }
}
