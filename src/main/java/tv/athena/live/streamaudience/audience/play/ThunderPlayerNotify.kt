/*
 * Turns Thunder engine callbacks into PlayerMessage posts for the current ThunderManager channel.
 * It keeps per-uid state so each message can carry the whole set of remote users, not just the one
 * that changed. Audio state (stopped uids, volumes, audio stats) is guarded by audioLock and video
 * state (fps, bit rate, decoder info) by videoLock, and onLeaveRoom clears both. A uid marked
 * stopped by onRemoteAudioArrived is left out of later volume and audio-stats posts until it
 * arrives again. Rendered-frame and frozen-state callbacks go to ThunderFrozenProcessor instead of
 * being posted, and the media-extra listener is registered at most once per instance.
 */
package tv.athena.live.streamaudience.audience.play

import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.audience.play.thunder.ThunderFrozenProcessor
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.entity.AthThunderNotification
import tv.athena.live.thunderapi.factory.ViewType

internal class ThunderPlayerNotify : AbscThunderEventListener() {
    private val tag = "ThunderPlayerNotify"
    /**
     * Set on the first registerSeiCallback call, so a later call from onInitThunderEngine or
     * registerThunderListener does not register a second ThunderSeiInfoCallback.
     */
    private var seiCallbackSet = false

    private val frozenProcessor = ThunderFrozenProcessor()

    /**
     * Uids whose remote audio was reported gone. onPlayVolumeIndication and onRemoteAudioStats
     * skip them until onRemoteAudioArrived reports them back.
     */
    private val audioStoppedUids = HashSet<String>(8)
    /**
     * Last volume per uid, rebuilt on every onPlayVolumeIndication. onRemoteAudioArrived uses it
     * to repost the remaining volumes when one uid leaves.
     */
    private val volumeInfoByUid = HashMap<String, PlayerMessageObj.AudioVolumeInfo>(8)
    /**
     * Latest audio stats per uid. Each change is posted as a full snapshot in message 604.
     */
    private val remoteAudioStatsMap =
        ConcurrentHashMap<String, AthThunderEventHandler.RemoteAudioStats>()

    /**
     * Video maps keyed by uid, passed whole in messages 307, 308 and 301 so the receiver sees
     * every uid at once; guarded by videoLock.
     */
    private val fpsByUid = HashMap<String, Int>()
    private val bitRateByUid = HashMap<String, Int>()
    private val decoderInfoByUid = HashMap<String, PlayerMessageObj.VideoDecoderInfo.InnerInfo>()

    /**
     * 注册媒体元信息callback
     */
    private fun registerSeiCallback() {
        if (!seiCallbackSet) {
            seiCallbackSet = true
            ThunderManager.getInstance()
                    .registerMediaExtraListener(
                            ThunderSeiInfoCallback())
            YLKLog.info(
                    tag,
                    "setUpMediaExtraInfoCallback"
            )
        }
    }

    /**
     * audioLock guards audioStoppedUids, volumeInfoByUid and remoteAudioStatsMap; videoLock guards
     * the three video maps.
     */
    private val audioLock = "audioLock"
    private val videoLock = "videoLock"

