/*
 * Official account profile fields, with sid -1 and empty strings when unset.
 */
package com.yy.minlib.newfake.data

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class OldEntOfficialInfo(
    var name: String = "",
    var avatar: String = "",
    var officialSid: Long = -1L,
    var officialNotice: String = ""
)
