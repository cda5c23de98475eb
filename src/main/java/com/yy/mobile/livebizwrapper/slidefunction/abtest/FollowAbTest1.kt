/*
 * Experiment-group follow variant; isEnabled returns the hit flag, which defaults to true.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

class FollowAbTest1 constructor(private val hit: Boolean = true) : FollowAbTest() {

    override fun getName(): String {
        return "实验组"
    }

    override fun isEnabled(): Boolean {
        return hit
    }

}
