/*
 * Contract for writing normalized face points into a destination array; the default writes nothing
 * and returns false.
 */
package com.yy.live.module.ofplayer.player.face

import com.yy.live.module.ofplayer.player.aiprotocol.AIPoint
import com.yy.live.module.ofplayer.player.render.ITextureParams
import com.yy.mobile.yyprotocol.core.Uint8

interface IFacePointsAdapter {
    fun fetchPoints(params: ITextureParams, faceIndexs: Array<Uint8>, factPoints: List<AIPoint>, destArray: FloatArray): Boolean { return false }
}
