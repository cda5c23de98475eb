package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

object UnReadMessageComparatorAlt : Comparator<BaseTemplateMessage> {
    /**
     * Sorts by messageStatus ascending; equal statuses give 0, so a stable sort keeps their order.
     */
    override fun compare(o1: BaseTemplateMessage, o2: BaseTemplateMessage): Int {
        val r1 = o1.messageStatus
        val r2 = o2.messageStatus
        return if (r1 != r2) {
            (r1) - (r2)
        } else (r2) - (r2)
    }
}
