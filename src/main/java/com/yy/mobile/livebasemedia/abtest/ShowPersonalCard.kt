/*
 * Control-group variant whose enabled value is fixed at true and cannot change.
 */
package com.yy.mobile.livebasemedia.abtest

class ShowPersonalCard: VideoTouchAbtest() {
    val enabled = true
    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getName(): String {
        return "对照组"
    }
}
