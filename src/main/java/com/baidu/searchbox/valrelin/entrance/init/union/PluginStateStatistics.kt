/*
 * Reports installed plugins that are not in the preinstalled-packages set and that have a state
 * entry with pluginState 2, mapping each plugin id to that entry's apk version code. Only activity
 * names that NewChnDoImpl judges to be XrMainActivity or LiveTemplateActivity trigger the report.
 * The first such call takes the one-time flag even when nothing ends up reported, so later calls
 * do nothing for the life of this object.
 */
package com.baidu.searchbox.valrelin.entrance.init.union

import com.baidu.searchbox.valrelin.entrance.nps.pluginmanager.PluginInstallActionUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.statistics.newchndo.NewChnDoImpl
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionPluginInstallAction
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * unionsdk 插件和插件的状态统计
 */
object PluginStateStatistics {

    /**
     * Set to true by the first qualifying call and never reset; compareAndSet lets exactly one
     * thread run the report even under concurrent calls.
     */
    private val reported = AtomicBoolean(false)

    /**
     * 进入直播相关页面时（只上报一次）统计已安装、不在更新列表中、且存在状态为 2 的插件及其版本号
     */
    fun reportAbnormalPlugins(actName: String) {
        if (!NewChnDoImpl.isXrMainActivity(actName) && !NewChnDoImpl.isLiveTemplateActivity(
                actName
            )
        ) {
            return
        }
        if (reported.compareAndSet(false, true)) {
            MLog.info(
                "PluginStateStatistics",
                "installedPlugin = ${PluginInstallActionUtils.installedPlugins.keys}" +
                        "\nupdatedPlugin = ${PluginInstallActionUtils.preInstalledPackages}"
            )
            val abnormalPlugins = mutableMapOf<String, String>()
            // If no YY2UnionPluginInstallAction api is available, every id is skipped and the map
            // stays empty.
            PluginInstallActionUtils.installedPlugins.keys.forEach { installedPluginId ->
                InternalApiBridge.getApi(YY2UnionPluginInstallAction::class.java)
                    ?.getPluginState(installedPluginId)
                    ?.firstOrNull { it.pluginState == 2 }
                    ?.let { ready ->
                        //不在更新列表里面
                        if (!PluginInstallActionUtils.preInstalledPackages.contains(installedPluginId)) {
                            // The value is the version code of the first state entry with
                            // pluginState 2; later entries for the same id are not examined.
                            abnormalPlugins[installedPluginId] = ready.apkVersionCode
                        }
                    }
            }
            // Nothing is sent when no plugin qualifies or when no ICompletionRateStatistic is
            // available.
            if (abnormalPlugins.isNotEmpty()) {
                DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
                    ?.customizeTagInfo("abnormalPluginInfo", abnormalPlugins, null)
            }
        }
    }
}
