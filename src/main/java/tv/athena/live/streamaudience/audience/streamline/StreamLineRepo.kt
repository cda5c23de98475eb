/*
 * Caches stream-line (route) data for live playback and answers CDN URL lookups. onLiveInfoChange
 * turns a set of LiveInfo into a YLKLineInfo list, either merged from mixed streams or one line
 * per source, and pushes it to the list listener. Along the way it compares incoming streams with
 * the keys stored by updatePlayingStageAndStreamKey and notifies the stage listener when a stage
 * rises. fetchCdnUrl first tries the one-shot AVP data stored by setAvpStreamLineInfo, or a
 * weighted random line from it; otherwise it launches an OpQueryGearLineInfoV2 request with a
 * config-driven retry strategy. clear drops every listener and cached value except playState.
 */
package tv.athena.live.streamaudience.audience.streamline

import kotlin.random.Random
import tv.athena.live.streamaudience.audience.play.cdn.CdnMediaPlayerImpl
import tv.athena.live.streamaudience.audience.services.OpQueryGearLineInfoV2
import tv.athena.live.streamaudience.model.GearLineQueryParams
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.hiidoreport.SMServerReportUtil
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy
import tv.athena.live.streambase.services.utils.FP

/**
 * <p>直播线路相关数据缓存仓库
 *
 */
class StreamLineRepo(private val ylkLive: YLKLive) {

    /**
     * SUCCESS_CODE goes to the completion only when a line is answered locally, from cached AVP
     * data or by weighted selection. FAILURE_CODE is used for every launch failure of the server
     * query.
     */
    companion object {
        const val LOG_TAG = "all==ln==rp==StreamLineRepo"

        /** 查询线路信息失败 */
        const val FAILURE_CODE = 555

        /** 查询线路信息成功 */
        const val SUCCESS_CODE = 666
    }

    /** 当前的备线信息 */
    var backupStreamLineInfo: StreamLineInfo? = null
    /**
     * Written by setAvpStreamLineInfo and read by tryFindBigChannelLine, which nulls it on every
     * call, so one stored AVP answer serves at most one fetchCdnUrl.
     */
    private var avpStreamLineInfo: StreamLineInfo? = null
    private var streamLineListListener: StreamLineListListener? = null
    private var lineStageChangeListener: LineStageChangeListener? = null
    private var backupLineListener: BackupLineListener? = null

    /**
     * Holds whichever list the last onLiveInfoChange built, mix or single, and is the value every
     * list listener call receives.
     */
    var lineInfoList: List<YLKLineInfo>? = null
        private set
    /**
     * Written only by the mix branch of onLiveInfoChange, just as singleLineInfoList is written
     * only by the other branch, so each keeps its last value when the mode changes.
     */
    private var mixLineInfoList: List<YLKLineInfo>? = null  // 混频的线路信息
    var singleLineInfoList: List<YLKLineInfo>? = null

    // 当前播放的生效阶段信息，在收到开播和下播时更新
    var lineStage: LineStage? = null
        private set

    //当前播放的流名，供与收到的开播、下播流数据进行判断用
    var streamKey: String? = null
    var audioStreamKey: String? = null // 当前播放的音频流

    /**
     * While this equals PLAYING, tryFindBigChannelLine skips weighted selection and falls through
     * to the server query.
     */
    var playState: CdnMediaPlayerImpl.PlayState? = null

    /**
     * Re-sends the current list; the listener receives null if no live info has been processed
     * yet.
     */
    fun notifyStreamLineListOnPlay() {
        YLKLog.info(LOG_TAG, "updateStreamLineListOnPlay: ")
        streamLineListListener?.onLineListChanged(lineInfoList)
    }

    fun updatePlayState(state: CdnMediaPlayerImpl.PlayState) {
        YLKLog.info(LOG_TAG, "updatePlayState: $state")
        playState = state
    }

