/*
 * Lists the wallpapers in a two-column grid and opens WallPaperPreviewActivity for the tapped
 * cell, passing the device bid, the user name and the cell's position as the wallpaper index. The
 * screen is registered on EventBus from onCreate until onDestroy. When the preview reports a saved
 * wallpaper with a DeviceEvent of type 3, this screen forwards the index as type 55 and closes, so
 * both screens leave together.
 */
package com.brivaro.doorbell.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import m4.WallpaperAdapter;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.DeviceEvent;

public class WallPaperPreviewSettingsActivity extends BaseActivity{
    @BindView(R.id.grid_wallpaper)
    GridView gridWallpaper;
    private WallpaperAdapter adapter;

    private String deviceBid;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.wallpaper_list);
        ButterKnife.bind(this);

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
    }

    private void initView() {
        new PreferenceHelper(this);
        deviceBid = getIntent().getStringExtra("bid");
        userName = getIntent().getStringExtra("userName");

        setupGridAdapter();

        gridWallpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(WallPaperPreviewSettingsActivity.this, WallPaperPreviewActivity.class);
                intent.putExtra("bid", deviceBid);
                intent.putExtra("userName", userName);
                // The grid position is used as the index into the preview's wallpaper array, so
                // grid order must match that array.
                intent.putExtra("SelectionPos", position);
                startActivity(intent);
            }
        });
    }

    public void setupGridAdapter() {
        // The adapter is created once and reused if this method runs again.
        if (adapter == null) {
            adapter = new WallpaperAdapter(this);
        }
        gridWallpaper.setNumColumns(2);
        gridWallpaper.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, including ones this screen did not post.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevWallpaper(DeviceEvent event) {
        // Other event types are ignored.
        if (event.getType() == 3) {
            int value = event.getValue();
            EventBus.getDefault().post(new DeviceEvent(55, value));
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(R.string.dev_details_wallpaper_set_hint_one);
    }
}
