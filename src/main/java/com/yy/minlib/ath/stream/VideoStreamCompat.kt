/*
 * Gathers video stream state that callers read through temporary "tmp" accessors: the uids
 * currently playing, the last video decoder info, and the last video width and height. The init
 * block registers a join-channel listener, so leaving a room clears the playing uids and the
 * decoder info. getVideoPlayInfos turns LiveInfo entries into VideoPlayInfo records, giving one
 * record per sub-picture for mixed streams and one per LiveInfo otherwise. getFirstLiveUid looks
 * up the uid on mic 0 from the viewer component's live info list.
 */
package com.yy.minlib.ath.stream

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog

import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.simple.SimpleJoinChannelListener
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 收敛视频流相关的兼容接口，临时接口带tmp前缀
 */
internal object VideoStreamCompat {
    const val tag = "VideoStreamCompat"
    /**
     * Runs on the object's first access. After that, every room leave resets state, except
     * tmpVideoWH, which onLeave leaves untouched.
     */
    init {
        val ath = AthRoomManager.instance.getLiveKitChannelComponentApi()
        ath.addJoinChannelListener(object : SimpleJoinChannelListener() {
            override fun onLeave() {
                // 退出房间，清理视频信息
                setTmpVideoDecoderInfo(null)
                clearTmpPlayingUids()
            }
        })
    }

    /**
     * Holds uids in the order they were added. Duplicates are not filtered.
     */
    private val tmpPlayingUids = mutableListOf<Long>()

    private var tmpVideoDecoderInfo: Pair<LiveInfo?, PlayerMessageObj.VideoSizeInfo?>? = null

    private var tmpVideoWH: Pair<Int, Int>? = null

    private fun clearTmpPlayingUids() {
        MLog.info(tag, "clearTmpPlayingUids called")
        tmpPlayingUids.clear()
    }

    fun getTmpPlayingUids(): List<Long> {
        MLog.info(tag, "getTmpPlayingUids called")
        // Returns the backing list itself, not a copy, so later adds or a clear on leave show up
        // in what the caller holds.
        return tmpPlayingUids
    }

    fun getTmpVideoDecoderInfo() = tmpVideoDecoderInfo

    /**
     * Falls back lazily to (-1, -1) when nothing has been set, so the result is never null.
     */
    fun getTmpVideoWH(): Pair<Int, Int> {
        if (tmpVideoWH == null) {
            tmpVideoWH = -1 to -1
        }
        MLog.info(tag, "getTmpVideoWH called: ")
        return tmpVideoWH!!
    }

    /**
     * ath room 0号麦位的uid
     */
    fun getFirstLiveUid(): Long {
        val ath = AthRoomManager.instance.getViewerComponentApi()
        val liveInfoList = ath.getLiveInfoListHolder().liveInfoList
        return LiveInfoUtils.getUidByMicNo(liveInfoList, 0)
    }

    fun setTmpVideoWH(width: Int, height: Int) {
        MLog.info(tag, "setTmpVideoWH called with: width = $width, height = $height")
        // Both sides must be positive, otherwise the stored value is (-1, -1). For example, (1280,
        // 720) is kept, while (0, 720) becomes (-1, -1).
        tmpVideoWH = if (width > 0 && height > 0) {
            width to height
        } else {
            -1 to -1
        }
    }

    fun addTmpPlayingUid(uid: Long) {
        MLog.info(tag, "addTmpPlayingUid called with: uid = $uid")
        tmpPlayingUids.add(uid)
    }

    fun setTmpVideoDecoderInfo(videoSizeInfo: Pair<LiveInfo?, PlayerMessageObj.VideoSizeInfo?>?) {
        MLog.info(tag, "setTmpVideoDecoderInfo called with: info = $videoSizeInfo")
        tmpVideoDecoderInfo = videoSizeInfo
    }

    fun getVideoPlayInfos(liveInfos: Collection<LiveInfo?>): List<VideoPlayInfo> {
        val playInfos: MutableList<VideoPlayInfo> = java.util.ArrayList()
        try {
            // Null or empty input returns an empty list at once.
            if (FP.isNullOrEmpty(liveInfos)) {
                MLog.info(tag, "getVideoPlayInfos called with: liveInfos = [" + liveInfos + "]")
                return playInfos
            }
            for (liveInfo in liveInfos) {
                // Skips null entries and entries without video. After this check, liveInfo is
                // non-null.
                if (liveInfo?.hasVideo() != true) continue
                // Mixed streams use only the first stream info and add one record per mixLayout
                // param, taking uid, mic, width and height from that param and passing true as the
                // mix flag.
                if (liveInfo.isMix) {
                    val streaminfo = liveInfo.streamInfoList[0]
                    val videoInfo = streaminfo.video
                    for (subVideoInfo in videoInfo.mixLayout.params) {
                        val buzInfo = videoInfo.buzInfo
                        // Seat is -1 and extend is an empty map when the video has no buzInfo.
                        val seat: Int = buzInfo?.seat ?: -1
                        val tempExtend: MutableMap<String, String> = HashMap()
                        val extend = if (buzInfo == null) tempExtend else buzInfo.extend
                        playInfos.add(
                            VideoPlayInfo(
                                videoInfo.appId.toInt(),
                                subVideoInfo.uid,
                                true,
                                subVideoInfo.mic,
                                seat,
                                subVideoInfo.w,
                                subVideoInfo.h,
                                -1,
                                videoInfo.codeRate,
                                videoInfo.fps,
                                HashMap(extend),
                                LiveInfoUtils.getClientType(liveInfo)
                            )
                        )
                    }
                } else {
                    // For a non-mixed stream, one record uses the LiveInfo's own uid and micNo and
                    // the video's width and height, with the mix flag set to false.
                    val streaminfo = liveInfo.streamInfoList[0]
                    val videoInfo = streaminfo.video
                    val buzInfo = videoInfo.buzInfo
                    val seat: Int = buzInfo?.seat ?: -1
                    val tempExtend: MutableMap<String, String> = java.util.HashMap()
                    val extend = if (buzInfo == null) tempExtend else buzInfo.extend
                    playInfos.add(
                        VideoPlayInfo(
                            videoInfo.appId.toInt(),
                            liveInfo.uid,
                            false,
                            liveInfo.micNo,
                            seat,
                            videoInfo.width,
                            videoInfo.height,
                            -1,
                            videoInfo.codeRate,
                            videoInfo.fps,
                            java.util.HashMap(extend),
                            LiveInfoUtils.getClientType(liveInfo)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            MLog.error(tag, "getVideoPlayInfos: %s", e)
        }
        MLog.info(
            tag,
            "getVideoPlayInfos called with: playInfos: %s, liveInfos = [" + liveInfos + "]",
            playInfos
        )
        return playInfos
    }

}
