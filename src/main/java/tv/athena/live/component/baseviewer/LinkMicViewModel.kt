/*
 * Receives link-mic signalling through the component API and re-delivers every event as an
 * interconnect message to the registered AbsLinkMicListener set on the main thread. attach takes
 * the API and registers eight callbacks. Five of them pass new-format responses straight through.
 * Three decode legacy YYP unicasts into reused instances and translate them into the same
 * interconnect message types, tagging each with a bz type. detach unregisters by the stored ids
 * and empties the listener set, so attach must run before any event can arrive.
 */
package tv.athena.live.component.baseviewer

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectingInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser
import tv.athena.live.api.ILinkMicComponentApi.AbsLinkMicListener
import tv.athena.live.api.ILinkMicInternalComponentApi
import tv.athena.live.base.mvvm.BaseComponentViewModel
import tv.athena.live.component.LinkMicComponent
import tv.athena.live.oldyyp.InnerChannelLinkMicInviteUnicast
import tv.athena.live.oldyyp.OldNewTransContacts
import tv.athena.live.oldyyp.TransChannelLinkMicInviteUnicast
import tv.athena.live.oldyyp.TransChannelLinkMicUpdateUnicast
import tv.athena.live.oldyyp.YYPUnicast
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.live.utils.ALog

/**
 * Lifecycle: attach registers every callback, detach releases them; between the two, listeners can
 * be added or removed at any time.
 */
class LinkMicViewModel : BaseComponentViewModel<LinkMicComponent>() {

    companion object {
        const val TAG = "LinkMicViewModel blm=="
        /**
         * Written into interconnectBzType of messages built from InnerChannelLinkMicInviteUnicast
         * packets, so listeners can tell which legacy path produced them.
         */
        const val INNER_CHANNEL_BZ_TYPE = 1
        /**
         * Written into interconnectBzType of messages built from TransChannelLinkMicInviteUnicast
         * packets.
         */
        const val TRANS_CHANNEL_BZ_TYPE = 2
    }

    /**
     * Registration ids returned by componentApi, kept only so detach can unregister; each stays
     * null if componentApi was null when its register method ran.
     */
    private var transChannelInviteUnicastId: String? = null
    private var innerChannelInviteUnicastId: String? = null
    private var transChannelUpdateUnicastId: String? = null
    private var inviteLiveInterconnectUnicastId: String? = null
    private var liveInterconnectInfoUnicastId: String? = null
    private var liveInterconnectResultUnicastId: String? = null
    private var interconnectUpdateUnicastId: String? = null
    private var liveInterconnectUpdateBroadcastId: String? = null

    /**
     * Set in attach; while null, every register and unregister call is skipped through the safe
     * call.
     */
    private var componentApi: ILinkMicInternalComponentApi? = null

