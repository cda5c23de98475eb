/*
 * Experiment-group hot-word variant whose isEnabled returns the constructor's hit flag, true by
 * default.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

/**
 * 实验组
 */
class HotWordInteractionAbTest1 constructor(private val hit: Boolean = true) : HotWordInteractionAbTest() {

    override fun getName(): String {
        return "实验组"
    }

    override fun isEnabled(): Boolean {
        return hit
    }

}
