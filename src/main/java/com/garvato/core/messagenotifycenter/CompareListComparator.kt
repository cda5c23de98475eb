/*
 * Orders template messages by ascending messageStatus, so lower status values sort first and
 * messages with equal status compare as equal.
 */
package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

import java.util.Comparator

/**
 * Orders template messages by their status value.
 */
object CompareListComparator : Comparator<BaseTemplateMessage> {
    override fun compare(o1: BaseTemplateMessage, o2: BaseTemplateMessage): Int {

        return if (o1.messageStatus != o2.messageStatus) {
            // The subtraction's sign gives the order: statuses 1 and 3 yield -2, placing the
            // status-1 message first.
            o1.messageStatus - o2.messageStatus
        } else {
            o2.messageStatus - o2.messageStatus
        }

    }
}
