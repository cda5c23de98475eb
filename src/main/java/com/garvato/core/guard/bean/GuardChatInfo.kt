/*
 * Mutable holder for one chat entry's uid, agent, content and extendInfo, with a readable
 * toString.
 */
package com.garvato.core.guard.bean

/**
 * <p> 聊天的贵族信息</p>
 */
class GuardChatInfo(var uid: Long, var agent: Long, var content: String, var extendInfo: Map<String, String>) {
    override fun toString(): String {
        return "GuardChatInfo(uid=$uid, agent=$agent, content='$content', extendInfo=$extendInfo)"
    }
}
