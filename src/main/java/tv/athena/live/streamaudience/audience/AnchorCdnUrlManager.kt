package tv.athena.live.streamaudience.audience

import tv.athena.live.streamaudience.Audience
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.audience.play.cdn.StageChangeManager
import tv.athena.live.streamaudience.audience.services.OpQueryGearLineInfoV2
import tv.athena.live.streamaudience.audience.streamline.LineStage
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.ClientRole

internal class AnchorCdnUrlManager(private val audience: Audience, private val ylkLive: YLKLive) : StreamLineRepo.LineStageChangeListener {

    private var callback: Callback? = null

    private var eventHandler: SimpleAudienceEventHandler? = null
    private var querying = false

    private fun updateLiveInfos() {
        val activeLiveInfos = LinkedHashSet<LiveInfo>()

        audience.getViewerLiveInfoSet()?.forEach {
            if (it != null) {
                activeLiveInfos.add(it)
            }
        }
        streamLineRepo?.onLiveInfoChange(activeLiveInfos)
    }

    private fun retryWithBackupLine() {
        streamLineRepo?.backupStreamLineInfo?.lineHasUrlList?.forEach {
            val streamKey = it.streamKey
            if (!streamKey.isNullOrEmpty()) {
                val liveInfoSet = audience.getViewerLiveInfoSet()
                printStreamKeys(liveInfoSet, streamKey)
                liveInfoSet?.forEach { liveInfo ->
                    val matchStreamInfo = liveInfo?.streamInfoList?.firstOrNull { streamInfo ->
                        val streamKey1 = if (streamInfo.video != null) {
                            streamInfo.video.streamKey
                        } else {
                            streamInfo.audio?.streamKey
                        }
                        streamKey1 != null && streamKey == streamKey1
                    }

                    if (matchStreamInfo != null) {
                        YLKLog.info(tag, "onStageReqUseBackUpLine find out backup line: $it, matchStreamInfo=$matchStreamInfo")
                        callback?.onUrl(it.url)
                    }
                }
            }
        }
    }

    private fun qryCdnUrlWithStreamInfo(liveInfoSet: Set<LiveInfo>?) {
        val info = liveInfoSet?.first()
        if (info != null && info.hasVideo()) {
            val candidates = info.videoQuality
            val findOut = findBestMatch(candidates, ylkLive.getLastGear().gear)
            val sSet = info.streamsForCurrentProperties()
            val streamInfo = if (sSet != null && findOut != null) sSet[findOut] else null

            YLKLog.info(tag, "qryCdnUrlWithStreamInfo preferGear:${ylkLive.getLastGear()}")
            querying = true
            if (streamInfo != null) {
                streamLineRepo?.updatePlayingStageAndStreamKey(null, -1, streamInfo)
                streamLineRepo?.fetchCdnUrl(streamInfo, lineNum, false, OpQueryGearLineInfoV2.Completion { code, message, result ->
                    YLKLog.info(tag, "qryCdnUrlWithStreamInfo: 0")
                    handleFetchUrlResponse(code, streamInfo, message, result)
                })
            } else {
                YLKLog.error(tag, "onQryStreamInfoCdnLine has not found streamInfo: liveInfoSet:$info")
            }
        } else if (info != null && !info.hasVideo()) {
            // 仅有音频时直接取streamInfoList中的第一个
            val streamInfo = info.streamInfoList.first()
            if (streamInfo != null) {
                streamLineRepo?.updatePlayingStageAndStreamKey(null, -1, streamInfo)
                streamLineRepo?.fetchCdnUrl(streamInfo, lineNum, false, OpQueryGearLineInfoV2.Completion { code, message, result ->
                    YLKLog.info(tag, "qryCdnUrlWithStreamInfo: 1")
                    handleFetchUrlResponse(code, streamInfo, message, result)
                })
            } else {
                YLKLog.error(tag, "qryCdnUrlWithStreamInfo has not found streamInfo: liveInfoSet:$info")
            }
        }
    }

