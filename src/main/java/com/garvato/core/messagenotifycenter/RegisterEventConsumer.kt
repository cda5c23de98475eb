/*
 * Reacts to a database create-or-update event for notify center messages. When the event names any
 * message ids it schedules the impl's shared refresh runnable on its dispatch handler. Then it
 * rebroadcasts the outcome on RxBus and PluginBus, whether or not ids were present.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.RxBus
import com.yy.mobile.event.ui.OnNotifyMsgUpdate
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs

import io.reactivex.functions.Consumer

class RegisterEventConsumer<T>(
        private val impl: NewMessageNotifyCenterCoreImpl

) : Consumer<IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs> {
    override fun accept(t: IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs) {

        t.msgIds?.let {
            it.isNotEmpty().ifTrue {
                // Removing before posting keeps at most one refresh pending, so a burst of update
                // events runs refreshRunnable only once.
                impl.dispatchHandler.apply {
                    removeCallbacks(impl.refreshRunnable)
                    post(impl.refreshRunnable)
                }
            }
        }

        RxBus.getDefault().a(OnNotifyMsgUpdate(t.error))
        // The completion event carries the same msgIds and error as the incoming event, including
        // a null or empty id list.
        PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs(t.msgIds, t.error))
    }

}
