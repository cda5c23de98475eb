package com.garvato.core.channel

/**
 * 公聊配置
 *
 */
interface IPublicChatConfig {
    /**
     * 公聊是否启用
     */
    fun isPublicChatEnabled(): Boolean

    /**
     * 公聊是否可视
     */
    fun isPublicChatVisible(): Boolean

    /**
     * 公聊是否禁言
     */
    fun isPublicChatMuted(): Boolean

    /**
     * 公聊是否置顶
     */
    fun isPublicChatPinned(): Boolean
}
