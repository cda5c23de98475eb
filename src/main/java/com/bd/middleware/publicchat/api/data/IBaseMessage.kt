/*
 * Defines what every chat message exposes: a type code, a mutable priority, a creation time and
 * text fetched by a suspend call. Mergeability comes from the type through MessageMergeHelper.
 */
package com.bd.middleware.publicchat.api.data

import com.bd.middleware.publicchat.api.MessageMergeHelper

/**
 * The default timestamp reads the clock on every access, so it only stays fixed where an
 * implementer overrides it.
 */
interface IBaseMessage {
    /**
     * 消息类型
     */
    val type: Int

    /**
     * 用于消息合并，判断该类型的消息是否可以与同类消息合并。
     */
    val isMergeable: Boolean
        get() = MessageMergeHelper.isMergeable(type)


    /**
     * 消息的优先级
     */
    var priority:Int

    /**
     * 消息的创建时间
     */
    val timestamp: Long
        get() = System.currentTimeMillis()

    /**
     * 获取消息文本内容（异步）
     *
     * @return 文本内容
     */
    suspend fun getText(): CharSequence

    companion object {
        const val CODE = 8888
    }
}
