/*
 * Publishes an anchor's video stream, audio stream and broadcast-group audio through the Thunder
 * engine, and keeps the server informed with start, stop and periodic heartbeat ops. A start call
 * checks the channel and that stream's state, marks it Pending, and obtains LiveMeta: video always
 * fetches it, while audio and group reuse a cached one for the same channel. A PublishFlow then
 * sets engine parameters and starts local capture. The engine's first-frame callbacks move the
 * states to Publishing, rebuild the transfer info, launch a start-stream op and restart the
 * heartbeat job. The three states, transferInfos, buzInfoMap, extraMetaData, the current and
 * backup LiveConfig and the watermark flag are shared by all these paths and go into every start
 * and heartbeat op. Stop calls return a state to Idle; once all three are Idle, resetData clears
 * the shared business data, and leaving the room flushes the cleanup entries and unregisters the
 * engine listeners.
 */
package tv.athena.live.streamanagerchor

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import tv.athena.live.api.stream.PublisherEventHandlerEx
import tv.athena.live.streamanagerchor.bean.AudioConfigExtra
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.GroupState
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.LiveMeta
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.ThunderMeta
import tv.athena.live.streamanagerchor.bean.TransferInfo
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats
import tv.athena.live.streamanagerchor.config.AnchorConfigManager
import tv.athena.live.streamanagerchor.config.AudioQualityConfig
import tv.athena.live.streamanagerchor.service.FlowGetLiveMeta
import tv.athena.live.streamanagerchor.service.OpStartStreamV2
import tv.athena.live.streamanagerchor.service.OpStopStreamV2
import tv.athena.live.streamanagerchor.service.OpStreamHeartBeatV2
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.hiidoreport.SMThunderReportUtil
import tv.athena.live.streambase.hiidoreport.ThunderFunction
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.MetaData
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderCompat
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streambase.trigger.JobLogInfo
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger
import tv.athena.live.streambase.utils.Cleanup
import tv.athena.live.streambase.utils.JsonUtils
import tv.athena.live.streambase.utils.MethodHoldingCaller
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback
import tv.athena.live.thunderapi.entity.AthThunderBoltImage
import tv.athena.live.thunderapi.entity.AthThunderNotification
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderConfiguration

/**
 * @des 推流器
 */

class Publisher(private val ylkLive: YLKLive) : IPublisher {

    companion object {
        const val logTag = "Publisher "

    }

    /**
     * Only its waterMarkByServer flag is read, and it is sent as hasWaterMark in both start and
     * heartbeat ops; a null watermark counts as false. updateWaterMark sets it and resetData
     * clears it.
     */
    private var waterMark: AthThunderBoltImage? = null
    /**
     * These lateinit fields are assigned in init by initAudioFilter, initMicrophone and
     * initCamera, so they are set before any public method can run.
     */
    private lateinit var audioFilter: IAudioFilter
    private lateinit var microphone: Microphone
    /**
     * When non-null, setAudioConfigThd takes the new path and uses this config's profile. When
     * null, the old path picks a profile from the play type. clearAudioConfig and onLeaveRoom null
     * it.
     */
    private var audioQualityConfig: AudioQualityConfig? = null
    /**
     * Only the two-argument setAudioConfig stores this. The one-argument form resets it to null
     * when it parses a non-empty config, so later calls lose the extra modes.
     */
    private var audioConfigExtra: AudioConfigExtra? = null
    private lateinit var camera: YLKCamera
    /**
     * Copied from ylkLive.uid on every start call. ThunderMeta, each TransferInfo built here, and
     * every start, stop and heartbeat op use this copy rather than reading ylkLive again.
     */
    private var uid: Long = 0
    /**
     * Channel captured when a stream starts. It is compared with liveMeta.channel to decide
     * whether the cached LiveMeta can be reused, and it is the channel used for the stop-transfer
     * op on audio or video stop. resetData clears it.
     */
    private var lastChannel: Channel? = null
    private var thunderMeta: ThunderMeta? = null
    /**
     * Set whenever a flow receives LiveMeta and cleared in onLeaveRoom. A later audio or group
     * start on the same channel reuses it instead of fetching again.
     */
    private var liveMeta: LiveMeta? = null
    /**
     * Copied into each TransferInfo that setUpTransferInfo creates. Entries already in
     * transferInfos keep the micNo they were built with.
     */
    private var micNo: Int = 0
    /**
     * The single primary handler; setEventHandler replaces it. Every callback here uses a safe
     * call, so events before a handler is set are simply dropped.
     */
    private var eventHandler: PublisherEventHandler? = null
    /** Live-kit handlers; each gets the events eventHandler gets, under PublisherEventHandlerEx's names. */
    private val handlersEx = CopyOnWriteArrayList<PublisherEventHandlerEx>()
    /**
     * The config after applyEncodeParams has adjusted it; switchQuality replaces it. Ops send it
     * through modifyConfigByOrientation, and a Publishing video without it makes start and
     * heartbeat ops return early.
     */
    private var currentLiveConfig: LiveConfig? = null
    /**
     * Updated only when a switched config has thunderPlayType 0, so it keeps the last play-type-0
     * config while a config of another play type is current.
     */
    private var backupLiveConfig: LiveConfig? = null
    /**
     * Non-null only between performHeartbeats and stopHeartBeat. While it is null, updateHeartbeat
     * does nothing, so changes made before the first frame are not pushed until a heartbeat job
     * exists.
     */
    private var heartbeatJob: PeriodicJob? = null
    /**
     * Serializes starting and stopping of the local video stream; audioLock is held only by
     * startInnerAudioPublish.
     */
    private val videoLock = Any()
    private val audioLock = Any()

    /**
     * The three states move independently: Idle to Pending on start, to Publishing on the first
     * sent frame, and back to Idle on stop. Audio can also become PublishFailed after a failed
     * business auth.
     */
    private var videoState: VideoState = VideoState.Idle
    private var audioState: AudioState = AudioState.Idle
    private var groupState: GroupState = GroupState.Idle

    /**
     * Marker type for the three LiveMeta completions. They differ in which state they require to
     * be Pending, in the engine parameters they set, and in the stream type sent to publishFailed:
     * 2 for video, 1 for audio and 3 for group.
     */
    private interface PublishFlow : FlowGetLiveMeta.Completion


    /**
     * Start methods push their stop calls here, and performHeartbeats pushes stopHeartBeat;
     * onLeaveRoom flushes it.
     */
    private val cleanup = Cleanup(logTag)

    /**
     * Runs heartbeatJob. resetData and stopHeartBeat stop it, and updateHeartbeat restarts it when
     * it finds it stopped.
     */
    private var periodicTrigger = PeriodicTrigger()
    /**
     * Holds at most one entry per target cid and sid pair, because setUpTransferInfo and
     * registerTransferInfo remove matches before adding. The copy-on-write set lets engine
     * callbacks change it while ops are built from ArrayList snapshots of it.
     */
    private var transferInfos: MutableSet<TransferInfo> = CopyOnWriteArraySet()
    /**
     * Business key-value pairs merged by setBuzInfo and sent with every start and heartbeat op;
     * resetData and clearBuzMap remove entries.
     */
    private val buzInfoMap = ConcurrentHashMap<String, Any>()
    /**
     * setExtraMetaData replaces the whole map rather than editing it, so a failed conversion
     * leaves the previous map in place; resetData empties it.
     */
    private var extraMetaData = ConcurrentHashMap<Byte, Int>()

    //=========================
    private val videoPublishFlow = object : PublishFlow {

        // Builds ThunderMeta from the channel's subStr, or "0" when there is no channel, plus the
        // uid as a string. The stream-name parameters are set on the engine before the Pending
        // check, so they are applied even when the check then returns.
        override fun onLiveMeta(liveMeta: LiveMeta) {
            this@Publisher.liveMeta = liveMeta
            val v = channel?.subStr ?: "0"
            val appId = uid.toString()
            thunderMeta = ThunderMeta(v, appId)
            liveMeta.thunderMeta = thunderMeta
            AnchorLogWrapper.logInfo(
                logTag, "anps== videoPublishFlow [audioName : ${liveMeta.audio?.name}] " +
                    "[videoName: ${liveMeta.video?.name}] " +
                    "[groupName: ${liveMeta.group}]"
            )

            val manager = ThunderManager.getInstance()
            manager.setParameters(
                ThunderCompat.makeCustomStreamJson(
                    liveMeta.group,
                    liveMeta.video?.name,
                    liveMeta.audio?.name
                )
            )
            // If stopVideoPublish ran while LiveMeta was being fetched, the state is Idle again
            // and the flow ends here without starting capture.
            if (videoState != VideoState.Pending) {
                AnchorLogWrapper.logError(
                    logTag, "anps== videoPublishFlow videoState != Pending " + videoState
                )
                return
            }

            // The engine's publish appid parameter is overridden only for a non-zero sceneId; with
            // 0 the engine keeps whatever it had.
            if (Env.getInstance().appIdSet.sceneId != 0L) {
                val sceneId = (Env.getInstance().appIdSet.sceneId).toString()
                AnchorLogWrapper.logInfo(
                    logTag, "anps== videoPublishFlow ent: $sceneId"
                )
                ThunderManager.getInstance().setParameters(ThunderCompat.makeCustomPublishAppid(sceneId))
            }

            Env.getInstance().nextSequenceNumber()

            //切换中转
            switchQuality(currentLiveConfig)
            //推私有云
            val resCode = startInnerVideoPublish()

            // A non-zero code from stopLocalVideoStream(false), or -100 when there is no engine,
            // is reported as a type 2 failure. videoState stays Pending, so another
            // startVideoPublish returns 4 until stopVideoPublish is called.
            if (resCode != 0) {
                AnchorLogWrapper.logError(logTag, "anps== can not use startInnerVideoPublish")
                val message = "thunder 调用失败"
                publishFailed(2, resCode, message)
            }
        }

        // LiveMeta could not be fetched. The fetch's own code and message are passed on as a type
        // 2 failure, and videoState is left Pending.
        override fun onError(errorCode: Int, message: String) {
            AnchorLogWrapper.logError(logTag, "anps== videoFlow didFailGettingLiveMeta " + message)
            publishFailed(2, errorCode, message)
        }
    }

