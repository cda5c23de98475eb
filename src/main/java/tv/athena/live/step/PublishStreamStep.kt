/*
 * Runs the publishing stage of starting a live session. It checks the sid, aligns the channel
 * API's uid and gets into the media channel. It then switches the client role to anchor and starts
 * video and/or audio publishing, chosen by the media-type bits. Depending on the YLKLive join
 * state, process asks to join and continues in onJoinSuccess, goes straight to the role change, or
 * waits for a join callback. accept is called only when every requested stream returns 0. Failures
 * report 7 for an invalid sid, 5 for a failed join, 6 for a failed role change, or the publish
 * result.
 */
package tv.athena.live.step

import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.StartLiveStepInput
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.factory.HeartbeatFactory
import tv.athena.live.framework.arch.flows.IRollbackStep
import tv.athena.live.heartbeat.IHeartbeat
import tv.athena.live.internal.DefaultLiveConfigSwitchCallback
import tv.athena.live.internal.LinkMicLiveConfigSwitchCallback
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.internal.StepDelegate
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.Channel

/**
 * 发起推流阶段
 */
class PublishStreamStep(private val startLiveBaseData: StartLiveBaseData)
    : StepDelegate<StartLiveStepInput, StartLiveStepInput>(), IRollbackStep, JoinChannelListener {
    private val publishApi: ILiveStreamPublishApi = startLiveBaseData.publishApi
    /**
     * Heartbeat created by the latest process call; it is stopped before a replacement is created
     * and again in rollback.
     */
    private var heartbeat: IHeartbeat? = null

    companion object {
        const val TAG = "PublishStreamStep step=="
    }

    /**
     * step启动执行主体
     */
    override fun process(input: StartLiveStepInput) {
        // A missing channelNum gives sid "0", which still goes through the isValid check below,
        // and ssid falls back to the sid.
        val sid: String =
                input.liveParam.channelNum?.getSid() ?: "0"
        val ssid =
                input.liveParam.channelNum?.getSsid() ?: sid

        // An invalid sid fails the step with code 7 before the uid is changed, the listener is
        // added or any join is requested.
        if (!LiveConstants.Param.isValid(sid)) {
            val result = StepResult()
            result.originCode = 7
            result.originMsg = "\u65e0\u6548sid"
            onFailure(7, "\u65e0\u6548sid", result)
            return
        }

        updateUidIfNeed(input.liveParam.uid)
        // Registering as a JoinChannelListener lets onJoinSuccess continue to setAnchorRole after
        // an Idle channel is joined. The listener is removed again in rollback or onLeave.
        publishApi.addJoinChannelListener(this)

        val uid = input.liveParam.uid

        val channelJoinState = startLiveBaseData.ylkLive.state

        LiveLog.info(TAG,
                "sid = $sid, ssid = $ssid, uid = $uid, mediaChannelState = $channelJoinState, token = ${this.input.streamToken}")

        // Idle requests a join, and the step continues in onJoinSuccess. Joined skips the join and
        // goes straight to the role change. A null or any other state only logs and waits for a
        // later join callback.
        if (channelJoinState != null) {
            when (channelJoinState) {
                Env.State.Idle -> publishApi.joinMediaChannel(uid, sid, ssid)
                Env.State.Joined -> setAnchorRole()
                else -> LiveLog.info(TAG, "channel state is pending, do nothing, wait join success")
            }
        } else {
            LiveLog.info(TAG, "channel state is pending, do nothing, wait join success")
        }

        // The heartbeat starts whatever the join state is. An earlier heartbeat from a repeated
        // process call is stopped first, so only the newest one stays referenced.
        heartbeat?.stopHeartbeat()
        heartbeat = HeartbeatFactory.createHeartbeat(startLiveBaseData, input.liveParam)
        heartbeat!!.performHeartbeats()
    }

    /**
     * A failed switch to anchor ends the step with code 6. A successful switch pushes the stream
     * token and then starts the streams the media type asks for.
     */
    private fun setAnchorRole() {
        startLiveBaseData.liveKitChannelApi.setClientRole(ClientRole.ANCHOR, object : YLKLive.RoleChangeEvent {
            override fun onChangeFailed() {
                LiveLog.error(TAG, "setClientRole to Anchor Failure")
                onFailure(6, "setClientRole to Anchor Failure", null)
            }

            override fun onChangeSucceeded() {
                LiveLog.info(TAG, "setClientRole to Anchor Success")
                updateToken()

                // Every param type except LinkMicParam is treated as first mic.
                val isFirstMic = input.liveParam !is LinkMicParam
                // The media type is a bit mask: bit value 2 requests video and bit value 1
                // requests audio, and the default 3 requests both. For example, a media type of 2
                // starts video only, so the audio result stays 0.
                val mediaType = if (input.liveParam.channelNum != null) {
                    input.liveParam.channelNum!!.getMediaType()
                } else {
                    3
                }

                LiveLog.info(TAG, "isFirstMic = $isFirstMic, mediaType = $mediaType")

                var startVideoPublishResult = 0
                var startAudioPublishResult = 0

                if (mediaType and 2 == 2) {
                    val publishParam = PublishStreamParam()
                    publishParam.isFirstMic = isFirstMic
                    publishParam.liveConfigSwitchCallback = resolveSwitchCallback()
                    publishParam.type = input.liveParam.liveType
                    startVideoPublishResult = publishApi.startVideoPublish(publishParam)
                }

                if (mediaType and 1 == 1) {
                    startAudioPublishResult = publishApi.startAudioPublish(isFirstMic)
                }

                // A skipped stream keeps result 0, so only requested streams can fail the step.
                // The failure code is the video result, or the audio result when video did not fail.
                if (startVideoPublishResult == 0 && startAudioPublishResult == 0) {
                    accept(input)
                } else {
                    onFailure(if (startVideoPublishResult != 0) startVideoPublishResult else startAudioPublishResult,
                            "startVideoPublishResult = " + startVideoPublishResult +
                            ",startAudioPublishResult = " + startAudioPublishResult +
                            " ,startPublish switch liveConfig error", null)
                }
            }
        })
    }

    override fun getName(): String {
        return "PublishStreamStep"
    }

    /**
     * An explicit callback on the param takes precedence. Otherwise StartLiveParam and LunMicParam
     * get the default callback, LinkMicParam gets the link-mic callback, and any other param type
     * gets null.
     */
    private fun resolveSwitchCallback(): LiveConfigSwitchCallback? {
        if (input.liveParam.liveConfigSwitchCallback != null) {
            return input.liveParam.liveConfigSwitchCallback
        }
        return if (input.liveParam is StartLiveParam || input.liveParam is LunMicParam) {
            DefaultLiveConfigSwitchCallback()
        } else if (input.liveParam is LinkMicParam) {
            LinkMicLiveConfigSwitchCallback()
        } else null
    }


    /**
     * Stops the same streams that setAnchorRole selected, using the same media-type bits and the
     * same default of 3, and then stops the heartbeat.
     */
    override fun rollback() {
        LiveLog.info(TAG, "rollback called")

        val mediaType = if (input.liveParam.channelNum != null) {
            input.liveParam.channelNum!!.getMediaType()
        } else {
            3 // 默认音视频上推
        }

        if (mediaType and 2 == 2) {
            publishApi.stopVideoPublish()
        }

        if (mediaType and 1 == 1) {
            publishApi.stopAudioPublish()
        }

        heartbeat?.stopHeartbeat()
        if (input.liveParam is StartLiveParam) {
            // 开播会加入音视频通道，这里如果失败需要退出通道，麦上不需要
            publishApi.leaveMediaChannel()
        }
        // The listener is removed last so that join callbacks reach this step until it is fully
        // rolled back.
        publishApi.removeJoinChannelListener(this)
    }

    override fun willJoin(channel: Channel) {
        super.willJoin(channel)
        LiveLog.info(TAG, "onJoining")
    }

    override fun onJoinSuccess(channel: Channel) {
        LiveLog.info(TAG, "onJoinSuccess, channel = $channel")
        setAnchorRole()
    }

    /**
     * A failed join always ends the step with code 5; the channel's statusCode and message are
     * passed only inside the failure text.
     */
    override fun onJoinFailed(statusCode: Int, message: String) {
        onFailure(5,
                "statusCode = $statusCode, message = $message",
                null)
        LiveLog.error(TAG, "onJoinFailed, statusCode = $statusCode, message = $message")
    }

    /**
     * Leaving the channel only drops this listener; it does not stop publishing or the heartbeat.
     */
    override fun onLeave() {
        LiveLog.info(TAG, "onLeave")
        publishApi.removeJoinChannelListener(this)
    }


    /**
     * A null stream token skips the business extend params update, and publishing still goes
     * ahead.
     */
    private fun updateToken() {
        val token = input.streamToken
        LiveLog.info(TAG, "updateToken, token = $token")
        token?.let {
            publishApi.updateBusinessExtendParams(it)
        }
    }

    /**
     * The channel API's uid is replaced only when it differs from the uid in the live param.
     */
    private fun updateUidIfNeed(uid: Long) {
        val uidChanged = uid != startLiveBaseData.liveKitChannelApi.uid
        LiveLog.info(TAG, "updateUidIfNeed: $uidChanged")
        if (uidChanged) {
            LiveLog.info(TAG, "updateUid: from=${startLiveBaseData.liveKitChannelApi.uid}, to=$uid")
            startLiveBaseData.liveKitChannelApi.updateUid(uid)
        }
    }

}
