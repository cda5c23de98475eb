/*
 * Experiment-group variant of the public-screen interaction switch; isEnabled returns a private
 * flag fixed at true.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

/**
 * 实验组
 */
class PublicScreenInteractionV2AbTest1 : PublicScreenInteractionV2AbTest() {

    private val enabled : Boolean = true

    override fun getName(): String {
        return "实验组"
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

}
