package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivaro.doorbell.nobrand.R;

/**
 * Builds the app's small prompt dialogs: the "permission needed, open settings" hint, confirm
 * dialogs and one-button hints, and the password prompt of the lock user list. Buttons report to
 * the listener that was set (usually the calling activity) as which 0 for the confirm (left)
 * button and 1 for the cancel button. One shared helper is kept for getInstance/with; screens
 * that want their own make one with the constructor.
 */
public class PermissionHelper {

    /** Confirm button, as passed to the listener. */
    public static final int BUTTON_CONFIRM = 0;
    /** Cancel button, as passed to the listener. */
    public static final int BUTTON_CANCEL = 1;

    /** The lock password prompt reports here. */
    public interface PasswordListener {
        /** passed is false when the prompt was confirmed empty. */
        void onPasswordInput(String password, boolean passed);

        /** The prompt has closed. */
        void dismiss();
    }

    private static PermissionHelper instance;

    private DialogInterface.OnClickListener listener;
    private PasswordListener passwordListener;
    private Dialog dialog;

    public PermissionHelper() {
    }

    public static synchronized PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public static PermissionHelper with(Context context) {
        return getInstance(context);
    }

    public void setDialogListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    public void setClickListener(DialogInterface.OnClickListener listener) {
        setDialogListener(listener);
    }

    public void setDialogClickListener(DialogInterface.OnClickListener listener) {
        setDialogListener(listener);
    }

    public void setOnButtonClick(DialogInterface.OnClickListener listener) {
        setDialogListener(listener);
    }

