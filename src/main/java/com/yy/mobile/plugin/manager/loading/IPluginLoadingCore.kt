/*
 * Declares the hook that PluginLoadingDialog.Loader looks up through DartsApi; needCheckContext
 * decides whether Loader skips its activity, active-plugin and init checks.
 */
package com.yy.mobile.plugin.manager.loading

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IPluginLoadingCore {
    fun loadPlugin(
        pluginId: String,
        successRunnable: Runnable?,
        cancelRunnable: Runnable?,
        onLoadPluginByDialog: () -> Unit
    )

    /**
     * Whether to check that Context is valid
     */
    fun needCheckContext(): Boolean
}
