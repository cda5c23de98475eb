/*
 * Official account profile with id, name, avatar, sid and extra stats; unset numbers default to
 * -1.
 */
package com.yy.minlib.newfake.data

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class NewTPFakeOfficialInfo(
    var uid: Long = -1L,
    var name: String = "",
    var avatar: String = "",
    var sid: Long = -1L,
    var officialExt: OfficialExt = OfficialExt()
)
