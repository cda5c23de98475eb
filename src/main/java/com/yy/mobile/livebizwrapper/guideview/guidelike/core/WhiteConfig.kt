/*
 * Holds one sid and ssid pair, as listed in Data.whiteConfigs.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike.core

data class WhiteConfig(
    val sid: Int,
    val ssid: Int
)
