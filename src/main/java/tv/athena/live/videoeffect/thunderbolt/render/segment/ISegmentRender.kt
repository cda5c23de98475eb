/*
 * Internal contract for a segmentation renderer. It takes a model path and an optional
 * pre-processing listener, which can be cleared by passing null, and reports whether it is
 * enabled.
 */
package tv.athena.live.videoeffect.thunderbolt.render.segment

import tv.athena.live.videoeffect.thunderbolt.beauty.IPreProcessListener

internal interface ISegmentRender {

    /**
     * 当前每次都是重写素材列表，只支持Android文件路径
     */
    fun setModelPath(@Suppress("UNUSED_PARAMETER") path: String)

    /**
     * 不再通过该接口设置，需要通过[VideoEffectManager]来设置分割模型
     */
    @Deprecated("不再通过该接口设置，需要通过VideoEffectManager来设置分割模型")
    fun setModelPaths(@Suppress("UNUSED_PARAMETER") paths: Array<String>)

    fun setPreProcessListener(@Suppress("UNUSED_PARAMETER") delegate: IPreProcessListener?)

    fun isEnabled(): Boolean
}
