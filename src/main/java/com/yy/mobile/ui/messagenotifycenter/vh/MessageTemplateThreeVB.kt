/*
 * Builds and binds a message-center row with a thumbnail and one line of description, inflated
 * from item_msg_center_content3. After super.bind, the holder chooses the image field and fills or
 * clears the subtitle according to the message's templateId.
 */
package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.yy.mobile.richtext.RichTextManager
import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * 仅有缩略图和一个描述文字
 */
class MessageTemplateThreeVB : MessageTemplateBaseViewBinder<MessageTemplateThreeVB.MsgTemplateThreeVH>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateThreeVH {
        val view = inflater.inflate(R.layout.item_msg_center_content3, parent, false)
        return MsgTemplateThreeVH(view)
    }

    class MsgTemplateThreeVH(itemView: View) : MessageTemplateBaseVH(itemView) {

        val subtitle: TextView = itemView.findViewById(R.id.msg_content_subtitle)

        val image = itemView.findViewById<ImageView>(R.id.msg_content_img)

        val imageList = arrayListOf(image)

        override fun bind(msg: BaseTemplateMessage) {
            super.bind(msg)
            // Only templateId 3 and 5 have branches. Any other id leaves the subtitle and image
            // exactly as this holder last had them.
            when (msg.templateId) {
                3 -> {
                    loadImageSet(imageList, msg.messageSubContentImage)
                    val content = msg.messageSubContent
                    // RichTextManager is used only for classifyId 6 with non-empty text.
                    // Classifyid 6 with null, or any other classifyId, assigns messageSubContent
                    // as it is, null included.
                    subtitle.text = if (msg.classifyId == 6L && !content.isNullOrEmpty()) {
                        RichTextManager.getInstance().getSpannableString(context, content, richTextFeatures)
                    } else {
                        content
                    }
                }

                // Template 5 takes its picture from messageImage rather than
                // messageSubContentImage.
                5 -> {
                    loadImageSet(imageList, msg.messageImage)
                    // The subtitle is set to null so text from an earlier message bound to this
                    // reused holder does not remain.
                    subtitle.text = null
                }
            }
        }
    }
}
