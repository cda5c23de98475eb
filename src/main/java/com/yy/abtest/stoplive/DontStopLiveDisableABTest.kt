/*
 * Control arm of the background "don't stop live" test: isEnabled always returns false.
 */
package com.yy.abtest.stoplive

class DontStopLiveDisableABTest : DontStopLiveABTest() {

    override fun getName(): String {
        return "对照组"
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
