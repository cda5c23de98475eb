/*
 * Declares the view contract that takes sticker text events and clears them.
 */
package com.yy.mobile.liveapi.stickertext

import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent
import com.yy.mobile.mvp.MvpView

interface IStickerComponent : MvpView {

    fun onStickerTextEvent(event: StickerTextEvent)
    fun clear()
}
