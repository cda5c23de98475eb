package com.garvato.core.medal

import com.yy.mobile.richtext.XmlChannelMessage

/**
 * Handlers get both the parsed medal entry and the chat message that carried it.
 */
interface IPublicChatMedalListener {
    /**
     * @param medalEntry medal info entry
     * @param message chat message
     */
    fun onMedalMessage(medalEntry: PenetrateInfoEntry, message: XmlChannelMessage)
}
