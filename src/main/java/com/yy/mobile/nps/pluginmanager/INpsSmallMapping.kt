/*
 * Declares lookups from small plugin ids to plugins, which NpsSmallMappingProxy wraps with
 * non-null defaults.
 */
package com.yy.mobile.nps.pluginmanager

interface INpsSmallMapping {

    fun mapSmallPluginId(smallPluginId: String): String?

    fun getPluginIdMap(): Map<String, Int>?

    fun getPluginsBySmallId(smallPluginId: String): List<String>?

    fun getPluginsByIndex(index: Int): List<String>?
}
