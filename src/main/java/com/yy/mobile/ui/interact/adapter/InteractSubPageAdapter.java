/*
 * Pager adapter that builds one fragment per HomeTabInfo and keeps already-shown pages across tab
 * updates when their tab did not change. setTabs compares the incoming tabs with the current ones
 * position by position and records the fragment classes of matching tabs. The pager then asks
 * getItemPosition for each live fragment, and classes missing from that record are reported as
 * removed so the pager recreates them through createFragment. The fragment the pager marks as
 * primary is remembered for callers.
 */
package com.yy.mobile.ui.interact.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.plugin.homeapi.tab.HomeTabInfo;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.ui.widget.pager.FixedPageFragmentAdapter;
import com.yy.mobile.ui.widget.pager.PagerFragment;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class InteractSubPageAdapter extends FixedPageFragmentAdapter {

    public static final String TAG = "InteractSubPageAdapter";

    public Context context;
    public Bundle args;
    public BaseFragment currentFragment;
    /**
     * Current tab list in page order; its size is the page count.
     */
    public List<HomeTabInfo> tabInfos = new ArrayList<>();
    /**
     * Fragment classes whose tab stayed equal at the same index in the last setTabs call;
     * getItemPosition reads it.
     */
    public List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();

    public InteractSubPageAdapter(Context context, FragmentManager fm, Bundle args) {
        super(fm);
        this.context = context;
        this.args = args;
    }

    public void setTabs(List<HomeTabInfo> tabs) {
        // This must run before tabInfos is replaced, because it compares the old list, still held
        // in tabInfos, with the new one.
        refreshFragmentClasses(tabs, tabInfos);
        tabInfos.clear();
        tabInfos.addAll(tabs);
        notifyDataSetChanged();
    }

    public HomeTabInfo getTabInfo(int position) {
        // tabInfos is set at construction, so the null branch is not taken here; an out-of-range
        // position makes List.get throw.
        return tabInfos != null ? tabInfos.get(position) : null;
    }

    @Override
    public int getCount() {
        MLog.debug(TAG, "[getCount]" + tabInfos.size());
        return tabInfos.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // The match is by class, not by instance, so any live fragment whose class was recorded
        // stays in place even if it sits at a different page.
        Boolean isNoChange = fragmentClasses.contains(obj.getClass());
        MLog.info(TAG, "fragment position is no change:" + isNoChange + " obj is:" + obj.getClass().getSimpleName());
        if (isNoChange) {
            return POSITION_UNCHANGED;
        } else {
            return POSITION_NONE;
        }
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return tabInfos.get(position).getTitle();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Only BaseFragment pages are tracked, so any other object leaves the previous value of
        // currentFragment.
        if (object instanceof BaseFragment) {
            this.currentFragment = (BaseFragment) object;
        }
    }

    @Override
    public BaseFragment createFragment(int position) {
        HomeTabInfo tabInfo = tabInfos.get(position);
        if (tabInfo != null) {
            Bundle itemArgs = new Bundle();
            // Adapter-wide args go in first and the tab's own bundle second, so a key present in
            // both takes the tab's value.
            itemArgs.putAll(args);
            itemArgs.putAll(tabInfo.getBundle());
            MLog.info(TAG, "[getItem] itemBundle = " + itemArgs.toString());

            // A tab with no fragment name gets a plain PagerFragment instead of being instantiated
            // by name.
            if (TextUtils.isEmpty(tabInfo.getFragmentName())) {
                return new PagerFragment();
            } else {
                return (BaseFragment) Fragment.instantiate(context, tabInfo.getFragmentName(), itemArgs);
            }
        } else {
            MLog.warn(TAG, "[getItem] bug:" + tabInfos.size());
            return new PagerFragment();
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * The loop walks the old list and skips indices past the end of the new one. For example, old
     * [A, B, C] and new [A, X] record only A's fragment class: index 1 differs and index 2 has no
     * new entry.
     */
    private void refreshFragmentClasses(List<HomeTabInfo> newTabInfos, List<HomeTabInfo> tabInfos) {
        fragmentClasses.clear();
        for (int i = 0; i < tabInfos.size(); i++) {
            if (i < newTabInfos.size()) {
                HomeTabInfo info = tabInfos.get(i);
                HomeTabInfo newInfo = newTabInfos.get(i);
                if (info.equals(newInfo)){
                    fragmentClasses.add(newInfo.getTabId().getFragment());
                }
            }
        }
    }

    public int indexOfAlias(String alias){
        // A null or empty alias returns -1 at once; otherwise the first tab whose alias is equal
        // wins, and -1 means no match.
        if (FP.isNullOrEmpty(alias)) return -1;
        for (int i = 0; i < tabInfos.size(); i++) {
            if (alias.equals(tabInfos.get(i).getAlias())){
                return i;
            }
        }
        return -1;
    }
}
