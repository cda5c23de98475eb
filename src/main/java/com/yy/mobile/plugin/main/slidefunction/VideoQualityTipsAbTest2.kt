/*
 * Control group: isEnabled returns enabled, which starts false but is a var and can be changed.
 */
package com.yy.mobile.plugin.main.slidefunction

/***
 * 画质引导气泡ab实验 --对照组
 */
class VideoQualityTipsAbTest2 : VideoQualityTipsAbTest() {
    var enabled = false

    override fun isEnabled() = enabled

    override fun getName(): String {
        return "对照组";
    }
}