    /**
     * Decode targets handed out by getUnicast. Every incoming legacy packet is unmarshalled into
     * the same instance, and the handlers copy its values into fresh messages before posting, so a
     * later packet overwriting the instance does not change what listeners already got.
     */
    private val transChannelInviteUnicast = TransChannelLinkMicInviteUnicast()
    private val innerChannelInviteUnicast = InnerChannelLinkMicInviteUnicast()
    private val transChannelUpdateUnicast = TransChannelLinkMicUpdateUnicast()
    /**
     * Equal listeners collapse to one entry, and notification order follows HashSet iteration, not
     * the order listeners were added.
     */
    private val listeners = HashSet<AbsLinkMicListener>()
    /**
     * Every listener notification in this class is posted here, so listeners run on the main
     * thread whichever thread delivered the packet.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun registerLiveInterconnectInfo() {
        // New-format info unicast, forwarded unchanged to onLiveInterconnectInfoUnicast.
        liveInterconnectInfoUnicastId = componentApi?.registerLiveInterconnectInfoUnicast(object : BroadcastCallback<LiveInterconnectInfosUnicast> {

            override fun onSuccess(successBody: SuccessBody<LiveInterconnectInfosUnicast>) {
                ALog.info(TAG, "LiveInterconnectInfosUnicast, successBody = $successBody")
                // A response with a null rsp is logged but never posted.
                successBody.rsp?.let { linkMicRes ->
                    mainHandler.post {
                        listeners.forEach {
                            it.onLiveInterconnectInfoUnicast(linkMicRes)
                        }
                    }
                }
            }
        })
    }

    private fun registerLiveInterconnectResult() {
        // New-format invite result, forwarded unchanged; the legacy handlers below also produce
        // this type.
        liveInterconnectResultUnicastId = componentApi?.registerLiveInterconnectResultUnicast(object : BroadcastCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast> {

            override fun onSuccess(successBody: SuccessBody<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast>) {
                ALog.info(TAG, "InviteLiveInterconnectResultUnicast, successBody = $successBody")
                successBody.rsp?.let { linkMicRes ->
                    mainHandler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectResultUnicast(linkMicRes)
                        }
                    }
                }
            }
        })
    }

    private fun registerLiveInterconnectUpdate() {
        // New-format update broadcast, forwarded unchanged; the legacy update handler also emits
        // this callback.
        liveInterconnectUpdateBroadcastId = componentApi?.registerLiveInterconnectUpdateBroadcast(object : BroadcastCallback<LiveInterconnectUpdateBroadcast> {

            override fun onSuccess(successBody: SuccessBody<LiveInterconnectUpdateBroadcast>) {
                ALog.info(TAG, "LiveInterconnectUpdateBroadcast, successBody = $successBody")
                successBody.rsp?.let { linkMicRes ->
                    mainHandler.post {
                        listeners.forEach {
                            it.onLiveInterconnectUpdateBroadcast(linkMicRes)
                        }
                    }
                }
            }
        })
    }

    private fun registerTransChannelInviteUnicast() {
        // Legacy trans-channel invite packets, translated by operation code into either an invite
        // message or an invite-result message.
        transChannelInviteUnicastId = componentApi?.registerTransChannelLinkMicInviteUnicast(object : OldServiceLinkMicCallback<TransChannelLinkMicInviteUnicast>() {

            override fun getUnicast(): TransChannelLinkMicInviteUnicast {
                return transChannelInviteUnicast
            }

            override fun handleUnicast(unicast: TransChannelLinkMicInviteUnicast) {
                // Packets carrying "1" under this extendInfo key are dropped before anything is
                // built; a missing key or any other value is handled normally.
                if (unicast.extendInfo["fromLpfm2"] == "1") {
                    ALog.info(TAG, "TransChannelLinkMicInviteUnicast.onUnpackResult: Ignore because from new server")
                    return
                }
                if (component?.commonViewModel?.myUid ?: 0L == 0L) {
                    ALog.warn(TAG, "TransChannelLinkMicInviteUnicast.onUnpackResult: uid is 0 so return")
                }

                ALog.info(TAG, "TransChannelLinkMicInviteUnicast.onUnpackResult: $unicast")

                // A null operation becomes 0 and is then compared to the four codes; an operation
                // matching none of them posts nothing.
                val operation = unicast.operation?.toInt() ?: 0
                if (operation == OldNewTransContacts.LIANMAI_OPERATION.loRequestLianmai.code || operation == OldNewTransContacts.LIANMAI_OPERATION.loCancelLianmai.code) {
                    //主播收到观众的连麦邀请、观众取消邀请
                    val inviteLiveInterconnectUnicast = InviteLiveInterconnectUnicast()
                    // True only for the cancel code, so a request produces isCancelInvite = false.
                    inviteLiveInterconnectUnicast.isCancelInvite =
                        (unicast.operation?.toInt() ?: 0) == OldNewTransContacts.LIANMAI_OPERATION.loCancelLianmai.code
                    // The packet's target* fields describe the inviter here; in the result branch
                    // below, the same fields fill the invitee side.
                    inviteLiveInterconnectUnicast.inviterSid = unicast.targetTopCid?.toString()
                    inviteLiveInterconnectUnicast.interconnectBzType = TRANS_CHANNEL_BZ_TYPE
                    inviteLiveInterconnectUnicast.inviterSsid = unicast.targetSubCid?.toString() ?: null
                    inviteLiveInterconnectUnicast.inviterUserInfo = Lpfm2ClientUser.UserInfo()
                    inviteLiveInterconnectUnicast.inviterUserInfo.uid = unicast.targetUid?.toLong() ?: 0L
                    inviteLiveInterconnectUnicast.inviterUserInfo.avatarUrl = unicast.extendInfo["ui_invite_headurl"]
                    inviteLiveInterconnectUnicast.inviterUserInfo.nickName = unicast.extendInfo["ui_invite_name"]
                    // Parsed with toIntOrNull, so a missing or non-numeric cancel_type becomes 0
                    // instead of throwing.
                    inviteLiveInterconnectUnicast.cancelType = unicast.extendInfo["cancel_type"]?.toIntOrNull() ?: 0
                    mainHandler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectUnicast(inviteLiveInterconnectUnicast)
                        }
                    }
                } else if (operation == OldNewTransContacts.LIANMAI_OPERATION.loAgreeLianmai.code || operation == OldNewTransContacts.LIANMAI_OPERATION.loRejuctLianmai.code) {
                    //主播同意\拒绝观众邀请
                    val inviteLiveInterconnectResultUnicast = InviteLiveInterconnectResultUnicast()
                    // True only for the agree code; the reject code yields isAccept = false.
                    inviteLiveInterconnectResultUnicast.isAccept =
                        (unicast.operation?.toInt() ?: 0) == OldNewTransContacts.LIANMAI_OPERATION.loAgreeLianmai.code
                    inviteLiveInterconnectResultUnicast.inviteeSid = unicast.targetTopCid?.toString()
                    inviteLiveInterconnectResultUnicast.inviteeSsid = unicast.targetSubCid?.toString() ?: null
                    inviteLiveInterconnectResultUnicast.inviteeUserInfo = Lpfm2ClientUser.UserInfo()
                    inviteLiveInterconnectResultUnicast.interconnectBzType = TRANS_CHANNEL_BZ_TYPE
                    inviteLiveInterconnectResultUnicast.inviteeUserInfo.uid = unicast.targetUid?.toLong() ?: 0L
                    inviteLiveInterconnectResultUnicast.inviteeUserInfo.avatarUrl = unicast.extendInfo["ui_invite_headurl"]
                    inviteLiveInterconnectResultUnicast.inviteeUserInfo.nickName = unicast.extendInfo["ui_invite_name"]
                    mainHandler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectResultUnicast(inviteLiveInterconnectResultUnicast)
                        }
                    }
                }
            }
        })
    }

    private fun registerTransChannelUpdateUnicast() {
        // Legacy trans-channel state change, expanded into both an update unicast and an update
        // broadcast.
        transChannelUpdateUnicastId = componentApi?.registerTranChannelLinkMicUpdateUnicast(object : OldServiceLinkMicCallback<TransChannelLinkMicUpdateUnicast>() {

            override fun getUnicast(): TransChannelLinkMicUpdateUnicast {
                return transChannelUpdateUnicast
            }

            override fun handleUnicast(unicast: TransChannelLinkMicUpdateUnicast) {
                if (unicast.extendInfo["fromLpfm2"] == "1") {
                    ALog.info(TAG, "TransChannelLinkMicUpdateUnicast.onUnpackResult: Ignore because from new server")
                    return
                }

                ALog.info(TAG, "TransChannelLinkMicUpdateUnicast.onUnpackResult: $unicast")

                // The first party comes from uid1/topSid/subSid and the second from
                // uid2/topSid2/subSid2. Both take connectStatus from the single state field (null
                // gives 0), and endType is always 0.
                val liveInterconnectUpdateInfo = LiveInterconnectUpdateInfo().apply {
                    connectStatus = unicast.state?.toInt() ?: 0
                    uid = unicast.uid1?.toLong() ?: 0L
                    sid = unicast.topSid?.toString()
                    ssid = unicast.subSid?.toString()
                    endType = 0
                }
                val liveInterconnectUpdateInfo2 = LiveInterconnectUpdateInfo().apply {
                    connectStatus = unicast.state?.toInt() ?: 0
                    uid = unicast.uid2?.toLong() ?: 0L
                    sid = unicast.topSid2?.toString()
                    ssid = unicast.subSid2?.toString()
                    endType = 0
                }
                // Two default-constructed LiveInterconnectInfo entries; nothing from the packet is
                // copied into them.
                val connectingInfo = LiveInterconnectingInfo().apply {
                    connectInfos = arrayOf(LiveInterconnectInfo(), LiveInterconnectInfo())
                }
                // The unicast and the broadcast reference the same two update infos and the same
                // connectingInfo, so a listener changing one through either message sees the
                // change through the other.
                val liveInterconnectUpdateUnicast = LiveInterconnectUpdateUnicast().apply {
                    updateInfos = arrayOf(liveInterconnectUpdateInfo, liveInterconnectUpdateInfo2)
                    this.connectingInfo = connectingInfo
                }
                val liveInterconnectUpdateBroadcast = LiveInterconnectUpdateBroadcast().apply {
                    updateInfos = arrayOf(liveInterconnectUpdateInfo, liveInterconnectUpdateInfo2)
                    this.connectingInfo = connectingInfo
                }
                // Each listener receives the unicast callback and then the broadcast callback
                // before the next listener is called.
                mainHandler.post {
                    listeners.forEach {
                        it.onLiveInterconnectUpdateUnicast(liveInterconnectUpdateUnicast)
                        it.onLiveInterconnectUpdateBroadcast(liveInterconnectUpdateBroadcast)
                    }
                }
            }
        })
    }

    private fun registerInnerChannelInviteUnicast() {
        // Legacy inner-channel packets, dispatched on type and then on respond.
        innerChannelInviteUnicastId = componentApi?.registerInnerChannelLinkMicInviteUnicast(object : OldServiceLinkMicCallback<InnerChannelLinkMicInviteUnicast>() {

            override fun getUnicast(): InnerChannelLinkMicInviteUnicast {
                return innerChannelInviteUnicast
            }

            override fun handleUnicast(unicast: InnerChannelLinkMicInviteUnicast) {
                if (unicast.extendInfo["fromLpfm2"] == "1") {
                    ALog.info(TAG, "InnerChannelLinkMicInviteUnicast.onUnpackResult: Ignore because from new server")
                    return
                }
                if (component?.commonViewModel?.myUid ?: 0L == 0L) {
                    ALog.warn(TAG, "InnerChannelLinkMicInviteUnicast.onUnpackResult: uid is 0 so return")
                }

                ALog.info(TAG, "InnerChannelLinkMicInviteUnicast.onUnpackResult: $unicast")

                // type: 0 = request, 1 = respond
                when (unicast.type?.toInt()) {
                    0 -> {
                        //主播收到观众的连麦邀请
                        val inviteLiveInterconnectUnicast = InviteLiveInterconnectUnicast()
                        inviteLiveInterconnectUnicast.inviterUserInfo = Lpfm2ClientUser.UserInfo()
                        // The inviter uid falls back to 0 when null; the channel ids come from
                        // tcid and scid.
                        inviteLiveInterconnectUnicast.inviterUserInfo?.uid = unicast.inviter?.toLong() ?: 0L
                        inviteLiveInterconnectUnicast.inviterSid = unicast.tcid?.toString()
                        inviteLiveInterconnectUnicast.interconnectBzType = INNER_CHANNEL_BZ_TYPE
                        inviteLiveInterconnectUnicast.inviterSsid = unicast.scid?.toString() ?: null
                        ALog.info(TAG, "InnerChannelLinkMicInviteUnicast: TYPE_REQUEST")
                        mainHandler.post {
                            listeners.forEach {
                                it.onInviteLiveInterconnectUnicast(inviteLiveInterconnectUnicast)
                            }
                        }
                    }
                    1 -> {
                        // respond: 0 = accept, 1 = refuse, 2 = cancel
                        when (unicast.respond?.toInt()) {
                            1 -> {
                                //主播拒绝观众邀请
                                val inviteLiveInterconnectResultUnicast = InviteLiveInterconnectResultUnicast()
                                // Refusal is reported on the invitee side. timestamp is the local
                                // clock at decode time, not a value from the packet.
                                inviteLiveInterconnectResultUnicast.isAccept = false
                                inviteLiveInterconnectResultUnicast.inviteeSid = unicast.tcid?.toString()
                                inviteLiveInterconnectResultUnicast.inviteeSsid = unicast.scid?.toString()
                                inviteLiveInterconnectResultUnicast.inviteeUserInfo = Lpfm2ClientUser.UserInfo()
                                inviteLiveInterconnectResultUnicast.interconnectBzType = INNER_CHANNEL_BZ_TYPE
                                inviteLiveInterconnectResultUnicast.inviteeUserInfo?.uid = unicast.invitee?.toLong() ?: 0L
                                inviteLiveInterconnectResultUnicast.timestamp = System.currentTimeMillis()
                                ALog.info(TAG, "InnerChannelLinkMicInviteUnicast: RESPOND_REFUSE")
                                mainHandler.post {
                                    listeners.forEach {
                                        it.onInviteLiveInterconnectResultUnicast(inviteLiveInterconnectResultUnicast)
                                    }
                                }
                            }
                            0 -> {
                                //主播同意观众邀请
                                val inviteLiveInterconnectResultUnicast = InviteLiveInterconnectResultUnicast()
                                // Same shape as the refuse branch except isAccept is true;
                                // timestamp is again taken from the local clock.
                                inviteLiveInterconnectResultUnicast.isAccept = true
                                inviteLiveInterconnectResultUnicast.inviteeSid = unicast.tcid?.toString()
                                inviteLiveInterconnectResultUnicast.inviteeSsid = unicast.scid?.toString()
                                inviteLiveInterconnectResultUnicast.inviteeUserInfo = Lpfm2ClientUser.UserInfo()
                                inviteLiveInterconnectResultUnicast.interconnectBzType = INNER_CHANNEL_BZ_TYPE
                                inviteLiveInterconnectResultUnicast.inviteeUserInfo?.uid = unicast.invitee?.toLong() ?: 0L
                                inviteLiveInterconnectResultUnicast.timestamp = System.currentTimeMillis()
                                ALog.info(TAG, "InnerChannelLinkMicInviteUnicast: TYPE_RESPOND")
                                mainHandler.post {
                                    listeners.forEach {
                                        it.onInviteLiveInterconnectResultUnicast(inviteLiveInterconnectResultUnicast)
                                    }
                                }
                            }
                            2 -> {
                                //观众取消邀请、主播取消邀请
                                val inviteLiveInterconnectUnicast = InviteLiveInterconnectUnicast()
                                // A cancel is reported through the invite message type with
                                // isCancelInvite set, not through the result type.
                                inviteLiveInterconnectUnicast.isCancelInvite = true
                                inviteLiveInterconnectUnicast.inviterUserInfo = Lpfm2ClientUser.UserInfo()
                                inviteLiveInterconnectUnicast.inviterUserInfo?.uid = unicast.inviter?.toLong() ?: 0L
                                inviteLiveInterconnectUnicast.inviterSid = unicast.tcid?.toString()
                                inviteLiveInterconnectUnicast.interconnectBzType = INNER_CHANNEL_BZ_TYPE
                                inviteLiveInterconnectUnicast.inviterSsid = unicast.scid?.toString() ?: null
                                // Unlike cancel_type above, this uses toInt. A non-numeric value
                                // throws NumberFormatException, which handleUnpack catches and
                                // logs, so nothing is posted. A missing key gives -1.
                                val cancelReason = unicast.extendInfo["cancel_reason"]?.toInt() ?: -1
                                // Maps legacy cancel reasons to cancelType: by user gives 0, last
                                // show and system give 3, stop living gives 2, and anything else
                                // gives 0. For example, a missing key yields -1, which reaches
                                // else and gives 0 unless one of those codes is itself -1.
                                when {
                                    cancelReason == OldNewTransContacts.LIANMAI_CANCEL_REASON.lcrCancelByUser.code -> {
                                        inviteLiveInterconnectUnicast.cancelType = 0
                                    }
                                    cancelReason == OldNewTransContacts.LIANMAI_CANCEL_REASON.lcrCancelByLasttShow.code -> {
                                        inviteLiveInterconnectUnicast.cancelType = 3
                                    }
                                    cancelReason == OldNewTransContacts.LIANMAI_CANCEL_REASON.lcrCancelBySys.code -> {
                                        inviteLiveInterconnectUnicast.cancelType = 3
                                    }
                                    cancelReason == OldNewTransContacts.LIANMAI_CANCEL_REASON.lcrCancelByStopLiving.code -> {
                                        inviteLiveInterconnectUnicast.cancelType = 2
                                    }
                                    else -> {
                                        inviteLiveInterconnectUnicast.cancelType = 0
                                    }
                                }
                                ALog.info(TAG, "InnerChannelLinkMicInviteUnicast: RESPOND_CANCEL")
                                mainHandler.post {
                                    listeners.forEach {
                                        it.onInviteLiveInterconnectUnicast(inviteLiveInterconnectUnicast)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun registerInterconnectUpdate() {
        // New-format update unicast, forwarded unchanged; the legacy update handler also emits
        // this callback.
        interconnectUpdateUnicastId = componentApi?.registerInterconnectUpdateUnicast(object : BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast> {

            override fun onSuccess(successBody: SuccessBody<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast>) {
                ALog.info(TAG, "LiveInterconnectUpdateUnicast, successBody = $successBody")
                successBody.rsp?.let { linkMicRes ->
                    mainHandler.post {
                        listeners.forEach {
                            it.onLiveInterconnectUpdateUnicast(linkMicRes)
                        }
                    }
                }
            }
        })
    }

    private fun registerInviteLiveInterconnect() {
        // New-format invite unicast, forwarded unchanged; both legacy invite handlers also produce
        // this type.
        inviteLiveInterconnectUnicastId = componentApi?.registerInviteLiveInterconnectUnicast(object : BroadcastCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast> {

            override fun onSuccess(successBody: SuccessBody<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast>) {
                ALog.info(TAG, "InviteLiveInterconnectUnicast, successBody = $successBody")
                successBody.rsp?.let { linkMicRes ->
                    mainHandler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectUnicast(linkMicRes)
                        }
                    }
                }
            }
        })
    }

    /**
     * Each non-null id is passed to its matching unregister method; the ids themselves are not
     * reset. Runnables posted before listeners.clear still run later, but they iterate an empty
     * set and reach no listener.
     */
    override fun detach() {
        ALog.info(TAG, "onDestroy")
        transChannelInviteUnicastId?.let {
            componentApi?.unregisterTransChannelLinkMicInviteUnicast(it)
        }
        innerChannelInviteUnicastId?.let {
            componentApi?.unregisterInnerChannelLinkMicInviteUnicast(it)
        }
        transChannelUpdateUnicastId?.let {
            componentApi?.unregisterTranChannelLinkMicUpdateUnicast(it)
        }
        inviteLiveInterconnectUnicastId?.let {
            componentApi?.unRegisterInviteLiveInterconnectUnicast(it)
        }
        liveInterconnectResultUnicastId?.let {
            componentApi?.unRegisterLiveInterconnectResultUnicast(it)
        }
        interconnectUpdateUnicastId?.let {
            componentApi?.unRegisterInterconnectUpdateUnicast(it)
        }
        liveInterconnectUpdateBroadcastId?.let {
            componentApi?.unRegisterLiveInterconnectUpdateBroadcast(it)
        }
        liveInterconnectInfoUnicastId?.let {
            componentApi?.unRegisterLiveInterconnectInfoUnicast(it)
        }
        listeners.clear()
        super.detach()
    }

