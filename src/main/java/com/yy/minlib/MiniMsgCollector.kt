/*
 * Keeps an in-memory list of message strings in insertion order, and duplicates are allowed.
 */
package com.yy.minlib

import com.yy.mobile.util.log.MLog

/**
 * 消息收集器
 */
object MiniMsgCollector {

    private val TAG = "MiniMsgCollector"
    private var messages = arrayListOf<String>()

    fun addMsg(msg: String) {
        messages.add(msg)
        MLog.info(TAG, "add msg $msg")
    }

    fun getMessages(): List<String> {
        MLog.info(TAG, "msg count ${messages.size}")
        // Returns the backing list itself, so later addMsg, removeMsg or clearMsgs calls show
        // through it.
        return messages
    }

    fun removeMsg(msg: String) {
        // When duplicates exist, only the first matching entry is removed.
        messages.remove(msg)
    }

    fun isEmpty(): Boolean {
        return messages.isEmpty()
    }

    fun clearMsgs() {
        messages.clear()
    }

    fun containsMsg(msg: String): Boolean {
        return messages.contains(msg)
    }
}
