/*
 * Declares three config-centre entries under business code mobyy-base. Each parser reads the map
 * value keyed by its own entry name and hands it to a fresh data object. FireVoteConfig parses an
 * integer, StreamSceneIdConfig keeps the raw text, and public_screen_config passes the JSON to
 * PublicScreenConfigData.parse.
 */
package com.yy.mobile.livebizwrapper.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/** Config-centre entry "FireVoteConfig": an integer, 1 shows the fire-vote bubble. */
class FireVoteConfig : BaseConfig<FireVoteConfigData>() {
    override val name: String = "FireVoteConfig"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue() = FireVoteConfigData()

    override fun dataParser(): DataParser<FireVoteConfigData> = object : DataParser<FireVoteConfigData> {
        // A missing or non-numeric value such as "abc" becomes 0 before parseShowBubble sees it.
        override fun parse(map: Map<String, String>) =
            FireVoteConfigData().apply { parseShowBubble(map[name]?.toIntOrNull() ?: 0) }
    }
}

/** Config-centre entry "StreamSceneIdConfig": its raw text. */
class StreamSceneIdConfig : BaseConfig<StreamSceneIdConfigData>() {
    override val name: String = "StreamSceneIdConfig"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue() = StreamSceneIdConfigData()

    override fun dataParser(): DataParser<StreamSceneIdConfigData> = object : DataParser<StreamSceneIdConfigData> {
        // A missing value is stored as an empty string rather than null.
        override fun parse(map: Map<String, String>) =
            StreamSceneIdConfigData().apply { config = map[name] ?: "" }
    }
}

/** Config-centre entry "public_screen_config": the JSON that PublicScreenConfigData.parse reads. */
class public_screen_config : BaseConfig<PublicScreenConfigData>() {
    override val name: String = "public_screen_config"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue() = PublicScreenConfigData()

    override fun dataParser(): DataParser<PublicScreenConfigData> = object : DataParser<PublicScreenConfigData> {
        // With no value, parse is not called and the data object keeps its defaults.
        override fun parse(map: Map<String, String>) =
            PublicScreenConfigData().apply { map[name]?.let { parse(it) } }
    }
}
