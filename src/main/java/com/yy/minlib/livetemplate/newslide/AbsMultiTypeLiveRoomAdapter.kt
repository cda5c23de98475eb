/*
 * Base adapter for the paged live-room list; setAdapter also uses it as the page-slide listener.
 */
package com.yy.minlib.livetemplate.newslide

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class AbsMultiTypeLiveRoomAdapter :
    RecyclerView.Adapter<AbsMultiTypeLiveRoomAdapter.LiveViewHolder>(),
    OnPageSlideListener {

    class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast throws if an item's root view is not a ViewGroup.
         */
        var itemGroup: ViewGroup = itemView as ViewGroup
    }
}
