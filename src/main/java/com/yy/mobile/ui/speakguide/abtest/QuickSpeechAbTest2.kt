/*
 * Control group ("对照组") for abTestKey: by default isHit is false and action is 2, so getActionName
 * ends in ":action:2".
 */
package com.yy.mobile.ui.speakguide.abtest

internal class QuickSpeechAbTest2(
    private val isHit: Boolean = false,
    private val action: Int = 2
) : QuickSpeechAbTest() {
    override fun getAction(): Int {
        return action
    }

    override fun isHit(): Boolean {
        return isHit
    }

    override fun getName(): String {
        return "对照组"
    }
}
