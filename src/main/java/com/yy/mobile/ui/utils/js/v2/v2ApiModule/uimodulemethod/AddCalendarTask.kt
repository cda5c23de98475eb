/*
 * Exposes a JS-callable ui method that adds calendar events described by a JSON param. It reports
 * the outcome through a JS callback and also as the returned JSON string. The param is parsed into
 * CalenderInfo and passed to CalenderUtils.addEventsIfPermitted, whose callback receives a
 * permission flag. That flag and two AndPermission checks are mapped onto a ResultData code from
 * -1 to 2.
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

class AddCalendarTask {

    @JsMethod(
        description = eventName,
        methodName = "addCalendarTask",
        module = "ui"
    )
    operator fun invoke(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.CONTEXT) context: Context,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
    ): String {
        // One ResultData object is shared by the permission callback, the failure path and the
        // return value.
        val resultData = ResultData()
        var result = runCatching {
            val taskInfo = JsonParser.parseJson(param, CalenderInfo::class.java)
            // Codes set here: 0 when isAllow is true. Otherwise -1 when AndPermission.b returns
            // true, 2 when AndPermission.a returns true, and 1 when both return false.
            CalenderUtils.addEventsIfPermitted(taskInfo, context) { isAllow ->
                MLog.info(TAG, "add task isAllow:$isAllow")
                if (isAllow) {
                    resultData.code = 0
                    resultData.msg = "添加成功"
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
                        resultData.msg = "有权限，但是添加过程出错"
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
                            resultData.msg = "添加失败，没有权限且不再提醒"
                        } else {
                            resultData.code = 1
                            resultData.msg = "添加失败，没有权限"
                        }
                    }
                }
                // The callback gets the JSON wrapped in single quotes, while the method returns it
                // bare.
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
            }
        }
        // Exceptions from parsing or from addEventsIfPermitted land here and are reported to JS as
        // code -1. So are those from its callback, if it runs synchronously.
        if (result.isFailure) {
            MLog.info(TAG, "add task error")
            resultData.code = -1
            resultData.msg = "操作异常"
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
        }
        // The return value holds resultData as it stands when invoke returns. If the permission
        // callback has not run by then, it carries ResultData's initial values.
        return JsonParser.toJson(resultData)
    }

    companion object {
        const val eventName = "增加日历任务事件"
        const val TAG = "AddCalendarTask"
    }

}
