/*
 * Pages Parcelable items through BannerViewFragment instances and reports Integer.MAX_VALUE pages
 * for two or more items, so swiping wraps around. instantiateItem reduces the pager position to an
 * item index and hands that index to FragmentPagerAdapter. FragmentPagerAdapter reuses the
 * fragment stored for that index or calls getItem to build one. getItem puts the item under the
 * "info" argument and records the fragment by index. setItems removes all recorded fragments
 * before loading new data, and POSITION_NONE makes the pager rebuild its pages after each change.
 */
package com.yy.mobile.liveapi.pk.common.view

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.yy.mobile.util.log.MLog

class InfinitePagerAdapter<T : Parcelable> (fm: FragmentManager): FragmentPagerAdapter(fm) {
    var fragmentManager: FragmentManager = fm;
    private val TAG = "InfinitePagerAdapter"
    private val items = arrayListOf<T>()

    val fragments = hashMapOf<Int, BannerViewFragment>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any)
    {
        // With fewer than three items, pages are kept rather than passed to the superclass to be
        // detached.
        if (this.items.size < 3)
            return

        super.destroyItem(container, position, `object`)
    }

    // Pages are rebuilt whenever the data set changes.
    override fun getItemPosition(`object`: Any): Int
    {
        return PagerAdapter.POSITION_NONE
    }

    // More than one item pages endlessly
    override fun getCount(): Int
    {
        return if (this.items.isEmpty())
            0
        else if (this.items.size == 1)
            1
        else
            Integer.MAX_VALUE
    }

    /**
     * It is reached through super.instantiateItem with an index that is already reduced, so for
     * in-range indexes realPosition equals position.
     */
    override fun getItem(position: Int): Fragment {
        var realPosition = position % this.items.size
        MLog.info(TAG, "getItem position $position realpos $realPosition");
        if (realPosition < 0)
            realPosition = -realPosition;
        val fg = BannerViewFragment()
        val arg = Bundle()
        arg.putParcelable("info", items.get(realPosition))
        fg.arguments = arg

        this.fragments[realPosition] = fg

        return fg
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any
    {
        val realPosition = position % this.items.size
        MLog.info(TAG, "instantiateItem position $position realpos $realPosition");
        // A fragment already recorded for this index is detached right away with commitNow, so the
        // superclass can attach it again when several pager positions share one item.
        if (this.fragments[realPosition] != null)
        {
            val ft = this.fragmentManager.beginTransaction()
            ft.detach(this.fragments[realPosition]!!).commitNow()
        }

        return super.instantiateItem(container, realPosition)
    }

    fun setItems(list: List<T>) {
        if (list.isEmpty()) {
            MLog.error(TAG, "add no data");
            return
        }
        this.items.clear()
        if (this.fragments.isNotEmpty()) {
            val ft = this.fragmentManager.beginTransaction()
            for (fg in this.fragments.values)
                ft.remove(fg)
            // commitNowAllowingStateLoss lets the removal run even after the host's state has been
            // saved.
            ft.commitNowAllowingStateLoss()
        }
        this.fragments.clear()
        this.items.addAll(list)
        notifyDataSetChanged();
    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged();
    }
}
