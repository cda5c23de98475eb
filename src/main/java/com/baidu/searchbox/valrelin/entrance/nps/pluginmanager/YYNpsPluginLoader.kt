/*
 * Loads plugin packages into the host app on demand and tracks which of them are active. A load
 * request goes through loadPluginInner, which registers the caller's callback under the package
 * name and installs the package through PluginInstallActionUtils. It then, on a background thread,
 * loads any native libraries, merges the plugin code with PluginMerger, and creates and
 * initializes the plugin's NpsPluginEntryPoint. The result of a started load reaches every waiting
 * callback and every state listener through notifyCallbacks on the main dispatcher. The yylib
 * package has its own path with an A/B-tested delay and up to three timed attempts, and
 * preMergePlugins can install and merge packages ahead of any load request.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pluginmanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup

import androidx.core.util.Consumer

import com.baidu.searchbox.valrelin.entrance.NpsPluginEntryPoint
import com.baidu.searchbox.valrelin.entrance.YYPatchHelper
import com.baidu.searchbox.valrelin.entrance.init.hiido.HandlerEx
import com.baidu.searchbox.valrelin.entrance.init.union.PluginStateUtils
import com.baidu.searchbox.valrelin.entrance.nps.PluginDelayAbTestUtils
import com.baidu.searchbox.valrelin.entrance.nps.classloader.ClassLoaderMergeUtils
import com.baidu.searchbox.valrelin.entrance.nps.resource.YYResourcesFactory
import com.baidu.searchbox.valrelin.entrance.nps.util.FileUtils
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.BAIJIAHAO
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.init.InitSource
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.utils.runOnDefaultThread
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.PluginInfo
import com.yy.mobile.internal.yy2union.PluginLoadInfo
import com.yy.mobile.internal.yy2union.YY2UnionNotifyAction
import com.yy.mobile.nps.pluginmanager.INpsPluginLoader
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

import dalvik.system.BaseDexClassLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * parentClassLoader is the loader that plugin code is merged into, and the one through which each
 * plugin's entry point class is looked up.
 */
class YYNpsPluginLoader(private val context: Context, private val parentClassLoader: ClassLoader) : INpsPluginLoader {

    private val logTag = "YYNpsPluginLoader"
    //插件及插件入口
    private val entryPoints = mutableListOf<IPluginEntryPoint>(NpsPluginEntryPoint.INSTANCE)
    //同一插件可注册多个加载回调
    private val loadCallbacks: MutableMap<String, MutableList<(Boolean) -> Unit>> = mutableMapOf()
    //同一插件可注册多个回调
    private val installCallbacks: MutableMap<String, MutableList<(Boolean) -> Unit>> = mutableMapOf()
    /**
     * Packages counted as loaded. It is seeded with the entrance package, so isPluginActive
     * reports that package without any load; within this class only loadPluginInThread adds to it.
     */
    private val activePlugins = mutableListOf("com.baidu.searchbox.valrelin.entrance")
    /**
     * Listeners told of every load result for any package; registerPluginListener keeps duplicates
     * out.
     */
    private val pluginStateListeners = mutableListOf<((String, Boolean) -> Unit)>()
    /**
     * Packages that preMergePlugins may install and merge early, taking only those whose current
     * install state is 0.
     */
    private val preloadPackages = arrayOf("com.baidu.searchbox.valrelin.yylib",
            "com.baidu.searchbox.valrelin.liveroom",
            "com.baidu.searchbox.valrelin.game")
    /**
     * Packages whose bundled APK goes to PluginMerger.tryOptDexUpperAndP each time preMergePlugins
     * does not return early.
     */
    private val bundlePackages = arrayOf("com.baidu.searchbox.valrelin.entrance")
    /**
     * True while a delayed yylib load is posted or running, so later tryLoadYYLib calls queue
     * their callback instead of posting a second load.
     */
    private var yyLibLoading = false
    /**
     * Callbacks waiting for the delayed yylib load. Null entries are kept and skipped on delivery,
     * and the list is cleared after each delivery.
     */
    private val delayedCallbacks = mutableListOf<((Boolean) -> Unit)?>()
    private var delayLoadDone: Boolean? = null

