/*
 * URI-encodes the info's statLabel with Uri.encode, so the text is safe as a URI component.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

import android.net.Uri

object StatisticForTitleStatLabel : (VHolderHiidoInfo) -> String {
    /**
     * Uri.encode returns null for a null statLabel, so the elvis turns that case into an empty
     * string.
     */
    override fun invoke(info: VHolderHiidoInfo): String = Uri.encode(info.statLabel) ?: ""
}
