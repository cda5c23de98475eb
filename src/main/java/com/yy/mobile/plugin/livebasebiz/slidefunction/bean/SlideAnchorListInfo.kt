/*
 * Mutable holders for a typed, named list of anchor entries. Each entry has ids, display text,
 * counts and optional label info. Values are filled by field assignment and printed through
 * toString.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.bean

import com.yy.mobile.util.DontProguardClass
import com.garvato.core.live.livedata.HomeItemHTPlayLabelInfo
import com.garvato.core.live.livedata.HomeItemLabelInfo

import java.util.ArrayList

@DontProguardClass
class SlideAnchorListInfo {
    var id: Int? = null
    var name: String? = null
    var type: Int? = null
    /**
     * Null when there is no list, which differs from an empty list.
     */
    var datas: ArrayList<SubscribeAnchorInfo>? = null

    /**
     * Prints only name and datas, not id or type.
     */
    override fun toString(): String {
        return "SubscribeAnchorListInfo(name=$name, datas=$datas)"
    }

    /**
     * Open, so it can be subclassed; numeric fields read 0 when no value is assigned.
     */
    @DontProguardClass
    open class SubscribeAnchorInfo {
        /**
         * 主播uid
         */
        var uid: Long = 0
        var sid: Long = 0
        /**
         * 当前主播直播间ss号
         */
        var ssid: Long = 0
        /**
         * 主播签名
         */
        var desc: String? = null

        var type: Int = 0

        /**
         * 模版
         */
        var tpl: Long = 0

        var name: String? = null

        /**
         * 头像地址
         */
        var avatar: String? = null

        var users: Long = 0
        var token: String? = null

        /**
         * 认证类型
         */
        var verify: Int = 0

        var liveTime: Long = 0

        var bottomTagInfo: HomeItemHTPlayLabelInfo? = null


        var tagInfo: HomeItemLabelInfo? = null

        var topRightTagInfo: HomeItemLabelInfo? = null


        override fun toString(): String {
            return "SubscribeAnchorInfo(type=$type, uid=$uid, sid=$sid, ssid=$ssid, tpl=$tpl, name=$name, desc=$desc, avatar=$avatar, verify=$verify, token=$token, users=$users, liveTime=$liveTime, bottomTagInfo=$bottomTagInfo, tagInfo=$tagInfo, topRightTagInfo=$topRightTagInfo)"
        }

    }
}
