/*
 * Builds and binds a message-center row with four small image slots from item_msg_center_content9.
 * The holder resolves the four image views once, when it is created. Every bind calls the base
 * bind and then hands the four views and messageImage to loadImageSet.
 */
package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * 4张小图
 */
class MessageTemplateNineVB : MessageTemplateBaseViewBinder<MessageTemplateNineVB.MsgTemplateNineVH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateNineVH {
        val view = inflater.inflate(R.layout.item_msg_center_content9, parent, false)
        return MsgTemplateNineVH(view)
    }

    class MsgTemplateNineVH(itemView: View) : MessageTemplateBaseVH(itemView) {

        val firstImage = itemView.findViewById<ImageView>(R.id.msg_imgs_0)
        val secondImage = itemView.findViewById<ImageView>(R.id.msg_imgs_1)
        val thirdImage = itemView.findViewById<ImageView>(R.id.msg_imgs_2)
        val fourthImage = itemView.findViewById<ImageView>(R.id.msg_imgs_3)

        /**
         * The views are held in id order 0 to 3, and loadImageSet receives them in that order.
         */
        val imageList = arrayListOf(firstImage, secondImage, thirdImage, fourthImage)


        override fun bind(msg: BaseTemplateMessage) {
            super.bind(msg)
            loadImageSet(imageList, msg.messageImage)
        }
    }
}
