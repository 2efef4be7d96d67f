package o4;

import f3.AppContextHolder;

/**
 * The app's settings store (the same file as PreferenceHelper) for screens that read and write it
 * without holding a PreferenceHelper. logEvent records a step of a device operation under its key,
 * as putString does.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    private static PreferenceHelper prefs() {
        return new PreferenceHelper(AppContextHolder.getContext());
    }

    public static String getString(String key) {
        return prefs().getString(key);
    }

    public static String getText(String key) {
        return getString(key);
    }

    public static int getInt(String key) {
        return prefs().getInt(key);
    }

    public static void putString(String key, String value) {
        prefs().putString(key, value);
    }

    public static void logEvent(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().putBoolean(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
