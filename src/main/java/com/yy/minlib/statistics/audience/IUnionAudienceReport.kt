/*
 * Declares the audience reporting contract for live rooms: flow begin, end and heartbeat reports,
 * custom events, user, channel, message and subscribe settings, and lifecycle calls. The
 * no-argument beginFlow, endFlow and doHeatBeatFlow defaults read the current channel from
 * AthChannel and delegate to the three-argument forms with no extra info. Implementations
 * therefore only need the explicit forms unless they override those defaults. pauseReport, flush
 * and release default to doing nothing.
 */
package com.yy.minlib.statistics.audience

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.minlib.ath.channel.AthChannel

@FlavorDiffApi
interface IUnionAudienceReport {
    companion object {
        const val TYPE_3 = 3
        const val TYPE_4 = 4
        const val TYPE_5 = 5
        const val TYPE_6 = 6
        const val TYPE_7 = 7
    }

    /**
     * 客户自定义事件上报
     */
    fun reportCustomEvent(sid: Int, ssid: Int, event_id: String, extend: Long, extend2: String)

    /**
     * 进入直播间
     */
    fun beginFlow() {
        // The IDs are read at call time, so the report targets whichever channel AthChannel holds
        // when this runs.
        val topSid: Long = AthChannel.getSid()
        val subSid: Long = AthChannel.getSsid()
        // The typed null passes no extra info to the three-argument overload.
        beginFlow(topSid, subSid, null as Map<String, String>?)
    }

    /**
     * 进入直播间
     *
     * @param extInfo 额外信息（可选）
     */
    fun beginFlow(topSid: Long, subSid: Long, extInfo: Map<String, String>? = null)

    /**
     * 退出直播间
     */
    fun endFlow() {
        val topSid: Long = AthChannel.getSid()
        val subSid: Long = AthChannel.getSsid()
        endFlow(topSid, subSid, null as Map<String, String>?)
    }

    /**
     * 退出直播间
     *
     * @param extInfo 额外信息（可选）
     */
    fun endFlow(topSid: Long, subSid: Long, extInfo: Map<String, String>? = null)

    /**
     * 心跳上报，使用当前频道
     */
    fun doHeatBeatFlow() {
        val topSid: Long = AthChannel.getSid()
        val subSid: Long = AthChannel.getSsid()
        doHeatBeatFlow(topSid, subSid, null as Map<String, String>?)
    }

    /**
     * 心跳上报
     *
     * @param topSid 频道主ID
     * @param subSid 子频道号
     */
    fun doHeatBeatFlow(topSid: Long, subSid: Long, extInfo: Map<String, String>? = null)

    /**
     * 设置用户ID
     */
    fun setUserId(uid: Long)

    /**
     * 设置当前频道
     *
     * @param newTopSid 新频道主ID
     * @param newSubSid 新子频道号
     */
    fun setChannel(newTopSid: Long, newSubSid: Long)

    /**
     * 设置报文格式
     */
    fun setMsgType(msgType: MsgType?)

    /**
     * 设置订阅方式
     */
    fun setSubscribeType(type: SubscribeType?)

    /**
     * 设置appkey
     */
    fun setAppKey(key: String)

    /**
     * 暂停上报
     */
    fun pauseReport() {}

    /**
     * 客户自定义事件上报
     *
     * @param event_id 事件ID
     * @param extInfo  拓展字段，用户自定义
     */
    fun onEvent(event_id: String, extInfo: MutableMap<String, String>, extraParams: Map<String, String>? = null)

    /**
     * 获取SESSIONID
     */
    fun getSessionId(): String?

    /**
     * 获取订阅方式
     */
    val subscribeType: SubscribeType?

    /**
     * 重置
     */
    fun reset()

    /**
     * 离开频道
     */
    fun leaveChannel()

    /**
     * 上报全部数据
     */
    fun flush() {}

    /**
     * 释放
     */
    fun release() {}

    /**
     * 获取报文格式
     */
    val msgType: MsgType?

    fun notifyEvent(event: Int, data: String?)
}
