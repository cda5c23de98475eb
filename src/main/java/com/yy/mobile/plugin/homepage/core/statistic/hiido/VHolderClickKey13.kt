/*
 * Reports info.label, substituting an empty string when the label is null.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

//标签
object VHolderClickKey13 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.label ?: ""
    }
}