    /**
     * Runs entirely under audioLock, so a concurrent volume or stats callback cannot re-add a
     * leaving uid midway. A null uid only logs.
     */
    override fun onRemoteAudioArrived(roomId: String?, uid: String?, arrived: Boolean) = synchronized(audioLock) {
        super.onRemoteAudioArrived(roomId, uid, arrived)
        var statsArray: PlayerMessageObj.RemoteAudioStatsArray? = null
        uid?.let {
            // On departure the uid is marked stopped, then 404 is reposted with the remaining
            // volumes and 604 with the remaining stats, so listeners drop it at once instead of
            // waiting for the next periodic callback.
            if (!arrived) {
                audioStoppedUids.add(it)

                volumeInfoByUid.remove(it)
                val currentAudioVolumeInfos = PlayerMessageObj.AudioRenderVolumeInfo()
                for (value in volumeInfoByUid.entries) {
                    currentAudioVolumeInfos.volumeInfos.add(value.value)
                }
                PlayerMessageCenter.INSTANCE.post(PlayerMessage.createMessage(404,
                        currentAudioVolumeInfos,
                        ThunderManager.getInstance().channel))

                remoteAudioStatsMap.remove(it)
                // Inside apply, remoteAudioStatsMap names the new array's own map, so this copies
                // the current entries into the message.
                statsArray = PlayerMessageObj.RemoteAudioStatsArray().apply {
                    remoteAudioStatsMap.putAll(this@ThunderPlayerNotify.remoteAudioStatsMap)
                }
                postMessage(604, statsArray)
            } else {
                // Unmarking lets volume and stats for this uid flow again.
                audioStoppedUids.remove(it)
            }
        }
        YLKLog.info(
                tag, "onRemoteAudioArrived: uid:" + uid.toString() + ", arrive:" +
                arrived + ", roomId:" + roomId + " audioStoppedSet:" + audioStoppedUids + ", currentUidSetWithVolume:${volumeInfoByUid},"
                        + "mRemoteAudioStatsMap:" + statsArray?.remoteAudioStatsMap)
    }

    override fun onRemoteVideoArrived(roomId: String?, uid: String?, arrived: Boolean) {
        super.onRemoteVideoArrived(roomId, uid, arrived)
        YLKLog.info(tag, "onRemoteVideoArrived: uid:" + uid.toString() + ", arrive:" + arrived + ", roomId:" + roomId)
        // For a leaving uid, each video map loses its entry and is reposted. The block's value
        // picks the status message, 100 when arrived and 102 when not, which is posted after the
        // lock is released. A null uid still posts that status message with a null uid.
        val what = synchronized(videoLock) {
            uid?.let {
                if (!arrived) {
                    fpsByUid.remove(it)
                    postMessage(307, PlayerMessageObj.FpsInfo(it, fpsByUid))

                    bitRateByUid.remove(it)
                    postMessage(308, PlayerMessageObj.BitRateInfo(it, bitRateByUid))

                    decoderInfoByUid.remove(it)
                    postMessage(301,
                            PlayerMessageObj.VideoDecoderInfo(it, decoderInfoByUid))
                }
            }
            if (arrived) 100 else 102
        }
        postMessage(what, PlayerMessageObj.VideoStreamStatus(uid))
    }

    /**
     * 网络连接状态变化
     */
    override fun onNetLinkChanged(netStatus: Int) {
        super.onNetLinkChanged(netStatus)
        // Worked values: netStatus 1 posts 400 with status 1 and 402 with status 0, and netStatus
        // 0 posts only 400. netStatus 2 posts 400 with 2 and 402 with 1, and any other value posts
        // nothing.
        var linkStatus = when (netStatus) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
        var flvHttpStatus = when (netStatus) {
            1 -> 0
            2 -> 1
            else -> -1
        }
        if (linkStatus >= 0) {
            postMessage(400,
                    PlayerMessageObj.NetLinkInfo(Env.getInstance().appIdSet.appId.toInt(), linkStatus))
        }
        if (flvHttpStatus >= 0) {
            val info = PlayerMessageObj.FlvHttpStatusInfo().apply {
                status = flvHttpStatus
            }
            postMessage(402, info)
        }
    }

    /**
     * 初始化SDK后收到的回调
     */
    override fun onInitThunderEngine() {
        super.onInitThunderEngine()
        YLKLog.info(tag, "onInitThunderEngine")
        // registerThunderListener also calls this; seiCallbackSet makes whichever runs first the
        // only one that registers.
        registerSeiCallback()
    }

    /**
     * Subscribes this instance to ThunderManager events and makes sure the media-extra listener is
     * in place.
     */
    fun registerThunderListener() {
        ThunderManager.getInstance().registerThunderEventListener(this)
        registerSeiCallback()
    }

