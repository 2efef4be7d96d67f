/*
 * Builds one DeviceItemFragment page per TabBuddyInfo entry for a ViewPager. Each page, whether
 * newly made in getItem or found again by instantiateItem, goes through configureFragment, which
 * sets its buddy info for that position, the current DoorBellService, the extras map and the
 * context. getItemPosition returns POSITION_NONE, so after updateTabs every page is instantiated
 * again and picks up the new list.
 */
package com.brivaro.doorbell.nobrand.ui.fragment.adaper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.ui.fragment.DeviceItemFragment;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import java.util.List;
import java.util.Map;

public class DevicePagerAdapeter extends FragmentPagerAdapter {
    private DoorBellService doorBellService;
    private List<TabBuddyInfo> tabs;
    private Context context;
    private Map<String, String> extras;
    private long baseId = 0;

    public DevicePagerAdapeter(Context context, FragmentManager fm, List<TabBuddyInfo> tabs,
                               Map<String, String> extras) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
        this.extras = extras;
    }

    /**
     * A null argument makes a new fragment, and an existing one is reset with the entry at
     * position. tabs must therefore hold at least position + 1 entries.
     */
    private DeviceItemFragment configureFragment(DeviceItemFragment fragment, int position) {
        if(fragment == null) {
            fragment = new DeviceItemFragment();
        }
        fragment.setBuddyInfo(tabs.get(position));
        // Reads the field at configure time, so pages set up before setDoorBellService receive
        // null.
        fragment.setDoorBellService(getDoorBellService());
        fragment.setStatsMap(extras);
        fragment.setContext(context);
        return fragment;
    }

    public DoorBellService getDoorBellService() {
        return doorBellService;
    }

    public void updateTabs(Context context, List<TabBuddyInfo> tabs) {
        this.context = context;
        this.tabs = tabs;
        DevicePagerAdapeter.this.notifyDataSetChanged();
    }

    public void setDoorBellService(DoorBellService doorBellService) {
        this.doorBellService = doorBellService;
    }

    @Override
    public int getCount() {
        return tabs.isEmpty() ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return configureFragment(null, position);
    }

    @Override
    public long getItemId(int position) {
        // With baseId at 0, ids equal positions. FragmentPagerAdapter builds each fragment's tag
        // from this id, so the fragment found at a position is reused for whatever tab now sits
        // there.
        return baseId + position;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call returns either the fragment already held under this position's tag or a
        // new one from getItem. Configuring it again here points a reused fragment at the current
        // tab.
        return configureFragment((DeviceItemFragment) super.instantiateItem(container, position), position);
    }
}
