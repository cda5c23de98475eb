/*
 * Exposes the start-live component. Its getters hand out sub-APIs held by one shared
 * StartLiveBaseData, or look them up through the ComponentManager. Three independent sessions
 * (plain live, link mic and lun mic) are each driven by a step combination taken from
 * StepsCombinationFactory. A start call stores that combination in its own field and starts it,
 * and the matching stop call stops it and clears the field. Quality calls read and write the
 * global LiveConfigHolder and pass the chosen config to the publisher, while permission, prepare
 * and bind-channel requests go straight to baseStartLiveApi.
 */
package tv.athena.live.component.roominfo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.Releasable
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.VideoQuality
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.ILiveStreamForwardApi
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.LiveConfigChangeListener
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.combination.AbsLiveStepsCombination
import tv.athena.live.factory.StepsCombinationFactory
import tv.athena.live.internal.LiveConfigHolder
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.env.EnvHolder
import tv.athena.live.request.env.ServiceEnv
import tv.athena.live.stream.VideoQualities
import tv.athena.live.streamanagerchor.IAudioFilter
import tv.athena.live.streamanagerchor.api.IMicrophoneApi
import tv.athena.live.streamanagerchor.api.IPublisherApi
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streambase.avptoken.AvpTokenManager

class YYStartLiveComponentApiImpl(private val componentManager: ComponentManager) : IYYLiveComponentApi, Releasable {
    companion object {
        const val logTag = "YYStartLiveComponentApiImpl"
    }

    /**
     * Combination for the plain live session; it is non-null only from startLive until the next
     * stopLive.
     */
    private var liveCombination: AbsLiveStepsCombination? = null

    /**
     * Link-mic and lun-mic sessions each keep their own field, so stopping one kind never touches
     * the other two.
     */
    private var linkMicCombination: AbsLiveStepsCombination? = null
    private var lunMicCombination: AbsLiveStepsCombination? = null

    /**
     * Shared by all three sessions and by every getter, so each returned API reaches the same
     * publisher, camera, microphone and stream objects.
     */
    private val baseData = StartLiveBaseData(componentManager)
    private val combinationFactory = StepsCombinationFactory

    override fun getRoomInfoApi(): IRoomInfoComponentApi? {
        return componentManager.getComponentApi(IRoomInfoComponentApi::class.java)
    }

    override fun getBaseLiveApi(): IBaseStartLiveComponentApi? {
        return componentManager.getComponentApi(IBaseStartLiveComponentApi::class.java)
    }

    override fun getLiveStreamPublishApi(): ILiveStreamPublishApi {
        return baseData.publishApi
    }

    override fun getLiveStreamForwardApi(): ILiveStreamForwardApi {
        return baseData.forwardApi
    }

    override fun getMicrophoneApi(): IMicrophoneApi {
        return baseData.microphone
    }

    override fun getCameraApi(): IYLKCameraApi {
        return baseData.camera
    }

    override fun getPublisherApi(): IPublisherApi {
        return baseData.publisher
    }

    override fun getLinkMicApi(): ILinkMicComponentApi {
        return baseData.linkMicApi
    }

    override fun getAudioFilterApi(): IAudioFilter {
        return baseData.audioFilter
    }

    /**
     * Casts the callback and reuses the LiveCallback overload below, so both entry points share
     * one start path.
     */
    override fun startLive(startLiveParam: StartLiveParam, absCallback: AbsLiveCallback) {
        startLive(startLiveParam, absCallback as LiveCallback)
    }

    override fun startLiveLinkMic(liveParam: LinkMicParam, absCallback: AbsLiveCallback) {
        startLiveLinkMic(liveParam, absCallback as LiveCallback)
    }

    override fun startLiveLunMic(liveParam: LunMicParam, absCallback: AbsLiveCallback) {
        startLiveLunMic(liveParam, absCallback as LiveCallback)
    }

    override fun stopLive(absCallback: AbsLiveCallback) {
        LiveLog.debug(logTag, "step== stopLive callback called")
        // The callback is attached before stop() so the combination can report the stop to it;
        // with no running session, both calls are skipped and nothing is reported.
        liveCombination?.callback = absCallback
        liveCombination?.stop()

        // Clearing the field makes a repeated stop call a no-op.
        liveCombination = null
    }

    override fun stopLiveLinkMic(absCallback: AbsLiveCallback) {
        LiveLog.debug(logTag, "step== stopLiveLinkMic callback called")
        linkMicCombination?.callback = absCallback
        linkMicCombination?.stop()

        linkMicCombination = null
    }

    override fun stopLiveLunMic(absCallback: AbsLiveCallback) {
        LiveLog.debug(logTag, "step== stopLiveLunMic callback called")
        lunMicCombination?.callback = absCallback
        lunMicCombination?.stop()

        lunMicCombination = null
    }

    override fun startLive(startLiveParam: StartLiveParam, callback: LiveCallback) {
        LiveLog.debug(logTag, "step== startLive called, startLiveParam = $startLiveParam, callback = $callback")
        // The field takes whatever the factory returns for this base data, parameter and callback,
        // and that combination is started right away; link mic and lun mic follow the same pattern
        // with their own fields.
        liveCombination = combinationFactory.getOrCreateCombination(baseData, startLiveParam, callback)
        liveCombination!!.start()
    }

