package f3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

/**
 * Saves a share card (a view holding the share QR code) as a PNG image in a directory; an image in
 * the public directory is also announced to the gallery. create() gives the image's path, or ""
 * when it could not be made.
 */
public class QrCodeGenerator {
    private static final String TAG = "QrCodeGenerator";
    private final View card;
    private final String dir;
    private final Context context;
    private final boolean publicDir;

    public QrCodeGenerator(View card, String dir, Context context, boolean publicDir) {
        this.card = card;
        this.dir = dir;
        this.context = context;
        this.publicDir = publicDir;
    }

    public String create() {
        int width = card.getWidth() > 0 ? card.getWidth() : card.getMeasuredWidth();
        int height = card.getHeight() > 0 ? card.getHeight() : card.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            Logger.w(TAG, "share card not laid out");
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        card.draw(canvas);
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e(TAG, "save failed: ", e.getMessage());
            return "";
        } finally {
            bitmap.recycle();
        }
        if (publicDir) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        return file.getAbsolutePath();
    }
}
