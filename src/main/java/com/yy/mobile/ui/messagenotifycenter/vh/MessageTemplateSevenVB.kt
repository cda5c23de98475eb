/*
 * Builds and binds a message-center row with three image slots from item_msg_center_content7. The
 * holder finds its three views when it is constructed. Each bind runs the base bind and then
 * passes the views and messageImage to loadImageSet. Apart from the inflated layout, it has the
 * same structure as the template-eight binder.
 */
package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

class MessageTemplateSevenVB : MessageTemplateBaseViewBinder<MessageTemplateSevenVB.MsgTemplateSevenVH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateSevenVH {
        val view = inflater.inflate(R.layout.item_msg_center_content7, parent, false)
        return MsgTemplateSevenVH(view)
    }

    class MsgTemplateSevenVH(itemView: View) : MessageTemplateBaseVH(itemView) {

        val firstImage = itemView.findViewById<ImageView>(R.id.msg_imgs_0)
        val secondImage = itemView.findViewById<ImageView>(R.id.msg_imgs_1)
        val thirdImage = itemView.findViewById<ImageView>(R.id.msg_imgs_2)

        /**
         * The three views are listed in id order 0, 1 and 2.
         */
        val imageList: ArrayList<ImageView> = arrayListOf(firstImage, secondImage, thirdImage)


        override fun bind(msg: BaseTemplateMessage) {
            super.bind(msg)
            loadImageSet(imageList, msg.messageImage)
        }
    }
}