    /**
     * Only the extlib package needs native libraries here: thunder is loaded unless the flavor is
     * MOBILEBAI or BAIJIAHAO, venusjni is always loaded for it, and other packages load none. This
     * runs before the merge in loadPluginInThread, so a library load error is reported with the
     * starting error code 2.
     */
    private fun loadExtLibs(pkgName: String) {
        when (pkgName) {
            "com.baidu.searchbox.valrelin.extlib" -> {
                if (!(Spdt.currentFlavor is MOBILEBAI || Spdt.currentFlavor is BAIJIAHAO)) {
                    loadNativeLib("thunder")
                }
                loadNativeLib("venusjni")
            }
            else -> {
            }
        }
    }

    /**
     * Drops both waiting lists for the package without invoking them; both maps are guarded by the
     * loadCallbacks monitor.
     */
    private fun clearCallbacks(pkgName: String) {
        synchronized(loadCallbacks) {
            loadCallbacks.remove(pkgName)
            installCallbacks.remove(pkgName)
        }
    }

    /**
     * Checks membership in activePlugins only, so a package whose load is still in flight reports
     * false here but true from isPluginLoading.
     */
    override fun isPluginActive(pkgName: String): Boolean {
        return activePlugins.contains(pkgName)
    }

    override fun isPluginLoaded(pkgName: String): Boolean {
        return activePlugins.contains(pkgName)
    }

    /**
     * Hands the intent, activity and parent to every registered entry point in registration order,
     * starting with the built-in NpsPluginEntryPoint. A null intent logs an empty action but is
     * still dispatched.
     */
    override fun startAction(intent: Intent?, activity: Activity?, parent: ViewGroup?) {
        val action = intent?.action ?: ""
        MLog.info(logTag, "startAction $action")
        synchronized(entryPoints) {
            entryPoints.forEach {
                it.mainEntry(intent, activity, parent)
            }
        }
    }

    /**
     * Main-thread gate for loading yylib. In debuggable builds with the only_load_minilib
     * preference set, it reports false without loading. Otherwise a delay value above 0 queues the
     * callback and, if no delayed load is pending, posts one load that many seconds later: a value
     * of 3 posts after 3000 ms, and callbacks queued meanwhile get the same result. A value of 0
     * or less loads at once.
     */
    private fun tryLoadYYLib(callback: ((Boolean) -> Unit)?) {
        if ((BasicConfig.getInstance().isDebuggable && CommonPref.getInstance().getBoolean("only_load_minilib", false))) {
            MLog.debug(logTag, "only_load_minilib is true, 只加载极小包")
            callback?.invoke(false)
        } else {
            val delayValue = PluginDelayAbTestUtils.getDelayLoadValue()
            MLog.debug(logTag, "yy_sdk_plugin_delay_load is $delayValue")
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("delayYYLib", mapOf(Pair("delay", delayValue)), null)
            if (delayValue > 0) {
                if (yyLibLoading) {
                    MLog.debug(logTag, "delaying")
                    delayedCallbacks.add(callback)
                } else {
                    MLog.debug(logTag, "executor load YY lib is $delayValue")
                    yyLibLoading = true
                    delayedCallbacks.add(callback)
                    // The delay is read again here, so the posted delay follows the current value
                    // rather than delayValue.
                    HandlerEx.postMain({
                        loadYYlib { result ->
                            MLog.debug(logTag, "load yy lib complete")
                            // Every queued callback receives the single load result, and then the
                            // queue is emptied for the next delayed load.
                            yyLibLoading = false
                            delayedCallbacks.forEach {
                                it?.invoke(result)
                            }
                            delayedCallbacks.clear()
                        }
                    }, PluginDelayAbTestUtils.getDelayLoadValue() * 1000L)
                }
            } else {
                loadYYlib(callback)
            }
        }

    }

    private fun loadNativeLib(libraryName: String) {
        MLog.info(logTag, "loadBefore: $libraryName")
        System.loadLibrary(libraryName)
    }


