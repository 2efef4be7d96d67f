package manager;

import java.util.List;

import dao.SplitInfoManager;
import v1.SplitInfo;

/**
 * The names of the splits grouped under one parent device: a split renamed on its parent, and
 * whether another split of the parent already has a name.
 */
public class GroupManager {

    private static final GroupManager INSTANCE = new GroupManager();

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    public void updateDeviceName(String userName, String parentId, String bid, String name) {
        SplitInfo split = SplitInfoManager.getInstance().querySplit(userName, parentId, bid);
        if (split != null) {
            split.setDeviceNick(name);
        }
    }

    /** True when a split of parentId other than bid is named name. */
    public boolean isNameTaken(String userName, String parentId, String bid, String name) {
        List<SplitInfo> splits = SplitInfoManager.getInstance().querySplits(userName, parentId);
        for (SplitInfo split : splits) {
            if (!split.getBid().equals(bid) && name != null && name.equals(split.getDeviceNick())) {
                return true;
            }
        }
        return false;
    }
}
