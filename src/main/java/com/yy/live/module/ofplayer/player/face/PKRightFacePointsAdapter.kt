/*
 * Maps face points like the right-anchored variant, but with the scaled region anchored at its
 * left edge. The region is first grown around its centre to the source video's aspect ratio. It is
 * then scaled by params.scale from its top-left corner and shifted horizontally by
 * params.rotation. Each point is normalized against the resulting rectangle and written into
 * destArray at the slot from the set-bit indexes of faceIndexs. It returns true if any point lies
 * off the origin.
 */
package com.yy.live.module.ofplayer.player.face

import com.yy.live.module.ofplayer.player.OfPlayerHelper
import com.yy.live.module.ofplayer.player.aiprotocol.AIPoint
import com.yy.live.module.ofplayer.player.render.AITextureParams
import com.yy.live.module.ofplayer.player.render.ITextureParams
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint8

class PKRightFacePointsAdapter : IFacePointsAdapter {
    private val TAG = "NorFacePointsAdapter"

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
        val pro = params.scale
        val rot = params.rotation

        val _faceIndexs = OfPlayerHelper.getSetBitIndexes(faceIndexs)
        val region = params.regionRect
        val x = region.left
        val y = region.top
        val w = region.width()
        val h = region.height()
        // 按源视频宽高比校正区域
        val r = vh.toFloat() / vw - h / w
        // A flatter region gains height r * w, half above and half below: source 640x480 and
        // region 200x100 give r = 0.25 and a 200x150 region 25 higher.
        if (r > 0.01) {
            region.set(x, y - r/2f*w, x+w, h + r*w + (y - r/2f*w))
        } else if (r < -0.01) {
            // A taller region gains width rw * h split between both sides; within 0.01 of the
            // source aspect nothing changes.
            val rw = vw.toFloat() / vh - w / h
            region.set(x - rw/2f*h, y, w + rw*h + (x - rw/2f*h), h + y)
        }
        // 缩放区域并水平平移
        val scaledW = region.width() * pro
        val scaledH = region.height() * pro
        // Only the rotation offset moves the left edge, so scaling shrinks the region towards its
        // top-left corner: width 200 at scale 0.5 keeps the left edge and puts the right edge at
        // left + 100.
        val newLeft = region.left + rot
        val newTop = region.top
        region.set(newLeft, newTop, scaledW + newLeft, scaledH + newTop)


        val x1 = region.left
        val y1 = region.top
        val w1 = region.width().toFloat()
        val h1 = region.height().toFloat()
        var hasFace = false
        try {
            System.arraycopy(pointBuffer, 0, destArray, 0,destArray.size) // 恢复点数组到默认值
            factPoints.forEachIndexed { index, point ->
                val posIndex = _faceIndexs[index] * 2
                // Normalizes by output size against the scaled, left-anchored rectangle; with left
                // 100, width 100, output width 400, source width 640 and point x 320, the result
                // is 0.25 + 0.125 = 0.375.
                val point_x = x1 / _w + (point.x.toFloat() / vw) * w1/_w
                val point_y = y1 / _h + (point.y.toFloat() / vh) * h1/_h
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
