/*
 * Control-group kind: isExperiment returns false, and its name is the control-group label.
 */
package com.yy.mobile.abtest

/**
 * 对照组
 */
class ShakeABTest0 : ShakeABTest() {
    override fun isExperiment(): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }
}
