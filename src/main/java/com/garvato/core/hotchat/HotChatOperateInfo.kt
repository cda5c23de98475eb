/*
 * A mutable holder for one operation's type, user, channel ids, extras and error.
 */
package com.garvato.core.hotchat

class HotChatOperateInfo(
        var type: Int?,
        var uid: Long?,
        var topCid: Int?,
        var subCid: Int?,
        var extendInfo: Map<String, String>?,
        var errorMsg: String?) {
}
