/*
 * Binds one grid cell of the media picker and wires its two clicks. A tap on the item goes to the
 * caller's listener. A tap on the check area toggles selection in the shared
 * SelectedItemCollector, refreshes the cell's level and asks the adapter to redraw this position.
 * Integer.MIN_VALUE stands for not selected throughout.
 */
package com.yy.mobile.newphotopick.ui.vh

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.ui.widget.GridMediaItem
import com.yy.mobile.util.log.MLog

class ImageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val gridMediaItem: GridMediaItem = itemView as GridMediaItem

  fun bindData(
      item: MediaItem?,
      position: Int,
      notifyChange: ((Int) -> Unit)? = null,
      mediaItemClickListener: ((MediaItem) -> Unit)? = null,
      notifyReachMaxSize: (() -> Unit)? = null,
      notifyOverMaxFileSize: (() -> Unit)? = null
  ) {
    // A null item leaves the cell unbound and keeps its old listeners in place.
    item?.let { it ->
      MLog.debug(TAG, "bindData item value = ${it.contentUri}")
      gridMediaItem.setPosition(position).bind(it)
      val index = SelectedItemCollector.getSelectedIndex(it)
      gridMediaItem.updateLevel(if (index == Integer.MIN_VALUE) Integer.MIN_VALUE else index)
      val blockCheckViewClick: (MediaItem?) -> Unit = { iterItem ->
        iterItem?.run {
          if (!isInValidImage()) {
            MLog.debug(
                TAG,
                "blockCheckViewClick: $this, sizeMB = ${sizeMB()}"
            )
            // Adding is refused when the collector is full, or when isValidSize returns true for
            // the item's size. Each case calls its own callback and leaves the cell unchanged.
            if (SelectedItemCollector.getSelectedIndex(this) == Integer.MIN_VALUE) {
              if (SelectedItemCollector.isFull()) {
                notifyReachMaxSize?.invoke()
                return@run
              } else if (SelectedItemCollector.isValidSize(size())) {
                notifyOverMaxFileSize?.invoke()
                return@run
              } else {
                SelectedItemCollector.addItem(this)
              }
            } else {
              SelectedItemCollector.removeItem(this)
            }
            val selectedIndex = SelectedItemCollector.getSelectedIndex(it)
            gridMediaItem.setLevel(if (selectedIndex != Integer.MIN_VALUE) selectedIndex else Integer.MIN_VALUE)
            // adapterPosition is read at click time, so the redraw targets where the holder sits
            // now.
            notifyChange?.invoke(adapterPosition)
          }
        }
      }
      gridMediaItem.setClickListeners({ item: MediaItem? ->
        item?.let {
          mediaItemClickListener?.invoke(it)
        }
      }, blockCheckViewClick)
    }
  }

  companion object {
    private const val TAG = "ImageListViewHolder"
  }
}
