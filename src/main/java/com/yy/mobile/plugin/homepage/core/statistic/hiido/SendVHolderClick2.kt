/*
 * A bizType of 1 gives the fixed "1005". Any other bizType gives moduleType as text.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick2 : Function1<VHolderHiidoInfo, String?> by ({
    if (it.bizType == 1) "1005" else it.moduleType.toString()
})
