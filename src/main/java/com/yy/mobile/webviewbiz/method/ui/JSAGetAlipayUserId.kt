/*
 * Fetches the user id from the Alipay auth core for a web page and reports it through the JS
 * callback, while invoke itself returns nothing. Each call subscribes once to the Single from
 * getAuthInfo. On success the result map is parsed for the id, and if parsing fails the reply
 * falls back to the raw status fields. On error the reply is code -1. Each subscription goes into
 * mDisposables, which release() clears.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.app.Activity
import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.google.gson.annotations.SerializedName
import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.pay.channel.IAlipayAuthCore
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * Keeps the auth subscriptions so release() can dispose them when the JS lifecycle ends.
 */
class JSAGetAlipayUserId : JsLifecycleProvider {
    private companion object {
        const val TAG = "JSALiPayGetUserId"
        const val DESCRIPTION: String = "获取支付宝userid"
        const val KEY_USER_ID = "user_id"
        const val KEY_OPEN_ID = "alipay_open_id"
    }

    private val mDisposables = CompositeDisposable()

    /**
     * The SerializedName annotation gives the id the JSON key alipay_user_id rather than userId.
     */
    internal data class AuthResult(@SerializedName("alipay_user_id") val userId: String?)

    @JsMethod(module = "ui", methodName = "getAlipayUserId", description = DESCRIPTION)
    fun invoke(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context?,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ) {
        MLog.infoTagged(TAG, "getAlipayUserId# param:%s", param)
        // A non-Activity context, a missing auth core or a null Single each end the call with no
        // callback at all.
        val activity = (context as? Activity) ?: return
        val resultData = ResultData()
        val alipayAuthCore = CoreFactory.getCore(IAlipayAuthCore::class.java) ?: return
        val single = alipayAuthCore.getAuthInfo(activity) ?: return
        // resultData is shared by both handlers, but only one of them runs for a given
        // subscription.
        val disposable = single.subscribe({ authResult: Map<String, String> ->
            MLog.infoTagged(TAG, "getAlipayUserId# auth# %s", authResult["resultStatus"])
            kotlin.runCatching {
                // Example: a result of "auth_code=x&user_id=2088&alipay_open_id=y" splits into
                // three parts, and the first part containing "user_id" is "user_id=2088", giving
                // "2088". A missing "result" or no matching part throws and goes to onFailure.
                // substringAfter keeps everything after the first "=", and a part with no "="
                // yields the whole part.
                authResult["result"]!!
                    .split("&")
                    .first { it.contains(KEY_USER_ID) }
                    .substringAfter("=")
            }
                .mapCatching {
                    AuthResult(it)
                }
                .onSuccess {
                    JsonParser.toJson(it)
                        .also { RResult ->
                            MLog.infoTagged(TAG, "getAlipayUserId# invokeSuccess# userId:%s", RResult)
                            if (callback != null) {
                                val result = JSONObject()
                                result.put("msg", "auth result")
                                result.put("code", 0)
                                // RResult is the serialized AuthResult, parsed again so that data
                                // reaches the page as a nested object and not as a string.
                                result.put("data", JSONObject(RResult))
                                callback.invokeCallback("'$result'")
                            }
                        }
                }
                .onFailure {
                    MLog.errorWithThrowableTag(TAG, "getAlipayUserId# invokeFailure# throwable:%s", it)
                    invokeCallback(
                        resultData.apply {
                            // The failure reply echoes the auth map's memo, result and
                            // resultStatus, and resultStatus must be present and numeric here.
                            msg = authResult["memo"]
                            data = authResult["result"]
                            code = authResult["resultStatus"]!!.toInt()
                        },
                        callback
                    )
                }
        }) { err: Throwable? ->
            MLog.errorWithThrowable(TAG, err)
            invokeCallback(
                resultData.apply {
                    msg = "error"
                    // data holds the Throwable itself, in whatever form JsonParser serializes it.
                    data = err
                    code = -1
                },
                callback
            )
        }
        /**
         * Every subscription is held for release().
         */
        mDisposables.add(disposable)
    }

    private fun invokeCallback(resultData: ResultData, callback: IApiModule.IJSCallback?) {
        val msg = JsonParser.toJson(resultData)
        callback?.invokeCallback("'$msg'")
    }

    override fun release() {
        // clear disposes every held subscription but leaves the container usable, so later invoke
        // calls can still add to it.
        mDisposables.clear()
    }
}