    /**
     * With notifyLineList true, a listener registered late gets the current list at once; a null
     * listener receives nothing.
     */
    fun setStreamLineListListener(listener: StreamLineListListener?, notifyLineList: Boolean) {
        streamLineListListener = listener
        if (notifyLineList) {
            streamLineListListener?.onLineListChanged(lineInfoList)
        }
    }

    fun setLineStageChangeListener(listener: LineStageChangeListener?) {
        lineStageChangeListener = listener
    }

    fun setBackupLineListener(listener: BackupLineListener?) {
        backupLineListener = listener
    }

    /**
     * 更新备线信息，每次有新的备线数据时调用
     */
    fun updateBackupStreamLineInfo(backLineInfo: StreamLineInfo?) {
        YLKLog.info(LOG_TAG, "all==pt==bl==updateBackUpStreamLineInfo: backLineInfo:$backLineInfo")
        SMServerReportUtil.updateBackUpLineState(ylkLive.channel)
        backupStreamLineInfo = backLineInfo
        backupLineListener?.onBackupLineChanged(backLineInfo)
    }

    /**
     * 更新当前播放的流信息
     */
    fun updatePlayingStageAndStreamKey(playingStage: String?, playingLine: Int, playStreamInfo: StreamInfo) {
        // Either part may be null for audio-only or video-only streams, so each seq stage can be
        // null on its own.
        val seqStage2 = playStreamInfo.video?.stage
        val seqRStage2 = playStreamInfo.audio?.stage

        // An existing LineStage is reused, which keeps its playingStage, and only its seq stages
        // are replaced; one is created if absent.
        lineStage?.apply {
            setSeqStages(seqStage2, seqRStage2)
        } ?:let {
            lineStage = LineStage(seqStage2, seqRStage2)
        }
        streamKey = playStreamInfo.video?.streamKey
        audioStreamKey = playStreamInfo.audio?.streamKey
        // A null playingStage wipes the playing stage, so later updateSeqLineStage calls take the
        // fallback branch that compares against the previous seq stage.
        if (playingStage != null) {
            lineStage?.updateStage(playingStage, playingLine, playStreamInfo)
        } else {
            lineStage?.playingStage = null
        }
        YLKLog.info(LOG_TAG, "updatePlayingStageAndStreamKey: " +
                "stage:$playingStage, lineNo:$playingLine, streamKey:$streamKey," +
                " rStreamKey:$audioStreamKey, lineStage:$lineStage")
    }

    /**
     * 获取未过期的备线信息，过期时返回 null
     */
    @JvmName("getUnexpiredBackupStreamLineInfo") // the property's getter has the plain name
    fun getBackupStreamLineInfo(): StreamLineInfo? {
        // -1 means the backup never expires. For example, with expiredTimeMillis 1000, a call at
        // 999 returns the info and a call at 1000 returns null. An expired value stays stored; it
        // is only hidden from callers.
        backupStreamLineInfo?.apply {
            val curTimeMillis = System.currentTimeMillis()
            YLKLog.info(LOG_TAG, "all==pt==bl==getBackUpStreamLineInfo cur:$curTimeMillis, expire:$expiredTimeMillis")
            val notExpired = expiredTimeMillis == -1L || curTimeMillis < expiredTimeMillis
            return if (notExpired) this else null
        }
        return null
    }

    private fun printNoneStreamKeyHitInfo(streamInfoList: List<StreamInfo>?) {
        // With no stream key set, nothing has played yet, so there is no mismatch worth logging.
        if (streamKey == null && audioStreamKey == null) { // 第一播放
            YLKLog.info(LOG_TAG, "printNoneStreamKeyHitInfo: playStreamKeys not set yet")
            return
        }
        val videoStreamKeySb = StringBuilder()
        val audioStreamKeySb = StringBuilder()

        streamInfoList?.apply {
            forEach {
                it.video?.let { video ->
                    videoStreamKeySb.append(video.streamKey).append(", ")
                }
                it.audio?.let { audio ->
                    audioStreamKeySb.append(audio.streamKey).append(", ")
                }
            }
        }

        YLKLog.info(LOG_TAG, "printNoneStreamKeyHitInfo: " +
                "playStreamKey:$streamKey, playRStreamKey:$audioStreamKey, " +
                "videoStreamKeys:$videoStreamKeySb, audioStreamKeys:$audioStreamKeySb " +
                "\nstreamInfoList:$streamInfoList")
    }

