/*
 * Immutable anchor row, with the pick count kept as text, and a helper that logs its fields under
 * a given tag.
 */
package com.yy.mobile.ui.pk.model

import com.yy.mobile.util.log.MLog

data class PkAnchorBean(
    val uid: Long,
    val rank: Int = 0,
    val nick: String,
    val avatarUrl: String,
    val pickCount: String
)

fun PkAnchorBean.logAnchorInfo(tag: String) {
    MLog.info(
        tag,
        "SingUserInfo:  nick:$nick rank:$rank avatar:$avatarUrl pickCount:$pickCount"
    )
}
