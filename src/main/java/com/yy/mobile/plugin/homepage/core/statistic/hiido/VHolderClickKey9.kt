/*
 * Yields the holder info's title as a report value, or an empty string when the title is null.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object VHolderClickKey9: Function1<VHolderHiidoInfo, String> {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.title ?:""
    }
}
