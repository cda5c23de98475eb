/*
 * Ignores its input and always yields the fixed label "0008".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object VideoPlayingLabel: Function1<VHolderHiidoInfo, String> {
    override fun invoke(info: VHolderHiidoInfo): String {
        return "0008"
    }
}
