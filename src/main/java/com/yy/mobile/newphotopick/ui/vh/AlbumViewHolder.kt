/*
 * Binds one album row: the cursor's current row becomes an Album, shown in the AlbumItemView,
 * checked only when it equals the collector's current album, with clicks forwarded to the given
 * callback.
 */
package com.yy.mobile.newphotopick.ui.vh

import android.database.Cursor
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.ui.widget.AlbumItemView

class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  /**
   * Throws ClassCastException unless the item view is an AlbumItemView.
   */
  private val albumItemView: AlbumItemView = itemView as AlbumItemView

  fun handleCursor(cursor: Cursor, albumItemClick: ((Album) -> Unit)? = null) {
    val album = Album.CREATOR.valueOf(cursor)
    albumItemView.bind(album)
    SelectedItemCollector.getCurrentAlbum()?.let {
      albumItemView.setCheckVisible(it == album)
    } ?: albumItemView.setCheckVisible(false)
    albumItemView.setOnAlbumItemClickListener { albumItemClick?.invoke(it) }
  }

  companion object {
    private const val TAG = "AlbumViewHolder"
  }
}
