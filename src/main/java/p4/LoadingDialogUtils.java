package p4;

import android.app.Dialog;
import android.content.Context;

import dialog.LoadingDialogs;

/**
 * Older name for the loading dialog factory; {@link LoadingDialogs} builds it.
 */
public class LoadingDialogUtils {

    public static Dialog createLoadingDialog(Context context) {
        return LoadingDialogs.create(context);
    }
}
