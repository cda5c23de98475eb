/*
 * Requests a CDN line for a stream when its stage changes and decides whether the answer may be
 * played. requestCdnURLAsStageChange asks the StreamLineRepo for URLs and drops responses that the
 * callback reports as stale. It then branches on the result code: code 0 picks a line with
 * findCdnLine and grades it with checkPlayingStage against the repo's playing stage and the
 * stream's own stage. Outcomes reach the caller only through StageReqCallback, as success, failure
 * or a backup-line request. destroy clears that callback; later responses then skip the staleness
 * check and have no effect.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.streamaudience.audience.services.OpQueryGearLineInfoV2
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streambase.log.YLKLog

/**
 * Wrap for cdn url request when stage change
 */
class StageChangeManager(private val lineRepo: StreamLineRepo?) {

    /**
     * Receives every outcome of a request; while null, responses still arrive but nothing is
     * reported.
     */
    var callback: StageReqCallback? = null

    fun destroy() {
        YLKLog.info(TAG, "destroy: ")
        callback = null
    }

    /**
     * Result of checkPlayingStage: PLAY leads to onStageReqSuccess, CAN_NOT_PLAY leads to
     * onStageReqFail, and IGNORE leads to no callback at all.
     */
    enum class StagePlayStrategy {
        PLAY, // cdn url请求返回数据后，可以播放，具体逻辑见[checkPlayingStage]
        CAN_NOT_PLAY, // 不能播放，主要是在根据当前已播放stage对比，发现当前请求返回的stage可能比说已播放的stage更加旧，不能播放
        IGNORE, // 正在播放的同一streamKey、同一线路的stage不比返回的stage旧，忽略
    }

    interface StageReqCallback {

        /**
         * Returning false marks the response as belonging to an outdated request; it receives the
         * requested stream's video and audio keys, either of which may be null.
         */
        fun checkIfStreamKeyIsNew(streamKey: String?, rStreamKey: String?): Boolean

        fun onStageReqUseBackUpLine(lineNum: Int, streamInfo: StreamInfo)

        // call back to attach line and play
        fun onStageReqSuccess(line: StreamLineInfo.Line, streamInfo: StreamInfo)

        /**
         * line is null when no matching line was found or the result code was not recognised.
         */
        fun onStageReqFail(line: StreamLineInfo.Line?, streamInfo: StreamInfo)
    }

    fun requestCdnURLAsStageChange(fullAusInfo: StreamInfo?, lineNum: Int) {
        if (fullAusInfo == null) {
            YLKLog.error(TAG, "requestCdnURLAsStageChange: null curFullStreamInfo")
            return
        }
        // The video key is preferred; when video is null the audio entry must be present, or this
        // line throws.
        val streamKey = fullAusInfo.video?.streamKey ?: fullAusInfo.audio!!.streamKey
        YLKLog.info(TAG, "requestCdnURLAsStageChange: lineNum:$lineNum, streamKey:$streamKey, fullStreamInfo:$fullAusInfo")

        // If lineRepo is null, nothing is requested and no callback ever fires. The completion
        // captures lineNum and streamKey from this call.
        lineRepo?.fetchCdnUrl(fullAusInfo, lineNum, userSwitchQuality = false, completion = object :
            OpQueryGearLineInfoV2.Completion {
            override fun onResult(
                reqId: Int, statusMessage: String?, streamLineInfo: StreamLineInfo?
            ) {
                // The stale check runs before the result code is read, so even error codes from an
                // outdated request are discarded.
                if (callback != null
                    && !callback!!.checkIfStreamKeyIsNew(fullAusInfo.video?.streamKey, fullAusInfo.audio?.streamKey)
                ) {
                    YLKLog.info(TAG, "requestCdnURLAsStageChange: discard old request's response")
                    return
                }

                YLKLog.info(TAG, "requestCdnURLAsStageChange result:$reqId")
                when (reqId) {
                    0 -> {
                        val line = findCdnLine(lineNum, streamKey, streamLineInfo)
                        YLKLog.info(TAG, "requestCdnURLAsStageChange: response line:$line, streamLineInfo:$streamLineInfo")
                        if (line == null) {
                            callback?.onStageReqFail(line, fullAusInfo)
                            return
                        }
                        val checkStageWillPlay = checkPlayingStage(line.stage, lineNum, fullAusInfo)
                        YLKLog.info(TAG, "requestCdnURLAsStageChange: checkStageWillPlay:$checkStageWillPlay")
                        // IGNORE falls into the else branch: the same line is already playing at
                        // an equal or newer stage, so nothing is reported.
                        when (checkStageWillPlay) {
                            StagePlayStrategy.PLAY -> {// 当前正常切流
                                callback?.onStageReqSuccess(line, fullAusInfo)
                            }
                            StagePlayStrategy.CAN_NOT_PLAY -> {// 响应结果stage比当前播放的stage更加旧，不能播放
                                callback?.onStageReqFail(line, fullAusInfo)
                            }
                            else -> {}
                        }
                    }
                    // Unlike code 0, lineNum and the stage check are skipped here, and if no line
                    // has the key, no callback is made.
                    666 -> {// 只按streamKey查找线路
                        val line = streamLineInfo?.lineHasUrlList?.find {
                            it.streamKey == streamKey
                        }
                        YLKLog.info(TAG, "requestCdnURLAsStageChange: response line:$line, streamLineInfo:$streamLineInfo")
                        if (line != null) {
                            callback?.onStageReqSuccess(line, fullAusInfo)
                        }
                    }
                    // Passes the requested line number back unchanged; the response's lines are
                    // not inspected.
                    555 -> {
                        callback?.onStageReqUseBackUpLine(lineNum, fullAusInfo)
                    }
                    else -> {// 其他错误
                        YLKLog.error(TAG, "requestCdnURLAsStageChange result[$reqId] is error code.")
                        callback?.onStageReqFail(null, fullAusInfo)
                    }
                }
            }

        })
    }


