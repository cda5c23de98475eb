/*
 * Process-wide store of the picked media items and the album being shown. A LinkedHashSet keeps
 * pick order and ignores items equal to ones already held. Limits are read from
 * SelectorSpec.getInstance() at each check.
 */
package com.yy.mobile.newphotopick.internal.collector

import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import java.util.LinkedHashSet

/**
 * 集合类，存储所有选中的item，方便进行选中选择数量以及总数量限制
 */
object SelectedItemCollector {

    private var selectedItems: MutableSet<MediaItem> = LinkedHashSet()

    private var currentAlbum: Album? = null

    fun getCount() = selectedItems.size

    /**
     * 图片大小是否达到下限
     */
    fun isValidSize(pictureSize: Long): Boolean {
        val scale = SelectorSpec.getInstance().getMinPictureSize()
        return pictureSize >= scale
    }

    fun getCurrentAlbum(): Album? {
        return currentAlbum
    }

    fun getSelectedItems(): Set<MediaItem> {
        // Returns the live set, not a copy.
        return selectedItems
    }

    fun addItem(item: MediaItem): Boolean {
        return selectedItems.add(item)
    }

    /**
     * Gives a 1-based position, so the third pick yields 3, and unselected items yield
     * Integer.MIN_VALUE. The set is copied on every call.
     */
    fun getSelectedIndex(item: MediaItem): Int {
        val index = ArrayList(selectedItems).indexOf(item)
        return if (index == -1) {
            Integer.MIN_VALUE
        } else {
            index + 1
        }
    }

    fun isSelected(item: MediaItem): Boolean {
        return selectedItems.contains(item)
    }

    /**
     * 数量是否达到上限
     */
    fun isFull(): Boolean {
        // addItem does not check this limit, so with a maximum of 9 a tenth add still succeeds
        // unless callers test isFull first.
        return selectedItems.size >= SelectorSpec.getInstance().getMaxSelectable()
    }

    fun removeItem(item: MediaItem): Boolean {
        return selectedItems.remove(item)
    }

    fun setCurrentAlbum(currentAlbum: Album?) {
        SelectedItemCollector.currentAlbum = currentAlbum
    }

    fun clearSelection() {
        selectedItems.clear()
        currentAlbum = null
    }
}
