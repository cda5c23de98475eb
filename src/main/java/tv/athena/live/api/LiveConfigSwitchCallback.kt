package tv.athena.live.api

import tv.athena.live.streamanagerchor.bean.LiveConfig

interface LiveConfigSwitchCallback {

    /**
     * Chooses one LiveConfig from the given list; null leaves the choice to the caller.
     */
    fun getLiveConfig(respList: List<LiveConfig>): LiveConfig?

}
