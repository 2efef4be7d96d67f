package f3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.brivaro.doorbell.nobrand.R;

import logging.Logger;

/**
 * Fingerprint/face check before a remote unlock, with the system biometric prompt (Android 9+).
 * The unlock goes on only from the callback after a successful check; a phone without enrolled
 * biometrics reports isAvailable() false and authenticate() does nothing.
 */
public class BiometricHelper {

    private static final String TAG = "BiometricHelper";
    private static BiometricHelper instance;

    /** Told when the user passed the check. */
    public interface Callback {
        default void onSuccess() {
        }
    }

    public interface BiometricCallback extends Callback {
    }

    private Activity activity;
    private Callback callback;

    public static synchronized BiometricHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new BiometricHelper();
        }
        instance.activity = activity;
        return instance;
    }

    /** The screen the prompt is shown over. */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public void bindListener(Activity activity) {
        init(activity);
    }

    public BiometricHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** True when the phone has biometric hardware with an enrolled fingerprint or face. */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public boolean isAvailable() {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager manager = activity.getSystemService(BiometricManager.class);
            return manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            FingerprintManager manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        }
        return false;
    }

    /** Shows the system prompt; the callback runs on success. */
    @SuppressLint("MissingPermission")
    public void authenticate() {
        final Callback target = callback;
        if (!isAvailable() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.warn(TAG, " authenticate() no biometrics on this phone");
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(activity.getString(R.string.fingerprint))
                .setNegativeButton(activity.getString(R.string.cancel), activity.getMainExecutor(),
                        (dialog, which) -> Logger.debug(TAG, " authenticate() cancelled"))
                .build();
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        if (target != null) {
                            target.onSuccess();
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        Logger.warn(TAG, " authenticate() error ", errorCode, ": ", errString);
                    }
                });
    }

    public void start() {
        authenticate();
    }
}
