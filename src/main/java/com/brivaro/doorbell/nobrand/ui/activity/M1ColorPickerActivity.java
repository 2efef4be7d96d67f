/*
 * Lets the user switch a doorbell's light on or off and pick one of ten preset colors for it, then
 * returns the chosen color and alpha to the calling screen. onCreate reads the current color and
 * switch state from the intent, builds the swatches, and marks the preset that matches the
 * incoming color. Taps send requests through DoorBellService.userApi and show a loading dialog.
 * Results come back as sticky DeviceEvents on the main thread, and each request also posts a 15 s
 * timeout message (8 for the switch, 7 for the color) to ActivityHandler, which the matching
 * result removes.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import logging.Logger;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.LamplightWhewView;
import com.brivaro.doorbell.ui.view.Navbar;
import com.jaeger.library.StatusBarUtil;

import utils.AppUtils;

import h3.LoadingHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import model.DeviceInfo;

import w1.DeviceManager2;

import event.DeviceEvent;

import network.NetworkUtils;

public class M1ColorPickerActivity extends Activity {
    @BindView(R.id.cb_light_switch)
    CheckBox cbLightSwitch;
    @BindView(R.id.linear_light_set_parent)
    LinearLayout linearLightSetParent;
    @BindView(R.id.rl_color_parent_1)
    RelativeLayout rlColorParent1;
    @BindView(R.id.rl_color_parent_2)
    RelativeLayout rlColorParent2;
    @BindView(R.id.rl_color_parent_3)
    RelativeLayout rlColorParent3;
    @BindView(R.id.rl_color_parent_4)
    RelativeLayout rlColorParent4;
    @BindView(R.id.rl_color_parent_5)
    RelativeLayout rlColorParent5;
    @BindView(R.id.rl_color_parent_6)
    RelativeLayout rlColorParent6;
    @BindView(R.id.save_light_btn)
    Button saveLightBtn;
    @BindView(R.id.linear_light_switch)
    LinearLayout linearLightSwitch;
    @BindView(R.id.light_navbar)
    Navbar lightNavbar;
    @BindView(R.id.light_waterRip_view)
    LamplightWhewView lightWaterRipView;
    @BindView(R.id.custom_view)
    View customView;
    @BindView(R.id.checkbox_view_1)
    View checkboxView1;
    @BindView(R.id.checkbox_view_2)
    View checkboxView2;
    @BindView(R.id.checkbox_view_3)
    View checkboxView3;
    @BindView(R.id.checkbox_view_4)
    View checkboxView4;
    @BindView(R.id.checkbox_view_5)
    View checkboxView5;
    @BindView(R.id.checkbox_view_6)
    View checkboxView6;
    @BindView(R.id.checkbox_view_7)
    View checkboxView7;
    @BindView(R.id.checkbox_view_8)
    View checkboxView8;
    @BindView(R.id.checkbox_view_9)
    View checkboxView9;
    @BindView(R.id.checkbox_view_10)
    View checkboxView10;
    @BindView(R.id.checkbox_ic_1)
    ImageView checkboxIc1;
    @BindView(R.id.checkbox_ic_2)
    ImageView checkboxIc2;
    @BindView(R.id.checkbox_ic_3)
    ImageView checkboxIc3;
    @BindView(R.id.checkbox_ic_4)
    ImageView checkboxIc4;
    @BindView(R.id.checkbox_ic_5)
    ImageView checkboxIc5;
    @BindView(R.id.checkbox_ic_6)
    ImageView checkboxIc6;
    @BindView(R.id.checkbox_ic_7)
    ImageView checkboxIc7;
    @BindView(R.id.checkbox_ic_8)
    ImageView checkboxIc8;
    @BindView(R.id.checkbox_ic_9)
    ImageView checkboxIc9;
    @BindView(R.id.checkbox_ic_10)
    ImageView checkboxIc10;

    private static final String TAG = "M1ColorPickerActivity";
    private LoadingHelper loadingHelper;
    private AppUtils lightHelper;

    /**
     * Color in device terms: set straight from the incoming light_color, sent by setLightColor,
     * stored on success and returned to the caller. Its starting contents only last until
     * initFromIntent overwrites them.
     */
    private int[] rgbValues = new int[]{0, 1, 2};
    /**
     * Color in preview terms, used for the preview, the ripple and the preset match. It is filled
     * from the intent in initFromIntent and replaced with a new array from the preset table on
     * each swatch tap.
     */
    private int[] selectedRgb = new int[]{0, 1, 2};

    /**
     * Preset table that validateColors rebuilds on each call and compares selectedRgb against. It
     * stays null until the first call.
     */
    private List<int[]> colorList;
    private String userName = null;
    private String deviceId = null;
    /**
     * Light switch state, where 0 is off and 1 is on. It drives which request onViewLightClicked
     * sends and whether the color panel and save button are shown.
     */
    private int ledStatus = 0;
    /**
     * Only assigned from the intent, so every color request and every returned result carries the
     * alpha that came in.
     */
    private int lightAlpha = 0;
    private int lightColor = 0;
    /**
     * 1-based index of the last tapped swatch, in the same order as the preset table, passed to
     * showCheckedIcon.
     */
    private int selectedIndex;
    /**
     * 1-based index of the preset that matches the incoming color, or 0 when none matched. In the
     * 0 case showCheckedIcon leaves every tick icon as the layout set it.
     */
    private int lightLevel = 0;

    /**
     * Holds the activity only weakly, so the delayed timeout messages and the 1 s result runnable
     * do not keep a finished activity alive.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Must run after ButterKnife.bind, because it touches bound views, and before validateColors,
     * which reads the selectedRgb filled here.
     */
    private void initFromIntent(){
       Intent in = getIntent();
       if ( null != in ){
           // Missing extras fall back to opaque white, full alpha and the switch off. deviceId and
           // userName stay null if they are absent.
           lightColor = in.getIntExtra("light_color", Color.rgb(255,255,255));
           lightAlpha = in.getIntExtra("light_alpha", 255);
           ledStatus = in.getIntExtra("led_status", 0);
           deviceId = in.getStringExtra("bid");
           userName = in.getStringExtra("userName");

           // The incoming color is split into channels and run through adjustChannel(..., true)
           // and quantizeChannel to give the preview-side selectedRgb. onViewClicked goes the
           // other way, from a preset, with adjustChannel(..., false).
           int[] rgbArray = AppUtils.toRgb(lightColor);
           int r = AppUtils.adjustChannel(rgbArray[0], true);
           int g = AppUtils.adjustChannel(rgbArray[1], true);
           int b = AppUtils.adjustChannel(rgbArray[2], true);
           selectedRgb[0] = AppUtils.quantizeChannel(r);
           selectedRgb[1] = AppUtils.quantizeChannel(g);
           selectedRgb[2] = AppUtils.quantizeChannel(b);

           // rgbValues keeps the unconverted incoming channels, so leaving without tapping a
           // swatch returns the same color that came in.
           int[] rgbColor = AppUtils.toRgb(lightColor);
           rgbValues[0] = rgbColor[0];
           rgbValues[1] = rgbColor[1];
           rgbValues[2] = rgbColor[2];
           applyLightColor(lightAlpha, selectedRgb);
       }

       // Any status other than 0 or 1 leaves the checkbox and the panel as the layout defines
       // them.
       switch (ledStatus){
           case 0:
               cbLightSwitch.setChecked(false);
               linearLightSetParent.setVisibility(View.INVISIBLE);
               saveLightBtn.setVisibility(View.INVISIBLE);
               break;
           case 1:
               cbLightSwitch.setChecked(true);
               linearLightSetParent.setVisibility(View.VISIBLE);
               saveLightBtn.setVisibility(View.VISIBLE);
               break;
       }

       // Each swatch background must be a GradientDrawable, or the cast throws. These fills only
       // set how the swatches look; the color chosen on a tap comes from the table in
       // onViewClicked.
       GradientDrawable drawable1 = (GradientDrawable) checkboxView1.getBackground();
       int colorA1 = (int) Color.rgb(242, 60, 55);
       drawable1.setColor(colorA1);

        GradientDrawable drawable2 = (GradientDrawable) checkboxView2.getBackground();
        int colorA2 = (int) Color.rgb(247, 115, 79);
        drawable2.setColor(colorA2);

        GradientDrawable drawable3 = (GradientDrawable) checkboxView3.getBackground();
        int colorA3 = (int) Color.rgb(255, 206, 12);
        drawable3.setColor(colorA3);

        GradientDrawable drawable4 = (GradientDrawable) checkboxView4.getBackground();
        int colorA4 = (int) Color.rgb(205, 238, 43);
        drawable4.setColor(colorA4);

        GradientDrawable drawable5 = (GradientDrawable) checkboxView5.getBackground();
        int colorA5 = (int) Color.rgb(127, 245, 53);
        drawable5.setColor(colorA5);

        GradientDrawable drawable6 = (GradientDrawable) checkboxView6.getBackground();
        int colorA6 = (int) Color.rgb(30, 238, 239);
        drawable6.setColor(colorA6);

        GradientDrawable drawable7 = (GradientDrawable) checkboxView7.getBackground();
        int colorA7 = (int) Color.rgb(91, 186, 244);
        drawable7.setColor(colorA7);

        GradientDrawable drawable8 = (GradientDrawable) checkboxView8.getBackground();
        int colorA8 = (int) Color.rgb(73, 111, 244);
        drawable8.setColor(colorA8);

        GradientDrawable drawable9 = (GradientDrawable) checkboxView9.getBackground();
        int colorA9 = (int) Color.rgb(171, 87, 239);
        drawable9.setColor(colorA9);

        GradientDrawable drawable10 = (GradientDrawable) checkboxView10.getBackground();
        int colorA10 = (int) Color.rgb(245, 56, 191);
        drawable10.setColor(colorA10);
    }

    /**
     * Paints the preview view with rgb and restarts the ripple animation with the same channels
     * plus alpha. rgb needs at least three entries.
     */
    private void applyLightColor(int alpha, int[] rgb){
        GradientDrawable drawable = (GradientDrawable) customView.getBackground();
        int color = (int) Color.rgb(rgb[0], rgb[1], rgb[2]);
        drawable.setColor(color);
        lightWaterRipView.setColor(alpha, rgb[0], rgb[1], rgb[2]);
        lightWaterRipView.start();
    }

    /**
     * 校验RGB 三个值
     */
    public void validateColors(){
        // Clearing before refilling matters because fillColorList only appends; without it, the
        // list would grow by ten entries on each call.
        if ( null != colorList ){
            colorList.clear();
        }else {
            colorList = new ArrayList<>();
        }
        fillColorList();
        int diff = 0;
        boolean isR = false;
        boolean isG = false;
        boolean isB = false;
        // Checks every preset and does not stop at the first hit, so if several presets are within
        // tolerance the last one sets lightLevel. Each preset that misses writes one error log
        // line.
        if ( null != colorList && colorList.size() > 0){
            for (int index = 0; index < colorList.size(); index++){
                int[] vals = colorList.get(index);
                for (int x = 0; x < vals.length; x++){
                    int val = vals[x];
                    // Per-channel distance to the preset. For a preset {255,135,0} and selectedRgb
                    // {250,140,0}, the diffs are 5, 5 and 0, all within 6, so lightLevel becomes
                    // index + 1.
                    diff = Math.abs(val - selectedRgb[x]);
                    switch (x){
                        case 0:
                            isR = isInRange(diff);
                            break;
                        case 1:
                            isG = isInRange(diff);
                            break;
                        case 2:
                            isB = isInRange(diff);
                            break;
                    }
                }
                // isR, isG and isB are reassigned for each preset, so only the three channels of
                // the current preset decide the match. lightLevel is 1-based to line up with
                // showCheckedIcon.
                if ( isR && isG && isB){
                    lightLevel =index + 1;
                }else {
                    Logger.logError(TAG, " error rgb value... ");
                }
            }
        }
    }

    /**
     * Styles the title bar and wires its left button so that it behaves like onBackPressed.
     */
    public void initNavbar(){
        TextView title = lightNavbar.getTvTitleBarText();
        View bottomBar = lightNavbar.getLineBarView();
        TextView btnReturn = lightNavbar.getTvNavbarLeftText();
        bottomBar.setVisibility(View.GONE);
        title.setText(R.string.m1_light_title);
        title.setTextColor(Color.WHITE);
        btnReturn.setTextSize(16);
        btnReturn.setTextColor(Color.rgb(179, 179, 179));
        // Stops the ripple and returns rgbValues as a packed color plus lightAlpha with RESULT_OK.
        // The result is returned whether or not a save request succeeded.
        lightNavbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopWaterRipple();
                Intent intent = new Intent();
                int rgbColor = (int) Color.rgb(rgbValues[0], rgbValues[1], rgbValues[2]);
                intent.putExtra("light_color", rgbColor);
                intent.putExtra("light_alpha", lightAlpha);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Shows the tick on swatch index (1 to 10) and hides the other nine. Any other value, such as
     * the 0 left by an unmatched validateColors, changes nothing.
     */
    public void showCheckedIcon(int index){
        switch (index){
            case 1:
                checkboxIc1.setVisibility(View.VISIBLE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 2:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.VISIBLE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 3:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.VISIBLE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 4:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.VISIBLE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 5:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.VISIBLE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 6:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.VISIBLE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 7:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.VISIBLE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 8:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.VISIBLE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 9:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.VISIBLE);
                checkboxIc10.setVisibility(View.GONE);
                break;
            case 10:
                checkboxIc1.setVisibility(View.GONE);
                checkboxIc2.setVisibility(View.GONE);
                checkboxIc3.setVisibility(View.GONE);
                checkboxIc4.setVisibility(View.GONE);
                checkboxIc5.setVisibility(View.GONE);
                checkboxIc6.setVisibility(View.GONE);
                checkboxIc7.setVisibility(View.GONE);
                checkboxIc8.setVisibility(View.GONE);
                checkboxIc9.setVisibility(View.GONE);
                checkboxIc10.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Appends the ten presets in the same order as checkbox_view_1 to checkbox_view_10 in
     * onViewClicked, so list position + 1 equals the swatch index. colorList must be non-null,
     * which validateColors ensures.
     */
    public void fillColorList(){
        colorList.add(AppUtils.toRgb(Color.rgb(255, 67, 0)));
        colorList.add(AppUtils.toRgb(Color.rgb(255, 135, 0)));
        colorList.add(AppUtils.toRgb(Color.rgb(255, 226, 0)));
        colorList.add(AppUtils.toRgb(Color.rgb(212, 255, 0)));
        colorList.add(AppUtils.toRgb(Color.rgb(107, 255, 0)));
        colorList.add(AppUtils.toRgb(Color.rgb(0, 255, 201)));
        colorList.add(AppUtils.toRgb(Color.rgb(0, 205, 255)));
        colorList.add(AppUtils.toRgb(Color.rgb(0, 57, 255)));
        colorList.add(AppUtils.toRgb(Color.rgb(130, 0, 255)));
        colorList.add(AppUtils.toRgb(Color.rgb(254, 0, 255)));
    }

    /**
     * Null-safe and only stops a running animation, so it can be called from both exit paths.
     */
    public void stopWaterRipple(){
        if ( null != lightWaterRipView ){
            if (lightWaterRipView.isRunning()){
                lightWaterRipView.stop();
            }
        }
    }

    /**
     * Replaces the default back behavior so the caller always receives light_color and light_alpha
     * before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        stopWaterRipple();
        Intent intent = new Intent();
        intent.putExtra("light_color", Color.rgb(rgbValues[0], rgbValues[1], rgbValues[2]));
        intent.putExtra("light_alpha", lightAlpha);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The order matters: views are bound before any are touched, and the intent is read before
     * validateColors uses selectedRgb. showCheckedIcon then uses the lightLevel that
     * validateColors just set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker_view_example);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this,getResources().getColor(R.color.m1_light_color_bg),0);

        // loadingHelper has to exist before registering, because a sticky DeviceEvent can be
        // delivered during register and the handlers call hideLoading.
        if ( null == loadingHelper ){
            loadingHelper = new LoadingHelper(this);
        }
        if ( null == lightHelper){
            lightHelper = new AppUtils(this);
        }
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initFromIntent();
        initNavbar();
        validateColors();
        showCheckedIcon(lightLevel);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeouts and delayed results so the handler does not show a message
        // after the screen has gone.
        if ( null != handler ) {
            handler.removeMessages(7);
            handler.removeMessages(8);
            handler.removeCallbacksAndMessages(null);
        }
        // Clears every sticky event on the default bus, not only DeviceEvents, so a later screen
        // will not receive a stale result from this one.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the last posted DeviceEvent is replayed at registration as well as live posts.
     * Types other than 100, 120 and 102 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshDevList(DeviceEvent event) {
        int msgOK = 0;
        int msgType = event.getType();

        switch (msgType) {
            // result of a light switch request
            case 100:
                // Loading and the switch timeout are cleared whatever the result. A non-zero
                // result changes no state and shows no toast.
                loadingHelper.hideLoading();
                handler.removeMessages(8);
                Logger.logDebug(TAG," The lamp switch status is set successfully... ");

                int result = event.getResult();
                // On success the state flips relative to the current ledStatus, because the
                // request in onViewLightClicked asked for the opposite value.
                if ( result == msgOK ){
                    switch (ledStatus){
                        case 0:
                            ledStatus = 1;
                            linearLightSetParent.setVisibility(View.VISIBLE);
                            saveLightBtn.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            ledStatus = 0;
                            linearLightSetParent.setVisibility(View.INVISIBLE);
                            saveLightBtn.setVisibility(View.INVISIBLE);
                            break;
                    }
                    // Stores the new switch state on the device record, if DeviceManager2 has one
                    // for this device and user.
                    DeviceInfo mDevice = DeviceManager2.getInstance().getDevice(deviceId, userName);
                    if ( null != mDevice ){
                        mDevice.setLightId(mDevice.getLightId());
                        mDevice.setLedStatus(ledStatus);
                        DeviceManager2.getInstance().saveDevice(mDevice);
                    }
                    // toggle flips the checkbox rather than setting it, so it stays right only
                    // while the checkbox already matches the ledStatus from before the flip.
                    cbLightSwitch.toggle();
                    Logger.toast(M1ColorPickerActivity.this, R.string.setting_success);

                }
                break;

            // light switch state reported by the device
            case 120:
                // Status values other than 0 or 1 keep the current ledStatus and panel visibility.
                int lightStatus = event.getResult();
                switch (lightStatus){
                    case 0:
                        ledStatus = 0;
                        linearLightSetParent.setVisibility(View.INVISIBLE);
                        saveLightBtn.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ledStatus = 1;
                        linearLightSetParent.setVisibility(View.VISIBLE);
                        saveLightBtn.setVisibility(View.VISIBLE);
                        break;
                }
                // The checkbox is set from ledStatus rather than flipped.
                cbLightSwitch.setChecked(ledStatus == 1);
                break;

            // result of a light color request
            case 102:
                // On success, stores the current rgbValues and lightAlpha as the device's light
                // color.
                if ( event.getResult() == msgOK ){
                    Logger.logDebug(TAG," 保存成功颜色值： ", rgbValues[0], rgbValues[1], rgbValues[2]);
                    DeviceManager2.getInstance().updateLightColor(deviceId, userName, rgbValues[0], rgbValues[1], rgbValues[2], lightAlpha);
                }
                // The toast and the removal of the 15 s timeout (message 7) run one second after
                // the result arrives. The stored color and the success toast depend on a result of 0.
                final boolean colorOk = event.getResult() == msgOK;
                // This runnable is posted to handler, so the removeCallbacksAndMessages(null) in
                // onDestroy also cancels it if the screen closes within that second.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingHelper.hideLoading();
                        handler.removeMessages(7);
                        if (colorOk) {
                            Logger.toast(M1ColorPickerActivity.this, R.string.setting_success);
                            Logger.logDebug(TAG," The light color Settings are successful... ");
                        } else {
                            Logger.toast(M1ColorPickerActivity.this, R.string.internet_error);
                        }
                    }
                }, 1000);
                break;
        }


    }


    /**
     * Maps the tapped swatch to its 1-based index and preset, converts the preset into device
     * values in rgbValues, and refreshes the preview and the tick. Nothing is sent to the device
     * until the save button is pressed.
     */
    @OnClick({R.id.checkbox_view_1, R.id.checkbox_view_2, R.id.checkbox_view_3,
    R.id.checkbox_view_4, R.id.checkbox_view_5, R.id.checkbox_view_6,
    R.id.checkbox_view_7, R.id.checkbox_view_8, R.id.checkbox_view_9, R.id.checkbox_view_10})
    public void onViewClicked(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.checkbox_view_1:
                index = 1;
                selectedIndex = index;
                selectedRgb = AppUtils.toRgb(Color.rgb(255, 67, 0));
                break;
            case R.id.checkbox_view_2:
                index = 2;
                selectedIndex = index;
                selectedRgb = AppUtils.toRgb(Color.rgb(255, 135, 0));
                break;
            case R.id.checkbox_view_3:
                index = 3;
                selectedIndex =index;
                selectedRgb = AppUtils.toRgb(Color.rgb(255, 226, 0));
                break;
            case R.id.checkbox_view_4:
                index = 4;
                selectedIndex =index;
                selectedRgb = AppUtils.toRgb(Color.rgb(212, 255, 0));
                break;
            case R.id.checkbox_view_5:
                index =5;
                selectedIndex =index;
                selectedRgb = AppUtils.toRgb(Color.rgb(107, 255, 0));
                break;
            case R.id.checkbox_view_6:
                index = 6;
                selectedIndex =index;
                selectedRgb = AppUtils.toRgb(Color.rgb(0, 255, 201));
                break;
            case R.id.checkbox_view_7:
                index=7;
                selectedIndex =index;
                selectedRgb = AppUtils.toRgb(Color.rgb(0, 205, 255));
                break;
            case R.id.checkbox_view_8:
                index = 8;
                selectedIndex =index;
                selectedRgb = AppUtils.toRgb(Color.rgb(0, 57, 255));
                break;
            case R.id.checkbox_view_9:
                index = 9;
                selectedIndex =index;
                selectedRgb = AppUtils.toRgb(Color.rgb(130, 0, 255));
                break;
            case R.id.checkbox_view_10:
                index = 10;
                selectedIndex =index;
                selectedRgb = AppUtils.toRgb(Color.rgb(254, 0, 255));
                break;
        }

        // rgbValues is changed in place while selectedRgb is replaced, so the preview uses the
        // preset and the save request and result use its adjusted form.
        int r = AppUtils.adjustChannel(selectedRgb[0], false);
        int g = AppUtils.adjustChannel(selectedRgb[1], false);
        int b = AppUtils.adjustChannel(selectedRgb[2], false);
        rgbValues[0] = r;
        rgbValues[1] = g;
        rgbValues[2] = b;

        Logger.logDebug(TAG, " 选择颜色值： ", rgbValues[0], rgbValues[1], rgbValues[2]);

        //在此处渐变彩灯颜色
        applyLightColor(lightAlpha, selectedRgb);

        // Only the tick moves here. lightLevel keeps the match from onCreate.
        showCheckedIcon(selectedIndex);
    }

    /**
     * Sends the opposite of the current state. ledStatus only changes when a type 100 event
     * reports result 0. Each tap queues a separate 15 s timeout, and one type 100 event removes
     * all of them.
     */
    @OnClick(R.id.linear_light_switch)
    public void onViewLightClicked() {
        Logger.logDebug(TAG, " Light switch setting... ");
        // switch request times out after 15 s
        handler.sendEmptyMessageDelayed(8, 15000L);
        loadingHelper.showLoading(M1ColorPickerActivity.this, -1, false);
        // If ledStatus is neither 0 nor 1, no request is sent, but the loading dialog stays up
        // until the timeout fires.
        switch (ledStatus){
            case 0:
                DoorBellService.userApi.setLightSwitch(deviceId, 1);
                break;
            case 1:
                DoorBellService.userApi.setLightSwitch(deviceId, 0);
                break;
        }
    }

    /**
     * Sends the current rgbValues with lightAlpha. The result comes back as a type 102 event, and
     * message 7 is the fallback if it does not arrive.
     */
    @OnClick(R.id.save_light_btn)
    public void onViewLightColorClicked(){
        Logger.logDebug(TAG, " Light setting... ");

        //网络检测
        if (!NetworkUtils.isNetworkAvailable(M1ColorPickerActivity.this)) {
            Logger.toastText(M1ColorPickerActivity.this, getResources().getString(R.string.warning_info));
            return;
        }
        // color request times out after 15 s
        handler.sendEmptyMessageDelayed(7, 15000L);
        loadingHelper.showLoading(M1ColorPickerActivity.this, -1, false);
        // The loading dialog is shown before the request and is hidden by the type 102 handler one
        // second after the result, or by the timeout.
        DoorBellService.userApi.setLightColor(deviceId, lightAlpha, rgbValues[0], rgbValues[1], rgbValues[2]);
        Logger.logDebug(TAG, " 保存颜色值： ", rgbValues[0], rgbValues[1], rgbValues[2]);
    }

    /**
     * Inclusive tolerance of 6 per channel. validateColors passes an absolute difference, so only
     * the upper bound can fail there.
     */
    public boolean isInRange(int diff){
        boolean result = false;
        if ( diff  >=0 && diff <= 6){
            result = true;
        }
        return result;
    }


    /**
     * Shows a network error when a light request times out.
     */
    private static class ActivityHandler extends Handler {
        private final String tag = ActivityHandler.class.getSimpleName();
        /**
         * The activity may already be gone when a delayed message runs, so each message resolves
         * it again.
         */
        private final WeakReference<M1ColorPickerActivity> activityRef;

        public ActivityHandler(M1ColorPickerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Messages 8 (switch) and 7 (color) act the same way: hide the loading dialog and show a
         * network error. They only arrive if the matching result did not remove them first.
         */
        @Override
        public void handleMessage(Message msg) {
            M1ColorPickerActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 8:
                        activity.loadingHelper.hideLoading();
                        Logger.toast(activity, R.string.internet_error);
                        break;

                    case 7:
                        activity.loadingHelper.hideLoading();
                        Logger.toast(activity, R.string.internet_error);
                        break;
                }
            } else {
                Logger.logError(tag, " M1ColorPickerActivity-->activity is null... ");
            }
            // Other message codes fall through to the base Handler with no action here.
            super.handleMessage(msg);
        }
    }
}
