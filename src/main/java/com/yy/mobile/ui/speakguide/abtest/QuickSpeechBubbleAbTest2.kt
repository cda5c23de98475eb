/*
 * Control group ("对照组") for bubbleAbTestKey, whose action defaults to 2, giving ":action:2" names.
 */
package com.yy.mobile.ui.speakguide.abtest

internal class QuickSpeechBubbleAbTest2(
    private val action: Int = 2
) : QuickSpeechBubbleAbTest() {
    override fun getAction(): Int {
        return action
    }

    override fun getName(): String {
        return "对照组"
    }
}
