/*
 * Serves the JS bridge call ui.showImChat, which opens a private IM chat with the uid from the
 * JSON argument. showImChatPage stores the callback and toUid, then toImChat checks network and
 * login state. With both present it navigates and reports code 0; without login it routes to the
 * login page tagged with TAG and waits. The event binder bound in init later delivers the login
 * event to onLoginSucceed, which opens the chat using the stored toUid and callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.OnLoginSucceedForRequestCode_EventArgs
import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import org.json.JSONObject

class ShowImChat : EmptyEventCompat(), JsLifecycleProvider {
    companion object {
        const val TAG = "ShowImChat"
        const val description = "显示临时会话窗口(Push)"
    }

    private var mEventBinder: EventBinder<ShowImChat>? = null
    /**
     * One ResultData is reused and overwritten by every call and event, so a callback sees only
     * the latest code and message.
     */
    var resultData: ResultData = ResultData()
    private var mCallback: IApiModule.IJSCallback? = null
    /**
     * Holds the target uid between showImChatPage and a later onLoginSucceed. "0" and empty mean
     * no target, and a non-numeric value makes toLong throw.
     */
    var toUid: String = "0"


    /**
     * Binding at construction means the instance already listens for login events before
     * showImChatPage is called.
     */
    init {
        onEventBind()

    }

    /**
     * After unbinding, a login that finishes later no longer opens the chat, and dropping
     * mCallback stops further reports to JS.
     */
    override fun release() {
        MLog.info(TAG, "release")
        onEventUnBind()
        mCallback = null
    }

    @JsMethod(module = "ui", methodName = "showImChat", description = description)
    fun showImChatPage(
        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context,
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.JS_PARAM) uiJsParam: UiJsParam,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String {
        MLog.info(TAG, "showImChatPage param:$param")
        mCallback = callback
        try {
            val jsonObject = JSONObject(param)
            toUid = jsonObject.getString("toUid")
            // An empty or "0" uid returns "" without invoking the callback; on success the outcome
            // reaches JS only through the callback.
            if (!TextUtils.isEmpty(toUid) && "0" != toUid) {
                toImChat()
            }
            return ""
        } catch (e: Exception) {
            resultData.code = -1
            resultData.msg = e.message
            MLog.errorWithThrowableTag(TAG, " error=", e)
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
            }
            return JsonParser.toJson(resultData)
        }
    }

    fun toImChat() {
        // Without a network only a toast is shown, and the callback is not invoked.
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
            SingleToastUtil.showToast(R.string.str_network_not_capable)
        } else if (LoginUtil.isLogined()) {
            ARouter.getInstance().build("/Im/PrivateChat")
                .withLong("uid", toUid.toLong())
                .withString("from", "ShowImChat")
                .navigation()
            if (mCallback != null) {
                resultData.code = 0
                resultData.msg = "已拉起im"
                if (mCallback != null) {
                    mCallback!!.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
                }
            }
        } else {
            //登录
            ARouter.getInstance().build("/Login/Main")
                .withString("key_of_login_request_code", "ShowImChat")
                .navigation()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = `ShowImChat$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    fun onLoginSucceed(busEventArgs: OnLoginSucceedForRequestCode_EventArgs) {

        MLog.info(TAG, "onLoginSucceed")

        // Matches the request code sent as key_of_login_request_code in toImChat, so logins
        // started elsewhere do not open the chat.
        if (busEventArgs.requestCode == TAG) {
            try {
                ARouter.getInstance().build("/Im/PrivateChat")
                    .withLong("uid", toUid.toLong())
                    .withString("from", "ShowImChat")
                    .navigation()
                if (mCallback != null) {
                    resultData.code = 0
                    resultData.msg = "已拉起im"
                    if (mCallback != null) {
                        mCallback!!.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
                    }
                }
            } catch (e: Exception) {
                resultData.code = -1
                resultData.msg = e.message
                MLog.errorWithThrowableTag(TAG, " error=", e)
                mCallback?.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
            }
        }
        // Runs for every delivered event, even one with another request code, so this instance
        // stops hearing logins after the first.
        onEventUnBind()
    }
}
