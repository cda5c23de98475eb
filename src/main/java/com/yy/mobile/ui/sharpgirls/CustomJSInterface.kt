/*
 * Wraps the base script bridge so that each call from page script is logged with its thread and
 * the last recorded page URL, counted in the statistics core with the method name, and passed to
 * an optional listener before the base class handles it. The URL is only read by that log line and
 * is set through updateUrl.
 */
package com.yy.mobile.ui.sharpgirls

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.js.YYJSInterface
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

class CustomJSInterface(wv: WebView, listener: IJsEventListener? = null) : YYJSInterface(wv) {

    companion object {
        const val TAG = "CustomJSInterface"
    }

    var jsEventListener: IJsEventListener? = null

    var url = ""

    init {
        this.jsEventListener = listener
    }

    @JavascriptInterface
    override fun invoke(module: String, name: String, parameters: String, callback: String?): String {
        val currentThread = Thread.currentThread()
        MLog.info(
            TAG, "JavaScriptInterface call: module: " + module.toString() + " name: " + name +
                    " thread: " + currentThread.name + " fromUrl: " + this.url
        )
        // 打点记录
        val property = Property()
        property.putString("key1", name)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("52002", "0056", property)

        // The listener is told before super.invoke runs, so it has already seen the call even if
        // the base handling throws.
        jsEventListener?.onJsInvoke(module, name, parameters, callback)

        return super.invoke(module, name, parameters, callback)
    }

    fun updateUrl(url: String = "") {
        val currentThread = Thread.currentThread()
        MLog.info(TAG, "updateUrl currentThread: " + currentThread.name)
        // This is a plain field write, so a later invoke logs whichever URL was set last.
        this.url = url
    }
}
