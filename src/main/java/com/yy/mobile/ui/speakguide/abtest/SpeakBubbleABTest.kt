/*
 * Base for the speak-bubble experiment, where each group reports whether the feature is on.
 */
package com.yy.mobile.ui.speakguide.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * 说话气泡
 */
abstract class SpeakBubbleABTest : Kind {
    abstract fun isEnabled(): Boolean
}
