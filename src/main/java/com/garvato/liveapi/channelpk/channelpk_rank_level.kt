package com.garvato.liveapi.channelpk

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry "channelpk_rank_level": its JSON value (the rank level page url and its
 * height ratio) fills ChannelPkRankLevelConfig.
 */
class channelpk_rank_level : BaseConfig<ChannelPkRankLevelConfig>() {
    override val name: String = "channelpk_rank_level"
    override val bssCode: String = "mobyy-business"

    override fun defaultValue() = ChannelPkRankLevelConfig()

    override fun dataParser(): DataParser<ChannelPkRankLevelConfig> = object : DataParser<ChannelPkRankLevelConfig> {
        override fun parse(map: Map<String, String>) =
            ChannelPkRankLevelConfig().apply { parseChannelPkRankLevelData(map[name]) }
    }
}
