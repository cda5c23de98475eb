/*
 * Control-group Kind: isEnabled returns the mutable enabled flag, which starts false and changes
 * only if reassigned.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline

/**
 * @description 对照组
 */
class StreamLineAbTest2: StreamLineAbTest() {
    var enabled = false
    override fun isEnabled(): Boolean = enabled
    override fun getName(): String {
        return "对照组"
    }
}
