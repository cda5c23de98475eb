/*
 * Response envelope around a live notice: status code, optional payload, error and message text,
 * and timestamp.
 */
package com.yy.minlib.newfake.chat.msg

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class LiveNoticeMessageWrapper(
    val code: Int,
    val data: LiveNoticeMessage?,
    val error: String?,
    val message: String?,
    val timestamp: String?
)
