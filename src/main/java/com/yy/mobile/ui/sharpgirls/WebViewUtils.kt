/*
 * Top-level helpers for room web pages, sharing only the log tag. They apply default WebView
 * settings, write cookies through CookieManager, log load, HTTP and SSL errors with their timings,
 * and hand urls to other apps.
 */
package com.yy.mobile.ui.sharpgirls

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.yy.mobile.util.log.MLog

private const val TAG = "WebViewUtils"

/** The settings every room web page starts with. */
fun applyDefaultSettings(webView: WebView) {
    val settings = webView.settings
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.loadWithOverviewMode = true
    // Fixed at 100 so the page's text size does not follow the system font scale.
    settings.textZoom = 100
    // Compatibility mode lets a secure page load some insecure sub-resources, as the WebView
    // decides.
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
}

/**
 * Currently applies only the default settings.
 */
fun setupWebView(webView: WebView) {
    applyDefaultSettings(webView)
}

/** Writes each cookie for the url's host under the given domain and path, kept for maxAgeMinutes. */
fun setCookies(url: String?, cookies: Map<String, String?>, domain: String, path: String, maxAgeMinutes: Long?) {
    // A null or empty url writes no cookie at all.
    if (url.isNullOrEmpty()) return
    val manager = CookieManager.getInstance()
    manager.setAcceptCookie(true)
    // Max-Age is in seconds, so 30 minutes becomes "; Max-Age=1800"; with null no Max-Age is set
    // and the cookie lasts only for the session.
    val age = if (maxAgeMinutes == null) "" else "; Max-Age=" + maxAgeMinutes * 60
    for ((name, value) in cookies) {
        // A null value is written as an empty one, e.g. "uid=; Domain=...; Path=/".
        manager.setCookie(url, "$name=${value ?: ""}; Domain=$domain; Path=$path$age")
    }
    // Writes the cookies to storage now rather than at some later point.
    manager.flush()
}

fun reportLoadError(url: String?) {
    MLog.error(TAG, "load error url=$url")
}

fun reportReceivedError(url: String?, consume: Long, errorCode: Int, description: String?, failingUrl: String?) {
    MLog.error(TAG, "received error url=$url consume=$consume code=$errorCode desc=$description failingUrl=$failingUrl")
}

fun reportHttpError(url: String?, pageStartTime: Long, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
    // consume is the milliseconds from pageStartTime until this error was logged.
    MLog.error(TAG, "http error url=$url consume=${System.currentTimeMillis() - pageStartTime} " +
            "request=${request?.url} status=${errorResponse?.statusCode}")
}

fun reportSslError(url: String?, pageStartTime: Long, sslError: SslError?) {
    MLog.error(TAG, "ssl error url=$url consume=${System.currentTimeMillis() - pageStartTime} error=$sslError")
}

/** Hands the url to whichever app handles it (store links, apk downloads). */
fun openByExternalApp(activity: Activity?, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Without a resolving app startActivity would throw ActivityNotFoundException, so the url is
    // only logged.
    if (activity == null || intent.resolveActivity(activity.packageManager) == null) {
        MLog.info(TAG, "no app opens $url")
        return
    }
    activity.startActivity(intent)
}
