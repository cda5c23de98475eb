/*
 * Control arm of the insert-small-video experiment: it is named as the control group and isEnabled
 * is always false.
 */
package com.yy.abtest.stoplive

class StopLiveInsertSmallVideoABTest2 : StopLiveInsertSmallVideoABTest() {

    override fun getName(): String {
        return "对照组"
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
