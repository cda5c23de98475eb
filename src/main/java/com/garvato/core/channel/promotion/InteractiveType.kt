package com.garvato.core.channel.promotion

/**
 * 互动类型
 */
enum class InteractiveType {
    /**
     * 发言互动
     */
    TYPE_INTERACTIVE_SPEAKING,
    /**
     * 关注互动
     */
    TYPE_INTERACTIVE_ATTENTION,
    /**
     * 送礼互动
     */
    TYPE_INTERACTIVE_GIFT
}
