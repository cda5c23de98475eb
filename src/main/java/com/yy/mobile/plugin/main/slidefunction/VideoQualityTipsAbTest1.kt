/*
 * Experiment group: isEnabled always returns true, since enabled is a val.
 */
package com.yy.mobile.plugin.main.slidefunction

/***
 * 画质引导气泡ab实验 --实验组
 */
class VideoQualityTipsAbTest1 : VideoQualityTipsAbTest() {
    val enabled = true

    override fun isEnabled() = enabled

    override fun getName(): String {
        return "实验组";
    }
}
