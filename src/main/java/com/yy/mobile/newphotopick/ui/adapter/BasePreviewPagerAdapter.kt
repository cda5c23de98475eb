/*
 * Base for pager adapters that show one preview fragment per media item. Subclasses supply the
 * items and count, and createFragment builds each page from the item's content URI.
 */
package com.yy.mobile.newphotopick.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.ui.PreviewImageDetailFragment

abstract class BasePreviewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    companion object {
        private const val logTag = "BasePreviewPagerAdapter"
    }

    abstract fun getItemData(position: Int): MediaItem?

    abstract fun getItemDataAt(index: Int):MediaItem?

    override fun createFragment(position: Int): Fragment {
        // A null item throws rather than producing an empty page.
        return getItemData(position)?.let { mediaItem ->
            PreviewImageDetailFragment.newInstance(mediaItem.contentUri)
        } ?: throw IllegalArgumentException("MediaItem must not be null")
    }

    /**
     * Empty by default, so a subclass that does not override it ignores the list.
     */
    open fun setItems(items: List<MediaItem>) {

    }
}
