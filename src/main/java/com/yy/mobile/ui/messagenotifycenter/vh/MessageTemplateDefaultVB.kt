package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.union.builtin.R

/**
 * 消息中心通用模板
 */
class MessageTemplateDefaultVB : MessageTemplateBaseViewBinder<MessageTemplateDefaultVB.MsgTemplateDefaultVH>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateDefaultVH {
        val view = inflater.inflate(R.layout.item_msg_center_content1, parent, false)
        return MsgTemplateDefaultVH(view)
    }

    class MsgTemplateDefaultVH(itemView: View) : MessageTemplateBaseViewBinder.MessageTemplateBaseVH(itemView)
}
