/*
 * Experimental arm of the background "don't stop live" test: isEnabled always returns true.
 */
package com.yy.abtest.stoplive

class DontStopLiveEnableABTest : DontStopLiveABTest() {

    override fun getName(): String {
        return "实验组"
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
