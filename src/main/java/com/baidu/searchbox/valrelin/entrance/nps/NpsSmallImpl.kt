/*
 * Implements the ISmall plugin facade on the NPS loader. Each plugin id is first mapped through
 * NpsSmallMappingProxy, and an id with a null or empty mapping counts as unknown. Checks, loading
 * and actions then go to NpsPluginLoaderProxy. Construction builds the wrapped context, resource
 * manager and package manager from the host Application and publishes the last two to their
 * factories. A synchronized map serves as an object registry.
 */
package com.baidu.searchbox.valrelin.entrance.nps

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.view.ViewGroup
import com.baidu.searchbox.valrelin.entrance.nps.pm.YYNpsPackageManager
import com.baidu.searchbox.valrelin.entrance.nps.pm.YYNpsPmFactory
import com.baidu.searchbox.valrelin.entrance.nps.resource.YYResourcesFactory
import com.baidu.searchbox.valrelin.entrance.nps.resource.YYResourcesManager
import com.baidu.searchbox.valrelin.entrance.nps.util.FileUtils
import com.yy.mobile.nps.pluginmanager.NpsPluginLoaderProxy
import com.yy.mobile.nps.pluginmanager.NpsSmallMappingProxy
import com.yy.mobile.small.ISmall
import com.yy.mobile.util.log.MLog

