/*
 * Pager adapter over a replaceable list of gift panel fragments that also passes data-change
 * notices to them. The component type in a notify call is used as an index into the list, and only
 * fragments implementing IComponentDataObserver receive the notice.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class GiftPanelAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT), IComponentDataObservable {
    val fragments: MutableList<Fragment> = mutableListOf()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Works together with getItemPosition returning POSITION_NONE, which makes the pager drop and
     * recreate every page rather than keep stale fragments.
     */
    open fun replaceFragments(data: List<Fragment>) {
        fragments.clear()
        fragments.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Types at or beyond the list size are ignored, and so is every type when the list is empty.
     */
    override fun notifyComponentDataChanged(componentType: Int) {
        if (componentType < fragments.size &&
            fragments.isNotEmpty() ) {
            val fragment = fragments[componentType]
            if (fragment is IComponentDataObserver) {
                fragment.onGiftDataChanged()
            }
        }
    }

    override fun notifyComponentDataChanged(componentType: Int, data: Any) {
        if (componentType < fragments.size && fragments.isNotEmpty()) {
            val fragment = fragments[componentType]
            if (fragment is IComponentDataObserver) {
                fragment.onGiftDataChanged(data)
            }
        }
    }

    /**
     * Every observer gets the same data, including null.
     */
    override fun notifyAllComponentDataChanged(data: Any?) {
        fragments.forEach { fragment ->
            if (fragment is IComponentDataObserver) {
                fragment.onGiftDataChanged(data)
            }
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