    private val audioPublishFlow = object : PublishFlow {

        // Same as the video flow up to the state check. Audio then applies the audio profile
        // instead of switching video quality, and it advances the sequence number after the start
        // attempt whether or not that attempt succeeded.
        override fun onLiveMeta(liveMeta: LiveMeta) {
            this@Publisher.liveMeta = liveMeta
            val v = channel?.subStr ?: "0"
            val appId = uid.toString()
            thunderMeta = ThunderMeta(v, appId)
            liveMeta.thunderMeta = thunderMeta
            AnchorLogWrapper.logInfo(
                logTag, "anps== audioPublishFlow [audioName : ${liveMeta.audio?.name}] " +
                    "[videoName: ${liveMeta.video?.name}] " +
                    "[groupName: ${liveMeta.group}]"
            )

            val manager = ThunderManager.getInstance()
            manager.setParameters(
                ThunderCompat.makeCustomStreamJson(
                    liveMeta.group,
                    liveMeta.video?.name,
                    liveMeta.audio?.name
                )
            )
            if (audioState != AudioState.Pending) {
                AnchorLogWrapper.logInfo(
                    logTag, "anps== audioPublishFlow audioState != Pending " + audioState
                )
                return
            }

            if (Env.getInstance().appIdSet.sceneId != 0L) {
                val sceneId = (Env.getInstance().appIdSet.sceneId).toString()
                AnchorLogWrapper.logInfo(
                    logTag, "anps== audioPublishFlow sceneId: $sceneId"
                )
                ThunderManager.getInstance().setParameters(ThunderCompat.makeCustomPublishAppid(sceneId))
            }

            // Applies the audio profile before capture starts, so the stream opens with the chosen
            // profile.
            setAudioConfigThd()
            val resCode = startInnerAudioPublish()

            // The start code comes from StopLocalAudioStreamHelper, or is -100 without an engine;
            // any non-zero value is reported as a type 1 failure while audioState stays Pending.
            if (resCode != 0) {
                AnchorLogWrapper.logError(logTag, "anps== can not use startInnerAudioPublish")
                val message = "thunder 调用失败"
                publishFailed(1, resCode, message)
            }

            Env.getInstance().nextSequenceNumber()

        }

        // The LiveMeta fetch failed; reported as a type 1 failure, and audioState stays Pending.
        override fun onError(errorCode: Int, message: String) {
            AnchorLogWrapper.logError(logTag, "anps== audioPublishFlow didFailGettingLiveMeta")
            publishFailed(1, errorCode, message)
        }
    }

    private val groupPublishFlow = object : PublishFlow {

        // Unlike the other two flows, this one checks the state before touching the engine, and it
        // passes null as the video name, so only the group and audio stream names are set.
        override fun onLiveMeta(liveMeta: LiveMeta) {
            this@Publisher.liveMeta = liveMeta
            val v = channel?.subStr ?: "0"
            val appId = uid.toString()
            thunderMeta = ThunderMeta(v, appId)
            liveMeta.thunderMeta = thunderMeta
            AnchorLogWrapper.logInfo(
                logTag, "anps== groupPublishFlow [audioName : ${liveMeta.audio?.name}] " +
                    "[videoName: ${liveMeta.video?.name}] " +
                    "[groupName: ${liveMeta.group}]"
            )

            if (groupState != GroupState.Pending) {
                AnchorLogWrapper.logInfo(
                    logTag, "anps== groupPublishFlow groupState != Pending " + groupState
                )
                return
            }

            val manager = ThunderManager.getInstance()
            manager.setParameters(
                ThunderCompat.makeCustomStreamJson(
                    liveMeta.group,
                    null,
                    liveMeta.audio?.name
                )
            )

            if (Env.getInstance().appIdSet.sceneId != 0L) {
                val sceneId = (Env.getInstance().appIdSet.sceneId).toString()
                AnchorLogWrapper.logInfo(
                    logTag, "anps== groupPublishFlow ent: $sceneId"
                )
                ThunderManager.getInstance().setParameters(ThunderCompat.makeCustomPublishAppid(sceneId))
            }
            // Only in VIDEO_AUDIO media mode is the engine told to send audio to the group.
            // stopGroupPublish sends the matching false under the same mode check.
            if (ylkLive.getMediaMode() == YLKLive.MediaMode.VIDEO_AUDIO) {
                ThunderManager.getInstance().setParameters(ThunderCompat.makePublishAudioToGroupJson(true))
            }

            // Group publishing starts audio on the same path as audio publishing; only the failure
            // type, 3, differs.
            setAudioConfigThd()
            val resCode = startInnerAudioPublish()

            if (resCode != 0) {
                AnchorLogWrapper.logError(logTag, "anps== groupPublishFlow can not use startInnerAudioPublish")
                val message = "thunder 调用失败"
                publishFailed(3, resCode, message)
            }

            Env.getInstance().nextSequenceNumber()
        }

        override fun onError(errorCode: Int, message: String) {
            AnchorLogWrapper.logError(logTag, "anps== groupPublishFlow didFailGettingLiveMeta " + message)
            publishFailed(3, errorCode, message)
        }

    }

    /**
     * Registered and unregistered together with the event listener. Only a failure to send media
     * extra info, such as SEI data from sendSeiInfo, is forwarded; received extra, mix-audio and
     * mix-video data are ignored.
     */
    private val mAthMediaExtraCallback = object : IAthThunderMediaExtraInfoCallback {
        // The engine's status value is passed unchanged to eventHandler and to every
        // PublisherEventHandlerEx.
        override fun onSendMediaExtraInfoFailedStatus(status: Int) {
            AnchorLogWrapper.logInfo(logTag, "onSendMediaExtraInfoFailedStatus:$status")
            eventHandler?.onPublishSuccess(status)
            handlersEx.forEach { it.onSeiSendFail(status) }
        }

        override fun onRecvMediaExtraInfo(error: String?, data: ByteBuffer?, len: Int) {
        }

        override fun onRecvMixAudioInfo(uid: String?, audioArray: ArrayList<AthThunderEventHandler.MixAudioInfo>?) {
        }

        override fun onRecvMixVideoInfo(uid: String?, videoArray: ArrayList<AthThunderEventHandler.MixVideoInfo>?) {
        }

    }

