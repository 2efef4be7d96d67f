package com.quatetra.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Camera and decoding part of the zxing scanner module, of which the project's sources hold only
 * CaptureActivity and CaptureFragment: written here from those callers. It shows the camera
 * preview on the SurfaceView, decodes each frame with ZXing core and passes the first code found
 * to the ScanListener; when the listener does not handle it, an activity host finishes with the
 * text as its result (extra {@link #SCAN_RESULT}). Without a camera nothing is decoded.
 */
public class CaptureManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private ScanListener scanListener;
    private Camera camera;
    private boolean surfaceReady;
    private boolean resumed;
    private boolean done;

    public CaptureManager(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    public CaptureManager(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this(fragment.getActivity(), surfaceView, viewfinderView);
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public void onCreate() {
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(this);
        }
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    public void onDestroy() {
        closeCamera();
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    /** A tap asks the camera to focus again. */
    public boolean onTouchEvent(MotionEvent event) {
        if (camera != null && event.getAction() == MotionEvent.ACTION_UP) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException ignored) {
                // focus is best effort
            }
        }
        return false;
    }

    private void openCamera() {
        if (camera != null || !surfaceReady || !resumed) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (done || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (size == null || data.length < size.width * size.height) {
            return;
        }
        int side = Math.min(size.width, size.height) * 5 / 8;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                (size.width - side) / 2, (size.height - side) / 2, side, side, false);
        String text;
        try {
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        if (viewfinderView != null) {
            viewfinderView.invalidate();
        }
        if (scanListener == null || !scanListener.handleResult(text)) {
            done = true;
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
                activity.finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }
}
