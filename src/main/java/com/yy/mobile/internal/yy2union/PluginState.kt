/*
 * Immutable plugin version and state; every field has a default value.
 */
package com.yy.mobile.internal.yy2union

data class PluginState(
    val apkVersionCode: String = "",
    val apkVersionName: String = "",
    val pluginState: Int = 0
)
