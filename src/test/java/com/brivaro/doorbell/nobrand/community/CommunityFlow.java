package com.brivaro.doorbell.nobrand.community;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import o4.PreferenceHelper;
import standin.server.ServerState;
import standin.server.StandInServer;

/** Steps the community, help, advert and push tests share: accounts, the app's start and login, waiting, views. */
final class CommunityFlow {
    static final String PASSWORD = "secret123";

    private CommunityFlow() {
    }

    static ServerState.Account account(StandInServer server, String uid, String name) {
        return AppHarness.account(server, uid, name, PASSWORD);
    }

    /**
     * Starts the app (its agreement accepted on an earlier start), signs in on its login screen and
     * waits until it asks for the home screen; the community and help screens start from there.
     */
    static void login(String name) throws Exception {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putBoolean("user_is_agree", true);
        Activity screen = AppHarness.launch();
        for (int i = 0; i < 5 && !(screen instanceof LoginActivity); i++) {
            screen = AppHarness.next(8000);
        }
        ((EditText) screen.findViewById(R.id.login_edit_userName)).setText(name);
        ((EditText) screen.findViewById(R.id.login_edit_password)).setText(PASSWORD);
        ((CheckBox) screen.findViewById(R.id.cb_choose_agree)).setChecked(true);
        click(screen.findViewById(R.id.login_but_landing));
        Intent home = nextIntent(8000);
        if (home == null || !MainHomeActivity.class.getName().equals(target(home))) {
            throw new AssertionError("login did not open the home screen but " + home);
        }
        if (!waitFor(10000, () -> DoorBellService.userApi != null && DoorBellService.userApi.isConnected())) {
            throw new AssertionError("the app's link did not connect");
        }
    }

    /** The activity class an intent names or resolves to. */
    static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    static void click(View view) {
        AppHarness.click(view);
    }

    static boolean waitFor(long millis, BooleanSupplier condition) {
        return AppHarness.waitFor(millis, condition);
    }

    /** The next activity the app asks for (not built), or null. */
    static Intent nextIntent(long millis) {
        return AppHarness.nextIntent(millis);
    }

    /** The first shown view whose text contains text, or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
