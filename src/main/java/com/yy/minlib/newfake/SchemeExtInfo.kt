package com.yy.minlib.newfake

import com.yy.mobile.union.basesdk.AppIdConfig

class SchemeExtInfo(
    val isOfficial: Int,
    val avatar: String,
    val nick: Map<String, String>?
) {

    val isOfficialChannel = isOfficial == 1

    fun getCurrentFlavorNick(): String? {
        this.nick?.run {
            for ((appId, nick) in this) {
                // Keys must be numeric app id strings; a non-numeric key is
                // skipped. The first matching entry wins.
                if (appId.toIntOrNull() == AppIdConfig.appIds.getAppIdNumeric()) {
                    return nick
                }
            }
        }
        return null
    }

}
