/*
 * Implements IPluginUpdater by mapping plugin ids or load modes to NPS package names and
 * activating each package through NpsPluginLoaderProxy as a Completable. Load-mode requests gather
 * packages per index, drop duplicates and order them by their value in the plugin-id map. Id
 * requests look their packages up through NpsSmallMappingProxy. The per-package Completables are
 * joined with Completable.concat, so packages load one after another and the first error ends the
 * chain.
 */
package com.baidu.searchbox.valrelin.yylib.pluginmanager

import com.baidu.searchbox.valrelin.entrance.NpsSmallMapping
import com.yy.minlib.init.InitSource
import com.yy.mobile.nps.pluginmanager.NpsPluginLoaderProxy
import com.yy.mobile.nps.pluginmanager.NpsSmallMappingProxy
import com.yy.mobile.small.IPluginUpdater
import com.yy.mobile.util.log.MLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * NPS插件加载器
 */
class NpsPluginUpdater : IPluginUpdater {

    companion object {
        private const val TAG = "NpsPluginUpdater"
    }

    override fun getTag(): String = TAG

    /**
     * The package list is built eagerly on the calling thread when this method runs. Concat then
     * subscribes to each package's Completable only after the previous one completes.
     */
    override fun activeLoadModePlugins(
        activePlugin: IPluginUpdater.ActivePluginParams,
        loadModes: IntArray,
        reportInfo: Map<String, String>?
    ): Completable {
        return Completable.concat(
            Single.just(getPluginNamesByLoadModes(*loadModes))
                .flattenAsFlowable {
                    it.map {
                        activePluginWithPkgName(it, reportInfo)
                    }
                }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An id with no mapped packages fails at once. Otherwise the packages are activated in the
     * order the mapping returns them.
     */
    override fun activePlugin(pluginId: String, reportInfo: Map<String, String>?): Completable {
        val pkgNameList = NpsSmallMappingProxy.getPluginsBySmallId(pluginId)
        MLog.info(TAG, "activePlugin $pluginId pkgNameList:$pkgNameList")
        return when {
            pkgNameList.isEmpty() -> {
                Completable.error(Throwable("activePlugin pluginId:${pluginId} error not found pkgName"))
            }

            else -> {
                pkgNameList
                    .map {
                        MLog.info(TAG, "activePlugin pkgName:$it")
                        activePluginWithPkgName(it, reportInfo)
                    }.let {
                        Completable.concat(it)
                    }
            }
        }
    }

    /**
     * Downloading is done by activating the plugin with no report info.
     */
    override fun downloadPlugin(pluginId: String): Completable = activePlugin(pluginId, null)

    override fun parsePluginDependency(): Single<Map<String, List<String>>> = Single.error(Throwable("need fix"))

    override fun updatePlugins(
        loadModes: IntArray,
        syncServerConfig: Boolean,
        reportInfo: Map<String, String>?
    ): Completable {
        return activeLoadModePlugins(IPluginUpdater.ActivePluginParams(), loadModes, reportInfo)
    }

    /**
     * Completes at once without fetching anything.
     */
    override fun updateServerConfig(vararg loadModes: Int): Completable {
        return Completable.complete()
    }

    /**
     * Collects the packages for every load-mode index and keeps the first occurrence of each. It
     * then insertion-sorts them ascending by their value in getPluginIdMap. Packages with no entry
     * in that map are left out.
     */
    private fun getPluginNamesByLoadModes(vararg loadMode: Int): List<String> {
        val loadModeMap = NpsSmallMappingProxy.getPluginIdMap()
        val pkgList = loadMode
            .fold(mutableListOf<String>()) { list, index ->
                list.apply {
                    addAll(NpsSmallMappingProxy.getPluginsByIndex(index))
                }
            }
            .distinct()

        val mapList = mutableListOf<String>()
        // muList holds each kept package's mapped value at the same position as mapList, so both
        // lists are always inserted at the same index.
        val muList = mutableListOf<Int>()
        // keep the packages sorted by their mapped value
        pkgList.forEach {
            loadModeMap[it]?.apply {
                // Finds the first position whose value is >= the new value, so the new package
                // goes before equal values. For example, with muList [1, 3, 5] and value 3, index
                // is 1 and the result is [1, 3(new), 3, 5]. A value of 7 matches nothing and is
                // appended.
                var index: Int? = null
                muList.forEachIndexed { i, it ->
                    if (it >= this && index == null) {
                        index = i
                    }
                }
                if (index == null) {
                    muList.add(this)
                    mapList.add(it)
                } else {
                    muList.add(index!!, this)
                    mapList.add(index!!, it)
                }
            }
        }
        return mapList
    }

    /**
     * Already-active packages complete at once. Otherwise the loader's Boolean callback completes
     * or fails the emitter.
     */
    private fun activePluginWithPkgName(pkgName: String, reportInfo: Map<String, String>? = null): Completable {
        // Declared outside create so that doOnComplete can pass the same callback to
        // removeLoadCallback. It stays null when the package was already active.
        var mResultCallback: ((Boolean) -> Unit)? = null

        return Completable.create { emitter ->
            when {
                NpsPluginLoaderProxy.isPluginActive(pkgName) -> {
                    emitter.onComplete()
                }
                else -> {
                    mResultCallback = {
                        if (it) {
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable("loadPlugin $pkgName fail"))
                        }
                    }

                    // When InitSource.source is 3, only packages listed under the extlib mapping
                    // may load. Any other package errors without the loader being called.
                    when (InitSource.source) {
                        // started from create live
                        3 -> {
                            val pluginList: List<String> = NpsSmallMapping.getPackages("com.baidu.searchbox.valrelin.extlib")
                            MLog.info(TAG, "loadPlugin $pkgName, get dep plugin:$pluginList")
                            if (pluginList.contains(pkgName)) {
                                NpsPluginLoaderProxy.loadPlugin(pkgName, reportInfo, mResultCallback!!)
                            } else {
                                emitter.onError(Throwable("loadPlugin $pkgName intercept, from create live"))
                            }
                        }
                        else -> {
                            NpsPluginLoaderProxy.loadPlugin(pkgName, reportInfo, mResultCallback!!)
                        }
                    }
                }
            }
        }
            .doOnComplete {
                // Runs after a completion from either branch, unregistering the callback used for
                // this package.
                NpsPluginLoaderProxy.removeLoadCallback(pkgName, mResultCallback)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
