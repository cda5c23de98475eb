/*
 * Extra official account stats; counts default to -1 when not set.
 */
package com.yy.minlib.newfake.data

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class OfficialExt(
    var fanCount: Int = -1,
    var productionCount: Int = -1,
    var liveNotice: String = ""
)
