/*
 * Sends plugin config, download, dependency, activation and update requests to one IPluginUpdater
 * that is held in a process-wide object. Until initialize stores an updater, every call returns an
 * error Completable or Single instead of throwing. The retry variants wrap a call in retryWhen and
 * keep a countdown captured per method call. Each failure lowers the countdown, is logged, and
 * waits retryTime seconds before the call is resubscribed. activePluginWithRetry and
 * updatePluginsWithRetry also pass the attempt number to the updater as "retryTime".
 */
package com.yy.mobile.plugin.manager

import com.yy.mobile.small.IPluginUpdater
import com.yy.mobile.util.log.MLog
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

object PluginUpdateProxy {

    const val TAG = "PluginUpdateProxy"

    /**
     * Null until initialize runs, so callers must initialize before subscribing to anything here.
     */
    private var pluginUpdater: IPluginUpdater? = null

    /**
     * A later call replaces the updater for all requests that resolve it afterwards.
     */
    fun initialize(pluginUpdater: IPluginUpdater) {
        MLog.info(TAG, "initialize ${pluginUpdater.getTag()}")
        this.pluginUpdater = pluginUpdater
    }

    fun updateServerConfig(vararg loadModes: Int): Completable {
        return pluginUpdater?.updateServerConfig(*loadModes) ?: Completable.error(
            Throwable("pluginUpdater is null")
        )
    }

    fun downloadPlugin(plugin: Plugin): Completable {
        return downloadPluginById(plugin.id)
    }

    fun downloadPluginById(pluginId: String): Completable {
        return pluginUpdater?.downloadPlugin(pluginId) ?: Completable.error(
            Throwable("pluginUpdater is null")
        )
    }

    fun parsePluginDependency(): Single<Map<String, List<String>>> {
        return pluginUpdater?.parsePluginDependency() ?: Single.error(
            Throwable("pluginUpdater is null")
        )
    }

    fun activeLoadModePlugins2(
        forceLoad: Boolean,
        reportEnabled: Boolean = false,
        vararg loadModes: Int
    ): Completable {
        val activePlugin = IPluginUpdater.ActivePluginParams()
        activePlugin.forceLoad = forceLoad
        activePlugin.reportEnabled = reportEnabled
        return activePlugins(activePlugin, *loadModes)
    }

    fun activePlugins(activePlugin: IPluginUpdater.ActivePluginParams, vararg loadModes: Int): Completable {
        return pluginUpdater?.activeLoadModePlugins(activePlugin, loadModes) ?: Completable.error(
            Throwable("pluginUpdater is null")
        )
    }

    /**
     * Retries at most retryCount times, so 1 + retryCount attempts in all. With the defaults of 10
     * and 5, the eleventh failure is emitted as the error after about 50 seconds of delays.
     */
    fun activeLoadModePluginsWithRetry(
        retryTime: Long = 5,
        retryCount: Int = 10,
        forceLoad: Boolean,
        reportEnabled: Boolean = false,
        vararg loadModes: Int
    ): Completable {
        // Both limits off means one attempt and no retry.
        if (retryTime <= 0 && retryCount <= 0) {
            return activeLoadModePlugins2(forceLoad, reportEnabled, *loadModes)
        }
        val activePlugin = IPluginUpdater.ActivePluginParams()
        activePlugin.forceLoad = forceLoad
        activePlugin.reportEnabled = reportEnabled

        // Created once per call of this method, not per subscription, so resubscribing the same
        // returned Completable continues the countdown.
        var remainRetryCount = retryCount
        // pluginUpdater is resolved only once here, so retries reuse this Completable even if
        // initialize runs during a delay.
        return activePlugins(activePlugin, *loadModes)
            .retryWhen { throwableFlowable ->
                throwableFlowable.flatMap { throwable ->
                    if (retryCount > 0) {
                        remainRetryCount--
                        if (remainRetryCount < 0) {
                            MLog.errorWithThrowableTag(
                                TAG,
                                "retry activeLoadModePluginsWithRetry error no remainRetyrCount",
                                throwable
                            )
                            return@flatMap Flowable.error(throwable)
                        }
                    }
                    MLog.errorWithThrowableTag(
                        TAG,
                        "retry activeLoadModePluginsWithRetry error remainRetryCount:$remainRetryCount",
                        throwable
                    )
                    // Later attempts ask for a forced load. The updater's Completable was built
                    // once with this same object, so the change only matters if the updater reads
                    // the object again on resubscription.
                    activePlugin.forceLoad = true
                    // When the timer emits, retryWhen resubscribes the upstream activation.
                    Flowable.timer(
                        retryTime,
                        TimeUnit.SECONDS
                    )
                }
            }
    }

