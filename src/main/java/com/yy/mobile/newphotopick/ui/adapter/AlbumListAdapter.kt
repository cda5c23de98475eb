/*
 * Binds album rows from a cursor into a RecyclerView list. Each holder reads its own row, and
 * album clicks go to the listener last passed to setOnAlbumClickListener. Until one is set, clicks
 * do nothing.
 */
package com.yy.mobile.newphotopick.ui.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.ui.vh.AlbumViewHolder
import com.yy.union.builtin.R

class AlbumListAdapter(val context:Context) : RecyclerViewCursorAdapter<AlbumViewHolder>(null) {
    private var blockClick:((Album)->Unit)? = null

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        return AlbumViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_album_list, parent, false)
        )
    }

    override fun bindCursor(holder: AlbumViewHolder, cursor: Cursor) {
        // The lambda reads blockClick at click time, so a listener set after binding still takes
        // effect.
        holder.handleCursor(cursor, albumItemClick = {blockClick?.invoke(it)})
    }

    fun setOnAlbumClickListener(blockClick: (Album) -> Unit) {
        this.blockClick = blockClick
    }

    companion object {
        private const val logTag = "AlbumListAdapter"
    }
}
