/*
 * Adapter for a grid of gift models where one gift is selected at a time. The selected id, passed
 * in or set later, decides which cell shows its highlight. setItems finds the model with that id,
 * and a tap on any cell moves the selection and rebinds every cell.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * selectedGiftId starts at -1 by default, and selectedModel stays null until setItems finds a
 * model with the same id or a cell is tapped.
 */
class GiftSelectedAdapter(val context: Context, var selectedGiftId: Int = -1) : MultiTypeAdapter() {

    var selectedModel: GiftSelectModel? = null

    init {
        register(GiftSelectModel::class.java, GiftViewBinner())
    }

    /**
     * Items that are not GiftSelectModel are skipped during matching. If two items share the id,
     * the later one wins, and a previous selectedModel is kept when nothing matches.
     */
    override fun setItems(items: List<*>) {
        val itemList = items.filterIsInstance<GiftSelectModel>()
        itemList.forEach {
            if (it.giftId == selectedGiftId) {
                selectedModel = it
            }
        }
        super.setItems(items)
    }

    inner class GiftViewBinner : ItemViewBinder<GiftSelectModel, GiftViewHolder>() {
        override fun onBindViewHolder(
            holder: GiftViewHolder,
            item: GiftSelectModel
        ) {

            // The selection is tracked by id, not by position, so it survives a new list as long
            // as that id is still in it.
            val isSelected = selectedGiftId == item.giftId
            holder.bind(item, isSelected)
            holder.itemView.setOnClickListener {
                selectedModel = item
                selectedGiftId = item.giftId
                // A full refresh is needed so the cell that was highlighted before is rebound and
                // loses its highlight.
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): GiftViewHolder {
            return GiftViewHolder.create(inflater, parent)
        }
    }
}
