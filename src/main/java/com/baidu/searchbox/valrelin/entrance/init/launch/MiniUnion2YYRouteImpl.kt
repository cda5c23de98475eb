/*
 * Routes requests for the settings, recharge, customer service, feedback and route pages to the
 * Union2YYRouteAction that InternalApiBridge returns, but prepares the plugin side first. Each
 * public method logs the call, then hands a lambda to activeAndCall. activeAndCall may run
 * checkLogin first and then call itself again with login no longer required. If the YCloud plugin
 * is not loaded and no pre-join channel applies, it starts plugin initialization and runs the
 * lambda from that completion. A loading callback shares a flag with the completion, so dismissing
 * the loading view cancels the pending call.
 */
package com.baidu.searchbox.valrelin.entrance.init.launch

import android.content.Context
import android.net.Uri
import com.baidu.searchbox.valrelin.entrance.NpsSmallMapping
import com.baidu.searchbox.valrelin.entrance.router.PluginLoadingRateManger
import com.yy.minlib.channel.PreJoinChannelProcessor
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.yy2union.LoadingStatusCallback
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.log.MLog
import java.net.URLDecoder

class MiniUnion2YYRouteImpl : Union2YYRouteAction {
    private val tag = "MiniUnion2YYRouteImpl"
    override fun gotoSettingActivity(context: Context) {
        MLog.info(tag, "gotoSettingActivity called with: context = $context")
        activeAndCall(
            "gotoSettingActivity",
            context = context
        ) { fetchRouteApi()?.gotoSettingActivity(context) }
    }

    override fun gotoYYRechargePage(context: Context) {
        MLog.info(tag, "gotoYYRechargePage called with: context = $context")
        activeAndCall(
            "gotoYYRechargePage",
            context = context
        ) { fetchRouteApi()?.gotoYYRechargePage(context) }
    }

    override fun openCustomerServicePage(context: Context) {
        MLog.info(tag, "openCustomerServicePage called with: context = $context")
        // Only this fixed page, and route pages whose URL asks for it, go through the login check.
        activeAndCall(
            "openCustomerServicePage",
            context = context,
            needLogin = true
        ) { fetchRouteApi()?.openCustomerServicePage(context) }
    }

    override fun openFeedbackPage(context: Context) {
        MLog.info(tag, "openFeedbackPage called with: context = $context")
        activeAndCall(
            "openFeedbackPage",
            context = context
        ) { fetchRouteApi()?.openFeedbackPage(context) }
    }

    override fun openRoutePage(context: Context, url: String) {
        MLog.info(tag, "openRoutePage called with: context = $context, url = $url")
        // Unlike the other pages, this one passes the YCloud id and the URL. The URL lets
        // activeAndCall check for a pre-join channel, and the id is what isNpsPluginOnly looks up.
        val pluginId = Plugin.YCloud.id
        // Decoding lets an encoded query be read. If decoding throws, for example on a malformed
        // percent sequence, the raw URL is parsed instead. The forwarded call still receives the
        // undecoded url.
        val uri = try {
            Uri.parse(URLDecoder.decode(url, "UTF-8"))
        } catch (e: Exception) {
            MLog.error(tag, "decode error = ${e.message}")
            Uri.parse(url)
        }
        val needLogin = uri.queryParameterNames.contains("needLogin") &&
                uri.getQueryParameter("needLogin") == "1"
        activeAndCall(
            "openRoutePage",
            context = context,
            url = url,
            pluginId = pluginId,
            needLogin = needLogin
        ) {
            MLog.info(tag, "openRoutePage inner api=${fetchRouteApi()}")
            fetchRouteApi()?.openRoutePage(context, url)
        }
    }

    /**
     * Looked up on every call and not cached. A null result turns each forwarding lambda into a
     * no-op through the safe call.
     */
    private fun fetchRouteApi(): Union2YYRouteAction? {
        return InternalApiBridge.getApi(Union2YYRouteAction::class.java)
    }

