package com.bd.middleware.publicchat.impl

import com.bd.middleware.publicchat.api.IBdPublicChat
import com.bd.middleware.publicchat.api.IPublicChatMiddleware
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.api.host.IBehavior
import com.bd.middleware.publicchat.host.HostBehavior
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import tv.athena.klog.api.KLog

/**
 * 公聊中间件实现
 * 使用参考：[IPublicChatMiddleware]
 * @param hostBehavior 宿主环境行为，由宿主传入
 * @param jsonConfig 公聊配置json。在调用[IBdPublicChat.setChannel]时使用。
 *  至于jsonConfig的格式要求、该操作何时才被执行，请参考[IBdPublicChat.setChannel]
 */
class PublicChatMiddleware(hostBehavior: IBehavior?,
                           jsonConfig: String = ""): IPublicChatMiddleware {

    /**
     * With no behavior given, the host must call registerBehavior before the chat relies on
     * HostBehavior.
     */
    constructor(jsonConfig: String = "") : this(null, jsonConfig)

    init {
        KLog.i("publicChatMW", "public chat version = 1.5.7")
        HostBehavior.setBehavior(hostBehavior)

        // Also fires when null was passed on purpose and registerBehavior will follow.
        if (!HostBehavior.hasBehavior) {
            KLog.e("publicChatMW", "plz check PublicChatMiddleware.updateHostBehavior have called?")
        }
    }

    override fun registerBehavior(behavior: IBehavior) {
        HostBehavior.setBehavior(behavior)
    }

    override fun getMessageChannel(): ReceiveChannel<List<IBaseMessage>> {
        return Channel()
    }

    /**
     * Built on first access to chat. The default "" config leaves the shared load strategy
     * unchanged.
     */
    private val lazyChat by lazy { BdPublicChatImpl().apply { setChannel(jsonConfig) } }
    override fun getChat(): IBdPublicChat = lazyChat
}
