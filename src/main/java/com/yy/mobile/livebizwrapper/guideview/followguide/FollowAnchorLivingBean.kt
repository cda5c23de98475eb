/*
 * Generic envelope that pairs a code and message with a typed data payload.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class FollowAnchorLivingBean<T>(
    val code: Int,
    val data: T,
    val message: String
)
