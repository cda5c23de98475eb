package com.yy.live.module.gesturesgift.event

/**
 * < 居中提示数据类
 */
data class CenterTipsEvent @JvmOverloads constructor(
        val type: Int = -1,
        var giftId: Int = -1,
        var countDownTime: Int = 0,
        var guideToast: String? = null,
        var popToast: String? = null,
        var userIcon: String? = null,
        var nick: String? = null)
