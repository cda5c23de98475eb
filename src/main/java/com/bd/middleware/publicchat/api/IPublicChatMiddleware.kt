/*
 * Middleware entry point: registers a host IBehavior, returns the IBdPublicChat controller, and
 * keeps a deprecated message channel getter.
 */
package com.bd.middleware.publicchat.api

import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.api.host.IBehavior
import kotlinx.coroutines.channels.ReceiveChannel

interface IPublicChatMiddleware {

    @Deprecated(message = "不再提供Channel回调信息，调用仅返回")
    fun getMessageChannel(): ReceiveChannel<List<IBaseMessage>>

    fun registerBehavior(iBehavior: IBehavior)

    fun getChat(): IBdPublicChat

}
