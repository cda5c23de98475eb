/*
 * Base for bubbleAbTestKey groups, which builds "<bubbleAbTestKey>:action:<n>" from each
 * subclass's getAction.
 */
package com.yy.mobile.ui.speakguide.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class QuickSpeechBubbleAbTest : Kind {
    abstract fun getAction(): Int
    fun getActionName(): String {
        return "${bubbleAbTestKey}:action:${getAction()}"
    }
}
