/*
 * Tracks download progress for the plugins a scheme plugin depends on and reports it through
 * YY2UnionPluginLoadAction. onLoadingStart resolves the package list and marks packages in state 2
 * as pending. It then starts the loading view with a wrapper callback and begins a 366 ms
 * main-thread poll that turns the pending packages' weights into a percentage. A plugin listener
 * removes packages as they succeed, and once none remain a final 100 is pushed and polling stops.
 * isLoading admits one session at a time, and dismiss or error from the view clears it and fans
 * out to every registered callback.
 */
package com.baidu.searchbox.valrelin.entrance.router

import android.content.Context
import com.baidu.searchbox.valrelin.entrance.NpsSmallMapping
import com.baidu.searchbox.valrelin.entrance.init.hiido.HandlerEx
import com.baidu.searchbox.valrelin.entrance.nps.pluginmanager.PluginInstallActionUtils
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoadingStatusCallback
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction
import com.yy.mobile.nps.pluginmanager.NpsPluginLoaderProxy
import com.yy.mobile.util.log.MLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

object PluginLoadingRateManger {

    const val TAG = "PluginLoadingRateManger"

    @JvmField
    var EXT_LIB_PKG = "com.baidu.searchbox.valrelin.extlib"
    @JvmField
    var YY_LIB_PKG = "com.baidu.searchbox.valrelin.yylib"

    /**
     * 加载状态监听列表
     */
    @JvmField
    val loadStatusCBs = mutableListOf<LoadingStatusCallback>()

    /**
     * Packages still counted as pending. The plugin listener removes entries, the polling runnable
     * reads them, and getProgress returns 100 as soon as the list is empty.
     */
    private val unDownloadList = CopyOnWriteArrayList<String>() //未下载完成的插件列表

    //当前schemePluginId所依赖的nps插件列表
    private var npsPlugins = mutableListOf<String>()

    //当前加载过程中的进度
    @JvmField
    var currentProgress: Int = 0

    /**
     * 判断是否有调用loading流程,在未处理完成前只允许有一个
     */
    private val isLoading = AtomicBoolean(false)

    /**
     *  nps加载状态监听实现，缓存一个监听，eg:onError，onDismiss，同步到所有注册的回调里
     */
    private val wrapperStatusCallback = object : LoadingStatusCallback {
        override fun onDismiss() {
            // Clearing the flag lets the next onLoadingStart begin a new session instead of only
            // appending its callback.
            isLoading.compareAndSet(true, false)
            for (cb in loadStatusCBs) {
                cb.onDismiss()
            }
            // Stops the poll so no further onLoadProcess updates follow a dismissed loading view.
            HandlerEx.removeRunnable(intervalRunnable)
        }

        override fun onError(errorCode: Int, reason: String?) {
            isLoading.compareAndSet(true, false)
            for (cb in loadStatusCBs) {
                cb.onError(errorCode, reason)
            }
            HandlerEx.removeRunnable(intervalRunnable)

        }

    }

    //定时更新进度
    private var intervalRunnable = Runnable {
        // Each tick recomputes from the pending list and reposts itself until the value reaches
        // 100.
        val new_rate = getProgress(npsPlugins)
        MLog.info(TAG, "current rate = $new_rate")
        val yy2UnionPluginLoadAction =
            InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
        yy2UnionPluginLoadAction?.onLoadProcess(new_rate)
        if (new_rate >= 100) {
            MLog.info(TAG, "exceed 100, no need update")
        } else {
            postDelayInterval()
        }
    }

    //判断extlib是否下载完成
    private fun checkExtLibDownload(): Boolean {
        // Returns true when the package has no state or a state other than 2. It queries the
        // literal package name, so reassigning EXT_LIB_PKG does not change this check.
        val extLibState = PluginInstallActionUtils.currentPluginState("com.baidu.searchbox.valrelin.extlib")
        return extLibState == null || extLibState.pluginState != 2
    }

    fun init() {

    }

    /**
     * Per-package weights for the progress formula. Packages missing from this map weigh 0, and
     * the entrance package is listed with 0, so neither moves the bar.
     */
    private val pkgMap = linkedMapOf(
        Pair("com.baidu.searchbox.valrelin.extlib", 4405),
        Pair("com.baidu.searchbox.valrelin.yylib", 10288),
        Pair("com.baidu.searchbox.valrelin.liveroom", 13387),
        Pair("com.baidu.searchbox.valrelin.interaction", 3765),
        Pair("com.baidu.searchbox.valrelin.game", 2478),
        Pair("com.baidu.searchbox.valrelin.createlive", 2143),
        //这个插件不计入进度
        Pair("com.baidu.searchbox.valrelin.entrance", 0),

        )