    /**
     * Runs once for each bundled package, using the path of the APK that FileUtils returns for it.
     */
    private fun mergeBundledPlugins() {
        for (pkg in bundlePackages) {
            val apk = FileUtils.getBundleApk(context, pkg)
            val apkPath = apk.path
            PluginMerger.tryOptDexUpperAndP(pkg, apkPath)
        }
    }

    //com.baidu.searchbox.valrelin.yylib
    private fun loadYYlib(callback: ((Boolean) -> Unit)?) {
        // Starts the retry chain with a 5 second gap, 3 attempts and retryTime 1 in the report
        // map; the final result reaches callback once.
        loadDelayPluginsWithRetry(5, 3, { result ->
            callback?.invoke(result)
            MLog.info(logTag, "loadDelayPlugins complete")
        }, mutableMapOf<String, String>(Pair("retryTime", 1.toString())))
    }

    /**
     * Retries a failed yylib load on the main handler. Each failure lowers retryCount by one and,
     * while retries remain, posts another attempt retryDelaySeconds later with retryTime one
     * higher. Trace from loadYYlib: attempt 1 fails, 2 remain, retry after 5000 ms with retryTime
     * 2; attempt 2 fails, 1 remains, retry with retryTime 3; attempt 3 fails, 0 remain, callback
     * gets false. Any success gives true at once.
     */
    private fun loadDelayPluginsWithRetry(retryDelaySeconds: Long = 5, retryCount: Int = 3, callback: (Boolean) -> Unit, reportInfo: MutableMap<String, String>) {
        // With both values at or below zero, it makes a single attempt through the public
        // loadPlugin, without report info.
        if (retryDelaySeconds <= 0 && retryCount <= 0) {
            MLog.info(logTag, "loadDelayPluginsWithRetry retryDelaySeconds<=0 && retryCount<=0")
            loadPlugin("com.baidu.searchbox.valrelin.yylib") { result ->
                callback.invoke(result)
                MLog.info(logTag, "loadDelayPlugins complete")
            }
        } else {
            loadPluginInner("com.baidu.searchbox.valrelin.yylib", reportInfo) { result ->
                if (!result) {
                    val remainRetryCount = retryCount - 1
                    MLog.info(logTag, "loadDelayPluginsWithRetry failed retryDelaySeconds:$retryDelaySeconds remainRetryCount:$remainRetryCount")
                    if (remainRetryCount > 0) {
                        // retryTime is parsed back from the report map, defaulting to 1, and a
                        // fresh map is built for the next attempt.
                        val retryTime = reportInfo["retryTime"]?.let {
                            Integer.parseInt(it)
                        } ?: 1
                        HandlerEx.postMain({
                            loadDelayPluginsWithRetry(retryDelaySeconds, remainRetryCount, callback, mutableMapOf<String, String>(Pair("retryTime", (retryTime + 1).toString())))
                        }, retryDelaySeconds * 1000)

                    } else {
                        callback.invoke(false)
                    }

                } else {
                    callback.invoke(true)
                }
            }
        }
    }

    /**
     * Each list is removed before it is invoked, so every waiting callback fires once per load.
     * Callbacks from addDelayCallback fire after those from loadPluginInner. Listeners are
     * notified after the loadCallbacks lock is released.
     */
    private fun notifyCallbacks(pkgName: String, result: Boolean) {
        synchronized(loadCallbacks) {
            val callbacks = loadCallbacks.remove(pkgName)
            callbacks?.forEach {
                it.invoke(result)
            }
            val installs = installCallbacks.remove(pkgName)
            installs?.forEach {
                it.invoke(result)
            }
        }

        notifyPluginStateListeners(pkgName, result)

    }

