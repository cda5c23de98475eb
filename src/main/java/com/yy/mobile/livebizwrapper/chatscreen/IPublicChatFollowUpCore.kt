/*
 * Contract to show one chat message, hide, reset, pause and resume.
 */
package com.yy.mobile.livebizwrapper.chatscreen

import com.garvato.core.channel.PublicChatMessage

interface IPublicChatFollowUpCore {
    fun show(msg: PublicChatMessage)

    fun hide()

    fun onReset()

    fun pause()

    fun resume()
}
