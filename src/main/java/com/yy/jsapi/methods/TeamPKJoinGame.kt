/*
 * Runs the teamPKJoinGame action through the plugin center core as a JavaScript API method. The
 * call returns at once with code 0 and msg "AsyncExecuting". Later the JS callback receives code 0
 * on success, or -1 with the error message on failure. The call is refused when a plugin is
 * already active, which also shows a toast, or while an earlier request is still pending. The
 * pending state is tracked by subscription, which doFinally clears.
 */
package com.yy.jsapi.methods

import android.content.Context
import android.os.Bundle

import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import org.json.JSONObject

import tv.athena.util.toast.ToastUtil

class TeamPKJoinGame : IApiModule.IApiMethod {

    /**
     * Non-null only while a request is in flight, and shared by all calls on this instance.
     */
    private var subscription: Disposable? = null

    override fun invoke(param: String?, callback: IApiModule.IJSCallback?, activity: Context?): String {
        val plugin = CoreFactory.getCore(IPluginCenterCore::class.java).currentActivatedPlugin
        if (plugin != null) {
            MLog.info(LOG_TAG, "already playing plugin: $plugin")
            ToastUtil.showToast("正在互动中")
            return buildResult(callback, -1, "", 0, "mutex plugin is playing")
        }

        // Rejects overlapping requests instead of queueing them.
        if (subscription != null) {
            return buildResult(callback, -1, "", 0, "previous call is AsyncExecuting")
        }

        val data = Bundle()
        data.putString("cmd", METHOD_NAME)
        // doFinally sits after observeOn, so the field is reset on the main thread after either
        // success or error.
        subscription = CoreFactory.getCore(IPluginCenterCore::class.java).requestPluginAction(timeout, data)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { subscription = null }
                .subscribe({
                    // The returned string is discarded here; only the callback carries the outcome
                    // back to JS.
                    buildResult(callback, 0, "", 0, "")
                    MLog.info(LOG_TAG, "success=$it")
                }, {
                    buildResult(callback, -1, it.message.toString(), 0, "")
                    MLog.errorWithThrowable(LOG_TAG, it)
                })

        val res = ResultData(0)
        res.msg = "AsyncExecuting"
        return JsonParser.toJson(res)
    }

    override fun methodName(): String {
        return METHOD_NAME
    }

    /**
     * The callback code and the returned ResultData code are independent. In the mutex case, for
     * example, JS receives code -1 with an empty msg, while the return value has code 0 and msg
     * "mutex plugin is playing".
     */
    private fun buildResult(callback: IApiModule.IJSCallback?, code: Int, message: String, resultCode: Int, resultMessage: String): String {
        callback?.apply {
            val callbackObj = JSONObject()
            callbackObj.put("code", code)
            callbackObj.put("msg", message)
            // The JSON object is quoted as an escaped string literal before being passed to invokeCallback.
            val resultString = JSONObject.quote(callbackObj.toString())
            invokeCallback(resultString)

        }
        val res = ResultData(resultCode)
        res.msg = resultMessage
        return JsonParser.toJson(res)
    }

    companion object {
        private const val METHOD_NAME = "teamPKJoinGame"
        private const val LOG_TAG = METHOD_NAME
        /**
         * Shared by every instance through the companion object.
         */
        private var timeout: Long = 130
    }
}
