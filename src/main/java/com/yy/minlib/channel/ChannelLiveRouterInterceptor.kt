package com.yy.minlib.channel

import android.content.Context
import android.net.Uri
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.router.RouterInterceptor
import com.yy.minlib.router.RouterUtils
import com.yy.minlib.u2yimpl.MinLibInternalApi
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.util.StringUtils

class ChannelLiveRouterInterceptor : RouterInterceptor {

    override fun intercept(context: Context, url: String): Boolean {
        MLog.info("ChannelLiveRouterInterceptor", "url=$url")
        // The prefix match is case sensitive and requires the "?".
        if (!url.startsWith("garvato://Channel/Live?")) {
            return false
        }
        val uri: Uri = RouterUtils.parseUri(url)
        // 0L is passed as the fallback when sid is missing or unparsable; ssid below works the
        // same way.
        val topSid = StringUtils.safeParseLong(uri.getQueryParameter("sid"), 0L)
        val subSid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"), 0L)
        val tpl = uri.getQueryParameter("tpl")
        val from = uri.getQueryParameter("from")
        val notifyServer = uri.getQueryParameter("notifyServer")

        val params = RouterUtils.getUriArgs(uri)
        // With notifyServer=1 the whole raw query is passed on, e.g.
        // "sid=1&ssid=2&notifyServer=1".
        if (!FP.isNullOrEmpty(notifyServer) && notifyServer == "1") {
            params["channel_notify_server"] = uri.query ?: ""
        }
        // Blank biz or category values are left out of the params.
        uri.getQueryParameter("biz")?.takeIf { it.isNotBlank() }?.let {
            params["channel_biz"] = it
        }
        uri.getQueryParameter("category")?.takeIf { it.isNotBlank() }?.let {
            params["channel_category"] = it
        }

        if (from.isNullOrBlank()) {
            // default entry source when the link names none
            params["channel_from"] = 4.toString()
        } else {
            params["channel_from"] = from
        }
        // The current sid and ssid are recorded before the new join, so the target side can see
        // the previous room.
        params["lastSid"] = AthChannel.getSid().toString()
        params["lastSubSid"] = AthChannel.getSsid().toString()

        // A missing action API skips the join silently, and the method still returns true.
        MinLibInternalApi.get(Union2YYJoinChannelAction::class.java)?.joinChannel(context, UnionJoinChannelIntent.Builder("", topSid, subSid).extendInfo(params).templateId(tpl ?: "").build())
        return true
    }
}
