/*
 * Preloads a live stream ahead of playback. startPreload parses a live-info JSON into a LiveInfo,
 * uses a StreamLineSelector to pick the stream for the wanted gear, decides whether P2P CDN may be
 * used, builds the play URL with a preload marker, and hands it to the player engine obtained from
 * Axis. Any step that yields nothing logs a message and makes startPreload return false, so true
 * comes only after startDownloadMedia was called. A gear of -1 falls back to the component's last
 * gear. enablePreload and the four-argument startPreload overload do no work.
 */
package tv.athena.live.component.video.preload

import tv.athena.core.axis.Axis
import tv.athena.live.api.video.preload.IPreloadManager
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.vodplayer.VodPlayerPreference
import tv.athena.live.streamaudience.VodPlayerInit
import tv.athena.live.streamaudience.audience.streamline.StreamLineSelector
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.utils.ALog

private const val TAG = "PreloadManagerImpl"

internal class PreloadManagerImpl(private val componentApi: YYViewerComponentApiImpl) : IPreloadManager {
    private val streamLineSelector = StreamLineSelector()

    init {
        ALog.info(TAG, "PreloadManagerImpl init")
    }

    /**
     * 预下载开关，空实现
     */
    override fun enablePreload(enable: Boolean) {
    }

    /**
     * 解析入参，如果解析失败，则return null
     */
    private fun parseInputSource(json: String?, preferGear: Int): LiveInfo? {
        // A null or empty JSON is rejected before any parsing is attempted.
        if (json.isNullOrEmpty()) {
            ALog.warn(TAG,"parseInputSource: ignore, json is empty")
            return null
        }

        val liveInfos = LiveInfo.generateByJson(json, preferGear)
        if (liveInfos.isNullOrEmpty()) {
            ALog.warn(TAG, "parseInputSource: ignore, json parse result is empty, curPreferGear=$preferGear")
            return null
        }

        // generateByJson may return several entries; only the first one is preloaded.
        return liveInfos.first()
    }

    /**
     * 判断是否能使用p2p cdn
     */
    private fun isP2pEnabled(streamInfo: StreamInfo): Boolean {
        // Local check: the stream line must carry isP2p == 1, and the system config must also
        // allow CDN P2P.
        fun isP2PCdn(
            streamInfo: StreamInfo
        ) = streamInfo.lineHasUrl?.isP2p == 1 && SystemConfigManager.INSTANCE.isCdnP2p()

        // 是否使用p2p模式播放 ：cdn+p2p同时满足 ;强制设置为p2p cdn模式 ；
        var usePCdn = isP2PCdn(streamInfo)

        // The local preference overrides the config result: flag 1 forces P2P on, flag 2 forces it
        // off, and any other value keeps the computed result.
        if (VodPlayerPreference.preferenceFlag == 1) {
            YLKLog.info(TAG, "Local force open p2p")
            usePCdn = true
        } else if (VodPlayerPreference.preferenceFlag == 2) {
            YLKLog.info(TAG, "Local force close p2p")
            usePCdn = false
        }

        // 命中ipv6的ab测试字段
        val ipv6AbHit = YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.IPV6) == 2
        // 当前用户在IPV4以及双栈网络中，如果是双栈网络且已经满足ipv6
        // ab测试条件，不走p2p，否则视为ipv4网络
        val type = IPv6Manager.getInstance().userIpStack
        // IP stack 1 counts as IPv4. Stack 3 counts as IPv4 only when the IPv6 A/B value is not 2,
        // and any other stack disables P2P. For example, stack 3 with A/B value 2 gives false.
        val ipv4 =
            type == 1L || (type == 3L && !ipv6AbHit)

