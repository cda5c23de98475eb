/*
 * No-op implementation of the public chat service: it returns no cached messages, its requests
 * never call their blocks, and its listener methods do nothing.
 */
package com.yy.minlib.fake.publicchat

import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatRsp
import com.yy.minlib.fake.publicchat.data.MiniLibSendPublicChatRsp

class DefaultFakePublicChatService : IFakePublicChatService {

    override fun getCacheMessage(): List<MiniLibPublicChatMsg> =
            emptyList()

    /**
     * The block is never invoked, so callers waiting on it get no response.
     */
    override fun fetchMessage(timestamp: Long, num: Int, direction: Boolean,
                              block: (MiniLibPublicChatRsp) -> Unit) { }


    override fun sendMessage(str: String,
                             block: (MiniLibSendPublicChatRsp) -> Unit) { }

    override fun addMsgListener(listener: IFakePublicChatService.MessageListener) { }

    override fun removeMsgListener(listener: IFakePublicChatService.MessageListener) { }

    override fun cancelAllRequest() { }
}
