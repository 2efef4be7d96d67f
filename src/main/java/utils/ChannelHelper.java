package utils;

import o4.PreferenceHelper;

/**
 * The voice settings a lock call starts with (SettingVoiceActivity keeps them): the level and the
 * dB target of the call's voice channels while "target_voice_enable" is on, else 0 (off).
 */
public class ChannelHelper {
    private static final ChannelHelper INSTANCE = new ChannelHelper();

    public static ChannelHelper getInstance() {
        return INSTANCE;
    }

    public int getTargetVoiceLevel(PreferenceHelper prefs) {
        return prefs.getBoolean("target_voice_enable", false) ? prefs.getInt("target_voice_level", 5) : 0;
    }

    public int getTargetVoiceDb(PreferenceHelper prefs) {
        return prefs.getBoolean("target_voice_enable", false) ? prefs.getInt("target_voice_db", 20) : 0;
    }
}
