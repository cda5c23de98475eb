/*
 * Experimental arm of the insert-small-video experiment: it is named as the experiment group and
 * isEnabled is always true.
 */
package com.yy.abtest.stoplive

class StopLiveInsertSmallVideoABTest1 : StopLiveInsertSmallVideoABTest() {

    override fun getName(): String {
        return "实验组"
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
