/*
 * Extends the link-mic component API with register/unregister pairs for link-mic and interconnect
 * push messages. Each register call takes a BroadcastCallback and returns a String key. Pass that
 * key to the matching unregister call to remove the callback.
 */
package tv.athena.live.api

import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.request.callback.BroadcastCallback

interface ILinkMicInternalComponentApi : ILinkMicComponentApi {

    /**
     * The first three pairs deliver a plain MessageNano, so listeners must check and cast it to
     * the concrete message type. Their removal methods are spelled unregister, while the later
     * typed pairs use unRegister.
     */
    fun registerInnerChannelLinkMicInviteUnicast(callback: BroadcastCallback<MessageNano>): String

    fun unregisterInnerChannelLinkMicInviteUnicast(key: String)

    fun registerTranChannelLinkMicUpdateUnicast(callback: BroadcastCallback<MessageNano>): String

    fun unregisterTranChannelLinkMicUpdateUnicast(key: String)

    fun registerTransChannelLinkMicInviteUnicast(callback: BroadcastCallback<MessageNano>): String

    fun unregisterTransChannelLinkMicInviteUnicast(key: String)

    fun registerLiveInterconnectInfoUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast>): String

    fun unRegisterLiveInterconnectInfoUnicast(key: String)

    fun registerLiveInterconnectUpdateBroadcast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast>): String

    fun unRegisterLiveInterconnectUpdateBroadcast(key: String)

    fun registerInviteLiveInterconnectUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast>): String

    fun unRegisterInviteLiveInterconnectUnicast(key: String)

    fun registerLiveInterconnectResultUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast>): String

    fun unRegisterLiveInterconnectResultUnicast(key: String)

    fun registerInterconnectUpdateUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast>): String

    fun unRegisterInterconnectUpdateUnicast(key: String)

}
