/*
 * Pager adapter over its own copy of the media list. setItems replaces that copy and refreshes
 * every page, and each page's item is read from it by position.
 */
package com.yy.mobile.newphotopick.ui.adapter

import androidx.fragment.app.Fragment
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.util.log.MLog

class PreviewAllPagerAdapter(fragment: Fragment) : BasePreviewPagerAdapter(fragment) {
    companion object {
        private const val logTag2 = "PreviewAllPagerAdapter"
    }

    private var mediaItems = arrayListOf<MediaItem>()

    override fun getItemData(position: Int): MediaItem? {
        MLog.info(logTag2, "getItemData position = $position")
        // Direct indexing, so an out-of-range position throws instead of returning null.
        return mediaItems[position]
    }

    override fun getItemDataAt(index: Int): MediaItem? {
        return getItemData(index)
    }

    override fun getItemCount(): Int {
        return mediaItems.size
    }

    override fun setItems(items: List<MediaItem>) {
        mediaItems.clear()
        mediaItems.addAll(items)
        notifyDataSetChanged()
    }
}
