/*
 * Declares the SmallPlayerIPV6Config entry for the config center. Its default is a fresh, empty
 * SmallPlayerIPV6Data, and its parser fills a new one from the entry's text.
 */
package com.yy.mobile.sdkwrapper.player.ipv6

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/** The server entry of this name is read by SmallPlayerIPV6Data.parseVideoHostConfig. */
class SmallPlayerIPV6Config : BaseConfig<SmallPlayerIPV6Data>() {
    override val name: String = "SmallPlayerIPV6Config"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue(): SmallPlayerIPV6Data = SmallPlayerIPV6Data()

    override fun dataParser(): DataParser<SmallPlayerIPV6Data> = object : DataParser<SmallPlayerIPV6Data> {
        // map[name] is null when the map lacks that key.
        override fun parse(map: Map<String, String>): SmallPlayerIPV6Data =
            SmallPlayerIPV6Data().apply { parseVideoHostConfig(map[name]) }
    }
}