        // P2P needs all four conditions at once: CDN enabled, P2P allowed, the IPv4 path, and a
        // stream that has video.
        return VodPlayerInit.cdnEnabled && usePCdn && ipv4 && (streamInfo.video != null)
    }

    override fun startPreload(liveInfoJson: String?, uid: Long?, preferGear: Int, qualitySwitchStrategy: Int): Boolean {
        ALog.info(TAG, "startPreload: preferGear=$preferGear, qualitySwitchStrategy=$qualitySwitchStrategy")

        var targetPreferGear = preferGear

        // preferGear 为 -1 时取当前档位
        if (targetPreferGear == -1)
            // -1 means the current gear: use the last gear of the live component, or 0 when none
            // is recorded.
            targetPreferGear = componentApi.getYlkLive().getLastGear()?.gear ?: 0

        val inputSourceLiveInfo = parseInputSource(liveInfoJson, targetPreferGear) ?: run {
            ALog.errorFormat(TAG, "startPreload: ignore, invalid input json")
            return false
        }

        val targetStreamInfo = findMatchGearStreamInfo(inputSourceLiveInfo, targetPreferGear) ?: run {
            ALog.errorFormat(TAG, "startPreload: ignore, findMatchGearStreamInfo is null, targetGear=$targetPreferGear")
            return false
        }

        val isP2pEnable = isP2pEnabled(targetStreamInfo)

        val finalPlayUrl = findPlayUrl(targetStreamInfo)
        if (finalPlayUrl.isNullOrEmpty()) {
            ALog.errorFormat(TAG, "startPreload: ignore, findPlayUrl is null, targetGear=$targetPreferGear")
            return false
        }

        // The elvis branch below returns false whenever this run block yields null, which covers a
        // missing engine service.
        Axis.getService(IAthLivePlayerEngine::class.java)?.run {
            ALog.info(TAG, "startPreload: $finalPlayUrl, isP2pEnable=$isP2pEnable, uid=$uid")

            // P2P also needs a uid, so a null uid falls back to a plain download even when P2P is
            // enabled. sharedUrl drops the query part; for example, "a?x=1" gives "a".
            if (!isP2pEnable || uid == null) startDownloadMedia(finalPlayUrl, false)
            else startDownloadMedia(
                P2pLiveDataSourceParam(
                    url = finalPlayUrl,
                    sharedUrl = finalPlayUrl.split("?").getOrNull(0),
                    roomId = "",
                    uid = uid.toString()
                )
            )
        } ?: run {
            ALog.warn(TAG, "startPreload: ignore, IAthLivePlayerEngine is null")
            return false
        }

        return true
    }

    /**
     * 找到匹配的线路信息
     */
    private fun findMatchGearStreamInfo(info: LiveInfo?, needGear: Int): StreamInfo? {
        // A null info yields null, which startPreload treats as a failure.
        return info?.run {
            val qualityStrategy = componentApi.getYlkLive().getQualityStrategy()
            val curQuality = info.getVideoQuality()
            // The best match is chosen from the info's current video quality, the needed gear and
            // the live component's quality strategy. It is then resolved against the streams for
            // the current properties.
            val bestMatch = streamLineSelector.findBestMatch(
                curQuality,
                needGear,
                qualityStrategy
            )
            val streamInfos = info.streamsForCurrentProperties()
            streamLineSelector.findAvailableUrlStreamInfo(streamInfos, bestMatch).also {
                ALog.info(TAG, "findMatchGearStreamInfo: needGear=$needGear, bestMatch=$bestMatch, bestStreamInfo=$it")
            }
        }
    }

    /**
     * 从信息中，查找到最终的播放Url
     */
    @Suppress("SameParameterValue")
    private fun findPlayUrl(
        streamInfo: StreamInfo?,
    ): String? {
        // The last gear is read only for the warning message below.
        val preferGear = componentApi.getYlkLive().getLastGear()

        // Returns the line URL with the preload marker. Returns null when the stream, its line or
        // its URL is missing.
        if (streamInfo?.lineHasUrl?.url != null) {
            return appendPreloadType(streamInfo.lineHasUrl.url!!)
        } else {
            ALog.warn(TAG, "findPlayUrl: ignore, not find preferGear($preferGear)")
        }

        return null
    }

    /**
     * The marker is always joined with '&'; for example, "a?x=1" becomes "a?x=1&ptype=preload".
     */
    private fun appendPreloadType(url: String) = "$url&ptype=preload"

    /**
     * This overload does no work and always returns false.
     */
    override fun startPreload(
        liveInfoJson: String?,
        preferGear: Int,
        qualitySwitchStrategy: Int,
        isSupportQuic: Boolean
    ): Boolean {
        return false
    }
}
