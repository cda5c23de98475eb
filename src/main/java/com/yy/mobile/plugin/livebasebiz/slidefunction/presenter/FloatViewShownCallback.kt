/*
 * A no-argument callback whose invoke does nothing.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

object FloatViewShownCallback : () -> Unit {
    override fun invoke() {
    }

}
