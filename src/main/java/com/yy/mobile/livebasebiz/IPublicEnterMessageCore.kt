/*
 * Declares a flavor-specific contract for entry and floating-gift messages on the public screen.
 * Custom channels plug in through CustomChannelMsgListener, which receives each message as a
 * MsgOrigin. handleCustomMsg reports whether a message was consumed. Per-channel queries decide
 * whether a channel is enabled or visible and supply its entry and gift drawables.
 */
package com.yy.mobile.livebasebiz

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IPublicEnterMessageCore {
    /**
     * Shared keys for the two message kinds. Their letter case differs, so any comparison must
     * match each value exactly.
     */
    companion object {
        // 入场消息
        const val UNION_LIVEROOM_ENTRY = "union_liveroom_entry"
        // 浮层礼物消息
        const val UNION_FLOATING_GOODS_MSG = "UNION_FLOATING_GOODS_MSG"
    }

    /**
     * 新增自定义的消息渠道
     */
    fun addCustomChannelListener(msgListener: CustomChannelMsgListener)

    fun handleMsgOrigin(source: MsgOrigin)

    /**
     * 自定义消息处理，开发者可以在该方法中自定义消息处理
     * 例如根据自定义渠道进行消息的过滤以及可用性过滤
     * @param msg 自定义渠道消息
     * @return 是否消耗掉此消息
     */
    fun handleCustomMsg(msg: Any, handled: Map<String, Any>): Boolean

    /**
     * 移除自定义的消息渠道
     */
    fun removeCustomChannelListener(msgListener: CustomChannelMsgListener)

    /**
     * 发送入场消息
     */
    fun sendMsg(msg: Any)

    /**
     * 是否允许某个渠道的消息展示出来
     */
    fun isChannelEnabled(entryName: String): Boolean

    /**
     * 获取该渠道的入场drawable
     */
    fun getEntryDrawable(entryName: String): Drawable

    fun getEntryName(): String

    /**
     * 获取该渠道的浮层礼物drawable
     */
    fun getGoodsDrawable(entryName: String): Drawable


    /**
     * 全局刷新
     */
    fun refresh()

    fun isEntryVisible(entryName: String): Boolean

    /**
     * One incoming message: the sender's uid and nickname, plain text, a styled span, and medal
     * data kept as a JSON string.
     */
    data class MsgOrigin(
        val uid: Long,
        val nickName: String,
        val text: String,
        val span: SpannableStringBuilder,
        val medalJson: String
    )

    /**
     * Registered with addCustomChannelListener and detached with removeCustomChannelListener.
     */
    interface CustomChannelMsgListener {
        /**
         * 收到自行定义的渠道消息
         */
        fun onMsgReceived(origin: MsgOrigin)
    }
}
