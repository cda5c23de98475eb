/*
 * Control variant of the slide-style test; isExperiment is false.
 */
package com.yy.mobile.livebasebiz.liveslide

class BDLiveSlideStyleABtest2 : BDLiveSlideStyleABtest() {
    override val isExperiment = false
    override fun getName(): String = "对照组"

}
