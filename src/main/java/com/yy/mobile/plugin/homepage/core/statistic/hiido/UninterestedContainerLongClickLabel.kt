/*
 * Returns one fixed label string for every input; the info argument is never read.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UninterestedContainerLongClickLabel : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return "0009"
    }
}
