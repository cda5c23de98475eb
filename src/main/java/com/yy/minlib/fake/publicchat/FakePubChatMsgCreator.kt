package com.yy.minlib.fake.publicchat

import com.yy.minlib.fake.publicchat.data.ChatMsgDetail
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg

/**
 * 模拟公屏消息创建者
 */
object FakePubChatMsgCreator {

    /**
     * 创建聊天消息
     * @param str 消息内容
     */
    fun createChatMsg(str: String): MiniLibPublicChatMsg =
        MiniLibPublicChatMsg(0, 0, 0, 0, ChatMsgDetail("", str, listOf()), 2)

    /**
     * 创建公告消息
     * @param str 消息内容
     */
    fun createBulletinMsg(str: String): MiniLibPublicChatMsg =
        MiniLibPublicChatMsg(0, 0, 0, 0, ChatMsgDetail("", str, listOf()), 1)
}
