package prefs;

import android.content.Context;

import o4.PreferenceHelper;

/** The app's settings file read by key (the same file as PreferenceHelper). */
public class SharedPreferenceStore {
    private final PreferenceHelper prefs;

    public SharedPreferenceStore(Context context) {
        this.prefs = new PreferenceHelper(context);
    }

    public String getString(String key) {
        return prefs.getString(key);
    }
}
