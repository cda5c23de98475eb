/*
 * Starts a delayed, retried activation of the BdGame plugin unless SmallProxy already reports it
 * active. init hands the plugin id to activate, which only builds a new subscription when
 * activeDisposable is null or disposed; activePlugin waits five seconds on the io scheduler, then
 * runs activePluginWithRetry(3, 3, id) and logs success or error on the main thread.
 */
package com.baidu.searchbox.valrelin.liveroom

import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object NextPluginLoader {

    private var TAG = "liveroom-NextPluginLoader"
    private var activeDisposable : Disposable? = null

    fun init() {
        MLog.info(TAG, "initNextPlugin")
        activate(Plugin.BdGame.id)
    }

    private fun activate(pluginId: String) {

        // When SmallProxy.isPluginActive2 reports true, only a log line is written and no load starts.
        if (SmallProxy.isPluginActive2(pluginId)) {
            MLog.info(TAG, "onJoinChannelSuccess "+pluginId+" has active")
        } else {
            // While the held subscription is still live, a second init call starts nothing, so
            // activations from this object do not overlap.
            if (activeDisposable == null || activeDisposable!!.isDisposed) {
                activeDisposable = activePlugin(pluginId)
            }
        }
    }

    private fun activePlugin(pluginId: String): Disposable {
        MLog.info(TAG, "activePlugin")
        return Completable.timer(5, TimeUnit.SECONDS, Schedulers.io())
                .andThen(PluginUpdateProxy.activePluginWithRetry(3, 3, pluginId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "loadPlugins success")
                }, RxUtils.errorConsumer("$TAG-loadPlugins"))
    }
}
