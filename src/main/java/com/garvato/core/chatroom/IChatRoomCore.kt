/*
 * Declares a chat room core that exposes video and chat components and a layout mode taken from
 * the companion constants. It also reads and replaces a per-id map of video rectangles.
 */
package com.garvato.core.chatroom

import android.graphics.RectF

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.garvato.core.IBaseCore

interface IChatRoomCore : IBaseCore {
    companion object {
        const val MODE_NONE = 0         // 暂未定义模式
        const val MODE_FIRST = 1        // 模式1: 视频区与聊天区上下排列, 为全屏幕高度
        const val MODE_SECOND = 2       // 模式2: 视频区与聊天区左右排列, 高度随着视图内容高度而变化
    }

    var mode: Int
    fun getVideoComponent(): IComponent
    fun getChatComponent(): IComponent

    data class ChatVideoRect(val uid: Long, val rectF: RectF)
    /**
     * Keys are Long ids, like ChatVideoRect's uid, and each maps to that id's rectangle.
     */
    fun getVideoRects(): Map<Long, RectF>
    fun setVideoRects(rects: Map<Long, RectF>)
}
