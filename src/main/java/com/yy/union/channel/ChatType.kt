package com.yy.union.channel

/**
 * Stored in SimpleChannelMessage.type to tell notice, chat and gift messages apart.
 */
enum class ChatType {
    // 官方信息
    OfficialNoticeMessage,
    // 后台安全警告
    SecurityNoticeMessage,
    // 私聊
    PrivateNoticeMessage,
    // 敏感信息
    SensitiveNoticeMessage,
    // 公屏信息
    PublicChatMessage,
    // 送礼消息
    GiftChannelMessage
}
