/*
 * Opens the young-mode web page in a JS-capable web view, choosing the page by login state.
 * Logged-in users get a second-authentication link built from UriProvider with their uid, a
 * one-time ticket and device data. Logged-out users get a customer-service link instead. The
 * chosen link is logged with its ticket masked before navigation.
 */
package com.yy.mobile.ui.youngmode

import android.app.Activity
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.UriProvider
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.young.IYoungModuleCore

class YoungModuleCoreImpl : AbstractBaseCore(), IYoungModuleCore {
    companion object {
        const val TAG = "YoungModuleCoreImpl"
        const val SERVICE_URL = "https://support.example/app/im.html"
    }

    private fun buildCustomerServiceUrl(): String {
        // Falls back to uid 0 when logged out; showYoungModule calls this builder only in its
        // logged-out branch, so there the link always reads uid=0.
        val uid = if (LoginUtil.isLogined()) {
            LoginUtil.getCurrentUid()
        } else {
            0L
        }
        val hdid = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).hdid
        val strBuilder = StringBuilder()
        // Parameters are joined as key=value with a & after each one except the last; values are
        // appended as they are, without URL encoding.
        strBuilder.append(SERVICE_URL).append("?")
        strBuilder.append("ft=app").append("&")
        strBuilder.append("appid=100").append("&")
        strBuilder.append("mid=60").append("&")
        strBuilder.append("uid=$uid").append("&")
        strBuilder.append("ticket=").append("&")
        strBuilder.append("hdid=$hdid")
        return strBuilder.toString()
    }

    private fun buildTeenCtrlUrl(): String {
        val strBuilder = StringBuilder()
        strBuilder.append(UriProvider.twiceAuth).append("?")
        strBuilder.append("appid=6055").append("&")
        strBuilder.append("ticketType=1").append("&")
        strBuilder.append("methods=536870912").append("&")
        strBuilder.append("purpose=teenctrl").append("&")
        strBuilder.append("endType=android").append("&")
        strBuilder.append("yyuid=${LoginUtil.getCurrentUid()}").append("&")
        // The same secondary app id both produces the one-time ticket here and is sent as
        // ticketAppid on the next line.
        strBuilder.append("ticket=${LoginProtocol.Factory.get().getOTP(AppidPlatform.getSecondaryAppId())}").append("&")
        strBuilder.append("ticketAppid=${AppidPlatform.getSecondaryAppId()}").append("&")
        strBuilder.append("devid=${LoginProtocol.Factory.get().getDeviceData()}").append("&")
        strBuilder.append("state=${LoginProtocol.Factory.get().getDeviceData()}").append("&")
        strBuilder.append("callbackUrl=${UriProvider.callbackUrl}")
        return strBuilder.toString()
    }

    override fun showYoungModule(activity: Activity) {
        val isLogined = LoginUtil.isLogined()
        val showUrl = if (isLogined) {
            val url = buildTeenCtrlUrl()
            url
        } else {
            buildCustomerServiceUrl()
        }
        // the one-time ticket must not reach the log
        MLog.info(TAG, "=====invoke forgetPwd===== url:${showUrl.replace(Regex("ticket=[^&]*"), "ticket=***")}")
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, showUrl)
    }
}
