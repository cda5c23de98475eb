/*
 * Reports info.itemIndex through toString, with no offset or adjustment applied.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

//位置
object VHolderClickKey10 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.itemIndex.toString()
    }
}
