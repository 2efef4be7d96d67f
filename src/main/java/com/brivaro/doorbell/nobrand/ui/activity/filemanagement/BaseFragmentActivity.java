/*
 * Base FragmentActivity that sets the shared base layout, exposes its Navbar to subclasses, and
 * logs onCreate, onResume, onPause and onDestroy.
 */
package com.brivaro.doorbell.nobrand.ui.activity.filemanagement;

import logging.Logger;

import android.hardware.Camera;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

public class BaseFragmentActivity extends FragmentActivity implements Camera.PictureCallback {

    /**
     * Null until onCreate has set the content view, so subclasses must read it only after calling
     * super.onCreate.
     */
    public Navbar navbar;
    private static final String TAG = "BaseFragmentActivity";

    private void init() {
        navbar = findViewById(R.id.title_layout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling, so the activity closes even when that
        // handling only popped a fragment.
        finish();
    }

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
        // The layout must be set before init, or the navbar lookup finds nothing.
        setContentView(R.layout.base_fragmentactivity);

        /*
         * get navbar
         */
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

    }
}
