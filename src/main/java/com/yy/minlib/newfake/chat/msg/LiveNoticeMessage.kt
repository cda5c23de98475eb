/*
 * Holds one live notice: avatar URL, city, category tag, notice text, live time info and a show
 * flag.
 */
package com.yy.minlib.newfake.chat.msg

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class LiveNoticeMessage(
    val avatar: String?,
    val categoryTag: String?,
    val city: String?,
    val liveNotice: String?,
    val liveTimeInfo: String?,
    val show: Boolean
)
