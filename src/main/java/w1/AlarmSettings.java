package w1;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivaro.doorbell.ui.activity.base.BaseAppApplication;

/**
 * Whether each user agreed to the community protocol, kept in the app's preferences.
 */
public class AlarmSettings {

    private static final String PREFS_NAME = "community_protocol";
    private static final AlarmSettings INSTANCE = new AlarmSettings();

    public static AlarmSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseAppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isProtocolAgreed(String userName) {
        return userName != null && prefs().getBoolean(userName, false);
    }

    public boolean hasAgreedProtocol(String userName) {
        return isProtocolAgreed(userName);
    }

    public void setProtocolAgreed(String userName, boolean agreed) {
        if (userName != null) {
            prefs().edit().putBoolean(userName, agreed).apply();
        }
    }

    public void setAgreedProtocol(String userName, boolean agreed) {
        setProtocolAgreed(userName, agreed);
    }
}
