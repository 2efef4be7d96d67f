package h3;

import android.content.Context;
import android.media.MediaScannerConnection;

import o4.PreferenceHelper;
import utils.AppUtils;

/**
 * Loading dialog, overseas mode and media scanning for the photo and video viewers.
 */
public class AppHelper {

    private static final String KEY_OVERSEAS = "facebook_login_support";

    private final Context context;
    private AppUtils dialogs;

    public AppHelper(Context context) {
        this.context = context;
    }

    public static AppHelper getInstance(Context context) {
        return new AppHelper(context);
    }

    public void showLoading(Context context, int messageRes, boolean cancelable) {
        if (dialogs == null) {
            dialogs = new AppUtils(this.context);
        }
        dialogs.showLoadingDialog(context, messageRes, cancelable);
    }

    public void showProgressDialog(Context context, int messageRes, boolean cancelable) {
        showLoading(context, messageRes, cancelable);
    }

    public void dismissLoading() {
        if (dialogs != null) {
            dialogs.dismissLoadingDialog();
        }
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    /** The overseas build hides sharing and collecting in the viewers. */
    public boolean isLimitedMode() {
        return new PreferenceHelper(context.getApplicationContext()).getBoolean(KEY_OVERSEAS, false);
    }

    public boolean shouldHideActions() {
        return isLimitedMode();
    }

    /** Adds a saved file to the gallery; isImage picks the picture or the video type. */
    public void scanFile(String path, boolean isImage) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                new String[]{isImage ? "image/jpeg" : "video/mp4"}, null);
    }
}
