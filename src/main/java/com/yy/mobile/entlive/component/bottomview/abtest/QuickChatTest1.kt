/*
 * Experiment-group variant of the quick-message test: isEnabled() always returns true and
 * getName() returns "实验组".
 */
package com.yy.mobile.entlive.component.bottomview.abtest

/**
 * 快捷消息ab-test 实验组1
 */
class QuickChatTest1 : QuickChatTest() {
    private val enabled = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getName(): String {
        return "实验组"
    }
}
