/*
 * Works out, from the usable installed versions of five live-room plugin packages, which main
 * version (apkVersionCode / 1000) the most packages share, and turns that into report values.
 * getReportMap calls updateUsefulPlugins, which stores the result of computeUsefulPlugins in the
 * shared usefulPlugins field and then reads it back. computeUsefulPlugins asks installApi for each
 * package's states, keeps versions whose state is 0 or 1, groups package names by main version and
 * picks the largest group. A group is kept only when its main version is nonzero and below
 * entranceVer / 1000, so entranceVer must be set before getReportMap can report anything.
 */
package com.yy.minlib.statistics

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.PluginState
import com.yy.mobile.internal.yy2union.YY2UnionPluginInstallAction
import com.yy.mobile.util.log.MLog

/**
 *
 * 计算yy客户端保留的可用插件最多的主版本，与入口版本比较后生成上报数据
 *
 */
object WastedPluginStateGetter {

    private var TAG = "WastedPluginStateGetter"

    /**
     * 保留的有用的插件列表
     */
    var usefulPlugins: UsefulPlugins? = null

    /**
     * 进入版本号
     */
    var entranceVer = -1

    private val installApi: YY2UnionPluginInstallAction? by lazy {
        InternalApiBridge.getApi(YY2UnionPluginInstallAction::class.java)
    }


    /**
     * Each computation queries these packages in this order.
     */
    private val livePackages = listOf(
        "com.baidu.searchbox.valrelin.extlib",
        "com.baidu.searchbox.valrelin.yylib",
        "com.baidu.searchbox.valrelin.liveroom",
        "com.baidu.searchbox.valrelin.game",
        "com.baidu.searchbox.valrelin.interaction"
    )

    /**
     * 计算有用的插件版本
     */
    private fun computeUsefulPlugins(): UsefulPlugins? {
        val installedPlugins =
            mutableListOf<String>()//包版本号列表

        val pluginsMap =
            mutableMapOf<String, List<String>?>()//直播插件包，包版本号列表

        // A package whose lookup returns null, for example when installApi is null, is stored as
        // null and skipped later.
        livePackages.forEach { pkg ->
            pluginsMap[pkg] = getUsablePluginVersions(pkg)
        }

        //混合列表
        pluginsMap.values.forEach {
            it?.let { usables ->
                installedPlugins.addAll(usables)
            }
        }
        //主版本列表
        val mainVerList = installedPlugins.map { it.toInt() / 1000 }.distinct()

        // Maps each main version to the packages that have at least one usable version with that
        // main version. Example: versions "12034" and "12100" both give 12, and each package is
        // added at most once per main version because of firstOrNull.
        val usefulMap = mutableMapOf<Int, MutableList<String>>()
        mainVerList.forEach { mainVer ->
            pluginsMap.forEach { (packageName, versions) ->
                versions?.firstOrNull { it.toInt() / 1000 == mainVer }?.let {
                    val usefulPlugins = usefulMap[mainVer] ?: mutableListOf()
                    usefulPlugins.add(packageName)
                    usefulMap[mainVer] = usefulPlugins
                }
            }
        }
        //寻找可用插件最多的主版本号
        var maxUsefulVer = 0
        var maxUsefulPlugins = 0
        // The strict > keeps the first key in iteration order on a tie. Example: {12:[a,b],
        // 13:[a,b]} gives 12.
        usefulMap.keys.forEach {
            if ((usefulMap[it]?.size ?: 0) > maxUsefulPlugins) {
                maxUsefulPlugins = usefulMap[it]?.size ?: 0
                maxUsefulVer = it
            }
        }
        // Example: maxUsefulVer 12 and entranceVer 13005 give 12 < 13, so a result is kept. While
        // entranceVer is still -1, -1 / 1000 is 0, so no result is kept.
        return if (maxUsefulVer != 0 && (maxUsefulVer < entranceVer / 1000)) {
            usefulMap[maxUsefulVer]?.let {
                UsefulPlugins(maxUsefulVer, it.toList())
            }
        } else {
            MLog.info(
                TAG,
                "maxUsefulVer:$maxUsefulVer, entranceVer:$entranceVer not report"
            )
            null
        }
    }

    private fun updateUsefulPlugins() {
        try {
            MLog.info(TAG, "updateUsefulPlugins")
            // If the computation throws, for example because toInt fails on a non-numeric version,
            // this assignment is skipped and the previous value stays.
            usefulPlugins = computeUsefulPlugins()
            MLog.info(TAG, "updateUsefulPlugins, maxUsefulPluginVer:${usefulPlugins?.getTopVer()}")
        } catch (e: Exception) {
            MLog.error(TAG, "updateUsefulPlugins error:${e.message}")
        }
    }

    /**
     *
     * maxUsefulPluginVer 最大可用插件版本
     * maxUsefulPluginSize 插件包个数
     * maxUsefulPluginPkgs 插件包名字列表, 用‘-’ 做split
     */
    fun getReportMap(): Map<String, Any> {
        val report = mutableMapOf<String, Any>()
        // The value is recomputed on every call, so the report reflects the current plugin states.
        WastedPluginStateGetter.updateUsefulPlugins()
        report["maxUsefulPluginVer"] = usefulPlugins?.getTopVer() ?: 0
        report["maxUsefulPluginSize"] = usefulPlugins?.getPlugins()?.size ?: 0
        // Package names are joined with a trailing '-', so [a, b] becomes "a-b-". With no result,
        // the value is "".
        report["maxUsefulPluginPkgs"] = usefulPlugins?.getPlugins()?.let { plugins ->
            var allPkgs = ""
            plugins.forEach {
                allPkgs += "$it-"
            }
            allPkgs
        } ?: ""
        return report
    }


    /**
     * 获取指定插件所有可用的插件版本
     */
    private fun getUsablePluginVersions(packageName: String) =
        installApi?.getPluginState(packageName)?.filter {
            (it as PluginState).pluginState == 0
                    || it.pluginState == 1
        }?.map {
            (it as PluginState).apkVersionCode
        }
}
