/*
 * Shows one enter-channel message row in a RecyclerView: the text goes into an ExtendTextView,
 * with an optional car image beside it. Instances come from create or createForParent. bind stores
 * the message's uid and carId in fields, and the image click listener set up once in init reads
 * those fields at click time. A tap therefore always uses the most recently bound message.
 */
package com.yy.mobile.livebizwrapper.chatscreen.holder

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.duowan.mobile.livebasebiz.event.GeneralShowDecorationDialogEventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelShowMessage
import com.yy.mobile.livebizwrapper.chatscreen.view.ExtendTextView
import com.yy.union.builtin.R

import tv.athena.util.infix.inflate

/**
 * 进场绿灯
 */
class EnterChannelShowViewHolder
constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val TAG = "EnterChannelShowViewHolder"

        /**
         * Inflates with attachToRoot false, so RecyclerView attaches the row itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): EnterChannelShowViewHolder {
            val view = inflater.inflate(R.layout.item_public_screen_enter_channel_show, parent, false)
            return EnterChannelShowViewHolder(view)
        }

        fun createForParent(parentView: ViewGroup): EnterChannelShowViewHolder {
            val view = parentView.inflate(R.layout.item_public_screen_enter_channel_show)
            return EnterChannelShowViewHolder(view)
        }
    }
    // Before any bind, a click would read uid -1 and sid 0.
    private var uid: Long = -1
    private var sid: Long = 0
    init {
        // LinkMovementMethod makes clickable spans in the bound text respond to taps.
        itemView.findViewById<TextView>(R.id.tv_chat_content).movementMethod = LinkMovementMethod.getInstance()

        // For the logged-in user's own entry the event gets 0, 0 and sid; for anyone else it gets
        // the stored uid, 1 and sid.
        itemView.findViewById<ImageView>(R.id.img_card).setOnClickListener {
            if (uid == LoginUtil.getCurrentUid()) {
                RxBus.getDefault().post(GeneralShowDecorationDialogEventArgs(0, 0, sid))
            } else {
                RxBus.getDefault().post(GeneralShowDecorationDialogEventArgs(uid, 1, sid))
            }
        }
    }

    // Overwrites uid and sid on every bind, so a recycled row never clicks through with the
    // previous message's values.
    fun bind(msg: EnterChannelShowMessage) {
        uid = msg.uid
        sid = msg.carId
        // A built spannable takes precedence over plain text, which keeps its spans.
        if (msg.spannable != null) {
            itemView.findViewById<ExtendTextView>(R.id.tv_chat_content).text = msg.spannable
        } else {
            itemView.findViewById<ExtendTextView>(R.id.tv_chat_content).text = msg.text
        }
        // Show the car image only when a car URL exists and playMatch is false. Otherwise
        // hide it, so a recycled view keeps no stale image.
        if (msg.carUrl.isNotEmpty() && !msg.playMatch) {//进场绿灯有车
            Glide.with(itemView.context).load(msg.carUrl).into(itemView.findViewById<ImageView>(R.id.img_card))
            itemView.findViewById<ImageView>(R.id.img_card).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.img_card).visibility = View.GONE
        }
    }

}
