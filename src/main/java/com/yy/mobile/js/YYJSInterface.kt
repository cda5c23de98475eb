/*
 * Connects a WebView's page script with native API modules in both directions. The page calls
 * invoke through the object that initialize registers. invoke builds a callback from the callback
 * name and passes the module, name and parameters to ApiModuleManagerV2. That callback later turns
 * a native result into a javascript: string via genInvokeStr and runs it through mMainThreadTool.
 * The manager starts null, so invoke fails and the module methods do nothing until initialize
 * runs. release unregisters the bridge and sets the flag that makes later callbacks be dropped.
 */
package com.yy.mobile.js

import android.app.Activity
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.yy.mobile.js.module.ApiModuleManagerV2
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.javascript.apiModule.INewJSCallback
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import tv.athena.klog.api.KLog

/**
 * 负责web和native互相调用，分为2部分:
 * 1. web调用native的方法，使用 invoke 方法的第一个参数module区分发给哪个ApiModule，使用第二个参数name区分调哪个方法，
 * 方法的参数通过json传递
 * 2. native调用web的方法:
 * invokeJSCallback：在主线程执行回调，回调时使用 JSON.parse 解析参数
 * invokeJSCallbackWithOutJsonParse：和invokeJSCallback的主要区别是回调func(...)时不使用 JSON.parse
 */
@Suppress("UNUSED")
open class YYJSInterface(wv: WebView) {

    /**
     * Both callback paths run their script building and loading inside this tool's run block.
     */
    val mMainThreadTool = ToMainThread()

    /**
     * Set by release and cleared by initialize; preCheckloadUrl reads it so callbacks that arrive
     * after release are not delivered.
     */
    private val isRelease = AtomicBoolean(false)
    /**
     * Held weakly so the bridge does not keep the WebView reachable; every use goes through
     * webView and tolerates null.
     */
    private val mWebViewRef = WeakReference<WebView>(wv)
    val webView: WebView? get() = mWebViewRef.get()

    var v2ApiModuleManager: ApiModuleManagerV2? = null

    companion object {
        const val TAG = "YYJSInterface"
    }

    private fun invokeJSCallback(cbName: String, jsonParam: String) {
        mMainThreadTool.run {
            try {
                if (preCheckloadUrl(cbName)) return@run
                val w = genInvokeStr(cbName, jsonParam, true)
                KLog.i(TAG, "invokeJSCallback : %s", w)
                webView?.loadUrl(w)
            } catch (t: Throwable) {
                KLog.e(TAG, t.message!!)
            }
        }
    }

