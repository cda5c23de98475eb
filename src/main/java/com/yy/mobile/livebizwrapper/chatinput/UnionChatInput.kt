package com.yy.mobile.livebizwrapper.chatinput

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.yy.mobile.livebasebiz.IChatInputDiversity
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

class UnionChatInput : IChatInputDiversity {
    override val isEmojiEnabled: Boolean
        get() = isNewChatInputEnabled()
    /**
     * Reads the parent's isFullScreen, not its isTextOnly.
     */
    override val isTextOnly: Boolean
        get() = super<IChatInputDiversity>.isFullScreen()
    /**
     * Reads the parent's isTextOnly, not its isFullScreen.
     */
    override val isFullScreen: Boolean
        get() = super<IChatInputDiversity>.isTextOnly()
    override val isAtEnabled: Boolean
        get() = isNewChatInputEnabled()
    override val isVoiceEnabled: Boolean
        get() = true
    override val maxLength: Int
        get() = R.layout.public_chat_input_popup_component

    /**
     * Enabled when the template has not changed, and also when no template core is registered.
     */
    private fun isNewChatInputEnabled(): Boolean {
        val tempCore = ICoreManagerBase.getCore(ITemplateMgrCore::class.java)
        return if (tempCore != null) {
            !tempCore.isTemplateChanged()
        } else {
            true
        }
    }
}
