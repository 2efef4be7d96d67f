/*
 * Supplies a two-page pager, with a MainDevFragment at position 0 and a MainMimeFragment at
 * position 1. A new instance is created each time the pager asks for a page.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brivaro.doorbell.nobrand.ui.activity.home.fragment.MainDevFragment;
import com.brivaro.doorbell.nobrand.ui.activity.home.fragment.MainMimeFragment;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    private Fragment currentFragment = null;

    public MainFragmentAdapter(FragmentManager fragmentManager, boolean isDomo) {
        super(fragmentManager);
    }

    /**
     * 根据参数i创建相应fragment
     */
    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when no fragment is attached for that position
        // yet. getCount limits positions to 0 and 1.
        switch (i) {
            case 0:
                currentFragment = new MainDevFragment();
                break;
            case 1:
                currentFragment = new MainMimeFragment();
                break;
            default:
                break;
        }

        return currentFragment;
    }

    /**
     * fragment数量
     */
    @Override
    public int getCount() {
        return 2;
    }
}
