/*
 * Checks and loads the environment for creating a live room. It counts as ready when the extlib
 * plugin is active, and loading chains the yylib plugin and then the extlib plugin through
 * NpsPluginLoaderProxy callbacks. When both succeed, callback.onSuccess() is called. A failure at
 * either step goes to handleLoadFailure, which turns the per-package states in PluginStateUtils
 * into one error code and message for callback.onError. showLoading and hideLoading wrap
 * YY2UnionPluginLoadAction's loading-page calls using the application context.
 */
package com.baidu.searchbox.valrelin.entrance.init.union

import com.baidu.searchbox.valrelin.entrance.NpsSmallMapping
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.LoadEnvCallback
import com.yy.mobile.internal.union2yy.Union2YYLoadEnvAction
import com.yy.mobile.internal.yy2union.LoadingStatusCallback
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction
import com.yy.mobile.nps.pluginmanager.NpsPluginLoaderProxy
import com.yy.mobile.util.log.MLog

class Union2YYLoadEnvActionImpl : Union2YYLoadEnvAction {
    private val TAG = "Union2YYLoadEnvActionImpl"

    override fun isCreateLiveEnvReady(): Boolean {
        val ret = NpsPluginLoaderProxy.isPluginActive("com.baidu.searchbox.valrelin.extlib")
        MLog.info(TAG, "isCreateLiveEnvReady:$ret")
        return ret
    }

    /**
     * 依次加载 yylib 和 extlib 插件，失败时回调错误码
     */
    override fun loadCreateLiveEnv(callback: LoadEnvCallback) {
        MLog.info(TAG, "loadCreateLiveEnv")
        NpsPluginLoaderProxy.loadPlugin("com.baidu.searchbox.valrelin.yylib")
        { ok ->
            if (ok == true) {
                MLog.info(TAG, "loadCreateLiveEnv yylib success")
                // extlib is loaded only after yylib succeeds, so a yylib failure never attempts
                // extlib.
                NpsPluginLoaderProxy.loadPlugin("com.baidu.searchbox.valrelin.extlib")
                { result ->
                    MLog.info(TAG, "loadCreateLiveEnv extlib result:$result")
                    if (result) {
                        callback.onSuccess()
                    } else {
                        handleLoadFailure(callback)
                    }
                }
            } else {
                handleLoadFailure(callback)
            }
        }
    }

    /**
     * 展示 loading 页
     */
    private fun showLoading() {
        MLog.info(TAG, "showLoading")
        InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)?.let { api ->
            val appContext = BasicConfig.getInstance().appContext
            // Both callback events are only logged.
            api.onLoadingStart(appContext, object : LoadingStatusCallback {
                override fun onDismiss() {
                    MLog.info(TAG, "loadCreateLiveEnv loading dismiss")
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    MLog.info(TAG, "loadCreateLiveEnv loading onError $errorCode $errorMsg")
                }
            })
        }

    }

    /**
     * loading 页消失
     */
    private fun hideLoading(errorCode: Int, errorMsg: String?) {
        MLog.info(TAG, "hideLoading")
        InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)?.let { api ->
            val appContext = BasicConfig.getInstance().appContext
            // Forwards the code and message to the api; does nothing when no api is registered.
            api.onLoadingEnd(appContext, errorCode, errorMsg)
        }
    }

    /**
     * Pairs each package that NpsSmallMapping lists for extlib with its state, drops those at 3,
     * and turns the first remaining one in list order into a code and message. Example: packages
     * [a, b] with states [3, 1] give (200, "b load failed"). If every package is at 3, or the list
     * is empty, the result falls back to (400, "other error"). The same check runs whether yylib
     * or extlib failed.
     */
    private fun handleLoadFailure(callback: LoadEnvCallback) {
        val retPkg =
            NpsSmallMapping.getPackages("com.baidu.searchbox.valrelin.extlib").map { pkg ->
                Pair(pkg, PluginStateUtils.getPluginState(pkg))
            }.filter { pkgEntry ->
                if (pkgEntry.second != 3) {
                    return@filter true
                }
                return@filter false
            }.map {
                when (it.second) {
                    0 -> {
                        Pair(PluginConsts.Code.INSTALL_FAILED, "${it.first} install failed")
                    }

                    1 -> {
                        Pair(PluginConsts.Code.LOAD_FAILED, "${it.first} load failed")
                    }

                    2 -> {
                        Pair(PluginConsts.Code.ACTIVE_FAILED, "${it.first} active failed")
                    }

                    else -> {
                        Pair(PluginConsts.Code.OTHER_ERROR, "other error")
                    }
                }
            }.firstOrNull() ?: Pair(PluginConsts.Code.OTHER_ERROR, "other error")
        val errorCode = retPkg.first
        val errorMsg = retPkg.second
        MLog.info(TAG, "loadCreateLiveEnv falied, code:$errorCode, $errorMsg")

        callback.onError(errorCode, errorMsg)
    }
}
