/*
 * Describes one recommended live source: anchor uid, channel sid and ssid, image, desc text,
 * viewer count, tag fields, and a dataType that selects live, activity or pk content.
 */
package com.yy.mobile.livebizwrapper.slidefunction.bean

import com.yy.mobile.util.DontProguardClass

/**
 * 直播源信息类
 *
 */
@DontProguardClass
class LiveSourceInfo {
    /**
     * 在播主播uid
     */
    var uid: Long = 0L

    /**
     * 频道id
     */
    var sid: Long = 0L

    /**
     * 小频道id
     */
    var ssid: Long = 0L

    /**
     * 配图
     */
    var img: String = ""

    /**
     * 推荐指数
     */
    var desc: String = ""

    /**
     * 在播人数
     */
    var users: Long = 0L

    /**
     * 直播源标签类型，NEW：新人，WEEK_HOT：周热门，HOT：热门
     */
    val tag = ""
    /**
     * [LiveSourceTag]对应，0：无，1:金（和NEW对应），2：黄（和WEEK_HOT对应），3:紫（和HOT对应）
     */
    val tagStyle: Int = -1
    /**
     * tag, tagStyle, linkMic, tpl and token are val with initializers, so ordinary Kotlin code
     * cannot change them after construction.
     */
    val linkMic = -1

    /** default -1 */
    val tpl = -1L

     val token = ""

    /**
     * 数据类型，0：直播源，1：活动，2：pk
     */
    var dataType = 0

    override fun toString(): String {
        return "uid=$uid, sid=$sid, ssid=$ssid, img=$img, desc=$desc, users=$users" +
                " tagStyle=$tagStyle linkMic=$linkMic tpl=$tpl token=$token dataType=$dataType"
    }
}
