package r3;

import o4.PreferenceHelper;

/** The app's settings, set once by the home screen for code that has no context at hand. */
public class PreferenceProvider {
    private static PreferenceHelper prefs;

    public static void init(PreferenceHelper preferences) {
        prefs = preferences;
    }
}
