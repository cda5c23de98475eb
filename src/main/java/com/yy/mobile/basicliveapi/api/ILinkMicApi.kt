/*
 * Requests for live interconnect: invite, reply, close and heartbeat, each taking its own protobuf
 * request type. Invite, close and heartbeat also come in Async forms, which deliver a matching
 * event type to a LinkMicRespCallback. The companion holds the two interconnect type codes and two
 * string request keys.
 */
package com.yy.mobile.basicliveapi.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import com.yy.mobile.basicliveapi.callback.LinkMicRespCallback
import com.yy.mobile.basicliveapi.event.LinkMicHeartBeatEvent
import com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent
import com.yy.mobile.basicliveapi.event.LinkMicRequestInviteInterconnectEvent

/**
 * desc: 提供连麦的能力
 */
interface ILinkMicApi {

    /**
     * The synchronous form returns an Int; its Async twin also takes a callback typed to
     * LinkMicRequestInviteInterconnectEvent.
     */
    fun inviteLiveInterconnect(req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq): Int

    fun inviteLiveInterconnectAsync(req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq, callback: LinkMicRespCallback<LinkMicRequestInviteInterconnectEvent>): Int

    /**
     * Reply has only a synchronous form; no Async variant is declared for it.
     */
    fun replyInviteLiveInterconnect(req: Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq):Int

    fun closeLiveInterconnect(req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq): Int

    fun closeLiveInterconnectAsync(req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq, callback: LinkMicRespCallback<LinkMicRequestCloseInterconnectEvent>): Int

    fun sendHeartbeat(req: Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq): Int
    fun sendHeartbeatAsync(req: Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq, callback: LinkMicRespCallback<LinkMicHeartBeatEvent>): Int
    /**
     * The token string relates to AUTH_TOKEN_KEY, and the Int from getLinkMicType to TYPE_INVITE
     * (1) or TYPE_REPLY (2) in the companion.
     */
    fun getAuthToken(): String
    fun getLinkMicType(): Int

    companion object {
        /**
         * 连麦的类型
         * 主动邀请连麦
         */
        const val TYPE_INVITE: Int = 1
        /**
         * 被邀请连麦
         */
        const val TYPE_REPLY: Int = 2

        /**
         * 请求中插入连麦的类型的key
         */
        const val LIANMAI_TYPE_KEY: String = "lianmaiType"

        /**
         * 请求中插入直播授权token结构体的的key
         */
        const val AUTH_TOKEN_KEY: String = "liveAuthToken"
    }
}
