package tv.athena.live.api

import tv.athena.live.streamanagerchor.bean.LiveConfig

interface LiveConfigSwitchCallback {

    /**
     * Must choose and return one non-null LiveConfig from the given list.
     */
    fun getLiveConfig(respList: List<LiveConfig>): LiveConfig

}