    override fun startLiveLinkMic(liveParam: LinkMicParam, callback: LiveCallback) {
        LiveLog.debug(logTag, "step== startLiveLinkMic called, liveParam = $liveParam, callback = $callback")
        linkMicCombination = combinationFactory.getOrCreateCombination(baseData, liveParam, callback)
        linkMicCombination!!.start()
    }

    override fun startLiveLunMic(liveParam: LunMicParam, callback: LiveCallback) {
        LiveLog.debug(logTag, "step== startLiveLunMic called, liveParam = $liveParam, callback = $callback")
        lunMicCombination = combinationFactory.getOrCreateCombination(baseData, liveParam, callback)
        lunMicCombination!!.start()
    }

    /**
     * Same as the callback variants above, except that the combination keeps whatever callback it
     * already had.
     */
    override fun stopLive() {
        LiveLog.debug(logTag, "step== stopLive called")
        liveCombination?.stop()
        liveCombination = null
    }

    override fun stopLiveLinkMic() {
        LiveLog.debug(logTag, "step== stopLiveLinkMic called")
        linkMicCombination?.stop()
        linkMicCombination = null
    }

    override fun stopLiveLunMic() {
        LiveLog.debug(logTag, "step== stopLiveLunMic called")
        lunMicCombination?.stop()
        lunMicCombination = null
    }

    override fun onBackground(background: Boolean) {
        baseData.started = background
        // The background flag is stored in baseData and also forwarded to the stream metadata.
        baseData.streamMeta.updateForeBackground(background)
    }

    override fun checkLivePermission(
        req: Lpfm2ClientLivepublish.CheckLivePermissionReq,
        callback: PbCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>
    ) {
        baseData.baseStartLiveApi.checkLivePermission(req, callback)
    }

    override fun prepareStartLiveData(
        req: Lpfm2ClientLivepublish.PrepareStartLiveDataReq,
        callback: PbCallback<Lpfm2ClientLivepublish.PrepareStartLiveDataResp>
    ) {
        baseData.baseStartLiveApi.prepareStartLiveData(req, callback)
    }

    override fun getQualities(): List<VideoQuality>? {
        // The quality list is rebuilt from the publisher's single-live config on every call rather
        // than cached here.
        return VideoQualities.setVideoQualities(baseData.publisher.getSingleLiveConfig()).getVideoQualities()
    }

    override fun getCurrentQuality(): Int {
        // A gear stored in LiveConfigHolder wins over the publisher default. For example, a stored
        // normal config with gear 3 returns 3; with none stored, the publisher's default gear is
        // returned, or 0 when it has no default config.
        val defaultGear = baseData.publisher.getLiveConfigDefaultQuality()?.gear ?: 0
        val currentGear = LiveConfigHolder.getNormalLiveConfig()?.gear

        LiveLog.debug(logTag, "getCurrentQuality called, defaultGear = $defaultGear, currentGear = $currentGear")
        return currentGear ?: defaultGear
    }

    /**
     * Resolves the config for the gear, then stores it in LiveConfigHolder as both the normal and
     * the current config before applying it to the publisher, so getCurrentQuality and
     * getCurrentLiveConfig already show the new gear.
     */
    override fun switchQuality(gear: Int) {
        val liveConfig = VideoQualities.findLiveConfigByGear(gear)
        LiveLog.debug(logTag, "lsp== lsf== switchQuality called, gear = $gear, liveConfig = $liveConfig")
        LiveConfigHolder.updateNormalLiveConfig(liveConfig)
        LiveConfigHolder.updateLiveConfig(liveConfig)
        baseData.publisher.switchQuality(liveConfig)
    }

    override fun getCurrentLiveConfig(): LiveConfig? {
        return LiveConfigHolder.getCurrentLiveConfig()
    }

    /**
     * Listeners are registered on the global LiveConfigHolder, not on this instance, so they see
     * config changes made anywhere that updates the holder.
     */
    override fun addLiveConfigChangeListener(listener: LiveConfigChangeListener) {
        LiveConfigHolder.addListener(listener)
    }

    override fun removeLiveConfigChangeListener(listener: LiveConfigChangeListener) {
        LiveConfigHolder.removeListener(listener)
    }

    override fun setAuthTokenCallback(callback: AvpTokenManager.AuthTokenCallBack?) {
        // Does nothing when the channel component or its YLK live object is not available.
        componentManager.getComponentApi(ILiveKitChannelComponentApi::class.java)?.getYLKLive()?.setAuthCallback(callback)
    }

    override fun bindChannel(req: Lpfm2ClientChannel.BindChannelReq, callback: PbCallback<Lpfm2ClientChannel.BindChannelResp>) {
        baseData.baseStartLiveApi.bindChannel(req, callback)
    }

    /**
     * Releases only the factory object; the three session fields of this instance are left as they
     * are.
     */
    override fun release() {
        StepsCombinationFactory.release()
    }

    override fun setServiceEnv(serviceEnv: ServiceEnv) {
        LiveLog.debug(logTag, "setServiceEnv, serviceEnv = $serviceEnv")
        // Sets a global environment that every later request reading EnvHolder will use.
        EnvHolder.currentServiceEnv = serviceEnv
    }

    /**
     * No conversion is done here; null is returned for any input.
     */
    override fun transPCM2AAC(pcmIn: ByteArray?, sampleRate: Int, channel: Int): ByteArray? {
        return null
    }

}
