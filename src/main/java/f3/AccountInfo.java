package f3;

import o4.PreferenceHelper;
import utils.ChannelHelper;

/** The lock call's voice settings "target_voice_level" and "target_voice_db" (0 while off), as ChannelHelper reads them. */
public class AccountInfo {
    private static final AccountInfo INSTANCE = new AccountInfo();

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    public int getTargetVoiceLevel(PreferenceHelper prefs) {
        return ChannelHelper.getInstance().getTargetVoiceLevel(prefs);
    }

    public int getTargetVoiceDb(PreferenceHelper prefs) {
        return ChannelHelper.getInstance().getTargetVoiceDb(prefs);
    }
}