    private fun handleFetchUrlResponse(code: Int, streamInfo: StreamInfo?, message: String?, result: StreamLineInfo?) {
        when (code) {
            0, 666 -> {
                val line = result?.lineHasUrlList?.first()
                val hasVideo = streamInfo?.video != null
                YLKLog.info(tag, "handleFetchUrlResponse: hasVideo:$hasVideo, line:$line, streamInfo:$streamInfo")
                if (hasVideo) {
                    YLKLog.info(tag, "handleFetchUrlResponse: lastStage:$lastVideoStage, curStage:${streamInfo?.video?.stage}")
                    if (streamInfo?.video != null && streamInfo.video.stage > lastVideoStage) {
                        lastVideoStage = streamInfo.video.stage
                        lineNum = line?.no ?: -1
                        YLKLog.info(tag, "handleFetchUrlResponse: line:$line")
                        if (line != null && line.url != null) {
                            this@AnchorCdnUrlManager.callback?.onUrl(line.url)
                        }
                    }
                } else {
                    YLKLog.info(tag, "handleFetchUrlResponse: lastRStage:$lastAudioStage, curStage:${streamInfo?.audio?.stage}")
                    if (streamInfo?.audio != null && streamInfo.audio.stage > lastAudioStage) {
                        lastAudioStage = streamInfo.audio.stage
                        lineNum = line?.no ?: -1
                        YLKLog.info(tag, "handleFetchUrlResponse: line:$line")
                        if (line != null && line.url != null) {
                            this@AnchorCdnUrlManager.callback?.onUrl(line.url)
                        }
                    }
                }
            }
            555 -> {
                retryWithBackupLine()
            }
        }
    }

    private var lineNum: Int = -1
    private var lastVideoStage: String = "0"
    private var lastAudioStage: String = ""

    private fun findBestMatch(candidates: List<VideoGearInfo>?, preferGear: Int): VideoGearInfo? {
        YLKLog.info(tag, "findBestMatch candidates:$candidates, prefer:$preferGear")
        if (!candidates.isNullOrEmpty()) {
            val temp = candidates.toMutableList()
            temp.sortWith(Comparator { v1, v2 -> v1.gear - v2.gear })

            var position = temp.size - 1

            // 从大到小找到第一个不超过prefer的档位
            while (position >= 0 && preferGear < temp[position].gear) {
                position--
            }

            if (position < 0) {
                // 都比prefer大,那么就直接给小的。
                return temp[0]
            } else {
                return temp[position]
            }
        }
        return null
    }

    private fun printStreamKeys(liveInfoSet: Set<LiveInfo>?, streamKey: String?) {
        val allStreamKey = ArrayList<String>()
        val allRStreamKey = ArrayList<String>()
        liveInfoSet?.forEach {
            it?.streamInfoList?.forEach {
                val v = it?.video?.streamKey
                val a = it?.audio?.streamKey

                if (v != null) {
                    allStreamKey.add(v)
                }
                if (a != null) {
                    allRStreamKey.add(a)
                }
            }
        }

        val ss = if (allStreamKey.isEmpty()) {
            allRStreamKey
        } else {
            allStreamKey
        }

        YLKLog.info(tag, "printStreamKeys: back line key:$streamKey, streamKeyList:$ss")
    }

    private val tag: String = "aum==AnchorCdnUrlManager"
    private val streamLineRepo: StreamLineRepo?
        get() = AudienceProvider.getStreamLineRepo(ylkLive)


    fun setCdnUrlCallback(cb: Callback?) {
        if (ylkLive.getRole() != ClientRole.Anchor) {
            YLKLog.error(tag, "setCdnUrlCallback: role is ${ylkLive.getRole()}, ignore")
            return
        }
        callback = cb
        if (cb != null) {
            eventHandler?.let {
                audience.removeEventHandler(it)
            }
            eventHandler = object : SimpleAudienceEventHandler() {
                override fun onLiveInfoUpdate(liveInfos: MutableSet<LiveInfo>?) {
                    super.onLiveInfoUpdate(liveInfos)
                    if (querying) {
                        updateLiveInfos()
                    } else {
                        qryCdnUrlWithStreamInfo(audience.getViewerLiveInfoSet())
                    }
                }

                override fun onLiveInfoRemove(liveInfos: MutableSet<LiveInfo>?) {
                    super.onLiveInfoRemove(liveInfos)
                    updateLiveInfos()
                }

                override fun onLiveInfoDiff(wantedLiveInfos: MutableSet<LiveInfo>?, missedLiveInfos: MutableSet<LiveInfo>?) {
                    super.onLiveInfoDiff(wantedLiveInfos, missedLiveInfos)
                    if (querying) {
                        updateLiveInfos()
                    } else {
                        qryCdnUrlWithStreamInfo(audience.getViewerLiveInfoSet())
                    }
                }
            }
            audience.addEventHandler(eventHandler!!)
            streamLineRepo?.setLineStageChangeListener(this)
        }
    }

