/*
 * Turns live media player callbacks into messages on the shared PlayerMessageCenter, each tagged
 * with whatever channel the handler holds at that moment. Most callbacks first call the base
 * implementation, then wrap their arguments in a PlayerMessageObj payload and post it under a
 * fixed message code. Per-stream maps inside those payloads are keyed by the string "0". Mix
 * layout data and grouped per-payload stream data go out through syncPost, and everything else
 * through post. Callbacks that arrive before setChannel carry a null channel, and subclasses can
 * override logTag or single callbacks to add behaviour.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.TYPE_FOUR
import tv.athena.live.player.TYPE_ONE
import tv.athena.live.player.TYPE_THREE
import tv.athena.live.player.TYPE_TWO
import tv.athena.live.player.bean.ATHLiveMixVideoInfo
import tv.athena.live.player.bean.ATHMixLayoutVideoInfo
import tv.athena.live.player.bean.ATHVideoExtraInfo
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.player.bean.ProxyAudioVolumeInfo
import tv.athena.live.player.bean.ProxyBlitzMixVideoInfo
import tv.athena.live.player.bean.ProxyPullStreamInfos
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel

/**
 * Open so that subclasses can add listener notification on top of the message posting done here.
 */
open class CdnEventHandler : AbsMediaPlayerEventHandler() {
    /**
     * Read fresh on every callback, so a change made through setChannel affects only messages
     * built afterwards.
     */
    @JvmField
    var channel: Channel? = null

    /**
     * Prefix for every log line written by this class; subclasses may override it.
     */
    open val logTag = "CdnEventHandler"

    fun setChannel(channel: Channel?) {
        YLKLog.info(logTag, "setChannel: $channel")
        this.channel = channel
    }

    override fun onMixLayoutInfos(
        player: IAthLiveMediaPlayer?,
        id: Int,
        width: Int,
        height: Int,
        layoutInfoArray: ArrayList<ATHMixLayoutVideoInfo>
    ) {
        // Only delegates to the base class, and no message is posted for mix layout info.
        super.onMixLayoutInfos(player, id, width, height, layoutInfoArray)
    }

