/*
 * Experiment-group voice-chat variant named "实验组". It starts enabled, and setEnabled() overwrites
 * the flag that isEnabled() later returns.
 */
package com.yy.mobile.entlive.component.bottomview.abtest

/**
 * 语音聊天ab-test 实验组1
 */
class VoiceChatTest1 : VoiceChatAbTest() {
    private var enabled = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getName(): String {
        return "实验组"
    }
}
