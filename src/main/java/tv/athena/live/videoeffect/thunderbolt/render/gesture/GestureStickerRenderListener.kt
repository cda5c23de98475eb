/*
 * Callback notified with the new sticker id whenever the gesture sticker effect changes.
 */
package tv.athena.live.videoeffect.thunderbolt.render.gesture

interface GestureStickerRenderListener {

    /**
     * 当手势挂件effectID变化时
     * @param id 挂件ID
     */
    fun onStickerChanged(@Suppress("UNUSED_PARAMETER") id: Int)
}