    /**
     * API 19 起使用 evaluateJavascript，失败时回退到 loadUrl
     */
    private fun invokeJSCallbackWithOutJsonParse(cbName: String, jsonParam: String) {
        mMainThreadTool.run {
            try {
                if (preCheckloadUrl(cbName)) return@run
                val w = genInvokeStr(cbName, jsonParam, false)
                // evaluateJavascript exists only from API 19, so API 18 and below load the
                // javascript: URL instead.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView?.loadUrl(w)
                } else {
                    try {
                        webView?.evaluateJavascript(w, null)
                    } catch (t: Throwable) {
                        KLog.e(TAG, t.message!!)
                        webView?.loadUrl(w)
                    }
                }
            } catch (t: Throwable) {
                KLog.e(TAG, t.message!!)
            }
        }
    }

    /**
     * Returns true when the callback must be skipped: the WebView is gone, its context is not an
     * Activity, the Activity is finishing or destroyed, or the bridge was released.
     */
    private fun preCheckloadUrl(callbackName: String): Boolean {
        val context = webView?.context
        val activity = (context as? Activity)
        if (activity != null) {
            KLog.i(TAG, "$activity cbName: $callbackName," +
                    "isFinishing: ${activity.isFinishing}, isDestory:${activity.isDestroyed}, " +
                    "webview isRelease: ${isRelease.get()}")
            if (!activity.isFinishing && !activity.isDestroyed && !isRelease.get()) {
                return false
            }
        }
        return true
    }

    /**
     * 通知JS过程
     *
     * @param cbName 回调的名字
     * @param jsonParam json字符串, 交给JS处理
     */
    private fun genInvokeStr(cbName: String, jsonParam: String, needParseJson: Boolean): String {
        // Names carrying the adapter's IDENTIFY prefix come from URL-scheme calls and name a
        // global function; all others are routed through window.YYApiCore.invokeWebMethod.
        return if (cbName.startsWith(YYJSInterfaceAdapter.IDENTIFY)) {
            genCommonH5InvokeStr(cbName, jsonParam, needParseJson)
        } else {
            genYYH5InvokeStr(cbName, jsonParam, needParseJson)
        }
    }

    /**
     * 直接调用去掉前缀后的回调函数
     */
    private fun genCommonH5InvokeStr(cbName: String, jsonParam: String, needParseJson: Boolean): String {
        KLog.d(TAG, "genCommonH5InvokeStr. cb: $cbName, param: $jsonParam, needParseJson: $needParseJson")
        val mask = if (needParseJson) {
            "javascript:try{%s(JSON.parse(%s))}catch(e){if(console)console.log(e)}"
        } else {
            "javascript:try{%s(%s)}catch(e){if(console)console.log(e)}"
        }
        // Example: cbName IDENTIFY+"onDone" with needParseJson true gives
        // javascript:try{onDone(JSON.parse(W))}..., where W is the JSON string literal from
        // wrapResultData, so the function receives the parsed object.
        return String.format(mask, cbName.removePrefix(YYJSInterfaceAdapter.IDENTIFY), wrapResultData(jsonParam))
    }

    /**
     * 通过 window.YYApiCore.invokeWebMethod 调用回调
     */
    private fun genYYH5InvokeStr(cbName: String, jsonParam: String, needParseJson: Boolean): String {
        KLog.d(TAG, "genYYH5InvokeStr. cb: $cbName, param: $jsonParam, needParseJson: $needParseJson")
        val mask = if (needParseJson) {
            "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse(%s))}catch(e){if(console)console.log(e)}"
        } else {
            "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}"
        }
        // jsonParam is inserted unchanged here, so with needParseJson true it must already be a JS
        // expression that yields a JSON string, such as a quoted literal.
        return String.format(mask, cbName, jsonParam)
    }

    private fun genJSCallback(callbackName: String?): IApiModule.IJSCallback? {
        // No callback object is made for a null or empty name, so the module receives null and
        // cannot answer the page.
        return if (callbackName != null && callbackName.isNotEmpty()) object : INewJSCallback {
            override fun invokeCallback(param: String) {
                invokeJSCallback(callbackName, param)
            }

            override fun invokeCallbackWithoutJsonParse(param: String) {
                invokeJSCallbackWithOutJsonParse(callbackName, param)
            }
        } else {
            null
        }
    }

    open fun initialize(param: (() -> JsApiParam)? = null) {
        KLog.i(TAG, "addJavascriptInterface: AndroidJSInterfaceV2")
        webView?.addJavascriptInterface(this, "AndroidJSInterfaceV2")
        // A new manager replaces any earlier one, so modules added to the earlier manager are not
        // carried over; the param supplier is invoked once, here.
        v2ApiModuleManager = ApiModuleManagerV2(param?.invoke())
        isRelease.set(false)
    }

    open fun addApiModule(module: IApiModule) {
        v2ApiModuleManager?.addApiModule(module)
    }

    open fun removeApiModule(moduleName: String) {
        v2ApiModuleManager?.removeApiModuleByName(moduleName)
    }

    @JavascriptInterface
    open operator fun invoke(module: String, name: String, parameters: String, callback: String?): String {
        try {
            KLog.i(TAG, "invoke module = $module, name = $name, param = $parameters")
            val jsCallback: IApiModule.IJSCallback? = genJSCallback(callback)
            var result: IApiModule.JsInvokeResult? = v2ApiModuleManager?.invoke(
                module,
                name,
                parameters,
                jsCallback
            )
            // A null result means no manager is set; the throw lands in the catch below, which
            // returns a ResultData with code -1 serialized to JSON.
            if (result == null) {
                throw RuntimeException("can not invoke apiModule")
            }
            if (!result.handled) {
                KLog.e(TAG, "not invokeSupport module %s name %s params %s callback %s result %s", null,
            module, name, parameters, callback, result)
                //如果调用失败，需要执行回调，不然会有问题
                callbackJsNotMatch(jsCallback)
            }
            // Empty or null results become "{}", so the page gets a JSON object string for a
            // handled call.
            if ("" == result.result || result.result == null) {
                result.result = "{}"
            }
            return result.result
        } catch (t: Throwable) {
            KLog.e(
                TAG,
                "invoke module = $module, name = $name, parameters = $parameters, error happen e = $t",
                t
            )
        }
        return jsGson.toJson(ResultData(-1))
    }

    private fun wrapResultData(jsonParam: String): String {
        val gson = Gson()
        // Single quotes around the parameter are stripped before parsing, so '{"a":1}' becomes
        // {"a":1}.
        val realParam = jsonParam.removeSurrounding("'")
        val data = ResultData()
        try {
            val jsonObject = JSONObject(realParam)
            // An object that already has code, msg and data is returned unchanged, including its
            // quotes. Anything else becomes the data field of a fresh ResultData, including
            // non-object JSON that makes JSONObject throw.
            if (!jsonObject.has("code") || !jsonObject.has("msg") || !jsonObject.has("data")) {
                data.data = gson.fromJson(realParam, Any::class.java)
            } else {
                KLog.d(TAG, "genCommonH5InvokeStr-legal result $jsonParam")
                return jsonParam
            }
        } catch (e: Exception) {
            KLog.d(TAG, "genCommonH5InvokeStr-catchException ${e.localizedMessage}")
            data.data = gson.fromJson(realParam, Any::class.java)
        }
        // 转成JS字符串字面量传入
        val wrapped = gson.toJson(gson.toJson(data))
        // Encoding twice turns the ResultData object JSON into an escaped, quoted string literal,
        // which JSON.parse in the generated script turns back into the object.
        KLog.d(TAG, "genCommonH5InvokeStr-wrapResultData: $wrapped")
        return wrapped
    }

    open fun release() {
        // A callback queued before this point still runs preCheckloadUrl later and is dropped once
        // the flag below is set.
        webView?.removeJavascriptInterface("AndroidJSInterfaceV2")
        KLog.i(TAG, "removeJavascriptInterface: AndroidJSInterfaceV2")
        v2ApiModuleManager?.release()
        isRelease.set(true)
    }
}