class NpsSmallImpl(hostApplication: Application, entranceClassLoader: ClassLoader, pluginResources: Resources) :
    ISmall {

    //原Application的实现类
    private val hostApplication: Application

    //包装宿主 Application 的上下文对象
    private val mobileApp: YYNpsMobileApp

    //自定义的资源管理器
    private val resourcesManager: YYResourcesManager

    //通过 register 注册的对象，以 Class 为键
    private val pluginObjects = mutableMapOf<Any, Any>()

    private val packageManager: YYNpsPackageManager

    init {
        this.hostApplication = hostApplication
        mobileApp = YYNpsMobileApp(hostApplication)//将源Application 包裹传递给这个类
        resourcesManager = YYResourcesManager(hostApplication, pluginResources)//将源资源 包裹传递给这个类
        // The package manager wraps the host's system PackageManager together with the host
        // package name.
        packageManager = YYNpsPackageManager(hostApplication.packageManager, hostApplication.packageName)

        //保存资源管理器和包管理器的引用
        YYResourcesFactory.setResourcesManager(resourcesManager)
        // Publishing here is what lets YYNpsMobileApp.getPackageManager, which reads
        // YYNpsPmFactory, return the instance built above, so this must run before that context is
        // asked for one.
        YYNpsPmFactory.setPackageManager(packageManager)


    }

    override val application: Application get() {
        return hostApplication
    }

    override fun release() {
        resourcesManager.getResources()
    }

    override val resources: Resources get() {
        return resourcesManager.getResources()
    }

    /**
     * Callers get the wrapper rather than the host Application, so package manager, resource and
     * inflater lookups go through YYNpsMobileApp's overrides.
     */
    override val applicationContext: Context get() {
        return mobileApp
    }

    /**
     * An id with no mapping gives false without asking the loader; otherwise the loader's answer
     * for the mapped id is logged and returned.
     */
    override fun isPluginActive(pluginId: String): Boolean {
        val realPluginId = NpsSmallMappingProxy.mapSmallPluginId(pluginId)
        if (TextUtils.isEmpty(realPluginId)) {
            MLog.info(TAG, "isPluginActive $pluginId not found in npsPlugins")
            return false
        }
        val result = NpsPluginLoaderProxy.isPluginActive(realPluginId)
        MLog.info(TAG, "isPluginActive $pluginId $realPluginId isLoaded $result")
        return result
    }

    override fun isPluginLoaded(pluginId: String): Boolean {
        return isPluginActive(pluginId)
    }

    /**
     * The entry is cast to T unchecked; register's type check keeps entries matching their keys,
     * and an absent key gives null.
     */
    override fun <T> query(clazz: Class<T>): T? {
        // Register, query and unregister all lock the map itself, so calls from different threads
        // do not interleave.
        synchronized(pluginObjects) {
            return pluginObjects[clazz]?.let {
                it as T
            }
        }
    }

    override fun <T : Any> register(clazz: Class<T>, obj: T) {
        // Throws IllegalArgumentException when obj is not an instance of clazz; registering the
        // same class again replaces the earlier object.
        require(clazz.isAssignableFrom(obj.javaClass)) { "obj (Type: ${obj.javaClass}) is not an instance of $clazz" }
        synchronized(pluginObjects) {
            pluginObjects[clazz] = obj
        }
    }

    override fun startAction(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        NpsPluginLoaderProxy.startAction(intent, activity, parentView)
    }

    override fun <T> unregister(clazz: Class<T>) {
        synchronized(pluginObjects) {
            pluginObjects.remove(clazz)
        }
    }

    override val sdkVersion: String get() {
        val diskPath =
            FileUtils.getBundleNativeLibDir(
                mobileApp,
                YYLIB_PACKAGE
            ).absolutePath
        return diskPath
    }

    override fun startIntent(intent: Intent, forResult: Boolean) {
        NpsPluginLoaderProxy.startAction(intent)
    }

    override fun loadPlugins(
        loadMode: List<Int>, pluginsId: List<String>, result: ((Boolean) -> Unit)?
    ) {
        result?.invoke(true)
    }

    override fun loadPlugin(pluginId: String, result: ((Boolean) -> Unit)?) {
        MLog.info(TAG, "addLoadPluginRequest $pluginId")
        // Active plugins report success at once, so only inactive ones reach the mapping and
        // loader below.
        if (isPluginActive(pluginId) == true) {
            result?.invoke(true)
            return
        }
        val realPluginId = NpsSmallMappingProxy.mapSmallPluginId(pluginId)
        if (TextUtils.isEmpty(realPluginId)) {
            MLog.info(TAG, "addLoadPluginRequest not found pluginId $pluginId")
            result?.invoke(false)
            return
        }
        // Loading is asynchronous; the loader's result is logged and then handed to the caller's
        // callback.
        NpsPluginLoaderProxy.loadPlugin(realPluginId) {
            MLog.info(TAG, "addLoadPluginRequest $pluginId ${it}")
            result?.invoke(it)
        }
    }

    override fun initPlugins(callback: ((Boolean) -> Unit)?, fromHostAttach: Boolean) {
        NpsPluginLoaderProxy.initPlugins(callback)
    }

    /**
     * Readiness depends only on the id having a non-empty mapping; the loader is not consulted.
     */
    override fun isPluginReady(pluginId: String): Boolean {
        val realPluginId = NpsSmallMappingProxy.mapSmallPluginId(pluginId)
        if (TextUtils.isEmpty(realPluginId)) {
            MLog.info(TAG, "isPluginShouldRun $pluginId not found in npsPlugins")
            return false
        }
        return true
    }

    override fun getPluginResources(forActivity: Activity, superResources: Resources?): Resources {
        // The resource manager decides from the activity and the resources its superclass would
        // return.
        return resourcesManager.checkActivityResources(forActivity, superResources)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        resourcesManager.applyConfiguration(newConfig)
    }
    companion object {
        const val TAG = "NpsSmallImpl"

        /**
         * ENTRANCE_PACKAGE is the package YYNpsMobileApp passes to NPSApplication; YYLIB_PACKAGE
         * selects the bundle whose native library directory path sdkVersion returns.
         */
        const val ENTRANCE_PACKAGE = "com.baidu.searchbox.valrelin.entrance"
        const val EXTLIB_PACKAGE = "com.baidu.searchbox.valrelin.extlib"
        const val YYLIB_PACKAGE = "com.baidu.searchbox.valrelin.yylib"
        const val GAME_PACKAGE = "com.baidu.searchbox.valrelin.game"
        const val LIVEROOM_PACKAGE = "com.baidu.searchbox.valrelin.liveroom"
        const val INTERACTION_PACKAGE = "com.baidu.searchbox.valrelin.interaction"
        const val CREATELIVE_PACKAGE = "com.baidu.searchbox.valrelin.createlive"

        const val FFMPEG_LIB_NAME = "libcyber-ffmpeg.so"
        const val SSL_LIB_NAME = "libssl.1.1.1j.so"
        const val CRYPTO_LIB_NAME = "libcrypto.1.1.1j.so"
    }
}
