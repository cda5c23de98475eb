/*
 * Opens a KeyboardInputDialogFragment so a web page can collect typed text through
 * "openEditKeyboard". invoke reads the dialog settings from the JSON argument and shows the dialog
 * under fragmentTag. It returns its ResultData at once, before any text is entered. The same
 * ResultData object later receives the text in onEnter, which reports it through the JS callback.
 * A null context or one that is not a FragmentActivity produces an empty result and no callback.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.utils.JsContentUtils
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.ui.widget.KeyboardInputDialogFragment
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

class OpenEditKeyboard {
    /**
     * These are instance properties, not compile-time constants, so the annotation below repeats
     * the description literal instead of referencing them.
     */
    val logTag = "OpenEditKeyboard"
    val description = "打开编辑输入"

    @JsMethod(
        description = "打开编辑输入",
        methodName = "openEditKeyboard",
        module = "ui"
    )
    fun invoke(@Param(type = ParamType.JSON_PARAM) subscribeUidListStr: String?,
               @Param(type = ParamType.CONTEXT) context: Context?,
               @Param(type = ParamType.JS_CALLBACK) callback: IJSCallback?,
               @Param(type = ParamType.JS_PARAM) jsParam: UiJsParam?
    ): ResultData {
        val result = ResultData()
        try {
            // A null context skips the whole block, so neither a dialog nor a callback happens.
            context?.run {
                if (context is FragmentActivity) {
                    MLog.info(logTag, "open openEditKeyboard")
                    val fragment = KeyboardInputDialogFragment()
                    // The fragment is created before parsing, so a parse failure jumps to the
                    // catch before any dialog is shown.
                    val resultJson = JSONObject(subscribeUidListStr)
                    val hint = resultJson.optString("hint", "")
                    val content = resultJson.optString("content", "")
                    // Missing keys fall back to an empty hint and content, input type 0, dismiss
                    // on enter, and fullscreen.
                    val imeStyle = resultJson.optInt("ime_style", 0)
                    val closeWhenClickSend = resultJson.optBoolean("closeWhenClickSend", true)
                    val enterFullscreen = resultJson.optBoolean("enterFullscreen", true)
                    fragment.setHint(hint)
                    fragment.setContent(content)
                    fragment.setInputType(imeStyle)
                    fragment.setDismissOnEnter(closeWhenClickSend)
                    fragment.setFullscreen(enterFullscreen)
                    var fm = context.supportFragmentManager
                    fragment.show(fm, fragmentTag)
                    fragment.setCallback(object : KeyboardInputDialogFragment.KeyboardInputEnterCallback {
                        override fun onTextChanged2(text: String) {

                        }

                        override fun onCancel() {

                        }

                        // Fills the ResultData already returned by invoke, then escapes single
                        // quotes so the JSON can be wrapped in '...' for the JS callback.
                        override fun onEnter(text: String) {
                            result.data = text
                            val json = JsonParser.toJson(result)
                            val trans = JsContentUtils.escapeSingleQuotes(json)
                            MLog.info(logTag, "param==$json == trans= $trans")
                            callback?.invokeCallback("'${trans}'")
                        }
                    })
                }
            }

        } catch (e: Throwable) {
            MLog.errorWithThrowable(logTag, e)
            result.code = -1
            result.msg = e.toString()
            // This error path passes the JSON to the callback without the surrounding single
            // quotes used in onEnter.
            callback?.invokeCallback(JsonParser.toJson(result))
        }
        // On the dialog path this holds the default code and no data yet; the entered text arrives
        // only through the callback.
        return result
    }
}
