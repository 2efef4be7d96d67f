package tools;

import android.app.Activity;
import android.content.Context;

import utils.AppUtils;

/** The loading dialog of a screen and the build's region; the work is AppUtils'. */
public class DialogUtils {
    private final AppUtils utils;

    public DialogUtils(Context context) {
        utils = new AppUtils(context);
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    public void showProgress(Activity owner, int messageRes, boolean cancelable) {
        utils.showProgressDialog(owner, messageRes, cancelable);
    }

    public void dismissProgress() {
        utils.dismissProgressDialog();
    }

    public boolean isOverseas() {
        return utils.isOverseas();
    }
}
