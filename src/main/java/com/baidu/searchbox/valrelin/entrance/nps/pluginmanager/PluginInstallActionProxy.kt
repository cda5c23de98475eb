/*
 * Wraps a YY2UnionPluginInstallAction and forwards every call to it, except loadPlugin when the
 * host id is "3". In that case a new ExtLibInstall loads the com.baidu.searchbox.valrelin.extlib
 * plugin through the delegate and starts a thunder so download in parallel on the default thread.
 * A two-count latch joins the two results, and the caller's callback is invoked once with success
 * only when both succeeded.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pluginmanager

import androidx.core.util.Consumer
import com.yy.minlib.utils.runOnDefaultThread
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.DownloadStatusCallback
import com.yy.mobile.internal.yy2union.PluginInfo
import com.yy.mobile.internal.yy2union.PluginProcessCallBack
import com.yy.mobile.internal.yy2union.PluginState
import com.yy.mobile.internal.yy2union.YY2UnionPluginInstallAction
import com.yy.mobile.internal.yy2union.YY2UnionThunderLibAction
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.log.MLog
import java.util.concurrent.CountDownLatch

/**
 * 宿主 ID 为 "3" 时，loadPlugin 改为加载 com.baidu.searchbox.valrelin.extlib 插件并下载 thunder so，
 * 两者都成功才算加载成功
 */
class PluginInstallActionProxy(
    instance: YY2UnionPluginInstallAction
) : YY2UnionPluginInstallAction {
    /**
     * Every forwarded call and the extlib load itself go through this wrapped instance.
     */
    private val delegate: YY2UnionPluginInstallAction = instance

    override fun getCurrentPluginState(packageName: String): PluginState? = delegate.getCurrentPluginState(packageName)
    override fun getPluginState(packageName: String): List<PluginState>? = delegate.getPluginState(packageName)
    override fun installPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>>) {
        delegate.installPlugin(packageName, callback)
    }

    override fun isPluginLoaded(packageName: String): Boolean = delegate.isPluginLoaded(packageName)
    /**
     * On host "3" the requested packageName is ignored and extlib is loaded instead; a fresh
     * ExtLibInstall is built per call because its latch cannot be reset.
     */
    override fun loadPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>>) {
        if (HostId.getHostId() == "3") {
            ExtLibInstall().loadPlugin(callback, null)
        } else delegate.loadPlugin(packageName, callback)
    }

    override fun installPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo?>>,
        processCallBack: PluginProcessCallBack
    ) {
        delegate.installPlugin(packageName, callback, processCallBack)
    }

    /**
     * Same host switch as the two-argument loadPlugin, with processCallBack handed on to the
     * extlib load.
     */
    override fun loadPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo?>>,
        processCallBack: PluginProcessCallBack
    ) {
        if (HostId.getHostId() == "3") {
            ExtLibInstall().loadPlugin(callback, processCallBack)
        } else delegate.loadPlugin(packageName, callback, processCallBack)

    }

    /**
     * Shared log tag, also used by ExtLibInstall, which as an inner class reads it from the outer
     * instance.
     */
    private val tag = "PluginInstallActionProxy"

    private inner class ExtLibInstall {
        /**
         * Written from the download callback and read after latch.await; CountDownLatch makes
         * writes before countDown visible after await returns.
         */
        private var thunderSoDownloaded = false
        /**
         * Stays null until the extlib load callback fires, and is also null if that callback
         * delivers null.
         */
        private var loadResult: Pair<Boolean, PluginInfo?>? = null

        /**
         * One count comes from the extlib load callback and one from the download path, whether
         * that is the download result or the missing-API branch.
         */
        private val latch = CountDownLatch(2)
        private fun loadExtLibPlugin(back: PluginProcessCallBack?) {
            MLog.info(tag, "loadExtLibPlugin")
            val iConsumer = object : Consumer<Pair<Boolean, PluginInfo?>> {
                override fun accept(pair: Pair<Boolean, PluginInfo?>?) {
                    MLog.info(tag, "loadExtLibPlugin finish $pair")
                    loadResult = pair
                    latch.countDown()
                }
            }
            // A null process callback selects the two-argument delegate overload.
            if (back == null) {
                delegate.loadPlugin("com.baidu.searchbox.valrelin.extlib", iConsumer)
            } else delegate.loadPlugin("com.baidu.searchbox.valrelin.extlib", iConsumer, back)
        }

        private fun downloadThunderSo() {
            MLog.info(tag, "downloadThunderSo")
            val api = InternalApiBridge.getApi(YY2UnionThunderLibAction::class.java)
            // Without the thunder API the download counts as failed and counts down at once, so
            // the latch still reaches zero and the load reports failure.
            if (api == null) {
                MLog.warn(tag, "YY2UnionThunderLibAction is null")
                thunderSoDownloaded = false
                latch.countDown()
            } else {
                val instance = BasicConfig.getInstance()
                val abi = instance.abiType
                val applicationContext = SmallProxy.getApplicationContext2()
                MLog.info(tag, "abi $abi")
                api.downloadSoLib(applicationContext, abi, object : DownloadStatusCallback {
                    override fun onLibDownloadResult(isSuccess: Boolean) {
                        MLog.info(tag, "onLibDownloadResult  $isSuccess")
                        thunderSoDownloaded = isSuccess
                        latch.countDown()
                    }
                })
            }
        }

        /**
         * Returns at once; the callback runs later on the default thread.
         */
        fun loadPlugin(
            callback: Consumer<Pair<Boolean, PluginInfo?>>,
            back: PluginProcessCallBack?
        ) {
            //先加载 extlib 插件并下载 thunder so，两者都结束后再回调
            runOnDefaultThread {
                MLog.info(tag, "loadPlugin extlib")
                loadExtLibPlugin(back)
                downloadThunderSo()
                MLog.info(tag, "await")
                // Blocks until both counts arrive, in either order.
                latch.await()
                MLog.info(
                    tag,
                    "loadPlugin finish mDownloadThunderSo=${thunderSoDownloaded} mPair=${loadResult}"
                )
                //so 下载成功且 extlib 插件加载成功，才算 load 成功
                val pair = loadResult
                // For example, a plugin result of (true, info) with a failed so download is
                // reported as (false, info), and a successful download with (false, info) is also
                // reported as (false, info).
                if (thunderSoDownloaded && pair != null && pair.first) {
                    callback.accept(pair)
                } else {
                    // Keeps any PluginInfo from the extlib load; a null loadResult gives (false,
                    // null).
                    callback.accept(Pair(false, loadResult?.second))
                }
            }
        }

    }
}
