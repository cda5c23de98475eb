package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

// 关注流程配置bean
@DontProguardClass
data class FollowFlowConfigBean(
        val code: Int,
        val message: String,
        val data: FollowFlow
)
