/*
 * Reports info.sectionIndex through toString unchanged, with no offset applied to it.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

//section的index索引
object VHolderClickKey16 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.sectionIndex.toString()
    }
}
