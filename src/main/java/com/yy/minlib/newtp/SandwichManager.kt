/*
 * Forwards dot readiness and show-listener registration to SandwichSliceManager, with the mini
 * flag defaulting to false.
 */
package com.yy.minlib.newtp

import com.yy.minlib.newtp.slice.SandwichSliceManager

object SandwichManager {
    fun show(dot: BaseSandwichDot, isMini: Boolean = false) {
        SandwichSliceManager.onDotReady(dot, isMini)
    }

    fun showWithListener(dot: BaseSandwichDot, onShow: (ShowState) -> Unit, isMini: Boolean = false) {
        SandwichSliceManager.listenShouldShow(dot, onShow, isMini)
    }
}
