package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.ClassifyTemplateMessage

/**
 * One classify with one of its stored messages, as the classify-and-three-messages query returns them.
 */
class MessageNotifyCenterClassifyAndMessageInfo {
    lateinit var classifyInfo: ClassifyTemplateMessage

    val messageNotifyCenterInfo: MutableList<MessageNotifyCenterInfo> = ArrayList()
}
