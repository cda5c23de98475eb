/*
 * Gesture sticker renderer that also accepts a listener for gesture results and animation
 * completion.
 */
package com.yy.mobile.basiceffectapi.render.gift

import tv.athena.live.videoeffect.thunderbolt.render.gesture.IGestureStickerRender

interface IGesturesGiftRender: IGestureStickerRender {

    fun setPlayStatusListener(listener: GesturesGiftPlayStatusListener)
}
