/*
 * Renders liveType as text with no special case for any value, so 0 gives "0".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick27 : Function1<VHolderHiidoInfo, String> by ({
    it.liveType.toString()
})
