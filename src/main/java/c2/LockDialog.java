package c2;

import android.content.Context;
import android.view.View;

import p4.CustomDialog;

/** The remote-unlock password dialog of the video call screen: a p4.CustomDialog under its names. */
public class LockDialog extends CustomDialog {

    public LockDialog(Context context) {
        super(context);
    }

    /** Makes the dialog and records it as the current one. */
    public static LockDialog create(Context context) {
        LockDialog dialog = new LockDialog(context);
        makeCurrent(dialog);
        return dialog;
    }

    /** Shows the layout as the dialog's content and returns the content view. */
    public View inflate(int layoutId) {
        return inflateContent(layoutId);
    }

    /** Closes the current dialog. */
    public static void close() {
        dismissCurrent();
    }
}
