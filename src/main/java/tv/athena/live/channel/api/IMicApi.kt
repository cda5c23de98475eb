/*
 * Declares mic-queue and chorus operations: joining, leaving, dragging, kicking, moving and muting
 * mic entries, inviting or cancelling chorus, answering link-mic requests and setting queue
 * timing. Every operation except handler registration takes a nullable ChannelCallback. All of
 * them but queryMicList report an ERequestOperRes reply, while queryMicList reports
 * MicStatusSyncEventArgs. Handlers are added, removed or cleared separately from the request
 * calls.
 */
package tv.athena.live.channel.api

import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusSyncEventArgs
import tv.athena.live.channel.api.listener.AbsMicEventHandler
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.request.ChannelRequest
import tv.athena.live.signalapi.entity.AthSessEvent

interface IMicApi : IFuncApi {
    /**
     * A null callback is allowed by the signature, so the caller may skip the reply.
     */
    fun add2ndQueueAndChorusReq(req: ChannelRequest.Add2ndQueueAndChorusReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun addEventHandler(handler: AbsMicEventHandler)

    fun cancelModChorusMic(req: ChannelRequest.CancelModChorusMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun changeMicStatus(req: ChannelRequest.ChangeMicStatusReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun clearEventHandler()

    fun dragOnMic(req: ChannelRequest.DragOnMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun inviteModChorusMic(req: ChannelRequest.InviteModChorusMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun joinMic(req: ChannelRequest.JoinMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun kickOffMic(req: ChannelRequest.KickOffMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun leaveMic(req: ChannelRequest.LeaveMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun micMoveQueue(req: ChannelRequest.MicMoveQueueReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    /**
     * micMoveTop and micMoveQueue take separate request types, so each move carries its own
     * parameters.
     */
    fun micMoveTop(req: ChannelRequest.MicMoveTopReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun micMute(req: ChannelRequest.MicMuteReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    /**
     * The only query here; its callback type differs from the ERequestOperRes used by the other
     * operations.
     */
    fun queryMicList(req: ChannelRequest.MicListReq, callback: ChannelCallback<MicStatusSyncEventArgs>?)

    fun removeEventHandler(handler: AbsMicEventHandler)

    fun responseLinkMicReq(req: ChannelRequest.ResponseLinkMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun setMicDoubleTime(req: ChannelRequest.MicDoubleTimeReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun setTopQueueTime(req: ChannelRequest.SetTopQueueTimeReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)
}
