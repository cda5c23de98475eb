/*
 * Experiment variant of the slide-style test; isExperiment is true.
 */
package com.yy.mobile.livebasebiz.liveslide

class BDLiveSlideStyleABtest1 : BDLiveSlideStyleABtest() {
    override val isExperiment = true
    override fun getName(): String = "实验组"

}
