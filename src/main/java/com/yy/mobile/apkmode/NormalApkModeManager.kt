/*
 * Manages plugins without config sync or stored flags. init dispatches the event and updates load
 * modes 0, 1 and 3, stop starts the built-in plugins and then activates load mode 4, and start
 * does nothing. No subscription is kept, so every call starts new work.
 */
package com.yy.mobile.apkmode

import com.yy.mobile.init.PluginInitImpl
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

class NormalApkModeManager : IApkModeManager {

    private fun startAutoloadPlugins() {
        // Success is logged on the main thread; errors go to the shared error consumer under this
        // file's tag.
        PluginUpdateProxy.activeLoadModePlugins2(false, true, 4)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action { MLog.info(TAG, "startAutoLoadPlugins success") },
                RxUtils.errorConsumer("$TAG startAutoloadPlugins")
            )
    }

    override fun init() {
        SmallProxy.dispatchEvent(null)

        PluginUpdateProxy.updatePlugins(intArrayOf(0, 1, 3))
            .subscribe(
                Action { MLog.info(TAG, "update all plugins success") },
                RxUtils.errorConsumer(TAG)
            )
    }

    override fun stop() {
        PluginInitImpl.onAllBuiltInPluginStart()

        // 自动加载插件
        startAutoloadPlugins()
    }

    override fun start() {

    }
}
