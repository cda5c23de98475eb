/*
 * Keeps one registry that maps plugin instances to their configs and drives their lifecycle.
 * Callers fill a Builder and pass it to init. init adopts the builder's plugin map, adds the
 * internal plugin, and publishes the map and an executor source to BaseContext through listeners.
 * initAndStartPlugins then runs init and start on each plugin. Start, stop and lookup by class, as
 * well as later registration, all search the same map, in HashMap order, so no plugin order is
 * guaranteed.
 */
package com.yy.booster

import android.app.Application
import com.yy.booster.base.BaseContext
import com.yy.booster.base.LoadBasicExecutorListener
import com.yy.booster.base.LoadPluginsMapListener
import com.yy.booster.base.config.IConfig
import com.yy.booster.base.log.BoosterLog
import com.yy.booster.base.log.ILogger
import com.yy.booster.base.plugin.BasePlugin
import com.yy.booster.base.plugin.IPlugin
import com.yy.booster.base.plugin.InternalConfig
import com.yy.booster.base.plugin.InternalPlugin
import com.yy.booster.base.report.IReport
import java.util.concurrent.DefaultThreadFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.reflect.KClass

object Booster {
    private val TAG: String = "Booster"

    /**
     * Keyed by plugin instance; every lookup by class scans the keys and takes the first one whose
     * runtime class matches exactly.
     */
    private var pluginConfigMap = HashMap<BasePlugin<*>, IConfig>()
    private var initialized = false
    fun init(mBuilder: Builder) {
        initialized = true
        // Adopts the builder's own HashMap rather than a copy, so later registrations also show up
        // through the builder.
        pluginConfigMap = mBuilder.getPluginConfigs()
        // Throws NullPointerException when setApplication was never called on the builder.
        BaseContext.application = mBuilder.getApplication()!!
        BaseContext.debug = mBuilder.isDebuggable()
        pluginConfigMap[InternalPlugin()] = InternalConfig()
        // The listener reads the field on each call, so BaseContext.getConfig sees plugins
        // registered after init.
        BaseContext.pluginsMapListener = object : LoadPluginsMapListener {
            override fun getPluginsMap(): HashMap<BasePlugin<*>, IConfig> {
                return pluginConfigMap
            }
        }
        BaseContext.basicExecutorListener = object : LoadBasicExecutorListener {
            override fun getExecutor(): Executor {
                // Creates the executor lazily on the first request and stores it in the builder,
                // so later calls reuse the same single-thread executor.
                if (mBuilder.getExecutor() == null) {
                    val basicExecutor = Executors.newSingleThreadExecutor(DefaultThreadFactory("booster"))
                    mBuilder.setExecutor(basicExecutor)
                }
                val executor = mBuilder.getExecutor()
                if (executor != null) {
                    return executor
                } else {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Runs init and then start for each plugin before moving to the next, including the internal
     * plugin that init added.
     */
    fun initAndStartPlugins() {
        pluginConfigMap.keys.forEach {
            it.init()
            it.start()
        }
    }

    fun stopAllPlugins() {
        pluginConfigMap.keys.forEach { it.stop() }
    }

    fun destroyAllPlugins() {
        pluginConfigMap.keys.forEach { it.destroy() }
    }

    /**
     * Matches the exact runtime class, so a subclass instance is not found; an unknown class only
     * logs an error.
     */
    fun stopPlugin(pluginClazz: KClass<out BasePlugin<*>>) {
        val plugin =
            pluginConfigMap.keys.find {
                it::class == pluginClazz
            }

        if (plugin == null) {
            BoosterLog.error(TAG, "plugin stop :" + pluginClazz + " is not registered")
            return
        } else {
            plugin.stop()
        }
    }

    fun startPlugin(pluginClazz: KClass<out BasePlugin<*>>) {
        val plugin =
            pluginConfigMap.keys.find {
                it::class == pluginClazz
            }

        if (plugin == null) {
            BoosterLog.error(TAG, "plugin :" + pluginClazz + " is not registered")
            return
        } else {
            plugin.start()
        }
    }

    /**
     * Returns null when no registered plugin has exactly this class.
     */
    fun getPlugin(pluginClazz: KClass<out BasePlugin<*>>): IPlugin? {
        val plugin =
            pluginConfigMap.keys.find {
                it::class == pluginClazz
            }
        return plugin
    }

    /**
     * Call after init, because init replaces pluginConfigMap. A plugin whose class is already
     * present is logged and ignored; otherwise it gets its config and is initialized and started
     * at once.
     */
    fun <T : IConfig> registerPlugin(plugin: BasePlugin<T>, mConfig: T) {
        val theSamePlugin =
            pluginConfigMap.keys.find {
                it::class == plugin::class
            }
        if (theSamePlugin != null) {
            BoosterLog.error(tag = TAG, msg = plugin.javaClass.toString() + " is already registered")
            return
        } else {
            plugin.config = mConfig
            pluginConfigMap[plugin] = mConfig
            plugin.init()
            plugin.start()
        }
    }

    class Builder {
        private val pluginConfigs = HashMap<BasePlugin<*>, IConfig>()
        private var reporter: IReport? = null
        private var application: Application? = null
        private var debuggable: Boolean = false
        private var executor: Executor? = null

        /**
         * Sets the plugin's config immediately; unlike registerPlugin, it does not check for
         * another plugin of the same class.
         */
        fun <T : IConfig> addPlugin(mPlugin: BasePlugin<T>, mConfig: T): Builder {
            mPlugin.config = mConfig
            pluginConfigs[mPlugin] = mConfig
            return self()
        }

        fun getApplication(): Application? {
            return application
        }

        fun getExecutor(): Executor? {
            return executor
        }

        fun getPluginConfigs(): HashMap<BasePlugin<*>, IConfig> {
            return pluginConfigs
        }

        fun getReporter(): IReport? {
            return reporter
        }

        fun isDebuggable(): Boolean {
            return debuggable
        }

        fun setApplication(mApplication: Application): Builder {
            this.application = mApplication
            return self()
        }

        fun setDebuggable(mDebuggable: Boolean): Builder {
            this.debuggable = mDebuggable
            return self()
        }

        fun setExecutor(mExecutor: Executor): Builder {
            this.executor = mExecutor
            return self()
        }

        /**
         * Writes straight into BaseContext, so the logger takes effect before init runs.
         */
        fun setLogger(mLog: ILogger): Builder {
            BaseContext.logger = mLog
            return self()
        }

        /**
         * Kept in the builder and also set on BaseContext at once, before init.
         */
        fun setReporter(reporter: IReport): Builder {
            this.reporter = reporter
            BaseContext.reporter = reporter
            return self()
        }

        fun self(): Builder {
            return this
        }
    }
}
