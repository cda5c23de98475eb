package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

// 礼物信息
@DontProguardClass
data class GiftInfo(
        // 礼物id
        val giftId: Int = 0,
        // 礼物数量
        val giftNum: Long = 0,
        var type: Int = 0,
        val status: Int = 0,
        val userRemain: Int = 0,
        val dayRemain: Int = 0
)
