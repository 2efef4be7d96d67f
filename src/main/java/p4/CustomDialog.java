package p4;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

import dialog.DialogHelper;

/**
 * A dialog whose whole content is a layout of the caller's. The most recently made one is the
 * "current" dialog, which {@link #dismissCurrent()} closes. The nested builders are the app's
 * confirmation dialog builder under the names some screens use.
 */
public class CustomDialog extends Dialog {

    private static WeakReference<CustomDialog> current;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Makes a dialog and records it as the current one. */
    public static CustomDialog newInstance(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        current = new WeakReference<>(dialog);
        return dialog;
    }

    /** Records dialog as the current one (for makers of subclasses). */
    protected static void makeCurrent(CustomDialog dialog) {
        current = new WeakReference<>(dialog);
    }

    /** Inflates layoutId as the dialog's content, shows the dialog and returns the content view. */
    public View inflateContent(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(view);
        show();
        return view;
    }

    /** Closes the current dialog if it is showing. */
    public static void dismissCurrent() {
        CustomDialog dialog = current == null ? null : current.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class DialogBuilder extends DialogHelper.DialogBuilder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }

    public static class Builder extends DialogHelper.DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
