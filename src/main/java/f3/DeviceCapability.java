package f3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

/**
 * Answers what a device type (role) can do, and loads and saves the pictures of those devices.
 * <p>
 * The role checks concern the VL family of video smart locks: 68, 1010, 1014-1021, 1024 and 1025
 * (the roles the screens list next to 44, 1006, 1008, 1009, 1011 and 1012 in their explicit checks,
 * and that the cloud screen calls "VL"). Within it 1010, 1015, 1017 and 1020 send still pictures
 * instead of a stream and have no audio (the 320x480 image-transfer call). The H265Ext call type
 * covers the VL family, 69 and 24001/24002.
 */
public class DeviceCapability {

    private static final String TAG = "DeviceCapability";
    private static final DeviceCapability INSTANCE = new DeviceCapability();

    private static final int[] VL_ROLES = {68, 1010, 1014, 1015, 1016, 1017, 1018, 1019, 1020, 1021, 1024, 1025};
    private static final int[] IMAGE_TRANSFER_ROLES = {1010, 1015, 1017, 1020};
    private static final int[] EXT_CALL_ROLES = {69, 24001, 24002};

    public static DeviceCapability getInstance() {
        return INSTANCE;
    }

    private static boolean in(int role, int[] roles) {
        for (int r : roles) {
            if (r == role) {
                return true;
            }
        }
        return false;
    }

    /** A VL video smart lock. */
    public boolean isLockDevice(int role) {
        return in(role, VL_ROLES);
    }

    public boolean isSmartLock(int role) {
        return isLockDevice(role);
    }

    public boolean isSpecialRole(int role) {
        return isLockDevice(role);
    }

    public boolean isSupported(int role) {
        return isLockDevice(role);
    }

    public boolean isSupportedRole(int role) {
        return isLockDevice(role);
    }

    public boolean isSupportedType(int role) {
        return isLockDevice(role);
    }

    public boolean isRoleSupported(int role) {
        return isLockDevice(role);
    }

    public boolean containsDevType(int role) {
        return isLockDevice(role);
    }

    public boolean isE1ProRole(int role) {
        return isLockDevice(role);
    }

    public boolean isBattery24(int role) {
        return isLockDevice(role);
    }

    public boolean isCloudRole(int role) {
        return isLockDevice(role);
    }

    public boolean isDoorbell(int role) {
        return isLockDevice(role);
    }

    public boolean isMultiDeviceRole(int role) {
        return isLockDevice(role);
    }

    public boolean usesProMsgList(int role) {
        return isLockDevice(role);
    }

    public boolean hasAlarmImage(int role) {
        return isLockDevice(role);
    }

    /** Locks that send still pictures and no audio. */
    public boolean isImageTransferType(int role) {
        return in(role, IMAGE_TRANSFER_ROLES);
    }

    /** Roles whose calls use the H265Ext call type. */
    public boolean usesExtCallType(int role) {
        return isLockDevice(role) || in(role, EXT_CALL_ROLES);
    }

    /**
     * Degrees to turn the picture for the device's rotation code: 1, 2 and 3 are a quarter, half
     * and three-quarter turn; 0 and the portrait/landscape layouts 4 and 5 need no turn.
     */
    public int getRotation(int rotation) {
        switch (rotation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

    /** Channel type for the call: the types 0-4 the call layer knows pass, others become 0. */
    public int convertChannelType(int channelType) {
        return channelType >= 0 && channelType <= 4 ? channelType : 0;
    }

    /**
     * A version text ("V1.2.18", "1.2.18") as a number that orders versions: each of the first
     * four numeric parts takes three decimal places, so 1.2.18 gives 1002018000; the first part may
     * be a build number (1018 orders before 1020). Null gives 0.
     */
    public long compareVersion(String version) {
        long value = 0;
        int parts = 0;
        if (version != null) {
            Matcher matcher = Pattern.compile("\\d+").matcher(version);
            while (parts < 4 && matcher.find()) {
                long part = Long.parseLong(matcher.group()) % 1000000;
                value = value * 1000 + (parts == 0 ? part : Math.min(part, 999));
                parts++;
            }
        }
        for (; parts < 4; parts++) {
            value *= 1000;
        }
        return value;
    }

    /**
     * Loads a device picture (URL or file path) into target, and the same picture into second
     * when given. Every role's pictures load the same way.
     */
    public void loadImage(Context context, String image, RequestOptions options, ImageView target,
                          int displayMode, int role, ImageView second) {
        into(context, image, options, target);
        if (second != null) {
            into(context, image, options, second);
        }
    }

    /** Full picture of the photo pager. */
    public void showImage(Activity activity, String url, RequestOptions options, ImageView target,
                          int cloudId, int role, ImageView second) {
        Logger.debug(TAG, " showImage() role: ", role, " cloudId: ", cloudId);
        loadImage(activity, url, options, target, 0, role, second);
    }

    /** The picture file as a bitmap, e.g. for sharing; null when it cannot be read. */
    public Bitmap loadBitmap(int cloudId, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Logger.error(TAG, " loadBitmap() unreadable: ", path, " cloudId: ", cloudId);
        }
        return bitmap;
    }

    /** Copies the picture into the phone's camera album (DCIM/Camera) and has it scanned. */
    public void saveToAlbum(Context context, int cloudId, String path) {
        if (path == null) {
            return;
        }
        String source = path.startsWith("file://") ? path.substring("file://".length()) : path;
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File target = new File(album, new File(source).getName());
        if (!album.exists() && !album.mkdirs()) {
            Logger.error(TAG, " saveToAlbum() cannot create ", album);
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.error(TAG, " saveToAlbum() failed: ", e.getMessage(), " cloudId: ", cloudId);
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{target.getAbsolutePath()}, null, null);
    }

    private static void into(Context context, String image, RequestOptions options, ImageView target) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(image);
        if (options != null) {
            builder = builder.apply(options);
        }
        builder.into(target);
    }
}