    override fun onVideoSizeChanged(uid: String?, width: Int, height: Int, rotation: Int) {
        super.onVideoSizeChanged(uid, width, height, rotation)
        postMessage(
                302, PlayerMessageObj.VideoSizeInfo(uid, width, height)
        )
    }

    override fun onVideoFrameRendered(uid: String?, type: Int, width: Int, height: Int) {
        super.onVideoFrameRendered(uid, type, width, height)
        // Rendered frames are not posted here; they are passed unchanged to frozenProcessor.
        frozenProcessor.onRemoteVideoStateChangedOfUid(uid, type, width, height)
    }

    override fun onFirstFrameReceived(uid: String?, elapsed: Int, width: Int, height: Int) {
        super.onFirstFrameReceived(uid, elapsed, width, height)
        // A first frame posts two messages in order: stream status 101, then first-frame info 300.
        postMessage(
                101,
                PlayerMessageObj.VideoStreamStatus(uid)
        )
        postMessage(300, PlayerMessageObj.FirstFrameSeeInfo(uid))
    }

    override fun onRemoteVideoStats(uid: String, stats: AthThunderEventHandler.RemoteVideoStats) {
        super.onRemoteVideoStats(uid, stats)
        // Each stats callback refreshes this uid's fps, bit rate and decoder entries and reposts
        // each whole map, so three messages go out per call.
        synchronized(videoLock) {
            fpsByUid[uid] = stats.rendererOutputFrameRate
            postMessage(307, PlayerMessageObj.FpsInfo(uid, fpsByUid))

            bitRateByUid[uid] = stats.receivedBitrate
            postMessage(308, PlayerMessageObj.BitRateInfo(uid, bitRateByUid))

            // An existing decoder entry is updated in place rather than replaced.
            val innerInfo = decoderInfoByUid[uid]
            if (innerInfo != null) {
                innerInfo.type = stats.decodedType
                innerInfo.codecId = stats.codecType
            } else {
                decoderInfoByUid[uid] = PlayerMessageObj.VideoDecoderInfo.InnerInfo(stats.decodedType, stats.codecType)
            }
            postMessage(301,
                    PlayerMessageObj.VideoDecoderInfo(uid, decoderInfoByUid))
        }
    }

    override fun onRemoteAudioStats(uid: String?, stats: AthThunderEventHandler.RemoteAudioStats?) {
        super.onRemoteAudioStats(uid, stats)
        // A null uid or null stats is logged and dropped before the lock is taken.
        if (stats == null || uid == null) {
            YLKLog.error(tag, "onRemoteAudioStatsOfUid invalid params, uid:$uid, stats:$stats")
            return
        }

        synchronized(audioLock) {
        // Stats arriving after the uid's audio was reported gone are dropped, so no stale entry is
        // re-added to the snapshot.
        if (audioStoppedUids.contains(uid)) {
            YLKLog.error(tag, "onRemoteAudioStatsOfUid audio of uid:$uid has stopped")
            return
        }

        remoteAudioStatsMap[uid] = stats
        val statsArray = PlayerMessageObj.RemoteAudioStatsArray().apply {
            remoteAudioStatsMap.putAll(this@ThunderPlayerNotify.remoteAudioStatsMap)
        }
        YLKLog.debug(tag, "onRemoteAudioStatsOfUid uid:$uid, stats:$stats, mRemoteAudioStatsMap:${statsArray.remoteAudioStatsMap}")
        postMessage(604, statsArray)
        }
    }