    /**
     * Stages are Strings compared with String ordering, so "2" > "1". The new seq stages are
     * stored, and the stage listener fires only when the compared stage rose.
     */
    private fun updateSeqLineStage(streamInfo: StreamInfo?, compareVideo: Boolean) { // 与播放中的流seq比较是否有更新
        if (streamInfo == null) {
            YLKLog.error(LOG_TAG, "cks==updateSeqLineStage: null streamInfo")
            return
        }
        // 不论当前的视频还是音频线信息
        val curSeqStage = streamInfo.video?.stage //流阶段
        val curSeqRStage = streamInfo.audio?.stage
        // The key is used only for logging here.
        val curStreamKey = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey
        YLKLog.info(LOG_TAG, "cks==updateSeqLineStage: " +
                "seq:$curSeqStage, seqR:$curSeqRStage, streamKey:$curStreamKey, lineStage:$lineStage")
        val playingIsVideo = lineStage?.playingStage?.isVideo
        val playingStage = lineStage?.playingStage?.stage

        // When the playing stage is known, video is compared by seqStage and audio by seqRStage.
        if (playingIsVideo != null) { // 视频比较流阶段，音频比较音频流阶段
            // A message for the other media kind returns before anything is stored, so its seq
            // stages are not recorded.
            if (playingIsVideo != compareVideo) {   // 正在播放是否与当前消息条件一致
                YLKLog.info(LOG_TAG, "cks==updateSeqLineStage: " +
                        "ignore isPlayingVideo:$playingIsVideo, compareVideo:$compareVideo")
                return
            }
            // The stages are stored before the comparison, so streamStage below is the incoming
            // value. For example, a playing stage "1" with an incoming "2" notifies, while an
            // equal stage does not.
            setSeqStagesOf(curSeqStage, curSeqRStage)
            val streamStage = if (playingIsVideo) {
                lineStage?.seqStage
            } else {
                lineStage?.seqRStage
            }
            val shouldNotify = playingStage != null && streamStage != null
                    && playingStage < streamStage
            if (shouldNotify) {
                lineStageChangeListener?.onLineStageChanged(lineStage, streamInfo)
            }
            YLKLog.info(LOG_TAG, "cks==updateSeqLineStage: " +
                    "isPlayingVideo:$playingIsVideo, " +
                    "playingStage:$playingStage, " +
                    "streamStage:$streamStage")
        } else { // 没有正在播放的阶段信息时，以上次的流阶段为基准
            // Without a playing stage, the baseline is the previously stored seq stage, with video
            // preferred when present. It must be read before setSeqStagesOf overwrites it.
            val lastVideoStage: String?
            val isVideo: Boolean
            if (lineStage?.seqStage != null) {
                lastVideoStage = lineStage?.seqStage
                isVideo = true
            } else {
                lastVideoStage = lineStage?.seqRStage
                isVideo = false
            }
            // Unlike the branch above, the stages are stored even when the media kind does not
            // match; only the notification depends on compareVideo.
            setSeqStagesOf(curSeqStage, curSeqRStage)
            val targetSeqStage = if (isVideo) curSeqStage else curSeqRStage
            val shouldNotify = lastVideoStage != null && //当前流阶段比上次播的要大
                    targetSeqStage != null && // 视频比较流阶段，音频比较音频流阶段
                    isVideo == compareVideo &&  // 正在播放是否与当前消息条件一致
                    targetSeqStage > lastVideoStage // 同一条流阶段升高
            if (shouldNotify) {
                lineStageChangeListener?.onLineStageChanged(lineStage, streamInfo)
            }
            YLKLog.info(LOG_TAG, "cks==updateSeqLineStage: null isPlayingVideo, " +
                    "lastStage:$lastVideoStage, newStage:$targetSeqStage, isVideo:$isVideo")
        }
    }

