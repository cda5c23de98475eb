/*
 * Experiment group ("实验组") for abTestKey: by default isHit is true and action is 1, so
 * getActionName ends in ":action:1".
 */
package com.yy.mobile.ui.speakguide.abtest

internal class QuickSpeechAbTest1(
    private val isHit: Boolean = true,
    private val action: Int = 1
) : QuickSpeechAbTest() {
    override fun getAction(): Int {
        return action
    }

    override fun isHit(): Boolean {
        return isHit
    }

    override fun getName(): String {
        return "实验组"
    }
}
