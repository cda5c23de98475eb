/*
 * Abstract base for chat messages that carries a mutable content body, optional string extras, a
 * cached span and a highlight flag. It also fixes the creation time when the object is built.
 */
package com.bd.middleware.publicchat.api.data

import android.text.SpannableString

/**
 * 所有聊天消息的基类
 */
abstract class IMessage constructor(var content: MsgCommonContent) : IBaseMessage {

    var extras: Map<String, String>? = null

    /**
     * 消息的创建时间
     */
    override val timestamp: Long = System.currentTimeMillis()

    /**
     * 缓存[content]包裹后的 spanString
     */
    @Volatile
    var spannableText: SpannableString? = null


    /**
     * 当前的消息是否高亮
     */
    @Volatile
    var highlighted: Boolean = false

    /**
     * Only delegates to the interface default, so mergeability still follows the type code.
     */
    override val isMergeable: Boolean
        get() = super.isMergeable
}
