/*
 * Shows two help images for adding a device, picked from the "adding_device_type" intent extra,
 * and closes on a tap. onCreate registers with ActivityTracker, inflates the layout, and sets this
 * activity as the click listener on the root layout. onClick then finishes the activity after the
 * base click handling runs. onDestroy unregisters the activity from the tracker.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import tracker.ActivityTracker;

public class AddDeviceThreeHelpActivity extends BaseActivity {
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click reaching this listener closes the screen, whichever view sent it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().register(this);
        inflateContent(R.layout.activity_add_r22_three_help);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.lienar_main);
        mainLayout.setOnClickListener(this);

        // Yields -1 when the extra is missing, which falls through to the R22 images below.
        int addingType = getIntent().getIntExtra("adding_device_type", -1);


        ImageView iv_r22_idle = (ImageView) findViewById(R.id.iv_helpOne);
        ImageView iv_r22_idle_settings = (ImageView) findViewById(R.id.iv_helpTwo);

        // Device type 8 shows the R23 help images; every other type shows the R22 ones
        int idleId = R.drawable.image_help_r22_idle;
        int idleIdSettings = R.drawable.image_help_r22_idle_settings;
        if(addingType == 8){
            idleId = R.drawable.image_help_r23_idle;
            idleIdSettings = R.drawable.image_help_r23_idle_settings;
        }
        // Applied as backgrounds, so each drawable is scaled to fill its view's bounds.
        iv_r22_idle.setBackgroundResource(idleId);
        iv_r22_idle_settings.setBackgroundResource(idleIdSettings);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        ActivityTracker.getInstance().unregister(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(getString(R.string.help));
    }
}
