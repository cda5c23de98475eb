/*
 * Turns an error callback into an event: when invoked, it posts the query-all event on RxBus's
 * default bus so subscribers learn the outcome.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs
import com.garvato.core.CoreError

class AllStartNumHistoryError(private val from: String) : (CoreError?
) -> Unit {
    override fun invoke(it: CoreError?) {
        // The result list is null and the error slot is set, which tells listeners this apart from
        // the success case.
        RxBus
                .getDefault()
                .post(
                        IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs(
                                null,
                                it,
                                from
                        )
                )
    }
}
