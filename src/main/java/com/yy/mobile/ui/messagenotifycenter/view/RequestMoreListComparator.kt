/*
 * Orders each page that loadMore publishes, comparing messages only by messageTime.
 */
package com.yy.mobile.ui.messagenotifycenter.view

import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * @Description 更多消息list排序器
 */
object RequestMoreListComparator : Comparator<BaseTemplateMessage> {
    /**
     * Returns 0 for equal messageTime values and 1 otherwise, whatever the argument order.
     */
    override fun compare(o1: BaseTemplateMessage, o2: BaseTemplateMessage): Int {
        return if (o1.messageTime == o2.messageTime) 0 else 1
    }
}
