/*
 * Shows the not-yet-opened screen for a favorites service and sends the user on to
 * CloudStorageMainActivity. onCreate inflates the layout, registers with ActivityTracker, reads
 * serviceType from the launching intent and then wires the open button. A click passes the same
 * serviceType on and closes this screen.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import tracker.ActivityTracker;

public class FavoritesUnOpenActivity extends BaseActivity {

    /**
     * Falls back to 3 both here and when the extra is missing, and is forwarded unchanged to the
     * next screen.
     */
    private int serviceType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_cloudstorage_unopen);
        ActivityTracker.getInstance().register(this);
        serviceType = getIntent().getIntExtra("serviceType", 3);
        initUI();
    }

    @Override
    public void initViews() {
        super.initViews();
        Navbar navbar = this.getNavbar();
        // The title is a fixed string in code, not a string resource.
        this.getTitleText().setText("我收藏的");
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
    }

    private void initUI() {
        Button btnOpenCloudStorage = (Button) this.findViewById(R.id.btn_openCloudStorage);
        // The activity itself is the listener, and onClick dispatches on the view id.
        btnOpenCloudStorage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_openCloudStorage) {
            Intent intent = new Intent(this, CloudStorageMainActivity.class);
            intent.putExtra("serviceType", serviceType);
            startActivity(intent);
            // Finishing here means that going back from the main screen skips this one.
            finish();
        }
    }

}
