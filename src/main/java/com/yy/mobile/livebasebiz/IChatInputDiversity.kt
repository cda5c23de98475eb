/*
 * Every method has a default, so an implementation overrides only what differs. By default emoji
 * and voice are on and the max length is 0. Text-only, @ mentions and full screen are off.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IChatInputDiversity {
    fun isEmojiEnabled() = true
    fun isVoiceEnabled() = true
    fun getMaxLength() = 0
    fun isTextOnly() = false
    fun isAtEnabled() = false
    fun isFullScreen() = false
}
