/*
 * Carries out stream publishing by passing calls on to an IPublisher and the channel component.
 * Each start or stop also notifies the callback dispatcher with a publish kind: 1 for audio, 2 for
 * video and 3 for group. Each start first checks the publisher's current state, so a repeated
 * audio or group start returns 0, and a repeated video start becomes a quality switch. Group
 * publishing needs the anchor role: this object registers itself as a role listener, asks for the
 * anchor role and starts publishing in onChangeSucceeded. Extra metadata builds up in one MetaData
 * until leaveMediaChannel clears it.
 */
package tv.athena.live.stream

import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.IAudioConfigSelector
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.PublisherCallbackDispatcher
import tv.athena.live.api.stream.PublisherEventHandlerEx
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.factory.LiveConfigFactory
import tv.athena.live.internal.LiveConfigHolder
import tv.athena.live.streamanagerchor.IPublisher
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.GroupState
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.MetaData

internal class LiveStreamPublishApiImpl(
    private val publisher: IPublisher,
    private val livekitChannelApi: ILiveKitChannelComponentApi
) : ILiveStreamPublishApi, YLKLive.RoleChangeEvent {

    /**
     * Holds metadata across setExtraMetaData calls, so each call sends every key set so far, not
     * just the new ones.
     */
    private val metaData = MetaData()

    /**
     * Built on the same publisher and channel API as this class, so it is notified about the same
     * streams this class starts and stops.
     */
    private val callbackDispatcher = PublisherCallbackDispatcher(publisher, livekitChannelApi)

    companion object {
        private const val TAG = "LiveStreamPublishApiImpl lsp=="
    }

    override fun onChangeFailed() {
        LiveLog.warn(TAG, "changeRoleFail")
        // On failure the listener is only removed; group publishing does not start, and
        // startAudioGroupPublish has already returned 0 to its caller.
        livekitChannelApi.removeClientRoleListener(this)
    }

    override fun onChangeSucceeded() {
        // A success that leaves the role as something other than anchor is ignored, and the
        // listener stays registered, so a later success can still start publishing.
        if (livekitChannelApi.clientRole != ClientRole.ANCHOR) {
            LiveLog.warn(TAG, "changeRoleSuccess, But CurrentRole Not Anchor, Ignore")
            return
        }

        // The listener is removed before publishing starts, so one role request leads to at most
        // one group start.
        livekitChannelApi.removeClientRoleListener(this)
        // 3: audio group publish
        callbackDispatcher.onStartPublish(3)

        val ret = publisher.startGroupPublish()
        LiveLog.info(TAG, "startAudioGroupPublish changeRoleSuccess, ret = $ret")
    }

    override fun addJoinChannelListener(listener: JoinChannelListener) {
        livekitChannelApi.addJoinChannelListener(listener)
    }

    override fun addPublisherEventHandler(handler: PublisherEventHandlerEx) {
        callbackDispatcher.addPublishCallback(handler)
    }

    override fun isAudioGroupPublishMode(): Boolean {
        // The mode read here is the one that startAudioGroupPublish stores on ylkLive.
        val isAudioGroupPublishMode = livekitChannelApi.ylkLive.mediaMode == YLKLive.MediaMode.ONLY_AUDIO
        LiveLog.info(TAG, "isAudioGroupPublishMode = $isAudioGroupPublishMode")
        return isAudioGroupPublishMode
    }

    override fun joinMediaChannel(uid: Long, topStr: String, subStr: String) {
        // Both ids must be decimal numbers; toLong throws NumberFormatException otherwise, and
        // join is not called.
        val topChannelId = topStr.toLong()
        val subChannelId = subStr.toLong()
        val joinChannelParam = JoinChannelParam(uid, topChannelId, subChannelId)
        livekitChannelApi.join(joinChannelParam)
    }

    override fun leaveMediaChannel() {
        // Clearing before leaving keeps this channel's metadata keys from being sent in the next
        // channel.
        metaData.clear()
        livekitChannelApi.leave()
    }

    override fun removeJoinChannelListener(listener: JoinChannelListener) {
        livekitChannelApi.removeJoinChannelListener(listener)
    }

    override fun removePublisherEventHandler(handler: PublisherEventHandlerEx) {
        callbackDispatcher.removePublishCallback(handler)
    }

    override fun sendSeiInfo(sei: ByteArray?) {
         publisher.sendSeiInfo(sei)
    }

    override fun setAudioConfig(selector: IAudioConfigSelector?) {
        LiveLog.info(TAG, "setAudioConfig:$selector")
        if (selector != null) {
            publisher.setAudioConfig(
                selector.select(publisher.getAudioConfigMap()))
        } else {
            publisher.clearAudioConfig()
        }
    }

    override fun setExtraMetaData(extraMetaData: Map<Short, Int>) {
        LiveLog.info(TAG, "setExtraMetaData, extraMetaData = $extraMetaData")
        // putAll overwrites keys that are already present and keeps the others, e.g. {1:5} then
        // {2:7} sends {1:5, 2:7}.
        metaData.putAll(extraMetaData)
        publisher.setExtraMetaData(metaData)
    }

    override fun startAudioGroupPublish(mediaMode: YLKLive.MediaMode): Int {
        // The media mode is stored before any early return, so it changes even when publishing
        // does not start.
        livekitChannelApi.ylkLive.mediaMode = mediaMode
        val groupState = publisher.getGroupState()
        val clientRole = livekitChannelApi.clientRole
        LiveLog.info(TAG, "startAudioGroupPublish, groupState = $groupState, mediaMode = $mediaMode, clientRole = $clientRole")

        // Any non-Idle group state returns 0 without notifying the dispatcher, which makes a
        // repeated call a no-op.
        if (groupState != GroupState.Idle) {
            return 0
        }

        if (clientRole == ClientRole.ANCHOR) {
            callbackDispatcher.onStartPublish(3)
            return publisher.startGroupPublish()
        }

        // Publishing starts in onChangeSucceeded once the role switch is done
        livekitChannelApi.addClientRoleListener(this)
        // The listener is added before the role is changed, so a callback that arrives right away
        // is not missed.
        livekitChannelApi.clientRole = ClientRole.ANCHOR
        return 0
    }

    override fun startAudioPublish(isFirstMic: Boolean): Int {
        val audioState = publisher.getAudioState()
        // 0 for the first mic, 1 otherwise
        publisher.setMicNo(if (isFirstMic) 0 else 1)
        if (audioState != AudioState.Idle) {
            LiveLog.warn(TAG, "startAudioPublish called， AudioState = $audioState, Ignore")
            return 0
        }

        val clientRole = livekitChannelApi.clientRole
        // Unlike group publishing, this path does not wait for the role change; it asks for the
        // anchor role and starts publishing right away.
        if (clientRole != ClientRole.ANCHOR) {
            LiveLog.info(TAG, "startAudioPublish called, clientRole is $clientRole but not anchor")
            livekitChannelApi.clientRole = ClientRole.ANCHOR
        }

        LiveLog.info(TAG, "startAudioPublish called， isFirstMic = $isFirstMic, audioState = $audioState")
        // 1: audio publish
        callbackDispatcher.onStartPublish(1)

        return publisher.startAudioPublish()
    }

    override fun startVideoPublish(param: PublishStreamParam): Int {
        val videoState = publisher.getVideoState()
        LiveLog.info(TAG, "startVideoPublish called, videoState = $videoState, param = $param")

        publisher.setMicNo(if (param.isFirstMic) 0 else 1)

        // Return codes: 1 when no config is selected, 3 when the width or height is zero;
        // otherwise the result comes from the publisher.
        val curLiveConfig = LiveConfigFactory.create(publisher.getBusinessConfig())
            .selectLiveConfig(param.type, param.liveConfigSwitchCallback)
        if (curLiveConfig == null) {
            LiveLog.error(TAG, "liveConfig == null, video publish failure.")
            return 1
        }

        if (curLiveConfig.width == 0 || curLiveConfig.height == 0) {
            LiveLog.error(TAG, "invalid liveConfig, video publish failure, Anchor and Audience's streamManager version must be equal.")
            return 3
        }

        // Type 0 also updates the normal live config
        if (param.type == 0) {
            LiveConfigHolder.updateNormalLiveConfig(curLiveConfig)
        }

        // The holder's config is updated before publishing starts, and stopVideoPublish releases
        // it.
        LiveConfigHolder.updateLiveConfig(curLiveConfig)

        val customParams = param.extraMap
        // Custom params are sent only when the map is non-null and has at least one entry.
        if (customParams != null && customParams.isNotEmpty()) {
            publisher.setBuzInfo(customParams)
        }

        // The publish type goes both to the ylkLive AVP params and to the publisher's business
        // info under the same key.
        val avpParams = mapOf<String, Any>("lianmaiType" to param.type)

        livekitChannelApi.ylkLive.setAvpParams(avpParams)
        publisher.setBuzInfo(avpParams)

        // Only an Idle state starts a new stream and notifies the dispatcher; an active stream
        // just switches to the new config.
        return if (videoState == VideoState.Idle) {
            // 2: video publish
            callbackDispatcher.onStartPublish(2)
            LiveLog.info(TAG, "startVideoPublish, liveConfig = $curLiveConfig")
            publisher.startVideoPublish(curLiveConfig)
        } else {
            LiveLog.info(TAG, "switchQuality, liveConfig = $curLiveConfig")
            publisher.switchQuality(curLiveConfig)!!
        }
    }

    override fun stopAudioGroupPublish() {
        val groupState = publisher.getGroupState()
        LiveLog.info(TAG, "stopAudioGroupPublish, groupState = $groupState")
        if (groupState != GroupState.Idle) {
            callbackDispatcher.onStopPublish(3)
            publisher.stopGroupPublish()
        }
    }

    override fun stopAudioPublish() {
        val audioState = publisher.getAudioState()
        LiveLog.info(TAG, "stopAudioPublish, audioState = $audioState")
        if (audioState != AudioState.Idle) {
            callbackDispatcher.onStopPublish(1)
            publisher.stopAudioPublish()
        }
    }

    override fun stopVideoPublish() {
        // The held config is released even when the video state is already Idle.
        LiveConfigHolder.release()

        val videoState = publisher.getVideoState()
        if (videoState == VideoState.Idle) {
            LiveLog.warn(TAG, "stopVideoPublish, VideoState = Idle, Ignore")
        } else {
            LiveLog.info(TAG, "stopVideoPublish, videoState = $videoState")
            callbackDispatcher.onStopPublish(2)
            publisher.stopVideoPublish()
        }
    }

    override fun updateAvpTokenWithExtra(token: Map<String, Any?>) {
        LiveLog.info(TAG, "updateAvpTokenWithExtra, token = $token")
        // The token map is passed as it is to the AVP params; the publisher is not updated here.
        livekitChannelApi.ylkLive.setAvpParams(token)
    }

    override fun updateBusinessExtendParams(businessExtendParams: Map<String, Any>) {
        LiveLog.info(TAG, "updateBusinessExtendParams, businessExtendParams = $businessExtendParams")
        try {
            // The whole map is nested under one "busi_extend" key; any exception is logged and not
            // thrown again.
            val params = mapOf<String, Any>("busi_extend" to businessExtendParams)
            publisher.setBuzInfo(params)
            livekitChannelApi.ylkLive.setAvpParams(params)
            LiveLog.info(TAG, "updateBusinessExtendParams success, map = $params")
        } catch (e: Exception) {
            LiveLog.error(TAG, "updateBusinessExtendParams error ", e)
        }
    }

    override fun updateBuzInfo(buzMap: Map<String, Any>) {
        LiveLog.info(TAG, "updateBuzInfo, buzMap = $buzMap")
        publisher.setBuzInfo(buzMap)
    }

    override fun joinMediaChannel(joinChannelParam: JoinChannelParam) {
        livekitChannelApi.join(joinChannelParam)
    }
}
