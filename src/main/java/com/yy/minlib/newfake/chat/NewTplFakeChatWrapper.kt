/*
 * Process-wide holder for the chat middleware, a readiness callback and a single, lazily created
 * notice manager.
 */
package com.yy.minlib.newfake.chat

import com.bd.middleware.publicchat.api.IPublicChatMiddleware

object NewTplFakeChatWrapper {
    var middleware: IPublicChatMiddleware? = null

    var onReady: (() -> Unit)? = null

    val noticeMsgManager by lazy { LiveNoticeMsgManager() }
}
