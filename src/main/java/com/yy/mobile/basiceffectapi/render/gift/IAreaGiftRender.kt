/*
 * Extends the gesture sticker renderer with a call that plays a gift from an id, a GSEffect and a
 * resource path, and with a listener for when playback finishes.
 */
package com.yy.mobile.basiceffectapi.render.gift

import tv.athena.live.videoeffect.thunderbolt.render.gesture.GSEffect
import tv.athena.live.videoeffect.thunderbolt.render.gesture.IGestureStickerRender

interface IAreaGiftRender: IGestureStickerRender {

    fun playGift(id: Int, effect: GSEffect, resPath:String)

    fun setPlayStatusListener(listener: AreaGiftPlayStatusListener)
}
