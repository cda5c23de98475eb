/*
 * Consumes the database reply that lists server-side message ids. It chooses between stopping the
 * scheduled sync and passing those ids on for deletion.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs
import io.reactivex.functions.Consumer

/**
 * No message ids: cancel the pending sync; otherwise hand the ids to the core.
 */
internal class SeverNotDeleteStatusConsumer constructor(private val impl: NewMessageNotifyCenterCoreImpl) :
        Consumer<IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs> {
    override fun accept(args: IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs) {
        // A null list counts as empty, so deleteServerMessages only receives a non-empty list.
        args.messageIdList.isNullOrEmpty().ifElse({
            // Only the sync runnable is removed, and other callbacks queued on the shared handler
            // stay pending.
            impl.handler.removeCallbacks(impl.syncRunnable)
        }) {
            impl.deleteServerMessages(args.messageIdList)
        }
    }
}
