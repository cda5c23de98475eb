package com.yy.mobile.livebizwrapper.chatscreen.view

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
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

    /**
     * A change of one holder in place runs as a plain move (no cross-fade, so a public-screen line
     * does not flicker when it is updated); two different holders get the default change.
     */
    fun animateChangeNew(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder,
                         fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop)
        }
        return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
    }
}
