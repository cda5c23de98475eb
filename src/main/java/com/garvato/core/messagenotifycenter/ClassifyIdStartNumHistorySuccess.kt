/*
 * The success counterpart of ClassifyIdStartNumHistoryError posts the same by-classifyId event
 * when invoked with the queried records.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs

class ClassifyIdStartNumHistorySuccess(private val from: String) : (List<MessageNotifyCenterInfo>
) -> Unit {
    override fun invoke(it: List<MessageNotifyCenterInfo>) {
        // The records fill the first slot and the error slot stays null, and from is passed
        // through as given.
        RxBus
                .getDefault()
                .post(
                        IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(
                                it,
                                null,
                                from
                        )
                )
    }
}
