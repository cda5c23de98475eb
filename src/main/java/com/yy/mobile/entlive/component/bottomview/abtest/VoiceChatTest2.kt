/*
 * Control-group voice-chat variant named "对照组". It starts disabled, and setEnabled() overwrites
 * the flag that isEnabled() later returns.
 */
package com.yy.mobile.entlive.component.bottomview.abtest

/**
 * 语音聊天ab-test 对照组
 */
class VoiceChatTest2 : VoiceChatAbTest() {
    private var enabled = false

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getName(): String {
        return "对照组"
    }
}
