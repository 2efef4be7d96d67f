/*
 * Shows a help screen after a failed device add, with an optional tappable service phone line.
 * onCreate registers with ActivityTracker, inflates the layout through the base activity, then
 * runs initUI. initUI shows or hides the phone text according to AppUtils.isServicePhoneEnabled
 * and only attaches a click listener when it is shown. Tapping the line opens the dialer with the
 * number filled in rather than placing a call.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import utils.AppUtils;
import tracker.ActivityTracker;

public class AddDeviceFailedHelpActivity extends BaseActivity {

    private TextView servicePhone;

    private void initUI(){
        servicePhone = (TextView) findViewById(R.id.tv_servicePhone);
        if (!AppUtils.isServicePhoneEnabled()) {
            servicePhone.setVisibility(View.GONE);
        } else {
            servicePhone.setVisibility(View.VISIBLE);
            servicePhone.setOnClickListener(this);
        }

    }


    @Override
    public void onClick(View view) {
        // Base click handling runs first; only the phone view is handled here.
        super.onClick(view);
        if (view.getId() == R.id.tv_servicePhone) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
            // NEW_TASK starts the dialer in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().register(this);
        inflateContent(R.layout.activity_add_r22_failed_help);
        // Must follow inflateContent, since findViewById needs the inflated layout.
        initUI();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(getString(R.string.help));
    }


}
