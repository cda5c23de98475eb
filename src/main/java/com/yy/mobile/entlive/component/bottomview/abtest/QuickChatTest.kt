/*
 * Marker type for the quick-message A/B test: each variant answers isEnabled() and, through Kind,
 * getName().
 */
package com.yy.mobile.entlive.component.bottomview.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * 快捷消息ab-test
 */
abstract class QuickChatTest : Kind {
    abstract fun isEnabled(): Boolean
}
