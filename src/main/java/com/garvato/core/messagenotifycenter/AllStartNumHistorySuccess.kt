/*
 * The success counterpart of AllStartNumHistoryError: invoking it with a list of records posts the
 * same query-all event type on RxBus's default bus.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs

class AllStartNumHistorySuccess(private val from: String) : (List<MessageNotifyCenterInfo>
) -> Unit {
    override fun invoke(it: List<MessageNotifyCenterInfo>) {
        // The list goes in the first slot, the error stays null, and from is forwarded as given.
        RxBus
                .getDefault()
                .post(
                        IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs(
                                it,
                                null,
                                from
                        )
                )
    }
}
