package com.yy.mobile.webviewbiz.method.ui

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.notify.NotificationsUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

/**
 * @Description 前往通知权限设置页
 */
class GotoNotificationSystemSetting {

    companion object {
        const val TAG = "GotoNotificationSystemSetting"
        const val DESCRIPTION = "去通知权限设置页"
    }

    @JsMethod(module = "ui", methodName = "gotoNotificationSystemSetting", description = DESCRIPTION)
    fun gotoSystemSetting(@Param(type = ParamType.JSON_PARAM) param: String,
                          @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String? {
        MLog.info("GotoNotificationSystemSetting", "gotoNotificationSystemSetting..")
        if (!NotificationsUtils.areAppNotificationsEnabled()) {
            MLog.info("GotoNotificationSystemSetting", "!isNotificationEnable..")
            NotificationsUtils.openNotificationSettings(YYActivityManager.INSTANCE.getCurrentActivity())
        }
        return ""
    }
}