    override fun attach(component: LinkMicComponent) {
        // super.attach runs first so that `component`, which the legacy handlers read for myUid,
        // is already set when registration begins.
        super.attach(component)

        ALog.info(TAG, "onCreate")
        // A null api gives a null componentApi, leaving every registration skipped. A non-null api
        // of another type throws ClassCastException here, before any callback is registered.
        componentApi = component.api as ILinkMicInternalComponentApi?
        registerTransChannelInviteUnicast()
        registerTransChannelUpdateUnicast()
        registerInnerChannelInviteUnicast()
        registerInviteLiveInterconnect()
        registerLiveInterconnectResult()
        registerInterconnectUpdate()
        registerLiveInterconnectUpdate()
        registerLiveInterconnectInfo()
    }

    /**
     * Duplicates by equals are ignored. Adding from a non-main thread touches the same set that
     * posted runnables iterate on the main thread.
     */
    fun addListener(listener: AbsLinkMicListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Removing a listener that is not present does nothing. A listener removed after a runnable
     * was posted, but before it runs, is not called by that runnable.
     */
    fun removeListener(listener: AbsLinkMicListener) {
        listeners.remove(listener)
    }

    /**
     * Adapter for legacy packets: the typed onSuccess is final and empty, so all delivery goes
     * through handleUnpack, which decodes into the instance the subclass supplies.
     */
    abstract class OldServiceLinkMicCallback<T : YYPUnicast> : BroadcastCallback<MessageNano> {

        /**
         * The subclasses in this class return a field, so the same object is unmarshalled again
         * for every packet.
         */
        abstract fun getUnicast(): T

        /**
         * Called synchronously after a successful unmarshal, on whichever thread calls
         * handleUnpack; the implementations here only build messages and post them.
         */
        abstract fun handleUnicast(unicast: T)

        final override fun onSuccess(successBody: SuccessBody<MessageNano>) {
        }

        /**
         * Any exception from unmarshal or from handleUnicast is logged with its stack trace and
         * goes no further. The method returns true whether or not decoding succeeded.
         */
        final override fun handleUnpack(unpack: Unpack): Boolean {
            val unicast = getUnicast()
            try {
                unicast.unmarshal(unpack)
                handleUnicast(unicast)
            } catch (e: Exception) {
                ALog.errorFormat(TAG, "OldServiceLinkMicCallback.unpack error: \n${Log.getStackTraceString(e)}")
            }
            return true
        }
    }
}
