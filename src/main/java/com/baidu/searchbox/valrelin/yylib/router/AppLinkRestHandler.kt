/*
 * Routes an incoming app-link Uri to a native screen or a web view and reports the outcome through
 * an optional NavigationCallback. openUrl dispatches on the host. wap links are mapped straight
 * from their path segments. u links are first requested without following redirects, so the 302
 * Location can be mapped by its path. Any other host opens in a web view. Native matches call
 * onArrival and then join a live channel or navigate with ARouter. A failed redirect lookup
 * reports onLost, and the web-view path reports after the main plugin loader finishes or is
 * cancelled.
 */
package com.baidu.searchbox.valrelin.yylib.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.http.utils.OkhttpFetcher
import com.yy.mobile.plugin.homeapi.ui.utils.NavigationUtils
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.live.livecore.JoinChannelIntent

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * postcard is handed back unchanged on every callback call, and its extras are forwarded to the
 * web view. When callback is null, outcomes go unreported.
 */
class AppLinkRestHandler(
        val uri: Uri,
        val context: Context,
        private val postcard: Postcard,
        private val callback: NavigationCallback? = null) {

    companion object {
        const val LOG_TAG = "AppLinkRestHandler"
        const val WAP_HOST = "wap.yy.com"
        const val U_HOST = "u.yy.com"
    }

    fun openUrl() {
        MLog.info(LOG_TAG, "openUrls ：$uri")
        when (uri.host) {
            WAP_HOST -> {
                // 处理wap命名的链接
                handleWapLink()
            }
            U_HOST -> {
                //获取302的实际location才能用
                resolveRedirect()
            }
            else -> {
                openWebView(uri.toString())
            }
        }
    }

    /**
     * Redirects are disabled so that the 302 response itself comes back and its Location header
     * can be read, instead of the client silently fetching the target.
     */
    private fun resolveRedirect() {
        var client = OkhttpFetcher.createBuilderWithTag(LOG_TAG)
                .followRedirects(false)
                .followSslRedirects(false)
                .build()

        var request = Request.Builder()
                .url(uri.toString())
                .get()
                .build()

        // OkHttp runs these callbacks off the main thread, so every callback and navigation step
        // is posted back to the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MLog.errorWithThrowableTag(LOG_TAG, "Request $uri to get origin url failed!", e)
                YYTaskExecutor.postToMainThread { callback?.onLost(postcard) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Only an exact 302 is treated as a redirect. Any other code, including other 3xx
                // codes, ends in onLost.
                if (302 == response.code()) {
                    var location = response.header("Location")
                    MLog.info(LOG_TAG, "Get Location header value of $uri is: $location")
                    YYTaskExecutor.postToMainThread {
                        val realUri = Uri.parse(location)
                        handleUlink(realUri)
                    }
                } else {
                    MLog.error(LOG_TAG, "Cannot get the real Location of $uri, response code is: ${response.code()}")
                    YYTaskExecutor.postToMainThread { callback?.onLost(postcard) }
                }
                // The response is closed on both branches; only the header is needed, never the
                // body.
                response.close()
            }

        })
    }

    /**
     * Expects paths like /mobileweb/<sid>/<ssid> for a live channel or /u/<uid> for a user page.
     * Anything else falls back to the web view.
     */
    private fun handleWapLink() {
        val path = uri.pathSegments
        if (path.isEmpty()) {
            MLog.error(LOG_TAG, "IlleagleUrl!! Cannot handle $uri, cause miss param")
            openWebView(uri.toString())
            return
        }
        // For example, wap.yy.com/mobileweb/123/456 has the segments mobileweb, 123 and 456, so it
        // joins sid 123 and ssid 456.
        if ("mobileweb" == path[0] && path.size >= 3) {
            // The second segment must parse as an Int. A non-numeric value, or a number outside
            // Int range, opens the web view instead.
            if (path[1].toIntOrNull() != null) {
                //live
                callback?.onArrival(postcard)
                var sid = StringUtils.safeParseLong(path[1])
                var ssid = StringUtils.safeParseLong(path[2])

                var from = uri.getQueryParameter("from")
                var token = uri.getQueryParameter("token")

                JoinChannelIntent.newBuilder(sid, ssid)
                        .setChannelFrom(if (TextUtils.isEmpty(from)) 4 else StringUtils.safeParseInt(from))
                        .setToken(token)
                        .build2().join(context)
            } else {
                openWebView(uri.toString())
            }
        } else if ("u" == path[0] && path.size >= 2) {
            // For example, /u/789 opens the user view with extra_anchor_uid 789.
            callback?.onArrival(postcard)
            var uid = StringUtils.safeParseLong(path[1])
            ARouter.getInstance().build("/User/View").withLong("extra_anchor_uid", uid).navigation()
        } else {
            openWebView(uri.toString())
        }
    }
    /**
     * 拿到原来的网址的path进行路由到跳转映射
     */
    private fun handleUlink(uri: Uri) {
        MLog.info(LOG_TAG, "ULink url's path is: ${uri.path}")
        // The channel ids come from the sid and ssid query parameters here, not from path
        // segments. A missing or empty from still defaults to 4.
        if ("/channel/live" == uri.path) {
            callback?.onArrival(postcard)
            var sid = StringUtils.safeParseLong(uri.getQueryParameter("sid"))
            var ssid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"))

            var from = uri.getQueryParameter("from")
            var token = uri.getQueryParameter("token")

            JoinChannelIntent.newBuilder(sid, ssid)
                    .setChannelFrom(if (TextUtils.isEmpty(from)) 4 else StringUtils.safeParseInt(from))
                    .setToken(token)
                    .build2().join(context)
        } else if ("/web" == uri.path) {
            var result: String?
            uri.getQueryParameter("url").let {
                result = it
            }
            MLog.info(LOG_TAG, "Open site: $result")
            openWebView(result ?: "")
        } else if ("/urlscheme" == uri.path) {
            callback?.onArrival(postcard)
            val action = uri.getQueryParameter("action")
            MLog.info(LOG_TAG, "Open through action: $action")
            // The action query parameter is used directly as the ARouter path.
            ARouter.getInstance().build(action)
                    .navigation(context)
        } else {
            MLog.info(LOG_TAG, "Cannot match the ulink site biz, so open with webview")
            openWebView(uri.toString())
        }
    }

    /**
     * The main plugin has to be loaded before the web view can open. The first Runnable runs once
     * loading succeeds, and the second runs when loading is cancelled.
     */
    private fun openWebView(url: String) {
        MLog.info(LOG_TAG, "Open with webview url is: $url")
        PluginLoadingDialog.createLoader(context).
            setPlugin(Plugin.Main).
            load(
                Runnable {
                    MLog.info(LOG_TAG, "nav to webview url is: $url")
                    callback?.onArrival(postcard)
                    // context must be an Activity here, since it is cast before navigating.
                    NavigationUtils.toJsSupportedWebViewWithBundle(context as Activity, url, postcard.extras)
                },
                Runnable {
                    MLog.info(LOG_TAG, "cancel open with webview url: $url")
                    callback?.onLost(postcard)
                }
            )
    }
}
