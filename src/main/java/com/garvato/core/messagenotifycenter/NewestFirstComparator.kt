/*
 * Orders classify-and-message entries by the time of each entry's first message, latest first.
 */
package com.garvato.core.messagenotifycenter

object NewestFirstComparator : Comparator<MessageNotifyCenterClassifyAndMessageInfo> {
    override fun compare(
            o1: MessageNotifyCenterClassifyAndMessageInfo?,
            o2: MessageNotifyCenterClassifyAndMessageInfo?
    ): Int {
        // Throws on a null argument or an empty message list; for example, times 200 and 100 give
        // -1, so 200 sorts ahead.
        val o1Time = o1!!.messageNotifyCenterInfo[0].messageTime
        val o2Time = o2!!.messageNotifyCenterInfo[0].messageTime
        return if (o1Time == o2Time) {
            0
        } else if (o1Time > o2Time) {
            -1
        } else {
            1
        }
    }
}
