/*
 * Immutable outcome of a plugin load: code, retry count, message, name, log id.
 */
package com.yy.mobile.internal.yy2union

data class PluginLoadInfo(val code: Int, val retryTimes: Int,
                          val codeMsg: String, val pluginName: String,
                          val logId: String)
