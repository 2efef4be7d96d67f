package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.brivaro.doorbell.tools.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import logging.Logger;

/** Bitmaps: blank frames, decoding, scaling down, and saving as JPEG into the app's image folder. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** A black frame of the given size (video placeholder). */
    public static Bitmap createBlankBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    public static Bitmap decodeBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Scaled down, keeping the aspect ratio, to fit in maxWidth x maxHeight; a smaller one as it is. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** An opaque copy (RGB_565) for upload: JPEG keeps no alpha. */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.RGB_565, false);
    }

    /** Saves as JPEG (quality 90) named fileName in the app's image folder. */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File file = new File(FileUtils.getImageDir(context), fileName);
        if (bitmap == null) {
            return file;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.warn("ImageUtils", "save ", file, ": ", e.getMessage());
        }
        return file;
    }
}
