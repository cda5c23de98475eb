/*
 * Holds a switch and a base URL for an account deletion page, and builds the page URL with the
 * current login credentials appended as query parameters. isOpen is true only when tSwitch is 1.
 */
package com.yy.mobile.config

import android.net.Uri
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.log.MLog

data class DeleteAccountConfig(
    var tSwitch: Int = 0,
    var url: String? = null
) {
    fun isOpen() = tSwitch == 1

    fun getCurrentUrl(): String? {
        val ticket = LoginProtocol.Factory.get().webToken
        // Failures while gathering the app id and uid or building the URL are logged and turned
        // into null; the web token is read before the try block.
        return try {
            val appid = AppidPlatform.getSecondaryAppId()
            val yyUid: String = LoginUtil.getCurrentUid().toString()
            val ticketType = "0"
            val ticketAppid = "5060"
            getJumpUrl(appid, yyUid, ticket, ticketType, ticketAppid)
        } catch (e:Exception) {
            MLog.errorWithThrowable("DeleteAccountConfig", e)
            null
        }
    }

    fun getJumpUrl(
        appId: String,
        yyUid: String,
        ticket: String,
        ticketType: String,
        ticketAppId: String
    ): String? {
        // A null or empty base URL returns null; otherwise the six parameters are appended in this
        // order, each percent-encoded by the builder.
        if (url.isNullOrEmpty()) {
            return null
        }

        return Uri.parse(url).buildUpon()
            .appendQueryParameter("appid", appId)
            .appendQueryParameter("yyuid", yyUid)
            .appendQueryParameter("ticket", ticket)
            .appendQueryParameter("ticketType", ticketType)
            .appendQueryParameter("ticketAppid", ticketAppId)
            .appendQueryParameter("endType", "and")
            .toString()
    }
}
