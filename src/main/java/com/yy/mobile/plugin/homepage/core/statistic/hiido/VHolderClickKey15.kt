/*
 * Reports info.columnCount through toString unchanged, with no default for zero.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

//当前频道的列数
object VHolderClickKey15 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.columnCount.toString()
    }
}
