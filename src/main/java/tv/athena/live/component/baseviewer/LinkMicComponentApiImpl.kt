/*
 * Wraps the live-interconnect protobuf requests and push-channel subscriptions behind the
 * component API, and passes listener registration on to a LinkMicViewModel. Every request method
 * except reportReceiveInviteLiveInterconnectUnicast first runs checkReqParams. A non-empty result
 * from that check makes the method log, report a FailureBody to the callback and return without
 * sending; otherwise the request is enqueued on requestApi with the same callback. Each register
 * method subscribes a callback on one requestApi channel and returns a key, and that key goes to
 * the matching unregister method, which unsubscribes on the same channel. Listener add and remove
 * calls go straight to viewModel.
 */
package tv.athena.live.component.baseviewer

import android.text.TextUtils
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.ILinkMicInternalComponentApi
import tv.athena.live.pbcommon.api.ILinkMicRequestApi
import tv.athena.live.request.PbRequest
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.utils.ALog

class LinkMicComponentApiImpl(val viewModel: LinkMicViewModel) : ILinkMicInternalComponentApi {

    /**
     * Prefix for every ALog line written by this class.
     */
    private val logTag = "LinkMicComponentApiImpl blm=="

    /**
     * A single proxy is created per instance through PbRequest, and every request and every
     * subscription in this class goes through it.
     */
    private val requestApi: ILinkMicRequestApi = PbRequest.create(ILinkMicRequestApi::class.java)


