/*
 * Orders the first page that requestMessages publishes, comparing messages only by messageTime.
 */
package com.yy.mobile.ui.messagenotifycenter.view

import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * @Description 全部消息请求list排序器
 */
object RequestMessageListComparator : Comparator<BaseTemplateMessage> {
    /**
     * Returns 0 for equal messageTime values and 1 otherwise, whatever the argument order.
     */
    override fun compare(o1: BaseTemplateMessage, o2: BaseTemplateMessage): Int {
        return if (o1.messageTime == o2.messageTime) 0 else 1
    }
}
