package w1;

import com.brivaro.doorbell.entity.UnreadCountInfo;

import f3.AppContextHolder;
import o4.PreferenceHelper;

/**
 * The count of unseen community messages per user, kept in the app settings
 * ("community_unread_count_" + user name). The community server tells it with each feed page.
 */
public class CommunityUnreadStore {

    private static final String KEY = "community_unread_count_";
    private static final CommunityUnreadStore INSTANCE = new CommunityUnreadStore();

    public static CommunityUnreadStore getInstance() {
        return INSTANCE;
    }

    private PreferenceHelper prefs() {
        return new PreferenceHelper(AppContextHolder.getContext());
    }

    /** The user's count, or null when none was ever stored. */
    public UnreadCountInfo query(String userName) {
        if (userName == null || !prefs().contains(KEY + userName)) {
            return null;
        }
        return new UnreadCountInfo(userName, prefs().getInt(KEY + userName));
    }

    public void updateCount(String userName, int count) {
        if (userName != null) {
            prefs().putInt(KEY + userName, count);
        }
    }
}
