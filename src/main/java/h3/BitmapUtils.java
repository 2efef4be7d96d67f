package h3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import logging.Logger;

/** Bitmaps from bytes, and saving a picture into the phone's pictures (gallery). */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap bytesToBitmap(byte[] bytes, BitmapFactory.Options options) {
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Saves as JPEG &lt;name&gt;.jpg in the phone's public Pictures folder and adds it to the gallery
     * (from Android 10 through MediaStore, before it by writing the file and scanning it); the
     * file, or null.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name + ".jpg");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/");
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            dir.mkdirs();
        }
        try (OutputStream out = uri != null ? resolver.openOutputStream(uri) : new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            if (uri != null) {
                // An entry left without its picture would show in the gallery as a broken image.
                resolver.delete(uri, null, null);
            }
            Logger.warn("BitmapUtils", "save ", file, ": ", e.getMessage());
            return null;
        }
        if (uri == null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
        return file;
    }
}