    /**
     * Makes the activity the listener when it handles dialog clicks; the helper lets go of it
     * and its dialog when the activity is destroyed.
     */
    public void attach(final Activity activity) {
        if (activity instanceof DialogInterface.OnClickListener) {
            setDialogListener((DialogInterface.OnClickListener) activity);
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle state) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                        release(activity);
                    }
                }
            });
        }
    }

    private void release(Activity activity) {
        if (listener == activity) {
            listener = null;
        }
        if (dialog != null && ownedBy(dialog, activity)) {
            dialog = null;
        }
    }

    /** A builder's dialog has no owner activity set; its context wraps the activity it was made for. */
    private static boolean ownedBy(Dialog dialog, Activity activity) {
        Context c = dialog.getContext();
        while (c != activity && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == activity;
    }

    public void setActivity(Activity activity) {
        attach(activity);
    }

    /** Message with a confirm and a cancel button, texts given as resources. */
    public void showDialog(Context context, int messageRes, int confirmRes, int cancelRes) {
        show(context, context.getString(messageRes), confirmRes, cancelRes);
    }

    public void showDialog(Context context, String message, int confirmRes, int cancelRes) {
        show(context, message, confirmRes, cancelRes);
    }

    public void showPermissionDialog(Context context, int messageRes, int confirmRes, int cancelRes) {
        showDialog(context, messageRes, confirmRes, cancelRes);
    }

    public void showSettingsDialog(Context context, int messageRes, int confirmRes, int cancelRes) {
        showDialog(context, messageRes, confirmRes, cancelRes);
    }

    public void showSettingDialog(Context context, int messageRes, int confirmRes, int cancelRes) {
        showDialog(context, messageRes, confirmRes, cancelRes);
    }

    /** Message with OK and cancel. */
    public void showHintDialog(Context context, int messageRes) {
        showDialog(context, messageRes, R.string.ok, R.string.cancel);
    }

    public void showConfirmDialog(Context context, int messageRes) {
        showHintDialog(context, messageRes);
    }

    /** Message with the given confirm and cancel buttons. */
    public void showConfirmDialog(Context context, int messageRes, int okRes, int cancelRes) {
        showDialog(context, messageRes, okRes, cancelRes);
    }

    /** Message with a single button. */
    public void showHintDialog(Context context, int messageRes, int buttonRes) {
        show(context, context.getString(messageRes), buttonRes, 0);
    }

    public void showTipDialog(Context context, int messageRes, int buttonRes) {
        showHintDialog(context, messageRes, buttonRes);
    }

    /**
     * Message over the layout's views, with OK and cancel; returns the inflated layout so the
     * caller can read its views (e.g. a check box) when the listener is told.
     */
    public View showViewDialog(Context context, int messageRes, int layoutRes) {
        final DialogInterface.OnClickListener target = listener;
        View content = LayoutInflater.from(context).inflate(layoutRes, null);
        AlertDialog created = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setView(content)
                .setPositiveButton(R.string.ok, (d, which) -> notify(target, d, BUTTON_CONFIRM))
                .setNegativeButton(R.string.cancel, (d, which) -> notify(target, d, BUTTON_CANCEL))
                .create();
        replaceDialog(created);
        created.show();
        return content;
    }

    public PermissionHelper onPasswordListener(PasswordListener listener) {
        this.passwordListener = listener;
        return this;
    }

    /**
     * Shows the password prompt. Confirming keeps it open while the caller checks the password
     * (dismissDialog closes it); an empty password is reported as not passed and closes it.
     * Cancel or back closes it, and every close is reported through dismiss().
     */
    public void start(Activity activity) {
        final PasswordListener target = passwordListener;
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        final AlertDialog prompt = new AlertDialog.Builder(activity)
                .setMessage(R.string.verify_user_pwd_hint)
                .setView(input)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        prompt.setOnDismissListener(d -> {
            if (target != null) {
                target.dismiss();
            }
        });
        replaceDialog(prompt);
        prompt.show();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String password = input.getText().toString().trim();
            boolean passed = !TextUtils.isEmpty(password);
            if (target != null) {
                target.onPasswordInput(password, passed);
            }
            if (!passed) {
                prompt.dismiss();
            }
        });
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Closes the dialog shown before, if any, without telling its listeners. */
    public void dismissDialog(Activity activity) {
        replaceDialog(null);
    }

    private void show(Context context, CharSequence message, int confirmRes, int cancelRes) {
        final DialogInterface.OnClickListener target = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(confirmRes, (d, which) -> notify(target, d, BUTTON_CONFIRM));
        if (cancelRes != 0) {
            builder.setNegativeButton(cancelRes, (d, which) -> notify(target, d, BUTTON_CANCEL));
        }
        AlertDialog created = builder.create();
        replaceDialog(created);
        created.show();
    }

    private void replaceDialog(Dialog next) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        dialog = next;
    }

    // The names the screens use for the same dialogs through BaseActivity.getDialogHelper() and
    // its aliases; each delegates to the dialog above.
    public void showConfirm(Context context, int messageRes) {
        showHintDialog(context, messageRes);
    }

    public void showConfirm(Context context, int messageRes, int confirmRes, int cancelRes) {
        showDialog(context, messageRes, confirmRes, cancelRes);
    }

    public void showChooseDialog(Context context, int messageRes, int confirmRes, int cancelRes) {
        showDialog(context, messageRes, confirmRes, cancelRes);
    }

    public void showMessageConfirm(Context context, String message, int confirmRes, int cancelRes) {
        showDialog(context, message, confirmRes, cancelRes);
    }

    public void showTwoButtonDialog(Context context, String message, int confirmRes, int cancelRes) {
        showDialog(context, message, confirmRes, cancelRes);
    }

    public void show(Context context, int messageRes) {
        showHintDialog(context, messageRes);
    }

    public void show(Context context, int messageRes, int buttonRes) {
        showHintDialog(context, messageRes, buttonRes);
    }

    public void showHint(Context context, int messageRes) {
        showHintDialog(context, messageRes, R.string.ok);
    }

    /** Title, message and one button. */
    public void showTitledHint(Context context, int titleRes, int messageRes, int buttonRes) {
        final DialogInterface.OnClickListener target = listener;
        AlertDialog created = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(buttonRes, (d, which) -> notify(target, d, BUTTON_CONFIRM))
                .create();
        replaceDialog(created);
        created.show();
    }

    /** Message with one OK button; returns the dialog so the caller can adjust it. */
    public Dialog showMessageDialog(Context context, String message) {
        show(context, message, R.string.ok, 0);
        return dialog;
    }

    public View showCustomDialog(Context context, int messageRes, int layoutRes) {
        return showViewDialog(context, messageRes, layoutRes);
    }

    public View showLayoutDialog(Context context, int messageRes, int layoutRes) {
        return showViewDialog(context, messageRes, layoutRes);
    }

    public View createDialogView(Context context, int messageRes, int layoutRes) {
        return showViewDialog(context, messageRes, layoutRes);
    }

    /** The layout alone, with OK and cancel; returns the inflated layout. */
    public View inflateDialogView(Context context, int layoutRes) {
        final DialogInterface.OnClickListener target = listener;
        View content = LayoutInflater.from(context).inflate(layoutRes, null);
        AlertDialog created = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(R.string.ok, (d, which) -> notify(target, d, BUTTON_CONFIRM))
                .setNegativeButton(R.string.cancel, (d, which) -> notify(target, d, BUTTON_CANCEL))
                .create();
        replaceDialog(created);
        created.show();
        return content;
    }

    /** The layout alone, without buttons (closed by dismissDialog). */
    public void showDialog(Context context, int layoutRes) {
        AlertDialog created = new AlertDialog.Builder(context)
                .setView(LayoutInflater.from(context).inflate(layoutRes, null))
                .create();
        replaceDialog(created);
        created.show();
    }

    public void showToast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        setDialogListener(listener);
    }

    public void dismiss() {
        dismissDialog();
    }

    public void dismissAll() {
        dismissDialog();
    }

    private static void notify(DialogInterface.OnClickListener target, DialogInterface dialog, int which) {
        if (target != null) {
            target.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }
}
