/*
 * Implements IChatInputDiversity by passing every setting, from max length to the emoji, voice,
 * text-only, full-screen and at switches, to the interface's default methods.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.mobile.livebasebiz.IChatInputDiversity

class DefaultChatInputDiversityImpl : IChatInputDiversity{
    override fun getMaxLength() = super.getMaxLength()

    override fun isEmojiEnabled() = super.isEmojiEnabled()

    override fun isVoiceEnabled() = super.isVoiceEnabled()

    override fun isTextOnly() = super.isTextOnly()

    override fun isFullScreen() = super.isFullScreen()

    override fun isAtEnabled() = super.isAtEnabled()
}
