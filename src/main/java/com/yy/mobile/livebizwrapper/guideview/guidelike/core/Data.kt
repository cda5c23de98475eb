/*
 * Pairs an integer state with a list of WhiteConfig entries.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike.core

data class Data(
    val state: Int,
    val whiteConfigs: List<WhiteConfig>
)
