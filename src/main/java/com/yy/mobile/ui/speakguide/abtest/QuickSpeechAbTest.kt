/*
 * Base for the abTestKey experiment groups, where each subclass gives an action number and a hit
 * flag.
 */
package com.yy.mobile.ui.speakguide.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class QuickSpeechAbTest : Kind {
    abstract fun getAction(): Int
    abstract fun isHit(): Boolean

    fun getActionName(): String {
        // For action 1 this yields "yy_Android_800_kjfy:action:1".
        return "${abTestKey}:action:${getAction()}"
    }
}
