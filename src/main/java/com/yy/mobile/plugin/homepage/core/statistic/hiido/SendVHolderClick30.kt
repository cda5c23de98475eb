/*
 * Renders subIndex as text with no special case, so 0 gives "0".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick30 : Function1<VHolderHiidoInfo, String> by ({
    it.subIndex.toString()
})
