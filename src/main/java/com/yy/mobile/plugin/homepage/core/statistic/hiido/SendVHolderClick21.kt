/*
 * Returns coverUrl as is and falls back to "0" only when it is null, so an empty URL passes
 * through unchanged.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick21 : Function1<VHolderHiidoInfo, String> by ({
    it.coverUrl ?: "0"
})
