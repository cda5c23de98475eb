package com.garvato.liveapi.channelpk

import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class IChannelPkApi : BaseApi() {
    /**
     * Non-null return type, so implementations must always supply a config.
     */
    abstract fun getRankLevelConfig(): ChannelPkRankLevelConfig
}