    /**
     * Engine event listener that registerThunderListeners adds on a stream start and
     * unRegisterThunderEventListener removes on leaving the room.
     */
    private val mAbsThunderEventCallback = object : AbscThunderEventListener() {

        override fun onJoinRoomSuccess(roomId: String?, uid: String?, result: Int) {
            super.onJoinRoomSuccess(roomId, uid, result)
            AnchorLogWrapper.logInfo(logTag, "anpe== joinThunder $roomId uid $uid")
        }

        override fun onConnectionStatus(status: Int) {
            super.onConnectionStatus(status)
            eventHandler?.onConnectionStatus(status)
            handlersEx.forEach { it.onConnectionStatus(status) }
        }

        // Group and audio are checked separately, so one frame can promote both. The transfer,
        // start-stream and heartbeat steps below run on every call, including when neither state
        // was Pending.
        override fun onFirstLocalAudioFrameSent(warnCode: Int) {
            super.onFirstLocalAudioFrameSent(warnCode)
            AnchorLogWrapper.logInfo(logTag, "anpe== onFirstLocalAudioFrameSent " + warnCode + ", groupState:" + groupState + ", audioState:" + audioState)
            if (groupState == GroupState.Pending) {
                groupState = GroupState.Publishing
                eventHandler?.onReconnect(3)
                handlersEx.forEach { it.onPublishSuccess(3) }
            }
            if (audioState == AudioState.Pending) {
                audioState = AudioState.Publishing
                eventHandler?.onReconnect(1)
                handlersEx.forEach { it.onPublishSuccess(1) }
            }

            // Order matters here. The transfer info is rebuilt first so its filter type reflects
            // the new Publishing state. The start-stream op then carries it, and performHeartbeats
            // replaces the heartbeat job with one at the interval for the current states.
            setUpTransferInfo()
            sendStartStreamNow()
            performHeartbeats()

            eventHandler?.onKickedOut(warnCode)
            handlersEx.forEach { it.onFirstLocalAudioFrameSent(warnCode) }
        }

        // Video is set to Publishing without a Pending check, unlike audio and group in the
        // callback above. It then follows the same transfer, start-stream and heartbeat order.
        override fun onFirstLocalVideoFrameSent(warnCode: Int) {
            super.onFirstLocalVideoFrameSent(warnCode)
            AnchorLogWrapper.logInfo(logTag, "anpe== onFirstLocalVideoFrameSent " + warnCode)
            videoState = VideoState.Publishing
            setUpTransferInfo()
            sendStartStreamNow()
            performHeartbeats()
            eventHandler?.onAudioStart(warnCode)
            handlersEx.forEach { it.onFirstLocalVideoFrameSent(warnCode) }
            eventHandler?.onReconnect(2)
            handlersEx.forEach { it.onPublishSuccess(2) }
        }

        // The code goes to both handler kinds first. Only codes other than 0 and 10007 count as
        // failures, and they are reported with stream type -1 because they are not tied to one
        // stream.
        override fun onSdkAuthResult(code: Int) {
            super.onSdkAuthResult(code)
            eventHandler?.onStreamStop(code)
            handlersEx.forEach { it.onPublishSdkAuthResult(code) }
            if (code != 0 && code != 10007) {
                AnchorLogWrapper.logError(
                    logTag,
                    "anpe== sdk auth failed; result = " + code
                )
                publishFailed(
                    -1,
                    code, "sdk auth failed"
                )
            }
        }

        // The cleanup entries pushed by the start methods and by performHeartbeats are flushed
        // first. resetIdleData and unRegisterThunderEventListener act only if all three states are
        // Idle by then, which is why both run after the flush.
        override fun onLeaveRoom(status: AthThunderEventHandler.RoomStats) {
            AnchorLogWrapper.logInfo(logTag, "anpe== onLeaveRoom " + status)
            super.onLeaveRoom(status)

            cleanup.flush(null)
            resetIdleData()
            audioQualityConfig = null
            audioConfigExtra = null

            transferInfos.clear()
            liveMeta = null
            thunderMeta = null

            // Any delayed audio stop still pending from stopInnerAudioPublish is cancelled, and
            // the helper's stored profile is reset, so the next session starts from the helper's
            // initial state.
            StopLocalAudioStreamHelper.cancelDelayStopLocalAudioStream()
            StopLocalAudioStreamHelper.resetProfile()

            // A freshly constructed configuration carries none of the play type or publish mode
            // values that buildEncoderConfiguration would set.
            val configuration = AthThunderVideoEncoderConfiguration()
            //重置分辨率
            getThunderEngine()?.setVideoEncoderConfig(configuration)

            unRegisterThunderEventListener("onLeaveRoom")
        }

        // Sent bitrate and frame rate go only to eventHandler. The encoder pair is then mapped,
        // for example encodedType 1 with codecType 3 gives HARD_ENCODER_H265, and encodedType 2
        // with codecType 2 gives SOFT_ENCODER_X264; any other pair gives ERROR.
        // getVideoEncoderType and applyEncodeParams use the same table.
        override fun onLocalVideoStats(stats: AthThunderEventHandler.LocalVideoStats) {
            super.onLocalVideoStats(stats)
            val transmittedBitrate = stats.sentBitrate
            val transmitFrameRate = stats.sentFrameRate
            eventHandler?.onStreamQuality(transmitFrameRate, transmittedBitrate)
            //编码器类型
            val videoEncoderType = when (stats.encodedType) {
                1 -> {
                    when (stats.codecType) {
                        2 -> VideoEncoderType.HARD_ENCODER_H264
                        3 -> VideoEncoderType.HARD_ENCODER_H265
                        else -> VideoEncoderType.ERROR
                    }
                }
                2 -> {
                    when (stats.codecType) {
                        2 -> VideoEncoderType.SOFT_ENCODER_X264
                        3 -> VideoEncoderType.SOFT_ENCODER_H265
                        else -> VideoEncoderType.ERROR
                    }
                }
                else -> VideoEncoderType.ERROR
            }
            eventHandler?.onVideoEncoderChanged(videoEncoderType)
            handlersEx.forEach { it.onVideoEncodeType(videoEncoderType) }
            //网络状态
            val networkStatus = stats.networkStatus
            val networkLevel = stats.networkLevel
            eventHandler?.onNetworkStatus(networkStatus, networkLevel)
            //本地视频frame相关信息统计
            val localVideoStats = YLKLocalVideoStats()
            localVideoStats.setThunderVideoStats(stats)
            eventHandler?.onLocalVideoStats(localVideoStats)
            handlersEx.forEach { it.onLocalVideoStats(localVideoStats) }
        }

        // Null stats are ignored, and these bitrates go only to eventHandler, not to the Ex
        // handlers.
        override fun onRoomStats(stats: AthThunderNotification.RoomStats?) {
            super.onRoomStats(stats)
            stats?.let {
                eventHandler?.onVideoResolution(it.txVideoBitrate, it.txBitrate)
                eventHandler?.onAudioLevel(it.txAudioBitrate, it.txBitrate)
            }
        }

        // Stream type 1 is video and 2 is audio. For video, any result other than 0 or 10007 is
        // reported as failure type 2 while videoState is left unchanged. For audio, a failure sets
        // PublishFailed, and a later 0 restores Publishing and reports success for type 1. Other
        // stream types are ignored.
        override fun onBizAuthStreamResult(bPublish: Boolean, bizAuthStreamType: Int, bizAuthResult: Int) {
            super.onBizAuthStreamResult(bPublish, bizAuthStreamType, bizAuthResult)
            AnchorLogWrapper.logInfo(logTag, "onBizAuthStreamResult: " +
                "bPublish=$bPublish, " +
                "bizAuthStreamType=$bizAuthStreamType, " +
                "bizAuthResult=$bizAuthResult, " +
                "audioState=${audioState}")
            when (bizAuthStreamType) {
                1 -> {
                    //视频
                    when (bizAuthResult) {
                        // 0 and 10007 are both accepted for video without any action.
                        0, 10007 -> {

                        }
                        else -> {
                            AnchorLogWrapper.logError(logTag, "anpe== video auth failed; bizAuthResult = " + bizAuthResult)
                            publishFailed(2,
                                bizAuthResult, "video auth failed")
                            eventHandler?.onVideoStateChanged(bPublish, bizAuthStreamType, bizAuthResult)
                            handlersEx.forEach { it.onPublishAuthFailed(bPublish, bizAuthStreamType, bizAuthResult) }
                        }
                    }
                }
                2 -> {//音频
                    when (bizAuthResult) {
                        // A success result changes state only when audio had failed before; a
                        // success while Pending or Publishing does nothing.
                        0 -> {
                            if (audioState == AudioState.PublishFailed) {
                                audioState = AudioState.Publishing
                                eventHandler?.onReconnect(1)
                handlersEx.forEach { it.onPublishSuccess(1) }
                            }
                        }
                        10007 -> {

                        }
                        else -> {
                            AnchorLogWrapper.logError(logTag, "anpe== audio auth failed; bizAuthResult = " + bizAuthResult)
                            audioState = AudioState.PublishFailed
                            publishFailed(1,
                                bizAuthResult, "audio auth failed")
                            eventHandler?.onVideoStateChanged(bPublish, bizAuthStreamType, bizAuthResult)
                            handlersEx.forEach { it.onPublishAuthFailed(bPublish, bizAuthStreamType, bizAuthResult) }
                        }
                    }
                }
                else -> {

                }
            }
        }

        override fun onLocalAudioStatusChanged(status: Int, errorReason: Int) {
            super.onLocalAudioStatusChanged(status, errorReason)
            AnchorLogWrapper.logInfo(logTag, "onLocalAudioStatusChanged status:" + status + ", errorReason:" + errorReason)
        }

        // Only op types 1 and 5 are handled. For type 1, a null or unparsable param, or a missing
        // publishLag object, throws inside the try and the notification is dropped silently.
        override fun onParamsCallback(opType: Int, param: String?) {
            super.onParamsCallback(opType, param)
            when (opType) {
                1 -> { //堵塞
                    try {
                        val publishLag = JSONObject(param).optJSONObject("publishLag")
                        val bLag = publishLag.optBoolean("bLag")
                        val uid = publishLag.optString("uid")
                        val onPublisherLag = OnPublisherLag(bLag, uid)
                        eventHandler?.onPublisherLag(onPublisherLag)
                        handlersEx.forEach { it.onPublishLagNotify(onPublisherLag) }
                    } catch (ex: Exception) {
                    }
                }
                5 -> { //媒体参数
                    AnchorLogWrapper.logInfo(logTag, "onPublishAudioParams:$param")
                    // The helper's current audio profile goes along with the raw param string to
                    // both handler kinds.
                    eventHandler?.onPublishMessage(StopLocalAudioStreamHelper.getProfile(), param)
                    handlersEx.forEach { it.onPublishAudioParams(StopLocalAudioStreamHelper.getProfile(), param) }
                }
            }
        }

    }

    /**
     * Registers a role-change handler that only logs. The camera, microphone and audio filter are
     * then built with whatever engine ThunderManager holds at this moment, which may be null.
     */
    init {
        AnchorLogWrapper.logDebug(logTag, "anps== Publisher init begin")
        ylkLive.addEventHandler(object : IYLKLiveEventHandler {
            override fun onInteractiveRoleChanged(
                isInteractiveRole: Boolean,
                interactiveRoleUid: Long
            ) {
                AnchorLogWrapper.logInfo(logTag, "publisher didInteractiveRoleChanged")
            }

            override fun onFreeOfficeRoleChanged(roleType: Int) {
                AnchorLogWrapper.logInfo(logTag, "publisher didFreeOfficeRoleChanged")
            }

        })
        initCamera()
        initMicrophone()
        initAudioFilter()
        AnchorLogWrapper.logDebug(logTag, "anps== Publisher init finish")
    }

    /**
     * Returns an orientation-adjusted copy, not currentLiveConfig itself, or null when there is no
     * current config. For example, a 720x1280 config while the camera is Landscape comes back as
     * 1280x720.
     */
    override fun getCurrentLiveConfig(): LiveConfig? {
        val config = modifyConfigByOrientation(currentLiveConfig)
        AnchorLogWrapper.logInfo(
            logTag,
            "anps== getCurrentLiveConfig [copy : $config ]; [mCurrentLiveConfig: $currentLiveConfig ]"
        )
        return config
    }


