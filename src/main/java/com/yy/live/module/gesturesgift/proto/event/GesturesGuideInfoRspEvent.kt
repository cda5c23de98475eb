/*
 * Response event carrying gesture-gift guide data: gift id, type, timestamp, toast texts and user
 * info.
 */
package com.yy.live.module.gesturesgift.proto.event

data class GesturesGuideInfoRspEvent(
    val giftId: Int,
    val type: Int,
    val timestamp: Int,
    val guideToast: String,
    val popToast: String,
    val userIcon: String,
    val userNick: String
)
