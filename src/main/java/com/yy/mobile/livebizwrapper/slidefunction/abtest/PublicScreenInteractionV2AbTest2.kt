/*
 * Control-group variant of the public-screen interaction switch; isEnabled returns a private flag
 * set to false.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

/**
 * 对照组
 */
class PublicScreenInteractionV2AbTest2 : PublicScreenInteractionV2AbTest() {

    private var enabled : Boolean = false

    override fun getName(): String {
        return "对照组"
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

}