    fun activePlugin(plugin: Plugin): Completable {
        return activePluginById(plugin.id)
    }

    fun activePluginById(pluginId: String): Completable {
        return pluginUpdater?.activePlugin(pluginId) ?: Completable.error(
            Throwable("pluginUpdater is null")
        )
    }

    /**
     * Each attempt reads pluginUpdater again inside flatMapCompletable. It sends the attempt
     * number as "retryTime" in the map it passes with the plugin id.
     */
    fun activePluginWithRetry(retryTime: Long = 5, retryCount: Int = 10, pluginId: String): Completable {
        var remainRetryCount = retryCount
        fun innerActivePlugin(pluginId: String ): Completable {
            // emits the number of the current attempt, starting at 1
            return Single.create<Int> { emitter ->
                emitter.onSuccess(
                    retryCount - remainRetryCount + 1
                )
            }.flatMapCompletable { it ->
                pluginUpdater?.activePlugin(pluginId, mutableMapOf<String, String>("retryTime" to it.toString()))
                    ?: Completable.error(Throwable("pluginUpdater is null"))
            }
        }
        // With no retry, remainRetryCount equals retryCount, so the single attempt reports 1.
        if (retryTime <= 0 && retryCount <= 0) {
            return innerActivePlugin(pluginId)
        }
        return innerActivePlugin(pluginId)
            .retryWhen { throwableFlowable ->
                throwableFlowable.flatMap { throwable ->
                    if (retryCount > 0) {
                        // Example with retryCount 3: the attempts report 1, 2, 3 and 4. The fourth
                        // failure takes the countdown to -1 and ends the chain with that error.
                        remainRetryCount--
                        if (remainRetryCount < 0) {
                            MLog.errorWithThrowableTag(
                                TAG,
                                "retry activePluginWithRetry error no remainRetyrCount",
                                throwable
                            )
                            return@flatMap Flowable.error(throwable)
                        }
                    }
                    MLog.errorWithThrowableTag(
                        TAG,
                        "retry activePluginWithRetry error remainRetryCount:$remainRetryCount",
                        throwable
                    )
                    Flowable.timer(
                        retryTime,
                        TimeUnit.SECONDS
                    )
                }
            }
    }

    /**
     * The vararg form always asks the updater to sync the server config.
     */
    fun updatePlugins(vararg loadModes: Int): Completable {
        return updatePlugins(loadModes, true)
    }

    fun updatePlugins(loadModes: IntArray, checkServerConfig: Boolean = true): Completable {
        return pluginUpdater?.updatePlugins(
            loadModes,
            syncServerConfig = checkServerConfig
        ) ?: Completable.error(Throwable("pluginUpdater is null"))
    }

    /**
     * Uses the same retry countdown as activePluginWithRetry. The attempt number goes in
     * reportInfo, and every attempt syncs the server config.
     */
    fun updatePluginsWithRetry(
        retryTime: Long = 5,
        retryCount: Int = 10,
        vararg loadModes: Int
    ): Completable {
        var remainRetryCount = retryCount
        fun innerUpdatePlugins(): Completable {
            // emits the number of the current attempt, starting at 1
            return Single.create<Int> { emitter ->
                emitter.onSuccess(
                    retryCount - remainRetryCount + 1
                )
            }.flatMapCompletable { it ->
                pluginUpdater?.updatePlugins(
                    loadModes,
                    syncServerConfig = true,
                    reportInfo = mutableMapOf<String, String>("retryTime" to it.toString())
                ) ?: Completable.error(Throwable("pluginUpdater is null"))
            }
        }

        if (retryTime <= 0 && retryCount <= 0) {
            // The path without retry goes through updatePlugins, which sends no reportInfo.
            return updatePlugins(*loadModes)
        }
        return innerUpdatePlugins().retryWhen { throwableFlowable ->
            throwableFlowable.flatMap { throwable ->
                if (retryCount > 0) {
                    remainRetryCount--
                    if (remainRetryCount < 0) {
                        MLog.errorWithThrowableTag(
                            TAG,
                            "retry updatePlugins error no remainRetyrCount",
                            throwable
                        )
                        return@flatMap Flowable.error(throwable)
                    }
                }
                MLog.errorWithThrowableTag(
                    TAG,
                    "retry updatePlugins error remainRetryCount:$remainRetryCount",
                    throwable
                )
                Flowable.timer(
                    retryTime,
                    TimeUnit.SECONDS
                )
            }
        }
    }
}
