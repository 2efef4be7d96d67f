package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Context;

import f3.AppContextHolder;
import o4.PreferenceHelper;

/**
 * The app's feature configuration: the switches this build ships with. The application writes
 * them into the app's settings (PreferenceHelper) when it starts, where the screens read them.
 */
public final class FeatureConfig {

    private FeatureConfig() {
    }

    /** Writes the switches into the app's settings. */
    public static void write(Context context) {
        PreferenceHelper prefs = new PreferenceHelper(context);
        // register, recover a password and edit personal data by phone number
        prefs.putBoolean("phone_regis_support", true);
        // the circle of friends
        prefs.putBoolean("circle_friends_support", false);
        // the overseas build: Facebook sign-in in place of WeChat, QQ and Sina
        prefs.putBoolean("facebook_login_support", false);
    }

    public static boolean isSupported(String key) {
        return new PreferenceHelper(AppContextHolder.getContext()).isSupported(key);
    }
}
