/*
 * Shows SlideAnchorListInfo.SubscribeAnchorInfo entries in a multi-type list, where each entry's
 * type field decides which of two binders draws it. Type 2 entries become tab rows, and every
 * other entry becomes a subscription row. Only subscription holders receive the adapter's
 * listener. The list can be cleared, replaced with a caller's list, or extended with a ranged
 * insert notification.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SlideAnchorListInfo.SubscribeAnchorInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.holder.BaseSubscriptionInfoHolder
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.holder.IFixLiveItemListener
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.holder.SlideTabHolder
import com.yy.mobile.util.log.MLog
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

open class LiveSlideMultiAdapter constructor(
    val listener: IFixLiveItemListener? = null
) : MultiTypeAdapter() {

    companion object {
        /**
         * Log tag for the debug lines written by both binders on every bind.
         */
        const val TAG = "LiveSlideMultiAdapter"
    }

    //绑定关系
    init {
        // Registers one item class against two binders, and the linker chooses one per entry. Type
        // 2 selects SlideTabBinder, while 0, 1 and any other value select
        // BaseSubscriptionInfoBinder. Any class the linker returns must be one of the binders
        // passed to to().
        register(SubscribeAnchorInfo::class.java).to(SlideTabBinder(), BaseSubscriptionInfoBinder())
            .withClassLinker(object : ClassLinker<SubscribeAnchorInfo> {
                override fun index(
                    position: Int,
                    data: SubscribeAnchorInfo
                ): Class<out ItemViewBinder<SubscribeAnchorInfo, *>> = when (data.type) {
                    0 -> {
                        BaseSubscriptionInfoBinder::class.java
                    }

                    1 -> {
                        BaseSubscriptionInfoBinder::class.java
                    }

                    2 -> {
                        SlideTabBinder::class.java
                    }

                    else -> {
                        BaseSubscriptionInfoBinder::class.java
                    }
                }

            }
            )
    }

    /**
     * items[index] throws for an out-of-range index. The method returns null only when the stored
     * entry is not a SubscribeAnchorInfo.
     */
    fun getAnchorItem(index: Int): SubscribeAnchorInfo? {
        val t = items[index]
        if (t is SubscribeAnchorInfo)
            return t
        return null
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun replaceItems(showList: ArrayList<SubscribeAnchorInfo>) {
        // Keeps the caller's list object itself rather than a copy, so a later appendItems adds
        // into that same ArrayList.
        items = showList
        notifyDataSetChanged()
    }

    fun appendItems(newItems: ArrayList<SubscribeAnchorInfo>?) {
        if (newItems != null && newItems.size > 0) {
            // oldSize is read before addAll so that the inserted range starts at the old end. For
            // example, 10 existing items plus 3 new ones notifies positions 10 to 12.
            val oldSize = itemCount
            val allItems = this.items as? ArrayList<Any>
            allItems?.addAll(newItems)
            notifyItemRangeInserted(oldSize, newItems.size)
        }
    }

    inner class BaseSubscriptionInfoBinder :
        ItemViewBinder<SubscribeAnchorInfo, BaseSubscriptionInfoHolder>() {
        override fun onBindViewHolder(
            holder: BaseSubscriptionInfoHolder,
            item: SubscribeAnchorInfo
        ) {
            MLog.debug(
                TAG,
                "getPosition:${getPosition(holder)}, name:${item.desc}"
            )
            holder.bind(item)
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): BaseSubscriptionInfoHolder {
            // Every subscription holder gets the listener passed to this adapter's constructor.
            return BaseSubscriptionInfoHolder.create(inflater, parent, listener)
        }
    }

    inner class SlideTabBinder : ItemViewBinder<SubscribeAnchorInfo, SlideTabHolder>() {
        override fun onBindViewHolder(
            holder: SlideTabHolder,
            item: SubscribeAnchorInfo
        ) {
            MLog.debug(
                TAG,
                "SlideTabBinder getPosition:${getPosition(holder)}, name:${item.name}"
            )
            holder.bind(item)
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): SlideTabHolder {
            // Tab holders are created without the listener.
            return SlideTabHolder.create(inflater, parent)
        }
    }
}
