/*
 * Satisfies the plugin updater interface without doing any plugin work. Each download, update,
 * activation and server-config call returns Completable.complete(), so subscribers get onComplete
 * at once and chained steps run straight away. getTag returns the companion TAG constant, and no
 * state is kept between calls.
 */
package com.yy.union.demo.entrypoint

import com.yy.mobile.small.IPluginUpdater
import io.reactivex.Completable
import io.reactivex.Single

class PluginUpdaterImpl : IPluginUpdater{
    override fun getTag(): String {

        return TAG
    }
    companion object {
        const val TAG: String = "PluginUpdaterImpl"
    }
    override fun downloadPlugin(pluginId: String): Completable {
        return Completable.complete()
    }

    /**
     * Load modes, the sync flag and report info are all ignored, so any input gets the same
     * completed result, including an empty array or a null map.
     */
    override fun updatePlugins(loadModes: IntArray, syncServerConfig: Boolean, reportInfo: Map<String, String>?): Completable {
        return Completable.complete()
    }

    override fun activePlugin(pluginId: String, reportInfo: Map<String, String>?): Completable {
        return Completable.complete()
    }

    override fun activeLoadModePlugins(activePlugin: IPluginUpdater.ActivePluginParams, loadModes: IntArray, reportInfo: Map<String, String>?): Completable {
        return Completable.complete()
    }

    override fun updateServerConfig(vararg loadModes: Int): Completable {
        return Completable.complete()
    }

    override fun parsePluginDependency(): Single<Map<String, List<String>>> {
        return Single.error( Throwable("need fix"))
    }
}
