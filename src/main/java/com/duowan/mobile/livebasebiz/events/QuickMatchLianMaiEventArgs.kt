/*
 * Event data that wraps one SinglePluginInfo as its only field.
 */
package com.duowan.mobile.livebasebiz.events

import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo

data class QuickMatchLianMaiEventArgs(
    val pluginInfo: SinglePluginInfo
)
