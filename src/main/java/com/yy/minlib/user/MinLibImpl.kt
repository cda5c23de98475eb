/*
 * Fallback bridge used until another core is installed: it reads the uid from the login module and
 * the template id from the channel processor, and otherwise mostly only logs.
 */
package com.yy.minlib.user

import android.app.Activity
import android.content.Context
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.mobile.login.IMinLibLoginCore
import com.yy.mobile.util.log.MLog
import tv.athena.util.toast.ToastUtil

class MinLibImpl : IMinLibBridgeCore {
    override fun unionSilentLogin(context: Context) {
        MLog.info("MinLibImpl", "unionSilentLogin called with: context = $context")
    }

    override fun getUid(): Long {
        MLog.info("MinLibImpl", "getUid called")
        // The login core is looked up on each call, so one registered later is still found; the
        // result is 0 when none is registered or it has no last uid.
        val loginCore = DartsApi.getDartsNullable(IMinLibLoginCore::class.java)
        return loginCore?.lastLoginUid ?: 0L
    }

    override fun getTemplateId(): String? {
        val id = HttpChannelProcessor.getTemplateId()
        MLog.info("MinLibImpl", "getTemplateId called: $id")
        return id
    }

    override fun leaveChannel() {
        MLog.info("MinLibImpl", "leaveChannel")
        AthChannel.leaveChannel()
    }

    override fun toJSSupportedWebView(context: Activity, url: String) {
        MLog.info("MinLibImpl", "toJSSupportedWebView, URL: $url")
        // Shows a fixed please-wait toast; the url is only logged and no page is opened.
        ToastUtil.showToast("业务加载中，请稍后.")
    }

    override fun getModuleName(): String {
        return "minlib"
    }
}
