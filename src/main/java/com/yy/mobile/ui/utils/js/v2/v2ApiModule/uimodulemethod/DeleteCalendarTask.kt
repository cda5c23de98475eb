/*
 * Exposes a JS-callable ui method that deletes calendar events described by a JSON param. It
 * parses the param into CalenderInfo and hands it to CalenderUtils.deleteEventsIfPermitted, whose
 * callback receives a permission flag. The code turns that flag, plus two AndPermission checks,
 * into a ResultData code and message and sends the JSON to the JS callback. A separate failure
 * path reports code -1, and the method also returns the JSON synchronously.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import android.Manifest
import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yanzhenjie.permission.AndPermission
import com.yy.mobile.calender.CalenderInfo
import com.yy.mobile.calender.CalenderUtils
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

class DeleteCalendarTask {

    @JsMethod(
        description = eventName,
        methodName = "deleteCalendarTask",
        module = "ui"
    )
    operator fun invoke(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.CONTEXT) context: Context,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
    ): String {
        // The same ResultData is written by the permission callback and the failure branch, and is
        // then serialized for the return value.
        val resultData = ResultData()
        var result = runCatching {
            val taskInfo = JsonParser.parseJson(param, CalenderInfo::class.java)
            // Codes set here: 0 when isAllow is true. Otherwise -1 if AndPermission.b is true, 2
            // if AndPermission.a is true, and 1 when neither is.
            CalenderUtils.deleteEventsIfPermitted(taskInfo, context) { isAllow ->
                MLog.info(TAG, "delete task isAllow:$isAllow")
                if (isAllow) {
                    resultData.code = 0
                    resultData.msg = "删除成功"
                } else {
                    val show = AndPermission.b(
                        context,
                        *arrayOf(
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR
                        )
                    )
                    if (show) {
                        resultData.code = -1
                        resultData.msg = "有权限，但是删除过程出错"
                    } else {
                        val neverAsk = AndPermission.a(
                            context,
                            *arrayOf(
                                Manifest.permission.WRITE_CALENDAR,
                                Manifest.permission.READ_CALENDAR
                            )
                        )
                        if (neverAsk) {
                            resultData.code = 2
                            resultData.msg = "删除失败，没有权限且不再提醒"
                        } else {
                            resultData.code = 1
                            resultData.msg = "删除失败，没有权限"
                        }
                    }
                }
                // Single quotes surround the JSON passed to the callback but not the returned
                // string.
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
            }
        }
        // A thrown exception during parsing or the delete call overwrites resultData with code -1
        // and triggers its own callback.
        if (result.isFailure) {
            MLog.info("DeleteCalendarTask", "delete task error")
            resultData.code = -1
            resultData.msg = "操作异常"
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
        }
        // If the permission callback has not yet run when this line executes, the returned JSON
        // holds ResultData's initial values.
        return JsonParser.toJson(resultData)
    }

    companion object {
        const val eventName = "增加日历任务事件"
        const val TAG = "DeleteCalendarTask"
    }
}