    /**
     * 设置从AVP获得的线路数据（新的流信息）
     */
    fun setAvpStreamLineInfo(streamLineInfo: StreamLineInfo?) {
        YLKLog.info(LOG_TAG, "setLineFromAvpInfoResMulti: streamLineInfo = $streamLineInfo")
        avpStreamLineInfo = streamLineInfo
    }

    /**
     * The mode is taken from the set's first element, so the set's iteration order decides whether
     * the whole set is treated as mixed.
     */
    fun onLiveInfoChange(liveInfoSet: Set<LiveInfo>) {
        if (liveInfoSet.isEmpty()) {
            YLKLog.info(LOG_TAG, "onLiveInfoChange: empty liveInfoSet")
            return
        }
        val firstLiveInfo = FP.first(liveInfoSet)
        val isMix = firstLiveInfo.isMix
        val lineInfos = if (isMix) {
            // hasVideo of the first LiveInfo decides, for every element, whether video or audio
            // parts are collected.
            val videoQuality = firstLiveInfo.hasVideo()
            val newStreamLineInfos = mutableListOf<StreamLineInfo>()
            val videoGears = mutableListOf<VideoGearInfo>()
            val sources = mutableListOf<Int>()
            liveInfoSet.forEach {
                val oldFrequencySize = it.streamInfoList?.size ?: 0
                // Only LiveInfo that has video is filtered; audio-only lists are used unfiltered.
                val filteredStreamInfoList = if (it.hasVideo()) {
                    // filter bad stream info first
                    it.filteredStreams()
                } else {
                    it.streamInfoList
                }
                YLKLog.info(LOG_TAG, "onLiveInfoChange: filter $oldFrequencySize to ${filteredStreamInfoList?.size ?: 0}, source:${it.source}")

                // 是否有与当前流key比较过，如果无，将会打印
                var hasVideoCompared = false
                var hasRStreamCompared = false
                filteredStreamInfoList?.forEach { streamInfo ->
                    // 视频模式
                    if (videoQuality) {
                        streamInfo.video?.let { streamInfo1 ->
                            val videoStreamLineInfo = streamInfo1.streamLineInfo
                            val videoGearInfo = streamInfo1.videoGearInfo
                            // Entries are added only when both line info and gear exist, which
                            // keeps newStreamLineInfos, videoGears and sources index-aligned. In
                            // audio mode videoGears stays empty and is never indexed.
                            if (videoStreamLineInfo != null && videoGearInfo != null) {
                                newStreamLineInfos.add(videoStreamLineInfo)
                                videoGears.add(videoGearInfo)
                                sources.add(it.source)

                                // Only the stream whose key matches the playing key triggers a
                                // stage check.
                                if (streamInfo1.streamKey == streamKey) {
                                    hasVideoCompared = true
                                    updateSeqLineStage(streamInfo, true)
                                }
                            }
                        }
                    }
                    // 音频模式
                    if (!videoQuality) {
                        streamInfo.audio?.let { streamInfo1 ->
                            val videoStreamLineInfo = streamInfo1.streamLineInfo
                            if (videoStreamLineInfo != null) {
                                newStreamLineInfos.add(videoStreamLineInfo)
                                sources.add(it.source)

                                if (streamInfo1.streamKey == audioStreamKey) {
                                    hasRStreamCompared = true
                                    updateSeqLineStage(streamInfo, false)
                                }
                            }
                        }
                    }
                }
                // 无比较视频和音频对象时打印解决播放问题
                if (!hasVideoCompared && !hasRStreamCompared) {
                    // Logs the candidate keys whenever no stream in this LiveInfo matched either
                    // playing key.
                    printNoneStreamKeyHitInfo(filteredStreamInfoList)
                }
            }

            val sumLineInfos = LinkedHashMap<Int, YLKLineInfo>()

            newStreamLineInfos.forEachIndexed { index, streamLineInfo ->
                val videoGearInfo = if (videoQuality) videoGears[index] else null
                val source = sources[index]
                streamLineInfo.streamKeyLineMap.forEach { (_, lineList) ->
                    lineList.forEach { line ->

                        var lineInfo = sumLineInfos[line.printSort]
                        if (lineInfo == null) {
                            val list = mutableListOf<VideoGearInfo>()
                            val newLine = YLKLine(line.printSort, line.no, line.printName, source)
                            sumLineInfos[line.printSort] = YLKLineInfo(newLine, list)
                            lineInfo = sumLineInfos[line.printSort]
                        }

                        // In audio mode the gear is null, so lines are created with empty quality
                        // lists.
                        if (videoGearInfo != null) {
                            lineInfo?.qualityList?.add(videoGearInfo)
                        }
                    }
                }
            }
            val mixList = sumLineInfos.values.toList()
            mixLineInfoList = mixList
            mixList
        } else {
            // This creates one line per LiveInfo in ascending source order, with index counting 1,
            // 2, 3 and no counting 0, 5, 10. For example, sources 3 and 1 give source 1 index 1
            // and no 0, and source 3 index 2 and no 5; each name is built from its no.
            val sysInLineList = mutableListOf<YLKLineInfo>()
            var index = 1 // line 从1开始
            var no = 0

            liveInfoSet.sortedBy { it.source }.forEach {
                val line = YLKLine(index, no, "线路$no", it.source)
                sysInLineList.add( YLKLineInfo(line, it.videoQuality) )
                index++
                no += 5
            }
            singleLineInfoList = sysInLineList
            sysInLineList
        }

        YLKLog.info(LOG_TAG, "onLiveInfoChange: mix:$isMix, lineInfoList:${lineInfos}")

        // Qualities are sorted in place by descending gear, so the highest comes first; gears 1,
        // 3, 2 become 3, 2, 1.
        lineInfos.forEach {
            if (it.qualityList != null && it.qualityList.size > 1) {
                it.qualityList.sortByDescending { gearInfo -> gearInfo.gear }
            }
        }
        lineInfoList = lineInfos
        streamLineListListener?.onLineListChanged(lineInfos)
    }

