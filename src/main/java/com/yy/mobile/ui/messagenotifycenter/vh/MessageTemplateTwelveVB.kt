package com.yy.mobile.ui.messagenotifycenter.vh

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.richtext.RichTextManager
import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

class MessageTemplateTwelveVB : MessageTemplateBaseViewBinder<MessageTemplateTwelveVB.MsgTemplateTwelveVH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateTwelveVH {
        val view = inflater.inflate(R.layout.item_msg_center_content_interact1, parent, false)
        return MsgTemplateTwelveVH(view)
    }

    class MsgTemplateTwelveVH(itemView: View) : MessageTemplateBaseVH(itemView) {

        val image = itemView.findViewById<ImageView>(R.id.msg_content_img)

        val imageList = arrayListOf(image)

        override fun bind(msg: BaseTemplateMessage) {
            super.bind(msg)
            val msgImgContent = msg.messageImage
            // An image takes precedence. With one, the dynamic text area is hidden. Without one,
            // the source content is shown instead.
            if (msgImgContent.isNullOrEmpty()) {
                // The image slot and the source text of the message bound here before are cleared.
                loadImageSet(imageList, msgImgContent)
                dynamicView.visibility = View.GONE
                dynamicText.visibility = View.GONE
                msg.messageSrcContent?.let { msgContent ->

                    //如果动态内容不为空则显示动态内容
                    (msgContent.isNotEmpty()).ifTrue {
                        // Both the container and the text view are made visible, because they
                        // are hidden above and in the image branch.
                        dynamicView.visibility = View.VISIBLE
                        dynamicText.visibility = View.VISIBLE
                        // "&#x0A;" is the character reference for a line feed and becomes a real
                        // newline before parsing. 11 dp is converted to pixels and truncated, e.g.
                        // density 2.625 gives 28.875, so 28 px.
                        dynamicText.text = msg.messageSrcContent?.replace("&#x0A;", "\n")?.let { text ->
                            RichTextManager.getInstance().getSizedSpannableString(
                                context,
                                text,
                                richTextFeatures,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 11f,
                                    context.resources.displayMetrics
                                ).toInt()
                            )
                        }
                    }
                }
            } else {

                // Hidden here so a recycled row that showed source text does not keep it beside
                // the image.
                dynamicView.visibility = View.GONE
                dynamicText.visibility = View.GONE

                loadImageSet(imageList, msgImgContent)
            }
        }

    }

}
