/*
 * Turns the info's sequence into text with toString; nothing else is read.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UninterestedClickSequence : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String = info.sequence.toString()
}
