/*
 * Drives a ViewPager with fragments and keeps a position-indexed list of the BaseFragment pages it
 * has placed. In each pager update, instantiateItem and destroyItem add to one shared
 * FragmentTransaction, and finishUpdate commits it. Once that commit is done, the primary item is
 * told it was selected if selectionPending is set. Fragments are found again by a tag built from
 * the container id and item id. No pager state is saved, and each page reports POSITION_NONE, so a
 * data change rebuilds every page.
 */
package com.yy.mobile.ui.widget.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerSelectedAdapter extends PagerAdapter {
    public static final String TAG = "PagerSelectedAdapter";
    public final FragmentManager fragmentManager;
    /**
     * Opened lazily by the first instantiateItem or destroyItem of an update and cleared after
     * finishUpdate commits it.
     */
    public FragmentTransaction curTransaction = null;

    public Fragment currentPrimaryItem = null;
    public boolean selectionPending;

    /**
     * Slot i holds the BaseFragment at pager position i, or null where a page was destroyed or is
     * not a BaseFragment.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public PagerSelectedAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * 获取除position处页面以外的所有页面，position处没有页面时返回null
     */
    public List<BaseFragment> getFragmentsExcept(int position) {
        List<BaseFragment> list = new ArrayList<>();
        // Returns a copy of the list without that page, possibly holding nulls. It returns null
        // when position is past the list end or its slot is empty.
        BaseFragment fragment2 = getFragment2(position);
        if (fragment2 != null) {
            list.addAll(fragments);
            list.remove(fragment2);
            return list;
        }
        return null;
    }

    public BaseFragment getFragment2(int position) {
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;

    }

    /**
     * Return a unique identifier for the item at the given position.
     *
     * <p>The default implementation returns the given position.
     * Subclasses should override this method if the positions of items can change.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    public long getItemIdAt(int position) {
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // A container without an id is only logged, yet the fragment tags and add() below use that
        // id.
        if (container.getId() == View.NO_ID) {
            MLog.error(TAG, new IllegalStateException("ViewPager with adapter " + this + " requires a view id"));
        }
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment createFragment(int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Fragment fragment = (Fragment) object;

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.debug(TAG, "Detaching item #" + getItemIdAt(position) + ": f=" + fragment + " v=" + fragment.getView());
        }

        // LoadingFragment pages are removed outright. BaseFragment pages are detached only when
        // isDestroyFragment() is true; otherwise the method returns, and both the fragment and its
        // list slot stay as they are.
        if (fragment instanceof LoadingFragment) {
            curTransaction.remove(fragment);
        } else {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                if (baseFragment.isDestroyFragment()) {
                    curTransaction.detach(fragment);
                } else {
                    return;
                }
            } else {
                curTransaction.detach(fragment);
            }
        }

        fragments.set(position, null);

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            if (curTransaction != null) {
                // Committing now, not later, means the fragments are attached before onSelected
                // below runs.
                curTransaction.commitNowAllowingStateLoss();
                curTransaction = null;
                // 通知待选中的当前页面已被选中
                if (currentPrimaryItem instanceof IPagerPosition && selectionPending) {
                    ((IPagerPosition) currentPrimaryItem).onSelected(fragments.indexOf(currentPrimaryItem));
                    ((IPagerPosition) currentPrimaryItem).onPageScrollComplete(0);
                    selectionPending = false;
                }
            }
        } catch (Exception ex) {
            MLog.error(TAG, ex);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemIdAt(position);

        // Do we already have this fragment?
        String name = makeFragmentTag(container.getId(), itemId);
        // A fragment found by tag is still held by the FragmentManager from an earlier detach and
        // is only re-attached. For example, container id 100 and item id 2 give the tag
        // "android:switcher:100:2".
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.debug(TAG, "Attaching item #" + itemId + ": f=" + fragment);
            }
            curTransaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.debug(TAG, "Adding item #" + itemId + ": f=" + fragment);
            }
            curTransaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
        }
        if (fragment != currentPrimaryItem) {
            // Only the primary item should look visible; setPrimaryItem turns these back on for
            // the selected page.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        // Pads the list with nulls so set() can reach position: a size of 1 and a position of 3
        // add three nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }

        if(fragment instanceof IPagerPosition) {
            ((IPagerPosition) fragment).setPosition(position);
        }
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            // Non-BaseFragment pages leave their slot unchanged.
            fragments.set(position, baseFragment);
        }
        return fragment;
    }

    public int indexOfFragment(BaseFragment baseFragment) {
        if (baseFragment == null) {
            return -1;
        }
        if (fragments.contains(baseFragment)) {
            return fragments.indexOf(baseFragment);
        }
        return -1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by the fragment's own root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone on notifyDataSetChanged, so the pager destroys and
        // instantiates all of them again.
        return POSITION_NONE;
    }

    public void setSelectionPending(boolean pending) {
        // The next finishUpdate that commits a transaction calls onSelected and
        // onPageScrollComplete(0) on the primary item and then clears this flag.
        this.selectionPending = pending;
    }

    public static String makeFragmentTag(int viewId, long id) {
        // The same tag format must be used when adding and when looking up, or existing fragments
        // are not found again.
        return "android:switcher:" + viewId + ":" + id;
    }
}
