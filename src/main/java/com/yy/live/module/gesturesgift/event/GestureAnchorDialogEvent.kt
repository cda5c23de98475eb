package com.yy.live.module.gesturesgift.event

/**
 * < 送礼物弹窗数据类
 */
class GestureAnchorDialogEvent @JvmOverloads constructor(
        var giftId: Int = -1,
        var countDownTime: Int = 0,
        var guideToast: String? = null,
        var popToast: String? = null,
        var userIcon: String? = null,
        var nick: String? = null)
