/*
 * Declares the live-interconnect request API as an IRequestApi interface. Each method that takes a
 * Lpfm2ClientLiveinterconnect request returns a Call typed to the matching response. Each method
 * without a parameter returns a Broadcast typed to a message that arrives without being requested.
 * The interface annotation supplies serviceType 60035, and each method annotation adds its own min
 * and max values. The interconnect methods all share max 1019 and differ only in min.
 */
package tv.athena.live.pbcommon.api

import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: ILinkMicRequestApi
 */


@OldPbServiceMeta(serviceType = 60035)
interface ILinkMicRequestApi : IRequestApi {
    /**
     * Sends an invitation; the reply comes back through the returned Call, typed
     * InviteLiveInterconnectResp.
     */
    @OldPbServiceMeta(min = 1, max = 1019)
    fun inviteLiveInterconnect(req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq): Call<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResp>

    /**
     * Has no request argument because a Broadcast only names the type of an incoming message, here
     * the invite unicast; there is nothing to send.
     */
    @OldPbServiceMeta(min = 3, max = 1019)
    fun inviteLiveInterconnectUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast>

    /**
     * The request type names the invite unicast it reports on, which ties this Call to the
     * Broadcast declared just above.
     */
    @OldPbServiceMeta(min = 5, max = 1019)
    fun reportReceiveInviteLiveInterconnectUnicastReq(req: Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastReq): Call<Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastResp>

    /**
     * Answers an invitation; the outcome is also delivered as InviteLiveInterconnectResultUnicast
     * on the Broadcast below.
     */
    @OldPbServiceMeta(min = 7, max = 1019)
    fun replyInviteLiveInterconnect(req: Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq): Call<Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectResp>

    @OldPbServiceMeta(min = 9, max = 1019)
    fun inviteLiveInterconnectResultUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast>

    /**
     * Exposes the unicast form of the update message, while liveInterconnectUpdateBroadcast
     * exposes the broadcast form; each has its own message type and min value.
     */
    @OldPbServiceMeta(min = 11, max = 1019)
    fun liveInterconnectUpdateUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast>

    @OldPbServiceMeta(min = 13, max = 1019)
    fun liveInterconnectUpdateBroadcast(): Broadcast<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast>

    @OldPbServiceMeta(min = 14, max = 1019)
    fun liveInterconnectInfoUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast>

    @OldPbServiceMeta(min = 15, max = 1019)
    fun closeLiveInterconnect(req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq): Call<Lpfm2ClientLiveinterconnect.CloseLiveInterconnectResp>

    /**
     * Heartbeat for an ongoing interconnect; it is separate from IHeartbeatRequestApi and uses its
     * own request and response types.
     */
    @OldPbServiceMeta(min = 17, max = 1019)
    fun liveInterconnectHeartbeat(req: Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq): Call<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp>

    /**
     * Applying returns an ApplyInterconnectResp, and later changes to the application come through
     * applyInterconnectUpdateUnicast.
     */
    @OldPbServiceMeta(min = 21, max = 1019)
    fun applyInterconnectReq(req: Lpfm2ClientLiveinterconnect.ApplyInterconnectReq): Call<Lpfm2ClientLiveinterconnect.ApplyInterconnectResp>

    @OldPbServiceMeta(min = 23, max = 1019)
    fun applyInterconnectUpdateUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast>

    @OldPbServiceMeta(min = 25, max = 1019)
    fun ack(req: Lpfm2ClientLiveinterconnect.AckReq): Call<Lpfm2ClientLiveinterconnect.AckResp>

    @OldPbServiceMeta(min = 27, max = 1019)
    fun reconnect(req: Lpfm2ClientLiveinterconnect.ReconnectReq): Call<Lpfm2ClientLiveinterconnect.ReconnectResp>

    /**
     * 跨子频道连麦邀请
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 3, max = 1088)
    fun onTransChannelLinkMicInviteUnicast(): Broadcast<MessageNano>

    /**
     * 跨子频道连麦更新单播
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 18, max = 1088)
    fun onTransChannelLinkMicUpdateUnicast(): Broadcast<MessageNano>

    /**
     * 频道内连麦邀请单播
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 63, max = 9000)
    fun onInnerChannelLinkMicInviteUnicast(): Broadcast<MessageNano>


}
