/*
 * Supplies chat-input feature flags for this build. Emoji and @ are on only while the template
 * manager core reports no template change, or when that core is missing. Voice is always on, and
 * text-only and full-screen fall back to the interface defaults.
 */
package com.yy.mobile.livebizwrapper.chatinput

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.yy.mobile.livebasebiz.IChatInputDiversity
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

class UnionChatInput : IChatInputDiversity {
    override fun isEmojiEnabled(): Boolean = isNewChatInputEnabled()
    override fun isTextOnly(): Boolean = super<IChatInputDiversity>.isFullScreen()
    override fun isFullScreen(): Boolean = super<IChatInputDiversity>.isTextOnly()
    override fun isAtEnabled(): Boolean = isNewChatInputEnabled()
    override fun isVoiceEnabled(): Boolean = true
    override fun getMaxLength(): Int = R.layout.public_chat_input_popup_component

    private fun isNewChatInputEnabled(): Boolean {
        val tempCore = ICoreManagerBase.getCore(ITemplateMgrCore::class.java)
        // With no ITemplateMgrCore registered, the new input is treated as enabled.
        return if (tempCore != null) {
            !tempCore.isTemplateChanged()
        } else {
            true
        }
    }
}
