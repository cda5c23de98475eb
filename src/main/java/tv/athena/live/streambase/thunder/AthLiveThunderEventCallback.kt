/*
 * Receives Thunder engine callbacks through AthThunderEventHandler overrides and forwards each
 * one, usually after a YLKLog line, to an ordered list of AbscThunderEventListener objects. Every
 * dispatch and every change to the lists runs under this instance's monitor. Listeners are
 * therefore called with that lock held, and registration from another thread waits until a
 * dispatch finishes. A joined-room flag is set by onJoinRoomSuccess2, and while it is set,
 * listeners registered later are also put on a pending list; notifyJoinRoomSuccessToCache replays
 * the join to them and clears the flag. Leave events, real or raised by
 * notifyLeaveRoomByDestroyEngine, clear both the flag and the pending list.
 */
package tv.athena.live.streambase.thunder

import java.util.LinkedList

import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.entity.AthThunderNotification

/**
 * Each engine override whose name ends in 2 forwards to the listener method of the same name
 * without the suffix; the rest keep their names on both sides.
 */
class AthLiveThunderEventCallback : AthThunderEventHandler() {
    companion object {
        /**
         * Tag passed to YLKLog for every log line written by this class.
         */
        const val TAG = "AthThunderEventCallback"
    }

    /**
     * Registered listeners; every engine event is forwarded to them in order.
     */
    private val listeners = LinkedList<AbscThunderEventListener>()

    /**
     * Listeners registered while onJoinRoomSuccess is being dispatched; they receive it later
     * through [notifyJoinRoomSuccessToCache].
     */
    private val pendingListeners = LinkedList<AbscThunderEventListener>()

    /**
     * True from onJoinRoomSuccess2 until notifyJoinRoomSuccessToCache, onLeaveRoom2 or
     * notifyLeaveRoomByDestroyEngine resets it. While true, both add methods also queue the
     * listener in pendingListeners.
     */
    private var joinedRoom: Boolean = false

