/*
 * A bizType of 1 gives the fixed "8". Any other bizType gives moduleId as text.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick3 : Function1<VHolderHiidoInfo, String?> by ({
    if (it.bizType == 1) "8" else it.moduleId.toString()
})