    fun onQryStreamInfoCdnLine(streamLine: StreamLineInfo?, liveInfoSet: Set<LiveInfo>?) {
        if (ylkLive.getRole() != ClientRole.Anchor) {
            YLKLog.error(tag, "onQryStreamInfoCdnLine: role is ${ylkLive.getRole()}, ignore")
            return
        }
        if (callback == null) {
            YLKLog.error(tag, "onQryStreamInfoCdnLine: null callback")
            return
        }

        if (liveInfoSet.isNullOrEmpty()) {
            YLKLog.error(tag, "onQryStreamInfoCdnLine: empty viewerLiveInfoSet")
            querying = false
            return
        }

        querying = true
        val line = streamLine?.lineHasUrlList?.first()
        val streamKey = line?.streamKey

        var sameStreamInfo: StreamInfo? = null
        var hasFind = false
        if (streamKey != null) {
            liveInfoSet.forEach { liveInfo ->
                val found = liveInfo?.streamInfoList?.firstOrNull {
                    (it.video != null && it.video.streamKey == streamKey) || (it.audio != null && it.audio.streamKey == streamKey)
                }
                if (found != null) {
                    streamLineRepo?.updatePlayingStageAndStreamKey(null, -1, found)
                    hasFind = true
                    sameStreamInfo = found
                }
            }
        }

        if (!hasFind) {
            qryCdnUrlWithStreamInfo(liveInfoSet)
        }

        if (line != null && line.url != null) {
            YLKLog.info(tag, "onQryStreamInfoCdnLine: hit url")
            lineNum = line.no
            this@AnchorCdnUrlManager.callback?.onUrl(line.url)
        } else if (sameStreamInfo != null) {
            streamLineRepo?.fetchCdnUrl(sameStreamInfo!!, lineNum, false, OpQueryGearLineInfoV2.Completion { code, message, result ->
                YLKLog.info(tag, "onQryStreamInfoCdnLine: 2")
                handleFetchUrlResponse(code, sameStreamInfo, message, result)
            })
        } else {
            YLKLog.error(tag, "onQryStreamInfoCdnLine no url and has not found streamInfo: streamLine:$streamLine, liveInfoSet:$liveInfoSet")
        }
    }

    fun release() {

        val handled = callback != null
        if (!handled) {
            YLKLog.info(tag, "release ignore")
            return
        }

        YLKLog.info(tag, "release: ")

        streamLineRepo?.setLineStageChangeListener(null)

        eventHandler?.let {
            audience.removeEventHandler(it)
            eventHandler = null
        }

        lastVideoStage = "0"
        lastAudioStage = ""
        querying = false
    }

    interface Callback {
        fun onUrl(url: String)
    }

    override fun onLineStageChanged(stage: LineStage?, info: StreamInfo) {
        YLKLog.info(tag, "onStageChange: lineStage:$stage, playingStreamInfo:$info")

        val scm = StageChangeManager(streamLineRepo).apply {
            callback = object : StageChangeManager.StageReqCallback {
                override fun onStageReqSuccess(line: StreamLineInfo.Line, streamInfo: StreamInfo) {
                    val hasVideo = streamInfo.video != null
                    YLKLog.info(tag, "onStageReqSuccess: hasVideo:$hasVideo, line:$line, streamInfo:$streamInfo")
                    if (hasVideo) {
                        YLKLog.info(tag, "onStageReqSuccess: lastStage:$lastVideoStage, curStage:${streamInfo.video?.stage}")
                        if (streamInfo.video != null && streamInfo.video.stage > lastVideoStage) {
                            lastVideoStage = streamInfo.video.stage
                            lineNum = line.no
                            this@AnchorCdnUrlManager.callback?.onUrl(line.url)
                        }
                    } else {
                        YLKLog.info(tag, "onStageReqSuccess: lastRStage:$lastAudioStage, curStage:${streamInfo.audio?.stage}")
                        if (streamInfo.audio != null && streamInfo.audio.stage > lastAudioStage) {
                            lastAudioStage = streamInfo.audio.stage
                            lineNum = line.no
                            this@AnchorCdnUrlManager.callback?.onUrl(line.url)
                        }
                    }

                }

                override fun onStageReqFail(line: StreamLineInfo.Line?, streamInfo: StreamInfo) {
                    YLKLog.info(tag, "onStageReqFail: line:$line, streamInfo:$streamInfo")
                }

                override fun onStageReqUseBackUpLine(lineNum: Int, streamInfo: StreamInfo) {
                    YLKLog.info(tag, "onStageReqUseBackUpLine: lineNum:$lineNum, streamInfo:$streamInfo")
                    retryWithBackupLine()
                }

                override fun checkIfStreamKeyIsNew(streamKey: String?, audioStreamKey: String?): Boolean {
                    val latestStreamKey = streamLineRepo?.streamKey
                    val latestRStreamKey = streamLineRepo?.audioStreamKey
                    if (latestStreamKey == streamKey && latestRStreamKey == audioStreamKey) {
                        return true
                    } else {
                        YLKLog.info(tag, "ifStreamKeyIsNew, ignore old response, streamKey new:$latestStreamKey, old:$streamKey, rStreamKey new:$latestRStreamKey, old:$audioStreamKey")
                        return false
                    }
                }
            }
        }
        scm.requestCdnURLAsStageChange(info, lineNum)
    }

}
