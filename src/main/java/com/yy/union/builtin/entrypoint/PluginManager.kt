/*
 * Adapts the plugin manager interface to SmallProxy through one enum instance: each call forwards
 * to a SmallProxy method and no state is kept here; SmallImpl passes this instance to the entry
 * points when it starts their initialization.
 */
package com.yy.union.builtin.entrypoint

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.small.SmallProxy

internal enum class PluginManager : IPluginManager {
    INSTANCE;

    override fun <T : Any?> query(aClass: Class<T>): T? {
        return SmallProxy.query2(aClass)
    }

    override fun <T : Any> register(aClass: Class<T>, t: T) {
        SmallProxy.register2(aClass, t)
    }

    override fun startAction(intent: Intent?, activity: Activity?) {
        // A null intent makes the call do nothing, even when an activity is given.
        intent?.let {
            SmallProxy.startAction3(it, activity)
        }
    }

    override fun <T : Any?> unregister(aClass: Class<T>) {
        SmallProxy.unregister2(aClass)
    }

    override fun startAction(intent: Intent?, activity: Activity?, viewGroup: ViewGroup?) {
        intent?.let {
            SmallProxy.startAction2(it, activity, viewGroup)
        }
    }

    override fun getLibraryPath(plugin: String): String {
        return ""
    }

}