    /**
     * 判断什么时候可以播放
     */
    fun checkPlayingStage(stage: String?, realLineNo: Int, fullAusInfo: StreamInfo?): StagePlayStrategy {
        // 当前的stage为空，则不能播放
        if (stage.isNullOrEmpty()) {
            // A null or empty stage is rejected before anything else, even when nothing is
            // playing.
            YLKLog.error(TAG, "checkPlayingStage null stage: ")
            return StagePlayStrategy.CAN_NOT_PLAY
        }

        // Compares against the stage that is currently playing; with no playing stage this step is
        // skipped and only the stream's own stage matters.
        val playingStage = lineRepo?.lineStage?.playingStage
        if (playingStage != null) {
            // stage 不为空
            // lineNo保持一致
            // streamKey保持一致
            // 当前的stage比playingStage小，也就不切了
            val curStreamKey = fullAusInfo?.video?.streamKey ?: fullAusInfo?.audio?.streamKey
            val playingStreamKey = playingStage.streamKey
            val playingLineNO = playingStage.lineNo
            val playingStageValue = playingStage.stage
            YLKLog.info(
                TAG,
                "checkPlayingStage: stage:$stage, playingStage:$playingStage, streamKey:$curStreamKey, lineNo:$realLineNo"
            )
            if (curStreamKey == playingStreamKey) {
                // A realLineNo of -1 matches whichever line is playing.
                if (realLineNo == -1 || realLineNo == playingLineNO) {
                    // Stages compare as strings, lexicographically: a playing "b" against a
                    // response "a" gives IGNORE, while a playing "a" against "b" falls through to
                    // the next check.
                    if (playingStageValue != null && playingStageValue >= stage) {
                        YLKLog.info(TAG, "checkPlayingStage: ignore")
                        return StagePlayStrategy.IGNORE
                    }
                }
            }
        }

        val rspStage1 = fullAusInfo?.video?.stage
        val rspStage22 = fullAusInfo?.audio?.stage
        // 优先对比视频的stage，没有则对比音频的stage
        val rspStage = rspStage1 ?: rspStage22
        // Defaults to playable when the stream carries no stage. For example, stage "c" with video
        // stage "b" gives PLAY, and stage "a" with video stage "b" gives CAN_NOT_PLAY; the audio
        // stage is used only when the video stage is null.
        var willPlay = true
        if (rspStage != null) {
            willPlay = stage >= rspStage
        }
        YLKLog.info(
            TAG,
            "checkPlayingStage: result = $willPlay" +
                    ", stage:$stage" +
                    ", video stage:$rspStage1" +
                    ", audio stage:$rspStage22" +
                    ", lineStage:" + lineRepo?.lineStage
        )
        return if (willPlay) StagePlayStrategy.PLAY else StagePlayStrategy.CAN_NOT_PLAY
    }

    /**
     * 查找可用line
     * @param lineNum 线路号，为-1且没有匹配的线路时取第一条
     * @param streamKey fullAusInfo中的可用streamKey
     * @param streamLineInfo 可用的结果
     * @return 当前可用的line，或者null
     */
    private fun findCdnLine(lineNum: Int, streamKey: String, streamLineInfo: StreamLineInfo?): StreamLineInfo.Line? {
        // A null response yields null, which requestCdnURLAsStageChange reports through
        // onStageReqFail.
        if (streamLineInfo == null) {
            YLKLog.warn(TAG, "getCdnLineInfo: streamLineInfo is null.")
            return null
        }
        val lineList = streamLineInfo.lineHasUrlList
        // An exact match on both streamKey and line number takes priority.
        var playLine: StreamLineInfo.Line? =
            lineList?.find { it.streamKey == streamKey && it.no == lineNum }
        // 没有相同的，取第一个
        if (playLine == null) {
            // Falls back to the first listed line only for lineNum -1. For example, lineNum 2 with
            // no exact match returns null even when other lines exist.
            if (lineNum == -1 && !lineList.isNullOrEmpty()) playLine = lineList.first()
        }
        return playLine
    }

    companion object {
        const val TAG = "all==ln==sm==StageChangeManager"
    }
}
