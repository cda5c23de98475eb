/*
 * Passes dataType straight through, so a null dataType yields null.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick24 : Function1<VHolderHiidoInfo, String?> by ({
    it.dataType
})