    /**
     * Takes the first config with isDefault == 1 and passes it through applyEncodeParams, which
     * changes that same LiveConfig object in place. Returns null when no config is marked default.
     */
    override fun getLiveConfigDefaultQuality(): LiveConfig? {
        val config = AnchorConfigManager.INSTANCE.getLiveConfigs()?.find { it.isDefault == 1 }
        var defaultLiveConfig: LiveConfig? = null
        if (config != null) {
            AnchorLogWrapper.logInfo(
                logTag,
                "anps== getLiveConfigDefaultQuality before wrapperLiveConfigParams $config"
            )
            val configuration = buildEncoderConfiguration(config)
            AnchorLogWrapper.logInfo(
                logTag,
                "anps== getLiveConfigDefaultQuality start wrapperLiveConfigParams"
            )
            defaultLiveConfig = applyEncodeParams(configuration, config)
        }
        AnchorLogWrapper.logInfo(logTag, "anps== getLiveConfigDefaultQuality [defaultLiveConfig : $defaultLiveConfig]")
        return defaultLiveConfig
    }

    /**
     * Returned without encoder adjustment or orientation handling, unlike
     * getLiveConfigDefaultQuality.
     */
    override fun getSingleLiveConfig(): List<LiveConfig>? {
        AnchorLogWrapper.logInfo(logTag, "anps== getSingleLiveConfig [liveConfigs : ${AnchorConfigManager.INSTANCE.getLiveConfigs()}]")
        return AnchorConfigManager.INSTANCE.getLiveConfigs()
    }

    /**
     * Returns null for a null config. Otherwise it asks the engine for the encoder it would use;
     * with no engine, or an unknown pair, the result is ERROR.
     */
    override fun getVideoEncoderType(liveConfig: LiveConfig?): VideoEncoderType? {
        var videoEncoderType: VideoEncoderType? = null
        if (liveConfig != null) {
            val configuration = buildEncoderConfiguration(liveConfig)
            val athThunderVideoEncodeParams = getThunderEngine()?.getVideoEncoderParam(configuration)
            videoEncoderType = when (athThunderVideoEncodeParams?.encoderType) {
                1 -> {
                    when (athThunderVideoEncodeParams?.codecType) {
                        2 -> VideoEncoderType.HARD_ENCODER_H264
                        3 -> VideoEncoderType.HARD_ENCODER_H265
                        else -> VideoEncoderType.ERROR
                    }
                }
                2 -> {
                    when (athThunderVideoEncodeParams?.codecType) {
                        2 -> VideoEncoderType.SOFT_ENCODER_X264
                        3 -> VideoEncoderType.SOFT_ENCODER_H265
                        else -> VideoEncoderType.ERROR
                    }
                }
                else -> VideoEncoderType.ERROR
            }

            AnchorLogWrapper.logInfo(
                logTag,
                "anps== getVideoEncoderType [liveConfig: $liveConfig]  [videoEncoderType: $videoEncoderType]"
            )
        }

        return videoEncoderType
    }

    override fun getVideoState(): VideoState {
        return videoState
    }


    /**
     * A null array is logged and dropped. The array is wrapped, not copied, and sent at its full
     * length; send failures come back through mAthMediaExtraCallback.
     */
    override fun sendSeiInfo(seiInfo: ByteArray?) {
        if (seiInfo == null) {
            AnchorLogWrapper.logError(logTag,"null sei")
            return
        }
        val info = ByteBuffer.wrap(seiInfo)
        getThunderEngine()?.sendMediaExtraInfo(info, seiInfo.size)
    }

    /**
     * A null or empty string, or JSON that does not parse, falls back to the default config. The
     * extra is cleared only in the parse branch, so an empty string keeps any earlier extra. The
     * result is then applied to the engine.
     */
    override fun setAudioConfig(audioConfig: String?) {
        YLKLog.info(logTag,"setAudioConfig:$audioConfig")

        if(audioConfig.isNullOrEmpty()) {
            setDefaultAudioConfig()
        }else{
            audioQualityConfig = JsonUtils.fromJsonString(audioConfig,AudioQualityConfig::class.java)
            YLKLog.info(logTag,"setAudioConfig parse result : $audioQualityConfig")
            if(audioQualityConfig == null) {
                setDefaultAudioConfig()
            }
            audioConfigExtra = null
        }
        setAudioConfigThd()
    }

    /**
     * Returns 4 for empty metadata or a key that does not fit a byte, and 0 on success.
     */
    override fun setExtraMetaData(metaData: MetaData): Int {
        val errCode: Int
        if (FP.empty(metaData)) {
            AnchorLogWrapper.logInfo(logTag, "anps== setExtraMetaData metaData = [$metaData]")
            errCode = 4
        } else {
            val newMetaData = ConcurrentHashMap<Byte, Int>()
            try {
                for ((key, value) in metaData) {
                    // The key goes through its decimal string, so 5 becomes the byte 5 and -3 becomes
                    // -3. A key outside -128..127, such as 200, makes toByte() throw
                    // NumberFormatException; the method then returns 4 and keeps extraMetaData.
                    val byteKey = key.toInt().toString().toByte()
                    newMetaData[byteKey] = value
                }
            } catch (e: NumberFormatException) {
                AnchorLogWrapper.logError(logTag, "anps== setExtraMetaData invalid key in [$metaData]")
                return 4
            }
            extraMetaData = newMetaData

            AnchorLogWrapper.logInfo(
                logTag,
                "anps== videoState:$videoState, audioState: $audioState setExtraMetaData: $extraMetaData"
            )
            // An immediate heartbeat is sent only while video or audio is Publishing; group-only
            // publishing picks up the new map on the next scheduled heartbeat.
            if (VideoState.Publishing == videoState || AudioState.Publishing == audioState) {
                updateHeartbeat()
            }
            errCode = 0
        }

        return errCode
    }


    /*======= Action =============*/

    private val audioPublishOpName = "opPublishAudio"
    /**
     * The checks run inside the Op handed to MethodHoldingCaller under joinKey, so this always
     * returns 0 whatever they decide and refusals are only logged. Each return path in execute
     * calls finishOp with the same key and name.
     */
    override fun startAudioPublish(): Int {
        //开始推音频
        MethodHoldingCaller.startOp(
            MethodHoldingCaller.joinKey,
            MethodHoldingCaller.OpInfo(audioPublishOpName, object : MethodHoldingCaller.Op {
                override fun execute(opName: String) {
                    if (channel == null) {
                        AnchorLogWrapper.logError(logTag, "anps== startAudioPublish not init mChannel")
                        MethodHoldingCaller.finishOp(MethodHoldingCaller.joinKey, audioPublishOpName)
                        return
                    }

                    // Only Idle is accepted, so a PublishFailed or Pending audio must be stopped
                    // before it can be started again.
                    if (audioState != AudioState.Idle) {
                        AnchorLogWrapper.logError(
                            logTag,
                            "anps== startAudioPublish already in state: $audioState"
                        )
                        MethodHoldingCaller.finishOp(MethodHoldingCaller.joinKey, audioPublishOpName)
                        return
                    }
                    if (groupState != GroupState.Idle) {
                        AnchorLogWrapper.logError(
                            logTag,
                            "anps== you are in groupMode can not startAudio"
                        )
                        MethodHoldingCaller.finishOp(MethodHoldingCaller.joinKey, audioPublishOpName)
                        return
                    }
                    // The state must be Pending before the flow runs, because the flow returns
                    // early for any other state.
                    uid = ylkLive.uid
                    lastChannel = channel
                    audioState = AudioState.Pending
                    microphone.changeMicState(1)
                    AnchorLogWrapper.logInfo(logTag, "anps== " +
                        "startAudioPublish [channel : $channel]" +
                        "[lastChannel : $lastChannel]" +
                        " [audioState : $audioState]" +
                        " [role : ${ylkLive.role}]"
                    )

                    // The cached LiveMeta is reused when it belongs to this channel, and the flow
                    // then runs at once inside execute. For example, audio started while video is
                    // already publishing on the same channel needs no new fetch.
                    if (liveMeta != null && liveMeta?.channel == lastChannel) {
                        audioPublishFlow.onLiveMeta(liveMeta!!)
                    } else {
                        AnchorLogWrapper.logInfo(
                            logTag,
                            "FlowGetLiveMeta.run mLiveMeta?.channel:" + liveMeta?.channel +
                                " mLastChannel:" + lastChannel
                        )
                        FlowGetLiveMeta.fetchLiveMeta(uid, channel, audioPublishFlow)
                    }

                    // This refreshes the heartbeat only when a job already exists, such as when
                    // video is publishing; on a first start it returns early, and the first-frame
                    // callback creates the job. The pushed stop runs if the room is left.
                    updateHeartbeat()
                    cleanup.push("stopAudioPublish", Runnable { stopAudioPublish() })
                    MethodHoldingCaller.finishOp(MethodHoldingCaller.joinKey, audioPublishOpName)

                }
            })
        )
        return 0
    }

    private val groupPublishOpName = "opPublishGroup"
    /**
     * Same queued pattern as startAudioPublish and likewise always returns 0. It checks only
     * groupState, not the audio or video state.
     */
    override fun startGroupPublish(): Int {

        //开始推音频至广播组
        MethodHoldingCaller.startOp(
            MethodHoldingCaller.joinKey,
            MethodHoldingCaller.OpInfo(groupPublishOpName, object : MethodHoldingCaller.Op {
                override fun execute(opName: String) {
                    if (channel == null) {
                        AnchorLogWrapper.logError(logTag, "anps== startGroupPublish not init mChannel")
                        MethodHoldingCaller.finishOp(MethodHoldingCaller.joinKey, groupPublishOpName)
                        return
                    }

                    if (groupState != GroupState.Idle) {
                        AnchorLogWrapper.logError(
                            logTag,
                            "anps== startGroupPublish already in state: $groupState"
                        )
                        MethodHoldingCaller.finishOp(MethodHoldingCaller.joinKey, groupPublishOpName)
                        return
                    }

                    uid = ylkLive.uid
                    lastChannel = channel
                    groupState = GroupState.Pending
                    microphone.changeMicState(1)
                    AnchorLogWrapper.logInfo(
                        logTag,
                        "anps== startGroupPublish [channel : $channel]" +
                            "[lastChannel : $lastChannel]" +
                            " [groupState : $groupState]" +
                            " [role : ${ylkLive.role}]"
                    )

                    if (liveMeta != null && liveMeta?.channel == lastChannel) {
                        groupPublishFlow.onLiveMeta(liveMeta!!)
                    } else {
                        AnchorLogWrapper.logInfo(
                            logTag,
                            "FlowGetLiveMeta.run mLiveMeta?.channel:" + liveMeta?.channel +
                                " mLastChannel:" + lastChannel
                        )
                        FlowGetLiveMeta.fetchLiveMeta(uid, channel, groupPublishFlow)
                    }

                    updateHeartbeat()
                    cleanup.push("stopGroupPublish", Runnable { stopGroupPublish() })
                    MethodHoldingCaller.finishOp(MethodHoldingCaller.joinKey, groupPublishOpName)
                }
            })
        )
        return 0
    }

