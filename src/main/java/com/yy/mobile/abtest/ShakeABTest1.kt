/*
 * Experiment-group kind: isExperiment returns true, and its name is the experiment-group label.
 */
package com.yy.mobile.abtest

/**
 * 实验组
 */
class ShakeABTest1 : ShakeABTest() {
    override fun isExperiment(): Boolean {
        return true
    }

    override fun getName(): String {
        return "实验组"
    }
}
