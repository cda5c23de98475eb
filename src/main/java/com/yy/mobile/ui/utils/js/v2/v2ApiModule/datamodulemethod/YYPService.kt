/*
 * Lets H5 pages send YYP requests by major and minor type and receive responses and broadcasts for
 * the type pairs they subscribe to. Pairs are keyed as strings such as "3100.1". When
 * YYPServiceConfig.enabled is true, only keys listed in YYPServiceConfig.types may be sent,
 * subscribed or delivered. Results reach the page through an onReceiveEntData run-JS event posted
 * on RxBus, not through the call's own callback. subscribeServerApi binds broadcast events;
 * release unbinds them, cancels pending requests and forgets all subscriptions.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import android.content.Context
import android.util.Base64

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.config.YYPServiceConfig
import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.kotlinex.minus
import com.yy.mobile.kotlinex.plus
import com.yy.mobile.ui.webview.event.IWebViewClient_reqRunJsFun_EventArgs
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.IEntCore
import com.garvato.core.ent.event.IEntClient_onBroadcast_EventArgs

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class YYPService : EmptyEventCompat(), JsLifecycleProvider {

    /**
     * Holds the "max.min" keys the page subscribed to; checkAndCallJs drops any broadcast whose
     * key is absent. Unsubscribing only removes a key and leaves the event binding in place.
     */
    private val subscribedProtocol = mutableSetOf<String>()
    private var mEventBinder: EventBinder<YYPService>? = null
    /**
     * Holds in-flight requests from performRequest so that release can cancel them.
     */
    private var compositeDisposable = CompositeDisposable()

    companion object {
        const val TAG = "YYPService"
        // Used for the code 3 (type pair not allowed) and code -1 (bad JSON) replies.
        fun createResult(errorCode: Int, msg: String, data: String): ResultData {
            return ResultData(errorCode).apply {
                this.msg = msg
                this.data = data
            }
        }
    }

    init {
        MLog.info(TAG, "#init")
        // Called once at construction, before any JS call reads YYPServiceConfig.enabled or types.
        YYPServiceConfig.getTypesConfig()
    }

    /**
     * Serializes the result once, gives it to the callback in single quotes so JS receives it as a
     * string argument, and returns the same JSON unwrapped.
     */
    private fun callBackResult(jsCallback: IApiModule.IJSCallback?, resultData: Any?): String {
        val `js` = JsonParser.toJson(resultData)
        jsCallback?.invokeCallback("'${`js`}'")
        return `js`
    }

    private fun makeJsonParam(maxType: Number, minType: Number, data: String): String {
        val params = mapOf("maxType" to maxType, "minType" to minType, "data" to data)
        return JsonParser.toJson(params)
    }

    private fun callJsFunction(maxType: Number, minType: Number, payload: ByteArray) {
        MLog.info(TAG, "callJsFunction, max.min=$maxType.$minType, payload byte[] len=${payload.size}")
        // NO_WRAP keeps the encoded payload on one line, so the JSON stays valid inside the
        // single-quoted JS argument. For example, the bytes 01 02 03 become "AQID" in the data
        // field.
        val resBase64 = Base64.encodeToString(payload, Base64.NO_WRAP)
        val contentString = makeJsonParam(maxType, minType, resBase64)
        RxBus.getDefault().post(IWebViewClient_reqRunJsFun_EventArgs("onReceiveEntData", "'${contentString}'"))
    }

    @JsMethod(description = "发送YYP协议", module = "data", methodName = "sendDataApi")
    fun sendDataApi(@Param(type = ParamType.JSON_PARAM) param: String?, @Param(type = ParamType.JS_CALLBACK) jsCallback: IApiModule.IJSCallback?): String {
        MLog.info(TAG, "sendDataApi, param:$param")
        // Assigned on every branch, including the catch, before callBackResult reads it.
        lateinit var data: ResultData
        try {
            val jsonObject = JSONObject(param)
            // getInt and getString throw when maxType, minType or data is missing or has the wrong
            // type, which ends in code -1 with the exception message.
            val maxType = jsonObject.getInt("maxType")
            val minType = jsonObject.getInt("minType")
            val dataInJson = jsonObject.getString("data")
            if (YYPServiceConfig.enabled) {
                if (YYPServiceConfig.types.contains("${maxType}.${minType}")) {
                    performRequest(maxType, minType, dataInJson, jsCallback)
                    // Code 0 only means the request was dispatched. The server reply arrives later
                    // through onReceiveEntData, not through this callback.
                    data = ResultData(0)
                    MLog.info(TAG, "sendDataApi, 1 subscribedProtocol add:${maxType}.${minType}")
                } else {
                    data = createResult(3, "${maxType}.${minType} is not allowed called", "")
                    MLog.error(TAG, "sendDataApi, ${maxType}.${minType} is not allowed called")
                }
            } else {
                performRequest(maxType, minType, dataInJson, jsCallback)
                data = ResultData(0)
                MLog.info(TAG, "sendDataApi, 2 subscribedProtocol add:${maxType}.${minType}")
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
            data = createResult(-1, "json exception:${e.message}, param: $param", "")
        }
        return callBackResult(jsCallback, data)
    }

    @JsMethod(description = "注册监听这个Response协议或广播协议", module = "data", methodName = "subscribeServerApi")
    fun subscribeServerApi(@Param(type = ParamType.JSON_PARAM) param: String?, @Param(type = ParamType.JS_CALLBACK) jsCallback: IApiModule.IJSCallback?): String {
        MLog.info(TAG, "subscribeServerApi, param:$param")
        // Called on every subscribe, but the binder registers with RxBus only once, so repeated
        // calls add no extra listeners.
        onEventBind()
        // Starts at -1, so a JSON failure reports -1 while the success and rejection branches
        // overwrite the code.
        val data = ResultData(-1)
        try {
            val jsonObject = JSONObject(param)
            val maxType = jsonObject.getInt("maxType")
            val minType = jsonObject.getInt("minType")
            MLog.info(TAG, "needCheck ${YYPServiceConfig.enabled}")
            if (YYPServiceConfig.enabled) {
                if (YYPServiceConfig.types.contains("${maxType}.${minType}")) {
                    subscribedProtocol.add("${maxType}.${minType}")
                    data.code = 0
                    MLog.info(TAG, "subscribeServerApi, 1 subscribedProtocol add:${maxType}.${minType}")
                } else {
                    data.code = 3
                    data.msg = "${maxType}.${minType} is not allowed subscribed"
                    MLog.error(TAG, "subscribeServerApi, ${maxType}.${minType} is not allowed subscribed")
                }
            } else {
                data.code = 0
                subscribedProtocol.add("${maxType}.${minType}")
                MLog.info(TAG, "subscribeServerApi, 2 subscribedProtocol add:${maxType}.${minType}")
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
            data.msg = "json exception:${e.message}, param: $param"
        }
        return callBackResult(jsCallback, data)
    }

    @JsMethod(description = "注销这个大小类协议响应或广播的监听", module = "data", methodName = "unSubscribeServerApi")
    fun unSubscribeServerApi(@Param(type = ParamType.JSON_PARAM) param: String?, @Param(type = ParamType.JS_CALLBACK) jsCallback: IApiModule.IJSCallback?, @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context): String {
        MLog.info(TAG, "unSubscribeServerApi, param:$param")
        // Removing a key that was never subscribed still replies with code 0.
        val data = ResultData(0)
        try {
            val jsonObject = JSONObject(param)
            val maxType = jsonObject.getInt("maxType")
            val minType = jsonObject.getInt("minType")
            subscribedProtocol.remove("${maxType}.${minType}")
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
            data.code = -1
            data.msg = "json exception:${e.message}, param: $param"
        }
        return callBackResult(jsCallback, data)
    }

    private fun checkAndCallJs(maxType: Number, minType: Number, payload: ByteArray) {
        MLog.info(TAG, "checkAndCallJs, max.min=$maxType.$minType, payload byte[] len=${payload.size}")
        // With the whitelist enabled, a broadcast needs both a listed key and a subscription. With
        // it disabled, a subscription alone is enough.
        if (YYPServiceConfig.enabled) {
            if (!YYPServiceConfig.types.contains("${maxType}.${minType}")) {
                return
            }
            if (subscribedProtocol.contains("${maxType}.${minType}")) {
                callJsFunction(maxType, minType, payload)
            }
        } else {
            if (subscribedProtocol.contains("${maxType}.${minType}")) {
                callJsFunction(maxType, minType, payload)
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = YYPServiceEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    fun onBroadcastReceived(event: IEntClient_onBroadcast_EventArgs) {
        val maxType = event.maxType
        val minType = event.minType
        val payload = event.payload
        checkAndCallJs(maxType, minType, payload)
    }

    override fun release() {
        MLog.info(TAG, "release")
        // Unbinding stops new broadcasts, and clearing the composite disposes pending requests so
        // that their responses no longer reach the page.
        onEventUnBind()
        compositeDisposable.clear()
        subscribedProtocol.clear()
    }

    private fun performRequest(maxType: Int, minType: Int, contentInBase64: String, jsCallback: IApiModule.IJSCallback?) {
        // Android's Base64.decode throws IllegalArgumentException on bad input. That exception
        // propagates into sendDataApi's catch and becomes code -1.
        val contentInBytes = Base64.decode(contentInBase64, Base64.DEFAULT)
        val request = H5CommonRequest(
                maxType = maxType,
                minType = minType,
                payload = contentInBytes
        )
        // lateinit lets the doFinally block refer to dis, which is only assigned once subscribe
        // returns.
        lateinit var dis: Disposable
        dis = ICoreManagerBase.getCore(IEntCore::class.java)
                .sendRequest(H5CommonResponse::class.java, request)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).doFinally {
                    compositeDisposable -= dis
                }.subscribe({
                    MLog.info(TAG, "rec YYP rsp: $it")
                    // Responses bypass checkAndCallJs, so a reply reaches the page even when its
                    // type pair was never subscribed.
                    callJsFunction(it.getMaxType(), it.getMinType(), it.getPayload())
                }, {
                    MLog.errorWithThrowableTag(TAG, "sendDataApi error:", it)
                })
        compositeDisposable += dis
    }

}