    /**
     * With both fields null, setAudioConfigThd takes the old path, which picks the profile from
     * the current play type.
     */
    override fun clearAudioConfig(){
        YLKLog.info(logTag,"clearAudioConfig")
        audioQualityConfig = null
        audioConfigExtra = null
        setAudioConfigThd()
    }

    /**
     * Each value is stored as its toString text. The "default" key is always added last, so a
     * config entry with that name is overwritten, and a missing entity or default gives the string
     * "null".
     */
    override fun getAudioConfigMap() : Map<String,String>{
        val map = SystemConfigManager.INSTANCE.getAudioConfigEntity()?.audioConfigs
        val retMap = HashMap<String,String>()
        map?.let {
            for(value in it.entries) {
                try {
                    retMap[value.key] = value.value.toString()
                }catch (ex:Throwable){
                    YLKLog.error(logTag,"getAudioConfigMap parse value error:"+value.value)
                }
            }
        }
        retMap["default"] = SystemConfigManager.INSTANCE.getAudioConfigEntity()?.defaultConfig.toString()
        YLKLog.info(logTag,"getAudioConfigMap:"+retMap)
        return retMap
    }

    //停止推流
    override fun stopAudioPublish(): Int {
        // Returns 4 only when audio is already Idle; Pending and PublishFailed are stopped too.
        // The stop op keeps the Video filter for every current transfer. The transfer info is then
        // rebuilt for the remaining states, and resetIdleData runs last so it sees the final
        // states.
        if (audioState == AudioState.Idle) {
            AnchorLogWrapper.logError(logTag, "anps== stopAudioPublish ignore ")
            return 4
        }
        audioState = AudioState.Idle
        //关闭麦克风
        microphone.changeMicState(2)

        //停止音频流
        stopInnerAudioPublish()
        //发停止广播,丢掉之前的所有音频中转
        stopTransferWithFilterType(lastChannel, transferInfos, liveMeta, TransferInfo.FilterType.Video)
        //update中转信息
        setUpTransferInfo()

        updateHeartbeat()
        //数据清除
        resetIdleData()

        return 0
    }

    /**
     * Returns 4 when the group is already Idle. Unlike the audio stop, it launches no
     * stop-transfer op; it rebuilds the transfer info, refreshes the heartbeat and resets shared
     * data if everything is now Idle.
     */
    override fun stopGroupPublish(): Int {
        AnchorLogWrapper.logError(logTag, "anps== stopGroupPublish groupState:" + groupState)
        if (groupState == GroupState.Idle) {
            return 4
        }
        groupState = GroupState.Idle
        //关闭麦克风
        microphone.changeMicState(2)

        if (ylkLive.getMediaMode() == YLKLive.MediaMode.VIDEO_AUDIO) {
            ThunderManager.getInstance().setParameters(ThunderCompat.makePublishAudioToGroupJson(false))
        }

        //停止音频流
        stopInnerAudioPublish()
        //update中转信息
        setUpTransferInfo()

        updateHeartbeat()
        resetData(true)
        return 0
    }

    /**
     * Returns 101 for a null config. Otherwise it returns the engine's result for
     * setVideoEncoderConfig, or 1 when there is no engine.
     */
    override fun switchQuality(liveConfig: LiveConfig?): Int? {
        if (liveConfig == null) {
            AnchorLogWrapper.logError(logTag, "anps== switchQuality liveConfig == null")
            return 101
        }

        //thunder请求参数
        val vec = buildEncoderConfiguration(liveConfig)

        //根据liveconfig包装返回
        val liveConfig1 = applyEncodeParams(vec, liveConfig)

        currentLiveConfig = liveConfig1
        if (liveConfig1.thunderPlayType == 0) {
            backupLiveConfig = liveConfig1
        }

        //set audio config
        setAudioConfigThd()

        //thunder请求参数
        val connectList = ThunderCompat.VideoPublisherConfigBean.ConfigListBean()
        connectList.setBitrate(liveConfig.codeRate)
        connectList.setPubMode(vec.publishMode)
        connectList.setFrameRate(liveConfig.frameRate)
        connectList.setWidth(liveConfig.width)
        connectList.setHeight(liveConfig.height)

        val types = ArrayList<ThunderCompat.VideoPublisherConfigBean.ConfigListBean>()
        types.add(connectList)

        val connectBean = ThunderCompat.VideoPublisherConfigBean()
        connectBean.setPlayType(vec.playType)
        connectBean.setConfigList(types)

        //设置参数
        val configJson = ThunderCompat.makeVideoPublishConfigJson(connectBean)
        getThunderEngine()?.setParameters(configJson)

        //设置分辨率
        val resCode = getThunderEngine()?.setVideoEncoderConfig(vec) ?: 1

        AnchorLogWrapper.logInfo(logTag, "anps== switchQuality [resCode : $resCode ] [liveConfig : $liveConfig ]")

        updateHeartbeat()
        return resCode
    }

    //停止推流
    override fun stopVideoPublish(): Int {

        // Returns 4 only when video is Idle; a Pending video is stopped too, which makes a later
        // LiveMeta callback end at its state check.
        if (videoState == VideoState.Idle) {
            AnchorLogWrapper.logError(logTag, "anps== stopVideoPublish ignore ")
            return 4
        }

        AnchorLogWrapper.logError(logTag, "anps== stopVideoPublish " + videoState + " ")

        // The camera is reset to Portrait and both configs are dropped before the stop op. The
        // stop op keeps the Audio filter for every current transfer, and resetIdleData runs last
        // so it sees the final states.
        videoState = VideoState.Idle
        //设置camera为竖屏
        camera.setVideoCaptureOrientation(VideoOrientation.Portrait)
        currentLiveConfig = null
        backupLiveConfig = null

        //停止视频流
        stopInnerVideoPublish()
        //发停止广播,丢掉之前的所有视频中转
        stopTransferWithFilterType(
                lastChannel, transferInfos, liveMeta,
                TransferInfo.FilterType.Audio
        )

        setUpTransferInfo()
        updateHeartbeat()

        resetIdleData()
        return 0
    }

    /**
     * Unlike audio and group, this runs synchronously and returns real codes: 2001 with no
     * channel, 4 when video is not Idle, 1 in group mode, and 0 once the fetch is started.
     */
    override fun startVideoPublish(liveConfig: LiveConfig): Int {
        //开始推视频流至频道
        if (channel == null) {
            AnchorLogWrapper.logError(logTag, "anps== startVideoPublish not init mChannel")
            return 2001
        }
        if (videoState != VideoState.Idle) {
            AnchorLogWrapper.logError(logTag, "anps== startVideoPublish already in state: $videoState")
            return 4
        }
        if (groupState != GroupState.Idle) {
            AnchorLogWrapper.logError(
                logTag,
                "anps== you are in groupMode can not startVideo"
            )
            return 1
        }
        uid = ylkLive.uid
        videoState = VideoState.Pending
        lastChannel = channel
        // Stores the caller's config as given; the video flow's switchQuality later replaces it
        // with the engine-adjusted config.
        currentLiveConfig = liveConfig
        AnchorLogWrapper.logInfo(
            logTag,
            "anps== startVideoPublish " +
                " [channel : $channel]" +
                " [lastChannel : $lastChannel]" +
                "[videoState : $videoState ]" +
                " [mCurrentLiveConfig : $currentLiveConfig]" +
                " [role : ${ylkLive.role}]"
        )

        // Video always fetches LiveMeta, even when a cached one exists for this channel.
        FlowGetLiveMeta.fetchLiveMeta(uid, channel, videoPublishFlow)
        updateHeartbeat()
        cleanup.push("stopVideoPublish", Runnable { stopVideoPublish() })
        return 0
    }

    /*====== 互动 ===========*/

    override fun getAudioFilter(): IAudioFilter {
        return audioFilter
    }

    override fun getCamera(): IYLKCamera {
        return camera
    }

    /**
     * Any entry with the same target cid and sid is replaced; matching ignores the uid. The
     * heartbeat is then refreshed so the server sees the new list.
     */
    override fun registerTransferInfo(transferInfo: TransferInfo): Int {
        AnchorLogWrapper.logInfo(logTag, "anps== registerTransferInfo info:$transferInfo")
        val uid = transferInfo.uid
        removeSameTransferInfo(uid, transferInfo.toCidStr, transferInfo.toSidStr)
        transferInfos.add(transferInfo)
        AnchorLogWrapper.logInfo(logTag, "anps== transferInfoSet $transferInfos")
        updateHeartbeat()
        return 0
    }

    /**
     * After the matching entries are removed, a stop op is sent for just this transfer.
     */
    override fun unRegisterTransferInfo(transferInfo: TransferInfo): Int {
        AnchorLogWrapper.logInfo(logTag, "anps== unRegisterTransferInfo info:$transferInfo")
        val uid = transferInfo.uid
        removeSameTransferInfo(uid, transferInfo.toCidStr, transferInfo.toSidStr)
        //给对方发stop
        stopTransferToOther(transferInfo)
        updateHeartbeat()
        return 0
    }

