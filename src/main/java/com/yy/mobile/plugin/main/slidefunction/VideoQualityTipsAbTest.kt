/*
 * Base of the experiment groups; each subclass answers isEnabled.
 */
package com.yy.mobile.plugin.main.slidefunction

import com.duowan.mobile.main.kinds.Kind

/***
 * 画质引导气泡ab实验
 */
abstract class VideoQualityTipsAbTest : Kind {
    abstract fun isEnabled(): Boolean;
}
