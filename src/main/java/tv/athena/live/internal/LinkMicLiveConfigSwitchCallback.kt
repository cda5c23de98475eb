/*
 * Picks the quality config whose gear equals 1 from the offered list, after logging the whole
 * list.
 */
package tv.athena.live.internal

import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.api.log.LiveLog
import tv.athena.live.streamanagerchor.bean.LiveConfig

/**
 * 连麦的清晰度切换回调，挑选出 gear 为 1 的配置。
 * 如需自定义切换策略，请参考 [LiveConfigSwitchCallback]。
 */
class LinkMicLiveConfigSwitchCallback : LiveConfigSwitchCallback {
    companion object {
        const val TAG = "LinkMicLiveConfigSwitchCallback"
    }

    override fun getLiveConfig(liveConfigs: List<LiveConfig>): LiveConfig? {
        LiveLog.info(TAG, "switchLiveConfig called, liveConfigs = $liveConfigs")
        // The first match in list order wins; if no entry has gear 1, null is returned.
        return liveConfigs.firstOrNull {
            it.gear == 1
        }
    }
}
