/*
 * Contract for a gesture sticker renderer built on IOrangeFilterRenderDelegate. Callers supply
 * resource paths, flip settings, effects keyed by integer id, a listener for sticker changes and a
 * delegate for applying buffers.
 */
package tv.athena.live.videoeffect.thunderbolt.render.gesture

import tv.athena.live.videoeffect.thunderbolt.beauty.IOrangeFilterRenderDelegate

interface IGestureStickerRender :
    IOrangeFilterRenderDelegate {
    /**
     * 当前每次都是重写素材列表，只支持Android文件路径
     */
    fun setResourcePaths(@Suppress("UNUSED_PARAMETER") paths: Array<String>)

    fun setFlip(
        @Suppress("UNUSED_PARAMETER") flipHorizontal: Boolean,
        @Suppress("UNUSED_PARAMETER") flipVertical: Boolean
    )

    /**
     * Effects are added and later removed by the same integer id.
     */
    fun addEffect(@Suppress("UNUSED_PARAMETER") id: Int, @Suppress("UNUSED_PARAMETER") effect: GSEffect)

    fun removeEffect(@Suppress("UNUSED_PARAMETER") id: Int)

    fun setRenderListener(@Suppress("UNUSED_PARAMETER") listener: GestureStickerRenderListener)

    fun setApplyBufferDelegate(@Suppress("UNUSED_PARAMETER") delegate: IExecuteApplyBufferDelegate)
}
