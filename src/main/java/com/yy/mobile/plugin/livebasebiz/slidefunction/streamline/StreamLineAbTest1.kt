/*
 * Experiment-group Kind: isEnabled always returns true, since enabled is a read-only val fixed at
 * true.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline

/**
 * @description 实验组
 */
class StreamLineAbTest1: StreamLineAbTest() {
    val enabled = true
    override fun isEnabled(): Boolean = enabled
    override fun getName(): String {
        return "实验组"
    }
}
