/*
 * Exposes a data-module JS method that maps the "type" field of its JSON parameter to one of three
 * HiidoUtils.reportEvent calls that share one event id. Each call is tagged with the login type
 * read from LgnBindMobLoginTypeStore.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.core.statistic.HiidoUtils
import com.yy.mobile.login.LgnBindMobLoginTypeStore
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

import org.json.JSONObject

class OnLgnBindMobEvent {

    companion object {

        const val description = "登录相关事件统计"
        private const val tag = "OnLgnBindMobEvent"
    }

    private fun reportPageLoad (loginType: String?) {
        HiidoUtils.reportEvent("51410", "0001", loginType)
    }
    private fun reportMobileFocus (loginType: String?) {
        HiidoUtils.reportEvent("51410", "0005", loginType)
    }
    private fun reportConfirmClick (loginType: String?) {
        HiidoUtils.reportEvent("51410", "0006", loginType)
    }

    @JsMethod(
        description = description,
        methodName = "onLgnBindMobEvent",
        module = "data"
    )
    fun onLgnBindMobEvent(
        @Param(type = ParamType.JSON_PARAM) param: String?,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ) {
        MLog.info(tag, "param:$param")
        try {
            // getString throws when "type" is missing, and that exception, like a parse error, is
            // only logged, so no event is reported.
            val type = JSONObject(param).getString("type")
            // The login type is read on every call, including calls whose type matches no branch.
            val loginType = LgnBindMobLoginTypeStore.getMarkedLoginType()
            MLog.info(tag, "loginType:$loginType")
            // Matching is exact and case-sensitive against these literals, including
            // "comfirmClick"; any other type reports nothing.
            when(type) {
                //绑定手机号页面加载
                "pageLoad" -> {
                    reportPageLoad(loginType)
                }
                //绑定手机号输入框获取焦点
                "mobileFocus" -> {
                    reportMobileFocus(loginType)
                }
                //绑定手机号页面点击确认并绑定
                "comfirmClick" -> {
                    reportConfirmClick(loginType)
                }
            }
        } catch (e: Exception) {
            MLog.error(tag, "error=$e")
        }
    }
}