    override fun inviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResp>
    ) {
        // Null or empty means every checked field passed; otherwise it holds the first failed
        // field, e.g. "InviteLiveInterconnectReq:inviteeSid".
        val invalidParamName = checkReqParams(req)
        if (!TextUtils.isEmpty(invalidParamName)) {
            ALog.errorFormat(logTag, "inviteLiveInterconnect, checkReqParams not Pass!")
            // This fails locally without a network call. The message becomes "invalidParamName:"
            // plus the failed name, and the last FailureBody argument is 1 here, while the other
            // methods pass 15, 7, 17, 25, 27 or 21.
            callback?.onFailure(
                FailureBody(
                    "invalidParamName:" + invalidParamName,
                    7,
                    null,
                    1019,
                    1
                )
            )
            return
        }
        // Only reached after validation; the response or error arrives through the same callback.
        requestApi.inviteLiveInterconnect(req).enqueue(callback)
    }

    override fun closeLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.CloseLiveInterconnectResp>
    ) {
        // For this request type only sid and ssid are checked, each needing to be non-empty and
        // not "0".
        val invalidParamName: String? = checkReqParams(req)
        if (!TextUtils.isEmpty(invalidParamName)) {
            ALog.errorFormat(logTag, "closeLiveInterconnect, checkReqParams not Pass!")
            // Same local failure path as inviteLiveInterconnect, with 15 as the last FailureBody
            // argument.
            callback?.onFailure(
                FailureBody(
                    "invalidParamName:" + invalidParamName,
                    7,
                    null,
                    1019,
                    15
                )
            )
            return
        }
        requestApi.closeLiveInterconnect(req).enqueue(callback)
    }

    override fun replyInviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectResp>
    ) {
        // Checks the inviter and invitee sid and ssid, but unlike the invite request it does not
        // check any uid.
        val invalidParamName: String? = checkReqParams(req)
        if (!TextUtils.isEmpty(invalidParamName)) {
            ALog.errorFormat(logTag, "replyInviteLiveInterconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    "invalidParamName:" + invalidParamName,
                    7,
                    null,
                    1019,
                    7
                )
            )
            return
        }
        // Sent only when all four sid and ssid fields passed.
        requestApi.replyInviteLiveInterconnect(req).enqueue(callback)
    }

    override fun liveInterconnectHeartbeat(
        req: Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp>
    ) {
        // Checked like close: sid and ssid must be non-empty and not "0".
        val invalidParamName: String? = checkReqParams(req)
        if (!TextUtils.isEmpty(invalidParamName)) {
            ALog.errorFormat(logTag, "liveInterconnectHeartbeat, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    "invalidParamName:" + invalidParamName,
                    7,
                    null,
                    1019,
                    17
                )
            )
            return
        }
        requestApi.liveInterconnectHeartbeat(req).enqueue(callback)
    }

    override fun sendAck(
        req: Lpfm2ClientLiveinterconnect.AckReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.AckResp>
    ) {
        // For AckReq, seqid and acktype only need to be non-empty, so a value of "0" passes here.
        val invalidParamName: String? = checkReqParams(req)
        if (!TextUtils.isEmpty(invalidParamName)) {
            ALog.errorFormat(logTag, "sendAck, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    "invalidParamName:" + invalidParamName,
                    7,
                    null,
                    1019,
                    25
                )
            )
            return
        }
        // Goes out through requestApi.ack.
        requestApi.ack(req).enqueue(callback)
    }

    override fun reconnect(
        req: Lpfm2ClientLiveinterconnect.ReconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ReconnectResp>
    ) {
        // checkReqParams has no branch for ReconnectReq, so it returns null and the failure path
        // below is not taken for this type.
        val invalidParamName: String? = checkReqParams(req)
        if (!TextUtils.isEmpty(invalidParamName)) {
            ALog.errorFormat(logTag, "reconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    "invalidParamName:" + invalidParamName,
                    7,
                    null,
                    1019,
                    27
                )
            )
            return
        }
        requestApi.reconnect(req).enqueue(callback)
    }

    override fun reportReceiveInviteLiveInterconnectUnicast(
        req: Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastResp>
    ) {
        // There is no parameter check here, so the report is enqueued exactly as given.
        requestApi.reportReceiveInviteLiveInterconnectUnicastReq(req).enqueue(callback)
    }

    override fun applyInterconnectReq(
        req: Lpfm2ClientLiveinterconnect.ApplyInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectResp>
    ) {
        // ApplyInterconnectReq also has no branch in checkReqParams, so this request is always
        // enqueued.
        val invalidParamName: String? = checkReqParams(req)
        if (!TextUtils.isEmpty(invalidParamName)) {
            ALog.errorFormat(logTag, "applyInterconnectReq, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    "invalidParamName:" + invalidParamName,
                    7,
                    null,
                    1019,
                    21
                )
            )
            return
        }
        requestApi.applyInterconnectReq(req).enqueue(callback)
    }

    /**
     * 注册应答者收到的邀请信息
     *
     * 注意：需要在unRegisterInviteLiveInterconnectUnicast() 方法时解绑callback
     */
    override fun registerInviteLiveInterconnectUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast>): String {
        // Keep the returned key, because unsubscription is done by key, not by callback.
        return requestApi.inviteLiveInterconnectUnicast().subscribe(callback)
    }

    /**
     * 注销   应答者   收到的   广播
     */
    override fun unRegisterInviteLiveInterconnectUnicast(key: String) {
        // Unsubscribes on the same channel that registerInviteLiveInterconnectUnicast used, so the
        // key must come from that method.
        requestApi.inviteLiveInterconnectUnicast().unsubscribe(key)
    }

    /**
     * 注册连麦信息广播
     *
     * 注意：需要在unRegisterLiveInterconnectInfoUnicast() 方法时解绑callback
     */
    override fun registerLiveInterconnectInfoUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast>): String {
        // The returned key pairs with unRegisterLiveInterconnectInfoUnicast, which unsubscribes on
        // this same channel.
        return requestApi.liveInterconnectInfoUnicast().subscribe(callback)
    }

    /**
     * 注销   连麦信息  广播
     */
    override fun unRegisterLiveInterconnectInfoUnicast(key: String) {
        requestApi.liveInterconnectInfoUnicast().unsubscribe(key)
    }

    /**
     * 注册直播间连麦结果的广播
     */
    override fun registerLiveInterconnectResultUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast>): String {
        return requestApi.inviteLiveInterconnectResultUnicast().subscribe(callback)
    }

    /**
     * Removes the subscription made by registerLiveInterconnectResultUnicast for this key.
     */
    override fun unRegisterLiveInterconnectResultUnicast(key: String) {
        requestApi.inviteLiveInterconnectResultUnicast().unsubscribe(key)
    }

    /**
     * 注册 连麦更新 广播
     */
    override fun registerLiveInterconnectUpdateBroadcast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast>): String {
        // The returned key pairs with unRegisterLiveInterconnectUpdateBroadcast, which
        // unsubscribes on this same channel.
        return requestApi.liveInterconnectUpdateBroadcast().subscribe(callback)
    }

    override fun unRegisterLiveInterconnectUpdateBroadcast(key: String) {
        requestApi.liveInterconnectUpdateBroadcast().unsubscribe(key)
    }

    /**
     * 注册   连麦更新   单播
     */
    override fun registerInterconnectUpdateUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast>): String {
        // The returned key pairs with unRegisterInterconnectUpdateUnicast.
        return requestApi.liveInterconnectUpdateUnicast().subscribe(callback)
    }

    override fun unRegisterInterconnectUpdateUnicast(key: String) {
        requestApi.liveInterconnectUpdateUnicast().unsubscribe(key)
    }

    /**
     * 注册 连麦申请结果的广播
     */
    override fun registerApplyInterconnectUpdateUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast>): String {
        return requestApi.applyInterconnectUpdateUnicast().subscribe(callback)
    }

    /**
     * Removes the subscription made by registerApplyInterconnectUpdateUnicast for this key.
     */
    override fun unregisterApplyInterconnectUpdateUnicast(key: String) {
        requestApi.applyInterconnectUpdateUnicast().unsubscribe(key)
    }

    /**
     * 注册 频道内连麦邀请的广播
     */
    override fun registerInnerChannelLinkMicInviteUnicast(callback: BroadcastCallback<MessageNano>): String {
        // The callback is typed only as MessageNano, so this signature gives it no concrete
        // message type.
        return requestApi.onInnerChannelLinkMicInviteUnicast().subscribe(callback)
    }

    override fun unregisterInnerChannelLinkMicInviteUnicast(key: String) {
        requestApi.onInnerChannelLinkMicInviteUnicast().unsubscribe(key)
    }

    /**
     * 注册 中转通道上麦状态更新的广播
     */
    override fun registerTranChannelLinkMicUpdateUnicast(callback: BroadcastCallback<MessageNano>): String {
        // Subscribes on onTransChannelLinkMicUpdateUnicast, and
        // unregisterTranChannelLinkMicUpdateUnicast unsubscribes the returned key there.
        return requestApi.onTransChannelLinkMicUpdateUnicast().subscribe(callback)
    }

    override fun unregisterTranChannelLinkMicUpdateUnicast(key: String) {
        requestApi.onTransChannelLinkMicUpdateUnicast().unsubscribe(key)
    }


    /**
     * 注册 中转通道连麦邀请的广播
     */
    override fun registerTransChannelLinkMicInviteUnicast(callback: BroadcastCallback<MessageNano>): String {
        // The returned key pairs with unregisterTransChannelLinkMicInviteUnicast on the same
        // channel.
        return requestApi.onTransChannelLinkMicInviteUnicast().subscribe(callback)
    }

    override fun unregisterTransChannelLinkMicInviteUnicast(key: String) {
        requestApi.onTransChannelLinkMicInviteUnicast().unsubscribe(key)
    }

    /**
     * 添加观众端组件监听
     */
    override fun addLinkMicListener(listener: ILinkMicComponentApi.AbsLinkMicListener) {
        // Forwards to viewModel, which holds the listeners; this class keeps no listener state of
        // its own.
        viewModel.addListener(listener)
    }

    /**
     * 移除观众端组件监听
     */
    override fun removeLinkMicListener(listener: ILinkMicComponentApi.AbsLinkMicListener) {
        viewModel.removeListener(listener)
    }

    //一些非空校验
    private fun checkReqParams(nano: MessageNano?): String? {
        // Treats null, "" and "0" as missing, so "0" gives false and "12" gives true.
        val o: (String?) -> Boolean = { s -> !TextUtils.isEmpty(s) && ("0" != s) }
        // Types are tested in a fixed chain. Any other MessageNano, and null, falls through to
        // return null and so counts as valid.
        if (nano is Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq) {
            val req = nano
            // Fields are checked in order and the first failure is returned, so with both
            // inviteeSid and inviterSid empty only inviteeSid is reported.
            if (!o(req.inviteeSid)) {
                return "InviteLiveInterconnectReq:inviteeSid"
            }
            if (!o(req.inviteeSsid)) {
                return "InviteLiveInterconnectReq:inviteeSsid"
            }
            if (!o(req.inviterSid)) {
                return "InviteLiveInterconnectReq:inviterSid"
            }
            if (!o(req.inviterSsid)) {
                return "InviteLiveInterconnectReq:inviterSsid"
            }
            // The uid is a Long and only zero is rejected, so any other value, negative included,
            // passes.
            if (req.inviteeUid == 0L) {
                return "InviteLiveInterconnectReq:inviteeUid"
            }
        } else if (nano is Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq) {
            val req = nano
            if (!o(req.inviteeSid)) {
                return "ReplyInviteLiveInterconnectReq:inviteeSid"
            }
            if (!o(req.inviteeSsid)) {
                return "ReplyInviteLiveInterconnectReq:inviteeSsid"
            }
            if (!o(req.inviterSid)) {
                return "ReplyInviteLiveInterconnectReq:inviterSid"
            }
            if (!o(req.inviterSsid)) {
                return "ReplyInviteLiveInterconnectReq:inviterSsid"
            }
        } else if (nano is Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq) {
            val req = nano
            if (!o(req.sid)) {
                return "CloseLiveInterconnectReq:sid"
            }
            if (!o(req.ssid)) {
                return "CloseLiveInterconnectReq:ssid"
            }
        } else if (nano is Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq) {
            val req = nano
            if (!o(req.sid)) {
                return "LiveInterconnectHeartbeatReq:sid"
            }
            if (!o(req.ssid)) {
                return "LiveInterconnectHeartbeatReq:ssid"
            }
        } else if (nano is Lpfm2ClientLiveinterconnect.AckReq) {
            val req = nano
            // In this branch the returned name is prefixed "Lpfm2ClientLiveinterconnect:" instead
            // of the request type name used in the other branches.
            if (req.seqid.isNullOrEmpty()) {
                return "Lpfm2ClientLiveinterconnect:seqid"
            }
            if (req.acktype.isNullOrEmpty()) {
                return "Lpfm2ClientLiveinterconnect:acktype"
            }
        }
        // Null means no checked field failed, which the callers' TextUtils.isEmpty test treats as
        // a pass.
        return null
    }
}
