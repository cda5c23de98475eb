/*
 * Declares the public chat control surface. It covers channel selection, reset and destroy,
 * pausing and resuming refresh, inserting messages at a position, registering state listeners,
 * creating a hosting Fragment and clearing messages. stopWork defaults both flags to true. Both
 * insert methods default the position to 0, so callers may omit them.
 */
package com.bd.middleware.publicchat.api

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bd.middleware.publicchat.api.data.IBaseMessage

interface IBdPublicChat {

    /**
     * 设置频道ID
     */
    fun setChannel(channelId: String)

    /**
     * 重置
     */
    fun reset()

    /**
     * 销毁
     */
    fun destroy()

    /**
     * 暂停刷新
     */
    fun stopWork(needClear: Boolean = true, notify: Boolean = true)

    /**
     * 恢复刷新
     */
    fun startWork()

    /**
     * 初始化消息
     */
    @Deprecated(message = "use insertMsgs(msgs, index) instead")
    fun insertMsg(message: IBaseMessage, insertPos: Int = 0)

    /**
     * 初始化消息，包含多条
     */
    fun insertMsgs(message: List<IBaseMessage>, insertPos: Int = 0)

    fun registerStateListener(listener: MessageStateListener)

    fun unregisterStateListener(listener: MessageStateListener)

    fun removeStateListener(listener: MessageStateListener)

    /**
     * @see [MessageStateListener]
     * 新增消息监听
     */
    fun addStateListener(listener: MessageStateListener)

    /**
     * 创建一个[Fragment]
     */
    fun createFragment(context: Context): Fragment

    /**
     * 调用后，会使用传入的[RecyclerView]创建一个[Fragment]
     */
    fun createFragmentForList(rv: RecyclerView): Fragment

    /**
     * 清空消息
     */
    fun clearMessages()

}
