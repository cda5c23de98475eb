/*
 * Backs a pager over two panel fragments and passes data-change notices from outside to whichever
 * page observes component data. Both fragments are built when the adapter is constructed and kept
 * in one SparseArray keyed by tab index. getCount, getItem and the notify methods all read that
 * map. A page gets notices only if its fragment implements IComponentDataObserver.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel

import android.os.Bundle
import android.util.SparseArray
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.IComponentDataObservable
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.IComponentDataObserver
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.PackagePanelComponent
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.props.PropsPanelComponent

class PackagePanelAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT), IComponentDataObservable {

    /**
     * Keys 0 and 1 match the TAB_INDEX argument each fragment receives, so one index names both
     * the pager position and the notify target.
     */
    val components: SparseArray<Fragment> = SparseArray<Fragment>().apply {
        this.put(0, PackagePanelComponent.create().apply {
            arguments = Bundle().apply {
                putInt("TAB_INDEX", 0)
            }
        })
        this.put(1, PropsPanelComponent.create().apply {
            arguments = Bundle().apply {
                putInt("TAB_INDEX", 1)
            }
        })
    }

    override fun getCount(): Int = components.size()

    override fun getItem(position: Int): Fragment = components[position]

    /**
     * A tabIndex with no fragment, or a fragment that is not an observer, makes this call a no-op.
     */
    override fun notifyComponentDataChanged(tabIndex: Int, payload: Any) {
        (components[tabIndex] as? IComponentDataObserver)?.let {
            it.onGiftDataChanged(payload)
        }
    }

    override fun notifyAllComponentDataChanged(payload: Any?) {
        components.valueIterator().forEach {
            if (it is IComponentDataObserver) {
                it.onGiftDataChanged(payload)
            }
        }
    }

    override fun notifyComponentDataChanged(tabIndex: Int) {
        (components[tabIndex] as? IComponentDataObserver)?.let {
            it.onGiftDataChanged()
        }
    }

}
