/*
 * Carries per-frame inputs for OfAITextureRender.render: texture sizes, a segmentation mask with
 * its portrait regions, face landmarks, and ready flags that decide which of these the renderer
 * forwards.
 */
package com.yy.live.module.ofplayer.player.render

import android.graphics.RectF

class AITextureParams(contextId: Int, effectId: Int): ITextureParams {

    var sourceWidth = 0
    var sourceHeight = 0
    var outputWidth = 0
    var outputHeight = 0
    var rotation = 0f

    var regionRect = RectF(0f, 0f, 0f, 0f)      // 分割时，原始人像所在区域
    var subRegionRect = RectF(0f, 0f, 0f, 0f)   // 分割时，缩放后人像所在区域
    var scale = 1.0f                            // 分割时，从人像区域缩放到全纹理的图像缩放倍数

    var maskWidth = 0
    var maskHeight = 0
    var maskData: ByteArray? = null

    var segmentReady = false
    var frameDataReady = false
    override var contextId = contextId
    override var effectId = effectId

    /**
     * Holds 212 floats, handed on only when faceTracked and faceDataReady are both true.
     */
    val landmarks = FloatArray(106*2)
    var faceTracked = false
    var faceDataReady = false

    fun isMaskValid(): Boolean {
        return maskData?.isNotEmpty() == true && maskWidth > 0 && maskHeight > 0
    }

}
