/*
 * Bridges calls from JavaScript in a WebView to registered API modules and sends their later
 * replies back into the page. create registers this object under one or more interface names, and
 * the page then calls invoke. invoke looks up a module by name in apiModuleManager, passes it the
 * method name, the parameter string and a callback wrapper, and returns the module's result
 * string. When a module calls the wrapper, the reply script is posted to the main-thread handler
 * and run on the WebView. release removes interface names and clears every module; the no-argument
 * form removes only INTERFACE_NAME, so it matches the no-argument create.
 */
package com.yy.mobile.util.javascript

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.yy.mobile.js.webapi.JavascriptApi
import com.yy.mobile.js.webapi.WebViewApi
import com.yy.mobile.util.javascript.apiModule.ApiModuleManager
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.javascript.apiModule.INewJSCallback
import tv.athena.klog.api.KLog

/**
 * JS 桥接接口，按模块名把调用分发给 [IApiModule] 处理。
 *
 * 回调 js 时会切换到主线程执行。
 */
class JavascriptInterface(val webViewApi: WebViewApi) : JavascriptApi{
    companion object {
        const val TAG = "JavascriptInterface"

        /**
         * 注入到 webview 中的 js 接口名
         */
        const val INTERFACE_NAME = "AndroidJSInterfaceV2"

        /**
         * rawParams的意思是，callback的参数直接插入script中，不进行json处理。
         */
        const val INVOKE_RAW_SCRIPT =
                "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}"

        /**
         * 对于插入script中的方法，如果是[jsonStr]，会先使用JSON.parse处理一次。
         */
        const val INVOKE_JSON_SCRIPT =
                "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse(%s))}catch(e){if(console)console.log(e)}"
    }

    /**
     * Shared module registry: invoke reads it, and addApiModule, removeApiModule and both release
     * overloads change it.
     */
    val apiModuleManager = ApiModuleManager()

    /**
     * Bound to the main looper, so both callback paths touch the WebView on its own thread,
     * whatever thread the module replies on.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun create() {
        KLog.i(TAG,"addJavascriptInterface: $INTERFACE_NAME")
        webViewApi.addJavascriptInterface(this, INTERFACE_NAME)
    }

    override fun create(projectName: List<String>) {
        KLog.i(TAG,"addJavascriptInterface: $projectName")
        // map is used only for its side effect; each name exposes the same instance, so every name
        // reaches the same modules.
        projectName.map {
            webViewApi.addJavascriptInterface(this, it)
        }
    }

    /**
     * js 调用入口，找不到模块或出错时返回错误结果。
     */
    @android.webkit.JavascriptInterface
    fun invoke(module: String, name: String, parameters: String, callback: String?): String {
        try {
            KLog.i(
                    TAG,
                    "invoke module = " + module + ", name = " + name + ", param = " + parameters
            )
            // An unknown module yields null and falls through to the ResultData(-1) error JSON
            // below.
            val apiModule = apiModuleManager.getModule(module)
            if (apiModule != null) {
                // The wrapper is null when the page passed no callback name, so such a module has
                // no way to reply.
                val apiRes = apiModule.invoke(name, parameters, createJsCallback(callback))
                // An unhandled call is only logged; its result is still returned to the page.
                if (!apiRes.handled) {
                    KLog.e(
                            TAG,
                            "not invokeSupport module %s name %s params %s callback %s result %s",
                            null,
                            module,
                            name,
                            parameters,
                            callback,
                            apiRes
                    )
                }

                /**
                 * 结果为空时返回一个空的 json 对象
                 */
                if (apiRes.result.isNullOrEmpty()) {
                    apiRes.result = "{}"
                }
                return apiRes.result
            }
        } catch (e: Throwable) {
            KLog.e(TAG, "invoke module = $module, name = $name, parameters = $parameters, error happen e = $e", e)
        }
        // Reached on an unknown module or on any exception.
        return Gson().toJson(ResultData(-1))
    }

    override fun release() {
        webViewApi.removeJavascriptInterface(INTERFACE_NAME)
        KLog.i(TAG,"removeJavascriptInterface: $INTERFACE_NAME")
        // Clearing after removing the interface means the page has no entry point while modules
        // are being dropped.
        apiModuleManager.clearModules()
    }

    override fun release(projectName: List<String>) {
        KLog.i(TAG,"removeJavascriptInterface: $projectName")
        projectName.map {
            webViewApi.removeJavascriptInterface(it)
        }
        apiModuleManager.clearModules()
    }

    override fun addApiModule(module: IApiModule) {
        apiModuleManager.registerModule(module)
    }

    override fun removeApiModule(moduleName: String) {
        val module = apiModuleManager.getModule(moduleName)
        // The module is released before it leaves the registry; an unregistered name makes both
        // steps no-ops.
        module?.release()
        apiModuleManager.removeModuleByName(moduleName)
    }

    private fun createJsCallback(callbackStr: String?): IApiModule.IJSCallback? {
        return if (callbackStr != null && callbackStr.isNotEmpty()) {
            object : INewJSCallback {
                override fun invokeCallback(jsonStr: String) {
                    invokeJsonCallback(callbackStr, jsonStr)
                }

                override fun invokeCallbackWithoutJsonParse(rawScriptStr: String) {
                    invokeRawCallback(callbackStr,rawScriptStr)
                }

            }
        } else
            null
    }

    /**
     * jsonStr is inserted unescaped as the argument of JSON.parse, so it must be a JavaScript
     * expression that yields JSON text, e.g. a quoted string literal.
     */
    private fun invokeJsonCallback(callbackName: String, jsonStr: String) {
        handler.post(object : Runnable {
            override fun run() {
                val webView = webViewApi.getWebView()
                // If the WebView is already gone, the reply is silently dropped.
                webView?.run {
                    try {
                        val url = String.format(INVOKE_JSON_SCRIPT, escapeJsStringContent(callbackName), jsonStr)
                        KLog.i(TAG, "invokeJSCallback : %s", url)
                        loadUrl(url)
                    } catch (e: Throwable) {
                        KLog.e(TAG, e.message!!)
                    }
                }
            }
        })
    }

    /**
     * 转义为单引号 js 字符串字面量中的内容（Gson 默认会转义引号、尖括号等，'%' 也转义以免被 url 解码）
     */
    private fun escapeJsStringContent(value: String): String {
        val json = Gson().toJson(value)
        return json.substring(1, json.length - 1).replace("%", "\\u0025")
    }

    private fun invokeRawCallback(callbackName: String, rawScriptStr: String) {
        handler.post(object : Runnable {
            override fun run() {
                val webView = webViewApi.getWebView()
                webView?.run {
                    try {
                        // rawScriptStr becomes the second argument as written, with no escaping or
                        // parsing.
                        val url = String.format(INVOKE_RAW_SCRIPT,escapeJsStringContent(callbackName),rawScriptStr)
                        // evaluateJavascript exists only from API 19, so older versions use
                        // loadUrl. The "javascript:" prefix still parses there as a statement
                        // label.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            loadUrl(url)
                        } else {
                            try {
                                evaluateJavascript(url, null)
                            } catch (e: Throwable) {
                                KLog.e(TAG, e.message!!)
                                // If evaluateJavascript throws, the same script is retried through
                                // loadUrl.
                                loadUrl(url)
                            }
                        }
                    } catch (e: Throwable) {
                        KLog.e(TAG, e.message!!)
                    }
                }
            }
        })
    }

}
