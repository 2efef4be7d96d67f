package h3;

import android.content.Context;

import utils.AppUtils;

/**
 * The loading dialog of the colour picker screen.
 */
public class LoadingHelper {

    private final AppUtils dialogs;

    public LoadingHelper(Context context) {
        dialogs = new AppUtils(context);
    }

    public void showLoading(Context context, int messageRes, boolean cancelable) {
        dialogs.showLoadingDialog(context, messageRes, cancelable);
    }

    public void hideLoading() {
        dialogs.dismissLoadingDialog();
    }
}
