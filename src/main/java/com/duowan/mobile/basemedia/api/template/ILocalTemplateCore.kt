/*
 * Store of plugin configs keyed by plugin id. It loads them from a list of map configs, reads or
 * writes single entries, returns the whole map and clears it. Lookup takes a nullable id.
 */
package com.duowan.mobile.basemedia.api.template

import com.duowan.mobile.basemedia.watchlive.template.PluginConfigInfo
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 本地默认
 */
@FlavorDiffApi(crossedFlavor = "DREAMER")
interface ILocalTemplateCore {


    fun loadPluginMapConfigs(pluginMapConfigInfoList: List<PluginConfigInfo.PluginMapConfigInfo>)


    fun getPluginConfig(pluginId: String?): PluginConfigInfo.BasePluginConfigInfo?

    fun putPluginConfig(
        pluginId: String,
        pluginConfigInfo: PluginConfigInfo.BasePluginConfigInfo,
    )

    fun getPluginConfigMap(): Map<String, PluginConfigInfo.BasePluginConfigInfo>

    fun clear()

}
