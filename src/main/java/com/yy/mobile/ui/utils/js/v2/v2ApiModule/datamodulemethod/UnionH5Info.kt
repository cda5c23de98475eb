/*
 * Gives H5 pages two identifiers through data-module JS methods. The cuid comes from the
 * YY2UnionDeviceInfoAction bridge API and the host id comes from AppIdConfig.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

import org.json.JSONObject

class UnionH5Info {


    companion object {
        const val CUID_DESCRIPTION = "获取cuid"
        const val HOST_ID_DESCRIPTION = "获取HostID"
        const val TAG = "UnionH5Info"
    }

    @JsMethod(description = CUID_DESCRIPTION, module = "data", methodName = "unionCuidInfo")
    fun unionCuidInfo(@Param(type = ParamType.JS_CALLBACK) jsCallback: IApiModule.IJSCallback?): String {
        // If the bridge has no YY2UnionDeviceInfoAction, or getCUid returns null, cuid stays the
        // empty string and is still sent back.
        val hasCuidApi = InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java) != null
        var cuid = ""
        if (hasCuidApi) {
            val action = InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)
            cuid = action?.getCUid() ?: ""
        }
        MLog.info(TAG, "cuid = $cuid")
        // The callback gets the JSON form of the cuid passed through JSONObject.quote, so it
        // arrives as a quoted string literal; the return value is the unquoted JSON.
        val js = JSONObject.quote(JsonParser.toJson(cuid))
        jsCallback?.invokeCallback("$js")
        return JsonParser.toJson(cuid)
    }

    @JsMethod(description = HOST_ID_DESCRIPTION, methodName = "unionHostId", module = "data")
    fun unionHostId(@Param(type = ParamType.JS_CALLBACK) jsCallback: IApiModule.IJSCallback?) {
        val hostId = AppIdConfig.appIds.getHostId()
        MLog.info(TAG, "hostId = $hostId")
        jsCallback?.invokeCallback("'$hostId'")
    }

}
