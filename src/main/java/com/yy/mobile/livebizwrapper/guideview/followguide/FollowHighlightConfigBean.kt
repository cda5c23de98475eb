package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

// 关注引导配置bean
@DontProguardClass
data class FollowHighlightConfigBean(
        val code: Int,
        val message: String,
        val data: List<FollowHighlight>
)
