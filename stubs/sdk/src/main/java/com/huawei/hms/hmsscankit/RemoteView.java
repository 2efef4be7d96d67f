package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.List;

/**
 * Stand-in for HMS Scan Kit's customised scanning view (HMS is not served by any registry here): a
 * camera preview whose frames are decoded with ZXing core; each code found is passed to the result
 * callback. Without a camera it stays an empty view.
 */
public class RemoteView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final SurfaceView surfaceView;
    private final Rect boundingBox;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightCallback;
    private Camera camera;
    private boolean surfaceReady;
    private boolean resumed;
    private boolean lightOn;

    private RemoteView(Activity activity, Rect boundingBox) {
        super(activity);
        this.boundingBox = boundingBox;
        surfaceView = new SurfaceView(activity);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        /** Formats are not narrowed here: every format ZXing reads is accepted. */
        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        lightCallback = callback;
    }

    /** Turns the torch on or off. */
    public void switchLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            lightOn = !lightOn;
            p.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
        } catch (RuntimeException e) {
            lightOn = false;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        startCamera();
    }

    public void onPause() {
        resumed = false;
        stopCamera();
    }

    public void onStop() {
    }

    public void onDestroy() {
        stopCamera();
    }

    private void startCamera() {
        if (camera != null || !surfaceReady || !resumed) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            List<String> modes = camera.getParameters().getSupportedFlashModes();
            if (lightCallback != null) {
                lightCallback.onVisibleChanged(modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH));
            }
        } catch (Exception e) {
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            lightOn = false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null || resultCallback == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (size == null || data.length < size.width * size.height) {
            return;
        }
        Rect area = new Rect(0, 0, size.width, size.height);
        if (boundingBox != null && getWidth() > 0 && getHeight() > 0) {
            // The box is given in view pixels; the frame is scaled to the preview size.
            Rect scaled = new Rect(boundingBox.left * size.width / getWidth(), boundingBox.top * size.height / getHeight(),
                    boundingBox.right * size.width / getWidth(), boundingBox.bottom * size.height / getHeight());
            if (scaled.intersect(area) && !scaled.isEmpty()) {
                area = scaled;
            }
        }
        String text = ScanUtil.decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                area.left, area.top, area.width(), area.height(), false), false);
        if (text != null) {
            resultCallback.onResult(new HmsScan[]{new HmsScan(text)});
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopCamera();
    }
}
