/*
 * Base AppCompatActivity whose setContentView also tints the status bar with the title bar colour,
 * so every subclass layout gets it after inflation.
 */
package com.brivaro.doorbell.ui.activity.base;

import androidx.appcompat.app.AppCompatActivity;

import com.brivaro.doorbell.commons.R;
import com.jaeger.library.StatusBarUtil;

public class BaseV3Activity extends AppCompatActivity {

    //设置界面状态栏背景
    protected void applyStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Applied after the layout is set, so the status bar colouring works on an
        // already-inflated window.
        applyStatusBarColor();
    }
}
