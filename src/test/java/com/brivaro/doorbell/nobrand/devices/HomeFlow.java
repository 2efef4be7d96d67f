package com.brivaro.doorbell.nobrand.devices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;

import org.robolectric.shadows.ShadowSurfaceView;

import com.huawei.hms.hmsscankit.RemoteView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import standin.server.ServerState;
import standin.server.StandInServer;

/** The steps the home and device tests share: an account, the app's start and login, waiting, views. */
final class HomeFlow {
    static final String PASSWORD = "secret123";

    private HomeFlow() {
    }

    static ServerState.Account account(StandInServer server, String uid, String name) {
        return AppHarness.account(server, uid, name, PASSWORD);
    }

    /** Starts the app, signs in on its login screen and returns the home screen it opens. */
    static MainHomeActivity loginToHome(String name) throws Exception {
        return AppHarness.loginToHome(name, PASSWORD);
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

    /**
     * Holds a QR code (drawn by ZXing) before the scan screen's camera: the code's picture is
     * given to the camera preview as one frame (grey levels, NV21), as the camera would see it.
     */
    static void showQrCodeToCamera(Activity scanner, String text) throws Exception {
        RemoteView view = find(scanner.getWindow().getDecorView(), RemoteView.class);
        SurfaceView surface = find(view, SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field field = RemoteView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        // the scan box: a centred 240 dp square (the screen's), scaled with the frame over the view
        android.util.DisplayMetrics screen = scanner.getResources().getDisplayMetrics();
        int side = (int) (240 * screen.density);
        Rect box = new Rect(screen.widthPixels / 2 - side / 2, screen.heightPixels / 2 - side / 2,
                screen.widthPixels / 2 + side / 2, screen.heightPixels / 2 + side / 2);
        int k = 1;
        Rect area;
        do {
            area = new Rect(box.left * k, box.top * k, box.right * k, box.bottom * k);
            area.intersect(0, 0, view.getWidth() * k, view.getHeight() * k);
        } while ((area.width() < 220 || area.height() < 220) && ++k < 40);
        int width = view.getWidth() * k;
        int height = view.getHeight() * k;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xC0);
        int left = area.centerX() - 100;
        int top = area.centerY() - 100;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame[(top + y) * width + left + x] = code.get(x, y) ? (byte) 0x10 : (byte) 0xF0;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view whose text is text, or null. */
    static View findText(View root, String text) {
        return AppHarness.findText(root, text);
    }
}
