/*
 * Declares plugin update operations as RxJava Completable or Single results: updating by load
 * modes, refreshing server config, parsing dependencies into a map of string lists, and activating
 * or downloading plugins.
 */
package com.yy.mobile.small

import io.reactivex.Completable
import io.reactivex.Single

interface IPluginUpdater {
    /**
     * syncServerConfig defaults to true and reportInfo to null, so Kotlin callers can pass only
     * the load modes.
     */
    fun updatePlugins(loadModes: IntArray, syncServerConfig: Boolean = true, reportInfo: Map<String, String>? = null): Completable
    fun updateServerConfig(vararg loadModes: Int): Completable
    fun parsePluginDependency(): Single<Map<String, List<String>>>
    fun activeLoadModePlugins(activePlugin: ActivePluginParams, loadModes: IntArray, reportInfo: Map<String, String>? = null): Completable
    fun activePlugin(pluginId: String, reportInfo: Map<String, String>? = null): Completable
    fun downloadPlugin(pluginId: String): Completable
    fun getTag(): String

    /**
     * Options for activeLoadModePlugins: reporting starts enabled and forced loading disabled.
     */
    class ActivePluginParams {
        var reportEnabled: Boolean = true
        var forceLoad: Boolean = false
    }
}
