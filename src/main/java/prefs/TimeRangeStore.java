package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login-side store (its own SharedPreferences file): the logged-in user name, the record
 * query range (startTime / endTime), the server switch flags and the call mute flag.
 * Missing keys read as false or "".
 */
public class TimeRangeStore {

    public static final String FILE_NAME = "tabUserLoginSp";

    private final SharedPreferences sp;

    public TimeRangeStore(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}
