/*
 * Experiment group ("实验组") for bubbleAbTestKey, whose action defaults to 1, giving ":action:1"
 * names.
 */
package com.yy.mobile.ui.speakguide.abtest

internal class QuickSpeechBubbleAbTest1(
    private val action: Int = 1
) : QuickSpeechBubbleAbTest() {
    override fun getAction(): Int {
        return action
    }

    override fun getName(): String {
        return "实验组"
    }
}
