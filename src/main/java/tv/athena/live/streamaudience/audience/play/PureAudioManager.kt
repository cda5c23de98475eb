/*
 * Decides when a pure-audio viewer should move between CDN audience mode and thunder mode by
 * inspecting the room's LiveInfo set, and announces each move as an asynchronous player message.
 * onJoinSuccess and onLeave set or clear the channel and reset hasSwitchToThunderOnPureAudio.
 * switchToAnchorModeIfNeeded posts a switch to thunder, which sets the flag, when the mixes carry
 * only non-CDN mixed audio. switchToAudienceModeIfNeeded posts a switch back only while that flag
 * is set and some mix carries CDN video. The channel stored at join is attached to every posted
 * message.
 */
package tv.athena.live.streamaudience.audience.play

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel

class PureAudioManager {

    companion object {
        const val TAG = "PureAudioManager"
    }

    /**
     * 当前频道
     */
    private var channel: Channel? = null
    /**
     * 是否在房内已经切换到thunder直播
     */
    var hasSwitchToThunderOnPureAudio = false

    /**
     * 是否房内有支持CDN的混流视频
     */
    private fun hasCdnVideo(viewerInfo: Set<LiveInfo>): Boolean {
        // An empty set returns false early, the same result the loop would give.
        if (viewerInfo.size == 0) {
            return false
        }
        for (item in viewerInfo) {
            // Only mix entries count. The first stream whose video has supportCDN == 1 returns
            // true.
            if (!item.isMix) {
                continue
            }
            val streamInfoList = item.streamInfoList
            if (streamInfoList != null) {
                for (streamInfo in streamInfoList) {
                    val cStreamInfo = streamInfo.video
                    if (cStreamInfo != null && cStreamInfo.supportCDN == 1) {
                        return true
                    }
                }
            }
        }
        return false
    }


    /**
     * 混流中是否只有混音且不支持CDN的音频流, 没有视频流
     */
    private fun hasAudioOnlyMix(viewerInfo: Set<LiveInfo>): Boolean {
        // Any video, or any audio that is not mix or has supportCDN other than 0, returns false at
        // once. Streams with neither audio nor video are skipped. For example, one mix entry with
        // two mixed non-CDN audio streams returns true, and adding a stream with video returns
        // false.
        var audioFlag = false
        for (item in viewerInfo) {
            if (!item.isMix) {
                continue
            }
            val streamInfoList = item.streamInfoList
            if (streamInfoList != null) {
                for (streamInfo in streamInfoList) {
                    if (streamInfo.video != null) {
                        return false
                    }
                    val audioInfo = streamInfo.audio
                    audioInfo?.let {
                        if (it.isMix && it.supportCDN == 0) {
                            audioFlag = true
                        } else {
                            return false
                        }
                    }
                }
            }
        }
        return audioFlag
    }

    /**
     * 加入成功
     */
    fun onJoinSuccess(channel: Channel) {
        YLKLog.info(TAG, "onJoinSuccess: ")
        this.channel = channel
        hasSwitchToThunderOnPureAudio = false
    }

    /**
     * 已切换到thunder且房内有支持CDN的混流视频时, 通知切换回CDN模式
     */
    fun switchToAudienceModeIfNeeded(viewerInfo: Set<LiveInfo>): Boolean {
        val hasXV = hasCdnVideo(viewerInfo)
        YLKLog.info(TAG, "switchToAudienceModeIfNeeded: hasXV:$hasXV, hasSwitchToThunderOnPureAudio:$hasSwitchToThunderOnPureAudio")
        // Without a prior switch to thunder, CDN video alone triggers nothing.
        if (hasSwitchToThunderOnPureAudio) {
            if (hasXV) {
                postSwitchModeNotify(true)
                return true
            }
        }
        return false
    }

    /**
     * 离开频道
     */
    fun onLeave() {
        YLKLog.info(TAG, "onLeave: ")
        channel = null
        hasSwitchToThunderOnPureAudio = false
    }

    fun switchToAnchorModeIfNeeded(viewerInfo: Set<LiveInfo>): Boolean {
        val willSwitch = hasAudioOnlyMix(viewerInfo)
        YLKLog.info(TAG, "switchToAnchorModeIfNeeded: willSwitch=$willSwitch")
        if (willSwitch) {
            postSwitchModeNotify(false)
            return true
        }
        return false
    }

    private fun postSwitchModeNotify(switchCdn: Boolean) {
        YLKLog.info(TAG, "postSwitchModeNotify: switchCdn=$switchCdn")
        // The flag is the inverse of the target: posting false (thunder) sets it true, and posting
        // true (CDN) clears it.
        hasSwitchToThunderOnPureAudio = !switchCdn
        val switchModeInfo = PlayerMessageObj.SwitchModeInfo()
        switchModeInfo.useAudienceSystem = switchCdn
        // channel is null if this runs before onJoinSuccess or after onLeave.
        val highSpeedMsg = PlayerMessage.createMessage(500, switchModeInfo, channel)
        highSpeedMsg.sync = false
        PlayerMessageCenter.INSTANCE.post(highSpeedMsg)
    }
}
