/*
 * Implements ISmall for plugins that are built into the app rather than loaded at run time:
 * resources and context all come from the application, every plugin is reported loaded, active and
 * ready, and load requests succeed at once. Starting an action or an intent goes to the
 * entry-point helper's mainEntry, which calls its own entry point and then each listed one.
 * initPlugins starts the entry points' initialization and records the delay-load flag; the
 * remaining members defer to the interface's defaults.
 */
package com.yy.union.builtin.entrypoint

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.view.ViewGroup

import com.yy.mobile.small.IPluginUpdater
import com.yy.mobile.small.ISmall
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.demo.entrypoint.PluginUpdaterImpl

internal class SmallImpl (override val application: Application) : ISmall {
    companion object {
        const val TAG = "SmallImpl"

        const val PACKAGE_NAME = "com.yy.union.demo"

        /**
         * Shared by all instances and written only by initPlugins; Java callers reach it through
         * static accessors.
         */
        @JvmStatic
        var isDelayLoad = false
    }

    private val mResources: Resources = application.resources

    override val resources: Resources
        get() = mResources

    /**
     * Ignores both arguments and returns the application's resources for every activity.
     */
    override fun getPluginResources(activity: Activity, resources: Resources?): Resources {
        return mResources
    }

    fun createPluginUpdater(): IPluginUpdater {
        return PluginUpdaterImpl()
    }

    override val applicationContext: Context get() {
        return application
    }

    override fun <T> query(clazz: Class<T>): T? {
        return super.query(clazz)
    }

    override fun <T : Any> register(clazz: Class<T>, obj: T) {
        super.register(clazz, obj)
    }

    override fun startAction(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        PluginEntryPointHelper.INSTANCE.mainEntry(intent, activity, parentView)
    }

    override fun <T> unregister(clazz: Class<T>) {
        super.unregister(clazz)
    }

    override val sdkVersion: String get() {
        return super.sdkVersion
    }

    override fun dispatchEvent(eventArgs: Any?) {
        super.dispatchEvent(eventArgs)
    }

    override fun setTimeoutMillis(l: Long) {
        super.setTimeoutMillis(l)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The activity flag is not used, and mainEntry gets neither an activity nor a parent view.
     */
    override fun startIntent(intent: Intent, activity: Boolean) {
        PluginEntryPointHelper.INSTANCE.mainEntry(intent, null, null)
    }

    override fun initPlugins(callback: ((success: Boolean) -> Unit)?, delayLoad: Boolean) {
        MLog.info(TAG, "loadDelayPlugins, $delayLoad")
        isDelayLoad = delayLoad
        // Calls initializeEntryPoints directly, skipping the hasInit check, so selfEp is not
        // initialized here. Each call starts the entry points' initialize again. The work is
        // posted to the executor and then launched as a coroutine, so it finishes after this
        // returns; the callback hears when it has.
        YYTaskExecutor.execute(Runnable {
            // The completion cause is null when the job ends normally, so the callback gets true,
            // and false if the job failed or was cancelled.
            PluginEntryPointHelper.INSTANCE.initializeEntryPoints(PluginManager.INSTANCE)
                .invokeOnCompletion { callback?.invoke(it == null) }
        })
    }

    // Plugins are built in, so loading always reports success right away.
    override fun loadPlugins(loadMode: List<Int>, pluginsId: List<String>, callback: ((success: Boolean) -> Unit)?) {
        callback?.let {
            it(true)
        }
    }

    override fun loadPlugin(pluginId: String, callback: ((success: Boolean) -> Unit)?) {
        callback?.let {
            it(true)
        }
    }

    /**
     * Any id, known or not, counts as loaded; the active and ready checks below answer the same
     * way.
     */
    override fun isPluginLoaded(pluginId: String): Boolean {
        return true
    }

    override fun isPluginActive(pluginId: String): Boolean {
        return true
    }

    override fun isPluginReady(pluginId: String): Boolean {
        return true
    }

    override fun release() {
        super.release()
    }

}
