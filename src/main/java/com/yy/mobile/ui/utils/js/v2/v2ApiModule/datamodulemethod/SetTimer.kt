/*
 * Starts web timers for JS callers and keeps each callback grouped by the caller's timer id.
 * invoke parses the JSON, records the callback under its id, and then passes the whole JSON and
 * the callback to IWebTimerCore. release walks the same map, calls the core's id-based startTimer
 * once for every stored callback, and then empties the map.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import android.content.Context

import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.javascript.apiModule.INewJSCallback
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.webtimer.IWebTimerCore

import org.json.JSONObject

class SetTimer : JsLifecycleProvider, IApiModule.IApiMethod {
    /**
     * Created lazily on the first accepted call. A repeated id appends another callback to that
     * id's list rather than replacing the earlier one.
     */
    private var callBackCache: MutableMap<String, MutableList<INewJSCallback>>? = null


    companion object {
        const val TAG = "setTimer"
        const val description = "定时器操作"
    }

    override fun invoke(param: String?, jsCallback: IApiModule.IJSCallback?, activity: Context?): String {
        try {
            val jsonObject = JSONObject(param)
            val id = jsonObject.optString("id")
            // Callbacks that are not INewJSCallback are never cached or passed to the timer core,
            // so such a call only returns an empty string.
            if (jsCallback != null && jsCallback is INewJSCallback) {
                if (callBackCache == null) {
                    callBackCache = mutableMapOf()
                }
                if (callBackCache!!.containsKey(id)) {
                    callBackCache?.get(id)?.add(jsCallback)
                } else {
                    callBackCache?.put(id, mutableListOf(jsCallback))
                }
                val webTimerCore = ICoreManagerBase.getCore(IWebTimerCore::class.java)
                webTimerCore?.apply {
                    startTimer(jsonObject, jsCallback)
                }
            }
        } catch (e: Throwable) {
            MLog.info(TAG, "SetTimer error = ${e.message}")
        }
        return ""
    }

    override fun release() {
        MLog.info(TAG, "release size = ${callBackCache?.size}")
        val webTimerCore = ICoreManagerBase.getCore(IWebTimerCore::class.java)
        callBackCache?.forEach { entry ->
            entry.value.forEach {
                webTimerCore.startTimer(entry.key, it)
            }
        }
        callBackCache?.clear()
    }

    override fun methodName(): String {
        return TAG
    }
}
