/*
 * Prepares and activates plugins for one app mode. Both start and stop go through
 * syncPluginConfig, which runs its callback at once when a preference flag for the local version
 * says activation already succeeded. Otherwise it first parses plugin dependencies and updates the
 * server config, retrying every 5 seconds until that succeeds. stop activates load mode 4 and then
 * calls init, which activates load modes 5 and 1, sets the flag to true, schedules a delayed
 * plugin update and listens for logins that repeat it. A failed activation sets the flag back to
 * false, and each background job sits in its own Disposable field so a live job is not started
 * twice.
 */
package com.yy.mobile.apkmode

import android.annotation.SuppressLint
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.init.PluginInitImpl
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MiniApkModeManager : IApkModeManager {

    companion object {
        const val TAG = "MiniApkModeManager"
        const val DOWNLOAD_KEY_PREFIX = "HAS_ALL_NEEDED_PLUGIN_DOWNLOAD_"
    }

    /**
     * Disposed at the top of every syncPluginConfig call, so a newer sync cancels a pending one,
     * including its retry loop, and the older callback never runs.
     */
    private var syncConfigDisposable: Disposable? = null

    private var entLiveDisposable: Disposable? = null

    private var activeDisposable: Disposable? = null

    private var loginDisposable: Disposable? = null

    private var updatePluginsDisposable: Disposable? = null

    /**
     * Rebuilt on each read from the formatted local app version, so the flag is scoped to one
     * version; after the version changes the key is not found and getBoolean falls back to false.
     */
    private val pluginDownloadKey: String
        get() {
            val cfg = BasicConfig.getInstance()
            val code = VersionUtil.getLocalVer(cfg.appContext).formatBuildVersion(cfg.appContext)
            return "$DOWNLOAD_KEY_PREFIX$code"
        }

    /**
     * Updates the plugins again whenever a login succeeds.
     */
    @SuppressLint("CheckResult")
    private fun listenLoginSuccess() {
        // `!= false` holds when the field is null or disposed, so only one login subscription
        // exists even though each successful init calls this again.
        if (loginDisposable?.isDisposed != false) {
            loginDisposable = RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java)
                .observeOn(Schedulers.io())
                .subscribe(Consumer<IAuthClient_onLoginSucceed_EventArgs> {
                    // The login state is checked again on the io thread before anything is done.
                    if (LoginUtilHomeApi.isLoggedIn()) {
                        MLog.info(TAG, "onLoginSuccess")
                        SmallProxy.setTimeoutMillis(LoginUtilHomeApi.getValidUid())

                        updatePlugins()
                    }

                }, RxUtils.errorConsumer("$TAG loginSuccess"))
        }
    }

    /**
     * 延时 10 秒后更新插件
     */
    private fun updatePlugins() {
        // A request that arrives while the timer or the update is still pending is dropped, not
        // queued; once the stream completes or fails, the observer reports itself disposed and a
        // new request is accepted.
        if (updatePluginsDisposable?.isDisposed == false) {
            MLog.info(TAG, "updatePlugins req has commit")
            return
        }
        // The update waits 10 seconds, and the whole chain runs on the io scheduler.
        updatePluginsDisposable = Completable.timer(10, TimeUnit.SECONDS)
            .andThen(PluginUpdateProxy.updatePlugins(intArrayOf(0, 1, 3, 4, 5)))
            .subscribeOn(Schedulers.io())
            .subscribe(
                Action { MLog.info(TAG, "update plugins success") },
                RxUtils.errorConsumer("LazyTask", "update plugins error")
            )
    }

    /**
     * 延时 3 秒后下载 EntLive 插件
     */
    private fun downloadEntLivePlugin() {
        if (entLiveDisposable?.isDisposed == false) {
            MLog.info(TAG, "downloadEntLivePlugin but download req has add")
            return
        }
        // Both the start and stop paths call this, so the guard above keeps a single pending
        // 3-second download.
        entLiveDisposable = Completable.timer(3, TimeUnit.SECONDS)
            .andThen(PluginUpdateProxy.downloadPlugin(Plugin.Live))
            .subscribeOn(Schedulers.io())
            .subscribe(
                Action { MLog.info(TAG, "download entlive plugin success") },
                RxUtils.errorConsumer("$TAG download entlive plugin error")
            )
    }

    override fun start() {
        MLog.info(TAG, "onPreLoadDelayPlugins")
        // Runs immediately or after a successful network sync, depending on the stored flag.
        syncPluginConfig {
            PluginUpdateProxy.updatePlugins(intArrayOf(4), checkServerConfig = false)
                .subscribe(
                    Action { MLog.info(TAG, "download autodownload plugins success") },
                    RxUtils.errorConsumer("$TAG download autodownload plugins error")
                )
            downloadEntLivePlugin()
        }
    }

    override fun stop() {
        startAutoloadPlugins(0)
    }

    private fun startAutoloadPlugins(delay: Long = 0) {
        MLog.info(TAG, "startAutoloadPlugins")
        syncPluginConfig {
            // With no retries, a failure goes straight to the error consumer; the success path
            // moves to the main thread before calling init and starting built-in plugins.
            PluginUpdateProxy.activeLoadModePluginsWithRetry(
                retryCount = 0,
                forceLoad = false,
                loadModes = *intArrayOf(4)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action {
                        MLog.info(TAG, "startAutoloadPlugins success")
                        init()
                        PluginInitImpl.onAllBuiltInPluginStart()
                    },
                    Consumer<Throwable> {
                        MLog.error(TAG, "startAutoloadPlugins fail", it)
                        // Clearing the flag makes the next syncPluginConfig do the network sync
                        // again instead of trusting local state.
                        CommonPref.getInstance().putBoolean(pluginDownloadKey, false)
                    }
                )
            downloadEntLivePlugin()
        }
    }

    /**
     * 同步插件之间的配置关系和服务器端开关
     */
    @SuppressLint("CheckResult")
    private fun syncPluginConfig(function: () -> Unit) {
        RxUtils.dispose(syncConfigDisposable)
        // A missing key reads as false, so the first run on a version always takes the network
        // path.
        val isDownloaded = CommonPref.getInstance().getBoolean(pluginDownloadKey, false)
        MLog.info(TAG, "autoload plugins config sync->$isDownloaded")
        if (isDownloaded) {
            // 本地配置有记录不再进行网络同步
            function.invoke()
        } else {
            // Dependency parsing must finish before the server config update starts; any error in
            // either step restarts the whole chain from parsePluginDependency.
            syncConfigDisposable = PluginUpdateProxy.parsePluginDependency()
                .toCompletable()
                .andThen(PluginUpdateProxy.updateServerConfig())
                .retryWhen {
                    // Each error becomes a 5-second timer whose emission resubscribes, with no
                    // retry limit, so the sync repeats until it succeeds or syncConfigDisposable
                    // is disposed.
                    it.flatMap {
                        MLog.info(TAG, "syncPluginConfig retry")
                        Flowable.timer(5, TimeUnit.SECONDS)
                    }
                }
                .subscribe(
                    Action {
                        MLog.info(TAG, "sync plugin config success")
                        function.invoke()
                    },
                    Consumer {
                        MLog.error(TAG, "sync plugin config error", it)
                    }
                )
        }
    }

    override fun init() {
        // Same live-Disposable guard as the other jobs, so repeated init calls while activation
        // runs are ignored.
        if (activeDisposable?.isDisposed == false) {
            MLog.info(TAG, "onAllApiPluginInitFinish request has commit")
            return
        }
        MLog.info(TAG, "onAllApiPluginInitFinish commit active needed plugins")

        activeDisposable =
            PluginUpdateProxy.activeLoadModePluginsWithRetry(
                retryCount = 0,
                forceLoad = false,
                loadModes = *intArrayOf(5, 1)
            )
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Action {
                        MLog.info(TAG, "active 1/5 loadMode plugins success")
                        // Setting the flag lets later syncPluginConfig calls on this version skip
                        // the network sync.
                        CommonPref.getInstance().putBoolean(pluginDownloadKey, true)
                        SmallProxy.dispatchEvent(null)
                        if (LoginUtilHomeApi.isLoggedIn()) {
                            MLog.info(TAG, "user hasLogined")
                            SmallProxy.setTimeoutMillis(LoginUtilHomeApi.getValidUid())
                        }
                        // Starts the delayed update and then registers the login listener, which
                        // repeats the update after each successful login.
                        updatePlugins()
                        listenLoginSuccess()
                    },
                    Consumer<Throwable> {
                        MLog.error(TAG, "active 1/5 loadMode plugins fail", it)
                        // A failed activation clears the flag, so the next start or stop goes back
                        // through the server sync.
                        CommonPref.getInstance().putBoolean(pluginDownloadKey, false)
                    }
                )
    }
}