    /**
     * playState is left untouched; everything else, listeners included, is reset.
     */
    fun clear() {
        YLKLog.info(LOG_TAG, "StreamLineRepo clear: ")
        streamLineListListener = null
        lineStageChangeListener = null
        backupLineListener = null

        backupStreamLineInfo = null
        avpStreamLineInfo = null
        lineInfoList = null
        mixLineInfoList = null
        singleLineInfoList = null
        lineStage = null
        streamKey = null
        audioStreamKey = null
    }

    // ----------------------------------------------------------

    /**
     * 获取cdn流地址
     *
     * @param streamInfo 流信息 + 视频档位信息
     * @param lineNum 拉流线路，-1 自动选择线路
     * @param userSwitchQuality 是否为切换档位，切换档位使用原有流选择的线路
     * @param completion 请求的结果对象
     * @param tryBigChannel 是否先使用本地的大频道线路信息
     */
    fun fetchCdnUrl(
        streamInfo: StreamInfo,
        lineNum: Int,
        userSwitchQuality: Boolean,
        completion: OpQueryGearLineInfoV2.Completion,
        tryBigChannel: Boolean = true
    ) {
        // A line not listed for this stream's key is replaced by -1, meaning automatic selection.
        var finalLineNum = lineNum
        if (!isLineNumValid(lineNum, streamInfo)) {
            YLKLog.error(LOG_TAG, "fetchCdnUrl lineNum:$lineNum is invalid, change to -1")
            finalLineNum = -1
        }
        // The local lookup is skipped when switching quality or when tryBigChannel is false; in
        // both cases the server is always queried.
        val hasFoundBigChannelLineData = if (!userSwitchQuality && tryBigChannel) {  // 不是切换档位时先查找本地线路数据
            tryFindBigChannelLine(streamInfo, finalLineNum, completion)
        } else false
        YLKLog.info(LOG_TAG, "fetchCdnUrl: userSwitchQuality:$userSwitchQuality, " +
                "hasFoundBigChannelLineData:$hasFoundBigChannelLineData, finalLineNum=$finalLineNum")
        // 已从本地线路数据回调结果，不再发起请求
        if (hasFoundBigChannelLineData) return

        // Video and audio requests use separate retry settings.
        val streamLineRetryStrategy =
            createRetryStrategy(streamInfo.video != null)
        val uid = ylkLive.uid
        val cid  = ylkLive.channel
        // Audio-only streams carry no gear, so the last gear known to ylkLive is sent instead.
        val lastGear = streamInfo.video?.videoGearInfo ?: ylkLive.lastGear
        val parameter = OpQueryGearLineInfoV2.createAvpParameter(finalLineNum, lastGear.gear)
        val streamInfos = GearLineQueryParams.fromStreamInfo(streamInfo)
        val request = OpQueryGearLineInfoV2(uid, cid, parameter, streamInfos, completion)
        // The user-selection flag is reported on every request, so a quality switch marks it and
        // any other fetch clears it.
        if (userSwitchQuality) {
            SMServerReportUtil.setUserSelectStreamLine(true)
        } else {
            SMServerReportUtil.setUserSelectStreamLine(false)
        }
        sendOpQueryCdnURLRequest(request, streamLineRetryStrategy, completion)
    }

