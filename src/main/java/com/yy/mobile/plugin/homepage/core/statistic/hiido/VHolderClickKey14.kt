/*
 * Reports info.labelKey through toString, without the null-to-empty fallback used for label.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

//标签的唯一标识
object VHolderClickKey14 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.labelKey.toString()
    }
}
