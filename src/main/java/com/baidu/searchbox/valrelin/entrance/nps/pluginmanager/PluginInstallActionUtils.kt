/*
 * Runs plugin installs and loads through a lazily obtained install action, so that repeated
 * requests for one package share one install. installPluginInner, always posted to the main
 * thread, answers from the installedPlugins cache, queues the caller in pendingCallbacks while an
 * install is in flight, or starts the install. When the action reports a result, the result is
 * posted back to the main thread, every queued callback receives it, and the queue is dropped.
 * Stage events go to an optional completion-rate statistic and to the first caller's
 * PluginProcessCallBack. The load methods skip the queue and the cache.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pluginmanager

import androidx.core.util.Consumer
import com.baidu.searchbox.valrelin.entrance.init.union.PluginStateUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.PluginInfo
import com.yy.mobile.internal.yy2union.PluginProcessCallBack
import com.yy.mobile.internal.yy2union.YY2UnionPluginInstallAction
import com.yy.mobile.util.log.MLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.athena.util.toast.ToastUtil

object PluginInstallActionUtils {

    const val logTag = "PluginInstallActionUtils"
    /**
     * Set by obtainAction to a PluginInstallActionProxy wrapping the bridged action, and stays
     * null while the bridge returns none, so later calls try again.
     */
    private var cachedAction: YY2UnionPluginInstallAction? = null

    /**
     * A key mapped to null counts as not installed, because every check compares the value with
     * null. Entries are added only on a successful result, and nothing here removes them.
     */
    val installedPlugins = mutableMapOf<String, PluginInfo?>()
    /**
     * A key exists only while an install for that package is in flight. Its presence alone is what
     * sends later requests into the queue instead of starting a second install.
     */
    private val pendingCallbacks = mutableMapOf<String, MutableList<Consumer<Pair<Boolean, PluginInfo?>>>>()
    /**
     * Only ever added to, so it records every package for which an install was started, including
     * failed ones.
     */
    val installingPackages: HashSet<String> = hashSetOf()
    /**
     * Filled before the install starts, from the state records the action already holds for the
     * package.
     */
    val preInstalledPackages: HashSet<String> = hashSetOf()

    private fun installPluginInner(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo?>>,
        processCallBack: PluginProcessCallBack?
    ) {
        val action = obtainAction()
        // With no action, nothing is queued or recorded, so a later call can try again.
        if (action == null) {
            callback.accept(Pair(false, null))
            return
        }

        // A package that already installed is answered at once with its stored PluginInfo, without
        // contacting the action.
        if (installedPlugins[packageName] != null) {
            MLog.info(logTag, "installPluginInner $packageName installed, callback")
            callback.accept(Pair(true, installedPlugins[packageName]))
            return
        }

        // 如果已经有安装队列
        if (pendingCallbacks.containsKey(packageName)) {
            MLog.info(logTag, "installPluginInner installing...，add callback")
            // 将当前回调加入已有队列
            pendingCallbacks[packageName]?.add(callback)
            // The queued callback is answered when the first request finishes. This request's
            // processCallBack is not kept, so only the first caller's one gets stage events.
            return
        } else {
            // 发起安装
            MLog.info(logTag, "installPluginInner install $packageName")
            installingPackages.add(packageName)

            // 插件已有状态为 2 的记录时，记入 preInstalledPackages
            obtainAction()?.getPluginState(packageName)?.let {
                // One record with state 2 is enough, whatever the other records hold.
                if (it.any { it.pluginState == 2 }) {
                    preInstalledPackages.add(packageName)
                }
            }

            // 创建新的队列并加入
            pendingCallbacks[packageName] = mutableListOf<Consumer<Pair<Boolean, PluginInfo?>>>().apply {
                add(callback)
            }

            PluginStateUtils.register(packageName)

            val innerCallback = object : Consumer<Pair<Boolean, PluginInfo?>> {
                override fun accept(result: Pair<Boolean, PluginInfo?>) {
                    // The action may report its result on any thread. Posting back to Main keeps
                    // every read and write of the maps on the main thread, as installPluginInner
                    // is.
                    runOnUiThread {
                        val success = result.first
                        val plugin = result.second
                        MLog.info(logTag, "installPluginInner install $packageName $success, $plugin")
                        // On failure installedPlugins stays untouched, so once the queue is
                        // removed the next request starts a new install.
                        if (success) {
                            debugToast("插件${packageName.pkgForShort()}安装成功")
                            installedPlugins[packageName] = plugin
                            PluginStateUtils.markLoadFailed(packageName)
                        }

                        // 通知所有等待该安装的回调
                        pendingCallbacks[packageName]?.forEach {
                            it.accept(result)
                        }

                        // 清除队列
                        pendingCallbacks.remove(packageName)
                    }
                }
            }

            // Forwards each stage to the statistic service, when one is registered, and then to
            // the caller's callback. A null errorCode is reported to the statistic as 0.
            val innerPcb = object : PluginProcessCallBack {
                override fun downloadEnd(packageName: String, success: Boolean, errorCode: Int?) {
                    if (!success) {
                        debugToast("插件${packageName.pkgForShort()}下载失败,code:$errorCode")
                    }
                    DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.downloadPluginEnd(packageName, success, errorCode?: 0)
                    processCallBack?.downloadEnd(packageName, success, errorCode)
                }

                override fun installEnd(packageName: String, success: Boolean, errorCode: Int?) {
                    if (!success) {
                        debugToast("插件${packageName.pkgForShort()}安装失败,code:$errorCode")
                    }
                    DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.installPluginEnd(packageName, success, errorCode?: 0)
                    processCallBack?.installEnd(packageName, success, errorCode)
                }

                override fun loadEnd(packageName: String, success: Boolean, errorCode: Int?) {
                    if (!success) {
                        debugToast("插件${packageName.pkgForShort()} load失败,code:$errorCode")
                    }
                    // The extlib package is only loaded (see the branch below), so its load stage
                    // is reported as its install end, and startLoad likewise as its install start.
                    if (packageName == "com.baidu.searchbox.valrelin.extlib") {
                        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.installPluginEnd(packageName, success, errorCode?: 0)
                    }
                    processCallBack?.loadEnd(packageName, success, errorCode)
                }

                override fun startDownload(packageName: String) {
                    DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.downloadPlugin(packageName)
                    processCallBack?.startDownload(packageName)
                }

                override fun startInstall(packageName: String) {
                    DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.installPlugin(packageName)
                    processCallBack?.startInstall(packageName)
                }

                override fun startLoad(packageName: String) {
                    if (packageName == "com.baidu.searchbox.valrelin.extlib") {
                        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.installPlugin(packageName)
                    }
                    processCallBack?.startLoad(packageName)
                }
            }

            // extlib 只 load，其余插件走安装
            if (packageName == "com.baidu.searchbox.valrelin.extlib") {
                action.loadPlugin(packageName, innerCallback, innerPcb)
            } else {
                action.installPlugin(packageName, innerCallback, innerPcb)
            }

        }
    }


    fun isInstalled(pkgName: String): Boolean {
        return installedPlugins[pkgName] != null
    }

    fun isPluginLoaded(packageName: String): Boolean {
        // Reports false when no action is available.
        return obtainAction()?.isPluginLoaded(packageName)?: false
    }

    fun String.pkgForShort(): String {
        // Keeps the text after the last dot, e.g. "com.baidu.searchbox.valrelin.extlib" gives
        // "extlib". A name without dots is returned whole.
        return split(".").last()
    }

    /*
        只load插件，不触发安装，请使用安装接口
     */
    fun loadPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>>) {
        // Runs on the caller's thread and does not touch installedPlugins or pendingCallbacks, so
        // a successful load here is not visible to isInstalled.
        obtainAction()?.loadPlugin(packageName, callback) ?: callback.accept(Pair(false, null))
    }

    fun installPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>>) {
        // Always posted to the main thread, so the callback never runs before this method returns,
        // even when it is called on the main thread.
        runOnUiThread {
            installPluginInner(packageName, callback, null)
        }
    }

    fun installPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo?>>,
        processCallBack: PluginProcessCallBack
    ) {
        runOnUiThread {
            installPluginInner(packageName, callback, processCallBack)
        }
    }

    /*
        只load插件，不触发安装，请使用安装接口
     */
    fun loadPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo?>>,
        processCallBack: PluginProcessCallBack
    ) {
        obtainAction()?.loadPlugin(packageName, callback, processCallBack) ?: callback.accept(
            Pair(false, null)
        )
    }

    private fun runOnUiThread(function: () -> Unit) {
        // The launch is tied to no lifecycle and is never cancelled. With the non-immediate Main
        // dispatcher, the block runs after the current main-thread work finishes.
        GlobalScope.launch(context = Dispatchers.Main) {
            function()
        }
    }

    fun debugToast(msg: String) {
        runOnUiThread {
            // The debuggable flag is read inside the posted block, so release builds post the
            // block but show nothing.
            if (BasicConfig.getInstance().isDebuggable) {
                ToastUtil.showToast(msg)
            }
        }
    }

    /**
     * Null when no action is available.
     */
    fun currentPluginState(packageName: String) = obtainAction()?.getCurrentPluginState(packageName)

    /**
     * Null when no action is available; this is the same list that installPluginInner checks for
     * state 2.
     */
    fun pluginStates(packageName: String) = obtainAction()?.getPluginState(packageName)

    private fun obtainAction(): YY2UnionPluginInstallAction? {
        // The lookup is retried on each call until the bridge returns an action. After that, the
        // cached proxy is returned every time.
        if (cachedAction == null) {
            InternalApiBridge.getApi<YY2UnionPluginInstallAction>(YY2UnionPluginInstallAction::class.java)?.let {
                cachedAction = PluginInstallActionProxy(it)
                return cachedAction
            }
        }
        return cachedAction
    }

}
