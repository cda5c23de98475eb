/*
 * Reports info.sequence through toString, passing the value on without formatting.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

//数据顺序
object UninterestedContainerLongClickKey3 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.sequence.toString()
    }
}
