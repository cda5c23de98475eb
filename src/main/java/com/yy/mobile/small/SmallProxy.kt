/*
 * Static facade that forwards each call to a replaceable ISmall, exposed through @JvmStatic for
 * Java callers. Until setImpl runs, the ISmall defaults apply: checks return false, queries return
 * null, actions do nothing and the resource and context getters throw. Suffixed names such as
 * query2, register2 and startAction3 still map one-to-one onto ISmall methods.
 */
package com.yy.mobile.small

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.view.ViewGroup

object SmallProxy {

    /**
     * Anonymous ISmall with no overrides. Each forwarding member reads this field at call time, so
     * calls made before setImpl get the defaults and later calls get the replacement.
     */
    private var impl: ISmall = object: ISmall {  }
    private val TAG = "SmallProxy"

    @JvmStatic
    fun getApplicationContext2(): Context? = impl.applicationContext


    @JvmStatic
    fun setImpl(smallImpl: ISmall): Unit {
        SmallProxy.impl = smallImpl
    }

    @JvmStatic
    fun onDisplayChanged(): Unit = impl.onDisplayChanged()

    @JvmStatic
    fun isPluginReady(pluginId: String): Boolean {
        return impl.isPluginReady(pluginId)
    }

    @JvmStatic
    fun isPluginLoaded2(pluginId: String): Boolean {
        return impl.isPluginLoaded(pluginId)
    }

    @JvmStatic
    fun isPluginActive2(pluginId: String): Boolean {
        return impl.isPluginActive(pluginId)
    }

    @JvmStatic
    val sdkVersion: String
        get() {
            // Empty string with the default impl.
            return impl.sdkVersion
        }

    @JvmStatic
    fun release(): Unit {
        impl.release()
    }

    @JvmStatic
    fun setTimeoutMillis(timeoutMillis: Long) {
        impl.setTimeoutMillis(timeoutMillis)
    }

    @JvmStatic
    fun <T> unregister2(clazz: Class<T>): Unit {
        impl.unregister(clazz)
    }

    @JvmStatic
    val resources: Resources?
        get() = impl.resources

    @JvmStatic
    fun dispatchEvent(event: Any?): Unit = impl.run {
        // impl.run only scopes the call; the result is the Unit from ISmall.dispatchEvent.
        impl.dispatchEvent(event)
    }

    @JvmStatic
    val application: Application?
        get() {
            return impl.application
        }

    @JvmStatic
    fun initPlugins(process: ((Boolean) -> Unit)?, firstTimeClose: Boolean): Unit = impl.run {
        initPlugins(process, firstTimeClose)
    }

    @JvmStatic
    fun loadPlugins(loadMode: List<Int>, process: ((Boolean) -> Unit)?): Unit = impl.run {
        // Convenience overload that selects by load modes only, passing an empty plugin id list.
        loadPlugins(loadMode, listOf(), process)
    }

    @JvmStatic
    fun loadPlugins(loadMode: List<Int>, pluginsId: List<String>, process: ((Boolean) -> Unit)?): Unit = impl.run {
        loadPlugins(loadMode, pluginsId, process)
    }

    @JvmStatic
    fun startAction3(intent: Intent, activity: Activity?): Unit {
        // Same as startAction2 with no parent view.
        impl.startAction(intent, activity, null)
    }

    @JvmStatic
    fun startAction2(intent: Intent, activity: Activity?, group: ViewGroup?): Unit {
        impl.startAction(intent, activity, group)
    }

    @JvmStatic
    fun startIntent(intent: Intent, dispatchInUIThread: Boolean) {
        impl.startIntent(intent, dispatchInUIThread)
    }

    @JvmStatic
    fun <T : Any> register2(clazz: Class<T>, obj: T): Unit {
        impl.register(clazz, obj)
    }

    @JvmStatic
    fun <T> query2(clazz: Class<T>): T? {
        return impl.query(clazz)
    }

    @JvmStatic
    fun loadPlugin(pluginId: String, process: ((Boolean) -> Unit)?): Any = impl.run {
        // The declared Any result is always the Unit returned by ISmall.loadPlugin.
        loadPlugin(pluginId, process)
    }

    @JvmStatic
    fun getPluginResources(activity: Activity, hostResources: Resources?): Resources? = impl.run {
        // Throws with the default impl; otherwise returns whatever the implementation derives from
        // the activity and the host resources.
        impl.getPluginResources(activity, hostResources)
    }

    @JvmStatic
    fun onConfigurationChanged(config: Configuration?): Unit {
        impl.onConfigurationChanged(config)
    }
}
