package com.brivaro.doorbell.nobrand.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;

import o4.PreferenceHelper;
import org.robolectric.RuntimeEnvironment;


import org.robolectric.shadows.ShadowDialog;

import standin.server.ServerState;
import standin.server.StandInServer;

/** Steps the account tests share: the app's start, typing, the account an existing user has. */
final class Flows {
    private Flows() {
    }

    /** An account the stand-in holds, as if registered earlier. */
    static ServerState.Account account(StandInServer server, String uid, String name, String password) {
        return AppHarness.account(server, uid, name, password);
    }

    /** Starts the app and follows its screens until one of the given class is shown. */
    static Activity launchTo(Class<? extends Activity> screen) throws Exception {
        // the user agreement was accepted at the first launch
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("user_is_agree", true);
        Activity current = AppHarness.launch();
        for (int i = 0; i < 5 && current != null && !screen.isInstance(current); i++) {
            current = AppHarness.next(8000);
        }
        if (!screen.isInstance(current)) {
            throw new AssertionError("the app did not reach " + screen.getSimpleName() + " but " + current);
        }
        return current;
    }

    /** The next activity the app starts (not built), waiting up to maxMillis. */
    static Intent nextIntent(long maxMillis) {
        return AppHarness.nextIntent(maxMillis);
    }

    /** The class name an intent resolves to. */
    static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types into the field and leaves it (its focus listener hears the focus go). */
    static void enter(Activity screen, int id, String text) {
        type(screen, id, text);
        View field = screen.findViewById(id);
        if (field.getOnFocusChangeListener() != null) {
            field.getOnFocusChangeListener().onFocusChange(field, false);
        }
    }

    /**
     * Clicks a view as a separate tap: ButterKnife's click guard (re-armed by a message to the main
     * looper of the test that first used it) is re-armed first.
     */
    static void click(Activity screen, int id) {
        AppHarness.click(screen, id);
    }

    /** Clicks the button of the dialog shown last that reads the string resource. */
    static void clickDialogButton(int labelRes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String label = RuntimeEnvironment.getApplication().getString(labelRes);
        View button = find(dialog.getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no dialog button " + label);
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the dialog shown last shows the string resource. */
    static boolean dialogShows(int textRes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && find(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(textRes)) != null;
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    /** Signs in on the login screen (agreement ticked) and lets the answer arrive. */
    static void login(Activity screen, String name, String password) {
        type(screen, R.id.login_edit_userName, name);
        type(screen, R.id.login_edit_password, password);
        ((CheckBox) screen.findViewById(R.id.cb_choose_agree)).setChecked(true);
        click(screen, R.id.login_but_landing);
        AppHarness.idle(1500);
    }
}
