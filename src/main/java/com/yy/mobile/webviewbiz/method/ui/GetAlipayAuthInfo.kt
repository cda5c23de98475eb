package com.yy.mobile.webviewbiz.method.ui

import android.app.Activity
import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.pay.channel.IAlipayAuthCore
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class GetAlipayAuthInfo : JsLifecycleProvider {
    private val mDisposables = CompositeDisposable()

    companion object {
        const val TAG = "GetAlipayAuthInfo"
        const val DESCRIPTION = ""
    }

    fun invokeCallback(resultData: ResultData, callback: IApiModule.IJSCallback?) {
        //回调给js
        val jsonStr = JsonParser.toJson(resultData)
        callback?.invokeCallback("'$jsonStr'")
    }

    @JsMethod(module = "ui", methodName = "getAlipayAuthInfo", description = DESCRIPTION)
    fun invoke(@Param(type = ParamType.JSON_PARAM) param: String,
               @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context?,
               @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?) {
        MLog.infoTagged(TAG, "getAlipayAuthInfo# param:%s", param)
        val activity: Activity? = context as? Activity
        activity?.run {
            val resultData = ResultData()
            try {
                val obj = JSONObject(param)
                val usedChannel = obj.optInt("usedChannel", 0)
                val payChannel = obj.optString("payChannel", "")
                val payMethod = obj.optString("payMethod", "Oauth2")
                CoreFactory.getCore(IAlipayAuthCore::class.java)?.let {
                    it.auth(this, usedChannel, payChannel, payMethod)?.subscribe(Consumer {
                        val result: Map<String, String> = it
                        MLog.infoTagged(TAG, "getAlipayAuthInfo# auth# %s", result)
                        val authCode = result.get("result")
                        val status = result.get("resultStatus")
                        val memo = result.get("memo")
                        callback?.let {
                            val obj = JSONObject()
                            obj.put("msg", memo)
                            obj.put("code", status)
                            obj.put("data", authCode)
                            callback.invokeCallback("'$obj'")
                        }
                    },
                            Consumer {
                                MLog.errorWithThrowable(TAG, it)
                                resultData.msg = "error"
                                resultData.data = it
                                resultData.code = -1
                                invokeCallback(resultData, callback)
                            })?.let { mDisposables.add(it) }
                }
            } catch (e: Exception) {
                MLog.errorWithThrowable(TAG,e)
                resultData.msg = "error"
                resultData.data = ""
                resultData.code = -1
                invokeCallback(resultData, callback)
            }
        }
    }

    override fun release() {
        mDisposables.clear()
    }
}
