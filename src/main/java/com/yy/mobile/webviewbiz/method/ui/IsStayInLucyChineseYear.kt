/*
 * Answers a web page's query with code 0 only when three checks all pass. The first is that the
 * living nav with biz "star" is selected on "LivingHomeFragment", or the web view video is
 * playing. The second is that the current home tab id is "/YY5LiveIndex/Home" or absent. The third
 * is that the top activity is the home activity. Otherwise it answers code -1, and the same JSON
 * is both sent to the JS callback and returned.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.event.HomeTabClickEvent
import com.yy.mobile.plugin.homeapi.ui.home.LivingClientConstant
import com.yy.mobile.ui.sharpgirls.WebViewVideoListener
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.live.livenav.LiveNavInfo

class IsStayInLucyChineseYear {

    companion object {
        const val TAG = "IsStayInLucyChineseYear"
        const val DESCRIPTION: String = "判断是否在中国年tab"
    }


    @JsMethod(module = "ui", methodName = "isStayInLucyChineseYear", description = DESCRIPTION)
    fun invoke(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) activity: Context,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
    ): String {

        val navInfo = LiveNavInfo()
        //judge livingTab is selected
        navInfo.biz = "star"
        val livingTabSelected: Boolean = LivingClientConstant.isLivingNavSelected(
            navInfo, "LivingHomeFragment",
            -1
        )

        //是否处于视频列表播放中
        val tabVideoPlayerSelected = livingTabSelected || WebViewVideoListener.playing

        //是否处于home tab中
        val currentTabId = HomeTabClickEvent.current?.info?.tabId?.id
        // A null anywhere along current, info, tabId or id counts as being on the home tab, so
        // this check passes before any tab click event has been recorded.
        val homeTabSelected = currentTabId == "/YY5LiveIndex/Home" ||
                HomeTabClickEvent.current?.info?.tabId?.id == null

        val resultData = ResultData()

        // If either check fails, the top activity is never looked up.
        if (!tabVideoPlayerSelected || !homeTabSelected) {
            resultData.code = -1
            resultData.msg = "不在好运年tab"
        } else {
            //是否处于首页
            val topActivity = YYActivityManager.INSTANCE.currentActivity
            val componentName = topActivity.componentName
            // Reached only after both earlier checks pass, so the activity lookup runs just for
            // pages already on the video and home tabs.
            if (componentName.shortClassName != "com.yy.mobile.plugin.homepage.ui.home.HomeActivity") {
                resultData.code = -1
                resultData.msg = "不在好运年tab"
            } else {
                MLog.info(TAG, "true   true   true")
                resultData.code = 0
                resultData.msg = "在好运年tab"
            }
        }
        // Only the callback copy is wrapped in single quotes; the returned string is the bare
        // JSON.
        callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
        return JsonParser.toJson(resultData)

    }

}
