/*
 * Binds a fixed list of RoomHostess entries to ChatRoomGuideCardVH holders, giving every holder
 * the same click lambda. The click asks the view model to go to the chat room. The action it
 * passes opens the channel and then closes the host activity. Each time a holder is attached to
 * the window, the card-bound statistic is reported.
 */
package com.yy.mobile.ui.chatroom.guide

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.baseapi.chatroom.guide.RoomHostess
import com.yy.mobile.plugin.homepage.ui.utils.ChannelUtils
import com.yy.mobile.util.log.MLog

class ChatRoomGuideAdapter(
    private val dataSet: List<RoomHostess>,
    private val viewModel: ChatRoomGuideViewModel,
    private val context: Context,
) : RecyclerView.Adapter<ChatRoomGuideCardVH>() {

    /**
     * Created once per adapter. The action opens the channel with an empty extras map, then
     * finishes context only when it is an Activity, and otherwise only logs.
     */
    private val itemClickListener: (RoomHostess) -> Unit = {
        viewModel.goToChatRoom(
            it,
            action = {
                ChannelUtils.openChannelWithExtras(context, it, HashMap())
                if (context is Activity) context.finish()
                else MLog.error(
                    logTag,
                    "Cannot finishChatRoomGuide, cause context is not Activity. ${context.javaClass.simpleName}"
                )
            }
        )
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRoomGuideCardVH {
        return ChatRoomGuideCardVH.create(parent)
    }

    override fun onBindViewHolder(holder: ChatRoomGuideCardVH, position: Int) {
        // Any exception thrown in bind is discarded. The card then keeps its previous content and
        // stored hostess, and the rest of the list still renders.
        kotlin.runCatching {
            holder.bind(dataSet[position], itemClickListener)
        }
    }

    /**
     * Runs on every attach, including re-attach after scrolling, so one card can be reported
     * several times. It uses the hostess from the last completed bind.
     */
    override fun onViewAttachedToWindow(holder: ChatRoomGuideCardVH) {
        holder.reportStatistic(labelCardBound)
    }
}
