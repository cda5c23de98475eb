/*
 * Turns the hasMore boolean into "1" when true and "0" when false.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick19 : Function1<VHolderHiidoInfo, String> by ({
    if (it.hasMore) "1" else "0"
})
