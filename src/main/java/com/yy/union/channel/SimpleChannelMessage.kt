package com.yy.union.channel

/**
 * Gift fields default to null or 0. The two counts are var, so they can change after construction.
 */
data class SimpleChannelMessage(
// 消息类型
    val type: ChatType,
// 频道号
    val topSid: Long,
// 子顶级频道
    val ssid: Long,
// 用户id
    val uid: Long,
// 用户名称
    val nickName: String,
// 消息内容
    val content: String,
// 礼物名称
    val giftName: String? = null,
// 礼物url
    val giftUrl: String? = null,
// 礼物单次数量
    var giftNumber: Int = 0,
// 当前连连送的礼物数量
    var giftComboNumber: Int = 0,
)
