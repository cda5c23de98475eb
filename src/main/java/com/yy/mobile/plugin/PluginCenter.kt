/*
 * Holds the plugin start, view and close action strings and the payload-info key, exposed to Java
 * as static fields through @JvmField.
 */
package com.yy.mobile.plugin

/**
 *
 * 插件中心
 */
object PluginCenter {
    @JvmField
    val PLUGIN_START_ACTION = "PLUGINCNETER_PLUGIN_START"

    @JvmField
    val PLUGIN_VIEW_ACTION = "ACTION_PLUGIN_VIEW"
    @JvmField
    val PAYLOAD_INFO_KEY = "PLUGINCNETER_PAYLOAD_INFO"

    @JvmField
    val PLUGIN_CLOSE_ACTION = "PLUGINCENTER_PLUGIN_CLOSE"
    /**
     * Builds a new read-only four-entry map on each call, and each key maps to itself, e.g.
     * ACTION_PLUGIN_VIEW to ACTION_PLUGIN_VIEW.
     */
    @JvmStatic
    fun getActionMap(): Map<String, String>{
        return mapOf(Pair(PLUGIN_START_ACTION, PLUGIN_START_ACTION),
                     Pair(PLUGIN_VIEW_ACTION, PLUGIN_VIEW_ACTION),
                     Pair(PAYLOAD_INFO_KEY,PAYLOAD_INFO_KEY),
                     Pair(PLUGIN_CLOSE_ACTION, PLUGIN_CLOSE_ACTION))
    }
}
