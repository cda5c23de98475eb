/*
 * Supplies a ViewPager with one fragment per tab, where each tab's URL is both the ARouter route
 * that builds the fragment and the key that identifies it. setTabs replaces the tab list and
 * notifies the pager. getItem then builds missing pages through createFragment and stores them in
 * fragmentCache by URL, so a URL seen before gets back the same fragment instance. getItemId
 * hashes that same URL, so the fragment tag FragmentPagerAdapter derives from it follows the tab
 * rather than its position.
 */
package com.yy.mobile.ui.basetabviewpager;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = "TabViewPagerAdapter";
    public List<TabInfo> tabs = new ArrayList<>();
    /**
     * Holds one fragment per tab URL. Only clearTabs empties it, so after setTabs any URL that is
     * still in the new list reuses its earlier fragment.
     */
    public ArrayMap<String, BaseLinkFragment> fragmentCache = new ArrayMap<>();

    public TabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<TabInfo> getTabs() {
        return tabs;
    }

    public void clearTabs() {
        tabs.clear();
        fragmentCache.clear();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Errors thrown while committing the pending fragment transaction are logged here
            // instead of reaching the pager.
            super.finishUpdate(container);
        } catch (Throwable tr) {
            MLog.errorWithThrowable(TAG, tr);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        // Equal URLs give equal ids, so a tab that moves to another position keeps the tag of the
        // fragment it already has.
        return getTabId(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // 注意，建议不要修改此处的返回值
        return POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end get an empty title instead of an exception.
        if (position < tabs.size()) {
            return tabs.get(position).getTabName();
        }
        return "";
    }

    public void setTabs(List<TabInfo> tabs) {
        if (FP.empty(tabs)) {
            return;
        }
        // The list is copied, so later edits to the caller's list do not change the pages.
        this.tabs = new ArrayList<>(tabs);
        notifyDataSetChanged();
    }

    @Override
    public BaseLinkFragment getItem(int position) {
        if (position < tabs.size()) {
            String tabUrl = tabs.get(position).getTabUrl();
            if (fragmentCache.containsKey(tabUrl)) {
                return fragmentCache.get(tabUrl);
            } else {
                // The result is cached only when it is a BaseLinkFragment. A null route result
                // fails the instanceof check and falls through to the placeholder.
                Fragment fragment = createFragment(position);

                if (fragment instanceof BaseLinkFragment) {
                    MLog.infoTagged(TAG, "fragment created %s", tabs.get(position).getTabUrl());
                    fragmentCache.put(tabs.get(position).getTabUrl(), (BaseLinkFragment) fragment);
                    return (BaseLinkFragment) fragment;
                }
            }
        }

        // Reached when the position has no tab or the route did not yield a BaseLinkFragment. The
        // placeholder returned here is not cached, so the next call tries again.
        MLog.errorWithObject(TAG, "getItem position = %d", position);
        return new BaseLinkFragment();
    }

    public String getTabId(int position) {
        if (position < tabs.size()) {
            return tabs.get(position).getTabUrl();
        }
        // With no tab at that position the id is the position itself, for example "5" when only
        // three tabs exist.
        return String.valueOf(position);
    }

    public Fragment createFragment(int position) {
        Object o = ARouter.getInstance().build(tabs.get(position).getTabUrl())
                .with(tabs.get(position).getBundle()).navigation();
        // The route must resolve to a Fragment or null. Any other object makes this cast throw.
        return (Fragment)o;
    }
}
