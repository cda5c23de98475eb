/*
 * Reacts to the login database becoming ready. It starts a sync, checks login after two seconds to
 * update the uid, and restarts the delayed sync runnable at five seconds. It then reloads the
 * database cache and marks the core as synced.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs
import io.reactivex.functions.Consumer

internal class DbReadyConsumer constructor(private val impl: NewMessageNotifyCenterCoreImpl) :
        Consumer<IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs> {
    override fun accept(args: IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs) {
        impl.syncMessages()
        impl.handler.postDelayed({
            // Login state is read when the delayed callback fires, not when the event arrives.
            LoginUtil.isLogined().ifTrue {
                impl.updateUid(LoginUtil.getCurrentUid())
            }
        }, 2000L)
        val handler = impl.handler
        // Removing first means repeated ready events restart the 5000 ms delay instead of queueing
        // more runs.
        handler.removeCallbacks(impl.syncRunnable)
        handler.postDelayed(impl.syncRunnable, 5000L)
        // When dbCore is null, the cache reload is skipped.
        impl.dbCore?.reloadDbCache()
        impl.synced = true
    }
}
