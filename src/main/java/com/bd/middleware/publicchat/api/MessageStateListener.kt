/*
 * Callback that receives a list of IBaseMessage on each state change.
 */
package com.bd.middleware.publicchat.api

import com.bd.middleware.publicchat.api.data.IBaseMessage

/**
 * 外部进行消息的新增监听
 */
interface MessageStateListener {
    fun onMessageStateChanged(messageInfoList: List<IBaseMessage>)
}
