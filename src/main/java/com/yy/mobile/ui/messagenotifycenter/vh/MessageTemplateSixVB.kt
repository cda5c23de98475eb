/*
 * Builds and binds a message-center row with two image slots from item_msg_center_content6. The
 * image views are looked up once per holder. Each bind calls the base bind before giving the two
 * views and messageImage to loadImageSet.
 */
package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

class MessageTemplateSixVB : MessageTemplateBaseViewBinder<MessageTemplateSixVB.MsgTemplateSixVH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateSixVH {
        val view = inflater.inflate(R.layout.item_msg_center_content6, parent, false)
        return MsgTemplateSixVH(view)
    }

    class MsgTemplateSixVH(itemView: View) : MessageTemplateBaseVH(itemView) {

        val firstImage = itemView.findViewById<ImageView>(R.id.msg_imgs_0)
        val secondImage = itemView.findViewById<ImageView>(R.id.msg_imgs_1)

        /**
         * The list has two entries, in id order 0 then 1, and that count is the number of slots
         * offered to loadImageSet.
         */
        val imageList: ArrayList<ImageView> = arrayListOf(firstImage, secondImage)


        override fun bind(msg: BaseTemplateMessage) {
            super.bind(msg)
            loadImageSet(imageList, msg.messageImage)
        }
    }
}
