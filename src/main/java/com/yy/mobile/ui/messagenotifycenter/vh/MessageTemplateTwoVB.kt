/*
 * Builds and binds one kind of message-center row that adds a subtitle. onCreateViewHolder
 * inflates the row layout into a MsgTemplateTwoVH, and bind lets the base holder handle the
 * message first, then sets the subtitle and calls setContentMaxLines.
 */
package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

class MessageTemplateTwoVB : MessageTemplateBaseViewBinder<MessageTemplateTwoVB.MsgTemplateTwoVH>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateTwoVH {
        val view = inflater.inflate(R.layout.item_msg_center_content2, parent, false)
        return MsgTemplateTwoVH(view)
    }

    class MsgTemplateTwoVH(itemView: View) : MessageTemplateBaseViewBinder.MessageTemplateBaseVH(itemView) {
        /**
         * Looked up once when the holder is created and reused every time the holder is rebound.
         */
        val subContent = itemView.findViewById<TextView>(R.id.msg_content_subtitle)

        override fun bind(msg: BaseTemplateMessage) {
            // The base bind runs first, so the subtitle and max-lines changes below are applied
            // after it.
            super.bind(msg)
            subContent.text = msg.messageSubContent
            setContentMaxLines(msg)
        }
    }
}
