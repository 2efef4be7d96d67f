package f3;

import o4.PreferenceHelper;
import utils.ChannelHelper;

/** The lock call's voice settings under the names the video call screen uses (see ChannelHelper). */
public class AccountInfo {
    private static final AccountInfo INSTANCE = new AccountInfo();

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    public int getLockParamA(PreferenceHelper prefs) {
        return ChannelHelper.getInstance().getTargetVoiceLevel(prefs);
    }

    public int getLockParamB(PreferenceHelper prefs) {
        return ChannelHelper.getInstance().getTargetVoiceDb(prefs);
    }
}
