/*
 * Shows the device's current wallpaper and offers two actions: open a preview screen for built-in
 * wallpapers, or answer a short popup about custom wallpaper. The device is identified by the bid
 * and userName extras. Its stored wallpaper type indexes wallpaperResIds, where -1 means custom
 * and leaves the image unchanged. EventBus events of type 121 and 55 update the image while the
 * screen is open, and 55 also confirms success with a toast. The popup is built in onCreate and
 * reused, so it exists before the custom row can be clicked.
 */
package com.brivaro.doorbell.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import logging.Logger;

import v1.DeviceDetails;

import dao.DeviceManager;

import event.DeviceEvent;

public class WallPaperActivity extends BaseActivity {

    @BindView(R.id.iv_current_wallpaper)
    ImageView ivCurrentWallpaper;
    @BindView(R.id.linear_default_wallpaper)
    LinearLayout linearDefaultWallpaper;
    @BindView(R.id.linear_custom_wallpaper)
    LinearLayout linearCustomWallpaper;
    @BindView(R.id.linera_custom_wall_parent)
    LinearLayout lineraCustomWallParent;

    private String bid;
    private String userName;
    private int wallpaperType;
    /**
     * The index equals the wallpaper type value: 0 is the default image and 1 to 5 are the
     * numbered ones. Any value other than -1 that falls outside 0 to 5 makes the array lookup
     * throw ArrayIndexOutOfBoundsException.
     */
    private Integer[] wallpaperResIds = new Integer[]{
            R.drawable.wallpaper_default,
            R.drawable.wallpaper1,
            R.drawable.wallpaper2,
            R.drawable.wallpaper3,
            R.drawable.wallpaper4,
            R.drawable.wallpaper5
    };

    /**
     * Created once by togglePopup in onCreate and reused for every showing.
     */
    private PopupWindow popupWindow = null;

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The first call inflates the popup at full width and wrap-content height. The background
     * drawable, together with focusable and outside-touchable, lets a touch outside or the back
     * key dismiss it. The dismiss branch does nothing in onCreate, because a freshly created popup
     * is not showing.
     */
    private void togglePopup() {
        if (popupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.custom_wallpaper_pop, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Runs on every custom-row click, so each call replaces the three listeners with new
     * instances. It relies on popupWindow having been created already.
     */
    private void bindPopupButtons() {
        TextView needCusWallView = popupWindow.getContentView().findViewById(R.id.tv_need_cuswall);
        TextView needUnneedCusWallView = popupWindow.getContentView().findViewById(R.id.tv_need_unneed_cuswall);
        TextView unneedCusWallView = popupWindow.getContentView().findViewById(R.id.tv_unneed_cuswall);

        needCusWallView.setOnClickListener(new WallPaperClickListener());
        needUnneedCusWallView.setOnClickListener(new WallPaperClickListener());
        unneedCusWallView.setOnClickListener(new WallPaperClickListener());
    }

    private void initView() {
        bid = getIntent().getStringExtra("bid");
        userName = getIntent().getStringExtra("userName");
        loadCurrentWallpaper();
    }

    /**
     * Does nothing unless both extras are non-blank and the device manager returns details for
     * that pair. The type is read before refresh is called on the details.
     */
    public void loadCurrentWallpaper() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(bid) && org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            DeviceManager deviceManager = DeviceManager.getInstance();
            DeviceDetails deviceDetails = deviceManager.getDeviceDetails(bid, userName);

            if (deviceDetails != null) {
                wallpaperType = deviceDetails.getWallpaperType();
                deviceDetails.refresh();

                // For example, a stored type of 3 shows wallpaper3, while -1 keeps the image the
                // layout already has.
                if (wallpaperType != -1) {
                    Logger.log("WallPaperActivity", " wallpaper is default... ");
                    ivCurrentWallpaper.setImageResource(wallpaperResIds[wallpaperType]);
                } else {
                    Logger.log("WallPaperActivity", " wallpaper is custom... ");
                }
            }
        }
    }

    /**
     * Always written under the same key, so the map holds at most one entry: the latest choice
     * made on this screen.
     */
    private Map<String, String> wallpaperLog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.wallpaper_layout);
        ButterKnife.bind(this);
        // EventBus throws if a subscriber registers twice, so registration is skipped when it has
        // already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (wallpaperLog == null) {
            wallpaperLog = new HashMap<>();
        }
        initView();
        // Creates the popup here, so the custom-row click can show it without a null check.
        togglePopup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only ones related to this screen,
        // before unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may update the ImageView directly. Types other than 121 and
     * 55 are ignored, and the value follows the same -1 and 0 to 5 rule as wallpaperResIds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevWallpaper(DeviceEvent event) {
        int type = event.getType();

        switch (type) {
            case 121: {                                                 // wallpaper set on the device
                int value = event.getValue();
                Logger.log("WallPaperActivity", " TYPE_S1_WALLPAPER_SET: ", value);
                if (value != -1) {
                    Logger.log("WallPaperActivity", " wallpaper is default... ");
                    ivCurrentWallpaper.setImageResource(wallpaperResIds[value]);
                } else {
                    Logger.log("WallPaperActivity", " wallpaper is custom... ");
                }
            }
                break;
            // Same image update as type 121, but it also confirms success with a toast, and only
            // when the value is not -1.
            case 55: {                                                  // wallpaper setting succeeded
                int value = event.getValue();
                Logger.log("WallPaperActivity", " EVENT_SET_WALLPAPER_SUCCESS_RESULT: ", value);
                if (value != -1) {
                    Logger.log("WallPaperActivity", " wallpaper is default... ");
                    ivCurrentWallpaper.setImageResource(wallpaperResIds[value]);
                    Logger.showToast(this, R.string.setting_success);
                } else {
                    Logger.log("WallPaperActivity", " wallpaper is custom... ");
                }
            }
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(R.string.dev_details_wallpaper_set);
    }

    @OnClick({R.id.linear_default_wallpaper, R.id.linear_custom_wallpaper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_default_wallpaper: {
                Intent intent = new Intent(this, WallPaperPreviewSettingsActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("bid", bid);
                startActivity(intent);
            }
            break;

            case R.id.linear_custom_wallpaper: {
                wallpaperLog.put("WallPaperActivity", "Custom_Wallpaper");
                // Shown centred over the custom wallpaper parent layout and shifted 30 pixels
                // down. The button listeners are bound just after showing, which still works
                // because the user's clicks come later.
                popupWindow.showAtLocation(lineraCustomWallParent, Gravity.CENTER, 0, 30);
                bindPopupButtons();
            }
            break;
        }
    }

    /**
     * Each of the three answers records its choice in wallpaperLog, overwriting the previous one,
     * and then closes the popup. A click from any other id only closes it.
     */
    class WallPaperClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_need_cuswall:
                    wallpaperLog.put("WallPaperActivity", "Custom_Wallpaper_Need");
                    break;
                case R.id.tv_need_unneed_cuswall:
                    wallpaperLog.put("WallPaperActivity", "Custom_Wallpaper_Neutral");
                    break;
                case R.id.tv_unneed_cuswall:
                    wallpaperLog.put("WallPaperActivity", "Custom_Wallpaper_No_Need");
                    break;
            }
            dismissPopup();
        }
    }
}
