package com.quatetra.zxing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment version of CaptureActivity. Views are found through rootView (or the host activity's
 * window when no layout is inflated), and the manager's onCreate is deferred to onActivityCreated.
 */
public class CaptureFragment extends Fragment implements ScanListener {

    private CaptureManager captureManager;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View rootView;


    @LayoutRes
    public int getLayoutId() {

        return R.layout.zxl_capture;
    }

    public int getSurfaceViewId() {

        return R.id.surfaceView;
    }

    public int getViewfinderViewId() {

        return R.id.viewfinderView;
    }


    public void initViews() {

        View root = rootView != null ? rootView : requireActivity().getWindow().getDecorView();
        surfaceView = root.findViewById(getSurfaceViewId());
        viewfinderView = root.findViewById(getViewfinderViewId());

        //初始化 CaptureManager
        captureManager = new CaptureManager(this, surfaceView, viewfinderView);
        //设置回调
        captureManager.setScanListener(this);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initViews has already built captureManager.
        captureManager.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // When this returns false nothing is inflated and rootView stays null. initViews then reads
        // its views from the host activity's window.
        if (shouldSetContentView(getLayoutId())) {

            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Must run after the inflate, because it looks up both views inside rootView.
        initViews();

        return rootView;
    }

    public boolean shouldSetContentView(@LayoutRes int layoutRes) {

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // captureManager is created in onCreateView, which precedes onResume, onPause and this
        // onDestroy.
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
    public boolean handleResult(String result) {
        return false;
    }
}
