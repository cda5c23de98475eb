/*
 * Answers each INpsSmallMapping query by forwarding it unchanged to the matching lookup on the
 * NpsSmallMapping object, with no caching or conversion of its own.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pluginmanager

import com.baidu.searchbox.valrelin.entrance.NpsSmallMapping
import com.yy.mobile.nps.pluginmanager.INpsSmallMapping

class NpsSmallMappingImpl : INpsSmallMapping {
    override fun getPluginsBySmallId(smallPluginId: String): List<String> {
        return NpsSmallMapping.getPackages(smallPluginId)
    }

    override fun mapSmallPluginId(smallPluginId: String): String? {
        return NpsSmallMapping.getEntryClass(smallPluginId)
    }

    /**
     * The loadMode value is passed straight through as the id for getPackagesById.
     */
    override fun getPluginsByIndex(loadMode: Int): List<String> {
        return NpsSmallMapping.getPackagesById(loadMode)
    }

    override fun getPluginIdMap(): Map<String, Int>? {
        return NpsSmallMapping.getVersions()
    }

}
