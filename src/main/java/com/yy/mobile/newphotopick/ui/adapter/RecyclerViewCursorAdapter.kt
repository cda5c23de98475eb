/*
 * RecyclerView adapter backed by a database cursor. The item count is the cursor's row count, item
 * ids come from its "_id" column, and binding hands the open cursor to the subclass's bindCursor.
 * swapCursor replaces the cursor and notifies the list, and a closed or absent cursor counts as
 * zero rows.
 */
package com.yy.mobile.newphotopick.ui.adapter

import android.annotation.SuppressLint
import android.database.Cursor
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewCursorAdapter<VH: RecyclerView.ViewHolder> constructor(cursor:Cursor?): RecyclerView.Adapter<VH>() {
    /**
     * Stays -1 while no cursor is set.
     */
    private var cursorIdColumn:Int = -1

    // the cursor only counts while it is open
    private fun getValidCursor():Cursor?{
        val cursor1 = this.cursor
        return if(cursor1 != null && !cursor1.isClosed) this.cursor else null
    }

    var cursor: Cursor? = null
        private set
    /**
     * Runs after the cursor property is initialised to null because it is declared below it.
     * Placed above, that initializer would wipe the cursor swapCursor just stored.
     */
    init {
        swapCursor(cursor)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun swapCursor(cursor1: Cursor?){
        // Passing the current cursor again does nothing, and the old cursor is not closed here.
        if (cursor1 != this.cursor){
            if (cursor1 != null){
                this.cursor = cursor1
                // Throws if the cursor has no "_id" column, after the new cursor has already been
                // stored.
                this.cursorIdColumn = cursor1.getColumnIndexOrThrow("_id");
                this.notifyDataSetChanged()
            }else{
                // Removal is reported with the old count before the cursor is cleared, because
                // getItemCount reads the cursor.
                this.notifyItemRangeRemoved(0, getItemCount())
                this.cursor = null
                this.cursorIdColumn = -1
            }
        }
    }

    override fun getItemCount(): Int {
        val cursor1 = getValidCursor()
        return if (cursor1 != null){
            cursor1.count
        }else{
            0
        }
    }

    override fun getItemId(position: Int): Long {
        val cursor1 = getValidCursor()
        if (cursor1 != null){
            // A position the cursor cannot reach ends in the exception below.
            val res = if (cursor1.moveToPosition(position)) cursor1 else null
            val cursor2 = res
            if (cursor2 != null){
                return cursor2.getLong(this.cursorIdColumn)
            }
        }
        throw IllegalStateException(
            ("cursor is null or could not move cursor to position "
                    + position + " when trying to get an item id.").toString()
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val cursor1 = getValidCursor()
        // With a closed or missing cursor, the holder is left unbound.
        if (cursor1 != null) {
            bindCursor(holder, cursor1)
        }
    }

    abstract fun bindCursor(holder: VH, cursor: Cursor)
}