    override fun onPlayerRange(player: IAthLiveMediaPlayer?, start: Int, end: Int) {
        super.onPlayerRange(player, start, end)
        YLKLog.info(logTag, "onPlayStatus: status:" + start + ", reason:" + end)
        // Every range callback first posts code 310 with start and end unchanged, before any of
        // the case-specific loss messages below.
        val playStatusInfo = PlayerMessageObj.CdnPlayerStatusInfo(start, end)
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.createMessage(
                310,
                playStatusInfo,
                channel
            )
        )
        // Loss notifications always write into slot 0 of statMap.
        val key = 0
        // When start is 3 and end is nonzero, end is mapped to a loss status (1→3, 2→1, 3→2,
        // anything else→-1), so end 2 posts statMap {0:1} under code 403. When start is 4, a
        // message with status 10 is posted only if end is 0. Any other start posts nothing beyond
        // the 310 message.
        when (start) {
            3 -> {
                if (end != 0) {
                    val lossNotifyInfo = PlayerMessageObj.VideoViewLossNotifyInfo()
                    val lossStatus = when (end) {
                        1 -> 3
                        2 -> 1
                        3 -> 2
                        else -> -1
                    }
                    lossNotifyInfo.statMap[key] = lossStatus
                    PlayerMessageCenter.INSTANCE.post(
                        PlayerMessage.createMessage(
                            403,
                            lossNotifyInfo,
                            channel
                        )
                    )
                }
            }
            4 -> {
                if (end == 0) {
                    val lossNotifyInfo = PlayerMessageObj.VideoViewLossNotifyInfo()
                    lossNotifyInfo.statMap[key] = 10
                    PlayerMessageCenter.INSTANCE.post(
                        PlayerMessage.createMessage(
                            403,
                            lossNotifyInfo,
                            channel
                        )
                    )
                }
            }
        }
    }

    /**
     * code and extra are posted as the width and height of a VideoSizeInfo for stream "0" under
     * code 302.
     */
    override fun onPlayerStatus(player: IAthLiveMediaPlayer?, code: Int, extra: Int) {
        YLKLog.info(logTag, "onVideoSizeChanged: width:$code, height:$extra")
        super.onPlayerStatus(player, code, extra)
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.createMessage(
                302,
                PlayerMessageObj.VideoSizeInfo("0", code, extra),
                channel
            )
        )
    }

    override fun onPlayerCode(player: IAthLiveMediaPlayer?, how: Int) {
        super.onPlayerCode(player, how)
        // how is passed unchanged as the delay value, and this message is built with obtainWith
        // rather than createMessage.
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.obtainWith(
                303,
                PlayerMessageObj.VideoPlayDelayInfo(how),
                channel
            )
        )
    }

    override fun onMixVideoInfos(
        player: IAthLiveMediaPlayer?,
        id: Int,
        width: Int,
        height: Int,
        videoInfoArray: ArrayList<ATHLiveMixVideoInfo>
    ) {
        super.onMixVideoInfos(player, id, width, height, videoInfoArray)
        // Sent through syncPost, and the player's array goes into LiveLayoutSeiData as it is
        // given.
        PlayerMessageCenter.INSTANCE.syncPost(
            PlayerMessage.obtainWith(
                202,
                PlayerMessageObj.LiveLayoutSeiData(
                    id,
                    width,
                    height,
                    videoInfoArray
                ),
                channel
            )
        )
    }

    override fun onPlayerSize(player: IAthLiveMediaPlayer?, size: Int, kbps: Int) {
        super.onPlayerSize(player, size, kbps)
        val info = PlayerMessageObj.BitRateInfo("0")
        // Both values are integer-divided by 1000, so size 1,500,000 becomes 1500 and anything
        // below 1000 becomes 0.
        info.map["0"] = size / 1000
        info.audioMap["0"] = kbps / 1000
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.createMessage(
                308,
                info,
                channel
            )
        )
    }

    /**
     * The raw frame, data, SEI, string-pair, event and pull-stream callbacks below only reach the
     * base class, and nothing is posted for them.
     */
    override fun onRawFrame(
        player: IAthLiveMediaPlayer?,
        rawBuff: ByteArray?,
        duration: Long,
        timestamp: Long,
        type: Long
    ) {
        super.onRawFrame(player, rawBuff, duration, timestamp, type)
    }

    override fun onDataReceived(player: IAthLiveMediaPlayer?, data: ByteArray?) {
        super.onDataReceived(player, data)

    }

    override fun onSeiData(
        player: IAthLiveMediaPlayer?,
        bytes: ByteArray?,
        format: Int,
        pts: Long,
        codecId: Int,
        seiType: Int
    ) {
        super.onSeiData(player, bytes, format, pts, codecId, seiType)

    }

    override fun onPlayerStringPair(player: IAthLiveMediaPlayer?, what: String?, key: String?) {
        super.onPlayerStringPair(player, what, key)

    }

    override fun onPlayerEvent(player: IAthLiveMediaPlayer?, code: Int, width: Int) {
        super.onPlayerEvent(player, code, width)
    }

    override fun onPullStreamInfos(player: IAthLiveMediaPlayer?, pullStreamInfo: ProxyPullStreamInfos?) {
        super.onPullStreamInfos(player, pullStreamInfo)

    }

    override fun onPlayerMessage(player: IAthLiveMediaPlayer?, url: String?) {
        super.onPlayerMessage(player, url)
        // A null url returns here. Otherwise the slice runs from the first "chpi" to the next "&",
        // or to the end of the string, so the prefix stays in the posted value. For example,
        // "x?chpi=v&y" posts "chpi=v".
        val chpiIndex = url?.indexOf("chpi") ?: return
        if (chpiIndex == -1) return

        val ampersandIndex = url.indexOf("&", chpiIndex)
        val cdnIp =
            if (ampersandIndex != -1) url.substring(chpiIndex, ampersandIndex) else url.substring(
                chpiIndex
            )
        val cdnIpInfo = PlayerMessage.createMessage(
            601,
            PlayerMessageObj.CdnIpInfo(cdnIp),
            channel
        )
        PlayerMessageCenter.INSTANCE.post(cdnIpInfo)
    }

    override fun onPlayerErrorMessage(
        player: IAthLiveMediaPlayer?,
        failedReason: Int,
        ret: Int,
        url: String?
    ) {
        super.onPlayerErrorMessage(player, failedReason, ret, url)
        // Errors are only logged at this level, while CdnEventHandlerWithListener also forwards
        // them to its listener.
        YLKLog.error(
            logTag,
            "onPlayerError: what:$failedReason, extra:$ret, url:$url"
        )
    }

    override fun onPlayerCount(player: IAthLiveMediaPlayer?, count: Int) {
        super.onPlayerCount(player, count)
        // count goes into slot "0" of FpsInfo unchanged.
        val info = PlayerMessageObj.FpsInfo("0")
        info.map["0"] = count
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.createMessage(
                307,
                info,
                channel
            )
        )
    }

    override fun onAudioVolumeInfos(
        player: IAthLiveMediaPlayer?,
        infos: ArrayList<out ProxyAudioVolumeInfo>?,
        totalVolume: Int
    ) {
        super.onAudioVolumeInfos(player, infos, totalVolume)
        val rawAudioData = PlayerMessageObj.AudioRenderVolumeInfo()
        rawAudioData.totalVolumes = totalVolume
        // A null infos list still posts code 404, with only totalVolumes set and an empty volume
        // list.
        infos?.forEach {
            rawAudioData.volumeInfos.add(PlayerMessageObj.AudioVolumeInfo(it.uid, it.volume))
        }
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.obtainWith(
                404,
                rawAudioData,
                channel
            )
        )
    }

    /**
     * Does not call the base implementation, and a null list posts nothing.
     */
    override fun onVideoExtraInfos(player: IAthLiveMediaPlayer?, infos: List<ATHVideoExtraInfo>?) {
        if (null != infos) {
            // For example, items (payload 5, uid A), (payload 7, uid B) and (payload 5, uid C)
            // give two messages, with payload 5 carrying uid A and two extraInfo entries. The
            // order in which the messages are sent follows the HashMap's iteration order.
            val sortMap = hashMapOf<Int, PlayerMessageObj.LiveStreamSeiData>()
            for (item in infos) {
                // Items are grouped by payload. uid from the first item of each
                // group becomes the data's uid, and later items only add their extraInfo to
                // dataList.
                var liveStreamSeiData = sortMap[item.payload]
                if (liveStreamSeiData == null) {
                    liveStreamSeiData =
                        PlayerMessageObj.LiveStreamSeiData()
                    liveStreamSeiData.uid = item.uid
                    liveStreamSeiData.pts = 0
                    liveStreamSeiData.streamId = 0L
                    // payloadSize holds the payload value used as the group key, not a measured
                    // size.
                    liveStreamSeiData.payloadSize = item.payload
                    sortMap[item.payload] = liveStreamSeiData
                }
                liveStreamSeiData.dataList.add(item.extraInfo)
            }
            // Posts one code 201 message per payload group, each through syncPost.
            for (item in sortMap.values) {
                PlayerMessageCenter.INSTANCE.syncPost(
                    PlayerMessage.obtainWith(
                        201,
                        item,
                        channel
                    )
                )
            }
        }
    }

    override fun onBlitzMixVideoInfos(
        player: IAthLiveMediaPlayer?,
        infos: ArrayList<ProxyBlitzMixVideoInfo>?
    ) {
        super.onBlitzMixVideoInfos(player, infos)
    }

    override fun onNetRequestStatus(
        player: IAthLiveMediaPlayer?,
        status: Int,
        info: NetRequestStatusInfoSM?
    ) {
        super.onNetRequestStatus(player, status, info)
        YLKLog.info(logTag, "onPlayerNetRequestStatus: status=$status, info=$info")
        val flvInfo = PlayerMessageObj.FlvHttpStatusInfo()
        val linkState: Int
        // Status 2 gives link state 0 and leaves flvInfo.status at its default. Status 3 gives
        // link state 1 with FLV status 0, and statuses 4 and 5 give link state 2 with FLV status
        // 1. Any other status is only logged, and no message is posted.
        when (status) {
            2 -> {
                linkState = 0
            }
            3 -> {
                linkState = 1
                flvInfo.status = 0
            }
            4, 5 -> {
                linkState = 2
                flvInfo.status = 1
            }
            else -> {
                YLKLog.debug(logTag, "ignore this status[$status]")
                return
            }
        }
        val netLinkInfoMsg = PlayerMessage.createMessage(
            400,
            PlayerMessageObj.NetLinkInfo(
                Env.getInstance().appIdSet.appId.toInt(),
                linkState
            ),
            channel
        )
        val flvInfoMsg = PlayerMessage.createMessage(
            402,
            flvInfo,
            channel
        )
        // When info is null the CdnIpInfo carries a null serverIp, but it is still posted.
        val cdnIpInfo = PlayerMessage.createMessage(
            601,
            PlayerMessageObj.CdnIpInfo(info?.serverIp),
            channel
        )

        // The three messages are posted in this order: link info (400), FLV status (402), CDN ip
        // (601).
        PlayerMessageCenter.INSTANCE.post(netLinkInfoMsg)
        PlayerMessageCenter.INSTANCE.post(flvInfoMsg)
        PlayerMessageCenter.INSTANCE.post(cdnIpInfo)
    }

    override fun onPlayerUrl(player: IAthLiveMediaPlayer?, p2pInfo: String?) {
        YLKLog.info(logTag, "onP2pStats: info:$p2pInfo")
        // No base call is made here. Status 3 is posted with the raw p2pInfo string as flvJson.
        val flvInfo = PlayerMessageObj.FlvHttpStatusInfo()
        flvInfo.status = 3
        flvInfo.flvJson = p2pInfo
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.createMessage(
                402,
                flvInfo
                , channel
            )
        )
    }

    override fun onPlayerEventExtra(player: IAthLiveMediaPlayer?, code: Int, width: Int, height: Int) {
        YLKLog.info(logTag, "onVideoPlay: width:$code, height:$width")
        super.onPlayerEventExtra(player, code, width, height)

        val videoStatusInfo = PlayerMessage.createMessage(
            101,
            PlayerMessageObj.VideoStreamStatus("0"),
            channel
        )
        val firstFrameInfo = PlayerMessage.createMessage(
            300,
            PlayerMessageObj.FirstFrameSeeInfo("0"),
            channel
        )
        // Both messages are built first, then first-frame (300) is posted before video status
        // (101).
        PlayerMessageCenter.INSTANCE.post(firstFrameInfo)
        PlayerMessageCenter.INSTANCE.post(videoStatusInfo)
    }

    override fun onPlayerState(player: IAthLiveMediaPlayer?, state: Int) {
        YLKLog.info(logTag, "onPlayDecodeType: $state")
        super.onPlayerState(player, state)
        val coder: Int
        // Maps the four decoder type constants to (coder, withHardware): ONE→(1,2), TWO→(2,2),
        // THREE→(1,3), FOUR→(2,3), and any other value→(0,0). coder is assigned in every branch so
        // that the val is definitely set.
        val withHardware: Int =
            if (state == TYPE_ONE) {
                coder = 1
                2
            } else if (state == TYPE_TWO) {
                coder = 2
                2
            } else if (state == TYPE_THREE) {
                coder = 1
                3
            } else if (state == TYPE_FOUR) {
                coder = 2
                3
            } else {
                coder = 0
                0
            }
        val info = PlayerMessageObj.VideoDecoderInfo("0")
        info.map["0"] = PlayerMessageObj.VideoDecoderInfo.InnerInfo(coder, withHardware)
        val playDecodeTypeInfo = PlayerMessage.createMessage(
            301, info, channel
        )
        PlayerMessageCenter.INSTANCE.post(playDecodeTypeInfo)
    }

    override fun onStatistics(
        type: Int,
        what: Long,
        what3: Long,
        localStatisticInfo: Long,
        what1: String?,
        what2: Any?,
    ) {
        // This callback has no player argument and makes no base call. All six values go into
        // CdnPlayerExtraInfo unchanged, and it is logged through its string form.
        val info = PlayerMessageObj.CdnPlayerExtraInfo(
            type, what, what3, localStatisticInfo, what1, what2
        )
        YLKLog.info(logTag, "onPlayerExtraInfo: $info")
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.createMessage(
                309,
                info, channel
            )
        )
    }

    /**
     * Only delegates to the base class, and listener notification for this flag is added by the
     * subclass.
     */
    override fun onPlayerFlag(player: IAthLiveMediaPlayer?, status: Boolean) {
        super.onPlayerFlag(player, status)
    }

}
