/*
 * Implements the viewer component API by owning one instance each of the live-info, player,
 * event-handler, audio, video and preload helpers and handing them out through getters. Many
 * helpers receive this object in their constructors, and it exposes the others to them through
 * internal getters. At construction it looks up the Audience from the YLK live object of the
 * channel component, and init registers the combined audience event handler on it. detachFromRoom
 * removes that handler and releases or unregisters the helpers that hold listeners. Thunder
 * listeners skip this object and go to the ThunderManager instance.
 */
package tv.athena.live.component

import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.api.liveinfo.ILiveInfoApi
import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.LiveInfoListHolder
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.player.IViewerMultiPlayerApi
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.player.IViewerSlidePlayerApi
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler
import tv.athena.live.api.video.IVideoApi
import tv.athena.live.api.video.preload.IPreloadManager
import tv.athena.live.api.video.quality.IVideoQualityLineEventHandler
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.component.audio.AudioApiImpl
import tv.athena.live.component.liveinfo.LiveInfoApiImpl
import tv.athena.live.component.liveinfo.LiveInfoChangeEventHandlerImpl
import tv.athena.live.component.liveinfo.LiveInfoEntranceImpl
import tv.athena.live.component.liveinfo.LiveInfoListHolderImpl
import tv.athena.live.component.liveinfo.VideoCountManager
import tv.athena.live.component.livekitcallback.AudienceEventHandlerImpl
import tv.athena.live.component.player.LivePlayerFactory
import tv.athena.live.component.player.SimpleMainPlayerApiImpl
import tv.athena.live.component.player.ViewerPlayerApiImpl
import tv.athena.live.component.player.ViewerPlayerListHolder
import tv.athena.live.component.player.ViewerSlidePlayerApiImpl
import tv.athena.live.component.player.eventhandler.PlayerEventHandlerImpl
import tv.athena.live.component.player.eventhandler.PlayerExtraEventHandlerImpl
import tv.athena.live.component.player.eventhandler.QosEventHandlerImpl
import tv.athena.live.component.player.eventhandler.StreamEventHandlerImpl
import tv.athena.live.component.player.eventhandler.ViewerEventHandlerImpl
import tv.athena.live.component.player.multi.MultiLivePlayerHolder
import tv.athena.live.component.player.multi.ViewerMultiPlayerApiImpl
import tv.athena.live.component.player.radioplayer.RadioPlayerManager
import tv.athena.live.component.playstatus.VideoPlayStatusEventHandlerImpl
import tv.athena.live.component.video.VideoApiImpl
import tv.athena.live.component.video.preload.PreloadManagerImpl
import tv.athena.live.component.video.quality.VideoQualityLineEventHandlerImpl
import tv.athena.live.streamaudience.Audience
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.AnchorCdnUrlManager
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.utils.ALog

private const val TAG = "YYViewerComponentApiImp"

