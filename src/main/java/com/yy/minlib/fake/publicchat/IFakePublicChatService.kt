/*
 * Declares the public-chat service contract: history fetches and sends report through callback
 * blocks, locally echoed messages reach registered listeners, and fetched history is readable from
 * a cache.
 */
package com.yy.minlib.fake.publicchat

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatRsp
import com.yy.minlib.fake.publicchat.data.MiniLibSendPublicChatRsp

@FlavorDiffApi
interface IFakePublicChatService {

    /**
     * Messages arrive as a list, even when there is only one.
     */
    interface MessageListener {
        fun onMessages(messages: List<MiniLibPublicChatMsg>)
    }

    fun cancelAllRequest()

    fun addMsgListener(listener: MessageListener)

    fun fetchMessage(
        timestamp: Long,
        num: Int,
        direction: Boolean = true,
        block: (MiniLibPublicChatRsp) -> Unit
    )

    fun removeMsgListener(listener: MessageListener)

    fun sendMessage(str: String, block: (MiniLibSendPublicChatRsp) -> Unit)

    fun getCacheMessage(): List<MiniLibPublicChatMsg>
}
