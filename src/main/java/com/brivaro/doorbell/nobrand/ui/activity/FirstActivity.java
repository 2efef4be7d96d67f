package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards to the splash screen in a new task and closes itself.
 */
public class FirstActivity extends Activity {
    public FirstActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Targets the splash screen by action string, not by class.
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.ui.activity.SplashActivity");
        // a database an earlier version left is carried over first; the upgrade screen goes on to the splash
        if (getDatabasePath(dbcopy.DataBaseCopyTool.OLD_DB_NAME).exists()) {
            intent = new Intent(this, APPUpgradeActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        // Finishing right away keeps this screen out of the back stack.
        this.finish();
    }
}