    /**
     * Video line info and key are preferred over audio. For example, if the key's lines have no 0
     * and 5, lineNum 5 is valid and 3 is not. A missing key or missing line info also yields
     * false.
     */
    private fun isLineNumValid(lineNum: Int, streamInfo: StreamInfo): Boolean {
        var result = false
        val lineInfo = streamInfo.video?.streamLineInfo ?: streamInfo.audio?.streamLineInfo
        if (lineInfo != null) {

            val key = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey
            result = key?.let { lineInfo.streamKeyLineMap[it] }?.any { line -> line.no == lineNum }?: false
            YLKLog.info(LOG_TAG, "isLineNumValid key:$key, result:$result")
        }
        return result
    }

    /**
     * The interval is the configured timeout times 1000 plus a random offset below the configured
     * bound. For example, a timeout of 3 and a bound of 500 give 3000 to 3499.
     */
    private fun createRetryStrategy(isVideo: Boolean): RetryStrategy {
        val retryTimes: Int
        if (isVideo) {
            retryTimes = SystemConfigManager.INSTANCE.cdnConfig.queryTimes
        } else {
            retryTimes = SystemConfigManager.INSTANCE.cdnConfig.audioQueryTimes
        }
        val cdnRetryIntervalRandom: Int = if (isVideo) {
            SystemConfigManager.INSTANCE.cdnConfig.queryTimeOutRandomMs
        } else {
            SystemConfigManager.INSTANCE.cdnConfig.audioQueryTimeOutRandomMs
        }
        val cdnRetryInterval: Long = if (isVideo) {
            SystemConfigManager.INSTANCE.cdnConfig.queryTimeOut.toLong()
        } else {
            SystemConfigManager.INSTANCE.cdnConfig.audioQueryTimeOut.toLong()
        }
        val adjustCdnRetryInterval = cdnRetryInterval * 1000L + Random(
            System.currentTimeMillis()
        ).nextInt(cdnRetryIntervalRandom)
        YLKLog.info(
            LOG_TAG,
            "streamLineRetryStrategy retryTimes=" + retryTimes + ", interval=" + adjustCdnRetryInterval
        )
        return RetryStrategy(retryTimes, adjustCdnRetryInterval)
    }

    /**
     * This keeps the existing LineStage, and with it its playing stage, replacing only the seq
     * stages; a LineStage is created if none exists.
     */
    private fun setSeqStagesOf(seqStage: String?, seqRStage: String?) {
        lineStage?.apply {
            this.seqStage = seqStage
            this.seqRStage = seqRStage
        } ?:let {
            lineStage = LineStage(seqStage, seqRStage)
        }
    }

