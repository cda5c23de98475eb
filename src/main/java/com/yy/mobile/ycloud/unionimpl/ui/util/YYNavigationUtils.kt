/*
 * Builds a query-string URL on top of UriProvider.indexV2 and asks the navigation core to open it
 * in a web view that supports JS. The URL carries the secondary app id, a one-time password for
 * that same app id, the current uid, device data and the caller's extra data.
 */
package com.yy.mobile.ycloud.unionimpl.ui.util

import android.app.Activity

import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.router.CoreFactory
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib
import com.garvato.core.UriProvider

object YYNavigationUtils {

    const val TAG = "YYNavigationUtils"

    @JvmStatic
    fun openWebPage(activity: Activity?, extData: String) {
        // getSecondaryAppId is read twice: once for the appid parameter and once as the argument
        // to getOTP, so both parameters refer to the same app id. extData is appended exactly as
        // passed.
        val sbUrl = StringBuffer(UriProvider.indexV2)
                .append("?")
                .append("appid=" + AppidPlatform.getSecondaryAppId())
                .append("&action=" + "1")
                .append("&ticket=" + LoginProtocol.Factory.get().getOTP(AppidPlatform.getSecondaryAppId()))
                .append("&ticketType=" + "2")
                .append("&yyuid=" + LoginUtil.getCurrentUid())
                .append("&deviceData=" + LoginProtocol.Factory.get().getDeviceData())
                .append("&extraData=" + extData)
        // If no NavigationUtilApiYYLib core is registered, the ?. call does nothing and no page
        // opens, with no error reported.
        CoreFactory.getCore(NavigationUtilApiYYLib::class.java)?.toJSSupportedWebView(activity, sbUrl.toString())
    }
}
