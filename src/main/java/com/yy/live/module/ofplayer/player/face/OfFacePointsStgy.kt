/*
 * Keys that select a face-point adapter in OfPlayerFacePointsStgy.
 */
package com.yy.live.module.ofplayer.player.face

enum class OfFacePointsStgy {
    NOR, PK, PK_RIGHT,
}
