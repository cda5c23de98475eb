/*
 * Builds and binds a text-only message-center row from item_msg_center_content1. Binding runs the
 * base bind and then setContentMaxLines on the same message, so setContentMaxLines always comes
 * after the base step.
 */
package com.yy.mobile.ui.messagenotifycenter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.union.builtin.R
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * 仅1个可能多行的文字描述
 */
class MessageTemplateOneAndTenVB : MessageTemplateBaseViewBinder<MessageTemplateOneAndTenVB.MsgTemplateOneVH>() {

    companion object {
        const val TAG = "MessageTemplateOneAndTenVB"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgTemplateOneVH {
        val view = inflater.inflate(R.layout.item_msg_center_content1, parent, false)
        return MsgTemplateOneVH(view)
    }

    /**
     * The holder is declared inner, so each instance keeps a reference to its enclosing binder.
     */
    inner class MsgTemplateOneVH(itemView: View) : MessageTemplateBaseVH(itemView) {

        override fun bind(msg: BaseTemplateMessage) {
            super.bind(msg)
            setContentMaxLines(msg)
        }
    }
}
