/*
 * Tab pager adapter that hands one anchor uid to every tab fragment implementing ITabComponent.
 * Fragments built later receive the stored uid in createFragment. Fragments already held in the
 * inherited fragmentCache are updated when setUid calls notifyUidChanged. getComponent looks up a
 * single tab in the same cache.
 */
package com.yy.entertainment.tabviewpager.anchormoment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.entertainment.tabviewpager.anchortab.ITabComponent;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basetabviewpager.TabViewPagerAdapter;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

public class MomentPagerAdapter extends TabViewPagerAdapter {
    /**
     * Stays 0 until setUid is called, so fragments created before that receive 0.
     */
    public long uid = 0;

    public MomentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the uid before notifying so any fragment created afterwards also gets the new value.
     */
    public void setUid(long uid) {
        this.uid = uid;
        notifyUidChanged(uid);
    }

    public void notifyUidChanged(long uid) {
        List<ITabComponent> sets = getComponents();
        for (ITabComponent component : sets) {
            if (component != null) {
                component.setAnchorUid(uid);
                MLog.info("MomentPagerAdapter", uid + "  setUi to " + component.getClass()
                        .getSimpleName());
            }
        }
    }

    @Nullable
    public ITabComponent getComponent(int position) {
        // Returns null when the tab has no cached fragment yet or its fragment does not implement
        // ITabComponent.
        String tabId = getTabId(position);

        if (fragmentCache.containsKey(tabId)) {
            BaseLinkFragment fragment = fragmentCache.get(tabId);
            if (fragment instanceof ITabComponent) {
                return (ITabComponent) fragment;
            }
        }
        return null;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = super.createFragment(position);
        if (fragment instanceof ITabComponent) {
            ITabComponent component = (ITabComponent) fragment;
            component.setAnchorUid(uid);
            MLog.info("MomentPagerAdapter",
                    uid + "  setUid to " + fragment.getClass().getSimpleName());
        }

        return fragment;
    }

    private List<ITabComponent> getComponents() {
        // Copies matching fragments into a new list, so later changes to the cache do not alter
        // the returned list.
        Collection<BaseLinkFragment> sets = fragmentCache.values();

        List<ITabComponent> components = new ArrayList<>();
        for (BaseLinkFragment fragment : sets) {
            if (fragment instanceof ITabComponent) {
                components.add((ITabComponent) fragment);
            }
        }
        return components;
    }
}
