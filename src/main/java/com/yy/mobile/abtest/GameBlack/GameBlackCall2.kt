/*
 * Control-group variant of the game black-call test; isExperiment always returns false.
 */
package com.yy.mobile.abtest.GameBlack

class GameBlackCall2() : GameBlackCallABTest() {

    override fun isExperiment(): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }
}
