/*
 * Mutable per-frame state: an empty starting rect, an angle, the face-point strategy (default
 * NOR), zoom 1 and an optional AI protocol.
 */
package com.yy.live.module.ofplayer.player

import android.graphics.RectF
import com.yy.live.module.ofplayer.player.aiprotocol.AIProtocol
import com.yy.live.module.ofplayer.player.face.OfFacePointsStgy

class OfFrameData {
    var rect: RectF = RectF(0f, 0f, 0f, 0f)
    var angle: Float = 0.0f
    var facePointsStgy: OfFacePointsStgy = OfFacePointsStgy.NOR;
    var zoom = 1.0f
    var protocol: AIProtocol? = null
}
