/*
 * Maps a business name to the live app id string bound to it.
 */
package com.duowan.mobile.basemedia.utils

object PropsUtil {

    /**
     * BizAppId 直播的appid和业务绑定
     */
    fun getAppIdForBiz(biz: String): String? {
        // Matching is exact, case-sensitive string equality, so "Dating" or " dating" falls to
        // else and yields null, which callers must handle.
        return when (biz) {
            "dating"     -> "20014"
            "engine"     -> "20017"
            "genius"     -> "20015"
            "pretty"     -> "20007"
            "mc"         -> "20010"
            "car"        -> "20013"
            "red"        -> "20006"
            "game"       -> "20009"
            "sing"       -> "20003"
            "talk"       -> "20004"
            "dance"      -> "20005"
            "index"      -> "20001"
            "other"      -> "20016"
            "sport"      -> "20012"
            "yanymobile" -> "20011"
            "chicken"    -> "20008"
            "closeby"    -> "20002"
            else         -> null
        }
    }
}
