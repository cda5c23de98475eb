/*
 * Control-group follow variant; isEnabled returns the hit flag, which defaults to false.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

class FollowAbTest2 constructor(private val hit: Boolean = false) : FollowAbTest() {

    override fun getName(): String {
        return "对照组"
    }

    override fun isEnabled(): Boolean {
        return hit
    }

}
