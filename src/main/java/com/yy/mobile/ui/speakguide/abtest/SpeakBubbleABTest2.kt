/*
 * Control group ("对照组"), for which isEnabled always returns false.
 */
package com.yy.mobile.ui.speakguide.abtest

class SpeakBubbleABTest2 : SpeakBubbleABTest() {
    override fun isEnabled(): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }
}