    /**
     * [streamInfo] 新的推流信息
     * [lineNum] 合法的线路
     * [completion] RPC下行回调结果
     *
     * @return 是否在本地找到了大频道线路信息并已回调
     */
    private fun tryFindBigChannelLine(
        streamInfo: StreamInfo,
        lineNum: Int,
        completion: OpQueryGearLineInfoV2.Completion
    ): Boolean {
        // A true return means the completion has already been called, and fetchCdnUrl then skips
        // the server request.
        var ret = false
        val hasVideo = streamInfo.video != null
        avpStreamLineInfo?.apply {
            // With neither key present the empty string is used, and the contains check below
            // decides whether the lookup can proceed.
            val curStreamKey: String = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey ?: ""
            val targetLine: StreamLineInfo.Line?
            if (streamKeyLineMap.contains(curStreamKey)) {  // 是否有当前流key
                // Only an exact line number match counts; a -1 from automatic selection matches
                // only if a line actually has no -1.
                targetLine = streamKeyLineMap[curStreamKey]?.firstOrNull { line -> line.no == lineNum }
                if (targetLine != null) {
                    // The chosen line is appended to the cached info's own lineHasUrlList, and the
                    // whole cached object is passed to the completion.
                    lineHasUrlList.add(targetLine)
                    completion.onResult(SUCCESS_CODE, "", this)
                    ret = true
                } else {
                    YLKLog.info(LOG_TAG, "hasFoundBigChannelLineData: not find target lineNum=$lineNum")
                    // 未在播放时按权重分配线路
                    if (playState != CdnMediaPlayerImpl.PlayState.PLAYING) {
                        ret = selectLineByDistributionWeight(this, curStreamKey, hasVideo, completion)
                    }
                }
                YLKLog.info(LOG_TAG, "fetchCdnUrl: from avpInfoResMulti curStreamKey: $curStreamKey, " +
                        "lineNum:$lineNum, hasVideo:$hasVideo, playState:$playState, ret:$ret, targetLine:$targetLine")
            } else {
                YLKLog.info(LOG_TAG, "fetchCdnUrl: from avpInfoResMulti no target curStreamKey: " +
                        "$curStreamKey, lineNum:$lineNum, hasVideo:$hasVideo")
            }
            val stringBuilder = StringBuilder()
            stringBuilder.append("*************************************\n")
            stringBuilder.append("CheckHasUrlLines--->\n")
            lineHasUrlList.forEach {
                stringBuilder.append("[line=${it?.no}, urlId=${it?.urlId}]")
            }
            stringBuilder.append("\n*************************************")
            YLKLog.info(LOG_TAG, stringBuilder.toString());
        }
        // Cleared on every call, even when nothing matched, so a later fetch needs new AVP data.
        avpStreamLineInfo = null;

        return ret
    }

