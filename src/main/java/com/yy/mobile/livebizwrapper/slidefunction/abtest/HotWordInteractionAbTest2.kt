/*
 * Control-group hot-word variant whose isEnabled returns the constructor's hit flag, false by
 * default.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

/**
 * 对照组
 */
class HotWordInteractionAbTest2 constructor(private val hit: Boolean = false) : HotWordInteractionAbTest() {

    override fun getName(): String {
        return "对照组"
    }

    override fun isEnabled(): Boolean {
        return hit
    }

}
