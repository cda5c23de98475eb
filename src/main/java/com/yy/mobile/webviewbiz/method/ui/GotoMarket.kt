package com.yy.mobile.webviewbiz.method.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

/**
 * @description 跳转到手机系统应用市场
 */
class GotoMarket {
    companion object {
        const val DESCRIPTION = "跳转到手机系统应用市场"
        var TAG = "GotoMarket"
    }

    @JsMethod(module = "ui", methodName = "gotoMarket", description = DESCRIPTION)
    fun invoke(@Param(type = ParamType.JSON_PARAM) param: String,
               @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context?,
               @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String? {
        MLog.info(TAG, "gotoMarket param:" + param)
        val resultData = ResultData()
        resultData.code = -1
        resultData.msg = "goto market failed."

        try {
            //从H5获取的所需跳转的app的packageName
            val packageName = JSONObject(param).optString("packageName", "")
            val topActivity = YYActivityManager.INSTANCE.getCurrentActivity() ?: YYActivityManager.INSTANCE.getMainActivity()

            if (ActUtils.isContextValid(topActivity) && !TextUtils.isEmpty(packageName)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW);
                    intent.data = Uri.parse("market://details?id=$packageName");
                    ActivityCompat.startActivity(context as Activity, intent, null);
                    resultData.code = 0
                    resultData.msg = "success"
                } catch (e: Exception) {
                    MLog.error(TAG, "no market installed")
                }
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
            resultData.code = -1
            resultData.msg = e.message
        }
        //transfer jsonStr back to js
        val jsonStr = "'${JsonParser.toJson(resultData)}'"
        MLog.info(TAG, "callbackStr: " + jsonStr)
        callback?.invokeCallback(jsonStr)
        return jsonStr
    }
}
