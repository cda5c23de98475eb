/*
 * Wraps one settable INpsSmallMapping and turns a missing result, or a missing mapping, into an
 * empty string, map or list, so callers never receive null.
 */
package com.yy.mobile.nps.pluginmanager

object NpsSmallMappingProxy {

    private var mapping :INpsSmallMapping?=null

    fun setSmallMapping(npsSmallMapping: INpsSmallMapping) {
        mapping = npsSmallMapping
    }

    fun mapSmallPluginId(smallPluginId: String): String{
        // An empty string means either no mapping set or no match.
        return mapping?.mapSmallPluginId(smallPluginId) ?: ""
    }

    fun getPluginIdMap(): Map<String, Int>{
        return mapping?.getPluginIdMap() ?: mutableMapOf()
    }

    fun getPluginsBySmallId(smallPluginId: String): List<String>{
        return mapping?.getPluginsBySmallId(smallPluginId) ?: mutableListOf()
    }

    fun getPluginsByIndex(index: Int): List<String>{
        return mapping?.getPluginsByIndex(index) ?: mutableListOf()
    }
}
