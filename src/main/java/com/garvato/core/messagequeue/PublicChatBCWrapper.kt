package com.garvato.core.messagequeue

/**
 * 其他消息的包裹类
 * 方便做优先级处理
 */
class PublicChatBCWrapper(var innerEntity: BroadCastEntity? = null) : BroadCastEntity()