    /**
     * 音频流状态变化通知
     */
    override fun onAudioStreamStatus(uid: String?, status: Int, shareTime: Int, ustatus: Int) {
        super.onAudioStreamStatus(uid, status, shareTime, ustatus)
        // Status 1 maps to 1 and 0 maps to 3; any other status maps to 0 and sends nothing.
        // Example: status 0 for uid u posts 406 with mix status 3 and uids [u].
        val mixStatus = when (status) {
            1 -> 1
            0 -> 3
            else -> 0
        }
        if (mixStatus > 0) {
            val info = PlayerMessageObj.LiveAudioStreamStatusInfo(Env.getInstance().appIdSet.appId.toInt(),
                    mixStatus,
                    arrayOf(uid))
            postMessage(406, info)
        }
    }

    /**
     * 卡顿率改变
     */
    override fun onFrozenStateChanged(uid: String?, delay: Int, discount: Int) {
        super.onFrozenStateChanged(uid, delay, discount)
        // delay and discount are passed unchanged to frozenProcessor; nothing is posted here.
        frozenProcessor.onNetworkQuality(uid, delay, discount)
    }

    override fun onLeaveRoom(stats: AthThunderEventHandler.RoomStats?) {
        super.onLeaveRoom(stats)

        YLKLog.info(tag, "onLeaveRoom: $stats")

        // 清除卡顿
        frozenProcessor.clear()

        // Both lock groups are cleared, so the next room starts with no stopped uids and no
        // leftover per-uid stats.
        synchronized(audioLock) {
            audioStoppedUids.clear()
            volumeInfoByUid.clear()
            remoteAudioStatsMap.clear()
        }

        synchronized(videoLock) {
            bitRateByUid.clear()
            fpsByUid.clear()
            decoderInfoByUid.clear()
        }
    }

    /**
     * The whole body runs under audioLock, and volumeInfoByUid is rebuilt from scratch on each
     * call. For array [a, b] with b stopped, the map becomes {a} and 404 carries only a plus the
     * total volume. A null array posts an empty list with just the total.
     */
    override fun onPlayVolumeIndication(array: Array<AthThunderEventHandler.AudioVolumeInfo>?, volume: Int) = synchronized(audioLock) {
        super.onPlayVolumeIndication(array, volume)
        val volumeInfo = PlayerMessageObj.AudioRenderVolumeInfo()
        volumeInfo.totalVolumes = volume

        volumeInfoByUid.clear()

        array?.forEach {
            if (audioStoppedUids.contains(it.uid)) {
                // 忽略已经移除的uid
                return@forEach
            }

            // 否则，放到当前的map中
            val currentVolumeInfo = PlayerMessageObj.AudioVolumeInfo(it.uid, it.volume)
            volumeInfoByUid[it.uid] = currentVolumeInfo
            volumeInfo.volumeInfos.add(currentVolumeInfo)
        }

        // 发送
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.createMessage(404,
                volumeInfo,
                ThunderManager.getInstance().channel))
    }

    /**
     * 音视频信息回调
     */
    override fun onRoomStats(stats: AthThunderNotification.RoomStats?) {
        super.onRoomStats(stats)
        // Null stats are logged and nothing is posted.
        if (stats == null) {
            YLKLog.error(tag, "onRoomStats: null stats")
            return
        }

        val info = PlayerMessageObj.AnchorSysIpInfo(stats.anchorSysIp, stats.anchorSysIpExtra)
        YLKLog.info(tag, "onRoomStats: anchorSysIpInfo:${info}, channel:${ThunderManager.getInstance().channel}")

        postMessage(602, info)
    }

    override fun onAudienceAudioParams(streamId: Int, params: String?) {
        super.onAudienceAudioParams(streamId, params)
        // Only streamId 6 is forwarded, as message 603; other streams are ignored.
        if (6 == streamId) {
            postMessage(603, PlayerMessageObj.AudienceAudioParams(params))
        }
    }

    /**
     * 通过PlayerMessageCenter发送消息
     */
    private fun postMessage(what: Int, obj: Any?) {
        // Every message is tagged with the ThunderManager channel read at post time.
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.createMessage(what,
                obj,
                ThunderManager.getInstance().channel))
    }

    private fun setViewType(viewType: ViewType) {

    }
}