    /**
     * An empty map is ignored and triggers no heartbeat. Otherwise entries are merged, and
     * existing keys get the new values.
     */
    override fun setBuzInfo(buzInfoMap: Map<String, Any>) {
        AnchorLogWrapper.logInfo(logTag, "anps== setBuzInfo: $buzInfoMap")
        if (!FP.empty(buzInfoMap)) {
            this.buzInfoMap.putAll(buzInfoMap)
        } else {
            return
        }
        updateHeartbeat()
    }

    /**
     * A null argument clears everything. Otherwise only the keys are used and their values
     * ignored. No heartbeat is sent, so the next start or heartbeat op carries the change.
     */
    override fun clearBuzMap(tagKeys: Map<String, Any>?) {
        if (tagKeys == null) {
            buzInfoMap.clear()
            AnchorLogWrapper.logInfo(logTag, "anps== clearBuzMap for all")
        } else {
            tagKeys.entries.forEach {
                val key = it.key
                if (buzInfoMap.containsKey(key)) {
                    AnchorLogWrapper.logInfo(logTag, "anps== container key: $key")
                    buzInfoMap.remove(key)
                }
            }
        }
    }

    override fun getBusinessConfig(): BusinessLiveConfigs? {
        val businessConfig = AnchorConfigManager.INSTANCE.businessConfig
        AnchorLogWrapper.logInfo(logTag, "anps== getBusinessConfig : $businessConfig")
        return businessConfig
    }

    /**
     * Affects only TransferInfo built later by setUpTransferInfo.
     */
    override fun setMicNo(micNo: Int): Int {
        AnchorLogWrapper.logInfo(logTag, "anps== setMicNo ($micNo)")
        this.micNo = micNo
        return 0
    }

    override fun getAudioState(): AudioState {
        return audioState
    }

    override fun getGroupState() : GroupState{
        return groupState
    }

    /*========= Helpers ================================*/

    override fun getMicrophone(): IMicrophone {
        return microphone
    }

    /**
     * The handler is also handed to the microphone.
     */
    override fun setEventHandler(handler: PublisherEventHandler): Int {
        AnchorLogWrapper.logInfo(logTag, "anps== setEventHandler $handler")
        eventHandler = handler
        microphone.setPublisherEventHandler(handler)
        return 0
    }

    /**
     * The same handler added twice is kept only once.
     */
    override fun addPublisherEventHandler(handler: PublisherEventHandlerEx) {
        handlersEx.addIfAbsent(handler)
    }

    /**
     * Stream types used by the callers are 1 for audio, 2 for video, 3 for group and -1 for SDK
     * auth.
     */
    private fun publishFailed(streamType: Int, code: Int, message: String) {
        eventHandler?.onPublishFailed(streamType, code, message)
        handlersEx.forEach { it.onPublishFailed(streamType, code, message) }
    }

    /**
     * A null extra takes the one-argument path, which clears any stored extra. A null or empty
     * audioConfig loads the default config and does not store the given extra; only a non-empty
     * config stores it.
     */
    override fun setAudioConfig(audioConfig: String?, extra: AudioConfigExtra?) {
        YLKLog.info(logTag,"setAudioConfig:$audioConfig, extra:$extra")
        if(extra == null) {
            setAudioConfig(audioConfig)
            return
        }

        if(audioConfig.isNullOrEmpty()) {
            setDefaultAudioConfig()
        }else{
            audioQualityConfig = JsonUtils.fromJsonString(audioConfig,AudioQualityConfig::class.java)
            YLKLog.info(logTag,"setAudioConfig parse result : $audioQualityConfig")
            if(audioQualityConfig == null) {
                setDefaultAudioConfig()
            }
            audioConfigExtra = extra
        }
        setAudioConfigThd()
    }

    //更新水印
    fun updateWaterMark(boltImage: AthThunderBoltImage?) {
        AnchorLogWrapper.logInfo(logTag, "anps== updateWaterMark $boltImage")
        waterMark = boltImage
        updateHeartbeat()
    }

    //更改camera角度
    fun changeVideoCaptureOrientation(orientation: VideoOrientation) {
        AnchorLogWrapper.logInfo(
            logTag, "anps== changeVideoCaptureOrientation " +
                "[orientation: $orientation] " +
                "[mCurrentLiveConfig: $currentLiveConfig]"
        )
        updateHeartbeat()
    }

    //根据推流状态变化推送
    private fun sendStartStreamNow() {
        val isVideoPublishing = videoState == VideoState.Publishing
        val isAudioPublishing = audioState == AudioState.Publishing
        val isGroupPublishing = groupState == GroupState.Publishing
        val startTime = Env.getInstance().startTime
        val isAudioConfigThd = isAudioConfigThd()
        sendStartStream(
            isVideoPublishing, isAudioPublishing,
            isGroupPublishing,
            startTime, isAudioConfigThd
        )
    }

    //关播的时候没有音视频推流
    private fun resetIdleData() {
        resetData(false)
    }

    /**
     * Does nothing unless all three states are Idle. The trigger is stopped but heartbeatJob is
     * kept, so a later start finds it and updateHeartbeat can restart the trigger.
     */
    private fun resetData(outGroup: Boolean) {
        if (videoState == VideoState.Idle && audioState == AudioState.Idle && groupState == GroupState.Idle) {
            AnchorLogWrapper.logInfo(logTag, "anps== resetData called")
            microphone.changeMicState(2)

            periodicTrigger.stop()
            if (!FP.empty(buzInfoMap)) {
                buzInfoMap.clear()
            }
            if (!FP.empty(extraMetaData)) {
                extraMetaData.clear()
            }

            waterMark = null
            currentLiveConfig = null
            backupLiveConfig = null
            lastChannel = null
        }
    }

   /**
    * Sent in every start and heartbeat op alongside the audio config.
    */
   private fun isAudioConfigThd() :Boolean {
        return AnchorConfigManager.INSTANCE.getAudioConfigThd()
    }

    /**
     * The new path runs whenever an explicit or default AudioQualityConfig is stored, and the old
     * path runs only when none is stored.
     */
    private fun setAudioConfigThd() {
        val config = audioQualityConfig
        AnchorLogWrapper.logInfo(logTag, "setAudioConfigThd entrance")
        if (config != null) {
            setAudioConfigThdNew(config)
        } else {
            setAudioConfigThdOld()
        }
    }

    /**
     * A non-zero play type gives profile 10. Play type 0, or no current config, gives 4 when the
     * manager flag is set and 6 otherwise. The heartbeat is refreshed only when the helper reports
     * that it applied the profile.
     */
    private fun setAudioConfigThdOld() {
        val isNeedHighQuality = AnchorConfigManager.INSTANCE.getAudioConfigThd()
        val currentPlayType = currentLiveConfig?.thunderPlayType ?: 0
        val profile = if (currentPlayType != 0) {
            10
        } else if (isNeedHighQuality) {
            4
        } else {
            6
        }
        val hasSetConfig = StopLocalAudioStreamHelper.setAudioConfig(profile)
        AnchorLogWrapper.logInfo(
            logTag,
            "anps== setAudioConfigThdOld [isNeedHightQuality $isNeedHighQuality ] " +
                "[currentPlayType : $currentPlayType ] [profile: $profile ] [hasSetConfig:$hasSetConfig] "
        )
        if (hasSetConfig) {
            updateHeartbeat()
        }
    }

    /**
     * The modes are null when no extra was given. As with the old path, the heartbeat is refreshed
     * only when the helper applied something.
     */
    private fun setAudioConfigThdNew(config: AudioQualityConfig) {
        val profile = config.profile
        val commutMode = audioConfigExtra?.commutMode
        val scenarioMode = audioConfigExtra?.scenarioMode
        val hasSetConfig = StopLocalAudioStreamHelper.setAudioConfig(profile, commutMode, scenarioMode)
        AnchorLogWrapper.logInfo(logTag, "setAudioConfigThdNew:$config, hasSetConfig:$hasSetConfig")
        if (hasSetConfig) {
            updateHeartbeat()
        }
    }

    /**
     * Parses the system default config. When it is missing or fails to parse, the fallback is
     * profile 11, quality 80 and bitrate 64, so audioQualityConfig is never null afterwards.
     */
    private fun setDefaultAudioConfig() {
        val defaultConfig = SystemConfigManager.INSTANCE.getAudioConfigEntity()?.defaultConfig
        if (defaultConfig != null) {
            audioQualityConfig = JsonUtils.fromJsonElement(defaultConfig, AudioQualityConfig::class.java)
            YLKLog.info(logTag, "setDefaultAudioConfig parse result : $audioQualityConfig")
        } else {
            YLKLog.info(logTag, "setDefaultAudioConfig null defaultConfig")
        }
        if (defaultConfig == null || audioQualityConfig == null) {
            YLKLog.info(logTag, "setDefaultAudioConfig parse fail or null default so make default config")
            val config = AudioQualityConfig()
            config.profile = 11
            config.quality = 80
            config.bitrate = 64
            audioQualityConfig = config
        }
        YLKLog.info(logTag, "setDefaultAudioConfig:$audioQualityConfig")
    }

    private fun initAudioFilter() {
        audioFilter = AudioFilter(getThunderEngine())
    }

    private fun initMicrophone() {
        microphone = Microphone(this, getThunderEngine(), ylkLive)
    }

    private fun initCamera() {
        camera = YLKCamera(getThunderEngine(), ylkLive, this)
    }

