/*
 * Drives one YLKLive instance for a channel. join checks and records the parameters, leaves any
 * previous channel and asks the engine to join; leave undoes this, but only after a join. The
 * engine's join and leave events come back through a handler registered in init and are passed to
 * every join-channel listener. setClientRole switches between audience and anchor and reports the
 * result to a one-off listener plus the registered role listeners. joinParam, channelInfo and
 * hasJoined change together through the private setters, and detachFromRoom unhooks the handler
 * and destroys the YLKLive.
 */
package tv.athena.live.component

import java.util.Collections
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler
import tv.athena.live.streambase.model.YLKJoinParams
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.ALog

private const val TAG = "LiveKitChannelComponentApiImpl"

internal class LiveKitChannelComponentApiImpl(val component: LiveKitChannelComponent) :
    ILiveKitChannelComponentApi {

    /**
     * Derived from joinParam in setJoinParam; null whenever no join is recorded.
     */
    private var channelInfo: ChannelInfo? = null

    /**
     * Set true right after joinWithParams is called, not on engine success; it guards leave.
     */
    private var hasJoined = false

    /**
     * Last accepted join parameters, used to detect duplicate joins and to supply getUid.
     */
    private var joinParam: JoinChannelParam? = null

    /**
     * Wall-clock millis of the latest join, used only to log the channel duration on leave.
     */
    private var joinTime: Long = 0L

    /**
     * [YLKLive]对象的最小粒度
     */
    private val ylkLive = YLKEngine.getInstance().createYLKLive()

    /**
     * Starts as AUDIENCE. setClientRole updates it before the engine replies and changes it back
     * if the change fails.
     */
    private var clientRole = ClientRole.AUDIENCE

    /**
     * Insertion-ordered and synchronized; iterating it needs its own lock, so event callbacks
     * iterate a copy taken under that lock.
     */
    private val joinChannelListeners: MutableSet<JoinChannelListener> =
        Collections.synchronizedSet(LinkedHashSet())

    /**
     * Plain HashSet with no lock; notifications iterate a copy, so a listener may add or remove
     * listeners inside a callback.
     */
    private var roleChangeListeners = HashSet<YLKLive.RoleChangeEvent>()

    override fun addClientRoleListener(listener: YLKLive.RoleChangeEvent) {
        ALog.info(TAG, "addClientRoleListener")
        roleChangeListeners.add(listener)
    }

    override fun addJoinChannelListener(listener: JoinChannelListener) {
        joinChannelListeners.add(listener)
        ALog.info(TAG, "addJoinChannelListener: $listener, allListeners: $joinChannelListeners")
    }

    override fun getChannelInfo(): ChannelInfo? {
        return channelInfo
    }

    override fun getClientRole(): ClientRole {
        return clientRole.also { ALog.info(TAG, "getClientRole called: $it") }
    }

    /**
     * Falls back to -1 when no join is recorded.
     */
    override fun getUid(): Long = joinParam?.uid ?: -1

    override fun getYLKLive(): YLKLive {
        return ylkLive
    }

    override fun join(param: JoinChannelParam) {
        ALog.info(TAG, "join called, param: $param")

        // A sub channel id of 0 or below is rejected before any state changes.
        if (param.subSid <= 0) {
            ALog.errorFormat(TAG, "chn==YLKJoin failed, invalid channel info: $param, return")
            return
        }
        // Parameters equal to the recorded ones mean this channel was already requested, so the
        // call is dropped.
        if (FP.equalsNullable(param, joinParam)) {
            ALog.warn(TAG, "duplicate join channel, do nothing, param: $param")
            return
        }

        // When switching channels, the old one is left first, which clears joinParam and hasJoined
        // before the new values are set.
        if (joinParam != null) {
            ALog.info(
                TAG, "live kit join channel with diff channel info, " +
                        "leave old channel: old: $joinParam, new: $param"
            )
            leave()
        }
        val channelInfo = param.toString()
        ALog.info(
            TAG, "=======chn======YLKJoin channel: $channelInfo, " +
                    "athversion: 2.7.12-union, ylkversion: 2.7.11-union, " +
                    "livekit depend: ${Env.getInstance().versions}"
        )
        // State is recorded before the engine call, so channelInfo and getUid reflect the new
        // channel at once.
        joinTime = System.currentTimeMillis()
        setJoinParam(param)
        // Ids are passed as strings; for example, topSid 123 and subSid 456 become "123" and
        // "456".
        YLKJoinParams().apply {
            uid = param.uid
            topStr = param.topSid.toString()
            subStr = param.subSid.toString()
            json = param.streamJson
            ylkLive.joinWithParams(this)
            setHasJoined(true)
        }
    }

    override fun leave() {
        // Without a prior join there is nothing to leave, so the engine is not called.
        if (!hasJoined) {
            ALog.info(TAG, "chn--YLKLeave did not call join before call leave, do nothing")
            return
        }
        ALog.info(
            TAG,
            "chn==YLKLeave called, " + "duration: ${formatDuration(joinTime)}, $joinParam"
        )
        ylkLive.leave()
        setJoinParam(null)
        setHasJoined(false)
    }

    override fun removeClientRoleListener(listener: YLKLive.RoleChangeEvent) {
        ALog.info(TAG, "removeClientRoleListener")
        roleChangeListeners.remove(listener)
    }

    override fun removeJoinChannelListener(listener: JoinChannelListener) {
        joinChannelListeners.remove(listener)
        ALog.info(TAG, "removeJoinChannelListener: $listener, allListeners: $joinChannelListeners")
    }

    override fun setClientRole(clientRole: ClientRole) {
        setClientRole(clientRole, null)
    }

    override fun setClientRole(clientRole: ClientRole, listener: YLKLive.RoleChangeEvent?) {
        // For the same role there is no engine call, but the given listener and every registered
        // role listener are still told it succeeded.
        if (clientRole == this.clientRole) {
            ALog.info(TAG, "setClientRole , same client role: $clientRole")
            /**
             * 这里单独保留回调listener
             */
            listener?.onChangeSucceeded()
            // Copy to avoid a ConcurrentModificationException
            copyRoleChangeListeners().forEach { it.onChangeSucceeded() }
            return
        }
        // Any role other than AUDIENCE maps to the stream Anchor role.
        val streamRole = if (clientRole == ClientRole.AUDIENCE) {
            tv.athena.live.streambase.model.ClientRole.Audience
        } else {
            tv.athena.live.streambase.model.ClientRole.Anchor
        }

        // previousRole is captured first so that a failed change can restore it.
        val previousRole = this.clientRole
        this.clientRole = clientRole
        ylkLive.setRole(streamRole, object : YLKLive.RoleChangeEvent {
            override fun onChangeFailed() {
                ALog.info(TAG, "setClientRole $clientRole failed")
                // The role is restored only if no later call has replaced it. For example, with a
                // change to anchor pending, AUDIENCE is requested again; when the anchor change
                // fails, the current role is AUDIENCE, so it is left as it is.
                if (this@LiveKitChannelComponentApiImpl.clientRole == clientRole) {
                    this@LiveKitChannelComponentApiImpl.clientRole = previousRole
                }
                listener?.onChangeFailed()
                copyRoleChangeListeners().forEach { it.onChangeFailed() }
            }

            override fun onChangeSucceeded() {
                ALog.info(
                    TAG,
                    "setClientRole success, update client role from " +
                            "${this@LiveKitChannelComponentApiImpl.clientRole} to $clientRole"
                )
                listener?.onChangeSucceeded()
                copyRoleChangeListeners().forEach { it.onChangeSucceeded() }
            }
        })
    }

    override fun updateUid(uid: Long) {
        ALog.info(
            TAG,
            "updateUid: uid=$uid, old=${component.commonViewModel?.myUid} ,ylkState=${ylkLive.state}"
        )
        // The attached room's uid is updated, if a room exists, and then the engine's uid.
        component.liveRoom?.updateUid(uid)
        ylkLive.changeUid(uid)
    }

    private fun copyRoleChangeListeners(): HashSet<YLKLive.RoleChangeEvent> =
        HashSet<YLKLive.RoleChangeEvent>(roleChangeListeners)

    /**
     * The copy is taken while holding the set's lock; listeners then run outside that lock.
     */
    private fun copyJoinChannelListeners(): LinkedHashSet<JoinChannelListener> {
        synchronized(joinChannelListeners) {
            return LinkedHashSet<JoinChannelListener>(joinChannelListeners)
        }
    }

    private fun setHasJoined(joined: Boolean) {
        ALog.info(TAG, "updateHasJoin from $hasJoined to $joined")
        hasJoined = joined
    }

    private fun setJoinParam(param: JoinChannelParam?) {
        ALog.info(TAG, "setJoinChannelParam: from $joinParam to $param")
        this.joinParam = param
        // Keeps channelInfo in step with joinParam: null clears both, otherwise the top and sub
        // ids are copied over.
        this.channelInfo = if (param == null) {
            null
        } else
            ChannelInfo(param.topSid, param.subSid)
    }

    /**
     * Elapsed time since startTime. For example, 125,340 ms gives "2 mins 5secs 340mills"; minutes
     * are left out under one minute.
     */
    private fun formatDuration(startTime: Long): String {
        val duration = System.currentTimeMillis() - startTime
        val secs = duration / 1000
        val mins = secs / 60
        val remainingSecs = secs % 60
        val remainingMillis = duration % 1000
        return (if (mins > 0) "$mins mins " else "") + "${remainingSecs}secs " +
                "${remainingMillis}mills"
    }

    /**
     * 释放直播间资源
     */
    fun detachFromRoom() {
        ALog.info(TAG, "onDetachedFromRoom() called")

        // Unhooks the handler registered in init, then destroys the YLKLive; joinParam and
        // hasJoined are not reset here.
        ylkLive.removeEventHandler(eventHandler)
        ylkLive.destroy()
    }

    /**
     * Declared lateinit but assigned in init, which runs after the earlier initializers, including
     * ylkLive.
     */
    private lateinit var eventHandler: LiveEventHandler

    init {
        eventHandler = object : LiveEventHandler {
            override fun onJoinSuccess(channel: Channel) {
                ALog.info(TAG, "onJoinSuccess: $channel")
                copyJoinChannelListeners().forEach { it.onJoinSuccess(channel) }
            }

            override fun onJoinFailed(statusCode: Int, message: String) {
                ALog.errorFormat(
                    TAG,
                    "err==chn==onJoinFailed, statusCode: $statusCode, message: $message"
                )
                copyJoinChannelListeners().forEach { it.onJoinFailed(statusCode, message) }
            }

            override fun onJoining(channel: Channel) {
                ALog.info(TAG, "onJoining: $channel")
                // The engine's joining stage is forwarded to listeners as willJoin.
                copyJoinChannelListeners().forEach { it.willJoin(channel) }
            }

            override fun onLeave() {
                ALog.info(TAG, "onLeave")
                copyJoinChannelListeners().forEach { it.onLeave() }
            }
        }

        // Registered once per instance and stays registered until detachFromRoom.
        ylkLive.addEventHandler(eventHandler)
    }
}
