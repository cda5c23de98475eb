package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

object UnReadMessageComparator : Comparator<BaseTemplateMessage> {
    /**
     * Sorts by messageStatus ascending; equal statuses give 0, so a stable sort keeps their order.
     */
    override fun compare(o1: BaseTemplateMessage, o2: BaseTemplateMessage): Int {
        val status1 = o1.messageStatus
        val status2 = o2.messageStatus
        return if (status1 != status2) {
            (status1) - (status2)
        } else (status2) - (status2)
    }
}
