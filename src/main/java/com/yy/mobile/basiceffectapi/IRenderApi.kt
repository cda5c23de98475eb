/*
 * Supplies the gesture-sticker, text-sticker, gesture-gift and area-gift renderers, each built by
 * a factory method that takes the caller's Android Context.
 */
package com.yy.mobile.basiceffectapi

import android.content.Context
import com.yy.mobile.basiceffectapi.render.gift.IAreaGiftRender
import com.yy.mobile.basiceffectapi.render.gift.IGesturesGiftRender
import tv.athena.live.videoeffect.thunderbolt.render.gesture.IGestureStickerRender
import tv.athena.live.videoeffect.thunderbolt.render.textsticker.ITextStickerRender

interface IRenderApi {
    fun getGestureStickerRender(context: Context): IGestureStickerRender
    fun getTextStickerRender(context: Context): ITextStickerRender
    fun getGesturesGiftRender(context: Context): IGesturesGiftRender
    fun getAreaGiftRender(context: Context): IAreaGiftRender
}
