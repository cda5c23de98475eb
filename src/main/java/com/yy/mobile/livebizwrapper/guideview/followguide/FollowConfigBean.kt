/*
 * Envelope that pairs a code and message with a ConfigData payload.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class FollowConfigBean(
    val code: Int, val message: String, val data: ConfigData
)
