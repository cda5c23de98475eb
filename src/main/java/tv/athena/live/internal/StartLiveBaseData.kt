/*
 * Builds from one ComponentManager the shared objects a start-live flow uses: the component APIs,
 * one Publisher over the channel's YLKLive, that publisher's camera, microphone and audio filter,
 * and the publish, forward and stream-meta wrappers. Property initializers run top to bottom, so
 * each may use only the ones above it. The init block binds the publisher to the global
 * LiveConfigHolder, so constructing another instance rebinds the holder to the newer publisher.
 */
package tv.athena.live.internal

import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.ILinkMicInternalComponentApi
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.stream.ILiveStreamForwardApi
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.stream.LiveStreamForwardApiImpl
import tv.athena.live.stream.LiveStreamPublishApiImpl
import tv.athena.live.streamanagerchor.IAudioFilter
import tv.athena.live.streamanagerchor.IMicrophone
import tv.athena.live.streamanagerchor.IYLKCamera
import tv.athena.live.streamanagerchor.Publisher
import tv.athena.live.streambase.YLKLive

class StartLiveBaseData(componentManager: ComponentManager) {

    val baseStartLiveApi: IBaseStartLiveComponentApi = componentManager.getComponentApi(IBaseStartLiveComponentApi::class.java)
    /**
     * The cast throws ClassCastException if the registered link-mic component does not also
     * implement the internal API.
     */
    val linkMicApi: ILinkMicInternalComponentApi = componentManager.getComponentApi(ILinkMicComponentApi::class.java) as ILinkMicInternalComponentApi
    val liveKitChannelApi: ILiveKitChannelComponentApi = componentManager.getComponentApi(ILiveKitChannelComponentApi::class.java)
    val ylkLive: YLKLive = liveKitChannelApi.getYLKLive()
    val publisher = Publisher(ylkLive)
    val camera: IYLKCamera = publisher.getCamera()
    val microphone: IMicrophone = publisher.getMicrophone()
    val audioFilter: IAudioFilter = publisher.getAudioFilter()
    val publishApi: ILiveStreamPublishApi = LiveStreamPublishApiImpl(publisher, liveKitChannelApi)
    /**
     * The forward API shares the same publisher and takes publishApi too, so publishApi must be
     * built before it.
     */
    val forwardApi: ILiveStreamForwardApi = LiveStreamForwardApiImpl(publisher, liveKitChannelApi, publishApi)
    val streamMeta: StreamMeta = StreamMeta(publishApi)
    var started = false

    init {
        // 初始化清晰度切换相关逻辑
        LiveConfigHolder.bindPublisher(publisher)
    }
}
