/*
 * Builds and binds a message-center row with a single image slot, inflated from
 * item_msg_center_content4. This binder overrides onBindViewHolder, which hands the message
 * straight to the holder's bind and does nothing else.
 */
package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * 仅有一张缩略图
 */
class MessageTemplateFourVB : MessageTemplateBaseViewBinder<MessageTemplateFourVB.MsgTemplateFourVH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateFourVH {
        val view = inflater.inflate(R.layout.item_msg_center_content4, parent, false)
        return MsgTemplateFourVH(view)
    }

    override fun onBindViewHolder(holder: MsgTemplateFourVH, templateMsg: BaseTemplateMessage) {
        holder.bind(templateMsg)
    }

    class MsgTemplateFourVH(itemView: View) : MessageTemplateBaseVH(itemView) {

        val image = itemView.findViewById<ImageView>(R.id.msg_content_img)


        val imageList = arrayListOf(image)


        /**
         * The base bind runs first. The one-element list lets the single view go through the same
         * loadImageSet call as the multi-image rows.
         */
        override fun bind(msg: BaseTemplateMessage) {
            super.bind(msg)
            loadImageSet(imageList, msg.messageImage)
        }
    }
}
