/*
 * Voice-chat A/B test contract: unlike the quick-message test, each variant's enabled flag can be
 * changed at runtime through setEnabled().
 */
package com.yy.mobile.entlive.component.bottomview.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * 语音聊天ab-test
 */
abstract class VoiceChatAbTest : Kind {
    abstract fun setEnabled(enabled: Boolean)
    abstract fun isEnabled(): Boolean
}
