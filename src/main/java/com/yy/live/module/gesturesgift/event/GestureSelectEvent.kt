package com.yy.live.module.gesturesgift.event

/**
 * <给礼物弹窗发 礼物id回调
 */
data class GestureSelectEvent (val giftId: Int, val giftNum: Long)
