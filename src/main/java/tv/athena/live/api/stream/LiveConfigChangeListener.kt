package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.LiveConfig

/**
 * LiveConfig变化监听
 */
interface LiveConfigChangeListener {
    /**
     * LiveConfig 变化监听
     * @param liveConfig LiveConfig
     */
    fun onLiveConfigUpdate(liveConfig: LiveConfig?)
}