    // 按当前推流状态决定中转过滤类型，并替换同一目标频道的旧中转信息
    private fun setUpTransferInfo() {
        val channel = channel
        if (channel == null) {
            AnchorLogWrapper.logInfo(logTag, "anps== setUpTransferInfo but mChannel == null")
            return
        }
        val transferInfo = TransferInfo(uid, channel, micNo)
        AnchorLogWrapper.logInfo(
            logTag,
            "anps== setUpTransferInfo [videoState: $videoState ] [audioState : $audioState ] " +
                "[transferInfo : $transferInfo]"
        )
        if (videoState == VideoState.Publishing && audioState == AudioState.Publishing) {
            transferInfo.filterType = TransferInfo.FilterType.Nil
        } else if (videoState == VideoState.Publishing && audioState != AudioState.Publishing) {
            transferInfo.filterType = TransferInfo.FilterType.Audio
        } else if (videoState != VideoState.Publishing && audioState == AudioState.Publishing) {
            transferInfo.filterType = TransferInfo.FilterType.Video
        } else if (groupState == GroupState.Publishing) {
            transferInfo.filterType = TransferInfo.FilterType.Nil
        }
        removeSameTransferInfo(uid, transferInfo.toCidStr, transferInfo.toSidStr)
        transferInfos.add(transferInfo)
    }

    /**
     * Matches are collected first and removed afterwards. Matching uses only the target cid and
     * sid, so an entry for another uid with the same target is removed too.
     */
    private fun removeSameTransferInfo(uid: Long, toCidStr: String, toSidStr: String) {
        val sameInfos = CopyOnWriteArraySet<TransferInfo>()
        for (info in transferInfos) {
            if (info.toCidStr == toCidStr && info.toSidStr == toSidStr) {
                sameInfos.add(info)
                AnchorLogWrapper.logInfo(logTag, "anps== removeSameTransferInfo remove: tri = [$info]")
            }
        }
        if (!FP.empty(sameInfos)) {
            transferInfos.removeAll(sameInfos)
        }
        AnchorLogWrapper.logInfo(logTag, "anps== removeSameTransferInfo infos: $transferInfos")
    }

    /**
     * Registers only when some state has left Idle. Both inner start methods call it after their
     * flow has confirmed the Pending state.
     */
    private fun registerThunderListeners(from: String) {
        if (videoState != VideoState.Idle || audioState != AudioState.Idle || groupState != GroupState.Idle) {
            AnchorLogWrapper.logInfo(logTag, "anps== registerThunderEventListener $from")
            ThunderManager.getInstance().registerThunderEventListener(mAbsThunderEventCallback)
            ThunderManager.getInstance().registerMediaExtraListener(mAthMediaExtraCallback)
            microphone.registerThunderEventListener()
        }
    }

    /**
     * Unregisters only when all three states are Idle. Its only caller is onLeaveRoom.
     */
    private fun unRegisterThunderEventListener(from: String) {
        if (videoState == VideoState.Idle && audioState == AudioState.Idle && groupState == GroupState.Idle) {
            AnchorLogWrapper.logInfo(logTag, "anps== unRegisterThunderEventListener: $from ")
            ThunderManager.getInstance().unregisterThunderEventListener(mAbsThunderEventCallback)
            ThunderManager.getInstance().unregisterExtraCallback(mAthMediaExtraCallback)
            microphone.unregisterThunderEventListener()
        }
    }

    //关闭Thunder视频推流
    private fun stopInnerVideoPublish() {
        // stopLocalVideoStream(true) halts sending, and startInnerVideoPublish calls the same
        // method with false to send.
        synchronized(videoLock) {
            getThunderEngine()?.let {

                val hr = it.stopLocalVideoStream(true)
                AnchorLogWrapper.logInfo(logTag, "anps== stopInnerVideoPublish [value : $hr] ")
                SMThunderReportUtil.callThunderFunction(ThunderFunction.CallStopLocalVideoStreamByTrue)
            }
        }
    }

    /**
     * A delayed stop queued by stopInnerAudioPublish is cancelled first, so a quick stop and start
     * is not undone when that delay fires. The stream is then stopped at once, listeners are
     * registered, and the helper restarts it. Returns the helper's code, or -100 without an
     * engine.
     */
    private fun startInnerAudioPublish(): Int {
        return synchronized(audioLock) {
            if (getThunderEngine() != null) {
                StopLocalAudioStreamHelper.cancelDelayStopLocalAudioStream()
                getThunderEngine()?.stopLocalAudioStream(true)
                registerThunderListeners("startInnerAudioPublish")
                val value = StopLocalAudioStreamHelper.startLocalAudioStream()
                //启动音频采集和编码
                AnchorLogWrapper.logInfo(logTag, "anps== startInnerAudioPublish [value : $value]")
                SMThunderReportUtil.callThunderFunction(ThunderFunction.CallStopLocalAudioStreamByFalse)
                value
            } else {
                -100
            }
        }
    }

    /**
     * The stop goes through the helper's delay instead of the engine directly, and no lock is held
     * here.
     */
    private fun stopInnerAudioPublish() {
        if (getThunderEngine() != null) {
            StopLocalAudioStreamHelper.delayStopLocalAudioStream()
            //停止音频采集发送
            AnchorLogWrapper.logInfo(logTag, "anps== stopInnerAudioPublish")
            SMThunderReportUtil.callThunderFunction(ThunderFunction.CallStopLocalAudioStreamByTrue)
        }
    }

    /**
     * Listeners are registered before the stream starts, so the first-frame callback has a
     * receiver. Returns -100 when there is no engine.
     */
    private fun startInnerVideoPublish(): Int {
        synchronized(videoLock) {
            var value = -100
            getThunderEngine()?.let {
                registerThunderListeners("startInnerVideoPublish")
                value = it.stopLocalVideoStream(false)
                AnchorLogWrapper.logInfo(logTag, "anps== startInnerVideoPublish [value : $value]")
                SMThunderReportUtil.callThunderFunction(ThunderFunction.CallStopLocalVideoStreamByFalse)
            }
            return value
        }
    }

    /**
     * Skipped when there is no channel or no LiveMeta. Every entry is rebuilt with its target
     * channel and micNo but with keepType as the filter. For example, stopping audio sends each
     * transfer with FilterType.Video, stopping only its audio part.
     */
    private fun stopTransferWithFilterType(
       channel: Channel?,
       infoSet: Set<TransferInfo>,
       liveMeta: LiveMeta?, keepType: TransferInfo.FilterType
    ) {
        if (channel == null) {
            AnchorLogWrapper.logInfo(logTag, "anps== stopTransferWithFilterType failed channel = $channel")
            return
        }
        if (liveMeta == null) {
            AnchorLogWrapper.logInfo(logTag, "anps== stopTransferWithFilterType failed liveMeta = $channel")
            return
        }
        val infoSetTransFilter = HashSet<TransferInfo>()

        infoSet.forEach {
            val uid = it.uid
            val newChannel = Channel(it.toCidStr, it.toSidStr)
            val newChannelType = it.micNo
            val newTransfer = TransferInfo(uid, newChannel, newChannelType, keepType)
            infoSetTransFilter.add(newTransfer)
        }

        AnchorLogWrapper.logInfo(
            logTag,
            "anps== stopTransferWithFilterType infoSet = [$infoSetTransFilter], keepType = [$keepType]"
        )

        val op = OpStopStreamV2(
           uid, channel, liveMeta, infoSetTransFilter,
           Env.getInstance().startTime, { }
        )
        Service.getInstance().launch(op)

    }

    /**
     * Does nothing when no job exists. Otherwise it stops the trigger and drops the job, so
     * updateHeartbeat stays idle until performHeartbeats runs again.
     */
    private fun stopHeartBeat() {
        AnchorLogWrapper.logInfo(logTag, "anps== stopHeartBeat remove:$heartbeatJob")
        heartbeatJob?.let {
            periodicTrigger.stop()
            periodicTrigger.removeJob(it)
            heartbeatJob = null
        }
    }

    /**
     * Publishing video takes priority, then any non-Idle group state, then the audio interval;
     * seconds are turned into milliseconds, so 5 seconds becomes 5000. A video that is still
     * Pending uses the group or audio interval.
     */
    private fun heartbeatIntervalMillis(): Long {
        return (if (videoState == VideoState.Publishing)
            SystemConfigManager.INSTANCE.heartbeatIntervalSec().video else
            if (groupState != GroupState.Idle)
                SystemConfigManager.INSTANCE.heartbeatIntervalSec().group else
                SystemConfigManager.INSTANCE.heartbeatIntervalSec().audio) * 1000L
    }

    /**
     * Sends a stop for one transfer on the current channel; unlike stopTransferWithFilterType, it
     * still sends when liveMeta is null.
     */
    private fun stopTransferToOther(info: TransferInfo) {
        val channel = this.channel
        if (channel == null) {
            AnchorLogWrapper.logInfo(logTag, "anps== stopTransferToOther but mChannel == null")
            return
        }
        AnchorLogWrapper.logInfo(logTag, "anps== stopTransferToOther info:$info")
        val set = HashSet<TransferInfo>()
        set.add(info)
        val op = OpStopStreamV2(uid, channel, liveMeta, set, Env.getInstance().startTime, { })
        Service.getInstance().launch(op)
    }

    /**
     * Any existing job is removed first, so every call builds a fresh job at the interval for the
     * current states. Each call also pushes another stopHeartBeat entry into cleanup.
     */
    private fun performHeartbeats() {
        val w = heartbeatJob
        if (w != null) {
            periodicTrigger.removeJob(w)
            heartbeatJob = null
        }

        if (heartbeatJob == null) {
            val job = PeriodicJob(
                heartbeatIntervalMillis(),
                true, PublisherHeartbeatCondition(),
                object : PeriodicJob.Action {
                    // Launches one heartbeat and reports success at once, without waiting for the
                    // op to finish.
                    override fun execute(job: PeriodicJob, completion: PeriodicJob.Completion) {
                        sendHeartbeat()
                        completion.onCompleted(job, true)
                    }
                }, JobLogInfo(true, "Publisher")
            )

            heartbeatJob = job
            AnchorLogWrapper.logInfo(logTag, "anps== performHeartbeats addJob trigger:$heartbeatJob")

            periodicTrigger.addJob(job)
            periodicTrigger.start()

            cleanup.push("clean stopHeartbeats", Runnable {
                stopHeartBeat()
            })
        }
    }