    /**
     * Like most forwarders below, it walks the live listeners list in registration order (or
     * front-first for addFirst entries) while holding the lock.
     */
    override fun onSdkAuthResult2(result: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onSdkAuthResult($result)")
            for (listener in listeners) {
                listener.onSdkAuthResult(result)
            }
        }
    }

    /**
     * The only engine event that changes the pending-replay state: it arms joinedRoom before any
     * listener sees the join.
     */
    override fun onJoinRoomSuccess2(room: String, uid: String, elapsed: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onJoinRoomSuccess($room, $uid, $elapsed)")
            // Set before dispatch, so a listener that registers another listener from inside its
            // onJoinRoomSuccess callback has that listener queued in pendingListeners.
            joinedRoom = true
            // Iterates a snapshot, so listeners added during this loop are not called here; they
            // wait in pendingListeners for notifyJoinRoomSuccessToCache instead.
            ArrayList(listeners).apply {
                forEach { safely ->
                    YLKLog.info(TAG, "onJoinRoomSuccess [size : ${size}]$safely")
                    safely.onJoinRoomSuccess(room, uid, elapsed)
                }
            }
        }

    }

    /**
     * Ends the joined state. Pending listeners that never got the join replay are dropped rather
     * than notified later.
     */
    override fun onLeaveRoom2(status: AthThunderEventHandler.RoomStats) {
        synchronized(this) {
            YLKLog.info(TAG, "onLeaveRoom($status)")
            joinedRoom = false
            // Clearing here means a notifyJoinRoomSuccessToCache call after leaving replays to
            // nobody.
            pendingListeners.clear()
            // Snapshot iteration, as in onJoinRoomSuccess2, so listeners can register or
            // unregister from inside onLeaveRoom without affecting this pass.
            ArrayList(listeners).apply {
                forEach { safely ->
                    YLKLog.info(TAG, "onLeaveRoom [size : ${listeners.size}]$safely")
                    safely.onLeaveRoom(status)
                }
            }
        }
    }

    override fun onConnectionStatus2(status: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onConnectionStatus($status)")
            for (listener in listeners) {
                listener.onConnectionStatus(status)
            }
        }
    }

    override fun onBizAuthResult2(success: Boolean, code: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onBizAuthResult($success, $code)")
            for (listener in listeners) {
                listener.onBizAuthResult(success, code)
            }
        }
    }

    override fun onBizAuthStreamResult2(success: Boolean, code: Int, streamID: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onBizAuthStreamResult($success, $code, $streamID)")
            for (listener in listeners) {
                listener.onBizAuthStreamResult(success, code, streamID)
            }
        }
    }

    override fun onTokenWillExpire2(token: ByteArray) {
        synchronized(this) {
            YLKLog.info(TAG, "onTokenWillExpire($token)")
            for (listener in listeners) {
                listener.onTokenWillExpire(token)
            }
        }
    }

    override fun onFirstLocalAudioFrameSent2(elapsed: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onFirstLocalAudioFrameSent($elapsed)")
            for (listener in listeners) {
                listener.onFirstLocalAudioFrameSent(elapsed)
            }
        }
    }

    /**
     * Forwarded without a log line, as are onRemoteAudioState, onWarning, onValueChanged,
     * onConnectionRecovered and the raw-data callbacks.
     */
    override fun onStatusChanged(state: Boolean) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onStatusChanged(state)
            }
        }
    }

    override fun onFirstLocalVideoFrameSent2(elapsed: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onFirstLocalVideoFrameSent($elapsed)")
            for (listener in listeners) {
                listener.onFirstLocalVideoFrameSent(elapsed)
            }
        }
    }

    /**
     * The log line includes the whole listeners list, which shows who receives the event; roomId
     * goes to listeners but is not logged.
     */
    override fun onRemoteAudioArrived2(roomId: String?, uid: String?, arrived: Boolean) {
        synchronized(this) {
            YLKLog.info(TAG, "onRemoteAudioArrived($uid, $arrived) $listeners")
            for (listener in listeners) {
                listener.onRemoteAudioArrived(roomId, uid, arrived)
            }
        }
    }

    override fun onRemoteVideoArrived2(roomId: String?, uid: String?, arrived: Boolean) {
        synchronized(this) {
            YLKLog.info(TAG, "onRemoteVideoArrived($uid, $arrived) $listeners")
            for (listener in listeners) {
                listener.onRemoteVideoArrived(roomId, uid, arrived)
            }
        }
    }

    /**
     * Builds one log entry per speaker before forwarding the same array unchanged.
     */
    override fun onPlayVolumeIndication(
        speakers: Array<AthThunderEventHandler.AudioVolumeInfo>,
        totalVolume: Int
    ) {
        synchronized(this) {
            val speakersText = buildString {
                // The safe call also lets the log text stay empty if the engine passes null
                // despite the non-null type.
                speakers?.forEachIndexed { index, it ->
                    append("[uid: ${it.uid}; pts: ${it.pts}; volume: ${it.volume}]")
                    // Adds the separator between entries but not after the last. With 3 speakers,
                    // entries 0 and 1 get " \n" and entry 2 does not, giving three lines.
                    if (index != speakers.size - 1) {
                        append(" \n")
                    }
                }
            }
            YLKLog.info(TAG, "onPlayVolumeIndication ${speakersText}")
            for (listener in listeners) {
                listener.onPlayVolumeIndication(speakers, totalVolume)
            }
        }
    }

    /**
     * Unlike the other per-user callbacks, this one carries uid as an Int and passes it through as
     * is.
     */
    override fun onRemoteAudioState(uid: Int, state: Int, reason: Int) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onRemoteAudioState(uid, state, reason)
            }
        }
    }

    override fun onVideoSizeChanged2(uid: String, streamType: Int, width: Int, height: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onVideoSizeChanged($uid, $streamType, $width, $height)")
            for (listener in listeners) {
                listener.onVideoSizeChanged(uid, streamType, width, height)
            }
        }
    }

    override fun onRemoteVideoPlay(uid: String, streamType: Int, width: Int, height: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onRemoteVideoPlay ($uid, $streamType, $width, $height) $listeners")
            for (listener in listeners) {
                listener.onRemoteVideoPlay(uid, streamType, width, height)
            }
        }
    }

    override fun onNetworkQuality2(uid: String, txQuality: Int, rxQuality: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onNetworkQuality($uid, $txQuality，$rxQuality)")
            for (listener in listeners) {
                listener.onNetworkQuality(uid, txQuality, rxQuality)
            }
        }
    }

    override fun onAudioQuality2(uid: String, quality: Int, delay: Short, lost: Short) {
        synchronized(this) {
            YLKLog.info(TAG, "onAudioQuality($uid, $quality, $delay, $lost)")
            for (listener in listeners) {
                listener.onAudioQuality(uid, quality, delay, lost)
            }
        }
    }

    override fun onAudioCaptureStatus2(status: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onAudioCaptureStatus($status)")
            for (listener in listeners) {
                listener.onAudioCaptureStatus(status)
            }
        }
    }

    override fun onVideoCaptureStatus2(status: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onVideoCaptureStatus($status)")
            for (listener in listeners) {
                listener.onVideoCaptureStatus(status)
            }
        }
    }

    override fun onNetworkTypeChanged2(type: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onNetworkTypeChanged($type)")
            for (listener in listeners) {
                listener.onNetworkTypeChanged(type)
            }
        }
    }

    override fun onWarning(warn: Int) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onWarning(warn)
            }
        }
    }

    override fun onValueChanged(value: Int) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onValueChanged(value)
            }
        }
    }

    override fun onError2(status: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onError($status)")
            for (listener in listeners) {
                listener.onError(status)
            }
        }
    }

    override fun onConnectionInterrupted2() {
        synchronized(this) {
            YLKLog.info(TAG, "onConnectionInterrupted()")
            for (listener in listeners) {
                listener.onConnectionInterrupted()
            }
        }
    }

    override fun onConnectionLost2() {
        synchronized(this) {
            YLKLog.info(TAG, "onConnectionLost()")
            for (listener in listeners) {
                listener.onConnectionLost()
            }
        }
    }

    override fun onConnectionRecovered() {
        synchronized(this) {
            for (listener in listeners) {
                listener.onConnectionRecovered()
            }
        }
    }

    /**
     * Duplicates are ignored for listeners. The pending check below runs whether or not the
     * listener was already registered. So re-adding an existing listener while joinedRoom is true
     * still queues it once for the join replay.
     */
    fun addEventListener(listener: AbscThunderEventListener) {
        synchronized(this) {
            if (!listeners.contains(listener)) {
                YLKLog.info(TAG, "registerThunderEventListener [size : ${listeners.size}]$listener")
                listeners.add(listener)
            }
            // A listener that arrives after the join was dispatched would otherwise never see
            // onJoinRoomSuccess; queueing lets notifyJoinRoomSuccessToCache deliver it.
            if (joinedRoom) {
                YLKLog.info(TAG, "registerThunderEventListener but now notify onJoinRoomSuccess so should add cache")
                if (!pendingListeners.contains(listener)) {
                    pendingListeners.add(listener)
                }
            }
        }

    }

    /**
     * Differs from addEventListener: a listener that is already registered is neither moved nor
     * queued for replay. Only a newly added one goes to pendingListeners.
     */
    fun addEventListenerWithOrder(listener: AbscThunderEventListener, addFirst: Boolean) {
        synchronized(this) {
            if (!listeners.contains(listener)) {
                YLKLog.info(TAG, "registerThunderEventListener [size : ${listeners.size}]$listener [first: $addFirst]")
                // addFirst puts the listener ahead of all existing ones, so it is called first for
                // every later event; otherwise it is appended.
                if (addFirst) listeners.addFirst(listener) else listeners.add(listener)
                if (joinedRoom) {
                    YLKLog.info(TAG, "registerThunderEventListener but now notify onJoinRoomSuccess so should add cache")
                    if (!pendingListeners.contains(listener)) {
                        pendingListeners.add(listener)
                    }
                }
            }
        }

    }

    /**
     * Touches only listeners. A removed listener still in pendingListeners stays there until the
     * next replay or leave clears that list.
     */
    fun removeEventListener(listener: AbscThunderEventListener) {
        synchronized(this) {
            YLKLog.info(TAG, "unRegisterRtcEventListener [size : ${listeners.size}]$listener")
            listeners.remove(listener)
        }
    }

    /**
     * Empties listeners only; pendingListeners and joinedRoom are left as they are.
     */
    fun removeAllEventListeners() {
        synchronized(this) {
            YLKLog.info(TAG, "unRegisterAllRtcEventListener()")
            listeners.clear()
        }
    }

    /**
     * Replays onJoinRoomSuccess to the listeners registered while it was being dispatched.
     */
    fun notifyJoinRoomSuccessToCache(room: String, uid: String, elapsed: Int) {
        // Must be called by owning code after onJoinRoomSuccess2. It clears joinedRoom first, so
        // later registrations are no longer queued, then notifies each pending listener once in
        // queue order.
        synchronized(this) {
            YLKLog.info(TAG, "c($room, $uid, $elapsed)")
            joinedRoom = false
            // Iterates a copy, so a replayed listener that registers another listener cannot
            // change the list being walked. Because the flag is already false, such a listener is
            // not queued.
            val notNotifyListeners = ArrayList(pendingListeners)
            notNotifyListeners.forEach { safely ->
                YLKLog.info(TAG, "notifyOnJoinRoomSuccessToCache [size : ${notNotifyListeners.size}]$safely")
                safely.onJoinRoomSuccess(room, uid, elapsed)
            }
            // Cleared after the loop, so each pending entry is replayed exactly once per call. A
            // second call with nothing newly queued notifies no one.
            pendingListeners.clear()
            YLKLog.info(TAG, "notifyOnJoinRoomSuccessToCache $joinedRoom ; size: ${pendingListeners.size}")
        }
    }

    /**
     * Sends onLeaveRoom with empty stats to all listeners when the engine is destroyed.
     */
    fun notifyLeaveRoomByDestroyEngine() {
        // Mirrors onLeaveRoom2 for the case where the engine goes away without sending a leave
        // event. It resets the flag, drops pending replays and notifies a snapshot of listeners.
        synchronized(this) {
            YLKLog.info(TAG, "notifyLeaveRoomByDestroyEngine")
            joinedRoom = false
            pendingListeners.clear()
            ArrayList(listeners).forEach { safely ->
                YLKLog.info(TAG, "notifyLeaveRoomByDestroyEngine [size : ${listeners.size}]$safely")
                // A default-constructed RoomStats is passed, since no engine statistics exist for
                // this synthetic leave.
                safely.onLeaveRoom(AthThunderEventHandler.RoomStats())
            }
        }
    }

    /**
     * Notifies all listeners that the Thunder engine was initialized.
     */
    fun notifyInitThunderEngine() {
        // Called by owning code rather than the engine; iterates the live list in order.
        synchronized(this) {
            YLKLog.info(TAG, "onInitThunderEngine() $listeners")
            for (listener in listeners) {
                listener.onInitThunderEngine()
            }
        }
    }

    override fun onStartPreview2() {
        synchronized(this) {
            YLKLog.info(TAG, "onStartPreview()")
            for (listener in listeners) {
                listener.onStartPreview()
            }
        }
    }

    /**
     * Not an override, so the handler dispatch never reaches it. Listeners get onStopPreview only
     * when owning code calls this directly.
     */
    fun onStopPreview2() {
        synchronized(this) {
            YLKLog.info(TAG, "onStopPreview()")
            for (listener in listeners) {
                listener.onStopPreview()
            }
        }
    }

    override fun onRemoteAudioStats(uid: String?, stats: AthThunderEventHandler.RemoteAudioStats?) {
        // The base handler runs before forwarding, outside the lock; the same order is used for
        // onRemoteVideoStats, onLocalAudioStats and onEventMessage.
        super.onRemoteAudioStats(uid, stats)
        synchronized(this) {
            for (listener in listeners) {
                listener.onRemoteAudioStats(uid, stats)
            }
        }
    }

    override fun onRemoteVideoStats(uid: String?, stats: AthThunderEventHandler.RemoteVideoStats?) {
        super.onRemoteVideoStats(uid, stats)
        synchronized(this) {
            for (listener in listeners) {
                listener.onRemoteVideoStats(uid, stats)
            }
        }
    }

    /**
     * Logs every field through safe calls, so a null stats object logs "null" values instead of
     * throwing. Logging happens before the lock is taken, and the base method is not called here.
     */
    override fun onLocalVideoStats(stats: AthThunderEventHandler.LocalVideoStats?) {
        YLKLog.info(TAG, "onLocalVideoStats" +
                "[encoderOutputFrame:${stats?.encoderOutputFrameRate}]" +
                "[sentFrameRate: ${stats?.sentFrameRate}] " +
                "[encodeBitrate: ${stats?.encodedBitrate}/kbps] " +
                "[encode w: ${stats?.encodedFrameWidth}, h: ${stats?.encodedFrameHeight}] " +
                "[codecType: ${stats?.codecType}]" +
                "[encodedType：${stats?.encodedType}] " +
                "[configBitRate: ${stats?.configBitRate}] " +
                "[configFrameRate: ${stats?.configFrameRate}] " +
                "[config w: ${stats?.configWidth}, h: ${stats?.configHeight}]")
        synchronized(this) {
            for (listener in listeners) {
                listener.onLocalVideoStats(stats)
            }
        }
    }

    override fun onLocalAudioStats(stats: AthThunderEventHandler.LocalAudioStats?) {
        super.onLocalAudioStats(stats)
        synchronized(this) {
            for (listener in listeners) {
                listener.onLocalAudioStats(stats)
            }
        }
    }

    override fun onEventMessage(key: Int, msg: String?) {
        super.onEventMessage(key, msg)
        synchronized(this) {
            for (listener in listeners) {
                listener.onEventMessage(key, msg)
            }
        }
    }

    override fun onPublishStreamToCDNStatus(rtmpUrl: String, state: Int) {
        synchronized(this) {
            YLKLog.info(TAG, "onPublishStreamToCDNStatus $rtmpUrl, $state")
            for (listener in listeners) {
                listener.onPublishStreamToCDNStatus(rtmpUrl, state)
            }
        }
    }

    /**
     * The log reports the four bitrates in bps, while onLocalVideoStats reports encodedBitrate in
     * kbps.
     */
    override fun onRoomStats(roomStats: AthThunderNotification.RoomStats) {
        synchronized(this) {
            YLKLog.info(TAG, "onRoomStats" +
                    "[rxVideoBitrate ${roomStats.rxVideoBitrate} bps] " +
                    "[rxAudioBitrate ${roomStats.rxAudioBitrate} bps] " +
                    "[txVideoBitrate ${roomStats.txVideoBitrate} bps]" +
                    "[txAudioBitrate ${roomStats.txAudioBitrate} bps]")
            for (listener in listeners) {
                listener.onRoomStats(roomStats)
            }
        }
    }

    /**
     * Payload bytes and RTP metadata are forwarded unlogged and unchanged, with the same array
     * given to every listener.
     */
    override fun onRawDataReceived(
        data: ByteArray,
        payloadType: Long,
        sequence: Long,
        uid: String,
        rtpTimestamp: Long
    ) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onRawDataReceived(data, payloadType, sequence, uid, rtpTimestamp)
            }
        }
    }

    override fun onRawDataFromUid(data: ByteArray, uid: String) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onRawDataFromUid(data, uid)
            }
        }
    }

    override fun onRawData(data: ByteArray) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onRawData(data)
            }
        }
    }
}
