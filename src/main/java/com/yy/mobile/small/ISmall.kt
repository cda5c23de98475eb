/*
 * Declares the plugin framework with defaults so that an empty implementation compiles. Actions do
 * nothing, queries return null or false and sdkVersion is empty, while the resource and context
 * getters throw. SmallProxy starts with such an empty implementation and forwards to it, so these
 * defaults are what callers see before setImpl.
 */
package com.yy.mobile.small

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.view.ViewGroup

interface ISmall {
    fun <T : Any> register(clazz: Class<T>, obj: T): Unit {}

    fun <T> unregister(clazz: Class<T>): Unit {}

    fun startAction(intent: Intent, activity: Activity?, parentView: ViewGroup?): Unit {}

    fun <T> query(clazz: Class<T>): T? = null

    /**
     * The default never calls process, so a caller waiting on this callback, or on the ones given
     * to loadPlugins and initPlugins, gets no answer.
     */
    fun loadPlugin(pluginId: String, process: ((Boolean) -> Unit)?): Unit {}

    fun loadPlugins(
        loadMode: List<Int>,
        pluginsId: List<String>,
        process: ((Boolean) -> Unit)?
    ): Unit {}

    /**
     * All three plugin-state checks return false by default, so every plugin counts as not loaded,
     * not ready and not active.
     */
    fun isPluginLoaded(pluginId: String): Boolean = false

    fun isPluginReady(pluginId: String): Boolean = false

    fun isPluginActive(pluginId: String): Boolean = false

    /** An activity moved to another display: plug-in resources follow its metrics. */
    fun onDisplayChanged(): Unit {}

    fun initPlugins(process: ((Boolean) -> Unit)?, firstTimeClose: Boolean): Unit {}

    /**
     * Unlike the other defaults, this method and the resources, applicationContext and application
     * getters throw a plain Exception, so callers must run after a real implementation is set or
     * catch it.
     */
    fun getPluginResources(activity: Activity, hostResources: Resources?): Resources? =
        throw Exception("ISmall not initialize")

    fun dispatchEvent(event: Any?): Unit {}

    fun setTimeoutMillis(timeoutMillis: Long) {}

    fun startIntent(intent: Intent, dispatchInUIThread: Boolean) {}

    val resources: Resources?
        get() = throw Exception("ISmall not initialize")

    val sdkVersion: String
        get() = ""

    val applicationContext: Context?
        get() = throw Exception("ISmall not initialize， getApplicationContext")

    val application: Application?
        get() = throw Exception("ISmall not initialize")

    fun onConfigurationChanged(config: Configuration?) {
    }

    fun release() {}
}
