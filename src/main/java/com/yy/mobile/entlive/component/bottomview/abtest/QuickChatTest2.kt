/*
 * Control-group variant of the quick-message test: enabled is never reassigned here, so
 * isEnabled() always returns false.
 */
package com.yy.mobile.entlive.component.bottomview.abtest

/**
 * 快捷消息ab-test 对照组
 */
class QuickChatTest2 : QuickChatTest() {
    private var enabled = false

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getName(): String {
        return "对照组"
    }
}
