/*
 * Pager adapter holding its own copy of whatever list setItems last received. The page count and
 * each page's item come from that copy.
 */
package com.yy.mobile.newphotopick.ui.adapter

import androidx.fragment.app.Fragment
import com.yy.mobile.newphotopick.internal.entity.MediaItem

class PreviewSelectedPagerAdapter(fragment: Fragment) : BasePreviewPagerAdapter(fragment) {
    companion object {
        private const val logTag3 = "PreviewSelectedPagerAdapter"
    }

    private val selectedItems: MutableList<MediaItem> = arrayListOf()

    override fun getItemData(position: Int): MediaItem? {
        return selectedItems[position]
    }

    override fun getItemDataAt(index: Int): MediaItem? {
        return getItemData(index)
    }

    override fun getItemCount(): Int {
        return selectedItems.size
    }
    /**
     * Elements are copied, so later changes to the caller's list do not reach the pager until
     * setItems is called again.
     */
    override fun setItems(items: List<MediaItem>){
        selectedItems.clear()
        selectedItems.addAll(items)
        notifyDataSetChanged()
    }
}
