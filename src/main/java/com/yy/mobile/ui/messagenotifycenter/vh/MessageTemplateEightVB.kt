/*
 * Builds and binds a message-center row with three image slots, inflated from
 * item_msg_center_content8 without attaching it to the parent. The holder looks up the three image
 * views once, when it is created. Each bind runs the base holder's bind first and then passes the
 * three views with messageImage to loadImageSet.
 */
package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * 三张缩略图
 */
class MessageTemplateEightVB : MessageTemplateBaseViewBinder<MessageTemplateEightVB.MsgTemplateEightVH>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateEightVH {
        val view = inflater.inflate(R.layout.item_msg_center_content8, parent, false)
        return MsgTemplateEightVH(view)
    }

    class MsgTemplateEightVH(itemView: View) : MessageTemplateBaseVH(itemView) {

        val firstImage = itemView.findViewById<ImageView>(R.id.msg_imgs_0)
        val secondImage = itemView.findViewById<ImageView>(R.id.msg_imgs_1)
        val thirdImage = itemView.findViewById<ImageView>(R.id.msg_imgs_2)

        /**
         * Views are listed in the order of their id suffixes 0, 1 and 2, and loadImageSet receives
         * them in that order.
         */
        val imageList: ArrayList<ImageView> = arrayListOf(firstImage, secondImage, thirdImage)


        override fun bind(msg: BaseTemplateMessage) {
            super.bind(msg)
            loadImageSet(imageList, msg.messageImage)
        }
    }
}
