/*
 * Experiment group ("实验组"), for which isEnabled always returns true.
 */
package com.yy.mobile.ui.speakguide.abtest

class SpeakBubbleABTest1 : SpeakBubbleABTest() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun getName(): String {
        return "实验组"
    }
}
