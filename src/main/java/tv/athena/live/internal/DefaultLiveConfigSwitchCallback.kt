/*
 * Picks the quality config marked isDefault == 1 from the list the switch flow offers, after
 * logging the whole list.
 */
package tv.athena.live.internal

import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.api.log.LiveLog
import tv.athena.live.streamanagerchor.bean.LiveConfig

/**
 * 默认的清晰度切换回调，只需要挑选出默认码率（isDefault == 1）的配置。
 * 如需自定义切换策略，请参考 [LiveConfigSwitchCallback]。
 */
class DefaultLiveConfigSwitchCallback : LiveConfigSwitchCallback {
    companion object {
        const val TAG = "DefaultLiveConfigSwitchCallback"
    }

    override fun getLiveConfig(liveConfigs: List<LiveConfig>): LiveConfig? {
        LiveLog.info(TAG, "switchLiveConfig called, liveConfigs = $liveConfigs")
        // The first match in list order wins, so among duplicates the earlier one is used; an
        // empty list or no match returns null.
        return liveConfigs.firstOrNull {
            it.isDefault == 1
        }
    }
}
