/*
 * Renders uid as text with no special case, so a zero uid gives "0".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick4 : Function1<VHolderHiidoInfo, String> by ({
    it.uid.toString()
})
