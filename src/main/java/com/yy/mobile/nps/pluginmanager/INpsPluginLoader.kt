/*
 * Declares the plugin-loading contract that NpsPluginLoaderProxy forwards to: loading a plugin by
 * package name with a success callback, state queries, load listeners, and launching an intent
 * into an activity or container.
 */
package com.yy.mobile.nps.pluginmanager

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

interface INpsPluginLoader {

    fun loadPlugin(pkgName: String, params: Map<String, String>? = null, callback: (Boolean) -> Unit)

    /**
     * The callback here is nullable, unlike the overload above, and the same instance is what
     * removeLoadCallback takes back.
     */
    fun loadPlugin(pkgName: String, callback: ((Boolean) -> Unit)?)

    fun removeLoadCallback(pkgName: String, callback: ((Boolean) -> Unit)?)

    fun isPluginActive(pkgName: String): Boolean

    fun isPluginLoaded(pkgName: String): Boolean

    fun isPluginInstalled(pkgName: String): Boolean

    fun initPlugins(initCallback: ((Boolean) -> Unit)?)

    fun registerPluginListener(listener: ((pkgInfo: String, loaded: Boolean) -> Unit)?)

    fun unregisterPluginListener(listener: ((pkgInfo: String, loaded: Boolean) -> Unit)?)

    fun startAction(intent: Intent?, activity: Activity? = null, container: ViewGroup? = null)
}
