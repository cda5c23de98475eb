/*
 * Experiment group of the scene hot-word bubble test; isInExperiment returns true.
 */
package com.yy.mobile.livebasebiz.hotword.abtest

class HotwordAbTest1 : HotwordAbTest() {
    override fun getName(): String = "实验组"

    override fun isInExperiment(): Boolean = true
}
