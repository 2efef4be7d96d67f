package dao;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import v1.SplitInfo;

/**
 * The splits of each parent device, per account, as the parent last listed them (the "subs" of
 * its splits reply: split bid to name). Kept for the running app; the list is asked for again
 * each time the splits screen shows.
 */
public class SplitInfoManager {

    private static final SplitInfoManager INSTANCE = new SplitInfoManager();

    /** userName + "/" + parent bid to the splits by their bid. */
    private final Map<String, Map<String, SplitInfo>> splits = new LinkedHashMap<>();

    public static SplitInfoManager getInstance() {
        return INSTANCE;
    }

    private static String key(String userName, String parentId) {
        return userName + "/" + parentId;
    }

    /** Replaces the stored splits of parentId with subs (split bid to name). */
    public synchronized void storeSplits(String userName, String parentId, JSONObject subs) {
        Map<String, SplitInfo> old = splits.get(key(userName, parentId));
        Map<String, SplitInfo> now = new LinkedHashMap<>();
        if (subs != null) {
            Iterator<String> ids = subs.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                SplitInfo info = old != null && old.containsKey(id) ? old.get(id) : new SplitInfo();
                info.setBid(id);
                info.setParentId(parentId);
                info.setUserName(userName);
                info.setDeviceNick(subs.optString(id, id));
                info.setStatus(1);
                now.put(id, info);
            }
        }
        splits.put(key(userName, parentId), now);
    }

    public synchronized List<SplitInfo> querySplits(String userName, String parentId) {
        Map<String, SplitInfo> map = splits.get(key(userName, parentId));
        return map == null ? new ArrayList<SplitInfo>() : new ArrayList<>(map.values());
    }

    public synchronized SplitInfo querySplit(String userName, String parentId, String bid) {
        Map<String, SplitInfo> map = splits.get(key(userName, parentId));
        return map == null ? null : map.get(bid);
    }
}
