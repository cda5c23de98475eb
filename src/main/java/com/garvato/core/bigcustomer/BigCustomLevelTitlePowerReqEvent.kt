/*
 * Carries a title-power response to RxBus subscribers and gives typed views of its extension map.
 * Numeric fields are parsed with StringUtils.safeParseInt on every read. title is Base64-decoded
 * on every read, and the decoded bytes become a String in the default charset.
 */
package com.garvato.core.bigcustomer

import android.util.Base64
import com.yy.mobile.util.StringUtils

data class BigCustomLevelTitlePowerReqEvent(val uid: Long?
                                            , val result: Int?
                                            , val extendInfo: Map<String, String>) {

    // Values below are read from extendInfo; null when the key is missing.

    val type: Int?
        get() = extendInfo["type"]?.let { StringUtils.safeParseInt(it) }

    val level: Int?
        get() = extendInfo["level"]?.let { StringUtils.safeParseInt(it) }

    val titleLevel: Int?
        get() = extendInfo["titleLevel"]?.let { StringUtils.safeParseInt(it) }

    // title is sent Base64-encoded
    val title: String?
        get() = extendInfo["title"]?.let {
            String(
                Base64.decode(
                    it,
                    Base64.DEFAULT
                )
            )
        }

    /**
     * Returned raw, without any decoding.
     */
    val icon: String?
        get() = extendInfo["icon"]

}
