/*
 * Holds one guide card's avatar and name views, fills them from a RoomHostess, and sends
 * statistics for it. bind sets the name, loads the avatar through Glide with center crop and a
 * placeholder colour, and wires the click to the caller's listener followed by a click statistic.
 * Only at the end does bind store the hostess. reportStatistic sends nothing until a bind has
 * completed, so attach events before that are dropped.
 */
package com.yy.mobile.ui.chatroom.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.baseapi.chatroom.guide.RoomHostess
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

class ChatRoomGuideCardVH(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val avatarView: ImageView = rootView.findViewById(R.id.iv_avatar)
    private val nameView: TextView = rootView.findViewById(R.id.tv_name)
    /**
     * Built once per holder and reused for every avatar load.
     */
    private val requestOptions: RequestOptions = RequestOptions().centerCrop()
        .placeholder(R.color.chatroom_guide_card_placeholder)

    /**
     * Null until the first bind completes. It is assigned last, so an exception earlier in bind
     * leaves the previous value.
     */
    private var hostess: RoomHostess? = null

    fun bind(data: RoomHostess, itemClickListener: (RoomHostess) -> Unit) {
        MLog.info(logTag, "Bind Card: $data")

        nameView.text = data.name
        itemView.let {
            // Loading into the same ImageView replaces the request from the previous bind.
            Glide.with(it.context).load(data.img).apply(requestOptions).into(avatarView)
            // Replaced on every bind and captures data, so a click always refers to the current
            // item. The listener runs before the statistic.
            it.setOnClickListener {
                itemClickListener(data)
                reportStatistic(labelCardClicked)
            }
        }
        hostess = data
    }

    /**
     * Does nothing while hostess is null.
     */
    fun reportStatistic(label: String) {
        hostess?.let {
            MLog.info(logTag, "statistic[$label], ${it.name}")
            val property = Property()
            // The uid is sent as text, so uid 12345 becomes "12345".
            property.putString("aid", "${it.uid}")
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(statisticEventId, label, property)
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): ChatRoomGuideCardVH {
            // attachToRoot is false because RecyclerView adds the view itself. parent still
            // supplies the layout params.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_room_guide_card, parent, false)
            return ChatRoomGuideCardVH(view)
        }
    }
}
