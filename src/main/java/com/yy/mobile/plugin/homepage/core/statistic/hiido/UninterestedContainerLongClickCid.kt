/*
 * Returns one fixed cid string for every VHolderHiidoInfo, ignoring all its fields.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UninterestedContainerLongClickCid : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return "50002"
    }
}
