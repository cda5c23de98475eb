/*
 * Core interface that exposes an IPluginACore through getPluginACore.
 */
package com.duowan.mobile.basemedia.api

import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore
import com.garvato.core.IBaseCore

interface PluginMicBridge: IBaseCore {
    fun getPluginACore(): IPluginACore
}
