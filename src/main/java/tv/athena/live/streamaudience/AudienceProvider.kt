/*
 * Keeps per-live state. When a YLKLive is created it builds an Audience, a StreamLineRepo and a
 * FastLineInfoHandler keyed by that live. When the live is destroyed it removes all three and
 * destroys or clears them. The getters return null for a live not yet created or already
 * destroyed, and the maps have no locking of their own.
 */
package tv.athena.live.streamaudience

import tv.athena.live.streamaudience.audience.fortest.FastLineInfoHandler
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.log.YLKLog

/**
 * 提供各个线路Audience使用的类或者数据
 */
internal object AudienceProvider {

    private val audienceMap = mutableMapOf<YLKLive, Audience>()
    private val streamLineRepoMap = mutableMapOf<YLKLive, StreamLineRepo>()
    private val fastLineInfoHandlerMap = mutableMapOf<YLKLive, FastLineInfoHandler>()
    /**
     * Called from the create listener that AudienceKit.init registers on YLKEngine.
     */
    fun onYLKLiveCreated(ylkLive: YLKLive) {
        audienceMap[ylkLive] = Audience(ylkLive)
        streamLineRepoMap[ylkLive] = StreamLineRepo(ylkLive)
        fastLineInfoHandlerMap[ylkLive] = FastLineInfoHandler()

        ylkLive.setDestroyListener(object : YLKLive.DestroyListener {
            override fun onDestroy() {
                // remove returns the old value, so destroy and clear run only for entries still
                // present.
                audienceMap.remove(ylkLive)?.destroy()
                streamLineRepoMap.remove(ylkLive)?.clear()
                fastLineInfoHandlerMap.remove(ylkLive)?.clear()
                // LOG_TAG here is the package-level constant from AudienceProviderKt, not
                // AudienceKit's.
                YLKLog.info(
                    LOG_TAG,
                    "onYLKLiveCreate: remove ylkLive:$ylkLive, audienceMap:$audienceMap,streamLineRepoMap:$streamLineRepoMap," +
                            " fastLineHandlerMap:$fastLineInfoHandlerMap"
                )
            }
        })
        YLKLog.info(
            LOG_TAG,
            "onYLKLiveCreate: add ylkLive:$ylkLive, audienceMap:$audienceMap,streamLineRepoMap:$streamLineRepoMap," +
                    " fastLineHandlerMap:$fastLineInfoHandlerMap"
        )
    }

    fun getAudience(ylkLive: YLKLive) = audienceMap[ylkLive]
    fun getFastLineInfoHandler(ylkLive: YLKLive) = fastLineInfoHandlerMap[ylkLive]

    fun getStreamLineRepo(ylkLive: YLKLive) = streamLineRepoMap[ylkLive]
}
