/*
 * Holds a typed, named list of subscribed anchor entries; each entry carries numeric ids, display
 * text, an avatar, a viewer count, a live time and up to three optional label infos. The classes
 * only store values, defaulting to null or zero, and the two toString methods give readable dumps.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.bean

import com.yy.mobile.util.DontProguardClass
import com.garvato.core.live.livedata.HomeItemHTPlayLabelInfo
import com.garvato.core.live.livedata.HomeItemLabelInfo

/**
 * com.yy.mobile.plugin.livebasebiz.slidefunction.bean
 *
 * 我的订阅直播间列表
 */
@DontProguardClass
class SubscribeAnchorListInfo {
    var type: Int? = null
    var name: String? = null
    var id: Int? = null
    /**
     * Stays null until assigned; the outer toString prints only name and this list, so type and id
     * never show in logs.
     */
    var datas: MutableList<SubscribeAnchorInfo>? = null

    @DontProguardClass
    open class SubscribeAnchorInfo {
        var uid: Long = 0

        var sid: Long = 0
        var ssid: Long = 0
        var tpl: Long = 0

        var name: String? = null

        var desc: String? = null

        var avatar: String? = null

        var verify: Int = 0

        var token: String? = null

        var users: Long = 0

        var liveTime: Long = 0

        override fun toString(): String {
            // The three label fields are appended after the closing parenthesis of the main part.
            return "SubscribeAnchorInfo(uid=$uid, sid=$sid, ssid=$ssid, tpl=$tpl, name=$name, desc=$desc, avatar=$avatar, verify=$verify, token=$token, users=$users, liveTime=$liveTime), bottomTagInfo=$bottomTagInfo , tagInfo=$tagInfo, topRightTagInfo=$topRightTagInfo"
        }

        var bottomTagInfo: HomeItemHTPlayLabelInfo? = null
        var tagInfo: HomeItemLabelInfo? = null
        var topRightTagInfo: HomeItemLabelInfo? = null
    }

    override fun toString(): String {
        return "SubscribeAnchorListInfo(name=$name, datas=$datas)"
    }
}