internal class YYViewerComponentApiImpl(
    private val componentManager: ComponentManager,
    private val viewModel: YYViewerViewModel
) : IYYViewerComponentApi {

    /**
     * This is resolved while the object is being built, so the ILiveKitChannelComponentApi
     * component must already be available from componentManager at that point.
     */
    private val ylkLive = componentManager.getComponentApi(ILiveKitChannelComponentApi::class.java).getYLKLive()
    private val liveInfoChangeEventHandler = LiveInfoChangeEventHandlerImpl(this)
    private val liveInfoListHolder = LiveInfoListHolderImpl()
    /**
     * Properties initialize from top to bottom, so each field must stay below the fields passed to
     * its constructor. For example, liveInfoEntrance needs the two fields above it.
     */
    private val liveInfoEntrance = LiveInfoEntranceImpl(liveInfoChangeEventHandler, liveInfoListHolder, this)
    private val liveInfoApi = LiveInfoApiImpl(this)
    /**
     * This is the single handler registered on Audience in init. Handlers added through
     * addAudienceEventHandler are collected inside it instead of being registered on Audience
     * directly.
     */
    private val audienceEventHandler = AudienceEventHandlerImpl(liveInfoEntrance, this)

    // 播放状态
    private val videoPlayStatusEventHandler =
        VideoPlayStatusEventHandlerImpl()
    private val viewerPlayerListHolder = ViewerPlayerListHolder()

    //多人流
    private val multiLivePlayerHolder = MultiLivePlayerHolder()
    private val playerEventHandler =
        PlayerEventHandlerImpl(this)
    private val qosEventHandler = QosEventHandlerImpl(videoPlayStatusEventHandler)
    private val playerExtraEventHandler =
        PlayerExtraEventHandlerImpl(videoPlayStatusEventHandler)
    /**
     * Its declared type is the ILivePlayer base class, so getViewerEventHandler exposes only that
     * type.
     */
    private val viewerEventHandler: ILivePlayer.AbsViewerEventHandler =
        ViewerEventHandlerImpl(videoPlayStatusEventHandler)
    private val streamEventHandler =
        StreamEventHandlerImpl(videoPlayStatusEventHandler)

    private val livePlayerFactory =
        LivePlayerFactory(this)
    private val videoCountManager = VideoCountManager(this)
    private val radioPlayerManager = RadioPlayerManager(this)

    private val videoApiImpl = VideoApiImpl(this)
    /**
     * Takes radioPlayerManager, which must be declared above this line for it to be set.
     */
    private val audioApiImpl =
        AudioApiImpl(this, radioPlayerManager)
    private val videoQualityLineEventHandler =
        VideoQualityLineEventHandlerImpl()
    private val preloadManagerImpl =
        PreloadManagerImpl(this)
    /**
     * The Audience may be null. Every use goes through a safe call, so without it registration,
     * setCdps and setExternalConfigs do nothing, and the CDN manager and cdps getters return null.
     */
    private val audience: Audience? = AudienceProvider.getAudience(ylkLive)

    fun getAudience() = audience

    /**
     * This block comes after the audience declaration, so audience is already set when it runs.
     * Placed above that field, it would see null and register nothing.
     */
    init {
        audience?.addEventHandler(audienceEventHandler)
        ALog.info(TAG, "init getAudience:$audience")
    }

    /**
     * Handlers are added to the wrapper rather than to Audience. After detachFromRoom removes the
     * wrapper, handlers added here no longer get Audience events through it.
     */
    override fun addAudienceEventHandler(handler: IAudienceEventHandler) {
        audienceEventHandler.addAudienceEventHandler(handler)
    }

    /**
     * The listener goes to the global ThunderManager instance, not to this object. detachFromRoom
     * does not remove it, so callers must call removeThunderEventHandler themselves.
     */
    override fun addThunderEventHandler(listener: AbscThunderEventListener) {
        ThunderManager.getInstance().registerThunderEventListener(listener)
    }

    internal fun getChannelComponentApi() =
        componentManager.getComponentApi(ILiveKitChannelComponentApi::class.java)

    internal fun getAudioApiImpl(): AudioApiImpl {
        return this.audioApiImpl
    }

    /**
     * Each create method builds a new player object on every call, and nothing is cached here.
     */
    override fun createSimpleMainPlayer(setRenderViewType: Int): ISimpleMainPlayerApi {
        return SimpleMainPlayerApiImpl(this, setRenderViewType)
    }

    override fun createViewerMultiPlayer(): IViewerMultiPlayerApi {
        return ViewerMultiPlayerApiImpl(this)
    }

    override fun createViewerPlayer(playerId: String): IViewerPlayerApi {
        // Every viewer player gets this object's single livePlayerFactory, so listeners on it are
        // shared and are removed together in detachFromRoom.
        return ViewerPlayerApiImpl(playerId, componentManager, getLivePlayerFactory(), this)
    }

    override fun createViewerSlidePlayer(): IViewerSlidePlayerApi {
        return ViewerSlidePlayerApiImpl(this)
    }

    internal fun getLivePlayerFactory(): LivePlayerFactory {
        return this.livePlayerFactory
    }

    internal fun getMultiLivePlayerHolder(): MultiLivePlayerHolder {
        return this.multiLivePlayerHolder
    }

    internal fun getVideoPlayStatusEventHandlerImpl() = videoPlayStatusEventHandler

    internal fun getPlayerEventHandlerImpl(): PlayerEventHandlerImpl {
        return this.playerEventHandler
    }

    override fun getAnchorCdnUrlManager(): AnchorCdnUrlManager? = audience?.getCdnUrlManager()
    override fun getAudioApi(): IAudioApi = audioApiImpl
    /**
     * The value is read from the YLK live object of the Audience, which is the same place setCdps
     * writes to, not from the ylkLive field.
     */
    override fun getCdps(): String? = audience?.getYlkLive()?.getExtraInfo()
    override fun getLiveInfoApi(): ILiveInfoApi = liveInfoApi
    override fun getLiveInfoChangeEventHandler(): LiveInfoChangeEventHandler = liveInfoChangeEventHandler
    override fun getLiveInfoListHolder(): LiveInfoListHolder = liveInfoListHolder
    override fun getPreloadManager(): IPreloadManager = preloadManagerImpl
    override fun getVideoApi(): IVideoApi = videoApiImpl
    override fun getVideoPlayStatusEventHandler(): IVideoPlayStatusEventHandler = videoPlayStatusEventHandler
    override fun getVideoQualityLineEventHandler(): IVideoQualityLineEventHandler = videoQualityLineEventHandler
    override fun removeAudienceEventHandler(handler: IAudienceEventHandler) {
        audienceEventHandler.removeAudienceEventHandler(handler)
    }

    override fun removeThunderEventHandler(listener: AbscThunderEventListener) {
        ThunderManager.getInstance().unregisterThunderEventListener(listener)
    }

    internal fun getPlayerExtraEventHandlerImpl() = playerExtraEventHandler

    internal fun getViewerPlayerListHolder() = viewerPlayerListHolder

    internal fun getPreloadManagerImpl() = preloadManagerImpl

    internal fun getQosEventHandlerImpl() = qosEventHandler

    internal fun getRadioPlayerManager() = radioPlayerManager

    internal fun getStreamEventHandlerImpl() = streamEventHandler

    internal fun getVideoApiImpl() = videoApiImpl

    internal fun getVideoCountManager() = this.videoCountManager

    internal fun getVideoQualityLineEventHandlerImpl() = videoQualityLineEventHandler

    internal fun getViewerEventHandler() = viewerEventHandler

    internal fun getYlkLive() = ylkLive

    /**
     * YYViewerComponent.clearLiveRoom calls this. It undoes the registration made in init, then
     * removes, releases or unregisters the helpers' listeners. The helper fields themselves are
     * kept, and none is rebuilt here.
     */
    internal fun detachFromRoom() {
        ALog.info(TAG, "onDetachedFromRoom() called")
        audience?.removeEventHandler(audienceEventHandler)
        livePlayerFactory.removeListeners()
        audioApiImpl.release()
        videoApiImpl.unregisterJoinListener()
        videoCountManager.unregisterJoinListener()
        radioPlayerManager.detach()
    }

    override fun setCdps(cdps: String) {
        // The value is logged in full before it is stored on the YLK live object of the Audience.
        ALog.info(TAG, "setCdps called with: cdps = $cdps")
        audience?.getYlkLive()?.setExtraInfo(cdps)
    }

    override fun setExternalConfigs(viewerConfigs: ViewerConfigsFromExternal) {
        // The configs are passed straight to the Audience, and the call does nothing when no
        // Audience was found.
        audience?.setConfigsFromExternal(viewerConfigs)
    }
}
