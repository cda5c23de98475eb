/*
 * Immutable record of one installed app version, kept inside the stored JSON history.
 */
package com.yy.mobile.baseapi.common

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class AppVersionInfo(
        val versionName: String,
        val versionCode: Int,
        val installTime: Long
)
