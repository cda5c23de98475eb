/*
 * Maps face points given in source-video pixels onto a region of the output surface and writes
 * normalized coordinates into a caller-supplied array. Each call first clears the array from a
 * zero template, then stores each point in the slot chosen by the set-bit indexes of faceIndexs.
 * It returns true if any point lies off the origin.
 */
package com.yy.live.module.ofplayer.player.face

import com.yy.live.module.ofplayer.player.OfPlayerHelper
import com.yy.live.module.ofplayer.player.aiprotocol.AIPoint
import com.yy.live.module.ofplayer.player.render.AITextureParams
import com.yy.live.module.ofplayer.player.render.ITextureParams
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint8

class NorFacePointsAdapter : IFacePointsAdapter {
    private val TAG = "NorFacePointsAdapter"

    /**
     * Zero template of 106 x,y pairs; a destArray longer than 212 floats makes the copy throw, and
     * the call returns false.
     */
    private val pointBuffer = FloatArray(106 * 2) // 初始化点为0

    override fun fetchPoints(
        params: ITextureParams,
        faceIndexs: Array<Uint8>,
        factPoints: List<AIPoint>,
        destArray: FloatArray
    ): Boolean {

        params as AITextureParams

        val _w = params.outputWidth
        val _h = params.outputHeight
        val vw = params.sourceWidth
        val vh = params.sourceHeight

        val _faceIndexs = OfPlayerHelper.getSetBitIndexes(faceIndexs)
        val region = params.regionRect
        val x = region.left
        val y = region.top
        val w = region.width().toFloat()
        val h = region.height().toFloat()
        var hasFace = false
        try {
            System.arraycopy(pointBuffer, 0, destArray, 0,destArray.size) // 恢复点数组到默认值
            factPoints.forEachIndexed { index, point ->
                val posIndex = _faceIndexs[index] * 2
                // Example: region left 100, width 200, output width 400, source width 640 and
                // point x 320 gives 100/400 + 0.5 * 200/400 = 0.5.
                val point_x = x / _w + (point.x.toFloat() / vw) * w /_w
                val point_y = y / _h + (point.y.toFloat() / vh) * h / _h
                destArray[posIndex] = point_x
                destArray[posIndex + 1] = point_y
                if (point_x > 0 || point_y > 0) hasFace = true
            }
        } catch (e: Exception) {
            MLog.error(TAG, "onFetchPoints error:$e")
            hasFace = false
        }
        return hasFace
    }
}
