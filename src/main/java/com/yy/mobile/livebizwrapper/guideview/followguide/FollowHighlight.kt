package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

// 关注引导信息
@DontProguardClass
data class FollowHighlight(
        val minFansNum: Int = 0,
        val closeTime: Int = 0,
        val triggerTime: Int = 0,
        val dayCountLimit: Int = 0,
        // 引导浮层用户文案
        val floatText: String = "",
        // 引导浮层主播文案
        val anchorFloatText: String = "",
        val scene: String = ""
)
