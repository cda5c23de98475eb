/*
 * Fans out the player's quality-of-service callbacks to the qosEventHandlers set held by the
 * shared play-status handler. These cover play delay, encode and decode info, video size, bit
 * rate, code rate, frame rate and the video-present flag. Each override locks the set and calls
 * the matching method on every handler with the arguments unchanged, nulls included, and most log
 * their arguments first. The class holds no state besides the handler reference, so listeners see
 * events in the order the player delivers them.
 */
package tv.athena.live.component.player.eventhandler

import tv.athena.live.component.playstatus.VideoPlayStatusEventHandlerImpl
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.LiveKitMsg
import tv.athena.live.utils.ALog

private const val TAG = "QosEventHandlerImpl"

/**
 * The play-status handler is injected once, but its qosEventHandlers set is looked up on every
 * callback.
 */
internal class QosEventHandlerImpl(private val playStatusEventHandler: VideoPlayStatusEventHandlerImpl) : ILivePlayer.QosEventHandler {
    /**
     * 上报QOS
     */
    override fun onQosReport(uid: Long, playDelay: Int) {
        // uid and playDelay are passed to handlers exactly as the player supplies them, with no
        // unit conversion here.
        ALog.info(TAG, "onVideoPlayDelayInfoEvent called with: uid = $uid, playDelay = $playDelay")
        val handlerSet = playStatusEventHandler.qosEventHandlers
        // Holding the set's monitor during iteration serialises this loop with any code that also
        // synchronizes on the set. A handler that blocks stalls all other QoS callbacks arriving
        // on other threads.
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onQosReport(uid, playDelay)
            }
        })
    }


    override fun onVideoEncodeInfoChange2(player: ILivePlayer?, liveInfo: LiveInfo?,
                                          videoEncodeInfoChange: LiveKitMsg.VideoEncodeInfoChange?) {
        ALog.info(TAG, "onVideoEncodeInfoChange called with: videoEncodeInfoChange = $videoEncodeInfoChange, player = $player," +
            " liveInfo = $liveInfo, ")
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onVideoEncodeInfoChange2(player, liveInfo, videoEncodeInfoChange)
            }
        })
    }


    override fun onFirstFrameSeeInfo(player: ILivePlayer?, liveInfo: LiveInfo?, firstFrame: PlayerMessageObj.FirstFrameSeeInfo?) {
        // No null check happens here, so handlers must accept a null firstFrame, player or
        // liveInfo.
        ALog.info(TAG, "onFirstFrameRenderNotify called with: firstFrame = $firstFrame, player = $player, liveInfo = $liveInfo")
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onFirstFrameSeeInfo(player, liveInfo, firstFrame)
            }
        })
    }


    /**
     * 视频的size信息
     */
    override fun onVideoSizeInfo(player: ILivePlayer?, liveInfo: LiveInfo?, videoSizeInfo: PlayerMessageObj.VideoSizeInfo?) {
        // The size info is not stored or compared, so every report reaches the handlers even if
        // the size is unchanged.
        ALog.info(TAG, "dc==onVideoSizeChanged called with: info = $videoSizeInfo, player = $player, liveInfo = $liveInfo")
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onVideoSizeInfo(player, liveInfo, videoSizeInfo)
            }
        })
    }

    /**
     * 视频实时的带宽码率
     */
    override fun onBitRateInfo(player: ILivePlayer?, liveInfo: LiveInfo?, bitRateInfo: PlayerMessageObj.BitRateInfo?) {
        // Unlike most callbacks in this class, bit-rate updates are not logged before the fan-out.
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onBitRateInfo(player, liveInfo, bitRateInfo)
            }
        })
    }


    /**
     * 视频码率列表
     */
    override fun onVideoCodeRateInfo(player: ILivePlayer?, liveInfo: LiveInfo?, codeRateInfo: LiveKitMsg.VideoCodeRateInfo?) {
        ALog.info(TAG, "onVideoCodeRateList called with: codeRateInfo = $codeRateInfo, player = $player, liveInfo = $liveInfo")
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onVideoCodeRateInfo(player, liveInfo, codeRateInfo)
            }
        })
    }

    /**
     * 视频解码信息。这个回调主要是用于获取视频解码口是哪一种解码口，这个信息以事件回调。
     */
    override fun onVideoDecoderInfo(player: ILivePlayer?, liveInfo: LiveInfo?, decoderInfo: PlayerMessageObj.VideoDecoderInfo?) {
        // Decoder info is relayed per report with no caching, so a handler registered afterwards
        // will not see earlier decoder info.
        ALog.info(TAG, "onVideoDecoderNotify called with: decoderInfo = $decoderInfo, player = $player, liveInfo = $liveInfo")
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onVideoDecoderInfo(player, liveInfo, decoderInfo)
            }
        })
    }

    /**
     * 视频码率变化
     */
    override fun onVideoCodeRateChange(player: ILivePlayer?, liveInfo: LiveInfo?, codeRateInfo: LiveKitMsg.VideoCodeRateChange?) {
        ALog.info(TAG, "onVideoCodeRateChange called with: codeRateInfo = $codeRateInfo, player = $player, liveInfo = $liveInfo, ")
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onVideoCodeRateChange(player, liveInfo, codeRateInfo)
            }
        })
    }


    /**
     * 该回调用于通知当前是否只有音频流,也就是说当前场景下没有视频帧的显示.
     *
     * @param hasVideo 是否有视频流.
     */
    override fun onQosFlag(player: ILivePlayer?, liveInfo: LiveInfo?, hasVideo: Boolean) {
        ALog.info(TAG, "onVideoStatusChange called with: hasVideo = $hasVideo, player = $player, liveInfo = $liveInfo")
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onQosFlag(player, liveInfo, hasVideo)
            }
        })
    }

    /**
     * 帧率信息
     */
    override fun onFpsInfo(player: ILivePlayer?, liveInfo: LiveInfo?, fpsInfo: PlayerMessageObj.FpsInfo?) {
        // Frame-rate updates are also forwarded without logging, like onBitRateInfo.
        val handlerSet = playStatusEventHandler.qosEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onFpsInfo(player, liveInfo, fpsInfo)
            }
        })
    }
}
