/*
 * Activates a plugin by id through PluginUpdateProxy with retries and reports the outcome through
 * the optional callbacks. loadFunc is never invoked here. Completion runs onSuccess, while an
 * error logs the plugin id and runs onFail. Null callbacks are skipped.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.plugin.manager.loading.IPluginLoadingCore
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class UnionPluginLoadingCoreImpl : IPluginLoadingCore, DartsTransfer() {

    override fun needCheckContext(): Boolean = false

    override fun loadPlugin(
        pluginId: String,
        onSuccess: Runnable?,
        onFail: Runnable?,
        loadFunc: () -> Unit
    ) {
        PluginUpdateProxy.activePluginWithRetry(3, 3, pluginId)
            .subscribe(Action {
                onSuccess?.run()
            }, Consumer<Throwable> {
                MLog.error("UnionPluginLoadingCoreImpl", "error when loading $pluginId")
                onFail?.run()
            })
    }
}
