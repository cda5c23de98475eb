/*
 * Implements the JS bridge methods by forwarding them to APIs fetched from InternalApiBridge.
 * Sharing parses the JSON parameter and opens a share dialog on the main thread. It later reports
 * completion or error to the JS callback, but returns a default ResultData JSON at once. Feedback
 * and customer-service calls open a page when the route API is found, then answer the callback
 * with success or fail.
 */
package com.yy.mobile.main.js

import android.content.Context

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.yy2union.ShareResultCallback
import com.yy.mobile.internal.yy2union.YY2UnionShareAction
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.LinkedHashMap

import org.json.JSONObject

class UnionJsMethod : IJsMethodDiversity {

    companion object {
        /**
         * Extra key sent with the share request; share always sets it to DISABLED.
         */
        const val SHOW_TIEBA_ENTRANCE_KEY = "yy_show_tieba_entrance"

        const val ENABLED = "1"

        const val DISABLED = "0"
    }


    override fun share(context: Context?, param: String, callback: IApiModule.IJSCallback?): String {
        // JSONObject(param) throws a JSONException on malformed input, so nothing is scheduled in
        // that case.
        val pramObj = JSONObject(param)
        MLog.info(IJsMethodDiversity.TAG, "pramObj=$pramObj")
        // Missing or JSON-null fields become empty strings, and other values are stringified, so
        // {"title": 5} yields title "5".
        val content: String = if (!pramObj.isNull("content")) pramObj["content"].toString() else ""
        val title: String = if (!pramObj.isNull("title")) pramObj["title"].toString() else ""
        val imageUrl: String = if (!pramObj.isNull("imageUrl")) pramObj["imageUrl"].toString() else ""
        val shareUrl: String = if (!pramObj.isNull("shareUrl")) pramObj["shareUrl"].toString() else ""
        val extraMap = LinkedHashMap<String?, String?>()
        // The dialog is shown later on the main thread, so the value returned below never reflects
        // the share outcome. A null context or a missing share API makes this block do nothing.
        AndroidSchedulers.mainThread().scheduleDirect {
            if (context != null) {
                val action: YY2UnionShareAction? = InternalApiBridge.getApi(YY2UnionShareAction::class.java)
                if (action != null) {
                    action.showShareDialog(context, shareUrl, title, content, imageUrl, object : ShareResultCallback {
                        override fun onCancel(msg: String?) {
                            MLog.info(IJsMethodDiversity.TAG, "onCancel -> $msg")
                        }

                        override fun onComplete(msg: String?) {
                            MLog.info(IJsMethodDiversity.TAG, "onComplete -> $msg")
                            try {
                                val obj = JSONObject()
                                // Index 0 marks success. The whole object's JSON text is passed
                                // through JSONObject.quote, so the callback receives it as one
                                // escaped string literal.
                                obj.put("index", 0)
                                obj.put("error", "")
                                callback?.invokeCallback(JSONObject.quote(obj.toString()))
                            } catch (e: Exception) {
                                // If building the payload fails, the callback gets a ResultData
                                // with code -1 instead.
                                MLog.errorWithThrowable(IJsMethodDiversity.TAG, e)
                                val data = ResultData()
                                data.code = -1
                                callback?.invokeCallback(JsonParser.toJson(data))
                            }
                        }

                        override fun onError(msg: String?) {
                            MLog.info(IJsMethodDiversity.TAG, "onError -> $msg")
                            try {
                                val obj = JSONObject()
                                // Index 1 marks failure and carries the error message, or an empty
                                // string when msg is null.
                                obj.put("index", 1)
                                obj.put("error", msg ?: "")
                                callback?.invokeCallback(JSONObject.quote(obj.toString()))
                            } catch (e: Exception) {
                                MLog.errorWithThrowable(IJsMethodDiversity.TAG, e)
                                val data = ResultData()
                                data.code = -1
                                callback?.invokeCallback(JsonParser.toJson(data))
                            }
                        }

                        override fun onItemClicked(msg: String?) {
                            MLog.info(IJsMethodDiversity.TAG, "onItemClicked -> $msg")
                        }
                    }, extraMap.apply {
                        put(SHOW_TIEBA_ENTRANCE_KEY, DISABLED)
                    })
                }
            }
        }
        // Returned at once with default ResultData fields, before the scheduled dialog runs.
        return JsonParser.toJson(ResultData())
    }

    override fun gotoFeedback(context: Context, param: String, callback: IApiModule.IJSCallback?) {
        val api: Union2YYRouteAction? = InternalApiBridge.getApi(Union2YYRouteAction::class.java)
        MLog.info(IJsMethodDiversity.TAG + "gotoFeedback", "action = $api")
        if (api != null) {
            api.openFeedbackPage(context)
        }
        // Answered synchronously; fail only means the route API lookup returned null.
        callback?.invokeCallback(if (api != null) "success" else "fail")
    }

    override fun gotoCustomer(context: Context, param: String, callback: IApiModule.IJSCallback?) {
        val api: Union2YYRouteAction? = InternalApiBridge.getApi(Union2YYRouteAction::class.java)
        MLog.info(IJsMethodDiversity.TAG + "gotoCustom", "action = $api")
        if (api != null) {
            api.openCustomerServicePage(context)
        }
        // Same rule as gotoFeedback: fail only when no route API was found.
        callback?.invokeCallback(if (api != null) "success" else "fail")
    }

}
