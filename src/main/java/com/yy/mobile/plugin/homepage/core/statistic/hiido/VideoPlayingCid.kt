/*
 * Ignores its input and always yields the fixed report value "50001".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object VideoPlayingCid: Function1<VHolderHiidoInfo, String> {
    override fun invoke(info: VHolderHiidoInfo): String {
        return "50001"
    }
}
