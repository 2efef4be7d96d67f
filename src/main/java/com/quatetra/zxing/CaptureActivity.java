/*
 * Activity that shows a layout holding a SurfaceView and a ViewfinderView, hands both to a
 * CaptureManager and forwards its lifecycle calls and touch events to that manager. The layout id,
 * view id and shouldSetContentView methods are public hooks, so a subclass can supply its own
 * layout or ids, or skip setContentView and set the content itself. The activity registers itself
 * as the ScanListener.
 */
package com.quatetra.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public class CaptureActivity extends Activity implements ScanListener{

    private CaptureManager captureManager;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;

    @LayoutRes
    public  int getLayoutId(){

        return R.layout.zxl_capture;
    }

    public  int getSurfaceViewId(){

        return R.id.surfaceView;
    }

    public  int getViewfinderViewId(){

        return R.id.viewfinderView;
    }




    /**
     * Must run after the content is set, because both lookups read from it.
     */
    public void initViews(){

        surfaceView = (SurfaceView)findViewById(getSurfaceViewId());
        viewfinderView = (ViewfinderView)findViewById(getViewfinderViewId());

        //初始化 CaptureManager
        captureManager = new CaptureManager(this, surfaceView, viewfinderView);
        //设置回调
        captureManager.setScanListener(this);
        captureManager.onCreate();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //映入扫描xml
        int layoutRes = getLayoutId();
        if (shouldSetContentView(layoutRes)) {
            setContentView(layoutRes);
        }
        initViews();
    }

    public boolean shouldSetContentView(@LayoutRes int layoutRes){

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // captureManager is created in initViews, which onCreate calls, so it exists in these
        // later callbacks.
        captureManager.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The manager sees every touch first; the return value still comes from Activity's default
        // handling.
        captureManager.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean handleResult(String result) {
        return false;
    }
}
