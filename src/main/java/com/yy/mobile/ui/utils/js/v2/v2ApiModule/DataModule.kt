/*
 * Exposes a JavaScript module named data to web pages, and its annotated handlers pass work to the
 * host through IDataCallback. The handlers cover web cache reads and writes, push registration,
 * timers, web bus subscription and posting page data. invoke first tries these handlers through
 * the base class, then falls back to host-registered methods, plugin-core methods and HostStore
 * methods. Most handlers answer both through the JS callback and as the returned string. release
 * must run at teardown: it unregisters the web bus component, frees the timer and drops both
 * callbacks.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule

import android.app.Activity
import android.content.Context
import com.duowan.mobile.jsannotation.JsModuleMethod
import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.js.module.AbsMethodModule
import com.yy.mobile.model.store.HostStore
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod.SetTimer
import com.yy.mobile.util.FP
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule.IApiMethod
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback
import com.yy.mobile.util.javascript.apiModule.IApiModule.JsInvokeResult
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.jscallmethod.IJsMethodPluginCore
import com.garvato.core.webbus.IWebBusCore
import com.garvato.core.webbus.WebComponentProxy
import org.json.JSONObject

internal class DataModule(mCallback: IDataCallback? = null, private val activity: Activity?) : AbsMethodModule() {

    /**
     * Host side of the cache, web bus and page-data operations; once release nulls it, those calls
     * are skipped or fall back to empty results.
     */
    private var dataCallback: IDataCallback? = mCallback

    /**
     * Set by the host through setH5RegisterPushCallback; it receives the raw registerPush param.
     */
    private var h5RegisterPushCallback: H5RegisterPushCallback? = null
    fun setH5RegisterPushCallback(h5RegisterPushCallback: H5RegisterPushCallback) {
        this.h5RegisterPushCallback = h5RegisterPushCallback
    }

    /**
     * Created on the first setTimer call and reused afterwards; release frees it when it is a
     * JsLifecycleProvider.
     */
    private var timerMethod: IApiMethod? = null

    companion object {
        const val TAG = "DataModuleV2"
    }

    /**
     * Last webid passed to webBusRegister; release uses it to unregister the component.
     */
    private var webId : String? = null

    override fun moduleName(): String {
        return "data"
    }

    /**
     * Reads one cache entry from a param such as {"key": "k"}. The value is JSON-encoded and sent
     * to JS wrapped in single quotes. With no dataCallback, an empty param or a parse error, JS
     * gets '[]' and the method returns the JSON of an empty string.
     */
    @JsModuleMethod("getWebCache")
    fun handleGetWebCache(callback: IJSCallback?, param: String?): String {
        MLog.info(TAG, "getWebCache param = " + param + " callback = " + callback)
        try {
            if (dataCallback != null && !FP.isNullOrEmpty(param)) {
                val jsonParam = JSONObject(param!!)
                val value = dataCallback?.getCacheValue(jsonParam.optString("key"))
                MLog.info(TAG,"[DataModule].getWebCache key=" + jsonParam.optString("key") + ",value=" + value)
                callback?.invokeCallback("'" + JsonParser.toJson(value) + "'")
                return JsonParser.toJson(value)
            }
        } catch (throwable: Throwable) {
            MLog.error("DataModule", "[getWebCache].error=$throwable")
        }
        callback?.invokeCallback("'[]'")
        return JsonParser.toJson("")
    }

    /**
     * Forwards the raw param to the push callback without parsing it; JS is answered with
     * registerPush even when no callback is set.
     */
    @JsModuleMethod(value = "registerPush")
    fun handleRegisterPush(callback: IJSCallback?, param: String?): String {
        MLog.infoTagged(TAG, "mh5RegisterPushMethod invoke, param: %s", param)
        h5RegisterPushCallback?.let {
            it.onPush(param)
        } ?: MLog.error(TAG, "mh5RegisterPushMethod invoke, h5 register callback is null")
        callback?.invokeCallback("registerPush")
        return "registerPush"
    }

    /**
     * Delegates entirely to the shared SetTimer and returns an empty string when it yields null.
     */
    @JsModuleMethod("setTimer")
    fun handleSetTimer(callback: IJSCallback?, param: String?): String {
        if (timerMethod == null) {
            timerMethod = SetTimer()
        }
        timerMethod?.invoke(param, callback, null)?.let {
            return it
        }
        return ""
    }

    /**
     * Copies each top-level key of the param object into the cache as a string through optString,
     * so {"a":1} stores "1" under a. A null or unparsable param sets code -1 and msg invalid param
     * instead.
     */
    @JsModuleMethod(value = "updateWebCache")
    fun handleUpdateWebCache(callback: IJSCallback?, param: String?): String {
        MLog.info(TAG, "updateWebCache param = " + param + " callback = " + callback)
        val result = ResultData()
        try {
            val bundleJson = JSONObject(param!!)
            val iterator: Iterator<*> = bundleJson.keys()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                dataCallback?.putCache(key, bundleJson.optString(key))
            }
            // JSONObject.quote turns the result JSON into a double-quoted, escaped JS string
            // literal.
            callback?.invokeCallback(JSONObject.quote(JsonParser.toJson(result)))
        } catch (throwable: Throwable) {
            result.code = -1
            result.msg = "invalid param"
            MLog.error(TAG, "[WebInterface].[DataModule].[setWebCache] error=$throwable")
            callback?.let {
                it.invokeCallback(JSONObject.quote(JsonParser.toJson(result)))
                MLog.debug(TAG, "update web cache invoke when exception")
            }
        }
        return JsonParser.toJson(result)
    }

    /**
     * 底层Jscall底层注册，订阅事件
     * data.webBusRegister(${JsonParser.toJson(dispatchObj)}, function(res) {
     *
     * })
     */
    @JsModuleMethod(value = "webBusRegister")
    fun handleWebBusRegister(callback: IJSCallback?, param: String?): String {
        MLog.debug(TAG, "webBusRegister param = " + param + " callback = " + callback)
        val result = ResultData()
        try {
            val bundleJson = JSONObject(param!!)
            // Both webid and methods must be present; otherwise nothing is registered and the
            // ResultData goes back unchanged.
            if (bundleJson.has("webid") && bundleJson.has("methods")) {

                webId = bundleJson.optString("webid")
                val methodsArray = bundleJson.optJSONArray("methods")
                val methodNames = mutableListOf<String>()
                val jsonArrayLenngt = methodsArray.length()
                for (index in 0 until jsonArrayLenngt) {
                    val methodName = methodsArray.getString(index)
                    methodNames.add(methodName)
                }
                // Code stays 0 when no web bus core exists; otherwise registerComponent's return
                // code is reported.
                result.code = 0
                ICoreManagerBase.getCore(IWebBusCore::class.java)?.let {
                     result.code = it.registerComponent(webId, methodNames, object : WebComponentProxy() {

                        // Events for the registered method names go to the host; after release
                        // clears dataCallback, they are dropped.
                        override fun dispatch(method: String, param: JSONObject) {
                            dataCallback?.onWebBusEvent(method, param)
                        }

                    })
                }
            }
        } catch (throwable: Throwable) {
            MLog.error(TAG, "error=$throwable")
        }
        val resultString = JsonParser.toJson(result)
        callback?.invokeCallback("'" + resultString + "'")
        return resultString
    }


    /**
     * Only checks that param parses as JSON, reporting code -1 and invalid json param otherwise.
     * The raw param is then handed to onActWebData in either case.
     */
    @JsModuleMethod(value = "webDataToServer")
    fun handleWebDataToServer(callback: IJSCallback?, param: String?): String {
        val result = ResultData()
        MLog.info(TAG, "webDataToServer invoke param = " + param + "callback = " + callback)
        try {
            JSONObject(param!!)
        } catch (e: Exception) {
            result.code = -1
            result.msg = "invalid json param"
        }
        callback?.invokeCallback("'" + JsonParser.toJson(result) + "'")
        dataCallback?.onActWebData(param)
        return JsonParser.toJson(result)
    }

    /**
     * After the annotated handlers, falls back in order to host-registered methods via
     * JsMethodManager, then plugin-core API methods, then HostStore's data-module methods. The
     * host-registered path runs only while dataCallback is set and returns at once.
     */
    override fun invoke(method: String?, param: String?, callback: IJSCallback?): JsInvokeResult {
        val ret = super.invoke(method, param, callback)
        if (!ret.handled) {
            if (JsMethodManager.isRegisteredMethod(method)) {
                dataCallback?.let {
                    ret.result = it.invokeFromWebPage(moduleName(), method, param, callback, activity)
                    ret.handled = true
                    return ret
                }
            }
            val coreMethods =
                ICoreManagerBase.getCore(IJsMethodPluginCore::class.java).getApiMethods()
            coreMethods?.get(method)?.let {
                ret.result = it.invoke(param, callback, activity)
                ret.handled = true
                MLog.info(TAG, "jsCore has pick js method $method")
            }

            HostStore.INSTANCE.getState()?.let {
                val methods = it.getDataModuleApiMethods()
                methods?.get(method)?.let {
                    ret.result = it.invoke(param, callback, activity)
                    ret.handled = true
                    MLog.info(TAG, "status has pick js method $method")
                }
            }
        }
        return ret
    }

    /**
     * Unregisters the web bus component under the stored webId, releases the timer if it supports
     * JsLifecycleProvider, and clears both callbacks so the module no longer reaches host objects.
     */
    override fun release() {
        super.release()
        ICoreManagerBase.getCore(IWebBusCore::class.java)?.unregisterComponent(webId)
        val lifecycleProvider = timerMethod as? JsLifecycleProvider
        lifecycleProvider?.release()
        h5RegisterPushCallback = null
        dataCallback = null
    }



    interface H5RegisterPushCallback {
        fun onPush(param: String?)
    }

    /**
     * Host contract covering cache access, running host-registered methods by module and method
     * name, web bus events and page data.
     */
    interface IDataCallback {
        fun getCacheValue(key: String): String?
        fun putCache(key: String, value: String?)
        fun notifyCallback(method: String?, param: IJSCallback?)
        fun invokeFromWebPage(
            moduleName: String,
            methodName: String?,
            param: String?,
            ijsCallback: IJSCallback?,
            context: Context?
        ): String?
        fun onWebBusEvent(method: String, param: JSONObject)//底层JsCall数据订阅

        fun onActWebData(param: String?)
    }
}
