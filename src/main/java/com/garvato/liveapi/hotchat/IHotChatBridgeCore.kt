/*
 * Interface with one query that returns the hot chat state as an RxJava Single of Boolean.
 */
package com.garvato.liveapi.hotchat

import io.reactivex.Single

/**
 * 热聊桥接口
 */
interface IHotChatBridgeCore {
    fun queryHotChatState(): Single<Boolean>
}
