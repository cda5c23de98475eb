/*
 * Experiment-group variant whose enabled flag starts false and callers may switch on.
 */
package com.yy.mobile.livebasemedia.abtest

class ShowFloatingGoods: VideoTouchAbtest() {
    var enabled = false
    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getName(): String {
        return "实验组"
    }
}
