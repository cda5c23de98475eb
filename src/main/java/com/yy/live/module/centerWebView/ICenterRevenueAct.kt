package com.yy.live.module.centerWebView

/**
 * The revenue activity shown in a centre bar; the bar asks it whether the room is in landscape.
 */
interface ICenterRevenueAct {
    val isLandscape: Boolean
}
