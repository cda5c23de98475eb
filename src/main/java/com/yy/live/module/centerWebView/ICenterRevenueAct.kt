package com.yy.live.module.centerWebView

/**
 * The revenue activity shown in a centre bar; the bar asks it whether the room is in landscape.
 */
interface ICenterRevenueAct {
    val isLandscape: Boolean

    /** Shows the bar now on top and hides the others; bars call it once their content is ready. */
    fun updateRevenueActShowState()

    /** Told after the bar named actName was shown. */
    fun notifyShowActBar(actName: String?)
}
