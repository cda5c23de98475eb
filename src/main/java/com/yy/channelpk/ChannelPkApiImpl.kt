/*
 * Returns the channel PK rank level config by looking up ChannelPkRankLevelConfig in Publess on
 * every call and logging it before handing it back, so callers get whatever Publess currently
 * holds.
 */
package com.yy.channelpk

import com.example.configcenter.Publess
import com.yy.mobile.util.log.MLog
import com.garvato.liveapi.channelpk.ChannelPkRankLevelConfig
import com.garvato.liveapi.channelpk.IChannelPkApi

class ChannelPkApiImpl : IChannelPkApi() {

    companion object {

        const val TAG = "ChannelPkApiImpl"
    }

    override fun getRankLevelConfig(): ChannelPkRankLevelConfig {
        // Publess holds the default config until one is pulled.
        return Publess.of(ChannelPkRankLevelConfig::class.java).data.also { info ->
            MLog.info(TAG, "#getChannelPkRankLevelConfig:${info.toString()}")
        }
    }

}
