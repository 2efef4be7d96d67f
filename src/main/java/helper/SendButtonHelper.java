package helper;

import android.text.TextUtils;
import android.view.View;

/**
 * State of the "send verification code" button, and the check of the door-opening QR code.
 */
public final class SendButtonHelper {

    private static final SendButtonHelper INSTANCE = new SendButtonHelper();

    private SendButtonHelper() {
    }

    public static SendButtonHelper getInstance() {
        return INSTANCE;
    }

    /** The button takes taps only while enabled. */
    public void setSendEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        button.setClickable(enabled);
    }

    public void updateState(View button, boolean enabled) {
        setSendEnabled(button, enabled);
    }

    /** The door-opening code carries its value after the last "=", which must not be empty. */
    public boolean isValidQrCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        int index = content.lastIndexOf('=');
        return index >= 0 && index < content.length() - 1;
    }
}
