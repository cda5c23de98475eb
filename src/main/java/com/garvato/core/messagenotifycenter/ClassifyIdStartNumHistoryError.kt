/*
 * Posts the by-classifyId query event on RxBus's default bus with a null list and the given error,
 * so subscribers learn the query failed.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs
import com.garvato.core.CoreError

class ClassifyIdStartNumHistoryError(private val from: String) : (CoreError?
) -> Unit {
    override fun invoke(it: CoreError?) {
        // The from value is forwarded unchanged, and the error itself may be null.
        RxBus
                .getDefault()
                .post(
                        IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(
                                null,
                                it,
                                from
                        )
                )
    }
}