    /**
     * Installs and merges preload packages early. It returns at once when InitSource.source is 3.
     * Preload packages are checked only when the delay value is 0, and only those with install
     * state 0 are passed on. Bundled plugins are merged on every call that does not return early,
     * whatever the delay.
     */
    fun preMergePlugins() {
        if (InitSource.source == 3) {
            MLog.info(logTag, "preMergePlugin from create live,return")
            return
        }
        if (PluginDelayAbTestUtils.getDelayLoadValue() == 0) {
            val installedPlugins = mutableListOf<String>()
            for (pkgName in preloadPackages) {
                val pluginState = PluginInstallActionUtils.currentPluginState(pkgName)
                MLog.info(logTag, "preMergePlugin check pkg:$pkgName pluginState:$pluginState")
                //只预合并已安装成功的插件
                if (pluginState != null && pluginState.pluginState == 0) {
                    installedPlugins.add(pkgName)
                }
            }
            if (installedPlugins.isEmpty()) {
                MLog.info(logTag, "preMergePlugin installedPlugins isEmpty,return!")
            } else {
                preMergeInstalledPlugins(installedPlugins)
            }
        }
        mergeBundledPlugins()
    }


    /**
     * Looks up $pkgName.NpsPluginEntryPoint through parentClassLoader, and loadPluginInThread
     * calls it only after PluginMerger.mergePlugin. The class must be an enum whose first constant
     * is the entry point; a non-enum class makes this return without registering anything.
     */
    private fun initPluginEntryPoint(pkgName: String) {
        val start = System.currentTimeMillis()
        val className = "$pkgName.NpsPluginEntryPoint"
        val clazz = parentClassLoader.loadClass(className)
        val entryPoint = when (clazz) {
            null -> return
            else -> {
                val values = clazz.enumConstants ?: return
                values[0] as IPluginEntryPoint
            }
        }
        // The entry point is registered before initialize and removed again if initialize throws,
        // so startAction never reaches one whose initialization failed. The error is rethrown for
        // loadPluginInThread to report.
        synchronized(entryPoints) {
            entryPoints.add(entryPoint)
        }
        try {
            entryPoint.initialize(NpsPluginManager.INSTANCE)
        } catch (th: Throwable) {
            synchronized(entryPoints) {
                entryPoints.remove(entryPoint)
            }
            throw th
        }
        val cost = System.currentTimeMillis() - start
        MLog.info(logTag, "initPlugin success $pkgName cost:$cost")
    }


    /**
     * Installs each package asynchronously and, on success, merges it on a new YYPreMergeThread,
     * off the install callback's thread. Install failures are only logged; merge failures are
     * reported as a failed plugin load end.
     */
    private fun preMergeInstalledPlugins(installedPlugins: MutableList<String>) {
        for (pkgName in installedPlugins) {
            val startInstall = System.currentTimeMillis()
            installPluginAsync(pkgName, Consumer {
                val installResult = it.first
                val pkgInfo = it.second
                val cost = System.currentTimeMillis() - startInstall
                MLog.info(logTag, "preMergePlugin install pkg:$pkgName result:$installResult cost:$cost, pkgInfo = ${it.second}")
                if (installResult) {
                    val thread = Thread(Runnable {
                        val startMerge = System.currentTimeMillis()
                        try {
                            // pkgInfo is taken as non-null after a successful install; if it is
                            // null, the exception thrown here is caught below like any merge
                            // error.
                            PluginMerger.mergePlugin("preMergePlugin", pkgName, pkgInfo!!, parentClassLoader)
                            val cost = System.currentTimeMillis() - startMerge
                            MLog.info(logTag, "preMergePlugin success pkg:$pkgName cost:$cost")
                        } catch (th: Throwable) {
                            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.loadPluginEnd(pkgName, false)
                        }
                    }, "YYPreMergeThread")
                    thread.start()
                }
            })
        }
    }

    //回调安装结果及插件信息
    private fun installPlugin(pkgName: String, installedCallback: (Boolean, PluginInfo?) -> Unit) {
        // The result of installPluginAsync is passed through unchanged, success or not, together
        // with whatever PluginInfo came back, which may be null.
        val installCallBackWrapper: (Boolean, PluginInfo?) -> Unit = { installed, pkgInfo ->
            installedCallback(installed, pkgInfo)
        }
        try {
            val startInstall = System.currentTimeMillis()
            installPluginAsync(pkgName, Consumer {
                val installResult = it.first
                val pkgInfo = it.second
                val cost = System.currentTimeMillis() - startInstall
                if (!installResult) {
                    MLog.info(logTag, "install plugin $pkgName fail")
                    installCallBackWrapper(false, pkgInfo)
                } else {
                    MLog.info(logTag, "install plugin $pkgName success, cost:$cost")
                    installCallBackWrapper(true, pkgInfo)
                }
            })
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(logTag, "install plugin $pkgName error", e)
            installCallBackWrapper(false, null)
        }
    }