    /**
     * Does nothing when everything is Idle or no job exists. Otherwise it restarts a stopped
     * trigger, advances the sequence number, updates the interval and fires the job at once. For
     * example, registering a transfer while audio publishes sends a heartbeat immediately.
     */
    private fun updateHeartbeat() {
        AnchorLogWrapper.logInfo(
            logTag, "anps== updateHeartbeat: videoState =$videoState, " +
                "audioState = $audioState ,groupState = $groupState ,heartbeatJob = $heartbeatJob "
        )
        if (videoState == VideoState.Idle && audioState == AudioState.Idle && groupState == GroupState.Idle) {
            return
        }
        if (heartbeatJob == null) {
            return
        }
        if (!periodicTrigger.isRunning()) {
            AnchorLogWrapper.logInfo(logTag, "PeriodicTrigger to ReStart")
            periodicTrigger.start()
        }

        val intervalMillis = heartbeatIntervalMillis()
        AnchorLogWrapper.logInfo(logTag, "updateHeartbeat: heartbeatIntervalMillis=$intervalMillis")
        Env.getInstance().nextSequenceNumber()
        heartbeatJob?.intervalMillis = intervalMillis
        heartbeatJob?.fireImmediately()
    }

    /**
     * Gives up with no channel, with all states Idle, or with video publishing but no current
     * config. Transfers are copied into an ArrayList, but buzInfoMap and extraMetaData are passed
     * as they are.
     */
    private fun sendStartStream(
        isVideoPublishing: Boolean, isAudioPublishing: Boolean,
        isGroupPublishing: Boolean,
        startTime: Long,
        isAudioConfigThd: Boolean
    ) {
        val channel = this.channel
        if (channel == null) {
            AnchorLogWrapper.logInfo(logTag, "anps== sendStartStream but mChannel == null")
            return
        }

        if (videoState == VideoState.Idle && audioState == AudioState.Idle && groupState == GroupState.Idle) {
            AnchorLogWrapper.logInfo(logTag, "anps== sendStartStream ignore, State is Idle")
            return
        }

        if (isVideoPublishing && currentLiveConfig == null) {
            AnchorLogWrapper.logError(logTag, "anps== sendStartStream ignore, mCurrentLiveConfig == null")
            return
        }

        val hasWaterMark = waterMark?.waterMarkByServer ?: false

        val op = OpStartStreamV2(
            uid, startTime, isVideoPublishing, isAudioPublishing,
            isGroupPublishing,
            channel, liveMeta, isAudioConfigThd, audioQualityConfig,
            modifyConfigByOrientation(currentLiveConfig),
            modifyConfigByOrientation(backupLiveConfig),
            ArrayList(transferInfos), buzInfoMap, extraMetaData, hasWaterMark
        )
        Service.getInstance().launch(op)
    }

    /**
     * Read from ylkLive on every access and logged each time, so callers copy it into a local to
     * use one value throughout.
     */
    private val channel: Channel?
        get() {
            AnchorLogWrapper.logInfo(logTag, "Publisher [ mChannel : ${ylkLive.getChannel()} ] ")
            return ylkLive.getChannel()
        }

    /**
     * Looked up on every call and may be null; every caller uses a null check or safe call.
     */
    private fun getThunderEngine(): IAthThunderEngineApi? {
        AnchorLogWrapper.logInfo(logTag, "publisher getThunderEngine")
        return ThunderManager.getInstance().getEngine()
    }

    private fun getVideoOrientation(): VideoOrientation? {
        AnchorLogWrapper.logInfo(logTag, "[videoOrientation : ${camera.getVideoOrientation()}]")
        return camera.getVideoOrientation()
    }

    /**
     * Changes the given LiveConfig in place and returns it. With no engine the size, rates and
     * currate stay as they were, and the encode type becomes ERROR. currate takes the engine's
     * codeRate.
     */
    fun applyEncodeParams(
        athThunderVideoEncoderConfiguration: AthThunderVideoEncoderConfiguration,
        liveConfig: LiveConfig
    ): LiveConfig {
        val athThunderVideoEncodeParams = getThunderEngine()?.getVideoEncoderParam(athThunderVideoEncoderConfiguration)
        val videoEncoderType = when (athThunderVideoEncodeParams?.encoderType) {
            1 -> {
                when (athThunderVideoEncodeParams?.codecType) {
                    2 -> VideoEncoderType.HARD_ENCODER_H264
                    3 -> VideoEncoderType.HARD_ENCODER_H265
                    else -> VideoEncoderType.ERROR
                }
            }
            2 -> {
                when (athThunderVideoEncodeParams?.codecType) {
                    2 -> VideoEncoderType.SOFT_ENCODER_X264
                    3 -> VideoEncoderType.SOFT_ENCODER_H265
                    else -> VideoEncoderType.ERROR
                }
            }
            else -> {VideoEncoderType.ERROR}
        }
        liveConfig.setEncodeType(videoEncoderType)
        liveConfig.height = athThunderVideoEncodeParams?.height ?: liveConfig.height
        liveConfig.width = athThunderVideoEncodeParams?.width ?: liveConfig.width
        liveConfig.codeRate = athThunderVideoEncodeParams?.codeRate ?: liveConfig.codeRate
        liveConfig.frameRate = athThunderVideoEncodeParams?.frameRate ?: liveConfig.frameRate
        liveConfig.currate = athThunderVideoEncodeParams?.codeRate ?: liveConfig.currate
        AnchorLogWrapper.logInfo(
            logTag, "anps== wrapperLiveConfigParams : " +
                "[liveConfig: $liveConfig ]  " +
                "[athThunderVideoEncodeParams : $athThunderVideoEncodeParams]"
        )
        return liveConfig
    }

    /**
     * Only play types 0, 1 and 3 copy the play type and publish mode. For any other value, such as
     * 2, the configuration keeps its defaults.
     */
    fun buildEncoderConfiguration(liveConfig: LiveConfig): AthThunderVideoEncoderConfiguration {
        val configuration = AthThunderVideoEncoderConfiguration()
        when (liveConfig.thunderPlayType) {
            0 -> {
                configuration.playType = 0
                configuration.publishMode = liveConfig.thunderPubmode
            }
            1 -> {
                configuration.playType = 1
                configuration.publishMode = liveConfig.thunderPubmode
            }
            3 -> {
                configuration.playType = 3
                configuration.publishMode = liveConfig.thunderPubmode
            }
            else ->{}
        }
        return configuration
    }

    /**
     * A null config gives null, and a null orientation returns the original object rather than a
     * copy. Portrait copies the size unchanged. Landscape swaps only when width is less than
     * height: 720x1280 becomes 1280x720, while 1280x720 stays as it is.
     */
    private fun modifyConfigByOrientation(config: LiveConfig?): LiveConfig? {
        val configToModify = config ?: kotlin.run {
            AnchorLogWrapper.logInfo(logTag, "modifyConfigByOrientation: null configToModify")
            return@modifyConfigByOrientation null
        }
        val orientation = getVideoOrientation()
        val orientationNull = orientation == null
        if (orientationNull) {
            AnchorLogWrapper.logInfo(logTag, "modifyConfigByOrientation: null orientation")
            return configToModify
        }
        val copyLiveConfig = configToModify.copyLiveConfig(configToModify)
        val height = configToModify.height
        val width = configToModify.width
        when (orientation) {
            VideoOrientation.Portrait -> {
                copyLiveConfig?.height = height
                copyLiveConfig?.width = width
            }
            VideoOrientation.Landscape -> {
                if (width < height) {
                    copyLiveConfig?.width = height
                    copyLiveConfig?.height = width
                }
            }
            else -> {
                //nothing to do
            }
        }
        AnchorLogWrapper.logInfo(logTag, "modifyConfigByOrientation: [ copyLiveConfig ${copyLiveConfig} ] [configToModify : $configToModify]")
        return copyLiveConfig
    }

    /**
     * Runs on the trigger's schedule and on fireImmediately, with the same guards as
     * sendStartStream but reading the states directly. Transfers are again sent as an ArrayList
     * copy.
     */
    private fun sendHeartbeat() {
        AnchorLogWrapper.logInfo(logTag, "sendHeartbeat: videoState =$videoState, " +
            "audioState = $audioState ,groupState = $groupState ,heartbeatJob = $heartbeatJob ")
        val channel = this.channel
        if (channel == null) {
            AnchorLogWrapper.logInfo(logTag, "sendHeartbeat but mChannel == null")
            return
        }

        if (videoState == VideoState.Idle && audioState == AudioState.Idle && groupState == GroupState.Idle) {
            return
        }

        if (videoState == VideoState.Publishing && currentLiveConfig == null) {
            AnchorLogWrapper.logError(logTag, "sendHeartbeat ignore, mCurrentLiveConfig == null")
            return
        }
        val hasWaterMark = waterMark?.waterMarkByServer ?: false

        Service.getInstance().launch(OpStreamHeartBeatV2(
            uid,
            Env.getInstance().startTime,
            videoState == VideoState.Publishing,
            audioState == AudioState.Publishing,
            groupState == GroupState.Publishing,
            channel,
            liveMeta,
            isAudioConfigThd(),
            audioQualityConfig,
            modifyConfigByOrientation(currentLiveConfig),
            modifyConfigByOrientation(backupLiveConfig),
            ArrayList(transferInfos),
            buzInfoMap,
            extraMetaData,
            hasWaterMark
        ))
    }

}
