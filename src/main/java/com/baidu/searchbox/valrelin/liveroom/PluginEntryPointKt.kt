/*
 * Log tag for PluginEntryPoint; NextPluginLoader shadows it privately.
 */
package com.baidu.searchbox.valrelin.liveroom

const val TAG = "liveroomEntry"