    /**
     * A package counts as loading while it has an entry in loadCallbacks. That entry exists from
     * the first loadPluginInner call until notifyCallbacks or clearCallbacks removes it.
     */
    fun isPluginLoading(pkgName: String): Boolean {
        synchronized(loadCallbacks){
            return loadCallbacks.containsKey(pkgName)
        }
    }

    private fun installPluginAsync(pkgName: String, consumer: Consumer<Pair<Boolean, PluginInfo?>>) {
        PluginInstallActionUtils.installPlugin(pkgName, consumer)
    }

    override fun initPlugins(initCallback: ((Boolean) -> Unit)?) = loadDelayPlugins(initCallback)

    /**
     * Answers true at once if yylib is already active. Otherwise it moves to the main thread
     * before calling tryLoadYYLib, because yyLibLoading and delayedCallbacks are read and written
     * there without a lock.
     */
    fun loadDelayPlugins(callback: ((Boolean) -> Unit)?) {
        if (isPluginActive("com.baidu.searchbox.valrelin.yylib")) {
            MLog.info(logTag, "loadDelayPlugins com.baidu.searchbox.valrelin.yylib has loaded")
            callback?.invoke(true)
            return
        }
        //tryLoadYYLib 需在主线程执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread {
                tryLoadYYLib(callback)
            }
        } else {
            tryLoadYYLib(callback)
        }
    }

    /**
     * Gets or creates the package's list. loadPluginInner calls it while already holding the
     * loadCallbacks monitor, which is fine because Kotlin synchronized is reentrant.
     */
    private fun addLoadCallback(pkgName: String, callback: (Boolean) -> Unit) {
        synchronized(loadCallbacks) {
            val callbacks = if (loadCallbacks.containsKey(pkgName)) {
                loadCallbacks[pkgName]!!
            } else {
                mutableListOf<(Boolean) -> Unit>().also {
                    loadCallbacks[pkgName] = it
                }
            }
            callbacks.add(callback)
        }
    }

    //加载yy插件dex
    private fun loadPluginDex(pkgName: String, pkgInfo: PluginInfo) {
        // Applies YYPatchHelper's patch first, then builds a loader over the plugin APK with the
        // system class loader as parent and no optimized directory, and hands both loaders to
        // ClassLoaderMergeUtils.
        val startLoadMerge = System.currentTimeMillis()
        YYPatchHelper.applyPatch(pkgName, parentClassLoader)
        val pluginClassLoader = BaseDexClassLoader(pkgInfo.apkPath, null, pkgInfo.nativeLibDir, ClassLoader.getSystemClassLoader())
        ClassLoaderMergeUtils.mergeClassLoadersByVersion(parentClassLoader, pluginClassLoader)
        val cost = System.currentTimeMillis() - startLoadMerge
        MLog.info(logTag, "loadPluginDex success $pkgName cost:$cost")
    }

    /**
     * Runs runnable directly when no lock is given. Otherwise it runs it inside synchronized on
     * mergeLock and logs the elapsed time, including any wait for the lock.
     */
    private fun startLock(from: String, mergeLock: Any?, runnable: () -> Unit) {
        if (mergeLock == null){
            runnable.invoke()
        } else {
            val start = System.currentTimeMillis()
            MLog.info(logTag, "startLock lock from:$from start")
            synchronized(mergeLock) {
                runnable.invoke()
            }
            MLog.info(logTag, "startLock lock from:$from end cost:${System.currentTimeMillis() - start}")
        }
    }

    //加载yy插件资源
    private fun loadPluginResource(pkgName: String, apkPath: String) {
        // The id returned by YYResourcesFactory.getResourceId is only logged.
        val startLoadResource = System.currentTimeMillis()
        YYResourcesFactory.getResourceId(pkgName, apkPath).also {
            val cost = System.currentTimeMillis() - startLoadResource
            MLog.info(logTag, "loadPluginResource $it $pkgName cost:$cost")
        }
    }

    override fun isPluginInstalled(pkgName: String): Boolean {
        return pkgName.let {
            PluginInstallActionUtils.isInstalled(it)
        }
    }


    /**
     * Each listener gets the package and the result. When reached from loadPluginInner, this runs
     * on the main dispatcher.
     */
    private fun notifyPluginStateListeners(pkgName: String, loaded: Boolean) {
        synchronized(pluginStateListeners) {
            pluginStateListeners.forEach {
                it.invoke(pkgName, loaded)
            }
        }
    }

    /**
     * Null listeners are ignored, and a listener already present, compared by equality, is not
     * added twice.
     */
    override fun registerPluginListener(listener: ((String, Boolean) -> Unit)?) {
        listener?.let {
            synchronized(pluginStateListeners) {
                if (!pluginStateListeners.contains(it)) {
                    pluginStateListeners.add(it)
                }
            }
        }
    }

    /**
     * Removes the callback from both the load list and the delay list of the package; a null
     * callback does nothing.
     */
    override fun removeLoadCallback(pkgName: String, callback: ((Boolean) -> Unit)?) {
        callback?.let {
            synchronized(loadCallbacks) {
                loadCallbacks[pkgName]?.remove(it)
                installCallbacks[pkgName]?.remove(it)
            }
        }
    }

    /**
     * Sends the load info to YY2UnionNotifyAction as event 1 with a JSON body, only when that API
     * is available. The info's first field is 0 after a successful load, 1 after a failed install,
     * and the error code otherwise.
     */
    private fun reportPluginLoadState(it: PluginLoadInfo) {
        MLog.info(logTag, "reportPluginLoadState:$it")
        InternalApiBridge.getApi(YY2UnionNotifyAction::class.java)?.let { api ->
            api.notifyEvent(1, JsonParser.toJson(it))
        }
    }

    override fun unregisterPluginListener(listener: ((String, Boolean) -> Unit)?) {
        listener?.let {
            synchronized(pluginStateListeners) {
                pluginStateListeners.remove(it)
            }
        }
    }

    /**
     * The params map is copied into a mutable map and becomes the report info, so a retryTime
     * entry in it is reported with the result.
     */
    override fun loadPlugin(pkgName: String, params: Map<String, String>?, callback: (Boolean) -> Unit) {
        this.loadPluginInner(pkgName, params?.toMutableMap(), callback)
    }

    override fun loadPlugin(pkgName: String, callback: ((Boolean) -> Unit)?) {
        this.loadPluginInner(pkgName, null) { callback?.invoke(it) }
    }

    /**
     * Adds to installCallbacks, which notifyCallbacks fires after the load callbacks. Unlike
     * loadPluginInner, it neither starts a load nor marks the package as loading.
     */
    fun addDelayCallback(pkgName: String, callback: ((Boolean) -> Unit)?) {
        callback?.let {
            synchronized(loadCallbacks) {
                val callbacks = if (installCallbacks.containsKey(pkgName)) {
                    installCallbacks[pkgName]!!
                } else {
                    mutableListOf<(Boolean) -> Unit>().also {
                        installCallbacks[pkgName] = it
                    }
                }
                callbacks.add(callback)
            }
        }
    }

    /**
     * Deduplicates concurrent loads. An active package answers true at once, and a package with a
     * waiting list only gains the callback; otherwise the callback starts a new list and the
     * install begins. The check and the registration share the loadCallbacks lock, so two callers
     * cannot both start an install for one package.
     */
    private fun loadPluginInner(pkgName: String, reportInfo: MutableMap<String, String>?, callback: (Boolean) -> Unit) {
        MLog.info(logTag, "loadPlugin $pkgName, reportInfo:$reportInfo, retrytime:${reportInfo?.get("retryTime")}, retrytimscount:${reportInfo?.get("retryTime")?.let { Integer.parseInt(it) }}")
        if (isPluginActive(pkgName)) {
            MLog.info(logTag, "loadPlugin $pkgName has loaded")
            callback.invoke(true)
            return
        }
        synchronized(loadCallbacks) {
            if (isPluginLoading(pkgName)) {
                MLog.info(logTag, "loadPlugin $pkgName is loading")
                addLoadCallback(pkgName, callback)
                return
            }
            addLoadCallback(pkgName, callback)
        }
        installPlugin(pkgName) { installed, pkgInfo ->
            MLog.info(logTag, "install plugin $pkgName finish -> $installed")
            // Every result, success or failure, reaches the waiting callbacks through
            // notifyCallbacks on the main dispatcher, whichever thread finished the work.
            val callBackWrapper: (Boolean) -> Unit = { result ->
                GlobalScope.launch(Dispatchers.Main) {
                    notifyCallbacks(pkgName, result)
                }
            }
            // An install success without PluginInfo is treated as a failure. Loading always runs
            // off the main thread, moving to the default thread only when called on the main
            // looper.
            if (installed && pkgInfo != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runOnDefaultThread {
                        loadPluginInThread(pkgName, pkgInfo, callBackWrapper, reportInfo)
                    }
                } else {
                    loadPluginInThread(pkgName, pkgInfo, callBackWrapper, reportInfo)
                }
            } else {
                //fail
                val retryTime = reportInfo?.get("retryTime")?.let {
                    Integer.parseInt(it)
                } ?: 1
                // An install failure is reported with code 1 and the retryTime from the report
                // info, or 1 when absent.
                reportPluginLoadState(PluginLoadInfo(1, retryTime, "", pkgName, pkgInfo?.logId
                        ?: ""))
                callBackWrapper(false)
            }
        }
    }

    /**
     * Loads native libraries for, merges, initializes and activates one installed plugin.
     * errorCodeHolder starts at 2 and is passed to PluginMerger.mergePlugin, which may change it;
     * it is set to 5 before entry point init. On failure, codes below 4 are reported as a failed
     * load end and 4 or more as a failed init end, and the code goes into the PluginLoadInfo.
     */
    private fun loadPluginInThread(pkgName: String, pkgInfo: PluginInfo, callback: ((Boolean) -> Unit), reportInfo: MutableMap<String, String>?) {
        var errorCode = 2
        val errorCodeHolder = mutableMapOf<String, Int>(Pair("code", errorCode))
        try {
            loadExtLibs(pkgName)
            PluginMerger.mergePlugin("loadPluginInThread", pkgName, pkgInfo, parentClassLoader, errorCodeHolder)
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.loadPlugin(pkgName)

            // From entry point init onward, any failure is attributed to the init stage.
            errorCodeHolder["code"] = 5
            initPluginEntryPoint(pkgName)
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.initPluginEnd(pkgName, true)

            // The package is added only after initialization succeeds, so isPluginActive never
            // reports one whose entry point failed to initialize.
            synchronized(activePlugins) {
                activePlugins.add(pkgName)
            }
            PluginStateUtils.markLoaded(pkgName)

            // The callback runs before the load state is reported; with callBackWrapper from
            // loadPluginInner, it only posts notifyCallbacks to the main dispatcher.
            callback.invoke(true)
            val retryTime = reportInfo?.get("retryTime")?.let {
                Integer.parseInt(it)
            } ?: 1
            reportPluginLoadState(PluginLoadInfo(0, retryTime, "", pkgName, pkgInfo.logId))
            MLog.info(logTag, "loadPluginInThread $pkgName success")
        } catch (th: Throwable) {
            MLog.errorWithThrowableTag(logTag, "loadPluginInThread error", th)
            errorCode = errorCodeHolder.get("code") ?: 2
            //loadplugin
            if (errorCode < 4) {
                DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.loadPluginEnd(pkgName, false)
            } else {//init
                DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.initPluginEnd(pkgName, false)
            }
            callback.invoke(false)
            val retryTime = reportInfo?.get("retryTime")?.let {
                Integer.parseInt(it)
            } ?: 1
            reportPluginLoadState(PluginLoadInfo(errorCode, retryTime, th.message ?: "", pkgName, pkgInfo.logId))
        }
    }

}
