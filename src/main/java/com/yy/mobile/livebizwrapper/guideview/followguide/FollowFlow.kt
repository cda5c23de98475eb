package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

// 关注流程配置信息
@DontProguardClass
data class FollowFlow(
        // 按钮文案
        val buttonText: String ="",
        val minAttentionCount: Int = 0,
        val closeTime: Int = 0,
        val maxNotClickCount: Int = 0,
        val triggerTime: Int = 0,
        val minIntervalTime: Int = 0,
        // 浮层文案
        val floatText: String = "",
        val attentionFlowPeriod: Int = 0
)
