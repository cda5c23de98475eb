package com.yy.mobile.livebizwrapper.chatscreen.view

import androidx.recyclerview.widget.DefaultItemAnimator
import com.yy.minlib.channel.publicchat.IPublicChatView

abstract class BaseDefaultItemAnimator: DefaultItemAnimator() {
    var startPosition = 0
        set(value) {
            field = value
            // Moving the start invalidates the cached slide distance, so the next animateAdd
            // measures it again.
            offset = 0
        }

    var offset = 0

    var chatView: IPublicChatView? = null
}
