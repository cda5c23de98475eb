/*
 * Holds one process-wide INpsPluginLoader and forwards every call to it unchanged. setPluginLoader
 * must run first: until then each call does nothing, callbacks are never invoked, and the three
 * state queries return false. A later setPluginLoader replaces the held loader, and the proxy does
 * not move listeners registered through the old one.
 */
package com.yy.mobile.nps.pluginmanager

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

object NpsPluginLoaderProxy {

    private var pluginLoader: INpsPluginLoader? = null

    fun setPluginLoader(pluginLoader: INpsPluginLoader) {
        this.pluginLoader = pluginLoader
    }

    fun loadPlugin(pkgName: String, params: Map<String, String>? = null, callback: (Boolean) -> Unit) {
        pluginLoader?.loadPlugin(pkgName, params, callback)
    }

    fun loadPlugin(pkgName: String, callback: ((Boolean) -> Unit)?) {
        pluginLoader?.loadPlugin(pkgName, callback)
    }

    fun removeLoadCallback(pkgName: String, callback: ((Boolean) -> Unit)?) {
        pluginLoader?.removeLoadCallback(pkgName, callback)
    }

    fun isPluginActive(pkgName: String): Boolean {
        // False both when the loader says so and when no loader is set, so callers cannot tell the
        // two cases apart.
        return pluginLoader?.isPluginActive(pkgName) ?: false
    }

    fun isPluginLoaded(pkgName: String): Boolean {
        return pluginLoader?.isPluginLoaded(pkgName) ?: false
    }

    fun isPluginInstalled(pkgName: String): Boolean {
        return pluginLoader?.isPluginInstalled(pkgName) ?: false
    }

    /**
     * With no loader set, initCallback is dropped and never called.
     */
    fun initPlugins(initCallback: ((Boolean) -> Unit)?) {
        pluginLoader?.initPlugins(initCallback)
    }


    fun registerPluginListener(listener: ((pkgInfo: String, loaded: Boolean) -> Unit)?) {
        pluginLoader?.registerPluginListener(listener)
    }

    fun unregisterPluginListener(listener: ((pkgInfo: String, loaded: Boolean) -> Unit)?) {
        pluginLoader?.unregisterPluginListener(listener)
    }

    fun startAction(intent: Intent?, activity: Activity? = null, container: ViewGroup? = null) {
        pluginLoader?.startAction(intent, activity, container)
    }
}
