/*
 * Builds a readable text report of plugin install states. For each pluginPackages entry it asks
 * the YY2UnionPluginInstallAction API, found through InternalApiBridge, for the states of that
 * package. It then appends the label and one line per state, giving apkVersionCode and the text
 * from describeState.
 */
package com.yy.mobile.core.union

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.PluginState
import com.yy.mobile.internal.yy2union.YY2UnionPluginInstallAction

object UnionPluginStateUtil {
    /**
     * Keys are the labels printed in the report; values are the package names queried.
     */
    val pluginPackages = mapOf(
        "rtc插件" to "com.baidu.searchbox.valrelin.extlib",
        "yy一级插件entrance" to "com.baidu.searchbox.valrelin.entrance",
        "yy 1.5级插件yylib" to "com.baidu.searchbox.valrelin.yylib",
        "yy直播间二级插件liveroom" to "com.baidu.searchbox.valrelin.liveroom",
        "yy游戏插件game" to "com.baidu.searchbox.valrelin.game",
        "yy开播插件createlive" to "com.baidu.searchbox.valrelin.createlive",
        "yy玩法二级插件interaction" to "com.baidu.searchbox.valrelin.interaction",
        "yy语音房插件audiolive" to "com.baidu.searchbox.valrelin.audiolive",
        "媒体二级插件business" to "com.baidu.live.media.business",
        "媒体开播插件bjhlivenps" to "com.baidu.searchbox.bjhlivenps"
    )
    /**
     * 构建插件状态报告
     */
    fun buildPluginStatusReport(): String {
        var report = "插件状态（已下发/已下载/已安装）:\n"
        for (entry in pluginPackages) {
            val pluginStates = InternalApiBridge.getApi(YY2UnionPluginInstallAction::class.java)?.getPluginState(entry.value)
            // A null result, including a missing API, drops that plugin from the report, so with
            // no API only the header line is returned.
            if (pluginStates == null) continue
            report += "${entry.key}状态-->\n"
            pluginStates?.forEach {
                report += "${it.apkVersionCode}:${describeState(it)}\n"
            }
            report += "\n"
        }
        return report
    }
    /**
     * Maps codes 0, 1 and 2 to their labels; any other code, for example 5, becomes 未知状态:5.
     */
    private fun describeState(state: PluginState): String {
        val stateStr = mapOf(
            0 to "已安装",
            1 to "已下载",
            2 to "已下发"
        )[state.pluginState]
        
        return stateStr ?: "未知状态:${state.pluginState}"
    }
}
