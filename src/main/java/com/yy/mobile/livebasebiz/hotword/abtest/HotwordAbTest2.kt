/*
 * Control group of the scene hot-word bubble test; isInExperiment returns false.
 */
package com.yy.mobile.livebasebiz.hotword.abtest

class HotwordAbTest2 : HotwordAbTest() {
    override fun getName(): String = "对照组"

    override fun isInExperiment(): Boolean = false
}