    private fun selectLineByDistributionWeight(
        streamLineInfo: StreamLineInfo, curStreamKey: String, hasVideo: Boolean,
        completion: OpQueryGearLineInfoV2.Completion
    ): Boolean {
        // Distribution proceeds only when the requested media kind matches the playing kind, or
        // when no playing kind is known.
        val shouldDistribute = lineStage?.playingStage?.isVideo?.let { it == hasVideo } ?: true  // 比较音频还是视频流
        if (!shouldDistribute) {
            YLKLog.error(LOG_TAG, "distributionWeight: shouldDistribute false, " +
                    "video:$hasVideo, playingIsVideo:${lineStage?.playingStage?.isVideo}")
            return false
        }
        var totalRandom = 0
        // Each line takes a range starting at the running total and spanning its weight. For
        // example, weights 2 and 3 give 0..2 and 2..5, a total of 5, and randomVal in [0, 5); 3.7
        // falls in 2..5 and picks the second line.
        val randomIntRangeMap = HashMap<IntRange, StreamLineInfo.Line>()  // 每个网段对应一个line
        randomIntRangeMap.clear()
        // If the key has no lines, the total stays 0, the map stays empty, and the method returns
        // false.
        streamLineInfo.streamKeyLineMap[curStreamKey]?.apply {  // 获取当前线路
            var index = 0
            forEach {
                val intRange = IntRange(index, it.weight + index)
                randomIntRangeMap[intRange] = it
                YLKLog.info(LOG_TAG, "distributionWeight $intRange ; $it")
                index += it.weight
                totalRandom += it.weight
            }
        }
        val randomVal = totalRandom * Math.random()  // 基于概率随机生成线路
        YLKLog.info(LOG_TAG, "distributionWeight [randomVal : $randomVal], totalRandom : $totalRandom")

        var ret = false
        randomIntRangeMap.forEach { (t, u) ->
            if (randomVal in t.first.toDouble()..t.last.toDouble()) {
                val resultStreamLineInfo = StreamLineInfo()
                val playingStage = lineStage?.playingStage?.stage
                // The picked line is returned only if its stage is above the playing stage.
                // Otherwise ret stays false and fetchCdnUrl falls back to the server query.
                if (playingStage == null || u.stage > playingStage) { // 线路阶段要比正在播放的阶段大
                    resultStreamLineInfo.lineHasUrlList.add(u)
                    completion.onResult(SUCCESS_CODE, "", resultStreamLineInfo)
                    ret = true
                }
                YLKLog.info(LOG_TAG, "distributionWeight: playingStage:$playingStage, lineStage:${u.stage}, targetLine:$u")
            }
        }
        return ret
    }

    private fun sendOpQueryCdnURLRequest(
        request: OpQueryGearLineInfoV2,
        streamLineRetryStrategy: RetryStrategy,
        completion: OpQueryGearLineInfoV2.Completion
    ) {
        // Only failures are handled here, and both kinds pass FAILURE_CODE with null info; the
        // retry strategy governs the relaunches.
        Service.getInstance().launch(request, object : LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse>() {
            override fun onLaunchFailed(failure: LaunchFailure, msg: String) {
                super.onLaunchFailed(failure, msg)
                // A timeout differs from other failures only in its log level and message text.
                if (LaunchFailure.RequestTimeout == failure) {
                    YLKLog.info(LOG_TAG, "sendOpQueryCdnURLRequest timeout, try use backup line info.")
                    completion.onResult(FAILURE_CODE, "使用预备线路", null)
                } else {
                    YLKLog.error(LOG_TAG, "sendOpQueryCdnURLRequest failed. $failure")
                    completion.onResult(FAILURE_CODE, "尝试预备线路", null)
                }
            }

            // Tells the launcher which response type to parse.
            override fun getMessageClass(): Class<StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse> {
                return StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse::class.java
            }
        }, streamLineRetryStrategy)
    }

    /**
     * Called from onLiveInfoChange, notifyStreamLineListOnPlay and setStreamLineListListener,
     * always with the current lineInfoList.
     */
    interface StreamLineListListener {
        /**
         * 当可用线路发生变化时回调
         */
        fun onLineListChanged(lineList: List<YLKLineInfo>?)
    }

    /**
     * Fired from updateSeqLineStage only when the compared stage of a matching stream rose above
     * the playing or previous stage.
     */
    interface LineStageChangeListener {
        /**
         * 当前子流阶段改变
         *
         * @param lineStage 线路阶段
         * @param newStreamInfo  流信息
         */
        fun onLineStageChanged(lineStage: LineStage?, newStreamInfo: StreamInfo)
    }

    /**
     * Fired on every updateBackupStreamLineInfo call, including with null.
     */
    interface BackupLineListener {
        /**
         * 当可用备线发生变化时回调
         * @param forBackupInfo 备线信息
         */
        fun onBackupLineChanged(forBackupInfo: StreamLineInfo?)
    }
}
