/*
 * Routes requests from the union side to host pages through ARouter: settings, customer service,
 * feedback and arbitrary route URLs. A route URL is decoded and checked against a remote white
 * list off the main thread. It is then opened directly, sent through a silent-login check first,
 * or held behind a login dialog whose success callback replays the same route. Flows report their
 * end to the plugin loader's onLoadingEnd: code 0 on arrival, on a lost route or once a dialog is
 * shown, and -1 on interruption or a rejected URI. Login dialogs are shown on the main thread
 * through runOnMainThread.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.example.configcenter.Publess
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.route.UnionRouteWhiteList
import com.garvato.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder

class Union2YYRouteImpl : Union2YYRouteAction {

    companion object {
        const val TAG = "Union2YYRouteImpl"
    }


    override fun gotoSettingActivity(context: Context) {
        ARouter.getInstance().build(Uri.parse("garvato://dev/lab"))
                .navigation(context)
    }

    override fun gotoYYRechargePage(context: Context) {
        // Every call throws, so callers must catch the exception rather than expect a page to
        // open.
        throw Exception("联运已接入新支付sdk，直接使用宿主充值")
    }

    override fun openCustomerServicePage(context: Context) {
        // Three cases: if the union side is logged in, the page opens at once. If only the host is
        // logged in, the silent-login check decides. If neither is, the login dialog is shown.
        if (LoginUtil.isLogined()) {
            val appIds = AppIdConfig.appIds
            // If any parameter lookup throws, the url falls back to an empty string and the web
            // view is still opened with it.
            val url = runCatching {
                Uri.parse("https://support.example/app/im.html").buildUpon()
                        .appendQueryParameter("ft", "app")
                        .appendQueryParameter("appid", appIds.getSdkId().toString())
                        .appendQueryParameter("feedappid", appIds.getPackageAlias())
                        .appendQueryParameter("uid", LoginUtil.getCurrentUid().toString())
                        .appendQueryParameter("ticket", LoginProtocol.Factory.getInstance().webToken)
                        .build().toString()
            }.getOrDefault("")

            MLog.info(TAG, "openCustomerServicePage")
            ARouter.getInstance().build("/Web/View")
                    .withString("url", url).navigation(context)


        } else {
            val yy2UnionLoginAction = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
            // When the silent-login core is missing, the call chain is skipped and nothing opens;
            // the availability result is delivered on the main thread.
            if (yy2UnionLoginAction != null && yy2UnionLoginAction.isHostLogined()) {
                ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.isSilentLoginAvailable(context)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            // Only a true result opens the page; on false nothing is shown and no
                            // loading end is reported.
                            if (it) {
                                val appIds = AppIdConfig.appIds
                                val url = runCatching {
                                    Uri.parse("https://support.example/app/im.html").buildUpon()
                                            .appendQueryParameter("ft", "app")
                                            .appendQueryParameter("appid", appIds.getSdkId().toString())
                                            .appendQueryParameter("feedappid", appIds.getPackageAlias())
                                            .appendQueryParameter("uid", LoginUtil.getCurrentUid().toString())
                                            .appendQueryParameter("ticket", LoginProtocol.Factory.getInstance().webToken)
                                            .build().toString()
                                }.getOrDefault("")

                                MLog.info(TAG, "openCustomerServicePage")
                                ARouter.getInstance().build("/Web/View")
                                        .withString("url", url).navigation(context)
                            }
                        }, {
                            MLog.errorWithThrowableTag(TAG, "login failed -> ", it)
                        })
            } else {
                //跳转联运登录页面
                val appCtx = context.applicationContext
                // The dialog listener keeps the application context, not the caller's context.
                runOnMainThread {

                    // A successful login only starts silent login; the customer service page is
                    // not reopened afterwards.
                    InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.showLoginDialog(appCtx, RouteLoginResult(appCtx) { c, _ ->
                        ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.startSilentLogin(c)
                    })

                    val yy2UnionPLuginLoadAction = InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                    // Loading is reported finished with code 0 as soon as the dialog is shown,
                    // before the user acts on it.
                    yy2UnionPLuginLoadAction?.onLoadingEnd(context, 0, null)

                }
            }
        }
    }

    /**
     * Runs custom with ctx and routeUrl only when onResult gets state 0; other states and button
     * clicks do nothing. routeUrl defaults to empty for callers that do not replay a route.
     */
    class RouteLoginResult(val ctx: Context, val routeUrl: String = "", val custom: (Context, String) -> Unit) : LoginResultListener {
        override fun onBtnClick(clickFrom: Int) {
        }

        override fun onResult(state: Int) {
            if (state == 0) {

                //登录结果为0时回调
                custom.invoke(ctx, routeUrl)
            }
        }
    }


    override fun openFeedbackPage(context: Context) {
        ARouter.getInstance().build("/PersonalCenter/Feedback")
                .withString("extra_app_id", AppIdConfig.appIds.getPackageAlias())
                .withString("force_jump_page", "5;开播")
                .navigation(context)
    }

    override fun openRoutePage(context: Context, url: String) {
        val uri = try {
            Uri.parse(URLDecoder.decode(url, "UTF-8"))
        } catch (e: Exception) {
            MLog.error(TAG, "decode error = " + e.message)
            Uri.parse(url)
        }
        // The white-list check runs on the io scheduler, and its result is handled on the main
        // thread, where the dialogs and navigation need to run.
        Publess.of(UnionRouteWhiteList::class.java)
                .data
                .checkRouteUriValid(uri.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it) {
                        InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)?.onLoadingEnd(context, -1, "route uri is not in white list.")
                        // Because this throw happens inside the RxJava onNext consumer, the
                        // subscription ends and the exception reaches the error consumer below,
                        // which logs it.
                        throw RuntimeException("route uri is not in white list.")
                    } else {
                        var needLogin = false;
                        // needLogin is set only when the parameter is exactly "1"; any other
                        // value, or none, leaves it false.
                        if (uri.queryParameterNames.contains("needLogin")) {
                            needLogin = uri.getQueryParameter("needLogin") == "1"
                        }

                        val yy2UnionLoginAction = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                        // A logged-in host with a logged-out union side always takes the
                        // silent-login path, whatever needLogin says.
                        if (yy2UnionLoginAction != null && yy2UnionLoginAction.isHostLogined() && !LoginUtil.isLogined()) {
                            routeLogin(context, uri)
                        } else {

                            // The comparison with false means a missing login API skips the dialog
                            // and falls through to direct navigation.
                            if (needLogin && InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined() == false) {
                                runOnMainThread {
                                    val appCtx = context.applicationContext
                                    // The original, still-encoded url is replayed, so after login
                                    // it is decoded and checked against the white list again.
                                    InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.showLoginDialog(appCtx, RouteLoginResult(appCtx, url) { ctx, routeUrl ->
                                        openRoutePage(ctx, routeUrl)
                                    })

                                    val yy2UnionPLuginLoadAction = InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                                    yy2UnionPLuginLoadAction?.onLoadingEnd(context, 0, null)
                                }


                            } else {
                                // The navigation callback reports the loading outcome whichever
                                // way the route resolves.
                                ARouter.getInstance().build(uri)
                                        .navigation(context, getNavigationCallback(context))
                            }
                        }

                    }
                }, {
                    MLog.errorWithThrowableTag(TAG, "openRoutePage error ->", it)
                })


    }

    /**
     * Runs the function inline on the main looper; otherwise it is posted to the main thread, so
     * the caller may return before it runs.
     */
    private fun runOnMainThread(function: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            function()
        } else {
            AndroidSchedulers.mainThread().scheduleDirect {
                function()
            }
        }
    }
    /**
     * If silent login is unavailable, or the core is missing, no navigation happens and
     * onLoadingEnd is not called.
     */
    private fun routeLogin(context: Context, uri: Uri) {

            ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.isSilentLoginAvailable(context)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        if (it) {
                            ARouter.getInstance().build(uri)
                                    .navigation(context, getNavigationCallback(context))
                        }
                    }, {
                        MLog.errorWithThrowableTag(TAG, "login failed -> ", it)
                    })
    }

    /**
     * A new callback is built for each navigation, holding that call's context for the
     * onLoadingEnd reports.
     */
    private fun getNavigationCallback(context: Context): NavigationCallback {
        val callback = object : NavigationCallback {
            override fun onArrival(postcard: Postcard?) {
                val yy2UnionPLuginLoadAction = InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                yy2UnionPLuginLoadAction?.onLoadingEnd(context, 0, null)
                MLog.info(TAG, "onArrival -> " + postcard?.path)
            }

            override fun onFound(postcard: Postcard?) {
                MLog.info(TAG, "onFound")
            }

            override fun onInterrupt(postcard: Postcard?) {
                val yy2UnionPLuginLoadAction = InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                // An interrupted route is the only navigation outcome reported as a failure (-1).
                yy2UnionPLuginLoadAction?.onLoadingEnd(context, -1, "check router logcat")
                MLog.info(TAG, "onInterrupt -> " + postcard?.path)
            }

            override fun onLost(postcard: Postcard?) {
                val yy2UnionPLuginLoadAction = InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                // A route that is not found is still reported with code 0, so the loading state
                // ends as on arrival.
                yy2UnionPLuginLoadAction?.onLoadingEnd(context, 0, null)
                MLog.error(TAG, "onLost -> " + postcard?.path)

                // For a null postcard the path string is "null", which does not match.
                // Class.forName throws if the demo activity class is not on the classpath.
                if (postcard?.path.toString() == "/YYSdk/test/view") {
                    MLog.info(TAG, "openRoutePage called with: YYSdk/test/view")
                    val forName = Class.forName("com.duowan.pluginsdemo.MainActivity")
                    val intent = Intent(context, forName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        }
        MLog.info(TAG, "getNavigationCallback callback = $callback")
        return callback
    }
}