    private fun getProgress(dependenciesList: List<String>): Int {
        MLog.info(TAG, "getProgress -> $dependenciesList")
        val unCompleted = unDownloadList.size
        if (unCompleted == 0) {
            return 100
        }
        var totalSize = 0
        for (pkg in dependenciesList) {
            totalSize += pkgMap[pkg] ?: 0
        }

        var completedSize = 0
        for (pkg in unDownloadList) {
            completedSize += pkgMap[pkg] ?: 0
        }

        // If either sum is 0, for example when only zero-weight or unmapped packages are pending,
        // the method reports 100.
        if (totalSize != 0 && completedSize != 0) {
            val CUR_SUC_RATE = 100 - 5
            // Example: dependencies yylib and liveroom weigh 23675 in total. With only liveroom
            // pending, 13387/23675*95 rounds to 54, giving 95-54 = 41.
            var rate = CUR_SUC_RATE - (completedSize.toFloat() / totalSize * CUR_SUC_RATE).roundToInt()
            MLog.info(TAG, "1 progress rate = $rate, current progress = $currentProgress")
            // A value already in 95..99 is held until the pending list empties. A result at or
            // below the previous one is bumped by 3, so 41 followed by 41 reports 44, and 93 can
            // jump to 96.
            if (currentProgress in CUR_SUC_RATE..99) {
                MLog.info(TAG, "2 progress rate = $rate, current progress = $currentProgress")
                rate = currentProgress
            } else if (rate <= currentProgress) {
                MLog.info(TAG, "3 progress rate = $rate, current progress = $currentProgress")
                rate = currentProgress + 3
                currentProgress = rate
            } else {
                MLog.info(TAG, "4 progress rate = $rate, current progress = $currentProgress")
                currentProgress = rate
            }
            return rate
        }
        return 100
    }

    private fun postDelayInterval() {
        HandlerEx.postMain(intervalRunnable, 366)
    }

    fun checkYYlibDownloaded(): Boolean {
        // Same test as checkExtLibDownload: true for no state or a state other than 2.
        val loadedState = PluginInstallActionUtils.currentPluginState(YY_LIB_PKG)
        return loadedState == null || loadedState.pluginState != 2
    }

    fun getLoadStatusCBs(): List<LoadingStatusCallback> {
        return loadStatusCBs
    }

    fun onLoadingStart(schemePluginId: String, cb: LoadingStatusCallback, context: Context) {
        // A second caller during an active session only joins the callback list. The package list
        // and progress are left untouched.
        if (!isLoading.compareAndSet(false, true)) {
            MLog.info(TAG, "has start loaded")
            loadStatusCBs.add(cb)
            return
        }
        // The ext lib is prepended only when its own state is 2.
        npsPlugins = NpsSmallMapping.getPackages(schemePluginId).toMutableList()
        if (!checkExtLibDownload()) {
            npsPlugins.add(0, EXT_LIB_PKG)
        }
        unDownloadList.clear()
        currentProgress = 0
        // Drops the previous session's callbacks; cb is added again below only when something is
        // pending.
        loadStatusCBs.clear()
        //找到未下载完成的插件
        for (plugin in npsPlugins) {
            val state = PluginInstallActionUtils.currentPluginState(plugin)
            state?.also {
                MLog.info(TAG, "plugin $plugin, pluginState = ${state}")

                //如果该插件下载完成，无需加到待完成列表中
                if (state.pluginState == 2) {
                    // Only plugins reporting state 2 become pending; plugins with no state are
                    // skipped.
                    unDownloadList.add(plugin)
                }
            }
        }

        //此次需要下载插件
        if (!unDownloadList.isEmpty()) {
            MLog.info(TAG, "need start loading")
            val yy2UnionPluginLoadAction =
                InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
            // Passing the wrapper routes dismiss and error to every callback in loadStatusCBs,
            // including ones added later by other callers.
            yy2UnionPluginLoadAction?.onLoadingStart(context, wrapperStatusCallback)
            loadStatusCBs.add(cb)

            // A failed event leaves its package pending. The ext lib is dropped whenever its state
            // is no longer 2, even when the event concerned another package.
            NpsPluginLoaderProxy.registerPluginListener { pkgName, isSuccess ->
                if (isSuccess) {
                    unDownloadList.remove(pkgName) //从未完成列表中取消掉
                }
                //如果extLib插件下载完成，可以移除
                if (checkExtLibDownload()) {
                    unDownloadList.remove("com.baidu.searchbox.valrelin.extlib")
                }
                //下载完毕
                if (unDownloadList.isEmpty()) {
                    val yy2UnionPluginLoadAction =
                        InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                    // The list is empty here, so getProgress returns 100.
                    yy2UnionPluginLoadAction?.onLoadProcess(
                        getProgress(npsPlugins)
                    )
                    HandlerEx.removeRunnable(intervalRunnable)
                }
            }
            //开始定时轮询
            HandlerEx.postMain(intervalRunnable, 366)
        } else {
            MLog.info(TAG, "no need to download plugin")
            // Nothing is pending, so the flag is cleared at once and 100 is reported a single
            // time. cb is not added to loadStatusCBs in this branch.
            isLoading.set(false)
            val yy2UnionPluginLoadAction =
                InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
            yy2UnionPluginLoadAction?.onLoadProcess(
                getProgress(npsPlugins)
            )
        }

    }

}
