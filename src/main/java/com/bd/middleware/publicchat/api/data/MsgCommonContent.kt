/*
 * Mutable sender identity, channel and text fields for one message. Every field defaults to zero
 * or empty, so a body can be built with no arguments.
 */
package com.bd.middleware.publicchat.api.data

/**
 * 消息内容体
 */
class MsgCommonContent(
    var uid: Long = 0L,
    var text: String = "",
    var originalNickname: String = "",
    var nickname: String = "",
    var sid: Long = 0L,// 发送者所在的频道id
    var ssid: Long = 0,
    var title: String = "",
) {

    /**
     * Lists every field and quotes the strings, for use in log output.
     */
    override fun toString(): String {
        return "MsgCommonContent(uid=$uid, text='$text', originalNickname='$originalNickname', nickname='$nickname', sid=$sid, ssid=$ssid, title='$title')"
    }
}