    /**
     * Runs callBack only after the login step and plugin initialization. pluginId defaults to
     * LiveBaseBiz and is used only to decide whether onLoadingEnd is reported.
     */
    private fun activeAndCall(
        methodName: String,
        context: Context,
        url: String? = null,
        pluginId: String = Plugin.LiveBaseBiz.id,
        needLogin: Boolean = false,
        callBack: () -> Unit
    ) {
        if (needLogin) {
            MLog.info(tag, "activeAndCall -> login check")
            // The retry passes needLogin = false, so the second pass goes straight to plugin
            // loading. If login never succeeds, this closure never runs and callBack is dropped.
            checkLogin(context) {
                activeAndCall(methodName, context, url, pluginId, false, callBack)
            }
            return
        }
        // Set by onDismiss and read inside the initPlugins completion, which may run later.
        // Closing the loading view before loading finishes therefore suppresses callBack.
        var shouldInterupt = false
        val loadingCallback = object : LoadingStatusCallback {
            // Errors are only logged. They neither set the interrupt flag nor run callBack.
            override fun onError(errorCode: Int, errorMsg: String?) {
                MLog.info(
                    tag,
                    "onError called with: errorCode = $errorCode, errorMsg = $errorMsg, method: $methodName"
                )
            }

            override fun onDismiss() {
                MLog.info(tag, "onDismiss called $methodName")
                shouldInterupt = true
            }
        }

        // The loaded check uses the YCloud id whatever pluginId was passed in.
        val pluginLoaded = SmallProxy.isPluginLoaded2(Plugin.YCloud.id)
        MLog.info(tag, "activeAndCall pluginLoaded=$pluginLoaded")
        if (!pluginLoaded) {
            // Only route pages carry a URL, so only they can be taken over by a pre-join channel.
            // When one applies, nothing further runs here.
            val hasPreJoin = if (url != null) {
                PreJoinChannelProcessor().checkNeedPreJoinChannel(context, url)
            } else {
                false
            }
            MLog.info(tag, "hasPreJoin=$hasPreJoin")
            if (!hasPreJoin) {
                // The loading view is started only when yylib is not yet downloaded. This gives
                // the user a view to dismiss while the download runs.
                if (!PluginLoadingRateManger.checkYYlibDownloaded()) {
                    InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                        ?.onLoadingStart(context, loadingCallback)
                }
                // The completion receives a success flag. callBack runs only when the flag is true
                // and the loading view has not been dismissed.
                SmallProxy.initPlugins({
                    MLog.info(tag, "loadDelayPlugins it=${it} shouldInterupt=$shouldInterupt")
                    if (it && !shouldInterupt) {
                        MLog.info(tag, "activeAndCall called: $methodName")
                        callBack()
                        // Loading end is reported with code 0 only for plugins whose sub-packages
                        // are exactly yylib and entrance.
                        if (isNpsPluginOnly(pluginId)) {
                            InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                                ?.onLoadingEnd(context, 0, "success")
                        }
                    }
                }, false)
            }
        } else {
            MLog.error(tag, "activeAndCall: error, plugin already loaded")
        }
    }

    private fun appendQueryParam(url: String, key: String, value: String): String {
        return if (url.contains("?")) {
            "$url&$key=$value"
        } else {
            "$url?$key=$value"
        }
    }

    private fun isNpsPluginOnly(pluginId: String): Boolean {
        val npsPluginList = NpsSmallMapping.getSubPackages(pluginId)
        MLog.info(tag, "npsPluginList = $npsPluginList")
        // True only for a collection of size two that holds both names. Any third package makes it
        // false.
        return npsPluginList.size == 2 &&
                npsPluginList.contains("com.baidu.searchbox.valrelin.yylib") &&
                npsPluginList.contains("com.baidu.searchbox.valrelin.entrance")
    }

    /**
     * 登录态检查：宿主未登录时弹出登录框，登录成功后执行回调
     */
    private fun checkLogin(context: Context, callback: () -> Unit) {
        val loginApi = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
        // If there is no login API, or the host is already logged in, nothing is shown and
        // callback runs at once.
        if (loginApi != null && !loginApi.isHostLogined()) {
            loginApi.showLoginDialog(context, object : LoginResultListener {
                override fun onResult(state: Int) {
                    MLog.info(tag, "logincheck result = $state")
                    // Only state 0 continues. Any other result leaves callback uninvoked, so the
                    // requested page is not opened.
                    if (state == 0) {
                        callback.invoke()
                    }
                }

                // Button clicks in the dialog are ignored; only onResult drives the flow.
                override fun onBtnClick(clickFrom: Int) {
                }
            })
        } else {
            callback.invoke()
        }
    }
}
