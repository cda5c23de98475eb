/*
 * Declares a single boolean switch; SpeakBubbleShowImpl is one implementation.
 */
package com.yy.mobile.entlive.client.speakbubble

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 是否打开冒泡功能
 */
@FlavorDiffApi
interface ISpeakBubbleShowDeversity {
    fun isOpen() : Boolean
}
