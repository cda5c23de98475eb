// Stands in for the A/B SDK's experiment-curing helper: there is no experiment server here, so no live experiment is ever cured for the user.
package com.mobile.yy

class ABExpCuringUtil private constructor() {

    /** Whether the live layer's experiment has been cured (fixed) for this user. */
    fun isHitLive(): Boolean = false

    companion object {
        val instance: ABExpCuringUtil by lazy { ABExpCuringUtil() }
    }
}
